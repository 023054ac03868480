/*
 * Lists AlarmClockBean timers, each row showing a switch plus duration, week and time text. A tap
 * on the switch reports onSwitchChanged with the switch's state, and a tap anywhere else on the
 * row reports onItemClick. Each ViewHolder keeps the listener it was created with, so
 * setOnItemClickListener has to be called before rows are created for them to use it.
 */
package com.pritarel.shneutral.ui.home.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.bean.AlarmClockBean;
import com.pritarel.shneutral.commons.base.BaseRecyclerAdapter;
import com.pritarel.shneutral.view.SwitchButton;

@SuppressLint("NonConstantResourceId")
public class Device3912TimingAdapter extends BaseRecyclerAdapter {

    private TimingItemListener mOnItemClickListener;

    @Override
    protected BaseRecyclerAdapter.BaseViewHolder createViewHolder(View view) {
        // The listener is copied into the final field of the new holder, and a null listener makes
        // every tap on that row a no-op.
        return new ViewHolder(view,mOnItemClickListener);
    }

    @Override
    protected int getLayoutId() {
        return 2131493024;
    }

    public void setOnItemClickListener(TimingItemListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface TimingItemListener{
        void onItemClick(View view,int pos,AlarmClockBean model);
        void onSwitchChanged(View view, int pos, AlarmClockBean model, boolean isChecked);
    }

    static class ViewHolder extends BaseViewHolder<AlarmClockBean> {

        @BindView(R.id.sb_3912_settings_timing)
        SwitchButton sb3912SettingsTiming;
        @BindView(R.id.tv_3912_settings_duration)
        TextView tv3912SettingsDuration;
        @BindView(R.id.tv_3912_settings_week)
        TextView tv3912SettingsWeek;
        @BindView(R.id.tv_3912_settings_time)
        TextView tv3912SettingsTime;
        View rootView;
        private final TimingItemListener listener;

        public ViewHolder(View itemView, TimingItemListener listener) {
            super(itemView);
            rootView=itemView;
            this.listener=listener;
        }

        // Switch 点击事件
        private void onSwitchClick(int pos, AlarmClockBean model, View view) {
            if (listener != null) {
                listener.onSwitchChanged(view, pos, model,sb3912SettingsTiming.isChecked());
            }
        }

        // 整行点击事件
        private void onRowClick(int pos, AlarmClockBean model, View view) {
            if (listener != null) {
                listener.onItemClick(view, pos, model);
            }
        }

        @Override
        protected void bindData(int pos, AlarmClockBean alarmClockBean) {
            // A null bean binds nothing, so the row keeps the text, switch state and click
            // handlers of the item it showed before.
            if (alarmClockBean!=null) {
                // Checked only when the string form of open is "1": a value of 1 gives checked,
                // while 0 or 2 give unchecked.
                sb3912SettingsTiming.setChecked(("1").equals(String.valueOf(alarmClockBean.getOpen())),false);
                // Duration is shown as its plain string value, with no unit added here.
                tv3912SettingsDuration.setText(String.valueOf(alarmClockBean.getDuration()));
                tv3912SettingsWeek.setText(alarmClockBean.getWeekTime());
                tv3912SettingsTime.setText(alarmClockBean.getOpenTime());
                // Both handlers capture this bind's pos and bean, replacing those of any earlier
                // item the row held.
                sb3912SettingsTiming.setOnClickListener(v -> onSwitchClick(pos, alarmClockBean, v));
                rootView.setOnClickListener(v -> onRowClick(pos, alarmClockBean, v));
            }
        }
    }

}
