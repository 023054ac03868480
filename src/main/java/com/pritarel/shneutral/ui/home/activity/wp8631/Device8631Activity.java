/*
 * Device screen that hands its base activity a realtime fragment, a settings fragment and the
 * records screen class, and reacts to three view-model events. Each time-sync event waits 500 ms,
 * then calls resetFactory while isFirstAdd is true and readHistory(0) otherwise. A true
 * cleared-history event sets isFirstAdd to false, so the next sync reads history instead. A
 * SUCCESS upload state shows a toast.
 */
package com.pritarel.shneutral.ui.home.activity.wp8631;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.commons.base.BaseFragment;
import com.pritarel.shneutral.ui.home.base.BaseLastDeviceActivity;
import com.pritarel.shneutral.ui.home.base.LiveDataWithState;
import com.pritarel.shneutral.ui.home.fragment.wp8631.Device8631RealtimeFragment;
import com.pritarel.shneutral.ui.home.fragment.wp8631.Device8631SettingsFragment;
import com.pritarel.shneutral.ui.home.viewmodel.wp8631.Activity8631ViewModel;

@SuppressLint("NonConstantResourceId")
public class Device8631Activity extends BaseLastDeviceActivity<Activity8631ViewModel> {

    @Override
    protected void setViewModelObserver(Activity8631ViewModel model) {
        model.getSyncTimeLiveData().observe(this, b -> {
            // isFirstAdd comes from the base activity; this class only ever clears it.
            if (isFirstAdd) {
                getMessageHandler().runDelayed(model::resetFactory, 500);
            } else {
                getMessageHandler().runDelayed(() -> model.readHistory(0), 500);
            }
        });
        model.getClearHistoryLiveData().observe(this, b -> {
            // A false value leaves the flag unchanged.
            if (b) {
                isFirstAdd = false;
            }
        });

        model.getUploadHistoryStatusLiveData()
                .getStateLiveData()
                .observe(this, state -> {
                    // Other states, including errors, show nothing here.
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
                Device8631SettingsFragment.newFragment()
        };
    }

    @Override
    protected Class<?> getRecordsActivityClass() {
        return Device8631RecordsActivity.class;
    }
}
