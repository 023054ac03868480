/*
 * Shows one device's alarm records as a paged list. initData reads the device MAC from the
 * arguments and gets a fragment-scoped RecordsPagingViewModel. It then subscribes to the paged
 * query for record types "100", "101", "102" and "104", and each emitted page set goes to the
 * adapter that initView created. Both setup methods read getArguments(), so the fragment has to be
 * built through newFragment with a bundle holding "deviceMac".
 */
package com.pritarel.core.ui.home.fragment.wp6832;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagingData;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.trello.rxlifecycle3.android.FragmentEvent;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.FragmentDevice6832AlarmRecordsBinding;
import com.pritarel.core.ui.home.adapter.Device6832AlarmRecordsAdapter;
import com.pritarel.core.ui.home.base.RecordsPagingViewModel;

public class Device6832AlarmRecordsFragment extends BaseFragment<FragmentDevice6832AlarmRecordsBinding> {
    private static final String TAG = "Device6832AlarmRecordsFragment";
    /**
     * 记录适配器
     */
    private Device6832AlarmRecordsAdapter mAdapter;

    /**
     * 当前设备类型
     */
    private String mType;

    /**
     * 当前设备Mac Address
     */
    private String mDeviceMac;

    private RecordsPagingViewModel viewModel;

    /**
     * 创建Fragment
     *
     * @param bundle 传送参数
     */
    public static Device6832AlarmRecordsFragment newFragment(Bundle bundle) {
        Device6832AlarmRecordsFragment fragment = new Device6832AlarmRecordsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void initData(Bundle savedInstanceSate) {
        // 获取传递的参数
        Bundle b = getArguments();
        // 获取当前设备MacAddress
        mDeviceMac = b.getString("deviceMac");

        // The view model is scoped to this fragment, so the paging state is not shared with the
        // activity or other fragments.
        viewModel = new ViewModelProvider(this).get(RecordsPagingViewModel.class);

        queryAllRecordsByMacPaging(mDeviceMac, new String[]{"100", "101", "102", "104"});
    }

    @SuppressLint("CheckResult")
    private void queryAllRecordsByMacPaging(String deviceMac, String[] recordTypes) {
        // The subscription is disposed when the fragment reaches DESTROY. Each emission replaces
        // the adapter's data through submitData, so mAdapter must already be set when the first
        // page arrives.
        viewModel.queryRecordsByMacPaging(deviceMac, recordTypes)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(pagingData -> mAdapter.submitData(this.getLifecycle(), (PagingData) pagingData));
    }

    @Override
    public void initView() {
        // 获取传递的参数
        Bundle b = getArguments();
        // 获取当前设备类型
        mType = b.getString("deviceType");

        // recyclerView
        binding.rvDevice6832AlarmRecords.setLayoutManager(new LinearLayoutManager(activity));

        // adapter
        mAdapter = new Device6832AlarmRecordsAdapter();
        binding.rvDevice6832AlarmRecords.setAdapter(mAdapter);
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {

    }

    @Override
    public FragmentDevice6832AlarmRecordsBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentDevice6832AlarmRecordsBinding.inflate(inflater, container, false);
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }
}
