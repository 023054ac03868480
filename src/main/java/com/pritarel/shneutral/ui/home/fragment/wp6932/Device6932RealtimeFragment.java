/*
 * Shows one device's live air-quality readings as eight text fields, plus a gauge and a line chart
 * for the measurement that is selected. Three view-model streams write into shared fields: live
 * sensor arrays, recent records and today's records. The string fields hold the latest value of
 * each measurement, and the float lists hold each measurement's chart history. Each stream ends in
 * setDeviceData, which may first append the live values to the histories, then redraws the texts
 * and, through setItemData, the gauge and chart for mCurItem. Tapping a measurement row changes
 * mCurItem and redraws with the chart's refresh flag set.
 */
package com.pritarel.shneutral.ui.home.fragment.wp6932;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.bean.DeviceRecordsTable;
import com.pritarel.shneutral.ui.home.base.BaseDeviceRealtimeFragment;
import com.pritarel.shneutral.ui.home.viewmodel.wp6932.Activity6932ViewModel;
import com.pritarel.shneutral.view.LineChartView;
import com.pritarel.shneutral.view.ProgressBarView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import u1.DateUtil;
import u1.ChartAxisUtils;

/**
 * 6932设备的实时状态
 */
public class Device6932RealtimeFragment extends BaseDeviceRealtimeFragment<Activity6932ViewModel> {
    private static final String TAG = Device6932RealtimeFragment.class.getSimpleName();
    //线条图表视图X轴数量
    private static final int LINE_CHART_VIEW_XAXIS_NUM = 31;
    /**
     * These view fields are assigned by the matching view binding class and set back to null when
     * it unbinds.
     */
    @BindView(R.id.pb_6932_realtime_item)
    ProgressBarView pb6932RealtimeItem;
    @BindView(R.id.tv_6932_realtime_item)
    TextView tv6932RealtimeItem;
    @BindView(R.id.tv_6932_realtime_item_value)
    TextView tv6932RealtimeItemValue;
    @BindView(R.id.tv_6932_realtime_item_unit)
    TextView tv6932RealtimeItemUnit;
    @BindView(R.id.tv_6932_realtime_tvoc_name)
    TextView tv6932RealtimeTvocName;
    @BindView(R.id.tv_6932_realtime_tvoc)
    TextView tv6932RealtimeTvoc;
    @BindView(R.id.tv_6932_realtime_tvoc_unit)
    TextView tv6932RealtimeTvocUnit;
    @BindView(R.id.tv_6932_realtime_pm25)
    TextView tv6932RealtimePm25;
    @BindView(R.id.tv_6932_realtime_pm1)
    TextView tv6932RealtimePm1;
    @BindView(R.id.tv_6932_realtime_pm10)
    TextView tv6932RealtimePm10;
    @BindView(R.id.tv_6932_realtime_hcho)
    TextView tv6932RealtimeHcho;
    @BindView(R.id.tv_6932_realtime_aqi)
    TextView tv6932RealtimeAqi;
    @BindView(R.id.tv_6932_realtime_temp)
    TextView tv6932RealtimeTemp;
    @BindView(R.id.tv_6932_realtime_humidity)
    TextView tv6932RealtimeHumidity;
    @BindView(R.id.lcv_6932_realtime)
    LineChartView lcv6932Realtime;
    /**
     * Set only from live arrays flagged as new, and used as the label of the point that
     * setDeviceData appends; it is null until the first such array arrives.
     */
    private String mRecordDate; //实时数据记录时间（HH:mm）
    /**
     * The English locale forces a '.' decimal separator, so formatted strings such as "1.234" can
     * later be read back by Float.parseFloat in setProgressDate.
     */
    private final DecimalFormat mDecimalFormat = new DecimalFormat("0.000", new DecimalFormatSymbols(Locale.ENGLISH));
    //当前线条图表中项目的参数代码
    private String mCurItem = "4";//默认是4，代表TVOC
    //VOCs（气体值）
    private String mTvocValue = "0";
    //PM2.5
    private String mPm25Value = "0";
    //PM1.0
    private String mPm1Value = "0";
    //PM10
    private String mPm10Value = "0";
    //HCHO(气体)
    private String mHchoValue = "0";
    //Aqi空气质量指数
    private String mAqiValue = "0";
    //温度
    private String mTempValue = "0";
    //湿度
    private String mHumidityValue = "0";

    //每个参数项目不同y轴刻度
    private Map<String, List<Float>> mYAxisMap = new HashMap<String, List<Float>>() {
        {
            // Keys are the same codes as DeviceRecordsTable data types and the setItemData cases.
            // setItemData does not read the "4" and "5" entries, because it picks the TVOC and
            // HCHO scales from the data range instead.
            put("4", ChartAxisUtils.getTvocYAxis());
            put("1", ChartAxisUtils.getPmYAxis());
            put("9", ChartAxisUtils.getPmYAxis());
            put("10", ChartAxisUtils.getPmYAxis());
            put("5", ChartAxisUtils.getHchoYAxis());
            put("15", ChartAxisUtils.getAqiYAxis());
            put("2", ChartAxisUtils.getTempYAxis());
            put("3", ChartAxisUtils.getHumidityYAxis());
        }
    };
    /**
     * TVOC scale tiers; getTvocYAxis picks one from the largest value in the TVOC history.
     */
    private final Map<Integer, List<Float>> mTvocYAxisMap = new HashMap<Integer, List<Float>>() {
        {//第一段y刻度     第二段y刻度     第三段刻度
            put(1, ChartAxisUtils.getTvocLowYAxis());
            put(2, ChartAxisUtils.getTvocMidYAxis());
            put(3, ChartAxisUtils.getTvocYAxis());
        }
    };
    /**
     * HCHO scale tiers; getHchoYAxis picks one from the largest value in the HCHO history.
     */
    private final Map<Integer, List<Float>> mHchoYAxisMap = new HashMap<Integer, List<Float>>() {
        {
            put(1, ChartAxisUtils.getHchoLowYAxis());
            put(2, ChartAxisUtils.getHchoYAxis());
        }
    };
    //X轴刻度（图表最多存31个）
    private final List<String> mXAxisList = new ArrayList<>();
    /**
     * Per-measurement chart histories. They are rebuilt from today's records and extended by live
     * arrays flagged as new; setItemData hands one of them to the chart.
     */
    private final List<Float> mTvocDataList = new ArrayList<>();
    private final List<Float> mPm25DataList = new ArrayList<>();
    private final List<Float> mPm1DataList = new ArrayList<>();
    private final List<Float> mPm10DataList = new ArrayList<>();
    private final List<Float> mHchoDataList = new ArrayList<>();
    private final List<Float> mAqiDataList = new ArrayList<>();
    private final List<Float> mTempDataList = new ArrayList<>();
    private final List<Float> mHumidityDataList = new ArrayList<>();

    /**
     * Collections.max throws on an empty list, so an empty history defaults to 2 and gets the
     * upper tier. A maximum of 0.8 gives tier 1, and 1.5 gives tier 2.
     */
    private List<Float> getHchoYAxis(List<Float> dataList) {
        float hchoY = isEmpty(mHchoDataList) ? 2f : Collections.max(dataList);
        if (hchoY <= 1) {
            return mHchoYAxisMap.get(1);
        } else {
            return mHchoYAxisMap.get(2);
        }
    }

    /**
     * An empty history defaults to 10 and gets the full tier 3. A maximum of 0.6 gives tier 1, 1.5
     * gives tier 2, and 4.0 gives tier 3.
     */
    private List<Float> getTvocYAxis(List<Float> dataList) {
        float tvocY = isEmpty(mTvocDataList) ? 10f : Collections.max(dataList);
        if (tvocY <= 1) {
            return mTvocYAxisMap.get(1);
        } else if (tvocY <= 2) {
            return mTvocYAxisMap.get(2);
        } else {
            return mTvocYAxisMap.get(3);
        }
    }

    public static Device6932RealtimeFragment newFragment() {
        return new Device6932RealtimeFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_6932_realtime;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The base setup runs first, and the axis labels are filled before the first draw so the
        // chart starts with a complete 31-slot x-axis.
        super.initData(savedInstanceState);
        //默认显示31个空的X轴刻度
        for (int i = 0; i < LINE_CHART_VIEW_XAXIS_NUM; i++) {
            // A single space marks an unfilled label slot; setDeviceData finds the next free slot
            // by searching for exactly this string.
            mXAxisList.add(" ");
        }
        // Draws the default TVOC item without the refresh flag.
        setItemData(mCurItem, false);
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        // Each row handler ignores a tap on the item already shown, so the chart is only redrawn
        // when the selection actually changes.
        super.setListener();
        //tvoc(气体)
        rxClickById(R.id.ll_6932_realtime_tvoc).subscribe(unused -> {
            if (!mCurItem.equals("4")) {
                mCurItem = "4";
                // Passes true so the chart receives its refresh flag when switching to another
                // item.
                setItemData(mCurItem, true);
            }
        });
        //pm2.5
        rxClickById(R.id.ll_6932_realtime_pm25).subscribe(unused -> {
            if (!mCurItem.equals("1")) {
                mCurItem = "1";
                setItemData(mCurItem, true);
            }
        });
        //pm1.0
        rxClickById(R.id.ll_6932_realtime_pm1).subscribe(unused -> {
            if (!mCurItem.equals("9")) {
                mCurItem = "9";
                setItemData(mCurItem, true);
            }
        });
        //pm10
        rxClickById(R.id.ll_6932_realtime_pm10).subscribe(unused -> {
            if (!mCurItem.equals("10")) {
                mCurItem = "10";
                setItemData(mCurItem, true);
            }
        });
        //甲醛（气体）
        rxClickById(R.id.ll_6932_realtime_hcho).subscribe(unused -> {
            if (!mCurItem.equals("5")) {
                mCurItem = "5";
                setItemData(mCurItem, true);
            }
        });
        //aqi空气质量
        rxClickById(R.id.ll_6932_realtime_aqi).subscribe(unused -> {
            if (!mCurItem.equals("15")) {
                mCurItem = "15";
                setItemData(mCurItem, true);
            }
        });
        //temp
        rxClickById(R.id.ll_6932_realtime_temp).subscribe(unused -> {
            if (!mCurItem.equals("2")) {
                mCurItem = "2";
                setItemData(mCurItem, true);
            }
        });
        //湿度
        rxClickById(R.id.ll_6932_realtime_humidity).subscribe(unused -> {
            if (!mCurItem.equals("3")) {
                mCurItem = "3";
                setItemData(mCurItem, true);
            }
        });
    }

    @Override
    protected void setViewModelObserver(Activity6932ViewModel viewModel) {
        // Live sensor arrays. Indices follow the protocol comment below, and each element is cast
        // directly, so a payload of the wrong element type throws ClassCastException.
        viewModel.getBleCurDataLivaData().observe(this, objects -> {
            //工具包与上层接口协议：Object[]{temp, humi, pm1, pm25, pm10, hcho,tvoc,aqi,timeStamp, bool}
            if (objects.length == 10) {
                int tvoc = (int) objects[6];
                // Raw TVOC is divided by 1000, so 1234 becomes "1.234". Raw values of 0xFFFF or
                // more become "", which is shown as the empty placeholder and charted as 0.
                mTvocValue = tvoc >= 0xFFFF ? "" : mDecimalFormat.format(tvoc / 1000f);
                mPm25Value = String.valueOf((int) objects[3]);
                mPm1Value = String.valueOf((int) objects[2]);
                mPm10Value = String.valueOf((int) objects[4]);
                // HCHO is scaled the same way (for example 56 becomes "0.056"), but it has no
                // 0xFFFF check.
                mHchoValue = mDecimalFormat.format((int) objects[5] / 1000f);
                mAqiValue = String.valueOf((int) objects[7]);
                mTempValue = String.valueOf((int) objects[0]);
                mHumidityValue = String.valueOf((int) objects[1]);
                // Only arrays flagged as new add a chart point and a time label; unflagged arrays
                // refresh the texts only.
                boolean isNew = (boolean) objects[9];
                if (isNew) {
                    mRecordDate = DateUtil.formatTime((long) objects[8], "HH:mm");
                }
                setDeviceData(isNew);
            }
        });
        // Recent records set only the latest-value texts. When a type repeats, the later record
        // wins, and unknown types are skipped. Nothing is appended to the chart.
        viewModel.getRecentRecordsLiveData().observe(this, deviceRecordsTables -> {
            for (DeviceRecordsTable deviceRecordsTable : deviceRecordsTables) {
                switch (deviceRecordsTable.getDataType()) {
                    case "1":
                        mPm25Value = deviceRecordsTable.getValue();
                        break;
                    case "2":
                        mTempValue = deviceRecordsTable.getValue();
                        break;
                    case "3":
                        mHumidityValue = deviceRecordsTable.getValue();
                        break;
                    case "4":
                        mTvocValue = deviceRecordsTable.getValue();
                        break;
                    case "5":
                        mHchoValue = deviceRecordsTable.getValue();
                        break;
                    case "9":
                        mPm1Value = deviceRecordsTable.getValue();
                        break;
                    case "10":
                        mPm10Value = deviceRecordsTable.getValue();
                        break;
                    case "15":
                        mAqiValue = deviceRecordsTable.getValue();
                        break;
                }
            }
            setDeviceData(false);
        });
        // An empty list leaves the histories and axis labels exactly as they were.
        viewModel.getTodayRecordsLiveData().observe(this, deviceRecordsTables -> {
            if (!isEmpty(deviceRecordsTables)) {
                // All histories are cleared so they are rebuilt from this list alone, instead of
                // adding to earlier data.
                mTvocDataList.clear();
                mPm25DataList.clear();
                mPm1DataList.clear();
                mPm10DataList.clear();
                mHchoDataList.clear();
                mAqiDataList.clear();
                mTempDataList.clear();
                mHumidityDataList.clear();
                // 248 = 31 label slots × 8 records per slot, so only the newest 248 records are
                // kept. For example, 300 records give the sublist from index 52 to 300.
                List<DeviceRecordsTable> tableList = deviceRecordsTables.size() >= 248 ? deviceRecordsTables.subList(deviceRecordsTables.size() - 248, deviceRecordsTables.size()) : deviceRecordsTables;
                for (int i = 0; i < tableList.size(); i++) {
                    DeviceRecordsTable deviceRecordsTable = tableList.get(i);
                    switch (deviceRecordsTable.getDataType()) {
                        case "1":
                            // Float.valueOf throws NumberFormatException if a stored value is not
                            // numeric.
                            mPm25DataList.add(Float.valueOf(deviceRecordsTable.getValue()));
                            break;
                        case "2":
                            mTempDataList.add(Float.valueOf(deviceRecordsTable.getValue()));
                            break;
                        case "3":
                            mHumidityDataList.add(Float.valueOf(deviceRecordsTable.getValue()));
                            break;
                        case "4":
                            mTvocDataList.add(Float.valueOf(deviceRecordsTable.getValue()));
                            break;
                        case "5":
                            mHchoDataList.add(Float.valueOf(deviceRecordsTable.getValue()));
                            break;
                        case "9":
                            mPm1DataList.add(Float.valueOf(deviceRecordsTable.getValue()));
                            break;
                        case "10":
                            mPm10DataList.add(Float.valueOf(deviceRecordsTable.getValue()));
                            break;
                        case "15":
                            mAqiDataList.add(Float.valueOf(deviceRecordsTable.getValue()));
                            break;
                    }
                    // Every eighth record labels slot i / 8 with characters 10 to 15 of its
                    // date-time. For example, i = 16 labels slot 2, and i = 247 stays within slot
                    // 30. With 80 records only slots 0 to 9 change, and the rest keep their
                    // labels.
                    if (i % 8 == 0) {
                        mXAxisList.set(i / 8, deviceRecordsTable.getDateTime().substring(10, 16));
                    }
                }
                setDeviceData(false);
            }
        });
    }

    /**
     * When isNew is true, appends the current values to all eight histories and adds one axis
     * label. In every case it then refreshes all texts and the selected chart on the UI thread.
     */
    private void setDeviceData(boolean isNew) {
        if (isNew) {
            // An empty TVOC value is charted as 0, because it cannot be stored as a number.
            addLineChartViewData(TextUtils.isEmpty(mTvocValue) ? "0" : mTvocValue, mTvocDataList);
            addLineChartViewData(mPm25Value, mPm25DataList);
            addLineChartViewData(mPm1Value, mPm1DataList);
            addLineChartViewData(mPm10Value, mPm10DataList);
            addLineChartViewData(mHchoValue, mHchoDataList);
            addLineChartViewData(mAqiValue, mAqiDataList);
            addLineChartViewData(mTempValue, mTempDataList);
            addLineChartViewData(mHumidityValue, mHumidityDataList);
            // Fills the first blank slot if one exists. Once all 31 slots are used, it appends a
            // label and drops the oldest, so the list keeps 31 labels.
            int addIndex = mXAxisList.indexOf(" ");
            if (addIndex == -1) {
                mXAxisList.add(mRecordDate);
                if (mXAxisList.size() > LINE_CHART_VIEW_XAXIS_NUM)
                    mXAxisList.remove(0);
            } else {
                mXAxisList.set(addIndex, mRecordDate);
            }
        }
        // Redraws the selected item first, then the eight reading texts.
        activity.runOnUiThread(() -> {
            setItemData(mCurItem, false);
            // An unreadable TVOC reading shows the placeholder text, and its unit is hidden.
            if (TextUtils.isEmpty(mTvocValue)) {
                getUiDelegate().gone(tv6932RealtimeTvocUnit);
                tv6932RealtimeTvoc.setText(getString(R.string.text_string_empty));
            } else {
                getUiDelegate().visible(tv6932RealtimeTvocUnit);
                tv6932RealtimeTvoc.setText(mTvocValue);
            }
            tv6932RealtimePm25.setText(mPm25Value);
            tv6932RealtimePm1.setText(mPm1Value);
            tv6932RealtimePm10.setText(mPm10Value);
            tv6932RealtimeHcho.setText(mHchoValue);
            tv6932RealtimeAqi.setText(mAqiValue);
            tv6932RealtimeTemp.setText(mTempValue);
            tv6932RealtimeHumidity.setText(mHumidityValue);
        });
    }

    /**
     * @param itemCode 项目编号
     * @param isNew    传给图表setData的刷新标志
     */
    private void setItemData(String itemCode, boolean isNew) {
        // Sets the gauge range, name, value and unit for the item, then gives the chart that
        // item's history, the shared labels and a y-axis scale. Unknown codes do nothing.
        switch (itemCode) {
            case "4":
                // An empty TVOC value is replaced by the placeholder, which setProgressDate maps
                // to 0 on a 0–10 gauge.
                setProgressDate(0F, 10F, getString(R.string.hint_device_realtime_tvoc),
                        TextUtils.isEmpty(mTvocValue) ? getString(R.string.text_string_empty) : mTvocValue, getString(R.string.text_unit_mg_m3));
                lcv6932Realtime.setData(mTvocDataList, mXAxisList, getTvocYAxis(mTvocDataList), isNew);
                break;
            case "1":
                setProgressDate(0F, 500F, getString(R.string.hint_device_realtime_pm25), mPm25Value,
                        getString(R.string.text_unit_mg_m3));
                lcv6932Realtime.setData(mPm25DataList, mXAxisList, mYAxisMap.get(itemCode), isNew);
                break;
            case "9":
                setProgressDate(0F, 500F, getString(R.string.hint_device_realtime_pm1), mPm1Value,
                        getString(R.string.text_unit_mg_m3));
                lcv6932Realtime.setData(mPm1DataList, mXAxisList, mYAxisMap.get(itemCode), isNew);
                break;
            case "10":
                setProgressDate(0F, 500F, getString(R.string.hint_device_realtime_pm10), mPm10Value,
                        getString(R.string.text_unit_mg_m3));
                lcv6932Realtime.setData(mPm10DataList, mXAxisList, mYAxisMap.get(itemCode), isNew);
                break;
            case "5":
                setProgressDate(0F, 2F, getString(R.string.hint_device_realtime_hcho), mHchoValue,
                        getString(R.string.text_unit_mg_m3));
                lcv6932Realtime.setData(mHchoDataList, mXAxisList, getHchoYAxis(mHchoDataList), isNew);
                break;
            case "15":
                // AQI is shown without a unit.
                setProgressDate(0F, 500F, getString(R.string.hint_device_realtime_aqi), mAqiValue, "");
                lcv6932Realtime.setData(mAqiDataList, mXAxisList, mYAxisMap.get(itemCode), isNew);
                break;
            case "2":
                setProgressDate(0F, 60F, getString(R.string.hint_device_realtime_temp), mTempValue,
                        getString(R.string.text_unit_temperature));
                lcv6932Realtime.setData(mTempDataList, mXAxisList, mYAxisMap.get(itemCode), isNew);
                break;
            case "3":
                setProgressDate(0F, 100F, getString(R.string.hint_device_realtime_humidity), mHumidityValue,
                        getString(R.string.text_unit_humidity));
                lcv6932Realtime.setData(mHumidityDataList, mXAxisList, mYAxisMap.get(itemCode), isNew);
                break;
        }
    }

    /**
     * Sets the gauge range and animates it to the value, then fills the name, value and unit
     * texts.
     */
    private void setProgressDate(Float minValue, Float maxValue, String itemName, String value, String unit) {
        pb6932RealtimeItem.setProgressMinMax(minValue, maxValue);
        // The placeholder string animates the gauge to 0. Any other value must parse as a float,
        // or parseFloat throws NumberFormatException.
        if (getString(R.string.text_string_empty).equals(value)) {
            pb6932RealtimeItem.setProgressAnimator(0f);
        } else {
            pb6932RealtimeItem.setProgressAnimator(Float.parseFloat(value));
        }
        tv6932RealtimeItem.setText(itemName);
        tv6932RealtimeItemValue.setText(value);
        tv6932RealtimeItemUnit.setText(unit);
    }
}
