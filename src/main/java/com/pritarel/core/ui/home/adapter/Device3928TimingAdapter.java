/*
 * Shows a list of AlarmClockBean timing entries, each row with an on/off switch, a duration, a
 * week text and a time text, and passes switch and row clicks to an OnTimingItemClickListener. The
 * adapter gives its current listener to each holder it creates, and the holder keeps it. bind
 * fills the row's views and attaches lambdas that carry the row's position and bean to that
 * listener.
 */
package com.pritarel.core.ui.home.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritarel.core.bean.AlarmClockBean;
import com.pritarel.core.commons.base.BaseRecyclerAdapter;
import com.pritarel.core.databinding.Item3928SettingsTimingBinding;

/**
 * 3928 - 计时列表Adapter
 */
@SuppressLint("NonConstantResourceId")
public class Device3928TimingAdapter extends BaseRecyclerAdapter<AlarmClockBean,
        Item3928SettingsTimingBinding, Device3928TimingAdapter.TimingViewHolder> {
    /**
     * Read only in createViewHolder, so a listener set after rows exist does not reach holders
     * already built; set it before the list creates its rows.
     */
    private OnTimingItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnTimingItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * 创建ViewBinding
     */
    @Override
    protected Item3928SettingsTimingBinding createViewBinding(ViewGroup parent) {
        return Item3928SettingsTimingBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
    }

    /**
     * 创建ViewHolder
     */
    @Override
    protected TimingViewHolder createViewHolder(ViewGroup parent) {
        return new TimingViewHolder(mOnItemClickListener, createViewBinding(parent));
    }

    /**
     * 事件监听者ViewHolder
     */
    static class TimingViewHolder extends BaseViewHolder<Item3928SettingsTimingBinding, AlarmClockBean> {
        // 监听器
        private final OnTimingItemClickListener listener;

        /**
         * 构造函数
         *
         * @param listener 事件监听
         */
        public TimingViewHolder(OnTimingItemClickListener listener,
                                Item3928SettingsTimingBinding itemBinding) {
            super(itemBinding);
            // The field is final, so this holder reports to the same listener, or to none if it
            // was null, for its whole life.
            this.listener = listener;
        }

        /**
         * 开关点击
         *
         * @param position 当前位置
         * @param bean     当前实体类
         * @param v        根布局
         */
        private void onSwitchClick(int position, AlarmClockBean bean, View v) {
            // A null listener makes the click do nothing. The state sent is read from the switch
            // when this handler runs, not taken from the bean's open value.
            if (listener != null) {
                listener.onSwitchChanged(v, position, bean,
                        binding.sb3928SettingsTiming.isSwitchOn());
            }
        }

        /**
         * 单体View点击
         *
         * @param position 当前位置
         * @param bean     当前实体类
         * @param v        根布局
         */
        private void onItemClick(int position, AlarmClockBean bean, View v) {
            if (listener != null) {
                listener.onItemClick(v, position, bean);
            }
        }

        @Override
        protected void bindData(int position, AlarmClockBean data) {
            bind(position, data);
        }

        /**
         * 绑定数据和View事件
         *
         * @param position 当前位置
         * @param bean     当前对象
         */
        protected void bind(int position, AlarmClockBean bean) {
            // A null bean returns before any view or handler is touched, so a reused row keeps the
            // text, switch state and click handlers of the item it showed before. The switch is
            // checked only when String.valueOf(getOpen()) is "1", e.g. an open value of 1. Each
            // bind replaces the switch and row click handlers with new lambdas holding this
            // position and bean.
            if (null == bean) {
                return;
            }
            // 开关
            binding.sb3928SettingsTiming
                    .setChecked("1".equals(String.valueOf(bean.getOpen())), false);

            // 计时时间
            binding.tv3928SettingsDuration.setText(String.valueOf(bean.getDuration()));
            // 星期
            binding.tv3928SettingsWeek.setText(bean.getWeekTime());
            // 时间点
            binding.tv3928SettingsTime.setText(bean.getOpenTime());

            // 开关点击
            binding.sb3928SettingsTiming.setOnClickListener(v
                    -> onSwitchClick(position, bean, v));
            // Item点击
            itemView.setOnClickListener(v -> onItemClick(position, bean, v));
        }
    }

    /**
     * 监听器
     */
    public interface OnTimingItemClickListener {
        /**
         * 开关点击
         *
         * @param v          开关
         * @param position   当前位置
         * @param bean       当前实体类
         * @param isSwitchOn 开关状态
         */
        void onSwitchChanged(View v, int position, AlarmClockBean bean, boolean isSwitchOn);

        /**
         * 单体View点击
         *
         * @param v        当前View
         * @param position 当前位置
         * @param bean     当前实体类
         */
        void onItemClick(View v, int position, AlarmClockBean bean);
    }
}
