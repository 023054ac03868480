/*
 * Handles time-sync completion for the WP8631 device. The first sync after adding triggers a
 * factory reset, and any later sync reads history from 0; both run after 500 ms. Only a true
 * clear-history result ends the first-add state. A SUCCESS upload state shows an offline-data
 * toast.
 */
package com.pritarel.core.ui.home.activity.wp8631;

import android.annotation.SuppressLint;

import com.pritarel.core.R;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.ui.home.base.BaseLastDeviceActivity;
import com.pritarel.core.ui.home.base.LiveDataWithState;
import com.pritarel.core.ui.home.fragment.wp8631.Device8631RealtimeFragment;
import com.pritarel.core.ui.home.fragment.wp8631.Device8631SettingsFragment;
import com.pritarel.core.ui.home.viewmodel.wp8631.Activity8631ViewModel;

@SuppressLint("NonConstantResourceId")
public class Device8631Activity extends BaseLastDeviceActivity<Activity8631ViewModel> {
    @Override
    public BaseFragment[] getFragments() {
        return new BaseFragment[]{Device8631RealtimeFragment.newFragment(), Device8631SettingsFragment.newFragment()};
    }

    @Override
    protected Class<?> getRecordsActivityClass() {
        return Device8631RecordsActivity.class;
    }

    @Override
    protected void setViewModelObserver(Activity8631ViewModel model) {
        model.getSyncTimeLiveData().observe(this, state -> {
            // The early return means no history is read until isFirstAdd is reset and another sync
            // completes.
            if (isFirstAdd) {
                getMessageHandler().postDelayed(() -> {
                    // 恢复出厂设置
                    model.resetFactory();
                }, 500L);
                return;
            }
            getMessageHandler().postDelayed(() -> {
                // 读取设备历史数据
                model.readHistory(0);
            }, 500L);
        });
        model.getClearHistoryLiveData().observe(this, state -> {
            // A false result leaves isFirstAdd set, so the next sync resets the device again.
            if (state) {
                isFirstAdd = false;
            }
        });
        model.getUploadHistoryStatusLiveData().getStateLiveData().observe(this, state -> {
            // Other upload states are ignored.
            if (state == LiveDataWithState.State.SUCCESS) {
                getUiDelegate().showToast(getString(R.string.offline_data));
            }
        });
    }
}
