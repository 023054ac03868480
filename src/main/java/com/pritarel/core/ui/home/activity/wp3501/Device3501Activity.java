/*
 * Wires the 3501 device screen to its view model and chains the device steps through live-data
 * observers. A successful connection starts a time sync. The sync result either clears stored
 * settings and history on a first add, or schedules a settings request and a history download.
 * Saved history then leads to a query of today's records. Altitude-correction progress is reported
 * through loading and toast dialogs.
 */
package com.pritarel.core.ui.home.activity.wp3501;

import com.pritarel.core.R;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.ui.home.base.BaseBleConnectViewModel;
import com.pritarel.core.ui.home.base.BaseDeviceActivity;
import com.pritarel.core.ui.home.base.LiveDataWithState;
import com.pritarel.core.ui.home.fragment.wp3501.Device3501RealtimeFragment;
import com.pritarel.core.ui.home.fragment.wp3501.Device3501SettingsFragment;
import com.pritarel.core.ui.home.viewmodel.wp3501.Activity3501ViewModel;
import com.pritarel.core.view.dialog.ToastDialog;

public class Device3501Activity extends BaseDeviceActivity<Activity3501ViewModel> {

    @Override
    public BaseFragment[] getFragments() {
        // A new instance of each fragment is built on every call, the realtime fragment first and
        // the settings fragment second.
        return new BaseFragment[]{Device3501RealtimeFragment.newFragment(), Device3501SettingsFragment.newFragment()};
    }

    @Override
    protected Class<?> getRecordsActivityClass() {
        return Device3501RecordsActivity.class;
    }

    @Override
    protected void setViewModelObserver(Activity3501ViewModel mViewModel) {
        Activity3501ViewModel viewModel = mViewModel;
        // Every connection result closes the loading dialog, and time sync starts only after a
        // successful connect.
        viewModel.getBleConnectStateLiveData().observe(this, isConnected -> {
            getUiDelegate().dismissLoading();
            if (isConnected) {
                showConnectSuccessDialog();
                viewModel.syncDeviceTime();
            } else {
                showConnectFailureDialog();
            }
        });
        viewModel.getSyncTimeLiveData().observe(this, isSuccess -> {
            // On a first add, the clear-history observer below resets isFirstAdd and requests
            // settings, so any later sync takes the else branch.
            if (isFirstAdd) {
                BaseBleConnectViewModel.removeSettings(this, viewModel.getDeviceMac());
                viewModel.clearDeviceHisData();
            } else {
                // Settings are requested 200 ms after the sync, and the save dialog and history
                // request follow at 1500 ms, which keeps the two device requests in that order.
                getMessageHandler().postDelayed(viewModel::requestDeviceSettings, 200);
                getMessageHandler().postDelayed(() -> {
                    showSaveDialog();
                    viewModel.requestDeviceHisData();
                }, 1500);
            }
        });
        viewModel.getClearHistoryLiveData().observe(this, unused -> {
            isFirstAdd = false;
            viewModel.requestDeviceSettings();
        });
        viewModel.getSaveHistoryLiveData().observe(this, unused -> {
            // This closes the dialog opened at the 1500 ms step.
            dismissSaveDialog();
            viewModel.queryTodayRecords();
        });
        // LOADING shows a spinner, while SUCCESS and ERROR close it and show a finish or an error
        // toast.
        viewModel.getCorrectAltitudeLiveData().getStateLiveData().observe(this, loadState -> {
            switch (loadState) {
                case LOADING:
                    getUiDelegate().showLoading(getString(R.string.loading));
                    break;
                case SUCCESS:
                    getUiDelegate().dismissLoading();
                    getUiDelegate().showToast(getString(R.string.correct_altitude_success), ToastDialog.Type.FINISH);
                    break;
                case ERROR:
                    getUiDelegate().dismissLoading();
                    getUiDelegate().showToast(getString(R.string.correct_altitude_failed), ToastDialog.Type.ERROR);
                    break;
            }
        });
        viewModel.getCorrectAltitudeErrorCodeLiveData().observe(this, errCode -> {
            // The loading dialog is closed for every error code, not only for code 3.
            getUiDelegate().dismissLoading();
            // only error code 3 gets its own message
            if (errCode == 3) {
                getUiDelegate().showToast(getString(R.string.correct_altitude_error), ToastDialog.Type.ERROR);
            }
        });
    }
}
