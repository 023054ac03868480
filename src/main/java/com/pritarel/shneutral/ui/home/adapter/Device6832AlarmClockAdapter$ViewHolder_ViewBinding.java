/*
 * Connects a Device6832AlarmClockAdapter.ViewHolder to its row views. The constructor finds the
 * switch, three TextViews, two RelativeLayouts and a LinearLayout by id in source and stores them
 * in the holder, and unbind clears all seven. Every lookup is required, so a layout without one of
 * these ids, or with a view of another type under it, makes the constructor throw.
 */
package com.pritarel.shneutral.ui.home.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.view.SwitchButton;

public class Device6832AlarmClockAdapter$ViewHolder_ViewBinding implements Unbinder {
  private Device6832AlarmClockAdapter.ViewHolder target;

  @UiThread
  public Device6832AlarmClockAdapter$ViewHolder_ViewBinding(
      Device6832AlarmClockAdapter.ViewHolder target, View source) {
    this.target = target;

    // The cast type here must match both the field's type in the holder and the view in the
    // layout.
    target.swb6832AlarmClock = Utils.findRequiredViewAsType(source, R.id.swb_6832_alarm_clock, "field 'swb6832AlarmClock'", SwitchButton.class);
    target.tv6832AlarmClockName = Utils.findRequiredViewAsType(source, R.id.tv_6832_alarm_clock_name, "field 'tv6832AlarmClockName'", TextView.class);
    target.rl6832AlarmClockName = Utils.findRequiredViewAsType(source, R.id.rl_6832_alarm_clock_name, "field 'rl6832AlarmClockName'", RelativeLayout.class);
    target.tv6832AlarmClockTime = Utils.findRequiredViewAsType(source, R.id.tv_6832_alarm_clock_time, "field 'tv6832AlarmClockTime'", TextView.class);
    target.rl6832AlarmClockTime = Utils.findRequiredViewAsType(source, R.id.rl_6832_alarm_clock_time, "field 'rl6832AlarmClockTime'", RelativeLayout.class);
    target.tv6832AlarmClockWeek = Utils.findRequiredViewAsType(source, R.id.tv_6832_alarm_clock_week, "field 'tv6832AlarmClockWeek'", TextView.class);
    target.ll6832AlarmClockStartTime = Utils.findRequiredViewAsType(source, R.id.ll_6832_alarm_clock_start_time, "field 'll6832AlarmClockStartTime'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Taking and nulling target first makes unbind a one-time call; a second call throws
    // IllegalStateException before touching any field.
    Device6832AlarmClockAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swb6832AlarmClock = null;
    target.tv6832AlarmClockName = null;
    target.rl6832AlarmClockName = null;
    target.tv6832AlarmClockTime = null;
    target.rl6832AlarmClockTime = null;
    target.tv6832AlarmClockWeek = null;
    target.ll6832AlarmClockStartTime = null;
  }
}
