/*
 * Binds the fragment's view fields from the inflated layout after the base class binds its own,
 * and clears them again on unbind.
 */
package com.pritarel.shneutral.ui.home.fragment.wp8623b;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.ui.home.base.BaseDeviceRealtimeFragment_ViewBinding;

public class Device8623bRealtimeFragment_ViewBinding extends BaseDeviceRealtimeFragment_ViewBinding {
    /**
     * Held only until unbind; null afterwards marks the bindings as cleared.
     */
    private Device8623bRealtimeFragment target;

    @UiThread
    public Device8623bRealtimeFragment_ViewBinding(Device8623bRealtimeFragment target, View source) {
        super(target, source);

        this.target = target;

        // Butter Knife's findRequiredView helpers throw IllegalStateException naming the field
        // when an ID is missing from source, and the AsType variants also fail when the view has
        // another type.
        target.ivRealtimeFeed = Utils.findRequiredViewAsType(source, R.id.iv_realtime_feed, "field 'ivRealtimeFeed'", ImageView.class);
        target.tvRealtimeFeedTime = Utils.findRequiredViewAsType(source, R.id.tv_realtime_feed_time, "field 'tvRealtimeFeedTime'", TextView.class);
        target.tvRealtimeFeedShort = Utils.findRequiredViewAsType(source, R.id.tv_realtime_feed_short, "field 'tvRealtimeFeedShort'", TextView.class);
        target.tvRealtimeChangeWaterDay = Utils.findRequiredViewAsType(source, R.id.tv_realtime_change_water_day, "field 'tvRealtimeChangeWaterDay'", TextView.class);
        target.tvRealtimeChangeWaterPeriod = Utils.findRequiredViewAsType(source, R.id.tv_realtime_change_water_period, "field 'tvRealtimeChangeWaterPeriod'", TextView.class);
        target.tvRealtimeChangeWaterReset = Utils.findRequiredViewAsType(source, R.id.tv_realtime_change_water_reset, "field 'tvRealtimeChangeWaterReset'", TextView.class);
        target.tvRealtimeChangeWaterTips = Utils.findRequiredViewAsType(source, R.id.tv_realtime_change_water_tips, "field 'tvRealtimeChangeWaterTips'", TextView.class);
        target.pbRealtimeClean = Utils.findRequiredViewAsType(source, R.id.pb_realtime_clean, "field 'pbRealtimeClean'", ProgressBar.class);
        target.tvRealtimeCleanlinessPercent = Utils.findRequiredViewAsType(source, R.id.tv_realtime_cleanliness_percent, "field 'tvRealtimeCleanlinessPercent'", TextView.class);
        // Bound as a plain View, so any view type is accepted for the gear card.
        target.cvRealtimeSpeedGear = Utils.findRequiredView(source, R.id.cv_realtime_speed_gear, "field 'cvRealtimeSpeedGear'");
        target.tvRealtimeSpeedGear = Utils.findRequiredViewAsType(source, R.id.tv_realtime_speed_gear, "field 'tvRealtimeSpeedGear'", TextView.class);
    }

    @Override
    public void unbind() {
        Device8623bRealtimeFragment target = this.target;
        if (target == null) {
            // A second unbind call fails here instead of clearing the fields twice.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // The fields are set to null so the fragment holds no views after unbind; super.unbind()
        // runs last to clear the base class fields.
        target.ivRealtimeFeed = null;
        target.tvRealtimeFeedTime = null;
        target.tvRealtimeFeedShort = null;
        target.tvRealtimeChangeWaterDay = null;
        target.tvRealtimeChangeWaterPeriod = null;
        target.tvRealtimeChangeWaterReset = null;
        target.tvRealtimeChangeWaterTips = null;
        target.pbRealtimeClean = null;
        target.tvRealtimeCleanlinessPercent = null;
        target.cvRealtimeSpeedGear = null;
        target.tvRealtimeSpeedGear = null;

        super.unbind();
    }
}
