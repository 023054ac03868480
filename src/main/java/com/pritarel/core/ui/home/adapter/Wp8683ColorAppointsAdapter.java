/*
 * Lists appointment timing entries, with one of two row layouts for the whole adapter: the
 * showColorAppoint flag given to the constructor decides both which binding createViewBinding
 * inflates and how each AppointmentViewHolder reads it. The holder copies the binding's views into
 * shared fields. For each item it then writes the open and end times, the week days and the on/off
 * state, and in color mode also the lamp mode and the R, G and B values. Taps on the time rows,
 * the lamp mode row and the switch go to the single AppointmentListener supplied at construction.
 */
package com.pritarel.core.ui.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.pritarel.core.R;
import com.pritarel.core.bean.AppointmentTimingBean;
import com.pritarel.core.bean.Device8683AppointBean;
import com.pritarel.core.commons.base.BaseRecyclerAdapter;
import com.pritarel.core.databinding.Item8621cColorAppointsBinding;
import com.pritarel.core.databinding.Item8683OtherAppointsBinding;
import com.pritarel.core.view.SwitchButton;

import app.util.AppUtils;
import app.util.DateUtils;

@SuppressLint("NonConstantResourceId")
public class Wp8683ColorAppointsAdapter 
        extends BaseRecyclerAdapter {

    /**
     * The same flag is passed to the holder in createViewHolder, so the cast in bindViews matches
     * the inflated type.
     */
    @Override
    protected ViewBinding createViewBinding(ViewGroup parent) {
        if (showColorAppoint)
            return createColorAppointBinding(parent);
        else
            return createOtherAppointBinding(parent);
    }

    protected Item8621cColorAppointsBinding createColorAppointBinding(ViewGroup parent) {
        return Item8621cColorAppointsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    protected Item8683OtherAppointsBinding createOtherAppointBinding(ViewGroup parent) {
        return Item8683OtherAppointsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    /**
     * One holder class serves both layouts; all view references are filled once in the
     * constructor, so binding code works only through the shared fields.
     */
    static class AppointmentViewHolder
            extends BaseRecyclerAdapter.BaseViewHolder{
        TextView startDateText;
        TextView startTimeText;
        TextView endTimeText;
        TextView lightModeText;
        TextView rText;
        TextView gText;
        TextView bText;
        TextView wfText;
        TextView wText;
        View startTimeLayout;
        View endTimeLayout;
        View lightModeLayout;
        View rgbwLayout;
        SwitchButton switchButton;
        AppointmentListener listener;
        /**
         * Fixed for the holder's life; decides which binding type bindViews casts to and whether
         * bindAppointment reads the color values.
         */
        boolean showColor;
        Item8621cColorAppointsBinding colorBinding;
        Item8683OtherAppointsBinding otherBinding;

        public AppointmentViewHolder(boolean showColor, ViewBinding binding, AppointmentListener listener) {
            super(binding);
            this.showColor = showColor;
            bindViews(binding);
            this.listener = listener;
        }

        /**
         * Both generated bindings expose identically named views, so each branch maps them onto
         * the same fields; only the cast differs.
         */
        private void bindViews(ViewBinding binding) {
            if(showColor) {
                colorBinding = (Item8621cColorAppointsBinding) binding;
                switchButton = colorBinding.swb8621cColorAppoints;
                startTimeText = colorBinding.tv8621cColorAppointStartTime;
                startDateText = colorBinding.tv8621cColorAppointsStartDate;
                endTimeText = colorBinding.tv8621cColorAppointEndTime;
                startTimeLayout = colorBinding.rl8621cColorAppointStartTime;
                endTimeLayout = colorBinding.rl8621cColorAppointEndTime;
                rText = colorBinding.tv8621cColorAppointR;
                gText = colorBinding.tv8621cColorAppointG;
                bText = colorBinding.tv8621cColorAppointB;
                wfText = colorBinding.tv8621cColorAppointWF;
                wText = colorBinding.tv8621cColorAppointW;
                lightModeLayout = colorBinding.rl8621cColorAppointsLightMode;
                lightModeText = colorBinding.tv8621cColorAppointsLightMode;
                rgbwLayout = colorBinding.ll8621cColorAppointsRgbw;
            }else{
                otherBinding = (Item8683OtherAppointsBinding) binding;
                switchButton = otherBinding.swb8621cColorAppoints;
                startTimeText = otherBinding.tv8621cColorAppointStartTime;
                startDateText = otherBinding.tv8621cColorAppointsStartDate;
                endTimeText = otherBinding.tv8621cColorAppointEndTime;
                startTimeLayout = otherBinding.rl8621cColorAppointStartTime;
                endTimeLayout = otherBinding.rl8621cColorAppointEndTime;
                rText = otherBinding.tv8621cColorAppointR;
                gText = otherBinding.tv8621cColorAppointG;
                bText = otherBinding.tv8621cColorAppointB;
                wfText = otherBinding.tv8621cColorAppointWF;
                wText = otherBinding.tv8621cColorAppointW;
                lightModeLayout = otherBinding.rl8621cColorAppointsLightMode;
                lightModeText = otherBinding.tv8621cColorAppointsLightMode;
                rgbwLayout = otherBinding.ll8621cColorAppointsRgbw;
            }

        }

        @Override
        protected void bindData(
                final int position,
                Object data) {
            bindAppointment(position, (AppointmentTimingBean) data);
        }

        /**
         * A null bean returns before any view or listener is touched, so a recycled row keeps its
         * earlier content and handlers.
         */
        protected void bindAppointment(final int position, final AppointmentTimingBean appointmentBean) {
            if(appointmentBean == null){
                return;
            }
            try {
                Context context = endTimeText.getContext();
                String startTime = appointmentBean.getOpenTime();
                String endTime = appointmentBean.getEndTime();
                // The difference is computed on HH:mm strings only, and because the test includes
                // zero, an end equal to the start also gets the next-day wording.
                long offset =  DateUtils.timeDiff(appointmentBean.getEndTime(), appointmentBean.getOpenTime(), "HH:mm");
                // end time at or before the start time
                if(offset <= 0){
                    endTime = context.getString(R.string.nextDayTimeFormat, endTime);
                }
                // Only the string "1" turns the switch on; any other value, including null, shows
                // it off.
                switchButton.setChecked("1".equals(appointmentBean.getIsOpen()), false);
                // The week text is set only when present, so an empty week leaves what the view
                // showed before.
                if(!TextUtils.isEmpty(appointmentBean.getWeek())) {
                    startDateText.setText(AppUtils.formatWeek(appointmentBean.getWeek()));
                }
                startTimeText.setText(startTime);
                endTimeText.setText(endTime);

                if(showColor){
                    // In color mode the item must be a Device8683AppointBean; the cast sits inside
                    // the try, so an exception here ends text binding while the click listeners
                    // below are still installed.
                    Device8683AppointBean device8683AppointBean = (Device8683AppointBean) appointmentBean;
                    String lightMode = device8683AppointBean.getLampMode() == 0 ?
                            context.getString(R.string.lampModeDefault) :
                            context.getString(R.string.lampModeCustom);
                    lightModeText.setText(lightMode);
                    // Lamp mode 0 gives the default wording and hides the R, G, B row; any other
                    // mode gives the custom wording and shows it.
                    if(device8683AppointBean.getLampMode() == 0){
                        rgbwLayout.setVisibility(View.GONE);
                    }else {
                        rgbwLayout.setVisibility(View.VISIBLE);
                    }
                    rText.setText(String.valueOf(device8683AppointBean.getR()));
                    gText.setText(String.valueOf(device8683AppointBean.getG()));
                    bText.setText(String.valueOf(device8683AppointBean.getB()));
                    // The WF and W views are never filled in this adapter, only hidden.
                    wfText.setVisibility(View.GONE);
                    wText.setVisibility(View.GONE);
                }else{
                    // Without color the lamp mode and color rows are hidden, though the lamp mode
                    // listener below is still attached to the hidden view.
                    lightModeLayout.setVisibility(View.GONE);
                    rgbwLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }
            // The start, end and lamp mode rows all call onItemClick with the same position and
            // bean, so the listener cannot tell which row was tapped.
            startTimeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onItemClick(position, appointmentBean);
                    }
                }
            });
            endTimeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onItemClick(position, appointmentBean);
                    }
                }
            });
            lightModeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onItemClick(position, appointmentBean);
                    }
                }
            });

            // Passes isSwitchChecked as read when the click arrives, not the isOpen value used at
            // bind time.
            switchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onSwitchChanged(position, appointmentBean, switchButton.isSwitchChecked());
                    }
                }
            });
        }

    }

    @Override
    protected BaseRecyclerAdapter.BaseViewHolder createViewHolder(ViewGroup parent) {
        // The holder receives the adapter's flag and listener; the flag must match the one
        // createViewBinding used in the same call.
        return new AppointmentViewHolder(showColorAppoint, createViewBinding(parent), mOnItemClickListener);
    }

    /**
     * Row callbacks: onSwitchChanged carries the switch state read on tap, and onItemClick fires
     * for taps on the time and lamp mode rows.
     */
    public interface AppointmentListener {
        void onSwitchChanged(int position, AppointmentTimingBean appointmentBean, boolean checked);
        void onItemClick(int position, AppointmentTimingBean appointmentBean);
    }


    /**
     * May be null; every handler checks before calling it.
     */
    private final AppointmentListener mOnItemClickListener;

    /**
     * showColor8621cAppoint selects the color layout; it is stored once and used by every later
     * inflation and holder.
     */
    public Wp8683ColorAppointsAdapter(
            boolean showColor8621cAppoint,
            AppointmentListener onItemClickListener) {
        this.showColorAppoint = showColor8621cAppoint;
        this.mOnItemClickListener = onItemClickListener;
    }
    private boolean showColorAppoint;
}
