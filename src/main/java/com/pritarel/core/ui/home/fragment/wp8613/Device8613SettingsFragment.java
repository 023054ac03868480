/*
 * Settings screen for the device: two switches, a single-run duration picker and a link to the
 * timing list, each sending its change through the view model. Incoming setting data refreshes the
 * switches, the duration text and the timing count. Switch clicks send the switch's new state
 * along with a callback that sets the switch to the opposite state. The picker turns the chosen
 * hour and minute into hour*3600 + minute*60 before sending it. The timing list opens only when
 * the device is connected and showTimingLimitDialog returns false.
 */
package com.pritarel.core.ui.home.fragment.wp8613;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.ViewIds;

import com.pritarel.core.R;
import com.pritarel.core.databinding.FragmentDevice8613SettingsBinding;
import com.pritarel.core.ui.home.base.BaseDeviceSettingsFragment;
import com.pritarel.core.ui.home.viewmodel.wp8613.Activity8613ViewModel;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.bigkoo.pickerview.view.OptionsPickerView;

/**
 * 8613 设备设置
 */
public class Device8613SettingsFragment extends BaseDeviceSettingsFragment<FragmentDevice8613SettingsBinding, Activity8613ViewModel> {

    /**
     * 数据转化数值类型
     */
    private final DecimalFormat mDecimalFormat = new DecimalFormat("0.00", (new DecimalFormatSymbols(Locale.ENGLISH)));
    /**
     * 时间（小时:分钟）选择器
     */
    private OptionsPickerView mSingleTimePickerView;
    /**
     * Hour labels from 0 to 24; position i pairs with mMinuteOptions.get(i).
     */
    private final List<String> mHourOptions = new ArrayList<>();
    /**
     * Minute labels for each hour: hour 0 offers 1 to 59, hours 1 to 23 offer 0 to 59, and hour 24
     * offers only 0, so the range runs from 1 minute to 24 hours.
     */
    private final List<List<String>> mMinuteOptions = new ArrayList<>();

    @Override
    public void initView() {
        // Builds the picker that the single-time row click shows.
        initSingleTimePickerView();
    }

    @Override
    @SuppressLint("CheckResult")
    public void setListener() {
        super.setListener();
        rxClickById(binding.swb8613SettingsSingleTime).subscribe(object -> {
            if (viewModel != null) {
                // isSwitchOn is read after the click, so value is the state the user chose; the
                // callback sets the switch back to the opposite state.
                int value = binding.swb8613SettingsSingleTime.isSwitchOn() ? 1 : 0;
                showIsDeviceNotConnected(viewModel.controlSingleTimeSwitch(value),
                        disposable -> binding.swb8613SettingsSingleTime.setChecked(value == 0));
            }
        });
        rxClickById(binding.ll8613SettingsSingleTime).subscribe(object -> mSingleTimePickerView.show());
        rxClickById(binding.swb8613SettingsTimingSwitch).subscribe(object -> {
            if (viewModel != null) {
                int value = binding.swb8613SettingsTimingSwitch.isSwitchOn() ? 1 : 0;
                showIsDeviceNotConnected(viewModel.setTotalTimingSwitch(value),
                        disposable -> binding.swb8613SettingsTimingSwitch.setChecked(value == 0));
            }
        });
        rxClickById(binding.ll8613SettingsTiming).subscribe(object -> {
            // The connection is checked first, so while disconnected neither the limit dialog nor
            // navigation happens.
            if (!viewModel.isBleConnected()) {
                showIsDeviceNotConnected(false);
                return;
            }
            // A true result stops navigation to the timing list.
            boolean limited = showTimingLimitDialog(binding.swb8613SettingsTimingSwitch.isSwitchOn());
            if (limited) {
                return;
            }
            goToFragment(Device8613TimingListFragment.newFragment());
        });
    }

    @Override
    @NonNull
    public FragmentDevice8613SettingsBinding createViewBinding(@NonNull LayoutInflater lay, @Nullable ViewGroup cont) {
        return FragmentDevice8613SettingsBinding.inflate(lay, cont, false);
    }

    @Override
    protected void setViewModelObserver(Activity8613ViewModel viewModel) {
        viewModel.getSettingDataLiveData().observe(this, bean -> {
            binding.swb8613SettingsSingleTime.setChecked(bean.getSingleTimeSwitch() == 1);
            int singleTime = bean.getSingleTime();
            // Whole multiples of 60 show as an integer and others with two decimals: 120 shows "2"
            // and 90 shows "1.50".
            if ((singleTime % 60) == 0) {
                binding.tv8613SettingsSingleTime.setText(String.valueOf(singleTime / 60));
            } else {
                binding.tv8613SettingsSingleTime.setText(mDecimalFormat.format((float) singleTime / 60f));
            }
            binding.swb8613SettingsTimingSwitch.setChecked(bean.getTimingSwitch() == 1);
            binding.tv8613SettingsTimingWorkNum.setText(getString(R.string.timingWorkCount,
                    String.valueOf(bean.getTimingCount())));
        });
    }

    public static Device8613SettingsFragment newFragment() {
        return new Device8613SettingsFragment();
    }

    /**
     * 初始化单次工作时间
     */
    private void initSingleTimePickerView() {
        // Each label is split on its unit text to get the number back, and the picker sends
        // hour*3600 + minute*60: 1 hour and 30 minutes gives 3600 + 1800 = 5400.
        mSingleTimePickerView = new OptionsPickerBuilder(getActivity(), (options1, options2, options3, v) -> {
            String item1Option = mHourOptions.get(options1);
            String item2Option = mMinuteOptions.get(options1).get(options2);
            String hourUnit = getString(R.string.unitHour);
            String minuteUnit = getString(R.string.unitMinute);
            String hour = item1Option.split(hourUnit)[0];
            String minutes = item2Option.split(minuteUnit)[0];
            int minuteTime = Integer.parseInt(hour) * 60 * 60 + Integer.parseInt(minutes) * 60;
            showIsDeviceNotConnected(viewModel.setDeviceSingleTime(minuteTime));
        })
                .isDialog(true)
                .build();
        // The inclusive bound gives 25 hour entries, one more than the loop below fills.
        for (int i = 0; i <= 24; i++) {
            mHourOptions.add(i + getString(R.string.unitHour));
        }
        for (int i = 0; i < 24; i++) {
            List<String> minuteList = new ArrayList<>();
            // 小时为0时，分钟可设置范围1分钟~59分钟
            if (i == 0) {
                for (int j = 1; j <= 59; j++) {
                    minuteList.add(j + getString(R.string.unitMinute));
                }
            } else {
                for (int j = 0; j <= 59; j++) {
                    minuteList.add(j + getString(R.string.unitMinute));
                }
            }
            mMinuteOptions.add(minuteList);
        }
        // This 25th list belongs to hour 24 and holds only 0 minutes, which caps the duration at
        // 24 hours.
        List<String> minuteList = new ArrayList<>();
        minuteList.add(0 + getString(R.string.unitMinute));
        mMinuteOptions.add(minuteList);
        mSingleTimePickerView.setPicker(mHourOptions, mMinuteOptions);
    }
}
