/*
 * Shows Device8622AppointBean entries with a switch, a duration number, a weekday text built from
 * the feed mode mask, and a time text, and passes clicks to an OnAppointClickListener. The
 * listener can come from the constructor or the setter. Each holder keeps the listener the adapter
 * held when that holder was created. bind attaches three handlers: the time row and the frequency
 * row both call onItemClick, and the switch calls onFeedChanged.
 */
package com.pritarel.core.ui.home.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritarel.core.commons.base.BaseRecyclerAdapter;
import com.pritarel.core.databinding.Item8622AppointBinding;
import com.pritarel.core.ui.home.viewmodel.wp8622.Activity8622ViewModel;

import app.util.AppUtils;

/**
 * 设备 8622 预约Adapter
 */
@SuppressLint("NonConstantResourceId")
public class Device8622AppointAdapter extends BaseRecyclerAdapter<Activity8622ViewModel.Device8622AppointBean,
        Item8622AppointBinding, Device8622AppointAdapter.AppointViewHolder> {
    /**
     * Captured per holder in createViewHolder, so a listener set after rows exist reaches only
     * holders created later. The no-argument constructor leaves it null, which makes every click
     * do nothing.
     */
    private OnAppointClickListener mOnItemClickListener;

    /**
     * Setting the listener here means it is in place before any holder can be created.
     */
    public Device8622AppointAdapter(OnAppointClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public Device8622AppointAdapter() {
    }

    public void setOnItemClickListener(OnAppointClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * 创建ViewBinding
     */
    @Override
    protected Item8622AppointBinding createViewBinding(ViewGroup parent) {
        return Item8622AppointBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    /**
     * 创建ViewHolder
     */
    @Override
    protected AppointViewHolder createViewHolder(ViewGroup parent) {
        return new AppointViewHolder(mOnItemClickListener, createViewBinding(parent));
    }

    /**
     * 事件监听者ViewHolder
     */
    static class AppointViewHolder extends BaseViewHolder<Item8622AppointBinding, Activity8622ViewModel.Device8622AppointBean> {
        // 监听器
        private final OnAppointClickListener listener;

        /**
         * 构造函数
         *
         * @param listener 事件监听
         */
        public AppointViewHolder(OnAppointClickListener listener, Item8622AppointBinding itemBinding) {
            super(itemBinding);
            // The field is final, so this holder cannot switch listeners after it is constructed.
            this.listener = listener;
        }

        /**
         * 时间点击
         *
         * @param position 当前位置
         * @param bean     当前实体类
         * @param v        根布局
         */
        private void onTimeClick(int position, Activity8622ViewModel.Device8622AppointBean bean, View v) {
            // Time clicks and frequency clicks call the same listener method, so the listener must
            // tell them apart by the view it receives: the time row or the frequency row.
            if (listener != null) {
                listener.onItemClick(v, position, bean);
            }
        }

        /**
         * 开关点击
         *
         * @param position 当前位置
         * @param bean     当前实体类
         * @param v        根布局
         */
        private void onFeedSwitch(int position, Activity8622ViewModel.Device8622AppointBean bean, View v) {
            if (listener != null) {
                // The state comes from the switch when the handler runs, not from the bean's
                // getWeek() value.
                listener.onFeedChanged(v, position, bean,
                        binding.sb8622AppointFeed.isSwitchOn());
            }
        }

        /**
         * 投喂频率点击
         *
         * @param position 当前位置
         * @param bean     当前实体类
         * @param v        根布局
         */
        private void onFreqClick(int position, Activity8622ViewModel.Device8622AppointBean bean, View v) {
            if (listener != null) {
                listener.onItemClick(v, position, bean);
            }
        }

        @Override
        protected void bindData(int position, Activity8622ViewModel.Device8622AppointBean data) {
            bind(position, data);
        }

        /**
         * 绑定数据和View事件
         *
         * @param position 当前位置
         * @param bean     当前对象
         */
        protected void bind(int position, Activity8622ViewModel.Device8622AppointBean bean) {
            // A null bean returns early and leaves the reused row's views and handlers from its
            // previous item. The switch is checked only when getWeek() is 1, and
            // AppUtils.weekMaskToText turns getFeedMode() into the weekday text. Each bind
            // replaces all three click handlers with lambdas holding this position and bean.
            if (null == bean) {
                return;
            }
            // 开关
            binding.sb8622AppointFeed.setChecked(
                    bean.getWeek() == 1, false);
            // 投喂频率
            binding.tv8622AppointFeedFreq.setText(
                    String.valueOf(bean.getDuration()));
            // 周期文本
            binding.tv8622AppointFeedTimeMethod.setText(
                    AppUtils.weekMaskToText(bean.getFeedMode()));
            // 具体时间点
            binding.tv8622AppointFeedTimePoint.setText(bean.getTime());

            // 时间点击
            binding.rl8622AppointFeedTime
                    .setOnClickListener(v -> onTimeClick(position, bean, v));

            // 开关点击
            binding.sb8622AppointFeed
                    .setOnClickListener(v -> onFeedSwitch(position, bean, v));
            // 投喂频率
            binding.rl8622AppointFeedFreq
                    .setOnClickListener(v -> onFreqClick(position, bean, v));
        }
    }

    /**
     * 监听器
     */
    public interface OnAppointClickListener {
        /**
         * 时间点击、投喂频率点击
         *
         * @param v        当前View
         * @param position 当前位置
         * @param bean     当前实体类
         */
        void onItemClick(View v, int position, Activity8622ViewModel.Device8622AppointBean bean);

        /**
         * 开关点击
         *
         * @param v          开关
         * @param position   当前位置
         * @param bean       当前实体类
         * @param isSwitchOn 开关状态
         */
        void onFeedChanged(View v, int position, Activity8622ViewModel.Device8622AppointBean bean, boolean isSwitchOn);
    }
}
