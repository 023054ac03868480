/*
 * Shows a device's live air-quality readings, plus a line chart of recent history for one selected
 * measurement at a time. Three view-model streams feed it: a ten-element live sample, the latest
 * stored value per data type, and today's stored records. Each stream rewrites the shared value
 * strings or per-type float lists, then calls setDeviceData to redraw. setItemData uses the type
 * code in mCurItem to choose which value drives the progress bar and which list, labels and y-axis
 * scale go to the chart. Tap listeners only switch mCurItem and redraw.
 */
package com.pritarel.core.ui.home.fragment.wp6932;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pritarel.core.R;
import com.pritarel.core.bean.DeviceRecordsTable;
import com.pritarel.core.databinding.FragmentDevice6932RealtimeBinding;
import com.pritarel.core.ui.home.base.BaseDeviceRealtimeFragment;
import com.pritarel.core.ui.home.viewmodel.wp6932.Activity6932ViewModel;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.resources.ViewIds;

import app.util.ChartScales;
import app.util.DateUtils;

public class Device6932RealtimeFragment extends BaseDeviceRealtimeFragment<FragmentDevice6932RealtimeBinding, Activity6932ViewModel> {

    private static final String TAG = "Device6932RealtimeFragment";
    /**
     * Formats thousandths as three-decimal text. English symbols keep a dot as the decimal
     * separator, so Float.parseFloat in setProgressDate can read the text back.
     */
    private final DecimalFormat mDecimalFormat = new DecimalFormat("0.000", new DecimalFormatSymbols(Locale.ENGLISH));

    /**
     * TVOC y-axis scales keyed by band, which getTvocYAxis picks from the largest charted value:
     * band 1 up to 1, band 2 up to 2, band 3 above that.
     */
    private final Map<Integer, List<Float>> mTvocYAxisMap = new HashMap<Integer, List<Float>>() {{
        put(1, ChartScales.getScale0To1Alt());
        put(2, ChartScales.getScale0To2());
        put(3, ChartScales.getScale0To10());
    }};
    /**
     * HCHO y-axis scales: band 1 when the largest charted value is at most 1, band 2 otherwise.
     */
    private final Map<Integer, List<Float>> mHchoYAxisMap = new HashMap<Integer, List<Float>>() {{
        put(1, ChartScales.getScale0To1());
        put(2, ChartScales.getScale0To2Step04());
    }};

    /**
     * Number of x-axis label slots. Today's history keeps at most 31 × 8 = 248 records, with one
     * label for every 8 records.
     */
    private static final int LINE_CHART_VIEW_XAXIS_NUM = 31;
    /**
     * A single space marks an unused label slot. setDeviceData fills those slots first, then
     * starts sliding the window.
     */
    private final List<String> mXAxisList = new ArrayList<>();
    private final List<Float> mTvocDataList = new ArrayList<>();
    private final List<Float> mPm25DataList = new ArrayList<>();
    private final List<Float> mPm1DataList = new ArrayList<>();
    private final List<Float> mPm10DataList = new ArrayList<>();
    private final List<Float> mHchoDataList = new ArrayList<>();
    private final List<Float> mAqiDataList = new ArrayList<>();
    private final List<Float> mTempDataList = new ArrayList<>();
    private final List<Float> mHumidityDataList = new ArrayList<>();
    /**
     * Fixed y-axis scale for each data-type code. The "4" and "5" entries are not read by
     * setItemData, which takes the TVOC and HCHO scales from the data instead.
     */
    private final Map<String, List<Float>> mYAxisMap = new HashMap<String, List<Float>>() {{
        put("4", ChartScales.getScale0To10());
        put("1", ChartScales.getScaleZeroTo500());
        put("9", ChartScales.getScaleZeroTo500());
        put("10", ChartScales.getScaleZeroTo500());
        put("5", ChartScales.getScale0To2Step04());
        put("15", ChartScales.getScale0To500());
        put("2", ChartScales.getScaleNeg20To60());
        put("3", ChartScales.getScale0To100());
    }};

    /**
     * Code of the measurement shown in the progress bar and chart, using the same codes as the
     * record data types. Starts on TVOC.
     */
    private String mCurItem = "4";
    /**
     * Readings are kept as display text. An empty TVOC string means no usable reading and is shown
     * as the noValue string.
     */
    private String mTvocValue = "0";
    private String mPm25Value = "0";
    private String mPm1Value = "0";
    private String mPm10Value = "0";
    private String mHchoValue = "0";
    private String mAqiValue = "0";
    private String mTempValue = "0";
    private String mHumidityValue = "0";
    /**
     * "HH:mm" time of the latest live sample flagged for saving, used as the label of the chart
     * point it adds. Stays null until such a sample arrives.
     */
    private String mRecordDate;

    public static Device6932RealtimeFragment newFragment() {
        Device6932RealtimeFragment fragment = new Device6932RealtimeFragment();
        return fragment;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The 31 blank slots must exist before the first setItemData call, so the chart always
        // gets a full label list.
        super.initData(savedInstanceState);
        // 初始化 x 轴上的坐标显示
        for (int i = 0; i < LINE_CHART_VIEW_XAXIS_NUM; i++) {
            mXAxisList.add(" ");
        }
        // false marks this first draw as not coming from a tap.
        setItemData(mCurItem, false);
    }


    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        super.setListener();
        // Each handler acts only when a different item is chosen, so repeated taps on the active
        // item do not redraw. Tap-driven draws pass isClick true to the chart.
        rxClickById(ViewIds.itemTvoc).subscribe(unit -> {
            if (!mCurItem.equals("4")) {
                mCurItem = "4";
                setItemData("4", true);
            }
        });
        rxClickById(ViewIds.itemPm25).subscribe(unit -> {
            if (!mCurItem.equals("1")) {
                mCurItem = "1";
                setItemData("1", true);
            }
        });
        rxClickById(ViewIds.itemPm1).subscribe(unit -> {
            if (!mCurItem.equals("9")) {
                mCurItem = "9";
                setItemData("9", true);
            }
        });
        rxClickById(ViewIds.itemPm10).subscribe(unit -> {
            if (!mCurItem.equals("10")) {
                mCurItem = "10";
                setItemData("10", true);
            }
        });
        rxClickById(ViewIds.itemHcho).subscribe(unit -> {
            if (!mCurItem.equals("5")) {
                mCurItem = "5";
                setItemData("5", true);
            }
        });
        rxClickById(ViewIds.itemAqi).subscribe(unit -> {
            if (!mCurItem.equals("15")) {
                mCurItem = "15";
                setItemData("15", true);
            }
        });
        rxClickById(ViewIds.itemTemp).subscribe(unit -> {
            if (!mCurItem.equals("2")) {
                mCurItem = "2";
                setItemData("2", true);
            }
        });
        rxClickById(ViewIds.itemHumidity).subscribe(unit -> {
            if (!mCurItem.equals("3")) {
                mCurItem = "3";
                setItemData("3", true);
            }
        });
    }

    @Override
    public FragmentDevice6932RealtimeBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentDevice6932RealtimeBinding.inflate(inflater, container, false);
    }

    @Override
    protected void setViewModelObserver(Activity6932ViewModel viewModel) {
        viewModel.getBleCurDataLivaData().observe(this, bytes -> {
            // Samples of any other length are ignored. Indexes: 0 temperature, 1 humidity, 2 PM1,
            // 3 PM2.5, 4 PM10, 5 HCHO, 6 TVOC, 7 AQI, 8 timestamp, 9 save flag.
            if (bytes.length == 10) {
                int tvocTemp = (int) bytes[6];
                // Raw TVOC is in thousandths, so 1234 becomes "1.234". A raw value of 65535 or
                // more gives an empty string, which is shown as no value and charted as 0.
                mTvocValue = tvocTemp >= 65535 ? "" : mDecimalFormat.format(tvocTemp / 1000f);
                mPm25Value = String.valueOf((int) bytes[3]);
                mPm1Value = String.valueOf((int) bytes[2]);
                mPm10Value = String.valueOf((int) bytes[4]);
                // HCHO uses the same scaling with no cutoff, so 80 becomes "0.080".
                mHchoValue = mDecimalFormat.format((int) bytes[5] / 1000f);
                mAqiValue = String.valueOf((int) bytes[7]);
                mTempValue = String.valueOf((int) bytes[0]);
                mHumidityValue = String.valueOf((int) bytes[1]);
                // Only a flagged sample appends chart points and a time label. Other samples
                // refresh just the texts and the progress bar.
                boolean isSaveRecord = (boolean) bytes[9];
                if (isSaveRecord) {
                    long timestamp = (long) bytes[8];
                    // 将时间戳转换为可读的时间格式
                    mRecordDate = DateUtils.formatTimestamp(timestamp, "HH:mm");
                }
                setDeviceData(isSaveRecord);
            }
        });
        viewModel.getRecentRecordsLiveData().observe(this, data -> {
            // Records with an unlisted type are skipped. When several records share a type, the
            // last one in the list wins.
            for (DeviceRecordsTable recordsTable : data) {
                //1: PM2.5
                //2：Temp
                //3：Hum
                //4：TVOC
                //5：HCHO
                //9：PM1
                //10：PM10
                //15：AQI
                switch (recordsTable.getDataType()) {
                    case "1":
                        mPm25Value = recordsTable.getValue();
                        break;
                    case "2":
                        mTempValue = recordsTable.getValue();
                        break;
                    case "3":
                        mHumidityValue = recordsTable.getValue();
                        break;
                    case "4":
                        mTvocValue = recordsTable.getValue();
                        break;
                    case "5":
                        mHchoValue = recordsTable.getValue();
                        break;
                    case "9":
                        mPm1Value = recordsTable.getValue();
                        break;
                    case "10":
                        mPm10Value = recordsTable.getValue();
                        break;
                    case "15":
                        mAqiValue = recordsTable.getValue();
                        break;
                }
            }
            // false: stored values update the texts without adding chart points.
            setDeviceData(false);
        });
        viewModel.getTodayRecordsLiveData().observe(this, data -> {
            // When isEmpty reports no data, the current chart lists are kept rather than cleared.
            if (isEmpty(data)) return;
            mTvocDataList.clear();
            mPm25DataList.clear();
            mPm1DataList.clear();
            mPm10DataList.clear();
            mHchoDataList.clear();
            mAqiDataList.clear();
            mTempDataList.clear();
            mHumidityDataList.clear();
            // Trims to the newest 248 records, matching 31 label slots of 8 records each.
            if (data.size() >= LINE_CHART_VIEW_XAXIS_NUM * 8) {
                data = data.subList(data.size() - LINE_CHART_VIEW_XAXIS_NUM * 8, data.size());
            }
            for (int i = 0; i < data.size(); i++) {
                DeviceRecordsTable recordsTable = data.get(i);
                //1: PM2.5
                //2：Temp
                //3：Hum
                //4：TVOC
                //5：HCHO
                //9：PM1
                //10：PM10
                //15：AQI
                switch (recordsTable.getDataType()) {
                    case "1":
                        // Values are parsed from the stored text. Each type's list keeps the
                        // records' order.
                        mPm25DataList.add(Float.valueOf(recordsTable.getValue()));
                        break;
                    case "2":
                        mTempDataList.add(Float.valueOf(recordsTable.getValue()));
                        break;
                    case "3":
                        mHumidityDataList.add(Float.valueOf(recordsTable.getValue()));
                        break;
                    case "4":
                        mTvocDataList.add(Float.valueOf(recordsTable.getValue()));
                        break;
                    case "5":
                        mHchoDataList.add(Float.valueOf(recordsTable.getValue()));
                        break;
                    case "9":
                        mPm1DataList.add(Float.valueOf(recordsTable.getValue()));
                        break;
                    case "10":
                        mPm10DataList.add(Float.valueOf(recordsTable.getValue()));
                        break;
                    case "15":
                        mAqiDataList.add(Float.valueOf(recordsTable.getValue()));
                        break;
                }
                //设置x轴显示
                if (i % 8 == 0) {
                    mXAxisList.set(i / 8, recordsTable.getDateTime().substring(10, 16));
                }
            }
            setDeviceData(false);
        });
    }

    /**
     * 实时数据与图表数据更新
     *
     * @param isSaveRecord 是否保存点
     */
    private void setDeviceData(boolean isSaveRecord) {
        // Adds one point to every type's list. An empty TVOC value is charted as "0", so all lists
        // grow together.
        if (isSaveRecord) {

            addLineChartViewData(TextUtils.isEmpty(mTvocValue) ? "0" : mTvocValue, mTvocDataList);
            addLineChartViewData(mPm25Value, mPm25DataList);
            addLineChartViewData(mPm1Value, mPm1DataList);
            addLineChartViewData(mPm10Value, mPm10DataList);
            addLineChartViewData(mHchoValue, mHchoDataList);
            addLineChartViewData(mAqiValue, mAqiDataList);
            addLineChartViewData(mTempValue, mTempDataList);
            addLineChartViewData(mHumidityValue, mHumidityDataList);

            // Blank slots are filled left to right. Once none remain, the new label is appended
            // and the oldest removed, so 31 labels become 32 and then 31 again.
            int index = mXAxisList.indexOf(" ");
            if (index == -1) {
                mXAxisList.add(mRecordDate);
                if (mXAxisList.size() > LINE_CHART_VIEW_XAXIS_NUM) {
                    mXAxisList.remove(0);
                }
            } else {
                mXAxisList.set(index, mRecordDate);
            }

        }
        // View changes are posted to the UI thread. The chart and progress bar for the current
        // item are redrawn before the value texts.
        activity.runOnUiThread(() -> {
            setItemData(mCurItem, false);
            // An empty TVOC value hides its unit and shows the noValue string.
            if (TextUtils.isEmpty(mTvocValue)) {
                getUiDelegate().gone(binding.tv6932RealtimeTvocUnit);
                binding.tv6932RealtimeTvoc.setText(getString(R.string.noValue));
            } else {
                getUiDelegate().visible(binding.tv6932RealtimeTvocUnit);
                binding.tv6932RealtimeTvoc.setText(mTvocValue);
            }
            binding.tv6932RealtimePm25.setText(mPm25Value);
            binding.tv6932RealtimePm1.setText(mPm1Value);
            binding.tv6932RealtimePm10.setText(mPm10Value);
            binding.tv6932RealtimeHcho.setText(mHchoValue);
            binding.tv6932RealtimeAqi.setText(mAqiValue);
            binding.tv6932RealtimeTemp.setText(mTempValue);
            binding.tv6932RealtimeHumidity.setText(mHumidityValue);
        });
    }

    /**
     * Each case sets the progress range, label, value and unit, then hands the matching list, the
     * shared labels and a y-axis scale to the chart. An unlisted code changes nothing.
     */
    private void setItemData(String type, boolean isClick) {
        switch (type) {
            case "1":
                setProgressDate(0F, 500F, getString(R.string.pm25Label), mPm25Value, getString(R.string.concentrationUnit));
                binding.lcv6932Realtime.setData(mPm25DataList, mXAxisList, mYAxisMap.get(type), isClick);
                break;
            case "2":
                setProgressDate(0F, 60F, getString(R.string.temperatureLabel), mTempValue, getString(R.string.temperatureUnit));
                binding.lcv6932Realtime.setData(mTempDataList, mXAxisList, mYAxisMap.get(type), isClick);
                break;
            case "3":
                setProgressDate(0F, 100F, getString(R.string.humidityLabel), mHumidityValue, getString(R.string.humidityUnit));
                binding.lcv6932Realtime.setData(mHumidityDataList, mXAxisList, mYAxisMap.get(type), isClick);
                break;
            case "4":
                // Passing the noValue text rather than an empty string lets setProgressDate show
                // zero progress without parsing.
                setProgressDate(0F, 10F, getString(R.string.tvocLabel), TextUtils.isEmpty(mTvocValue) ? getString(R.string.noValue) : mTvocValue, getString(R.string.concentrationUnit));
                binding.lcv6932Realtime.setData(mTvocDataList, mXAxisList, getTvocYAxis(mTvocDataList), isClick);
                break;
            case "5":
                setProgressDate(0F, 2F, getString(R.string.hchoLabel), mHchoValue, getString(R.string.concentrationUnit));
                binding.lcv6932Realtime.setData(mHchoDataList, mXAxisList, getHchoYAxis(mHchoDataList), isClick);
                break;
            case "9":
                setProgressDate(0F, 500F, getString(R.string.pm1Label), mPm1Value, getString(R.string.concentrationUnit));
                binding.lcv6932Realtime.setData(mPm1DataList, mXAxisList, mYAxisMap.get(type), isClick);
                break;
            case "10":
                setProgressDate(0F, 500F, getString(R.string.pm10Label), mPm10Value, getString(R.string.concentrationUnit));
                binding.lcv6932Realtime.setData(mPm10DataList, mXAxisList, mYAxisMap.get(type), isClick);
                break;
            case "15":
                // AQI is shown without a unit.
                setProgressDate(0F, 500F, getString(R.string.aqiLabel), mAqiValue, "");
                binding.lcv6932Realtime.setData(mAqiDataList, mXAxisList, mYAxisMap.get(type), isClick);
                break;
        }
    }

    /**
     * value must be numeric text or exactly the noValue string. Anything else makes
     * Float.parseFloat throw. The bar's range is set before its progress.
     */
    private void setProgressDate(Float min, Float max, String item, String value, String unit) {
        binding.pb6932RealtimeItem.setProgressMinMax(min, max);
        if (getString(R.string.noValue).equals(value)) {
            binding.pb6932RealtimeItem.setProgressAnimator(0F);
        } else {
            binding.pb6932RealtimeItem.setProgressAnimator(Float.parseFloat(value));
        }
        binding.tv6932RealtimeItem.setText(item);
        binding.tv6932RealtimeItemValue.setText(value);
        binding.tv6932RealtimeItemUnit.setText(unit);
    }

    /**
     * defaultMax is returned for an empty list, so the callers fall back to their widest scale.
     */
    private float getMax(List<Float> dataList, float defaultMax) {
        return isEmpty(dataList) ? defaultMax : Collections.max(dataList);
    }

    /**
     * Examples: a maximum of 0.8 gives band 1; 1.5 gives band 2; an empty list uses the default 2
     * and so gives band 2.
     */
    private List<Float> getHchoYAxis(List<Float> dataList) {
        float max = getMax(dataList, 2f);
        if (max <= 1f) {
            return mHchoYAxisMap.get(1);
        } else {
            return mHchoYAxisMap.get(2);
        }
    }

    /**
     * Examples: a maximum of 0.5 gives band 1; 1.7 gives band 2; 3.2 gives band 3; an empty list
     * uses the default 10 and so gives band 3.
     */
    private List<Float> getTvocYAxis(List<Float> dataList) {
        float max = getMax(dataList, 10F);
        if (max <= 1f) {
            return mTvocYAxisMap.get(1);
        } else if (max <= 2f) {
            return mTvocYAxisMap.get(2);
        } else {
            return mTvocYAxisMap.get(3);
        }
    }
}
