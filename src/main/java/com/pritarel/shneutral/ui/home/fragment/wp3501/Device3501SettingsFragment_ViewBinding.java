/*
 * Binds the fragment's switch, seek bar and text fields to views in the layout, and clears them
 * again. The constructor lets the base binding run first, then looks up each view by id. Each
 * lookup fails, naming the quoted field, if a view is missing or of another type. unbind nulls the
 * same fields before calling the base unbind, and a second unbind throws because target has
 * already been cleared.
 */
package com.pritarel.shneutral.ui.home.fragment.wp3501;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.ui.home.base.BaseDeviceSettingsFragment_ViewBinding;
import com.pritarel.shneutral.view.SwitchButton;

public class Device3501SettingsFragment_ViewBinding extends BaseDeviceSettingsFragment_ViewBinding {
  /**
   * Fragment being bound; set in the constructor and cleared in unbind, which treats null as the
   * already-unbound marker.
   */
  private Device3501SettingsFragment target;

  @UiThread
  public Device3501SettingsFragment_ViewBinding(Device3501SettingsFragment target, View source) {
    // The base constructor runs first, so the base class's bindings are set up before this
    // subclass's.
    super(target, source);

    this.target = target;

    // The string names the field in the error raised when the view is absent or cannot be cast.
    target.swb3501SettingAirPressureLow = Utils.findRequiredViewAsType(source, R.id.swb_3501_setting_air_pressure_low, "field 'swb3501SettingAirPressureLow'", SwitchButton.class);
    target.sb3501SettingAirPressureLow = Utils.findRequiredViewAsType(source, R.id. sb_3501_setting_air_pressure_low, "field 'sb3501SettingAirPressureLow'", SeekBar.class);
    target.tv3501SettingAirPressureLowTipValue = Utils.findRequiredViewAsType(source, R.id.tv_3501_setting_air_pressure_low_tip_value, "field 'tv3501SettingAirPressureLowTipValue'", TextView.class);
    target.swb3501SettingAirPressureHigh = Utils.findRequiredViewAsType(source, R.id.swb_3501_setting_air_pressure_high, "field 'swb3501SettingAirPressureHigh'", SwitchButton.class);
    target.sb3501SettingAirPressureHigh = Utils.findRequiredViewAsType(source, R.id. sb_3501_setting_air_pressure_high, "field 'sb3501SettingAirPressureHigh'", SeekBar.class);
    target.tv3501SettingAirPressureHighTipValue = Utils.findRequiredViewAsType(source, R.id.tv_3501_setting_air_pressure_high_tip_value, "field 'tv3501SettingAirPressureHighTipValue'", TextView.class);
    target.swb3501SettingAltitudeLow = Utils.findRequiredViewAsType(source, R.id.swb_3501_setting_altitude_low, "field 'swb3501SettingAltitudeLow'", SwitchButton.class);
    target.sb3501SettingAltitudeLow = Utils.findRequiredViewAsType(source, R.id. sb_3501_setting_altitude_low, "field 'sb3501SettingAltitudeLow'", SeekBar.class);
    target.tv3501SettingAltitudeLowTipValue = Utils.findRequiredViewAsType(source, R.id.tv_3501_setting_altitude_low_tip_value, "field 'tv3501SettingAltitudeLowTipValue'", TextView.class);
    target.swb3501SettingAltitudeHigh = Utils.findRequiredViewAsType(source, R.id.swb_3501_setting_altitude_high, "field 'swb3501SettingAltitudeHigh'", SwitchButton.class);
    target.sb3501SettingAltitudeHigh = Utils.findRequiredViewAsType(source, R.id. sb_3501_setting_altitude_high, "field 'sb3501SettingAltitudeHigh'", SeekBar.class);
    target.tv3501SettingAltitudeHighTipValue = Utils.findRequiredViewAsType(source, R.id.tv_3501_setting_altitude_high_tip_value, "field 'tv3501SettingAltitudeHighTipValue'", TextView.class);
    target.tv3501SettingsSaveInterval = Utils.findRequiredViewAsType(source, R.id. tv_3501_settings_save_interval, "field 'tv3501SettingsSaveInterval'", TextView.class);
    target.tv3501SettingsSaveDays = Utils.findRequiredViewAsType(source, R.id. tv_3501_settings_save_days, "field 'tv3501SettingsSaveDays'", TextView.class);

  }

  @Override
  public void unbind() {
    Device3501SettingsFragment target = this.target;
    // Throws on a second call, because target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set, so the fragment holds no view references after
    // unbinding.
    target.swb3501SettingAirPressureLow = null;
    target.sb3501SettingAirPressureLow = null;
    target.tv3501SettingAirPressureLowTipValue = null;
    target.swb3501SettingAirPressureHigh = null;
    target.sb3501SettingAirPressureHigh = null;
    target.tv3501SettingAirPressureHighTipValue = null;
    target.swb3501SettingAltitudeLow = null;
    target.sb3501SettingAltitudeLow = null;
    target.tv3501SettingAltitudeLowTipValue = null;
    target.swb3501SettingAltitudeHigh = null;
    target.sb3501SettingAltitudeHigh = null;
    target.tv3501SettingAltitudeHighTipValue = null;
    target.tv3501SettingsSaveInterval = null;
    target.tv3501SettingsSaveDays = null;

    // The base unbind runs last, after this class's own fields are cleared.
    super.unbind();
  }
}
