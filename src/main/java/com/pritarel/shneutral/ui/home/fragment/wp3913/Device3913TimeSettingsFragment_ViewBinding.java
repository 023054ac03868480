/*
 * Connects the four TextViews of Device3913TimeSettingsFragment to their layout views through
 * ButterKnife. The constructor looks each one up by resource id and type, and unbind() nulls the
 * same fields.
 */
package com.pritarel.shneutral.ui.home.fragment.wp3913;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritarel.shneutral.R;

public class Device3913TimeSettingsFragment_ViewBinding implements Unbinder {

    /**
     * Non-null only until unbind(), which uses it to detect a repeated call.
     */
    private Device3913TimeSettingsFragment target;

    @UiThread
    public Device3913TimeSettingsFragment_ViewBinding(Device3913TimeSettingsFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view is of another class.
        target.tv3913TimeSettingsPoint = Utils.findRequiredViewAsType(source, R.id.tv_3913_time_settings_point, "field 'tv3913TimeSettingsPoint'", TextView.class);
        target.tv3913TimeSettingsDuration = Utils.findRequiredViewAsType(source, R.id.tv_3913_time_settings_duration, "field 'tv3913TimeSettingsDuration'", TextView.class);
        target.tv3913TimeSettingsWeekl = Utils.findRequiredViewAsType(source, R.id.tv_3913_time_settings_weekl, "field 'tv3913TimeSettingsWeekl'", TextView.class);
        target.tv3913TimeSettingsDelete = Utils.findRequiredViewAsType(source, R.id.tv_3913_time_settings_delete, "field 'tv3913TimeSettingsDelete'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        Device3913TimeSettingsFragment target = this.target;
        // Each binding may be unbound once; a second call throws instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv3913TimeSettingsPoint = null;
        target.tv3913TimeSettingsDuration = null;
        target.tv3913TimeSettingsWeekl = null;
        target.tv3913TimeSettingsDelete = null;
    }

}
