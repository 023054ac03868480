/*
 * Shows device records as a paged list in which each DeviceRecordsTable row has a date, a time and
 * a message picked by its data type. The constructor hands sDiffUtilItemCallback to
 * BaseRecordsPagingAdapter. getLayoutId and createViewHolder supply the row layout and the holder
 * whose bindData fills the row.
 */
package com.pritarel.shneutral.ui.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pritarel.shneutral.bean.DeviceRecordsTable;
import com.pritarel.shneutral.ui.home.base.BaseRecordsPagingAdapter;

public class Device8622RecordsAdapter extends
        BaseRecordsPagingAdapter<DeviceRecordsTable, Device8622RecordsAdapter.ViewHolder> {

    public Device8622RecordsAdapter() {
        super(sDiffUtilItemCallback);
    }


    @Override
    protected ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutId() {
        return 2131493037;
    }

    class ViewHolder extends BaseViewHolder<DeviceRecordsTable> {

        @BindView(2131297735)
        TextView tv6832RecordsDate;
        @BindView(2131297737)
        TextView tv6832RecordsTime;
        @BindView(2131297736)
        TextView tv6832RecordsInfo;
        View rootView;

        ViewHolder(View view) {
            super(view);
            this.rootView = view;
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void bindData(int position, DeviceRecordsTable bean) {
            Context context = this.rootView.getContext();
            // s[0] is the part before the first space and s[1] the part after it.
            String[] s = bean.getDateTime().split(" ");
            String value = bean.getValue();
            String dataType = bean.getDataType();
            String filterText = null;
            // Only the codes 106, 107 and 105 produce text, and 107 and 105 format the record
            // value into their string. Any other code leaves filterText null, which setText shows
            // as empty.
            switch (dataType) {
                case "106":
                    filterText = context.getString(2131820848);
                    break;
                case "107":
                    filterText = context.getString(2131821257, value);
                    break;
                case "105":
                    filterText = context.getString(2131820869, value);
            }
            // substring(5) drops the first five characters, so a date in the form YYYY-MM-DD shows
            // as MM-DD.
            tv6832RecordsDate.setText(s[0].substring(5));
            tv6832RecordsTime.setText(s[1]);
            tv6832RecordsInfo.setText(filterText);
        }
    }
}
