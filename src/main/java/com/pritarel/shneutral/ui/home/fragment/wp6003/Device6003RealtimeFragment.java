/*
 * Shows live readings for a device with four measures (TVOC, formaldehyde, CO2 and temperature),
 * each keyed by a data-type string: "4", "5", "6" and "2". Four view-model streams feed shared
 * display strings and per-measure float series: live BLE readings, the latest stored records,
 * today's records for the chart, and temperature-unit changes. Every observer ends in
 * setDeviceData. On a live upload, setDeviceData first appends a chart point and an x-axis label.
 * It then refreshes the tile texts on the UI thread and redraws the selected measure through
 * setItemData. Tapping a tile changes mCurItem and redraws with animation.
 */
package com.pritarel.shneutral.ui.home.fragment.wp6003;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.bean.DeviceRecordsTable;
import com.pritarel.shneutral.commons.base.BaseFragment;
import com.pritarel.shneutral.ui.home.base.BaseDeviceRealtimeFragment;
import com.pritarel.shneutral.ui.home.viewmodel.wp6003.Activity6003ViewModel;
import com.pritarel.shneutral.view.LineChartView;
import com.pritarel.shneutral.view.ProgressBarView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import utils.ChartAxisUtils;
import utils.DateUtil;
import utils.IndoorQualityUtils;

public class Device6003RealtimeFragment extends BaseDeviceRealtimeFragment<Activity6003ViewModel> {

    private static final String TAG = Device6003RealtimeFragment.class.getSimpleName();
    /**
     * Marks a value whose sensor is still warming up. It is shown as text, but it is replaced by 0
     * wherever a number is needed for the progress bar or the chart.
     */
    private static final String WARM_UP_STR = "--";
    /**
     * Number of x-axis slots, so the chart holds at most this many time points. Today's records
     * are cut to four times this count, because each time point carries four records.
     */
    private static final int LINE_CHART_VIEW_XAXIS_NUM = 31;
    //当前选中的数据类型
    private String mCurItem = "4";
    @BindView(R.id.pb_6003_realtime_item)
    ProgressBarView pb6003RealtimeItem;
    @BindView(R.id.tv_6003_realtime_item)
    TextView tv6003RealtimeItem;
    @BindView(R.id.tv_6003_realtime_item_value)
    TextView tv6003RealtimeItemValue;
    @BindView(R.id.tv_6003_realtime_item_unit)
    TextView tv6003RealtimeItemUnit;
    @BindView(R.id.tv_6003_realtime_item_quality)
    TextView tv6003RealtimeItemQuality;
    @BindView(R.id.tv_6003_realtime_tvoc)
    TextView tv6003RealtimeTvoc;
    @BindView(R.id.tv_6003_realtime_hcho)
    TextView tv6003RealtimeHcho;
    @BindView(R.id.tv_6003_realtime_co2)
    TextView tv6003RealtimeCo2;
    @BindView(R.id.tv_6003_realtime_temp)
    TextView tv6003RealtimeTemp;
    @BindView(R.id.tv_6003_realtime_temp_unit)
    TextView tv6003RealtimeTempUnit;
    @BindView(R.id.lcv_6003_realtime)
    LineChartView lcv6003Realtime;
    /**
     * One decimal place, used for temperature. ENGLISH symbols keep a dot as the decimal
     * separator, so Float.parseFloat can read the text back later.
     */
    private final DecimalFormat mDecimalFormat1 = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.ENGLISH));
    /**
     * Three decimal places, used for TVOC and HCHO; for example, a raw 1234 divided by 1000 gives
     * "1.234".
     */
    private final DecimalFormat mDecimalFormat2 = new DecimalFormat("0.000", new DecimalFormatSymbols(Locale.ENGLISH));
    /**
     * Latest display strings, each either a formatted number or WARM_UP_STR. They start at "0" so
     * setItemData can parse them before any data arrives.
     */
    private String mTvocValue = "0";
    private String mHchoValue = "0";
    private String mCo2Value = "0";
    private String mTempValue = "0";
    /**
     * X-axis labels, filled with " " placeholders in initData. A " " marks a free slot that the
     * next uploaded reading takes.
     */
    private final List<String> mXAxisList = new ArrayList<>();
    //key：折线图类型   value:折线图纵坐标对应的数值
    private final Map<String, List<Float>> mYAxisMap = new HashMap<String, List<Float>>() {
        {
            // Of this map, only the "6" and "2" entries are read, by setItemData and
            // getLineYAxisTempData. TVOC and HCHO scales come from the tiered maps below.
            put("4", ChartAxisUtils.getTvocAxis());
            put("5", ChartAxisUtils.getHchoAxis());
            put("6", ChartAxisUtils.getCo2Axis());
            put("2", ChartAxisUtils.getTempAxis());
        }
    };
    /**
     * TVOC scales keyed 1 to 3, chosen by getTvocYAxis from the largest charted value.
     */
    private final Map<Integer, List<Float>> mTvocYAxisMap = new HashMap<Integer, List<Float>>() {
        {
            put(1, ChartAxisUtils.getSmallTvocAxis());
            put(2, ChartAxisUtils.getMediumTvocAxis());
            put(3, ChartAxisUtils.getTvocAxis());
        }
    };
    /**
     * HCHO scales keyed 1 and 2, chosen by getHchoYAxis.
     */
    private final Map<Integer, List<Float>> mHchoYAxisMap = new HashMap<Integer, List<Float>>() {
        {
            put(1, ChartAxisUtils.getSmallHchoAxis());
            put(2, ChartAxisUtils.getHchoAxis());
        }
    };
    /**
     * Chart series, one per measure. They are rebuilt from today's records and extended by
     * addLineChartViewData on live uploads.
     */
    private final List<Float> mTvocDataList = new ArrayList<>();
    private final List<Float> mHchoDataList = new ArrayList<>();
    private final List<Float> mCo2DataList = new ArrayList<>();
    private final List<Float> mTempDataList = new ArrayList<>();
    /**
     * "HH:mm" time of the last uploaded reading, used as the new x-axis label in setDeviceData.
     */
    private String mRecordDate;

    public static Device6003RealtimeFragment newFragment() {
        return new Device6003RealtimeFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.bind_fragment_device_6003_realtime;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        // Fills all 31 slots with placeholders so later set(index) calls stay in range and the
        // axis has a fixed width.
        for (int i = 0; i < LINE_CHART_VIEW_XAXIS_NUM; i++) {
            mXAxisList.add(" ");
        }
        // The first draw shows the "0" defaults for the TVOC item, without animation.
        setItemData(mCurItem, false);
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        super.setListener();
        // Each tile handler ignores a tap on the item already selected; otherwise it stores the
        // key and redraws with animation.
        rxClickById(R.id.fl_6003_realtime_tvoc).subscribe(o -> {
            if (!mCurItem.equals("4")) {
                mCurItem = "4";
                setItemData("4", true);
            }
        });
        rxClickById(R.id.fl_6003_realtime_hcho).subscribe(o -> {
            if (!mCurItem.equals("5")) {
                mCurItem = "5";
                setItemData("5", true);
            }
        });
        rxClickById(R.id.fl_6003_realtime_co2).subscribe(o -> {
            if (!mCurItem.equals("6")) {
                mCurItem = "6";
                setItemData("6", true);
            }
        });
        rxClickById(R.id.fl_6003_realtime_temp).subscribe(o -> {
            if (!mCurItem.equals("2")) {
                mCurItem = "2";
                setItemData("2", true);
            }
        });
    }

    @Override
    protected void setViewModelObserver(Activity6003ViewModel viewModel) {
        // Each payload is a six-element array: raw TVOC, raw HCHO, CO2, raw temperature, timestamp
        // and upload flag. Arrays of any other length are dropped.
        viewModel.getBleCurDataLivaData().observe(this, os -> {
            if (os.length == 6) {
                //16383 表示传感器仍在预热
                if ((int) os[0] == 16383) {
                    mTvocValue = WARM_UP_STR;
                } else {
                    // The raw value is in thousandths, so 250 becomes "0.250".
                    mTvocValue = mDecimalFormat2.format((float) (int) os[0] / 1000F);
                }
                if ((int) os[1] == 16383) {
                    mHchoValue = WARM_UP_STR;
                } else {
                    mHchoValue = mDecimalFormat2.format((float) (int) os[1] / 1000F);
                }
                // CO2 has no warm-up code of its own and follows the TVOC warm-up state.
                if (WARM_UP_STR.equals(mTvocValue)) {
                    mCo2Value = WARM_UP_STR;
                } else {
                    mCo2Value = String.valueOf(os[2]);
                }
                mTempValue = mDecimalFormat1.format(Activity6003ViewModel.handleNegativeTemp((int) os[3]));
                boolean isUpload = (boolean) os[5];
                // Only uploaded readings get a time label, and only they add chart points in
                // setDeviceData.
                if (isUpload) {
                    mRecordDate = DateUtil.formatDate((Long) os[4], "HH:mm");
                }
                setDeviceData(isUpload);
            }
        });
        // Latest stored values overwrite the display strings, one per type key; other keys are
        // ignored. No chart point is added here.
        viewModel.getRecentRecordsLiveData().observe(this, deviceRecordsTables -> {
            for (int i = 0; i < deviceRecordsTables.size(); i++) {
                DeviceRecordsTable deviceRecordsTable = deviceRecordsTables.get(i);
                switch (deviceRecordsTable.getDataType()) {
                    case "2":
                        // BigDecimal parses the stored string, so stored values get the same
                        // decimal count as live ones.
                        mTempValue = mDecimalFormat1.format(new BigDecimal(deviceRecordsTable.getValue()));
                        break;
                    case "4":
                        mTvocValue = mDecimalFormat2.format(new BigDecimal(deviceRecordsTable.getValue()));
                        break;
                    case "5":
                        mHchoValue = mDecimalFormat2.format(new BigDecimal(deviceRecordsTable.getValue()));
                        break;
                    case "6":
                        mCo2Value = deviceRecordsTable.getValue();
                        break;
                }
            }
            setDeviceData(false);
        });
        viewModel.getTodayRecordsLiveData().observe(this, deviceRecordsTables -> {
            // An empty or missing list leaves the current series as they are.
            if (BaseFragment.isEmpty(deviceRecordsTables)) return;
            mTvocDataList.clear();
            mHchoDataList.clear();
            mCo2DataList.clear();
            mTempDataList.clear();
            List<DeviceRecordsTable> dataList = deviceRecordsTables;
            //最多31组数据
            if (deviceRecordsTables.size() >= 4 * LINE_CHART_VIEW_XAXIS_NUM) {
                // Keeps only the last 124 records, which is 31 groups of four; for example, 130
                // records keep indexes 6 to 129.
                dataList = deviceRecordsTables.subList(deviceRecordsTables.size() - 4 * LINE_CHART_VIEW_XAXIS_NUM, deviceRecordsTables.size());
            }
            for (int i = 0; i < dataList.size(); i++) {
                DeviceRecordsTable deviceRecordsTable = dataList.get(i);
                switch (deviceRecordsTable.getDataType()) {
                    case "2":
                        mTempDataList.add(Float.valueOf(deviceRecordsTable.getValue()));
                        break;
                    case "4":
                        mTvocDataList.add(Float.valueOf(deviceRecordsTable.getValue()));
                        break;
                    case "5":
                        mHchoDataList.add(Float.valueOf(deviceRecordsTable.getValue()));
                        break;
                    case "6":
                        mCo2DataList.add(Float.valueOf(deviceRecordsTable.getValue()));
                        break;
                }
                // Four consecutive records share one time point. The first record of each group
                // labels slot i/4 with characters 10 to 15 of its date-time. Because at most 124
                // records remain, i/4 never passes 30.
                if (i % 4 == 0) {
                    mXAxisList.set(i / 4, deviceRecordsTable.getDateTime().substring(10, 16));
                }
            }
            setDeviceData(false);
        });
        // A unit change rewrites the unit label and redraws temperatures in the new unit. The
        // emitted value b is not used.
        viewModel.getTempUnitLiveData().observe(this, b -> {
            tv6003RealtimeTempUnit.setText(getTempUnit());
            setDeviceData(false);
        });
    }

    /**
     * 设置要显示的数据（重新计算数据）
     *
     * @param upLoad 是否是实时数据更新
     */
    private void setDeviceData(boolean upLoad) {
        // Only live uploads add points, and warm-up values are charted as 0.
        if (upLoad) {
            addLineChartViewData(mTempValue, mTempDataList);
            addLineChartViewData(WARM_UP_STR.equals(mTvocValue) ? "0" : mTvocValue, mTvocDataList);
            addLineChartViewData(WARM_UP_STR.equals(mHchoValue) ? "0" : mHchoValue, mHchoDataList);
            addLineChartViewData(WARM_UP_STR.equals(mCo2Value) ? "0" : mCo2Value, mCo2DataList);
            // When no placeholder remains, the new label is appended and the oldest is dropped.
            // The axis scrolls by one and stays at 31 labels.
            int xAxisNullIndex = mXAxisList.indexOf(" ");
            if (xAxisNullIndex == -1) {//滚动数据到下一页
                mXAxisList.add(mRecordDate);
                if (mXAxisList.size() > LINE_CHART_VIEW_XAXIS_NUM) {
                    mXAxisList.remove(0);
                }
            } else {
                mXAxisList.set(xAxisNullIndex, mRecordDate);
            }
        }
        // View updates are posted to the UI thread. setItemData redraws the selected item without
        // animation.
        activity.runOnUiThread(() -> {
            setItemData(mCurItem, false);
            tv6003RealtimeTvoc.setText(mTvocValue);
            tv6003RealtimeHcho.setText(mHchoValue);
            tv6003RealtimeCo2.setText(mCo2Value);
            tv6003RealtimeTemp.setText(getItemTempData());
            tv6003RealtimeTempUnit.setText(getTempUnit());
        });
    }

    /**
     * 设置各个数据
     *
     * @param item     代表哪个数值 参考 6003 设备
     * @param animator 折线图数据是否开启动画
     */
    private void setItemData(String item, boolean animator) {
        switch (item) {
            case "2":
                // The progress range of -20 to 60 Celsius is shown in the current unit. The
                // quality text is still computed from the Celsius string mTempValue.
                setProgressDate(transformTemp(-20), transformTemp(60), getString(R.string.temp), getItemTempData(), getTempUnit(), IndoorQualityUtils.getTempQuality(Float.parseFloat(mTempValue), activity));
                lcv6003Realtime.setData(getLineShowTempData(), mXAxisList, getLineYAxisTempData(), animator);
                break;
            case "4":
                // During warm-up, the bar rests at 0 and the quality line shows the warm-up
                // string.
                if (WARM_UP_STR.equals(mTvocValue)) {
                    setProgressDate(0F, 10F, getString(R.string.tvoc), mTvocValue, getString(R.string.mgm3), getString(R.string.warm_up_doing));
                } else {
                    setProgressDate(0F, 10F, getString(R.string.tvoc), mTvocValue, getString(R.string.mgm3), IndoorQualityUtils.getHchoQuality(Float.parseFloat(mTvocValue), activity));
                }
                lcv6003Realtime.setData(mTvocDataList, mXAxisList, getTvocYAxis(mTvocDataList), animator);
                break;
            case "5":
                if (WARM_UP_STR.equals(mHchoValue)) {
                    setProgressDate(0f, 2f, getString(R.string.hcho), mHchoValue, getString(R.string.mgm3), getString(R.string.warm_up_doing));
                } else {
                    setProgressDate(0f, 2f, getString(R.string.hcho), mHchoValue, getString(R.string.mgm3), IndoorQualityUtils.getHchoQuality(Float.parseFloat(mHchoValue), activity));
                }
                lcv6003Realtime.setData(mHchoDataList, mXAxisList, getHchoYAxis(mHchoDataList), animator);
                break;
            case "6":
                if (WARM_UP_STR.equals(mCo2Value)) {
                    setProgressDate(0f, 5000F, getString(R.string.co2), mCo2Value, getString(R.string.ppm), getString(R.string.warm_up_doing));
                } else {
                    setProgressDate(0f, 5000F, getString(R.string.co2), mCo2Value, getString(R.string.ppm), IndoorQualityUtils.getHchoQuality(Float.parseFloat(mCo2Value), activity));
                }
                // CO2 uses one fixed scale from mYAxisMap, whatever its values.
                lcv6003Realtime.setData(mCo2DataList, mXAxisList, mYAxisMap.get(item), animator);
                break;
        }
    }

    /**
     * 设置进度条和文字
     *
     * @param max     进度条最大值
     * @param min     进度条最小值
     * @param title   标题
     * @param value   当前数值
     * @param unit    单位
     * @param quality 室内空气质量
     */
    private void setProgressDate(Float min, Float max, String title, String value, String unit, String quality) {
        // The warm-up text can't be parsed, so the bar animates to 0 instead. Any other value must
        // be a numeric string.
        pb6003RealtimeItem.setProgressMinMax(min, max);
        if (WARM_UP_STR.equals(value)) {
            pb6003RealtimeItem.setProgressAnimator(0f);
        } else {
            pb6003RealtimeItem.setProgressAnimator(Float.parseFloat(value));
        }
        tv6003RealtimeItem.setText(title);
        tv6003RealtimeItemValue.setText(value);
        tv6003RealtimeItemUnit.setText(unit);
        tv6003RealtimeItemQuality.setText(quality);
    }

    /**
     * 获取折线图中的tvoc纵坐标数值
     *
     * @param list tvoc数据
     * @return tvoc数据对应的折线图纵坐标数值
     */
    private List<Float> getTvocYAxis(List<Float> list) {
        // The largest value picks the tier: up to 1 is small, up to 2 is medium, above that the
        // full scale; a maximum of 1.5 gives tier 2. An empty series counts as 10, which gives the
        // full scale.
        float maxValue = BaseFragment.isEmpty(mTvocDataList) ? 10 : Collections.max(list);
        if (maxValue <= 1F) {
            return mTvocYAxisMap.get(1);
        } else if (maxValue <= 2F) {
            return mTvocYAxisMap.get(2);
        } else {
            return mTvocYAxisMap.get(3);
        }
    }

    /**
     * 获取折线图中的hcho纵坐标数值
     *
     * @param list hcho数据
     * @return hcho数据对应的折线图纵坐标数值
     */
    private List<Float> getHchoYAxis(List<Float> list) {
        // A largest value up to 1 picks the small scale, anything above picks the standard one. An
        // empty series counts as 2.
        float maxValue = BaseFragment.isEmpty(mHchoDataList) ? 2 : Collections.max(list);
        if (maxValue <= 1F) {
            return mHchoYAxisMap.get(1);
        } else {
            return mHchoYAxisMap.get(2);
        }
    }

    /**
     * 获取Tab显示的摄氏度或华氏度
     *
     * @return Tab显示的摄氏度或华氏度
     */
    private String getItemTempData() {
        // mTempValue always holds Celsius. Fahrenheit is converted here and printed with
        // String.valueOf, not with the one-decimal format.
        if (isCelsiusUnit()) {
            return mTempValue;
        }
        return String.valueOf(transformTemp(Float.parseFloat(mTempValue)));
    }

    /**
     * 获取折线图显示的摄氏度或华氏度
     *
     * @return 折线图显示的摄氏度或华氏度
     */
    private List<Float> getLineShowTempData() {
        // The stored series stays in Celsius; a converted list is built only for display.
        if (isCelsiusUnit()) {
            return mTempDataList;
        } else {
            return ChartAxisUtils.toFahrenheitList(mTempDataList);
        }
    }

    /**
     * 获取折线图纵坐标摄氏度或华氏度
     *
     * @return 折线图纵坐标摄氏度或华氏度
     */
    private List<Float> getLineYAxisTempData() {
        if (isCelsiusUnit()) {
            return mYAxisMap.get("2");
        } else {
            return ChartAxisUtils.toFahrenheitList(mYAxisMap.get("2"));
        }
    }

    /**
     * 获取温度单位摄氏度或华氏度
     *
     * @return 摄氏度或华氏度
     */
    private String getTempUnit() {
        return getString(isCelsiusUnit() ? R.string.celsius : R.string.fahrenheit);
    }

    /**
     * 获取温度单位
     *
     * @return 是否为摄氏度
     */
    private boolean isCelsiusUnit() {
        // The unit preference is read per device MAC on every call, so a change shows on the next
        // redraw.
        return Activity6003ViewModel.getTempUnit(activity, viewModel.getDeviceMac());
    }

    /**
     * 如果当前单位不是摄氏度 则转换成华氏度
     *
     * @param temp 当前温度
     * @return 摄氏度或华氏度
     */
    private float transformTemp(float temp) {
        if (isCelsiusUnit()) {
            return temp;
        } else {
            return ChartAxisUtils.toFahrenheit(temp);
        }
    }

}
