/*
 * Shows appointment timing entries, each row with an on/off switch, a start time, repeat days
 * formatted by AppointmentUtils.formatWeek, and a computed end time. Taps on either time row and
 * on the switch go to OnAppointActionListener with the row position and bean. The holder is static
 * and gets the listener when it is created, so the listener must be set before the rows are built.
 */
package com.pritarel.shneutral.ui.home.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.bean.AppointmentTimingBean;
import com.pritarel.shneutral.commons.base.BaseRecyclerAdapter;
import com.pritarel.shneutral.ui.home.viewmodel.base.AppointmentUtils;
import com.pritarel.shneutral.view.SwitchButton;

/**
 * Suppresses the lint warning about resource ids used as annotation values.
 */
@SuppressLint("NonConstantResourceId")
public class Wp8631AppointAdapter extends BaseRecyclerAdapter<AppointmentTimingBean> {

    private OnAppointActionListener mOnItemClickListener;

    @Override
    protected BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view, mOnItemClickListener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_device_mac8631_appoint;
    }

    static class ViewHolder extends BaseRecyclerAdapter.BaseViewHolder<AppointmentTimingBean> {

        @BindView(R.id.sb_appoint_switch)
        SwitchButton mSbAppointSwitch;

        @BindView(R.id.rl_time_len_appoint)
        View mRlTimeLenAppoint;

        @BindView(R.id.tv_time_len_value_appoint)
        TextView mTvTimeLenValueAppoint;

        @BindView(R.id.rl_select_open_time)
        View mRlSelectOpenTime;

        @BindView(R.id.tv_open_time_method)
        TextView mTvOpenTimeMethod;

        @BindView(R.id.tv_open_time)
        TextView mTvOpenTime;

        OnAppointActionListener listener;

        public ViewHolder(View itemView, OnAppointActionListener listener) {
            super(itemView);
            this.listener = listener;
        }

        @Override
        protected void bindData(final int position, final AppointmentTimingBean bean) {
            // A null bean leaves the row showing whatever it was last bound with. isOpen counts as
            // on only for the exact string "1". A start duration that is not an integer makes
            // parseInt throw.
            if (bean != null) {
                //获取开关状态
                boolean isOpen = "1".equals(bean.getIsOpen());
                //获取预约时间
                String openTime = bean.getOpenTime();
                //获取预约方法
                String openMethod = AppointmentUtils.formatWeek(bean.getWeek());
                //设置开关状态并显示
                mSbAppointSwitch.setChecked(isOpen, false);
                //显示预约时间
                mTvOpenTime.setText(openTime);
                //绑定预约时长
                bindTimeText(mTvTimeLenValueAppoint, openTime, Integer.parseInt(bean.getStartDuration()));
                //显示预约方法
                mTvOpenTimeMethod.setText(openMethod);
                //点击事件
                mRlTimeLenAppoint.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Both time rows send the same callback, and the view passed in tells them
                        // apart.
                        if (listener != null) {
                            listener.onTimeClick(view, position, bean);
                        }
                    }
                });
                mRlSelectOpenTime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onTimeClick(view, position, bean);
                        }
                    }
                });
                //开关点击事件
                mSbAppointSwitch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            // The switch state is read when the click is handled, not taken from
                            // the bean.
                            listener.onSwitchChanged(view, position, bean, mSbAppointSwitch.isChecked());
                        }
                    }
                });
            }
        }

        /**
         * 显示结束时间
         * @param textView 文本框
         * @param startTime 开始时间
         * @param duration 时长
         */
        private void bindTimeText(TextView textView, String startTime, int duration) {
            // With no start time the end-time view keeps its previous text.
            if (TextUtils.isEmpty(startTime)) {
                return;
            }
            //计算开始时间的秒数
            int startSecond = AppointmentUtils.timeToSeconds(startTime);
            //计算时间长度
            int totalSecond = startSecond + duration;
            //默认不跨天
            int day = 0;
            //跨天判断
            if (totalSecond >= 86400) {
                // The duration is added as seconds and wraps past midnight once. For example, a
                // start of 82800 s plus 7200 gives 90000, which becomes 3600 with the next-day
                // flag set.
                totalSecond = totalSecond - 86400;
                day = 1;
            }
            //跨天字符串生成
            String time = AppointmentUtils.secondsToTime(totalSecond);
            // Drops the seconds part when the formatted time has three fields, e.g. "01:00:00"
            // becomes "01:00".
            String[] timeSplit = time.split(":");
            if (timeSplit != null && timeSplit.length == 3) {
                time = timeSplit[0] + ":" + timeSplit[1];
            }
            //如果跨天了
            if (day != 0) {
                // Wraps the time in the next-day format string.
                time = textView.getContext().getString(R.string.appoint_time_span_day, time);
            }
            //显示
            textView.setText(time);
        }
    }

    public interface OnAppointActionListener {

        /**
         * 点击变更事件
         */
        void onTimeClick(View v, int position, AppointmentTimingBean bean);

        /**
         * 列表项的开关点击事件
         */
        void onSwitchChanged(View v, int position, AppointmentTimingBean bean, boolean isOpen);

    }

    /**
     * Only holders created afterwards receive this listener.
     */
    public void setOnItemClickListener(OnAppointActionListener listener) {
        this.mOnItemClickListener = listener;
    }

}
