/*
 * Lets the user choose an offline save interval for a 6820 device and shows how many days of
 * readings that interval keeps. initData fills mIntervalList before the picker is built, and a
 * click positions the picker at the current interval. The callback that receives a list index
 * passes the matching interval to setMeasurementInterval. The shown interval and day count follow
 * the ViewModel's offline interval stream.
 */
package com.pritarel.shneutral.ui.home.fragment.wp6820;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.ui.home.base.BaseDeviceSettingsFragment;
import com.pritarel.shneutral.ui.home.viewmodel.wp6820.Activity6820ViewModel;

import f.a_2;

import j.b_2;

import java.util.ArrayList;
import java.util.List;

import util.WeekUtil;

/**
 * <pre>
 *     desc   : 设备设置界面
 * </pre>
 */
public class Device6820SettingsFragment extends BaseDeviceSettingsFragment<Activity6820ViewModel> {

    /** 离线数据保存最大次数 */
    private static final int OFF_LINE_DATA_SAVE_MAX_TIMES = 1500;

    /** 一天总的分钟数 */
    private static final float DAY_MINUTE = 1440f;

    private b_2<Integer> mOpvOffLineSaveInterval;

    /**
     * Last interval delivered by the ViewModel, and 0 until then.
     */
    private int mInterval = 0;

    private int mSaveDays = 0;

    private List<Integer> mIntervalList;

    @BindView(R.id.tv_6820_settings_save_interval)
    TextView tv6820SettingsSaveInterval;

    @BindView(R.id.tv_6820_settings_save_days)
    TextView tv6820SettingsSaveDays;

    public Device6820SettingsFragment() {
        mIntervalList = new ArrayList<>();
    }

    public static Device6820SettingsFragment newFragment() {
        return new Device6820SettingsFragment();
    }

    /**
     * 初始化离线数据保存间隔弹窗
     */
    private void initOffLineSaveIntervalDialog() {
        mOpvOffLineSaveInterval = new a_2(activity,
                (options1, options2, options3, v) -> {
                    // options1 indexes mIntervalList, so the list must be filled before this
                    // callback runs.
                    int curInterval = mIntervalList.get(options1);
                    viewModel.setMeasurementInterval(curInterval);
                }).a(v -> setSaveIntervalData(mInterval, mSaveDays))
                .e((options1, options2, options3) -> {
                    // This callback only previews the interval and day count for the given index
                    // and stores neither. The lambda given to a rewrites the labels from the
                    // stored mInterval and mSaveDays.
                    int curInterval = mIntervalList.get(options1);
                    // Days = 1500 / (1440 / interval), rounded. For example, 5 minutes gives 1500
                    // / 288 = 5.21, so 5 days, and 60 minutes gives 62.5, which Math.round turns
                    // into 63.
                    int saveDays = Math.round(OFF_LINE_DATA_SAVE_MAX_TIMES / (DAY_MINUTE / curInterval));
                    setSaveIntervalData(curInterval, saveDays);
                }).c(true)
                .f(false)
                .j(getString(R.string.save_interval))
                .b();
        mOpvOffLineSaveInterval.C(mIntervalList);
    }

    /**
     * 设置离线数据保存间隔文本及保存天数文本数值
     *
     * @param intervalStr 离线数据保存间隔 数值
     * @param saveDays    保存天数 数值
     */
    private void setSaveIntervalData(int intervalStr, int saveDays) {
        tv6820SettingsSaveInterval.setText(getString(R.string.hint_measurement_density_interval,
                String.valueOf(intervalStr)));
        tv6820SettingsSaveDays.setText(getString(R.string.hint_save_days, String.valueOf(saveDays)));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_6820_settings;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (mIntervalList != null) {
            mIntervalList.clear();
            mIntervalList.addAll(WeekUtil.range(1, 60));
        }
        initOffLineSaveIntervalDialog();
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        super.setListener();
        rxClickById(R.id.ll_measurement_density_interval)
                .F(v -> {
                            // indexOf returns -1 when mInterval is not one of the listed
                            // intervals.
                            mOpvOffLineSaveInterval.F(mIntervalList.indexOf(mInterval));
                            mOpvOffLineSaveInterval.w();
                        }
                );
    }

    @Override
    protected void setViewModelObserver(Activity6820ViewModel viewModel) {
        viewModel.getOfflineSaveRecordInterval().observe(this, interval -> {
            mInterval = interval;
            // An interval of 0 gives 1440 / 0 = Infinity in float math, so the result is 0 days
            // rather than an exception.
            mSaveDays = Math.round(OFF_LINE_DATA_SAVE_MAX_TIMES / (DAY_MINUTE / mInterval));
            setSaveIntervalData(mInterval, mSaveDays);
        });
    }
}
