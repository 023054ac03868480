/*
 * Shows a selected day as "yyyy-MM-dd" text with buttons to step one day back or forward, a dialog
 * picker for choosing a day, and two radio buttons. The displayed text is the only record of the
 * current day: each step parses it, shifts it by a calendar day, writes it back and passes the new
 * Date to the DateSelectListener. Picking a single day clears the radio selection, and radio
 * clicks are only forwarded to the listener. Without a listener set, day changes from the buttons
 * or picker leave the text unchanged.
 */
package com.pritarel.core.view;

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

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;
import java.util.Date;

import com.bigkoo.pickerview.view.TimePickerView;

import app.resources.ViewIds;

import app.util.DateUtils;
import com.pritarel.core.R;

public class RecordsDateSelectView extends FrameLayout implements View.OnClickListener {

    private final Context context;
    ImageView prevDayButton;
    ImageView nextDayButton;
    TextView dateText;
    RadioGroup rangeGroup;
    RadioButton firstRadio;
    RadioButton secondRadio;
    private TimePickerView datePicker;
    /**
     * startCalendar is set to the start of 2000 in initDatePicker; endCalendar keeps the
     * construction time, so the picker's range ends on the day the view was created.
     */
    Calendar startCalendar = Calendar.getInstance();
    Calendar endCalendar = Calendar.getInstance();
    private DateSelectListener dateSelectListener;

    public interface DateSelectListener{
        void onDateChanged(Date date);
        void onFirstRadioSelected();
        void onSecondRadioSelected();
    }

    public RecordsDateSelectView(Context context) {
        this(context, null);
    }

    public RecordsDateSelectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordsDateSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
        initDatePicker(context);
    }

    private void initView(Context context){
        View layout = LayoutInflater.from(context).inflate(R.layout.records_date_select, this);
        prevDayButton = layout.findViewById(ViewIds.previousDay);
        nextDayButton = layout.findViewById(ViewIds.nextDay);
        dateText = layout.findViewById(ViewIds.dateText);
        rangeGroup = layout.findViewById(ViewIds.rangeGroup);
        firstRadio = layout.findViewById(ViewIds.firstRadio);
        secondRadio = layout.findViewById(ViewIds.secondRadio);
        dateText.setText(DateUtils.getCurrentDateString("yyyy-MM-dd"));
        prevDayButton.setOnClickListener(this);
        nextDayButton.setOnClickListener(this);
        dateText.setOnClickListener(this);
        firstRadio.setOnClickListener(this);
        secondRadio.setOnClickListener(this);
    }

    private void initDatePicker(Context context){
        // Calendar months are zero-based, so 0 is January; the time of day stays from getInstance.
        startCalendar.set(2000, 0, 1);
        datePicker = new TimePickerBuilder(context, this::onPickerDateSelected)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setRangeDate(startCalendar, endCalendar)
                .setDate(endCalendar)
                .setLineSpacingMultiplier(2f)
                .isDialog(true)
                .build();
    }

    private void onPickerDateSelected(Date date, View view){
        if(dateSelectListener != null){
            // The text is only updated together with a listener call, so text and listener stay in
            // step.
            dateText.setText(DateUtils.formatDate(date, "yyyy-MM-dd"));
            dateSelectListener.onDateChanged(date);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == ViewIds.previousDay){
            // Choosing a specific day drops any radio range selection.
            rangeGroup.clearCheck();
            String date = dateText.getText().toString().trim();
            Date dateObject = DateUtils.parseDate(date, "yyyy-MM-dd");
            // Step back one calendar day, so days of 23 or 25 hours are handled.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dateObject);
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            long newDateTime = calendar.getTimeInMillis();
            if(dateSelectListener != null){
                dateText.setText(DateUtils.formatTimestamp(newDateTime, "yyyy-MM-dd"));
                dateSelectListener.onDateChanged(DateUtils.toDate(newDateTime, "yyyy-MM-dd"));
            }
        }else if(id == ViewIds.nextDay){
            String date = dateText.getText().toString().trim();
            // No moving past today.
            if(date.equals(DateUtils.getCurrentDateString("yyyy-MM-dd"))) return;
            rangeGroup.clearCheck();
            Date dateObject = DateUtils.parseDate(date, "yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dateObject);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            long newDateTime = calendar.getTimeInMillis();
            if(dateSelectListener != null){
                dateText.setText(DateUtils.formatTimestamp(newDateTime, "yyyy-MM-dd"));
                dateSelectListener.onDateChanged(DateUtils.toDate(newDateTime, "yyyy-MM-dd"));
            }
        }else if(id == ViewIds.dateText){
            rangeGroup.clearCheck();
            long dateTime = DateUtils.parseDate(dateText.getText().toString().trim(), "yyyy-MM-dd").getTime();
            Calendar calendar = Calendar.getInstance();
            // The picker opens on the day currently shown rather than on the date it was built
            // with.
            calendar.setTime(DateUtils.toDate(dateTime, "yyyy-MM-dd"));
            datePicker.setDate(calendar);
            datePicker.show();
        }else if(id == ViewIds.firstRadio){
            if(dateSelectListener != null){
                dateSelectListener.onFirstRadioSelected();
            }
        }else if(id == ViewIds.secondRadio){
            if(dateSelectListener != null){
                dateSelectListener.onSecondRadioSelected();
            }
        }
    }

    /**
     * Until this is set, day changes do not update the text or notify anyone, and radio clicks are
     * ignored.
     */
    public void setOnDateChangeListener(DateSelectListener dateSelectListener){
        this.dateSelectListener = dateSelectListener;
    }
}
