/*
 * Shows a device's stored temperature, humidity and either CO2 or PM2.5 history as three line
 * charts, either for one day or for the last 7 or 31 days. Each query reads records from the local
 * database, folds them into per-slot value lists that share one X-axis label list, and then pushes
 * those lists and a chosen Y-axis scale into the charts. The charts are created in initView, and
 * initData draws them empty and starts today's query, so initView must run first. The date
 * picker's listener starts new queries later.
 */
package com.pritarel.shneutral.ui.home.fragment.wp6832;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.trello.rxlifecycle3.android.FragmentEvent;
import com.pritarel.shneutral.R;
import com.pritarel.shneutral.bean.DeviceRecordsTable;
import com.pritarel.shneutral.commons.base.BaseFragment;
import com.pritarel.shneutral.room.AppDataBase;
import com.pritarel.shneutral.ui.home.viewmodel.wp6832.Activity6832ViewModel;
import com.pritarel.shneutral.view.LineChartView;
import com.pritarel.shneutral.view.RecordsChartPageView;
import com.pritarel.shneutral.view.RecordsDateSelectView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import k2.a_2;

import u1.ChartAxisUtils;
import u1.DateUtil;

import w4.c_2;

/**
 * 6832/6835-历史记录页面
 */
public class Device6832RecordsFragment extends BaseFragment {

    /**
     * The device address, read from the "deviceMac" argument and used as the database key for
     * every query.
     */
    private String mDeviceMac;
    /**
     * 6832 6835 通用
     */
    private String mType;

    @BindView(R.id.rcpv_device_records_page)
    RecordsChartPageView rcpvDeviceRecordsPage;
    @BindView(R.id.rdsv_device_records_date)
    RecordsDateSelectView rdsvDeviceRecordsDate;

    /**
     * These are built in code rather than bound from the layout; they are handed as a list to the
     * paging view.
     */
    LineChartView lcvTemperature;
    LineChartView lcvHumidity;
    LineChartView lcvCo2OrPm25;
    private List<LineChartView> mLineChartViewList = new ArrayList<>();

    /**
     * A single list instance is shared by all three charts and the paging view, and it is cleared
     * and refilled in place. The slot count of every data list is taken from its size.
     */
    List<String> mXAxisList = new ArrayList<>();
    /**
     * Keys are the record data types used in the switch below: "2" is temperature, "3" is
     * humidity, "6" is CO2 and "1" is PM2.5.
     */
    private Map<String, List<Float>> mYAxisMap = new HashMap<String, List<Float>>() {{
        put("2", ChartAxisUtils.temperatureAxis());
        put("3", ChartAxisUtils.humidityAxis());
        put("6", ChartAxisUtils.co2LowAxis());
        put("1", ChartAxisUtils.axisRange(0, 1000, 200));
    }};
    /**
     * Key 1 is the low CO2 scale and key 2 the high one. getCo2YAxis picks between them.
     */
    private Map<Integer, List<Float>> mCo2YAxisMap = new HashMap<Integer, List<Float>>() {{
        put(1, ChartAxisUtils.co2LowAxis());
        put(2, ChartAxisUtils.co2HighAxis());
    }};

    /**
     * Per-slot values, rebuilt by initDataList on each query and filled by the record loop.
     */
    private List<Float> mTempDataList = new ArrayList<>();
    private List<Float> mHumidityDataList = new ArrayList<>();
    private List<Float> mCo2DataList = new ArrayList<>();
    private List<Float> mPm25DataList = new ArrayList<>();

    public static Device6832RecordsFragment newFragment(Bundle bundle) {
        Device6832RecordsFragment fragment = new Device6832RecordsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wp_6832_records;
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mDeviceMac = getArguments().getString("deviceMac");
        showDefaultLineChart();
        // The query starts at the current date and time, so the first chart shows today.
        queryRecordsByDay(mDeviceMac, DateUtil.parse(DateUtil.now(), "yyyy-MM-dd HH:mm:ss"));
    }

    @Override
    public void initView() {
        // "6835" selects a PM2.5 third chart and "6832" a CO2 one; showDefaultLineChart and both
        // queries branch on this same value.
        mType = getArguments().getString("deviceType");
        lcvTemperature = createLineChartView(getString(R.string.common_temp), ContextCompat.getColor(activity, R.color.temperatureColor), false, getString(R.string.common_unit_temp_c));
        lcvHumidity = createLineChartView(getString(R.string.common_humidity), ContextCompat.getColor(activity, R.color.humidityColor), false, getString(R.string.common_unit_percent));
        if ("6835".equals(mType)) {
            lcvCo2OrPm25 = createLineChartView(getString(R.string.common_pm25), ContextCompat.getColor(activity, R.color.pmColor), false, getString(R.string.common_unit_pm25));
        } else if ("6832".equals(mType)) {
            lcvCo2OrPm25 = createLineChartView(getString(R.string.common_co2), ContextCompat.getColor(activity, R.color.pmColor), false, getString(R.string.common_unit_co2));
        }
        // The list order here (temperature, humidity, CO2/PM2.5) is the order in which the paging
        // view receives the charts.
        mLineChartViewList.add(lcvTemperature);
        mLineChartViewList.add(lcvHumidity);
        mLineChartViewList.add(lcvCo2OrPm25);
    }

    private LineChartView createLineChartView(String name, int color, boolean isShowTip, String unit) {
        LineChartView lineChartView = new LineChartView(activity);
        lineChartView.setLineChartName(name);
        lineChartView.setLineColor(color);
        lineChartView.setShowXAxisText(isShowTip);
        lineChartView.setUnitText(unit);
        lineChartView.setXAxisScaleTextSize(12);
        lineChartView.setYAxisScaleTextSize(12);
        return lineChartView;
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        // The week and month buttons always count back from now, not from the day shown in the
        // picker.
        rdsvDeviceRecordsDate.setOnDateChangeListener(new RecordsDateSelectView.OnDateChangeListener() {
            @Override
            public void onDateChanged(Date date) {
                queryRecordsByDay(mDeviceMac, date);
            }

            @Override
            public void onWeekChecked() {
                getUiDelegate().k(getString(R.string.common_show_week));
                queryRecordsByWeekOrMonth(mDeviceMac, 7);
            }

            @Override
            public void onMonthChecked() {
                getUiDelegate().k(getString(R.string.common_show_month));
                queryRecordsByWeekOrMonth(mDeviceMac, 31);
            }
        });
    }

    /**
     * The day window runs from 23:00:00 on the previous day to 23:59:59 on the given day, and its
     * records are placed into 25 hourly slots.
     */
    @SuppressLint("CheckResult")
    private void queryRecordsByDay(String mac, Date day) {
        //前一天23点
        String startTime = String.format("%s 23:00:00", DateUtil.format(DateUtil.addDays(day, -1), "yyyy-MM-dd"));
        String endTime = String.format("%s 23:59:59", DateUtil.format(day, "yyyy-MM-dd"));

        AppDataBase.getInstance(activity)
                .deviceRecordsDao().queryRecordsByDay(mac, startTime, endTime, "2", "3", "6", "1")
                .d(bindUntilEvent(FragmentEvent.DESTROY))
                .w(e3.a_2.c())
                .l(a_2.a())
                .g(deviceRecordsTables -> {
                    //更新月历日历X轴
                    if (mXAxisList != null && mXAxisList.size() != 25) {
                        mXAxisList.clear();
                        mXAxisList.addAll(getDayXAxisList());
                    }
                    //更新折线图数值
                    initDataList(mTempDataList, 0);
                    initDataList(mHumidityDataList, 0);

                    if ("6835".equals(mType)) {
                        initDataList(mPm25DataList, 0f);
                    } else if ("6832".equals(mType)) {
                        initDataList(mCo2DataList, 400f);
                    }
                    // Marks temperature slots that already have a reading, so the first reading
                    // replaces the 0 default; this lets negative temperatures show.
                    boolean[] tempFilled = new boolean[mXAxisList.size()];

                    for (DeviceRecordsTable item : deviceRecordsTables) {
                        float value = Float.parseFloat(item.getValue());
                        // The hour is read from characters 11–13 of the record's date-time, so
                        // that string must be "yyyy-MM-dd HH:mm:ss". Hour h goes to slot h+1. For
                        // example, a reading at 07:40 lands in slot 8, labelled "8:00", so each
                        // slot is labelled by the end of its hour.
                        int index = Integer.parseInt(item.getDateTime().substring(11, 13));
                        if (index == 23) {
                            // Hour 23 can come from either day in the window. A reading whose date
                            // matches the start date is the previous evening and goes to slot 0;
                            // one from the selected day goes to slot 24.
                            index = startTime.substring(0, 10).equals(item.getDateTime().substring(0, 10)) ? 0 : 24;
                        } else {
                            index += 1;
                        }
                        switch (item.getDataType()) {
                            case "1":
                                mPm25DataList.set(index, Math.max(mPm25DataList.get(index), value));
                                break;
                            case "2":
                                // Several readings in one slot keep the largest value; for
                                // temperature this applies only once the slot has been filled.
                                mTempDataList.set(index, tempFilled[index] ? Math.max(mTempDataList.get(index), value) : value);
                                tempFilled[index] = true;
                                break;
                            case "3":
                                mHumidityDataList.set(index, Math.max(mHumidityDataList.get(index), value));
                                break;
                            case "6":
                                mCo2DataList.set(index, Math.max(mCo2DataList.get(index), value));
                                break;
                            default:
                                break;

                        }
                    }

                }).l(a_2.a())
                .u(new io.reactivex.i_2<List<DeviceRecordsTable>>() {
                    private c_2 subscription;

                    @Override
                    public void onSubscribe(c_2 s) {
                        subscription = s;
                        // Passing Long.MAX_VALUE to request means the single list the query yields
                        // is not held back.
                        subscription.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onComplete() {
                        // The null check lets onNext and onError both call this without cancelling
                        // twice.
                        if (subscription != null) {
                            subscription.cancel();
                            subscription = null;
                        }
                    }

                    @Override
                    public void onNext(List<DeviceRecordsTable> deviceRecordsTables) {
                        // The lists read here were filled by the lambda above. Temperature data
                        // and its axis are converted together, so both always use the device's
                        // unit.
                        lcvTemperature.setData(getLineShowTempData(), mXAxisList, getLineYAxisTempData(), false);
                        lcvHumidity.setData(mHumidityDataList, mXAxisList, mYAxisMap.get("3"), false);
                        if ("6835".equals(mType)) {
                            lcvCo2OrPm25.setData(mPm25DataList, mXAxisList, getPm25YAxis(mPm25DataList), false);
                        } else if ("6832".equals(mType)) {
                            lcvCo2OrPm25.setData(mCo2DataList, mXAxisList, getCo2YAxis(mCo2DataList), false);
                        }
                        // The subscription is cancelled after the first list is drawn, so any
                        // later emissions from the query are not drawn.
                        this.onComplete();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // On failure the charts keep whatever they last showed.
                        this.onComplete();
                    }
                });
    }

    /*折线图根据单位显示摄氏度或者华氏度数据*/
    private List<Float> getLineShowTempData() {
        List<Float> data = null;
        // toFahrenheit returns a new list from ChartAxisUtils, and mTempDataList itself stays in
        // Celsius.
        if (isCelsiusUnit()) {
            data = mTempDataList;
        } else {
            data = ChartAxisUtils.toFahrenheit(mTempDataList);
        }
        return data;
    }

    private List<Float> getLineYAxisTempData(){
        List<Float> yAxis = null;
        if (isCelsiusUnit()) {
            yAxis = mYAxisMap.get("2");
        } else {
            yAxis = ChartAxisUtils.toFahrenheit(mYAxisMap.get("2"));
        }
        return yAxis;
    }

    /*设备设置的温度单位*/
    private boolean isCelsiusUnit(){
        // Activity6832ViewModel.getTempUnit reads the unit stored for this device; true means
        // Celsius.
        return Activity6832ViewModel.getTempUnit(activity, mDeviceMac);
    }

    private String getTempUnit(){
        String unit = "";
        if (isCelsiusUnit()) {
            unit = getString(R.string.common_unit_temp_c);
        } else {
            unit = getString(R.string.common_unit_temp_f);
        }
        return unit;
    }
    /**
     * 0:00 到 24:00, 共 25 个刻度
     */
    private List<String> getDayXAxisList() {
        List<String> list = new ArrayList<>();
        // The loop runs from 0 to 24 inclusive, giving 25 labels "0:00" to "24:00", one more than
        // the hours in a day, to match the slots used in queryRecordsByDay.
        for (int i = 0; i <= 24; i++) {
            String item = String.format("%s:00", i);
            list.add(item);
        }
        return list;
    }

    @SuppressLint("CheckResult")
    private void queryRecordsByWeekOrMonth(String mac, final int preDayNum) {
        final Date endDate = DateUtil.parse(DateUtil.now(), "yyyy-MM-dd HH:mm:ss");
        // With preDayNum 7, the start is midnight six days before today, so the window covers
        // seven calendar days including today.
        String startTime = String.format("%s 00:00:00", DateUtil.format(DateUtil.addDays(endDate, -preDayNum + 1), "yyyy-MM-dd"));
        String endTime = String.format("%s 23:59:59", DateUtil.format(endDate, "yyyy-MM-dd"));

        AppDataBase.getInstance(activity)
                .deviceRecordsDao().queryRecordsByDay(mac, startTime, endTime, "2", "3", "6", "1")
                .d(bindUntilEvent(FragmentEvent.DESTROY))
                .w(e3.a_2.c())
                .l(a_2.a())
                .g(deviceRecordsTables -> {
                    //更新月历日历X轴
                    mXAxisList.clear();
                    mXAxisList.addAll(getWeekOrMonthXAxisList(endDate, preDayNum));
                    //更新折线图数值
                    initDataList(mTempDataList, 0);
                    initDataList(mHumidityDataList, 0);

                    if ("6835".equals(mType)) {
                        initDataList(mPm25DataList, 0f);
                    } else if ("6832".equals(mType)) {
                        initDataList(mCo2DataList, 400f);
                    }
                    boolean[] tempFilled = new boolean[mXAxisList.size()];

                    for (DeviceRecordsTable item : deviceRecordsTables) {
                        float value = Float.parseFloat(item.getValue());
                        // Characters 5–10 of the date-time give "MM-dd", the same form as the
                        // labels, so the label's position is the slot for that record's day.
                        int index = mXAxisList.indexOf(item.getDateTime().substring(5, 10));
                        switch (item.getDataType()) {
                            case "1":
                                mPm25DataList.set(index, Math.max(mPm25DataList.get(index), value));
                                break;
                            case "2":
                                mTempDataList.set(index, tempFilled[index] ? Math.max(mTempDataList.get(index), value) : value);
                                tempFilled[index] = true;
                                break;
                            case "3":
                                mHumidityDataList.set(index, Math.max(mHumidityDataList.get(index), value));
                                break;
                            case "6":
                                mCo2DataList.set(index, Math.max(mCo2DataList.get(index), value));
                                break;
                            default:
                                break;
                        }
                    }

                }).l(a_2.a())
                .u(new io.reactivex.i_2<List<DeviceRecordsTable>>() {
                    private c_2 subscription;

                    @Override
                    public void onSubscribe(c_2 s) {
                        subscription = s;
                        subscription.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onComplete() {
                        if (subscription != null) {
                            subscription.cancel();
                            subscription = null;
                        }
                    }

                    @Override
                    public void onNext(List<DeviceRecordsTable> deviceRecordsTables) {
                        lcvTemperature.setData(getLineShowTempData(), mXAxisList, getLineYAxisTempData(), false);
                        lcvHumidity.setData(mHumidityDataList, mXAxisList, mYAxisMap.get("3"), false);
                        if ("6835".equals(mType)) {
                            lcvCo2OrPm25.setData(mPm25DataList, mXAxisList, getPm25YAxis(mPm25DataList), false);
                        } else if ("6832".equals(mType)) {
                            lcvCo2OrPm25.setData(mCo2DataList, mXAxisList, getCo2YAxis(mCo2DataList), false);
                        }
                        this.onComplete();
                    }

                    @Override
                    public void onError(Throwable t) {
                        this.onComplete();
                    }
                });
    }

    private List<String> getWeekOrMonthXAxisList(Date endDate, int preDayNum) {

        List<String> list = new ArrayList<>();
        // Labels run from oldest to newest: for 7 days, six days ago first and endDate last.
        for (int i = preDayNum - 1; i >= 0; i--) {
            Date date = DateUtil.addDays(endDate, -i);
            String item = DateUtil.format(date, "MM-dd");
            list.add(item);
        }

        return list;
    }

    /*根据空气质量之最大值修改y轴的坐标刻度的字段*/
    private List<Float> getCo2YAxis(List<Float> co2) {
        // The default of 5000 is above 2000, so an empty list gets the high scale.
        float maxCo2Value = 5000;
        if (!isEmpty(mCo2DataList)) {
            maxCo2Value = Collections.max(co2);
        }

        List<Float> co2YAxis = mCo2YAxisMap.get(1);
        // A peak above 2000 switches to the high CO2 scale; a peak of exactly 2000 keeps the low
        // one.
        if (maxCo2Value > 2000) {
            co2YAxis = mCo2YAxisMap.get(2);
        }

        return co2YAxis;
    }

    private List<Float> getPm25YAxis(List<Float> pm25) {
        if (!isEmpty(pm25)) {
            float maxValue = Collections.max(pm25);
            // The axis top is the peak rounded down to tens plus 10, split into five steps. For
            // example, a peak of 137.4 gives a top of 140 with a step of 28, and a peak of 0 gives
            // a top of 10 with a step of 2.
            int maxAxis = (((int) maxValue) / 10 + 1) * 10;
            return ChartAxisUtils.axisRange(0, maxAxis, maxAxis / 5);
        } else {
            return ChartAxisUtils.axisRange(0, 1000, 200);
        }
    }

    private void showDefaultLineChart() {
        if (mXAxisList != null) {
            mXAxisList.clear();
            mXAxisList.addAll(getDayXAxisList());
        }

        // Each chart gets its own copy of a list filled with its query default, so the empty view
        // matches the baseline used later (400 for CO2, 0 otherwise).
        lcvTemperature.setData(new ArrayList<>(Collections.nCopies(mXAxisList.size(), 0f)), mXAxisList, getLineYAxisTempData(), false);
        lcvHumidity.setData(new ArrayList<>(Collections.nCopies(mXAxisList.size(), 0f)), mXAxisList, mYAxisMap.get("3"), false);
        if ("6835".equals(mType)) {
            lcvCo2OrPm25.setData(new ArrayList<>(Collections.nCopies(mXAxisList.size(), 0f)), mXAxisList, mYAxisMap.get("1"), false);
        } else if ("6832".equals(mType)) {
            lcvCo2OrPm25.setData(new ArrayList<>(Collections.nCopies(mXAxisList.size(), 400f)), mXAxisList, mYAxisMap.get("6"), false);
        }
        // The unit label is set only here, so it reflects the unit stored when the page was first
        // drawn.
        lcvTemperature.setUnitText(getTempUnit());
        // The paging view receives the shared label list, so later in-place refills reach it
        // without another setData call.
        rcpvDeviceRecordsPage.setData(mLineChartViewList, mXAxisList);

    }


    private void initDataList(List<Float> dataList, float def) {
        dataList.clear();
        // Replaces the list's contents instead of the list itself, so the charts keep seeing the
        // same object; its length follows the current label count.
        List<Float> list = new ArrayList<>(Collections.nCopies(mXAxisList.size(), def));
        dataList.addAll(list);
    }


}
