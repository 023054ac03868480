/*
 * Paged records list for the 1320 device, supplying the base paging activity with a
 * Device1320RecordsAdapter and the single query data type "99".
 */
package com.pritarel.core.ui.home.activity.wp1320;

import com.pritarel.core.ui.home.adapter.Device1320RecordsAdapter;
import com.pritarel.core.ui.home.base.BaseDeviceRecordsPagingActivity;

public class Device1320RecordsActivity extends BaseDeviceRecordsPagingActivity<Device1320RecordsAdapter> {

    @Override
    protected Device1320RecordsAdapter initAdapter() {
        return new Device1320RecordsAdapter();
    }

    @Override
    protected String[] getQueryDataType() {
        return new String[]{
                "99"
        };
    }
}
