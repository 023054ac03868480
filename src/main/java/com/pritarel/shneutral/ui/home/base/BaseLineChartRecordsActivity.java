/*
 * Base records screen that draws a set of line charts for one device over a day, a week or a
 * month. initView reads deviceMac from the intent extras and lets the subclass build its charts.
 * initData shows zero-filled day charts, then queries today's records. The date selector drives
 * further queries: a date change reloads that day, and the week and month choices show a loading
 * message and query the last 7 or 31 days. Subclasses supply the charts, their default values and
 * the queries, using the x-axis helpers here.
 */
package com.pritarel.shneutral.ui.home.base;

import android.os.Bundle;

import androidx.annotation.CallSuper;

import butterknife.BindView;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.commons.base.BaseActivity;
import com.pritarel.shneutral.view.LineChartView;
import com.pritarel.shneutral.view.RecordsChartPageView;
import com.pritarel.shneutral.view.RecordsDateSelectView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import utils.DateUtil;

public abstract class BaseLineChartRecordsActivity extends BaseActivity {

    @BindView(R.id.rdsv_device_records_date)
    RecordsDateSelectView rdsvDeviceRecordsDate;
    @BindView(R.id.rcpv_device_records_page)
    RecordsChartPageView rcpvDeviceRecordsPage;

    /**
     * 曲线图List
     */
    protected List<LineChartView> lineChartViewList = new ArrayList<>();
    /**
     * 曲线图横坐标List
     */
    protected List<String> xAxisList = new ArrayList<>();
    protected String deviceMac;

    @Override
    public int getLayoutId() {
        return R.layout.activity_line_chart_base;
    }

    @Override
    public int getTitleBarId() {
        return R.id.tb_records;
    }


    /**
     * Every chart gets 12 as the label size on both axes; the caller chooses the name, color,
     * whether x labels show, and the y unit.
     */
    protected LineChartView createLineChartView(String chartName, int lineColor, boolean isShowXScaleText, String unitYString) {
        LineChartView lineChartView = new LineChartView(this);
        lineChartView.setLineChartName(chartName);
        lineChartView.setLineColor(lineColor);
        lineChartView.setShowXAxisText(isShowXScaleText);
        lineChartView.setUnitText(unitYString);

        lineChartView.setXAxisScaleTextSize(12);
        lineChartView.setYAxisScaleTextSize(12);
        return lineChartView;
    }

    /**
     * List保存按天显示的曲线，横坐标的值
     *
     * @return List
     */
    protected List<String> getDayXAxisList() {
        // Returns 25 labels, from 0:00 to 24:00, because the loop bound includes 24.
        List<String> dayXAxisList = new ArrayList<>();
        for (int i = 0; i <= 24; i++) {
            dayXAxisList.add(String.format("%s:00", i));
        }
        return dayXAxisList;
    }

    /**
     * List保存按周or月显示的曲线，横坐标的值
     *
     * @param date     当前时间
     * @param dayCount 要显示多少天
     * @return List
     */
    protected List<String> getWeekOrMonthXAxisList(Date date, int dayCount) {
        List<String> weekOrMonthXAxisList = new ArrayList<>();
        // Labels run oldest first and end at the given date. For example, dayCount 7 yields the
        // day six days earlier through the given day, each formatted as MM-dd.
        for (int i = dayCount - 1; i >= 0; i--) {
            Date addDays = DateUtil.addDays(date, -i);
            weekOrMonthXAxisList.add(DateUtil.format(addDays, "MM-dd"));
        }
        return weekOrMonthXAxisList;
    }

    @CallSuper
    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        // The activity must be started with extras; a null bundle throws here.
        deviceMac = bundle.getString("deviceMac");
        initLineChartViewList();
    }

    /**
     * The default chart is drawn first, so the page shows zeroed axes while today's query runs.
     * The current time is formatted and parsed back into a Date for that query.
     */
    @CallSuper
    @Override
    public void initData(Bundle savedInstanceState) {
        //创建默认曲线图记录数值
        showDefaultLineChart();
        //查询今天数据
        queryRecordsByDay(deviceMac, DateUtil.parse(DateUtil.getNow(), "yyyy-MM-dd HH:mm:ss"));
    }

    @CallSuper
    @Override
    public void setListener() {
        rdsvDeviceRecordsDate.setOnDateChangeListener(new RecordsDateSelectView.OnDateChangeListener() {
            @Override
            public void onDateChanged(Date date) {
                queryRecordsByDay(deviceMac, date);
            }

            @Override
            public void onWeekChecked() {
                // Week and month queries show a loading message first; a day change does not.
                getUiDelegate().showLoading(getString(R.string.check_week_data));
                queryRecordsByWeekOrMonth(deviceMac, 7);
            }

            @Override
            public void onMonthChecked() {
                getUiDelegate().showLoading(getString(R.string.check_month_data));
                queryRecordsByWeekOrMonth(deviceMac, 31);
            }
        });
    }

    protected abstract void initLineChartViewList();

    protected void showDefaultLineChart() {
        //清除原始数据
        if (xAxisList != null) {
            // The axis is reset to the 25 day labels, so the default charts always use the day
            // layout, even after a week or month view.
            xAxisList.clear();
            xAxisList.addAll(getDayXAxisList());
        }

        setDefaultLineChartValue();
        // Hands the page view the same list objects the subclass fills.
        rcpvDeviceRecordsPage.setData(lineChartViewList, xAxisList);
    }

    protected abstract void setDefaultLineChartValue();

    protected void initDataList(List<Float> list) {
        list.clear();
        // Replaces the list's contents with one 0f per current x label, for example 25 zeros after
        // showDefaultLineChart. Call it after xAxisList is set for the view being drawn.
        list.addAll(Collections.nCopies(xAxisList.size(), 0f));
    }

    protected abstract void queryRecordsByDay(String deviceMac, Date date);

    protected abstract void queryRecordsByWeekOrMonth(String deviceMac, int dayCount);

    @Override
    protected boolean statusBarDarkFont() {
        return false;
    }
}
