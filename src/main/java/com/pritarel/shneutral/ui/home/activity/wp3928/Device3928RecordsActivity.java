/*
 * Gives the paging records screen its adapter and the data type code "103" for querying this
 * device's history.
 */
package com.pritarel.shneutral.ui.home.activity.wp3928;

import com.pritarel.shneutral.ui.home.adapter.Device3928RecordsAdapter;
import com.pritarel.shneutral.ui.home.base.BaseDeviceRecordsPagingActivity;

public class Device3928RecordsActivity extends BaseDeviceRecordsPagingActivity<Device3928RecordsAdapter> {

    @Override
    protected Device3928RecordsAdapter initAdapter() {
        return new Device3928RecordsAdapter();
    }

    @Override
    protected String[] getQueryDataType() {
        return new String[]{"103"};
    }
}
