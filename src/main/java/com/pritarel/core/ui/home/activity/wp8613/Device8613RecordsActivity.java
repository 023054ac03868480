/*
 * Lists the records of an 8613 device through the paging base class, querying data type "103" and
 * showing the results with Device8613RecordsAdapter.
 */
package com.pritarel.core.ui.home.activity.wp8613;

import com.pritarel.core.ui.home.adapter.Device8613RecordsAdapter;
import com.pritarel.core.ui.home.base.BaseDeviceRecordsPagingActivity;

public class Device8613RecordsActivity extends BaseDeviceRecordsPagingActivity<Device8613RecordsAdapter> {

    @Override
    protected String[] getQueryDataType() {
        return new String[]{"103"};
    }

    @Override
    protected Device8613RecordsAdapter initAdapter() {
        return new Device8613RecordsAdapter();
    }

}
