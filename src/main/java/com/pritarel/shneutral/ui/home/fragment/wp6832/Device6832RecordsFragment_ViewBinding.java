/*
 * Connects Device6832RecordsFragment to its inflated layout. The constructor looks up the date
 * selector and the chart page view by id, checks each one's type, and stores them in the
 * fragment's fields. unbind reverses this by clearing the held fragment and both fields so the
 * views can be released, and a second unbind call throws because the target is already gone.
 */
package com.pritarel.shneutral.ui.home.fragment.wp6832;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.view.RecordsChartPageView;
import com.pritarel.shneutral.view.RecordsDateSelectView;

public class Device6832RecordsFragment_ViewBinding implements Unbinder {
    private Device6832RecordsFragment target;

    @UiThread
    public Device6832RecordsFragment_ViewBinding(Device6832RecordsFragment device6832RecordsFragment, View view) {
        this.target = device6832RecordsFragment;
        device6832RecordsFragment.rdsvDeviceRecordsDate = Utils.findRequiredViewAsType(view, R.id.rdsv_device_records_date, "field 'rdsvDeviceRecordsDate'", RecordsDateSelectView.class);
        device6832RecordsFragment.rcpvDeviceRecordsPage = Utils.findRequiredViewAsType(view, R.id.rcpv_device_records_page, "field 'rcpvDeviceRecordsPage'", RecordsChartPageView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        Device6832RecordsFragment device6832RecordsFragment = this.target;
        if (device6832RecordsFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind call fail the null check above.
        this.target = null;
        device6832RecordsFragment.rdsvDeviceRecordsDate = null;
        device6832RecordsFragment.rcpvDeviceRecordsPage = null;
    }
}
