/*
 * Shows and edits the 8631 device settings through the activity-scoped Activity8631ViewModel. The
 * settings LiveData fills the two switches, the timing-count text and the single-work-time text
 * through setViewsFromData. Switch toggles, picker choices and taps send changes back through
 * setAppointSwitch, settingsSingleStart and readAppoint. The single work time is stored in seconds
 * but shown and picked in whole minutes. The delete LiveData refreshes the homepage and closes the
 * activity.
 */
package com.pritarel.core.ui.home.fragment.wp8631;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.pritarel.core.R;
import com.pritarel.core.databinding.FragmentDevice8631SettingsBinding;
import com.pritarel.core.ui.home.base.BaseLastDeviceSettingsFragment;
import com.pritarel.core.ui.home.viewmodel.wp8631.Activity8631ViewModel;
import com.pritarel.core.view.dialog.ToastDialog;

import app.resources.ViewIds;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 8631 设备设置界面
 */
@SuppressLint("NonConstantResourceId")
public class Device8631SettingsFragment extends
        BaseLastDeviceSettingsFragment<FragmentDevice8631SettingsBinding, Activity8631ViewModel> {

    /**
     * Minute values 1 to 60 backing the picker, so picker index 0 maps to 1 minute and index 59 to
     * 60.
     */
    private final List<Integer> mSingleWorkPeriodList = new ArrayList<>();
    /**
     * Assigned in setViewModelObserver and used by every listener and by updateSingleSettings.
     */
    private Activity8631ViewModel mViewModel;
    private final int SINGLE_WORK_TIME_MIN = 1;
    private final int SINGLE_WORK_TIME_MAX = 60;
    private OptionsPickerView mOpvSingleWorkPeriod;

    public static Device8631SettingsFragment newFragment() {
        return new Device8631SettingsFragment();
    }

    /**
     * Null settings leave the views unchanged.
     */
    private void setViewsFromData(Activity8631ViewModel.Device8631Settings settings) {
        if (settings == null) {
            return;
        }
        binding.swbTiming8631Setting.setChecked(settings.getAppointMaster() == 1, false);
        binding.tvTimingCount8631Settings.setText(getString(R.string.appointCountFormat, String.valueOf(settings.getAppointCount())));
        binding.swbSingleTime8631Settings.setChecked(settings.getSingleOnOff() == 1, false);
        // Seconds are shown as whole minutes by integer division, so 1800 shows "30" and 90 shows
        // "1".
        binding.tvSingleTime8631Settings.setText(String.valueOf(settings.getSingleWorkTime() / 60));
    }

    /**
     * With timing off, this shows the limit dialog instead of opening the appointment list.
     * Otherwise it asks the view model to read appointments before navigating.
     */
    private void handleAppointEvent() {
        if (!binding.swbTiming8631Setting.isChecked()) {
            showTimingLimitDialog(false);
            return;
        }
        mViewModel.readAppoint();
        goToFragment(Device8631AppointsFragment.newFragment());
    }

    /**
     * Converts the shown minutes back to seconds, so "30" becomes 1800. Empty or non-numeric text
     * falls back to 60 seconds, which is 1 minute.
     */
    private void updateSingleSettings() {
        int singleTime = 60;
        try {
            singleTime = 60 * (Integer.parseInt(binding.tvSingleTime8631Settings.getText().toString()));
        } catch (Exception ignore) {
        }
        // Sends the switch state together with the time, so toggling the switch also resends the
        // current duration.
        mViewModel.settingsSingleStart(binding.swbSingleTime8631Settings.isChecked(), singleTime);
    }

    @Override
    public void initView() {
        initPickView();
    }

    @Override
    @SuppressLint("CheckResult")
    public void setListener() {
        super.setListener();
        // 单次工作时长
        rxClickById(ViewIds.singleWorkPeriod).subscribe(o -> mOpvSingleWorkPeriod.show());
        binding.swbSingleTime8631Settings.setOnCheckedChangeListener((button, checked) -> updateSingleSettings());
        binding.swbTiming8631Setting.setOnCheckedChangeListener((button, checked) -> mViewModel.setAppointSwitch(checked));
        rxClickById(binding.tvTimingCount8631Settings).subscribe(o -> handleAppointEvent());
    }

    @Override
    public FragmentDevice8631SettingsBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentDevice8631SettingsBinding.inflate(inflater, container, false);
    }

    @Override
    protected void setViewModelObserver(Activity8631ViewModel viewModel) {
        // Ignores the parameter and takes the instance scoped to the hosting activity, so it
        // shares state with Device8632SelectSound.
        mViewModel = new ViewModelProvider(activity).get(Activity8631ViewModel.class);
        mViewModel.getDeviceDeleteLiveData().observe(this, aBoolean -> {
            if (aBoolean) {
                // Posts a string array as the event payload for homepage subscribers to refresh.
                EventBus.getDefault().post(new String[]{"HomepageFragment.REFRESH_HOMEPAGE_DATA"});
                getUiDelegate().showToast(getString(R.string.deleteDeviceSuccess),
                        ToastDialog.Type.FINISH,
                        dialog -> activity.finish());
            }
        });
        mViewModel.getSettingsLiveData().observe(this, this::setViewsFromData);
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    private void initPickView() {
        for (int i = SINGLE_WORK_TIME_MIN; i <= SINGLE_WORK_TIME_MAX; i++) {
            mSingleWorkPeriodList.add(i);
        }
        // options1 is the index into mSingleWorkPeriodList. The chosen minutes are written to the
        // text first, because updateSingleSettings reads them back from there.
        mOpvSingleWorkPeriod = new OptionsPickerBuilder(getActivity(), (options1, options2, options3, v) -> {
            int singleWorkPeriod = mSingleWorkPeriodList.get(options1);
            binding.tvSingleTime8631Settings.setText(String.valueOf(singleWorkPeriod));
            updateSingleSettings();
        }).isDialog(true).build();
        mOpvSingleWorkPeriod.setPicker(mSingleWorkPeriodList);
    }

}
