/*
 * RecyclerView adapter for Device6832AlarmClockModel alarm clock entries, where each row shows a
 * label, a time, repeat days and an enable switch. The listener given to setOnItemClickListener is
 * passed to each holder as it is created. Every bind fills the texts, sets the switch, and
 * reattaches a checked-change handler and a whole-row click handler. Switch changes and row clicks
 * both forward the view, position and item to that listener.
 */
package com.pritarel.shneutral.ui.home.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.commons.base.BaseRecyclerAdapter;
import com.pritarel.shneutral.ui.home.viewmodel.wp6832.Activity6832ViewModel.Device6832AlarmClockModel;
import com.pritarel.shneutral.view.SwitchButton;

@SuppressLint("NonConstantResourceId")
public class Device6832AlarmClockAdapter extends BaseRecyclerAdapter {
    @Override
    protected BaseViewHolder createViewHolder(View view) {
        // Holders keep the listener that is current at this call, so setting a new one later
        // leaves existing holders with the old value.
        return new ViewHolder(view, mOnItemClickListener);
    }

    private OnItemActionListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemActionListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_device_6832_alarm_clock;
    }

    static class ViewHolder extends BaseViewHolder<Device6832AlarmClockModel> {

        @BindView(R.id.swb_6832_alarm_clock)
        SwitchButton swb6832AlarmClock;

        @BindView(R.id.tv_6832_alarm_clock_name)
        TextView tv6832AlarmClockName;

        @BindView(R.id.rl_6832_alarm_clock_name)
        RelativeLayout rl6832AlarmClockName;

        @BindView(R.id.tv_6832_alarm_clock_time)
        TextView tv6832AlarmClockTime;

        @BindView(R.id.rl_6832_alarm_clock_time)
        RelativeLayout rl6832AlarmClockTime;

        @BindView(R.id.tv_6832_alarm_clock_week)
        TextView tv6832AlarmClockWeek;

        @BindView(R.id.ll_6832_alarm_clock_start_time)
        LinearLayout ll6832AlarmClockStartTime;

        ViewHolder(View itemView, OnItemActionListener listener) {
            super(itemView);
            this.rootView = itemView;
            this.listener = listener;
        }

        View rootView;

        OnItemActionListener listener;

        @Override
        protected void bindData(int position, Device6832AlarmClockModel item) {
            if (item != null) {
                String label = item.getLabel();
                // Label, time and repeat days are written only when non-empty; a null or empty
                // value leaves the TextView with the text it already holds, which may be from an
                // earlier item.
                if (!TextUtils.isEmpty(label)) {
                    tv6832AlarmClockName.setText(label);
                }

                String time = item.getTime();
                if (!TextUtils.isEmpty(time)) {
                    tv6832AlarmClockTime.setText(time);
                }

                String repeatDays = item.getRepeatDays();
                if (!TextUtils.isEmpty(repeatDays)) {
                    tv6832AlarmClockWeek.setText(repeatDays);
                }

                // The switch shows on only when getEnabled() returns 1.
                boolean isChecked = (1 == item.getEnabled());
                swb6832AlarmClock.setChecked(isChecked, false);
                // This reacts to checked-state changes rather than clicks, and the handler is
                // replaced on each bind so it carries this position and item.
                swb6832AlarmClock.setOnCheckedChangeListener((buttonView, isOpen) -> onSwitchChanged(position, item, buttonView, isOpen));
                rootView.setOnClickListener(v -> onItemClick(position, item, v));
            }
        }

        private void onItemClick(int position, Device6832AlarmClockModel item, View v) {
            if (listener != null) {
                listener.onItemClick(v, position, item);
            }
        }

        private void onSwitchChanged(int position, Device6832AlarmClockModel item, SwitchButton buttonView, boolean isOpen) {
            if (listener != null) {
                // The isOpen argument is not forwarded; the state passed on is read from
                // swb6832AlarmClock when the handler runs.
                listener.onSwitchChanged(buttonView, position, item, swb6832AlarmClock.isChecked());
            }
        }
    }

    /**
     * Receives the row's actions; onSwitchChanged gets the SwitchButton as view.
     */
    public interface OnItemActionListener {
        /**
         * 开关被拨动时的回调
         *
         * @param view            拨动的开关
         * @param data            当前项数据
         * @param isChecked       开关当前状态
         * @param currentPosition 当前项索引
         */
        void onSwitchChanged(View view, int currentPosition, Device6832AlarmClockModel data,
                             boolean isChecked);

        /**
         * Called when the row's root view is clicked, with that view as v.
         */
        void onItemClick(View v, int position, Device6832AlarmClockModel item);
    }
}
