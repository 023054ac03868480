/*
 * Butter Knife view binding for the settings fragment. The constructor finds each required view in
 * the inflated layout by id and stores it in the fragment's fields. unbind clears those fields so
 * the fragment stops holding the views.
 */
package com.pritarel.shneutral.ui.home.fragment.wp6832;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritarel.shneutral.R;

/**
 * 设置中心ViewBinding
 *
 */
public class Device6832SettingsFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while the fragment is bound; it is set to null in unbind so that a second call can
     * be detected.
     */
    private Device6832SettingsFragment target;

    @UiThread
    public Device6832SettingsFragment_ViewBinding(Device6832SettingsFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if no view has this id or the view is not of the given
        // type; the quoted field name appears in that error.
        target.tv6832SettingsDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_6832_settings_device_name, "field 'tv6832SettingsDeviceName'", TextView.class);
        target.tv6832SettingsSaveInterval = Utils.findRequiredViewAsType(source, R.id.tv_6832_settings_save_interval, "field 'tv6832SettingsSaveInterval'", TextView.class);
        target.tv6832SettingsSaveDays = Utils.findRequiredViewAsType(source, R.id.tv_6832_settings_save_days, "field 'tv6832SettingsSaveDays'", TextView.class);
        target.tv6832SettingsTempUnit = Utils.findRequiredViewAsType(source, R.id.tv_6832_settings_temp_unit, "field 'tv6832SettingsTempUnit'", TextView.class);
        // The divider is bound as a plain View, so no type check is made.
        target.v6832SettingsTempUnit = Utils.findRequiredView(source, R.id.v_6832_settings_temp_unit, "field 'v6832SettingsTempUnit'");
        target.ll6832SettingsTempUnit = Utils.findRequiredViewAsType(source, R.id.ll_6832_settings_temp_unit, "field 'll6832SettingsTempUnit'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Device6832SettingsFragment target = this.target;
        // A second call to unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Once the fields are nulled, the fragment no longer references the view hierarchy, so the
        // views can be released while the fragment instance lives on.
        target.tv6832SettingsDeviceName = null;
        target.tv6832SettingsSaveInterval = null;
        target.tv6832SettingsSaveDays = null;
        target.tv6832SettingsTempUnit = null;
        target.v6832SettingsTempUnit = null;
        target.ll6832SettingsTempUnit = null;
    }
}
