/*
 * Settings screen for a device with four alarm thresholds (low and high air pressure, low and high
 * altitude), each set by a switch and a seek bar, plus an offline record save interval chosen from
 * a picker. User changes go to setters on the view model, and each setter's boolean result goes to
 * showIsDeviceNotConnected. Device state comes back through two LiveData observers, which set the
 * switches, the clamped seek bar progress, the tip texts and the interval fields. Each seek bar
 * holds an offset from a fixed base, and the same base is added back when a value is sent or
 * shown. The save interval click handler needs the picker that initData builds.
 */
package com.pritarel.core.ui.home.fragment.wp3501;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import app.resources.ViewIds;
import app.util.AppUtils;

import com.pritarel.core.R;
import com.pritarel.core.databinding.FragmentDevice3501SettingsBinding;
import com.pritarel.core.ui.home.base.BaseDeviceSettingsFragment;
import com.pritarel.core.ui.home.viewmodel.wp3501.Activity3501ViewModel;

import dialogs.TwoFieldDialog;
import dialogs.TwoFieldListener;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 3501 功能设置
 */
public class Device3501SettingsFragment extends BaseDeviceSettingsFragment<FragmentDevice3501SettingsBinding, Activity3501ViewModel> {
    private static final String TAG = "Device3501SettingsFragment";
    // 离线数据最大存储条数
    private static final int OFF_LINE_DATA_SAVE_MAX_TIMES = 1500;
    // 每天的分钟数
    private static final float DAY_MINUTE = 24f * 60f;
    // 离线数据保存间隔弹窗
    private OptionsPickerView mOpvOffLineSaveInterval;
    // 离线数据保存间隔数据集合
    private final List<Integer> mIntervalList = new ArrayList<>();
    // 当前时间间隔
    private int mInterval = 0;
    // 存满的天数时间
    private int mSaveDays = 0;

    /**
     * 初始化离线数据保存间隔弹窗
     */
    private void initOffLineSaveIntervalDialog() {
        // Confirming only sends the chosen interval. mInterval and mSaveDays are assigned only by
        // the interval observer, so they change once the view model reports the new value.
        mOpvOffLineSaveInterval = new OptionsPickerBuilder(activity, (op1, op2, op3, v) -> {
            int interval = mIntervalList.get(op1);
            showIsDeviceNotConnected(viewModel.setSaveInterval(interval));
        })
                .addOnCancelClickListener((V) -> {
                    // Cancelling undoes the preview written by the change listener and restores
                    // the text to the last values the device reported.
                    setSaveIntervalData(mInterval, mSaveDays);
                })
                .setOptionsSelectChangeListener((op1, op2, op3) -> {
                    int interval = mIntervalList.get(op1);
                    // The change listener previews the result while scrolling. For an interval of
                    // 10 minutes, 1440 / 10 = 144 records a day, and 1500 / 144 ≈ 10.4, which
                    // rounds to 10 days; 60 minutes gives 62.5, which rounds to 63.
                    int day = Math.round(OFF_LINE_DATA_SAVE_MAX_TIMES / (DAY_MINUTE / interval));
                    setSaveIntervalData(interval, day);
                })
                .setCyclic(true, false, false)
                .setOutSideCancelable(false)
                .setTitleText(getString(R.string.saveIntervalTitle))
                .build();
        // op1 in the listeners above is an index into this list, so the list must be filled before
        // the picker is used.
        mOpvOffLineSaveInterval.setPicker(mIntervalList);
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        if (mIntervalList != null) {
            mIntervalList.clear();
            // Clearing first keeps entries from doubling if initData runs again. The picker offers
            // whatever createIntRange(1, 60) returns.
            mIntervalList.addAll(AppUtils.createIntRange(1, 60));
        }
        // Built after the list is filled so that setPicker receives its entries.
        initOffLineSaveIntervalDialog();
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        super.setListener();
        rxClickById(ViewIds.correctAltitudeButton)
                .subscribe(unit ->
                        new TwoFieldDialog(activity)
                                .setTitle(getString(R.string.correctAltitudeTitle))
                                .setMessage(getString(R.string.correctAltitudeMessage))
                                .setConfirmText(getString(R.string.confirm))
                                .setCancelText("")
                                .setListener(new TwoFieldListener() {
                                    @Override
                                    public void onCancel(Dialog dialog) {}

                                    @Override
                                    public void onConfirm(Dialog dialog) {
                                        // The altitude correction command is sent only from the
                                        // confirm button. The cancel callback does nothing.
                                        boolean cmdId = viewModel.correctAltitude();
                                        showIsDeviceNotConnected(cmdId);
                                    }
                                }).show());

        binding.swb3501SettingAirPressureLow.setOnCheckedChangeListener((v, isChecked) -> {
            // Toggling sends the switch state together with the bar's current value. The bar
            // stores pressure minus 400, and the observer keeps progress within 0..400, so the
            // values sent range from 400 to 800.
            boolean cmdId = viewModel.setAirPressureLow(isChecked ? 1 : 0, binding.sb3501SettingAirPressureLow.getProgress() + 400);
            showIsDeviceNotConnected(cmdId);
        });
        binding.sb3501SettingAirPressureLow.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Records whether the last progress change came from the user. A release therefore
            // sends a command only after a user drag, sends one command per drag rather than one
            // per step, and sends nothing after a programmatic setProgress.
            boolean orderSend = false;

            @Override
            public void onProgressChanged(SeekBar v, int progress, boolean fromUser) {
                orderSend = fromUser;
                // The tip updates on every step as a live preview; the command waits for release.
                setAirPressureTipValue(binding.tv3501SettingAirPressureLowTipValue, progress, 400);
            }

            @Override
            public void onStartTrackingTouch(SeekBar v) {}

            @Override
            public void onStopTrackingTouch(SeekBar v) {
                if (orderSend) {
                    boolean cmdId = viewModel.setAirPressureLow(binding.swb3501SettingAirPressureLow.isChecked() ? 1 : 0, v.getProgress() + 400);
                    showIsDeviceNotConnected(cmdId);
                    // Reset so that a later touch that doesn't move the bar sends nothing.
                    orderSend = false;
                }
            }
        });
        binding.swb3501SettingAirPressureHigh.setOnCheckedChangeListener((v, isChecked) -> {
            // Same scheme with base 1100. The observer clamps progress to 0..400, which maps to
            // 1100..1500.
            boolean cmdId = viewModel.setAirPressureHigh(isChecked ? 1 : 0, binding.sb3501SettingAirPressureHigh.getProgress() + 1100);
            showIsDeviceNotConnected(cmdId);
        });
        binding.sb3501SettingAirPressureHigh.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            boolean orderSend = false;

            @Override
            public void onProgressChanged(SeekBar v, int progress, boolean fromUser) {
                orderSend = fromUser;
                setAirPressureTipValue(binding.tv3501SettingAirPressureHighTipValue, progress, 1100);
            }

            @Override
            public void onStartTrackingTouch(SeekBar v) {}

            @Override
            public void onStopTrackingTouch(SeekBar v) {
                if (orderSend) {
                    boolean cmdId = viewModel.setAirPressureHigh(binding.swb3501SettingAirPressureHigh.isChecked() ? 1 : 0, v.getProgress() + 1100);
                    showIsDeviceNotConnected(cmdId);
                    orderSend = false;
                }
            }
        });
        binding.swb3501SettingAltitudeLow.setOnCheckedChangeListener((v, isChecked) -> {
            // The low altitude bar has no offset: progress is the value sent, and the observer
            // writes it without clamping.
            boolean cmdId = viewModel.setAltitudeLow(isChecked ? 1 : 0, binding.sb3501SettingAltitudeLow.getProgress());
            showIsDeviceNotConnected(cmdId);
        });
        binding.sb3501SettingAltitudeLow.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            boolean orderSend = false;

            @Override
            public void onProgressChanged(SeekBar v, int progress, boolean fromUser) {
                orderSend = fromUser;
                setAltitudeSeekBarTipValue(binding.tv3501SettingAltitudeLowTipValue, progress, 0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar v) {}

            @Override
            public void onStopTrackingTouch(SeekBar v) {
                if (orderSend) {
                    boolean cmdId = viewModel.setAltitudeLow(binding.swb3501SettingAltitudeLow.isChecked() ? 1 : 0, v.getProgress());
                    showIsDeviceNotConnected(cmdId);
                    orderSend = false;
                }
            }
        });
        binding.swb3501SettingAltitudeHigh.setOnCheckedChangeListener((v, isChecked) -> {
            // Base 1001. The observer clamps progress to 0..6999, which maps to 1001..8000.
            boolean cmdId = viewModel.setAltitudeHigh(isChecked ? 1 : 0, binding.sb3501SettingAltitudeHigh.getProgress() + 1001);
            showIsDeviceNotConnected(cmdId);
        });
        binding.sb3501SettingAltitudeHigh.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            boolean orderSend = false;

            @Override
            public void onProgressChanged(SeekBar v, int progress, boolean fromUser) {
                orderSend = fromUser;
                setAltitudeSeekBarTipValue(binding.tv3501SettingAltitudeHighTipValue, progress, 1001);
            }

            @Override
            public void onStartTrackingTouch(SeekBar v) {}

            @Override
            public void onStopTrackingTouch(SeekBar v) {
                if (orderSend) {
                    boolean cmdId = viewModel.setAltitudeHigh(binding.swb3501SettingAltitudeHigh.isChecked() ? 1 : 0, v.getProgress() + 1001);
                    showIsDeviceNotConnected(cmdId);
                    orderSend = false;
                }
            }
        });

        rxClickById(ViewIds.saveIntervalItem)
                .subscribe(unit -> {
                    // Preselects the row holding the interval last reported by the device before
                    // the picker opens.
                    mOpvOffLineSaveInterval.setSelectOptions(mIntervalList.indexOf(mInterval));
                    mOpvOffLineSaveInterval.show();
                });
    }

    @Override
    protected void setViewModelObserver(Activity3501ViewModel viewModel) {
        // Applies a threshold report from the device. Each value is clamped to its bar's range
        // before the base is subtracted. For example, a low pressure of 650 gives progress 250 and
        // the tip shows 650, while 900 is clamped to progress 400 and the tip shows 800.
        viewModel.getAirPressureAltitudeSettingLiveData().observe(this, result -> {
            binding.swb3501SettingAirPressureLow.setChecked(result.getLowAriPressureSwitch() != 0, false);
            binding.swb3501SettingAirPressureHigh.setChecked(result.getHighAriPressureSwitch() != 0, false);
            binding.swb3501SettingAltitudeLow.setChecked(result.getLowAltitudeSwitch() != 0, false);
            binding.swb3501SettingAltitudeHigh.setChecked(result.getHighAltitudeSwitch() != 0, false);
            if (result.getLowAriPressureValue() <= 400) {
                binding.sb3501SettingAirPressureLow.setProgress(0);
            } else if (result.getLowAriPressureValue() >= 800) {
                binding.sb3501SettingAirPressureLow.setProgress(400);
            } else {
                binding.sb3501SettingAirPressureLow.setProgress(result.getLowAriPressureValue() - 400);
            }
            // The tip is rebuilt from the bar's progress, so it shows the clamped value rather
            // than the raw reported value.
            setAirPressureTipValue(binding.tv3501SettingAirPressureLowTipValue, binding.sb3501SettingAirPressureLow.getProgress(), 400);
            if (result.getHighAriPressureValue() <= 1100) {
                binding.sb3501SettingAirPressureHigh.setProgress(0);
            } else if (result.getHighAriPressureValue() >= 1500) {
                binding.sb3501SettingAirPressureHigh.setProgress(400);
            } else {
                binding.sb3501SettingAirPressureHigh.setProgress(result.getHighAriPressureValue() - 1100);
            }
            setAirPressureTipValue(binding.tv3501SettingAirPressureHighTipValue, binding.sb3501SettingAirPressureHigh.getProgress(), 1100);
            binding.sb3501SettingAltitudeLow.setProgress(result.getLowAltitudeValue());
            setAltitudeSeekBarTipValue(binding.tv3501SettingAltitudeLowTipValue, binding.sb3501SettingAltitudeLow.getProgress(), 0);
            // Values at or below 1001 become progress 0, and values at or above 8000 become
            // progress 6999. Anything in between has 1001 subtracted, so 3001 becomes 2000.
            if (result.getHighAltitudeValue() <= 1001) {
                binding.sb3501SettingAltitudeHigh.setProgress(0);
            } else if (result.getHighAltitudeValue() >= 8000) {
                binding.sb3501SettingAltitudeHigh.setProgress(6999);
            } else {
                binding.sb3501SettingAltitudeHigh.setProgress(result.getHighAltitudeValue() - 1001);
            }
            setAltitudeSeekBarTipValue(binding.tv3501SettingAltitudeHighTipValue, binding.sb3501SettingAltitudeHigh.getProgress(), 1001);
        });

        // Keeps the device's interval so the picker can preselect it and cancel can restore it.
        // The division is in float, so an interval of 0 gives an infinite divisor and 0 days
        // rather than an exception.
        viewModel.getOfflineSaveRecordInterval().observe(this, interval -> {
            mInterval = interval;
            int day = Math.round(OFF_LINE_DATA_SAVE_MAX_TIMES / (DAY_MINUTE / mInterval));
            mSaveDays = day;
            setSaveIntervalData(mInterval, mSaveDays);
        });
    }

    @Override
    public void initView() {}

    @Override
    public FragmentDevice3501SettingsBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentDevice3501SettingsBinding.inflate(inflater, container, false);
    }

    /**
     * 创建Fragment实例
     */
    public static Device3501SettingsFragment newFragment() {
        return new Device3501SettingsFragment();
    }

    /**
     * 气压提醒数值
     *
     * @param textView 文本控件
     * @param progress seedBar值
     * @param min      参照最小值
     */
    private void setAirPressureTipValue(TextView textView, int progress, int min) {
        // Shows progress plus the same base the setters add, so the text matches the value sent.
        // For example, progress 30 with min 400 shows 430.
        textView.setText(getString(R.string.airPressureTipFormat, String.valueOf(progress + min)));
    }

    /**
     * 高度提醒数值
     *
     * @param textView 文本控件
     * @param progress seedBar值
     * @param min      参照最小值
     */
    private void setAltitudeSeekBarTipValue(TextView textView, int progress, int min) {
        textView.setText(getString(R.string.altitudeTipFormat, String.valueOf(progress + min)));
    }

    /**
     * 设置存储时间间隔文本
     *
     * @param interval 存储时间间隔
     * @param day      存满的天数
     */
    private void setSaveIntervalData(int interval, int day) {
        // Called by the picker preview, by cancel and by the interval observer. Only the observer
        // passes the values the device reported.
        binding.tv3501SettingsSaveInterval.setText(getString(R.string.saveIntervalFormat, String.valueOf(interval)));
        binding.tv3501SettingsSaveDays.setText(getString(R.string.saveDaysFormat, String.valueOf(day)));
    }
}
