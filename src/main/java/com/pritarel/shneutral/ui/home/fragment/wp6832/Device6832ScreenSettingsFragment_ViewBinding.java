/*
 * Fills the three view fields of Device6832ScreenSettingsFragment from its inflated layout and
 * empties them again on unbind. The constructor finds the brightness text, the screen switch and
 * the time text by id, each required and cast to its declared type, and keeps the fragment as
 * target. unbind clears target before the fields, so calling it a second time throws instead of
 * running twice.
 */
package com.pritarel.shneutral.ui.home.fragment.wp6832;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.view.SwitchButton;

public class Device6832ScreenSettingsFragment_ViewBinding implements Unbinder {
    private Device6832ScreenSettingsFragment target;

    @UiThread
    public Device6832ScreenSettingsFragment_ViewBinding(Device6832ScreenSettingsFragment device6832ScreenSettingsFragment, View view) {
        this.target = device6832ScreenSettingsFragment;
        device6832ScreenSettingsFragment.tv6831ScreenSettingsBright = Utils.findRequiredViewAsType(view, R.id.tv_6831_screen_settings_bright, "field 'tv6831ScreenSettingsBright'", TextView.class);
        device6832ScreenSettingsFragment.swb6831ScreenSettings = Utils.findRequiredViewAsType(view, R.id.swb_6831_screen_settings, "field 'swb6831ScreenSettings'", SwitchButton.class);
        device6832ScreenSettingsFragment.tv6831ScreenSettingsTime = Utils.findRequiredViewAsType(view, R.id.tv_6831_screen_settings_time, "field 'tv6831ScreenSettingsTime'", TextView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        Device6832ScreenSettingsFragment device6832ScreenSettingsFragment = this.target;
        if (device6832ScreenSettingsFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // After this the fragment's view fields are null, which is the case
        // onScreenSettingsChanged checks for before touching them.
        device6832ScreenSettingsFragment.tv6831ScreenSettingsBright = null;
        device6832ScreenSettingsFragment.swb6831ScreenSettings = null;
        device6832ScreenSettingsFragment.tv6831ScreenSettingsTime = null;
    }
}
