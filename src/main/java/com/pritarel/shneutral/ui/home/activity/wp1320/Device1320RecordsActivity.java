/*
 * Paged records screen for this device model: hands the base paging activity a single query data
 * type, "99", and the adapter that renders the loaded rows.
 */
package com.pritarel.shneutral.ui.home.activity.wp1320;

import com.pritarel.shneutral.ui.home.adapter.Device1320RecordsAdapter;
import com.pritarel.shneutral.ui.home.base.BaseDeviceRecordsPagingActivity;

public class Device1320RecordsActivity extends BaseDeviceRecordsPagingActivity<Device1320RecordsAdapter>{

    @Override
    protected String[] getQueryDataType() {
        return new String[]{"99"};
    }

    @Override
    protected Device1320RecordsAdapter initAdapter() {
        return new Device1320RecordsAdapter();
    }
}
