/*
 * Connects the settings fragment's two switches and two text views to the views in the inflated
 * layout, and clears them again in unbind. The base class's views are bound by super before these.
 * unbind nulls these fields and then delegates to super.
 */
package com.pritarel.shneutral.ui.home.fragment.wp8613;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.ui.home.base.BaseDeviceSettingsFragment_ViewBinding;
import com.pritarel.shneutral.view.SwitchButton;

public class Device8613SettingsFragment_ViewBinding extends BaseDeviceSettingsFragment_ViewBinding {
  private Device8613SettingsFragment target;

  @UiThread
  public Device8613SettingsFragment_ViewBinding(Device8613SettingsFragment target, View source) {
    super(target, source);

    this.target = target;

    // Throws if an id is missing or the view is not the expected type; the string names the field
    // in that error.
    target.swb8613SettingsSingleTime = Utils.findRequiredViewAsType(source, R.id.swb_8613_settings_single_time, "field 'swb8613SettingsSingleTime'", SwitchButton.class);
    target.tv8613SettingsSingleTime = Utils.findRequiredViewAsType(source, R.id.tv_8613_settings_single_time, "field 'tv8613SettingsSingleTime'", TextView.class);
    target.swb8613SettingsTimingSwitch = Utils.findRequiredViewAsType(source, R.id.swb_8613_settings_timing_switch, "field 'swb8613SettingsTimingSwitch'", SwitchButton.class);
    target.tv8613SettingsTimingWorkNum = Utils.findRequiredViewAsType(source, R.id.tv_8613_settings_timing_work_num, "field 'tv8613SettingsTimingWorkNum'", TextView.class);
  }

  @Override
  public void unbind() {
    Device8613SettingsFragment target = this.target;
    // target is nulled first, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swb8613SettingsSingleTime = null;
    target.tv8613SettingsSingleTime = null;
    target.swb8613SettingsTimingSwitch = null;
    target.tv8613SettingsTimingWorkNum = null;

    super.unbind();
  }
}
