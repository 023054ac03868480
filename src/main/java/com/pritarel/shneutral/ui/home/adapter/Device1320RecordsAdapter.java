/*
 * Pages device record rows, showing each DeviceRecordsTable entry's date, time and a status text
 * chosen from its value string. The constructor hands the shared sDiffUtilItemCallback to
 * BaseRecordsPagingAdapter. bindData derives the two time fields from the record's date-time
 * string by splitting it on a space.
 */
package com.pritarel.shneutral.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.bean.DeviceRecordsTable;
import com.pritarel.shneutral.ui.home.base.BaseRecordsPagingAdapter;

public class Device1320RecordsAdapter extends BaseRecordsPagingAdapter<DeviceRecordsTable, Device1320RecordsAdapter.ViewHolder> {

    /**
     * Status codes are compared against the record value as strings, so "0" matches but "00" or "
     * 0" does not.
     */
    private static final String STATE_OMISSION = "0";
    private static final String STATE_ON_TIME = "1";
    private static final String STATE_DELAY_FIVE_MINUTE = "2";
    private static final String STATE_DELAY_TEN_MINUTE = "3";

    public Device1320RecordsAdapter() {
        super(sDiffUtilItemCallback);
    }

    @Override
    protected ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutId() {
        return 2131493021;
    }

    static class ViewHolder extends BaseViewHolder<DeviceRecordsTable> {
        @BindView(R.id.tv_1320_record_start_date)
        TextView tv1320RecordStartDate;
        @BindView(R.id.tv_1320_record_start_time)
        TextView tv1320RecordStartTime;
        @BindView(R.id.tv_3931_record_description)
        TextView tv3931RecordDescription;
        View rootView;

        ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
        }

        @Override
        protected void bindData(int pos, DeviceRecordsTable model) {
            Context context = rootView.getContext();
            // Expects "yyyy-MM-dd HH:mm:ss" style text with one space. Without a space,
            // dateTimeStr has one element and index 1 throws.
            String[] dateTimeStr = model.getDateTime().split(" ");
            // substring(5) drops the four-digit year and its dash, so "yyyy-MM-dd" shows as
            // "MM-dd".
            tv1320RecordStartDate.setText(dateTimeStr[0].substring(5));
            tv1320RecordStartTime.setText(dateTimeStr[1]);
            // Color is reset before the switch because only the on-time case changes it, and a
            // recycled row would otherwise keep that color.
            tv3931RecordDescription.setTextColor(context.getResources().getColor(2131100531));
            // Values outside "0" to "3" set no text, so the description keeps whatever it showed
            // before. A null value throws NullPointerException in the string switch.
            switch (model.getValue()){
                case STATE_OMISSION:
                    tv3931RecordDescription.setText(context.getString(2131821091));
                    break;
                case STATE_ON_TIME:
                    tv3931RecordDescription.setText(context.getString(2131821092));
                    tv3931RecordDescription.setTextColor(context.getResources().getColor(2131099777));
                    break;
                case STATE_DELAY_FIVE_MINUTE:
                    tv3931RecordDescription.setText(context.getString(2131820734));
                    break;
                case STATE_DELAY_TEN_MINUTE:
                    tv3931RecordDescription.setText(context.getString(2131820739));
                    break;
            }
        }
    }
}
