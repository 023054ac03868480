/*
 * Attaches the fragment's five annotated view fields to views in the inflated layout and detaches
 * them again. The constructor looks up each field's id in source and requires the view to exist
 * and to have the field's type. The quoted text names the field in any failure message. unbind
 * nulls the same fields and drops the target reference, so it works once per binding.
 */
package com.pritarel.shneutral.ui.home.fragment.wp6932;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.view.SwitchButton;

public class Device6932AlarmSettingsFragment_ViewBinding implements Unbinder {
  private Device6932AlarmSettingsFragment target;

  @UiThread
  public Device6932AlarmSettingsFragment_ViewBinding(Device6932AlarmSettingsFragment target,
      View source) {
    this.target = target;

    target.swb6932AlarmSettingsOpen = Utils.findRequiredViewAsType(source, R.id.swb_6932_alarm_settings_open, "field 'swb6932AlarmSettingsOpen'", SwitchButton.class);
    target.sb6932AlarmSettingsThreshold = Utils.findRequiredViewAsType(source, R.id.sb_6932_alarm_settings_threshold, "field 'sb6932AlarmSettingsThreshold'", SeekBar.class);
    target.tv6932AlarmSettingsThresholdValue = Utils.findRequiredViewAsType(source, R.id.tv_6932_alarm_settings_threshold_value, "field 'tv6932AlarmSettingsThresholdValue'", TextView.class);
    target.tv6932AlarmSettingsDuration = Utils.findRequiredViewAsType(source, R.id.tv_6932_alarm_settings_duration, "field 'tv6932AlarmSettingsDuration'", TextView.class);
    target.tv6932AlarmSettingsTone = Utils.findRequiredViewAsType(source, R.id.tv_6932_alarm_settings_tone, "field 'tv6932AlarmSettingsTone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Device6932AlarmSettingsFragment target = this.target;
    // A second call finds target already cleared and throws instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swb6932AlarmSettingsOpen = null;
    target.sb6932AlarmSettingsThreshold = null;
    target.tv6932AlarmSettingsThresholdValue = null;
    target.tv6932AlarmSettingsDuration = null;
    target.tv6932AlarmSettingsTone = null;
  }
}
