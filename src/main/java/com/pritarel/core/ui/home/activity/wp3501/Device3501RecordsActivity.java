/*
 * Draws oxygen and air-pressure line charts from device records stored in the Room database. It
 * shows them either per hour for one day or per day over a week or month span. Each query loads
 * the rows for one MAC and time range on an IO thread. On the main thread it then rebuilds the
 * x-axis labels, resets both value lists to their defaults, and folds each row into one slot by
 * keeping the larger value. The subscriber draws both charts from the first emitted list and then
 * cancels, so no later emission reaches it. The value lists and xAxisList are shared fields that
 * each query overwrites.
 */
package com.pritarel.core.ui.home.activity.wp3501;

import androidx.core.content.ContextCompat;

import com.trello.rxlifecycle3.android.ActivityEvent;
import com.pritarel.core.R;
import com.pritarel.core.bean.DeviceRecordsTable;
import com.pritarel.core.room.AppDataBase;
import com.pritarel.core.ui.home.base.BaseLineChartRecordsActivity;
import com.pritarel.core.view.LineChartView;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.FlowableSubscriber;

import org.reactivestreams.Subscription;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.ChartScales;
import app.util.DateUtils;

public class Device3501RecordsActivity extends BaseLineChartRecordsActivity {

    private static final String TAG = "Device3501RecordsActivity";

    /**
     * Holds one value per x-axis slot, and initDataList keeps its length equal to xAxisList.
     */
    private final List<Float> mOxygentDataList = new ArrayList<>();
    private final List<Float> mAirPressureDataList = new ArrayList<>();

    /**
     * The y-axis ranges are keyed by record data type: type 12 feeds the oxygen chart and type 13
     * feeds the air-pressure chart. The defaults 5 and 300 used below match the start values
     * passed to buildRange.
     */
    private final Map<String, List<Float>> mYAxisMap = new HashMap<String, List<Float>>() {
        {
            // 氧气
            put("12", ChartScales.buildRange(5, 25, 5));
            // 气压
            put("13", ChartScales.buildRange(300, 1200, 300));
        }
    };

    LineChartView lcvOxygent;
    LineChartView lcvAirPressure;

    private void initDataList(List<Float> dataList, float defaultValue) {
        // Every slot is set to the default at xAxisList's current size, so xAxisList must be
        // rebuilt before this call, as both queries do.
        dataList.clear();
        dataList.addAll(Collections.nCopies(xAxisList.size(), defaultValue));
    }

    @Override
    protected void initLineChartViewList() {
        lcvOxygent = createLineChartView(getString(R.string.oxygen_chart_title), ContextCompat.getColor(this, R.color.chart_line), false, getString(R.string.oxygen_chart_unit));
        lcvAirPressure = createLineChartView(getString(R.string.air_pressure_chart_title), ContextCompat.getColor(this, R.color.chart_line), false, getString(R.string.air_pressure_chart_unit));
        lineChartViewList.add(lcvOxygent);
        lineChartViewList.add(lcvAirPressure);
    }

    @Override
    protected void queryRecordsByDay(String deviceMac, Date currDate) {
        // The range runs from 23:00:00 of the previous day to 23:59:59 of currDate, so the only
        // hour taken from yesterday is its last one.
        String yesterday = String.format("%s %s", DateUtils.formatDate(DateUtils.addDaysToDate(currDate, -1), "yyyy-MM-dd"), "23:00:00");
        String today = String.format("%s %s", DateUtils.formatDate(currDate, "yyyy-MM-dd"), "23:59:59");

        AppDataBase.getInstance(this).deviceRecordsDao()
                .queryRecords(deviceMac, yesterday, today)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(deviceRecordsTables -> {
                    // the day view needs 25 hourly slots
                    if (xAxisList != null && xAxisList.size() != 25) {
                        // The axis is rebuilt only when its size differs, so an axis that already
                        // has 25 slots is reused.
                        xAxisList.clear();
                        xAxisList.addAll(getDayXAxisList());
                    }
                    initDataList(mOxygentDataList, 5);
                    initDataList(mAirPressureDataList, 300);
                    for (DeviceRecordsTable table : deviceRecordsTables) {
                        String dateTime = table.getDateTime();
                        String dataType = table.getDataType();
                        float value = Float.parseFloat(table.getValue());
                        // Characters 11 and 12 are the hour. Hour h goes to slot h+1, which leaves
                        // slot 0 for yesterday's 23:00 hour and slot 24 for today's. For example,
                        // 07:15 lands in slot 8 and today's 23:40 lands in slot 24.
                        int index = Integer.parseInt(dateTime.substring(11, 13));
                        if (index != 23) {
                            index += 1;
                        } else {
                            // The two 23:00 hours are told apart by comparing the date part with
                            // yesterday's date.
                            if (yesterday.substring(0, 10).equals(dateTime.substring(0, 10))) {
                                index = 0;
                            } else {
                                index = 24;
                            }
                        }
                        switch (dataType) {
                            case "12":
                                // Each slot keeps its highest reading and never drops below the
                                // default. Oxygen readings 3 and 18 in one slot leave 18, and a
                                // lone 3 leaves 5.
                                mOxygentDataList.set(index, Math.max(mOxygentDataList.get(index), value));
                                break;
                            case "13":
                                mAirPressureDataList.set(index, Math.max(mAirPressureDataList.get(index), value));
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
                        // Demand is unbounded, but the first onNext draws the charts and then
                        // cancels.
                        subscription.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(List<DeviceRecordsTable> recordsTables) {
                        updateCharts(recordsTables);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // An error ends the same way as completion, cancelling the subscription
                        // without drawing.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        if (subscription != null) {
                            subscription.cancel();
                            subscription = null;
                        }
                    }

                    // Runs on the main thread after doOnNext has filled the lists on the main
                    // thread.
                    private void updateCharts(List<DeviceRecordsTable> recordsTables) {
                        // The recordsTables argument is not read, and the charts take the field
                        // lists already filled in doOnNext.
                        lcvOxygent.setData(mOxygentDataList, xAxisList, mYAxisMap.get("12"), false);
                        lcvAirPressure.setData(mAirPressureDataList, xAxisList, mYAxisMap.get("13"), false);
                        onComplete();
                    }
                });
    }

    @Override
    protected void queryRecordsByWeekOrMonth(String deviceMac, int daySize) {
        // The span always ends at the current date, not at a date passed in.
        Date currDate = DateUtils.toDate(DateUtils.getCurrentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        // The range covers daySize days ending today. With daySize 7, it starts six days back at
        // 00:00:00 and ends today at 23:59:59.
        String earliestDay = String.format("%s %s", DateUtils.formatDate(DateUtils.addDaysToDate(currDate, -(daySize - 1)), "yyyy-MM-dd"), "00:00:00");
        String latestDay = String.format("%s %s", DateUtils.formatDate(currDate, "yyyy-MM-dd"), "23:59:59");

        AppDataBase.getInstance(this).deviceRecordsDao()
                .queryRecords(deviceMac, earliestDay, latestDay)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(deviceRecordsTables -> {
                    // The axis is always rebuilt here because its length follows daySize.
                    xAxisList.clear();
                    xAxisList.addAll(getWeekOrMonthXAxisList(currDate, daySize));
                    initDataList(mOxygentDataList, 5);
                    initDataList(mAirPressureDataList, 300);
                    for (DeviceRecordsTable table : deviceRecordsTables) {
                        String dateTime = table.getDateTime();
                        String dataType = table.getDataType();
                        float value = Float.parseFloat(table.getValue());
                        // Characters 5 to 9 hold the month-day part, which is matched against the
                        // x-axis labels to find the record's day slot.
                        String subDateTime = dateTime.substring(5, 10);
                        int index = xAxisList.indexOf(subDateTime);
                        switch (dataType) {
                            case "12":
                                mOxygentDataList.set(index, Math.max(mOxygentDataList.get(index), value));
                                break;
                            case "13":
                                mAirPressureDataList.set(index, Math.max(mAirPressureDataList.get(index), value));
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
                        subscription.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(List<DeviceRecordsTable> recordsTables) {
                        updateCharts(recordsTables);
                    }

                    @Override
                    public void onError(Throwable t) {
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        // Unlike the day query, completion here also closes the loading dialog,
                        // after both success and error.
                        getUiDelegate().dismissLoading();
                        if (subscription != null) {
                            subscription.cancel();
                            subscription = null;
                        }
                    }

                    private void updateCharts(List<DeviceRecordsTable> recordsTables) {
                        lcvOxygent.setData(mOxygentDataList, xAxisList, mYAxisMap.get("12"), false);
                        lcvAirPressure.setData(mAirPressureDataList, xAxisList, mYAxisMap.get("13"), false);
                        onComplete();
                    }
                });
    }

    @Override
    protected void setDefaultLineChartValue() {
        // New default-filled lists are passed, so the shared data lists are left untouched until
        // the next query.
        lcvOxygent.setData(new ArrayList<>(Collections.nCopies(xAxisList.size(), 5f)), xAxisList, mYAxisMap.get("12"), false);
        lcvAirPressure.setData(new ArrayList<>(Collections.nCopies(xAxisList.size(), 300f)), xAxisList, mYAxisMap.get("13"), false);
    }

}
