/*
 * Runs the device screen for the 8615 and 8615S models. It chooses the realtime page by model and
 * wires the bottom bar: the realtime tab, the history screen and the settings tab. It also handles
 * the back button and chains requests after the time sync. After the sync, a first add schedules a
 * factory reset; otherwise settings and history are read after a delay. In both cases the last
 * water change is queried and current-data polling starts. isFirstAdd, shared with the base class,
 * is cleared only after a successful history clear.
 */
package com.pritarel.core.ui.home.activity.wp8615;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.OnBackPressedCallback;

import com.pritarel.core.R;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.ui.home.base.BaseLastDeviceActivity;
import com.pritarel.core.ui.home.base.LiveDataWithState;
import com.pritarel.core.ui.home.fragment.wp8615.Device8615RealtimeFragment;
import com.pritarel.core.ui.home.fragment.wp8615.Device8615SettingsFragment;
import com.pritarel.core.ui.home.fragment.wp8615.Device8615sRealtimeFragment;
import com.pritarel.core.ui.home.viewmodel.wp8615.Activity8615ViewModel;

import java.util.concurrent.TimeUnit;

import app.resources.ViewIds;

import app.util.PrefsUtil;

public class Device8615Activity extends BaseLastDeviceActivity<Activity8615ViewModel> {

    @Override
    public boolean statusBarDarkFont() {
        return false;
    }

    @Override
    public BaseFragment[] getFragments() {
        needChangeTextColor = true;
        Device8615SettingsFragment settingsFragment = Device8615SettingsFragment.newFragment();
        // If the view model does not exist yet when the pages are built, the plain 8615 realtime
        // page is used.
        if (viewModel != null && viewModel.is8615S()) {
            return new BaseFragment[]{Device8615sRealtimeFragment.newFragment(), settingsFragment};
        }
        return new BaseFragment[]{Device8615RealtimeFragment.newFragment(), settingsFragment};
    }

    @Override
    protected Class<?> getRecordsActivityClass() {
        return Device8615HistoryActivity.class;
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        rxClickById(ViewIds.rlDeviceBottomBarRealtime).subscribe(v -> setCurrentTab(0));

        // The record button does not switch tabs. It requests history starting from 0, then opens
        // Device8615HistoryActivity with the MAC and model flag under the keys that the activity
        // reads in initData.
        rxClickById(ViewIds.rlDeviceBottomBarRecord).subscribe(v -> {
            // 获取历史数据
            viewModel.requestDeviceHisData(0);
            Bundle bundle = new Bundle();
            bundle.putString("btAddress", deviceMac);
            bundle.putBoolean("is8615s", viewModel.is8615S());
            startActivity(Device8615HistoryActivity.class, bundle);
        });

        // Calls queryBlywEquipment before switching to the settings page, which is page 1.
        rxClickById(ViewIds.rlDeviceBottomBarSetting).subscribe(v -> {
            viewModel.queryBlywEquipment();
            setCurrentTab(1);
        });

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Back on the settings page returns to the realtime page for the 8615 but does
                // nothing for the 8615S. Back on any other page finishes the activity.
                if (mFragmentIndex == 1) {
                    if (!viewModel.is8615S()) {
                        setCurrentTab(0);
                    }
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    protected void setSelectedState(int position) {
        super.setSelectedState(position);
        // Settings are re-read every time page 1 is selected, after the base class has updated the
        // selection state.
        if (position == 1) viewModel.readSettings();
    }

    @Override
    protected void setViewModelObserver(Activity8615ViewModel viewModel) {

        // An empty deviceVer falls back to the value stored in prefs under the device type name
        // and the MAC plus "SP_DEV_DEFAULT_VERSION". If neither exists, the view model gets the
        // empty or null value.
        if (TextUtils.isEmpty(deviceVer)) {
            // 获取deviceVer
            Object deviceVerObject = PrefsUtil.getObject(this, deviceTypeName, deviceMac.concat("SP_DEV_DEFAULT_VERSION"));
            if (deviceVerObject != null) deviceVer = (String) deviceVerObject;
        }
        viewModel.setDeviceVer(deviceVer);

        viewModel.getSyncTimeLiveData().observe(this, isSyncDevTime -> {
            if (isFirstAdd) {
                // On a first add, a factory reset is sent 500 ms after the sync instead of reading
                // settings and history.
                getMessageHandler().postDelayed(viewModel::resetFactory, 500);
            } else {
                getMessageHandler().postDelayed(viewModel::readSettings, 200);
                getMessageHandler().postDelayed(() -> {
                    // 标记历史数据入库中并请求历史数据
                    viewModel.getSaveHistoryLiveData().postLoading();
                    viewModel.requestDeviceHisData(0);
                }, 1500);
            }

            viewModel.queryLastChangeWaterTime();
            // Current data is requested repeatedly, with 0, 1 and seconds passed on to the view
            // model's timer.
            viewModel.intervalRequestCurData(0, 1, TimeUnit.SECONDS);
        });

        // The loading view is dismissed only on the terminal SUCCESS or ERROR states; all other
        // states are ignored.
        viewModel.getSaveHistoryLiveData().getStateLiveData().observe(this, state -> {
            switch (state) {
                case SUCCESS:
                case ERROR:
                    getUiDelegate().dismissLoading();
                    break;
                default:
            }
        });

        // Only a successful clear ends the first-add state. After a failure, isFirstAdd stays
        // true, so another sync result would schedule the reset again.
        viewModel.getClearHistoryLiveData().observe(this, isSuccess -> {
            if (isSuccess) {
                isFirstAdd = false;
                viewModel.readSettings();
            }
        });

        // Only a successful upload shows a toast; other states are silent.
        viewModel.getUploadHistoryStatusLiveData().getStateLiveData().observe(this, state -> {
            if (state == LiveDataWithState.State.SUCCESS) {
                getUiDelegate().showToast(getString(R.string.upload_history_success));
            }
        });
    }


}
