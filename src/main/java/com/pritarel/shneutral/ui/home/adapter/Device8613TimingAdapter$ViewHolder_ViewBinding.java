/*
 * Binds the timer row's SwitchButton and three TextViews into a Device8613TimingAdapter.ViewHolder
 * from its row view, and nulls them on unbind. The views must exist in the row layout with these
 * ids, or construction fails before any bind.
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

public class Device8613TimingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private Device8613TimingAdapter.ViewHolder target;

  @UiThread
  public Device8613TimingAdapter$ViewHolder_ViewBinding(
      Device8613TimingAdapter.ViewHolder target, View source) {
    this.target = target;

    // The switch is looked up and cast as a SwitchButton; a missing id or a view of another class
    // throws IllegalStateException carrying the quoted field name.
    target.sb8613SettingsTiming = Utils.findRequiredViewAsType(source, R.id.sb_8613_settings_timing, "field 'sb8613SettingsTiming'", SwitchButton.class);
    target.tv8613SettingsTimingOpenTime = Utils.findRequiredViewAsType(source, R.id.tv_8613_settings_timing_open_time, "field 'tv8613SettingsTimingOpenTime'", TextView.class);
    target.tv8613SettingsTimingWeek = Utils.findRequiredViewAsType(source, R.id.tv_8613_settings_timing_week, "field 'tv8613SettingsTimingWeek'", TextView.class);
    target.tv8613SettingsTimingCloseTime = Utils.findRequiredViewAsType(source, R.id.tv_8613_settings_timing_close_time, "field 'tv8613SettingsTimingCloseTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Device8613TimingAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first, so a repeated unbind throws at the check above.
    this.target = null;

    target.sb8613SettingsTiming = null;
    target.tv8613SettingsTimingOpenTime = null;
    target.tv8613SettingsTimingWeek = null;
    target.tv8613SettingsTimingCloseTime = null;
  }
}
