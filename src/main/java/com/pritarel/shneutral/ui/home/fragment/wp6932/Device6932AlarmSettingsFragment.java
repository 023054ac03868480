/*
 * Shows and edits one device's alarm settings: an on/off switch, a threshold slider shown as
 * progress divided by 100, and two label choices (duration and tone) picked from one shared
 * options picker. Settings arrive through the activity-scoped view model's live data, and the
 * observer fills the views after they are requested. Save reads the views back, turns the chosen
 * labels into device codes and hands an AlarmParams to the view model before leaving. The duration
 * and tone label fields are state shared by the observer, the picker callback and the save path.
 */
package com.pritarel.shneutral.ui.home.fragment.wp6932;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.commons.base.BaseFragment;
import com.pritarel.shneutral.ui.home.viewmodel.wp6932.Activity6932ViewModel;
import com.pritarel.shneutral.view.SwitchButton;

import f.OptionsPickerBuilder;

import j.OptionsPickerView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class Device6932AlarmSettingsFragment extends BaseFragment {

    /**
     * Values for mCurrentSettings that tell the shared picker's callback which setting it is
     * choosing.
     */
    private static final int SETTINGS_DURATION = 0x00;

    private static final int SETTINGS_TONE = 0x01;

    @BindView(R.id.swb_6932_alarm_settings_open)
    SwitchButton swb6932AlarmSettingsOpen;

    @BindView(R.id.sb_6932_alarm_settings_threshold)
    SeekBar sb6932AlarmSettingsThreshold;

    @BindView(R.id.tv_6932_alarm_settings_threshold_value)
    TextView tv6932AlarmSettingsThresholdValue;

    @BindView(R.id.tv_6932_alarm_settings_duration)
    TextView tv6932AlarmSettingsDuration;

    @BindView(R.id.tv_6932_alarm_settings_tone)
    TextView tv6932AlarmSettingsTone;

    private OptionsPickerView mOpvSettings;

    private List<String> mDurationItemList;
    /**
     * Label currently shown for duration. saveAlarmSettings compares it with the string resources,
     * so it must hold one of those exact strings to map to a nonzero code.
     */
    private String mDuration;

    private List<String> mToneItemList;
    private String mTone;

    /**
     * showSettingDialog sets this just before the picker opens, since the one picker instance
     * serves both lists.
     */
    private int mCurrentSettings = 0;

    /**
     * English symbols keep the decimal separator a dot whatever the device locale, so progress 125
     * renders as "1.25".
     */
    private final DecimalFormat mDecimalFormat1 = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.ENGLISH));

    private Activity6932ViewModel mViewModel;

    private void initSettingsDialog() {
        // One picker serves both settings. options1 is the index picked in whichever list
        // showSettingDialog last loaded, and mCurrentSettings decides which label field and text
        // view receive it.
        mOpvSettings = new OptionsPickerBuilder(getActivity(), (options1, option2, options3, v) -> {
            switch (mCurrentSettings){
                case SETTINGS_DURATION:
                    mDuration = mDurationItemList.get(options1);
                    tv6932AlarmSettingsDuration.setText(mDuration);
                    break;
                case SETTINGS_TONE:
                    mTone = mToneItemList.get(options1);
                    tv6932AlarmSettingsTone.setText(mTone);
                    break;
                default:
                    break;
            }
        }).c(true).b();
    }

    private void initViewModel() {
        // Scoped to the host activity, so this fragment shares the view model instance with the
        // activity and any other fragment that gets it there.
        mViewModel = new ViewModelProvider(activity).get(Activity6932ViewModel.class);
        mViewModel.getSettingPageDataLiveData().observe(this, deviceSettings -> {
            if (deviceSettings == null) {
                return;
            }
            // AlarmParams carries these settings in its hour, minute, volume and repeatMode slots:
            // hour 0x01 means the alarm is on, minute is the slider progress, volume is the
            // duration code and repeatMode is the tone code. saveAlarmSettings writes them back
            // into the same slots.
            Activity6932ViewModel.DeviceSettings.AlarmParams params = deviceSettings.getAlarmParams();
            swb6932AlarmSettingsOpen.setChecked(params.getHour() == 0x01, false);
            sb6932AlarmSettingsThreshold.setProgress(params.getMinute());
            // The threshold is progress over 100 with two decimals, so progress 5 shows "0.05".
            tv6932AlarmSettingsThresholdValue.setText(mDecimalFormat1.format((float) params.getMinute() / 100));
            setAlarmDuration(params.getVolume());
            setAlarmTone(params.getRepeatMode());
        });
        // Requested after the observer is attached, so the response lands in the callback above.
        mViewModel.requestDeviceSettings();
    }

    private void saveAlarmSettings() {
        int open = swb6932AlarmSettingsOpen.d() ? 0x01 : 0x00;
        int threshold = sb6932AlarmSettingsThreshold.getProgress();
        // Map the selected labels back to the device codes
        int duration = 0x00;
        // A label that matches none of the three strings, such as the default duration label,
        // leaves the code at 0x00.
        if (getString(R.string.device_6932_alarm_settings_duration_long).equals(mDuration)) {
            duration = 0x00;
        } else if (getString(R.string.device_6932_alarm_settings_duration_once).equals(mDuration)) {
            duration = 0x01;
        } else if (getString(R.string.device_6932_alarm_settings_duration_double).equals(mDuration)) {
            duration = 0x02;
        }
        int tone = 0x00;
        if (getString(R.string.device_6932_alarm_settings_tone_mute).equals(mTone)) {
            tone = 0x00;
        } else if (getString(R.string.device_6932_alarm_settings_tone_single).equals(mTone)) {
            tone = 0x01;
        } else if (getString(R.string.device_6932_alarm_settings_tone_kerren).equals(mTone)) {
            tone = 0x02;
        }
        Activity6932ViewModel.DeviceSettings.AlarmParams params = new Activity6932ViewModel.DeviceSettings.AlarmParams();
        params.setHour(open);
        params.setMinute(threshold);
        params.setVolume(duration);
        params.setRepeatMode(tone);
        mViewModel.setAlarmParams(params);
        // Leaves only after the params have been handed to the view model.
        onBack();
    }

    private void setAlarmDuration(int duration) {
        // An unknown code shows the default label. That label matches no list entry, so it saves
        // as 0x00.
        String name = getString(R.string.device_6932_alarm_settings_duration_default);
        switch (duration) {
            case 0x00:
                name = getString(R.string.device_6932_alarm_settings_duration_long);
                break;

            case 0x01:
                name = getString(R.string.device_6932_alarm_settings_duration_once);
                break;

            case 0x02:
                name = getString(R.string.device_6932_alarm_settings_duration_double);
                break;

            default:
                break;
        }
        mDuration = name;
        tv6932AlarmSettingsDuration.setText(name);
    }

    private void setAlarmTone(int tone) {
        // Unknown tone codes fall through to the mute label, so they display and save as 0x00.
        String name = getString(R.string.device_6932_alarm_settings_tone_mute);
        switch (tone) {
            case 0x00:
                name = getString(R.string.device_6932_alarm_settings_tone_mute);
                break;

            case 0x01:
                name = getString(R.string.device_6932_alarm_settings_tone_single);
                break;

            case 0x02:
                name = getString(R.string.device_6932_alarm_settings_tone_kerren);
                break;

            default:
                break;
        }
        mTone = name;
        tv6932AlarmSettingsTone.setText(name);
    }

    private void showSettingDialog(int currentSettings, List<String> data, String current) {
        mCurrentSettings = currentSettings;
        mOpvSettings.C(data);
        // indexOf gives -1 when current is not in the list, for example the default duration
        // label.
        mOpvSettings.F(data.indexOf(current));
        mOpvSettings.w();
    }

    public Device6932AlarmSettingsFragment() {

    }

    public static Device6932AlarmSettingsFragment newInstance() {
        Device6932AlarmSettingsFragment fragment = new Device6932AlarmSettingsFragment();
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViewModel();
    }

    @Override
    public void initView() {
        // The order of these labels matches the device codes 0x00, 0x01 and 0x02, so a picker
        // index equals its code. The lists must exist before the picker callback reads them.
        mDurationItemList = Arrays.asList(getString(R.string.device_6932_alarm_settings_duration_long),
                getString(R.string.device_6932_alarm_settings_duration_once),
                getString(R.string.device_6932_alarm_settings_duration_double));
        mToneItemList = Arrays.asList(getString(R.string.device_6932_alarm_settings_tone_mute),
                getString(R.string.device_6932_alarm_settings_tone_single),
                getString(R.string.device_6932_alarm_settings_tone_kerren));
        initSettingsDialog();
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        rxClickById(R.id.iv_title_bar_back).F(o -> onBack());
        rxClickById(R.id.tv_title_bar_save).F(o -> saveAlarmSettings());
        rxClickById(R.id.rl_6932_alarm_settings_open).F(o -> swb6932AlarmSettingsOpen.setChecked(!swb6932AlarmSettingsOpen.d()));
        sb6932AlarmSettingsThreshold.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This also fires for the setProgress call in the observer, so the label stays in
                // step with both user and programmatic changes.
                tv6932AlarmSettingsThresholdValue.setText(mDecimalFormat1.format((float) progress / 100  ));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        rxClickById(R.id.rl_6932_alarm_settings_duration).F(o -> showSettingDialog(SETTINGS_DURATION, mDurationItemList, mDuration));
        rxClickById(R.id.rl_6932_alarm_settings_tone).F(o -> showSettingDialog(SETTINGS_TONE, mToneItemList, mTone));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_6932_alarm_settings;
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public boolean monitorBackKey() {
        return true;
    }
}
