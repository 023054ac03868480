/*
 * Binds the appointment row's switch, three TextViews and two plain Views into a
 * Device8622AppointAdapter.ViewHolder, and clears all six on unbind. Each id must exist in the row
 * layout, or the constructor throws.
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

public class Device8622AppointAdapter$ViewHolder_ViewBinding implements Unbinder {
  private Device8622AppointAdapter.ViewHolder target;

  @UiThread
  public Device8622AppointAdapter$ViewHolder_ViewBinding(
      Device8622AppointAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException with the quoted field name when the id
    // is missing or the view has the wrong class.
    target.sbAppointFeed = Utils.findRequiredViewAsType(source, R.id.sb_appoint_feed, "field 'sbAppointFeed'", SwitchButton.class);
    target.tvAppointFeedFreq = Utils.findRequiredViewAsType(source, R.id.tv_appoint_feed_freq, "field 'tvAppointFeedFreq'", TextView.class);
    // The two row containers use findRequiredView with no cast, so any view class is accepted;
    // only a missing id throws.
    target.rlAppointFeedFreq = Utils.findRequiredView(source, R.id.rl_appoint_feed_freq, "field 'rlAppointFeedFreq'");
    target.rlAppointFeedTime = Utils.findRequiredView(source, R.id.rl_appoint_feed_time, "field 'rlAppointFeedTime'");
    target.tvAppointFeedTimeMethod = Utils.findRequiredViewAsType(source, R.id.tv_appoint_feed_time_method, "field 'tvAppointFeedTimeMethod'", TextView.class);
    target.tvAppointFeedTimePoint = Utils.findRequiredViewAsType(source, R.id.tv_appoint_feed_time_point, "field 'tvAppointFeedTimePoint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Device8622AppointAdapter.ViewHolder target = this.target;
    // A repeated unbind throws here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sbAppointFeed = null;
    target.tvAppointFeedFreq = null;
    target.rlAppointFeedFreq = null;
    target.rlAppointFeedTime = null;
    target.tvAppointFeedTimeMethod = null;
    target.tvAppointFeedTimePoint = null;
  }
}
