/*
 * Paged list of this device's records, built with its own adapter and querying one record type.
 */
package com.pritarel.shneutral.ui.home.activity.wp8613;

import com.pritarel.shneutral.ui.home.adapter.Device8613RecordsAdapter;
import com.pritarel.shneutral.ui.home.base.BaseDeviceRecordsPagingActivity;

public class Device8613RecordsActivity extends BaseDeviceRecordsPagingActivity<Device8613RecordsAdapter> {

    @Override
    protected Device8613RecordsAdapter initAdapter() {
        return new Device8613RecordsAdapter();
    }

    @Override
    protected String[] getQueryDataType() {
        // A single-element array, so only one record type is requested.
        return new String[]{"103"};
    }

}
