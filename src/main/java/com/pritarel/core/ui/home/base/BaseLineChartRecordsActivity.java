/*
 * Base for device record screens that draw line charts over a day, week or month. initView reads
 * the device MAC from the intent and lets the subclass build its charts; initData shows empty
 * charts on day labels and then queries today's records. setListener maps the date selector's two
 * radios to 7- and 31-day queries and a picked date to a day query. xAxisList is the shared label
 * list that subclasses size their data to through initDataList.
 */
package com.pritarel.core.ui.home.base;

import android.os.Bundle;

import androidx.annotation.CallSuper;

import com.pritarel.core.R;
import com.pritarel.core.commons.base.BaseActivity;
import com.pritarel.core.databinding.ActivityDeviceRecordsBinding;
import com.pritarel.core.view.LineChartView;
import com.pritarel.core.view.RecordsDateSelectView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.resources.ViewIds;

import app.util.DateUtils;

/**
 * 带折线图的记录详情页
 */
public abstract class BaseLineChartRecordsActivity extends BaseActivity<ActivityDeviceRecordsBinding> {

    protected String deviceMac;

    /**
     * Filled by the subclass in initLineChartViewList and handed to the page view together with
     * xAxisList.
     */
    protected List<LineChartView> lineChartViewList = new ArrayList<>();

    protected List<String> xAxisList = new ArrayList<>();

    /**
     * 获取折线图Item
     */
    abstract protected void initLineChartViewList();

    /**
     * 获取一天时间内记录
     */
    abstract protected void queryRecordsByDay(String deviceMac, Date date);

    abstract protected void setDefaultLineChartValue();

    /**
     * 获取天 X 轴刻度
     */
    protected List<String> getDayXAxisList() {
        List<String> dateList = new ArrayList<>();
        // The inclusive loop gives 25 labels, 0:00 to 24:00; hours are not zero-padded, so 9
        // becomes 9:00.
        for (int i = 0; i <= 24; i++) {
            String date = String.format("%s:00", i);
            dateList.add(date);
        }
        return dateList;
    }

    /**
     * 获取X轴时间刻度
     *
     * @param date    选择的日期
     * @param subDays 天数
     */
    protected List<String> getWeekOrMonthXAxisList(Date date, int subDays) {
        List<String> dateList = new ArrayList<>();

        // Counts down so labels run oldest first: for subDays 7 the first label is six days before
        // date and the last is date itself, each as MM-dd.
        for (int i = subDays - 1; i >= 0; i--) {
            dateList.add(DateUtils.formatDate(DateUtils.addDaysToDate(date, -i), "MM-dd"));
        }
        return dateList;
    }

    /**
     * 创建折线图Element
     *
     * @param lineChartName 名称
     * @param lineColor     曲线颜色
     * @param isShowAxis    是否显示X轴文字
     * @param unit          单位
     */
    protected LineChartView createLineChartView(String lineChartName, int lineColor, boolean isShowAxis, String unit) {
        LineChartView element = new LineChartView(this);
        element.setLineChartName(lineChartName);
        element.setLineColor(lineColor);
        element.setShowXAxisText(isShowAxis);
        element.setUnitText(unit);
        element.setXAxisScaleTextSize(12);
        element.setYAxisScaleTextSize(12);
        return element;
    }


    /**
     * 获取七天或一个月的记录
     *
     * @param days 七天或者月
     */
    abstract protected void queryRecordsByWeekOrMonth(String deviceMac, int days);

    @Override
    public int getTitleBarId() {
        return ViewIds.tbDeviceRecord;
    }

    @CallSuper
    @Override
    public void initData(Bundle savedInstanceState) {
        // Empty charts appear first so the page is not blank while records load; deviceMac is the
        // value initView read from the intent.
        showDefaultLineChart();
        queryRecordsByDay(deviceMac, DateUtils.toDate(DateUtils.getCurrentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
    }

    protected void initDataList(List<Float> dataList) {
        // Replaces the contents with one zero per axis label, e.g. 25 zeros for the day view, so
        // each point lines up with a label.
        dataList.clear();
        dataList.addAll(Collections.nCopies(xAxisList.size(), 0f));
    }

    @CallSuper
    @Override
    public void initView() {
        // The intent must carry extras; getExtras returns null otherwise and this call throws.
        deviceMac = getIntent().getExtras().getString("deviceMac");
        initLineChartViewList();
    }

    /**
     * 展示空的数据，添加X轴
     */
    protected void showDefaultLineChart() {
        // Resets the axis to the 25 day labels before the subclass sets default values, so those
        // values can be sized to it.
        if (xAxisList != null) {
            xAxisList.clear();
            xAxisList.addAll(getDayXAxisList());
        }
        setDefaultLineChartValue();
        binding.rcpvDeviceRecordsPage.setData(lineChartViewList, xAxisList);
    }

    @Override
    protected boolean statusBarDarkFont() {
        return false;
    }

    @CallSuper
    @Override
    public void setListener() {
        binding.rdsvDeviceRecordsDate.setOnDateChangeListener(new RecordsDateSelectView.DateSelectListener() {
            @Override
            public void onFirstRadioSelected() {
                // A loading indicator is shown for the week and month queries only; a day query
                // shows none here.
                getUiDelegate().showLoading(getString(R.string.loading_week_records));
                // 获取一周事件记录
                queryRecordsByWeekOrMonth(deviceMac, 7);
            }

            @Override
            public void onSecondRadioSelected() {
                getUiDelegate().showLoading(getString(R.string.loading_month_records));
                // 获取一月事件记录
                queryRecordsByWeekOrMonth(deviceMac, 31);
            }

            @Override
            public void onDateChanged(Date date) {
                // 获取日期时间事件记录
                queryRecordsByDay(deviceMac, date);
            }
        });
    }

    @Override
    public ActivityDeviceRecordsBinding createViewBinding() {
        return ActivityDeviceRecordsBinding.inflate(getLayoutInflater());
    }
}
