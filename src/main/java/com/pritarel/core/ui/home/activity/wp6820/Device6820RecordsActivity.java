/*
 * Shows stored CO2 readings for one device on a single line chart, either hour by hour for one day
 * or day by day across a week or month. Both query methods read records from the Room database on
 * an IO thread. They rebuild the shared xAxisList and mCo2DataList on the main thread, keeping the
 * highest type "6" value for each slot, and then pass both lists to the chart.
 * setDefaultLineChartValue draws a flat placeholder of 400 per slot.
 */
package com.pritarel.core.ui.home.activity.wp6820;

import androidx.core.content.ContextCompat;

import com.trello.rxlifecycle3.android.ActivityEvent;
import com.pritarel.core.R;
import com.pritarel.core.bean.DeviceRecordsTable;
import com.pritarel.core.room.AppDataBase;
import com.pritarel.core.ui.home.base.BaseLineChartRecordsActivity;
import com.pritarel.core.view.LineChartView;

import io.reactivex.FlowableSubscriber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.reactivestreams.Subscription;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.util.ChartScales;
import app.util.DateUtils;

/**
 * CO2 监测仪数据记录界面
 */
public class Device6820RecordsActivity extends BaseLineChartRecordsActivity {
    private static final String TAG = "Device6820RecordsActivity";

    /**
     * Created in initLineChartViewList, which must run before any query, because both queries and
     * the placeholder call setData on it.
     */
    LineChartView lcvCo2;

    /**
     * Per-slot maximum buffer shared by both query modes and reset by initDataList before each
     * fill. It needs one entry per x-axis slot, or set throws.
     */
    private final List<Float> mCo2DataList = new ArrayList<>();

    @Override
    protected void initLineChartViewList() {
        lcvCo2 = createLineChartView(
                getString(R.string.resIdCo2ChartTitle),
                ContextCompat.getColor(this, R.color.co2Line),
                false,
                getString(R.string.resIdCo2ChartUnit)
        );
        lineChartViewList.add(lcvCo2);
    }

    @Override
    protected void queryRecordsByDay(String macAddress, Date currentDate) {
        // For day D, the window runs from 23:00:00 on D-1 to 23:59:59 on D, which is 25 hourly
        // slots.
        String startTime = String.format("%s 23:00:00",
                DateUtils.formatDate(DateUtils.addDaysToDate(currentDate, -1), "yyyy-MM-dd"));
        // The first ten characters give D-1 as yyyy-MM-dd. This is used below to tell the two
        // 23:00 hours apart.
        String startTimeSpan = startTime.substring(0, 10);
        String endTime = String.format("%s 23:59:59",
                DateUtils.formatDate(currentDate, "yyyy-MM-dd"));
        AppDataBase.getInstance(this).deviceRecordsDao()
                .queryRecords(macAddress, startTime, endTime)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(resultList -> {
                    // The day axis has 25 labels. It is rebuilt only when its size differs, for
                    // example after a week or month query.
                    if (xAxisList != null && xAxisList.size() != 25) {
                        xAxisList.clear();
                        xAxisList.addAll(getDayXAxisList());
                    }

                    initDataList(mCo2DataList);

                    int index;
                    float value;
                    for (DeviceRecordsTable record : resultList) {
                        value = Float.parseFloat(record.getValue());
                        // Characters 11 to 13 of a "yyyy-MM-dd HH:mm:ss" timestamp are the hour.
                        index = Integer.parseInt(record.getDateTime().substring(11, 13));
                        // Hours are shifted by one slot. A record at D-1 23:40 goes to slot 0, a
                        // record at D 07:15 (hour 7) goes to slot 8, and a record at D 23:05 goes
                        // to slot 24.
                        if (index == 23) {
                            index = 0;
                            if (!startTimeSpan.equals(record.getDateTime().substring(0, 10))) {
                                index = 24;
                            }
                        } else {
                            index += 1;
                        }
                        // Only data type "6" is plotted. Math.max keeps the highest reading within
                        // each slot.
                        if ("6".equals(record.getDataType())) {
                            mCo2DataList.set(index, Math.max(mCo2DataList.get(index), value));
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber() {
                    private Subscription subscription;

                    // Not an override; it is called from onNext. The list argument is unused
                    // because doOnNext has already filled mCo2DataList and xAxisList.
                    public void onResult(List resultList) {
                        lcvCo2.setData(mCo2DataList, xAxisList, ChartScales.buildAxisForValues(mCo2DataList), false);
                        // Cancels the subscription after the first list, so later emissions are
                        // not drawn.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        if (subscription != null) {
                            subscription.cancel();
                            subscription = null;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the subscription is released and the chart is left as it was.
                        // Day mode does not dismiss the loading indicator.
                        onComplete();
                    }

                    @Override
                    public void onNext(Object o) {
                        onResult((List) o);
                    }

                    @Override
                    public void onSubscribe(Subscription s) {
                        subscription = s;
                        // Requests without limit, so backpressure never holds back the first list.
                        s.request(Long.MAX_VALUE);
                    }
                });
    }

    @Override
    protected void queryRecordsByWeekOrMonth(String macAddress, int days) {
        final Date currentDate = DateUtils.toDate(DateUtils.getCurrentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        // The window covers today plus the days-1 days before it. For days = 7, it runs from
        // today-6 at 00:00:00 to today at 23:59:59, which is seven slots.
        String startTime = String.format("%s 00:00:00",
                DateUtils.formatDate(DateUtils.addDaysToDate(currentDate, -(days - 1)), "yyyy-MM-dd"));
        String endTime = String.format("%s 23:59:59",
                DateUtils.formatDate(currentDate, "yyyy-MM-dd"));
        AppDataBase.getInstance(this).deviceRecordsDao()
                .queryRecords(macAddress, startTime, endTime)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(resultList -> {
                    // Always rebuilt, because the labels depend on both the current date and the
                    // range length.
                    xAxisList.clear();
                    xAxisList.addAll(getWeekOrMonthXAxisList(currentDate, days));

                    initDataList(mCo2DataList);

                    int index;
                    float value;
                    String month;
                    for (DeviceRecordsTable record : resultList) {
                        value = Float.parseFloat(record.getValue());
                        // Characters 5 to 10 give "MM-dd", which must match an axis label. If no
                        // label matches, indexOf returns -1, set throws, and the chain ends in
                        // onError.
                        month = record.getDateTime().substring(5, 10);
                        index = xAxisList.indexOf(month);
                        if ("6".equals(record.getDataType())) {
                            mCo2DataList.set(index, Math.max(mCo2DataList.get(index), value));
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber() {
                    private Subscription subscription;

                    public void onResult(List resultList) {
                        lcvCo2.setData(mCo2DataList, xAxisList, ChartScales.buildAxisForValues(mCo2DataList), false);
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        // Unlike day mode, both completion and error dismiss the loading indicator
                        // here.
                        getUiDelegate().dismissLoading();
                        if (subscription != null) {
                            subscription.cancel();
                            subscription = null;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        onComplete();
                    }

                    @Override
                    public void onNext(Object o) {
                        onResult((List) o);
                    }

                    @Override
                    public void onSubscribe(Subscription s) {
                        subscription = s;
                        s.request(Long.MAX_VALUE);
                    }
                });
    }

    @Override
    protected void setDefaultLineChartValue() {
        // Every slot gets the placeholder 400, but the axis scale is still built from mCo2DataList
        // and not from the placeholder values.
        lcvCo2.setData(
                new ArrayList<>(Collections.nCopies(xAxisList.size(), 400F)),
                xAxisList,
                ChartScales.buildAxisForValues(mCo2DataList),
                false);
    }
}
