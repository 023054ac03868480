/*
 * Drives a 6932 device screen, with realtime and settings pages, through a fixed sequence of
 * Bluetooth steps using view model LiveData. A connection result shows a success or failure
 * dialog, and success starts a device time sync. When the sync finishes, a first-added device has
 * its stored settings removed and is factory reset. Otherwise, settings and history are requested.
 * In both cases, polling for current data and battery starts. Clear-history and save-history
 * events then continue the flow.
 */
package com.pritarel.shneutral.ui.home.activity.wp6932;

import com.pritarel.shneutral.commons.base.BaseFragment;
import com.pritarel.shneutral.ui.home.base.BaseBleConnectViewModel;
import com.pritarel.shneutral.ui.home.base.BaseDeviceActivity;
import com.pritarel.shneutral.ui.home.fragment.wp6932.Device6932RealtimeFragment;
import com.pritarel.shneutral.ui.home.fragment.wp6932.Device6932SettingsFragment;
import com.pritarel.shneutral.ui.home.viewmodel.wp6932.Activity6932ViewModel;

import java.util.concurrent.TimeUnit;

public class Device6932Activity extends BaseDeviceActivity<Activity6932ViewModel> {

    private static final String TAG = Device6932Activity.class.getSimpleName();

    @Override
    public BaseFragment[] getFragments() {
        return new BaseFragment[]{
                Device6932RealtimeFragment.newFragment(),
                Device6932SettingsFragment.newFragment(),
        };
    }

    @Override
    protected void setViewModelObserver(Activity6932ViewModel activity6932ViewModel) {

        activity6932ViewModel.getBleConnectStateLiveData().observe(this, isConnect -> {
            getUiDelegate().dismissLoading();
            if (isConnect) {
                showConnectSuccessDialog();
                activity6932ViewModel.syncDeviceTime();
            } else {
                showConnectFailureDialog();
            }
        });

        activity6932ViewModel.getSyncTimeLiveData().observe(this, unused -> {
            if (isFirstAdd) {
                BaseBleConnectViewModel.removeSettings(this, activity6932ViewModel.getDeviceMac());
                activity6932ViewModel.resetFactory();
            } else {
                // Settings are requested after 200 ms, and the save dialog plus history request
                // follow after 1000 ms, so the requests go out one at a time.
                getMessageHandler().postDelayed(activity6932ViewModel::requestDeviceSettings, 200);
                getMessageHandler().postDelayed(() -> {
                    showSaveDialog();
                    activity6932ViewModel.requestDeviceHisData();
                }, 1 * 1000);
            }
            // This runs in both branches. Current data is polled every 3 seconds starting at once,
            // and battery polling every 15 seconds starts 1.5 seconds later.
            activity6932ViewModel.intervalRequestCurData(0, 3, TimeUnit.SECONDS);
            getMessageHandler().postDelayed(() -> activity6932ViewModel.intervalRequestBatteryData(0, 15, TimeUnit.SECONDS), 1500);
        });

        activity6932ViewModel.getClearHistoryLiveData().observe(this, unused -> {
            // Clearing isFirstAdd makes any later time sync take the settings-and-history branch
            // instead of the reset branch.
            isFirstAdd = false;
            activity6932ViewModel.requestDeviceSettings();
        });

        activity6932ViewModel.getSaveHistoryLiveData().observe(this, unused -> {
            dismissSaveDialog();
            activity6932ViewModel.queryTodayRecords();
        });
    }

    @Override
    protected Class<?> getRecordsActivityClass() {
        return Device6932RecordsActivity.class;
    }
}
