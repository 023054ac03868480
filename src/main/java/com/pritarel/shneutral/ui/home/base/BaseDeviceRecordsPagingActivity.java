/*
 * Shows a device's stored records as a paged list: subclasses supply the adapter and the data
 * types to query, and the activity queries a RecordsPagingViewModel by the device's MAC address,
 * picking one of two queries by device type, then passes each emitted page set to the adapter.
 */
package com.pritarel.shneutral.ui.home.base;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.trello.rxlifecycle3.android.ActivityEvent;
import com.pritarel.shneutral.R;
import com.pritarel.shneutral.commons.base.BaseActivity;

public abstract class BaseDeviceRecordsPagingActivity<T extends BaseRecordsPagingAdapter> extends BaseActivity {

    @BindView(R.id.device_paging_rv_record_list)
    RecyclerView rvDevicePagingRecordList;
    //ViewModel
    private RecordsPagingViewModel viewModel;

    private T mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_device_records_paging;
    }

    @CallSuper
    @Override
    public void initView() {
        // mAdapter must be set before the query in initData emits, because each emission goes
        // straight to it.
        rvDevicePagingRecordList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = initAdapter();
        rvDevicePagingRecordList.setAdapter(mAdapter);
    }

    /**
     * 初始化记录的Adapter
     *
     * @return Adapter
     */
    protected abstract T initAdapter();

    @Override
    public int getTitleBarId() {
        return R.id.record_paging_title_bar;
    }

    @Override
    protected boolean statusBarDarkFont() {
        return false;
    }

    @CallSuper
    @Override
    public void initData(Bundle savedInstanceState) {
        // Extras are read without a null check, so the activity must be started with extras; the
        // "deviceType" value chooses the query below.
        String deviceMac = getIntent().getExtras().getString("deviceMac");
        String deviceTypeId = getIntent().getExtras().getString("deviceType");

        viewModel = new ViewModelProvider(this).get(RecordsPagingViewModel.class);
        queryAllRecordsByMacPaging(deviceMac, deviceTypeId, getQueryDataType());
    }

    @Override
    @CallSuper
    public void setListener() {

    }

    /**
     * 获取要查询的数据类型
     *
     * @return 数据类型数组
     */
    protected abstract String[] getQueryDataType();

    /**
     * 根据设备mac地址查询全部记录数据 -- 分页
     *
     * @param deviceMac 设备Mac地址
     * @param deviceType 设备类型
     */
    @SuppressLint("CheckResult")
    private void queryAllRecordsByMacPaging(String deviceMac, String deviceType, final String[] queryDataType) {
        // The two listed type strings use query8631RecordsByMacPaging and all others use
        // queryRecordsByMacPaging; either stream is disposed of on DESTROY, and each emission is
        // submitted against the activity lifecycle.
        if ("8631".equals(deviceType) || "8632".equals(deviceType)) {
            viewModel.query8631RecordsByMacPaging(deviceMac, queryDataType)
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(data -> mAdapter.submitData(getLifecycle(), data));
        } else {
            viewModel.queryRecordsByMacPaging(deviceMac, queryDataType)
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(data -> mAdapter.submitData(getLifecycle(), data));
        }
    }
}
