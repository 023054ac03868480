/*
 * Wires the device screen the same way as the other model's activity, with a longer chain after
 * connecting. Connection success starts a time sync, and the sync callback either clears stored
 * settings and history on a first add or schedules settings and history requests. Before history
 * is requested a save dialog is shown; it is dismissed once the history-save LiveData fires, which
 * then reloads today's records. An altitude-correction flow reports progress through a state
 * LiveData and a separate error-code LiveData, each driving the loading indicator and toasts.
 */
package com.pritarel.shneutral.ui.home.activity.wp3501;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.commons.base.BaseFragment;
import com.pritarel.shneutral.ui.home.base.BaseBleConnectViewModel;
import com.pritarel.shneutral.ui.home.base.BaseDeviceActivity;
import com.pritarel.shneutral.ui.home.base.LiveDataWithState;
import com.pritarel.shneutral.ui.home.fragment.wp3501.Device3501RealtimeFragment;
import com.pritarel.shneutral.ui.home.fragment.wp3501.Device3501SettingsFragment;
import com.pritarel.shneutral.ui.home.viewmodel.wp3501.Activity3501ViewModel;
import com.pritarel.shneutral.view.dialog.ToastDialog;

public class Device3501Activity extends BaseDeviceActivity<Activity3501ViewModel> {

    @Override
    public BaseFragment[] getFragments() {
        return new BaseFragment[]{Device3501RealtimeFragment.newFragment(), Device3501SettingsFragment.newFragment()};
    }

    @Override
    protected Class<?> getRecordsActivityClass() {
        return Device3501RecordsActivity.class;
    }

    @Override
    protected void setViewModelObserver(Activity3501ViewModel viewModel) {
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

            // No periodic realtime request is started after the sync on either branch.
            if (isFirstAdd) { // 如果设备第一次被添加，清除掉存储在本地的参数设置信息，同时清除设备历史数据
                BaseBleConnectViewModel.removeSettings(this, viewModel.getDeviceMac());
                viewModel.clearDeviceHisData();
            } else {
                getMessageHandler().postDelayed(() -> viewModel.requestDeviceSettings(), 200L);
                // 稍后再获取设备历史信息
                getMessageHandler().postDelayed(() -> {
                    // The save dialog stays up until the save-history observer below dismisses it.
                    showSaveDialog();
                    viewModel.requestDeviceHisData();
                }, 1500L);
            }
        });

        viewModel.getClearHistoryLiveData().observe(this, isClearSuccess -> {
            isFirstAdd = false;
            viewModel.requestDeviceSettings();
        });

        viewModel.getSaveHistoryLiveData().observe(this, isSaveSuccess -> {
            dismissSaveDialog();
            viewModel.queryTodayRecords();
        });

        // LOADING shows the progress indicator; SUCCESS and ERROR both dismiss it before showing
        // the matching toast.
        viewModel.getCorrectAltitudeLiveData().getStateLiveData().observe(this, (LiveDataWithState.State state) -> {
            switch (state) {
                case ERROR:
                    getUiDelegate().dismissLoading();
                    getUiDelegate().showToast(getString(R.string.setting_correct_altitude_failure), ToastDialog.Type.ERROR);
                    break;
                case SUCCESS:
                    getUiDelegate().dismissLoading();
                    getUiDelegate().showToast(getString(R.string.setting_correct_altitude_success), ToastDialog.Type.FINISH);
                    break;
                case LOADING:
                    getUiDelegate().showLoading(getString(R.string.lora_advertisement_msg));
                    break;
            }
        });

        // 矫正错误码
        viewModel.getCorrectAltitudeErrorCodeLiveData().observe(this, errorCode -> {
            getUiDelegate().dismissLoading();
            // Only error code 3 gets a range-specific toast; any other code just dismisses the
            // loading indicator with no message.
            if (errorCode == 3) {
                getUiDelegate().showToast(getString(R.string.setting_correct_altitude_range_failure), ToastDialog.Type.ERROR);
            }
        });
    }
}
