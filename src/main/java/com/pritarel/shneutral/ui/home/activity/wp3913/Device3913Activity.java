/*
 * Runs the connect, time sync and first-add cleanup sequence for this device through
 * Activity3913ViewModel, much like the other device screens. When the time sync reports back, it
 * also starts periodic polling. A first add removes the stored settings and clears history, and
 * the clear result ends first-add mode and loads settings. Otherwise settings and history are
 * requested on short delays.
 */
package com.pritarel.shneutral.ui.home.activity.wp3913;

import com.pritarel.shneutral.commons.base.BaseFragment;
import com.pritarel.shneutral.ui.home.base.BaseBleConnectViewModel;
import com.pritarel.shneutral.ui.home.base.BaseDeviceActivity;
import com.pritarel.shneutral.ui.home.fragment.wp3913.Device3913RealtimeFragment;
import com.pritarel.shneutral.ui.home.fragment.wp3913.Device3913SettingsFragment;
import com.pritarel.shneutral.ui.home.viewmodel.wp3913.Activity3913ViewModel;

import java.util.concurrent.TimeUnit;

public class Device3913Activity extends BaseDeviceActivity<Activity3913ViewModel> {

    @Override
    public BaseFragment[] getFragments() {
        return new BaseFragment[]{Device3913RealtimeFragment.newFragment(), Device3913SettingsFragment.newFragment()};
    }
    @Override
    protected Class<?> getRecordsActivityClass() {
        return Device3913RecordsActivity.class;
    }


    @Override
    protected void setViewModelObserver(Activity3913ViewModel viewModel) {
        viewModel.getBleConnectStateLiveData().observe(this, isConnected -> {
            getUiDelegate().dismissLoading();
            if (isConnected) {
                showConnectSuccessDialog();
                viewModel.syncDeviceTime();
            } else
                showConnectFailureDialog();
        });
        viewModel.getSyncTimeLiveData().observe(this, aBoolean -> {
            if (isFirstAdd) {
                BaseBleConnectViewModel.removeSettings(this, viewModel.getDeviceMac());
                viewModel.clearDeviceHisData();
            } else {
                // Settings are sent at 200 ms and history at 1500 ms, so the two requests reach
                // the device one after the other.
                getMessageHandler().postDelayed(viewModel::requestDeviceSettings, 200);
                getMessageHandler().postDelayed(() -> viewModel.requestDeviceHisData(), 1500);
            }
            // 实时数据
            viewModel.intervalRequestCurData(0, 1, TimeUnit.SECONDS);
            // 电量
            getMessageHandler().postDelayed(() -> viewModel.intervalRequestBatteryData(0, 15, TimeUnit.SECONDS), 1500);
        });
        // Clearing isFirstAdd makes any later time sync take the normal branch.
        viewModel.getClearHistoryLiveData().observe(this, aBoolean -> {
            isFirstAdd = false;
            viewModel.requestDeviceSettings();
        });
    }
}
