/*
 * Shows 1320 usage records in a paging list, where each row shows the record's month-day, its time
 * and a status text chosen from its value string. The adapter only creates bindings and holders,
 * and the shared diff callback goes to the paging base. The holder's bindData override delegates
 * to bindRecord, which fills the row.
 */
package com.pritarel.core.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pritarel.core.R;
import com.pritarel.core.bean.DeviceRecordsTable;
import com.pritarel.core.databinding.Item1320RecordsBinding;
import com.pritarel.core.ui.home.base.BaseRecordsPagingAdapter;

/**
 * 1320使用记录适配器
 */
public class Device1320RecordsAdapter extends BaseRecordsPagingAdapter<DeviceRecordsTable, Item1320RecordsBinding, Device1320RecordsAdapter.Device1320RecordsViewHolder> {

    public Device1320RecordsAdapter(){
        // Hands the diff callback inherited from BaseRecordsPagingAdapter to the base, which uses
        // it to compare paged items.
        super(sDiffUtilItemCallback);
    }

    @Override
    public Item1320RecordsBinding createViewBinding(ViewGroup parent) {
        return Item1320RecordsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    @Override
    protected Device1320RecordsViewHolder createViewHolder(ViewGroup parent) {
        return new Device1320RecordsViewHolder(createViewBinding(parent));
    }

    static class Device1320RecordsViewHolder extends BaseRecordsPagingAdapter.BaseViewHolder<Item1320RecordsBinding, DeviceRecordsTable> {

        Device1320RecordsViewHolder(Item1320RecordsBinding binding) {
            super(binding);
        }

        @Override
        protected void bindData(int position, DeviceRecordsTable data) {
            bindRecord(position, data);
        }

        protected void bindRecord(int position, DeviceRecordsTable data) {
            Context context = itemView.getContext();
            //日期
            String[] s = data.getDateTime().split(" ");
            // getDateTime is split at the space into date and time. substring(5) drops the first
            // five characters of the date, such as a four-digit year and its dash, which leaves
            // month-day. A dateTime without a space has no s[1] and throws here.
            binding.tv1320RecordStartDate.setText(s[0].substring(5));
            binding.tv1320RecordStartTime.setText(s[1]);
            //0不准时，1准时，2延时五分钟，3延时十分钟
            binding.tv3931RecordDescription.setTextColor(context.getResources().getColor(R.color.recordDescriptionDefault));
            // The value string is matched against the STATE_ constants below. Any other value
            // matches no case and leaves the description text as the row last showed it.
            switch (data.getValue()) {
                case STATE_ON_TIME://准时
                    binding.tv3931RecordDescription.setText(context.getString(R.string.recordOnTime));
                    binding.tv3931RecordDescription.setTextColor(context.getResources().getColor(R.color.recordOnTime));
                    break;
                case STATE_OMISSION://不准时
                    binding.tv3931RecordDescription.setText(context.getString(R.string.recordOmission));
                    break;
                case STATE_DELAY_FIVE_MINUTE://延时5min
                    binding.tv3931RecordDescription.setText(context.getString(R.string.recordDelayFiveMinutes));
                    break;
                case STATE_DELAY_TEN_MINUTE://延时10min
                    binding.tv3931RecordDescription.setText(context.getString(R.string.recordDelayTenMinutes));
                    break;
            }
        }
    }

    /**
     * These must stay compile-time String constants so that the switch in bindRecord can use them
     * as case labels.
     */
    private static final String STATE_OMISSION = "0";// 不准时
    private static final String STATE_ON_TIME = "1";// 准时
    private static final String STATE_DELAY_FIVE_MINUTE = "2";// 延时5分钟
    private static final String STATE_DELAY_TEN_MINUTE = "3";// 延时10分钟
}
