/*
 * Lists paged WP8631 records: the base paging activity queries the type codes given here and shows
 * them through the adapter created here.
 */
package com.pritarel.core.ui.home.activity.wp8631;

import android.annotation.SuppressLint;

import com.pritarel.core.ui.home.adapter.Device8631RecordAdapter;
import com.pritarel.core.ui.home.base.BaseDeviceRecordsPagingActivity;

@SuppressLint("NonConstantResourceId")
public class Device8631RecordsActivity extends BaseDeviceRecordsPagingActivity<Device8631RecordAdapter> {

    @Override
    protected String[] getQueryDataType() {
        // The single query type code used for this device's records.
        return new String[]{"103"};
    }

    @Override
    protected Device8631RecordAdapter initAdapter() {
        return new Device8631RecordAdapter();
    }
}
