/*
 * Builds, in code, a dialog that picks a start and an end time: a title bar with Cancel and OK
 * over two rows of wheels inflated from the start/end layouts. The Builder gathers the title,
 * visible wheels, spacing, dimming and listeners, and build() runs the constructor, which lays out
 * the views and wires the buttons. Each TimeRow turns wheel positions into a Date and back. Every
 * wheel stop calls notifyChanged, which reads both rows, and OK reads them once more before
 * dismissing.
 */
package com.pritarel.core.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.pritarel.core.databinding.PickerviewStartEndTimeBaseBinding;
import com.pritarel.core.databinding.PickerviewStartEndTimeBinding;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Dialog that picks a period: a start time and an end time, each on its own row of wheels (year,
 * month, day, hour, minute, second, as switched on by setType). Confirm reports both times through
 * {@link OnTimeSelectListener#onTimeSelected}; every wheel stop reports them through
 * {@link OnTimeSelectListener#onTimeChanged}.
 */
public class TimePickerDialog {

    /** Told the chosen period. */
    public interface OnTimeSelectListener {
        /** Confirm was tapped. */
        void onTimeSelected(Date startDate, Date endDate);

        /** A wheel came to rest. */
        void onTimeChanged(Date startDate, Date endDate);
    }

    private final Builder builder;
    private final Dialog dialog;
    private final FrameLayout rootView;
    private final LinearLayout contentView;
    private final TimeRow startRow;
    private final TimeRow endRow;

    private TimePickerDialog(Builder builder) {
        // Must be assigned before the rows are built, because TimeRow reads builder for the wheel
        // count, spacing and visibility.
        this.builder = builder;
        Context context = builder.context;
        float density = context.getResources().getDisplayMetrics().density;

        rootView = new FrameLayout(context);
        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setBackgroundColor(Color.WHITE);
        // A clickable panel consumes touches on itself, so they do not fall through to the
        // FrameLayout behind it.
        contentView.setClickable(true);
        rootView.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(Color.parseColor("#F5F5F5"));
        int pad = (int) (15 * density);
        TextView cancel = titleButton(context, context.getString(android.R.string.cancel), pad);
        TextView confirm = titleButton(context, context.getString(android.R.string.ok), pad);
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.BLACK);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setText(builder.title);
        int barHeight = (int) (44 * density);
        titleBar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, barHeight));
        // Weight 1 with zero width lets the title take the space left between the two buttons.
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        titleBar.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, barHeight));
        contentView.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LayoutInflater inflater = LayoutInflater.from(context);
        PickerviewStartEndTimeBinding binding = PickerviewStartEndTimeBinding.inflate(inflater);
        // The start row goes first.
        binding.getRoot().removeView(binding.flStartTime);
        binding.getRoot().addView(binding.flStartTime, 0);
        // Each row inflates its own copy of the base wheel layout and attaches it to its frame
        // (attachToRoot true).
        startRow = new TimeRow(PickerviewStartEndTimeBaseBinding.inflate(inflater, binding.flStartTime, true));
        endRow = new TimeRow(PickerviewStartEndTimeBaseBinding.inflate(inflater, binding.flEndTime, true));
        contentView.addView(binding.getRoot(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rootView);
        // Cancelable covers both the back key and touches outside; neither calls cancelListener,
        // which only the Cancel button runs.
        dialog.setCancelable(builder.cancelable);
        dialog.setCanceledOnTouchOutside(builder.cancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background leaves only the white panel visible, and the
            // MATCH_PARENT width stretches it across the screen.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (!builder.dimEnabled) {
                // Clearing this flag keeps the screen behind the dialog at full brightness.
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }

        cancel.setOnClickListener(v -> {
            if (builder.cancelListener != null) {
                builder.cancelListener.onClick(v);
            }
            dialog.dismiss();
        });
        confirm.setOnClickListener(v -> {
            if (builder.listener != null) {
                // Dates are read at tap time, so they reflect where the wheels rest now; then the
                // dialog closes.
                builder.listener.onTimeSelected(startRow.getDate(), endRow.getDate());
            }
            dialog.dismiss();
        });
    }

    private static TextView titleButton(Context context, String text, int pad) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(Color.parseColor("#057DFF"));
        button.setPadding(pad, 0, pad, 0);
        return button;
    }

    /**
     * Runs on every wheel stop in either row; both dates are rebuilt from the wheels each time.
     */
    private void notifyChanged() {
        if (builder.listener != null) {
            builder.listener.onTimeChanged(startRow.getDate(), endRow.getDate());
        }
    }

    public Dialog getDialog() {
        return dialog;
    }

    /** The white panel (title bar and wheels); its parent is a FrameLayout. */
    public View getContentView() {
        return contentView;
    }

    /**
     * Moves the start wheels to the given calendar; null leaves them as they are.
     */
    public void setStartDate(Calendar date) {
        startRow.setDate(date);
    }

    public void setEndDate(Calendar date) {
        endRow.setDate(date);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /** One row of wheels from pickerview_start_end_time_base. */
    private final class TimeRow {
        /**
         * Year wheel index 0 is 1970, so index = year - START_YEAR; 2024 sits at 54.
         */
        private static final int START_YEAR = 1970;
        private static final int END_YEAR = 2100;
        /**
         * Field order matches Builder.type and the items list: year, month, day, hour, minute,
         * second.
         */
        private final WheelView year, month, day, hour, minute, second;

        TimeRow(PickerviewStartEndTimeBaseBinding row) {
            LinearLayout root = row.getRoot();
            root.setOrientation(LinearLayout.HORIZONTAL);
            root.setGravity(Gravity.CENTER);
            // Wheels in date order, whatever the order in the layout.
            year = row.year;
            month = row.month;
            day = row.day;
            hour = row.hour;
            minute = row.min;
            second = row.second;
            WheelView[] wheels = {year, month, day, hour, minute, second};
            // Removing every child and re-adding the wheels at weight 1 each gives them equal
            // width; any other view in the row layout is dropped.
            root.removeAllViews();
            List<List<String>> items = new ArrayList<>();
            items.add(range(START_YEAR, END_YEAR));
            items.add(range(1, 12));
            // Every month lists 31 days; getDate clamps the day to the real length of the month.
            items.add(range(1, 31));
            items.add(range(0, 23));
            items.add(range(0, 59));
            items.add(range(0, 59));
            for (int i = 0; i < wheels.length; i++) {
                WheelView wheel = wheels[i];
                wheel.setItems(items.get(i));
                wheel.setItemsVisibleCount(builder.visibleItemCount);
                wheel.setLineSpacingMultiplier(builder.itemSpacing);
                // Hidden wheels still hold a value from setDate and still feed getDate, so with
                // the default hour-minute type the date and seconds come from the time the row was
                // built or last set.
                wheel.setVisibility(builder.type[i] ? View.VISIBLE : View.GONE);
                wheel.setOnItemSelectedListener(index -> notifyChanged());
                root.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
            // Rows start at the current time until setStartDate or setEndDate moves them.
            setDate(Calendar.getInstance());
        }

        void setDate(Calendar c) {
            if (c == null) {
                return;
            }
            // Calendar.MONTH is 0-based, which matches index 0 = "01", while the day needs the
            // minus one. Example: 2024-03-05 14:07:09 gives indexes 54, 2, 4, 14, 7, 9.
            year.setCurrentItem(c.get(Calendar.YEAR) - START_YEAR);
            month.setCurrentItem(c.get(Calendar.MONTH));
            day.setCurrentItem(c.get(Calendar.DAY_OF_MONTH) - 1);
            hour.setCurrentItem(c.get(Calendar.HOUR_OF_DAY));
            minute.setCurrentItem(c.get(Calendar.MINUTE));
            second.setCurrentItem(c.get(Calendar.SECOND));
        }

        Date getDate() {
            Calendar c = Calendar.getInstance();
            // Clearing zeroes every field, milliseconds included, so only the wheel values shape
            // the result.
            c.clear();
            c.set(Calendar.YEAR, START_YEAR + year.getCurrentItem());
            c.set(Calendar.MONTH, month.getCurrentItem());
            // Year and month are set first so this reads the length of that month: February 2024
            // gives 29, so wheel "31" becomes the 29th.
            int maxDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);
            c.set(Calendar.DAY_OF_MONTH, Math.min(day.getCurrentItem() + 1, maxDay));
            c.set(Calendar.HOUR_OF_DAY, hour.getCurrentItem());
            c.set(Calendar.MINUTE, minute.getCurrentItem());
            c.set(Calendar.SECOND, second.getCurrentItem());
            return c.getTime();
        }

        private List<String> range(int from, int to) {
            List<String> list = new ArrayList<>();
            for (int i = from; i <= to; i++) {
                // Zero-pads single digits: 5 becomes "05", and 1970 stays as it is.
                list.add(i < 10 ? "0" + i : String.valueOf(i));
            }
            return list;
        }
    }

    /** Collects the settings, then build(). */
    public static class Builder {
        private final Context context;
        private String title = "";
        /**
         * By default only the hour and minute wheels show.
         */
        private boolean[] type = {false, false, false, true, true, false};
        private boolean cancelable = true;
        private int visibleItemCount = 5;
        private float itemSpacing = 1.6f;
        private boolean dimEnabled = true;
        private OnTimeSelectListener listener;
        private View.OnClickListener cancelListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /** Which wheels show: year, month, day, hour, minute, second. */
        public Builder setType(boolean[] type) {
            // A null or shorter array is ignored and the previous type stays; TimeRow reads the
            // first six entries.
            if (type != null && type.length >= 6) {
                this.type = type;
            }
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setVisibleItemCount(int count) {
            this.visibleItemCount = count;
            return this;
        }

        /** Line spacing of the wheels, as a multiple of the text height. */
        public Builder setItemSpacing(float spacing) {
            this.itemSpacing = spacing;
            return this;
        }

        public Builder setDimEnabled(boolean dimEnabled) {
            this.dimEnabled = dimEnabled;
            return this;
        }

        public Builder setOnTimeSelectListener(OnTimeSelectListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setCancelListener(View.OnClickListener listener) {
            this.cancelListener = listener;
            return this;
        }

        public TimePickerDialog build() {
            // Each call makes a new dialog with fresh views from the current settings.
            return new TimePickerDialog(this);
        }
    }
}
