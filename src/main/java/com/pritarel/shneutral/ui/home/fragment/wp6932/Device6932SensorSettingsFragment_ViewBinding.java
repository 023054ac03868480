/*
 * Connects the sensor settings fragment to its layout. The constructor finds each of the ten
 * slider and label views by id in the given root view and stores them in the fragment's fields;
 * unbind clears them again. The fragment's listeners and setViewByData rely on those fields, so
 * they only work between these two calls.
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

public class Device6932SensorSettingsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null to mark the bindings as cleared.
   */
  private Device6932SensorSettingsFragment target;

  @UiThread
  public Device6932SensorSettingsFragment_ViewBinding(Device6932SensorSettingsFragment target,
      View source) {
    this.target = target;

    // Each lookup is required: if the id is missing from source, or the view is not of the given
    // class, ButterKnife throws. The quoted field text names the field in that error.
    target.sb6932SensorSettingsHchoCalibration = Utils.findRequiredViewAsType(source, R.id.sb_6932_sensor_settings_hcho_calibration, "field 'sb6932SensorSettingsHchoCalibration'", SeekBar.class);
    target.tv6932SensorSettingsHchoCalibration = Utils.findRequiredViewAsType(source, R.id.tv_6932_sensor_settings_hcho_calibration, "field 'tv6932SensorSettingsHchoCalibration'", TextView.class);
    target.sb6932SensorSettingsHchoBias = Utils.findRequiredViewAsType(source, R.id.sb_6932_sensor_settings_hcho_bias, "field 'sb6932SensorSettingsHchoBias'", SeekBar.class);
    target.tv6932SensorSettingsHchoBias = Utils.findRequiredViewAsType(source, R.id.tv_6932_sensor_settings_hcho_bias, "field 'tv6932SensorSettingsHchoBias'", TextView.class);
    target.sb6932SensorSettingsTempBias = Utils.findRequiredViewAsType(source, R.id.sb_6932_sensor_settings_temp_bias, "field 'sb6932SensorSettingsTempBias'", SeekBar.class);
    target.tv6932SensorSettingsTempBias = Utils.findRequiredViewAsType(source, R.id.tv_6932_sensor_settings_temp_bias, "field 'tv6932SensorSettingsTempBias'", TextView.class);
    target.sb6932SensorSettingsPm25Bias = Utils.findRequiredViewAsType(source, R.id.sb_6932_sensor_settings_pm25_bias, "field 'sb6932SensorSettingsPm25Bias'", SeekBar.class);
    target.tv6932SensorSettingsPm25Bias = Utils.findRequiredViewAsType(source, R.id.tv_6932_sensor_settings_pm25_bias, "field 'tv6932SensorSettingsPm25Bias'", TextView.class);
    target.sb6932SensorSettingsPm25Calibration = Utils.findRequiredViewAsType(source, R.id.sb_6932_sensor_settings_pm25_calibration, "field 'sb6932SensorSettingsPm25Calibration'", SeekBar.class);
    target.tv6932SensorSettingsPm25Calibration = Utils.findRequiredViewAsType(source, R.id.tv_6932_sensor_settings_pm25_calibration, "field 'tv6932SensorSettingsPm25Calibration'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Device6932SensorSettingsFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means the check above catches any later call, while the fields
    // below are cleared through the local copy.
    this.target = null;

    // After this, any use of these fields in the fragment finds null, and the old views are no
    // longer held by it.
    target.sb6932SensorSettingsHchoCalibration = null;
    target.tv6932SensorSettingsHchoCalibration = null;
    target.sb6932SensorSettingsHchoBias = null;
    target.tv6932SensorSettingsHchoBias = null;
    target.sb6932SensorSettingsTempBias = null;
    target.tv6932SensorSettingsTempBias = null;
    target.sb6932SensorSettingsPm25Bias = null;
    target.tv6932SensorSettingsPm25Bias = null;
    target.sb6932SensorSettingsPm25Calibration = null;
    target.tv6932SensorSettingsPm25Calibration = null;
  }
}
