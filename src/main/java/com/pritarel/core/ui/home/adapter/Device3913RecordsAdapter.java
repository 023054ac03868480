/*
 * Shows 3913 usage records in a paging list, with each row showing the record's month-day, its
 * time and a value line. The value string is parsed as an int and turned into duration text by
 * AppUtils.formatDurationText, then placed into the recordValue string resource.
 */
package com.pritarel.core.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pritarel.core.R;
import com.pritarel.core.bean.DeviceRecordsTable;
import com.pritarel.core.databinding.Item3913RecordsBinding;
import com.pritarel.core.ui.home.base.BaseRecordsPagingAdapter;

import app.util.AppUtils;

public class Device3913RecordsAdapter extends BaseRecordsPagingAdapter<DeviceRecordsTable, Item3913RecordsBinding, Device3913RecordsAdapter.Device3913RecordsViewHolder> {

    public Device3913RecordsAdapter() {
        super(sDiffUtilItemCallback);
    }

    @Override
    protected Item3913RecordsBinding createViewBinding(ViewGroup parent) {
        return Item3913RecordsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    @Override
    protected Device3913RecordsViewHolder createViewHolder(ViewGroup parent) {
        return new Device3913RecordsViewHolder(createViewBinding(parent));
    }

    static class Device3913RecordsViewHolder extends BaseRecordsPagingAdapter.BaseViewHolder<Item3913RecordsBinding, DeviceRecordsTable> {

        Device3913RecordsViewHolder(Item3913RecordsBinding binding) {
            super(binding);
        }

        @Override
        protected void bindData(int position, DeviceRecordsTable data) {
            bindRecord(position, data);
        }

        protected void bindRecord(int position, DeviceRecordsTable data) {
            // getDateTime is split at the space. substring(5) drops the first five date
            // characters, such as year and dash, and the time part is shown whole.
            Context context = itemView.getContext();
            //使用开始时间
            String[] startTimes = data.getDateTime().split(" ");
            //日期
            binding.tv3913RecordDate.setText(startTimes[0].substring(5));
            //时间
            binding.tv3913RecordTime.setText(startTimes[1]);

            int value = Integer.parseInt(data.getValue());
            binding.tv3913RecordValue.setText(formatValue(context, value));
        }

        /**
         * 格式化
         */
        private String formatValue(Context context, int value) {
            // Starts empty, so a NumberFormatException thrown while formatting leaves an empty
            // label. On success, the duration text is wrapped in recordValue.
            String formatValue = "";
            try {
                formatValue = AppUtils.formatDurationText(context, value);
                formatValue = context.getString(R.string.recordValue, formatValue);
            } catch (NumberFormatException ignored) {

            }
            return formatValue;
        }
    }
}
