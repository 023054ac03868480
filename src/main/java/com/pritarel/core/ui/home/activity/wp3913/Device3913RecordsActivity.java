/*
 * Lists this model's stored records through the shared paging base, querying one data-type code
 * and rendering rows with the model-specific adapter.
 */
package com.pritarel.core.ui.home.activity.wp3913;

import com.pritarel.core.R;
import com.pritarel.core.ui.home.adapter.Device3913RecordsAdapter;
import com.pritarel.core.ui.home.base.BaseDeviceRecordsPagingActivity;

public class Device3913RecordsActivity extends BaseDeviceRecordsPagingActivity<Device3913RecordsAdapter> {
    @Override
    protected String[] getQueryDataType() {
        return new String[]{"103"};
    }

    @Override
    public void initView() {
        super.initView();
        // Set after super.initView() so the base view setup completes before the title is applied.
        setTitle(R.string.historyRecordsTitle);
    }

    @Override
    protected Device3913RecordsAdapter initAdapter() {
        return new Device3913RecordsAdapter();
    }
}
