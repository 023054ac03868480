/*
 * Shows 3912 usage records in a paging list, with each row showing the start month-day, the start
 * hour-minute, an end time and a duration in minutes. The end time is not stored: bindRecord adds
 * the record's value, read as minutes, to its timestamp and formats the result.
 */
package com.pritarel.core.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pritarel.core.R;
import com.pritarel.core.bean.DeviceRecordsTable;
import com.pritarel.core.databinding.Item3912RecordsBinding;
import com.pritarel.core.ui.home.base.BaseRecordsPagingAdapter;

import app.util.DateUtils;

/**
 * 3912使用记录适配器
 */
public class Device3912RecordsAdapter extends BaseRecordsPagingAdapter<DeviceRecordsTable, Item3912RecordsBinding, Device3912RecordsAdapter.Device3912RecordsViewHolder> {

    public Device3912RecordsAdapter() {
        super(sDiffUtilItemCallback);
    }

    @Override
    public Item3912RecordsBinding createViewBinding(ViewGroup parent) {
        return Item3912RecordsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    @Override
    protected Device3912RecordsViewHolder createViewHolder(ViewGroup parent) {
        return new Device3912RecordsViewHolder(createViewBinding(parent));
    }

    static class Device3912RecordsViewHolder extends BaseRecordsPagingAdapter.BaseViewHolder<Item3912RecordsBinding, DeviceRecordsTable> {

        Device3912RecordsViewHolder(Item3912RecordsBinding binding) {
            super(binding);
        }

        @Override
        protected void bindData(int position, DeviceRecordsTable data) {
            bindRecord(position, data);
        }

        protected void bindRecord(int position, DeviceRecordsTable data) {
            // The end time is the timestamp plus value minutes. The 60000L literal makes the
            // multiplication long, so "15" adds 900000 ms without int overflow. A value that is
            // not an integer makes parseInt throw NumberFormatException.
            Context context = itemView.getContext();
            //使用时间
            String value = data.getValue();
            //使用开始时间
            String startDateTime = data.getDateTime();
            //使用结束时间
            String endDateTime = DateUtils.formatTimestamp(data.getTimestamp() + Integer.parseInt(value) * 60000L, "yyyy-MM-dd HH:mm:ss");
            // Both strings are split at the space. substring(5) on a date drops the first five
            // characters, such as year and dash, and substring(0, 5) on a time keeps HH:mm and
            // drops the seconds.
            String[] startTimes = startDateTime.split(" ");
            String[] endTimes = endDateTime.split(" ");
            //开始月日
            binding.tv3912RecordStartDate.setText(startTimes[0].substring(5));
            //开始时分
            binding.tv3912RecordStartTime.setText(startTimes[1].substring(0, 5));
            //结束时分
            binding.tv3912RecordEndTime.setText(context.getString(R.string.recordEndTime, endTimes[1].substring(0, 5)));
            //时长
            binding.tv3912RecordDuration.setText(context.getString(R.string.recordDurationMinutes, value));
        }
    }
}
