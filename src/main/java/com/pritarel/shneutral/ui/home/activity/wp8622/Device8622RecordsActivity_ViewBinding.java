/*
 * Connects the records activity's tab bar field to its view in the layout, and clears that field
 * again on unbind.
 */
package com.pritarel.shneutral.ui.home.activity.wp8622;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pritarel.shneutral.R;

public class Device8622RecordsActivity_ViewBinding implements Unbinder {

    private Device8622RecordsActivity target;

    @UiThread
    public Device8622RecordsActivity_ViewBinding(Device8622RecordsActivity target, View source) {
        this.target = target;
        // Throws, naming the field, if the view is missing or is not a TabLayout.
        target.tblDeviceRecordsTab = Utils.findRequiredViewAsType(source, R.id.tbl_device_records_tab, "field 'tblDeviceRecordsTab'", TabLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        Device8622RecordsActivity target = this.target;
        // A second unbind call throws, because the first one sets target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        target.tblDeviceRecordsTab = null;
    }

}
