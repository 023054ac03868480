/*
 * Lets the user view electricity statistics for one device address in three ways: per day or per
 * month on a bar chart, or over a custom date range. The three tabs switch the mode. The first two
 * hide the range controls, show the chart and call queryBlbsElectricRecords with a time type. The
 * third shows start and end date fields and a query button. One shared date picker fills whichever
 * of mStartTime or mStopTime mCurSelectDateType names. The query button checks that both are set
 * and in order before calling queryBlbsMaxElectric.
 */
package com.pritarel.shneutral.ui.home.fragment.wp8683.record;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.pritarel.shneutral.R;
import com.pritarel.shneutral.commons.base.BaseFragment;
import com.pritarel.shneutral.view.BarChartView;
import com.pritarel.shneutral.view.dialog.ToastDialog.Type;

import picker.TimePickerBuilder;

import pickerview.TimePickerView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import utils.DateUtil;

public class Device8683ElectricityStatisticsFragment extends BaseFragment {
    private static final DecimalFormat mDecimalFormatThree = new DecimalFormat("0.000", new DecimalFormatSymbols(Locale.ENGLISH));
    /**
     * The day tab and the first load in initData pass TIME_TYPE_DAY to queryBlbsElectricRecords;
     * the month tab passes TIME_TYPE_MONTH.
     */
    private static final int TIME_TYPE_DAY = 2;
    private static final int TIME_TYPE_MONTH = 3;
    @BindView(R.id.tv_today)
    TextView tvToday;
    @BindView(R.id.tv_yesterday)
    TextView tvYesterday;
    @BindView(R.id.tv_week)
    TextView tvWeek;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.tbl_date_select)
    TabLayout tblDateSelect;
    @BindView(R.id.tv_value)
    TextView tvValue;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.bcv_electricity_statistics)
    BarChartView bcvElectricityStatistics;
    @BindView(R.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R.id.tv_date_to)
    TextView tvDateTo;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.tv_date_query)
    TextView tvDateQuery;
    private TimePickerView mTpvDay;

    /**
     * Holds the titles in the order day, month, custom. onTabSelected depends on this order:
     * position 2 is custom and position 0 is day.
     */
    private final List<String> mTblTitleList = new ArrayList<>();

    /**
     * x轴数据
     */
    private final List<String> mXAxisList = new ArrayList<>();

    /**
     * y轴数据
     */
    private final List<Float> mYAxisList = new ArrayList<>();
    /**
     * Read from the "btAddress" argument. An empty or missing value skips the first query in
     * initData.
     */
    private String mBtAddress;
    /**
     * 起始日期查询
     */
    private String mStartTime;
    /**
     * 结束日期查询
     */
    private String mStopTime;
    private static final int SELECT_DATE_TYPE_START = 1;
    private static final int SELECT_DATE_TYPE_END = 2;

    /**
     * Tells the shared picker which date to fill. The start and end date clicks set it just before
     * the picker opens.
     */
    private int mCurSelectDateType = SELECT_DATE_TYPE_START;

    @Override
    public int getLayoutId() {
        return R.layout.frag_electricity_statistics;
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Expects arguments to be set, as newFragment does.
        mBtAddress = getArguments().getString("btAddress");
        if (!TextUtils.isEmpty(mBtAddress)) {
            queryBlbsElectricRecords(mBtAddress, TIME_TYPE_DAY);
        }

        // 构造TableLayout的标题
        mTblTitleList.clear();
        // Tab positions follow the order in which titles are added here.
        mTblTitleList.add(getString(R.string.date_day));
        mTblTitleList.add(getString(R.string.date_month));
        mTblTitleList.add(getString(R.string.date_custom));
        for (String title : mTblTitleList) {
            TabLayout.Tab newTab = tblDateSelect.newTab();
            newTab.setText(title);
            tblDateSelect.addTab(newTab);
        }

        //初始化时间选择选择器
        initDayPickerDialog();
    }

    @Override
    public void initView() {
    }

    private void initDayPickerDialog() {
        Calendar mStartCalendar = Calendar.getInstance();
        Calendar mEndCalendar = Calendar.getInstance();
        String currentDate = DateUtil.getCurrentTime("yyyy-MM-dd");
        String[] split = currentDate.split("-");
        mStartCalendar.set(2000, 0, 1);
        // The upper bound is today. The current date string is split into year, month and day, and
        // the month is reduced by one because Calendar months start at 0, so month text 03 becomes
        // index 2. The lower bound is fixed by mStartCalendar.
        mEndCalendar.set(Integer.parseInt(split[0]), Integer.parseInt(split[1]) - 1, Integer.parseInt(split[2]));
        mTpvDay = new TimePickerBuilder(getContext(), (date, v) -> {
            String sDateSelect = DateUtil.formatDate(date, "yyyy-MM-dd");
            // Only year, month and day can be picked, so each stored time is midnight. Equal start
            // and end dates therefore pass the order check.
            if (mCurSelectDateType == SELECT_DATE_TYPE_START) {
                mStartTime = sDateSelect.concat(" 00:00:00");
                tvStartDate.setText(sDateSelect);
            } else {
                mStopTime = sDateSelect.concat(" 00:00:00");
                tvEndDate.setText(sDateSelect);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setRangDate(mStartCalendar, mEndCalendar)
                .setDate(mEndCalendar)
                .setLineSpacingMultiplier(2f)
                .isDialog(true)
                .build();
    }

    /**
     * The caller's bundle becomes the arguments; initData reads "btAddress" from it.
     */
    public static Device8683ElectricityStatisticsFragment newFragment(Bundle bundle) {
        Device8683ElectricityStatisticsFragment fragment = new Device8683ElectricityStatisticsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        tblDateSelect.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int timeType = TIME_TYPE_DAY;
                int position = tab.getPosition();
                // Custom range hides the chart and shows the range controls. It also resets the
                // shown value and both times, so a query needs two fresh picks.
                if (position == 2) {// 自定义
                    getUiDelegate().gone(tvDate);
                    getUiDelegate().gone(bcvElectricityStatistics);

                    getUiDelegate().visible(tvStartDate);
                    getUiDelegate().visible(tvDateTo);
                    getUiDelegate().visible(tvEndDate);
                    getUiDelegate().visible(tvDateQuery);
                    // 清除上次查询的值
                    tvValue.setText("0.00");
                    tvStartDate.setText(getString(R.string.Label_Hint_SelectDate));
                    tvEndDate.setText(getString(R.string.Label_EndDateSelect));

                    mStartTime = "";
                    mStopTime = "";

                } else {
                    getUiDelegate().gone(tvStartDate);
                    getUiDelegate().gone(tvDateTo);
                    getUiDelegate().gone(tvEndDate);
                    getUiDelegate().gone(tvDateQuery);

                    getUiDelegate().visible(tvDate);
                    getUiDelegate().visible(bcvElectricityStatistics);
                    // Position 0 means day; the other chart position, 1, means month.
                    if (position == 0) {
                        timeType = TIME_TYPE_DAY;
                    } else {
                        timeType = TIME_TYPE_MONTH;
                    }
                    // 查询数据
                    queryBlbsElectricRecords(mBtAddress, timeType);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        //柱状图选中改变监听
        bcvElectricityStatistics.setOnSelectedChangeListener((chartView, index) -> {
            // An index of -1 means nothing is selected and shows "0.0" with an empty date.
            // Otherwise both lists are read at the same index, so they must stay aligned entry by
            // entry.
            float value = 0f;
            String time = "";
            if (index != -1) {
                value = mYAxisList.get(index);
                time = mXAxisList.get(index);
            }
            tvValue.setText(String.valueOf(value));
            tvDate.setText(time);
        });

        // 开始时间选择
        rxClickById(tvStartDate).F(v -> {
            mCurSelectDateType = SELECT_DATE_TYPE_START;
            // Passes the field's current text so the picker opens at the previous pick. Before any
            // pick the text is the hint, which fails the date check in showDayPickerDialog.
            showDayPickerDialog(tvStartDate.getText().toString().trim());
        });

        // 结束日期选择
        rxClickById(tvEndDate).F(v -> {
            mCurSelectDateType = SELECT_DATE_TYPE_END;
            showDayPickerDialog(tvEndDate.getText().toString().trim());
        });

        // 开始查询
        rxClickById(tvDateQuery).F(v -> {
            // Checks run in this order: missing start, missing end, then start later than end.
            // Only a range that passes all three is queried.
            if (TextUtils.isEmpty(mStartTime)) {
                getUiDelegate().toast(getString(R.string.Label_Start_date), Type.WARN);
            } else if (TextUtils.isEmpty(mStopTime)) {
                getUiDelegate().toast(getString(R.string.Label_End_date), Type.WARN);
            } else {
                if (DateUtil.toMillis(mStartTime, "yyyy-MM-dd HH:mm:ss") > DateUtil.toMillis(mStopTime, "yyyy-MM-dd HH:mm:ss")) {
                    getUiDelegate().toast(getString(R.string.Label_TimeCheckAlert), Type.WARN);
                } else {
                    queryBlbsMaxElectric(mBtAddress, mStartTime, mStopTime);
                }
            }
        });
    }

    private void showDayPickerDialog(String dateStr) {
        // 没有设置默认选中此刻时间
        Calendar calendar = Calendar.getInstance();
        // Falls back to the current moment when the text is empty or not a yyyy-MM-dd date, as
        // with the hint text.
        if (!TextUtils.isEmpty(dateStr) && DateUtil.isValidDate(dateStr, "yyyy-MM-dd")) {
            Date date = DateUtil.parseDate(dateStr, "yyyy-MM-dd");
            long milliseconds = date.getTime();
            calendar.setTime(DateUtil.millisToDate(milliseconds, "yyyy-MM-dd HH:mm:ss"));
        }
        //时间选择器
        mTpvDay.setDate(calendar);
        mTpvDay.show();
    }

    @Override
    public void handleMessage(Message msg) {

    }

    /**
     * 按日期范围查询
     */
    private void queryBlbsMaxElectric(String deviceAddr, String startTime, String stopTime) {
    }

   private void queryBlbsElectricRecords(String deviceAddr, int timeType) {

    }

}
