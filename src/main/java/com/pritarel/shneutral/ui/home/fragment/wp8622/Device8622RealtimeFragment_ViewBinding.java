/*
 * Binds the fragment's view fields to the views in its layout, after the base class has bound its
 * own. The constructor looks up each view by id in the source view and assigns it to the fragment.
 * unbind nulls those fields and then calls the base unbind. A second unbind throws
 * IllegalStateException.
 */
package com.pritarel.shneutral.ui.home.fragment.wp8622;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.ui.home.base.BaseDeviceRealtimeFragment_ViewBinding;

public class Device8622RealtimeFragment_ViewBinding extends BaseDeviceRealtimeFragment_ViewBinding {
  /**
   * Holds the bound fragment until unbind; null means the bindings are cleared.
   */
  private Device8622RealtimeFragment fragment;

  @UiThread
  public Device8622RealtimeFragment_ViewBinding(Device8622RealtimeFragment target, View source) {
    // The base class binds its own views before this class binds the fragment's fields.
    super(target, source);

    this.fragment = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the
    // description string names the field in that error.
    target.ivRealtimeBehind = Utils.findRequiredViewAsType(source, R.id.iv_realtime_behind, "field 'ivRealtimeBehind'", ImageView.class);
    target.ivRealtimeFeed = Utils.findRequiredViewAsType(source, R.id.iv_realtime_feed, "field 'ivRealtimeFeed'", ImageView.class);
    target.tvRealtimeFeedTime = Utils.findRequiredViewAsType(source, R.id.tv_realtime_feed_time, "field 'tvRealtimeFeedTime'", TextView.class);
    target.tvRealtimeFeedShort = Utils.findRequiredViewAsType(source, R.id.tv_realtime_feed_short, "field 'tvRealtimeFeedShort'", TextView.class);
    target.tvRealtimeChangeWaterDay = Utils.findRequiredViewAsType(source, R.id.tv_realtime_change_water_day, "field 'tvRealtimeChangeWaterDay'", TextView.class);
    target.tvRealtimeChangeWaterPeriod = Utils.findRequiredViewAsType(source, R.id.tv_realtime_change_water_period, "field 'tvRealtimeChangeWaterPeriod'", TextView.class);
    target.tvRealtimeChangeWaterReset = Utils.findRequiredViewAsType(source, R.id.tv_realtime_change_water_reset, "field 'tvRealtimeChangeWaterReset'", TextView.class);
    target.tvRealtimeChangeWaterTips = Utils.findRequiredViewAsType(source, R.id.tv_realtime_change_water_tips, "field 'tvRealtimeChangeWaterTips'", TextView.class);
    target.pbRealtimeClean = Utils.findRequiredViewAsType(source, R.id.pb_realtime_clean, "field 'pbRealtimeClean'", ProgressBar.class);
    target.tvRealtimeCleanlinessPercent = Utils.findRequiredViewAsType(source, R.id.tv_realtime_cleanliness_percent, "field 'tvRealtimeCleanlinessPercent'", TextView.class);
  }

  @Override
  public void unbind() {
    Device8622RealtimeFragment target = this.fragment;
    // This check makes a second unbind fail instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    target.ivRealtimeBehind = null;
    target.ivRealtimeFeed = null;
    target.tvRealtimeFeedTime = null;
    target.tvRealtimeFeedShort = null;
    target.tvRealtimeChangeWaterDay = null;
    target.tvRealtimeChangeWaterPeriod = null;
    target.tvRealtimeChangeWaterReset = null;
    target.tvRealtimeChangeWaterTips = null;
    target.pbRealtimeClean = null;
    target.tvRealtimeCleanlinessPercent = null;

    // The base bindings are cleared last, the reverse of the constructor's order.
    super.unbind();
  }
}
