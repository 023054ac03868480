/*
 * RecyclerView adapter for timing entries, where each AlarmClockBean row shows an on/off switch, a
 * duration, a week text and an open time, and reports user actions to one OnItemActionListener.
 * The listener set on the adapter is handed to each holder when it is created. Every bind fills
 * the views and reattaches click handlers that forward the clicked view, position and item. Clicks
 * on the duration row and on the time row both reach onItemClick, so the listener tells them apart
 * by the view it receives.
 */
package com.pritarel.shneutral.ui.home.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.bean.AlarmClockBean;
import com.pritarel.shneutral.commons.base.BaseRecyclerAdapter;
import com.pritarel.shneutral.view.SwitchButton;

@SuppressLint("NonConstantResourceId")
public class Device3913TimingAdapter extends BaseRecyclerAdapter {
    @Override
    protected BaseViewHolder createViewHolder(View view) {
        // The listener is captured at creation time, so holders made before setOnItemClickListener
        // keep the earlier value, possibly null; set it before any rows are created.
        return new ViewHolder(view, mOnItemClickListener);
    }

    private OnItemActionListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemActionListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_device_3913_records_settings;
    }

    static class ViewHolder extends BaseViewHolder<AlarmClockBean> {

        @BindView(R.id.sb_3913_settings_timing)
        SwitchButton sb3913SettingsTiming;

        @BindView(R.id.tv_3913_settings_duration)
        TextView tv3913SettingsDuration;

        @BindView(R.id.tv_3913_settings_open_week)
        TextView tv3913SettingsOpenWeek;

        @BindView(R.id.tv_3913_settings_open_time)
        TextView tv3913SettingsOpenTime;

        @BindView(R.id.rl_3913_settings_duration)
        RelativeLayout rl3913SettingsDuration;

        @BindView(R.id.rl_3913_settings_time)
        RelativeLayout rl3913SettingsTime;

        public ViewHolder(View itemView, OnItemActionListener listener) {
            super(itemView);
            this.listener = listener;
        }

        OnItemActionListener listener;

        @Override
        protected void bindData(int position, AlarmClockBean item) {
            // A null item leaves the views and click handlers from whatever was bound before.
            if (item != null) {
                int open = item.getOpen();
                // Only an open value of 1 turns the switch on; 0 or any other number shows it off.
                boolean isChecked = (1 == open);
                String duration = String.valueOf(item.getDuration());
                String openTime = item.getOpenTime();
                String weekTime = item.getWeekTime();

                sb3913SettingsTiming.setChecked(isChecked, false);
                tv3913SettingsDuration.setText(duration);
                tv3913SettingsOpenWeek.setText(weekTime);
                tv3913SettingsOpenTime.setText(openTime);

                // Handlers are set on every bind so each lambda captures this bind's position and
                // item, not those of an item bound earlier to the same holder.
                rl3913SettingsDuration.setOnClickListener(v -> onDurationClick(position, item, v));
                rl3913SettingsTime.setOnClickListener(v -> onTimeClick(position, item, v));
                sb3913SettingsTiming.setOnClickListener(v -> onSwitchClick(position, item, v));
            }
        }

        private void onSwitchClick(int position, AlarmClockBean item, View v) {
            if (listener != null) {
                // Reads the switch state when the click is handled rather than using the value
                // from bindData, so the listener gets the state current at that moment.
                boolean isChecked = sb3913SettingsTiming.isChecked();
                listener.onSwitchChanged(v, position, item, isChecked);
            }
        }

        private void onTimeClick(int position, AlarmClockBean item, View v) {
            if (listener != null) {
                listener.onItemClick(v, position, item);
            }
        }

        private void onDurationClick(int position, AlarmClockBean item, View v) {
            if (listener != null) {
                listener.onItemClick(v, position, item);
            }
        }
    }

    public interface OnItemActionListener {
        /**
         * Switch 选择
         *
         * @param v        {@link SwitchButton}
         * @param position 当前item的position
         * @param item     当前按钮的item
         * @param isChecked 是否开启
         */
        void onSwitchChanged(View v, int position, AlarmClockBean item, boolean isChecked);

        /**
         * 时长或执行时间被点击
         *
         * @param v        被点击的View
         * @param position 当前item的position
         * @param item     当前item
         */
        void onItemClick(View v, int position, AlarmClockBean item);
    }
}
