/*
 * Connects the selection marker, the name text and the row layout of a DeviceCategoryAdapter
 * holder and disconnects them. The constructor fills the three holder fields from the row view.
 * unbind nulls them and its target, so a second call throws.
 */
package com.pritarel.shneutral.ui.home.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DeviceCategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DeviceCategoryAdapter.ViewHolder target;

  @UiThread
  public DeviceCategoryAdapter$ViewHolder_ViewBinding(DeviceCategoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The marker is looked up as a plain View, so any view type under this id is accepted and only
    // a missing id throws.
    target.vDeviceCategorySelected = Utils.findRequiredView(source, 2131297971, "field 'vDeviceCategorySelected'");
    target.tvDeviceCategoryName = Utils.findRequiredViewAsType(source, 2131297871, "field 'tvDeviceCategoryName'", TextView.class);
    target.rlDeviceCategory = Utils.findRequiredViewAsType(source, 2131297151, "field 'rlDeviceCategory'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceCategoryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vDeviceCategorySelected = null;
    target.tvDeviceCategoryName = null;
    target.rlDeviceCategory = null;
  }
}
