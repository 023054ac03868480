/*
 * Binds the six views of an appointment row to Wp8631AppointAdapter.ViewHolder and clears them on
 * unbind. The two row containers are found as plain View with no cast, since only their click
 * listeners are used. The switch and text views are cast to their field types. A missing id throws
 * during binding, and unbind may run only once.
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

public class Wp8631AppointAdapter$ViewHolder_ViewBinding implements Unbinder {
  private Wp8631AppointAdapter.ViewHolder target;

  @UiThread
  public Wp8631AppointAdapter$ViewHolder_ViewBinding(Wp8631AppointAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mSbAppointSwitch = Utils.findRequiredViewAsType(source, R.id.sb_appoint_switch, "field 'mSbAppointSwitch'", SwitchButton.class);
    // findRequiredView checks only that the id exists, with no type check.
    target.mRlTimeLenAppoint = Utils.findRequiredView(source, R.id.rl_time_len_appoint, "field 'mRlTimeLenAppoint'");
    target.mTvTimeLenValueAppoint = Utils.findRequiredViewAsType(source, R.id.tv_time_len_value_appoint, "field 'mTvTimeLenValueAppoint'", TextView.class);
    target.mRlSelectOpenTime = Utils.findRequiredView(source, R.id.rl_select_open_time, "field 'mRlSelectOpenTime'");
    target.mTvOpenTimeMethod = Utils.findRequiredViewAsType(source, R.id.tv_open_time_method, "field 'mTvOpenTimeMethod'", TextView.class);
    target.mTvOpenTime = Utils.findRequiredViewAsType(source, R.id.tv_open_time, "field 'mTvOpenTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Wp8631AppointAdapter.ViewHolder target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSbAppointSwitch = null;
    target.mRlTimeLenAppoint = null;
    target.mTvTimeLenValueAppoint = null;
    target.mRlSelectOpenTime = null;
    target.mTvOpenTimeMethod = null;
    target.mTvOpenTime = null;
  }
}
