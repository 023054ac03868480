/*
 * Binds two views of a records activity to its fields. The constructor looks up the date selector
 * and the chart page view by resource id and casts each to its type. unbind clears both fields and
 * drops this object's reference to the activity.
 */
package com.pritarel.shneutral.ui.home.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.view.RecordsChartPageView;
import com.pritarel.shneutral.view.RecordsDateSelectView;

public class BaseLineChartRecordsActivity_ViewBinding implements Unbinder {
    private BaseLineChartRecordsActivity activity;

    @UiThread
    public BaseLineChartRecordsActivity_ViewBinding(BaseLineChartRecordsActivity activity, View view) {
        this.activity = activity;
        // findRequiredViewAsType throws when the id is absent from the view tree or the view has
        // another type, so the layout must contain both views.
        activity.rdsvDeviceRecordsDate = Utils.findRequiredViewAsType(view, R.id.rdsv_device_records_date, "field 'rdsvDeviceRecordsDate'", RecordsDateSelectView.class);
        activity.rcpvDeviceRecordsPage = Utils.findRequiredViewAsType(view, R.id.rcpv_device_records_page, "field 'rcpvDeviceRecordsPage'", RecordsChartPageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BaseLineChartRecordsActivity activity = this.activity;
        // A second unbind finds the reference already null and throws, so each binding can be
        // cleared only once.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
        activity.rdsvDeviceRecordsDate = null;
        activity.rcpvDeviceRecordsPage = null;
    }
}
