/*
 * Lists WP8621 timed feeding slots, one BleyBean per row, showing an on/off switch, the frequency,
 * the weekdays as text and the open time. The adapter never changes the beans. Taps on the time
 * row, the frequency row and the switch are passed up through OnItemClickListener, and each holder
 * receives that listener once, at creation.
 */
package com.pritarel.core.ui.home.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritarel.core.bean.Device8621SettingsBean;
import com.pritarel.core.commons.base.BaseRecyclerAdapter;
import com.pritarel.core.databinding.Item8621WifiReverseLayoutBinding;

import app.util.AppUtils;

/**
 * WP8621 WiFi 设置定时喂食时段列表适配器
 */
@SuppressLint("NonConstantResourceId")
public class Wp8621WiFiSettingTimingAdapter extends BaseRecyclerAdapter<Device8621SettingsBean.BleyBean, Item8621WifiReverseLayoutBinding, Wp8621WiFiSettingTimingAdapter.Wp8621ViewHolder> {

    /** 列表项操作监听器 */
    private OnItemClickListener mOnItemClickListener;

    /**
     * 构造函数
     *
     * @param onItemClickListener 列表项操作监听器
     */
    public Wp8621WiFiSettingTimingAdapter(OnItemClickListener onItemClickListener) {
        // Holders store the listener when they are constructed, so the listener given here, or set
        // before rows exist, is the one every row uses.
        this.mOnItemClickListener = onItemClickListener;
    }

    public Wp8621WiFiSettingTimingAdapter() {}

    /**
     * 设置列表项操作监听器
     *
     * @param listener 监听器
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        // Reaches only holders created after this call; rows already built keep the listener they
        // were constructed with.
        this.mOnItemClickListener = listener;
    }

    @Override
    protected Item8621WifiReverseLayoutBinding createViewBinding(ViewGroup parent) {
        return Item8621WifiReverseLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    @Override
    protected Wp8621ViewHolder createViewHolder(ViewGroup parent) {
        return new Wp8621ViewHolder(mOnItemClickListener, createViewBinding(parent));
    }

    /**
     * WP8621 WiFi 设置定时时段列表项点击监听器
     */
    public interface OnItemClickListener {
        /**
         * 列表项点击回调
         *
         * @param view     被点击的 View
         * @param position 点击位置
         * @param entity   喂食时段数据
         */
        void onItemClick(View view, int position, Device8621SettingsBean.BleyBean entity);

        /**
         * 开关状态变化回调
         *
         * @param view     被操作的 View
         * @param position 操作位置
         * @param entity   喂食时段数据
         * @param isChecked 开关是否打开
         */
        void onSwitchChanged(View view, int position, Device8621SettingsBean.BleyBean entity, boolean isChecked);
    }

    /**
     * WP8621 WiFi 设置定时喂食时段列表项 ViewHolder
     */
    static class Wp8621ViewHolder extends BaseViewHolder<Item8621WifiReverseLayoutBinding, Device8621SettingsBean.BleyBean> {

        /** 列表项操作监听器 */
        private final OnItemClickListener listener;

        /**
         * 构造函数
         *
         * @param listener 列表项操作监听器
         * @param binding  ViewBinding 实例
         */
        public Wp8621ViewHolder(OnItemClickListener listener, Item8621WifiReverseLayoutBinding binding) {
            super(binding);
            this.listener = listener;
        }

        @Override
        protected void bindData(int position, Device8621SettingsBean.BleyBean data) {
            bindItem(position, data);
        }

        /**
         * 绑定喂食时段数据到列表项视图
         *
         * @param position 列表项位置
         * @param bley     喂食时段数据
         */
        protected void bindItem(int position, Device8621SettingsBean.BleyBean bley) {
            // A null bean leaves the row's views and listeners as they were.
            if (null == bley) return;

            // Only the exact string "1" shows the switch on; null or any other value shows it off.
            binding.sbDeviceFeed.setChecked("1".equals(bley.getIsOpen()), false);
            binding.tvDeviceFeedFreq.setText(String.valueOf(bley.getFrequency()));
            // AppUtils.weekStringToText turns the week field into display text.
            binding.tvDeviceFeedTimeMethod.setText(AppUtils.weekStringToText(bley.getWeek()));
            binding.tvDeviceFeedTimePoint.setText(bley.getOpenTime());

            // The time row and the frequency row both send onItemClick with the same arguments, so
            // the listener tells them apart by the view it receives.
            binding.rlDeviceFeedTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(v, position, bley);
                    }
                }
            });

            binding.sbDeviceFeed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The reported state is read from the switch when the click is handled,
                        // not from the bean.
                        listener.onSwitchChanged(v, position, bley,
                                binding.sbDeviceFeed.isChecked());
                    }
                }
            });

            binding.rlDeviceFeedFreq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(v, position, bley);
                    }
                }
            });
        }

    }
}
