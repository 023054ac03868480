/*
 * Shows a device's history as four line charts (TVOC, formaldehyde, CO2 and temperature), either
 * for one day by hour or for a run of days by date. initLineChartViewList must run first, because
 * every other method here uses the chart fields it sets. Each query reads the records for a mac
 * and time window from the Room database. A lambda then rebuilds the shared x axis and the four
 * per-type value lists, keeping the largest reading in each slot. The subscriber then pushes those
 * lists to the charts, with y-axis ticks picked from the peak value or from the temperature unit.
 */
package com.pritarel.shneutral.ui.home.activity.wp6003;

import androidx.core.content.ContextCompat;

import com.trello.rxlifecycle3.android.ActivityEvent;
import com.pritarel.shneutral.R;
import com.pritarel.shneutral.bean.DeviceRecordsTable;
import com.pritarel.shneutral.commons.base.BaseActivity;
import com.pritarel.shneutral.room.AppDataBase;
import com.pritarel.shneutral.ui.home.base.BaseLineChartRecordsActivity;
import com.pritarel.shneutral.ui.home.viewmodel.wp6003.Activity6003ViewModel;
import com.pritarel.shneutral.view.LineChartView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import e3.SchedulerUtils;

import io.reactivex.i_2;

import k2.ColorBeanTableDao;

import u1.ChartAxisUtils;
import u1.DateUtil;

import w4.Device8631RecordsDao;

/**
 * 设备6003历史记录页面
 */
public class Device6003RecordsActivity extends BaseLineChartRecordsActivity {

    private static final String TAG = Device6003RecordsActivity.class.getSimpleName();

    /**
     * Set by initLineChartViewList and null until it runs.
     */
    LineChartView lcvTvoc, lcvHcho, lcvCo2, lcvTemperature;//总挥发性有机物指数, 甲醛，二氧化碳，温度

    // 数据类型 -> 默认Y轴刻度
    private Map<String, List<Float>> mYAxisMap = new HashMap<String, List<Float>>() {
        {
            // Keys match the data type codes in the query switches: 4 is TVOC, 5 is HCHO, 6 is CO2
            // and 2 is temperature. CO2 always uses its entry, TVOC and HCHO use theirs only in
            // setDefaultLineChartValue, and the temperature entry goes through ChartAxisUtils.h
            // when isCelsiusUnit is false.
            put("4", ChartAxisUtils.o());
            put("5", ChartAxisUtils.i());
            put("6", ChartAxisUtils.f());
            put("2", ChartAxisUtils.n());
        }
    };

    /**
     * Tick sets that getTvocYAxis picks from: key 1 for a peak up to 1, key 2 for a peak up to 2,
     * and key 3 above that; key 3 is built by the same call as the default "4" entry.
     */
    private Map<Integer, List<Float>> mTvocYAxisMap = new HashMap<Integer, List<Float>>() {
        {
            put(1, ChartAxisUtils.p());
            put(2, ChartAxisUtils.q());
            put(3, ChartAxisUtils.o());
        }
    };

    /**
     * Tick sets that getHchoYAxis picks from: key 1 for a peak up to 1 and key 2 above it; key 2
     * is built by the same call as the default "5" entry.
     */
    private Map<Integer, List<Float>> mHchoYAxisMap = new HashMap<Integer, List<Float>>() {
        {
            put(1, ChartAxisUtils.j());
            put(2, ChartAxisUtils.i());
        }
    };

    //根据单位变换折线图数据
    private List<Float> getLineShowTempData() {
        //摄氏度
        return isCelsiusUnit() ? mTempDataList : ChartAxisUtils.h(mTempDataList);
    }

    //根据单位变换折线图Y轴数据
    private List<Float> getLineYAxisTempData() {
        //摄氏度
        return isCelsiusUnit() ? mYAxisMap.get("2")
                : ChartAxisUtils.h(mYAxisMap.get("2"));
    }

    //根据单位变换温度单位
    private String getTempUnit() {
        // Reads the unit on each call, but initLineChartViewList calls it only once, so the
        // temperature chart's unit label keeps the unit that was set when the charts were created.
        return getString(isCelsiusUnit() ? R.string.device_temperature_unit_c : R.string.device_temperature_unit_f);
    }

    //当前设备温度单位是否为摄氏度
    private boolean isCelsiusUnit() {
        // Every caller here treats true as Celsius; the setting is looked up with deviceMac on
        // each call, so the data and ticks follow a unit change at the next query.
        return Activity6003ViewModel.getTempUnit(this, deviceMac);
    }

    //根据Y轴当前值返回挥发性有机物Y轴
    private List<Float> getTvocYAxis(List<Float> valueList) {
        // With an empty list the fallback peak of 10 selects key 3, and it also keeps
        // Collections.max from being called on an empty list, because every caller passes
        // mTvocDataList itself; for example, a peak of 1.5 fails the first test and passes the
        // second, giving key 2.
        float max = BaseActivity.isEmpty(mTvocDataList)? 10f : Collections.max(valueList);

        if (max <= 1.0f) {
            return mTvocYAxisMap.get(1);
        } else if (max <= 2.0f) {
            return mTvocYAxisMap.get(2);
        } else {
            return mTvocYAxisMap.get(3);
        }
    }

    //根据Y轴当前值返回甲醛Y轴
    private List<Float> getHchoYAxis(List<Float> valueList) {
        // Same scheme with one threshold: an empty list falls back to 2 and gets key 2, a peak of
        // 0.8 gets key 1, and a peak of 1.2 gets key 2.
        float max = BaseActivity.isEmpty(mHchoDataList)? 2f : Collections.max(valueList);

        if (max <= 1.0f) {
            return mHchoYAxisMap.get(1);
        } else {
            return mHchoYAxisMap.get(2);
        }
    }

    /**
     * Per-slot values for each chart, reused across queries: each query refills them in place
     * through initDataList, and their indexes line up with xAxisList.
     */
    private List<Float> mTvocDataList = new ArrayList<>(),
            mHchoDataList = new ArrayList<>(),
            mCo2DataList = new ArrayList<>(),
            mTempDataList = new ArrayList<>();

    @Override
    protected void initLineChartViewList() {
        lcvTvoc = createLineChartView(getString(R.string.device_tvoc),
                ContextCompat.getColor(this, R.color.device_display_tvoc), false,
                getString(R.string.detail_ppm));
        lcvHcho = createLineChartView(getString(R.string.device_hcho),
                ContextCompat.getColor(this, R.color.device_display_hcho), false,
                getString(R.string.detail_ppm));
        lcvCo2 = createLineChartView(getString(R.string.device_co2),
                ContextCompat.getColor(this, R.color.device_display_co2), false,
                getString(R.string.detail_tco2));
        lcvTemperature = createLineChartView(getString(R.string.device_title_temperature),
                ContextCompat.getColor(this, R.color.device_display_temp), false,
                getTempUnit());

        lineChartViewList.add(lcvTvoc);
        lineChartViewList.add(lcvHcho);
        lineChartViewList.add(lcvCo2);
        lineChartViewList.add(lcvTemperature);
    }

    @Override
    protected void queryRecordsByDay(String mac, Date date) {
        // 查询数据库内记录
        String startTime = String.format("%s 23:00:00",
                DateUtil.g(DateUtil.k(date, -1), "yyyy-MM-dd"));
        // The window runs from 23:00 on the day that DateUtil.k(date, -1) yields to the last
        // second of date, which is why the hourly axis below has 25 slots.
        String endTime = String.format("%s 23:59:59", DateUtil.g(date, "yyyy-MM-dd"));
        // Same pipeline as queryRecordsByWeekOrMonth; only the window, the axis and the mapping
        // from a record to a slot differ.
        AppDataBase.getInstance(this).deviceRecordsDao().d(mac, startTime, endTime)
                // RxLifecycle
                .d(bindUntilEvent(ActivityEvent.DESTROY))
                // 指定事件订阅线程（数据库访问也是耗时操作）
                .w(SchedulerUtils.c())
                // 指定监听线程
                .l(ColorBeanTableDao.a())
                .g(deviceRecordsTables -> {
                    // 显示X轴坐标
                    if (xAxisList != null && xAxisList.size() != 25) {
                        // The axis is rebuilt only when its size is not 25, so coming back from
                        // the week or month view restores the hourly labels.
                        xAxisList.clear();
                        xAxisList.addAll(getDayXAxisList());
                    }

                    // initDataList must leave each list at least as long as xAxisList, because the
                    // loop below reads and writes by slot index.
                    initDataList(mTvocDataList);
                    initDataList(mHchoDataList);
                    initDataList(mCo2DataList);
                    initDataList(mTempDataList);
                    // Marks temperature slots that already hold a reading, so the first reading
                    // replaces whatever initDataList put there and only later ones are compared
                    // with max; the other three types are compared with the starting value
                    // directly.
                    boolean[] tempFilled = new boolean[xAxisList.size()];

                    for (DeviceRecordsTable item : deviceRecordsTables) {
                        float curValue = Float.parseFloat(item.getValue());
                        // Characters 11 to 13 of a record time laid out like startTime are the
                        // hour, and it moves up one slot because slot 0 holds the 23:00 hour of
                        // the start day; for example, hour 07 lands in slot 8.
                        int index = Integer.parseInt(item.getDateTime().substring(11, 13));

                        if (index == 23) {
                            // Hour 23 is split by date: on the start day it goes to slot 0, and
                            // otherwise to slot 24, the last hour of the chosen day.
                            index = item.getDateTime().substring(0, 10).equals(startTime.substring(0, 10)) ? 0 : 24;
                        } else {
                            index++;
                        }

                        // When several records share a slot, the largest value is kept; for
                        // example, TVOC readings of 0.3 and 0.5 in one hour leave 0.5. Unknown
                        // type codes are skipped.
                        switch (item.getDataType()) {
                            case "4":
                                mTvocDataList.set(index, Math.max(mTvocDataList.get(index), curValue));
                                break;
                            case "5":
                                mHchoDataList.set(index, Math.max(mHchoDataList.get(index), curValue));
                                break;
                            case "6":
                                mCo2DataList.set(index, Math.max(mCo2DataList.get(index), curValue));
                                break;
                            case "2":
                                mTempDataList.set(index, tempFilled[index] ? Math.max(mTempDataList.get(index), curValue) : curValue);
                                tempFilled[index] = true;
                                break;
                            default:
                                break;
                        }
                    }
                })
                .l(ColorBeanTableDao.a())
                .u(new i_2<List<DeviceRecordsTable>>() {

                    private Device8631RecordsDao subscription;

                    @Override
                    public void onSubscribe(Device8631RecordsDao s) {
                        subscription = s;
                        // Asks for every item at once, and keeps the subscription so that
                        // onComplete can cancel it.
                        subscription.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(List<DeviceRecordsTable> deviceRecordsTables) {
                        // Runs after the lambda above has filled the lists; temperature values and
                        // ticks go through the unit helpers, CO2 keeps fixed ticks, and TVOC and
                        // HCHO pick ticks from their peak.
                        lcvTemperature.setData(getLineShowTempData(), xAxisList, getLineYAxisTempData(), false);
                        lcvTvoc.setData(mTvocDataList, xAxisList, getTvocYAxis(mTvocDataList), false);
                        lcvHcho.setData(mHchoDataList, xAxisList, getHchoYAxis(mHchoDataList), false);
                        lcvCo2.setData(mCo2DataList, xAxisList, mYAxisMap.get("6"), false);
                        
                        // Cancels the subscription after the first result, since one list of
                        // records is all this view draws.
                        onComplete();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // An error only cancels the subscription, so the charts keep whatever they
                        // last showed.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        // The null check makes a second call do nothing, for example a completion
                        // signal that arrives after onNext has already cancelled.
                        if (subscription != null) {
                            subscription.cancel();
                            subscription = null;
                        }
                    }
                });
    }

    @Override
    protected void queryRecordsByWeekOrMonth(String mac, int dayCount) {
        // The same today value sets the query window and is passed to getWeekOrMonthXAxisList, so
        // the axis labels and the window are built from one instant.
        Date today = DateUtil.p(DateUtil.e(), "yyyy-MM-dd HH:mm:ss");
        // The window's first day comes from DateUtil.k(today, -(dayCount - 1)), which passes -6
        // for a dayCount of 7; the window ends at the last second of today.
        String startTime = String.format("%s 00:00:00",
                DateUtil.g(DateUtil.k(today, -(dayCount - 1)), "yyyy-MM-dd"));
        String endTime = String.format("%s 23:59:59",
                DateUtil.g(today, "yyyy-MM-dd"));

        AppDataBase.getInstance(this).deviceRecordsDao().d(mac, startTime, endTime)
                // RxLifecycle
                .d(bindUntilEvent(ActivityEvent.DESTROY))
                // 指定事件订阅线程（数据库访问也是耗时操作）
                .w(SchedulerUtils.c())
                // 指定监听线程
                .l(ColorBeanTableDao.a())
                .g(deviceRecordsTables -> {
                    // Unlike the day query, the axis is always rebuilt here, because dayCount can
                    // change between calls.
                    xAxisList.clear();
                    xAxisList.addAll(getWeekOrMonthXAxisList(today, dayCount));

                    initDataList(mTvocDataList);
                    initDataList(mHchoDataList);
                    initDataList(mCo2DataList);
                    initDataList(mTempDataList);
                    boolean[] tempFilled = new boolean[xAxisList.size()];

                    for (DeviceRecordsTable item : deviceRecordsTables) {
                        float curValue = Float.parseFloat(item.getValue());
                        // Characters 5 to 10 of the record time are its MM-dd part, so the lookup
                        // depends on getWeekOrMonthXAxisList producing labels in exactly that
                        // form; all of a day's readings fold into one slot.
                        String dateKey = item.getDateTime().substring(5, 10);
                        int index = xAxisList.indexOf(dateKey);

                        switch (item.getDataType()) {
                            case "4":
                                mTvocDataList.set(index, Math.max(mTvocDataList.get(index), curValue));
                                break;
                            case "5":
                                mHchoDataList.set(index, Math.max(mHchoDataList.get(index), curValue));
                                break;
                            case "6":
                                mCo2DataList.set(index, Math.max(mCo2DataList.get(index), curValue));
                                break;
                            case "2":
                                mTempDataList.set(index, tempFilled[index] ? Math.max(mTempDataList.get(index), curValue) : curValue);
                                tempFilled[index] = true;
                                break;
                            default:
                                break;
                        }
                    }
                })
                .l(ColorBeanTableDao.a())
                .u(new i_2<List<DeviceRecordsTable>>() {

                    private Device8631RecordsDao subscription;

                    @Override
                    public void onSubscribe(Device8631RecordsDao s) {
                        subscription = s;
                        subscription.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(List<DeviceRecordsTable> deviceRecordsTables) {
                        lcvTemperature.setData(getLineShowTempData(), xAxisList, getLineYAxisTempData(), false);
                        lcvTvoc.setData(mTvocDataList, xAxisList, getTvocYAxis(mTvocDataList), false);
                        lcvHcho.setData(mHchoDataList, xAxisList, getHchoYAxis(mHchoDataList), false);
                        lcvCo2.setData(mCo2DataList, xAxisList, mYAxisMap.get("6"), false);
                        
                        onComplete();
                    }

                    @Override
                    public void onError(Throwable t) {
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        // Unlike the day query, completion here also hides the loading indicator,
                        // after success and after an error alike.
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
        // Draws zero-valued lines with one value per axis slot; the temperature ticks still follow
        // the unit, while TVOC and HCHO use their default ticks rather than the peak-based ones.
        lcvTemperature.setData(new ArrayList<>(Collections.nCopies(xAxisList.size(), 0f)),
                xAxisList, getLineYAxisTempData(), false);
        lcvTvoc.setData(new ArrayList<>(Collections.nCopies(xAxisList.size(), 0f)), xAxisList,
                mYAxisMap.get("4"), false);
        lcvHcho.setData(new ArrayList<>(Collections.nCopies(xAxisList.size(), 0f)), xAxisList,
                mYAxisMap.get("5"), false);
        lcvCo2.setData(new ArrayList<>(Collections.nCopies(xAxisList.size(), 0f)), xAxisList,
                mYAxisMap.get("6"), false);
    }
}
