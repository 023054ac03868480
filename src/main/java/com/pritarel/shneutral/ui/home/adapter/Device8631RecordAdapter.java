/*
 * Lists Records8631Table entries in a paged list, each row showing a start date, a start time and
 * a duration line. The constructor passes sDiffUtil8631ItemCallback to BaseRecordsPagingAdapter.
 * The holder's bindData splits the start time into the date and time cells and formats the
 * duration through WeekUtil into a string resource.
 */
package com.pritarel.shneutral.ui.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pritarel.shneutral.bean.Records8631Table;
import com.pritarel.shneutral.ui.home.base.BaseRecordsPagingAdapter;

import utils.WeekUtil;

public class Device8631RecordAdapter extends
        BaseRecordsPagingAdapter<Records8631Table, Device8631RecordAdapter.ViewHolder> {

    public Device8631RecordAdapter() {
        super(sDiffUtil8631ItemCallback);
    }

    @Override
    protected ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutId() {
        return 2131493039;
    }

    @SuppressLint("NonConstantResourceId")
    static class ViewHolder extends BaseViewHolder<Records8631Table> {

        @BindView(2131297761)
        TextView mTv8631RecordDate;
        @BindView(2131297763)
        TextView mTv8631RecordTime;
        @BindView(2131297764)
        TextView mTv8631RecordDes;
        View rootView;

        ViewHolder(View view) {
            super(view);
            this.rootView = view;
        }

        /**
         * Formats the duration with WeekUtil and then wraps it in a string resource. On
         * NumberFormatException it returns whatever was built so far, which is the empty string if
         * the formatting step itself threw.
         */
        private String getDurationText(Context context, int duration) {
            String s = "";
            try {
                s = WeekUtil.formatDuration(context, duration);
                s = context.getString(2131821173, s);
            } catch (NumberFormatException e) {
            }
            return s;
        }

        private void showStartTime(String time) {
            if (!TextUtils.isEmpty(time)) {
                String[] s = time.split(" ");
                // Splitting only at the first dash drops just the leading field, so YYYY-MM-DD
                // shows as MM-DD. A null or empty time leaves both cells as they were.
                String[] date = s[0].split("-", 2);
                mTv8631RecordDate.setText(date[1]);
                mTv8631RecordTime.setText(s[1]);
            }
        }

        @Override
        protected void bindData(int position, Records8631Table bean) {
            if (bean != null) {
                // Any exception, such as a start time with no space or no dash, blanks all three
                // cells instead of leaving text from the row this view showed before.
                try {
                    Context context = mTv8631RecordDate.getContext();
                    showStartTime(bean.getStartTime());
                    mTv8631RecordDes.setText(getDurationText(context, bean.getDuration()));
                } catch (Exception e) {
                    mTv8631RecordDes.setText("");
                    mTv8631RecordDate.setText("");
                    mTv8631RecordTime.setText("");
                }
            }
        }
    }
}
