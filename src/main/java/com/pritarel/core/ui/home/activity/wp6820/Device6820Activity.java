/*
 * Drives the device screen for this monitor through a chain of view-model LiveData events. It
 * supplies a realtime page and a settings page. A successful BLE connection starts a device time
 * sync. The sync result either discards the stored settings and device history (first add) or
 * schedules a settings request and a later history download. A finished history save closes the
 * save dialog and reloads today's records.
 */
package com.pritarel.core.ui.home.activity.wp6820;

import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.ui.home.base.BaseBleConnectViewModel;
import com.pritarel.core.ui.home.base.BaseDeviceActivity;
import com.pritarel.core.ui.home.fragment.wp6820.Device6820RealtimeFragment;
import com.pritarel.core.ui.home.fragment.wp6820.Device6820SettingsFragment;
import com.pritarel.core.ui.home.viewmodel.wp6820.Activity6820ViewModel;

/**
 * CO2 监测仪详情活动
 */
public class Device6820Activity extends BaseDeviceActivity<Activity6820ViewModel> {
    private static final String TAG = "Device6820Activity";

    @Override
    public BaseFragment[] getFragments() {
        return new BaseFragment[]{
                Device6820RealtimeFragment.newFragment(),
                Device6820SettingsFragment.newFragment()
        };
    }

    @Override
    protected void setViewModelObserver(final Activity6820ViewModel model) {
        model.getBleConnectStateLiveData().observe(this, isConnected -> {
            getUiDelegate().dismissLoading();

            if (isConnected) {
                showConnectSuccessDialog();
                model.syncDeviceTime();
            } else {
                showConnectFailureDialog();
            }
        });

        model.getSyncTimeLiveData().observe(this, info -> {
            // isFirstAdd is inherited from the base activity. On a first add, old data is cleared
            // instead of downloaded, and the clear-history observer below resets the flag.
            if (isFirstAdd) {
                BaseBleConnectViewModel.removeSettings(Device6820Activity.this, model.getDeviceMac());
                model.clearDeviceHisData();
            } else {
                // 延时200毫秒获取设置数据
                getMessageHandler().postDelayed(
                        model::requestDeviceSettings,
                        200L
                );
                // 延时1.5秒请求历史数据
                getMessageHandler().postDelayed(() -> {
                    showSaveDialog();
                    model.requestDeviceHisData();
                }, 1500L);
            }
        });

        // Fires after clearDeviceHisData on a first add. Clearing the flag sends later syncs down
        // the download path, and settings are requested right away.
        model.getClearHistoryLiveData().observe(Device6820Activity.this, info -> {
            isFirstAdd = false;
            model.requestDeviceSettings();
        });

        model.getSaveHistoryLiveData().observe(this, info -> {
            dismissSaveDialog();
            model.queryTodayRecords();
        });
    }

    @Override
    protected Class<?> getRecordsActivityClass() {
        return Device6820RecordsActivity.class;
    }

}
