/*
 * Binds the settings fragment's duration text, timing list and add button to their layout views
 * and clears them on unbind. The base binding runs first on bind and last on unbind.
 */
package com.pritarel.shneutral.ui.home.fragment.wp3928;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.ui.home.base.BaseDeviceSettingsFragment_ViewBinding;

public class Device3928SettingsFragment_ViewBinding extends BaseDeviceSettingsFragment_ViewBinding {
  private Device3928SettingsFragment target;

  @UiThread
  public Device3928SettingsFragment_ViewBinding(Device3928SettingsFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing from source or the view has a different class,
    // naming the field in the message.
    target.tv3928SettingsSingleTimes = Utils.findRequiredViewAsType(source, R.id.tv_3928_settings_single_times, "field 'tv3928SettingsSingleTimes'", TextView.class);
    target.rv3928SettingsTiming = Utils.findRequiredViewAsType(source, R.id.rv_3928_settings_timing, "field 'rv3928SettingsTiming'", RecyclerView.class);
    target.tv3928SettingsAddTiming = Utils.findRequiredViewAsType(source, R.id.tv_3928_settings_add_timing, "field 'tv3928SettingsAddTiming'", TextView.class);
  }

  @Override
  public void unbind() {
    Device3928SettingsFragment target = this.target;
    // Unbinding twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These fields are cleared before super.unbind, so this class's bindings go before the base
    // class's.
    target.tv3928SettingsSingleTimes = null;
    target.rv3928SettingsTiming = null;
    target.tv3928SettingsAddTiming = null;

    super.unbind();
  }
}
