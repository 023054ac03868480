/*
 * Shows and edits two settings of a device through the shared Activity6003ViewModel: the
 * measurement interval, with the number of days of offline records it allows, and the temperature
 * unit. initData fills the interval and unit lists and builds both option objects before
 * setListener's handlers use them. Each handler preselects the current value by its index in those
 * lists. The interval callback only sends the chosen value to the view model, and the labels
 * change when getOfflineSaveIntervalLiveData reports back. The unit callback stores the choice and
 * posts it to the unit live data, whose observer redraws the label.
 */
package com.pritarel.shneutral.ui.home.fragment.wp6003;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.ui.home.base.BaseDeviceSettingsFragment;
import com.pritarel.shneutral.ui.home.viewmodel.wp6003.Activity6003ViewModel;

import f.a_2;

import j.b_2;

import java.util.ArrayList;
import java.util.List;

import t4.c_2;

import u1.WeekUtil;

public class Device6003SettingsFragment extends BaseDeviceSettingsFragment<Activity6003ViewModel> {

    /**
     * Minutes per day, held as a float so the save-day formula divides in floating point instead
     * of truncating.
     */
    private static final float DAY_MINUTE = 24 * 60f;
    /**
     * Record capacity used as the numerator of the save-day formula.
     */
    private static final int OFF_LINE_DATA_SAVE_MAX_TIMES = 1500;

    @BindView(R.id.tv_6003_settings_save_interval)
    TextView tv6003SettingsSaveInterval;
    @BindView(R.id.tv_6003_settings_save_days)
    TextView tv6003SettingsSaveDays;
    @BindView(R.id.tv_6003_settings_temp_unit)
    TextView tv6003SettingsTempUnit;

    private b_2<Integer> mOpvOffLineSaveInterval;
    private b_2<String> mOpvTemp;

    /**
     * Last interval reported by the view model; stays 0 until the first report arrives.
     */
    private int mInterval = 0;
    private int mSaveDays = 0;
    private List<Integer> mIntervalList = new ArrayList<>();
    private List<String> mTempUnitList = new ArrayList<>();

    public static Device6003SettingsFragment newFragment() {
        return new Device6003SettingsFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_6003_device_settings;
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        // Clearing before refilling keeps repeated initData calls from duplicating entries, and
        // the list must be filled before initOffLineSaveIntervalDialog hands it to the option
        // object.
        if (mIntervalList != null) {
            mIntervalList.clear();
            mIntervalList.addAll(WeekUtil.getRangeList(5,4 * 60));
        }
        initOffLineSaveIntervalDialog();
        initShowTempUnitRelative();
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        super.setListener();
        rxClickById(R.id.tv_6003_settings_calibrate)
                .F(unit -> viewModel.calibrateTVOC());
        rxClickById(R.id.ll_6003_settings_save_interval)
                .F(unit -> {
                    // indexOf boxes mInterval and compares by equals, so it returns -1 while the
                    // reported interval is absent from the list, for example before the first
                    // report when mInterval is still 0.
                    int currentIndex = mIntervalList.indexOf(mInterval);
                    mOpvOffLineSaveInterval.F(currentIndex);
                    mOpvOffLineSaveInterval.w();
                });
        rxClickById(R.id.tv_6003_settings_temp_unit)
                .F(unit -> {
                    mOpvTemp.w();
                    // Index 0 is Celsius and 1 Fahrenheit, in the order set by
                    // initShowTempUnitRelative; the label text is looked up in that list, giving
                    // -1 if it has not been set yet.
                    mOpvTemp.F(mTempUnitList.indexOf(tv6003SettingsTempUnit.getText().toString()));
                });
    }

    @Override
    public void initView() {

    }

    @Override
    protected void setViewModelObserver(Activity6003ViewModel viewModel) {
        // Worked values of the formula below: at 5 minutes a day holds 1440 / 5 = 288 records and
        // 1500 / 288 rounds to 5 days; at 60 minutes 1500 / 24 = 62.5 rounds up to 63; at 240
        // minutes 1500 / 6 = 250. A reported 0 makes the float divisor infinite and yields 0 days
        // rather than an exception.
        viewModel.getOfflineSaveIntervalLiveData().observe(this, time -> {
            mInterval = time;
            // days of offline records the device can hold at this interval
            mSaveDays = Math.round(OFF_LINE_DATA_SAVE_MAX_TIMES / (DAY_MINUTE / mInterval));
            setSaveIntervalData(mInterval, mSaveDays);
        });
        viewModel.getTempUnitLiveData().observe(this,this::setTempUnitView);
    }

    private void initOffLineSaveIntervalDialog() {
        // The callback given to .a puts the labels back to mInterval and mSaveDays, discarding any
        // preview written by the .e callback.
        mOpvOffLineSaveInterval = new a_2(activity, (options1, options2, options3, v) -> {
            // Only the view model is told here; mInterval and the labels change once the new
            // interval comes back through getOfflineSaveIntervalLiveData.
            int time = mIntervalList.get(options1);
            viewModel.setMeasurementInterval(time);
        })
                .a(v -> setSaveIntervalData(mInterval, mSaveDays))
                .e((options1, option2, options3) -> {
                    // Previews the interval at this index and its save days in the labels without
                    // storing either, using the same formula as setViewModelObserver.
                    int interval = mIntervalList.get(options1);
                    int currentSaveDays = Math.round(OFF_LINE_DATA_SAVE_MAX_TIMES / (DAY_MINUTE / interval));
                    setSaveIntervalData(interval,currentSaveDays);
                })
                .c(true)
                .f(false)
                .j(getString(R.string.settings_measurement_interval))
                .b();
        mOpvOffLineSaveInterval.C(mIntervalList);
    }

    private void setSaveIntervalData(int interval,int saveDays) {
        tv6003SettingsSaveInterval.setText(getString(R.string.settings_minute, String.valueOf(interval)));
        tv6003SettingsSaveDays.setText(getString(R.string.settings_rtc_data_value_unit, String.valueOf(saveDays)));
    }

    private void initShowTempUnitRelative() {
        mTempUnitList.clear();
        mTempUnitList.add(getString(R.string.settings_temp_unit_c));
        mTempUnitList.add(getString(R.string.settings_temp_unit_f));
        mOpvTemp = new a_2(activity, (options1, option2, options3, v) -> {
            // True means the first entry, Celsius. The choice is stored per device MAC by the
            // static setTempUnit, then posted so the observer from setViewModelObserver updates
            // the label.
            boolean isTempUnitSwitch = options1 == 0;
            Activity6003ViewModel.setTempUnit(activity, viewModel.getDeviceMac(),isTempUnitSwitch);
            viewModel.getTempUnitLiveData().postValue(options1 == 0);
            viewModel.getSetStateLiveData().postValue(true);
        })
                .c(true)
                .f(false)
                .j(getString(R.string.settings_item_temp_unit))
                .b();
        mOpvTemp.C(mTempUnitList);
    }

    private void setTempUnitView(boolean isTemp) {
        tv6003SettingsTempUnit.setText(getString(isTemp ? R.string.settings_temp_unit_c : R.string.settings_temp_unit_f));
        // Sends the homepage refresh tag on every call, including the first delivery of the
        // observed unit.
        c_2.c().k(new String[]{"HomepageFragment.REFRESH_HOMEPAGE_DATA"});
    }
}
