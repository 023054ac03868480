/*
 * Date and time helpers built on SimpleDateFormat and Calendar in the default time zone, each
 * creating a new formatter on every call. Pattern-based strings go through parseDate, which
 * returns null on failure. parseTimeMillis turns that null into 0, so getSecondsBetween and
 * getDaysBetween count an unparsable input as the epoch. The "HH:mm" helpers place the time on
 * today's date and carry results across midnight, and the offset helpers describe the default
 * zone.
 */
package app.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public abstract class DateUtils {

    /**
     * Left-pads value with zeros to len characters: len 2 and value 5 give "05". Longer values are
     * appended unchanged.
     */
    private static void appendPadded(StringBuilder buf, int len, int value) {
        String s = Integer.toString(value);
        for (int j = 0; j < len - s.length(); ++j) {
            buf.append('0');
        }
        buf.append(s);
    }

    /**
     * Parsing and formatting use the same pattern, and Calendar rolls months and years, so the
     * last day of a month plus 1 gives the first day of the next. A negative count moves back, and
     * a ParseException returns an empty string.
     */
    public static String addDaysToDateString(String date,String pattern, int days){
        SimpleDateFormat sdf=new SimpleDateFormat(pattern);
        Calendar calendar = Calendar.getInstance();

        try {
            calendar.setTime(sdf.parse(date));
            calendar.add(Calendar.DATE, days);
            return sdf.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";

    }

    public static Date addDaysToDate(Date date, int days){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, days);
        return calendar.getTime();
    }

    /**
     * 返回今天两个"HH:mm"时刻之间的秒数, 结束早于开始时按次日计算; 出错时返回-1
     */
    public static long getSecondsBetweenTimes(String startTime, String endTime) {
        long seconds;
        try {
            Date startTimeDate = new Date();
            Calendar calendar=Calendar.getInstance();
            calendar.setTime(startTimeDate);
            // Only hour and minute are replaced, so both calendars keep today's date and the
            // current seconds.
            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(startTime.split(":")[0]));
            calendar.set(Calendar.MINUTE, Integer.parseInt(startTime.split(":")[1]));

            Date endTimeDate = new Date();
            Calendar calendar2=Calendar.getInstance();
            calendar2.setTime(endTimeDate);
            calendar2.set(Calendar.HOUR_OF_DAY, Integer.parseInt(endTime.split(":")[0]));
            calendar2.set(Calendar.MINUTE, Integer.parseInt(endTime.split(":")[1]));

            seconds = (calendar2.getTime().getTime() - calendar.getTime().getTime())/1000;
            // Equal times count as a full day of 86400 seconds. An end earlier than the start
            // wraps into the next day: 22:00 to 06:00 is -57600 + 86400 = 28800.
            if(0 == seconds){
                seconds = 24 * 60 * 60;
            } else if(seconds < 0){
                seconds = (24 * 60 * 60 + seconds);
            }
        } catch (Exception e) {
            // A null string, a missing colon or a non-numeric part all end here.
            seconds = -1;
        }
        return seconds;
    }

    public static Date toDate(long millis, String format) {
        // Formatting and then reparsing drops every field the pattern lacks, so "yyyy-MM-dd"
        // returns midnight of that day.
        return parseDate(formatDate(new Date(millis), format), format);
    }

    public static String formatTimestamp(long millis, String format) {
        return formatDate(toDate(millis, format), format);
    }

    public static boolean isValidDate(String date, String desFormat) {
        try {
            DateFormat formatter = new SimpleDateFormat(desFormat);
            // Strict parsing rejects out-of-range fields, such as month 13, instead of rolling
            // them over. Any exception, including one from a bad pattern, returns false.
            formatter.setLenient(false);
            formatter.parse(date);
        }
        catch (Exception e) {
            return false;
        }
        return true;
    }

    public static Date parseDate(String date, String format) {
        DateFormat dateFormat = new SimpleDateFormat(format);
        try {
            return dateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String formatDate(Date date, String format) {
        SimpleDateFormat simpledateformat = new SimpleDateFormat(format);
        return simpledateformat.format(date);
    }

    public static long toMillis(Date date) {
        return date.getTime();
    }

    public static long parseTimeMillis(String datetime, String format) {
        Date date = parseDate(datetime, format);
        if (null == date) {
            return 0;
        }
        return DateUtils.toMillis(date);
    }

    public static String getGmtOffsetString(boolean includeGmt, boolean includeMinuteSeparator) {
        // The raw offset excludes daylight saving. An offset of +5:30 is 330 minutes, which gives
        // "GMT+05:30" or "+0530" depending on the flags. A negative offset is made positive and
        // signed '-'.
        int offsetMinutes = TimeZone.getDefault().getRawOffset() / 60000;
        char offsetSign;
        if (offsetMinutes < 0) {
            offsetMinutes = -offsetMinutes;
            offsetSign = '-';
        } else {
            offsetSign = '+';
        }
        StringBuilder builder = new StringBuilder(9);
        if (includeGmt) {
            builder.append("GMT");
        }
        builder.append(offsetSign);
        appendPadded(builder, 2, offsetMinutes / 60);
        if (includeMinuteSeparator) {
            builder.append(':');
        }
        appendPadded(builder, 2, offsetMinutes % 60);
        return builder.toString();
    }

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static long getUtcTimeMillis() {
        //取得系统时间：
        Calendar cal = Calendar.getInstance();
        // The zone does not change the instant, so this equals the current epoch milliseconds.
        cal.setTimeZone(TimeZone.getTimeZone("UTC"));
        return cal.getTime().getTime();
    }

    public static String getUtcOffset() {
        // The formatter uses the default zone, not the calendar's, so this returns the default
        // zone's current offset in a form such as "+0800".
        DateFormat format = new SimpleDateFormat("Z");

        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(cal.getTime());
    }

    public static String shiftTime(String time, float amount){
        String res ;
        try {
            Date date = new Date();
            Calendar calendar=Calendar.getInstance();
            calendar.setTime(date);
            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time.split(":")[0]));
            calendar.set(Calendar.MINUTE, Integer.parseInt(time.split(":")[1]));
            Date after = calendar.getTime();
            // amount is in hours and may be fractional (every caller passes minutes / 60); only
            // HH:mm is formatted, so "23:30" plus 0.75 gives "00:15". Malformed input returns null.
            after.setTime(after.getTime() + (long) (amount * 60 * 60 * 1000));
            res = formatDate(after, "HH:mm");
        } catch (Exception e) {
            res = null;
            e.printStackTrace();
        }
        return  res;
    }

    /**
     * 返回两个时间的间隔（day）
     */
    public static int getDaysBetween(String current, String timestamp, String format)
    {
        // The seconds are divided by a float day and rounded to the nearest day, so 36 hours gives
        // 1.5 and then 2.
        return Math.round(getSecondsBetween(current, timestamp, format) / (60 * 60 * 24.0f));
    }

    /**
     * 返回两个时间的间隔（秒）
     */
    public static long getSecondsBetween(String current, String timestamp, String format) {
        long currentLongTime = parseTimeMillis(current, format);
        long timestampLongTime = parseTimeMillis(timestamp, format);
        // The result is positive when current is later than timestamp.
        return (currentLongTime - timestampLongTime) / 1000;
    }

    public static String getCurrentDateString(String format){
        SimpleDateFormat simpledateformat = new SimpleDateFormat(format);
        String date = simpledateformat.format(new Date());
        return date;
    }

    /**
     * Minutes between two "HH:mm" times of today, counted into the next day when the end is
     * earlier; see getSecondsBetweenTimes.
     */
    public static long getMinutesBetween(String startTime, String endTime) {
        // Integer division truncates toward zero, so getSecondsBetweenTimes' -1 error value comes
        // back as 0.
        return getSecondsBetweenTimes(startTime, endTime) / 60;
    }

    /** Same as getSecondsBetween: seconds from timestamp to current. */
    public static long timeDiff(String current, String timestamp, String format) {
        return getSecondsBetween(current, timestamp, format);
    }
}
