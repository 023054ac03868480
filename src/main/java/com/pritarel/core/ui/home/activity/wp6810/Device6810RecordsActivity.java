/*
 * Shows a device's recorded PM1, PM10, PM2.5 and particle readings as four line charts, in hourly
 * slots for one day or daily slots for a week or month. Each query reads the records for a time
 * range from the Room database on the io scheduler. A doOnNext step on the main thread then
 * rebuilds the shared xAxisList and the four data lists, keeping the highest reading per slot. The
 * subscriber hands those lists to the charts and cancels itself. The four chart fields are
 * assigned only in initLineChartViewList, so both query paths and setDefaultLineChartValue need it
 * to have run first.
 */
package com.pritarel.core.ui.home.activity.wp6810;

import androidx.core.content.ContextCompat;

import com.trello.rxlifecycle3.android.ActivityEvent;
import com.pritarel.core.R;
import com.pritarel.core.bean.DeviceRecordsTable;
import com.pritarel.core.room.AppDataBase;
import com.pritarel.core.ui.home.base.BaseLineChartRecordsActivity;
import com.pritarel.core.view.LineChartView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.resources.ResIdBlockI;
import app.util.ChartScales;
import app.util.DateUtils;

import io.reactivex.FlowableSubscriber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.reactivestreams.Subscription;

public class Device6810RecordsActivity extends BaseLineChartRecordsActivity {

    private static final String TAG = "Device6810RecordsActivity";

    /**
     * Chart fields, set in initLineChartViewList and also added to lineChartViewList there.
     */
    LineChartView lcvPm1;
    LineChartView lcvPm10;
    LineChartView lcvPm25;
    LineChartView lcvParticles;

    /**
     * Y-axis scale for each record data type code; the same codes pick the data list in the
     * process methods' switch. The three PM types share a 0 to 500 scale, and particles use 0 to
     * 10000.
     */
    private final Map<String, List<Float>> mYAxisMap = new HashMap<String, List<Float>>() {
        {
            put("9", ChartScales.getScaleZeroTo500());
            put("10", ChartScales.getScaleZeroTo500());
            put("1", ChartScales.getScaleZeroTo500());
            put("11", ChartScales.getScale0To10000());
        }
    };

    /**
     * Per-slot peak values for each data type, one entry per x-axis label; the same instances are
     * passed to the charts in updateCharts, so they are rewritten in place on every query.
     */
    private final List<Float> mPm1DataList = new ArrayList<>();
    private final List<Float> mPm10DataList = new ArrayList<>();
    private final List<Float> mPm25DataList = new ArrayList<>();
    private final List<Float> mParticlesDataList = new ArrayList<>();

    @Override
    protected void initLineChartViewList() {
        lcvPm1 = createLineChartView(
                getString(R.string.pm1Label),
                ContextCompat.getColor(this, R.color.pm1Color),
                false,
                getString(ResIdBlockI.resIdS4)
        );
        lcvPm10 = createLineChartView(
                getString(ResIdBlockI.resIdLowerG1),
                ContextCompat.getColor(this, R.color.pm10Color),
                false,
                getString(ResIdBlockI.resIdS4)
        );
        lcvPm25 = createLineChartView(
                getString(ResIdBlockI.resIdLowerH1),
                ContextCompat.getColor(this, R.color.pm25Color),
                false,
                getString(ResIdBlockI.resIdS4)
        );
        lcvParticles = createLineChartView(
                getString(ResIdBlockI.resIdLowerE1),
                ContextCompat.getColor(this, R.color.particlesColor),
                false,
                getString(ResIdBlockI.resIdS4)
        );

        // The order of adding here fixes the order of the charts in lineChartViewList.
        lineChartViewList.add(lcvPm1);
        lineChartViewList.add(lcvPm10);
        lineChartViewList.add(lcvPm25);
        lineChartViewList.add(lcvParticles);
    }

    @Override
    protected void queryRecordsByDay(String deviceID, Date date) {
        // Example: for a selected date D the range runs from 23:00:00 on D-1 to 23:59:59 on D,
        // giving 25 hourly slots, one for the last hour of D-1 and 24 for D itself.
        Date yesterdayDate = DateUtils.addDaysToDate(date, -1);
        String yesterdayStr = DateUtils.formatDate(yesterdayDate, "yyyy-MM-dd");
        String todayStr = DateUtils.formatDate(date, "yyyy-MM-dd");
        final String startTime = String.format("%s 23:00:00", yesterdayStr);
        final String endTime = String.format("%s 23:59:59", todayStr);

        // The lists are filled in doOnNext on the main thread, so the charts never read them while
        // they are written. Binding to DESTROY drops the result once the activity is gone.
        AppDataBase.getInstance(this)
                .deviceRecordsDao()
                .queryRecords(deviceID, startTime, endTime)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(deviceTableList -> processDayRecords(startTime, deviceTableList))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<List<DeviceRecordsTable>>() {
                    // Held so that onComplete can cancel; it is set to null afterwards, so a
                    // second call does nothing.
                    private Subscription subscription;

                    @Override
                    public void onSubscribe(Subscription s) {
                        subscription = s;
                        // Unbounded demand, so every list the query emits is delivered without
                        // backpressure limits.
                        subscription.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(List<DeviceRecordsTable> deviceTableList) {
                        // Only the first list is drawn, because updateCharts ends by calling
                        // onComplete, which cancels the subscription and stops any later
                        // emissions.
                        updateCharts(deviceTableList);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // An error only cancels the subscription; the charts keep whatever they
                        // showed before.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        if (subscription != null) {
                            subscription.cancel();
                            subscription = null;
                        }
                    }

                    // Draws from the lists filled in doOnNext rather than from the raw records,
                    // because by this point the lists and xAxisList have already been rebuilt for
                    // this result.
                    private void updateCharts(List<DeviceRecordsTable> deviceTableList) {
                        // PM1
                        lcvPm1.setData(mPm1DataList, xAxisList,
                                mYAxisMap.get("9"), false);
                        // PM10
                        lcvPm10.setData(mPm10DataList, xAxisList,
                                mYAxisMap.get("10"), false);
                        // PM2.5
                        lcvPm25.setData(mPm25DataList, xAxisList,
                                mYAxisMap.get("1"), false);
                        // Particles
                        lcvParticles.setData(mParticlesDataList, xAxisList,
                                mYAxisMap.get("11"), false);

                        onComplete();
                    }
                });
    }

    @Override
    protected void queryRecordsByWeekOrMonth(String deviceID, int daysAgo) {
        Date currentDate = DateUtils.toDate(DateUtils.getCurrentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        // Example: daysAgo 7 goes back six days, so the range covers seven whole days from
        // 00:00:00 on the first of them to 23:59:59 today; daysAgo 1 covers only today.
        Date daysAgoDate = DateUtils.addDaysToDate(currentDate, -(daysAgo - 1));
        String daysAgoStr = DateUtils.formatDate(daysAgoDate, "yyyy-MM-dd");
        String currentDateStr = DateUtils.formatDate(currentDate, "yyyy-MM-dd");
        final String startTime = String.format("%s 00:00:00", daysAgoStr);
        final String endTime = String.format("%s 23:59:59", currentDateStr);

        AppDataBase.getInstance(this)
                .deviceRecordsDao()
                .queryRecords(deviceID, startTime, endTime)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(deviceTableList -> processWeekOrMonthRecords(currentDate, daysAgo, deviceTableList))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<List<DeviceRecordsTable>>() {
                    private Subscription subscription;

                    @Override
                    public void onSubscribe(Subscription s) {
                        subscription = s;
                        subscription.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(List<DeviceRecordsTable> deviceTableList) {
                        updateCharts(deviceTableList);
                    }

                    @Override
                    public void onError(Throwable t) {
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        // Dismisses the loading indicator after a success or an error, because
                        // both onError and updateCharts route here.
                        getUiDelegate().dismissLoading();
                        if (subscription != null) {
                            subscription.cancel();
                            subscription = null;
                        }
                    }

                    private void updateCharts(List<DeviceRecordsTable> deviceTableList) {
                        // PM1
                        lcvPm1.setData(mPm1DataList, xAxisList,
                                mYAxisMap.get("9"), false);
                        // PM10
                        lcvPm10.setData(mPm10DataList, xAxisList,
                                mYAxisMap.get("10"), false);
                        // PM2.5
                        lcvPm25.setData(mPm25DataList, xAxisList,
                                mYAxisMap.get("1"), false);
                        // Particles
                        lcvParticles.setData(mParticlesDataList, xAxisList,
                                mYAxisMap.get("11"), false);

                        onComplete();
                    }
                });
    }

    private void processDayRecords(String startTime, List<DeviceRecordsTable> deviceTableList) {
        // Rebuilds the 25-label day axis only when the current axis has another size, such as
        // after a week or month query. A null axis is left untouched.
        if (xAxisList != null && xAxisList.size() != 25) {
            xAxisList.clear();
            xAxisList.addAll(getDayXAxisList());
        }

        // The get(index) calls below need each list to already hold an entry at every slot index.
        initDataList(mPm1DataList);
        initDataList(mPm10DataList);
        initDataList(mPm25DataList);
        initDataList(mParticlesDataList);

        float value;
        int index;
        String currentDateTime;
        for (DeviceRecordsTable device : deviceTableList) {
            // The value is stored as text. A non-numeric value throws NumberFormatException here,
            // which ends the stream through the subscriber's onError.
            value = Float.parseFloat(device.getValue());
            currentDateTime = device.getDateTime();
            // The dateTime text has the layout yyyy-MM-dd HH:mm:ss, so characters 11 to 13 hold
            // the hour. Example: hour 05 maps to slot 6.
            int hours = Integer.parseInt(currentDateTime.substring(11, 13));
            // 23:00 of the previous day goes to slot 0, 23:00 of the selected day to slot 24
            if (hours == 23) {
                // The first ten characters of startTime are the previous day's date, so a match
                // means the record falls in the 23:00 hour before the selected day.
                index = startTime.substring(0, 10).equals(currentDateTime.substring(0, 10))
                        ? 0 : 24;
            } else {
                index = hours + 1;
            }

            // Math.max keeps the highest reading when several records share a slot. Data type
            // codes other than these four are ignored.
            switch (device.getDataType()) {
                case "9": {  // PM1
                    mPm1DataList.set(index, Math.max(mPm1DataList.get(index), value));
                    break;
                }
                case "10": {  // PM10
                    mPm10DataList.set(index, Math.max(mPm10DataList.get(index), value));
                    break;
                }
                case "1": {  // PM2.5
                    mPm25DataList.set(index, Math.max(mPm25DataList.get(index), value));
                    break;
                }
                case "11": {  // Particles
                    mParticlesDataList.set(index, Math.max(mParticlesDataList.get(index), value));
                    break;
                }
            }
        }
    }

    private void processWeekOrMonthRecords(Date currentDate, int daysAgo, List<DeviceRecordsTable> deviceTableList) {
        // Unlike the day path, the axis is always rebuilt here, because its labels depend on the
        // current date and on daysAgo.
        xAxisList.clear();
        xAxisList.addAll(getWeekOrMonthXAxisList(currentDate, daysAgo));

        initDataList(mPm1DataList);
        initDataList(mPm10DataList);
        initDataList(mPm25DataList);
        initDataList(mParticlesDataList);

        float value;
        int index;
        String collectionDateStr;
        for (DeviceRecordsTable device : deviceTableList) {
            value = Float.parseFloat(device.getValue());
            // Characters 5 to 10 are the MM-dd part of the timestamp. The slot is the position of
            // the axis label equal to that text.
            collectionDateStr = device.getDateTime().substring(5, 10);

            index = xAxisList.indexOf(collectionDateStr);
            switch (device.getDataType()) {
                case "9": {  // PM1
                    mPm1DataList.set(index, Math.max(mPm1DataList.get(index), value));
                    break;
                }
                case "10": {  // PM10
                    mPm10DataList.set(index, Math.max(mPm10DataList.get(index), value));
                    break;
                }
                case "1": {  // PM2.5
                    mPm25DataList.set(index, Math.max(mPm25DataList.get(index), value));
                    break;
                }
                case "11": {  // Particles
                    mParticlesDataList.set(index, Math.max(mParticlesDataList.get(index), value));
                    break;
                }
            }
        }
    }

    @Override
    protected void setDefaultLineChartValue() {
        // Each chart gets its own zero-filled list sized to the current axis, so no list is shared
        // with the data lists or between charts.
        lcvPm1.setData(new ArrayList<>(Collections.nCopies(xAxisList.size(), 0f)), xAxisList,
                mYAxisMap.get("9"), false);
        lcvPm10.setData(new ArrayList<>(Collections.nCopies(xAxisList.size(), 0f)), xAxisList,
                mYAxisMap.get("10"), false);
        lcvPm25.setData(new ArrayList<>(Collections.nCopies(xAxisList.size(), 0f)), xAxisList,
                mYAxisMap.get("1"), false);
        lcvParticles.setData(new ArrayList<>(Collections.nCopies(xAxisList.size(), 0f)), xAxisList,
                mYAxisMap.get("11"), false);
    }
}
