/*
 * Shows and edits a 3501 device's air-pressure and altitude alarm settings and its offline record
 * interval, sending each change through the view model and redrawing from what the view model
 * reports back. Each of four alarms pairs a switch with a seek bar whose progress is the setting
 * minus a fixed offset (400, 1100, 0 or 1001), and both controls send the switch state together
 * with the value. The observers in setViewModelObserver clamp incoming values into progress,
 * refresh the tip labels and store the interval in mInterval and mSaveDays, which the interval
 * picker and the title click read. initData must fill mIntervalList and build the picker before
 * the save interval title is clicked.
 */
package com.pritarel.shneutral.ui.home.fragment.wp3501;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.ui.home.base.BaseDeviceSettingsFragment;
import com.pritarel.shneutral.ui.home.viewmodel.wp3501.Activity3501ViewModel;
import com.pritarel.shneutral.view.SwitchButton;

import f.OptionsPickerBuilder;

import j.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

import u1.WeekUtil;

import x1.ConfirmDialogBuilder;
import x1.ConfirmDialogListener;

public class Device3501SettingsFragment extends BaseDeviceSettingsFragment<Activity3501ViewModel> {

    private static final String TAG = Device3501SettingsFragment.class.getSimpleName();

  //离线数据最大保存条数
    private static final int OFF_LINE_DATA_SAVE_MAX_TIMES = 1500;

    /**
     * Minutes in a day, kept as a float so that DAY_MINUTE / interval and the division by it are
     * floating point; for example 1440 / 5 = 288 records per day.
     */
    private static final float DAY_MINUTE = 24 * 60;

    @BindView(R.id.sb_3501_setting_air_pressure_low)
    SeekBar sb3501SettingAirPressureLow;

    @BindView(R.id.sb_3501_setting_air_pressure_high)
    SeekBar sb3501SettingAirPressureHigh;

    @BindView(R.id.sb_3501_setting_altitude_low)
    SeekBar sb3501SettingAltitudeLow;

    @BindView(R.id.sb_3501_setting_altitude_high)
    SeekBar sb3501SettingAltitudeHigh;

    @BindView(R.id.tv_3501_setting_air_pressure_low_tip_value)
    TextView tv3501SettingAirPressureLowTipValue;

    @BindView(R.id.tv_3501_setting_air_pressure_high_tip_value)
    TextView tv3501SettingAirPressureHighTipValue;

    @BindView(R.id.swb_3501_setting_air_pressure_low)
    SwitchButton swb3501SettingAirPressureLow;

    @BindView(R.id.swb_3501_setting_air_pressure_high)
    SwitchButton swb3501SettingAirPressureHigh;

    @BindView(R.id.swb_3501_setting_altitude_low)
    SwitchButton swb3501SettingAltitudeLow;

    @BindView(R.id.swb_3501_setting_altitude_high)
    SwitchButton swb3501SettingAltitudeHigh;

    @BindView(R.id.tv_3501_setting_altitude_low_tip_value)
    TextView tv3501SettingAltitudeLowTipValue;

    @BindView(R.id.tv_3501_setting_altitude_high_tip_value)
    TextView tv3501SettingAltitudeHighTipValue;

    @BindView(R.id.tv_3501_settings_save_interval)
    TextView tv3501SettingsSaveInterval;

    @BindView(R.id.tv_3501_settings_save_days)
    TextView tv3501SettingsSaveDays;

    /**
     * Picker over the values in mIntervalList, built in initOffLineSaveIntervalDialog.
     */
    private OptionsPickerView<Integer> mOpvOffLineSaveInterval;

    /**
     * Last interval reported by the view model; only the observer assigns it, and it stays 0 until
     * the first value arrives.
     */
    private int mInterval = 0;

    /**
     * Days of records that fit at mInterval, derived in the observer and shown again when the
     * picker's restore lambda runs.
     */
    private int mSaveDays = 0;

    /**
     * Picker choices, refilled in initData from WeekUtil.g(1,60); a picker index maps back to an
     * interval through this list.
     */
    private List<Integer> mIntervalList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_3501_setting;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // The list is refilled before the picker is built because initOffLineSaveIntervalDialog
        // passes it to the picker at its end.
        if (mIntervalList != null) {
            mIntervalList.clear();
            mIntervalList.addAll(WeekUtil.g(1,60));
        }

        initOffLineSaveIntervalDialog();
    }

    /**
     * 记录间隔选择框初始化
     */
    private void initOffLineSaveIntervalDialog() {
        // The selection callback maps the chosen index back through mIntervalList and asks the
        // view model to write it; mInterval and mSaveDays change only when the view model reports
        // the new value to the observer.
        mOpvOffLineSaveInterval = new OptionsPickerBuilder(activity, (options1, option2, options3, view) ->{
            int tempInterval = mIntervalList.get(options1);
            showIsDeviceNotConnected(viewModel.setSaveInterval(tempInterval));
        })
                .a(view ->{
                    // Puts the labels back to the last reported interval and day count, undoing
                    // any preview shown by the lambda below.
                    setSaveIntervalData(mInterval, mSaveDays);
                })
                .e((options1, option2, option3) ->{
                    int tempInterval = mIntervalList.get(options1);
                    // Same formula as the observer, used for previewing: interval 5 gives 1500 /
                    // (1440 / 5) = 1500 / 288 ≈ 5.21, rounded to 5 days; interval 60 gives 1500 /
                    // 24 = 62.5, rounded to 63.
                    int saveDays = Math.round(OFF_LINE_DATA_SAVE_MAX_TIMES / (DAY_MINUTE / tempInterval));
                    setSaveIntervalData(tempInterval, saveDays);
                })
                .c(true)
                .f(false)
                .j(getString(R.string.record_interval_shc))
                .b();

        mOpvOffLineSaveInterval.C(mIntervalList);
    }

    public static Device3501SettingsFragment newFragment() {
        return new Device3501SettingsFragment();
    }

    @Override
    @SuppressLint("CheckResult")
    public void setListener() {
        super.setListener();

        // Altitude correction goes through a confirm dialog; only callback b sends the command,
        // and a does nothing.
        rxClickById(R.id.tv_3501_settings_correct_altitude)
                .F(aVoid -> new ConfirmDialogBuilder(activity)
                        .x(getString(R.string.tips_correct_altitude))
                        .w(getString(R.string.dialog_msg_prompt))
                        .u(getString(R.string.confirm))
                        .g(true)
                        .s("")
                        .v(new ConfirmDialogListener() {
                            @Override
                            public void b(Dialog dialog) {
                                showIsDeviceNotConnected(viewModel.correctAltitude());
                            }

                            @Override
                            public void a(Dialog dialog) {

                            }
                        })
                        .q());

        // Toggling the switch sends its new state together with the bar's current value, rebuilt
        // by adding the 400 offset back to the progress.
        swb3501SettingAirPressureLow.setOnCheckedChangeListener((id, isChecked) -> {
            showIsDeviceNotConnected(viewModel.setAirPressureLow(isChecked ? 1 : 0, (int) sb3501SettingAirPressureLow.getProgress() + 400));
        });
        sb3501SettingAirPressureLow.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Remembers whether the latest progress change came from the user, so that values the
            // observer sets through setProgress only update the tip label and are never sent back
            // to the device.
            boolean isUserSeekBar = false;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                isUserSeekBar = fromUser;
                setAirPressureTipValue(tv3501SettingAirPressureLowTipValue, progress, 400);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Sends on release only. If the touch changed no progress, the flag keeps its last
                // value, which is false after a send or after a programmatic update. The flag is
                // cleared after sending.
                if (isUserSeekBar) {
                    showIsDeviceNotConnected(viewModel.setAirPressureLow(swb3501SettingAirPressureLow.d() ? 1 : 0, (int) seekBar.getProgress() + 400));
                    isUserSeekBar = false;
                }
            }
        });

        // Same pattern as the low pressure pair, with offset 1100: progress 150 is sent as 1250.
        swb3501SettingAirPressureHigh.setOnCheckedChangeListener((id, isChecked) -> {
            showIsDeviceNotConnected(viewModel.setAirPressureHigh(isChecked ? 1 : 0, (int) sb3501SettingAirPressureHigh.getProgress() + 1100));
        });

        sb3501SettingAirPressureHigh.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            boolean isUserSeekBar = false;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                isUserSeekBar = fromUser;
                setAirPressureTipValue(tv3501SettingAirPressureHighTipValue, progress, 1100);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (isUserSeekBar) {
                    showIsDeviceNotConnected(viewModel.setAirPressureHigh(swb3501SettingAirPressureHigh.d() ? 1 : 0, (int) seekBar.getProgress() + 1100));
                    isUserSeekBar = false;
                }
            }
        });

        // Low altitude uses no offset, so the progress itself is sent as the value.
        swb3501SettingAltitudeLow.setOnCheckedChangeListener((id, isChecked) -> {
            showIsDeviceNotConnected(viewModel.setAltitudeLow(isChecked ? 1 : 0, (int) sb3501SettingAltitudeLow.getProgress()));
        });
        sb3501SettingAltitudeLow.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            boolean isUserSeekBar = false;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                isUserSeekBar = fromUser;
                setAltitudeSeekBarTipValue(tv3501SettingAltitudeLowTipValue, progress, 0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (isUserSeekBar) {
                    showIsDeviceNotConnected(viewModel.setAltitudeLow(swb3501SettingAltitudeLow.d() ? 1 : 0, (int) seekBar.getProgress()));
                    isUserSeekBar = false;
                }
            }
        });

        // High altitude uses offset 1001: progress 0 sends 1001 and progress 6999 sends 8000,
        // matching the clamp in the observer.
        swb3501SettingAltitudeHigh.setOnCheckedChangeListener((id, isChecked) -> {
            showIsDeviceNotConnected(viewModel.setAltitudeHigh(isChecked ? 1 : 0, (int) sb3501SettingAltitudeHigh.getProgress() + 1001));
        });
        sb3501SettingAltitudeHigh.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            boolean isUserSeekBar = false;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                isUserSeekBar = fromUser;
                setAltitudeSeekBarTipValue(tv3501SettingAltitudeHighTipValue, progress, 1001);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (isUserSeekBar) {
                    showIsDeviceNotConnected(viewModel.setAltitudeHigh(swb3501SettingAltitudeHigh.d() ? 1 : 0, (int) seekBar.getProgress() + 1001));
                    isUserSeekBar = false;
                }
            }
        });
        // Preselects the current interval before showing the picker; indexOf yields -1 if
        // mInterval is not one of the choices.
        rxClickById(R.id.tv_3501_settings_save_interval_title)
                .F((aVoid) -> {
                    mOpvOffLineSaveInterval.F(mIntervalList.indexOf(mInterval));
                    mOpvOffLineSaveInterval.w();
                });
    }

    /**
     * Shows progress plus the bar's offset, which is the value that would be sent; for the low
     * bar, progress 250 shows 650.
     */
    private void setAirPressureTipValue(TextView tvTipValue, int progress, int airPressureValue) {
        tvTipValue.setText(getString(R.string.air_pressure_altitude_tip_value, String.valueOf(progress + airPressureValue)));
    }

    /**
     * Altitude counterpart of setAirPressureTipValue; the third parameter is likewise the offset
     * (0 or 1001) added to progress.
     */
    private void setAltitudeSeekBarTipValue(TextView tvTipValue, int progress, int airPressureValue) {
        tvTipValue.setText(getString(R.string.altitude_tip_value, String.valueOf(progress + airPressureValue)));
    }

    @Override
    protected void setViewModelObserver(Activity3501ViewModel viewModel) {
        viewModel.getAirPressureAltitudeSettingLiveData().observe(this, bean -> {
            // Any non-zero switch field counts as on.
            swb3501SettingAirPressureLow.setChecked(bean.getLowAriPressureSwitch() != 0,false);
            swb3501SettingAirPressureHigh.setChecked(bean.getHighAriPressureSwitch() != 0,false);
            swb3501SettingAltitudeLow.setChecked(bean.getLowAltitudeSwitch() != 0,false);
            swb3501SettingAltitudeHigh.setChecked(bean.getHighAltitudeSwitch() != 0,false);

            // Clamps the value into progress: 400 or less gives 0, 800 or more gives 400, and 650
            // gives 250. The tip is then redrawn from the progress, so it shows the clamped value.
            if (bean.getLowAriPressureValue() <= 400) {
                sb3501SettingAirPressureLow.setProgress(0);
            } else if (bean.getLowAriPressureValue() >= 800) {
                sb3501SettingAirPressureLow.setProgress(400);
            } else {
                sb3501SettingAirPressureLow.setProgress(bean.getLowAriPressureValue() - 400);
            }
            setAirPressureTipValue(tv3501SettingAirPressureLowTipValue, (int) sb3501SettingAirPressureLow.getProgress(), 400);

            // Same clamp with offset 1100: 1100 or less gives 0, 1500 or more gives 400, and 1250
            // gives 150.
            if (bean.getHighAriPressureValue() <= 1100) {
                sb3501SettingAirPressureHigh.setProgress(0);
            } else if (bean.getHighAriPressureValue() >= 1500) {
                sb3501SettingAirPressureHigh.setProgress(400);
            } else {
                sb3501SettingAirPressureHigh.setProgress(bean.getHighAriPressureValue() - 1100);
            }
            setAirPressureTipValue(tv3501SettingAirPressureHighTipValue, (int) sb3501SettingAirPressureHigh.getProgress(), 1100);

            // Low altitude is not clamped here; setProgress itself limits it to the bar's range.
            sb3501SettingAltitudeLow.setProgress(bean.getLowAltitudeValue());
            setAltitudeSeekBarTipValue(tv3501SettingAltitudeLowTipValue, (int) sb3501SettingAltitudeLow.getProgress(), 0);

            // Clamps to 1001 through 8000, which maps to progress 0 through 6999; for example,
            // 3001 gives 2000.
            if (bean.getHighAltitudeValue() <= 1001) {
                sb3501SettingAltitudeHigh.setProgress(0);
            } else if (bean.getHighAltitudeValue() >= 8000) {
                sb3501SettingAltitudeHigh.setProgress(6999);
            } else {
                sb3501SettingAltitudeHigh.setProgress(bean.getHighAltitudeValue() - 1001);
            }
            setAltitudeSeekBarTipValue(tv3501SettingAltitudeHighTipValue, (int) sb3501SettingAltitudeHigh.getProgress(), 1001);
        });

        // Stores the reported interval and derives the day count: interval 1 gives 1500 / 1440 ≈
        // 1.04, rounded to 1 day. An interval of 0 makes the divisor float infinity, so the result
        // is 0.
        viewModel.getOfflineSaveRecordInterval().observe(this, interval -> {
            mInterval = interval;
            mSaveDays = Math.round(OFF_LINE_DATA_SAVE_MAX_TIMES / (DAY_MINUTE / interval));
            setSaveIntervalData(mInterval, mSaveDays);
        });

    }

    /**
     * 设置记录间隔和保存天数
     * @param saveInterval 记录间隔
     * @param saveDays 天数
     */
    private void setSaveIntervalData(int saveInterval, int saveDays) {
        // Only redraws the two labels and changes no stored state, so previews, restores and
        // observed values all go through it.
        tv3501SettingsSaveInterval.setText(getString(R.string.minute_save_interval, String.valueOf(saveInterval)));
        tv3501SettingsSaveDays.setText(getString(R.string.days_save, String.valueOf(saveDays)));
    }
}
