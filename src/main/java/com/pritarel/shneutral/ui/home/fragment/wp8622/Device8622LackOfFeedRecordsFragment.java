/*
 * Shows a paged list of one device's records, filtered to the single record type code 106.
 * initData reads the MAC from the arguments, creates a fragment-scoped RecordsPagingViewModel and
 * starts the query. Each paging snapshot the query emits is submitted to the
 * Device8622RecordsAdapter that initView attaches to the RecyclerView.
 */
package com.pritarel.shneutral.ui.home.fragment.wp8622;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.trello.rxlifecycle3.android.FragmentEvent;
import com.pritarel.shneutral.R;
import com.pritarel.shneutral.commons.base.BaseFragment;
import com.pritarel.shneutral.ui.home.adapter.Device8622RecordsAdapter;
import com.pritarel.shneutral.ui.home.base.RecordsPagingViewModel;

public class Device8622LackOfFeedRecordsFragment extends BaseFragment {

    private static final String TAG = Device8622LackOfFeedRecordsFragment.class.getSimpleName();


    @BindView(R.id.rv_device_8622_records)
    RecyclerView rvDevice8622Records;

    private Device8622RecordsAdapter mAdapter;
    private RecordsPagingViewModel viewModel;
    private String mDeviceMac;
    private String mType;

    /**
     * Callers must supply a non-null bundle with "deviceMac", and initView also reads "deviceType"
     * from it.
     */
    public static Device8622LackOfFeedRecordsFragment newFragment(Bundle bundle) {
        Device8622LackOfFeedRecordsFragment fragment = new Device8622LackOfFeedRecordsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * bindUntilEvent(FragmentEvent.DESTROY) is applied to the stream, and each PagingData it
     * yields is handed to the adapter with this fragment's lifecycle as the scope for consuming
     * it.
     */
    @SuppressLint("CheckResult")
    private void queryAllRecordsByMacPaging(String deviceMac, String[] types) {
        viewModel.queryRecordsByMacPaging(deviceMac, types)
                .d(bindUntilEvent(FragmentEvent.DESTROY))
                .r(pagingData -> mAdapter.submitData(getLifecycle(), pagingData));
    }

    @Override
    public int getLayoutId() {
        // Reuses the shared records layout, which must hold rv_device_8622_records for binding to
        // work.
        return R.layout.fragment_7400_water_records;
    }

    @Override
    public void initData(Bundle bundle) {
        Bundle arguments = getArguments();
        mDeviceMac = arguments.getString("deviceMac");
        // Created per fragment, so this screen runs its own query.
        viewModel = new ViewModelProvider(this).get(RecordsPagingViewModel.class);
        // The single-element array limits the query to records of type 106 for this MAC.
        queryAllRecordsByMacPaging(mDeviceMac, new String[]{"106"});
    }

    @Override
    public void initView() {
        mType = getArguments().getString("deviceType");
        rvDevice8622Records.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter starts empty, and rows appear once paging data is submitted.
        mAdapter = new Device8622RecordsAdapter();
        rvDevice8622Records.setAdapter(mAdapter);
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    @SuppressLint("CheckResult")
    public void setListener() {
    }

}
