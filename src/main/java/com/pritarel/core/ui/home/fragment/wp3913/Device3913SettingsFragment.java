/*
 * Lets the user change the 3913 device's settings and shows the values the device reports. Two
 * pickers choose minutes for the single run time and for the intelligent-mode duration, and each
 * choice is sent in seconds. A radio group switches between intelligent and timed modes and shows
 * the card that belongs to each. A seek bar sets the deodorize level, and a switch and a row
 * handle the timing list; the sensor calibration dialog is blocked while calibration is running.
 * The observer writes each reported setting back into these views, turning seconds into minutes.
 */
package com.pritarel.core.ui.home.fragment.wp3913;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.pritarel.core.R;
import com.pritarel.core.commons.base.BaseDialog;
import com.pritarel.core.databinding.FragmentDevice3913SettingsBinding;
import com.pritarel.core.ui.home.base.BaseDeviceSettingsFragment;
import com.pritarel.core.ui.home.viewmodel.wp3913.Activity3913ViewModel;
import com.pritarel.core.view.dialog.ToastDialog;
import com.xw.repo.BubbleSeekBar;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.ArrayList;
import java.util.List;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import com.bigkoo.pickerview.view.OptionsPickerView;

import app.resources.ViewIds;

import app.util.AppUtils;

import dialogs.ActionDialog;

/**
 * 3913 设备设置页面
 */
public class Device3913SettingsFragment extends BaseDeviceSettingsFragment<FragmentDevice3913SettingsBinding, Activity3913ViewModel> {
    private static final String TAG = "Device3913SettingsFragment";

    /**
     * Built in initPickView and shown by the single-run-time row's click handler, so that handler
     * must not run before initView.
     */
    private OptionsPickerView mOpvSingleWorkPeriod;

    private final int SINGLE_WORK_TIME_MIN = 1;
    private final int SINGLE_WORK_TIME_MAX = 60;
    private final int DEODORIZE_TIME_MIN = 1;
    private final int DEODORIZE_TIME_MAX = 60;
    private final List<Integer> mSingleWorkPeriodList = new ArrayList<>();

    private OptionsPickerView mOpvDeodorizeDurationPeriod;

    private final List<Integer> mDeodorizeDurationPeriodList = new ArrayList<>();

    /**
     * Updated by the observer from the device's extra setting; it stops the calibration dialog
     * from opening while calibration is in progress.
     */
    private boolean mIsCalibration = false;

    /**
     * Created on first use in showCalibrateSensorDialog and reused after that.
     */
    private BaseDialog mCalibrateSensorDialog;


    private void initPickView() {
        mSingleWorkPeriodList.clear();
        mSingleWorkPeriodList.addAll(AppUtils.createIntRange(SINGLE_WORK_TIME_MIN, SINGLE_WORK_TIME_MAX));
        mOpvSingleWorkPeriod = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is an index into mSingleWorkPeriodList; the chosen minutes are shown as
                // they are and sent times 60, so 5 is sent as 300.
                int workTime = mSingleWorkPeriodList.get(options1);
                binding.tv3913SettingsSingleDeodorizeTime.setText(String.valueOf(workTime));
                viewModel.setSingleStart(false, workTime * 60);
            }
        }).isDialog(true).build();
        mOpvSingleWorkPeriod.setPicker(mSingleWorkPeriodList);

        mDeodorizeDurationPeriodList.clear();
        mDeodorizeDurationPeriodList.addAll(AppUtils.createIntRange(DEODORIZE_TIME_MIN, DEODORIZE_TIME_MAX));
        mOpvDeodorizeDurationPeriod = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                int workTime = mDeodorizeDurationPeriodList.get(options1);
                binding.tv3913SettingsDeodorizeDuration.setText(String.valueOf(workTime));
                // Sends the duration in seconds together with the seek bar's current level,
                // because setIntelligentMode always takes both; updateDeodorizeLevel does the same
                // in the other direction.
                viewModel.setIntelligentMode(workTime * 60, binding.bsb3913SettingsDeodorize.getProgress());
            }
        }).isDialog(true).build();
        mOpvDeodorizeDurationPeriod.setPicker(mDeodorizeDurationPeriodList);
    }


    public static Device3913SettingsFragment newFragment() {
        return new Device3913SettingsFragment();
    }

    @Override
    public void initView() {
        // Both pickers and their lists are built here, before setListener's click handlers can
        // call show() on them.
        initPickView();
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        super.setListener();

        rxClickById(ViewIds.lySensorCalibrate).subscribe(v -> {
            if (!mIsCalibration) {
                showCalibrateSensorDialog();
            }
        });

        rxClickById(ViewIds.lySingleDeodorizeTime).subscribe(v -> mOpvSingleWorkPeriod.show());

        binding.rg3913SettingsWorkMode.setOnCheckedChangeListener((RadioGroup radioGroup, int id) -> {
            // -1 stands for an unrecognised button id, and in that case nothing is sent.
            int deviceMode = -1;
            if (id == ViewIds.rb3913SettingsIntelligentMode) {
                // checked intelligent mode
                deviceMode = 1;
            } else if (id == ViewIds.rb3913SettingsTimedMode) {
                // checked timing mode
                deviceMode = 0;
            }

            if (deviceMode != -1) {
                setCurAutoReverse(deviceMode);
                // 设置设备的工作模式
                viewModel.setDeviceMode(deviceMode);
            }
        });


        rxClickById(ViewIds.clValueSettingsDeodorizeDuration).subscribe(v -> mOpvDeodorizeDurationPeriod.show());

        binding.bsb3913SettingsDeodorize.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // Only user drags send a level, so calls to setProgress from the settings observer
                // do not send the value back to the device.
                if (fromUser) {
                    updateDeodorizeLevel(progress);
                }
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }
        });

        rxClickById(ViewIds.swb3913SettingsTotalTiming).subscribe(v -> {
            // Read after the click, so this is the switch's new state; if not connected, the toast
            // callback puts back the previous state.
            boolean isOpen = binding.swb3913SettingsTotalTiming.isChecked();
            if (viewModel != null) {
                if (viewModel.isBleConnected()) {
                    viewModel.setTimingSwitch(isOpen);
                } else {
                    getUiDelegate().showToast(getString(R.string.deviceNotConnected), ToastDialog.Type.WARN, (DialogInterface v1) -> {
                        binding.swb3913SettingsTotalTiming.setChecked(!isOpen);
                    });
                }
            }
        });

        rxClickById(ViewIds.clValueSettingsTotalTimingCount).subscribe(v -> {
            if (viewModel != null) {
                if (viewModel.isBleConnected()) {
                    // A true result from showTimingLimitDialog, given the master switch state,
                    // stops the navigation to the timing list.
                    if (!showTimingLimitDialog(binding.swb3913SettingsTotalTiming.isChecked())) {
                        goToFragment(Device3913TimingListFragment.newFragment());
                    }
                } else {
                    getUiDelegate().showToast(getString(R.string.deviceNotConnected), ToastDialog.Type.WARN);
                }
            }
        });
    }

    @Override
    public FragmentDevice3913SettingsBinding createViewBinding(LayoutInflater inflater, ViewGroup viewGroup) {
        return FragmentDevice3913SettingsBinding.inflate(inflater, viewGroup, false);
    }

    @Override
    protected void setViewModelObserver(Activity3913ViewModel vm) {
        vm.getSettingPageDataLiveData().observe(this, settings -> {
            if (settings == null) return;

            // An extra setting of 1 means calibration is running; the label and the tap guard both
            // follow this flag.
            mIsCalibration = settings.getExtraSetting() == 1;
            binding.tv3913SettingsSensorCalibrate.setText(getString(mIsCalibration ? R.string.sensorCalibrating : R.string.sensorCalibrate));
            // The device reports seconds, and integer division shows whole minutes, so 300 shows 5
            // and 90 shows 1.
            binding.tv3913SettingsSingleDeodorizeTime.setText(String.valueOf(settings.getSingleWorkTime() / 60));
            setCurAutoReverse(settings.getMode());
            binding.tv3913SettingsDeodorizeDuration.setText(String.valueOf(settings.getAutoModeTime() / 60));
            binding.bsb3913SettingsDeodorize.setProgress(settings.getAutoModeValve());

            boolean isChecked = settings.getAppointMaster() == 1;
            binding.swb3913SettingsTotalTiming.setChecked(isChecked, false);
            binding.tv3913SettingsTotalTimingCount.setText(getString(R.string.timingCount, String.valueOf(settings.getAppointCount())));
        });
    }

    /**
     * Mode 1 selects intelligent mode; any other value, including 0, falls to timed mode and shows
     * only its card.
     */
    private void setCurAutoReverse(int mode) {
        if (mode == 1) {
            binding.rb3913SettingsIntelligentMode.setChecked(true);
            binding.rb3913SettingsTimedMode.setChecked(false);
            binding.cv3913SettingsIntelligentDeodorize.setVisibility(View.VISIBLE);
            binding.cv3913SettingsTiming.setVisibility(View.GONE);
        } else {
            binding.rb3913SettingsIntelligentMode.setChecked(false);
            binding.rb3913SettingsTimedMode.setChecked(true);
            binding.cv3913SettingsTiming.setVisibility(View.VISIBLE);
            binding.cv3913SettingsIntelligentDeodorize.setVisibility(View.GONE);
        }
    }

    private void showCalibrateSensorDialog() {
        if (mCalibrateSensorDialog == null) {
            mCalibrateSensorDialog = new ActionDialog(activity)
                    .setTitle(getString(R.string.calibrateSensorTitle))
                    .setMessage(getString(R.string.calibrateSensorMessage))
                    .setButtonText(getString(R.string.calibrateSensorConfirm))
                    .setButtonClickListener((View v) -> {
                        // The dialog is dismissed before calibration is requested.
                        if (mCalibrateSensorDialog != null) {
                            mCalibrateSensorDialog.dismiss();
                        }
                        viewModel.calibrateSensor();
                    }).create();
        }
        mCalibrateSensorDialog.show();
    }


    private void updateDeodorizeLevel(int percentage) {
        // Falls back to 60 seconds when the duration label can't be parsed, for example before any
        // settings have arrived; a label of 15 gives 900.
        int duration = 60;
        try {
            duration = 60 * Integer.parseInt(binding.tv3913SettingsDeodorizeDuration.getText().toString());
        } catch (Exception e) {
            // ignore
        }
        viewModel.setIntelligentMode(duration, percentage);
    }
}
