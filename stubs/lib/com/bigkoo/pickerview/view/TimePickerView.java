// Stand-in for Android-PickerView's TimePickerView (library not served): wheels for year, month, day,
// hour, minute and second (those switched on by setType), within the range of setRangeDate.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView extends BasePickerView {

    private final WheelView year;
    private final WheelView month;
    private final WheelView day;
    private final WheelView hour;
    private final WheelView minute;
    private final WheelView second;
    private final int startYear;
    private final int endYear;

    public TimePickerView(PickerOptions options) {
        super(options);
        startYear = options.startDate != null ? options.startDate.get(Calendar.YEAR) : 1900;
        endYear = options.endDate != null ? options.endDate.get(Calendar.YEAR) : 2100;
        boolean[] type = options.type != null && options.type.length >= 6 ? options.type
                : new boolean[]{true, true, true, false, false, false};
        year = makeWheel(range(startYear, endYear), type[0], false);
        // Month, day and time wheels always list their full ranges, even in the first and last
        // years of the range. The library's picker narrows those wheels there so they stay within
        // setRangeDate. This stub instead only clamps the submitted date, in currentCalendar.
        month = makeWheel(range(1, 12), type[1], options.cyclic);
        day = makeWheel(range(1, 31), type[2], options.cyclic);
        hour = makeWheel(range(0, 23), type[3], options.cyclic);
        minute = makeWheel(range(0, 59), type[4], options.cyclic);
        second = makeWheel(range(0, 59), type[5], options.cyclic);
        year.setOnItemSelectedListener(i -> updateDays());
        month.setOnItemSelectedListener(i -> updateDays());
        setDate(options.date != null ? options.date : Calendar.getInstance());
    }

    private static List<String> range(int from, int to) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i < 10 ? "0" + i : String.valueOf(i));
        }
        return list;
    }

    private WheelView makeWheel(List<String> items, boolean visible, boolean cyclic) {
        WheelView wheel = new WheelView(context);
        wheel.setItems(items);
        wheel.setCyclic(cyclic);
        wheel.setLineSpacingMultiplier(mPickerOptions.lineSpacingMultiplier);
        wheel.setTextSize(mPickerOptions.contentTextSize * context.getResources().getDisplayMetrics().scaledDensity);
        wheel.setVisibility(visible ? View.VISIBLE : View.GONE);
        wheelsLayout.addView(wheel, wheelParams());
        return wheel;
    }

    private void updateDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(startYear + year.getCurrentItem(), month.getCurrentItem(), 1);
        int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        int current = day.getCurrentItem();
        day.setItems(range(1, max));
        day.setCurrentItem(Math.min(current, max - 1));
    }

    /** Turns the wheels to the given date (kept within the year range). */
    public void setDate(Calendar date) {
        if (date == null) {
            return;
        }
        year.setCurrentItem(Math.max(0, Math.min(endYear - startYear, date.get(Calendar.YEAR) - startYear)));
        month.setCurrentItem(date.get(Calendar.MONTH));
        updateDays();
        day.setCurrentItem(date.get(Calendar.DAY_OF_MONTH) - 1);
        hour.setCurrentItem(date.get(Calendar.HOUR_OF_DAY));
        minute.setCurrentItem(date.get(Calendar.MINUTE));
        second.setCurrentItem(date.get(Calendar.SECOND));
    }

    private Calendar currentCalendar() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(startYear + year.getCurrentItem(), month.getCurrentItem(), day.getCurrentItem() + 1,
                hour.getCurrentItem(), minute.getCurrentItem(), second.getCurrentItem());
        if (mPickerOptions.startDate != null && c.before(mPickerOptions.startDate)) {
            c = (Calendar) mPickerOptions.startDate.clone();
        } else if (mPickerOptions.endDate != null && c.after(mPickerOptions.endDate)) {
            c = (Calendar) mPickerOptions.endDate.clone();
        }
        return c;
    }

    @Override
    protected void onSubmit(View v) {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(currentCalendar().getTime(), v);
        }
    }
}
