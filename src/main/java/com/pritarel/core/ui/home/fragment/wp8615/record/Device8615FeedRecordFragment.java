/*
 * Shows a paged list of work records for one device side. newFragment packs a device address and a
 * left/right type into the arguments, and initData reads them back and asks a fragment-scoped
 * RecordsPagingViewModel for a paged stream. Each page set that stream emits is handed to the
 * adapter that initView attaches to the RecyclerView. The stream stays subscribed only until the
 * fragment is destroyed.
 */
package com.pritarel.core.ui.home.fragment.wp8615.record;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.trello.rxlifecycle3.android.FragmentEvent;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.FragmentDevice8622RecordsBinding;
import com.pritarel.core.ui.home.adapter.Device8615RecordsAdapter;
import com.pritarel.core.ui.home.base.RecordsPagingViewModel;

/**
 * 投喂器工作记录
 */
@SuppressLint("NonConstantResourceId")
public class Device8615FeedRecordFragment extends BaseFragment<FragmentDevice8622RecordsBinding> {
    /**
     * Argument keys shared by newFragment and initData. Both must use the same constant, or the
     * value reads back as its default.
     */
    private static final String ARG_MAC_8601_WIFI_WORK_RECORD = "ARG_MAC_8601_WIFI_WORK_RECORD";
    private static final String ARG_8606_LEFT_RIGHT_TYPE = "ARG_8606_LEFT_RIGHT_TYPE";
    private String mBtAddress;
    private int mLeftRightType;
    private Device8615RecordsAdapter mAdapter;
    private RecordsPagingViewModel viewModel;

    public static Device8615FeedRecordFragment newFragment(String macBtWifi8601, int leftRightType) {
        Bundle args = new Bundle();
        args.putString(ARG_MAC_8601_WIFI_WORK_RECORD, macBtWifi8601);
        args.putInt(ARG_8606_LEFT_RIGHT_TYPE, leftRightType);
        Device8615FeedRecordFragment fragment = new Device8615FeedRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // If there are no arguments, the fields keep their defaults of null and 0, and the query
        // still runs.
        if (getArguments() != null) {
            mBtAddress = getArguments().getString(ARG_MAC_8601_WIFI_WORK_RECORD, "");
            mLeftRightType = getArguments().getInt(ARG_8606_LEFT_RIGHT_TYPE, 0);
        }
        // The view model is scoped to this fragment, so it and its paging stream are dropped
        // together with it.
        viewModel = new ViewModelProvider(this).get(RecordsPagingViewModel.class);
        // The one left/right type is wrapped in a one-element array, so a type of 1 is sent as
        // {1}.
        queryAllRecordsByMacPaging(mBtAddress, new int[]{mLeftRightType});
    }

    @SuppressLint("CheckResult")
    private void queryAllRecordsByMacPaging(String mac, int[] rightOrLeft) {
        // The lambda reads mAdapter only when a page set arrives, so initView must have created
        // the adapter by then. Binding until DESTROY stops submissions once the fragment is gone.
        viewModel.query8615RecordsByMacPaging(mac, rightOrLeft)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(pagingData -> mAdapter.submitData(getLifecycle(), pagingData));
    }

    @Override
    public void initView() {
        binding.rvDevice8622Records.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new Device8615RecordsAdapter();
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

    @Override
    public void setListener() {

    }

}
