/*
 * Sets up the WP8622 device screen with a realtime fragment and a settings fragment, and chains
 * the device start-up steps through view-model LiveData observers. A successful BLE connect
 * triggers a time sync. When the sync completes, a first add clears local settings and history,
 * and any other sync requests history after a delay. Every sync then also requests settings,
 * queries the last water change and starts interval requests for current data. isFirstAdd stays
 * true until the clear-history result arrives.
 */
package com.pritarel.core.ui.home.activity.wp8622;

import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.ui.home.base.BaseBleConnectViewModel;
import com.pritarel.core.ui.home.base.BaseDeviceActivity;
import com.pritarel.core.ui.home.fragment.wp8622.Device8622RealtimeFragment;
import com.pritarel.core.ui.home.fragment.wp8622.Device8622SettingsFragment;
import com.pritarel.core.ui.home.viewmodel.wp8622.Activity8622ViewModel;

import java.util.concurrent.TimeUnit;

public class Device8622Activity extends BaseDeviceActivity<Activity8622ViewModel> {

    @Override
    public BaseFragment[] getFragments() {
        return new BaseFragment[]{Device8622RealtimeFragment.newFragment(), Device8622SettingsFragment.newFragment()};
    }

    @Override
    protected Class<?> getRecordsActivityClass() {
        // Asks for history from 0 each time the base class asks for the records screen class, so a
        // read starts as that screen is opened.
        viewModel.requestDeviceHisData(0);
        return Device8622RecordsActivity.class;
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
            // On first add no history is requested here; the clear-history observer below resets
            // isFirstAdd, so later syncs take the else branch.
            if (isFirstAdd) {
                // 第一次添加，清空本地设置，清空云端数据
                BaseBleConnectViewModel.removeSettings(this, model.getDeviceMac());
                model.clearDeviceHisData();
            } else {
                // History, with the save dialog, is posted at 1500 ms and settings at 1000 ms, so
                // settings go out about 500 ms before the history request.
                getMessageHandler().postDelayed(() -> {
                    // 请求设备历史数据
                    showSaveDialog();
                    model.requestDeviceHisData(0);
                }, 1500L);
            }

            // 请求设备设置值
            getMessageHandler().postDelayed(model::requestDeviceSettings, 1000L);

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
            isFirstAdd = false;
        });
    }
}
