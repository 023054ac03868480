/*
 * Shows and edits a device's alarm settings: an on/off switch, a trigger threshold on a seek bar,
 * and an alarm duration and tone, each picked from three options. Values come from the
 * activity-scoped view model's settings LiveData. Saving packs them into an AlarmSettings object,
 * hands it to the view model and leaves the page. The option lists and the one shared picker are
 * built in initView. The click handlers and the picker callback read the lists and the picker, and
 * they route their result through mCurrentSettings.
 */
package com.pritarel.core.ui.home.fragment.wp6932;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.lifecycle.ViewModelProvider;

import com.pritarel.core.R;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.FragmentDevice6932AlarmSettingsBinding;
import com.pritarel.core.ui.home.viewmodel.wp6932.Activity6932ViewModel;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import com.bigkoo.pickerview.view.OptionsPickerView;

import app.resources.ViewIds;
/**
 * <pre>
 * desc   : 6932报警设置Fragment
 *
 * 1.报警功能开关
 * 2.触发阈值
 * 3.报警时长
 * 4.报警声
 *
 * </pre>
 */
public class Device6932AlarmSettingsFragment extends BaseFragment<FragmentDevice6932AlarmSettingsBinding> {

    /**
     * 报警持续时间
     */
    private static final int SETTINGS_DURATION = 0;

    /**
     * 报警音
     */
    private static final int SETTINGS_TONE = 1;

    /**
     * Fixed English symbols keep the dot as the decimal separator, so the threshold text reads
     * "0.75" and not "0,75" under a comma locale.
     */
    private final DecimalFormat mDecimalFormat1 = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.ENGLISH));

    private Activity6932ViewModel mViewModel;

    /**
     * 当前设置的什么
     */
    private int mCurrentSettings = 0;

    /**
     * 选项对话框view
     */
    private OptionsPickerView mOpvSettings;

    /**
     * 选项item数据列表
     */
    private List<String> mDurationItemList;

    /**
     * 选项item数据列表
     */
    private List<String> mToneItemList;

    /**
     * 选择的报警时长
     */
    private String mDuration;

    /**
     * 选择的报警音
     */
    private String mTone;

    /**
     * 初始化选项对话框
     */
    private void initSettingsDialog() {
        // 实例化对象选择器控件
        mOpvSettings = new OptionsPickerBuilder(getActivity(), (options1, option2, options3, v) -> {
            // The same picker serves both settings, so mCurrentSettings, set by showSettingDialog
            // just before show(), decides which field and label take the choice.
            switch (mCurrentSettings) {
                case SETTINGS_DURATION:
                    // options1 is the index of the chosen row in the first column, which is the
                    // list passed to setPicker.
                    mDuration = mDurationItemList.get(options1);
                    binding.tv6932AlarmSettingsDuration.setText(mDuration);
                    break;
                case SETTINGS_TONE:
                    mTone = mToneItemList.get(options1);
                    binding.tv6932AlarmSettingsTone.setText(mTone);
                    break;
            }
        }).setCyclic(true, false, false).build();
    }

    /**
     * 初始化ViewModel
     */
    private void initViewModel() {
        // Scoping to the activity lets this fragment share its Activity6932ViewModel instance with
        // the host activity and other fragments of that activity.
        mViewModel = new ViewModelProvider(activity).get(Activity6932ViewModel.class);
        mViewModel.getSettingPageDataLiveData().observe(this, deviceSettings -> {
            // A null emission leaves the current UI values untouched.
            if (deviceSettings == null) return;
            Activity6932ViewModel.DeviceSettings.AlarmSettings alarmSettings = deviceSettings.getAlarmSettings();
            // The alarm fields reuse AlarmSettings' time slots. startHour holds the on flag (1
            // means on), startMinute the threshold, endHour the duration index and endMinute the
            // tone index.
            binding.swb6932AlarmSettingsOpen.setChecked(alarmSettings.getStartHour() == 1, false);
            // 触发阈值
            binding.sb6932AlarmSettingsThreshold.setProgress(alarmSettings.getStartMinute());
            // The raw progress is shown divided by 100 with two decimals, for example 75 becomes
            // "0.75".
            binding.tv6932AlarmSettingsThresholdValue.setText(mDecimalFormat1.format(alarmSettings.getStartMinute() / 100.0f));
            // 报警时长和报警音
            setAlarmDuration(alarmSettings.getEndHour());
            setAlarmTone(alarmSettings.getEndMinute());
        });
        // The request comes after the observer is attached, so the reply fills the form.
        mViewModel.requestDeviceSettings();
    }

    public static Device6932AlarmSettingsFragment newInstance() {
        return new Device6932AlarmSettingsFragment();
    }

    /**
     * 保存设置
     */
    private void saveAlarmSettings() {
        // saveAlarmSettings mirrors the packing read in initViewModel. Saving turns the UI back
        // into the same slots.
        int alarmOpen = binding.swb6932AlarmSettingsOpen.isSwitchOn() ? 1 : 0;
        int alarmThreshold = binding.sb6932AlarmSettingsThreshold.getProgress();
        int alarmDuration = 0;
        // Duration is recovered by matching the displayed string back to its resource. Anything
        // else, such as the unset text, keeps the value 0.
        if (getString(R.string.durationValue0).equals(mDuration)) {
            alarmDuration = 0;
        } else if (getString(R.string.durationValue1).equals(mDuration)) {
            alarmDuration = 1;
        } else if (getString(R.string.durationValue2).equals(mDuration)) {
            alarmDuration = 2;
        }
        // Tone uses the same string-to-index match, with 0 for no match.
        int alarmTone = 0;
        if (getString(R.string.toneValue0).equals(mTone)) {
            alarmTone = 0;
        } else if (getString(R.string.toneValue1).equals(mTone)) {
            alarmTone = 1;
        } else if (getString(R.string.toneValue2).equals(mTone)) {
            alarmTone = 2;
        }
        Activity6932ViewModel.DeviceSettings.AlarmSettings alarmSettings = new Activity6932ViewModel.DeviceSettings.AlarmSettings();
        alarmSettings.setStartHour(alarmOpen);
        alarmSettings.setStartMinute(alarmThreshold);
        alarmSettings.setEndHour(alarmDuration);
        alarmSettings.setEndMinute(alarmTone);
        mViewModel.setAlarmParams(alarmSettings);
        // The page closes right after handing the settings to the view model.
        onBack();
    }

    /**
     * 设置报警时长
     *
     * @param value 时长选项
     */
    private void setAlarmDuration(int value) {
        // Indexes outside 0 to 2 show the durationUnset text, and mDuration keeps that text too.
        String showValue = getString(R.string.durationUnset);
        switch (value) {
            case 0:
                showValue = getString(R.string.durationValue0);
                break;
            case 1:
                showValue = getString(R.string.durationValue1);
                break;
            case 2:
                showValue = getString(R.string.durationValue2);
                break;
        }
        // mDuration must hold exactly the displayed string, because saveAlarmSettings and the
        // picker preselection compare against it.
        mDuration = showValue;
        binding.tv6932AlarmSettingsDuration.setText(showValue);
    }

    /**
     * 设置闹钟音
     *
     * @param value 音
     */
    private void setAlarmTone(int value) {
        // An unknown tone index falls back to toneValue0, not to an unset text.
        String alarmTone = getString(R.string.toneValue0);
        switch (value) {
            case 0:
                alarmTone = getString(R.string.toneValue0);
                break;
            case 1:
                alarmTone = getString(R.string.toneValue1);
                break;
            case 2:
                alarmTone = getString(R.string.toneValue2);
                break;
        }
        // mTone is the string that saving and preselection compare against.
        mTone = alarmTone;
        binding.tv6932AlarmSettingsTone.setText(alarmTone);
    }

    /**
     * 显示选项对话框
     */
    private void showSettingDialog(int settingsType, List<String> itemList, String selectedValue) {
        // 设置数据
        this.mCurrentSettings = settingsType;
        // The picker is refilled on each open because duration and tone share it. indexOf gives -1
        // when the current value is not in the list, as with the unset duration text.
        mOpvSettings.setPicker(itemList);
        // 设置默认选中项
        mOpvSettings.setSelectOptions(itemList.indexOf(selectedValue));
        // 弹出选择器
        mOpvSettings.show();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViewModel();
    }

    @Override
    public void initView() {
        // List order has to match the indices 0 to 2 used by setAlarmDuration, setAlarmTone and
        // saveAlarmSettings.
        mDurationItemList = Arrays.asList(getString(R.string.durationValue0), getString(R.string.durationValue1),
                getString(R.string.durationValue2));
        mToneItemList = Arrays.asList(getString(R.string.toneValue0), getString(R.string.toneValue1),
                getString(R.string.toneValue2));
        // 初始化Dialog
        initSettingsDialog();
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        // Back discards edits, since only the save button sends settings to the view model.
        rxClickById(binding.iv6932AlarmSettingsBack).subscribe(o -> onBack());
        rxClickById(binding.tv6932AlarmSettingsSave).subscribe(o -> saveAlarmSettings());
        // 闹钟开关
        rxClickById(binding.rl6932AlarmSettingsOpen).subscribe(o -> binding.swb6932AlarmSettingsOpen.setChecked(!binding.swb6932AlarmSettingsOpen.isSwitchOn()));
        // 监听滑动事件
        binding.sb6932AlarmSettingsThreshold.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This listener also fires for the programmatic setProgress in the observer, so
                // both paths produce the same text.
                binding.tv6932AlarmSettingsThresholdValue.setText(mDecimalFormat1.format(progress / 100.0f));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // The current selection is passed along so the picker opens on it.
        rxClickById(binding.rl6932AlarmSettingsDuration).subscribe(o -> showSettingDialog(SETTINGS_DURATION, mDurationItemList, mDuration));
        rxClickById(binding.rl6932AlarmSettingsTone).subscribe(o -> showSettingDialog(SETTINGS_TONE, mToneItemList, mTone));
    }

    @Override
    public FragmentDevice6932AlarmSettingsBinding createViewBinding(LayoutInflater inflater, ViewGroup viewGroup) {
        return FragmentDevice6932AlarmSettingsBinding.inflate(inflater, viewGroup, false);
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
