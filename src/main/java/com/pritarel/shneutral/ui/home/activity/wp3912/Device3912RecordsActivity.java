/*
 * Feeds the paging records screen its adapter and the data type code "103" used to query this
 * device's stored history.
 */
package com.pritarel.shneutral.ui.home.activity.wp3912;

import com.pritarel.shneutral.ui.home.adapter.Device3912RecordsAdapter;
import com.pritarel.shneutral.ui.home.base.BaseDeviceRecordsPagingActivity;

public class Device3912RecordsActivity extends BaseDeviceRecordsPagingActivity<Device3912RecordsAdapter> {

    @Override
    protected Device3912RecordsAdapter initAdapter() {
        return new Device3912RecordsAdapter();
    }

    @Override
    protected String[] getQueryDataType() {
        return new String[]{"103"};
    }
}
