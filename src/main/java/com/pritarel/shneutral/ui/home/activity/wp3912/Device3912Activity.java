/*
 * Drives a device screen with a realtime page and a settings page through Activity3912ViewModel's
 * Bluetooth start-up sequence. A successful connection triggers a device time sync. When the sync
 * reports back, a first-time add wipes the stored settings and device history, and the clear
 * result then requests settings. A returning device requests settings and history straight away.
 * The inherited isFirstAdd flag picks the branch and is switched off once history has been
 * cleared.
 */
package com.pritarel.shneutral.ui.home.activity.wp3912;

import com.pritarel.shneutral.commons.base.BaseFragment;
import com.pritarel.shneutral.ui.home.base.BaseBleConnectViewModel;
import com.pritarel.shneutral.ui.home.base.BaseDeviceActivity;
import com.pritarel.shneutral.ui.home.fragment.wp3912.Device3912RealtimeFragment;
import com.pritarel.shneutral.ui.home.fragment.wp3912.Device3912SettingsFragment;
import com.pritarel.shneutral.ui.home.viewmodel.wp3912.Activity3912ViewModel;

public class Device3912Activity extends BaseDeviceActivity<Activity3912ViewModel> {

    @Override
    public BaseFragment[] getFragments() {
        return new BaseFragment[]{Device3912RealtimeFragment.newFragment(), Device3912SettingsFragment.newFragment()};
    }

    @Override
    protected Class<?> getRecordsActivityClass() {
        return Device3912RecordsActivity.class;
    }

    @Override
    protected void setViewModelObserver(Activity3912ViewModel viewModel) {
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
                // Settings go out at 200 ms and history at 1500 ms, so settings are requested
                // first even though they are posted second.
                getMessageHandler().postDelayed(viewModel::requestDeviceHisData, 1500);
                getMessageHandler().postDelayed(() -> viewModel.requestDeviceSettings(), 200);
            }
        });
        // Fires after clearDeviceHisData from the first-add branch, so history is not requested on
        // that path.
        viewModel.getClearHistoryLiveData().observe(this, aBoolean -> {
            isFirstAdd = false;
            viewModel.requestDeviceSettings();
        });
    }
}
