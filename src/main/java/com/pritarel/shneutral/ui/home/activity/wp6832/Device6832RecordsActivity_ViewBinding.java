/*
 * Binds the activity's tab bar field by looking it up by view ID in the source view, and clears
 * the field on unbind. findRequiredViewAsType requires that the view exists and has the TabLayout
 * type.
 */
package com.pritarel.shneutral.ui.home.activity.wp6832;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pritarel.shneutral.R;

public class Device6832RecordsActivity_ViewBinding implements Unbinder {
  private Device6832RecordsActivity target;

  @UiThread
  public Device6832RecordsActivity_ViewBinding(Device6832RecordsActivity target, View source) {
    this.target = target;

    target.tblDeviceRecordsTab = Utils.findRequiredViewAsType(source, R.id.tbl_device_records_tab, "field 'tblDeviceRecordsTab'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Device6832RecordsActivity target = this.target;
    // A second unbind finds the target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tblDeviceRecordsTab = null;
  }
}
