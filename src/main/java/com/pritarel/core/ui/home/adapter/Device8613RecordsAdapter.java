/*
 * Renders paged DeviceRecordsTable records as a start date, a start time, an end time and a
 * duration. The start comes from getDateTime(), and the end is computed from getTimestamp() plus
 * the record value. The shared sDiffUtilItemCallback goes to the paging base, and bindData
 * delegates to bindRecord.
 */
package com.pritarel.core.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pritarel.core.R;
import com.pritarel.core.bean.DeviceRecordsTable;
import com.pritarel.core.databinding.Item8613RecordsBinding;
import com.pritarel.core.ui.home.base.BaseRecordsPagingAdapter;

import app.util.AppUtils;
import app.util.DateUtils;

/**
 * WP8613 - 记录 - 适配器
 */
public class Device8613RecordsAdapter extends BaseRecordsPagingAdapter<DeviceRecordsTable,
        Item8613RecordsBinding, Device8613RecordsAdapter.Records8613ViewHolder> {

    public Device8613RecordsAdapter() {
        super(BaseRecordsPagingAdapter.sDiffUtilItemCallback);
    }

    @Override
    protected Item8613RecordsBinding createViewBinding(ViewGroup parent) {
        return Item8613RecordsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    @Override
    protected Records8613ViewHolder createViewHolder(ViewGroup parent) {
        return new Records8613ViewHolder(createViewBinding(parent));
    }

    /**
     * 记录ViewHolder
     */
    static class Records8613ViewHolder extends BaseViewHolder<Item8613RecordsBinding, DeviceRecordsTable> {
        /**
         * 构造方法
         *
         * @param binding 视图
         */
        Records8613ViewHolder(Item8613RecordsBinding binding) {
            super(binding);
        }

        // 设备记录界面的值
        protected void bindRecord(int position, DeviceRecordsTable table) {
            Context context = itemView.getContext();
            // value must parse as an int number of seconds. It is parsed twice, once for the end
            // time and once for the duration text, and a non-numeric value throws
            // NumberFormatException out of the bind.
            String value = table.getValue();
            String startTime = table.getDateTime();
            // The end time is the record timestamp (ms) plus value (seconds): a timestamp T and a
            // value of 90 give T + 90000.
            String endTime = DateUtils.formatTimestamp(table.getTimestamp() +
                    Integer.parseInt(value) * 1000L, "yyyy-MM-dd HH:mm:ss");
            // Both strings are split at the space, and substring(0, 5) keeps HH:mm from each
            // HH:mm:ss time, so 08:15:30 shows as 08:15. For a start in the same yyyy-MM-dd
            // HH:mm:ss form, substring(5) leaves MM-dd.
            String[] split1 = startTime.split(" ");
            String[] split2 = endTime.split(" ");
            // 开始日期
            binding.tv8613RecordStartDate.setText(split1[0].substring(5));
            // 开始时间
            binding.tv8613RecordStartTime.setText(split1[1].substring(0, 5));
            // 结束时间
            binding.tv8613RecordEndTime.setText(context.getString(R.string.recordEndTimeFormat, split2[1].substring(0, 5)));
            // 时长
            binding.tv8613RecordDuration.setText(context.getString(R.string.recordDurationFormat, AppUtils.formatDurationText(context, Integer.parseInt(value))));
        }

        @Override
        protected void bindData(int position, DeviceRecordsTable data) {
            bindRecord(position, data);
        }

    }
}
