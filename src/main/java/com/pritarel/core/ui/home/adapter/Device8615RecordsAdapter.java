/*
 * Renders paged Records8615Table records as a date, a time, and a message built from the record
 * type and getFrequencyOrChangeWaterTime(). It uses the 8622 records item layout and the
 * sDiffUtil8615ItemCallback from BaseRecordsPagingAdapter. bindData delegates to bindRecord.
 */
package com.pritarel.core.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pritarel.core.R;
import com.pritarel.core.bean.Records8615Table;
import com.pritarel.core.databinding.Item8622RecordsBinding;
import com.pritarel.core.ui.home.base.BaseRecordsPagingAdapter;

public class Device8615RecordsAdapter extends BaseRecordsPagingAdapter<Records8615Table,
        Item8622RecordsBinding, Device8615RecordsAdapter.Records8615ViewHolder> {
    public Device8615RecordsAdapter() {
        super(BaseRecordsPagingAdapter.sDiffUtil8615ItemCallback);
    }

    @Override
    protected Item8622RecordsBinding createViewBinding(ViewGroup parent) {
        return Item8622RecordsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    @Override
    protected Records8615ViewHolder createViewHolder(ViewGroup parent) {
        return new Records8615ViewHolder(createViewBinding(parent));
    }

    class Records8615ViewHolder extends BaseViewHolder<Item8622RecordsBinding, Records8615Table> {
        Records8615ViewHolder(Item8622RecordsBinding binding) {
            super(binding);
        }

        /**
         * 绑定数据
         *
         * @param position :当前位置
         * @param table    :当前记录
         */
        protected void bindRecord(int position, Records8615Table table) {
            // getTime() must be a date and a time separated by a space. The date loses its first
            // five characters, so a yyyy-MM-dd date shows as MM-dd.
            Context context = itemView.getContext();
            // 日期和时间
            String[] split = table.getTime().split(" ");

            // The number is turned into text once and placed into whichever format string the type
            // selects.
            String value = String.valueOf(table.getFrequencyOrChangeWaterTime());
            String info = null;
            // Types 0 and 1 share one format and type 2 uses another. Any other type leaves info
            // null, which clears the info text.
            switch (table.getType()) {
                case 0:
                case 1:
                    info = context.getString(R.string.recordInfoType01Format, value);
                    break;
                case 2:
                    info = context.getString(R.string.recordInfoType2Format, value);
                    break;
            }
            // 日期
            binding.tv8622RecordsDate.setText(split[0].substring(5));
            // 时间
            binding.tv8622RecordsTime.setText(split[1]);
            // 内容
            binding.tv8622RecordsInfo.setText(info);
        }

        @Override
        protected void bindData(int position, Records8615Table data) {
            bindRecord(position, data);
        }

    }
}
