/*
 * Connects a Device3913TimingAdapter.ViewHolder to its row views. The constructor finds the
 * switch, three TextViews and the two clickable RelativeLayout rows by id in source and stores
 * each in the holder, and unbind clears the same six fields. Each lookup throws when the id is
 * missing from the layout or the view is not of the expected type, so the layout and the fields
 * must change together.
 */
package com.pritarel.shneutral.ui.home.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.view.SwitchButton;

public class Device3913TimingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private Device3913TimingAdapter.ViewHolder target;

  @UiThread
  public Device3913TimingAdapter$ViewHolder_ViewBinding(Device3913TimingAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.sb3913SettingsTiming = Utils.findRequiredViewAsType(source, R.id.sb_3913_settings_timing, "field 'sb3913SettingsTiming'", SwitchButton.class);
    target.tv3913SettingsDuration = Utils.findRequiredViewAsType(source, R.id.tv_3913_settings_duration, "field 'tv3913SettingsDuration'", TextView.class);
    target.tv3913SettingsOpenWeek = Utils.findRequiredViewAsType(source, R.id.tv_3913_settings_open_week, "field 'tv3913SettingsOpenWeek'", TextView.class);
    target.tv3913SettingsOpenTime = Utils.findRequiredViewAsType(source, R.id.tv_3913_settings_open_time, "field 'tv3913SettingsOpenTime'", TextView.class);
    // These two layouts are the rows that the holder attaches its duration and time click handlers
    // to.
    target.rl3913SettingsDuration = Utils.findRequiredViewAsType(source, R.id.rl_3913_settings_duration, "field 'rl3913SettingsDuration'", RelativeLayout.class);
    target.rl3913SettingsTime = Utils.findRequiredViewAsType(source, R.id.rl_3913_settings_time, "field 'rl3913SettingsTime'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Device3913TimingAdapter.ViewHolder target = this.target;
    // Clearing target before the fields means a repeated unbind throws here instead of running on
    // a released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sb3913SettingsTiming = null;
    target.tv3913SettingsDuration = null;
    target.tv3913SettingsOpenWeek = null;
    target.tv3913SettingsOpenTime = null;
    target.rl3913SettingsDuration = null;
    target.rl3913SettingsTime = null;
  }
}
