/*
 * Butter Knife binding for DeviceCategoryActivity. The constructor finds each of the seven views
 * by id in the given root view and assigns it to the matching @BindView field. unbind later clears
 * those fields and the stored target.
 */
package com.pritarel.shneutral.ui.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.pritarel.shneutral.R;

public class DeviceCategoryActivity_ViewBinding implements Unbinder {
    private DeviceCategoryActivity target;

    @UiThread
    public DeviceCategoryActivity_ViewBinding(DeviceCategoryActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, naming
        // the field in the message.
        target.srlDeviceCategory = Utils.findRequiredViewAsType(source, R.id.srl_device_category, "field 'srlDeviceCategory'", SmartRefreshLayout.class);
        target.llDeviceCategoryBleSearch = Utils.findRequiredViewAsType(source, R.id.ll_device_category_ble_search, "field 'llDeviceCategoryBleSearch'", LinearLayout.class);
        target.tvDeviceCategoryAutomaticSearch = Utils.findRequiredViewAsType(source, R.id.tv_device_category_automatic_search, "field 'tvDeviceCategoryAutomaticSearch'", TextView.class);
        target.ivDeviceCategoryBleSearching = Utils.findRequiredViewAsType(source, R.id.iv_device_category_ble_searching, "field 'ivDeviceCategoryBleSearching'", ImageView.class);
        target.rvDeviceCategoryBleSearch = Utils.findRequiredViewAsType(source, R.id.rv_device_category_ble_search, "field 'rvDeviceCategoryBleSearch'", RecyclerView.class);
        target.rvDeviceCategory = Utils.findRequiredViewAsType(source, R.id.rv_device_category, "field 'rvDeviceCategory'", RecyclerView.class);
        target.rvDeviceCategoryDevice = Utils.findRequiredViewAsType(source, R.id.rv_device_category_device, "field 'rvDeviceCategoryDevice'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeviceCategoryActivity target = this.target;
        // The target is cleared below, so a second unbind call fails here instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the activity's view fields are reset. The views themselves are left as they are.
        target.srlDeviceCategory = null;
        target.llDeviceCategoryBleSearch = null;
        target.tvDeviceCategoryAutomaticSearch = null;
        target.ivDeviceCategoryBleSearching = null;
        target.rvDeviceCategoryBleSearch = null;
        target.rvDeviceCategory = null;
        target.rvDeviceCategoryDevice = null;
    }
}
