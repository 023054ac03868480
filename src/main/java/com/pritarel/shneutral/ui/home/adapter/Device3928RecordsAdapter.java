/*
 * Paging adapter for device records that span a time range, where each row shows the start date
 * and time, the end time and the length. The end is computed by adding the record's value to its
 * timestamp and formatting the sum. The same value, read as milliseconds, gives the length in
 * seconds or in whole minutes.
 */
package com.pritarel.shneutral.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.bean.DeviceRecordsTable;
import com.pritarel.shneutral.ui.home.base.BaseRecordsPagingAdapter;

import utils.DateUtil;

public class Device3928RecordsAdapter extends BaseRecordsPagingAdapter<DeviceRecordsTable, Device3928RecordsAdapter.ViewHolder> {

    public Device3928RecordsAdapter() {
        super(sDiffUtilItemCallback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_device_3928_records;
    }

    @Override
    protected ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    static class ViewHolder extends BaseViewHolder<DeviceRecordsTable> {

        @BindView(R.id.tv_3928_record_start_date)
        TextView tv3928RecordStartDate;

        @BindView(R.id.tv_3928_record_start_time)
        TextView tv3928RecordStartTime;

        @BindView(R.id.tv_3928_record_end_time)
        TextView tv3928RecordEndTime;

        @BindView(R.id.tv_3928_record_duration)
        TextView tv3928RecordDuration;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
        }

        View rootView;

        @Override
        protected void bindData(int position, DeviceRecordsTable item) {
            Context context = rootView.getContext();

            int duration = Integer.parseInt(item.getValue());
            String dateTime = item.getDateTime();
            // The value is added to getTimestamp() unconverted, then formatted with the same
            // pattern the split below relies on, so endTime[1] is HH:mm:ss.
            String endDateTime = DateUtil.formatTimestamp(item.getTimestamp() + duration, "yyyy-MM-dd HH:mm:ss");

            String[] startTime = dateTime.split(" ");
            String[] endTime = endDateTime.split(" ");

            tv3928RecordStartDate.setText(startTime[0].substring(5));
            // substring(0, 5) keeps the HH:mm part of a HH:mm:ss time.
            tv3928RecordStartTime.setText(startTime[1].substring(0, 5));
            tv3928RecordEndTime.setText(context.getString(R.string.record_end_time, endTime[1].substring(0, 5)));

            // Integer division: 90000 becomes 90, which is over 60, so the next step gives 90 / 60
            // = 1 and shows 1min. 60000 gives 60 and still shows 60s, because the test is
            // inclusive.
            duration = duration / 1000;
            if (duration <= 60)
                tv3928RecordDuration.setText(context.getString(R.string.record_duration, String.valueOf(duration).concat("s")));
            else {
                duration = duration / 60;
                tv3928RecordDuration.setText(context.getString(R.string.record_duration, String.valueOf(duration).concat("min")));
            }
        }
    }
}
