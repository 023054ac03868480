/*
 * Connects the fragment's annotated view fields to the inflated layout and clears them again. The
 * constructor lets the base binding bind its own views first, then looks up each view by id in
 * source and assigns it to the matching field on target. unbind reverses this: it clears the
 * stored target, nulls each field and then hands over to the base binding's unbind.
 */
package com.pritarel.shneutral.ui.home.fragment.wp8623b;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.internal.Utils;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.ui.home.base.BaseDeviceSettingsFragment_ViewBinding;
import com.pritarel.shneutral.view.SwitchButton;

public class Device8623bSettingsFragment_ViewBinding extends BaseDeviceSettingsFragment_ViewBinding {
    /**
     * Holds the bound fragment until unbind, where clearing it marks the bindings as released.
     */
    private Device8623bSettingsFragment target;

    @UiThread
    public Device8623bSettingsFragment_ViewBinding(Device8623bSettingsFragment target, View source) {
        // The base binding runs first, so views declared in the base fragment are bound before
        // these.
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or the view is not of the
        // given class; the quoted field name appears in that error.
        target.sbSettingsShort = Utils.findRequiredViewAsType(source, R.id.sb_settings_short, "field 'sbSettingsShort'", SwitchButton.class);
        target.tvSettingsChangePeriod = Utils.findRequiredViewAsType(source, R.id.tv_settings_change_period, "field 'tvSettingsChangePeriod'", TextView.class);
        target.rgSettingsTimeMode = Utils.findRequiredViewAsType(source, R.id.rg_settings_time_mode, "field 'rgSettingsTimeMode'", RadioGroup.class);
        target.rbSettingsTimeMode1 = Utils.findRequiredViewAsType(source, R.id.rb_settings_time_mode1, "field 'rbSettingsTimeMode1'", RadioButton.class);
        target.rbSettingsTimeMode2 = Utils.findRequiredViewAsType(source, R.id.rb_settings_time_mode2, "field 'rbSettingsTimeMode2'", RadioButton.class);
        target.cvSettingsInterval = Utils.findRequiredViewAsType(source, R.id.cv_settings_interval, "field 'cvSettingsInterval'", CardView.class);
        target.cvSettingsReverse = Utils.findRequiredViewAsType(source, R.id.cv_settings_reverse, "field 'cvSettingsReverse'", CardView.class);
        target.sbSettingsInterval = Utils.findRequiredViewAsType(source, R.id.sb_settings_interval, "field 'sbSettingsInterval'", SwitchButton.class);
        target.tvSettingsIntervalTime = Utils.findRequiredViewAsType(source, R.id.tv_settings_interval_time, "field 'tvSettingsIntervalTime'", TextView.class);
        target.tvSettingsIntervalFre = Utils.findRequiredViewAsType(source, R.id.tv_settings_interval_fre, "field 'tvSettingsIntervalFre'", TextView.class);
        target.tvSettingsIntervalDuration = Utils.findRequiredViewAsType(source, R.id.tv_settings_interval_duration, "field 'tvSettingsIntervalDuration'", TextView.class);
        target.sbSettingsTiming = Utils.findRequiredViewAsType(source, R.id.sb_settings_timing, "field 'sbSettingsTiming'", SwitchButton.class);
        target.tvSettingsTimingCount = Utils.findRequiredViewAsType(source, R.id.tv_settings_timing_count, "field 'tvSettingsTimingCount'", TextView.class);
        // Uses the untyped lookup because the field is declared as a plain View.
        target.cvSettingsSpeedGear = Utils.findRequiredView(source, R.id.cv_settings_speed_gear, "field 'cvSettingsSpeedGear'");
        target.tvSettingsSpeedGear = Utils.findRequiredViewAsType(source, R.id.tv_settings_speed_gear, "field 'tvSettingsSpeedGear'", TextView.class);
    }

    @Override
    public void unbind() {
        Device8623bSettingsFragment target = this.target;
        // A second call finds target already null and fails instead of silently repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // Nulling the fields drops the references to views of a destroyed layout, so later access
        // fails instead of touching stale views.
        target.sbSettingsShort = null;
        target.tvSettingsChangePeriod = null;
        target.rgSettingsTimeMode = null;
        target.rbSettingsTimeMode1 = null;
        target.rbSettingsTimeMode2 = null;
        target.cvSettingsInterval = null;
        target.cvSettingsReverse = null;
        target.sbSettingsInterval = null;
        target.tvSettingsIntervalTime = null;
        target.tvSettingsIntervalFre = null;
        target.tvSettingsIntervalDuration = null;
        target.sbSettingsTiming = null;
        target.tvSettingsTimingCount = null;
        target.cvSettingsSpeedGear = null;
        target.tvSettingsSpeedGear = null;

        // The base bindings are cleared last, after this class's own fields.
        super.unbind();
    }
}
