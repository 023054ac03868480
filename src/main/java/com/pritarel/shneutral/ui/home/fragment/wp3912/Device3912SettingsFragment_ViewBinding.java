/*
 * Binds and releases the three views of Device3912SettingsFragment by id, layered on the base
 * settings binding.
 */
package com.pritarel.shneutral.ui.home.fragment.wp3912;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.ui.home.base.BaseDeviceSettingsFragment_ViewBinding;
import com.pritarel.shneutral.view.SwitchButton;

public class Device3912SettingsFragment_ViewBinding extends BaseDeviceSettingsFragment_ViewBinding {

    private Device3912SettingsFragment target;

    @UiThread
    public Device3912SettingsFragment_ViewBinding(Device3912SettingsFragment target, View source) {
        // Base views are bound first; unbind clears these three fields before handing back to the
        // base class.
        super(target, source);
        this.target = target;

        target.tv3912SettingsSingleTimes = Utils.findRequiredViewAsType(source, R.id.tv_3912_settings_single_times, "field 'tv3912SettingsSingleTimes'", TextView.class);
        // The switch is looked up as a SwitchButton, so the layout must declare that view type or
        // binding fails.
        target.swb3912SettingsTimingMaster = Utils.findRequiredViewAsType(source, R.id.swb_3912_settings_timing_master, "field 'swb3912SettingsTimingMaster'", SwitchButton.class);
        target.tv3912SettingsTimingNum = Utils.findRequiredViewAsType(source, R.id.tv_3912_settings_timing_num, "field 'tv3912SettingsTimingNum'", TextView.class);
    }

    @Override
    public void unbind() {
        Device3912SettingsFragment target = this.target;
        // Throws on a second unbind because target is cleared on the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tv3912SettingsSingleTimes = null;
        target.swb3912SettingsTimingMaster = null;
        target.tv3912SettingsTimingNum = null;

        super.unbind();
    }
}
