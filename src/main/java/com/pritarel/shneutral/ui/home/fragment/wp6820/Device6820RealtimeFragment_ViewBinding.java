/*
 * Binds the 6820 realtime fragment's ring, text and chart views on top of those bound by the base
 * realtime binding, and releases them in reverse order.
 */
package com.pritarel.shneutral.ui.home.fragment.wp6820;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.ui.home.base.BaseDeviceRealtimeFragment_ViewBinding;
import com.pritarel.shneutral.view.LineChartView;
import com.pritarel.shneutral.view.ProgressBarView;

public class Device6820RealtimeFragment_ViewBinding extends BaseDeviceRealtimeFragment_ViewBinding {
  /**
   * Kept apart from the base class's reference so this class can null its own fields and detect a
   * repeated unbind.
   */
  private Device6820RealtimeFragment fragment;

  @UiThread
  public Device6820RealtimeFragment_ViewBinding(Device6820RealtimeFragment fragment, View source) {
    // The base binding runs first, so the fields shared through BaseDeviceRealtimeFragment are set
    // before the 6820-specific ones.
    super(fragment, source);
    this.fragment = fragment;

    fragment.pb6820RealtimeItem = Utils.findRequiredViewAsType(source, R.id.pb_6820_realtime_item, "field 'pb6820RealtimeItem'", ProgressBarView.class);
    fragment.tv6820RealtimeItem = Utils.findRequiredViewAsType(source, R.id.tv_6820_realtime_item, "field 'tv6820RealtimeItem'", TextView.class);
    fragment.tv6820RealtimeItemValue = Utils.findRequiredViewAsType(source, R.id.tv_6820_realtime_item_value, "field 'tv6820RealtimeItemValue'", TextView.class);
    fragment.tv6820RealtimeItemUnit = Utils.findRequiredViewAsType(source, R.id.tv_6820_realtime_item_unit, "field 'tv6820RealtimeItemUnit'", TextView.class);
    fragment.lcv6820Realtime = Utils.findRequiredViewAsType(source, R.id.lcv_6820_realtime, "field 'lcv6820Realtime'", LineChartView.class);
  }

  @Override
  public void unbind() {
    Device6820RealtimeFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.pb6820RealtimeItem = null;
    fragment.tv6820RealtimeItem = null;
    fragment.tv6820RealtimeItemValue = null;
    fragment.tv6820RealtimeItemUnit = null;
    fragment.lcv6820Realtime = null;

    // The base fields are released last, after this class has cleared its own fields and marked
    // itself unbound.
    super.unbind();
  }
}
