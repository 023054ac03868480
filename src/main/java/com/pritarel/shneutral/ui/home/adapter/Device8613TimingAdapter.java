/*
 * Lists timer entries as rows with an on/off switch, an open time, a weekday text and a computed
 * close time, and forwards taps to one OnTimingClickListener. The adapter hands its current
 * listener to each holder as the holder is created. The listener must therefore be set before rows
 * are created if those rows are to report taps. bindData fills a row from an AlarmClockBean and
 * attaches both tap handlers with that bind's position and bean.
 */
package com.pritarel.shneutral.ui.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.bean.AlarmClockBean;
import com.pritarel.shneutral.commons.base.BaseRecyclerAdapter;
import com.pritarel.shneutral.view.SwitchButton;

import util.DateUtil;

/**
 * <p>
 * 定时
 */
@SuppressLint("NonConstantResourceId")
public class Device8613TimingAdapter extends BaseRecyclerAdapter {

    private OnTimingClickListener mOnItemClickListener;

    @Override
    protected BaseRecyclerAdapter.BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view, mOnItemClickListener);
    }

    public void setOnItemClickListener(OnTimingClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * onSwitchChanged gets the switch state as read when the tap is handled; onItemClick covers
     * taps on the rest of the row.
     */
    public interface OnTimingClickListener {
        void onSwitchChanged(View view, int pos, AlarmClockBean bean, boolean isChecked);
        void onItemClick(View view, int pos, AlarmClockBean bean);
    }

    @Override
    protected int getLayoutId() {
        return 2131493032;
    }

    static class ViewHolder extends BaseViewHolder<AlarmClockBean> {

        @BindView(R.id.sb_8613_settings_timing)
        SwitchButton sb8613SettingsTiming;
        @BindView(R.id.tv_8613_settings_timing_open_time)
        TextView tv8613SettingsTimingOpenTime;
        @BindView(R.id.tv_8613_settings_timing_week)
        TextView tv8613SettingsTimingWeek;
        @BindView(R.id.tv_8613_settings_timing_close_time)
        TextView tv8613SettingsTimingCloseTime;

        private OnTimingClickListener listener;
        View rootView;

        ViewHolder(View view, OnTimingClickListener listener) {
            super(view);
            this.listener = listener;
            this.rootView = view;
        }

        private void onSwitchClick(int pos, AlarmClockBean bean, View view) {
            if (listener != null) {
                listener.onSwitchChanged(view, pos, bean, sb8613SettingsTiming.isSwitchOn());
            }
        }

        private void onItemClick(int pos, AlarmClockBean bean, View view) {
            if (listener != null) {
                listener.onItemClick(view, pos, bean);
            }
        }

        @Override
        protected void bindData(int pos, AlarmClockBean bean) {
            Context context = rootView.getContext();
            if (bean != null) {
                // The switch shows on only when getOpen() returns 1.
                sb8613SettingsTiming.setChecked(bean.getOpen() == 1);
                tv8613SettingsTimingOpenTime.setText(bean.getOpenTime());
                tv8613SettingsTimingWeek.setText(bean.getWeekTime());
                // If this block throws NumberFormatException, the close-time view keeps its
                // previous text.
                try {
                    int lastTime = bean.getDuration();
                    // The duration is treated as minutes and divided as a float, so 90 gives 1.5
                    // hours, where int division would give 1.
                    String endTime = DateUtil.addHours(bean.getOpenTime(), (float) lastTime / 60);
                    long nextDay = DateUtil.compareTime(endTime, bean.getOpenTime(), "HH:mm");
                    // 结束时间不晚于开启时间时表示跨到次日
                    if (nextDay <= 0) {
                        endTime = context.getString(2131821077, endTime);
                    }
                    tv8613SettingsTimingCloseTime.setText(endTime);
                } catch (NumberFormatException ignore) {
                }

                // A null bean attaches no handlers and sets no text, so the row keeps whatever its
                // previous bind left.
                sb8613SettingsTiming.setOnClickListener(view -> onSwitchClick(pos, bean, view));
                itemView.setOnClickListener(view -> onItemClick(pos, bean, view));
            }

        }
    }
}
