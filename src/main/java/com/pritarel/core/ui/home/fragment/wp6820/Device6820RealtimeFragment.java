/*
 * Shows the current CO2 reading on a ranged progress bar and the day's CO2 values as a line chart.
 * Three streams from the shared view model write mCo2Value, mCo2DataList and the base class's
 * xAxisList. Every path then calls setDeviceData, which extends the chart only for live readings
 * and then redraws both views through setItemData. Blank x-axis slots are marked by a single-space
 * label, and initXAxisList must fill xAxisList before the today-records observer writes labels by
 * index.
 */
package com.pritarel.core.ui.home.fragment.wp6820;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pritarel.core.R;
import com.pritarel.core.bean.DeviceRecordsTable;
import com.pritarel.core.databinding.FragmentDevice6820RealtimeBinding;
import com.pritarel.core.ui.home.base.BaseDeviceRealtimeFragment;
import com.pritarel.core.ui.home.viewmodel.wp6820.Activity6820ViewModel;

import java.util.ArrayList;
import java.util.List;

import app.resources.ViewIds;

import app.util.ChartScales;
import app.util.DateUtils;

/**
 * @describe: 6820设备实时数据Fragment
 */

public class Device6820RealtimeFragment extends BaseDeviceRealtimeFragment<FragmentDevice6820RealtimeBinding, Activity6820ViewModel> {

    private static final String TAG = "Device6820RealtimeFragment";

    /**
     * 二氧化碳数据集合
     */
    private final List<Float> mCo2DataList = new ArrayList<>();

    /**
     * 实时的二氧化碳值
     */
    private String mCo2Value = "0";

    /**
     * 创建Fragment
     */
    public static Device6820RealtimeFragment newFragment() {
        return new Device6820RealtimeFragment();
    }

    /**
     * 设置设备数据
     *
     * @param isReal 是否为实时数据
     */
    private void setDeviceData(boolean isReal) {
        // Only live readings add a point and an axis label; the latest-record and today-list paths
        // only refresh the gauge and redraw.
        if (isReal) {
            // 更新图表数据
            addLineChartViewData(mCo2Value, mCo2DataList);
            // The first blank label is filled in turn, so live points take the empty slots left
            // after the stored records before the axis starts to scroll.
            int position = xAxisList.indexOf(" ");
            if (position == -1) {
                // 没有空白的x轴刻度
                // 在集合末尾添加数据
                xAxisList.add(curRecordDate);
                // x轴数据最多31个
                if (xAxisList.size() > 31) {
                    // Drops the oldest label so the axis keeps a sliding window: with 31 labels,
                    // adding a 32nd removes index 0 and leaves 31.
                    xAxisList.remove(0);
                }
            } else {
                xAxisList.set(position, curRecordDate);
            }
        }
        // Views are touched only from the UI thread, and runOnUiThread runs setItemData at once
        // when already on it.
        activity.runOnUiThread(() -> setItemData());
    }

    /**
     * 设置数据显示
     */
    private void setItemData() {
        // 设置二氧化碳value
        setProgressDate(
                400F,
                5000F,
                getString(R.string.co2Name),
                mCo2Value,
                getString(R.string.co2Unit)
        );
        // 设置图表
        binding.lcv6820Realtime.setData(mCo2DataList, xAxisList, ChartScales.buildAxisForValues(mCo2DataList), true);
    }

    /**
     * 设置进度条数据
     */
    private void setProgressDate(Float minNum, Float maxNum, String name, String value, String unit) {
        binding.pb6820RealtimeItem.setProgressMinMax(minNum, maxNum);
        // Float.parseFloat throws on a non-numeric value, so mCo2Value must always hold a number;
        // its initial "0" lets initData draw before any data arrives.
        binding.pb6820RealtimeItem.setProgressAnimator(Float.parseFloat(value));
        binding.tv6820RealtimeItem.setText(name);
        binding.tv6820RealtimeItemValue.setText(value);
        binding.tv6820RealtimeItemUnit.setText(unit);
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData(Bundle savedInstanceSate) {
        super.initData(savedInstanceSate);
        // 初始化x轴刻度集合
        initXAxisList();
        // 设置item的显示数据
        setItemData();
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        super.setListener();
        rxClickById(ViewIds.densityRefView).subscribe(view -> {
            String title = getString(R.string.densityRefTitle);
            String content = getString(R.string.densityRefContent);
            showDensityRefDialog(title, content);
        });
    }

    @Override
    public FragmentDevice6820RealtimeBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentDevice6820RealtimeBinding.inflate(inflater, container, false);
    }

    @Override
    protected void setViewModelObserver(Activity6820ViewModel viewModel) {
        // 蓝牙数据监听
        viewModel.getBleCurDataLivaData().observe(this, curData -> {
                    // 实时数据包括 二氧化碳值(下标0)  记录时间戳(下标2)  数据是否为实时数据(下标3)

                    if (curData.length == 4) {
                        // String.valueOf turns the boxed value at index 0 into the text that
                        // setProgressDate later parses.
                        mCo2Value = String.valueOf(curData[0]);
                        // 实时数据
                        boolean isReal = (boolean) curData[3];
                        // Only live packets move curRecordDate, so each new point is labelled with
                        // the time of the newest live reading.
                        if (isReal) {
                            // 设置当前记录时间
                            curRecordDate = DateUtils.formatTimestamp((long) curData[2], "HH:mm");
                        }
                        setDeviceData(isReal);
                    }
                }
        );
        // 最新记录监听
        viewModel.getRecentRecordsLiveData().observe(this, list -> {
                    // The loop does not stop at a match, so the last record with data type "6"
                    // sets the value.
                    for (DeviceRecordsTable item : list) {
                        if ("6".equals(item.getDataType())) {
                            mCo2Value = item.getValue();
                        }
                    }
                    setDeviceData(false);
                }
        );

        // 今天记录监听
        viewModel.getTodayRecordsLiveData().observe(this, list -> {
            if (!isEmpty(list)) {
                mCo2DataList.clear();
                // 最多取31条数据
                if (list.size() >= 31) {
                    // Keeps the last 31 entries: for 40 records, subList(9, 40) leaves indexes 9
                    // to 39.
                    list = list.subList(list.size() - 31, list.size());
                }
                for (int i = 0; i < list.size(); i++) {
                    DeviceRecordsTable item = list.get(i);
                    // Only type "6" records add chart values, and a non-numeric value makes
                    // Float.valueOf throw.
                    if ("6".equals(item.getDataType())) {
                        // 添加二氧化碳数据
                        mCo2DataList.add(Float.valueOf(item.getValue()));
                    }
                    // Each record writes label i whatever its type, using characters 10 to 15 of
                    // its date text. This needs xAxisList to hold at least as many entries as
                    // records, and the date text to have at least 16 characters.
                    xAxisList.set(i, item.getDateTime().substring(10, 16));
                }
                setDeviceData(false);
            }
        });
    }
}
