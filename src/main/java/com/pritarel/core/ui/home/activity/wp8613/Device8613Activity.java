/*
 * Runs the device screen for an 8613 device. It supplies a realtime page and a settings page, and
 * opens Device8613RecordsActivity as its records screen. View model events drive a fixed chain: a
 * successful connection starts the time sync. The sync then either clears this device's stored
 * settings and history on a first add, or schedules history and settings requests. The isFirstAdd
 * flag from the base class is shared by these observers and is cleared when the history-clear
 * result arrives.
 */
package com.pritarel.core.ui.home.activity.wp8613;

import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.ui.home.base.BaseBleConnectViewModel;
import com.pritarel.core.ui.home.base.BaseDeviceActivity;
import com.pritarel.core.ui.home.fragment.wp8613.Device8613RealtimeFragment;
import com.pritarel.core.ui.home.fragment.wp8613.Device8613SettingsFragment;
import com.pritarel.core.ui.home.viewmodel.wp8613.Activity8613ViewModel;

public class Device8613Activity extends BaseDeviceActivity<Activity8613ViewModel> {

    @Override
    public BaseFragment[] getFragments() {
        // Array order sets the page index: realtime is page 0 and settings is page 1.
        Device8613RealtimeFragment realtimeFragment = Device8613RealtimeFragment.newFragment();
        Device8613SettingsFragment settingsFragment = Device8613SettingsFragment.newFragment();
        return new BaseFragment[]{realtimeFragment, settingsFragment};
    }

    @Override
    protected Class<?> getRecordsActivityClass() {
        return Device8613RecordsActivity.class;
    }

    @Override
    protected void setViewModelObserver(Activity8613ViewModel viewModel) {
        // Every connection result dismisses the loading view. Only a success shows the success
        // dialog and starts the time sync that feeds the next observer.
        viewModel.getBleConnectStateLiveData().observe(this, isConnect -> {
            getUiDelegate().dismissLoading();
            if (isConnect) {
                showConnectSuccessDialog();
                viewModel.syncDeviceTime();
                return;
            }
            showConnectFailureDialog();
        });

        viewModel.getSyncTimeLiveData().observe(this, isSyncDevTime -> {
            // On a first add, the settings saved for this MAC are removed and the history is
            // cleared on the device. The clear result, handled below, ends the first-add state.
            if (isFirstAdd) {
                BaseBleConnectViewModel.removeSettings(this, viewModel.getDeviceMac());
                viewModel.clearDeviceHisData();
            } else {
                // 延迟获取历史记录
                getMessageHandler().postDelayed(viewModel::requestDeviceHisData, 1500);
                // Measured from the sync result, requests are staggered: device state now, battery
                // after 200 ms, settings after 600 ms and history after 1500 ms.
                getMessageHandler().postDelayed(viewModel::requestDeviceSettings, 600);
            }

            viewModel.requestDeviceState();
            // 延迟获取电量
            getMessageHandler().postDelayed(viewModel::requestBatteryData, 200);
        });

        // Runs on every clear result, whatever the value of isSuccess.
        viewModel.getClearHistoryLiveData().observe(this, isSuccess -> {
            isFirstAdd = false;
            viewModel.requestDeviceSettings();
        });

    }
}
