/*
 * Drives a device screen with realtime and settings pages through Activity6003ViewModel. A
 * successful connection syncs the device time. After the sync, a first add removes the stored
 * settings and clears history, and otherwise settings and history are fetched. Real-time polling
 * starts either way. A save dialog covers the history download until the save result arrives, and
 * today's records are then queried. A separate result opens a TVOC calibration prompt.
 */
package com.pritarel.shneutral.ui.home.activity.wp6003;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.commons.base.BaseFragment;
import com.pritarel.shneutral.ui.home.base.BaseDeviceActivity;
import com.pritarel.shneutral.ui.home.fragment.wp6003.Device6003RealtimeFragment;
import com.pritarel.shneutral.ui.home.fragment.wp6003.Device6003SettingsFragment;
import com.pritarel.shneutral.ui.home.viewmodel.wp6003.Activity6003ViewModel;

import java.util.concurrent.TimeUnit;

import dialog.ConfirmDialogBuilder;

public class Device6003Activity extends BaseDeviceActivity<Activity6003ViewModel> {
    private static final String TAG = Device6003Activity.class.getSimpleName();

    @Override
    public BaseFragment[] getFragments() {
        return new BaseFragment[]{Device6003RealtimeFragment.newFragment(), Device6003SettingsFragment.newFragment()};
    }
    @Override
    protected Class<?> getRecordsActivityClass() {
        return Device6003RecordsActivity.class;
    }

    @Override
    protected void setViewModelObserver(Activity6003ViewModel viewModel) {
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
                // Called through the subclass type, but it is the same settings removal keyed by
                // device MAC as on the other device screens.
                Activity6003ViewModel.removeSettings(this, viewModel.getDeviceMac());
                viewModel.clearDeviceHisData();
            } else {
                // Settings are sent at 200 ms. At 1500 ms the save dialog appears and history is
                // requested in the same step, so the dialog is already up while data arrives.
                getMessageHandler().postDelayed(() -> viewModel.requestDeviceSettings(), 200);
                getMessageHandler().postDelayed(() -> {
                    showSaveDialog();
                    viewModel.requestDeviceHisData();
                }, 1500);
            }
            // 实时数据
            viewModel.intervalRequestCurData(0, 10, TimeUnit.SECONDS);
        });
        viewModel.getClearHistoryLiveData().observe(this, aBoolean -> {
            isFirstAdd = false;
            viewModel.requestDeviceSettings();
        });
        // Closes the dialog opened alongside requestDeviceHisData, then reloads today's records
        // from what was saved.
        viewModel.getSaveHistoryLiveData().observe(this, aBoolean -> {
            dismissSaveDialog();
           viewModel.queryTodayRecords();
        });
        viewModel.getCalibrateTvocLiveData().observe(this, aBoolean -> {
            // Built inside runOnUiThread so the dialog is created on the main thread. The hint is
            // formatted with "10", and a null confirm listener attaches no extra action to the
            // confirm button.
            runOnUiThread(() -> new ConfirmDialogBuilder(this)
                    .setTitle(getString(R.string.calibrated_tvoc))
                    .setMessage(getString(R.string.timing_calibrate_tvoc_time_hint,"10"))
                    .setConfirmText(getString(R.string.start_calibrate_tvoc))
                    .setConfirmListener(null).show());
        });
    }
}
