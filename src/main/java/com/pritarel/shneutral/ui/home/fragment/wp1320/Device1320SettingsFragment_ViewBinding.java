/*
 * Extends the base settings binding with the reminder list field. unbind clears that field and
 * then calls super.unbind, so the base fields are released as well.
 */
package com.pritarel.shneutral.ui.home.fragment.wp1320;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.ui.home.base.BaseDeviceSettingsFragment_ViewBinding;

public class Device1320SettingsFragment_ViewBinding extends BaseDeviceSettingsFragment_ViewBinding {
    private Device1320SettingsFragment target3;

    @UiThread
    public Device1320SettingsFragment_ViewBinding(Device1320SettingsFragment target3, View source) {
        super(target3, source);
        this.target3 = target3;

        target3.rv1320SettingsReminder = Utils.findRequiredViewAsType(source, R.id.rv_1320_settings_reminder, "field 'rv1320SettingsReminder'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        Device1320SettingsFragment target3 = this.target3;
        // A repeated unbind throws here, before the base binding is reached.
        if (target3 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target3 = null;

        target3.rv1320SettingsReminder = null;

        super.unbind();
    }
}
