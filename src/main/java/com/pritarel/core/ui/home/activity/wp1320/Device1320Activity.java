/*
 * Device screen for the 1320 model that drives its startup sequence from view-model LiveData. A
 * successful BLE connection triggers a time sync. The sync result either wipes old data for a
 * newly added device or schedules settings and history requests, and the periodic current-data
 * request starts in both cases. getRecordsActivityClass gives the base class
 * Device1320RecordsActivity, and the fragments are a realtime page followed by a settings page.
 */
package com.pritarel.core.ui.home.activity.wp1320;

import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.ui.home.base.BaseBleConnectViewModel;
import com.pritarel.core.ui.home.base.BaseDeviceActivity;
import com.pritarel.core.ui.home.fragment.wp1320.Device1320RealtimeFragment;
import com.pritarel.core.ui.home.fragment.wp1320.Device1320SettingsFragment;
import com.pritarel.core.ui.home.viewmodel.wp1320.Activity1320ViewModel;

import java.util.concurrent.TimeUnit;

public class Device1320Activity extends BaseDeviceActivity<Activity1320ViewModel> {
    private static final String TAG = "Device1320Activity";

    @Override
    protected Class<?> getRecordsActivityClass() {
        return Device1320RecordsActivity.class;
    }

    @Override
    protected void setViewModelObserver(Activity1320ViewModel viewModel) {
        viewModel.getBleConnectStateLiveData().observe(this, connected -> {
            // Loading is dismissed on either outcome; only a successful connection moves on to the
            // time sync.
            getUiDelegate().dismissLoading();
            if (connected) {
                showConnectSuccessDialog();
                viewModel.syncDeviceTime();
            } else {
                showConnectFailureDialog();
            }
        });
        viewModel.getSyncTimeLiveData().observe(this, aBoolean -> {
            // 判断是不是初次添加
            if (isFirstAdd) {
                // On a first add, the saved settings for this MAC are removed and the device
                // history is cleared. Settings are then requested only once the clear-history
                // LiveData fires.
                BaseBleConnectViewModel.removeSettings(this, viewModel.getDeviceMac());
                viewModel.clearDeviceHisData();
            } else {
                // The two requests go out 200 ms and 1500 ms after the sync, settings first and
                // history second.
                getMessageHandler().postDelayed(viewModel::requestDeviceSettings, 200L);
                getMessageHandler().postDelayed(viewModel::requestDeviceHisData, 1500L);
            }
            // 周期读取当前设备信息
            viewModel.intervalRequestCurData(0L, 2L, TimeUnit.MINUTES);
        });
        viewModel.getClearHistoryLiveData().observe(this, aBoolean -> {
            // Clearing the flag means a later time sync takes the delayed-request branch instead
            // of wiping data again.
            isFirstAdd = false;
            viewModel.requestDeviceSettings();
        });
    }

    @Override
    public BaseFragment[] getFragments() {
        return new BaseFragment[]{
                Device1320RealtimeFragment.newFragment(),
                Device1320SettingsFragment.newFragment()
        };
    }
}
