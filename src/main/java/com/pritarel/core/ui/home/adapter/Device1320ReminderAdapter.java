/*
 * Lists 1320 reminders (AlarmClockBean) with an on/off switch, a name, a start time and repeat
 * weeks, and forwards taps to an OnItemClickListener. The adapter stores the listener and passes
 * it into each holder at creation, so it must be set before holders are built. Each bind rewires
 * three click targets: a switch tap reports the switch state, a row tap toggles the switch and
 * reports it the same way, and a tap on the start-time area calls onStartTimeClick. With a null
 * listener every tap does nothing, except that a row tap still flips the switch.
 */
package com.pritarel.core.ui.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritarel.core.R;
import com.pritarel.core.bean.AlarmClockBean;
import com.pritarel.core.commons.base.BaseRecyclerAdapter;
import com.pritarel.core.databinding.Item1320SettingsReminderBinding;

/**
 * 1320提醒适配器
 */
public class Device1320ReminderAdapter extends BaseRecyclerAdapter<AlarmClockBean, Item1320SettingsReminderBinding, Device1320ReminderAdapter.Device1320ReminderViewHolder> {
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    protected Item1320SettingsReminderBinding createViewBinding(ViewGroup parent) {
        return Item1320SettingsReminderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    @Override
    protected Device1320ReminderViewHolder createViewHolder(ViewGroup parent) {
        return new Device1320ReminderViewHolder(mOnItemClickListener, createViewBinding(parent));
    }

    /**
     * viewHolder
     */
    static class Device1320ReminderViewHolder extends BaseViewHolder<Item1320SettingsReminderBinding, AlarmClockBean> {

        OnItemClickListener listener;
        private final String[] weekNames;

        Device1320ReminderViewHolder(OnItemClickListener listener, Item1320SettingsReminderBinding binding) {
            super(binding);
            this.listener = listener;
            // The week names are loaded from resources once per holder rather than on each bind.
            weekNames = itemView.getContext().getResources().getStringArray(R.array.weekNames);
        }

        @Override
        protected void bindData(int position, AlarmClockBean data) {
            bindReminder(position, data);
        }

        protected void bindReminder(int position, AlarmClockBean data) {
            //打开
            binding.swb1320SettingsReminder.setChecked(data.getOpen() == 1);
            //设置名
            binding.tv1320SettingsReminderName.setText(data.getName());
            //开始时间
            binding.tv1320SettingsReminderTime.setText(data.getOpenTime());
            //重复周
            binding.tv1320SettingsReminderWeek.setText(data.getWeekTime());

            // The lambdas capture this bind's position and item. Rebinding a recycled holder
            // replaces them, so taps report the row the holder last showed.
            binding.swb1320SettingsReminder.setOnClickListener(v -> onSwitchClick(position, data, v));
            binding.rl1320SettingsReminder.setOnClickListener(v -> onRowClick(position, data, v));
            binding.ll1320SettingsReminderStartTime.setOnClickListener(v -> onStartTimeClick(position, data, v));
        }

        /**
         * 设置开关点击
         */
        private void onSwitchClick(int position, AlarmClockBean data, View v) {
            if (listener != null) {
                // Passes the switch state read from the widget at click time; this method does not
                // change it.
                listener.onSwitchChanged(v, position, data, binding.swb1320SettingsReminder.isSwitchOn());
            }
        }

        /**
         * 行点击
         */
        private void onRowClick(int position, AlarmClockBean data, View v) {
            // A row tap flips the switch by hand before notifying. The switch view, not the row,
            // is passed as v, so the listener gets the same arguments as for a direct switch tap.
            binding.swb1320SettingsReminder.setChecked(!binding.swb1320SettingsReminder.isSwitchOn());
            if (listener != null) {
                listener.onSwitchChanged(binding.swb1320SettingsReminder, position, data, binding.swb1320SettingsReminder.isSwitchOn());
            }
        }

        /**
         * 开始时间点击
         */
        private void onStartTimeClick(int position, AlarmClockBean data, View v) {
            // Passes the start-time area as v along with the bound position and item.
            if (listener != null) {
                listener.onStartTimeClick(v, position, data);
            }
        }
    }

    /**
     * 列表监听
     */
    public interface OnItemClickListener {

        /**
         * 开始时间点击
         */
        void onStartTimeClick(View v, int position, AlarmClockBean data);

        /**
         * 开关状态改变
         */
        void onSwitchChanged(View v, int position, AlarmClockBean data, boolean isOn);
    }
}
