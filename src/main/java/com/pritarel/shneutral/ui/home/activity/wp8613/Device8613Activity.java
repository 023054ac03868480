/*
 * Drives the connection sequence for this device model. A successful connection triggers a device
 * time sync, and the sync result picks one of two paths. On a first add, it wipes stored settings
 * and history. Otherwise, it requests settings and history on a delay. Both paths then request
 * device state and battery.
 */
package com.pritarel.shneutral.ui.home.activity.wp8613;

import com.pritarel.shneutral.commons.base.BaseFragment;
import com.pritarel.shneutral.ui.home.base.BaseBleConnectViewModel;
import com.pritarel.shneutral.ui.home.base.BaseDeviceActivity;
import com.pritarel.shneutral.ui.home.fragment.wp8613.Device8613RealtimeFragment;
import com.pritarel.shneutral.ui.home.fragment.wp8613.Device8613SettingsFragment;
import com.pritarel.shneutral.ui.home.viewmodel.wp8613.Activity8613ViewModel;

public class Device8613Activity extends BaseDeviceActivity<Activity8613ViewModel> {

    @Override
    public BaseFragment[] getFragments() {
        // Two pages in fixed order: the realtime page first, then the settings page.
        return new BaseFragment[]{Device8613RealtimeFragment.newFragment(), Device8613SettingsFragment.newFragment()};
    }

    @Override
    protected void setViewModelObserver(Activity8613ViewModel viewModel) {
        // 连接成功与失败
        viewModel.getBleConnectStateLiveData().observe(this, isSuccess -> {
            // The loading indicator is hidden on both outcomes, so a failed connect does not leave
            // it showing.
            getUiDelegate().hideLoading();
            if (isSuccess) {
                showConnectSuccessDialog();
                viewModel.syncDeviceTime();
            } else {
                showConnectFailureDialog();
            }
        });
        viewModel.getSyncTimeLiveData().observe(this, isSuccess -> {
            // isFirstAdd is inherited state. The clear-history observer below sets it to false
            // whatever that result's success flag is.
            if (isFirstAdd) {
                BaseBleConnectViewModel.removeSettings(this, viewModel.getDeviceMac());
                viewModel.clearDeviceHisData();
            } else {
                //延迟加载历史数据
                getMessageHandler().postDelayed(viewModel::requestDeviceHisData, 1500L);
                getMessageHandler().postDelayed(() -> viewModel.requestDeviceSettings(), 600L);
            }
            viewModel.requestDeviceState();
            // State is requested at once and battery after 200 ms. Off the first-add path,
            // settings follow at 600 ms and history at 1500 ms, so the requests go out in that
            // order.
            getMessageHandler().postDelayed(() -> viewModel.requestBatteryData(), 200L);
        });
        // 清空历史数据结果
        viewModel.getClearHistoryLiveData().observe(this, isSuccess -> {
            // On a first add, the sync path does not request settings, so they are requested here
            // once the clear has reported back.
            isFirstAdd = false;
            viewModel.requestDeviceSettings();
        });
    }

    @Override
    protected Class<?> getRecordsActivityClass() {
        return Device8613RecordsActivity.class;
    }

}
