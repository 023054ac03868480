/*
 * Binds the seven TextView fields of Device6932SettingsFragment to views found by id in the given
 * root view, and clears them again on unbind. Each lookup requires the view to exist and be a
 * TextView, and the quoted field name is used in the failure message.
 */
package com.pritarel.shneutral.ui.home.fragment.wp6932;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.ui.home.base.BaseDeviceSettingsFragment_ViewBinding;

public class Device6932SettingsFragment_ViewBinding extends BaseDeviceSettingsFragment_ViewBinding {
    /**
     * Held only between construction and unbind; null marks the binding as already cleared.
     */
    private Device6932SettingsFragment target;

    @UiThread
    public Device6932SettingsFragment_ViewBinding(Device6932SettingsFragment target, View source) {
        // The base binding runs first, so inherited fields are set before this class's own
        // lookups.
        super(target, source);

        this.target = target;

        target.tv6932SettingsScreenOffTime = Utils.findRequiredViewAsType(source, R.id.tv_6932_settings_screen_off_time, "field 'tv6932SettingsScreenOffTime'", TextView.class);
        target.tv6932SettingsShutdownTime = Utils.findRequiredViewAsType(source, R.id.tv_6932_settings_shutdown_time, "field 'tv6932SettingsShutdownTime'", TextView.class);
        target.tv6932SettingsMeasuringSpeed = Utils.findRequiredViewAsType(source, R.id.tv_6932_settings_measuring_speed, "field 'tv6932SettingsMeasuringSpeed'", TextView.class);
        target.tv6932SettingsScreenBrightness = Utils.findRequiredViewAsType(source, R.id.tv_6932_settings_screen_brightness, "field 'tv6932SettingsScreenBrightness'", TextView.class);
        target.tv6932SettingsFactorySettings = Utils.findRequiredViewAsType(source, R.id.tv_6932_settings_factory_settings, "field 'tv6932SettingsFactorySettings'", TextView.class);
        target.tv6932SettingsSaveInterval = Utils.findRequiredViewAsType(source, R.id.tv_6932_settings_save_interval, "field 'tv6932SettingsSaveInterval'", TextView.class);
        target.tv6932SettingsSaveDays = Utils.findRequiredViewAsType(source, R.id.tv_6932_settings_save_days, "field 'tv6932SettingsSaveDays'", TextView.class);
    }

    @Override
    public void unbind() {
        Device6932SettingsFragment target = this.target;
        // A second unbind throws instead of clearing twice; this class's fields are nulled before
        // the base class clears its own.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv6932SettingsScreenOffTime = null;
        target.tv6932SettingsShutdownTime = null;
        target.tv6932SettingsMeasuringSpeed = null;
        target.tv6932SettingsScreenBrightness = null;
        target.tv6932SettingsFactorySettings = null;
        target.tv6932SettingsSaveInterval = null;
        target.tv6932SettingsSaveDays = null;

        super.unbind();
    }
}
