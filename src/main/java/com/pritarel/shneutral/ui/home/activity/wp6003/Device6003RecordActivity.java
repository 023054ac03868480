/*
 * Shows the stored history of one device, named by the "deviceMac" intent extra, as four line
 * charts: TVOC, HCHO, CO2 and temperature. Each query reads records for a time window from the
 * Room DAO. A fill step buckets them into the shared mXAxisList slots and the four data lists. The
 * subscriber then pushes those lists into the charts. Day view uses 25 hourly slots; week and
 * month views use 7 or 31 daily slots. After layout, the charts are split into height-fitting
 * pages that the page buttons swap, and drvMove's move callback builds a tip from the current
 * page.
 */
package com.pritarel.shneutral.ui.home.activity.wp6003;

import android.annotation.SuppressLint;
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

import com.trello.rxlifecycle3.android.ActivityEvent;
import com.pritarel.shneutral.R;
import com.pritarel.shneutral.bean.DeviceRecordsTable;
import com.pritarel.shneutral.commons.base.BaseActivity;
import com.pritarel.shneutral.common.util.ChartDataUtil;
import com.pritarel.shneutral.common.util.DateUtil;
import com.pritarel.shneutral.room.AppDataBase;
import com.pritarel.shneutral.ui.home.viewmodel.wp6003.Activity6003ViewModel;
import com.pritarel.shneutral.view.DeviceRecordView;
import com.pritarel.shneutral.view.LineChartView;

import d.a.a.g.b;
import d.a.a.k.c;

import io.reactivex.a0.c.a;
import io.reactivex.i;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设备历史记录
 */
public class Device6003RecordActivity extends BaseActivity {
    private static final String TAG = Device6003RecordActivity.class.getSimpleName();

    @BindView(R.id.ll_device_record_info)
    LinearLayout llDeviceRecordInfo;
    @BindView(R.id.tv_device_record_select_date)
    TextView tvDeviceRecordSelectDate;
    /**
     * These four charts are not bound from the layout. initView creates them in code, and
     * refreshPages adds them to llDeviceRecordInfo page by page, so they stay null until initView
     * has run.
     */
    LineChartView lcvTvoc;
    LineChartView lcvHcho;
    LineChartView lcvCo2;
    LineChartView lcvTemperature;
    @BindView(R.id.rb_type_two_week)
    RadioButton rbTypeTwoWeek;
    @BindView(R.id.rb_type_two_month)
    RadioButton rbTypeTwoMonth;
    @BindView(R.id.drv_move)
    DeviceRecordView drvMove;
    @BindView(R.id.rg_device_record_week_month)
    RadioGroup rgDeviceRecordWeekMonth;
    @BindView(R.id.tv_device_record_page_up)
    TextView tvDeviceRecordPageUp;
    @BindView(R.id.tv_device_record_page_down)
    TextView tvDeviceRecordPageDown;
    @BindView(R.id.rl_device_record_page)
    RelativeLayout rlDeviceRecordPage;

    /**
     * 日历查询控件
     */
    private c mTpvDay;
    /**
     * 日历查询开始时间
     */
    Calendar mStartDate = Calendar.getInstance();
    /**
     * 日历查询结束时间
     */
    Calendar mEndDate = Calendar.getInstance();

    /**
     * Read once in initData and reused by every query and by the temperature-unit lookup.
     */
    private String mDeviceMac;
    /**
     * 曲线分页信息中当前页数
     */
    private int mCurPage = 0;
    /**
     * 曲线xy轴位置提示信息
     */
    private StringBuilder mTipSb = new StringBuilder();
    /**
     * 折线图控件集合
     */
    private List<LineChartView> mLineChartViewList = new ArrayList<>();
    /**
     * 折线图分页集合
     */
    private List<List<LineChartView>> mPageList = new ArrayList<>();
    /**
     * 折线图横轴坐标集合
     */
    List<String> mXAxisList = new ArrayList<>();
    /**
     * 折线图纵轴坐标集合，key为数据类型
     */
    private Map<String, List<Float>> mYAxisMap = new HashMap<String, List<Float>>() {{
        // Keys are the same data-type codes that the fill methods switch on, so one code selects
        // both the record bucket and its default scale.
        put("4", ChartDataUtil.getScaleLevelA());//TVOC
        put("5", ChartDataUtil.getScaleLevelB());//HCHO
        put("6", ChartDataUtil.getScaleLevelD());//CO2
        put("2", ChartDataUtil.getScaleLevelE());//温度
    }};
    /**
     * TVOC数据纵轴级别
     */
    private Map<Integer, List<Float>> mTvocYAxisMap = new HashMap<Integer, List<Float>>() {{
        // Scale levels for TVOC, picked by getTvocYAxis from the largest plotted value.
        put(1, ChartDataUtil.getScaleLevelF());
        put(2, ChartDataUtil.getScaleLevelG());
        put(3, ChartDataUtil.getScaleLevelA());
    }};
    /**
     * HCHO数据纵轴级别
     */
    private Map<Integer, List<Float>> mHchoYAxisMap = new HashMap<Integer, List<Float>>() {{
        // Scale levels for HCHO, picked by getHchoYAxis: level 1 for small values, level 2
        // otherwise.
        put(1, ChartDataUtil.getHchoLowScaleLevel());
        put(2, ChartDataUtil.getScaleLevelB());
    }};
    /**
     * TVOC数据
     */
    private List<Float> mTvocDataList = new ArrayList<>();
    /**
     * HCHO数据
     */
    private List<Float> mHchoDataList = new ArrayList<>();
    /**
     * CO2数据
     */
    private List<Float> mCo2DataList = new ArrayList<>();
    /**
     * TEMP数据
     */
    private List<Float> mTempDataList = new ArrayList<>();

    @Override
    protected boolean statusBarDarkFont() {
        return false;
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Throws if the intent carries no extras bundle; a missing key leaves the MAC null.
        mDeviceMac = getIntent().getExtras().getString("deviceMac");
        String nowFormatted = DateUtil.nowFormatted("yyyy-MM-dd");
        String[] split = nowFormatted.split("-");
        // The picker range runs from the first of January 2000 up to today.
        mStartDate.set(2000, 0, 1);
        // Calendar months are zero-based, so the parsed month is reduced by one, for example "03"
        // becomes 2.
        mEndDate.set(Integer.parseInt(split[0]), Integer.parseInt(split[1]) - 1, Integer.parseInt(split[2]));

        // Draws 25 zero-valued slots first, so the charts have axes before the database result
        // arrives. This step needs the chart views that initView creates.
        showDefaultLineChart();
        initDayPickerDialog();
        //设置为当前时间
        tvDeviceRecordSelectDate.setText(nowFormatted);
        // A full timestamp for now; queryRecordsByDay only uses its date part to build the window.
        Date now = DateUtil.fromMillis(DateUtil.nowMillis(), "yyyy-MM-dd HH:mm:ss");
        queryRecordsByDay(mDeviceMac, now);
        // The charts are created with a Celsius label, so the temperature label is replaced here
        // with the device's configured unit.
        lcvTemperature.setUnitText(getTempUnit());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_wp6003_record;
    }

    @Override
    public int getTitleBarId() {
        return R.id.title_bar;
    }

    @Override
    public void initView() {
        // Below Lollipop, a transparent ColorDrawable replaces the radio button's icon, so only
        // the text and background show.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            //5.0以下取消radiobutton的按钮图标
            ColorDrawable d = new ColorDrawable(0);
            rbTypeTwoWeek.setButtonDrawable(d);
            rbTypeTwoMonth.setButtonDrawable(d);
        }
        lcvTvoc = createLineChartView(getString(R.string.analysis_tvoc), ContextCompat.getColor(this, R.color.wp6003LineTvoc), false, getString(R.string.common_mg_m3));
        lcvHcho = createLineChartView(getString(R.string.analysis_hcho), ContextCompat.getColor(this, R.color.wp6003LineHcho), false, getString(R.string.common_mg_m3));
        lcvCo2 = createLineChartView(getString(R.string.analysis_co2), ContextCompat.getColor(this, R.color.wp6003LineCo2), false, getString(R.string.common_ppm));
        lcvTemperature = createLineChartView(getString(R.string.analysis_temperature), ContextCompat.getColor(this, R.color.wp6003LineTemp), false, getString(R.string.common_celsius));
        // This insertion order (TVOC, HCHO, CO2, temperature) is the order pagingLineChart fills
        // pages in and the order showTipAt lists values in.
        mLineChartViewList.add(lcvTvoc);
        mLineChartViewList.add(lcvHcho);
        mLineChartViewList.add(lcvCo2);
        mLineChartViewList.add(lcvTemperature);
    }

    private boolean isCelsiusUnit() {
        // A true result means Celsius; both getTempUnit and the temperature conversions rely on
        // this meaning.
        return Activity6003ViewModel.getTempUnit(this, mDeviceMac);
    }


    private String getTempUnit() {
        // Gives the unit label shown on the temperature chart.
        return getString(isCelsiusUnit() ? R.string.common_celsius : R.string.common_fahrenheit);
    }

    @Override
    @SuppressLint("CheckResult")
    public void setListener() {
        //1天前
        rxClickById(R.id.iv_left_arrow).F(o -> onPreviousDayClick(o));
        //1天后
        rxClickById(R.id.iv_right_arrow).F(o -> onNextDayClick(o));
        //选择日期
        rxClickById(R.id.tv_device_record_select_date).F(o -> showDatePicker(o));
        //按周
        rxClickById(R.id.rb_type_two_week).F(o -> onWeekClick(o));
        //按月
        rxClickById(R.id.rb_type_two_month).F(o -> onMonthClick(o));

        // Posted to drvMove so that paging runs after layout, when drvMove and the page bar have
        // real heights to measure.
        drvMove.post(() -> refreshPages());

        // Every move on the overlay rebuilds the tip text for the x position it reports.
        drvMove.setOnMoveListener((x, y) -> showTipAt(x, y));

        //上页
        rxClickById(R.id.tv_device_record_page_up).F(o -> onPrevPageClick(o));

        //下页
        rxClickById(R.id.tv_device_record_page_down).F(o -> onNextPageClick(o));

    }

    /**
     * 往前一天
     */
    private void onPreviousDayClick(Object o) {
        // Clearing the week/month group makes getCheckedRadioButtonId return -1, which showTipAt
        // treats as day mode.
        rgDeviceRecordWeekMonth.clearCheck();//选中日
        String dateString = tvDeviceRecordSelectDate.getText().toString().trim();
        // Steps back one calendar day from the shown date.
        Date date = DateUtil.addDays(DateUtil.parse(dateString, "yyyy-MM-dd"), -1);

        setSelectDate(date);
    }

    /**
     * 往后一天
     */
    private void onNextDayClick(Object o) {
        String selectedDateString = tvDeviceRecordSelectDate.getText().toString().trim();
        String nowDateString = DateUtil.nowFormatted("yyyy-MM-dd");
        // Stops at today: moving forward is ignored when the shown date already equals today's
        // formatted date.
        if (selectedDateString.equals(nowDateString)) {
            return;
        }
        // Clears the group only after the today check, so a rejected click leaves a checked week
        // or month view unchanged.
        rgDeviceRecordWeekMonth.clearCheck();//选中日
        Date date = DateUtil.addDays(DateUtil.parse(selectedDateString, "yyyy-MM-dd"), 1);
        setSelectDate(date);
    }

    /**
     * Runs when a date is picked, switching to day mode and reloading that date the same way the
     * arrow buttons do.
     */
    private void onDayPicked(Date date, View v) {
        rgDeviceRecordWeekMonth.clearCheck();
        setSelectDate(date);
    }

    /**
     * 显示日历查询
     */
    private void showDatePicker(Object o) {
        // The shown yyyy-MM-dd text is turned into millis and then into a Calendar, so the picker
        // opens on the date currently displayed.
        long millis = DateUtil.parse(tvDeviceRecordSelectDate.getText().toString().trim(), "yyyy-MM-dd").getTime();
        Calendar calendar = Calendar.getInstance();
        Date date = DateUtil.fromMillis(millis, "yyyy-MM-dd");
        calendar.setTime(date);
        mTpvDay.B(calendar);
        mTpvDay.u();
    }

    /**
     * 周
     */
    private void onWeekClick(Object o) {
        if (!TextUtils.isEmpty(mDeviceMac)) {
            getUiDelegate().toastShort(getString(R.string.common_week));
            // Always covers the 7 days ending today, whatever date is shown. A null or empty MAC
            // skips the query.
            queryRecordsByWeekOrMonth(mDeviceMac, 7);
        }
    }

    /**
     * 月
     */
    private void onMonthClick(Object o) {
        if (!TextUtils.isEmpty(mDeviceMac)) {
            getUiDelegate().toastShort(getString(R.string.common_month));
            // Same as the week view but over 31 days ending today.
            queryRecordsByWeekOrMonth(mDeviceMac, 31);
        }
    }

    /**
     * 上页
     */
    private void onPrevPageClick(Object o) {
        // Page 0 has nothing before it, so the up button is hidden there. Stepping back always
        // leaves a later page, so the down button is shown again.
        mCurPage--;
        if (mCurPage == 0) {
            getUiDelegate().gone(tvDeviceRecordPageUp);
        }
        if (tvDeviceRecordPageDown.getVisibility() == View.GONE) {
            getUiDelegate().visible(tvDeviceRecordPageDown);
        }
        // The current page's charts replace the old ones; the same LineChartView instances are
        // moved, not rebuilt.
        llDeviceRecordInfo.removeAllViews();
        for (LineChartView lcv : mPageList.get(mCurPage)) {
            llDeviceRecordInfo.addView(lcv);
        }
    }

    /**
     * 下页
     */
    private void onNextPageClick(Object o) {
        mCurPage++;
        // Reaching the last index of mPageList hides the down button. Moving forward always leaves
        // an earlier page, so the up button is restored.
        if (mCurPage == mPageList.size() - 1) {
            getUiDelegate().gone(tvDeviceRecordPageDown);
        }
        if (tvDeviceRecordPageUp.getVisibility() == View.GONE) {
            getUiDelegate().visible(tvDeviceRecordPageUp);
        }
        llDeviceRecordInfo.removeAllViews();
        for (LineChartView lcv : mPageList.get(mCurPage)) {
            llDeviceRecordInfo.addView(lcv);
        }
    }

    /**
     * 初始化日历搜索UI
     */
    private void initDayPickerDialog() {
        // The pick callback goes to onDayPicked. The object returned by a() is kept in mTpvDay and
        // reused by showDatePicker.
        b pwTime = new b(this, (date, v) -> {
            onDayPicked(date, v);
        });
        pwTime.f(new boolean[]{true, true, true, false, false, false});
        pwTime.e(mStartDate, mEndDate);
        pwTime.c(mEndDate);
        pwTime.d(2f);
        pwTime.b(true);
        mTpvDay = pwTime.a();
    }

    @SuppressLint("CheckResult")
    private void queryRecordsByDay(String deviceMac, Date date) {
        // The window starts at 23:00:00 on the previous day and ends at 23:59:59 on the given day.
        // That is 25 hours, matching the 25 day slots that fillDayRecords fills.
        String startTimeFormatted = DateUtil.format(DateUtil.addDays(date, -1), "yyyy-MM-dd");
        String endTimeFormatted = DateUtil.format(date, "yyyy-MM-dd");
        String startTime = startTimeFormatted + " 23:00:00";
        String endTime = endTimeFormatted + " 23:59:59";

        // The chain is bound to the activity's DESTROY event. fillDayRecords fills the shared
        // fields inside the chain, so onNext only reads those fields and ignores the list it is
        // handed.
        AppDataBase.getInstance(this)
                .deviceRecordsDao()
                .queryByMacAndTime(deviceMac, startTime, endTime)
                .c(bindUntilEvent(ActivityEvent.DESTROY))
                .t(io.reactivex.i0.a.c())
                .j(a.a())
                .f(deviceRecordsTables -> fillDayRecords(startTime, deviceRecordsTables))
                .j(a.a())
                .r(new i<List<DeviceRecordsTable>>() {
                    // Holds the upstream subscription so that onComplete can cancel it after the
                    // first result has been drawn.
                    private e.a.c subscription;

                    @Override
                    public void onSubscribe(e.a.c s) {
                        subscription = s;
                        // Requests without limit, so the first emission is not held back.
                        subscription.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(List<DeviceRecordsTable> deviceRecordsTables) {
                        // Temperature goes through the unit conversion for both data and scale.
                        // TVOC and HCHO scales depend on their maxima, while CO2 always uses its
                        // fixed scale.
                        lcvTemperature.setData(getLineShowTempData(), mXAxisList, getLineYAxisTempData(), false);
                        lcvTvoc.setData(mTvocDataList, mXAxisList, getTvocYAxis(mTvocDataList), false);
                        lcvHcho.setData(mHchoDataList, mXAxisList, getHchoYAxis(mHchoDataList), false);
                        lcvCo2.setData(mCo2DataList, mXAxisList, mYAxisMap.get("6"), false);
                        // Calling onComplete after one result cancels the subscription, so later
                        // emissions from the query are not drawn.
                        onComplete();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // On error the charts keep whatever they last showed; only the
                        // subscription is released.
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
     * 按周或月查询记录
     *
     * @param dataLength = 7为周，=31为月
     */
    @SuppressLint("CheckResult")
    private void queryRecordsByWeekOrMonth(String deviceMac, int dataLength) {
        Date now = DateUtil.fromMillis(DateUtil.nowMillis(), "yyyy-MM-dd HH:mm:ss");
        // The start is dataLength-1 days before now, so the window holds dataLength calendar days
        // including today. For example, 7 starts 6 days back.
        String startTimeFormatted = DateUtil.format(DateUtil.addDays(now, -(dataLength - 1)), "yyyy-MM-dd");
        String endTimeFormatted = DateUtil.format(now, "yyyy-MM-dd");
        // The full-day bounds match the MM-dd labels that getWeekOrMonthXAxisList produces for the
        // same dates.
        String startTime = startTimeFormatted + " 00:00:00";
        String endTime = endTimeFormatted + " 23:59:59";

        // Identical to the day query except for the fill step, which buckets records by calendar
        // day instead of by hour.
        AppDataBase.getInstance(this)
                .deviceRecordsDao()
                .queryByMacAndTime(deviceMac, startTime, endTime)
                .c(bindUntilEvent(ActivityEvent.DESTROY))
                .t(io.reactivex.i0.a.c())
                .j(a.a())
                .f(deviceRecordsTables -> fillWeekOrMonthRecords(now, dataLength, deviceRecordsTables))
                .j(a.a())
                .r(new i<List<DeviceRecordsTable>>() {
                    private e.a.c subscription;

                    @Override
                    public void onSubscribe(e.a.c s) {
                        subscription = s;
                        subscription.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(List<DeviceRecordsTable> deviceRecordsTables) {
                        lcvTemperature.setData(getLineShowTempData(), mXAxisList, getLineYAxisTempData(), false);
                        lcvTvoc.setData(mTvocDataList, mXAxisList, getTvocYAxis(mTvocDataList), false);
                        lcvHcho.setData(mHchoDataList, mXAxisList, getHchoYAxis(mHchoDataList), false);
                        lcvCo2.setData(mCo2DataList, mXAxisList, mYAxisMap.get("6"), false);
                        // As in the day query, the subscription is cancelled once the first result
                        // is drawn.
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


    /**
     * 根据周或月类型，填充对应数据
     */
    private void fillWeekOrMonthRecords(Date now, int dataLength, List<DeviceRecordsTable> data) {
        //重新生成横轴坐标数据集合
        mXAxisList.clear();
        // The axis must be rebuilt before initDataList, because the data lists take their length
        // from mXAxisList.
        mXAxisList.addAll(getWeekOrMonthXAxisList(now, dataLength));

        initDataList(mTvocDataList);//每次重新设置02/07 02/08等数据时,先清除原数组中的原有数据
        initDataList(mHchoDataList);
        initDataList(mCo2DataList);
        initDataList(mTempDataList);
        // Tracks which slots already hold a temperature, so that readings below zero are not lost
        // to the initial 0.
        boolean[] tempFilled = new boolean[mXAxisList.size()];
        for (DeviceRecordsTable deviceRecordsTable : data) {
            // getValue is expected to hold a numeric string; anything else makes parseFloat throw
            // inside the chain.
            float value = Float.parseFloat(deviceRecordsTable.getValue());
            String recordTime = deviceRecordsTable.getDateTime();
            // Takes the MM-dd part of a yyyy-MM-dd HH:mm:ss timestamp, which is the same format as
            // the axis labels.
            String shortRecordTime = recordTime.substring(5, 10);
            int index = mXAxisList.indexOf(shortRecordTime);
            switch (deviceRecordsTable.getDataType()) {
                // TVOC, HCHO and CO2 keep the largest reading per day, starting from 0. For
                // example, readings 0.3 and 0.8 on the same day plot as 0.8.
                case "4":
                    //找到当前最大值
                    mTvocDataList.set(index, Math.max(mTvocDataList.get(index), value));
                    break;
                case "5":
                    mHchoDataList.set(index, Math.max(mHchoDataList.get(index), value));
                    break;
                case "6":
                    mCo2DataList.set(index, Math.max(mCo2DataList.get(index), value));
                    break;
                case "2":
                    // The first temperature in a slot replaces the placeholder, and later ones
                    // keep the maximum. For example, -5 then -2 gives -2, where comparing against
                    // 0 would have given 0.
                    mTempDataList.set(index, tempFilled[index] ? Math.max(mTempDataList.get(index), value) : value);
                    tempFilled[index] = true;
                    break;
                default:
                    break;
            }


        }

    }

    /**
     * 根据天类型，填充对应数据
     */
    private void fillDayRecords(String startDate, List<DeviceRecordsTable> data) {

        // The day axis is rebuilt only when the list does not already hold 25 labels, for example
        // after a week or month view.
        if (mXAxisList != null && mXAxisList.size() != 25) {
            mXAxisList.clear();
            mXAxisList.addAll(getDayXAxisList());
        }

        initDataList(mTvocDataList);
        initDataList(mHchoDataList);
        initDataList(mCo2DataList);
        initDataList(mTempDataList);
        // Same per-slot flag as in the week/month fill, so the first temperature in each hour is
        // taken as-is.
        boolean[] tempFilled = new boolean[mXAxisList.size()];
        for (DeviceRecordsTable deviceRecordsTable : data) {
            float value = Float.parseFloat(deviceRecordsTable.getValue());
            String recordTime = deviceRecordsTable.getDateTime();
            // Characters 11-13 of the timestamp give the hour (0-23).
            int hourTime = Integer.parseInt(recordTime.substring(11, 13));
            int index;
            // Hour 23 occurs twice in the window. When its date matches the window's start date
            // (the previous day), it goes to slot 0, labelled 0:00. Otherwise it goes to the last
            // slot, 24, labelled 24:00.
            if (hourTime == 23) {
                boolean isCurrentDay = startDate.substring(0, 10).equals(recordTime.substring(0, 10));
                index = isCurrentDay ? 0 : 24;
            } else {
                // A reading from hour h is plotted at the end of its hour. For example, 09:xx
                // lands in slot 10, labelled 10:00.
                index = hourTime + 1;
            }
            switch (deviceRecordsTable.getDataType()) {
                case "4":
                    mTvocDataList.set(index, Math.max(mTvocDataList.get(index), value));
                    break;
                case "5":
                    mHchoDataList.set(index, Math.max(mHchoDataList.get(index), value));
                    break;
                case "6":
                    mCo2DataList.set(index, Math.max(mCo2DataList.get(index), value));
                    break;
                case "2":
                    // The temperature rule matches the week/month fill: the first value wins over
                    // the placeholder, then the maximum is kept.
                    mTempDataList.set(index, tempFilled[index] ? Math.max(mTempDataList.get(index), value) : value);
                    tempFilled[index] = true;
                    break;
                default:
                    break;
            }


        }
    }

    /**
     * 显示默认曲线（无数据）
     */
    private void showDefaultLineChart() {
        //手动创建横坐标、纵坐标
        if (mXAxisList != null) {
            // Resets to the 25 day labels "0:00" through "24:00", which are not zero-padded.
            mXAxisList.clear();
            mXAxisList.addAll(getDayXAxisList());
        }
        // Each chart gets its own zero list of the axis length. TVOC and HCHO use their highest
        // default scales here, not the data-driven levels.
        lcvTemperature.setData(new ArrayList<>(Collections.nCopies(mXAxisList.size(), 0f)), mXAxisList, getLineYAxisTempData(), false);
        lcvTvoc.setData(new ArrayList<>(Collections.nCopies(mXAxisList.size(), 0f)), mXAxisList, mYAxisMap.get("4"), false);
        lcvHcho.setData(new ArrayList<>(Collections.nCopies(mXAxisList.size(), 0f)), mXAxisList, mYAxisMap.get("5"), false);
        lcvCo2.setData(new ArrayList<>(Collections.nCopies(mXAxisList.size(), 0f)), mXAxisList, mYAxisMap.get("6"), false);
    }

    /**
     * 创建折线图view
     */
    private LineChartView createLineChartView(String lineChartName, int lineColor, boolean showXAxisText, String xAndYUnit) {
        // Each chart is built with x-axis text off; pagingLineChart turns it on for the bottom
        // chart of each page.
        LineChartView lineChartView = new LineChartView(this);
        lineChartView.setLineChartName(lineChartName);
        lineChartView.setLineColor(lineColor);
        lineChartView.setShowXAxisText(showXAxisText);
        lineChartView.setUnitText(xAndYUnit);
        lineChartView.setXAxisScaleTextSize(12);
        lineChartView.setYAxisScaleTextSize(12);
        return lineChartView;
    }

    /**
     * 曲线上移下移每一小格时显示坐标内容
     */
    private void showTipAt(float x, float y) {
        // The builder is emptied on every call, so each tip shows only the current position.
        if (mTipSb == null) {
            mTipSb = new StringBuilder();
        }
        mTipSb.delete(0, mTipSb.length());
        // Only the first chart on the current page supplies x positions. All charts share
        // mXAxisList, so a point index is used as a slot index for every chart.
        PointF[] pointArr = mPageList.get(mCurPage).get(0).getPoints();
        if (pointArr == null || pointArr.length <= 0) {
            return;
        }
        // Each pair of neighbouring points forms a segment. If x is before its midpoint, point i
        // is used; from the midpoint up to the next point, point i+1 is used. An x outside all
        // segments leaves the tip unchanged.
        for (int i = 0; i < pointArr.length - 1; i++) {
            // First half of the segment, so the tip describes point i.
            if (x >= pointArr[i].x && x < (pointArr[i].x + pointArr[i + 1].x) / 2) {
                //取前期点
                if (i < mXAxisList.size()) {
                    // With no week/month button checked, day mode labels the hour that ends at the
                    // point, such as "9:00~10:00".
                    if (rgDeviceRecordWeekMonth.getCheckedRadioButtonId() == -1) {//日的0点，取23点~0点
                        // Slot 0 has no earlier label, so "23:00~0:00" is used, matching the
                        // previous day's 23 o'clock hour that fillDayRecords puts in slot 0.
                        if (i == 0 && mXAxisList.size() > 23) {
                            mTipSb.append(mXAxisList.get(23)).append("~").append(mXAxisList.get(0)).append("\n");
                        } else {
                            mTipSb.append(mXAxisList.get(i - 1)).append("~").append(mXAxisList.get(i)).append("\n");
                        }
                    } else {//周月取当前点
                        mTipSb.append(getString(R.string.common_day_with_colon)).append(mXAxisList.get(i)).append("\n");
                    }
                }
                // Adds every chart on the current page with a non-empty data list, one line per
                // chart. No newline follows the last chart.
                for (int j = 0; j < mPageList.get(mCurPage).size(); j++) {
                    LineChartView lineChartView = mPageList.get(mCurPage).get(j);
                    if (!isEmpty(lineChartView.getData())) {
                        if (i < lineChartView.getData().size()) {
                            mTipSb.append(lineChartView.getLineChartName()).append(":").append(lineChartView.getData().get(i));
                            if (j != mPageList.get(mCurPage).size() - 1) {
                                mTipSb.append("\n");
                            }
                        }
                    }
                }
                // The finished text goes to the overlay, and the loop stops at the first matching
                // segment.
                drvMove.setTipText(mTipSb.toString());
                break;
            } else if (x >= (pointArr[i].x + pointArr[i + 1].x) / 2 && x < pointArr[i + 1].x) {
                //取后期点
                if (i + 1 < mXAxisList.size()) {
                    // Second half of the segment, so point i+1 is used. In day mode the range
                    // "label i ~ label i+1" is the hour ending at that point; in week/month mode
                    // the label of day i+1 is shown.
                    if (rgDeviceRecordWeekMonth.getCheckedRadioButtonId() == -1) {//日取当前点
                        mTipSb.append(mXAxisList.get(i)).append("~").append(mXAxisList.get(i + 1)).append("\n");
                    } else {//周月取后期点
                        mTipSb.append(getString(R.string.common_day_with_colon)).append(mXAxisList.get(i + 1)).append("\n");
                    }
                }
                for (int j = 0; j < mPageList.get(mCurPage).size(); j++) {
                    LineChartView lineChartView = mPageList.get(mCurPage).get(j);
                    if (!isEmpty(lineChartView.getData())) {
                        if (i + 1 < lineChartView.getData().size()) {
                            mTipSb.append(lineChartView.getLineChartName()).append(":").append(lineChartView.getData().get(i + 1));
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

    /**
     * 刷新折线图
     */
    private void refreshPages() {
        // The space for charts is the overlay height minus the page bar, which is measured whether
        // or not the bar is visible.
        pagingLineChart(drvMove.getHeight() - rlDeviceRecordPage.getHeight());
        // The page bar appears only when the charts did not fit on one page.
        if (mPageList.size() > 1) {
            getUiDelegate().visible(rlDeviceRecordPage);
        }
        llDeviceRecordInfo.removeAllViews();
        // Always starts on mCurPage, which is 0 at first, so the first page is shown.
        for (LineChartView lcv : mPageList.get(mCurPage)) {
            llDeviceRecordInfo.addView(lcv);
        }
    }

    /**
     * @param parentHeight 用来放lcv父容器的高度
     */
    private void pagingLineChart(int parentHeight) {
        // Charts are grouped in order into slices [start, end) of mLineChartViewList. Each slice
        // becomes one page whose bottom chart shows x-axis text.
        float lcvHeightSum = 0;
        int start = 0, end = 0;
        for (int i = 0; i < mLineChartViewList.size(); i++) {
            LineChartView lcv = mLineChartViewList.get(i);
            // A chart's height is estimated as its number of y-scale entries times its scale
            // spacing.
            lcvHeightSum += lcv.getYAxisScaleList().size() * lcv.getYAxisScaleSpace();
            // A chart fits while the running sum plus one extra spacing stays under the limit. For
            // example, with a limit of 1000 and four charts of 6×50=300, the first three fit
            // (950<1000). The fourth gives 1250 and starts a second page.
            if (lcvHeightSum + lcv.getYAxisScaleSpace() < parentHeight) {
                end++;
                if (i == mLineChartViewList.size() - 1) {
                    List<LineChartView> sub = new ArrayList<>(mLineChartViewList.subList(start, end));
                    sub.get(sub.size() - 1).setShowXAxisText(true);
                    mPageList.add(sub);
                    break;
                }
            } else {
                // The filled page is closed only if it holds a chart, so an oversized first chart
                // does not produce an empty page.
                if (end > start) {
                    List<LineChartView> sub = new ArrayList<>(mLineChartViewList.subList(start, end));
                    sub.get(sub.size() - 1).setShowXAxisText(true);
                    mPageList.add(sub);
                }
                // The chart that did not fit becomes the first entry of a new page, and its height
                // restarts the running sum.
                lcvHeightSum = lcv.getYAxisScaleList().size() * lcv.getYAxisScaleSpace();
                start = i;
                end = i + 1;
            }
            // Reached only when the last chart started a new page; the fitting branch already
            // closes the final page and breaks.
            if (i == mLineChartViewList.size() - 1) {
                List<LineChartView> sub = new ArrayList<>(mLineChartViewList.subList(start, end));
                sub.get(sub.size() - 1).setShowXAxisText(true);
                mPageList.add(sub);
                break;
            }
        }
    }

    /**
     * 配置天预览坐标
     */
    private List<String> getDayXAxisList() {
        List<String> xAxisList = new ArrayList<>();
        // Builds 25 labels, one for each hour boundary from 0 to 24, to match the 25 slots of the
        // day window.
        for (int i = 0; i <= 24; i++) {
            xAxisList.add(String.format("%s:00", i));
        }
        return xAxisList;
    }

    /**
     * 配置周月预览坐标
     *
     * @param dataLength = 7为周，=31为月
     */
    private List<String> getWeekOrMonthXAxisList(Date now, int dataLength) {
        List<String> xAxisList = new ArrayList<>();
        // Counts down from dataLength-1 to 0, so the labels run oldest to newest and end with
        // today.
        for (int i = dataLength - 1; i >= 0; i--) {
            String dateStr = DateUtil.format(DateUtil.addDays(now, -i), "MM-dd");
            xAxisList.add(dateStr);
        }
        return xAxisList;
    }


    private void initDataList(List<Float> dataList) {
        // Resets the list to one zero per axis label, which is why callers rebuild mXAxisList
        // first.
        dataList.clear();
        dataList.addAll(Collections.nCopies(mXAxisList.size(), 0f));
    }

    private List<Float> getTvocYAxis(List<Float> tvocData) {
        // An empty list falls back to 10, which picks the widest level. For example, a maximum of
        // 1.5 selects level 2.
        float tempTvocValue = isEmpty(mTvocDataList) ? 10f : Collections.max(tvocData);
        if (tempTvocValue <= 1.0f) {
            return mTvocYAxisMap.get(1);
        } else if (tempTvocValue <= 2.0f) {
            return mTvocYAxisMap.get(2);
        } else {
            return mTvocYAxisMap.get(3);
        }
    }

    private List<Float> getHchoYAxis(List<Float> hchoData) {
        // An empty list falls back to 2, which selects level 2. Any maximum up to 1.0 uses the low
        // scale.
        float tempHchoValue = isEmpty(mHchoDataList) ? 2f : Collections.max(hchoData);
        if (tempHchoValue <= 1.0f) {
            return mHchoYAxisMap.get(1);
        } else {
            return mHchoYAxisMap.get(2);
        }
    }

    private List<Float> getLineShowTempData() {
        // Readings are stored in Celsius and converted only for display when the device uses the
        // other unit.
        return isCelsiusUnit() ? mTempDataList : ChartDataUtil.convertTemp(mTempDataList);
    }

    private List<Float> getLineYAxisTempData() {
        // The fixed temperature scale goes through the same conversion, so the scale and the line
        // agree in unit.
        return isCelsiusUnit() ? mYAxisMap.get("2") : ChartDataUtil.convertTemp(mYAxisMap.get("2"));
    }

    private void setSelectDate(Date date) {
        String dateStr = DateUtil.format(date, "yyyy-MM-dd");
        // The label is updated before the query, because the arrow and picker handlers read the
        // shown date from this label.
        tvDeviceRecordSelectDate.setText(dateStr);
        queryRecordsByDay(mDeviceMac, date);
    }
}
