/*
 * Binds the 6810 realtime fragment's twelve view fields to views found by id in the given root,
 * and unbind clears them again. The constructor assigns each field once. The fragment can
 * therefore use these views only between construction of this binding and unbind. unbind nulls the
 * same twelve fields, so the fragment keeps no view references afterwards.
 */
package com.pritarel.shneutral.ui.home.fragment.wp6810;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.view.LineChartView;
import com.pritarel.shneutral.view.ProgressBarView;

public class Device6810RealtimeFragment_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the fragment. The first unbind nulls it, which marks the binding
   * as spent.
   */
  private Device6810RealtimeFragment fragment;

  @UiThread
  public Device6810RealtimeFragment_ViewBinding(Device6810RealtimeFragment fragment, View source) {
    this.fragment = fragment;

    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view has another type. Any layout change must keep every id and type listed here.
    fragment.tv6810RealtimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_6810_realtime_title, "field 'tv6810RealtimeTitle'", TextView.class);
    fragment.iv6810ConnectState = Utils.findRequiredViewAsType(source, R.id.iv_6810_connect_state, "field 'iv6810ConnectState'", ImageView.class);
    fragment.pb6810RealtimeItem = Utils.findRequiredViewAsType(source, R.id.pb_6810_realtime_item, "field 'pb6810RealtimeItem'", ProgressBarView.class);
    fragment.tv6810RealtimeItem = Utils.findRequiredViewAsType(source, R.id.tv_6810_realtime_item, "field 'tv6810RealtimeItem'", TextView.class);
    fragment.tv6810RealtimeItemValue = Utils.findRequiredViewAsType(source, R.id.tv_6810_realtime_item_value, "field 'tv6810RealtimeItemValue'", TextView.class);
    fragment.tv6810RealtimeItemUnit = Utils.findRequiredViewAsType(source, R.id.tv_6810_realtime_item_unit, "field 'tv6810RealtimeItemUnit'", TextView.class);
    fragment.tv6810RealtimeItemQuality = Utils.findRequiredViewAsType(source, R.id.tv_6810_realtime_item_quality, "field 'tv6810RealtimeItemQuality'", TextView.class);
    fragment.tv6810RealtimePm1 = Utils.findRequiredViewAsType(source, R.id.tv_6810_realtime_pm1, "field 'tv6810RealtimePm1'", TextView.class);
    fragment.tv6810RealtimePm10 = Utils.findRequiredViewAsType(source, R.id.tv_6810_realtime_pm10, "field 'tv6810RealtimePm10'", TextView.class);
    fragment.tv6810RealtimePm25 = Utils.findRequiredViewAsType(source, R.id.tv_6810_realtime_pm25, "field 'tv6810RealtimePm25'", TextView.class);
    fragment.tv6810RealtimeParticles = Utils.findRequiredViewAsType(source, R.id.tv_6810_realtime_particles, "field 'tv6810RealtimeParticles'", TextView.class);
    fragment.lcv6810Realtime = Utils.findRequiredViewAsType(source, R.id.lcv_6810_realtime, "field 'lcv6810Realtime'", LineChartView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Device6810RealtimeFragment fragment = this.fragment;
    // A second unbind throws instead of quietly doing nothing.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind on this object fails the check above.
    this.fragment = null;

    fragment.tv6810RealtimeTitle = null;
    fragment.iv6810ConnectState = null;
    fragment.pb6810RealtimeItem = null;
    fragment.tv6810RealtimeItem = null;
    fragment.tv6810RealtimeItemValue = null;
    fragment.tv6810RealtimeItemUnit = null;
    fragment.tv6810RealtimeItemQuality = null;
    fragment.tv6810RealtimePm1 = null;
    fragment.tv6810RealtimePm10 = null;
    fragment.tv6810RealtimePm25 = null;
    fragment.tv6810RealtimeParticles = null;
    fragment.lcv6810Realtime = null;
  }
}
