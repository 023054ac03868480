/*
 * Drives a device screen with realtime and settings pages through Activity3928ViewModel. A
 * successful connection syncs the device time. Once the sync reports back, a first add removes the
 * stored settings and clears history, after which settings are loaded. A returning device gets
 * settings and history on staggered delays. In both cases the current state is read, and a timing
 * start-up flag can raise a hint toast.
 */
package com.pritarel.shneutral.ui.home.activity.wp3928;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.commons.base.BaseFragment;
import com.pritarel.shneutral.ui.home.base.BaseBleConnectViewModel;
import com.pritarel.shneutral.ui.home.base.BaseDeviceActivity;
import com.pritarel.shneutral.ui.home.fragment.wp3928.Device3928RealtimeFragment;
import com.pritarel.shneutral.ui.home.fragment.wp3928.Device3928SettingsFragment;
import com.pritarel.shneutral.ui.home.viewmodel.wp3928.Activity3928ViewModel;

public class Device3928Activity extends BaseDeviceActivity<Activity3928ViewModel> {

    @Override
    public BaseFragment[] getFragments() {
        return new BaseFragment[]{Device3928RealtimeFragment.newFragment(), Device3928SettingsFragment.newFragment()};
    }

    @Override
    protected Class<?> getRecordsActivityClass() {
        return Device3928RecordsActivity.class;
    }

    @Override
    protected void setViewModelObserver(Activity3928ViewModel viewModel) {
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
                // The posts are staggered: current state at 200 ms, settings at 500 ms and history
                // at 1500 ms, so the requests go out one at a time in that order.
                getMessageHandler().postDelayed(viewModel::requestDeviceHisData, 1500);
                getMessageHandler().postDelayed(() -> viewModel.requestDeviceSettings(), 500);
            }
            // Sits outside the branch, so current state is requested on a first add as well.
            getMessageHandler().postDelayed(viewModel::requestCurrentState, 200);
        });
        viewModel.getClearHistoryLiveData().observe(this, aBoolean -> {
            // Turning off first-add mode here means a later time sync requests history again.
            isFirstAdd = false;
            viewModel.requestDeviceSettings();
        });
        viewModel.getTimingStartUpStateLiveData().observe(this, it -> {
            // Only a true value shows the hint. False and later repeats of false change nothing.
            if (it) getUiDelegate().showToast(getString(R.string.timing_start_up_hint));
        });
    }
}
