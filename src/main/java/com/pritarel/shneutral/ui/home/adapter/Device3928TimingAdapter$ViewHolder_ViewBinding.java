/*
 * Connects a Device3928TimingAdapter.ViewHolder to its switch and three TextViews by looking each
 * up by id in source, and clears the same four fields in unbind. A missing id, or a view of the
 * wrong type, makes the constructor throw, so the field names and layout ids here must match the
 * holder.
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

public class Device3928TimingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private Device3928TimingAdapter.ViewHolder target;

  @UiThread
  public Device3928TimingAdapter$ViewHolder_ViewBinding(Device3928TimingAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.sb3928SettingsTiming = Utils.findRequiredViewAsType(source, R.id.sb_3928_settings_timing, "field 'sb3928SettingsTiming'", SwitchButton.class);
    target.tv3928SettingsDuration = Utils.findRequiredViewAsType(source, R.id.tv_3928_settings_duration, "field 'tv3928SettingsDuration'", TextView.class);
    target.tv3928SettingsWeek = Utils.findRequiredViewAsType(source, R.id.tv_3928_settings_week, "field 'tv3928SettingsWeek'", TextView.class);
    target.tv3928SettingsTime = Utils.findRequiredViewAsType(source, R.id.tv_3928_settings_time, "field 'tv3928SettingsTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Device3928TimingAdapter.ViewHolder target = this.target;
    // Target is nulled before the fields, so calling unbind twice throws instead of acting on a
    // released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sb3928SettingsTiming = null;
    target.tv3928SettingsDuration = null;
    target.tv3928SettingsWeek = null;
    target.tv3928SettingsTime = null;
  }
}
