/*
 * Paging adapter that shows device records as rows of date, time and a formatted value, using this
 * row layout and holder and the shared diff callback from BaseRecordsPagingAdapter. Each bind
 * splits the record's date-time text into its date and time parts, and turns its numeric value
 * into display text through WeekUtil and a string resource.
 */
package com.pritarel.shneutral.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.bean.DeviceRecordsTable;
import com.pritarel.shneutral.ui.home.base.BaseRecordsPagingAdapter;

import utils.WeekUtil;

public class Device3913RecordsAdapter extends BaseRecordsPagingAdapter<DeviceRecordsTable, Device3913RecordsAdapter.ViewHolder> {

    public Device3913RecordsAdapter() {
        super(sDiffUtilItemCallback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_device_3913_records;
    }

    @Override
    protected ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    static class ViewHolder extends BaseViewHolder<DeviceRecordsTable> {

        @BindView(R.id.tv_3913_record_date)
        TextView tv3913RecordDate;

        @BindView(R.id.tv_3913_record_time)
        TextView tv3913RecordTime;

        @BindView(R.id.tv_3913_record_value)
        TextView tv3913RecordValue;

        ViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
        }

        View rootView;

        @Override
        protected void bindData(int position, DeviceRecordsTable item) {
            Context context = rootView.getContext();
            String dateTime = item.getDateTime();
            // Expects a date part, a space and a time part. With no space, split[1] throws, and a
            // date part shorter than five characters makes substring(5) throw; for a date part
            // shaped yyyy-MM-dd, substring(5) leaves MM-dd.
            String[] split = dateTime.split(" ");
            tv3913RecordDate.setText(split[0].substring(5));
            tv3913RecordTime.setText(split[1]);

            int fsrValue = Integer.parseInt(item.getValue());
            tv3913RecordValue.setText(formatValue(context, fsrValue));
        }

        private String formatValue(Context context, int fsrValue) {
            String baseValue = "";
            try {
                baseValue = WeekUtil.formatRecordValue(context, fsrValue);
                baseValue = context.getString(R.string.device_records_value, baseValue);
            } catch (NumberFormatException ignored) {
            }
            return baseValue;
        }
    }
}
