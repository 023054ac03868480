/*
 * Looks up four TextViews of Device6832ClockSettingFragment by resource id under the given root
 * view and stores them in the fragment's fields. unbind later clears those fields again.
 */
package com.pritarel.shneutral.ui.home.fragment.wp6832;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritarel.shneutral.R;

public class Device6832ClockSettingFragment_ViewBinding implements Unbinder {
    private Device6832ClockSettingFragment fragment;

    /**
     * Each lookup uses ButterKnife's findRequiredViewAsType. If the id is missing or the view is
     * not a TextView, it throws an IllegalStateException that names the field from the description
     * string, so the layout must contain all four ids.
     */
    @UiThread
    public Device6832ClockSettingFragment_ViewBinding(Device6832ClockSettingFragment device6832ClockSettingFragment, View view) {
        this.fragment = device6832ClockSettingFragment;
        device6832ClockSettingFragment.tv6832AlarmClockSettingsOpenTime = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_6832_alarm_clock_settings_open_time, "field 'tv6832AlarmClockSettingsOpenTime'", TextView.class);
        device6832ClockSettingFragment.tv6832AlarmClockSettingsName = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_6832_alarm_clock_settings_name, "field 'tv6832AlarmClockSettingsName'", TextView.class);
        device6832ClockSettingFragment.tv6832AlarmClockSettingsWeek = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_6832_alarm_clock_settings_week, "field 'tv6832AlarmClockSettingsWeek'", TextView.class);
        device6832ClockSettingFragment.tv6832AlarmClockSettingsDelete = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_6832_alarm_clock_settings_delete, "field 'tv6832AlarmClockSettingsDelete'", TextView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        Device6832ClockSettingFragment device6832ClockSettingFragment = this.fragment;
        // The fragment reference is nulled before the fields are cleared. Because of that, a
        // second unbind call lands here and throws instead of silently clearing the fields again.
        if (device6832ClockSettingFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;
        device6832ClockSettingFragment.tv6832AlarmClockSettingsOpenTime = null;
        device6832ClockSettingFragment.tv6832AlarmClockSettingsName = null;
        device6832ClockSettingFragment.tv6832AlarmClockSettingsWeek = null;
        device6832ClockSettingFragment.tv6832AlarmClockSettingsDelete = null;
    }
}
