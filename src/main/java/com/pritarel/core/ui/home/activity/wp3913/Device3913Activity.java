/*
 * Hosts this model's realtime and settings pages and runs its startup sequence from view-model
 * events. A successful connect triggers a clock sync. On a first add, the sync callback clears
 * stored settings and history, and that clear's completion resets the flag and fetches settings.
 * Otherwise it schedules settings at 200 ms and history at 1500 ms. In both branches it then
 * starts polling current data and, after a delay, battery data.
 */
package com.pritarel.core.ui.home.activity.wp3913;

import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.ui.home.base.BaseBleConnectViewModel;
import com.pritarel.core.ui.home.base.BaseDeviceActivity;
import com.pritarel.core.ui.home.fragment.wp3913.Device3913RealtimeFragment;
import com.pritarel.core.ui.home.fragment.wp3913.Device3913SettingsFragment;
import com.pritarel.core.ui.home.viewmodel.wp3913.Activity3913ViewModel;

import java.util.concurrent.TimeUnit;

public class Device3913Activity extends BaseDeviceActivity<Activity3913ViewModel> {
    @Override
    public BaseFragment[] getFragments() {
        return new BaseFragment[]{
                Device3913RealtimeFragment.newFragment(),
                Device3913SettingsFragment.newFragment(),
        };
    }

    @Override
    protected Class<?> getRecordsActivityClass() {
        return Device3913RecordsActivity.class;
    }

    @Override
    protected void setViewModelObserver(Activity3913ViewModel viewModel) {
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
                getMessageHandler().postDelayed(viewModel::requestDeviceSettings, 200L);
                getMessageHandler().postDelayed(viewModel::requestDeviceHisData, 1500L);
            }
            // Polling starts on each sync result, first add or not: current data is requested at
            // once and then every second.
            viewModel.intervalRequestCurData(0L, 1L, TimeUnit.SECONDS);
            // Battery polling begins 1500 ms later and repeats every 15 seconds, so its first
            // request coincides with the history request when this is not a first add.
            getMessageHandler().postDelayed(() -> viewModel.intervalRequestBatteryData(0L, 15L, TimeUnit.SECONDS), 1500L);
        });
        //清除数据
        viewModel.getClearHistoryLiveData().observe(this, it -> {
            isFirstAdd = false;
            viewModel.requestDeviceSettings();
        });
    }
}
