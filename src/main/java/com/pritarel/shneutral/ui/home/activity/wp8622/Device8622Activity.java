/*
 * Runs the connection sequence for this device model, where a successful connection triggers a
 * time sync. On a first add, the sync result clears stored settings and history. Otherwise it
 * shows a save dialog and requests history from index 0 after 1.5 s. In both cases it requests
 * settings after one second, queries the last water-change time and starts polling current data
 * every 10 seconds.
 */
package com.pritarel.shneutral.ui.home.activity.wp8622;

import com.pritarel.shneutral.commons.base.BaseFragment;
import com.pritarel.shneutral.ui.home.base.BaseBleConnectViewModel;
import com.pritarel.shneutral.ui.home.base.BaseDeviceActivity;
import com.pritarel.shneutral.ui.home.fragment.wp8622.Device8622RealtimeFragment;
import com.pritarel.shneutral.ui.home.fragment.wp8622.Device8622SettingsFragment;
import com.pritarel.shneutral.ui.home.viewmodel.wp8622.Activity8622ViewModel;

import java.util.concurrent.TimeUnit;

public class Device8622Activity extends BaseDeviceActivity<Activity8622ViewModel> {

    @Override
    public BaseFragment[] getFragments() {
        return new BaseFragment[]{Device8622RealtimeFragment.newFragment(), Device8622SettingsFragment.newFragment()};
    }

    @Override
    protected void setViewModelObserver(Activity8622ViewModel viewModel) {
        // 连接成功与失败
        viewModel.getBleConnectStateLiveData().observe(this, isSuccess -> {
            getUiDelegate().hideLoading();
            if (isSuccess) {
                showConnectSuccessDialog();
                viewModel.syncDeviceTime();
            } else {
                showConnectFailureDialog();
            }
        });
        viewModel.getSyncTimeLiveData().observe(this, isSuccess -> {
            if (isFirstAdd) {
                // The wipe path opens no save dialog. The clear-history observer then only resets
                // isFirstAdd.
                BaseBleConnectViewModel.removeSettings(this, viewModel.getDeviceMac());
                // 删除历史数据
                viewModel.clearDeviceHisData();
            } else {
                getMessageHandler().postDelayed(() -> {
                    showSaveDialog();
                    viewModel.requestDeviceHisData(0);
                }, 1500L);
            }
            // This runs on both branches, so settings also arrive after a first add without
            // waiting for the clear result.
            getMessageHandler().postDelayed(viewModel::requestDeviceSettings, 1000L);
            viewModel.queryLastChangeWaterTime();
            // Initial delay 0 and period 10 s, so the first current-data request goes out at once.
            viewModel.intervalRequestCurData(0L, 10L, TimeUnit.SECONDS);
        });
        // 保存历史记录
        viewModel.getSaveHistoryLiveData().observe(this, isSuccess -> dismissSaveDialog());
        // 清空历史数据结果
        viewModel.getClearHistoryLiveData().observe(this, isSuccess -> isFirstAdd = false);
    }

    @Override
    protected Class<?> getRecordsActivityClass() {
        // Besides returning the target class, each call also starts a fresh history request from
        // index 0.
        viewModel.requestDeviceHisData(0);
        return Device8622RecordsActivity.class;
    }

}
