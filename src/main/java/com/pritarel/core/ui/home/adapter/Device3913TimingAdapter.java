/*
 * Lists 3913 timing entries (AlarmClockBean) with an on/off switch, a duration, repeat weeks and
 * an open time, and forwards taps on the duration row, the time row and the switch to an
 * OnItemClickListener. The adapter keeps the listener and hands it to each holder at creation, so
 * it needs to be set before holders exist. Duration taps and time taps both call onItemClick, and
 * the listener can tell them apart only by the view passed as v.
 */
package com.pritarel.core.ui.home.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritarel.core.bean.AlarmClockBean;
import com.pritarel.core.commons.base.BaseRecyclerAdapter;
import com.pritarel.core.databinding.Item3913SettingsTimingBinding;

/**
 * 3913定时适配器
 */
@SuppressLint("NonConstantResourceId")
public class Device3913TimingAdapter extends BaseRecyclerAdapter<AlarmClockBean, Item3913SettingsTimingBinding, Device3913TimingAdapter.Device3913TimingViewHolder> {

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    protected Item3913SettingsTimingBinding createViewBinding(ViewGroup parent) {
        return Item3913SettingsTimingBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    @Override
    protected Device3913TimingViewHolder createViewHolder(ViewGroup parent) {
        return new Device3913TimingViewHolder(mOnItemClickListener, createViewBinding(parent));
    }

    /**
     * viewHolder
     */
    static class Device3913TimingViewHolder extends BaseRecyclerAdapter.BaseViewHolder<Item3913SettingsTimingBinding, AlarmClockBean> {
        OnItemClickListener listener;

        public Device3913TimingViewHolder(OnItemClickListener listener, Item3913SettingsTimingBinding binding) {
            super(binding);
            this.listener = listener;
        }

        @Override
        protected void bindData(int position, AlarmClockBean data) {
            bindTiming(position, data);
        }

        protected void bindTiming(int position, AlarmClockBean data) {
            // A null item leaves the row's views and click handlers untouched. Otherwise every
            // value is read first and then applied, and open is true only when getOpen() is
            // exactly 1.
            if (data != null) {
                //打开
                boolean open = 1 == data.getOpen();
                //使用时长
                String duration = String.valueOf(data.getDuration());
                //开始时间
                String openTime = data.getOpenTime();
                //重复周
                String openWeek = data.getWeekTime();

                // The click handlers set below capture this bind's position and item. A recycled
                // holder gets new ones on its next bind.
                binding.sb3913SettingsTiming.setChecked(open, false);
                binding.tv3913SettingsDuration.setText(duration);
                binding.tv3913SettingsOpenWeek.setText(openWeek);
                binding.tv3913SettingsOpenTime.setText(openTime);

                //使用时长点击
                binding.rl3913SettingsDuration.setOnClickListener(v -> onDurationClick(position, data, v));
                //开始时间点击
                binding.rl3913SettingsTime.setOnClickListener(v -> onTimeClick(position, data, v));
                //定时开关点击
                binding.sb3913SettingsTiming.setOnClickListener(v -> onSwitchClick(position, data, v));
            }
        }

        /**
         * 使用时长点击
         */
        private void onDurationClick(int position, AlarmClockBean data, View v) {
            // Forwards with v set to the duration row, which is how the listener knows which row
            // was tapped.
            if (listener != null) {
                listener.onItemClick(v, position, data);
            }
        }

        /**
         * 开始时间点击
         */
        private void onTimeClick(int position, AlarmClockBean data, View v) {
            // Uses the same callback as the duration tap, but v here is the time row.
            if (listener != null) {
                listener.onItemClick(v, position, data);
            }
        }

        /**
         * 定时开关点击
         */
        private void onSwitchClick(int position, AlarmClockBean data, View v) {
            if (listener != null) {
                // Reports the switch state read from the widget at click time.
                listener.onSwitchChanged(v, position, data, binding.sb3913SettingsTiming.isSwitchOn());
            }
        }
    }

    /**
     * 列表监听
     */
    public interface OnItemClickListener {

        /**
         * 列表单击事件
         */
        void onItemClick(View v, int position, AlarmClockBean data);

        /**
         * 开关状态改变
         */
        void onSwitchChanged(View v, int position, AlarmClockBean data, boolean isOn);
    }
}
