/*
 * Renders paged DeviceRecordsTable alarm records. Each row shows the date and time split from
 * getDateTime(), a message chosen by getDataType(), and the record value with a label before it
 * and a type-specific suffix after it. The adapter passes the shared sDiffUtilItemCallback from
 * BaseRecordsPagingAdapter to its super constructor and inflates one binding per holder. The
 * holder's bindData delegates to bindAlarmRecord.
 */
package com.pritarel.core.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pritarel.core.R;
import com.pritarel.core.bean.DeviceRecordsTable;
import com.pritarel.core.databinding.Item6832AlarmRecordsBinding;
import com.pritarel.core.ui.home.base.BaseRecordsPagingAdapter;

/**
 * WP6832 - 报警记录 - 适配器
 */
public class Device6832AlarmRecordsAdapter extends BaseRecordsPagingAdapter<DeviceRecordsTable,
        Item6832AlarmRecordsBinding, Device6832AlarmRecordsAdapter.RecordsViewHolder> {

    public Device6832AlarmRecordsAdapter() {
        super(BaseRecordsPagingAdapter.sDiffUtilItemCallback);
    }

    @Override
    protected Item6832AlarmRecordsBinding createViewBinding(ViewGroup parent) {
        return Item6832AlarmRecordsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    @Override
    protected RecordsViewHolder createViewHolder(ViewGroup parent) {
        return new RecordsViewHolder(createViewBinding(parent));
    }

    class RecordsViewHolder extends BaseViewHolder<Item6832AlarmRecordsBinding, DeviceRecordsTable> {
        RecordsViewHolder(Item6832AlarmRecordsBinding binding) {
            super(binding);
        }

        /**
         * 绑定数据
         *
         * @param position :当前位置
         * @param table    :当前记录
         */
        protected void bindAlarmRecord(int position, DeviceRecordsTable table) {
            // getDateTime() must hold a date and a time separated by a space, with at least five
            // characters in the date part, or split or substring throws. The date shown drops its
            // first five characters, so a yyyy-MM-dd date shows as MM-dd.
            Context context = itemView.getContext();
            // 日期和时间
            String[] split = table.getDateTime().split(" ");
            // The label comes first and then the raw value; a suffix is added only for the types
            // handled in the switch below.
            String value = context.getString(R.string.alarmValueLabel).concat(table.getValue());
            String info = table.getDataType();
            // 按数据类型拼接后缀并取提示文本
            switch (info) {
                case "100":
                    value = value.concat(context.getString(R.string.alarmValueSuffix100));
                    info = context.getString(R.string.alarmInfo100);
                    break;
                case "101":
                    value = value.concat(context.getString(R.string.alarmValueSuffix101));
                    info = context.getString(R.string.alarmInfo101);
                    break;
                case "102":
                    value = value.concat(context.getString(R.string.alarmValueSuffix102));
                    info = context.getString(R.string.alarmInfo102);
                    break;
                case "104":
                    value = value.concat(context.getString(R.string.alarmValueSuffix104));
                    info = context.getString(R.string.alarmInfo104);
                    break;
                default:
                    info = null;
                    break;
            }
            // 日期
            binding.tv6832AlarmRecordsDate.setText(split[0].substring(5));
            // 时间
            binding.tv6832AlarmRecordsTime.setText(split[1]);
            // 内容
            binding.tv6832AlarmRecordsInfo.setText(info);
            // 结果
            binding.tv6832AlarmRecordsValue.setText(value);
        }


        @Override
        protected void bindData(int position, DeviceRecordsTable data) {
            bindAlarmRecord(position, data);
        }

    }
}
