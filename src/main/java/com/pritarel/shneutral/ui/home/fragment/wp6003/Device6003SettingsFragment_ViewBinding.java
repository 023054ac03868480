/*
 * Binds the three TextView fields of Device6003SettingsFragment to views in the source layout
 * after the base class binds its own, and clears them again on unbind. findRequiredViewAsType
 * fails when an id is missing from the layout or its view is not a TextView.
 */
package com.pritarel.shneutral.ui.home.fragment.wp6003;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.ui.home.base.BaseDeviceSettingsFragment_ViewBinding;

public class Device6003SettingsFragment_ViewBinding extends BaseDeviceSettingsFragment_ViewBinding {
  private Device6003SettingsFragment target;

  @UiThread
  public Device6003SettingsFragment_ViewBinding(Device6003SettingsFragment target, View source) {
    super(target, source);

    this.target = target;

    target.tv6003SettingsSaveInterval = Utils.findRequiredViewAsType(source, R.id.tv_6003_settings_save_interval, "field 'tv6003SettingsSaveInterval'", TextView.class);
    target.tv6003SettingsSaveDays = Utils.findRequiredViewAsType(source, R.id.tv_6003_settings_save_days, "field 'tv6003SettingsSaveDays'", TextView.class);
    target.tv6003SettingsTempUnit = Utils.findRequiredViewAsType(source, R.id.tv_6003_settings_temp_unit, "field 'tv6003SettingsTempUnit'", TextView.class);
  }

  @Override
  public void unbind() {
    Device6003SettingsFragment target = this.target;
    // target doubles as a bound flag, so a second unbind throws instead of clearing twice. The
    // fields are nulled before super.unbind, which lets the base class clear its bindings last.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv6003SettingsSaveInterval = null;
    target.tv6003SettingsSaveDays = null;
    target.tv6003SettingsTempUnit = null;

    super.unbind();
  }
}
