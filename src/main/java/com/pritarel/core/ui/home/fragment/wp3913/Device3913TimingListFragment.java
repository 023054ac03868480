/*
 * Lists the device's alarms from the activity-scoped view model and opens the settings fragment to
 * add or edit one. initData requests the data and observes the list LiveData; each emission ends
 * the refresh, replaces the contents of the list in place and notifies the adapter built in
 * initView over that same list. Pull-to-refresh requests the data again, and switch toggles send
 * the changed bean straight through setTiming when Bluetooth is connected.
 */
package com.pritarel.core.ui.home.fragment.wp3913;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.resources.ViewIds;

import com.pritarel.core.R;
import com.pritarel.core.bean.AlarmClockBean;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.Fragment3913TimingListBinding;
import com.pritarel.core.ui.home.adapter.Device3913TimingAdapter;
import com.pritarel.core.ui.home.viewmodel.wp3913.Activity3913ViewModel;
import com.pritarel.core.view.SwitchButton;
import com.pritarel.core.view.dialog.ToastDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : WP3913定时闹钟列表
 * </pre>
 */
public class Device3913TimingListFragment extends BaseFragment<Fragment3913TimingListBinding> {
    private Activity3913ViewModel mViewModel;

    /**
     * Handed to the adapter in initView; the observer mutates this same list and then calls
     * notifyDataSetChanged.
     */
    private final List<AlarmClockBean> mTimingList = new ArrayList<>();
    private Device3913TimingAdapter mTimingAdapter;

    @Override
    public Fragment3913TimingListBinding createViewBinding(LayoutInflater inflater, ViewGroup parent) {
        return Fragment3913TimingListBinding.inflate(inflater, parent, false);
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViewModel();
    }


    @Override
    public void initView() {
        binding.rv3913TimingList.setLayoutManager(new LinearLayoutManager(getContext()));
        mTimingAdapter = new Device3913TimingAdapter();
        mTimingAdapter.setData(mTimingList);
        binding.rv3913TimingList.setAdapter(mTimingAdapter);
    }

    @Override
    public void onBack() {
        // Asks the view model to request the device settings before the base class handles
        // leaving.
        mViewModel.requestDeviceSettings();
        super.onBack();
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        rxClickById(ViewIds.timing_list_back)
                .subscribe(v -> onBack());

        binding.srl3913TimingList.setOnRefreshListener(refreshLayout -> mViewModel.requestTimingData());
        mTimingAdapter.setOnItemClickListener(new Device3913TimingAdapter.OnItemClickListener() {
            @Override
            public void onSwitchChanged(View view, int position, AlarmClockBean data, boolean isOpen) {
                if (mViewModel != null) {
                    if(mViewModel.isBleConnected()){
                        // The list item's bean is changed in place before being sent, so the list
                        // already shows the new open state.
                        data.setOpen(isOpen ? 1 : 0);
                        mViewModel.setTiming(data);
                    }else{
                        // 蓝牙断开，弹出吐司，消失后还原开关状态
                        getUiDelegate().showToast(getString(R.string.device_disconnected), ToastDialog.Type.WARN, dialog -> {
                            ((SwitchButton) view).setChecked(!isOpen);
                        });
                    }
                }
            }

            @Override
            public void onItemClick(View view, int position, AlarmClockBean data) {
                Bundle bundle = new Bundle();
                // These keys and values are the ones Device3913TimeSettingsFragment.initData reads
                // to enter edit mode.
                bundle.putBoolean("REMINDER_IS_EDIT", true);
                bundle.putParcelable("REMINDER_DATA", data);
                goToFragment(Device3913TimeSettingsFragment.newFragment(bundle));
            }
        });

        rxClickById(ViewIds.timing_list_add)
                .subscribe(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("REMINDER_IS_EDIT", false);
                    goToFragment(Device3913TimeSettingsFragment.newFragment(bundle));
                });
    }


    private void initViewModel() {
        mViewModel = new ViewModelProvider(activity).get(Activity3913ViewModel.class);
        mViewModel.requestTimingData();
        // Each emission stops the refresh and load-more indicators whether or not data arrived.
        mViewModel.getTimingListLiveData().observe(this, beans -> {
            binding.srl3913TimingList.finishRefresh();
            binding.srl3913TimingList.finishLoadMore();

            //更新定时闹钟列表
            mTimingList.clear();

            // A null or empty result leaves the list cleared, so the adapter shows no items.
            if(!BaseFragment.isEmpty(beans)){
                mTimingList.addAll(beans);
            }
            mTimingAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public boolean monitorBackKey() {
        return true;
    }

    /**
     * 创建新实例
     *
     * @return 定时闹钟列表实例
     */
    public static Device3913TimingListFragment newFragment() {
        return new Device3913TimingListFragment();
    }
}
