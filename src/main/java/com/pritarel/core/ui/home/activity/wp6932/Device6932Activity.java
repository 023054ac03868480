/*
 * Detail screen for the 6932 device, showing a realtime tab and a settings tab and driving the BLE
 * session through its view model. A successful connection triggers a device time sync. The sync
 * result then starts either a factory reset (when isFirstAdd is set) or delayed settings and
 * history requests, and in both cases it starts periodic current-data and battery polling. A
 * cleared history requests settings, and a saved history closes the save dialog and queries
 * today's records.
 */
package com.pritarel.core.ui.home.activity.wp6932;

import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.ui.home.base.BaseBleConnectViewModel;
import com.pritarel.core.ui.home.base.BaseDeviceActivity;
import com.pritarel.core.ui.home.fragment.wp6932.Device6932RealtimeFragment;
import com.pritarel.core.ui.home.fragment.wp6932.Device6932SettingsFragment;
import com.pritarel.core.ui.home.viewmodel.wp6932.Activity6932ViewModel;

import java.util.concurrent.TimeUnit;

/**
 * 6932设备详情
 */
public class Device6932Activity extends BaseDeviceActivity<Activity6932ViewModel> {
    private static final String TAG = "Device6932Activity";


    @Override
    public BaseFragment[] getFragments() {
        // Array order sets tab order: realtime first, settings second.
        return new BaseFragment[]{Device6932RealtimeFragment.newFragment(), Device6932SettingsFragment.newFragment()};
    }

    @Override
    protected Class<?> getRecordsActivityClass() {
        return Device6932RecordsActivity.class;
    }

    @Override
    protected void setViewModelObserver(Activity6932ViewModel viewModel) {
        viewModel.getBleConnectStateLiveData().observe(this, state -> {
            // Loading is dismissed for both outcomes before a dialog is shown.
            getUiDelegate().dismissLoading();
            if (state) {
                showConnectSuccessDialog();
                viewModel.syncDeviceTime();
            } else {
                showConnectFailureDialog();
            }
        });

        viewModel.getSyncTimeLiveData().observe(this, isFactory -> {
            // The emitted isFactory value is not read; the inherited isFirstAdd flag picks the
            // branch.
            if (isFirstAdd) {
                BaseBleConnectViewModel.removeSettings(Device6932Activity.this, viewModel.getDeviceMac());
                viewModel.resetFactory();
            } else {
                // Requests are staggered: settings at 200 ms, the save dialog and history at 1000
                // ms, and battery polling at 1500 ms, while current data polls every 3 s starting
                // at once.
                getMessageHandler().postDelayed(viewModel::requestDeviceSettings, 200);
                getMessageHandler().postDelayed(() -> {
                            showSaveDialog();
                            viewModel.requestDeviceHisData();
                        }
                        , 1000);
            }
            viewModel.intervalRequestCurData(0, 3, TimeUnit.SECONDS);
            getMessageHandler().postDelayed(() -> {
                viewModel.intervalRequestBatteryData(0, 15, TimeUnit.SECONDS);
            }, 1500);
        });
        viewModel.getClearHistoryLiveData().observe(this, isClear -> {
            // Clearing the flag makes any later time sync take the settings-and-history path.
            isFirstAdd = false;
            viewModel.requestDeviceSettings();
        });
        viewModel.getSaveHistoryLiveData().observe(this, isSave -> {
            dismissSaveDialog();
            viewModel.queryTodayRecords();
        });
    }
}
