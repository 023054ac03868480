/*
 * Connects the realtime device fragment's fields to the views of its inflated layout through
 * ButterKnife. The constructor looks up each view in the given root by resource id and stores it
 * straight into the matching field on the fragment. unbind later clears those same fields and this
 * object's own reference to the fragment. The constructor must run once before unbind, and unbind
 * may run only once.
 */
package com.pritarel.shneutral.ui.home.fragment.wp6832;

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

public class Device6832RealtimeFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the bindings have already
   * been released.
   */
  private Device6832RealtimeFragment target;

  @UiThread
  public Device6832RealtimeFragment_ViewBinding(Device6832RealtimeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from the layout or the view has a
    // different type, and the quoted field text appears in the message, so every id bound below
    // must exist in the layout.
    target.tv6832RealtimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_6832_realtime_title, "field 'tv6832RealtimeTitle'", TextView.class);
    target.iv6832RealtimeBattery = Utils.findRequiredViewAsType(source, R.id.iv_6832_realtime_battery, "field 'iv6832RealtimeBattery'", ImageView.class);
    target.iv6832ConnectState = Utils.findRequiredViewAsType(source, R.id.iv_6832_connect_state, "field 'iv6832ConnectState'", ImageView.class);
    target.pb6832RealtimeItem = Utils.findRequiredViewAsType(source, R.id.pb_6832_realtime_item, "field 'pb6832RealtimeItem'", ProgressBarView.class);
    target.tv6832RealtimeItem = Utils.findRequiredViewAsType(source, R.id.tv_6832_realtime_item, "field 'tv6832RealtimeItem'", TextView.class);
    target.tv6832RealtimeItemValue = Utils.findRequiredViewAsType(source, R.id.tv_6832_realtime_item_value, "field 'tv6832RealtimeItemValue'", TextView.class);
    target.tv6832RealtimeItemUnit = Utils.findRequiredViewAsType(source, R.id.tv_6832_realtime_item_unit, "field 'tv6832RealtimeItemUnit'", TextView.class);
    target.tv6832RealtimeItemQuality = Utils.findRequiredViewAsType(source, R.id.tv_6832_realtime_item_quality, "field 'tv6832RealtimeItemQuality'", TextView.class);
    target.tv6831RealtimeTimingCount = Utils.findRequiredViewAsType(source, R.id.tv_6831_realtime_timing_count, "field 'tv6831RealtimeTimingCount'", TextView.class);
    target.tv6832RealtimeTemp = Utils.findRequiredViewAsType(source, R.id.tv_6832_realtime_temp, "field 'tv6832RealtimeTemp'", TextView.class);
    target.tv6832RealtimeTempUnit = Utils.findRequiredViewAsType(source, R.id.tv_6832_realtime_temp_unit, "field 'tv6832RealtimeTempUnit'", TextView.class);
    target.tv6832RealtimeHumidity = Utils.findRequiredViewAsType(source, R.id.tv_6832_realtime_humidity, "field 'tv6832RealtimeHumidity'", TextView.class);
    // The two row containers are bound with findRequiredView and no cast, so any View subclass
    // fits the field.
    target.rl6832RealtimeCo2 = Utils.findRequiredView(source, R.id.rl_6832_realtime_co2, "field 'rl6832RealtimeCo2'");
    target.tv6832RealtimeCo2 = Utils.findRequiredViewAsType(source, R.id.tv_6832_realtime_co2, "field 'tv6832RealtimeCo2'", TextView.class);
    target.rl6832RealtimePm25 = Utils.findRequiredView(source, R.id.rl_6832_realtime_pm25, "field 'rl6832RealtimePm25'");
    target.tv6832RealtimePm25 = Utils.findRequiredViewAsType(source, R.id.tv_6832_realtime_pm25, "field 'tv6832RealtimePm25'", TextView.class);
    target.iv6832Question = Utils.findRequiredViewAsType(source, R.id.iv_6832_question, "field 'iv6832Question'", ImageView.class);
    target.lcv6832Realtime = Utils.findRequiredViewAsType(source, R.id.lcv_6832_realtime, "field 'lcv6832Realtime'", LineChartView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Device6832RealtimeFragment target = this.target;
    // A second unbind call fails here, because the reference is cleared on the line below before
    // any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field keeps the fragment from holding views that belong to a layout that is no
    // longer shown.
    target.tv6832RealtimeTitle = null;
    target.iv6832RealtimeBattery = null;
    target.iv6832ConnectState = null;
    target.pb6832RealtimeItem = null;
    target.tv6832RealtimeItem = null;
    target.tv6832RealtimeItemValue = null;
    target.tv6832RealtimeItemUnit = null;
    target.tv6832RealtimeItemQuality = null;
    target.tv6831RealtimeTimingCount = null;
    target.tv6832RealtimeTemp = null;
    target.tv6832RealtimeTempUnit = null;
    target.tv6832RealtimeHumidity = null;
    target.rl6832RealtimeCo2 = null;
    target.tv6832RealtimeCo2 = null;
    target.rl6832RealtimePm25 = null;
    target.tv6832RealtimePm25 = null;
    target.iv6832Question = null;
    target.lcv6832Realtime = null;
  }
}
