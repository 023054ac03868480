/*
 * Shows a device's recorded temperature, humidity and CO2 or PM2.5 readings as three line charts,
 * either per hour for one chosen day or per day over the last 7 or 31 days. initView builds the
 * charts from the "deviceType" argument, while initData reads "deviceMac", draws placeholder
 * charts and starts a query for today. The date selector's listener starts every later query. Each
 * query reads records from the app database on an IO thread, then on the main thread rebuilds the
 * shared x-axis labels and per-series lists, keeping the highest reading per slot, and passes them
 * to the charts. Both query methods reset and refill the same field lists in place.
 */
package com.pritarel.core.ui.home.fragment.wp6832;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.trello.rxlifecycle3.android.FragmentEvent;
import com.pritarel.core.R;
import com.pritarel.core.bean.DeviceRecordsTable;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.FragmentDevice6832RecordsBinding;
import com.pritarel.core.room.AppDataBase;
import com.pritarel.core.ui.home.viewmodel.wp6832.Activity6832ViewModel;
import com.pritarel.core.view.LineChartView;
import com.pritarel.core.view.RecordsDateSelectView;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscription;

import app.util.ChartScales;
import app.util.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Device6832RecordsFragment extends BaseFragment<FragmentDevice6832RecordsBinding> {

    LineChartView lcvTemperature;

    LineChartView lcvHumidity;

    /**
     * Holds the PM2.5 chart when the device type is "6835" and the CO2 chart when it is "6832";
     * initView assigns it for no other type.
     */
    LineChartView lcvCo2OrPm25;

    // 数据显示页面的折线图集合
    private final List<LineChartView> mLineChartViewList = new ArrayList<>();

    // 设备mac
    private String mDeviceMac;
    // 设备类型
    private String mType;

    // y轴坐标刻度集合
    private final Map<String, List<Float>> mYAxisMap = new HashMap<String, List<Float>>() {
        {
            // Keys are the record data types passed to queryRecords and matched by the switch
            // cases that fill each series: "2" temperature, "3" humidity, "6" CO2, "1" PM2.5.
            put("2", ChartScales.getScaleNeg20To60());
            put("3", ChartScales.getScale0To100());
            put("6", ChartScales.getScale400To2000());
            put("1", ChartScales.buildRange(0, 1000, 200));
        }
    };
    /**
     * getCo2YAxis picks key 1 when the largest CO2 value is at most 2000, otherwise key 2.
     */
    private final Map<Integer, List<Float>> mCo2YAxisMap = new HashMap<Integer, List<Float>>() {
        {
            put(1, ChartScales.getScale400To2000());
            put(2, ChartScales.getScale400To5000());
        }
    };

    // 存放从数据库中获取的折线图数据的各个集合
    // 温度
    private final List<Float> mTempDataList = new ArrayList<>();
    // 湿度
    private final List<Float> mHumidityDataList = new ArrayList<>();
    // CO2数据集合
    private final List<Float> mCo2DataList = new ArrayList<>();
    // PM2.5数据集合
    private final List<Float> mPm25DataList = new ArrayList<>();
    // x轴
    List<String> mXAxisList = new ArrayList<>();

    @Override
    public int getTitleBarId() {
        return 0;
    }

    /**
     * The args must carry the "deviceType" string read in initView and the "deviceMac" string read
     * in initData.
     */
    public static Device6832RecordsFragment newFragment(Bundle args) {
        Device6832RecordsFragment fragment = new Device6832RecordsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        // mType has to be set here, because chart creation, series initialisation and drawing all
        // branch on "6835" versus "6832".
        mType = getArguments().getString("deviceType");
        lcvTemperature = createLineChartView(getString(R.string.temperature), ContextCompat.getColor(activity, R.color.temperatureLine), false, getString(R.string.unitCelsius));
        lcvHumidity = createLineChartView(getString(R.string.humidity), ContextCompat.getColor(activity, R.color.humidityLine), false, getString(R.string.unitHumidity));
        if ("6835".equals(mType)) {
            // PM2.5
            lcvCo2OrPm25 = createLineChartView(getString(R.string.pm25), ContextCompat.getColor(activity, R.color.airQualityLine), false, getString(R.string.unitPm25));
        } else if ("6832".equals(mType)) {
            // CO2
            lcvCo2OrPm25 = createLineChartView(getString(R.string.co2), ContextCompat.getColor(activity, R.color.airQualityLine), false, getString(R.string.unitCo2));
        }
        // The order of this list sets the order in which showDefaultLineChart hands the charts to
        // the paging view: temperature, humidity, then the CO2/PM2.5 chart.
        mLineChartViewList.add(lcvTemperature);
        mLineChartViewList.add(lcvHumidity);
        mLineChartViewList.add(lcvCo2OrPm25);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The MAC must be set before showDefaultLineChart runs, since that method reads it through
        // getTempUnit to pick the temperature unit label.
        mDeviceMac = getArguments().getString("deviceMac");
        // 首先先展示空的折线图
        showDefaultLineChart();
        // 默认请求当天的记录折线图
        queryRecordsByDay(mDeviceMac, DateUtils.toDate(DateUtils.getCurrentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        // Every selector action starts a fresh query into the same field lists, so whichever query
        // emits last decides what the charts show.
        binding.rdsvDeviceRecordsDate.setOnDateChangeListener(new RecordsDateSelectView.DateSelectListener() {

            // 当日期选择按钮选中时候
            @Override
            public void onDateChanged(Date date) {
                queryRecordsByDay(mDeviceMac, date);
            }

            // 当最近7天按钮选中时候
            @Override
            public void onFirstRadioSelected() {
                getUiDelegate().showToast(getString(R.string.lastSevenDaysTip));
                queryRecordsByWeekOrMonth(mDeviceMac, 7);
            }

            // 当最近31天按钮选中时候
            @Override
            public void onSecondRadioSelected() {
                getUiDelegate().showToast(getString(R.string.lastThirtyOneDaysTip));
                queryRecordsByWeekOrMonth(mDeviceMac, 31);
            }
        });
    }

    /**
     * 创建自定义的折线图
     *
     * @param chartName      自定义名称
     * @param showXAxisText  x轴是否显示文字
     * @param unitText       单位文本
     * @return 自定义折线图
     */
    private LineChartView createLineChartView(String chartName, int lineColor, boolean showXAxisText, String unitText) {
        // Every chart gets the same text sizes; all callers in this class pass false, so x-axis
        // text stays hidden.
        LineChartView lineChartView = new LineChartView(activity);
        lineChartView.setLineChartName(chartName);
        lineChartView.setLineColor(lineColor);
        lineChartView.setShowXAxisText(showXAxisText);
        lineChartView.setUnitText(unitText);
        lineChartView.setXAxisScaleTextSize(12);
        lineChartView.setYAxisScaleTextSize(12);
        return lineChartView;
    }

    /**
     * 展示指定日期内每小时的折线图
     */
    @SuppressLint("CheckResult")
    private void queryRecordsByDay(String deviceMac, Date date) {
        // 前一天的日期
        String lastDay = DateUtils.formatDate(DateUtils.addDaysToDate(date, -1), "yyyy-MM-dd");
        // 起始时间
        String startDate = String.format("%s 23:00:00", lastDay);
        // 结束时间
        String endDate = String.format("%s 23:59:59", DateUtils.formatDate(date, "yyyy-MM-dd"));
        // For a chosen day D the window runs from 23:00:00 on D-1 to 23:59:59 on D, so the hour
        // before midnight can fill the "0:00" slot. bindUntilEvent drops the stream when the
        // fragment is destroyed. The observeOn placed before doOnNext means the field lists are
        // only touched on the main thread.
        AppDataBase.getInstance(activity).deviceRecordsDao()
                .queryRecords(deviceMac, startDate, endDate, "2", "3", "6", "1")
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(deviceRecordsTables -> {
                    // The 25 hourly labels are rebuilt only when the axis holds something else,
                    // such as the 7 or 31 date labels left by queryRecordsByWeekOrMonth.
                    if (mXAxisList != null && mXAxisList.size() != 25) {
                        mXAxisList.clear();
                        mXAxisList.addAll(getDayXAxisList());
                    }
                    // 初始化温度、湿度和co2,pm2.5数据集合
                    initDataList(mTempDataList, 0f);
                    initDataList(mHumidityDataList, 0f);
                    if ("6835".equals(mType)) {
                        initDataList(mPm25DataList, 0f);
                    } else if ("6832".equals(mType)) {
                        // CO2 slots start at 400 rather than 0. Because the CO2 case keeps the
                        // maximum, 400 acts as a floor for every CO2 slot.
                        initDataList(mCo2DataList, 400f);
                    }
                    // 填充数据到对应集合
                    boolean[] tempFilled = new boolean[mXAxisList.size()];
                    // The date and hour are cut from dateTime at fixed character positions, so
                    // records must use the "yyyy-MM-dd HH" layout. A value that fails
                    // Float.parseFloat sends the chain to onError and nothing is redrawn.
                    for (DeviceRecordsTable table : deviceRecordsTables) {
                        float data = Float.parseFloat(table.getValue());
                        int first = Integer.parseInt(table.getDateTime().substring(11, 13));
                        int hour;
                        // Slot h holds the hour that ends at label "h:00". A 23:xx reading from
                        // the previous day goes to slot 0, a 23:xx reading from the chosen day
                        // goes to slot 24, and any other hour moves one up. For example, 13:40
                        // lands in slot 14, labelled "14:00".
                        if (first == 23) {
                            hour = startDate.substring(0, 10).equals(table.getDateTime().substring(0, 10)) ? 0 : 24;
                        } else {
                            hour = first + 1;
                        }
                        // There is no default case, so records of any other data type leave every
                        // series unchanged.
                        switch (table.getDataType()) {
                            case "2":
                                // Each slot keeps the largest of its readings, or its fill value
                                // when it has none, so several readings collapse to their maximum.
                                mTempDataList.set(hour, tempFilled[hour] ? Math.max(mTempDataList.get(hour), data) : data);
                                // Marking the slot lets its first temperature replace the 0 fill
                                // value. A slot with only -5 and -3 therefore shows -3, not 0. The
                                // other series compare against their fill value directly.
                                tempFilled[hour] = true;
                                break;
                            case "3":
                                mHumidityDataList.set(hour, Math.max(mHumidityDataList.get(hour), data));
                                break;
                            case "6":
                                mCo2DataList.set(hour, Math.max(mCo2DataList.get(hour), data));
                                break;
                            case "1":
                                mPm25DataList.set(hour, Math.max(mPm25DataList.get(hour), data));
                                break;
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<List<DeviceRecordsTable>>() {
                    private Subscription subscription;

                    @Override
                    public void onSubscribe(Subscription s) {
                        subscription = s;
                        // Everything is requested at once, but onNext cancels after drawing, so
                        // only the first list the query emits is drawn.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(List<DeviceRecordsTable> results) {
                        // The results argument is not read; the charts take the field lists that
                        // doOnNext has just filled.
                        lcvTemperature.setData(getLineShowTempData(), mXAxisList, getLineYAxisTempData(), false);
                        lcvHumidity.setData(mHumidityDataList, mXAxisList, mYAxisMap.get("3"), false);
                        if ("6835".equals(mType)) {
                            lcvCo2OrPm25.setData(mPm25DataList, mXAxisList, getPm25YAxis(mPm25DataList), false);
                        } else if ("6832".equals(mType)) {
                            lcvCo2OrPm25.setData(mCo2DataList, mXAxisList, getCo2YAxis(mCo2DataList), false);
                        }
                        onComplete();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // An error cancels the subscription too, and the charts keep whatever they
                        // showed before.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        // The null check lets onNext, onError and a normal stream end all call
                        // this method without cancelling twice.
                        if (subscription != null) {
                            subscription.cancel();
                            subscription = null;
                        }
                    }
                });
    }

    /**
     * 获取一天的折线图x轴数据（0:00，1:00...24:00）
     */
    private List<String> getDayXAxisList() {
        List<String> xAxisList = new ArrayList<>();
        for (int i = 0; i <= 24; i++) {
            // Produces "0:00" through "24:00" without zero padding, 25 labels that match hour
            // slots 0 to 24.
            xAxisList.add(String.format("%s:00", i));
        }
        return xAxisList;
    }

    /**
     * 展示最近day天内每天的折线图
     */
    @SuppressLint("CheckResult")
    private void queryRecordsByWeekOrMonth(String deviceMac, int day) {
        // 当前的日期
        Date endTime = DateUtils.toDate(DateUtils.getCurrentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        // 起始时间
        String startDate = String.format("%s 00:00:00", DateUtils.formatDate(DateUtils.addDaysToDate(endTime, -(day - 1)), "yyyy-MM-dd"));
        // 结束时间
        String endDate = String.format("%s 23:59:59", DateUtils.formatDate(endTime, "yyyy-MM-dd"));
        // With day = 7 the window runs from 00:00:00 six days before today through 23:59:59 today:
        // seven calendar days, the same span getWeekOrMonthXAxisList labels.
        AppDataBase.getInstance(activity).deviceRecordsDao()
                .queryRecords(deviceMac, startDate, endDate, "2", "3", "6", "1")
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(deviceRecordsTables -> {
                    // 初始化日期的x轴集合
                    mXAxisList.clear();
                    // The axis is always rebuilt here, because its labels depend on today's date
                    // and on the day count.
                    mXAxisList.addAll(getWeekOrMonthXAxisList(endTime, day));
                    // 初始化温度、湿度和co2,pm2.5数据集合
                    initDataList(mTempDataList, 0f);
                    initDataList(mHumidityDataList, 0f);
                    if ("6835".equals(mType)) {
                        initDataList(mPm25DataList, 0f);
                    } else if ("6832".equals(mType)) {
                        initDataList(mCo2DataList, 400f);
                    }
                    boolean[] tempFilled = new boolean[mXAxisList.size()];
                    for (DeviceRecordsTable table: deviceRecordsTables) {
                        float data = Float.parseFloat(table.getValue());
                        // 获取表记录中日期所在x轴的索引
                        String date = table.getDateTime().substring(5, 10);
                        // Characters 5 to 10 give "MM-dd", the label format, so the label's
                        // position is the series slot. Labels stay distinct because at most 31
                        // consecutive days are listed.
                        int index = mXAxisList.indexOf(date);
                        switch (table.getDataType()) {
                            case "2":
                                // The same first-reading rule as in the hourly view keeps negative
                                // daily maxima from being hidden behind the 0 fill.
                                mTempDataList.set(index, tempFilled[index] ? Math.max(mTempDataList.get(index), data) : data);
                                tempFilled[index] = true;
                                break;
                            case "3":
                                mHumidityDataList.set(index, Math.max(mHumidityDataList.get(index), data));
                                break;
                            case "6":
                                mCo2DataList.set(index, Math.max(mCo2DataList.get(index), data));
                                break;
                            case "1":
                                mPm25DataList.set(index, Math.max(mPm25DataList.get(index), data));
                                break;
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<List<DeviceRecordsTable>>() {
                    private Subscription subscription;

                    @Override
                    public void onSubscribe(Subscription s) {
                        subscription = s;
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(List<DeviceRecordsTable> results) {
                        lcvTemperature.setData(getLineShowTempData(), mXAxisList, getLineYAxisTempData(), false);
                        lcvHumidity.setData(mHumidityDataList, mXAxisList, mYAxisMap.get("3"), false);
                        if ("6835".equals(mType)) {
                            lcvCo2OrPm25.setData(mPm25DataList, mXAxisList, getPm25YAxis(mPm25DataList), false);
                        } else if ("6832".equals(mType)) {
                            lcvCo2OrPm25.setData(mCo2DataList, mXAxisList, getCo2YAxis(mCo2DataList), false);
                        }
                        onComplete();
                    }

                    @Override
                    public void onError(Throwable t) {
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        if (subscription != null) {
                            subscription.cancel();
                            subscription = null;
                        }
                    }
                });
    }

    /**
     * 获取7天内/31天内的每一天x轴数据
     */
    private List<String> getWeekOrMonthXAxisList(Date endTime, int day) {
        List<String> xAxisList = new ArrayList<>();
        // Counting down from day-1 to 0 orders the labels oldest first and ends on endTime's own
        // day. With day = 7 that is six days back through today.
        for (int i = day - 1; i >= 0; i--) {
            Date calculateDate = DateUtils.addDaysToDate(endTime, -i);
            String date = DateUtils.formatDate(calculateDate, "MM-dd");
            xAxisList.add(date);
        }
        return xAxisList;
    }

    /**
     * 初始化数据集合
     *
     * @param dataList 数据应该存放的集合
     * @param value 默认值
     */
    private void initDataList(List<Float> dataList, float value) {
        // The series length follows the current x axis, so callers must rebuild mXAxisList before
        // calling this.
        dataList.clear();
        dataList.addAll(Collections.nCopies(mXAxisList.size(), value));
    }

    /**
     * 展示空的折线图
     */
    private void showDefaultLineChart() {
        // Placeholder charts always use the 25 hourly labels, matching the hourly query that
        // initData starts next.
        if (mXAxisList != null) {
            mXAxisList.clear();
            mXAxisList.addAll(getDayXAxisList());
        }
        // New lists are built for the placeholder values, so the field lists later filled by the
        // queries stay untouched.
        lcvTemperature.setData(new ArrayList<>(Collections.nCopies(mXAxisList.size(), 0f)),
                mXAxisList, getLineYAxisTempData(), false);
        lcvHumidity.setData(new ArrayList<>(Collections.nCopies(mXAxisList.size(), 0f)),
                mXAxisList, mYAxisMap.get("3"), false);
        // The PM2.5 placeholder uses the same 0 to 1000 range, step 200, that getPm25YAxis falls
        // back to when there is no data; CO2 uses the scale stored under "6".
        if ("6835".equals(mType)) {
            lcvCo2OrPm25.setData(new ArrayList<>(Collections.nCopies(mXAxisList.size(), 0f)),
                    mXAxisList, mYAxisMap.get("1"), false);
        } else if ("6832".equals(mType)) {
            lcvCo2OrPm25.setData(new ArrayList<>(Collections.nCopies(mXAxisList.size(), 400f)),
                    mXAxisList, mYAxisMap.get("6"), false);
        }
        // The unit label is set only here. The queries convert values and scale but leave this
        // text as it is.
        lcvTemperature.setUnitText(getTempUnit());
        // Gives the paging view the three charts together with the shared x-axis label list.
        binding.rcpvDeviceRecordsPage.setData(mLineChartViewList, mXAxisList);
    }

    private boolean isCelsiusUnit() {
        // The result is looked up per device MAC, and getTempUnit treats true as Celsius.
        return Activity6832ViewModel.getTempUnit(activity, mDeviceMac);
    }

    /**
     * 获取温度单位
     */
    private String getTempUnit() {
        return getString(isCelsiusUnit() ? R.string.unitCelsius : R.string.unitFahrenheit);
    }

    /**
     * 温度图表折线数据（按温度单位转换）
     */
    private List<Float> getLineShowTempData() {
        // Stored temperatures are treated as Celsius and converted to Fahrenheit only when the
        // device's unit setting is not Celsius.
        return isCelsiusUnit() ? mTempDataList : ChartScales.toFahrenheitList(mTempDataList);
    }

    /**
     * Y轴温度图表刻度数据（按温度单位转换）
     */
    private List<Float> getLineYAxisTempData() {
        // The scale is converted the same way as the line, so the axis and the data always share
        // one unit.
        return isCelsiusUnit() ? mYAxisMap.get("2") : ChartScales.toFahrenheitList(mYAxisMap.get("2"));
    }

    private List<Float> getCo2YAxis(List<Float> data) {
        // An empty list yields 5000, which selects the wide scale. Otherwise a maximum of 1800
        // picks key 1 and 2300 picks key 2.
        float maxValue = isEmpty(mCo2DataList) ? 5000f : Collections.max(data);
        if (maxValue <= 2000f) {
            return mCo2YAxisMap.get(1);
        }

        return mCo2YAxisMap.get(2);
    }

    private List<Float> getPm25YAxis(List<Float> data) {
        if (!isEmpty(data)) {
            // The maximum is truncated, then rounded up to the next multiple of 10 strictly above
            // it, and split into 5 steps. For example, 137.6 becomes 137, interval 14, max 140,
            // step 28. An all-zero list gives max 10, step 2.
            int maxValue = (int) Collections.max(data).floatValue();
            int interval = maxValue / 10 + 1;
            int max = interval * 10;
            return ChartScales.buildRange(0, max, max / 5);
        }
        // With no data the axis falls back to 0 to 1000 in steps of 200.
        return ChartScales.buildRange(0, 1000, 200);
    }

    @Override
    public FragmentDevice6832RecordsBinding createViewBinding(LayoutInflater inflater, ViewGroup group) {
        // attachToParent is false, so the fragment's container attaches the returned view itself.
        return FragmentDevice6832RecordsBinding.inflate(inflater, group, false);
    }
}
