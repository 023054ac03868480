/*
 * Shows four line charts of stored particulate readings for one device: PM1.0, PM10, PM2.5 and
 * particle count. initLineChartViewList creates the charts, and the two query methods read records
 * between two date-time bounds. Each query places every reading into a slot of the shared
 * xAxisList and keeps the largest value per slot in the member series. The subscriber then passes
 * those series, the axis labels and the Y scale from mYAxisMap to each chart, and cancels after
 * the first result. setDefaultLineChartValue draws flat zero series over the current axis.
 */
package com.pritarel.shneutral.ui.home.activity.wp6810;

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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import util.ChartAxisUtils;
import util.DateUtil;

public class Device6810RecordsActivity extends BaseLineChartRecordsActivity {

    private static final String TAG = Device6810RecordsActivity.class.getSimpleName();

    /**
     * Y-axis scale per record data-type code, keyed by the same strings the switch statements use.
     * Codes 9, 10 and 1 share the particulate scale, while 11 gets the particle-count scale, so
     * every mYAxisMap.get call depends on these keys matching.
     */
    private Map<String, List<Float>> mYAxisMap = new HashMap<String, List<Float>>() {
        {
            put("9", ChartAxisUtils.getPmYAxisList());//PM1.0和PM10单位相同，使用相同Y轴信息
            put("10", ChartAxisUtils.getPmYAxisList()); //PM1.0和PM10单位相同，使用相同Y轴信息
            put("1", ChartAxisUtils.getPmYAxisList());
            put("11", ChartAxisUtils.getParticlesYAxisList());
        }
    };

    /**
     * One series per data type, reused by every query: each query re-initialises them, fills them
     * slot by slot, and then hands these same list objects to the charts.
     */
    private List<Float> mPm1DataList;
    private List<Float> mPm10DataList;
    private List<Float> mPm25DataList;
    private List<Float> mParticlesDataList;

    LineChartView lcvPm25;
    LineChartView lcvPm10;
    LineChartView lcvParticles;
    LineChartView lcvPm1;

    public Device6810RecordsActivity() {
        mPm1DataList = new ArrayList<>();
        mPm10DataList = new ArrayList<>();
        mPm25DataList = new ArrayList<>();
        mParticlesDataList = new ArrayList<>();
    }

    @Override
    protected void initLineChartViewList() {
        lcvPm1 = createLineChartView(getString(R.string.device_realtime_pm1_title), ContextCompat.getColor(this, R.color.colorOrange), false, getString(R.string.x_axis_unit_time));
        lcvPm10 = createLineChartView(getString(R.string.device_realtime_pm10_title), ContextCompat.getColor(this, R.color.colorGoldenRod), false, getString(R.string.x_axis_unit_time));
        lcvPm25 = createLineChartView(getString(R.string.device_realtime_pm2_5_title), ContextCompat.getColor(this, R.color.colorGreenCyan), false, getString(R.string.x_axis_unit_time));
        lcvParticles = createLineChartView(getString(R.string.device_realtime_particles_title), ContextCompat.getColor(this, R.color.colorOrangeRed), false, getString(R.string.x_axis_unit_time));

        // Charts are appended to the inherited lineChartViewList in this order, PM1.0 first and
        // particles last.
        lineChartViewList.add(lcvPm1);
        lineChartViewList.add(lcvPm10);
        lineChartViewList.add(lcvPm25);
        lineChartViewList.add(lcvParticles);
    }

    /**
     * Builds a 25-slot hourly view. Slot 0 holds the 23:00 hour of the previous day, and slots 1
     * to 24 hold hours 00 to 23 of the selected date. The window from 23:00:00 the day before to
     * 23:59:59 on the date covers exactly these slots.
     */
    @Override
    protected void queryRecordsByDay(String dateStr, Date date) {
        //查询记录时，以前一天的23点作为开始时间并转为字符串，作为SQL查询条件
        String startDay = String.format("%s 23:00:00", DateUtil.formatDate(DateUtil.addDays(date, -1), "yyyy-MM-dd"));
        //以当天的23点59分59秒作为结束时间并转为字符串，作为SQL查询条件
        String endDay = String.format("%s 23:59:59", DateUtil.formatDate(date, "yyyy-MM-dd"));

        // The query takes the caller's dateStr plus the two bounds. bindUntilEvent ties the stream
        // to this activity, so it is dropped when the activity is destroyed.
        AppDataBase.getInstance(this).deviceRecordsDao().queryRecords(dateStr, startDay, endDay)
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .w(Schedulers.c())
                    .l(AndroidSchedulers.mainThread())
                    .g(deviceRecordsTables -> {
                            // The 25 day labels are rebuilt only when the axis holds a different
                            // count, for example after a week or month query has replaced it.
                            if (xAxisList != null && xAxisList.size() != 25) {
                            xAxisList.clear();
                            xAxisList.addAll(getDayXAxisList());
                        }
                         //初始化X轴的对应数值个数的Y轴集合
                        initDataList(mPm1DataList);
                        initDataList(mPm10DataList);
                        initDataList(mPm25DataList);
                        initDataList(mParticlesDataList);

                        for (DeviceRecordsTable deviceRecords : deviceRecordsTables) {
                            //对每一条记录分析，并找出其对应X轴的下标
                            float value = Float.parseFloat(deviceRecords.getValue());
                            // Characters 11 to 13 of dateTime are read as the hour, which assumes
                            // the record uses the same yyyy-MM-dd HH:mm:ss layout as the query
                            // bounds.
                            int xIndex = Integer.parseInt(deviceRecords.getDateTime().substring(11, 13));
                            // Hour 23 occurs twice in this window. If the record's date part
                            // equals startDay's date, it is the previous evening and goes to slot
                            // 0; otherwise it is the selected day's last hour and goes to slot 24.
                            if (xIndex == 23) {
                                //判断是否跨天，即日期与23起始时间的日期是否相同，若是则索引为0，若否则为24
                                xIndex = startDay.substring(0, 10).equals(deviceRecords.getDateTime().substring(0, 10)) ? 0 : 24;
                            } else {
                                // Other hours shift one past slot 0: hour 00 becomes slot 1 and
                                // hour 22 becomes slot 23.
                                xIndex += 1;
                            }

                            // Records of any other data type are skipped. Each slot keeps the
                            // highest reading of its hour, so readings of 12 and 35 in the same
                            // hour leave 35.
                            switch (deviceRecords.getDataType()) {
                                case "9": //pm1.0
                                    mPm1DataList.set(xIndex, Math.max(mPm1DataList.get(xIndex), value));
                                    break;
                                case "10": //pm10
                                    mPm10DataList.set(xIndex, Math.max(mPm10DataList.get(xIndex), value));
                                    break;
                                case "1": //pm2.5
                                    mPm25DataList.set(xIndex, Math.max(mPm25DataList.get(xIndex), value));
                                    break;
                                case "11": //particles
                                    mParticlesDataList.set(xIndex, Math.max(mParticlesDataList.get(xIndex), value));
                                    break;
                            }
                        }
                    })
                    .l(AndroidSchedulers.mainThread())
                    .subscribe(new FlowableSubscriber<List<DeviceRecordsTable>>() {

                        private Subscription subscription;

                        @Override
                        public void onSubscribe(Subscription s) {
                            subscription = s;
                            // Requests unbounded demand so the query result arrives without
                            // further request calls.
                            subscription.request(Long.MAX_VALUE);
                        }

                        // The parameter is unused because the member series were already filled
                        // in the preceding step on the main thread.
                        @Override
                        public void onNext(List<DeviceRecordsTable> deviceRecordsTableList) {
                            //更新每个折线图的数据状态
                            lcvPm1.setData(mPm1DataList, xAxisList, mYAxisMap.get("9"), false);
                            lcvPm10.setData(mPm10DataList, xAxisList, mYAxisMap.get("10"), false);
                            lcvPm25.setData(mPm25DataList, xAxisList, mYAxisMap.get("1"), false);
                            lcvParticles.setData(mParticlesDataList, xAxisList, mYAxisMap.get("11"), false);
                            // Called directly so the subscription is cancelled after the first
                            // list; any later emission of the query is not drawn.
                            onComplete();
                        }

                        @Override
                        public void onError(Throwable t) {
                            // A failed query only cancels, so the charts keep whatever data they
                            // already showed.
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
     * Builds one slot per day over timeLimit days ending today, anchored on the current time
     * rather than on dateStr. With timeLimit 7, the window starts six days before today at
     * 00:00:00 and ends today at 23:59:59.
     */
    @Override
    protected void queryRecordsByWeekOrMonth(String dateStr, int timeLimit) {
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
                    // The axis is rebuilt on every call, because its length and labels follow
                    // timeLimit and today's date.
                    xAxisList.addAll(getWeekOrMonthXAxisList(date, timeLimit));

                    //初始化X轴的对应数值个数的Y轴集合
                    initDataList(mPm1DataList);
                    initDataList(mPm10DataList);
                    initDataList(mPm25DataList);
                    initDataList(mParticlesDataList);

                    for (DeviceRecordsTable deviceRecords : deviceRecordsTableList) {
                        //对每一条记录分析，并找出其对应X轴的下标
                        float value = Float.parseFloat(deviceRecords.getValue());
                        // A record's slot is the axis label equal to its month-day part
                        // (characters 5 to 10), so those labels must be the same MM-dd text.
                        int xIndex = xAxisList.indexOf(deviceRecords.getDateTime().substring(5, 10));

                        // As in the day view, each day's slot keeps the largest reading of its
                        // type, and unknown types are ignored.
                        switch (deviceRecords.getDataType()) {
                            case "9": //pm1.0
                                mPm1DataList.set(xIndex, Math.max(mPm1DataList.get(xIndex), value));
                                break;
                            case "10": //pm10
                                mPm10DataList.set(xIndex, Math.max(mPm10DataList.get(xIndex), value));
                                break;
                            case "1": //pm2.5
                                mPm25DataList.set(xIndex, Math.max(mPm25DataList.get(xIndex), value));
                                break;
                            case "11": //particles
                                mParticlesDataList.set(xIndex, Math.max(mParticlesDataList.get(xIndex), value));
                                break;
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
                        lcvPm1.setData(mPm1DataList, xAxisList, mYAxisMap.get("9"), false);
                        lcvPm10.setData(mPm10DataList, xAxisList, mYAxisMap.get("10"), false);
                        lcvPm25.setData(mPm25DataList, xAxisList, mYAxisMap.get("1"), false);
                        lcvParticles.setData(mParticlesDataList, xAxisList, mYAxisMap.get("11"), false);
                        onComplete();
                    }

                    @Override
                    public void onError(Throwable t) {
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        // Runs on both success and error, because onNext and onError both end
                        // here.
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
        // Draws a flat 0 series on every chart, sized to the current xAxisList so each point lines
        // up with a label, using the same Y scales as the real data.
        lcvPm1.setData(new ArrayList<>(Collections.nCopies(xAxisList.size(), 0.0f)),
                xAxisList, mYAxisMap.get("9"),
                false);
        lcvPm10.setData(new ArrayList<>(Collections.nCopies(xAxisList.size(), 0.0f)),
                xAxisList, mYAxisMap.get("10"),
                false);
        lcvPm25.setData(new ArrayList<>(Collections.nCopies(xAxisList.size(), 0.0f)),
                xAxisList, mYAxisMap.get("1"),
                false);
        lcvParticles.setData(new ArrayList<>(Collections.nCopies(xAxisList.size(), 0.0f)),
                xAxisList, mYAxisMap.get("11"),
                false);
    }
}
