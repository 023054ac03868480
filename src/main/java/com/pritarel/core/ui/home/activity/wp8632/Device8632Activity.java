/*
 * Builds a device screen on top of BaseLastDeviceActivity. It supplies the realtime and settings
 * fragments and the records activity class, and reacts to three view-model streams. After the
 * device time is synced, a first-added device is reset to factory settings, and any other device
 * reads history from 0. A true clear-history result ends first-add mode, and a successful history
 * upload shows a toast.
 */
package com.pritarel.core.ui.home.activity.wp8632;

import android.annotation.SuppressLint;

import com.pritarel.core.R;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.ui.home.activity.wp8631.Device8631RecordsActivity;
import com.pritarel.core.ui.home.base.BaseLastDeviceActivity;
import com.pritarel.core.ui.home.base.LiveDataWithState;
import com.pritarel.core.ui.home.fragment.wp8631.Device8631RealtimeFragment;
import com.pritarel.core.ui.home.fragment.wp8632.Device8632SettingsFragment;
import com.pritarel.core.ui.home.viewmodel.wp8631.Activity8631ViewModel;

/**
 * 8632设备Activity
 */
@SuppressLint("NonConstantResourceId")
public class Device8632Activity extends BaseLastDeviceActivity<Activity8631ViewModel> {

    @Override
    protected void setViewModelObserver(Activity8631ViewModel viewModel) {
        // Both branches wait 500 ms on the message handler before talking to the device again.
        viewModel.getSyncTimeLiveData().observe(this, syncTime -> {
            // isFirstAdd stays true until getClearHistoryLiveData reports true, so every sync
            // before that triggers another reset rather than a history read.
            if (isFirstAdd) {
                getMessageHandler().postDelayed(viewModel::resetFactory, 500);
            } else {
                getMessageHandler().postDelayed(() -> viewModel.readHistory(0), 500);
            }
        });

        // A false result leaves isFirstAdd unchanged, so the next sync still takes the reset
        // branch.
        viewModel.getClearHistoryLiveData().observe(this, result -> {
            if (result) {
                isFirstAdd = false;
            }
        });

        // Only SUCCESS is acted on; any other upload state shows nothing.
        viewModel.getUploadHistoryStatusLiveData().getStateLiveData().observe(this, state -> {
            if (state == LiveDataWithState.State.SUCCESS) {
                getUiDelegate().showToast(getString(R.string.uploadHistorySuccess));
            }
        });
    }

    /**
     * 获取设备Fragment
     */
    @Override
    public BaseFragment[] getFragments() {
        // The realtime fragment is shared with the 8631 screen and only the settings fragment is
        // 8632-specific, matching the 8631 view model this class is typed with.
        return new BaseFragment[]{Device8631RealtimeFragment.newFragment(), Device8632SettingsFragment.newFragment()};
    }

    /*
     * Device8631RecordsActivity
     * **/
    @Override
    protected Class<?> getRecordsActivityClass() {
        // The records screen is also the 8631 one.
        return Device8631RecordsActivity.class;
    }

}
