/*
 * Shows paged alarm records, each row with the record's month-day, its time, an alarm label and a
 * value text. The base paging adapter gets the shared diff callback, the layout id and new holders
 * from this class. ViewHolder.bindData turns one DeviceRecordsTable into the four texts and picks
 * the label and value suffix from the record's data type.
 */
package com.pritarel.shneutral.ui.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.bean.DeviceRecordsTable;
import com.pritarel.shneutral.ui.home.base.BaseRecordsPagingAdapter;

/**
 * <p>
 * 6832报警记录
 */
public class Device6832AlarmRecordsAdapter extends BaseRecordsPagingAdapter<DeviceRecordsTable, Device6832AlarmRecordsAdapter.ViewHolder> {

    public Device6832AlarmRecordsAdapter() {
        super(BaseRecordsPagingAdapter.sDiffUtilItemCallback);
    }

    @Override
    protected ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutId() {
        return 2131493030;
    }

    class ViewHolder extends BaseViewHolder<DeviceRecordsTable> {

        @BindView(R.id.tv_6832_alarm_records_date)
        TextView tv6832AlarmRecordsDate;
        @BindView(R.id.tv_6832_alarm_records_time)
        TextView tv6832AlarmRecordsTime;
        @BindView(R.id.tv_6832_alarm_records_info)
        TextView tv6832AlarmRecordsInfo;
        @BindView(R.id.tv_6832_alarm_records_value)
        TextView tv6832AlarmRecordsValue;

        View rootView;

        ViewHolder(View view) {
            super(view);
            this.rootView = view;
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void bindData(int pos, DeviceRecordsTable item) {
            Context context = rootView.getContext();
            // getDateTime must hold a date and a time split by one space, with the date at least
            // five characters long, or the split indexing or the substring throws; for a
            // yyyy-MM-dd date, substring(5) drops the year and dash, leaving MM-dd.
            String[] dateTime = item.getDateTime().split(" ");
            // The value text starts as a fixed string resource followed by the raw value; the
            // switch may then append a resource chosen by type.
            String tempInfo = context.getString(2131820640).concat(item.getValue());
            String warningInfo = null;
            // Only types 100, 101, 102 and 104 set a label and a suffix. Any other type leaves
            // warningInfo null, so the info view shows empty text. A null type throws
            // NullPointerException at the switch.
            switch (item.getDataType()) {
                case "100":
                    warningInfo = context.getString(2131820639);
                    tempInfo = tempInfo.concat(context.getString(2131821356));
                    break;
                case "101":
                    warningInfo = context.getString(2131820636);
                    tempInfo = tempInfo.concat(context.getString(2131821348));
                    break;
                case "102":
                    warningInfo = context.getString(2131820635);
                    tempInfo = tempInfo.concat(context.getString(2131821352));
                    break;
                case "104":
                    warningInfo = context.getString(2131820637);
                    tempInfo = tempInfo.concat(context.getString(2131821357));
                    break;
            }
            tv6832AlarmRecordsDate.setText(dateTime[0].substring(5));
            tv6832AlarmRecordsTime.setText(dateTime[1]);
            tv6832AlarmRecordsInfo.setText(warningInfo);
            tv6832AlarmRecordsValue.setText(tempInfo);
        }
    }
}
