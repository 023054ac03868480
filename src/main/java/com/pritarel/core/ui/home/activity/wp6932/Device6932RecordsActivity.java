/*
 * Draws eight line charts of one device's stored readings, either for one day in 25 hourly slots
 * or for a run of whole days with one slot per day. initLineChartViewList builds the charts into
 * the inherited lineChartViewList. Each query method reads the device's rows for a time window and
 * resets the per-type value lists. It then folds every row into the slot given by its timestamp
 * and data-type code, and passes the lists, the inherited xAxisList and a y scale to each chart.
 * Both query methods refill the same lists and xAxisList, so the charts show whichever query
 * filled them last.
 */
package com.pritarel.core.ui.home.activity.wp6932;

import androidx.core.content.ContextCompat;

import com.trello.rxlifecycle3.android.ActivityEvent;
import com.pritarel.core.R;
import com.pritarel.core.bean.DeviceRecordsTable;
import com.pritarel.core.commons.base.BaseActivity;
import com.pritarel.core.room.AppDataBase;
import com.pritarel.core.ui.home.base.BaseLineChartRecordsActivity;
import com.pritarel.core.view.LineChartView;

import app.util.ChartScales;
import app.util.DateUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.FlowableSubscriber;
import org.reactivestreams.Subscription;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Device6932RecordsActivity extends BaseLineChartRecordsActivity {

    private static final String TAG = "Device6932RecordsActivity";


    LineChartView lcvTvoc;
    LineChartView lcvPm25;
    LineChartView lcvPm1;
    LineChartView lcvPm10;
    LineChartView lcvHcho;
    LineChartView lcvAqi;
    LineChartView lcvTemp;
    LineChartView lcvHumidity;

    /**
     * TVOC y scales keyed by the band getTvocYAxis picks: key 1 for a peak up to 1, key 2 up to 2,
     * key 3 above that.
     */
    private final Map<Integer, List<Float>> mTvocYAxisMap = new HashMap<Integer, List<Float>>() {{
        put(1, ChartScales.getScale0To1Alt());
        put(2, ChartScales.getScale0To2());
        put(3, ChartScales.getScale0To10());
    }};

    /**
     * HCHO y scales for getHchoYAxis: key 1 for a peak up to 1, key 2 for anything higher.
     */
    private final Map<Integer, List<Float>> mHchoYAxisMap = new HashMap<Integer, List<Float>>() {{
        put(1, ChartScales.getScale0To1());
        put(2, ChartScales.getScale0To2Step04());
    }};

    private final List<String> mXAxisList = new ArrayList<>();
    /**
     * One value per x-axis slot for each data-type code, refilled by every query before being
     * passed to the matching chart's setData.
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
     * Fixed y scales keyed by the data-type strings the queries switch on, e.g. "1" pairs with the
     * PM2.5 list and "2" with temperature. "4" and "5" are read only by setDefaultLineChartValue,
     * because the live TVOC and HCHO charts pick their scale from the data.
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
     * Picks the scale from the list's peak, e.g. a peak of 1.5 fails the <= 1 test and passes <=
     * 2, giving key 2. The emptiness check reads the field while the peak is taken from the
     * argument; the only callers pass that same field. When the list counts as empty the peak is
     * taken as 10, which lands on key 3.
     */
    private List<Float> getTvocYAxis(List<Float> list) {
        float max = BaseActivity.isEmpty(mTvocDataList) ? 10f : Collections.max(list);
        if (max <= 1) {
            return mTvocYAxisMap.get(1);
        }
        else if (max <= 2) {
            return mTvocYAxisMap.get(2);
        }
        else {
            return mTvocYAxisMap.get(3);
        }
    }

    /**
     * Same banding as getTvocYAxis with one threshold: a peak of 0.8 gives key 1 and 1.3 gives key
     * 2. An empty list is treated as a peak of 2, so it also gets key 2.
     */
    private List<Float> getHchoYAxis(List<Float> list) {
        float max = BaseActivity.isEmpty(mHchoDataList) ? 2f : Collections.max(list);
        if (max <= 1) {
            return mHchoYAxisMap.get(1);
        }
        else {
            return mHchoYAxisMap.get(2);
        }
    }

    /**
     * Creates the eight charts with their label, colour and unit, then adds them to the inherited
     * lineChartViewList in a fixed order. The fields are assigned here, so the query methods and
     * setDefaultLineChartValue need this to have run first.
     */
    @Override
    protected void initLineChartViewList() {
        // init line chart view
        lcvTvoc = createLineChartView(getString(R.string.tvocLabel), ContextCompat.getColor(this, R.color.chartTvoc), false, getString(R.string.concentrationUnit));
        lcvPm25 = createLineChartView(getString(R.string.pm25Label), ContextCompat.getColor(this, R.color.chartPm25), false, getString(R.string.concentrationUnit));
        lcvPm1 = createLineChartView(getString(R.string.pm1Label), ContextCompat.getColor(this, R.color.chartPm1), false, getString(R.string.concentrationUnit));
        lcvPm10 = createLineChartView(getString(R.string.pm10Label), ContextCompat.getColor(this, R.color.chartPm10), false, getString(R.string.concentrationUnit));
        lcvHcho = createLineChartView(getString(R.string.hchoLabel), ContextCompat.getColor(this, R.color.chartHcho), false, getString(R.string.concentrationUnit));
        // AQI is drawn without a unit, hence the empty string.
        lcvAqi = createLineChartView(getString(R.string.aqiLabel), ContextCompat.getColor(this, R.color.chartAqi), false, "");
        lcvTemp = createLineChartView(getString(R.string.tempLabel), ContextCompat.getColor(this, R.color.chartTemp), false, getString(R.string.temperatureUnit));
        lcvHumidity = createLineChartView(getString(R.string.humidityLabel), ContextCompat.getColor(this, R.color.chartHumidity), false, getString(R.string.humidityUnit));
        lineChartViewList.add(lcvTvoc);
        lineChartViewList.add(lcvPm25);
        lineChartViewList.add(lcvPm1);
        lineChartViewList.add(lcvPm10);
        lineChartViewList.add(lcvHcho);
        lineChartViewList.add(lcvAqi);
        lineChartViewList.add(lcvTemp);
        lineChartViewList.add(lcvHumidity);
    }

    @Override
    protected void queryRecordsByDay(String macAddress, Date date) {
        // The window runs from 23:00 of the day before through the end of the selected day, i.e.
        // 25 hours. Because of this, the previous evening's 23:00 hour gets its own slot ahead of
        // the selected day's midnight hour.
        final String startTime = String.format("%s 23:00:00", DateUtils.formatDate(DateUtils.addDaysToDate(date, -1), "yyyy-MM-dd"));
        final String endTime = String.format("%s 23:59:59", DateUtils.formatDate(date, "yyyy-MM-dd"));
        // Parsing, filling and setData all run on the UI scheduler. Both query methods write into
        // the same field lists, so queries that overlap share them.
        AppDataBase.getInstance(this).deviceRecordsDao().queryRecords(macAddress, startTime, endTime)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(deviceRecordsTableList -> {
                    // The day view needs exactly 25 slots, indices 0 to 24. The axis is only
                    // rebuilt when its size differs, so a 25-label axis left from an earlier day
                    // query is reused.
                    if (xAxisList != null && xAxisList.size() != 25) {
                        xAxisList.clear();
                        xAxisList.addAll(getDayXAxisList());
                    }
                    // set() below writes by slot index, so initDataList must leave each list at
                    // least as long as xAxisList. Otherwise set throws IndexOutOfBoundsException,
                    // which goes to onError.
                    initDataList(mTvocDataList);
                    initDataList(mPm25DataList);
                    initDataList(mPm1DataList);
                    initDataList(mPm10DataList);
                    initDataList(mHchoDataList);
                    initDataList(mAqiDataList);
                    initDataList(mTempDataList);
                    initDataList(mHumidityDataList);
                    // Marks which slots already hold a temperature reading, so the first reading
                    // can replace whatever initDataList left there.
                    boolean[] tempFilled = new boolean[xAxisList.size()];

                    for (DeviceRecordsTable item : deviceRecordsTableList) {
                        // A value that is not a number makes parseFloat throw
                        // NumberFormatException. RxJava routes that to the subscriber's onError,
                        // so nothing from this emission is drawn.
                        float deviceValue = Float.parseFloat(item.getValue());
                        // Reads the two hour digits at positions 11 to 12, which assumes dateTime
                        // starts with "yyyy-MM-dd HH".
                        int hour = Integer.parseInt(item.getDateTime().substring(11, 13));
                        // 23:00 of the previous day is the first slot, 23:00 of the selected day the last one
                        int indexOfXAxis = hour != 23 ? hour + 1 : (startTime.substring(0, 10).equals(item.getDateTime().substring(0, 10)) ? 0 : 24);
                        // Rows with a data-type code not listed below are skipped. Each slot keeps
                        // the largest value seen for its type, e.g. PM2.5 readings 12 and 30 in
                        // hour 05 both land in slot 6, leaving 30. A reading never lowers the
                        // value the slot started with.
                        switch (item.getDataType()) {
                            case "4":
                                mTvocDataList.set(indexOfXAxis, Math.max(mTvocDataList.get(indexOfXAxis), deviceValue));
                                break;
                            case "1":
                                mPm25DataList.set(indexOfXAxis, Math.max(mPm25DataList.get(indexOfXAxis), deviceValue));
                                break;
                            case "9":
                                mPm1DataList.set(indexOfXAxis, Math.max(mPm1DataList.get(indexOfXAxis), deviceValue));
                                break;
                            case "10":
                                mPm10DataList.set(indexOfXAxis, Math.max(mPm10DataList.get(indexOfXAxis), deviceValue));
                                break;
                            case "5":
                                mHchoDataList.set(indexOfXAxis, Math.max(mHchoDataList.get(indexOfXAxis), deviceValue));
                                break;
                            case "15":
                                mAqiDataList.set(indexOfXAxis, Math.max(mAqiDataList.get(indexOfXAxis), deviceValue));
                                break;
                            case "2":
                                // Temperature can be negative, so the first reading in a slot
                                // replaces the starting value instead of being compared with it.
                                // Readings -5 and then -3 leave -3. Later readings in the same
                                // slot still keep the maximum.
                                mTempDataList.set(indexOfXAxis, tempFilled[indexOfXAxis] ? Math.max(mTempDataList.get(indexOfXAxis), deviceValue) : deviceValue);
                                tempFilled[indexOfXAxis] = true;
                                break;
                            case "3":
                                mHumidityDataList.set(indexOfXAxis, Math.max(mHumidityDataList.get(indexOfXAxis), deviceValue));
                                break;
                            default:
                                break;
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<List<DeviceRecordsTable>>() {
                    // Held so that onComplete can cancel the query once the charts have been
                    // drawn.
                    private Subscription subscription;

                    @Override
                    public void onSubscribe(Subscription s) {
                        this.subscription = s;
                        // Requests without limit, so the query's list is delivered as soon as it
                        // is ready.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(List<DeviceRecordsTable> deviceRecordsTableList) {
                        // The emitted list is not read here. The charts are fed from the field
                        // lists that doOnNext has just filled on this same main thread. TVOC and
                        // HCHO get a scale sized to their data; the other six use fixed scales.
                        lcvTvoc.setData(mTvocDataList, xAxisList, getTvocYAxis(mTvocDataList), false);
                        lcvPm25.setData(mPm25DataList, xAxisList, mYAxisMap.get("1"), false);
                        lcvPm1.setData(mPm1DataList, xAxisList, mYAxisMap.get("9"), false);
                        lcvPm10.setData(mPm10DataList, xAxisList, mYAxisMap.get("10"), false);
                        lcvHcho.setData(mHchoDataList, xAxisList, getHchoYAxis(mHchoDataList), false);
                        lcvAqi.setData(mAqiDataList, xAxisList, mYAxisMap.get("15"), false);
                        lcvTemp.setData(mTempDataList, xAxisList, mYAxisMap.get("2"), false);
                        lcvHumidity.setData(mHumidityDataList, xAxisList, mYAxisMap.get("3"), false);
                        // Cancelling after the first list means later emissions from the query are
                        // never drawn for this call.
                        onComplete();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Errors, including a parse failure in doOnNext, end the stream the same
                        // way as success but leave the charts as they were.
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
    protected void queryRecordsByWeekOrMonth(String macAddress, int days) {
        // Takes the current time as a Date; today is the last day of the window.
        final Date toDate = DateUtils.toDate(DateUtils.getCurrentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        // The window covers days whole days ending today, e.g. days = 7 starts six days earlier at
        // 00:00:00. A days value of 1 covers only today.
        final String startTime = String.format("%s 00:00:00", DateUtils.formatDate(DateUtils.addDaysToDate(toDate, -(days - 1)), "yyyy-MM-dd"));
        final String endTime = String.format("%s 23:59:59", DateUtils.formatDate(toDate, "yyyy-MM-dd"));
        AppDataBase.getInstance(this).deviceRecordsDao().queryRecords(macAddress, startTime, endTime)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(deviceRecordsTableList -> {
                    // Unlike the day view, the axis is rebuilt on every call, because its labels
                    // depend on today's date and on days.
                    xAxisList.clear();
                    xAxisList.addAll(getWeekOrMonthXAxisList(toDate, days));
                    initDataList(mTvocDataList);
                    initDataList(mPm25DataList);
                    initDataList(mPm1DataList);
                    initDataList(mPm10DataList);
                    initDataList(mHchoDataList);
                    initDataList(mAqiDataList);
                    initDataList(mTempDataList);
                    initDataList(mHumidityDataList);
                    boolean[] tempFilled = new boolean[xAxisList.size()];

                    for (DeviceRecordsTable item : deviceRecordsTableList) {
                        float deviceValue = Float.parseFloat(item.getValue());
                        // Takes the "MM-dd" part of dateTime, so the slot is found only when
                        // getWeekOrMonthXAxisList produces labels in exactly that form. A row
                        // whose date has no label gets index -1, and set then throws
                        // IndexOutOfBoundsException, which is routed to onError.
                        String date = item.getDateTime().substring(5, 10);
                        int indexOfXAxis = xAxisList.indexOf(date);
                        switch (item.getDataType()) {
                            case "4":
                                mTvocDataList.set(indexOfXAxis, Math.max(mTvocDataList.get(indexOfXAxis), deviceValue));
                                break;
                            case "1":
                                mPm25DataList.set(indexOfXAxis, Math.max(mPm25DataList.get(indexOfXAxis), deviceValue));
                                break;
                            case "9":
                                mPm1DataList.set(indexOfXAxis, Math.max(mPm1DataList.get(indexOfXAxis), deviceValue));
                                break;
                            case "10":
                                mPm10DataList.set(indexOfXAxis, Math.max(mPm10DataList.get(indexOfXAxis), deviceValue));
                                break;
                            case "5":
                                mHchoDataList.set(indexOfXAxis, Math.max(mHchoDataList.get(indexOfXAxis), deviceValue));
                                break;
                            case "15":
                                mAqiDataList.set(indexOfXAxis, Math.max(mAqiDataList.get(indexOfXAxis), deviceValue));
                                break;
                            case "2":
                                mTempDataList.set(indexOfXAxis, tempFilled[indexOfXAxis] ? Math.max(mTempDataList.get(indexOfXAxis), deviceValue) : deviceValue);
                                tempFilled[indexOfXAxis] = true;
                                break;
                            case "3":
                                mHumidityDataList.set(indexOfXAxis, Math.max(mHumidityDataList.get(indexOfXAxis), deviceValue));
                                break;
                            default:
                                break;
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<List<DeviceRecordsTable>>() {
                    private Subscription subscription;

                    @Override
                    public void onSubscribe(Subscription s) {
                        this.subscription = s;
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(List<DeviceRecordsTable> deviceRecordsTableList) {
                        lcvTvoc.setData(mTvocDataList, xAxisList, getTvocYAxis(mTvocDataList), false);
                        lcvPm25.setData(mPm25DataList, xAxisList, mYAxisMap.get("1"), false);
                        lcvPm1.setData(mPm1DataList, xAxisList, mYAxisMap.get("9"), false);
                        lcvPm10.setData(mPm10DataList, xAxisList, mYAxisMap.get("10"), false);
                        lcvHcho.setData(mHchoDataList, xAxisList, getHchoYAxis(mHchoDataList), false);
                        lcvAqi.setData(mAqiDataList, xAxisList, mYAxisMap.get("15"), false);
                        lcvTemp.setData(mTempDataList, xAxisList, mYAxisMap.get("2"), false);
                        lcvHumidity.setData(mHumidityDataList, xAxisList, mYAxisMap.get("3"), false);
                        onComplete();
                    }

                    @Override
                    public void onError(Throwable t) {
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        // The loading indicator is dismissed here. Success and error both route
                        // through this method, so it closes either way.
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
        // Each chart gets its own freshly built list of zeros, one per current axis label. The
        // fixed scales for "4" and "5" match what getTvocYAxis and getHchoYAxis return for an
        // empty list, so an empty chart keeps the same scale it would get from a query that found
        // no data.
        lcvTvoc.setData(new ArrayList<>(Collections.nCopies(xAxisList.size(), 0f)), xAxisList, mYAxisMap.get("4"), false);
        lcvPm25.setData(new ArrayList<>(Collections.nCopies(xAxisList.size(), 0f)), xAxisList, mYAxisMap.get("1"), false);
        lcvPm1.setData(new ArrayList<>(Collections.nCopies(xAxisList.size(), 0f)), xAxisList, mYAxisMap.get("9"), false);
        lcvPm10.setData(new ArrayList<>(Collections.nCopies(xAxisList.size(), 0f)), xAxisList, mYAxisMap.get("10"), false);
        lcvHcho.setData(new ArrayList<>(Collections.nCopies(xAxisList.size(), 0f)), xAxisList, mYAxisMap.get("5"), false);
        lcvAqi.setData(new ArrayList<>(Collections.nCopies(xAxisList.size(), 0f)), xAxisList, mYAxisMap.get("15"), false);
        lcvTemp.setData(new ArrayList<>(Collections.nCopies(xAxisList.size(), 0f)), xAxisList, mYAxisMap.get("2"), false);
        lcvHumidity.setData(new ArrayList<>(Collections.nCopies(xAxisList.size(), 0f)), xAxisList, mYAxisMap.get("3"), false);
    }
}
