/*
 * Hosts this model's realtime and settings pages and sequences its startup and history saving from
 * view-model events. A successful connect syncs the device clock. On a first add, the sync
 * callback clears stored settings and history. Otherwise it fetches settings at 200 ms, and at
 * 1500 ms it opens a save dialog and requests history. A save-history event closes that dialog and
 * reloads today's records. Current data is polled every 10 seconds after each sync result, and a
 * TVOC calibration event shows a dialog with a confirm button.
 */
package com.pritarel.core.ui.home.activity.wp6003;

import dialogs.TwoFieldDialog;

import com.pritarel.core.R;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.ui.home.base.BaseDeviceActivity;
import com.pritarel.core.ui.home.fragment.wp6003.Device6003RealtimeFragment;
import com.pritarel.core.ui.home.fragment.wp6003.Device6003SettingsFragment;
import com.pritarel.core.ui.home.viewmodel.wp6003.Activity6003ViewModel;

import java.util.concurrent.TimeUnit;

public class Device6003Activity extends BaseDeviceActivity<Activity6003ViewModel> {
    private static final String TAG="Device6003Activity";

    @Override
    public BaseFragment[] getFragments() {
        return new BaseFragment[]{
                Device6003RealtimeFragment.newFragment(),
                Device6003SettingsFragment.newFragment(),
        };
    }

    @Override
    protected Class<?> getRecordsActivityClass() {
        return Device6003RecordsActivity.class;
    }

    @Override
    protected void setViewModelObserver(Activity6003ViewModel viewModel) {
        // 连接状态
        viewModel.getBleConnectStateLiveData().observe(this, it -> {
            getUiDelegate().dismissLoading();
            if (it) {
                showConnectSuccessDialog();
                viewModel.syncDeviceTime();
            } else {
                //连接失败
                showConnectFailureDialog();
            }
        });
        //同步时间
        viewModel.getSyncTimeLiveData().observe(this, it -> {
            if (isFirstAdd) {
                Activity6003ViewModel.removeSettings(this, viewModel.getDeviceMac());
                viewModel.clearDeviceHisData();
            } else {
                //同步数据
                getMessageHandler().postDelayed(() -> viewModel.requestDeviceSettings(), 200L);
                getMessageHandler().postDelayed(() -> {
                    // The save dialog stays open from just before the history request until the
                    // save-history callback below dismisses it.
                    showSaveDialog();
                    viewModel.requestDeviceHisData();
                }, 1500L);
            }
            viewModel.intervalRequestCurData(0L, 10L, TimeUnit.SECONDS);
        });
        //清除数据
        viewModel.getClearHistoryLiveData().observe(this, it -> {
            // Clearing the flag here sends later sync results down the normal fetch path instead
            // of clearing again.
            isFirstAdd = false;
            viewModel.requestDeviceSettings();
        });
        //保存历史数据
        viewModel.getSaveHistoryLiveData().observe(this, it -> {
            dismissSaveDialog();
            viewModel.queryTodayRecords();
        });
        //校准TVOC
        viewModel.getCalibrateTvocLiveData().observe(this, it -> {
            // The dialog is built through runOnUiThread, and passing a null cancel text leaves
            // only the confirm text supplied.
            runOnUiThread(()-> new TwoFieldDialog(this)
                    .setTitle(getString(R.string.calibrateTvocTitle))
                    .setMessage(getString(R.string.calibrateTvocMessage, String.valueOf(10)))
                    .setConfirmText(getString(R.string.dialogConfirm))
                    .setCancelText(null)
                    .show());
        });
    }
}
