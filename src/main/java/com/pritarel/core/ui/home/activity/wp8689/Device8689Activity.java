/*
 * Hosts a device screen with two tabs, a realtime view and a settings view, on top of
 * BaseLastDeviceActivity and Activity8689ViewModel. Most of the work happens in
 * setViewModelObserver. A time-sync event schedules delayed follow-up requests on the message
 * handler and starts periodic current-data reads. The history, clear-history and upload states
 * drive the loading indicator and the toasts. Opening the second tab rereads settings, and each
 * resume empties the view model slot in AppContext that Device8689SetColorActivity reads.
 */
package com.pritarel.core.ui.home.activity.wp8689;

import com.pritarel.core.R;
import com.pritarel.core.AppContext;
import com.pritarel.core.commons.base.BaseDialog;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.ui.home.base.BaseLastDeviceActivity;
import com.pritarel.core.ui.home.base.LiveDataWithState;
import com.pritarel.core.ui.home.fragment.wp8689.Device8689RealtimeFragment;
import com.pritarel.core.ui.home.fragment.wp8689.Device8689SettingsFragment;
import com.pritarel.core.ui.home.viewmodel.wp8689.Activity8689ViewModel;
import com.pritarel.core.view.dialog.ToastDialog;

import java.util.concurrent.TimeUnit;

import app.resources.ViewIds;

public class Device8689Activity extends BaseLastDeviceActivity<Activity8689ViewModel> {
    @Override
    protected Class<?> getRecordsActivityClass() {
        return null;
    }

    @Override
    public BaseFragment[] getFragments() {
        needChangeTextColor = true;
        // The settings fragment sits second here; setSelectedState below reacts to id 1 by
        // rereading settings.
        return new BaseFragment[]{Device8689RealtimeFragment.newFragment(), Device8689SettingsFragment.newFragment()};
    }

    @Override
    public void initView() {
        super.initView();
        getUiDelegate().gone(findViewById(ViewIds.deviceHiddenView));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        showOfflineDialog(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Device8689SetColorActivity.initViewModel only requests and observes settings when this
        // AppContext slot is non-null, so after a resume here it finds no view model unless
        // something sets it again.
        AppContext.getInstance().setActivity8689ViewModel(null);
    }

    @Override
    protected void setSelectedState(int id) {
        super.setSelectedState(id);
        if (id == 1) {
            viewModel.readSettings();
        }
    }

    public void showOfflineDialog(boolean isOnline) {
        getUiDelegate().showToast(getString(R.string.deviceOffline), ToastDialog.Type.ERROR);
    }

    private BaseDialog mLackWaterDialog;
    private long mShowLackWaterDialogTime;

    @Override
    protected void setViewModelObserver(Activity8689ViewModel viewModel) {
        // On each sync event, a first add resets the device at 500 ms; otherwise settings are read
        // at 200 ms and history at 1500 ms. The version request at 800 ms and the current-data
        // polling, called with 0, 5 and seconds, run in both cases.
        viewModel.getSyncTimeLiveData().observe(this, b -> {
            if (isFirstAdd) {
                getMessageHandler().postDelayed(() -> viewModel.resetFactory(), 500L);
            } else {
                getMessageHandler().postDelayed(viewModel::readSettings, 200L);
                getMessageHandler().postDelayed(() -> {
                    // Marking history as loading first lets the state observer below dismiss the
                    // loading indicator once the request ends in SUCCESS or ERROR.
                    viewModel.getSaveHistoryLiveData().postLoading();
                    viewModel.requestDeviceHisData(0);
                }, 1500L);
            }
            getMessageHandler().postDelayed(viewModel::requestDeviceVersion, 800L);
            viewModel.intervalRequestCurData(0, 5, TimeUnit.SECONDS);
        });
        viewModel.getSaveHistoryLiveData().getStateLiveData().observe(this, state -> {
            switch (state) {
                case SUCCESS:
                case ERROR:
                    getUiDelegate().dismissLoading();

                    break;
                default:
                    break;
            }
        });
        viewModel.getClearHistoryLiveData().observe(this, b -> {
            if (b) {
                // Clearing isFirstAdd makes later sync events take the settings-and-history branch
                // instead of the factory reset.
                isFirstAdd = false;
                viewModel.readSettings();
            }
        });
        viewModel.getUploadHistoryStatusLiveData().getStateLiveData().observe(this, state -> {
            if (state == LiveDataWithState.State.SUCCESS) {
                getUiDelegate().showToast(getString(R.string.uploadSuccess));
            }
        });
    }

    @Override
    public boolean statusBarDarkFont() {
        return true;
    }
}
