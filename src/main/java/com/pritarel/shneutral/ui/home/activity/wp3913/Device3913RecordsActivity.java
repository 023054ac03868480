/*
 * Paging history screen for this device: it supplies its adapter, queries records of data type
 * "103" and sets the history title.
 */
package com.pritarel.shneutral.ui.home.activity.wp3913;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.ui.home.adapter.Device3913RecordsAdapter;
import com.pritarel.shneutral.ui.home.base.BaseDeviceRecordsPagingActivity;

/**
 * 历史记录
 */
public class Device3913RecordsActivity extends BaseDeviceRecordsPagingActivity<Device3913RecordsAdapter> {

    @Override
    protected Device3913RecordsAdapter initAdapter() {
        return new Device3913RecordsAdapter();
    }

    @Override
    protected String[] getQueryDataType() {
        return new String[]{"103"};
    }

    @Override
    public void initView() {
        // The base view setup runs first, and the title is applied on top of it afterwards.
        super.initView();
        setTitle(R.string.history_data);
    }
}
