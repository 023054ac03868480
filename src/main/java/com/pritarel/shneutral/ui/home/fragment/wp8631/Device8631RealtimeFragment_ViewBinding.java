/*
 * Connects Device8631RealtimeFragment to its layout by finding all fourteen of its views by id in
 * the given root view: the connection, battery, work, light and search icons and texts, the seek
 * bar and the scroll container. Each view is checked against its field's type and stored in that
 * field. unbind reverses this by clearing every field and the held fragment, and it may run only
 * once per binding.
 */
package com.pritarel.shneutral.ui.home.fragment.wp8631;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritarel.shneutral.R;
import com.xw.repo.BubbleSeekBar;

public class Device8631RealtimeFragment_ViewBinding implements Unbinder {
    private Device8631RealtimeFragment fragment;

    @UiThread
    public Device8631RealtimeFragment_ViewBinding(Device8631RealtimeFragment target, View source) {
        this.fragment = target;

        // Each lookup fails at once, naming the quoted field, if the layout lacks the id or the
        // view has another type, so a layout change surfaces here and not later as a null field.
        target.mIvBack8631Realtime = Utils.findRequiredViewAsType(source, R.id.iv_back_8631_realtime, "field 'mIvBack8631Realtime'", ImageView.class);
        target.mTvTitle8631Realtime = Utils.findRequiredViewAsType(source, R.id.tv_title_8631_realtime, "field 'mTvTitle8631Realtime'", TextView.class);
        target.mIvBattery8631Realtime = Utils.findRequiredViewAsType(source, R.id.iv_battery_8631_realtime, "field 'mIvBattery8631Realtime'", ImageView.class);
        target.mIvOnline8631Realtime = Utils.findRequiredViewAsType(source, R.id.iv_online_8631_realtime, "field 'mIvOnline8631Realtime'", ImageView.class);
        target.mTvWorkState8631Realtime = Utils.findRequiredViewAsType(source, R.id.tv_work_state_8631_realtime, "field 'mTvWorkState8631Realtime'", TextView.class);
        target.mTvWorkTime8631Realtime = Utils.findRequiredViewAsType(source, R.id.tv_work_time_8631_realtime, "field 'mTvWorkTime8631Realtime'", TextView.class);
        target.mTvTimeTips8631Realtime = Utils.findRequiredViewAsType(source, R.id.tv_time_tips_8631_realtime, "field 'mTvTimeTips8631Realtime'", TextView.class);
        target.mIvWork8631Realtime = Utils.findRequiredViewAsType(source, R.id.iv_work_8631_realtime, "field 'mIvWork8631Realtime'", ImageView.class);
        target.mTvLightState8631Realtime = Utils.findRequiredViewAsType(source, R.id.tv_light_state_8631_realtime, "field 'mTvLightState8631Realtime'", TextView.class);
        target.mTvSearchState8631Realtime = Utils.findRequiredViewAsType(source, R.id.tv_search_state_8631_realtime, "field 'mTvSearchState8631Realtime'", TextView.class);
        target.mIvLightState8631Realtime = Utils.findRequiredViewAsType(source, R.id.iv_light_state_8631_realtime, "field 'mIvLightState8631Realtime'", ImageView.class);
        target.mIvSearchState8631Realtime = Utils.findRequiredViewAsType(source, R.id.iv_search_state_8631_realtime, "field 'mIvSearchState8631Realtime'", ImageView.class);
        // The seek bar and scroll container are bound the same way. setListener relies on both,
        // because the scroll listener forwards each scroll to the seek bar.
        target.mBsbSpeedValue = Utils.findRequiredViewAsType(source, R.id.bsb_speed_value, "field 'mBsbSpeedValue'", BubbleSeekBar.class);
        target.mNsvContainer = Utils.findRequiredViewAsType(source, R.id.nsv_container, "field 'mNsvContainer'", NestedScrollView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        Device8631RealtimeFragment target = this.fragment;
        // A second unbind throws, because the first one has already cleared fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;

        // Every bound field is set to null so the fragment no longer refers to views of a layout
        // that is gone. The fragment then must not touch these views until a new binding fills
        // them again.
        target.mIvBack8631Realtime = null;
        target.mTvTitle8631Realtime = null;
        target.mIvBattery8631Realtime = null;
        target.mIvOnline8631Realtime = null;
        target.mTvWorkState8631Realtime = null;
        target.mTvWorkTime8631Realtime = null;
        target.mTvTimeTips8631Realtime = null;
        target.mIvWork8631Realtime = null;
        target.mTvLightState8631Realtime = null;
        target.mTvSearchState8631Realtime = null;
        target.mIvLightState8631Realtime = null;
        target.mIvSearchState8631Realtime = null;
        target.mBsbSpeedValue = null;
        target.mNsvContainer = null;
    }
}
