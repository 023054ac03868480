/*
 * Connects the four TextView fields of Device3928TimeSettingsFragment to their views in an
 * inflated layout and clears them again on unbind. The constructor does all lookups in one pass
 * against the source view, and unbind may run only once per binding.
 */
package com.pritarel.shneutral.ui.home.fragment.wp3928;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritarel.shneutral.R;

public class Device3928TimeSettingsFragment_ViewBinding implements Unbinder {
    private Device3928TimeSettingsFragment target;

    @UiThread
    public Device3928TimeSettingsFragment_ViewBinding(Device3928TimeSettingsFragment target, View source) {
        this.target = target;

        // Each lookup is required and cast to TextView, so a layout missing one of these ids fails
        // here instead of leaving a null field.
        target.tv3928TimeSettingsPoint = Utils.findRequiredViewAsType(source, R.id.tv_3928_time_settings_point, "field 'tv3928TimeSettingsPoint'", TextView.class);
        target.tv3928TimeSettingsDuration = Utils.findRequiredViewAsType(source, R.id.tv_3928_time_settings_duration, "field 'tv3928TimeSettingsDuration'", TextView.class);
        target.tv3928TimeSettingsWeekl = Utils.findRequiredViewAsType(source, R.id.tv_3928_time_settings_weekl, "field 'tv3928TimeSettingsWeekl'", TextView.class);
        target.tv3928TimeSettingsDelete = Utils.findRequiredViewAsType(source, R.id.tv_3928_time_settings_delete, "field 'tv3928TimeSettingsDelete'", TextView.class);

    }

    @CallSuper
    @Override
    public void unbind() {
        Device3928TimeSettingsFragment target = this.target;
        // A second unbind throws because target was nulled by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields keeps the fragment from holding views after its layout is released.
        target.tv3928TimeSettingsPoint = null;
        target.tv3928TimeSettingsDuration = null;
        target.tv3928TimeSettingsWeekl = null;
        target.tv3928TimeSettingsDelete = null;

    }
}
