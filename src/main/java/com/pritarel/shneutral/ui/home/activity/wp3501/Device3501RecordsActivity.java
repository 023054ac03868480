/*
 * Draws two line charts, oxygen and air pressure, from stored device records, either for one day
 * or for a span of recent days. Each query reads records for the MAC and time window from the app
 * database on a background scheduler. Then, on the main thread, it rebuilds the x axis, resets
 * both value lists to their baselines (5 and 300) and folds each record into its slot, keeping the
 * maximum value. The subscriber draws both charts from the shared lists and cancels after the
 * first list. setDefaultLineChartValue draws flat baselines sized to the current axis.
 */
package com.pritarel.shneutral.ui.home.activity.wp3501;

import androidx.core.content.ContextCompat;

import com.trello.rxlifecycle3.android.ActivityEvent;
import com.pritarel.shneutral.R;
import com.pritarel.shneutral.bean.DeviceRecordsTable;
import com.pritarel.shneutral.room.AppDataBase;
import com.pritarel.shneutral.ui.home.base.BaseLineChartRecordsActivity;
import com.pritarel.shneutral.view.LineChartView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.FlowableSubscriber;

import mainthread.MainThreadSchedulers;

import utils.DateUtil;
import utils.ChartAxisUtils;

import org.reactivestreams.Subscription;

import threading.ThreadSchedulers;

public class Device3501RecordsActivity extends BaseLineChartRecordsActivity {

    private static final String TAG = Device3501RecordsActivity.class.getSimpleName();

    @Override
    protected void initLineChartViewList() {
        lcvOxygent = createLineChartView(getString(R.string.device_detail_oxygent), ContextCompat.getColor(this, R.color.color_AA9EF2), false, getString(R.string.y_oxygent_unit));
        lcvAirPressure = createLineChartView(getString(R.string.device_detail_air_pressure), ContextCompat.getColor(this, R.color.color_AA9EF2), false, getString(R.string.y_air_pressure));
        lineChartViewList.add(lcvOxygent);
        lineChartViewList.add(lcvAirPressure);
    }

    @Override
    protected void queryRecordsByDay(String mac, Date queryDate) {
        // The day window runs from 23:00:00 on the previous day to 23:59:59 on the query day,
        // giving 25 hourly slots numbered 0 to 24.
        String startTime = String.format("%s 23:00:00", DateUtil.formatDate(DateUtil.addDays(queryDate, -1), "yyyy-MM-dd"));
        String endTime = String.format("%s 23:59:59", DateUtil.formatDate(queryDate, "yyyy-MM-dd"));

        AppDataBase.getInstance(this)
                .deviceRecordsDao()
                .queryRecords(mac, startTime, endTime)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(ThreadSchedulers.background())
                .observeOn(MainThreadSchedulers.mainThread())
                .doOnNext(recordsTables -> {
                    // The axis is rebuilt only when it does not already hold 25 entries, which the
                    // 0 to 24 slot indices below need; a null axis skips the rebuild.
                    if (xAxisList != null && xAxisList.size() != 25) {
                        xAxisList.clear();
                        xAxisList.addAll(getDayXAxisList());
                    }
                    // Both lists are resized to the axis length and filled with their baselines;
                    // slots with no record keep these values.
                    initDataList(mOxygentDataList, 5F);
                    initDataList(mAirPressureDataList, 300F);

                    for (DeviceRecordsTable recordsTable : recordsTables) {
                        // A non-numeric value throws here, which ends the stream through onError,
                        // so nothing is drawn.
                        float value = Float.parseFloat(recordsTable.getValue());
                        /* 把时间转为x轴索引：前一天23点为0，当天23点为24，其余时间为当前小时+1 */
                        int xIndex = Integer.parseInt(recordsTable.getDateTime().substring(11, 13)); // x轴时间索引
                        // Characters 11 to 13 of the date-time are the hour. Example: hour 07 goes
                        // to slot 8 and hour 22 to slot 23. Hour 23 goes to slot 0 if its date
                        // equals the window's start date, otherwise to slot 24.
                        if (xIndex == 23) {
                            xIndex = 0;
                            if (!startTime.substring(0, 10).equals(recordsTable.getDateTime().substring(0, 10))) {
                                xIndex = 24;
                            }
                        } else {
                            xIndex++;
                        }

                        // Type "12" feeds the oxygen list and "13" the air-pressure list; other
                        // types are skipped. Several records in one slot keep the largest value.
                        switch (recordsTable.getDataType()) {
                            case "12":
                                mOxygentDataList.set(xIndex, Math.max(mOxygentDataList.get(xIndex), value));
                                break;
                            case "13":
                                mAirPressureDataList.set(xIndex, Math.max(mAirPressureDataList.get(xIndex), value));
                                break;
                        }
                    }
                }).observeOn(MainThreadSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<List<DeviceRecordsTable>>() {
                    private Subscription subscription;
                    @Override
                    public void onSubscribe(Subscription s) {
                        subscription = s;
                        // All items are requested up front; onNext cancels after drawing, so only
                        // the first emitted list reaches the charts.
                        subscription.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(List<DeviceRecordsTable> deviceRecordsTables) {
                        lcvOxygent.setData(mOxygentDataList, xAxisList, mYAxisMap.get("12"), false);
                        lcvAirPressure.setData(mAirPressureDataList, xAxisList, mYAxisMap.get("13"), false);

                        onComplete();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // On error the subscription is just released and the charts keep whatever
                        // they showed before.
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

    @Override
    protected void queryRecordsByWeekOrMonth(String mac, int dayCount) {
        // Example: dayCount 7 gives a window from six days before today at 00:00:00 through today
        // at 23:59:59, so today is included.
        Date today = DateUtil.parseDate(DateUtil.getCurrentTime(), "yyyy-MM-dd HH:mm:ss");
        Date startDate = DateUtil.addDays(today, -(dayCount - 1));

        String startTime = String.format("%s 00:00:00", DateUtil.formatDate(startDate, "yyyy-MM-dd"));
        String endTime = String.format("%s 23:59:59", DateUtil.formatDate(today, "yyyy-MM-dd"));

        AppDataBase.getInstance(this)
                .deviceRecordsDao()
                .queryRecords(mac, startTime, endTime)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(ThreadSchedulers.background())
                .observeOn(MainThreadSchedulers.mainThread())
                .doOnNext(recordsTables -> {
                    xAxisList.clear();
                    xAxisList.addAll(getWeekOrMonthXAxisList(today, dayCount));

                    initDataList(mOxygentDataList, 5F);
                    initDataList(mAirPressureDataList, 300F);

                    for (DeviceRecordsTable recordsTable : recordsTables) {
                        float value = Float.parseFloat(recordsTable.getValue());
                        // Characters 5 to 10 of the date-time give the month-day key, which is
                        // looked up in the axis labels; the lookup depends on
                        // getWeekOrMonthXAxisList producing labels in that same form.
                        String xKey = recordsTable.getDateTime().substring(5, 10);
                        int xIndex = xAxisList.indexOf(xKey);
                        switch (recordsTable.getDataType()) {
                            case "12":
                                mOxygentDataList.set(xIndex, Math.max(mOxygentDataList.get(xIndex), value));
                                break;
                            case "13":
                                mAirPressureDataList.set(xIndex, Math.max(mAirPressureDataList.get(xIndex), value));
                                break;
                        }
                    }
                }).observeOn(MainThreadSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<List<DeviceRecordsTable>>() {
                    private Subscription subscription;
                    @Override
                    public void onSubscribe(Subscription s) {
                        subscription = s;
                        subscription.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(List<DeviceRecordsTable> deviceRecordsTables) {
                        lcvOxygent.setData(mOxygentDataList, xAxisList, mYAxisMap.get("12"), false);
                        lcvAirPressure.setData(mAirPressureDataList, xAxisList, mYAxisMap.get("13"), false);

                        onComplete();
                    }

                    @Override
                    public void onError(Throwable t) {
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        // Unlike the day query, completion here also dismisses the loading
                        // indicator.
                        getUiDelegate().dismissLoading();
                        if (subscription != null) {
                            subscription.cancel();
                            subscription = null;
                        }
                    }
                });
    }

    @Override
    protected void setDefaultLineChartValue() {
        // Draws flat lines at the same baselines used by initDataList, one point per current axis
        // entry.
        lcvOxygent.setData(new ArrayList<Float>(Collections.nCopies(xAxisList.size(), 5F)), xAxisList, mYAxisMap.get("12"), false);
        lcvAirPressure.setData(new ArrayList<Float>(Collections.nCopies(xAxisList.size(), 300F)), xAxisList, mYAxisMap.get("13"), false);
    }

    /**
     * Clears the list and refills it with xAxisList.size() copies of value, so the data list
     * matches the axis length at call time.
     */
    private void initDataList(List<Float> list, float value) {
        list.clear();
        list.addAll(Collections.<Float>nCopies(xAxisList.size(), value));
    }

    /**
     * Y-axis values per chart, keyed by the same data-type strings used to route records.
     */
    private Map<String, List<Float>> mYAxisMap = new HashMap<String, List<Float>>() {
        {
            put("12", ChartAxisUtils.createAxisValues(5F, 25F, 5F));
            put("13", ChartAxisUtils.createAxisValues(300F, 1200F, 300F));
        }
    };

    /**
     * Shared between both query methods and rebuilt in place by initDataList on each load.
     */
    private List<Float> mOxygentDataList = new ArrayList<>();
    private List<Float> mAirPressureDataList = new ArrayList<>();

    /**
     * Set in initLineChartViewList; the query and default-value methods dereference them.
     */
    LineChartView lcvOxygent;
    LineChartView lcvAirPressure;
}
