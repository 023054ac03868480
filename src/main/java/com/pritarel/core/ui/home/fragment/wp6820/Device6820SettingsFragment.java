/*
 * Lets the user pick the device's offline save interval from a list of minute values and shows how
 * many days the stored records will cover. The day count is 1500 records divided by the records
 * per day, 1440 / interval, rounded. While the picker scrolls it previews the count for the
 * highlighted value, and cancel or dismiss restores the confirmed mInterval and mSaveDays. Confirm
 * only sends the value to the view model, whose interval stream then stores and shows it. The
 * click handler uses the picker built in initData.
 */
package com.pritarel.core.ui.home.fragment.wp6820;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pritarel.core.R;
import com.pritarel.core.databinding.FragmentDevice6820SettingsBinding;
import com.pritarel.core.ui.home.base.BaseDeviceSettingsFragment;
import com.pritarel.core.ui.home.viewmodel.wp6820.Activity6820ViewModel;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.ArrayList;
import java.util.List;

import com.bigkoo.pickerview.view.OptionsPickerView;

import app.resources.ViewIds;

import app.util.AppUtils;

/**
 * @describe: 6820设备设置Fragment
 */

public class Device6820SettingsFragment extends BaseDeviceSettingsFragment<FragmentDevice6820SettingsBinding, Activity6820ViewModel> {
    /**
     * 离线数据保存最大次数
     */
    private static final int OFF_LINE_DATA_SAVE_MAX_TIMES = 1500;
    /**
     * 一天的分钟数
     */
    private static final float DAY_MINUTE = 24 * 60F;

    /**
     * 离线数据保存间隔(分钟)数据源
     */
    private final List<Integer> mIntervalList = new ArrayList<>();

    /**
     * 离线数据保存间隔(分钟)选择器
     */
    private OptionsPickerView mOpvOffLineSaveInterval;

    /**
     * 保存数据间隔
     */
    private int mInterval = 0;

    /**
     * 可保存天数
     */
    private int mSaveDays = 0;

    /**
     * 创建Fragment
     */
    public static Device6820SettingsFragment newFragment() {
        return new Device6820SettingsFragment();
    }

    /**
     * 初始化离线数据保存间隔(分钟)选择器
     */
    private void initOffLineSaveIntervalDialog() {
        // options1 is the index of the highlighted entry in mIntervalList.
        mOpvOffLineSaveInterval = new OptionsPickerBuilder(activity, (options1, option2, options3, v1) -> {
            // mInterval is not changed here; it changes only when the view model's interval stream
            // reports the new value.
            int interval = mIntervalList.get(options1);
            // 点击确认时 更新设备测量间隔
            viewModel.setMeasurementInterval(interval);
        }).addOnCancelClickListener(v -> {
            // 点击取消
            setSaveIntervalData(mInterval, mSaveDays);
        }).setOptionsSelectChangeListener((options1, options2, options3) -> {
            int interval = mIntervalList.get(options1);
            // Example: interval 10 gives 1440 / 10 = 144 records a day, and 1500 / 144 = 10.4
            // rounds to 10 days; interval 60 gives 62.5, which rounds to 63.
            int day = Math.round((OFF_LINE_DATA_SAVE_MAX_TIMES) / (DAY_MINUTE / interval));
            // 实时更新可保存数据提示
            setSaveIntervalData(interval, day);
        }).setOutSideCancelable(true).isDialog(false)
                .setTitleText(getString(R.string.saveIntervalPickerTitle))
                .build();
        // 弹窗关闭时 恢复已确认的数据
        mOpvOffLineSaveInterval.setOnDismissListener(o -> setSaveIntervalData(mInterval, mSaveDays));
        // 设置数据源
        mOpvOffLineSaveInterval.setPicker(mIntervalList);
    }

    /**
     * 设置保存数据提示
     */
    private void setSaveIntervalData(int interval, int day) {
        binding.tv6820SettingsSaveInterval.setText(getString(R.string.saveIntervalFormat, String.valueOf(interval)));
        binding.tv6820SettingsSaveDays.setText(getString(R.string.saveDaysFormat, String.valueOf(day)));
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData(Bundle savedInstanceSate) {
        super.initData(savedInstanceSate);
        // 添加离线数据保存间隔(分钟)数据源
        if (mIntervalList != null) {
            // Clearing first keeps the list free of duplicates if initData runs again.
            mIntervalList.clear();
            mIntervalList.addAll(AppUtils.createIntRange(1, 60));
        }
        // 初始化离线数据保存间隔(分钟)选择器
        initOffLineSaveIntervalDialog();
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        super.setListener();
        // indexOf returns -1 when mInterval is not in the list, as with its initial 0 before the
        // first interval arrives.
        rxClickById(ViewIds.saveIntervalItem).subscribe(view -> {
            // 设置已选择的数据
            mOpvOffLineSaveInterval.setSelectOptions(mIntervalList.indexOf(mInterval));
            // 显示弹窗
            mOpvOffLineSaveInterval.show();
        });
    }

    @Override
    public FragmentDevice6820SettingsBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentDevice6820SettingsBinding.inflate(inflater, container, false);
    }

    @Override
    protected void setViewModelObserver(Activity6820ViewModel viewModel) {
        // 离线数据保存间隔(分钟)监听
        viewModel.getOfflineSaveRecordInterval().observe(this, interval -> {
            mInterval = interval;
            // This is float division, so an interval of 0 gives 1440 / 0 = Infinity and a day
            // count of 0 rather than an exception.
            int day = Math.round((OFF_LINE_DATA_SAVE_MAX_TIMES) / (DAY_MINUTE / mInterval));
            mSaveDays = day;
            setSaveIntervalData(interval, day);
        });
    }
}
