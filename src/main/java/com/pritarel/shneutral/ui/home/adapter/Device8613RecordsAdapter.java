/*
 * Shows paged run records, each row with the start month-day, the start hour:minute, an end
 * hour:minute and a formatted duration. The end time is not read from the record; bindData
 * computes it from the record's timestamp plus its value. That same value, parsed as an int, also
 * feeds the duration text.
 */
package com.pritarel.shneutral.ui.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.bean.DeviceRecordsTable;
import com.pritarel.shneutral.ui.home.base.BaseRecordsPagingAdapter;

import util.DateUtil;
import util.WeekUtil;

/**
 * <p>
 * 8613记录
 */
public class Device8613RecordsAdapter extends BaseRecordsPagingAdapter<DeviceRecordsTable, Device8613RecordsAdapter.ViewHolder> {

    public Device8613RecordsAdapter() {
        super(BaseRecordsPagingAdapter.sDiffUtilItemCallback);
    }

    @Override
    protected ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutId() {
        return 2131493031;
    }


    @SuppressLint("NonConstantResourceId")
    static class ViewHolder extends BaseViewHolder<DeviceRecordsTable> {

        @BindView(R.id.tv_8613_record_start_date)
        TextView tv8613RecordStartDate;
        @BindView(R.id.tv_8613_record_start_time)
        TextView tv8613RecordStartTime;
        @BindView(R.id.tv_8613_record_end_time)
        TextView tv8613RecordEndTime;
        @BindView(R.id.tv_8613_record_duration)
        TextView tv8613RecordDuration;

        View rootView;

        ViewHolder(View view) {
            super(view);
            this.rootView = view;
        }

        @Override
        protected void bindData(int pos, DeviceRecordsTable item) {
            Context context = rootView.getContext();
            String duration = item.getValue();
            String startDateTime = item.getDateTime();
            // A non-numeric value throws NumberFormatException here, and nothing catches it. The
            // sum is formatted with the pattern that the split below relies on: a date, one space,
            // then a time.
            String endDateTime = DateUtil.formatTime(item.getTimestamp() + Integer.parseInt(duration), "yyyy-MM-dd HH:mm:ss");
            String[] startTimes = startDateTime.split(" ");
            String[] endTimes = endDateTime.split(" ");
            // substring(5) keeps MM-dd from a yyyy-MM-dd date, and substring(0, 5) keeps hour and
            // minute, so 08:30:15 becomes 08:30; shorter strings throw.
            tv8613RecordStartDate.setText(startTimes[0].substring(5));
            tv8613RecordStartTime.setText(startTimes[1].substring(0, 5));
            // The end time fills a formatted string resource as its only argument.
            tv8613RecordEndTime.setText(context.getString(2131820887, endTimes[1].substring(0, 5)));
            tv8613RecordDuration.setText(context.getString(2131820838, WeekUtil.formatDuration(context, Integer.parseInt(duration))));
        }
    }
}
