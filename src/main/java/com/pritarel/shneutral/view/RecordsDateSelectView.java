/*
 * Lets the user pick a day for the history records, or choose week or month through radio buttons,
 * and reports each choice to an OnDateChangeListener. A day is picked with the previous/next-day
 * arrows or with a date picker opened by tapping the date text. The current day is kept only as
 * "yyyy-MM-dd" text in tvDate. The arrows and the picker parse that text, shift or replace it, and
 * write it back. Picking a single day clears the week/month radio check.
 */
package com.pritarel.shneutral.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pritarel.shneutral.R;

import f.b_2;

import j.c_2;

import java.util.Calendar;
import java.util.Date;

import util.DateUtil;

//历史记录
public class RecordsDateSelectView extends FrameLayout implements View.OnClickListener{
    ImageView btnBefore;//前一天
    ImageView btnBehind;//后一天
    TextView tvDate;
    RadioGroup radioGroup;//选择
    RadioButton rbWeek;//选择周
    RadioButton rbMonth;//选择月
    /**
     * initPicker sets startDate to 1 January 2000, while endDate keeps the moment this view was
     * created. Both go to the picker builder.
     */
    Calendar startDate = Calendar.getInstance();
    Calendar endDate = Calendar.getInstance();
    private OnDateChangeListener dateChangeListener;
    private c_2 timePicker;
    private Context context;
    public RecordsDateSelectView(Context context) {
        this(context, null);
    }

    public RecordsDateSelectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordsDateSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        initViews(context);
        initPicker(context);
    }

    private void initPicker(Context context) {
        //数据
        startDate.set(2000, 0, 1);
        // onPickerDateSelected is passed as the picker's selection callback.
        timePicker = new b_2(context, this::onPickerDateSelected)
                .h(new boolean[]{
                        true, true, true, false, false, false
                })
                .f(startDate, endDate)
                .d(endDate)
                .e(2f)
                .b(true).a();

    }

    private void initViews(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_activity_records_home_chart_view, this);
        btnBefore = rootView.findViewById(R.id.before);
        btnBehind = rootView.findViewById(R.id.behind);
        tvDate = rootView.findViewById(R.id.tv_date);
        radioGroup = rootView.findViewById(R.id.radioGroup);
        rbWeek = rootView.findViewById(R.id.week);
        rbMonth = rootView.findViewById(R.id.month);

        // Starts on today's date, so the next-day arrow does nothing until the user steps back.
        tvDate.setText(DateUtil.getCurrentDate("yyyy-MM-dd"));


        // 设置监听
        btnBefore.setOnClickListener(this);
        btnBehind.setOnClickListener(this);
        tvDate.setOnClickListener(this);
        rbWeek.setOnClickListener(this);
        rbMonth.setOnClickListener(this);
    }


    /**
     * 时间选择器点击事件
     * @param date 选中时间
     * @param v 未使用
     */
    private void onPickerDateSelected(Date date, View v) {
        // The date text changes only when a listener is set; without one, a picked date is
        // dropped.
        if (dateChangeListener != null) {
            String selectedDate = DateUtil.formatDate(date, "yyyy-MM-dd");
            tvDate.setText(selectedDate);
            dateChangeListener.onDateChanged(date);
        }
    }


    //选择
    @Override
    public void onClick(View v) {
        Date time;
        switch (v.getId()){
            case R.id.week:
                // Week and month only notify the listener; the date text is left as it is.
                if (dateChangeListener != null){
                    dateChangeListener.onWeekChecked();
                }
                break;
                //月
            case R.id.month:
                if (dateChangeListener != null){
                    dateChangeListener.onMonthChecked();
                }
                break;
                //前一天
            case R.id.before:
                // Clears the week/month check before moving to a single day.
                radioGroup.clearCheck();
                String date = tvDate.getText().toString().trim();
                Date curDate = DateUtil.parseDate(date, "yyyy-MM-dd");
                // One calendar day back, so days of 23 or 25 hours are handled.
                Calendar bacCalendar = Calendar.getInstance();
                bacCalendar.setTime(curDate);
                // Steps one calendar day back from the parsed text, e.g. 2000-03-01 becomes
                // 2000-02-29.
                bacCalendar.add(Calendar.DAY_OF_MONTH, -1);
                long bac = bacCalendar.getTimeInMillis();
                // As with the picker, the new date is shown only when a listener is set.
                if (dateChangeListener != null) {
                    String dateStr = DateUtil.longToString(bac, "yyyy-MM-dd");
                    tvDate.setText(dateStr);
                    dateChangeListener.onDateChanged(DateUtil.longToDate(bac, "yyyy-MM-dd"));
                }
                break;
                //后一天
            case R.id.behind:
                String date2 = tvDate.getText().toString().trim();
                // On today's date the arrow returns early, before clearing the radio check, so the
                // date never moves past today.
                if (date2.equals(DateUtil.getCurrentDate("yyyy-MM-dd"))){
                    return;
                }
                radioGroup.clearCheck();
                Date curDate2 = DateUtil.parseDate(date2, "yyyy-MM-dd");
                // One calendar day forward.
                Calendar afeCalendar = Calendar.getInstance();
                afeCalendar.setTime(curDate2);
                afeCalendar.add(Calendar.DAY_OF_MONTH, 1);
                long afe = afeCalendar.getTimeInMillis();
                if (dateChangeListener != null) {
                    String dateStr = DateUtil.longToString(afe, "yyyy-MM-dd");
                    tvDate.setText(dateStr);
                    dateChangeListener.onDateChanged(DateUtil.longToDate(afe, "yyyy-MM-dd"));
                }


                break;
                //时间
            case R.id.tv_date:
                // Opening the picker also clears the week/month check.
                radioGroup.clearCheck();
                String curDateStr = tvDate.getText().toString().trim();
                time = DateUtil.parseDate(curDateStr, "yyyy-MM-dd");
                // 用于设置被选中时间，不能超过可选择最大时间，否则闪退
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(DateUtil.longToDate(time.getTime(), "yyyy-MM-dd"));
                timePicker.D(calendar);
                timePicker.w();
                break;
            default:
                break;
        }
    }

    /**
     * 设置控件内容变化监听，日期变化、周、月选择
     * @param listener 变化监听
     */
    public void setOnDateChangeListener(OnDateChangeListener listener) {
        this.dateChangeListener = listener;
    }

    /**
     * Receives a chosen day as a Date, or a bare notice that week or month was checked.
     */
    public interface OnDateChangeListener {
        void onDateChanged(Date selectedDate);
        void onWeekChecked();
        void onMonthChecked();
    }
}
