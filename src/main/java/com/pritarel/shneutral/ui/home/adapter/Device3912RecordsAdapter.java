/*
 * Pages device records that carry a start time and a duration, showing start date, start time,
 * computed end time and duration. bindData adds the duration to the record's timestamp and formats
 * the result with DateUtil. It then cuts both date-time strings to short forms.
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

public class Device3912RecordsAdapter extends BaseRecordsPagingAdapter<DeviceRecordsTable, Device3912RecordsAdapter.ViewHolder> {

    public Device3912RecordsAdapter() {
        super(sDiffUtilItemCallback);
    }

    @Override
    protected ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutId() {
        return 2131493023;
    }

    @SuppressLint("NonConstantResourceId")
    static class ViewHolder extends BaseViewHolder<DeviceRecordsTable> {
        @BindView(R.id.tv_3912_record_start_date)
        TextView tv3912RecordStartDate;
        @BindView(R.id.tv_3912_record_start_time)
        TextView tv3912RecordStartTime;
        @BindView(R.id.tv_3912_record_end_time)
        TextView tv3912RecordEndTime;
        @BindView(R.id.tv_3912_record_duration)
        TextView tv3912RecordDuration;
        View rootView;

        ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
        }

        @Override
        protected void bindData(int pos, DeviceRecordsTable model) {
            Context context = rootView.getContext();
            String value = model.getValue();
            String dateTime = model.getDateTime();
            // value is the duration in minutes
            String endTime = DateUtil.formatTime(model.getTimestamp() + Integer.parseInt(value) * 60 * 1000, "yyyy-MM-dd HH:mm:ss");
            String[] dateTimeStr = dateTime.split(" ");
            String[] endTimeStr = endTime.split(" ");
            // Drops "yyyy-" to show "MM-dd".
            tv3912RecordStartDate.setText(dateTimeStr[0].substring(5));
            // Keeps "HH:mm" and drops the seconds, so "08:30:45" becomes "08:30".
            tv3912RecordStartTime.setText(dateTimeStr[1].substring(0, 5));
            // Both texts come from format string resources, filled with the short end time and the
            // raw minute string respectively.
            tv3912RecordEndTime.setText(context.getString(2131820887, endTimeStr[1].substring(0, 5)));
            tv3912RecordDuration.setText(context.getString(2131820839, value));
        }
    }
}
