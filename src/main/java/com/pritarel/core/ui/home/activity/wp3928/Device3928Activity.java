/*
 * Hosts this model's realtime and settings pages and runs its startup sequence from view-model
 * events. After a successful connect, the device clock is synced. On a first add, the sync
 * callback wipes stored settings and history, and that clear's completion resets the flag and
 * fetches settings. Otherwise it schedules settings and history reads. In both cases it queries
 * the current state 200 ms later, and a separate timing start-up event shows a tip only when true.
 */
package com.pritarel.core.ui.home.activity.wp3928;

import com.pritarel.core.R;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.ui.home.base.BaseBleConnectViewModel;
import com.pritarel.core.ui.home.base.BaseDeviceActivity;
import com.pritarel.core.ui.home.fragment.wp3928.Device3928RealtimeFragment;
import com.pritarel.core.ui.home.fragment.wp3928.Device3928SettingsFragment;
import com.pritarel.core.ui.home.viewmodel.wp3928.Activity3928ViewModel;

public class Device3928Activity extends BaseDeviceActivity<Activity3928ViewModel> {
    @Override
    public BaseFragment[] getFragments() {
        return new BaseFragment[]{
                Device3928RealtimeFragment.newFragment(),
                Device3928SettingsFragment.newFragment(),
        };
    }

    @Override
    protected Class<?> getRecordsActivityClass() {
        return Device3928RecordsActivity.class;
    }

    @Override
    protected void setViewModelObserver(Activity3928ViewModel viewModel) {
        // 连接状态
        viewModel.getBleConnectStateLiveData().observe(this, it -> {
            getUiDelegate().dismissLoading();
            if (it) {
                showConnectSuccessDialog();
                viewModel.syncDeviceTime();
            } else {
                //连接失败
                showConnectFailureDialog();
            }
        });
        //同步时间
        viewModel.getSyncTimeLiveData().observe(this, it -> {
            if (isFirstAdd) {
                BaseBleConnectViewModel.removeSettings(this, viewModel.getDeviceMac());
                viewModel.clearDeviceHisData();
            } else {
                getMessageHandler().postDelayed(viewModel::requestDeviceHisData, 1500L);
                getMessageHandler().postDelayed(() -> viewModel.requestDeviceSettings(), 500L);
            }
            // Runs in both branches; at 200 ms it is the first read after sync, ahead of settings
            // at 500 ms and history at 1500 ms when this is not a first add.
            getMessageHandler().postDelayed(viewModel::requestCurrentState, 200L);
        });
        //清除数据
        viewModel.getClearHistoryLiveData().observe(this, it -> {
            isFirstAdd = false;
            viewModel.requestDeviceSettings();
        });
        viewModel.getTimingStartUpStateLiveData().observe(this, it -> {
            if (it) {
                getUiDelegate().showToast(getString(R.string.timingStartUpTip));
            }
        });
    }
}
