/*
 * Runs the WP8623B device screen on the WP8622 view model and WP8622 records screen, with its own
 * realtime and settings fragments. A successful connect syncs time. When the sync completes, a
 * first add clears settings and history, and settings are requested only after the clear result
 * arrives. Any other sync requests settings at 200 ms and history at 1500 ms. Every sync also
 * queries the last water change and starts interval current-data requests. It also offers a prompt
 * showing the rotating message.
 */
package com.pritarel.core.ui.home.activity.wp8623b;

import dialogs.TwoFieldDialog;

import com.pritarel.core.R;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.ui.home.activity.wp8622.Device8622RecordsActivity;
import com.pritarel.core.ui.home.base.BaseBleConnectViewModel;
import com.pritarel.core.ui.home.base.BaseDeviceActivity;
import com.pritarel.core.ui.home.fragment.wp8623b.Device8623bRealtimeFragment;
import com.pritarel.core.ui.home.fragment.wp8623b.Device8623bSettingsFragment;
import com.pritarel.core.ui.home.viewmodel.wp8622.Activity8622ViewModel;

import java.util.concurrent.TimeUnit;

public class Device8623bActivity extends BaseDeviceActivity<Activity8622ViewModel> {
    @Override
    public BaseFragment[] getFragments() {
        return new BaseFragment[]{Device8623bRealtimeFragment.newFragment(), Device8623bSettingsFragment.newFragment()};
    }

    @Override
    protected Class<?> getRecordsActivityClass() {
        // Starts a history read from 0 whenever the base class asks for the records screen class.
        viewModel.requestDeviceHisData(0);
        return Device8622RecordsActivity.class;
    }


    public void showIsRotateDialog(){
        // A prompt with a confirm label and an empty cancel label.
        new TwoFieldDialog(this)
                .setMessage(getString(R.string.is_rotating))
                .setConfirmText(getString(R.string.dialog_confirm))
                .setCancelText("")
                .show();
    }

    @Override
    protected void setViewModelObserver(Activity8622ViewModel model) {
        model.getBleConnectStateLiveData().observe(this, state -> {
            getUiDelegate().dismissLoading();
            if (state) {
                // 连接成功
                showConnectSuccessDialog();
                model.syncDeviceTime();
            } else {
                // 连接失败
                showConnectFailureDialog();
            }
        });
        model.getSyncTimeLiveData().observe(this, state -> {
            // Unlike the else branch, no settings request is posted here; it is sent by the
            // clear-history observer once clearing completes.
            if (isFirstAdd) {
                // 第一次添加，清空本地设置，清空云端数据
                BaseBleConnectViewModel.removeSettings(this, model.getDeviceMac());
                model.clearDeviceHisData();
            } else {
                getMessageHandler().postDelayed(model::requestDeviceSettings, 200L);
                getMessageHandler().postDelayed(() -> {
                    // 请求设备历史数据
                    showSaveDialog();
                    model.requestDeviceHisData(0);
                }, 1500L);
            }

            // 查询上次换水时间
            model.queryLastChangeWaterTime();

            // 间隔定时请求当前数据
            model.intervalRequestCurData(0, 10, TimeUnit.SECONDS);
        });
        model.getSaveHistoryLiveData().observe(this, state -> {
            // 保存历史数据完成
            dismissSaveDialog();
        });
        model.getClearHistoryLiveData().observe(this, state -> {
            // After clearing, the flag is reset so later syncs take the delayed path, and settings
            // are requested at once in place of the request skipped on first add.
            isFirstAdd = false;
            model.requestDeviceSettings();
        });
    }
}
