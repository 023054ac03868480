/*
 * Hosts a realtime and a settings fragment for one device and drives the start-up sequence by
 * chaining view-model calls through LiveData observers. A successful connection syncs the device
 * time. The sync then either clears stored settings and history on a first add, or requests
 * settings and history. Saved history triggers a query of today's records.
 */
package com.pritarel.shneutral.ui.home.activity.wp6820;

import com.pritarel.shneutral.commons.base.BaseFragment;
import com.pritarel.shneutral.ui.home.base.BaseBleConnectViewModel;
import com.pritarel.shneutral.ui.home.base.BaseDeviceActivity;
import com.pritarel.shneutral.ui.home.fragment.wp6820.Device6820RealtimeFragment;
import com.pritarel.shneutral.ui.home.fragment.wp6820.Device6820SettingsFragment;
import com.pritarel.shneutral.ui.home.viewmodel.wp6820.Activity6820ViewModel;

public class Device6820Activity extends BaseDeviceActivity<Activity6820ViewModel> {

    private static final String TAG = Device6820Activity.class.getSimpleName();

    @Override
    protected void setViewModelObserver(Activity6820ViewModel viewModel) {

        viewModel.getBleConnectStateLiveData().observe(this, isConnected -> {
            getUiDelegate().dismissLoading();
            if (isConnected) {
                showConnectSuccessDialog();
                viewModel.syncDeviceTime();
            } else {
                showConnectFailureDialog();
            }
        });

        // On a first add, the clear-history observer below resets isFirstAdd and then requests
        // settings; history is not requested in that branch.
        viewModel.getSyncTimeLiveData().observe(this, b -> {
            if (isFirstAdd) {
                BaseBleConnectViewModel.removeSettings(this, viewModel.getDeviceMac());
                viewModel.clearDeviceHisData();
            } else {
                // The delays stagger the settings request at 200 ms and the save dialog with the
                // history request at 1500 ms.
                getMessageHandler().postDelayed(viewModel::requestDeviceSettings, 200);

                getMessageHandler().postDelayed(() -> {
                    showSaveDialog();
                    viewModel.requestDeviceHisData();
                }, 1500);
            }
        });

        viewModel.getClearHistoryLiveData().observe(this, b -> {
            isFirstAdd = false;
            viewModel.requestDeviceSettings();
        });

        viewModel.getSaveHistoryLiveData().observe(this, b -> {
            dismissSaveDialog();
            viewModel.queryTodayRecords();
        });
    }

    @Override
    public BaseFragment[] getFragments() {
        return new BaseFragment[]{
                Device6820RealtimeFragment.newFragment(),
                Device6820SettingsFragment.newFragment()
        };
    }

    @Override
    protected Class<?> getRecordsActivityClass() {
        return Device6820RecordsActivity.class;
    }
}
