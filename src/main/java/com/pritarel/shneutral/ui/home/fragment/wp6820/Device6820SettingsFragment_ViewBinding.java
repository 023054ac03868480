/*
 * Binds the 6820 settings fragment's save-interval and save-days labels after the base settings
 * binding has bound its own views. unbind clears them before the base binding is released.
 */
package com.pritarel.shneutral.ui.home.fragment.wp6820;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.ui.home.base.BaseDeviceSettingsFragment_ViewBinding;

public class Device6820SettingsFragment_ViewBinding extends BaseDeviceSettingsFragment_ViewBinding {
  private Device6820SettingsFragment fragment;

  @UiThread
  public Device6820SettingsFragment_ViewBinding(Device6820SettingsFragment fragment, View source) {
    super(fragment, source);
    this.fragment = fragment;

    fragment.tv6820SettingsSaveInterval = Utils.findRequiredViewAsType(source, R.id.tv_6820_settings_save_interval, "field 'tv6820SettingsSaveInterval'", TextView.class);
    fragment.tv6820SettingsSaveDays = Utils.findRequiredViewAsType(source, R.id.tv_6820_settings_save_days, "field 'tv6820SettingsSaveDays'", TextView.class);
  }

  @Override
  public void unbind() {
    Device6820SettingsFragment fragment = this.fragment;
    // A repeated unbind throws here, before the base class is reached.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.tv6820SettingsSaveInterval = null;
    fragment.tv6820SettingsSaveDays = null;

    // Base fields are cleared after this class's own, the reverse of the binding order.
    super.unbind();
  }
}
