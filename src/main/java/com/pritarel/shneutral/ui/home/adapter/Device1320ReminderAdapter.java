/*
 * Lists AlarmClockBean reminders, each row showing a switch, name, time and week text, and reports
 * toggles and start-time taps through ReminderItemListener. The listener is passed into each
 * ViewHolder when it is created, so setOnItemClickListener must be called before the list creates
 * its rows. Holders made earlier keep the old, possibly null, listener. A tap on the switch or on
 * the row layout ends in onSwitchChanged, while a tap on the start-time area ends in onItemClick.
 */
package com.pritarel.shneutral.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.bean.AlarmClockBean;
import com.pritarel.shneutral.commons.base.BaseRecyclerAdapter;
import com.pritarel.shneutral.view.SwitchButton;

public class Device1320ReminderAdapter extends BaseRecyclerAdapter {

    private ReminderItemListener mOnItemClickListener;

    @Override
    protected BaseRecyclerAdapter.BaseViewHolder createViewHolder(View view) {
        // Captures the listener current at creation time, so later calls to setOnItemClickListener
        // do not reach this holder.
        return new ViewHolder(view,mOnItemClickListener);
    }

    @Override
    protected int getLayoutId() {
        return 2131493022;
    }

    public void setOnItemClickListener(ReminderItemListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface ReminderItemListener {
        void onItemClick(View view, int position, AlarmClockBean model);
        void onSwitchChanged(View view, int position, AlarmClockBean model, boolean isChecked);
    }

    static class ViewHolder extends BaseViewHolder<AlarmClockBean> {

        @BindView(R.id.swb_1320_settings_reminder)
        SwitchButton swb1320SettingsReminder;
        @BindView(R.id.rl_1320_settings_reminder)
        RelativeLayout rl1320SettingsReminder;
        @BindView(R.id.tv_1320_settings_reminder_name)
        TextView tv1320SettingsReminderName;
        @BindView(R.id.tv_1320_settings_reminder_time)
        TextView tv1320SettingsReminderTime;
        @BindView(R.id.tv_1320_settings_reminder_week)
        TextView tv1320SettingsReminderWeek;
        @BindView(R.id.ll_1320_settings_reminder_start_time)
        LinearLayout ll1320SettingsReminderStartTime;
        View rootView;

        /**
         * 点击事件
         */
        ReminderItemListener listener;
        private String[] weekNames;

        ViewHolder(View itemView,ReminderItemListener mOnItemClickListener) {
            super(itemView);
            rootView = itemView;
            // May be null. In that case the click handlers report nothing, though a row tap still
            // toggles the switch.
            listener=mOnItemClickListener;
            Context context = itemView.getContext();
            weekNames=context.getResources().getStringArray(2130903041);
        }

        // Switch 点击事件
        private void onSwitchClick(int pos, AlarmClockBean model, View view) {
            if (listener != null) {
                // Passes the switch's checked state as read at click time.
                listener.onSwitchChanged(view, pos, model,swb1320SettingsReminder.isChecked());
            }
        }

        // 整行点击事件，切换 Switch
        private void onRowClick(int pos, AlarmClockBean model, View view) {
            // Flips the switch in code, then reports the switch itself as the view, so a row tap
            // and a switch tap give the listener the same view and the new state. For example, an
            // open reminder becomes unchecked and false is sent.
            swb1320SettingsReminder.setChecked(!swb1320SettingsReminder.isChecked());
            if (listener != null) {
                listener.onSwitchChanged(swb1320SettingsReminder, pos, model,swb1320SettingsReminder.isChecked());
            }
        }

        // 时间段 点击事件
        private void onStartTimeClick(int pos, AlarmClockBean model, View view) {
            if (listener != null) {
                listener.onItemClick(view, pos, model);
            }
        }

        @Override
        protected void bindData(int pos, AlarmClockBean model) {
            // Only an open value of exactly 1 shows as checked; 0 or any other number shows
            // unchecked.
            swb1320SettingsReminder.setChecked(model.getOpen()==1);
            tv1320SettingsReminderName.setText(model.getName());
            tv1320SettingsReminderTime.setText(model.getOpenTime());
            tv1320SettingsReminderWeek.setText(model.getWeekTime());
            // All three handlers are set anew on each bind so a recycled row reports its current
            // pos and model.
            swb1320SettingsReminder.setOnClickListener(v -> onSwitchClick(pos, model, v));
            rl1320SettingsReminder.setOnClickListener(v -> onRowClick(pos, model, v));
            ll1320SettingsReminderStartTime.setOnClickListener(v -> onStartTimeClick(pos, model, v));
        }
    }

}
