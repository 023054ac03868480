/*
 * Shows a water temperature history chart for one device address, read from the local Room
 * database. It has two modes: an hourly view of one chosen day, or one point per record over the
 * last 7 or 31 days. The day buttons and the date picker write the date text view, then call
 * queryRecordsByDay. The week and month buttons call queryRecordsByWeekOrMonth. Both queries run
 * on the io scheduler, reshape rows into the shared mXAxisList and mTemperatureDatas on the main
 * thread, then draw them into lvTemperature. After the first layout the charts are split into
 * pages by height, and a move listener builds a tooltip from the current page's points.
 */
package com.pritarel.core.ui.home.fragment.wp8683.record;

import android.annotation.SuppressLint;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.core.content.ContextCompat;

import com.trello.rxlifecycle3.android.FragmentEvent;
import com.pritarel.core.R;
import com.pritarel.core.bean.Records8683Table;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.FragmentDevice8626WaterTempRecordBinding;
import com.pritarel.core.room.AppDataBase;
import com.pritarel.core.view.LineChartView;

import io.reactivex.FlowableSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.reactivestreams.Subscription;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import com.bigkoo.pickerview.view.TimePickerView;

import app.resources.ViewIds;

import io.reactivex.schedulers.Schedulers;

import app.util.ChartScales;
import app.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class Device8683WaterTempRecordFragment extends BaseFragment<FragmentDevice8626WaterTempRecordBinding> {

    /**
     * Bundle key under which newFragment stores the device address and initData reads it back.
     */
    private static final String ARG_MAC_8626_WATER_TEMP_RECORD = "ARG_MAC_8626_WATER_TEMP_RECORD";

    /**
     * The only chart in this fragment. initView creates it, and every query result and default
     * picture is drawn into it, so it must exist before initData runs.
     */
    LineChartView lvTemperature;

    /**
     * Only WEEK and MONTH change the span in queryRecordsByWeekOrMonth; any other value keeps the
     * one-day default.
     */
    private static final int TIME_TYPE_DAY = 1;
    private static final int TIME_TYPE_WEEK = 2;
    private static final int TIME_TYPE_MONTH = 3;

    /**
     * Built by initDayPickerDialog during initData; onPickDayClick uses it, so a pick click before
     * initData would find it null.
     */
    private TimePickerView mTpvDay;
    /**
     * Lower bound of the picker range, set in initData before the picker is built.
     */
    private final Calendar mStartDate = Calendar.getInstance();
    /**
     * Upper bound of the picker range, set to today in initData so no later day can be picked.
     */
    private final Calendar mEndDate = Calendar.getInstance();

    /**
     * Null when the fragment was not created through newFragment with an address; only the week
     * and month handlers check it for emptiness.
     */
    private String mBtAddress;

    /**
     * Every chart in display order; it is the input that pagingLineChartByHeight splits into
     * pages.
     */
    private final List<LineChartView> mLineChartViewList = new ArrayList<>();
    /**
     * Filled once by pagingLineChartByHeight; each inner list is the set of charts shown together,
     * and mCurPage indexes into it.
     */
    private final List<List<LineChartView>> mPageList = new ArrayList<>();

    /**
     * Shared x labels. In day mode there are 25 hour labels; after a week or month query there is
     * one label per record. onMoveTip treats a size of 25 as day mode.
     */
    List<String> mXAxisList = new ArrayList<>();
    /**
     * Fixed y scale that every setData call in this fragment passes unchanged.
     */
    List<Float> mYAxisList = ChartScales.getScale0To40();

    /**
     * Index of the page shown in llDevice8626WaterTempRecordInfo; the page buttons move it and
     * onMoveTip reads it.
     */
    private int mCurPage = 0;

    /**
     * Puts the address into the fragment arguments, so initData can read it with getArguments
     * after the framework recreates the fragment.
     */
    public static Device8683WaterTempRecordFragment newFragment(String macAddress) {
        final Bundle args = new Bundle();
        args.putString(ARG_MAC_8626_WATER_TEMP_RECORD, macAddress);
        Device8683WaterTempRecordFragment fragment = new Device8683WaterTempRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reused tooltip buffer; onMoveTip empties it on each move instead of allocating a new one.
     */
    private StringBuilder mTipSb = new StringBuilder();
    /**
     * Y values parallel to mXAxisList. Day handling and showDefaultPicture replace the list, while
     * week and month handling clear and refill it.
     */
    private List<Float> mTemperatureDatas = new ArrayList<>();

    /**
     * Needs activity to be non-null, so it only works once the fragment is attached; both scale
     * label sizes are fixed at 12.
     */
    private LineChartView createLineChartView(String lineChartName, int lineColor, boolean showXAxisText, String scaleProtocol) {
        LineChartView lineChartView = new LineChartView(activity);
        lineChartView.setLineChartName(lineChartName);
        lineChartView.setLineColor(lineColor);
        lineChartView.setShowXAxisText(showXAxisText);
        lineChartView.setUnitText(scaleProtocol);
        lineChartView.setXAxisScaleTextSize(12);
        lineChartView.setYAxisScaleTextSize(12);
        return lineChartView;
    }

    /**
     * Builds 25 labels from 0 to 24 inclusive, without zero padding ("0:00", "9:00", "24:00"), so
     * a label's position equals its hour.
     */
    private List<String> getDayXAxisList() {
        List<String> xAxisList = new ArrayList<>();
        for (int index = 0; index <= 24; index++) {
            xAxisList.add(String.format("%s:00", index));
        }
        return xAxisList;
    }

    /**
     * setType enables only year, month and day columns. Confirming writes the date text first and
     * then queries that day, because handleDayRecords later reads the day back from that text.
     */
    private void initDayPickerDialog() {
        mTpvDay = new TimePickerBuilder(activity, (date, view) -> {
            String currentYearMonthS = DateUtils.formatDate(date, "yyyy-MM-dd");
            recordSelectDateTypeTwoBinding.tvTypeTwoDate.setText(currentYearMonthS);
            queryRecordsByDay(mBtAddress, date);
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setRangeDate(mStartDate, mEndDate)
                .setDate(mEndDate)
                .setLineSpacingMultiplier(2f)
                .isDialog(true)
                .build();
    }

    @SuppressLint("CheckResult")
    private void queryRecordsByDay(String btAddress, Date selectDate) {
        // The window starts at 23:00 of the previous day: for day D it runs from D-1 23:00:00 to D
        // 23:59:59. Rows from D-1 are dropped later by the day-of-month check in handleDayRecords.
        String startTime = String.format("%s 23:00:00", DateUtils.formatDate(DateUtils.addDaysToDate(selectDate, -1), "yyyy-MM-dd"));
        String endTime = String.format("%s 23:59:59", DateUtils.formatDate(selectDate, "yyyy-MM-dd"));

        AppDataBase appDatabase = AppDataBase.getInstance(activity);
        // The four trailing string arguments are passed to the DAO unchanged.
        // bindUntilEvent(DESTROY) ends the stream with the fragment, and handleDayRecords runs on
        // the main thread before onNext draws.
        appDatabase.device8683RecordsDao().queryRecords(btAddress, startTime, endTime,
                        "2", "3", "6", "1")
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(records -> handleDayRecords((List) records))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber() {
                    // Kept so onComplete can cancel; because showRecords calls onComplete after
                    // drawing, only the first emission of the query is shown.
                    private Subscription subscription;

                    // Ignores its argument and draws the fields that handleDayRecords just filled
                    // in doOnNext.
                    public void showRecords(List records) {
                        lvTemperature.setData(mTemperatureDatas, mXAxisList, mYAxisList, false);
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        // Read-then-null, so repeated calls cancel the subscription at most once.
                        Subscription current = subscription;
                        if (current != null) {
                            current.cancel();
                            subscription = null;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed query only cancels; the chart keeps whatever it showed before.
                        onComplete();
                    }

                    @Override
                    public void onNext(Object records) {
                        showRecords((List) records);
                    }

                    @Override
                    public void onSubscribe(Subscription s) {
                        subscription = s;
                        // Unbounded demand, so the first result is delivered as soon as the query
                        // produces it.
                        s.request(Long.MAX_VALUE);
                    }
                });
    }

    /**
     * Always measures the span back from the current time, not from the date shown in the day
     * text.
     */
    @SuppressLint("CheckResult")
    private void queryRecordsByWeekOrMonth(String btAddress, int timeType) {

        int withDays = 1;
        Date date = DateUtils.toDate(DateUtils.getCurrentTimeMillis(), "yyyy-MM-dd HH:mm:ss");

        switch (timeType) {
            case TIME_TYPE_WEEK:
                withDays = 7;
                break;
            case TIME_TYPE_MONTH:
                withDays = 31;
                break;
        }

        // For week, withDays is 7, so the start is today minus 6 days at 00:00:00. For month it is
        // today minus 30. Each range covers withDays calendar days including today.
        String startTime = String.format("%s 00:00:00", DateUtils.formatDate(DateUtils.addDaysToDate(date, -(withDays - 1)), "yyyy-MM-dd"));
        String endTime = String.format("%s 23:59:59", DateUtils.formatDate(date, "yyyy-MM-dd"));

        // Effectively final copy so the doOnNext lambda can capture the span.
        int finalWithDays = withDays;
        AppDataBase appDatabase = AppDataBase.getInstance(activity);
        appDatabase.device8683RecordsDao().queryRecords(btAddress, startTime, endTime,
                        "2", "3", "6", "1")
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(records -> handleWeekOrMonthRecords(finalWithDays, (List) records))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber() {
                    private Subscription subscription;

                    // Like the day subscriber, draws the shared fields, here refilled by
                    // handleWeekOrMonthRecords, and then cancels after the first result.
                    public void showRecords(List records) {
                        lvTemperature.setData(mTemperatureDatas, mXAxisList, mYAxisList, false);
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        Subscription current = subscription;
                        if (current != null) {
                            current.cancel();
                            subscription = null;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        onComplete();
                    }

                    @Override
                    public void onNext(Object records) {
                        showRecords((List) records);
                    }

                    @Override
                    public void onSubscribe(Subscription s) {
                        subscription = s;
                        s.request(Long.MAX_VALUE);
                    }
                });
    }

    /**
     * Turns rows into 25 hourly slots. substring(8, 10) of each time must be the day of month, and
     * substring(11) must parse as an hour from 0 to 24. A longer tail makes parseInt throw, and an
     * hour outside that range fails in set.
     */
    private void handleDayRecords(List<Records8683Table> recordsList) {
        // An empty result draws an all-zero hourly chart through showDefaultLinearPicture; onNext
        // then redraws those same zeros.
        if (isEmpty(recordsList)) {
            //重置X轴显示列表
            if (mXAxisList != null && mXAxisList.size() != 25) {
                mXAxisList.clear();
                mXAxisList.addAll(getDayXAxisList());
            }
            showDefaultLinearPicture();
            return;
        }

        // Start from an empty hourly axis so values of another day or of the week/month view do not remain
        if (mXAxisList.size() != 25) {
            mXAxisList.clear();
            mXAxisList.addAll(getDayXAxisList());
        }
        // Fresh zero-filled list with one slot per label, so hours without a record show 0 and no
        // value from the previous view survives.
        mTemperatureDatas = new ArrayList<>(Collections.nCopies(mXAxisList.size(), 0F));

        String curDate = recordSelectDateTypeTwoBinding.tvTypeTwoDate.getText().toString().trim();
        // Characters 8 to 10 of "yyyy-MM-dd" are the day of month. Only this two-digit day is
        // compared, which drops the previous-day 23:00 rows fetched by the query.
        curDate = curDate.substring(8, 10);//取出当前日期的(日)

        for (Records8683Table recordsTable : recordsList) {
            String recordDate = recordsTable.getTime().substring(8, 10);
            String recordTime = recordsTable.getTime().substring(11);
            float value = (float) recordsTable.getValue();
            if (curDate.equals(recordDate)) {
                // A row whose tail is "14" on the selected day stores its value in slot 14; a
                // later row for the same hour overwrites the earlier one.
                mTemperatureDatas.set(Integer.parseInt(recordTime), value);
            }
        }
    }

    /**
     * Builds one point per row, in the order the rows arrive. The label is the time text after the
     * "yyyy-" prefix, so "yyyy-MM-dd" becomes "MM-dd".
     */
    private void handleWeekOrMonthRecords(int withDays, List<Records8683Table> recordsList) {
        mXAxisList.clear();
        mTemperatureDatas.clear();
        // Because mXAxisList was just cleared, its size is 0 here; an empty week or month result
        // therefore falls back to the 25-label hourly zero chart.
        if (isEmpty(recordsList)) {
            //重置X轴显示列表
            if (mXAxisList != null && mXAxisList.size() != 25) {
                mXAxisList.clear();
                mXAxisList.addAll(getDayXAxisList());
            }
            showDefaultLinearPicture();
            return;
        }

        // Keeps only the last withDays rows: 40 rows with withDays 31 become subList(9, 40).
        if (recordsList.size() > withDays) {
            recordsList = recordsList.subList(recordsList.size() - withDays, recordsList.size());
        }

        for (int index = 0; index < recordsList.size(); index++) {
            Records8683Table recordsTable = recordsList.get(index);
            String recordDate = recordsTable.getTime().substring(5);
            float value = (float) recordsTable.getValue();
            mXAxisList.add(recordDate);
            mTemperatureDatas.add(value);
        }
    }

    /**
     * Clears the week/month selection because the view returns to day mode, then steps back one
     * day from the shown date.
     */
    private void onPrevDayClick(Object unused) {
        recordSelectDateTypeTwoBinding.rgTypeTwoWeekMonth.clearCheck();
        String curDate = recordSelectDateTypeTwoBinding.tvTypeTwoDate.getText().toString().trim();
        Date date = DateUtils.parseDate(curDate, "yyyy-MM-dd");
        Date prevDate = DateUtils.addDaysToDate(date, -1);
        setSelectDate(prevDate);
    }

    /**
     * Compares the shown text with today's string, so Next stops at today, matching the picker's
     * upper bound.
     */
    private void onNextDayClick(Object unused) {
        String curDate = recordSelectDateTypeTwoBinding.tvTypeTwoDate.getText().toString().trim();
        String currentDate = DateUtils.getCurrentDateString("yyyy-MM-dd");
        if (curDate.equals(currentDate)) return;
        recordSelectDateTypeTwoBinding.rgTypeTwoWeekMonth.clearCheck();
        Date date = DateUtils.parseDate(curDate, "yyyy-MM-dd");
        Date nextDate = DateUtils.addDaysToDate(date, 1);
        setSelectDate(nextDate);
    }

    private void onPickDayClick(Object unused) {
        recordSelectDateTypeTwoBinding.rgTypeTwoWeekMonth.clearCheck();
        String curDate = recordSelectDateTypeTwoBinding.tvTypeTwoDate.getText().toString().trim();
        Date date = DateUtils.parseDate(curDate, "yyyy-MM-dd");
        // Passes the parsed date through DateUtils.toDate before it is handed to the picker's
        // Calendar.
        Date showDate = DateUtils.toDate(date.getTime(), "yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(showDate);
        // Presets the picker to the date now shown rather than the last picked one.
        mTpvDay.setDate(calendar);
        mTpvDay.show();
    }

    /**
     * Sets the text before the query because the day buttons and handleDayRecords read the
     * selected day back from that text.
     */
    private void setSelectDate(Date selectDate) {
        String dateStr = DateUtils.formatDate(selectDate, "yyyy-MM-dd");
        recordSelectDateTypeTwoBinding.tvTypeTwoDate.setText(dateStr);
        queryRecordsByDay(mBtAddress, selectDate);
    }

    /**
     * Skipped without an address; otherwise shows a hint toast and loads the last 7 days.
     */
    private void onWeekClick(Object unused) {
        if (TextUtils.isEmpty(mBtAddress)) return;
        getUiDelegate().showToast(getString(R.string.weekRecordHint));
        queryRecordsByWeekOrMonth(mBtAddress, TIME_TYPE_WEEK);
    }

    private void onMonthClick(Object unused) {
        if (TextUtils.isEmpty(mBtAddress)) return;
        getUiDelegate().showToast(getString(R.string.monthRecordHint));
        queryRecordsByWeekOrMonth(mBtAddress, TIME_TYPE_MONTH);
    }

    @Override
    public FragmentDevice8626WaterTempRecordBinding createViewBinding(LayoutInflater layoutInflater, ViewGroup parent) {
        return FragmentDevice8626WaterTempRecordBinding.inflate(layoutInflater, parent, false);
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // getArguments is dereferenced directly, so the fragment must be created through
        // newFragment or otherwise given arguments.
        mBtAddress = getArguments().getString(ARG_MAC_8626_WATER_TEMP_RECORD);
        String curDay = DateUtils.getCurrentDateString("yyyy-MM-dd");
        String[] currentDayStringS = curDay.split("-");

        // Calendar months are zero-based, so 0 is January; the same reason explains the -1 on the
        // parsed month below.
        mStartDate.set(2000, 0, 1);
        mEndDate.set(Integer.parseInt(currentDayStringS[0]), Integer.parseInt(currentDayStringS[1]) - 1,
                Integer.parseInt(currentDayStringS[2]));

        // Draws the empty hourly chart at once, so something is visible before the first query
        // returns.
        showDefaultLinearPicture();

        //初始化日选择器对话框
        initDayPickerDialog();

        // Must be set before the query below, because handleDayRecords reads the day from this
        // text.
        recordSelectDateTypeTwoBinding.tvTypeTwoDate.setText(curDay);

        queryRecordsByDay(mBtAddress, DateUtils.parseDate(curDay, "yyyy-MM-dd"));
    }

    @Override
    public void initView() {

        // The x-axis text starts hidden; pagingLineChartByHeight turns it on for the last chart of
        // each page.
        lvTemperature = createLineChartView(getString(R.string.temperatureChartName),
                ContextCompat.getColor(activity, R.color.temperatureLine),
                false, getString(R.string.temperatureUnit));
        mLineChartViewList.add(lvTemperature);
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        // Each click stream calls a handler that reads or writes the shared date text and chart
        // state.
        rxClickById(ViewIds.prevDay).subscribe(unused -> onPrevDayClick(unused));
        rxClickById(ViewIds.nextDay).subscribe(unused -> onNextDayClick(unused));
        rxClickById(ViewIds.pickDay).subscribe(unused -> onPickDayClick(unused));
        rxClickById(ViewIds.weekRecord).subscribe(unused -> onWeekClick(unused));
        rxClickById(ViewIds.monthRecord).subscribe(unused -> onMonthClick(unused));

        // Waits for the first layout so the heights below are measured rather than 0.
        binding.drvDevice8626WaterTempMove.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //获取完高度之后，移除监听器
                binding.drvDevice8626WaterTempMove.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Available height is the move container minus the page bar. The listener removes
                // itself first, so this runs once and mPageList is not appended to again on later
                // layouts.
                pagingLineChartByHeight(binding.drvDevice8626WaterTempMove.getHeight() - binding.rlDevice8626WaterTempRecordPage.getHeight());
                // The page bar is shown only when the charts need more than one page.
                if (mPageList.size() > 1) {
                    getUiDelegate().visible(binding.rlDevice8626WaterTempRecordPage);
                }
                binding.llDevice8626WaterTempRecordInfo.removeAllViews();
                // mPageList has at least one page here: with a non-empty chart list,
                // pagingLineChartByHeight adds the last page before returning.
                List<LineChartView> lineChartViewList = mPageList.get(mCurPage);
                for (LineChartView lineChartView : lineChartViewList) {
                    binding.llDevice8626WaterTempRecordInfo.addView(lineChartView);
                }
            }
        });

        // Finger movement over the container updates the tooltip for the point nearest the x
        // position.
        binding.drvDevice8626WaterTempMove.setOnMoveListener((moveX, moveY) -> onMoveTip(moveX, moveY));

        rxClickById(ViewIds.pageUp).subscribe(unused -> onPageUpClick(unused));
        rxClickById(ViewIds.pageDown).subscribe(unused -> onPageDownClick(unused));
    }

    /**
     * Locates moveX between two neighbouring points of the first chart on the current page. The
     * left half of a gap picks the left point and the right half picks the right one. With points
     * at x 0, 10 and 20, moveX 4 picks point 0 and moveX 7 picks point 1.
     */
    private void onMoveTip(float moveX, float moveY) {
        if (mTipSb == null) {
            mTipSb = new StringBuilder();
        } else {
            mTipSb.setLength(0);
        }
        //按第一条曲线取X轴刻度坐标
        PointF[] pointFArray = mPageList.get(mCurPage).get(0).getPoints();
        // No points means the chart has not been drawn yet, so no tooltip is set.
        if (pointFArray == null || pointFArray.length <= 0) return;
        for (int index = 0; index < pointFArray.length - 1; index++) {
            PointF pointF1 = pointFArray[index];
            if (moveX >= pointF1.x && moveX < (pointF1.x + pointFArray[index + 1].x) / 2) {
                if (mXAxisList.size() == 25) {//移动单位为天
                    if (index == 0) {
                        // Hour slot 0 is labelled 23:00~0:00, the hour before midnight that the
                        // day query includes from the previous day.
                        mTipSb.append(mXAxisList.get(23)).append("~").append(mXAxisList.get(0)).append("\n");
                    } else {
                        mTipSb.append(mXAxisList.get(index - 1)).append("~").append(mXAxisList.get(index)).append("\n");
                    }
                } else {
                    // Outside day mode the label is a prefix string followed by that point's date
                    // label.
                    mTipSb.append(getString(R.string.tipTimePrefix)).append(mXAxisList.get(index)).append("\n");
                }

                for (int index1 = 0; index1 < mPageList.get(mCurPage).size(); index1++) {
                    LineChartView lineChartView = mPageList.get(mCurPage).get(index1);
                    List<Float> lineDataList = lineChartView.getData();
                    // Charts with fewer values than the chosen index are left out of the tooltip
                    // instead of causing an index error.
                    if (isEmpty(lineDataList) || index >= lineDataList.size()) continue;
                    mTipSb.append(lineChartView.getLineChartName()).append(":").append(lineDataList.get(index));
                    // Line breaks go between charts only, so the tooltip does not end with an
                    // empty line.
                    if (index1 != mPageList.get(mCurPage).size() - 1) {
                        mTipSb.append("\n");
                    }
                }
                binding.drvDevice8626WaterTempMove.setTipText(mTipSb.toString());
                return;
            }

            // Right half of the gap: the tooltip describes the point at index + 1.
            if (moveX >= (pointF1.x + pointFArray[index + 1].x) / 2 && moveX < pointFArray[index + 1].x) {
                if (mXAxisList.size() == 25) {//移动单位为天
                    mTipSb.append(mXAxisList.get(index)).append("~").append(mXAxisList.get(index + 1)).append("\n");
                } else {
                    mTipSb.append(getString(R.string.tipTimePrefix)).append(mXAxisList.get(index + 1)).append("\n");
                }

                for (int index1 = 0; index1 < mPageList.get(mCurPage).size(); index1++) {
                    LineChartView lineChartView = mPageList.get(mCurPage).get(index1);
                    List<Float> lineDataList = lineChartView.getData();
                    if (isEmpty(lineDataList) || (index + 1) >= lineDataList.size()) continue;
                    mTipSb.append(lineChartView.getLineChartName()).append(":").append(lineDataList.get(index + 1));
                    if (index1 != mPageList.get(mCurPage).size() - 1) {
                        mTipSb.append("\n");
                    }
                }
                binding.drvDevice8626WaterTempMove.setTipText(mTipSb.toString());
                return;
            }
        }
    }

    /**
     * The up button is hidden on page 0, and that is the only thing keeping mCurPage from going
     * negative. The page's charts then replace those currently shown.
     */
    private void onPageUpClick(Object unused) {
        mCurPage--;
        if (mCurPage == 0) {
            getUiDelegate().gone(binding.tvDevice8626WaterTempRecordPageUp);
        }
        if (binding.tvDevice8626WaterTempRecordPageDown.getVisibility() == View.GONE) {
            getUiDelegate().visible(binding.tvDevice8626WaterTempRecordPageDown);
        }

        binding.llDevice8626WaterTempRecordInfo.removeAllViews();
        List<LineChartView> lineChartViewList = mPageList.get(mCurPage);
        for (LineChartView lineChartView : lineChartViewList) {
            binding.llDevice8626WaterTempRecordInfo.addView(lineChartView);
        }
    }

    /**
     * The down button is hidden on the last page, which keeps mCurPage inside mPageList.
     */
    private void onPageDownClick(Object unused) {
        mCurPage++;
        if (mCurPage == mPageList.size() - 1) {
            getUiDelegate().gone(binding.tvDevice8626WaterTempRecordPageDown);
        }
        if (binding.tvDevice8626WaterTempRecordPageUp.getVisibility() == View.GONE) {
            getUiDelegate().visible(binding.tvDevice8626WaterTempRecordPageUp);
        }

        binding.llDevice8626WaterTempRecordInfo.removeAllViews();
        List<LineChartView> lineChartViewList = mPageList.get(mCurPage);
        for (LineChartView lineChartView : lineChartViewList) {
            binding.llDevice8626WaterTempRecordInfo.addView(lineChartView);
        }
    }

    /**
     * Greedily packs charts into pages. Each chart's height is estimated as scale count times
     * scale spacing. A chart joins the current page while the running total plus one extra spacing
     * stays below moveH. Otherwise the page closes and the chart starts a new one.
     */
    private void pagingLineChartByHeight(int moveH) {
        int startIndex = 0, endIndex = 0;
        float allHeight = 0;

        for (int index = 0; index < mLineChartViewList.size(); index++) {
            LineChartView lineChartView = mLineChartViewList.get(index);
            allHeight += (lineChartView.getYAxisScaleList().size() * lineChartView.getYAxisScaleSpace());
            // Example: moveH 500 with 9 scales at 40 each gives 360 + 40 = 400 < 500, so the chart
            // fits on this page.
            if ((allHeight + lineChartView.getYAxisScaleSpace()) < moveH) {
                endIndex++;
                if (index == mLineChartViewList.size() - 1) {
                    List<LineChartView> pageChartList = new ArrayList<>(mLineChartViewList.subList(startIndex, endIndex));
                    LineChartView lastLineChartView = pageChartList.get(pageChartList.size() - 1);
                    lastLineChartView.setShowXAxisText(true);
                    mPageList.add(pageChartList);
                    return;
                }
            } else {
                // Closes the page built so far, without the chart that did not fit.
                List<LineChartView> pageChartList = new ArrayList<>(mLineChartViewList.subList(startIndex, endIndex));
                // Empty when the first chart of a page alone is too tall; no empty page is added,
                // and that chart still gets its own page.
                if (!pageChartList.isEmpty()) {
                    LineChartView lastLineChartView = pageChartList.get(pageChartList.size() - 1);
                    lastLineChartView.setShowXAxisText(true);
                    mPageList.add(pageChartList);
                }
                // The running height restarts with this chart, which becomes the first chart of
                // the new page.
                allHeight = (lineChartView.getYAxisScaleList().size() * lineChartView.getYAxisScaleSpace());
                startIndex = index;
                endIndex = index + 1;
            }

            // Closes the final page when the last chart did not fit. With one oversized chart,
            // startIndex 0 and endIndex 1 give a one-chart page.
            if (index == mLineChartViewList.size() - 1) {
                List<LineChartView> pageChartList = new ArrayList<>(mLineChartViewList.subList(startIndex, endIndex));
                LineChartView lastLineChartView = pageChartList.get(pageChartList.size() - 1);
                lastLineChartView.setShowXAxisText(true);
                mPageList.add(pageChartList);
                return;
            }
        }
    }

    /**
     * Restores the 25 hourly labels and draws all zeros.
     */
    private void showDefaultLinearPicture() {
        if (mXAxisList != null) {
            mXAxisList.clear();
            mXAxisList.addAll(getDayXAxisList());
        }
        showDefaultPicture(mXAxisList);
    }

    private void showDefaultWeekPicture() {
        List<String> weekDateStrList = new ArrayList<>();
        String curDate = DateUtils.getCurrentDateString("yyyy-MM-dd");
        // Offsets -6 to -1 plus today give 7 labels, each the "MM-dd" part of the date.
        for (int iii = -6; iii < 0; iii++) {
            String prevDateStr = DateUtils.addDaysToDateString(curDate, "yyyy-MM-dd", iii);
            weekDateStrList.add(prevDateStr);
        }
        weekDateStrList.add(curDate);

        if (mXAxisList != null) {
            mXAxisList.clear();
        }
        for (String nextDateStr : weekDateStrList) {
            mXAxisList.add(nextDateStr.substring(5));
        }

        showDefaultPicture(mXAxisList);
    }

    private void showDefaultMonthPicture() {
        List<String> monthDateStrList = new ArrayList<>();
        String curDate = DateUtils.getCurrentDateString("yyyy-MM-dd");

        // Offsets -30 to -1 plus today give 31 labels, matching the 31-day month span.
        for (int iii = -30; iii < 0; iii++) {
            String prevDateStr = DateUtils.addDaysToDateString(curDate, "yyyy-MM-dd", iii);
            monthDateStrList.add(prevDateStr);
        }
        monthDateStrList.add(curDate);

        if (mXAxisList != null) {
            mXAxisList.clear();
        }
        for (String nextDateStr : monthDateStrList) {
            mXAxisList.add(nextDateStr.substring(5));
        }

        showDefaultPicture(mXAxisList);
    }

    private void showDefaultPicture(List<String> xAxisList) {
        if (isEmpty(xAxisList)) return;
        //生成图表显示Y轴显示列表初始化数据
        mTemperatureDatas = new ArrayList<>(Collections.nCopies(xAxisList.size(), 0F));
        // Zero values of the same length as the labels keep setData's two lists aligned.
        lvTemperature.setData(mTemperatureDatas, xAxisList, mYAxisList, false);
    }


}
