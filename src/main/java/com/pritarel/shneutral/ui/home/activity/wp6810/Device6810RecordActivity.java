/*
 * Shows one device's stored PM1, PM10, PM2.5 and particle readings as four line charts, either
 * hour by hour for a chosen day or day by day for the last 7 or 31 days. initData reads the device
 * address from the intent, sets the date picker's range, draws empty charts and queries today's
 * records. The day arrows, the date picker and the week and month buttons each start a new
 * database query. Each query fills the shared x-axis list and value lists, and the charts then
 * read them in onNext. Once drvMove can be measured, the charts are split into pages by height,
 * and moving over the chart area shows the values at the nearest point.
 */
package com.pritarel.shneutral.ui.home.activity.wp6810;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.pritarel.shneutral.R;
import com.pritarel.shneutral.bean.DeviceRecordsTable;
import com.pritarel.shneutral.commons.base.BaseActivity;
import com.pritarel.shneutral.room.AppDataBase;
import com.pritarel.shneutral.utils.tools.ChartDataUtil;
import com.pritarel.shneutral.utils.tools.DateUtil;
import com.pritarel.shneutral.view.DeviceRecordView;
import com.pritarel.shneutral.view.LineChartView;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscription;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Device6810RecordActivity extends BaseActivity {

    private static final String TAG = Device6810RecordActivity.class.getSimpleName();

    @BindView(R.id.tv_device_record_select_date)
    TextView tvDeviceRecordSelectDate;
    @BindView(R.id.rb_type_two_week)
    RadioButton rbTypeTwoWeek;
    @BindView(R.id.rb_type_two_month)
    RadioButton rbTypeTwoMonth;
    @BindView(R.id.rg_device_record_week_month)
    RadioGroup rgDeviceRecordWeekMonth;
    @BindView(R.id.drv_move)
    DeviceRecordView drvMove;
    @BindView(R.id.rl_device_record_page)
    RelativeLayout rlDeviceRecordPage;
    @BindView(R.id.ll_device_record_info)
    LinearLayout llDeviceRecordInfo;
    @BindView(R.id.tv_device_record_page_up)
    TextView tvDeviceRecordPageUp;
    @BindView(R.id.tv_device_record_page_down)
    TextView tvDeviceRecordPageDown;

    /**
     * Built once in initDayPickerDialog and limited to the mStartDate to mEndDate range;
     * onSelectDateClick opens it at the day shown in the date label.
     */
    private TimePickerView mTpvDay; // 选择某个时间

    /**
     * Used only as the picker's lower bound; initData sets it to the earliest day the picker
     * allows.
     */
    Calendar mStartDate = Calendar.getInstance();  //开始时间
    /**
     * Set to today's date in initData, and used as both the picker's upper bound and its initial
     * date.
     */
    Calendar mEndDate = Calendar.getInstance(); //结束时间
    /**
     * Taken from the intent extra "deviceMac" and passed to every query; the week and month
     * queries are skipped when it is empty.
     */
    private String mDeviceMac;
    /**
     * Index into mPageList of the page now shown in llDeviceRecordInfo; only the page buttons
     * change it after startup.
     */
    private int mCurPage = 0;
    /**
     * Reused for every move event and emptied before each new tip is built.
     */
    private StringBuilder mTipSb = new StringBuilder();
    /**
     * Holds the four charts in the order PM1, PM10, PM2.5, particles, which is the order
     * pagingLineChart splits them into pages and stacks them.
     */
    private List<LineChartView> mLineChartViewList = new ArrayList<>();
    /**
     * Each inner list is one page of consecutive charts from mLineChartViewList.
     */
    private List<List<LineChartView>> mPageList = new ArrayList<>();

    LineChartView lcvPm1;
    LineChartView lcvPm10;
    LineChartView lcvPm25;
    LineChartView lcvParticles;

    /**
     * Shared x labels for all charts: 25 hour labels "0:00" to "24:00" in day mode, or one "MM-dd"
     * label per day in week or month mode; the value lists are sized from it.
     */
    List<String> mXAxisList = new ArrayList<>();
    /**
     * Keyed by the record's data type string, with the same keys the fill methods switch on: "9"
     * PM1, "10" PM10, "1" PM2.5 and "11" particles; the particle chart gets its own scale.
     */
    private Map<String, List<Float>> mYAxisMap = new HashMap<String, List<Float>>() {
        {
            put("9", ChartDataUtil.getPmYAxisScaleList());
            put("10", ChartDataUtil.getPmYAxisScaleList());
            put("1", ChartDataUtil.getPmYAxisScaleList());
            put("11", ChartDataUtil.getParticlesYAxisScaleList());
        }
    };

    /**
     * Each of these four lists holds one value per x label: the largest reading that fell in that
     * slot, or 0 when there was none.
     */
    private List<Float> mPm1DataList = new ArrayList<>(); // y轴上的值
    private List<Float> mPm10DataList = new ArrayList<>(); // y轴上的值
    private List<Float> mPm25DataList = new ArrayList<>(); // y轴上的值
    private List<Float> mParticlesDataList = new ArrayList<>(); // y轴上的值

    @Override
    public void initData(Bundle savedInstanceState) {
        mDeviceMac = getIntent().getExtras().getString("deviceMac");

        String dateStr = DateUtil.getCurrentDate("yyyy-MM-dd");
        // The split gives year, month and day strings. The month is reduced by 1 because Calendar
        // months start at 0, so month 3 becomes index 2.
        String[] split = dateStr.split("-");

        mStartDate.set(2000, 0, 1);
        mEndDate.set(Integer.parseInt(split[0]), Integer.parseInt(split[1]) - 1, Integer.parseInt(split[2]));
        // Draws zero lines until the first query returns, so it needs the charts created in
        // initView.
        showDefaultLineChart();
        initDayPickerDialog();
        // The date label also stores the selected day; the day arrows and the date picker read it
        // back.
        tvDeviceRecordSelectDate.setText(dateStr);

        // Only the date part matters, because queryRecordsByDay formats the date back to
        // yyyy-MM-dd.
        Date currentDate = DateUtil.toDate(DateUtil.getCurrentTime(), "yyyy-MM-dd HH:mm:ss");
        queryRecordsByDay(mDeviceMac, currentDate);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_record_home;
    }

    @Override
    public int getTitleBarId() {
        return R.id.tb;
    }

    @Override
    protected boolean statusBarDarkFont() {
        return false;
    }

    @Override
    public void initView() {
        // Below API 21 the radio buttons' default circle is replaced with a transparent drawable,
        // so no button mark is drawn.
        if (Build.VERSION.SDK_INT < 21) {
            ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
            rbTypeTwoWeek.setButtonDrawable(colorDrawable);
            rbTypeTwoMonth.setButtonDrawable(colorDrawable);
        }

        // Every chart starts with its x-axis text hidden; pagingLineChart turns the text on for
        // the last chart of each page.
        lcvPm1 = createLineChartView(getString(R.string._6810_item_test_value_pm1), ContextCompat.getColor(this, R.color.device_record_chart_data_green), false, getString(R.string.device_record_x_axis_unit_name));
        lcvPm10 = createLineChartView(getString(R.string._6810_item_test_value_pm10), ContextCompat.getColor(this, R.color.device_record_chart_data_orange), false, getString(R.string.device_record_x_axis_unit_name));
        lcvPm25 = createLineChartView(getString(R.string._6810_item_test_value_pm2_5), ContextCompat.getColor(this, R.color.device_record_chart_data_purple), false, getString(R.string.device_record_x_axis_unit_name));
        lcvParticles = createLineChartView(getString(R.string.particles), ContextCompat.getColor(this, R.color.device_record_chart_data_red), false, getString(R.string.device_record_x_axis_unit_name));

        mLineChartViewList.add(lcvPm1);
        mLineChartViewList.add(lcvPm10);
        mLineChartViewList.add(lcvPm25);
        mLineChartViewList.add(lcvParticles);
    }

    /**
     * Wires the day, date, week, month and page buttons to their handlers. showCurrentPage is
     * posted to drvMove so that it runs later on the UI thread, when drvMove's height can be read.
     * Move events on drvMove drive the tip text.
     */
    @SuppressLint("CheckResult")
    @Override
    public void setListener() {

        //上一天按钮
        rxClickById(R.id.iv_last_day).F(o -> onPreviousDayClick(o));

        //下一天按钮
        rxClickById(R.id.iv_next_day).F(o -> onNextDayClick(o));

        //选择某天
        rxClickById(R.id.tv_device_record_select_date).F(o -> onSelectDateClick(o));

        //查询过去一周
        rxClickById(R.id.rb_type_two_week).F(o -> onWeekClick(o));

        //查询过去一月
        rxClickById(R.id.rb_type_two_month).F(o -> onMonthClick(o));

        //进入界面后显示当前页面
        drvMove.post(() -> showCurrentPage());

        //显示点代表数据
        drvMove.setOnMoveListener((x, y) -> updateTipText(x, y));

        //上一页
        rxClickById(R.id.tv_device_record_page_up).F(o -> onPrevPageClick(o));

        //下一页
        rxClickById(R.id.tv_device_record_page_down).F(o -> onNextPageClick(o));
    }

    @Override
    public void handleMessage(Message message) {

    }

    /**
     * 查看前一天数据
     */
    private void onPreviousDayClick(Object o) {
        // Clearing the week and month buttons puts the screen back in day mode, which
        // updateTipText detects by checking that no button is selected.
        rgDeviceRecordWeekMonth.clearCheck();
        Date date = DateUtil.parseDate(tvDeviceRecordSelectDate.getText().toString().trim(), "yyyy-MM-dd");
        Date subtractDay = DateUtil.addDays(date, -1);
        setSelectDate(subtractDay);
    }

    /**
     * 查看下一天数据
     */
    private void onNextDayClick(Object o) {
        String curDate = tvDeviceRecordSelectDate.getText().toString().trim();
        // Stepping forward stops once the label already shows today, so the selected day never
        // goes past the current date.
        if (curDate.equals(DateUtil.getCurrentDate("yyyy-MM-dd"))) {
            return;
        }
        rgDeviceRecordWeekMonth.clearCheck();
        Date date = DateUtil.parseDate(curDate, "yyyy-MM-dd");
        Date addDay = DateUtil.addDays(date, 1);
        setSelectDate(addDay);
    }

    /**
     * 选择某天数据
     */
    private void onSelectDateClick(Object o) {
        // The shown day is parsed, turned into milliseconds and reduced back to a day, then put
        // into a Calendar so the picker opens on that day.
        String curDate = tvDeviceRecordSelectDate.getText().toString().trim();
        Date date = DateUtil.parseDate(curDate, "yyyy-MM-dd");
        long time = date.getTime();
        Calendar curCalendar = Calendar.getInstance();
        curCalendar.setTime(DateUtil.toDate(time, "yyyy-MM-dd"));
        mTpvDay.setDate(curCalendar);
        mTpvDay.u();
    }

    /**
     * 查看过去一周数据
     */
    private void onWeekClick(Object o) {
        // The 7-day window includes today.
        if (!TextUtils.isEmpty(mDeviceMac)) {
            getUiDelegate().showMessage(getString(R.string.querying_before_last_week));
            queryRecordsByWeekOrMonth(mDeviceMac, 7);
        }
    }

    /**
     * 查看过去一月数据
     */
    private void onMonthClick(Object o) {
        if (!TextUtils.isEmpty(mDeviceMac)) {
            getUiDelegate().showMessage(getString(R.string.querying_before_last_month));
            // The 31-day window includes today.
            queryRecordsByWeekOrMonth(mDeviceMac, 31);
        }
    }

    /**
     * The page height is drvMove's height minus the page bar's height. The page bar is shown only
     * when there is more than one page, and the page at mCurPage (0 at first) is then shown.
     */
    private void showCurrentPage() {
        int height = drvMove.getHeight();
        pagingLineChart(height - rlDeviceRecordPage.getHeight());

        if (mPageList.size() > 1) {
            getUiDelegate().visible(rlDeviceRecordPage);
        }

        // A view can have only one parent, so the charts from the previous page are removed before
        // this page's charts are added.
        llDeviceRecordInfo.removeAllViews();
        List<LineChartView> lineChartViewList = mPageList.get(mCurPage);
        for (LineChartView lineChartView : lineChartViewList) {
            llDeviceRecordInfo.addView(lineChartView);
        }
    }


    /**
     * 查询某天的数据
     */
    @SuppressLint("CheckResult")
    private void queryRecordsByDay(String deviceMac, Date date) {
        // 从前一天23点开始查询，便于按小时统计
        Date previousDate = DateUtil.addDays(date, -1);
        // The 25 hourly slots cover the previous day from 23:00:00 to the selected day at
        // 23:59:59; the previous day's last hour becomes slot 0.
        final String beginDateTime = String.format("%s 23:00:00", DateUtil.formatDate(previousDate, "yyyy-MM-dd"));
        final String endDateTime = String.format("%s 23:59:59", DateUtil.formatDate(date, "yyyy-MM-dd"));

        // Loads this device's records between the two time strings. The chain is bound to the
        // activity's DESTROY event so it stops when the screen closes. The lambda fills the shared
        // lists, and onNext then hands those lists to the charts.
        AppDataBase.getInstance(this)
                .deviceRecordsDao()
                .queryRecords(deviceMac, beginDateTime, endDateTime)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .t(Schedulers.c())
                .j(AndroidSchedulers.mainThread())
                .f(deviceRecordsTables -> fillDayChartData(beginDateTime, deviceRecordsTables))
                .j(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<List<DeviceRecordsTable>>() {

                    // Kept so that onComplete can cancel the stream.
                    private Subscription subscription;

                    @Override
                    public void onSubscribe(Subscription s) {
                        this.subscription = s;
                        // Asks for every item, so no backpressure limit applies.
                        subscription.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(List<DeviceRecordsTable> deviceRecordsTables) {

                            // Each chart gets its own value list, the shared x labels and the y
                            // scale for its data type key.
                            lcvPm1.setData(mPm1DataList, mXAxisList, mYAxisMap.get("9"), false);
                            lcvPm10.setData(mPm10DataList, mXAxisList, mYAxisMap.get("10"), false);
                            lcvPm25.setData(mPm25DataList, mXAxisList, mYAxisMap.get("1"), false);
                            lcvParticles.setData(mParticlesDataList, mXAxisList, mYAxisMap.get("11"), false);

                            // Cancels the subscription right after the first list, so each query
                            // draws only one result.
                            onComplete();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // On an error the subscription simply ends, and the charts keep whatever
                        // they showed before.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        // The null check makes repeated calls harmless, such as onNext's own call
                        // followed by the stream's real completion.
                        if (subscription != null) {
                            subscription.cancel();
                            subscription = null;
                        }
                    }
                });
    }


    /**
     * 查询过去一周或者过去一月的数据
     */
    @SuppressLint("CheckResult")
    private void queryRecordsByWeekOrMonth(String deviceMac, int dayRange) {
        // The window ends today and starts dayRange - 1 days earlier at 00:00:00; for 7 it starts
        // six days back, which makes seven calendar days.
        Date endDate = DateUtil.toDate(DateUtil.getCurrentTime(), "yyyy-MM-dd HH:mm:ss");
        Date beginDate = DateUtil.addDays(endDate, -(dayRange - 1));
        final String beginDateTime = String.format("%s 00:00:00", DateUtil.formatDate(beginDate, "yyyy-MM-dd"));
        final String endDateTime = String.format("%s 23:59:59", DateUtil.formatDate(endDate, "yyyy-MM-dd"));
        AppDataBase.getInstance(this)
                .deviceRecordsDao()
                .queryRecords(deviceMac, beginDateTime, endDateTime)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .t(Schedulers.c())
                .j(AndroidSchedulers.mainThread())
                .f(deviceRecordsTables -> fillWeekOrMonthChartData(endDate, dayRange, deviceRecordsTables))
                .j(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<List<DeviceRecordsTable>>() {

                    // Kept so that onComplete can cancel the stream.
                    private Subscription subscription;

                    @Override
                    public void onSubscribe(Subscription s) {
                        this.subscription = s;
                        subscription.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(List<DeviceRecordsTable> deviceRecordsTables) {


                            // The charts take the date labels and the daily maxima filled by
                            // fillWeekOrMonthChartData.
                            lcvPm1.setData(mPm1DataList, mXAxisList, mYAxisMap.get("9"), false);
                            lcvPm10.setData(mPm10DataList, mXAxisList, mYAxisMap.get("10"), false);
                            lcvPm25.setData(mPm25DataList, mXAxisList, mYAxisMap.get("1"), false);
                            lcvParticles.setData(mParticlesDataList, mXAxisList, mYAxisMap.get("11"), false);
                            // Stops after the first list, as in the day query.
                            onComplete();

                    }

                    @Override
                    public void onError(Throwable t) {
                        // On an error the subscription ends and the charts are left as they were.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        // Guards against cancelling twice.
                        if (subscription != null) {
                            subscription.cancel();
                            subscription = null;
                        }
                    }
                });
    }


    /**
     * 某天数据填充图表
     */
    private void fillDayChartData(String beginTime, List<DeviceRecordsTable> deviceRecordsTables) {
        // The hour labels are rebuilt only when a week or month query has replaced them with 7 or
        // 31 date labels.
        if (mXAxisList != null && mXAxisList.size() != 25) {
            mXAxisList.clear();
            mXAxisList.addAll(getDayXAxisList());
        }

        // The value lists are reset to zeros after the labels are set, because their length comes
        // from mXAxisList.
        initDataList(mPm1DataList);
        initDataList(mPm10DataList);
        initDataList(mPm25DataList);
        initDataList(mParticlesDataList);

        for (DeviceRecordsTable deviceRecordsTable : deviceRecordsTables) {
            String value = deviceRecordsTable.getValue();
            float data = Float.parseFloat(value);
            // Characters 11 to 13 of "yyyy-MM-dd HH:mm:ss" are the hour. An hour h maps to slot
            // h+1; 23:xx maps to slot 0 on the previous day and slot 24 on the selected day. For
            // example, 08:15 goes to slot 9, labelled "9:00", so each slot holds the hour that
            // ends at its label.
            int hour = Integer.parseInt(deviceRecordsTable.getDateTime().substring(11, 13));
            // 调整index
            if (hour == 23) {
                String beginDate = beginTime.substring(0, 10);
                String curDate = deviceRecordsTable.getDateTime().substring(0, 10);
                // The days are compared as the first 10 characters of the two strings.
                if (beginDate.equals(curDate)) {
                    hour = 0;
                } else {
                    hour = 24;
                }
            } else {
                hour = hour + 1;
            }

            // Each slot keeps the largest reading of its type; readings of 12 and 30 in one slot
            // leave 30. Types other than the four keys are ignored.
            switch (deviceRecordsTable.getDataType()) {
                case "9":
                    mPm1DataList.set(hour, Math.max(mPm1DataList.get(hour), data));
                    break;
                case "10":
                    mPm10DataList.set(hour, Math.max(mPm10DataList.get(hour), data));
                    break;
                case "1":
                    mPm25DataList.set(hour, Math.max(mPm25DataList.get(hour), data));
                    break;
                case "11":
                    mParticlesDataList.set(hour, Math.max(mParticlesDataList.get(hour), data));
                    break;
            }
        }
    }

    /**
     * 过去一周/一月填充图表
     */
    private void fillWeekOrMonthChartData(Date endDate, int dayRange, List<DeviceRecordsTable> deviceRecordsTables) {
        // The labels are always rebuilt because the range may be 7 or 31 days.
        mXAxisList.clear();
        mXAxisList.addAll(getWeekOrMonthXAxisList(endDate, dayRange));

        initDataList(mPm1DataList);
        initDataList(mPm10DataList);
        initDataList(mPm25DataList);
        initDataList(mParticlesDataList);

        for (DeviceRecordsTable deviceRecordsTable : deviceRecordsTables) {
            String value = deviceRecordsTable.getValue();
            float data = Float.parseFloat(value);
            // Characters 5 to 10 of the timestamp give "MM-dd", the same format as the labels from
            // getWeekOrMonthXAxisList.
            String date = deviceRecordsTable.getDateTime().substring(5, 10);
            // The slot is the record's day's position among the labels, which run from oldest to
            // newest.
            int index = mXAxisList.indexOf(date);
            switch (deviceRecordsTable.getDataType()) {
                case "1":
                    mPm25DataList.set(index, Math.max(mPm25DataList.get(index), data));
                    break;
                case "9":
                    mPm1DataList.set(index, Math.max(mPm1DataList.get(index), data));
                    break;
                case "10":
                    mPm10DataList.set(index, Math.max(mPm10DataList.get(index), data));
                    break;
                case "11":
                    mParticlesDataList.set(index, Math.max(mParticlesDataList.get(index), data));
                    break;
            }
        }
    }


    /**
     * Gives each chart 25 hour labels and its own new list of zeros rather than the shared value
     * lists.
     */
    private void showDefaultLineChart() {
        if (mXAxisList != null) {
            mXAxisList.clear();
            mXAxisList.addAll(getDayXAxisList());
        }
        // nCopies returns a fixed list, so it is copied into an ArrayList before it is handed to
        // the chart.
        lcvPm1.setData(new ArrayList<>(Collections.nCopies(mXAxisList.size(), 0f)), mXAxisList, mYAxisMap.get("9"), false);
        lcvPm10.setData(new ArrayList<>(Collections.nCopies(mXAxisList.size(), 0f)), mXAxisList, mYAxisMap.get("10"), false);
        lcvPm25.setData(new ArrayList<>(Collections.nCopies(mXAxisList.size(), 0f)), mXAxisList, mYAxisMap.get("1"), false);
        lcvParticles.setData(new ArrayList<>(Collections.nCopies(mXAxisList.size(), 0f)), mXAxisList, mYAxisMap.get("11"), false);
    }

    /**
     * 更新提示语(显示点代表数据)
     */
    private void updateTipText(float x, float y) {
        // Builds the tip from the x position only. It finds the gap between two neighbouring
        // points that contains x and splits that gap at its midpoint: the left half picks point i
        // and the right half picks point i+1. For points at x 100 and 140, the midpoint is 120, so
        // x 125 picks i+1. The tip then lists a label line and each chart's name and value at that
        // index.
        if (mTipSb == null) {
            mTipSb = new StringBuilder();
        }

        mTipSb.delete(0, mTipSb.length());
        // The first chart's point positions stand for every chart on the page, since all of them
        // use mXAxisList.
        LineChartView lineChartView = mPageList.get(mCurPage).get(0);
        PointF[] points = lineChartView.getPoints();
        if (points != null && points.length > 0) {
            // The loop stops one short because each step also reads point i+1; an x outside the
            // points leaves the tip unchanged.
            for (int i = 0; i < points.length - 1; i++) {
                if ((x >= points[i].x) && (x < (points[i].x + points[i + 1].x) / 2)) {
                    if (i < mXAxisList.size()) {
                        // No week or month button is checked, so the screen is in day mode and the
                        // label is the hour range that ends at the point.
                        if (rgDeviceRecordWeekMonth.getCheckedRadioButtonId() == -1) {
                            // Point 0 holds the previous day's last hour, so its range is shown as
                            // label 23 to label 0, that is "23:00~0:00".
                            if (i == 0 && mXAxisList.size() > 23) {
                                mTipSb.append(mXAxisList.get(23)).append("~").append(mXAxisList.get(0)).append("\n");
                            } else {
                                mTipSb.append(mXAxisList.get(i - 1)).append("~").append(mXAxisList.get(i)).append("\n");
                            }
                        } else {
                            // In week or month mode the label is the string resource followed by
                            // the point's date.
                            mTipSb.append(getString(R.string.last_date)).append(mXAxisList.get(i)).append("\n");
                        }
                    }

                    for (int j = 0; j < mPageList.get(mCurPage).size(); j++) {
                        LineChartView ecgLineChartView = mPageList.get(mCurPage).get(j);
                        // Charts with no data are skipped.
                        if (!isEmpty(ecgLineChartView.getData())) {
                            if (i < ecgLineChartView.getData().size()) {
                                mTipSb.append(ecgLineChartView.getLineChartName()).append(":").append(ecgLineChartView.getData().get(i));
                                // A newline separates charts but does not follow the last one, so
                                // the tip ends without a blank line.
                                if (j != mPageList.get(mCurPage).size() - 1) {
                                    mTipSb.append("\n");
                                }
                            }
                        }
                    }

                    // Only the first matching gap is used.
                    drvMove.setTipText(mTipSb.toString());
                    break;
                } else if ((x >= (points[i].x + points[i + 1].x) / 2) && (x < points[i + 1].x)) {
                    if (i + 1 < mXAxisList.size()) {
                        if (rgDeviceRecordWeekMonth.getCheckedRadioButtonId() == -1) {
                            mTipSb.append(mXAxisList.get(i)).append("~").append(mXAxisList.get(i + 1)).append("\n");
                        } else {
                            mTipSb.append(getString(R.string.last_date)).append(mXAxisList.get(i + 1)).append("\n");
                        }
                    }
                    for (int j = 0; j < mPageList.get(mCurPage).size(); j++) {
                        LineChartView ecgLineChartView = mPageList.get(mCurPage).get(j);
                        if (!isEmpty(ecgLineChartView.getData())) {

                            if (i + 1 < ecgLineChartView.getData().size()) {
                                mTipSb.append(ecgLineChartView.getLineChartName()).append(":").append(ecgLineChartView.getData().get(i + 1));
                                if (j != mPageList.get(mCurPage).size() - 1) {
                                    mTipSb.append("\n");
                                }
                            }
                        }
                    }

                    drvMove.setTipText(mTipSb.toString());
                    break;
                }
            }
        }
    }

    /**
     * At page 0 the up button is hidden so it can't be pressed again. The down button is shown
     * again because a later page now exists.
     */
    private void onPrevPageClick(Object o) {
        mCurPage--;
        if (mCurPage == 0) {
            getUiDelegate().gone(tvDeviceRecordPageUp);
        }

        if (tvDeviceRecordPageDown.getVisibility() == View.GONE) {
            getUiDelegate().visible(tvDeviceRecordPageDown);
        }

        llDeviceRecordInfo.removeAllViews();
        List<LineChartView> lineChartViewList = mPageList.get(mCurPage);
        for (LineChartView lineChartView : lineChartViewList) {
            llDeviceRecordInfo.addView(lineChartView);
        }
    }

    /**
     * On the last page the down button is hidden, and the up button is shown again.
     */
    private void onNextPageClick(Object o) {
        mCurPage++;
        if (mCurPage == mPageList.size() - 1) {
            getUiDelegate().gone(tvDeviceRecordPageDown);
        }

        if (tvDeviceRecordPageUp.getVisibility() == View.GONE) {
            getUiDelegate().visible(tvDeviceRecordPageUp);
        }

        llDeviceRecordInfo.removeAllViews();
        List<LineChartView> lineChartViewList = mPageList.get(mCurPage);
        for (LineChartView lineChartView : lineChartViewList) {
            llDeviceRecordInfo.addView(lineChartView);
        }
    }

    /**
     * 分页显示
     */
    private void pagingLineChart(int pageHeight) {
        int begin = 0;
        int end = 0;
        float curHeight = 0;

        for (int i = 0; i < mLineChartViewList.size(); i++) {
            LineChartView lineChartView = mLineChartViewList.get(i);
            float space = lineChartView.getYAxisScaleList().size() * lineChartView.getYAxisScaleSpace();
            curHeight += space;
            // The extra spacing leaves room below the last chart's scale.
            if (curHeight + lineChartView.getYAxisScaleSpace() < pageHeight) {
                end++;
                if (i == mLineChartViewList.size() - 1) {
                    List<LineChartView> l = new ArrayList<>(mLineChartViewList.subList(begin, end));
                    l.get(l.size() - 1).setShowXAxisText(true);
                    mPageList.add(l);
                    break;
                }
            } else {
                // The check avoids an empty page when the first chart alone is too tall.
                if (end > begin) {
                    List<LineChartView> l = new ArrayList<>(mLineChartViewList.subList(begin, end));
                    l.get(l.size() - 1).setShowXAxisText(true);
                    mPageList.add(l);
                }
                // The new page's height starts with this chart alone.
                curHeight = lineChartView.getYAxisScaleList().size() * lineChartView.getYAxisScaleSpace();
                begin = i;
                end = i + 1;
            }

            // Closes the last page when the final chart started a new page.
            if (i == mLineChartViewList.size() - 1) {
                List<LineChartView> l = new ArrayList<>(mLineChartViewList.subList(begin, end));
                l.get(l.size() - 1).setShowXAxisText(true);
                mPageList.add(l);
                break;
            }
        }
    }


    /**
     * Fills the list with one zero per x label, so every slot can take a max; mXAxisList must be
     * set before this is called.
     */
    private void initDataList(List<Float> dataList) {
        dataList.clear();
        dataList.addAll(Collections.nCopies(mXAxisList.size(), 0f));
    }

    /**
     * The x-axis text starts as the caller chooses, and both axis text sizes are fixed at 12.
     */
    private LineChartView createLineChartView(String dataName, int lineColor, boolean isShowXAxisText, String xAxisUnitName) {
        LineChartView lineChartView = new LineChartView(this);
        lineChartView.setLineChartName(dataName);
        lineChartView.setLineColor(lineColor);
        lineChartView.setShowXAxisText(isShowXAxisText);
        lineChartView.setUnitText(xAxisUnitName);
        lineChartView.setXAxisScaleTextSize(12);
        lineChartView.setYAxisScaleTextSize(12);
        return lineChartView;
    }

    /***
     * 选择某天
     */
    private void initDayPickerDialog() {
        // A picked date puts the screen back in day mode and loads that day.
        TimePickerBuilder tpb = new TimePickerBuilder(this, (date, v) -> onDatePicked(date, v));
        tpb.setType(new boolean[]{true, true, true, false, false, false});//只显示年月日

        // mEndDate is today, so days after today can't be picked; this must run after initData has
        // set mEndDate.
        tpb.setRangDate(mStartDate, mEndDate); //设置开始、结束日期
        tpb.setDate(mEndDate);
        tpb.setLineSpacingMultiplier(2f);
        tpb.b(true);
        mTpvDay = tpb.build();
    }

    private void onDatePicked(Date date, View v) {
        rgDeviceRecordWeekMonth.clearCheck();
        setSelectDate(date);
    }

    /**
     * The label is updated before the query because the day arrows and the date picker read the
     * selected day from it.
     */
    private void setSelectDate(Date date) {
        String dateStr = DateUtil.formatDate(date, "yyyy-MM-dd");
        tvDeviceRecordSelectDate.setText(dateStr);
        queryRecordsByDay(mDeviceMac, date);
    }

    /**
     * Gives 25 labels "0:00" to "24:00"; %s prints the int without a leading zero, so hour 9 gives
     * "9:00".
     */
    private List<String> getDayXAxisList() {
        List<String> list = new ArrayList<>();

        for (int i = 0; i <= 24; i++) {
            String time = String.format("%s:00", i);
            list.add(time);
        }
        return list;
    }

    /**
     * The labels run oldest first and end on endDate; for 7 days they run from endDate minus 6
     * days to endDate, each as "MM-dd".
     */
    private List<String> getWeekOrMonthXAxisList(Date endDate, int dayRange) {
        List<String> sevenDayList = new ArrayList<>();
        for (int i = dayRange - 1; i >= 0; i--) {
            Date selectDate = DateUtil.addDays(endDate, -i);
            String dateStr = DateUtil.formatDate(selectDate, "MM-dd");
            sevenDayList.add(dateStr);
        }
        return sevenDayList;
    }
}
