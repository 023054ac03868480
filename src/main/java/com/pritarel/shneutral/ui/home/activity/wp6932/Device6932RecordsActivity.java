/*
 * Draws eight line charts of a device's stored sensor readings, either for one day in hourly slots
 * or for a span of days in daily slots. Each query reads the device's rows for a time range from
 * the local database, resets the shared per-sensor lists, and keeps the highest value of each data
 * type per X slot. It then hands each list, the shared xAxisList and a Y scale to its chart. The
 * chart fields are assigned in initLineChartViewList, so that method has to run before either
 * query draws or setDefaultLineChartValue runs. TVOC and HCHO pick their Y scale from the largest
 * value found, while the other sensors use fixed scales.
 */
package com.pritarel.shneutral.ui.home.activity.wp6932;

import androidx.core.content.ContextCompat;

import com.trello.rxlifecycle3.android.ActivityEvent;
import com.pritarel.shneutral.R;
import com.pritarel.shneutral.bean.DeviceRecordsTable;
import com.pritarel.shneutral.commons.base.BaseActivity;
import com.pritarel.shneutral.room.AppDataBase;
import com.pritarel.shneutral.ui.home.base.BaseLineChartRecordsActivity;
import com.pritarel.shneutral.view.LineChartView;

import org.reactivestreams.Subscription;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import util.ChartAxisUtils;
import util.DateUtil;

/**
 * Describe:日周月记录
 */
public class Device6932RecordsActivity extends BaseLineChartRecordsActivity {
    private static final String TAG = Device6932RecordsActivity.class.getSimpleName();

    /**
     * These chart fields stay null until initLineChartViewList assigns them, and every drawing
     * method below dereferences them.
     */
    LineChartView lcvTvoc;
    LineChartView lcvPm25;
    LineChartView lcvPm1;
    LineChartView lcvPm10;
    LineChartView lcvHcho;
    LineChartView lcvAqi;
    LineChartView lcvTemp;
    LineChartView lcvHumidity;


    /**
     * 各个数据Y轴轴数据,对应以下表格
     * <p>
     * <table border="1px">
     * <head>
     * <tr>
     * <td>数据单位</td>
     * <td>字段</td>
     * <td>字段类型</td>
     * <td>说明</td>
     * </tr>
     * </head>
     * <body>
     * <tr>
     * <td>/</td>
     * <td>type</td>
     * <td>字符串</td>
     * <td>数据类型(1：PM2.5_μg/m³， 2：温度_℃， 3：湿度_%RH， 4：TVOC_ppm， 5：HCHO_mg）
     * 　9) PM1.0μg/m³  10） pm10μg/m³  15 星级得分</td>
     * </tr>
     * </body>
     * </table>
     */
    private Map<String, List<Float>> mYAxisMap = new HashMap<String, List<Float>>() {{
        // Keys are the data type codes the switch statements match on. The entries for "4" and "5"
        // are read only by setDefaultLineChartValue, since live data takes its TVOC and HCHO
        // scales from getTvocYAxis and getHchoYAxis.
        put("4", ChartAxisUtils.getTvocLargeYAxis());
        put("1", ChartAxisUtils.getPmYAxis());
        put("9", ChartAxisUtils.getPmYAxis());
        put("10", ChartAxisUtils.getPmYAxis());
        put("5", ChartAxisUtils.getHchoLargeYAxis());
        put("15", ChartAxisUtils.getAqiYAxis());
        put("2", ChartAxisUtils.getTemperatureYAxis());
        put("3", ChartAxisUtils.getHumidityYAxis());
    }};
    //tvoc的刻刻度动态调整
    private final Map<Integer, List<Float>> mTvocYAxisMap = new HashMap<Integer, List<Float>>() {{
        // Keys rank the scales by size, as chosen in getTvocYAxis: 1 for a maximum up to 1, 2 for
        // a maximum up to 2, and 3 for anything above.
        put(1, ChartAxisUtils.getTvocSmallYAxis());
        put(2, ChartAxisUtils.getTvocMediumYAxis());
        put(3, ChartAxisUtils.getTvocLargeYAxis());
    }};
    //hcho的刻刻度动态调整
    private final Map<Integer, List<Float>> mHchoYAxisMap = new HashMap<Integer, List<Float>>() {{
        // Key 1 serves a maximum up to 1, and key 2 serves anything higher or an empty list, as
        // chosen in getHchoYAxis.
        put(1, ChartAxisUtils.getHchoSmallYAxis());
        put(2, ChartAxisUtils.getHchoLargeYAxis());
    }};

    //X轴的数据集
    private final List<String> mXAxisList = new ArrayList<>();

    //各个传感器数据集合
    private final List<Float> mTvocDataList = new ArrayList<>();
    /**
     * Each list holds one value per X slot and is indexed by the same positions as xAxisList, so a
     * list shorter than the axis makes the set calls in the queries throw.
     */
    private final List<Float> mPm25DataList = new ArrayList<>();
    private final List<Float> mPm1DataList = new ArrayList<>();
    private final List<Float> mPm10DataList = new ArrayList<>();
    private final List<Float> mHchoDataList = new ArrayList<>();
    private final List<Float> mAqiDataList = new ArrayList<>();
    private final List<Float> mTempDataList = new ArrayList<>();
    private final List<Float> mHumidityDataList = new ArrayList<>();

    /**
     * Emptiness is tested on the field while the maximum comes from the argument; every caller
     * passes the field, so both refer to the same list.
     */
    private List<Float> getTvocYAxis(List<Float> mTvocDataList) {
        float max;
        if (BaseActivity.isEmpty(this.mTvocDataList)) {
            // An empty list counts as a maximum of 10, which lands on the largest scale, the same
            // one setDefaultLineChartValue uses.
            max = 10;
        } else {
            max = Collections.max(mTvocDataList);
        }
        // 刻度尺随最大值（1ppm、2ppm）的变动而变动
        if (max <= 1) {
            // For example, a highest reading of 0.8 takes the small scale, 1.5 takes the medium
            // one and 2.3 takes the large one.
            return mTvocYAxisMap.get(1);
        } else if (max <= 2) {
            return mTvocYAxisMap.get(2);
        } else {
            return mTvocYAxisMap.get(3);
        }
    }

    private List<Float> getHchoYAxis(List<Float> mHchoDataList) {
        float max;
        if (BaseActivity.isEmpty(this.mHchoDataList)) {
            // An empty list counts as 2, which is above 1 and so picks the large scale, matching
            // the default chart.
            max = 2;
        } else {
            max = Collections.max(mHchoDataList);
        }
        //最大值不超过1时使用小刻度
        if (max <= 1) {
            // For example, a peak of 0.6 picks the small scale and 1.2 picks the large one.
            return mHchoYAxisMap.get(1);
        } else {
            return mHchoYAxisMap.get(2);
        }
    }


    @Override
    protected void initLineChartViewList() {
        lcvTvoc = createLineChartView(getString(R.string.home_device_detail_tvoc), ContextCompat.getColor(this, R.color.colorAppMain1), false, getString(R.string.device_chart_tvoc_unit));
        lcvPm25 = createLineChartView(getString(R.string.home_device_detail_pm25), ContextCompat.getColor(this, R.color.device_chart_pm25_stroke_color), false, getString(R.string.device_chart_tvoc_unit));
        lcvPm1 = createLineChartView(getString(R.string.home_device_detail_pm1), ContextCompat.getColor(this, R.color.device_chart_pm1_stroke_color), false, getString(R.string.device_chart_tvoc_unit));
        lcvPm10 = createLineChartView(getString(R.string.home_device_detail_pm10), ContextCompat.getColor(this, R.color.device_chart_pm10_stroke_color), false, getString(R.string.device_chart_tvoc_unit));
        lcvHcho = createLineChartView(getString(R.string.home_device_detail_hcho), ContextCompat.getColor(this, R.color.device_chart_hcho_stroke_color), false, getString(R.string.device_chart_tvoc_unit));
        lcvAqi = createLineChartView(getString(R.string.home_device_detail_aqi), ContextCompat.getColor(this, R.color.device_chart_aqi_stroke_color), false, "");
        lcvTemp = createLineChartView(getString(R.string.home_device_detail_temperature), ContextCompat.getColor(this, R.color.device_chart_temperature_stroke_color), false, getString(R.string.device_chart_temperature_unit));
        lcvHumidity = createLineChartView(getString(R.string.home_device_detail_humidity), ContextCompat.getColor(this, R.color.colorAppMain), false, getString(R.string.device_chart_humidity_unit));

        // The charts are also registered in the inherited lineChartViewList, where they sit in the
        // order of these calls.
        lineChartViewList.add(lcvTvoc);
        lineChartViewList.add(lcvPm25);
        lineChartViewList.add(lcvPm1);
        lineChartViewList.add(lcvPm10);
        lineChartViewList.add(lcvHcho);
        lineChartViewList.add(lcvAqi);
        lineChartViewList.add(lcvTemp);
        lineChartViewList.add(lcvHumidity);
    }

    /**
     * 按天查询
     *
     * @param deviceId  设备编号
     * @param queryDate 查询日期
     */
    @Override
    protected void queryRecordsByDay(String deviceId, Date queryDate) {
        // The range starts at 23:00:00 on the day before and ends at 23:59:59 on the queried day,
        // 25 hours in all, which matches the 25 slots of the day axis.
        String lastDayFirst = DateUtil.formatDate(DateUtil.addDays(queryDate, -1), "yyyy-MM-dd");
        String startTime = String.format("%s 23:00:00", lastDayFirst);
        String queryDay = DateUtil.formatDate(queryDate, "yyyy-MM-dd");
        String endTime = String.format("%s 23:59:59", queryDay);
        // bindUntilEvent(DESTROY) ends the stream when the activity is destroyed, so no callback
        // draws on a closed screen. Because observeOn(main) comes before doOnNext, the bucket
        // filling below runs on the main thread, not the io thread.
        AppDataBase.getInstance(this).deviceRecordsDao()
                .queryRecords(deviceId, startTime, endTime)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                //在io线程执行
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                //添加数据到数组
                .doOnNext(list -> {
                    //X轴不是按天的25个点时重新生成
                    if (xAxisList != null && xAxisList.size() != 25) {
                        // The axis is rebuilt only when it lacks the 25 day slots, so an existing
                        // day axis is reused while a week or month axis is replaced.
                        xAxisList.clear();
                        xAxisList.addAll(getDayXAxisList());
                    }


                    //初始化数据集合，给集合中的数据都赋为0
                    initDataList(mTvocDataList);
                    // Every list is reset before filling, so values from an earlier query or
                    // period don't leak into the max comparisons.
                    initDataList(mPm25DataList);
                    initDataList(mPm1DataList);
                    initDataList(mPm10DataList);
                    initDataList(mHchoDataList);
                    initDataList(mAqiDataList);
                    initDataList(mTempDataList);
                    initDataList(mHumidityDataList);
                    // This array marks which slots already have a temperature reading in this
                    // pass, and it is sized from the axis just set up.
                    boolean[] tempFilled = new boolean[xAxisList.size()];

                    //每个时间点取各类型数据的最大值
                    for (DeviceRecordsTable item : list) {
                        // Float.parseFloat and Integer.parseInt throw on text that isn't a number.
                        // An exception thrown inside doOnNext is routed to onError, so nothing is
                        // drawn for this query.
                        float currentValue = Float.parseFloat(item.getValue());
                        // The hour is read from positions 11 and 12 of the record time, the
                        // "yyyy-MM-dd HH:mm:ss" layout also used for startTime and endTime.
                        int currentXIndex = Integer.parseInt(item.getDateTime().substring(11, 13));
                        // Slot 0 is the 23:00 hour of the day before, slots 1 to 23 are hours 0 to
                        // 22 of the queried day, and slot 24 is its 23:00 hour. For example, a row
                        // at 13:05 goes to slot 14, a row at 23:40 on the day before goes to slot
                        // 0, and a row at 23:40 on the queried day goes to slot 24.
                        currentXIndex = (currentXIndex == 23 ? (startTime.substring(0, 10).equals(item.getDateTime().substring(0, 10)) ? 0 : 24) : (currentXIndex + 1));
                        // Types not listed here are skipped, and each case keeps the larger of the
                        // slot's current value and this reading.
                        switch (item.getDataType()) {
                            case "1": {
                                mPm25DataList.set(currentXIndex, Math.max(mPm25DataList.get(currentXIndex), currentValue));
                                break;
                            }
                            case "4": {
                                mTvocDataList.set(currentXIndex, Math.max(mTvocDataList.get(currentXIndex), currentValue));
                                break;
                            }
                            case "5": {
                                mHchoDataList.set(currentXIndex, Math.max(mHchoDataList.get(currentXIndex), currentValue));
                                break;
                            }
                            case "2": {
                                // Temperature can be below zero, so the first reading in a slot
                                // replaces the reset value instead of being compared with it. For
                                // example, readings of -5 then -3 give -5 and then max(-5, -3) =
                                // -3, while comparing with a starting value of 0 would have kept
                                // 0.
                                mTempDataList.set(currentXIndex, tempFilled[currentXIndex] ? Math.max(mTempDataList.get(currentXIndex), currentValue) : currentValue);
                                tempFilled[currentXIndex] = true;
                                break;
                            }
                            case "3": {
                                mHumidityDataList.set(currentXIndex, Math.max(mHumidityDataList.get(currentXIndex), currentValue));
                                break;
                            }
                            case "9": {
                                mPm1DataList.set(currentXIndex, Math.max(mPm1DataList.get(currentXIndex), currentValue));
                                break;
                            }
                            case "10": {
                                mPm10DataList.set(currentXIndex, Math.max(mPm10DataList.get(currentXIndex), currentValue));
                                break;
                            }
                            case "15": {
                                mAqiDataList.set(currentXIndex, Math.max(mAqiDataList.get(currentXIndex), currentValue));
                            }
                        }
                    }
                })
                //切换到android主线程进行线程切换到回调
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<List<DeviceRecordsTable>>() {
                    private Subscription subscription;

                    @Override
                    public void onSubscribe(Subscription s) {
                        this.subscription = s;
                        // Demand is unbounded, so the list is delivered as soon as the query emits
                        // it.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(List<DeviceRecordsTable> deviceRecordsTables) {
                        //更新UI
                        lcvTvoc.setData(mTvocDataList, xAxisList, getTvocYAxis(mTvocDataList), false);
                        lcvPm25.setData(mPm25DataList, xAxisList, mYAxisMap.get("1"), false);
                        lcvPm1.setData(mPm1DataList, xAxisList, mYAxisMap.get("9"), false);
                        lcvPm10.setData(mPm10DataList, xAxisList, mYAxisMap.get("10"), false);
                        // TVOC and HCHO scales are picked from the freshly filled lists on each
                        // draw, so low readings get a finer axis, while the other charts keep
                        // their fixed scales.
                        lcvHcho.setData(mHchoDataList, xAxisList, getHchoYAxis(mHchoDataList), false);
                        lcvAqi.setData(mAqiDataList, xAxisList, mYAxisMap.get("15"), false );
                        lcvTemp.setData(mTempDataList, xAxisList, mYAxisMap.get("2"), false);
                        lcvHumidity.setData(mHumidityDataList, xAxisList, mYAxisMap.get("3"), false);

                        // Calling onComplete here cancels the subscription after the first list,
                        // so at most one result per query is drawn and any later emissions of the
                        // query are ignored.
                        onComplete();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Errors, including parse failures raised in doOnNext, only cancel the
                        // subscription, and the charts keep whatever they showed before.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        // The null check makes repeat calls harmless, for example when onComplete
                        // is reached both from onNext and from the stream itself.
                        if (subscription != null) {
                            subscription.cancel();
                            subscription = null;
                        }
                    }
                });


    }


    /**
     * 按周、月查询
     *
     * @param deviceId  需要查询的设备编号
     * @param weekOrMon 周期
     */
    @Override
    protected void queryRecordsByWeekOrMonth(String deviceId, int weekOrMon) {
        // The current time is parsed back into a Date that serves as the right edge of the range
        // and as the reference for the axis labels.
        Date date = DateUtil.parseDate(DateUtil.getCurrentTime(), "yyyy-MM-dd HH:mm:ss");
        // For example, weekOrMon = 7 moves back 6 days, so the range covers the six previous days
        // plus today, from 00:00:00 to 23:59:59.
        final Date leftDate = DateUtil.addDays(date, -(weekOrMon - 1));
        String leftDay = DateUtil.formatDate(leftDate, "yyyy-MM-dd");
        String startTime = String.format("%s 00:00:00", leftDay);
        String rightDay = DateUtil.formatDate(date, "yyyy-MM-dd");
        String endTime = String.format("%s 23:59:59", rightDay);

        // Same flow as the day query: read on the io thread, then fill the per-day buckets and
        // draw on the main thread.
        AppDataBase.getInstance(this)
                .deviceRecordsDao()
                .queryRecords(deviceId, startTime, endTime)
                //检测是否销毁当前界面，取消当前rx操作
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                //指定io线程
                .subscribeOn(Schedulers.io())
                //在主线程处理数据
                .observeOn(AndroidSchedulers.mainThread())
                //添加xAxisList中的数据
                .doOnNext((List<DeviceRecordsTable> list) -> {
                    // Unlike the day query, the axis is always rebuilt, since its labels depend on
                    // the current date and on the span.
                    xAxisList.clear();
                    xAxisList.addAll(getWeekOrMonthXAxisList(date, weekOrMon));

                    //初始化数据集合，给集合中的数据都赋为0
                    initDataList(mTvocDataList);
                    initDataList(mPm25DataList);
                    initDataList(mPm1DataList);
                    initDataList(mPm10DataList);
                    initDataList(mHchoDataList);
                    initDataList(mAqiDataList);
                    initDataList(mTempDataList);
                    initDataList(mHumidityDataList);
                    // Temperature follows the same first-reading rule as in the day query, so
                    // values below zero survive.
                    boolean[] tempFilled = new boolean[xAxisList.size()];

                    //每天取各类型数据的最大值
                    for (DeviceRecordsTable item : list) {
                        float currentValue = Float.parseFloat(item.getValue());
                        //获取当前时间的X轴坐标
                        int currentXIndex = xAxisList.indexOf(item.getDateTime().substring(5, 10));
                        switch (item.getDataType()) {
                            case "1": {
                                mPm25DataList.set(currentXIndex, Math.max(mPm25DataList.get(currentXIndex), currentValue));
                                break;
                            }
                            case "4": {
                                mTvocDataList.set(currentXIndex, Math.max(mTvocDataList.get(currentXIndex), currentValue));
                                break;
                            }
                            case "5": {
                                mHchoDataList.set(currentXIndex, Math.max(mHchoDataList.get(currentXIndex), currentValue));
                                break;
                            }
                            case "2": {
                                mTempDataList.set(currentXIndex, tempFilled[currentXIndex] ? Math.max(mTempDataList.get(currentXIndex), currentValue) : currentValue);
                                tempFilled[currentXIndex] = true;
                                break;
                            }
                            case "3": {
                                mHumidityDataList.set(currentXIndex, Math.max(mHumidityDataList.get(currentXIndex), currentValue));
                                break;
                            }
                            case "9": {
                                mPm1DataList.set(currentXIndex, Math.max(mPm1DataList.get(currentXIndex), currentValue));
                                break;
                            }
                            case "10": {
                                mPm10DataList.set(currentXIndex, Math.max(mPm10DataList.get(currentXIndex), currentValue));
                                break;
                            }
                            case "15": {
                                mAqiDataList.set(currentXIndex, Math.max(mAqiDataList.get(currentXIndex), currentValue));
                                break;
                            }
                        }
                    }
                })
                //指定主线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<List<DeviceRecordsTable>>() {
                    private Subscription subscription;

                    @Override
                    public void onSubscribe(Subscription s) {
                        this.subscription = s;
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(List<DeviceRecordsTable> deviceRecordsTables) {

                        //更新UI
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
                        // Loading is dismissed here, so it is hidden on success and on error
                        // alike, since onError also lands here.
                        getUiDelegate().dismissLoading();
                        if (subscription != null) {
                            subscription.cancel();
                            subscription = null;
                        }
                    }

                });

    }

    /**
     * 初始化默认数据
     */
    @Override
    protected void setDefaultLineChartValue() {
        // Each chart gets its own zero list sized to the current xAxisList; Collections.nCopies
        // returns an immutable list, so it is copied into an ArrayList. TVOC and HCHO use the
        // large scales, the same ones getTvocYAxis and getHchoYAxis pick for an empty list.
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
