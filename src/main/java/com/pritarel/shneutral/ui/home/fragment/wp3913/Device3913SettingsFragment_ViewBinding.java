/*
 * Wires a Device3913SettingsFragment to its layout through ButterKnife. The constructor first lets
 * the base binding attach the inherited views. It then looks up eleven views of the 3913 settings
 * screen by resource id and stores each in a field of the fragment, failing if a view is missing
 * or of another type. unbind() reverses this: it nulls the same eleven fields, then hands off to
 * the base binding, and it may run only once per binding.
 */
package com.pritarel.shneutral.ui.home.fragment.wp3913;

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
import com.xw.repo.BubbleSeekBar;

public class Device3913SettingsFragment_ViewBinding extends BaseDeviceSettingsFragment_ViewBinding {

    /**
     * Held only between construction and unbind(); null afterwards marks the binding as cleared.
     */
    private Device3913SettingsFragment target;

    @UiThread
    public Device3913SettingsFragment_ViewBinding(Device3913SettingsFragment target, View source) {
        // The base binding runs first, so the inherited fields are set before the 3913-specific
        // ones.
        super(target, source);
        this.target = target;

        // findRequiredViewAsType throws when the id is absent from source or the view is not of
        // the given class; the quoted field name appears in that error message.
        target.tv3913SettingsSensorCalibrate = Utils.findRequiredViewAsType(source, R.id.tv_3913_settings_sensor_calibrate, "field 'tv3913SettingsSensorCalibrate'", TextView.class);
        target.tv3913SettingsSingleDeodorizeTime = Utils.findRequiredViewAsType(source, R.id.tv_3913_settings_single_deodorize_time, "field 'tv3913SettingsSingleDeodorizeTime'", TextView.class);
        target.rb3913SettingsIntelligentMode = Utils.findRequiredViewAsType(source, R.id.rb_3913_settings_intelligent_mode, "field 'rb3913SettingsIntelligentMode'", RadioButton.class);
        target.rb3913SettingsTimedMode = Utils.findRequiredViewAsType(source, R.id.rb_3913_settings_timed_mode, "field 'rb3913SettingsTimedMode'", RadioButton.class);
        target.rg3913SettingsWorkMode = Utils.findRequiredViewAsType(source, R.id.rg_3913_settings_work_mode, "field 'rg3913SettingsWorkMode'", RadioGroup.class);
        target.cv3913SettingsTiming = Utils.findRequiredViewAsType(source, R.id.cv_3913_settings_timing, "field 'cv3913SettingsTiming'", CardView.class);
        target.swb3913SettingsTotalTiming = Utils.findRequiredViewAsType(source, R.id.swb_3913_settings_total_timing, "field 'swb3913SettingsTotalTiming'", SwitchButton.class);
        target.tv3913SettingsTotalTimingCount = Utils.findRequiredViewAsType(source, R.id.tv_3913_settings_total_timing_count, "field 'tv3913SettingsTotalTimingCount'", TextView.class);
        target.cv3913SettingsIntelligentDeodorize = Utils.findRequiredViewAsType(source, R.id.cv_3913_settings_intelligent_deodorize, "field 'cv3913SettingsIntelligentDeodorize'", CardView.class);
        target.tv3913SettingsDeodorizeDuration = Utils.findRequiredViewAsType(source, R.id.tv_3913_settings_deodorize_duration, "field 'tv3913SettingsDeodorizeDuration'", TextView.class);
        target.bsb3913SettingsDeodorize = Utils.findRequiredViewAsType(source, R.id.bsb_3913_settings_deodorize, "field 'bsb3913SettingsDeodorize'", BubbleSeekBar.class);
    }

    @Override
    public void unbind() {
        Device3913SettingsFragment target = this.target;
        // A second call fails here instead of nulling the fields twice, so each binding is unbound
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv3913SettingsSensorCalibrate = null;
        target.tv3913SettingsSingleDeodorizeTime = null;
        target.rb3913SettingsIntelligentMode = null;
        target.rb3913SettingsTimedMode = null;
        target.rg3913SettingsWorkMode = null;
        target.cv3913SettingsTiming = null;
        target.swb3913SettingsTotalTiming = null;
        target.tv3913SettingsTotalTimingCount = null;
        target.cv3913SettingsIntelligentDeodorize = null;
        target.tv3913SettingsDeodorizeDuration = null;
        target.bsb3913SettingsDeodorize = null;

        // The base fields are released last, the reverse of the construction order.
        super.unbind();
    }


}
