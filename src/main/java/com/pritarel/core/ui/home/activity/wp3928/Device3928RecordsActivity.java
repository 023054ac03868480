/*
 * Lists this model's stored records through the shared paging base, querying one data-type code
 * and rendering rows with the model-specific adapter.
 */
package com.pritarel.core.ui.home.activity.wp3928;

import com.pritarel.core.ui.home.adapter.Device3928RecordsAdapter;
import com.pritarel.core.ui.home.base.BaseDeviceRecordsPagingActivity;

public class Device3928RecordsActivity extends BaseDeviceRecordsPagingActivity<Device3928RecordsAdapter> {

    @Override
    protected String[] getQueryDataType() {
        return new String[]{"103"};
    }

    @Override
    protected Device3928RecordsAdapter initAdapter() {
        return new Device3928RecordsAdapter();
    }
}
