/*
 * Sets the switch and the duration, week and time TextViews of a
 * Device3912TimingAdapter.ViewHolder from views under a row's root, and nulls those four fields on
 * unbind. A second unbind throws IllegalStateException because the stored holder is already null.
 */
package com.pritarel.shneutral.ui.home.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.view.SwitchButton;

public class Device3912TimingAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; cleared by unbind.
   */
  private Device3912TimingAdapter.ViewHolder target;

  @UiThread
  public Device3912TimingAdapter$ViewHolder_ViewBinding(Device3912TimingAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another type makes this throw, with the field name in the message.
    target.sb3912SettingsTiming = Utils.findRequiredViewAsType(source, R.id.sb_3912_settings_timing, "field 'sb3912SettingsTiming'", SwitchButton.class);
    target.tv3912SettingsDuration = Utils.findRequiredViewAsType(source, R.id.tv_3912_settings_duration, "field 'tv3912SettingsDuration'", TextView.class);
    target.tv3912SettingsWeek = Utils.findRequiredViewAsType(source, R.id.tv_3912_settings_week, "field 'tv3912SettingsWeek'", TextView.class);
    target.tv3912SettingsTime = Utils.findRequiredViewAsType(source, R.id.tv_3912_settings_time, "field 'tv3912SettingsTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Device3912TimingAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields so the check above catches any repeat call.
    this.target = null;

    target.sb3912SettingsTiming = null;
    target.tv3912SettingsDuration = null;
    target.tv3912SettingsWeek = null;
    target.tv3912SettingsTime = null;
  }
}
