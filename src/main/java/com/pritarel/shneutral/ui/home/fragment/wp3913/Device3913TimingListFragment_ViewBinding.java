/*
 * Connects the RecyclerView and SmartRefreshLayout fields of Device3913TimingListFragment to their
 * layout views through ButterKnife, and clears both in unbind().
 */
package com.pritarel.shneutral.ui.home.fragment.wp3913;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.pritarel.shneutral.R;

public class Device3913TimingListFragment_ViewBinding implements Unbinder {

    private Device3913TimingListFragment target;

    @UiThread
    public Device3913TimingListFragment_ViewBinding(Device3913TimingListFragment target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing from source or the view is of another class.
        target.rv3913TimingList = Utils.findRequiredViewAsType(source, R.id.rv_3913_timing_list, "field 'rv3913TimingList'", RecyclerView.class);
        target.srl3913TimingList = Utils.findRequiredViewAsType(source, R.id.srl_3913_timing_list, "field 'srl3913TimingList'", SmartRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        Device3913TimingListFragment target = this.target;
        // A second unbind() call throws, so the fields are nulled only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rv3913TimingList = null;
        target.srl3913TimingList = null;
    }

}
