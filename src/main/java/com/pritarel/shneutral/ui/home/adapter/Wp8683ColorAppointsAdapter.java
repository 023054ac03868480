/*
 * Lists pump appointment entries in a RecyclerView in one of two modes, chosen once at
 * construction. Colour mode also shows the lamp mode and RGB values; timing mode hides those rows.
 * The adapter passes its mode flag and listener into every ViewHolder it creates. Each holder's
 * bindData fills the switch, week, start and end texts from an AppointmentTimingBean, then routes
 * row clicks back to the shared OnAppointItemClickListener. In colour mode every item must be a
 * Device8683AppointBean.
 */
package com.pritarel.shneutral.ui.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.bean.AppointmentTimingBean;
import com.pritarel.shneutral.bean.Device8683AppointBean;
import com.pritarel.shneutral.commons.base.BaseRecyclerAdapter;
import com.pritarel.shneutral.view.SwitchButton;

import u1.DateUtil;
import u1.WeekUtil;

/**
 * 功能：8683水泵-彩灯预约 adapter
 */
@SuppressLint("NonConstantResourceId")
public class Wp8683ColorAppointsAdapter extends BaseRecyclerAdapter {

    /**
     * Shared by every holder the adapter creates. It may be null, in which case clicks are
     * ignored.
     */
    private final OnAppointItemClickListener mOnItemClickListener;
    /* 是否显示调色预约列表，false:显示定时预约列表。*/
    private boolean showColorAppoint;

    /**
     * The flag set here is read again by getLayoutId and createViewHolder, so the layout choice
     * and the bind behaviour agree.
     */
    public Wp8683ColorAppointsAdapter(boolean showColorAppoint, OnAppointItemClickListener mOnItemClickListener) {
        this.showColorAppoint = showColorAppoint;
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    protected int getLayoutId() {
        // Returns one of two fixed resource IDs, the first when colour mode is on. Both layouts
        // must contain every view the binding class requires, including the light-mode and RGBW
        // views that timing mode only hides.
        return showColorAppoint ? 2131493033 : 2131493041;
    }

    @Override
    protected BaseViewHolder createViewHolder(View convertView) {
        return new ViewHolder(showColorAppoint,convertView, mOnItemClickListener);
    }

    /**
     * Serves both modes and keeps its own copy of the mode flag, so bindData knows whether the
     * RGBW fields apply.
     */
    static class ViewHolder extends BaseViewHolder<AppointmentTimingBean> {
        OnAppointItemClickListener itemClickListener;

        @BindView(R.id.swb_8621c_color_appoints)
        SwitchButton mSwb8621cColorAppoints;
        @BindView(R.id.tv_8621c_color_appoint_start_time)
        TextView mTv8621cColorAppointStartTime;

        @BindView(R.id.tv_8261c_color_appoints_start_date)
        TextView mTv8261cColorAppointsStartDate;
        @BindView(R.id.tv_8621c_color_appoint_end_time)
        TextView mTv8621cColorAppointEndTime;
        @BindView(R.id.rl_8621c_color_appoint_start_time)
        View mRl8621cColorAppointStartTime;
        @BindView(R.id.rl_8621c_color_appoint_end_time)
        View mRl8621cColorAppointEndTime;
        @BindView(R.id.tv_8621c_color_appoint_red)
        TextView mTv8621cColorAppointRed;
        @BindView(R.id.tv_8621c_color_appoint_green)
        TextView mTv8621cColorAppointGreen;
        @BindView(R.id.tv_8621c_color_appoint_blue)
        TextView mTv8621cColorAppointBlue;
        @BindView(R.id.tv_8621c_color_appoint_w_)
        TextView mTv8621cColorAppointW_;
        @BindView(R.id.tv_8621c_color_appoint_w)
        TextView mTv8621cColorAppointW;
        @BindView(R.id.rl_8621c_color_appoint_light_mode)
        View mRl8621cColorAppointLightMode;
        @BindView(R.id.tv_8621c_color_appoint_light_mode)
        TextView mTv8621cColorAppointLightMode;
        @BindView(R.id.ll_8621c_color_appoint_rgbw)
        View mLl8621cColorAppointRgbw;

        boolean  showColorAppoint;

        public ViewHolder(boolean showColorAppoint,View rootView, OnAppointItemClickListener itemClickListener) {
            super(rootView);
            this.showColorAppoint = showColorAppoint;
            this.itemClickListener = itemClickListener;
        }

        /**
         * Does nothing for a null item. Display setup runs inside a try whose failures are
         * swallowed, so a bad item can leave this recycled row partly showing earlier data. The
         * click listeners are attached after the try, so they still point at this position and
         * item.
         */
        @Override
        protected void bindData(int position, AppointmentTimingBean mData) {
            if (mData != null) {
                try {
                    Context context = mTv8621cColorAppointEndTime.getContext();
                    String startTime = mData.getOpenTime();
                    String endTime = mData.getEndTime();
                    // The end time is wrapped in a string resource, as its format argument, when
                    // DateUtil.getTimeDiff of end against open, both read as HH:mm, returns zero
                    // or less. Otherwise the raw end text is shown.
                    long aLong = DateUtil.getTimeDiff(mData.getEndTime(), mData.getOpenTime(), "HH:mm");
                    endTime = aLong <= 0 ? context.getString(2131821077, endTime) : endTime;

                    // Only the exact string "1" turns the switch on; null or any other value turns
                    // it off.
                    mSwb8621cColorAppoints.setChecked("1".equals(mData.getIsOpen()), false);

                    // With a null or empty week string, the date text keeps whatever it last
                    // showed.
                    if (!TextUtils.isEmpty(mData.getWeek())) {
                        mTv8261cColorAppointsStartDate.setText(WeekUtil.formatWeek(mData.getWeek()));
                    }
                    mTv8621cColorAppointStartTime.setText(startTime);
                    mTv8621cColorAppointEndTime.setText(endTime);

                    if(showColorAppoint){
                        // This cast throws for any item that is not that subtype, and the catch
                        // then skips the remaining colour fields.
                        Device8683AppointBean appointBean = (Device8683AppointBean) mData;
                        // Lamp mode 0 picks one label and hides the RGBW values. Any other value
                        // picks the second label and shows them.
                        String appointModeStr = appointBean.getLampMode() == 0 ? context.getString(2131820733) : context.getString(2131820922);
                        mTv8621cColorAppointLightMode.setText(appointModeStr);

                        if (appointBean.getLampMode() == 0) {
                            mLl8621cColorAppointRgbw.setVisibility(View.GONE);
                        } else {
                            mLl8621cColorAppointRgbw.setVisibility(View.VISIBLE);
                        }

                        // rgbw data
                        mTv8621cColorAppointRed.setText(String.valueOf(appointBean.getR()));
                        mTv8621cColorAppointGreen.setText(String.valueOf(appointBean.getG()));
                        mTv8621cColorAppointBlue.setText(String.valueOf(appointBean.getB()));
                        // Only R, G and B are shown; both W views are hidden in every colour row.
                        mTv8621cColorAppointW_.setVisibility(View.GONE);
                        mTv8621cColorAppointW.setVisibility(View.GONE);
                    }else{
                        // Timing mode hides the light-mode row and the RGBW block, so the listener
                        // set on that row below cannot be reached by a tap.
                        mRl8621cColorAppointLightMode.setVisibility(View.GONE);
                        mLl8621cColorAppointRgbw.setVisibility(View.GONE);
                    }
                } catch (Exception ignored) {
                }

                // position and mData are captured at bind time. Both time rows and the light-mode
                // row call the same onItemClick, so the listener cannot tell which row was tapped.
                mRl8621cColorAppointStartTime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != itemClickListener) {
                            itemClickListener.onItemClick(position, mData);
                        }
                    }
                });

                mRl8621cColorAppointEndTime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != itemClickListener) {
                            itemClickListener.onItemClick(position, mData);
                        }
                    }
                });

                mRl8621cColorAppointLightMode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != itemClickListener) {
                            itemClickListener.onItemClick(position, mData);
                        }
                    }
                });

                // Reads isChecked when the click is handled, not the item's stored isOpen value.
                mSwb8621cColorAppoints.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != itemClickListener) {
                            itemClickListener.onSwitchClick(position, mData, mSwb8621cColorAppoints.isChecked());
                        }
                    }
                });
            }
        }
    }

    public interface OnAppointItemClickListener {
        void onSwitchClick(int position, AppointmentTimingBean appointmentTimingBean, boolean isChecked);

        void onItemClick(int position, AppointmentTimingBean appointmentTimingBean);
    }
}
