/*
 * Shows a device screen with realtime and settings fragments plus a records screen, and runs the
 * post-connection sequence through view-model LiveData observers. A successful connection triggers
 * a time sync. The sync callback then either wipes locally stored settings and device history for
 * a first-time add, or schedules the settings and history requests, and in both cases starts
 * periodic realtime polling. When the history clear reports back, isFirstAdd is turned off and
 * settings are requested, so settings are fetched on both paths.
 */
package com.pritarel.shneutral.ui.home.activity.wp1320;

import com.pritarel.shneutral.commons.base.BaseFragment;
import com.pritarel.shneutral.ui.home.base.BaseBleConnectViewModel;
import com.pritarel.shneutral.ui.home.base.BaseDeviceActivity;
import com.pritarel.shneutral.ui.home.fragment.wp1320.Device1320RealtimeFragment;
import com.pritarel.shneutral.ui.home.fragment.wp1320.Device1320SettingsFragment;
import com.pritarel.shneutral.ui.home.viewmodel.wp1320.Activity1320ViewModel;

import java.util.concurrent.TimeUnit;

public class Device1320Activity extends BaseDeviceActivity<Activity1320ViewModel> {

    private static final String TAG = Device1320Activity.class.getSimpleName();

    @Override
    public BaseFragment[] getFragments() {
        return new BaseFragment[]{Device1320RealtimeFragment.newFragment(), Device1320SettingsFragment.newFragment()};
    }

    @Override
    protected Class<?> getRecordsActivityClass() {
        return Device1320RecordsActivity.class;
    }

    @Override
    protected void setViewModelObserver(Activity1320ViewModel viewModel) {
        viewModel.getBleConnectStateLiveData().observe(this, isConnectSuccess -> {
            // 更改连接状态
            getUiDelegate().dismissLoading();
            if (isConnectSuccess) {
                showConnectSuccessDialog();
                viewModel.syncDeviceTime();
            } else {
                showConnectFailureDialog();
            }
        });

        viewModel.getSyncTimeLiveData().observe(this, isSyncTimeSuccess -> {

            // This branch runs whether or not the sync succeeded, since the callback value is not
            // checked.
            if (isFirstAdd) { // 如果设备第一次被添加，清除掉存储在本地的参数设置信息，同时清除设备历史数据
                BaseBleConnectViewModel.removeSettings(this, viewModel.getDeviceMac());
                viewModel.clearDeviceHisData();
            } else {
                // Settings go out after 200 ms and history after 1500 ms, so the two requests to
                // the device are spaced apart.
                getMessageHandler().postDelayed(() -> viewModel.requestDeviceSettings(), 200L);
                // 稍后再获取设备历史信息
                getMessageHandler().postDelayed(() -> viewModel.requestDeviceHisData(), 1500L);
            }

            // 每2分钟请求一次实时数据
            viewModel.intervalRequestCurData(0L, 2L, TimeUnit.MINUTES);
        });

        // Turning isFirstAdd off here makes any later sync callback take the delayed-request
        // branch instead of clearing again.
        viewModel.getClearHistoryLiveData().observe(this, isClearSuccess -> {
            isFirstAdd = false;
            viewModel.requestDeviceSettings();
        });
    }
}
