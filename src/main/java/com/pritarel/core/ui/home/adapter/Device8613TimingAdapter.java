/*
 * Shows a list of AlarmClockBean timing entries with a switch, an open time, a week text, and a
 * close time derived from the open time and the duration. Switch and row clicks go to an
 * OnTimingItemClickListener8613. Each new holder gets the listener the adapter holds at that
 * moment. bind fills the views, computes the close time through DateUtils, and attaches lambdas
 * carrying the row's position and bean.
 */
package com.pritarel.core.ui.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritarel.core.R;
import com.pritarel.core.bean.AlarmClockBean;
import com.pritarel.core.commons.base.BaseRecyclerAdapter;
import com.pritarel.core.databinding.Item8613SettingsTimingBinding;

import app.util.DateUtils;

/**
 * 8613 - 计时列表Adapter
 */
@SuppressLint("NonConstantResourceId")
public class Device8613TimingAdapter extends BaseRecyclerAdapter<AlarmClockBean,
        Item8613SettingsTimingBinding, Device8613TimingAdapter.TimingViewHolder8613> {
    /**
     * Captured by each holder when it is created, so changing it later affects only holders built
     * afterwards.
     */
    private OnTimingItemClickListener8613 mOnItemClickListener;

    public void setOnItemClickListener(OnTimingItemClickListener8613 listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * 创建ViewBinding
     */
    @Override
    protected Item8613SettingsTimingBinding createViewBinding(ViewGroup parent) {
        return Item8613SettingsTimingBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
    }

    /**
     * 创建ViewHolder
     */
    @Override
    protected TimingViewHolder8613 createViewHolder(ViewGroup parent) {
        return new TimingViewHolder8613(mOnItemClickListener, createViewBinding(parent));
    }

    /**
     * 事件监听者ViewHolder
     */
    static class TimingViewHolder8613 extends BaseViewHolder<Item8613SettingsTimingBinding, AlarmClockBean> {
        // 监听器
        OnTimingItemClickListener8613 listener;
        // 当前View
        View root;

        /**
         * 构造函数
         *
         * @param listener 事件监听
         */
        TimingViewHolder8613(OnTimingItemClickListener8613 listener,
                             Item8613SettingsTimingBinding itemBinding) {
            super(itemBinding);
            this.listener = listener;
            // root is the item view; bind uses it only to get the Context for the next-day string.
            this.root = itemView;
        }

        /**
         * 开关点击
         *
         * @param position 当前位置
         * @param bean     当前实体类
         * @param v        根布局
         */
        private void onSwitchClick(int position, AlarmClockBean bean, View v) {
            // The state sent is read from the switch when the click handler runs, not from the
            // bean's open value.
            if (listener != null) {
                listener.onSwitchChanged(v, position, bean,
                        binding.sb8613SettingsTiming.isSwitchOn());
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
            // The Context is fetched before the null check. A null bean then returns and leaves
            // the row's old views and click handlers in place. The switch is checked only when
            // getOpen() equals 1.
            Context context = root.getContext();
            if (null == bean) {
                return;
            }
            // 开关
            binding.sb8613SettingsTiming
                    .setChecked(1 == bean.getOpen());
            // 开启时间
            binding.tv8613SettingsTimingOpenTime
                    .setText(bean.getOpenTime());
            // 时间周
            binding.tv8613SettingsTimingWeek
                    .setText(bean.getWeekTime());

            // 关闭时间
            try {
                // The duration is divided by 60 as a float before the open time is shifted, e.g.
                // 90 becomes 1.5 and 45 becomes 0.75, so the fraction is kept rather than
                // truncated.
                int duration = bean.getDuration();
                String timeClose = DateUtils.shiftTime(
                        bean.getOpenTime(), (float) duration / 60);
                // 关闭时间不晚于开启时间时，按次日显示
                if (DateUtils.getSecondsBetween(timeClose,
                        bean.getOpenTime(), "HH:mm") <= 0) {
                    // When getSecondsBetween for the close and open times in HH:mm is zero or
                    // less, equal times included, the close time is wrapped in the next-day format
                    // string.
                    timeClose = context.getString(R.string.nextDayTimeFormat, timeClose);
                }
                // If a NumberFormatException is thrown, it is swallowed and this setText is
                // skipped. The close-time view then keeps what the reused row showed before, while
                // the click handlers below are still set.
                binding.tv8613SettingsTimingCloseTime
                        .setText(timeClose);
            } catch (NumberFormatException ignored) {

            }

            // 开关点击
            binding.sb8613SettingsTiming
                    .setOnClickListener(v -> onSwitchClick(position, bean, v));
            // Item点击
            itemView.setOnClickListener(v -> onItemClick(position, bean, v));
        }
    }

    /**
     * 监听器
     */
    public interface OnTimingItemClickListener8613 {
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
