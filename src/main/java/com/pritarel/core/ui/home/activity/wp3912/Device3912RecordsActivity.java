/*
 * Lists this model's stored records through the shared paging base, querying one data-type code
 * and rendering rows with the model-specific adapter.
 */
package com.pritarel.core.ui.home.activity.wp3912;

import com.pritarel.core.ui.home.adapter.Device3912RecordsAdapter;
import com.pritarel.core.ui.home.base.BaseDeviceRecordsPagingActivity;

public class Device3912RecordsActivity extends BaseDeviceRecordsPagingActivity<Device3912RecordsAdapter> {
    @Override
    protected String[] getQueryDataType() {
        return new String[]{"103"};
    }

    @Override
    protected Device3912RecordsAdapter initAdapter() {
        return new Device3912RecordsAdapter();
    }
}
