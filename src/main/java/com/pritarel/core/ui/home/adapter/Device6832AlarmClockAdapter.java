package com.pritarel.core.ui.home.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritarel.core.commons.base.BaseRecyclerAdapter;
import com.pritarel.core.databinding.Item6831AlarmClockBinding;
import com.pritarel.core.ui.home.viewmodel.wp6832.Activity6832ViewModel;
import com.pritarel.core.view.SwitchButton;

/**
 * 6832-闹钟AlarmClock
 */
@SuppressLint("NonConstantResourceId")
public class Device6832AlarmClockAdapter extends BaseRecyclerAdapter<Activity6832ViewModel.Device6832AlarmClockModel,
        Item6831AlarmClockBinding, Device6832AlarmClockAdapter.AlarmClockViewHolder> {
    /**
     * Holders copy this listener when they are created, so a later call does not reach rows that
     * already exist.
     */
    private OnAlarmClockItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnAlarmClockItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * 创建ViewBinding
     */
    @Override
    protected Item6831AlarmClockBinding createViewBinding(ViewGroup parent) {
        return Item6831AlarmClockBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    /**
     * 创建ViewHolder
     */
    @Override
    protected AlarmClockViewHolder createViewHolder(ViewGroup parent) {
        // Passes in the listener that is current when the holder is created.
        return new AlarmClockViewHolder(mOnItemClickListener, createViewBinding(parent));
    }

    /**
     * 事件监听者ViewHolder
     */
    static class AlarmClockViewHolder extends BaseViewHolder<Item6831AlarmClockBinding, Activity6832ViewModel.Device6832AlarmClockModel> {
        // 监听器
        OnAlarmClockItemClickListener listener;

        /**
         * 构造函数
         *
         * @param listener 事件监听
         */
        AlarmClockViewHolder(OnAlarmClockItemClickListener listener, Item6831AlarmClockBinding itemBinding) {
            super(itemBinding);
            this.listener = listener;
        }

        /**
         * 开关状态改变
         *
         * @param position   当前位置
         * @param model      实体类
         * @param v          根布局
         * @param isSwitchOn 是否被选中
         */
        private void onSwitchChanged(int position, Activity6832ViewModel.Device6832AlarmClockModel model, SwitchButton v, boolean isSwitchOn) {
            // Reports the switch state read from the binding when the callback runs. With a null
            // listener the change is dropped.
            if (listener != null) {
                // 设备开关状态
                listener.onSwitchChanged(v, position, model,
                        binding.swb6832AlarmClock.isSwitchOn());
            }
        }

        /**
         * Item点击事件
         *
         * @param position 当前位置
         * @param model    点击的实体类
         * @param v        当前的View
         */
        private void onItemClick(int position, Activity6832ViewModel.Device6832AlarmClockModel model, View v) {
            if (listener != null) {
                listener.onItemClick(v, position, model);
            }
        }

        @Override
        protected void bindData(int position, Activity6832ViewModel.Device6832AlarmClockModel data) {
            // Items must be Device6832AlarmClockModel; any other type throws ClassCastException.
            bind(position, data);
        }

        /**
         * 绑定数据和View事件
         *
         * @param position 当前位置
         * @param model    当前对象
         */
        protected void bind(int position, Activity6832ViewModel.Device6832AlarmClockModel model) {
            // A null model leaves the reused row as it was last bound. An empty name, time or week
            // also skips setText, so that field keeps the previous row's text. The switch is on
            // only when getEnabled() is 1. Its state is set before this binding's checked-change
            // handler is attached, and both handlers capture this position and model.
            if (null == model) {
                return;
            }
            // 标题
            if (!TextUtils.isEmpty(model.getName())) {
                binding.tv6832AlarmClockName.setText(model.getName());
            }
            // 闹钟时间
            if (!TextUtils.isEmpty(model.getTime())) {
                binding.tv6832AlarmClockTime.setText(model.getTime());
            }
            // 星期
            if (!TextUtils.isEmpty(model.getWeeksText())) {
                binding.tv6832AlarmClockWeek.setText(model.getWeeksText());
            }
            // 开关
            boolean isOpen = 1 == model.getEnabled();
            binding.swb6832AlarmClock.setChecked(isOpen, false);

            // 开关处理
            binding.swb6832AlarmClock.setOnCheckedChangeListener((v, isSwitchOn)
                    -> onSwitchChanged(position, model, v, isSwitchOn));
            // Item点击事件
            itemView.setOnClickListener(v -> onItemClick(position, model, v));
        }
    }

    /**
     * 监听接口
     */
    public interface OnAlarmClockItemClickListener {
        /**
         * 开关修改
         *
         * @param v          开关
         * @param position   当前位置
         * @param model      当前实体类
         * @param isSwitchOn true为开，false为关
         */
        void onSwitchChanged(View v, int position,
                             Activity6832ViewModel.Device6832AlarmClockModel model, boolean isSwitchOn);

        /**
         * 点击事件
         *
         * @param itemView 当前View
         * @param position 当前位置
         * @param model    对象实体类
         */
        void onItemClick(View itemView, int position,
                         Activity6832ViewModel.Device6832AlarmClockModel model);
    }
}
