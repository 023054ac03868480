/*
 * Connects Device8631AppointsFragment to its layout: the constructor finds each of the four views
 * by id in the given root view, checks it against the field's type and stores it in the fragment.
 * unbind clears those fields and the held fragment.
 */
package com.pritarel.shneutral.ui.home.fragment.wp8631;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.pritarel.shneutral.R;

public class Device8631AppointsFragment_ViewBinding implements Unbinder {
    private Device8631AppointsFragment fragment;

    @UiThread
    public Device8631AppointsFragment_ViewBinding(Device8631AppointsFragment target, View source) {
        this.fragment = target;

        // findRequiredViewAsType fails if the id is missing or the view has another type, and the
        // quoted field name goes into that error message.
        target.mIv8631BackTimingList = Utils.findRequiredViewAsType(source, R.id.iv_8631_back_timing_list, "field 'mIv8631BackTimingList'", ImageView.class);
        target.mRv8631Timing = Utils.findRequiredViewAsType(source, R.id.rv_8631_timing, "field 'mRv8631Timing'", RecyclerView.class);
        target.mTv8631AddTiming = Utils.findRequiredViewAsType(source, R.id.tv_8631_add_timing, "field 'mTv8631AddTiming'", TextView.class);
        target.mSrl8631Appoints = Utils.findRequiredViewAsType(source, R.id.srl_8631_appoints, "field 'mSrl8631Appoints'", SmartRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        Device8631AppointsFragment target = this.fragment;
        // The first unbind sets fragment to null, so a second call throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;

        // Nulling the fields drops the fragment's references to the views of the discarded layout.
        target.mIv8631BackTimingList = null;
        target.mRv8631Timing = null;
        target.mTv8631AddTiming = null;
        target.mSrl8631Appoints = null;
    }
}
