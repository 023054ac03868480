/*
 * Lists 3912 timing entries (AlarmClockBean) with an on/off switch, a duration, repeat weeks and a
 * start time, and passes switch taps and row taps to an OnItemClickListener. The listener is
 * copied into each holder when the holder is created, so setOnItemClickListener must come before
 * holders are built. bindTiming rewires both click handlers on every bind, so they carry the
 * position and item last bound.
 */
package com.pritarel.core.ui.home.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritarel.core.bean.AlarmClockBean;
import com.pritarel.core.commons.base.BaseRecyclerAdapter;
import com.pritarel.core.databinding.Item3912SettingsTimingBinding;

/**
 * 3912定时适配器
 */
@SuppressLint("NonConstantResourceId")
public class Device3912TimingAdapter extends BaseRecyclerAdapter<AlarmClockBean, Item3912SettingsTimingBinding, Device3912TimingAdapter.Device3912TimingViewHolder> {

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public Item3912SettingsTimingBinding createViewBinding(ViewGroup parent) {
        return Item3912SettingsTimingBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    @Override
    protected Device3912TimingViewHolder createViewHolder(ViewGroup parent) {
        return new Device3912TimingViewHolder(mOnItemClickListener, createViewBinding(parent));
    }

    /**
     * viewHolder
     */
    static class Device3912TimingViewHolder extends BaseRecyclerAdapter.BaseViewHolder<Item3912SettingsTimingBinding, AlarmClockBean> {
        private final OnItemClickListener listener;

        public Device3912TimingViewHolder(OnItemClickListener listener, Item3912SettingsTimingBinding binding) {
            super(binding);
            this.listener = listener;
        }

        @Override
        protected void bindData(int position, AlarmClockBean data) {
            bindTiming(position, data);
        }

        protected void bindTiming(int position, AlarmClockBean data) {
            // A null item is skipped entirely: no views are updated and no handlers are set. The
            // switch counts as on only when getOpen() renders as the string "1".
            if (data != null) {
                //打开
                binding.sb3912SettingsTiming.setChecked("1".equals(String.valueOf(data.getOpen())), false);
                //使用时长
                binding.tv3912SettingsDuration.setText(String.valueOf(data.getDuration()));
                //重复周
                binding.tv3912SettingsWeek.setText(data.getWeekTime());
                //开始时间
                binding.tv3912SettingsTime.setText(data.getOpenTime());

                //开关定时
                binding.sb3912SettingsTiming.setOnClickListener(v -> onSwitchClick(position, data, v));
                //点击
                itemView.setOnClickListener(v -> onItemClick(position, data, v));
            }
        }

        /**
         * 开关定时
         */
        private void onSwitchClick(int position, AlarmClockBean data, View v) {
            // Reports the switch state read from the widget at click time; this method does not
            // change it.
            if (listener != null) {
                listener.onSwitchChanged(v, position, data, binding.sb3912SettingsTiming.isSwitchOn());
            }
        }

        /**
         * 点击
         */
        private void onItemClick(int position, AlarmClockBean data, View v) {
            // itemView is the whole row, so this gets taps that land outside child views with
            // their own listeners, such as the switch.
            if (listener != null) {
                listener.onItemClick(v, position, data);
            }
        }
    }

    /**
     * 列表监听
     */
    public interface OnItemClickListener {

        /**
         * 开关状态改变
         */
        void onSwitchChanged(View v, int position, AlarmClockBean data, boolean isOn);

        /**
         * Called for a tap on the row as a whole, with the row view as v.
         */
        void onItemClick(View v, int position, AlarmClockBean data);
    }
}
