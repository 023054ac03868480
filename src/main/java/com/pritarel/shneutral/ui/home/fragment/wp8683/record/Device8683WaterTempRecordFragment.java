/*
 * Shows water temperature records for one Bluetooth device address as a line chart, read from the
 * app's Room database. The chart can cover one day (25 hourly labels) or the last 7 or 31 days.
 * initData reads the address argument, bounds the date picker, draws an all-zero day chart and
 * queries today. Listeners then step between days, open the picker or switch to the week or month
 * range. Both query methods share mXAxisList and mTemperatureDatas: they fill them in a doOnNext
 * stage and push them into lvTemperature in onNext. After the first layout pass the charts are
 * split into pages, and the drag listener builds tooltip text from the current page.
 */
package com.pritarel.shneutral.ui.home.fragment.wp8683.record;

import android.annotation.SuppressLint;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.trello.rxlifecycle3.android.FragmentEvent;
import com.pritarel.shneutral.R;
import com.pritarel.shneutral.bean.Records8683Table;
import com.pritarel.shneutral.commons.base.BaseFragment;
import com.pritarel.shneutral.room.AppDataBase;
import com.pritarel.shneutral.view.DeviceRecordView;
import com.pritarel.shneutral.view.LineChartView;

import pickerbuilder.TimePickerBuilder;

import pickerview.TimePickerView;

import io.reactivex.FlowableSubscriber;

import ioscheduler.IoSchedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import mainscheduler.SchedulerUtils;

import org.reactivestreams.Subscription;

import util.ChartAxisUtils;
import util.DateUtil;

@SuppressLint("NonConstantResourceId")
public class Device8683WaterTempRecordFragment extends BaseFragment {
    /**
     * Argument key under which newFragment stores the Bluetooth address and initData reads it
     * back.
     */
    private static final String ARG_MAC_8626_WATER_TEMP_RECORD = "ARG_MAC_8626_WATER_TEMP_RECORD";
    private static final int TIME_TYPE_DAY = 0x1;
    private static final int TIME_TYPE_WEEK = 0x2;
    private static final int TIME_TYPE_MONTH = 0x3;

    @BindView(R.id.rb_type_two_week)
    RadioButton rbTypeTwoWeek;
    @BindView(R.id.rb_type_two_month)
    RadioButton rbTypeTwoMonth;
    @BindView(R.id.rg_type_two_week_month)
    RadioGroup rgTypeTwoWeekMonth;
    /**
     * The only chart. initView creates it and adds it to mLineChartViewList, so it is also the
     * chart that pagingLineChart places on pages.
     */
    LineChartView lvTemperature;
    /**
     * X labels shared by both query paths and the move listener. A size of 25 marks day mode
     * ("0:00" to "24:00"); any other size is treated as a date range.
     */
    List<String> mXAxisList = new ArrayList<>();
    /**
     * Y scale from the ChartAxisUtils default, passed unchanged to every setData call.
     */
    List<Float> mYAxisList = ChartAxisUtils.getDefaultYAxisList();
    @BindView(R.id.tv_type_two_week_month)
    TextView tvTypeTwoWeekMonth;
    @BindView(R.id.ll_device_8626_water_temp_record_info)
    LinearLayout llDevice8626WaterTempRecordInfo;
    @BindView(R.id.drv_device_8626_water_temp_move)
    DeviceRecordView drvDevice8626WaterTempMove;
    @BindView(R.id.rl_device_8626_water_temp_record_page)
    RelativeLayout rlDevice8626WaterTempRecordPage;
    @BindView(R.id.tv_device_8626_water_temp_record_page_up)
    TextView tvDevice8626WaterTempRecordPageUp;
    @BindView(R.id.tv_device_8626_water_temp_record_page_down)
    TextView tvDevice8626WaterTempRecordPageDown;

    private String mBtAddress;
    /**
     * Lower bound of the picker range; initData sets it to a fixed earliest date.
     */
    private final Calendar mStartDate = Calendar.getInstance();
    /**
     * Upper bound of the picker range and its initial date; initData sets it to today.
     */
    private final Calendar mEndDate = Calendar.getInstance();
    //当前处于第几页 默认为0 第一页
    private int mCurPage = 0;
    /**
     * Built once in initDayPickerDialog; its confirm callback sets the date label and queries that
     * day.
     */
    private TimePickerView mTpvDay;
    /**
     * Reused buffer for tooltip text, emptied at the start of each move event.
     */
    private StringBuilder mTipSb = new StringBuilder();
    /**
     * All charts in display order, the input to pagingLineChart.
     */
    private final List<LineChartView> mLineChartViewList = new ArrayList<>();
    /**
     * Pages of charts, filled once by pagingLineChart and indexed by mCurPage.
     */
    private final List<List<LineChartView>> mPageList = new ArrayList<>();

    /**
     * Values aligned index for index with mXAxisList. showDefaultPicture replaces this list with a
     * new zero-filled one, so code must read the field each time rather than keep a reference.
     */
    private List<Float> mTemperatureDatas = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_8683_water_temp_record;
    }

    /**
     * Builds a chart on the fragment's activity with size-12 scale text on both axes. The
     * showXAxisText flag passed here is later turned on for the bottom chart of each page by
     * pagingLineChart.
     */
    private LineChartView createLineChartView(String lineChartName, int lineColor, boolean showXAxisText, String unitText) {
        LineChartView lineChartView = new LineChartView(activity);
        lineChartView.setLineChartName(lineChartName);
        lineChartView.setLineColor(lineColor);
        lineChartView.setShowXAxisText(showXAxisText);
        lineChartView.setUnitText(unitText);
        lineChartView.setXAxisScaleTextSize(12);
        lineChartView.setYAxisScaleTextSize(12);
        return lineChartView;
    }

    /**
     * The only path in this class that sets arguments; initData calls getArguments() without a
     * null check, so the fragment needs to be created this way.
     */
    public static Device8683WaterTempRecordFragment newFragment(String btAddress) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_MAC_8626_WATER_TEMP_RECORD, btAddress);
        Device8683WaterTempRecordFragment fragment = new Device8683WaterTempRecordFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(Bundle bundle) {
        mBtAddress = getArguments().getString(ARG_MAC_8626_WATER_TEMP_RECORD);
        String date = DateUtil.getCurrentDate("yyyy-MM-dd");
        // Today's "yyyy-MM-dd" string split into year, month and day parts.
        String[] dateSplit = date.split("-");
        mStartDate.set(2000, 0, 1);
        // One is subtracted from the month because Calendar months are zero-based, e.g. "03"
        // becomes 2.
        mEndDate.set(Integer.parseInt(dateSplit[0]), Integer.parseInt(dateSplit[1]) - 1, Integer.parseInt(dateSplit[2]));
        //默认显示当天 通过数据库查询数据来更新图表
        showDefaultLinearPicture();
        //初始化日期选择器
        initDayPickerDialog();
        // The label text is the selected day's state. Later handlers parse it back, and
        // queryRecordsByDay reads its characters 8 to 10 as the day of month.
        tvTypeTwoWeekMonth.setText(date);
        queryRecordsByDay(mBtAddress, DateUtil.parse(date, "yyyy-MM-dd"));
    }

    private void initDayPickerDialog() {
        // Picker shows only year, month and day (the three true flags), is limited to mStartDate
        // through mEndDate and opens on today. On confirm it does what setSelectDate does.
        mTpvDay = new TimePickerBuilder(activity, (date, v) -> {
            String strDate = DateUtil.format(date, "yyyy-MM-dd");
            tvTypeTwoWeekMonth.setText(strDate);
            queryRecordsByDay(mBtAddress, date);
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setRangDate(mStartDate, mEndDate)
                .setDate(mEndDate)
                .setLineSpacingMultiplier(2)
                .isDialog(true)
                .build();
    }

    @Override
    public void initView() {
        // Creates the temperature chart. This must run before any setData call, since
        // showDefaultPicture uses lvTemperature directly.
        lvTemperature = createLineChartView(getString(R.string.vson_home_device_8683_water_temperature_data), ContextCompat.getColor(activity, R.color.vson_cee2f3), false, getString(R.string.vson_device_temperature_c));
        mLineChartViewList.add(lvTemperature);
    }

    /**
     * Greedy paging by height. Each chart's height is its Y scale count times its scale spacing,
     * and a chart fits while the running total plus one more spacing stays below height. A chart
     * that does not fit closes the current page (if it holds any chart) and starts a new page
     * alone. Example: height 500 and charts of 5 scales times 40 each. The first gives 200+40<500
     * and fits; the second gives 400+40<500 and fits. The third gives 640, so page [0,1] closes
     * and page [2] starts with total 200.
     */
    private void pagingLineChart(int height) {
        float totalHeight = 0; //图表总高度
        int startIndex = 0;
        int endIndex = 0;
        for (int i = 0; i < mLineChartViewList.size(); i++) {
            //直接根据刻度的刻度总高度来确定底.
            LineChartView lineChartView = mLineChartViewList.get(i);
            // Scale count times spacing gives this chart's drawn scale height.
            float scaleHeight = lineChartView.getYAxisScaleList().size() * lineChartView.getYAxisScaleSpace();
            totalHeight += scaleHeight;
            //判断累计高度是否超出了看图区域
            //整体根据图表分页 然后判断高度 做出开始 结束的下标即可
            if (totalHeight + lineChartView.getYAxisScaleSpace() < height) {
                endIndex++;
                if (i == mLineChartViewList.size() - 1) {
                    List<LineChartView> lineChartViews = new ArrayList<>(mLineChartViewList.subList(startIndex, endIndex));
                    // The bottom chart of each page shows the X axis text.
                    lineChartViews.get(lineChartViews.size() - 1).setShowXAxisText(true);
                    mPageList.add(lineChartViews);
                    break;
                }
            } else {
                if (endIndex > startIndex) {
                    List<LineChartView> lineChartViews = new ArrayList<>(mLineChartViewList.subList(startIndex, endIndex));
                    lineChartViews.get(lineChartViews.size() - 1).setShowXAxisText(true);
                    mPageList.add(lineChartViews);
                }
                //调整下一页的高度
                totalHeight = lineChartView.getYAxisScaleList().size() * lineChartView.getYAxisScaleSpace();
                // The chart that overflowed opens the next page by itself.
                startIndex = i;
                endIndex = i + 1;
            }
            // Reached on the last index only when the last chart started a new page; the fitting
            // case already closed its page and broke out above.
            if (i == mLineChartViewList.size() - 1) {
                List<LineChartView> lineChartViews = new ArrayList<>(mLineChartViewList.subList(startIndex, endIndex));
                lineChartViews.get(lineChartViews.size() - 1).setShowXAxisText(true);
                mPageList.add(lineChartViews);
                break;
            }
        }
    }

    @SuppressLint("CheckResult")
    private void queryRecordsByWeekOrMonth(String btAddress, int days) {
        // The current time string is parsed back into a Date to use as the range anchor.
        Date now = DateUtil.toDate(DateUtil.now(), "yyyy-MM-dd HH:mm:ss");
        // Example: days=31 offsets today by -30, giving 31 calendar days including today.
        String startTime = String.format("%s 00:00:00", DateUtil.format(DateUtil.addDays(now, -(days - 1)), "yyyy-MM-dd"));
        String endTime = String.format("%s 23:59:59", DateUtil.format(now, "yyyy-MM-dd"));
        AppDataBase.getInstance(activity)
                .device8683RecordsDao()
                .queryRecords(btAddress,
                        startTime,
                        endTime,
                        "2",
                        "3",
                        "6",
                        "1")
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(IoSchedulers.io())
                .observeOn(SchedulerUtils.mainThread())
                .doOnNext(records8626WaterTempTables -> {
                    // Both lists are cleared before each result so values from an earlier query
                    // cannot mix into this one.
                    mXAxisList.clear();
                    mTemperatureDatas.clear();
                    if (isEmpty(records8626WaterTempTables)) {
                        // The list was just cleared, so its size is 0 and this refills the 25 day
                        // labels. showDefaultLinearPicture then resets the labels again and zeros
                        // the data.
                        if (mXAxisList != null && mXAxisList.size() != 25) {
                            mXAxisList.clear();
                            mXAxisList.addAll(getDayXAxisList());
                        }
                        showDefaultLinearPicture();
                    } else {
                        // Keeps only the last days rows as returned, e.g. 40 rows with days=31
                        // leaves rows 9 through 39.
                        if (records8626WaterTempTables.size() > days) {
                            records8626WaterTempTables = records8626WaterTempTables.subList(records8626WaterTempTables.size() - days, records8626WaterTempTables.size());
                        }
                        for (int i = 0; i < records8626WaterTempTables.size(); i++) {
                            Records8683Table records8683Table = records8626WaterTempTables.get(i);
                            // The label is the record time without its first five characters. The
                            // value is cast to float and appended in step with the label, so both
                            // lists stay the same length.
                            String time = records8683Table.getTime().substring(5);
                            float value = (float) records8683Table.getValue();
                            mXAxisList.add(time);
                            mTemperatureDatas.add(value);
                        }
                    }
                })
                .observeOn(SchedulerUtils.mainThread())
                .subscribe(new FlowableSubscriber<List<Records8683Table>>() {
                    // Kept so onComplete can cancel it once the first result is drawn.
                    private Subscription subscription;

                    @Override
                    public void onSubscribe(Subscription s) {
                        subscription = s;
                        // Requests without limit, so the Flowable is never held back by
                        // backpressure.
                        subscription.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(List<Records8683Table> basePedometers) {
                        lvTemperature.setData(mTemperatureDatas, mXAxisList, mYAxisList, false);
                        onComplete();
                    }

                    @Override
                    public void onError(Throwable t) {
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        // Pairs with showLoading in the week and month click handlers.
                        getUiDelegate().dismissLoading();
                        if (subscription != null) {
                            subscription.cancel();
                            subscription = null;
                        }
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void queryRecordsByDay(String btAddress, Date date) {
        //还需要额外查询前一天23点的数据.
        String startTime = String.format("%s 23:00:00", DateUtil.format(DateUtil.addDays(date, -1), "yyyy-MM-dd"));
        // The end of the selected day closes the range.
        String endTime = String.format("%s 23:59:59", DateUtil.format(date, "yyyy-MM-dd"));
        //将收到的数据封装到数据源
        AppDataBase.getInstance(activity)
                .device8683RecordsDao()
                .queryRecords(btAddress,
                        startTime,
                        endTime,
                        "2",
                        "3",
                        "6",
                        "1")
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(IoSchedulers.io())
                .observeOn(SchedulerUtils.mainThread())
                .doOnNext(recordsSpTables -> {
                    //如果直接查询出来的数据为空 那么显示指定数据的图形
                    if (isEmpty(recordsSpTables)) {
                        if (mXAxisList != null && mXAxisList.size() != 25) {
                            mXAxisList.clear();
                            mXAxisList.addAll(getDayXAxisList());
                        }
                        showDefaultLinearPicture();
                    } else {
                        // Resets every slot to zero before filling, so hours without a record plot
                        // as 0.
                        showDefaultLinearPicture();
                        // The day of month is taken from the label, which holds "yyyy-MM-dd".
                        String selectDay = tvTypeTwoWeekMonth.getText().toString().trim().substring(8, 10);
                        for (Records8683Table recordsSpTable : recordsSpTables) {
                            String recordDay = recordsSpTable.getTime().substring(8, 10);
                            String time = recordsSpTable.getTime().substring(11);
                            if (selectDay.equals(recordDay)) {
                                // The parsed hour must fall within 0 to 24, the 25 slots that
                                // showDefaultLinearPicture created, or set throws.
                                mTemperatureDatas.set(Integer.parseInt(time), (float) recordsSpTable.getValue());
                            }
                        }
                    }
                })
                .observeOn(SchedulerUtils.mainThread())
                .subscribe(new FlowableSubscriber<List<Records8683Table>>() {
                    private Subscription subscription;

                    @Override
                    public void onSubscribe(Subscription s) {
                        subscription = s;
                        subscription.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(List<Records8683Table> basePedometers) {
                        // Same drawing step as the week and month path; the shared lists were
                        // already filled in doOnNext.
                        lvTemperature.setData(mTemperatureDatas, mXAxisList, mYAxisList, false);
                        onComplete();
                    }

                    @Override
                    public void onError(Throwable t) {
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        // Only cancels; no dismissLoading here, since day queries never show the
                        // loading dialog.
                        if (subscription != null) {
                            subscription.cancel();
                            subscription = null;
                        }
                    }
                });
    }

    /**
     * Shared by the previous-day and next-day buttons: it updates the label first, then queries
     * that date.
     */
    private void setSelectDate(Date date) {
        String strDate = DateUtil.format(date, "yyyy-MM-dd");
        tvTypeTwoWeekMonth.setText(strDate);
        queryRecordsByDay(mBtAddress, date);
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        //前一天
        rxClickById(R.id.tv_type_two_pre_date).subscribe(v -> {
            // Unchecks the week and month buttons, since the chart returns to a single day.
            rgTypeTwoWeekMonth.clearCheck();
            String curDate = tvTypeTwoWeekMonth.getText().toString().trim();
            Date date = DateUtil.parse(curDate, "yyyy-MM-dd");
            // Steps back one calendar day before querying.
            setSelectDate(DateUtil.addDays(date, -1));
        });
        //后一天
        rxClickById(R.id.tv_type_one_next_date).subscribe(v -> {
            String curDate = tvTypeTwoWeekMonth.getText().toString().trim();
            // Stops at today by comparing the label text to the current date string. The return
            // comes before clearCheck, so a checked week or month button stays checked.
            if (curDate.equals(DateUtil.getCurrentDate("yyyy-MM-dd"))) {
                return;
            }
            rgTypeTwoWeekMonth.clearCheck();
            Date date = DateUtil.parse(curDate, "yyyy-MM-dd");
            setSelectDate(DateUtil.addDays(date, 1));
        });
        //日期选择
        rxClickById(R.id.tv_type_two_week_month).subscribe(v -> {
            rgTypeTwoWeekMonth.clearCheck();
            // The label is parsed to milliseconds and back through the date-only pattern, so the
            // picker opens on the day shown.
            long selectDate = DateUtil.parse(tvTypeTwoWeekMonth.getText().toString().trim(), "yyyy-MM-dd").getTime();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(DateUtil.toDate(selectDate, "yyyy-MM-dd"));
            mTpvDay.setDate(calendar);
            mTpvDay.show();
        });
        // Ignored when there is no address. It shows the loading dialog with a string resource
        // given by its raw id, then queries 7 days.
        rxClickById(R.id.rb_type_two_week).subscribe(v -> {
            //本周 从当前日期开始往前7天将图形展示
            if (!TextUtils.isEmpty(mBtAddress)) {
                getUiDelegate().showLoading(getString(2131821156));
                queryRecordsByWeekOrMonth(mBtAddress, 7);
            }
        });
        rxClickById(R.id.rb_type_two_month).subscribe(v -> {
            //本月 从当前日期开始往前30天将图形展示
            if (!TextUtils.isEmpty(mBtAddress)) {
                getUiDelegate().showLoading(getString(2131821155));
                // 31 days: today and the 30 before it, matching the 31 labels of
                // showDefaultMonthPicture.
                queryRecordsByWeekOrMonth(mBtAddress, 31);
            }
        });
        //在onViewCreated() 或者
        //View.OnAttachStateChangeListener.onViewAttachedToWindow()中调用View.getWidth()和View.getHeight()返回数值都是0，
        //而到View的layout()方法之后，才会得到想要的数值
        //监听View树结构被改变 window dispatch 一个layout pass.
        drvDevice8626WaterTempMove.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so paging runs only once, on the first layout pass.
                drvDevice8626WaterTempMove.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The space left for charts is the record view's height minus the pager bar.
                int height = drvDevice8626WaterTempMove.getHeight() - rlDevice8626WaterTempRecordPage.getHeight();
                pagingLineChart(height);
                // The pager bar only appears when the charts need more than one page.
                if (mPageList.size() > 1) {
                    getUiDelegate().visible(rlDevice8626WaterTempRecordPage);
                }

                llDevice8626WaterTempRecordInfo.removeAllViews();
                // Shows page mCurPage (0 on first layout); this relies on pagingLineChart
                // producing at least one page.
                for (LineChartView lineChartView : mPageList.get(mCurPage)) {
                    llDevice8626WaterTempRecordInfo.addView(lineChartView);
                }
            }
        });

        // The move listener's left is the tracked x position. For each gap between neighbouring
        // points of the page's first chart, left in the first half of [startX, endX) picks point i
        // and left in the second half picks point i+1. Example: with points at x 0, 10 and 20,
        // left 4 picks point 0 and left 6 picks point 1. The first matching gap breaks the loop;
        // outside all gaps no tip text is set.
        drvDevice8626WaterTempMove.setOnMoveListener((left, right) -> {
            // Recreated if null, otherwise emptied, so each event builds its text from scratch.
            if (mTipSb == null) {
                mTipSb = new StringBuilder();
            } else {
                mTipSb.setLength(0);
            }
            // The first chart's point positions stand for every chart on the page.
            PointF[] points = mPageList.get(mCurPage).get(0).getPoints();
            if (!(points == null || points.length <= 0)) {
                for (int i = 0; i < points.length - 1; i++) {
                    //只要第一个View 的位置靠近View 就是当前位置
                    float startX = points[i].x;
                    //结束X轴
                    float endX = points[i + 1].x;
                    if (left >= startX && left < (endX + startX) / 2) {
                        //当前日期 左右各+1
                        if (mXAxisList.size() == 25) {
                            // In day mode the label is the hour range ending at point i. i=0 pairs
                            // label 23 ("23:00") with "0:00".
                            if (i == 0) {
                                mTipSb.append(mXAxisList.get(23)).append("~").append(mXAxisList.get(0)).append("\n");
                            } else {
                                mTipSb.append(mXAxisList.get(i - 1)).append("~").append(mXAxisList.get(i)).append("\n");
                            }
                        } else {
                            // For date ranges the line is a prefix string followed by the date
                            // label.
                            mTipSb.append(getString(R.string.d_time)).append(mXAxisList.get(i)).append("\n");
                        }

                        for (int j = 0; j < mPageList.get(mCurPage).size(); j++) {
                            LineChartView lineChartView = mPageList.get(mCurPage).get(j);
                            // A chart adds a line only when its data has index i. A newline
                            // separates charts but is not added after the last one.
                            if (!isEmpty(lineChartView.getData())
                                    && i < lineChartView.getData().size()) {
                                mTipSb.append(lineChartView.getLineChartName()).append(":").append(lineChartView.getData().get(i));
                                if (j != mPageList.get(mCurPage).size() - 1) {
                                    mTipSb.append("\n");
                                }
                            }
                        }
                        // The text is handed to the record view, which displays it.
                        drvDevice8626WaterTempMove.setTipText(mTipSb.toString());
                        break;
                    }
                    //下标往右移 当当前值到后一个值得1/2的位置
                    if (left >= (endX + startX) / 2.0f && left < endX) {
                        //当前日期 左右各+1
                        if (mXAxisList.size() == 25) {
                            //说明是日 判断 从哪个加入
                            mTipSb.append(mXAxisList.get(i))
                                    .append("~")
                                    .append(mXAxisList.get(i + 1))
                                    .append("\n");
                        } else {
                            // For date ranges the second half shows point i+1's label. In day mode
                            // above it shows the range from label i to label i+1.
                            mTipSb.append(getString(R.string.d_time))
                                    .append(mXAxisList.get(i + 1))
                                    .append("\n");
                        }
                        // Same per-chart loop as the first half, but reading index i+1 to match
                        // the label just appended.
                        for (int j = 0; j < mPageList.get(mCurPage).size(); j++) {
                            LineChartView lineChartView = mPageList.get(mCurPage).get(j);
                            if (!isEmpty(lineChartView.getData())
                                    && i + 1 < lineChartView.getData().size()) {
                                mTipSb.append(lineChartView.getLineChartName()).append(":").append(lineChartView.getData().get(i + 1));
                                if (j != mPageList.get(mCurPage).size() - 1) {
                                    mTipSb.append("\n");
                                }
                            }
                        }
                        drvDevice8626WaterTempMove.setTipText(mTipSb.toString());
                        break;
                    }
                }
            }
        });
        rxClickById(R.id.tv_device_8626_water_temp_record_page_up).subscribe(o -> {
            // mCurPage is used as an index right after this, so the button must not be clickable
            // on page 0; reaching 0 hides it here.
            mCurPage--;
            if (mCurPage == 0) {
                getUiDelegate().gone(tvDevice8626WaterTempRecordPageUp);
            }
            // Moving up always leaves a page below, so the down button is shown again.
            if (tvDevice8626WaterTempRecordPageDown.getVisibility() == View.GONE) {
                getUiDelegate().visible(tvDevice8626WaterTempRecordPageDown);
            }

            // The layout is rebuilt from the new page's charts.
            llDevice8626WaterTempRecordInfo.removeAllViews();
            for (LineChartView lineChartView : mPageList.get(mCurPage)) {
                llDevice8626WaterTempRecordInfo.addView(lineChartView);
            }
        });
        rxClickById(R.id.tv_device_8626_water_temp_record_page_down).subscribe(o -> {
            // Reaching the last page hides the down button, which keeps mCurPage within mPageList.
            mCurPage++;
            if (mCurPage == mPageList.size() - 1) {
                getUiDelegate().gone(tvDevice8626WaterTempRecordPageDown);
            }
            if (tvDevice8626WaterTempRecordPageUp.getVisibility() == View.GONE) {
                getUiDelegate().visible(tvDevice8626WaterTempRecordPageUp);
            }

            llDevice8626WaterTempRecordInfo.removeAllViews();
            for (LineChartView lineChartView : mPageList.get(mCurPage)) {
                llDevice8626WaterTempRecordInfo.addView(lineChartView);
            }
        });
    }

    /**
     * Returns 25 labels from "0:00" to "24:00". %s on an int adds no zero padding, e.g. "7:00".
     */
    private List<String> getDayXAxisList() {
        List<String> dayXAxisList = new ArrayList<>();
        for (int i = 0; i <= 24; i++) {
            dayXAxisList.add(String.format("%s:00", i));
        }
        return dayXAxisList;
    }

    /**
     * Resets the labels to the day set and draws all-zero data over them.
     */
    private void showDefaultLinearPicture() {
        if (mXAxisList != null) {
            mXAxisList.clear();
            mXAxisList.addAll(getDayXAxisList());
        }
        showDefaultPicture(mXAxisList);
    }

    /**
     * Offsets -6 through -1 are added, then today, giving 7 dates. Each label drops the year and
     * its dash, giving "MM-dd".
     */
    private void showDefaultWeekPicture() {
        List<String> dateList = new ArrayList<>();
        String today = DateUtil.getCurrentDate("yyyy-MM-dd");
        int i = -6;
        do {
            dateList.add(DateUtil.offsetDate(today, "yyyy-MM-dd", i));
            i++;
        } while (i < 0);
        dateList.add(today);
        if (mXAxisList != null) {
            mXAxisList.clear();
        }
        for (String date : dateList) {
            mXAxisList.add(date.substring(5));
        }
        showDefaultPicture(mXAxisList);
    }

    /**
     * Offsets -30 through -1 are added, then today, giving 31 "MM-dd" labels.
     */
    private void showDefaultMonthPicture() {
        List<String> dateList = new ArrayList<>();
        String today = DateUtil.getCurrentDate("yyyy-MM-dd");
        int i = -30;
        do {
            dateList.add(DateUtil.offsetDate(today, "yyyy-MM-dd", i));
            i++;
        } while (i < 0);
        dateList.add(today);
        if (mXAxisList != null) {
            mXAxisList.clear();
        }
        for (String date : dateList) {
            mXAxisList.add(date.substring(5));
        }
        showDefaultPicture(mXAxisList);
    }

    /**
     * An empty label list draws nothing and leaves mTemperatureDatas as it was.
     */
    private void showDefaultPicture(List<String> xAxisList) {
        if (isEmpty(xAxisList)) {
            return;
        }
        // A new list of zeros, one per label, so every label has a plotted value.
        mTemperatureDatas = new ArrayList<>(Collections.nCopies(xAxisList.size(), 0f));
        lvTemperature.setData(mTemperatureDatas, xAxisList, mYAxisList, false);
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void handleMessage(Message msg) {

    }
}
