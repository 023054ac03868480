/*
 * Shows a device's stored records in a paged list. initView installs the adapter supplied by the
 * subclass. initData reads deviceMac and deviceType from the intent extras, gets a
 * RecordsPagingViewModel and subscribes to a paging stream. Each emitted page goes to the adapter
 * until the activity is destroyed. The subscribe callback uses mAdapter, so the adapter has to
 * exist before the first page arrives.
 */
package com.pritarel.core.ui.home.base;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.trello.rxlifecycle3.android.ActivityEvent;
import com.pritarel.core.commons.base.BaseActivity;
import com.pritarel.core.databinding.ActivityDeviceRecordsPagingBinding;

import app.resources.ViewIds;

public abstract class BaseDeviceRecordsPagingActivity<T extends BaseRecordsPagingAdapter> extends BaseActivity<ActivityDeviceRecordsPagingBinding> {

    private T mAdapter;
    private RecordsPagingViewModel viewModel;

    @Override
    public int getTitleBarId() {
        return ViewIds.tbDevicePagingRecord;
    }

    protected abstract String[] getQueryDataType();

    /**
     * 获取历史数据 recyclerview 的 adapter
     *
     * @return recyclerview 的 adapter
     */
    protected abstract T initAdapter();

    @SuppressLint("CheckResult")
    private void queryAllRecordsByMacPaging(String deviceMac, String deviceType, String[] dataTypes) {
        // 8631 8632 的历史记录特殊处理 獨自分類
        if (("8631".equals(deviceType)
                || "8632".equals(deviceType))) {
            // The subscription ends on DESTROY. Pages are submitted against this activity's
            // lifecycle.
            viewModel.query8631RecordsByMacPaging(deviceMac, dataTypes)
                    .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(pagingData -> mAdapter.submitData(getLifecycle(), pagingData));
        } else {
            viewModel.queryRecordsByMacPaging(deviceMac, dataTypes)
                    .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(pagingData -> mAdapter.submitData(getLifecycle(), pagingData));
        }

    }

    @CallSuper
    @Override
    public void initData(Bundle savedInstanceState) {
        // Requires non-null extras. BaseDeviceActivity starts this screen with its own intent
        // extras, which carry deviceMac and deviceType.
        String deviceMac = getIntent().getExtras().getString("deviceMac");
        String deviceType = getIntent().getExtras().getString("deviceType");
        viewModel = new ViewModelProvider(this).get(RecordsPagingViewModel.class);

        // 获取裝置历史数据
        queryAllRecordsByMacPaging(deviceMac, deviceType, getQueryDataType());

    }

    @CallSuper
    @Override
    public void initView() {
        binding.rvDevicePagingRecordList.setLayoutManager(new LinearLayoutManager(this));
        // 滚动方向 默认垂直
        mAdapter = initAdapter();
        binding.rvDevicePagingRecordList.setAdapter(mAdapter);
    }

    @Override
    protected boolean statusBarDarkFont() {
        return false;
    }

    @CallSuper
    @Override
    public void setListener() {

    }

    @Override
    public ActivityDeviceRecordsPagingBinding createViewBinding() {
        return ActivityDeviceRecordsPagingBinding.inflate(getLayoutInflater());
    }
}
