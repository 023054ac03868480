/*
 * Lists WP8631 appointment timing slots, one AppointmentTimingBean per row. Each row shows an
 * on/off switch, a start time, an end time worked out from the start plus a duration in seconds,
 * and the weekdays as text. Taps on the duration row, the open-time row and the switch go to
 * OnItemClickListener. Holders take that listener at creation, so it must be set before rows are
 * built.
 */
package com.pritarel.core.ui.home.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pritarel.core.R;
import com.pritarel.core.bean.AppointmentTimingBean;
import com.pritarel.core.commons.base.BaseRecyclerAdapter;
import com.pritarel.core.databinding.Item8631AppointLayoutBinding;
import com.pritarel.core.ui.home.viewmodel.base.AlarmTimeUtils;

/**
 * WP8631 预约喂食时段列表适配器
 */
@SuppressLint("NonConstantResourceId")
public class Wp8631AppointAdapter extends BaseRecyclerAdapter<AppointmentTimingBean, Item8631AppointLayoutBinding,
        Wp8631AppointAdapter.AppointViewHolder> {

    /** 列表项操作监听器 */
    private OnItemClickListener mOnItemClickListener;

    /**
     * 设置列表项操作监听器
     *
     * @param listener 监听器
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    protected Item8631AppointLayoutBinding createViewBinding(ViewGroup parent) {
        return Item8631AppointLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    @Override
    protected AppointViewHolder createViewHolder(ViewGroup parent) {
        return new AppointViewHolder(mOnItemClickListener, createViewBinding(parent));
    }

    /**
     * WP8631 预约喂食时段列表项点击监听器
     */
    public interface OnItemClickListener {
        /**
         * 列表项点击回调
         *
         * @param view     被点击的 View
         * @param position 点击位置
         * @param entity   预约时段数据
         */
        void onItemClick(View view, int position, AppointmentTimingBean entity);

        /**
         * 开关状态变化回调
         *
         * @param view      被操作的 View
         * @param position  操作位置
         * @param entity    预约时段数据
         * @param isSwitch  开关是否打开
         */
        void onSwitchChanged(View view, int position, AppointmentTimingBean entity, boolean isSwitch);
    }

    /**
     * WP8631 预约喂食时段列表项 ViewHolder
     */
    static class AppointViewHolder extends BaseViewHolder<Item8631AppointLayoutBinding, AppointmentTimingBean> {

        /** 列表项点击监听器 */
        OnItemClickListener listener;

        /**
         * 构造函数
         *
         * @param listener 列表项点击监听器
         * @param binding  ViewBinding 实例
         */
        public AppointViewHolder(OnItemClickListener listener, Item8631AppointLayoutBinding binding) {
            super(binding);
            this.listener = listener;
        }

        /**
         * 显示结束时间文本（起始时间加上时长，若跨天则使用跨天格式）
         *
         * @param textView      显示文本的 TextView
         * @param startTime     起始时间字符串
         * @param startDuration 起始持续时长（秒）
         */
        private void showDuration(TextView textView, String startTime, int startDuration) {
            // An empty or null start time leaves the TextView's text unchanged.
            if (TextUtils.isEmpty(startTime)) return;
            int startSeconds = AlarmTimeUtils.parseTimeToSeconds(startTime);
            // The end is the start's seconds of the day plus the duration. For example, a start
            // parsed to 82800 plus 7200 gives 90000, which is at least 86400, so 3600 remains and
            // the next-day format is used.
            int allSeconds = startDuration + startSeconds;
            boolean isNextDay = allSeconds >= 24 * 3600;
            if (isNextDay) {
                allSeconds = allSeconds - 24 * 3600;
            }
            String allParse = AlarmTimeUtils.formatSecondsToTime(allSeconds);
            // When the formatted time has three colon-separated parts, the seconds are dropped so
            // only hours and minutes show; any other shape is shown as formatted.
            String[] allParseSplit = allParse.split(":");
            if (null != allParseSplit && allParseSplit.length == 3) {
                allParse = allParseSplit[0].concat(":").concat(allParseSplit[1]);
            }
            // The next-day string resource wraps the time only when a day was subtracted.
            String durationDesc = isNextDay ? textView.getContext().getString(R.string.nextDayTime, allParse) : allParse;
            textView.setText(durationDesc);
        }

        /**
         * 绑定预约时段数据到列表项视图
         *
         * @param position 列表项位置
         * @param entity   预约时段数据
         */
        protected void bindItem(int position, AppointmentTimingBean entity) {
            if (null == entity) return;
            // Only the exact string "1" shows the switch on.
            boolean isOpen = "1".equals(entity.getIsOpen());
            String time = entity.getOpenTime();
            String method = AlarmTimeUtils.weekStringToText(entity.getWeek());
            binding.sbIsOpen.setChecked(isOpen, false);
            binding.tvOpenTime.setText(time);
            showDuration(binding.tvTimeLenValueAppoint, time,
                    Integer.parseInt(entity.getStartDuration()));
            binding.tvOpenTimeMethod.setText(method);

            // The duration row and the open-time row both report onItemClick with the same
            // arguments, so the listener distinguishes them by view.
            binding.rlTimeLenAppoint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(v, position, entity);
                    }
                }
            });
            binding.rlSelectOpenTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(v, position, entity);
                    }
                }
            });

            binding.sbIsOpen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The switch state is read from the widget when the click is handled, not
                        // from the bean.
                        listener.onSwitchChanged(v, position, entity,
                                binding.sbIsOpen.isSwitchOn());
                    }
                }
            });
        }

        @Override
        protected void bindData(int position, AppointmentTimingBean data) {
            bindItem(position, data);
        }
    }
}
