/*
 * Device settings screen for TVOC calibration, the offline save interval and the temperature unit.
 * Two option pickers are built in initData once the interval list is filled. Their confirm
 * callbacks write to the view model, whose live data then updates the labels here. While
 * scrolling, the interval picker previews how many days each interval would store, and on cancel
 * it restores the confirmed values.
 */
package com.pritarel.core.ui.home.fragment.wp6003;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pritarel.core.R;
import com.pritarel.core.databinding.FragmentDevice6003SettingsBinding;
import com.pritarel.core.ui.home.base.BaseDeviceSettingsFragment;
import com.pritarel.core.ui.home.viewmodel.wp6003.Activity6003ViewModel;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.ArrayList;
import java.util.List;

import com.bigkoo.pickerview.view.OptionsPickerView;

import app.resources.ViewIds;

import app.util.AppUtils;

import org.greenrobot.eventbus.EventBus;

public class Device6003SettingsFragment extends BaseDeviceSettingsFragment<FragmentDevice6003SettingsBinding, Activity6003ViewModel> {

    // region 常量
    /**
     * 一天有几分钟
     */
    private static final float DAY_MINUTE = 24 * 60F;

    /**
     * 离线最大保存数据条数
     */
    private static final int OFF_LINE_DATA_SAVE_MAX_TIMES = 25 * 60;

    // endregion

    // region 变量

    private final List<Integer> mIntervalList = new ArrayList<>();
    private final List<String> mTempUnitList = new ArrayList<>();

    private OptionsPickerView mOpvOffLineSaveInterval;
    private OptionsPickerView mOpvTemp;

    /**
     * Last interval and day count reported by the view model; cancel restores the labels from
     * these.
     */
    private int mInterval = 0;
    private int mSaveDays = 0;

    // endregion

    private void initOffLineSaveIntervalDialog() {
        (mOpvOffLineSaveInterval = new OptionsPickerBuilder(activity, (options1, options2, options3, v) -> {
            // Confirm sends the chosen interval to the view model, and the labels update when it
            // reports back through the interval live data.
            int interval = mIntervalList.get(options1);
            viewModel.setMeasurementInterval(interval);
        }).addOnCancelClickListener(v -> {
            setSaveIntervalData(mInterval, mSaveDays);
        }).setOptionsSelectChangeListener((options1, option2, options3) -> {
            // Scrolling previews the days for the highlighted interval without saving it.
            int interval = mIntervalList.get(options1);
            float v = DAY_MINUTE / interval;
            int day = Math.round(OFF_LINE_DATA_SAVE_MAX_TIMES / v);
            setSaveIntervalData(interval, day);
        }).setCyclic(true, false, false).setOutSideCancelable(false).setTitleText(getString(R.string.saveIntervalTitle)).build()).setPicker(mIntervalList);
    }

    private void initShowTempUnitRelative() {
        mTempUnitList.clear();
        mTempUnitList.add(getString(R.string.celsius));
        mTempUnitList.add(getString(R.string.fahrenheit));

        (mOpvTemp = new OptionsPickerBuilder(activity, (options1, option2, options3, v) -> {
            // Option 0 is Celsius. The choice is saved per device, then posted so the realtime and
            // settings views redraw.
            Activity6003ViewModel.setTempUnit(activity, viewModel.getDeviceMac(), options1 == 0);
            viewModel.getTempUnitLiveData().postValue(options1 == 0);
            viewModel.getSetStateLiveData().postValue(true);
        }).setCyclic(true, false, false).setOutSideCancelable(false).setTitleText(getString(R.string.tempUnitTitle)).build()).setPicker(mTempUnitList);
    }

    private void setSaveIntervalData(int saveInterval, int saveDays) {
        binding.tv6003SettingsSaveInterval.setText(getString(R.string.saveIntervalFormat, String.valueOf(saveInterval)));
        binding.tv6003SettingsSaveDays.setText(getString(R.string.saveDaysFormat, String.valueOf(saveDays)));
    }

    private void setTempUnitView(boolean isCelsius) {
        binding.tv6003SettingsTempUnit.setText(getString(isCelsius ? R.string.celsius : R.string.fahrenheit));
        // Broadcasts a refresh request over EventBus each time the unit label is set, including
        // for the first value the view model reports.
        EventBus.getDefault().post(new String[]{"HomepageFragment.REFRESH_HOMEPAGE_DATA"});
    }

    @Override
    protected void setViewModelObserver(Activity6003ViewModel viewModel) {
        viewModel.getOfflineSaveIntervalLiveData().observe(this, interval -> {
            mInterval = interval;
            float v = DAY_MINUTE / interval;
            int day = Math.round(OFF_LINE_DATA_SAVE_MAX_TIMES / v);
            mSaveDays = day;
            setSaveIntervalData(mInterval, mSaveDays);
        });

        viewModel.getTempUnitLiveData().observe(this, isLanguage -> setTempUnitView(isLanguage));
    }

    @Override
    public FragmentDevice6003SettingsBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentDevice6003SettingsBinding.inflate(inflater, container, false);
    }

    public static Device6003SettingsFragment newFragment() {
        return new Device6003SettingsFragment();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The list must be filled before initOffLineSaveIntervalDialog hands it to setPicker.
        if (mIntervalList != null) {
            mIntervalList.clear();
            mIntervalList.addAll(AppUtils.createIntRange(5, 240));
        }
        initOffLineSaveIntervalDialog();
        initShowTempUnitRelative();
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        super.setListener();
        rxClickById(ViewIds.settingsCalibrateTvoc).subscribe(unused -> viewModel.calibrateTVOC());
        rxClickById(ViewIds.settingsSaveInterval).subscribe(unused -> {
            // Preselects the confirmed interval; mInterval stays 0 until the view model reports
            // one.
            mOpvOffLineSaveInterval.setSelectOptions(mIntervalList.indexOf(mInterval));
            mOpvOffLineSaveInterval.show();
        });
        rxClickById(ViewIds.settingsTempUnit).subscribe(unused -> {
            mOpvTemp.show();
            // Selects the entry whose text equals the label, which matches because both use the
            // same celsius and fahrenheit strings.
            mOpvTemp.setSelectOptions(mTempUnitList.indexOf(binding.tv6003SettingsTempUnit.getText().toString()));
        });
    }
}
