/*
 * Device screen for the 8632 model that reuses the 8631 view model, realtime fragment and records
 * screen, and uses its own settings fragment. After each time-sync event it waits 500 ms, then
 * calls resetFactory while isFirstAdd is true and readHistory(0) otherwise. A true cleared-history
 * event sets isFirstAdd to false, so later syncs read history. A SUCCESS upload state shows a
 * toast.
 */
package com.pritarel.shneutral.ui.home.activity.wp8632;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.commons.base.BaseFragment;
import com.pritarel.shneutral.ui.home.activity.wp8631.Device8631RecordsActivity;
import com.pritarel.shneutral.ui.home.base.BaseLastDeviceActivity;
import com.pritarel.shneutral.ui.home.base.LiveDataWithState;
import com.pritarel.shneutral.ui.home.fragment.wp8631.Device8631RealtimeFragment;
import com.pritarel.shneutral.ui.home.fragment.wp8632.Device8632SettingsFragment;
import com.pritarel.shneutral.ui.home.viewmodel.wp8631.Activity8631ViewModel;

@SuppressLint("NonConstantResourceId")
public class Device8632Activity extends BaseLastDeviceActivity<Activity8631ViewModel> {

    @Override
    protected void setViewModelObserver(Activity8631ViewModel model) {
        model.getSyncTimeLiveData().observe(this, b -> {
            // isFirstAdd comes from the base activity, and this class only clears it.
            if (isFirstAdd) {
                getMessageHandler().runDelayed(model::resetFactory, 500);
            } else {
                getMessageHandler().runDelayed(() -> model.readHistory(0), 500);
            }
        });
        model.getClearHistoryLiveData().observe(this, b -> {
            if (b) {
                isFirstAdd = false;
            }
        });

        model.getUploadHistoryStatusLiveData()
                .getStateLiveData()
                .observe(this, state -> {
                    // No feedback is shown for states other than SUCCESS.
                    if (state == LiveDataWithState.State.SUCCESS) {
                        getUiDelegate().showToast(getString(R.string.http_upload_history_data_success));
                    }
                });
    }

    @NonNull
    @Override
    public BaseFragment[] getFragments() {
        return new BaseFragment[]{
                Device8631RealtimeFragment.newFragment(),
                Device8632SettingsFragment.newFragment()
        };
    }

    @Override
    protected Class<?> getRecordsActivityClass() {
        // Records are browsed with the same screen as the 8631 device.
        return Device8631RecordsActivity.class;
    }
}
