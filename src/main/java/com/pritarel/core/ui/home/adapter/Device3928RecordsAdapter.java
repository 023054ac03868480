/*
 * Shows 3928 usage records in a paging list, with each row showing the start month-day, the start
 * hour-minute, an end time and a duration. The record value is treated as milliseconds. It is
 * added straight to the timestamp to get the end time, and divided down to seconds or minutes for
 * the duration text.
 */
package com.pritarel.core.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pritarel.core.R;
import com.pritarel.core.bean.DeviceRecordsTable;
import com.pritarel.core.databinding.Item3928RecordsBinding;
import com.pritarel.core.ui.home.base.BaseRecordsPagingAdapter;

import app.util.DateUtils;

/**
 * 3928使用记录适配器
 */
public class Device3928RecordsAdapter extends BaseRecordsPagingAdapter<DeviceRecordsTable, Item3928RecordsBinding, Device3928RecordsAdapter.Device3928RecordsViewHolder> {

    public Device3928RecordsAdapter(){
        super(sDiffUtilItemCallback);
    }

    @Override
    protected Item3928RecordsBinding createViewBinding(ViewGroup parent) {
        return Item3928RecordsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    @Override
    protected Device3928RecordsViewHolder createViewHolder(ViewGroup parent) {
        return new Device3928RecordsViewHolder(createViewBinding(parent));
    }

    static class Device3928RecordsViewHolder extends BaseRecordsPagingAdapter.BaseViewHolder<Item3928RecordsBinding, DeviceRecordsTable> {

        public Device3928RecordsViewHolder(Item3928RecordsBinding binding) {
            super(binding);
        }

        @Override
        protected void bindData(int position, DeviceRecordsTable data) {
            bindRecord(position, data);
        }

        protected void bindRecord(int position, DeviceRecordsTable data) {
            // time first holds the raw millisecond value and is later reused to hold whole
            // seconds.
            Context context = itemView.getContext();
            //使用时间
            int time = Integer.parseInt(data.getValue());
            //使用开始时间
            String startDateTime = data.getDateTime();
            //使用结束时间
            String endDateTime = DateUtils.formatTimestamp(data.getTimestamp() + time, "yyyy-MM-dd HH:mm:ss");
            // Both strings are split at the space. substring(5) drops the first five date
            // characters, and substring(0, 5) keeps hours and minutes.
            String[] startTimes = startDateTime.split(" ");
            String[] endTimes = endDateTime.split(" ");
            //开始月日
            binding.tv3928RecordStartDate.setText(startTimes[0].substring(5));
            //开始时分
            binding.tv3928RecordStartTime.setText(startTimes[1].substring(0, 5));
            //结束时分
            binding.tv3928RecordEndTime.setText(context.getString(R.string.recordEndTime, endTimes[1].substring(0, 5)));
            //时长
            time = time / 1000;
            // After integer division, time holds whole seconds. Up to 60 it is shown in seconds;
            // above that it is shown in whole minutes rounded down. So 45000 gives "45s", 60000
            // gives "60s", and 90000 becomes 90 s and shows "1min".
            if (time <= 60) {
                binding.tv3928RecordDuration.setText(context.getString(R.string.recordDuration, String.valueOf(time).concat("s")));
            } else {
                binding.tv3928RecordDuration.setText(context.getString(R.string.recordDuration, String.valueOf(time / 60).concat("min")));
            }
        }
    }
}
