/*
 * Shows paged records for one device, filtered by the fixed code "105". initData takes the device
 * MAC from the arguments and starts the RecordsPagingViewModel query, and each emitted page set is
 * submitted to the adapter that initView puts on the RecyclerView. The stream is cut off when the
 * fragment is destroyed.
 */
package com.pritarel.core.ui.home.fragment.wp8622;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.trello.rxlifecycle3.android.FragmentEvent;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.FragmentDevice8622RecordsBinding;
import com.pritarel.core.ui.home.adapter.Device8622RecordsAdapter;
import com.pritarel.core.ui.home.base.RecordsPagingViewModel;

/**
 * 8622投喂记录
 */
public class Device8622FeedRecordsFragment extends BaseFragment<FragmentDevice8622RecordsBinding> {

    private static final String TAG = "Device8622FeedRecordsFragment";
    private String mDeviceMac;
    private String mType;
    private Device8622RecordsAdapter mAdapter;
    private RecordsPagingViewModel viewModel;

    /**
     * The bundle must hold a "deviceMac" string. Both init methods read getArguments() without a
     * null check, so a null bundle makes them throw.
     */
    public static Device8622FeedRecordsFragment newFragment(Bundle bundle) {
        Device8622FeedRecordsFragment fragment = new Device8622FeedRecordsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mDeviceMac = getArguments().getString("deviceMac");
        viewModel = new ViewModelProvider(this).get(RecordsPagingViewModel.class);
        // The code is wrapped in a one-element array because the query accepts several codes at
        // once.
        queryAllRecordsByMacPaging(mDeviceMac, new String[]{"105"});
    }

    @SuppressLint("CheckResult")
    private void queryAllRecordsByMacPaging(String mac, String[] deviCodes) {
        // The lambda uses mAdapter at emission time, so the adapter must exist before the first
        // page set. The DESTROY binding ends the stream together with the fragment.
        viewModel.queryRecordsByMacPaging(mac, deviCodes)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(pagingData -> mAdapter.submitData(getLifecycle(), pagingData));
    }

    @Override
    public void initView() {
        // Reads "deviceType" from the bundle given to newFragment.
        mType = getArguments().getString("deviceType");
        binding.rvDevice8622Records.setLayoutManager(new LinearLayoutManager(activity));
        mAdapter = new Device8622RecordsAdapter();
        binding.rvDevice8622Records.setAdapter(mAdapter);
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public FragmentDevice8622RecordsBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentDevice8622RecordsBinding.inflate(inflater, container, false);
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {

    }
}
