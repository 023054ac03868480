/*
 * Reuses the 8622 view model and records screen, with its own realtime and settings pages. After a
 * successful connection it syncs time. On a first add, the sync result clears stored settings and
 * history, and settings are requested once the clear reports back. Otherwise settings are
 * requested after 200 ms and history from index 0 after 1500 ms, behind a save dialog. Either way
 * it queries the last water-change time and polls current data every 10 s.
 */
package com.pritarel.shneutral.ui.home.activity.wp8623b;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.commons.base.BaseFragment;
import com.pritarel.shneutral.ui.home.activity.wp8622.Device8622RecordsActivity;
import com.pritarel.shneutral.ui.home.base.BaseBleConnectViewModel;
import com.pritarel.shneutral.ui.home.base.BaseDeviceActivity;
import com.pritarel.shneutral.ui.home.fragment.wp8623b.Device8623bRealtimeFragment;
import com.pritarel.shneutral.ui.home.fragment.wp8623b.Device8623bSettingsFragment;
import com.pritarel.shneutral.ui.home.viewmodel.wp8622.Activity8622ViewModel;

import java.util.concurrent.TimeUnit;

import x1.ConfirmDialogBuilder;

public class Device8623bActivity extends BaseDeviceActivity<Activity8622ViewModel> {

    @Override
    public BaseFragment[] getFragments() {
        return new BaseFragment[]{Device8623bRealtimeFragment.newFragment(), Device8623bSettingsFragment.newFragment()};
    }

    @Override
    protected void setViewModelObserver(Activity8622ViewModel viewModel) {
        // 连接成功与失败
        viewModel.getBleConnectStateLiveData().observe(this, isSuccess -> {
            getUiDelegate().hideLoading();
            if (isSuccess) {
                showConnectSuccessDialog();
                viewModel.syncDeviceTime();
            } else {
                showConnectFailureDialog();
            }
        });
        viewModel.getSyncTimeLiveData().observe(this, isSuccess -> {
            if (isFirstAdd) {
                BaseBleConnectViewModel.removeSettings(this, viewModel.getDeviceMac());
                // 删除历史数据
                viewModel.clearDeviceHisData();
            } else {
                // On a first add, settings instead wait for the clear-history result below.
                getMessageHandler().postDelayed(viewModel::requestDeviceSettings, 200L);
                getMessageHandler().postDelayed(() -> {
                    showSaveDialog();
                    viewModel.requestDeviceHisData(0);
                }, 1500L);
            }
            viewModel.queryLastChangeWaterTime();
            viewModel.intervalRequestCurData(0L, 10L, TimeUnit.SECONDS);
        });
        // 保存历史记录
        viewModel.getSaveHistoryLiveData().observe(this, isSuccess -> dismissSaveDialog());
        // 清空历史数据结果
        viewModel.getClearHistoryLiveData().observe(this, isSuccess -> {
            // The flag is reset whatever the success value, then settings are requested.
            isFirstAdd = false;
            // 同步设置参数
            viewModel.requestDeviceSettings();
        });
    }

    @Override
    protected Class<?> getRecordsActivityClass() {
        // Each call also starts a new history request from index 0 before the records screen
        // opens.
        viewModel.requestDeviceHisData(0);
        return Device8622RecordsActivity.class;
    }

    /**
     * Public, so other code holding this activity can raise this confirmation. It builds and shows
     * the dialog in one chain.
     */
    public void showIsRotateDialog() {
        new ConfirmDialogBuilder(this)
                .setTitle(getString(R.string.note))
                .setMessage(getString(R.string.is_able_button))
                .setHint("")
                .show();
    }

}
