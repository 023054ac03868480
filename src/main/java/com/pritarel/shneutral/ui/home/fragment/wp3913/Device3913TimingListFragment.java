/*
 * Shows the 3913 device's timing entries in a pull-to-refresh list and opens the time-settings
 * page to add or edit one. The activity-scoped Activity3913ViewModel is shared with that page.
 * This fragment asks it for timing data, and a LiveData observer refills mTimingList, redraws the
 * adapter and ends any refresh in progress. Toggling an entry's switch sends the changed entry at
 * once when Bluetooth is connected; otherwise it reverts the switch after a warning. Leaving the
 * page asks the ViewModel for fresh device settings.
 */
package com.pritarel.shneutral.ui.home.fragment.wp3913;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.pritarel.shneutral.R;
import com.pritarel.shneutral.bean.AlarmClockBean;
import com.pritarel.shneutral.commons.base.BaseFragment;
import com.pritarel.shneutral.ui.home.adapter.Device3913TimingAdapter;
import com.pritarel.shneutral.ui.home.viewmodel.wp3913.Activity3913ViewModel;
import com.pritarel.shneutral.view.SwitchButton;
import com.pritarel.shneutral.view.dialog.ToastDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * desc : 3913设备定时时间管理页
 */
public class Device3913TimingListFragment extends BaseFragment {

    @BindView(R.id.srl_3913_timing_list)
    SmartRefreshLayout srl3913TimingList;
    @BindView(R.id.rv_3913_timing_list)
    RecyclerView rv3913TimingList;
    private Activity3913ViewModel mViewModel;
    /**
     * Filled in place by the LiveData observer; the adapter is given this list once, in initView.
     */
    private final List<AlarmClockBean> mTimingList = new ArrayList<>();
    private Device3913TimingAdapter mTimingAdapter;

    @Override
    public boolean monitorBackKey() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_3913_timing_list;
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void initView() {
        rv3913TimingList.setLayoutManager(new LinearLayoutManager(getContext()));
        mTimingAdapter = new Device3913TimingAdapter();
        // 设置数据
        mTimingAdapter.setData(mTimingList);
        // 设置适配器
        rv3913TimingList.setAdapter(mTimingAdapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // 初始化ViewModel
        initViewModel();
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        // Clicks on the view with this numeric id leave through onBack, which also requests fresh
        // device settings.
        rxClickById(2131296686)
                .subscribe(o -> onBack());

        // 刷新
        srl3913TimingList.setOnRefreshListener(refreshLayout ->
                mViewModel.requestTimingData());

        // 定时列表
        mTimingAdapter.setOnItemClickListener(new Device3913TimingAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(View view, int position, AlarmClockBean alarmClockBean) {
                // 跳转定时时间设置页面
                Bundle bundle = new Bundle();
                // 传值标识-是否为编辑
                bundle.putBoolean("REMINDER_IS_EDIT", true);
                // 传值标识-实体类
                bundle.putParcelable("REMINDER_DATA", alarmClockBean);
                // Edit mode passes the tapped entry, so the settings page starts from its values.
                goToFragment(Device3913TimeSettingsFragment.newFragment(bundle));

            }

            @Override
            public void onSwitchChanged(View view, int position, AlarmClockBean alarmClockBean, boolean isOpen) {
                if (mViewModel != null) {
                    if (mViewModel.isBleConnected()) {
                        // The entry's open flag is 1 for on and 0 for off, and the whole entry is
                        // sent.
                        alarmClockBean.setOpen(isOpen ? 1 : 0);
                        mViewModel.setTiming(alarmClockBean);
                    } else {
                        // Without a connection nothing is sent; the toast's listener flips the
                        // switch back so it matches the unchanged entry.
                        getUiDelegate().showToastWithListener(getString(R.string.common_ble_disconnected), ToastDialog.Type.WARN, dialogInterface -> revertSwitchState(view, isOpen, dialogInterface));
                    }
                }
            }
        });

        // 点击添加按钮
        rxClickById(R.id.tv_3913_timing_list_add)
                .subscribe(o -> {
                    // 跳转定时时间设置页面
                    Bundle bundle = new Bundle();
                    // 传值标识-是否为编辑
                    bundle.putBoolean("REMINDER_IS_EDIT", false);
                    goToFragment(Device3913TimeSettingsFragment.newFragment(bundle));
                });
    }

    /**
     * Device settings are requested before the base onBack runs.
     */
    @Override
    public void onBack() {
        // 返回刷新一下设备设置页面
        mViewModel.requestDeviceSettings();
        super.onBack();
    }

    private void revertSwitchState(View view, boolean isOpen, DialogInterface dialogInterface) {
        // Assumes the view the adapter reports is the SwitchButton itself; setting it to !isOpen
        // restores the state from before the tap.
        SwitchButton swb_3913_settings_total_timing = (SwitchButton) view;
        swb_3913_settings_total_timing.setChecked(!isOpen);
    }

    /**
     * 初始化ViewModel
     */
    private void initViewModel() {
        // Scoped to the activity, so this is the same instance the time-settings page obtains.
        mViewModel = new ViewModelProvider(activity).get(Activity3913ViewModel.class);
        // 请求定时数据
        mViewModel.requestTimingData();
        mViewModel.getTimingListLiveData().observe(this, alarmClockBeans -> {
            // Ends the pull-to-refresh animation started by the refresh listener in setListener.
            srl3913TimingList.finishRefresh();
            srl3913TimingList.finishLoadMore();

            // Cleared first so each reply replaces the list; a reply that isEmpty reports as empty
            // leaves it empty.
            mTimingList.clear();
            if (!isEmpty(alarmClockBeans)) {
                mTimingList.addAll(alarmClockBeans);
            }

            mTimingAdapter.notifyDataSetChanged();
        });
    }

    public static Device3913TimingListFragment newFragment() {
        return new Device3913TimingListFragment();
    }

}
