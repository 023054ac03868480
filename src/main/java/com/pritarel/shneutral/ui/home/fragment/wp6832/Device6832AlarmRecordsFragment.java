/*
 * Shows a paged list of records for one device, identified by the "deviceMac" argument. initView
 * creates the adapter and layout manager, and initData gets a RecordsPagingViewModel scoped to
 * this fragment and subscribes to its paging stream. Each PagingData it emits is handed to the
 * adapter, so mAdapter must already exist when the first page arrives. The subscription ends when
 * the fragment reaches DESTROY.
 */
package com.pritarel.shneutral.ui.home.fragment.wp6832;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.trello.rxlifecycle3.android.FragmentEvent;
import com.pritarel.shneutral.R;
import com.pritarel.shneutral.commons.base.BaseFragment;
import com.pritarel.shneutral.ui.home.adapter.Device6832AlarmRecordsAdapter;
import com.pritarel.shneutral.ui.home.base.RecordsPagingViewModel;

public class Device6832AlarmRecordsFragment extends BaseFragment {
    private static final String TAG = Device6832AlarmRecordsFragment.class.getSimpleName();
    @BindView(R.id.rv_device_6832_alarm_records)
    RecyclerView rvDevice6832AlarmRecords;

    private RecordsPagingViewModel viewModel;
    private String mDeviceMac;
    private String mType;

    private Device6832AlarmRecordsAdapter mAdapter;

    /**
     * The bundle must be non-null and carry "deviceMac", which initData reads, and "deviceType",
     * which initView reads; otherwise getArguments() returns null and both init methods fail.
     */
    public static Device6832AlarmRecordsFragment newFragment(Bundle bundle) {
        Device6832AlarmRecordsFragment fragment = new Device6832AlarmRecordsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @SuppressLint("CheckResult")
    private void queryAllRecordsByMacPaging(String queryDeviceMac, String[] recordsType) {
        // bindUntilEvent(DESTROY) disposes the stream with the fragment. submitData receives the
        // fragment lifecycle, so the adapter's page loading follows that lifecycle. Only emitted
        // items are handled here.
        viewModel.queryRecordsByMacPaging(queryDeviceMac, recordsType).compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(pagingData -> {
                    // 提交分页数据
                    mAdapter.submitData(getLifecycle(), pagingData);
                });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mDeviceMac = getArguments().getString("deviceMac");
        viewModel = new ViewModelProvider(this).get(RecordsPagingViewModel.class);
        // Passes a fixed set of four type codes along with the MAC, so this list queries only
        // those record types.
        queryAllRecordsByMacPaging(mDeviceMac, new String[]{"100", "101", "102", "104"});
    }

    @Override
    public void initView() {
        mType = getArguments().getString("deviceType");
        rvDevice6832AlarmRecords.setLayoutManager(new LinearLayoutManager(activity));

        mAdapter = new Device6832AlarmRecordsAdapter();
        rvDevice6832AlarmRecords.setAdapter(mAdapter);
    }

    @Override
    @SuppressLint("CheckResult")
    public void setListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_6832_alarm_records;
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }
}
