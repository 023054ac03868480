/*
 * Looks up each view of a Wp8683ColorAppointsAdapter.ViewHolder row in the inflated layout and
 * stores it in the holder's matching field, then clears those fields again on unbind. The
 * constructor must run against a row that contains every listed ID, because each lookup is a
 * required one. unbind may be called once per binding, and after it the holder no longer refers to
 * its row views.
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

public class Wp8683ColorAppointsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. unbind sets it to null, and that null also marks the binding as already
   * cleared.
   */
  private Wp8683ColorAppointsAdapter.ViewHolder target;

  /**
   * Runs every lookup eagerly in one pass. ButterKnife's findRequiredView variants throw when an
   * ID is absent from source, so a row layout that lacks any of these views fails here rather than
   * later in bindData. The quoted field name is what that error reports.
   */
  @UiThread
  public Wp8683ColorAppointsAdapter$ViewHolder_ViewBinding(Wp8683ColorAppointsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mSwb8621cColorAppoints = Utils.findRequiredViewAsType(source, R.id.swb_8621c_color_appoints, "field 'mSwb8621cColorAppoints'", SwitchButton.class);
    target.mTv8621cColorAppointStartTime = Utils.findRequiredViewAsType(source, R.id.tv_8621c_color_appoint_start_time, "field 'mTv8621cColorAppointStartTime'", TextView.class);
    target.mTv8261cColorAppointsStartDate = Utils.findRequiredViewAsType(source, R.id.tv_8261c_color_appoints_start_date, "field 'mTv8261cColorAppointsStartDate'", TextView.class);
    target.mTv8621cColorAppointEndTime = Utils.findRequiredViewAsType(source, R.id.tv_8621c_color_appoint_end_time, "field 'mTv8621cColorAppointEndTime'", TextView.class);
    // The two time rows, the light-mode row and the RGBW container are kept as plain View, because
    // the holder only sets their visibility or click listener.
    target.mRl8621cColorAppointStartTime = Utils.findRequiredView(source, R.id.rl_8621c_color_appoint_start_time, "field 'mRl8621cColorAppointStartTime'");
    target.mRl8621cColorAppointEndTime = Utils.findRequiredView(source, R.id.rl_8621c_color_appoint_end_time, "field 'mRl8621cColorAppointEndTime'");
    target.mTv8621cColorAppointRed = Utils.findRequiredViewAsType(source, R.id.tv_8621c_color_appoint_red, "field 'mTv8621cColorAppointRed'", TextView.class);
    target.mTv8621cColorAppointGreen = Utils.findRequiredViewAsType(source, R.id.tv_8621c_color_appoint_green, "field 'mTv8621cColorAppointGreen'", TextView.class);
    target.mTv8621cColorAppointBlue = Utils.findRequiredViewAsType(source, R.id.tv_8621c_color_appoint_blue, "field 'mTv8621cColorAppointBlue'", TextView.class);
    target.mTv8621cColorAppointW_ = Utils.findRequiredViewAsType(source, R.id.tv_8621c_color_appoint_w_, "field 'mTv8621cColorAppointW_'", TextView.class);
    target.mTv8621cColorAppointW = Utils.findRequiredViewAsType(source, R.id.tv_8621c_color_appoint_w, "field 'mTv8621cColorAppointW'", TextView.class);
    target.mRl8621cColorAppointLightMode = Utils.findRequiredView(source, R.id.rl_8621c_color_appoint_light_mode, "field 'mRl8621cColorAppointLightMode'");
    target.mTv8621cColorAppointLightMode = Utils.findRequiredViewAsType(source, R.id.tv_8621c_color_appoint_light_mode, "field 'mTv8621cColorAppointLightMode'", TextView.class);
    target.mLl8621cColorAppointRgbw = Utils.findRequiredView(source, R.id.ll_8621c_color_appoint_rgbw, "field 'mLl8621cColorAppointRgbw'");
  }

  @Override
  @CallSuper
  public void unbind() {
    Wp8683ColorAppointsAdapter.ViewHolder target = this.target;
    // Clearing the reference before nulling the fields makes a second unbind call hit this
    // exception instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field lets the holder outlive its row without keeping the views
    // reachable. bindData must not run after this, because it dereferences these fields outside
    // its try block when attaching listeners.
    target.mSwb8621cColorAppoints = null;
    target.mTv8621cColorAppointStartTime = null;
    target.mTv8261cColorAppointsStartDate = null;
    target.mTv8621cColorAppointEndTime = null;
    target.mRl8621cColorAppointStartTime = null;
    target.mRl8621cColorAppointEndTime = null;
    target.mTv8621cColorAppointRed = null;
    target.mTv8621cColorAppointGreen = null;
    target.mTv8621cColorAppointBlue = null;
    target.mTv8621cColorAppointW_ = null;
    target.mTv8621cColorAppointW = null;
    target.mRl8621cColorAppointLightMode = null;
    target.mTv8621cColorAppointLightMode = null;
    target.mLl8621cColorAppointRgbw = null;
  }
}
