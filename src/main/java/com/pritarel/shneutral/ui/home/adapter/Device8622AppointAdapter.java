/*
 * Lists appointment entries as rows with a switch, a frequency text, a weekday text and a time,
 * and forwards taps to one OnAppointClickListener. The listener comes from the constructor or from
 * setOnItemClickListener, but each holder keeps the one present when the holder was created.
 * bindData fills a row from a Device8622AppointBean and attaches three tap handlers with that
 * bind's position and item.
 */
package com.pritarel.shneutral.ui.home.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.commons.base.BaseRecyclerAdapter;
import com.pritarel.shneutral.ui.home.viewmodel.wp8622.Activity8622ViewModel;
import com.pritarel.shneutral.view.SwitchButton;

import util.WeekUtil;

/**
 * <p>
 * 定时
 */
@SuppressLint("NonConstantResourceId")
public class Device8622AppointAdapter extends BaseRecyclerAdapter {

    private OnAppointClickListener mOnItemClickListener;

    public Device8622AppointAdapter(OnAppointClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Leaves the listener null, so holders created before setOnItemClickListener is called report
     * no taps.
     */
    public Device8622AppointAdapter() {
    }

    @Override
    protected BaseRecyclerAdapter.BaseViewHolder createViewHolder(View view) {
        return new Device8622AppointAdapter.ViewHolder(view, mOnItemClickListener);
    }

    public void setOnItemClickListener(OnAppointClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnAppointClickListener {
        /**
         * check carries the switch state as read when the tap is handled. onItemClick serves both
         * the time row and the frequency row, which differ only in the view passed.
         */
        void onSwitchChanged(View view, int pos, Activity8622ViewModel.Device8622AppointBean bean, boolean check);
        void onItemClick(View view, int pos, Activity8622ViewModel.Device8622AppointBean bean);
    }

    @Override
    protected int getLayoutId() {
        return 2131493036;
    }

    static class ViewHolder extends BaseViewHolder<Activity8622ViewModel.Device8622AppointBean> {

        @BindView(R.id.sb_appoint_feed)
        SwitchButton sbAppointFeed;
        @BindView(R.id.tv_appoint_feed_freq)
        TextView tvAppointFeedFreq;
        @BindView(R.id.rl_appoint_feed_freq)
        View rlAppointFeedFreq;
        @BindView(R.id.rl_appoint_feed_time)
        View rlAppointFeedTime;
        @BindView(R.id.tv_appoint_feed_time_method)
        TextView tvAppointFeedTimeMethod;
        @BindView(R.id.tv_appoint_feed_time_point)
        TextView tvAppointFeedTimePoint;

        /**
         * Set at construction; a later setOnItemClickListener call on the adapter does not change
         * it.
         */
        private OnAppointClickListener listener;

        public ViewHolder(View view, OnAppointClickListener listener) {
            super(view);
            this.listener = listener;
        }

        private void onTimeClick(int pos, Activity8622ViewModel.Device8622AppointBean item, View view) {
            if (listener != null) {
                listener.onItemClick(view, pos, item);
            }
        }

        private void onSwitchClick(int pos, Activity8622ViewModel.Device8622AppointBean item, View view) {
            if (listener != null) {
                listener.onSwitchChanged(view, pos, item, sbAppointFeed.isSwitchOn());
            }
        }
        private void onFreqClick(int pos, Activity8622ViewModel.Device8622AppointBean item, View view) {
            if (listener != null) {
                listener.onItemClick(view, pos, item);
            }
        }

        @Override
        protected void bindData(int pos, Activity8622ViewModel.Device8622AppointBean item) {
            if (item != null) {
                // The switch shows on only when the action equals 1.
                sbAppointFeed.setChecked(item.getAction() == 0x01, false);
                // The frequency text shows getEnabled() as a decimal number.
                tvAppointFeedFreq.setText(String.valueOf(item.getEnabled()));
                tvAppointFeedTimeMethod.setText(WeekUtil.formatWeekdays(item.getWeekdays()));
                tvAppointFeedTimePoint.setText(item.getTime());

                // Handlers capture this bind's pos and item. A null item attaches no handlers and
                // sets no text, so the row keeps what its previous bind left.
                rlAppointFeedTime.setOnClickListener(view -> onTimeClick(pos, item, view));
                sbAppointFeed.setOnClickListener(view -> onSwitchClick(pos, item, view));
                rlAppointFeedFreq.setOnClickListener(view -> onFreqClick(pos, item, view));
            }

        }
    }
}
