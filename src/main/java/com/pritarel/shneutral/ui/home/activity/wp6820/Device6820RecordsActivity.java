/*
 * Shows one CO2 line chart for a device, using the same day and week/month slotting as the
 * particulate records screen. Each query reads records between two date-time bounds and fills
 * mCo2DataList with the largest type-6 reading per x slot. The subscriber then draws that series
 * with a Y scale computed from the data and cancels after the first result.
 * setDefaultLineChartValue draws a flat series at 400 over the current axis.
 */
package com.pritarel.shneutral.ui.home.activity.wp6820;

import androidx.core.content.ContextCompat;

import com.trello.rxlifecycle3.android.ActivityEvent;
import com.pritarel.shneutral.R;
import com.pritarel.shneutral.bean.DeviceRecordsTable;
import com.pritarel.shneutral.room.AppDataBase;
import com.pritarel.shneutral.ui.home.base.BaseLineChartRecordsActivity;
import com.pritarel.shneutral.view.LineChartView;

import org.reactivestreams.Subscription;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import util.ChartAxisUtils;
import util.DateUtil;

public class Device6820RecordsActivity extends BaseLineChartRecordsActivity{

    private static final String TAG = Device6820RecordsActivity.class.getSimpleName();

    /**
     * The only series, re-initialised and refilled by each query and handed to the chart as is.
     */
    private List<Float> mCo2DataList;

    LineChartView lcvCo2;

    public Device6820RecordsActivity () {
        mCo2DataList = new ArrayList<>();
    }

    @Override
    protected void initLineChartViewList() {
        // This chart's x unit label is the CO2 string resource, not the time unit the particulate
        // charts use.
        lcvCo2 = createLineChartView(getString(R.string.device_realtime_co2_title), ContextCompat.getColor(this, R.color.colorGreenCyan), false, getString(R.string.x_axis_unit_co2));
        lineChartViewList.add(lcvCo2);
    }

    /**
     * Day view with 25 hourly slots: slot 0 is the previous day's 23:00 hour, and slots 1 to 24
     * are hours 00 to 23 of the date, matching the query window.
     */
    @Override
    protected void queryRecordsByDay(String dateStr, Date date) {
        //查询记录时，以前一天的23点作为开始时间并转为字符串，作为SQL查询条件
        String startDay = String.format("%s 23:00:00", DateUtil.formatDate(DateUtil.addDays(date, -1), "yyyy-MM-dd"));
        //以当天的23点59分59秒作为结束时间并转为字符串，作为SQL查询条件
        String endDay = String.format("%s 23:59:59", DateUtil.formatDate(date, "yyyy-MM-dd"));

        AppDataBase.getInstance(this).deviceRecordsDao().queryRecords(dateStr, startDay, endDay)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .w(Schedulers.c())
                .l(AndroidSchedulers.mainThread())
                .g(deviceRecordsTables -> {
                    // The 25 day labels are rebuilt only when the axis holds a different count,
                    // such as after a week or month query.
                    if (xAxisList != null && xAxisList.size() != 25) {
                        xAxisList.clear();
                        xAxisList.addAll(getDayXAxisList());
                    }
                    
                    //初始化X轴的对应数值个数的Y轴集合
                    initDataList(mCo2DataList);

                    for (DeviceRecordsTable deviceRecords : deviceRecordsTables) {
                        //对每一条记录分析，并找出其对应X轴的下标
                        float value = Float.parseFloat(deviceRecords.getValue());
                        int xIndex = Integer.parseInt(deviceRecords.getDateTime().substring(11, 13));
                        // An hour-23 record goes to slot 0 when its date part equals startDay's
                        // date, and to slot 24 otherwise; any other hour moves up one, so hour 05
                        // becomes slot 6.
                        if (xIndex == 23) {
                            //判断是否跨天，即日期与23起始时间的日期是否相同，若是则索引为0，若否则为24
                            xIndex = startDay.substring(0, 10).equals(deviceRecords.getDateTime().substring(0, 10)) ? 0 : 24;
                        } else {
                            xIndex += 1;
                        }

                        // Only data type 6 is charted; other types are ignored. Each slot keeps
                        // the maximum, so readings of 800 and 650 in one slot leave 800.
                        if ("6".equals(deviceRecords.getDataType())) {
                            mCo2DataList.set(xIndex, Math.max(mCo2DataList.get(xIndex), value));
                        }
                    }
                })
                .l(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<List<DeviceRecordsTable>>() {

                    private Subscription subscription;

                    @Override
                    public void onSubscribe(Subscription s) {
                        subscription = s;
                        subscription.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(List<DeviceRecordsTable> deviceRecordsTableList) {
                        //更新每个折线图的数据状态
                        lcvCo2.setData(mCo2DataList, xAxisList, ChartAxisUtils.getYAxisList(mCo2DataList), false);
                        // Cancels after the first list, so later emissions of the query are not
                        // drawn. Errors take the same path and leave the chart unchanged.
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

    @Override
    protected void queryRecordsByWeekOrMonth(String dateStr, int timeLimit) {
        // Window of timeLimit days ending today, anchored on the current time rather than on
        // dateStr. With timeLimit 30, it starts 29 days back at 00:00:00.
        Date date = DateUtil.parseDate(DateUtil.getCurrentTimeString(), "yyyy-MM-dd HH:mm:ss");
        //查询记录时，以前timeLimit-1天的00点00分00秒作为开始时间并转为字符串，作为SQL查询条件
        String startDay = String.format("%s 00:00:00", DateUtil.formatDate(DateUtil.addDays(date, -(timeLimit - 1)), "yyyy-MM-dd"));
        //以当天的23点59分59秒作为结束时间并转为字符串，作为SQL查询条件
        String endDay = String.format("%s 23:59:59", DateUtil.formatDate(date, "yyyy-MM-dd"));
        AppDataBase.getInstance(this).deviceRecordsDao().queryRecords(dateStr, startDay, endDay)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .w(Schedulers.c())
                .l(AndroidSchedulers.mainThread())
                .g(deviceRecordsTableList -> {
                    //生成当前时间的X轴集合
                    xAxisList.clear();
                    xAxisList.addAll(getWeekOrMonthXAxisList(date, timeLimit));

                    //初始化X轴的对应数值个数的Y轴集合
                    initDataList(mCo2DataList);

                    for (DeviceRecordsTable deviceRecords : deviceRecordsTableList) {
                        //对每一条记录分析，并找出其对应X轴的下标
                        float value = Float.parseFloat(deviceRecords.getValue());
                        // The slot is the axis label equal to the record's month-day part
                        // (characters 5 to 10), so the labels must use the same MM-dd text.
                        int xIndex = xAxisList.indexOf(deviceRecords.getDateTime().substring(5, 10));

                        if ("6".equals(deviceRecords.getDataType())) {
                            mCo2DataList.set(xIndex, Math.max(mCo2DataList.get(xIndex), value));
                        }
                    }
                })
                .l(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<List<DeviceRecordsTable>>() {

                    private Subscription subscription;

                    @Override
                    public void onSubscribe(Subscription s) {
                        subscription = s;
                        subscription.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(List<DeviceRecordsTable> deviceRecordsTableList) {
                        //更新每个折线图的数据状态
                        lcvCo2.setData(mCo2DataList, xAxisList, ChartAxisUtils.getYAxisList(mCo2DataList), false);
                        onComplete();
                    }

                    @Override
                    public void onError(Throwable t) {
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        // Of the two subscribers in this class, only this one dismisses the
                        // loading indicator, and it does so on both success and error.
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
        // Fills the default series with 400 instead of 0, but the Y scale is still computed from
        // mCo2DataList, whatever that list currently holds.
        lcvCo2.setData(new ArrayList<>(Collections.nCopies(xAxisList.size(), 400.0f)), xAxisList, ChartAxisUtils.getYAxisList(mCo2DataList), false);
    }
}
