/*
 * Shows live air-quality readings for one device: four tiles (TVOC, HCHO, CO2, temperature), plus
 * a progress gauge and a line chart for whichever item is selected. Four view-model streams feed
 * the shared fields. BLE packets set the current value strings and, when flagged as online data,
 * append a point to each series. Recent records seed the values, today's records rebuild the
 * series and x-axis labels, and unit changes trigger a redraw. Each of the four paths ends in
 * setDeviceData, which posts setItemData and the tile texts to the UI thread.
 */
package com.pritarel.core.ui.home.fragment.wp6003;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pritarel.core.R;
import com.pritarel.core.bean.DeviceRecordsTable;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.FragmentDevice6003RealtimeBinding;
import com.pritarel.core.ui.home.base.BaseDeviceRealtimeFragment;
import com.pritarel.core.ui.home.viewmodel.wp6003.Activity6003ViewModel;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.resources.ViewIds;

import app.util.TemperatureTexts;
import app.util.DateUtils;
import app.util.ChartScales;

public class Device6003RealtimeFragment extends BaseDeviceRealtimeFragment<FragmentDevice6003RealtimeBinding, Activity6003ViewModel> {

    // region 常量

    private static final String TAG = "Device6003RealtimeFragment";

    /**
     * Number of x-axis labels kept. Today's handler fills at most 31 of them (124 records, one
     * label every 4), and online points trim the list back to this size.
     */
    private static final int LINE_CHART_VIEW_XAXIS_NUM = 31;
    /**
     * Shown instead of a number while a sensor reports 0x3FFF. Charts receive 0 in its place and
     * the gauge shows 0.
     */
    private static final String WARM_UP_STR = "--";

    // endregion

    // region 变量

    private final DecimalFormat mDecimalFormat1 = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.ENGLISH));
    /**
     * Three decimals for TVOC and HCHO, which arrive as thousandths: raw 1234 becomes "1.234".
     * English symbols keep the dot separator so Float.parseFloat can read the text back.
     */
    private final DecimalFormat mDecimalFormat2 = new DecimalFormat("0.000", new DecimalFormatSymbols(Locale.ENGLISH));

    /**
     * X-axis labels shared by all four series; " " entries mark slots not yet given a time.
     */
    private final List<String> mXAxisList = new ArrayList<>();

    /**
     * Fixed y-axis scales keyed by the same data-type codes used in records and mCurItem.
     * setItemData reads the CO2 entry here, and getLineYAxisTempData reads the temperature entry.
     */
    private final Map<String, List<Float>> mYAxisMap = new HashMap<String, List<Float>>() {{
        put("4", ChartScales.getScale0To10()); // TVOC
        put("5", ChartScales.getScale0To2Step04()); // HCHO
        put("6", ChartScales.getScale400To2000()); // CO2
        put("2", ChartScales.getScaleNeg20To60());
    }};

    /**
     * Scales picked by getTvocYAxis: key 1 for a peak up to 1, key 2 for a peak up to 2, key 3
     * above that.
     */
    private final Map<Integer, List<Float>> mTvocYAxisMap = new HashMap<Integer, List<Float>>() {{
        put(1, ChartScales.getScale0To1Alt());
        put(2, ChartScales.getScale0To2());
        put(3, ChartScales.getScale0To10());
    }};

    /**
     * Scales picked by getHchoYAxis: key 1 for a peak up to 1, key 2 above that.
     */
    private final Map<Integer, List<Float>> mHchoYAxisMap = new HashMap<Integer, List<Float>>() {{
        put(1, ChartScales.getScale0To1());
        put(2, ChartScales.getScale0To2Step04());
    }};

    /**
     * Chart series with one point per record or online reading; temperature is held in Celsius and
     * converted only when drawn.
     */
    private final List<Float> mTvocDataList = new ArrayList<>();
    private final List<Float> mHchoDataList = new ArrayList<>();
    private final List<Float> mCo2DataList = new ArrayList<>();
    private final List<Float> mTempDataList = new ArrayList<>();

    /**
     * Time label (HH:mm) of the latest online reading, which setDeviceData writes to the x axis.
     */
    private String mRecordDate;
    // "4" TVOC, "5" HCHO, "6" CO2, "2" 温度
    private String mCurItem = "4";

    /**
     * Current readings as display strings, or WARM_UP_STR for TVOC and HCHO; temperature stays in
     * Celsius here.
     */
    private String mTvocValue = "0";
    private String mHchoValue = "0";
    private String mCo2Value = "0";
    private String mTempValue = "0";

    // endregion

    private boolean isCelsiusUnit() {
        // Reads the unit saved for this device address, where true means Celsius. It is queried on
        // every call, so a change shows on the next redraw.
        return Activity6003ViewModel.getTempUnit(activity, viewModel.getDeviceMac());
    }

    private List<Float> getHchoYAxis(List<Float> dataArrays) {
        // The empty check keeps Collections.max, which throws on an empty list, from running.
        // Callers pass mHchoDataList itself, so an empty series falls back to 2 and the wider
        // scale; a peak of 0.8 gives key 1.
        float max = BaseFragment.isEmpty(mHchoDataList) ? 2 : Collections.max(dataArrays);
        if (max <= 1) {
            return mHchoYAxisMap.get(1);
        } else {
            return mHchoYAxisMap.get(2);
        }
    }

    /**
     * 根据最大值，返回 TVOC 的 Y 轴坐标轴数据
     *
     * @param dataArrays 数据源
     * @return 坐标轴数组
     */
    private List<Float> getTvocYAxis(List<Float> dataArrays) {
        // Same scheme as HCHO but with a default of 10: an empty series uses key 3, a peak of 1.5
        // gives key 2, and a peak of 0.4 gives key 1.
        float max = BaseFragment.isEmpty(mTvocDataList) ? 10 : Collections.max(dataArrays);
        if (max <= 1) {
            return mTvocYAxisMap.get(1);
        } else if (max <= 2) {
            return mTvocYAxisMap.get(2);
        } else {
            return mTvocYAxisMap.get(3);
        }
    }

    private List<Float> getLineYAxisTempData() {
        if (isCelsiusUnit()) {
            return mYAxisMap.get("2");
        } else {
            // In Fahrenheit the Celsius scale is converted point by point so the ticks line up
            // with the converted data.
            return ChartScales.toFahrenheitList(mYAxisMap.get("2"));
        }
    }

    private List<Float> getLineShowTempData() {
        if (isCelsiusUnit()) {
            return mTempDataList;
        } else {
            return ChartScales.toFahrenheitList(mTempDataList);
        }
    }

    private String getTempUnit() {
        return getString(isCelsiusUnit() ? R.string.tempUnitCelsius : R.string.tempUnitFahrenheit);
    }

    private String getItemTempData() {
        if (isCelsiusUnit()) {
            return mTempValue;
        }
        // Converts the stored Celsius text; the result is String.valueOf of a float, so it is not
        // held to one decimal like the Celsius text.
        return String.valueOf(transformTemp(Float.parseFloat(mTempValue)));
    }

    private float transformTemp(float value) {
        if (isCelsiusUnit()) {
            return value;
        } else {
            return ChartScales.toFahrenheit(value);
        }
    }

    /**
     * Fills the gauge and chart for one data-type code; isAnim is true only when a tap changes the
     * item. A code outside the four cases leaves the view unchanged.
     */
    private void setItemData(String dataType, boolean isAnim) {
        switch (dataType) {
            case "4": {
                if (WARM_UP_STR.equals(mTvocValue)) {
                    // During warm-up the quality line shows the warming-up text instead of a
                    // rating, which also keeps "--" from being parsed.
                    setProgressDate(0F, 10F, getString(R.string.itemTvoc), mTvocValue, getString(R.string.unitConcentration), getString(R.string.warmingUp));
                } else {
                    setProgressDate(0F, 10F, getString(R.string.itemTvoc), mTvocValue, getString(R.string.unitConcentration), TemperatureTexts.getQualityDescription(Float.parseFloat(mTvocValue), activity));
                }
                binding.lcv6003Realtime.setData(mTvocDataList, mXAxisList, getTvocYAxis(mTvocDataList), isAnim);
                break;
            }
            case "5": {
                if (WARM_UP_STR.equals(mHchoValue)) {
                    setProgressDate(0F, 2F, getString(R.string.itemHcho), mHchoValue, getString(R.string.unitConcentration), getString(R.string.warmingUp));
                } else {
                    setProgressDate(0F, 2F, getString(R.string.itemHcho), mHchoValue, getString(R.string.unitConcentration), TemperatureTexts.getQualityDescription(Float.parseFloat(mHchoValue), activity));
                }
                binding.lcv6003Realtime.setData(mHchoDataList, mXAxisList, getHchoYAxis(mHchoDataList), isAnim);
                break;
            }
            case "6": {
                if (WARM_UP_STR.equals(mCo2Value)) {
                    setProgressDate(0F, 5000F, getString(R.string.itemCo2), mCo2Value, getString(R.string.unitCo2), getString(R.string.warmingUp));
                } else {
                    setProgressDate(0F, 5000F, getString(R.string.itemCo2), mCo2Value, getString(R.string.unitCo2), TemperatureTexts.getQualityDescription(Float.parseFloat(mCo2Value), activity));
                }
                // CO2 uses the fixed scale entry rather than one chosen from the data.
                binding.lcv6003Realtime.setData(mCo2DataList, mXAxisList, mYAxisMap.get(dataType), isAnim);
                break;
            }
            case "2": {
                // Gauge ends and the shown value are converted to the chosen unit together, while
                // the description is computed from the Celsius value.
                setProgressDate(transformTemp(-20F), transformTemp(60F), getString(R.string.itemTemp),
                        getItemTempData(), getTempUnit(),
                        TemperatureTexts.getTemperatureDescription(Float.parseFloat(mTempValue), activity));
                binding.lcv6003Realtime.setData(getLineShowTempData(), mXAxisList, getLineYAxisTempData(), isAnim);
                break;
            }
        }
    }

    private void setProgressDate(Float minValue, Float maxValue, String tvTypeName, String tvValue, String tvUnit, String qualityDesc) {
        binding.pb6003RealtimeItem.setProgressMinMax(minValue, maxValue);
        // Warm-up text cannot be parsed as a float, so the gauge animates to 0 instead.
        if (WARM_UP_STR.equals(tvValue)) {
            binding.pb6003RealtimeItem.setProgressAnimator(0.0f);
        } else {
            binding.pb6003RealtimeItem.setProgressAnimator(Float.parseFloat(tvValue));
        }
        binding.tv6003RealtimeItem.setText(tvTypeName);
        binding.tv6003RealtimeItemValue.setText(tvValue);
        binding.tv6003RealtimeItemUnit.setText(tvUnit);
        binding.tv6003RealtimeItemQuality.setText(qualityDesc);
    }

    /**
     * 设备实时数据
     *
     * @param isAddOnlineData 是否是新的在线数据
     */
    private void setDeviceData(boolean isAddOnlineData) {
        // Only readings flagged as online data grow the series; other callers just redraw with the
        // current values.
        if (isAddOnlineData) {
            addLineChartViewData(mTempValue, mTempDataList);
            // Warm-up values are charted as 0 so every series still gains one point per reading.
            addLineChartViewData(WARM_UP_STR.equals(mTvocValue) ? "0" : mTvocValue, mTvocDataList);
            addLineChartViewData(WARM_UP_STR.equals(mHchoValue) ? "0" : mHchoValue, mHchoDataList);
            addLineChartViewData(!WARM_UP_STR.equals(mCo2Value) ? mCo2Value : "0", mCo2DataList);
            // New times fill the first remaining placeholder, so with slots 0-9 filled the time
            // goes to slot 10. Once none remain, the time is appended and the oldest dropped,
            // keeping 31 labels.
            int indexOfSpace = mXAxisList.indexOf(" ");
            if (indexOfSpace == -1) {
                mXAxisList.add(mRecordDate);
                if (mXAxisList.size() > LINE_CHART_VIEW_XAXIS_NUM) {
                    mXAxisList.remove(0);
                }
            } else {
                mXAxisList.set(indexOfSpace, mRecordDate);
            }
        }

        // View updates are posted to the UI thread, while the list changes above run on the
        // calling thread.
        activity.runOnUiThread(() -> {
            setItemData(mCurItem, false);
            binding.tv6003RealtimeTvoc.setText(mTvocValue);
            binding.tv6003RealtimeHcho.setText(mHchoValue);
            binding.tv6003RealtimeCo2.setText(mCo2Value);
            binding.tv6003RealtimeTemp.setText(getItemTempData());
            binding.tv6003TempUnit.setText(getTempUnit());
        });
    }

    @Override
    protected void setViewModelObserver(Activity6003ViewModel viewModel) {
        // 获取实时数据
        viewModel.getBleCurDataLivaData().observe(this, value -> {
            // Expects six fields: TVOC, HCHO, CO2, temperature, timestamp and the online-data
            // flag. Any other length is ignored.
            if (value.length != 6) return;
            // Raw 0x3FFF means warm-up; otherwise thousandths are scaled, so 250 becomes "0.250".
            if ((int) value[0] == 0x3FFF) mTvocValue = WARM_UP_STR;
            else mTvocValue = mDecimalFormat2.format((int) value[0] / 1000F);
            if ((int) value[1] == 0x3FFF) mHchoValue = WARM_UP_STR;
            else mHchoValue = mDecimalFormat2.format((int) value[1] / 1000F);
            // CO2 follows the TVOC warm-up state rather than a check of its own.
            if (WARM_UP_STR.equals(mTvocValue)) mCo2Value = WARM_UP_STR;
            else mCo2Value = String.valueOf(value[2]);
            mTempValue = mDecimalFormat1.format(Activity6003ViewModel.handleNegativeTemp((int) value[3]));
            boolean isHaveOnlineData = (boolean) value[5];
            // The timestamp is formatted only for online data, so otherwise mRecordDate keeps the
            // last online time.
            if (isHaveOnlineData) mRecordDate = DateUtils.formatTimestamp((long) value[4], "HH:mm");
            setDeviceData(isHaveOnlineData);
        });

        // 获取最近的数据
        viewModel.getRecentRecordsLiveData().observe(this, deviceRecordsTableList -> {
            // A later record of the same type overwrites an earlier one. BigDecimal keeps the
            // stored text exact until it is rounded to the display decimals.
            for (DeviceRecordsTable recordsTable : deviceRecordsTableList) {
                switch (recordsTable.getDataType()) {
                    case "4":
                        mTvocValue = mDecimalFormat2.format(new BigDecimal(recordsTable.getValue()));
                        break;
                    case "5":
                        mHchoValue = mDecimalFormat2.format(new BigDecimal(recordsTable.getValue()));
                        break;
                    case "6":
                        mCo2Value = recordsTable.getValue();
                        break;
                    case "2":
                        mTempValue = mDecimalFormat1.format(new BigDecimal(recordsTable.getValue()));
                        break;
                }
            }
            setDeviceData(false);
        });

        // 获取今天的数据
        viewModel.getTodayRecordsLiveData().observe(this, deviceRecordsTables -> {
            // An empty result keeps the current series instead of clearing them.
            if (BaseFragment.isEmpty(deviceRecordsTables)) return;
            mTvocDataList.clear();
            mHchoDataList.clear();
            mCo2DataList.clear();
            mTempDataList.clear();
            // Keeps only the newest 124 records, enough for 31 labels at one label per 4 records.
            if (deviceRecordsTables.size() >= 124) {
                deviceRecordsTables = deviceRecordsTables.subList(deviceRecordsTables.size() - 124, deviceRecordsTables.size());
            }
            for (int i = 0; i < deviceRecordsTables.size(); i++) {
                DeviceRecordsTable deviceRecordsTable = deviceRecordsTables.get(i);
                switch (deviceRecordsTable.getDataType()) {
                    case "4":
                        mTvocDataList.add(Float.valueOf(deviceRecordsTable.getValue()));
                        break;
                    case "5":
                        mHchoDataList.add(Float.valueOf(deviceRecordsTable.getValue()));
                        break;
                    case "6":
                        mCo2DataList.add(Float.valueOf(deviceRecordsTable.getValue()));
                        break;
                    case "2":
                        mTempDataList.add(Float.valueOf(deviceRecordsTable.getValue()));
                        break;
                }
                // Each fourth record labels slot i / 4 with characters 10 to 15 of its time text,
                // so records 0, 4, ..., 120 fill slots 0 to 30. This relies on the slots created
                // in initData, and slots past the last label keep their old text.
                if (i % 4 == 0) mXAxisList.set((i / 4), deviceRecordsTable.getDateTime().substring(10, 16));
            }
            setDeviceData(false);
        });

        // A unit change only redraws; the stored values stay in Celsius.
        viewModel.getTempUnitLiveData().observe(this, aBoolean -> {
            binding.tv6003TempUnit.setText(getTempUnit());
            setDeviceData(false);
        });
    }

    @Override
    public FragmentDevice6003RealtimeBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentDevice6003RealtimeBinding.inflate(inflater, container, false);
    }

    public static Device6003RealtimeFragment newFragment() {
        return new Device6003RealtimeFragment();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Creates the 31 slots that the today-records handler sets by index and setDeviceData
        // replaces in order.
        for (int i = 0; i < LINE_CHART_VIEW_XAXIS_NUM; i++) mXAxisList.add(" ");
        setItemData(mCurItem, false);
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        super.setListener();
        // Each tile switches the gauge and chart to its item with animation; tapping the active
        // tile does nothing.
        rxClickById(ViewIds.realtimeTvocItem).subscribe(unused -> {
            if (!mCurItem.equals("4")) {
                mCurItem = "4";
                setItemData("4", true);
            }
        });
        rxClickById(ViewIds.realtimeHchoItem).subscribe(unused -> {
            if (!mCurItem.equals("5")) {
                mCurItem = "5";
                setItemData("5", true);
            }
        });
        rxClickById(ViewIds.realtimeCo2Item).subscribe(unused -> {
            if (!mCurItem.equals("6")) {
                mCurItem = "6";
                setItemData("6", true);
            }
        });
        rxClickById(ViewIds.realtimeTempItem).subscribe(unused -> {
            if (!mCurItem.equals("2")) {
                mCurItem = "2";
                setItemData("2", true);
            }
        });
    }
}
