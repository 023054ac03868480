/*
 * Butter Knife binding that fills and clears the record-list RecyclerView of
 * BaseDeviceRecordsPagingActivity.
 */
package com.pritarel.shneutral.ui.home.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritarel.shneutral.R;

public class BaseDeviceRecordsPagingActivity_ViewBinding implements Unbinder {
    private BaseDeviceRecordsPagingActivity target;

    @UiThread
    public BaseDeviceRecordsPagingActivity_ViewBinding(BaseDeviceRecordsPagingActivity target, View source) {
        this.target = target;

        // Throws if the layout lacks device_paging_rv_record_list or that view is not a
        // RecyclerView.
        target.rvDevicePagingRecordList = Utils.findRequiredViewAsType(source, R.id.device_paging_rv_record_list, "field 'rvDevicePagingRecordList'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BaseDeviceRecordsPagingActivity target = this.target;
        // Unbinding twice throws IllegalStateException, and the field is nulled so the activity
        // keeps no view reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvDevicePagingRecordList = null;
    }
}
