/*
 * Record-list screen for the 8631 device; its paging base receives a new Device8631RecordAdapter
 * and the list of query data types.
 */
package com.pritarel.shneutral.ui.home.activity.wp8631;

import android.annotation.SuppressLint;

import com.pritarel.shneutral.ui.home.adapter.Device8631RecordAdapter;
import com.pritarel.shneutral.ui.home.base.BaseDeviceRecordsPagingActivity;

@SuppressLint("NonConstantResourceId")
public class Device8631RecordsActivity extends BaseDeviceRecordsPagingActivity<Device8631RecordAdapter> {


    @Override
    protected Device8631RecordAdapter initAdapter() {
        return new Device8631RecordAdapter();
    }

    @Override
    protected String[] getQueryDataType() {
        // A single-element array, built anew on each call.
        return new String[]{"103"};
    }
}
