/*
 * RecyclerView adapter for AlarmClockBean timing entries, where each row shows an on/off switch, a
 * duration, a week text and a time. Unlike the separate duration and time rows in
 * Device3913TimingAdapter, a click anywhere on the row reaches onItemClick, while the switch
 * reports separately through onSwitchChanged. Both go to the listener the holder received when it
 * was created.
 */
package com.pritarel.shneutral.ui.home.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import java.util.Objects;

import butterknife.BindView;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.bean.AlarmClockBean;
import com.pritarel.shneutral.commons.base.BaseRecyclerAdapter;
import com.pritarel.shneutral.view.SwitchButton;

@SuppressLint("NonConstantResourceId")
public class Device3928TimingAdapter extends BaseRecyclerAdapter {
    @Override
    protected BaseViewHolder createViewHolder(View view) {
        // The holder keeps the listener that is current at creation, so a later
        // setOnItemClickListener call does not reach holders already made.
        return new ViewHolder(view, mOnItemClickListener);
    }

    private OnItemActionListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemActionListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_device_3928_records_settings;
    }

    static class ViewHolder extends BaseViewHolder<AlarmClockBean> {

        @BindView(R.id.sb_3928_settings_timing)
        SwitchButton sb3928SettingsTiming;

        @BindView(R.id.tv_3928_settings_duration)
        TextView tv3928SettingsDuration;

        @BindView(R.id.tv_3928_settings_week)
        TextView tv3928SettingsWeek;

        @BindView(R.id.tv_3928_settings_time)
        TextView tv3928SettingsTime;

        public ViewHolder(View itemView, OnItemActionListener listener) {
            super(itemView);
            this.listener = listener;
            this.rootView = itemView;
        }

        View rootView;

        private final OnItemActionListener listener;

        @Override
        protected void bindData(int position, AlarmClockBean item) {
            // For a null item, the row keeps whatever views and handlers an earlier bind left.
            if (item != null) {
                // Compares the text form of getOpen() with "1", so only an open value of 1 checks
                // the switch.
                boolean isChecked = Objects.equals("1", String.valueOf(item.getOpen()));
                String duration = String.valueOf(item.getDuration());
                String weekTime = item.getWeekTime();
                String openTime = item.getOpenTime();

                sb3928SettingsTiming.setChecked(isChecked, false);
                tv3928SettingsDuration.setText(duration);
                tv3928SettingsWeek.setText(weekTime);
                tv3928SettingsTime.setText(openTime);

                // Both handlers are replaced on each bind so they carry this position and item.
                sb3928SettingsTiming.setOnClickListener(view -> onSwitchClick(position, item, view));
                rootView.setOnClickListener(view -> onItemClick(position, item, view));
            }
        }

        private void onSwitchClick(int position, AlarmClockBean item, View view) {
            if (listener != null) {
                // The switch state is read when the click is handled and is passed on as
                // isChecked.
                boolean isChecked = sb3928SettingsTiming.isChecked();
                listener.onSwitchChanged(view, position, item, isChecked);
            }
        }

        private void onItemClick(int position, AlarmClockBean item, View view) {
            if (listener != null) {
                listener.onItemClick(view, position, item);
            }
        }
    }

    /**
     * Receives the row's user actions; onItemClick gets the row's root view as v.
     */
    public interface OnItemActionListener {
        /**
         * Switch 选择
         *
         * @param v        {@link SwitchButton}
         * @param position 当前item的position
         * @param item     当前按钮的item
         * @param isChecked 是否开启
         */
        void onSwitchChanged(View v, int position, AlarmClockBean item, boolean isChecked);

        /**
         * 当前item被点击
         */
        void onItemClick(View v , int position, AlarmClockBean item);
    }
}
