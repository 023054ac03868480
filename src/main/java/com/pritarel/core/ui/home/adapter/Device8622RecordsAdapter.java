/*
 * Paging list adapter for device record rows. Each DeviceRecordsTable item becomes a date, a time
 * and an info line. BaseRecordsPagingAdapter asks for a binding and holder through the two factory
 * overrides and calls bindData on the holder. bindData hands the item to bindRecord, which fills
 * the three text views.
 */
package com.pritarel.core.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pritarel.core.R;
import com.pritarel.core.bean.DeviceRecordsTable;
import com.pritarel.core.databinding.Item8622RecordsBinding;
import com.pritarel.core.ui.home.base.BaseRecordsPagingAdapter;

public class Device8622RecordsAdapter extends BaseRecordsPagingAdapter<DeviceRecordsTable, Item8622RecordsBinding, Device8622RecordsAdapter.Records8622ViewHolder> {

    public Device8622RecordsAdapter() {
        // The diff callback passed to the base class decides how the paging base compares
        // DeviceRecordsTable items.
        super(sDiffUtilItemCallback);
    }

    @Override
    protected Item8622RecordsBinding createViewBinding(ViewGroup parent) {
        return Item8622RecordsBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false
        );
    }

    @Override
    protected Records8622ViewHolder createViewHolder(ViewGroup parent) {
        return new Records8622ViewHolder(createViewBinding(parent));
    }

    class Records8622ViewHolder extends BaseRecordsPagingAdapter.BaseViewHolder<Item8622RecordsBinding, DeviceRecordsTable> {

        Records8622ViewHolder(Item8622RecordsBinding binding) {
            super(binding);
        }

        @Override
        protected void bindData(int position, DeviceRecordsTable data) {
            final DeviceRecordsTable item = data;
            bindRecord(position, item);
        }

        protected void bindRecord(int position, DeviceRecordsTable item) {
            final Context context = itemView.getContext();
            // The date-time text must contain a space, so that the split gives [date, time];
            // without one, time[1] below is out of range.
            final String[] time = item.getDateTime().split(" ");
            final String value = item.getValue();

            final String type = item.getDataType();
            String info = null;
            // A String switch throws NullPointerException on a null type. Codes other than 105,
            // 106 and 107 leave info null, so the info view shows no text.
            switch (type) {
                case "105":
                    info = context.getString(R.string.recordType105Text, value);
                    break;
                case "106":
                    // Type 106 uses a fixed text and ignores the record value.
                    info = context.getString(R.string.recordType106Text);
                    break;
                case "107":
                    info = context.getString(R.string.recordType107Text, value);
                    break;
            }

            // substring(5) drops the first five characters, so a "YYYY-MM-DD" date shows as
            // "MM-DD".
            binding.tv8622RecordsDate.setText(time[0].substring(5));
            binding.tv8622RecordsTime.setText(time[1]);
            binding.tv8622RecordsInfo.setText(info);
        }
    }

}
