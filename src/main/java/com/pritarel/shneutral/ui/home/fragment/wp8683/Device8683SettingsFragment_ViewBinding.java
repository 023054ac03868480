/*
 * Binds the settings fragment's five text-view fields to views in its inflated layout and clears
 * them again. The constructor finds each view by id under source and assigns it to the fragment.
 * unbind releases the fragment and nulls those fields, and a second unbind call throws.
 */
package com.pritarel.shneutral.ui.home.fragment.wp8683;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritarel.shneutral.R;

public class Device8683SettingsFragment_ViewBinding implements Unbinder {
  private Device8683SettingsFragment target;

  @UiThread
  public Device8683SettingsFragment_ViewBinding(Device8683SettingsFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or its view is not a TextView.
    target.tvDeviceSettingsName = Utils.findRequiredViewAsType(source, R.id.tv_device_settings_name, "field 'tvDeviceSettingsName'", TextView.class);
    target.tvDeviceSettingsMac = Utils.findRequiredViewAsType(source, R.id.tv_device_settings_mac, "field 'tvDeviceSettingsMac'", TextView.class);
    target.mTv8683SettingDelete = Utils.findRequiredViewAsType(source, R.id.tv_8683_setting_delete, "field 'mTv8683SettingDelete'", TextView.class);
    target.mTv8683OTempUnit = Utils.findRequiredViewAsType(source, R.id.tv_8683_o_temp_unit, "field 'mTv8683OTempUnit'", TextView.class);
    target.tvTempCompensate = Utils.findRequiredViewAsType(source, R.id.tv_temp_compensate, "field 'tvTempCompensate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Device8683SettingsFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's fields are null, so it must not touch them again.
    target.tvDeviceSettingsName = null;
    target.tvDeviceSettingsMac = null;
    target.mTv8683SettingDelete = null;
    target.mTv8683OTempUnit = null;
    target.tvTempCompensate = null;
  }
}
