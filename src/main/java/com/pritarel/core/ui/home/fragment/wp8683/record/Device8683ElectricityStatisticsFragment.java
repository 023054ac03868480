/*
 * Shows a device's electricity usage under three tabs: day, month and a custom date range. The day
 * and month tabs show a chart and call queryBlbsElectricRecords with a time type. Selecting a
 * chart entry shows its label and value from the parallel mXAxisList and mYAxisList. The custom
 * tab hides the chart and shows start and end date fields that share one day picker, built in
 * initData. mCurSelectDateType, set by whichever field was clicked, decides whether a picked date
 * goes to mStartTime or mStopTime. The query button checks that both times are set and ordered
 * before calling queryBlbsMaxElectric.
 */
package com.pritarel.core.ui.home.fragment.wp8683.record;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;
import com.pritarel.core.R;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.FragmentDevice8655ElectricityStatisticsBinding;
import com.pritarel.core.view.dialog.ToastDialog;

import app.util.DateUtils;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 电量统计Fragment
 */
public class Device8683ElectricityStatisticsFragment extends BaseFragment<FragmentDevice8655ElectricityStatisticsBinding> {
    /**
     * Time types passed to queryBlbsElectricRecords: tab position 0 uses the day type, and any
     * other non-custom position uses the month type.
     */
    private static final int TIME_TYPE_DAY = 2;
    private static final int TIME_TYPE_MONTH = 3;

    /**
     * Records which date field the shared picker writes to; it is set just before each
     * showDayPickerDialog call.
     */
    private static final int SELECT_DATE_TYPE_START = 1;
    private static final int SELECT_DATE_TYPE_END = 2;
    private int mCurSelectDateType = SELECT_DATE_TYPE_START;
    /**
     * English symbols keep '.' as the decimal separator whatever the device locale, so 1.5 formats
     * as "1.500".
     */
    private static final DecimalFormat mDecimalFormatThree = new DecimalFormat("0.000", new DecimalFormatSymbols(Locale.ENGLISH));

    /**
     * Range bounds in "yyyy-MM-dd 00:00:00" form; they are empty until picked and are cleared each
     * time the custom tab is selected.
     */
    private String mStartTime;
    private String mStopTime;
    private final List<String> mTblTitleList = new ArrayList<>();
    /**
     * Parallel lists: index i holds the label and the value of chart entry i, as read by the
     * chart's selection listener.
     */
    private final List<String> mXAxisList = new ArrayList<>();
    private final List<Float> mYAxisList = new ArrayList<>();
    private String mBtAddress;
    private TimePickerView mTpvDay;

    public static Device8683ElectricityStatisticsFragment newFragment(Bundle bundle) {
        Device8683ElectricityStatisticsFragment fragment = new Device8683ElectricityStatisticsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void queryBlbsMaxElectric(String btAddress, String startTime, String stopTime) {

    }

    private void queryBlbsElectricRecords(String btAddress, int timeType) {

    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public FragmentDevice8655ElectricityStatisticsBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentDevice8655ElectricityStatisticsBinding.inflate(inflater, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The address is expected under "btAddress"; the initial day query runs only when it is
        // non-empty.
        mBtAddress = getArguments().getString("btAddress");
        if (!TextUtils.isEmpty(mBtAddress)) {
            queryBlbsElectricRecords(mBtAddress, TIME_TYPE_DAY);
        }
        // The order of these titles fixes the tab positions the listener relies on: 0 is day, 1 is
        // month and 2 is custom.
        mTblTitleList.clear();
        mTblTitleList.add(getString(R.string.electricityTabDay));
        mTblTitleList.add(getString(R.string.electricityTabMonth));
        mTblTitleList.add(getString(R.string.electricityTabCustom));
        for (String str : mTblTitleList) {
            final TabLayout.Tab tab = binding.tblElectricityStatisticsDateSelect.newTab();
            tab.setText(str);
            binding.tblElectricityStatisticsDateSelect.addTab(tab);
        }
        //天
        initDayPickerDialog();
    }

    /**
     * The picker range runs from 1 January 2000 to today. Today's "yyyy-MM-dd" string is split
     * into year, month and day, and one is subtracted from the month because Calendar months start
     * at 0, so "03" becomes 2, which is March.
     */
    private void initDayPickerDialog() {
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        String pattern = "yyyy-MM-dd";
        String currentDay = DateUtils.getCurrentDateString(pattern);
        String[] split = currentDay.split("-");
        startDate.set(2000, 0, 1);
        endDate.set(Integer.parseInt(split[0]), Integer.parseInt(split[1]) - 1, Integer.parseInt(split[2]));
        // The picked date gets a midnight time appended, becoming "yyyy-MM-dd 00:00:00". The bare
        // date is shown in whichever field mCurSelectDateType selects.
        mTpvDay = new TimePickerBuilder(getContext(), (date, v) -> {
            final String formatDate = DateUtils.formatDate(date, pattern);
            if (mCurSelectDateType == SELECT_DATE_TYPE_START) {
                mStartTime = formatDate.concat(" 00:00:00");
                binding.tvElectricityStatisticsStartDate.setText(formatDate);
            } else {
                mStopTime = formatDate.concat(" 00:00:00");
                binding.tvElectricityStatisticsEndDate.setText(formatDate);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setRangeDate(startDate, endDate)
                .setDate(endDate)
                .setLineSpacingMultiplier(2.0f)
                .isCyclic(true)
                .build();
    }

    /**
     * Presets the picker to the field's text when that text is a valid yyyy-MM-dd date. Otherwise,
     * for example while the field still shows its hint, the picker opens on the current moment.
     */
    private void showDayPickerDialog(String selectDate) {
        Calendar selectedDate = Calendar.getInstance();
        if (!TextUtils.isEmpty(selectDate)) {
            if (DateUtils.isValidDate(selectDate, "yyyy-MM-dd")) {
                Date timestamp = DateUtils.parseDate(selectDate, "yyyy-MM-dd");
                // The parsed date's milliseconds are turned back into a Date for the picker's
                // Calendar.
                selectedDate.setTime(DateUtils.toDate(timestamp.getTime(), "yyyy-MM-dd HH:mm:ss"));
            }
        }
        mTpvDay.setDate(selectedDate);
        mTpvDay.show();
    }

    @Override
    public void initView() {
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        binding.tblElectricityStatisticsDateSelect.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                final int position = tab.getPosition();
                // The custom range swaps the chart and its date label for the start and end
                // fields. It resets the value to "0.00" and clears both times, so a range picked
                // earlier must be picked again.
                if (position == 2) {
                    //自定义起止日期
                    getUiDelegate().gone(binding.tvElectricityStatisticsDate);
                    getUiDelegate().gone(binding.bcvElectricityStatistics);
                    getUiDelegate().visible(binding.tvElectricityStatisticsStartDate);
                    getUiDelegate().visible(binding.tvElectricityStatisticsDateTo);
                    getUiDelegate().visible(binding.tvElectricityStatisticsEndDate);
                    getUiDelegate().visible(binding.tvElectricityStatisticsDateQuery);
                    binding.tvElectricityStatisticsValue.setText("0.00");
                    binding.tvElectricityStatisticsStartDate.setText(getString(R.string.startDateHint));
                    binding.tvElectricityStatisticsEndDate.setText(getString(R.string.endDateHint));
                    mStartTime = "";
                    mStopTime = "";
                } else {
                    getUiDelegate().gone(binding.tvElectricityStatisticsStartDate);
                    getUiDelegate().gone(binding.tvElectricityStatisticsDateTo);
                    getUiDelegate().gone(binding.tvElectricityStatisticsEndDate);
                    getUiDelegate().gone(binding.tvElectricityStatisticsDateQuery);
                    getUiDelegate().visible(binding.tvElectricityStatisticsDate);
                    getUiDelegate().visible(binding.bcvElectricityStatistics);
                    // Leaving the custom tab restores the chart and queries again.
                    queryBlbsElectricRecords(mBtAddress, position == 0 ? TIME_TYPE_DAY : TIME_TYPE_MONTH);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        binding.bcvElectricityStatistics.setOnSelectedChangeListener((view, index) -> {
            float value = 0f;
            String date = "";
            // An index of -1 means no entry is selected; String.valueOf(0f) then shows "0.0" with
            // an empty date.
            if (index != -1) {
                value = mYAxisList.get(index);
                date = mXAxisList.get(index);
            }
            binding.tvElectricityStatisticsValue.setText(String.valueOf(value));
            binding.tvElectricityStatisticsDate.setText(date);
        });
        // Each date field sets the picker's target before opening it, and its current text presets
        // the picker.
        rxClickById(binding.tvElectricityStatisticsStartDate).subscribe(unit -> {
            mCurSelectDateType = SELECT_DATE_TYPE_START;
            showDayPickerDialog(binding.tvElectricityStatisticsStartDate.getText().toString().trim());
        });
        rxClickById(binding.tvElectricityStatisticsEndDate).subscribe(unit -> {
            mCurSelectDateType = SELECT_DATE_TYPE_END;
            showDayPickerDialog(binding.tvElectricityStatisticsEndDate.getText().toString().trim());
        });
        rxClickById(binding.tvElectricityStatisticsDateQuery).subscribe(unit -> {
            // Both bounds must be set, and the start must not be after the stop. Both times are
            // midnight, so choosing the same day for each gives equal timestamps, which pass this
            // check.
            if (TextUtils.isEmpty(mStartTime)) {
                getUiDelegate().showToast(getString(R.string.startTimeEmptyWarning), ToastDialog.Type.WARN);
                return;
            }
            if (TextUtils.isEmpty(mStopTime)) {
                getUiDelegate().showToast(getString(R.string.stopTimeEmptyWarning), ToastDialog.Type.WARN);
                return;
            }
            final long startTimeStamp = DateUtils.parseTimeMillis(mStartTime, "yyyy-MM-dd HH:mm:ss");
            final long stopTimeStamp = DateUtils.parseTimeMillis(mStopTime, "yyyy-MM-dd HH:mm:ss");
            if (startTimeStamp > stopTimeStamp) {
                getUiDelegate().showToast(getString(R.string.startAfterStopWarning), ToastDialog.Type.WARN);
                return;
            }
            queryBlbsMaxElectric(mBtAddress, mStartTime, mStopTime);
        });
    }
}
