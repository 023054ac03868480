/*
 * Connects the RecyclerView field of the lack-of-feed records fragment to its layout and clears it
 * again. The constructor finds rv_device_8622_records in the source view and casts it. unbind
 * nulls the field and the stored target, and it may run only once.
 */
package com.pritarel.shneutral.ui.home.fragment.wp8622;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritarel.shneutral.R;

public class Device8622LackOfFeedRecordsFragment_ViewBinding implements Unbinder {
    private Device8622LackOfFeedRecordsFragment target;

    @UiThread
    public Device8622LackOfFeedRecordsFragment_ViewBinding(Device8622LackOfFeedRecordsFragment target, View source) {
        this.target = target;

        // Throws if the id is absent or the view is not a RecyclerView, naming the field in the
        // message.
        target.rvDevice8622Records = Utils.findRequiredViewAsType(source, R.id.rv_device_8622_records, "field 'rvDevice8622Records'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Device8622LackOfFeedRecordsFragment target = this.target;
        // The first unbind sets target to null, so any later call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvDevice8622Records = null;
    }
}
