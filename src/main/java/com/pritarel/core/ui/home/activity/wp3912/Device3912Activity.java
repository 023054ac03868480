/*
 * Hosts this model's realtime and settings pages and runs its startup sequence from view-model
 * events. A connect result first dismisses the loading indicator. On success it shows a dialog and
 * asks the device to sync its clock. When time sync reports back, a first-time add wipes stored
 * settings and device history. That clear's callback then resets the first-add flag and fetches
 * settings. Otherwise, settings are fetched after 200 ms and history after 1500 ms.
 */
package com.pritarel.core.ui.home.activity.wp3912;

import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.ui.home.base.BaseBleConnectViewModel;
import com.pritarel.core.ui.home.base.BaseDeviceActivity;
import com.pritarel.core.ui.home.fragment.wp3912.Device3912RealtimeFragment;
import com.pritarel.core.ui.home.fragment.wp3912.Device3912SettingsFragment;
import com.pritarel.core.ui.home.viewmodel.wp3912.Activity3912ViewModel;

public class Device3912Activity extends BaseDeviceActivity<Activity3912ViewModel> {
    @Override
    public BaseFragment[] getFragments() {
        return new BaseFragment[]{
                Device3912RealtimeFragment.newFragment(),
                Device3912SettingsFragment.newFragment(),
        };
    }

    @Override
    protected Class<?> getRecordsActivityClass() {
        return Device3912RecordsActivity.class;
    }

    @Override
    protected void setViewModelObserver(Activity3912ViewModel viewModel) {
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
                BaseBleConnectViewModel.removeSettings(this, viewModel.getDeviceMac());
                viewModel.clearDeviceHisData();
            } else {
                // Settings go out at 200 ms and history at 1500 ms, so settings are requested
                // first even though the history request is posted first.
                getMessageHandler().postDelayed(viewModel::requestDeviceHisData, 1500L);
                getMessageHandler().postDelayed(() -> viewModel.requestDeviceSettings(), 200L);
            }
        });
        //清除数据
        viewModel.getClearHistoryLiveData().observe(this, it -> {
            isFirstAdd = false;
            viewModel.requestDeviceSettings();
        });
    }
}
