/*
 * Static helpers for alarm scheduling: clock-time window checks on today's date, time formatting
 * and parsing, and conversions between three forms of a weekday set. The three forms are an int
 * mask where bit 0 is day 1, a flag array where index 0 is day 1, and a string such as "1&4&6".
 * toWeekdayFlags turns masks into arrays and bitsToInt turns arrays into masks, and the string and
 * text methods chain through those two. Text output reads day names and labels from app resources
 * through AppContext.
 */
package com.pritarel.core.ui.home.viewmodel.base;

import android.text.TextUtils;
import android.text.format.Time;

import androidx.fragment.app.Fragment;

import com.pritarel.core.R;
import com.pritarel.core.AppContext;

import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.util.DateUtils;

/**
 * 时间 、 星期 等 共用 方法
 */
public abstract class AlarmTimeUtils {

    /**
     * 判断当前时间是否在时间区间内
     *
     * @param startHour   区间的开始小时数
     * @param startMinute 区间的开始分钟数
     * @param endHour     区间的结束小时数
     * @param endMinute   区间的结束分钟数
     * @param currentHour 当前的小时数
     * @param currentMinute 当前的分钟数
     * @return 是否在区间内
     */
    public static boolean isWithinTimeWindow(int startHour, int startMinute, int endHour, int endMinute, int currentHour, int currentMinute) {
        // All three Time objects start from the same instant, so their date and seconds match and
        // only the hour and minute set below differ.
        long currentTime = System.currentTimeMillis();
        Time current = new Time();
        current.set(currentTime);
        current.hour = currentHour;
        current.minute = currentMinute;

        Time start = new Time();
        start.set(currentTime);
        start.hour = startHour;
        start.minute = startMinute;

        Time end = new Time();
        end.set(currentTime);
        end.hour = endHour;
        end.minute = endMinute;

        // 如果开始时间不早于结束时间，说明开始时间在第一天，结束时间在第二天
        if (start.before(end)) {
            // 在同一天
            return !current.before(start) && !current.after(end);
        } else {
            // 开始时间先往前移一天，判断是否落在 前一天开始 到 结束 之间
            start.set(start.toMillis(true) - (1000 * 60 * 60 * 24));
            // For a window that crosses midnight, start is now yesterday, so this test reduces to
            // current not after end; 22:00–06:00 with current 05:00 gives true.
            boolean firstResult = !current.before(start) && !current.after(end);
            Time nextStart = new Time();
            // Adding the day back restores today's start, which catches the evening part:
            // 22:00–06:00 is true at 23:30 and false at 12:00. With equal ends, such as
            // 08:00–08:00, one test always holds, so the whole day matches.
            nextStart.set(start.toMillis(true) + (1000 * 60 * 60 * 24));
            boolean twoResult = !current.before(nextStart);
            // 第一天 或者 第二天各 判断 一次
            return firstResult || twoResult;
        }
    }


    /**
     * 判断两个时间区间是否有交集
     *
     * @param firstStartTime  区间一的起始时间 格式为 00:00
     * @param firstEndTime    区间一的结束时间
     * @param secondStartTime 区间二的起始时间
     * @param secondEndTime   区间二的结束时间
     * @return 是否有交集
     */
    public static boolean isWithinAnyTimeWindow(String firstStartTime, String firstEndTime, String secondStartTime, String secondEndTime) {
        // 区间一起始时间、结束时间
        int firstStartHour = Integer.parseInt(firstStartTime.split(":")[0]);
        int firstStartMinute = Integer.parseInt(firstStartTime.split(":")[1]);
        int firstEndHour = Integer.parseInt(firstEndTime.split(":")[0]);
        int firstEndMinute = Integer.parseInt(firstEndTime.split(":")[1]);

        // 区间二起始时间、结束时间
        int secondStartHour = Integer.parseInt(secondStartTime.split(":")[0]);
        int secondStartMinute = Integer.parseInt(secondStartTime.split(":")[1]);
        int secondEndHour = Integer.parseInt(secondEndTime.split(":")[0]);
        int secondEndMinute = Integer.parseInt(secondEndTime.split(":")[1]);

        // Two windows overlap when an endpoint of either lies inside the other, so four checks
        // cover containment both ways; 10:00–12:00 and 11:00–13:00 match on 11:00. A string
        // without two numeric colon parts throws.
        return isWithinTimeWindow(firstStartHour, firstStartMinute, firstEndHour, firstEndMinute, secondStartHour, secondStartMinute) ||
                isWithinTimeWindow(firstStartHour, firstStartMinute, firstEndHour, firstEndMinute, secondEndHour, secondEndMinute) ||
                isWithinTimeWindow(secondStartHour, secondStartMinute, secondEndHour, secondEndMinute, firstStartHour, firstStartMinute) ||
                isWithinTimeWindow(secondStartHour, secondStartMinute, secondEndHour, secondEndMinute, firstEndHour, firstEndMinute);
    }


    /**
     * 将二进制数组转换为十进制数
     *
     * @param binaryArray Int 型的二进制数组
     * @return int
     */
    public static int bitsToInt(int[] binaryArray) {
        // Element 0 is the least significant bit: [1,0,1,1] is written back to front as "01101",
        // giving 13. Elements other than 0 or 1, or a value past Integer.MAX_VALUE, make parseInt
        // throw; null or empty returns 0.
        if ((binaryArray != null) && (binaryArray.length > 0)) {
            StringBuilder sb = new StringBuilder("0");
            for (int i = binaryArray.length - 1; i >= 0; i--) {
                sb.append(binaryArray[i]);
            }
            return Integer.parseInt(sb.toString(), 2);
        } else {
            return 0;
        }
    }

    /**
     * 带动画 移除 Fragment
     * @param fragment 要移除的 Fragment
     */
    public static void removeFragment(Fragment fragment) {
        // The fragment must still be attached to reach its parent manager; commit() schedules the
        // removal instead of running it at once.
        fragment.getParentFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.enter, R.anim.exit)
                .remove(fragment)
                .commit();
    }

    /**
     * 根据开始时间和工作时长计算出结束时间
     * @param startTime 开始时间 HH:mm
     * @param workTime 工作时长（分钟）
     * @return 返回开始时间和结束时间
     */
    public static String[] calculateEndTime(String startTime, float workTime) {
        try {
            // The date and current seconds are kept and only hour and minute come from startTime,
            // so the end wraps past midnight: "23:30" plus 90 minutes gives "01:00".
            Date curDate = new Date();
            String[] timeArray = new String[2];
            timeArray[0] = startTime;// 开始时间

            // 将开始时间存入 Calendar
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(curDate);
            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(startTime.split(":")[0]));
            calendar.set(Calendar.MINUTE, Integer.parseInt(startTime.split(":")[1]));

            // 计算结束时间
            Date endDate = calendar.getTime();
            // Minutes become milliseconds, so a fractional workTime such as 1.5 adds 90000 ms.
            long timeMills = (long) (workTime * 60 * 1000);
            endDate.setTime(endDate.getTime() + timeMills);
            timeArray[1] = DateUtils.formatDate(endDate, "HH:mm");
            return timeArray;
        } catch (Exception e) {
            // A malformed startTime ends up here and null is returned, so callers must check for
            // null.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据 小时、分钟和 秒数 转换为 00:00 的 格式。
     *
     * @param hourString 小时
     * @param minuteString 分钟
     * @param secondString 秒数
     * @return 00:00 格式
     */
    public static String formatTime(int hourString, int minuteString, int secondString) {
        // Only hours and minutes come back. (1,2,3) is 3723 s, which formats as "01:02:03" and
        // gives "01:02". (0,5,30) is 330 s, which formats as "05:30"; its first part then moves
        // behind "00:" to give "00:05". That path assumes minutes below 60.
        int second = hourString * 60 * 60 + minuteString * 60 + secondString;
        String seconds = formatSecondsToTime(second);
        if (hourString == 0) {
            seconds = "00:" + seconds.split(":")[0];
        }
        return MessageFormat.format("{0}:{1}", seconds.split(":")[0], seconds.split(":")[1]);
    }

    /**
     * 将 00:00 或 00:00:00 格式转换为 秒数
     * 各段依次乘以 60 * 60、60、1 后相加，如 1:2:3 转换为 1 * 60 * 60 + 2 * 60 + 3
     * @param seconds 时分秒
     * @return 秒数
     */
    public static int parseTimeToSeconds(String seconds) {
        // Two parts are weighted 3600 and 60, so "01:30" is read as hours and minutes, giving
        // 5400. Three parts use 3600, 60 and 1. One part counts as plain seconds. Any other count
        // returns 0.
        String[] split = seconds.split(":");
        int len = split.length;
        int sum = 0;
        for (int i = 0; i < len; i++) {
            if (len == 3 || len == 2) {
                sum = (int) (sum + Integer.parseInt(split[i]) * Math.pow(60, 2 - i));
            } else if (len == 1) {
                sum += Integer.parseInt(split[0]);
            }
        }
        return sum;
    }

    /**
     * 返回 一周 星期 的转换数组。
     *
     * @param weekMask 星期掩码
     * @return 转换为 0，1 数组，0 代表 没选中，1 代表选中
     */
    public static int[] toWeekdayFlags(int weekMask) {
        // Bit j lands at index j, so mask 5 gives [1,0,1,0,0,0,0]; bits above the seventh are
        // ignored.
        final int[] weekdayMap = new int[7];
        for (int j = 0; j < 7; j++) {
            weekdayMap[j] = (weekMask >> j) & 1;
        }
        return weekdayMap;
    }

    /**
     * 返回二进制 数组
     *
     * @param state 状态
     * @param size  需要 多长的 二进制  如 7
     * @return int[]
     */
    public static int[] toBitArray(int state, int size) {
        // Uses the same layout as toWeekdayFlags for any size. Java uses only the low five bits of
        // an int shift count, so with sizes above 32 the low bits repeat.
        int[] bitArray = new int[size];
        for (int j = 0; j < size; j++) {
            bitArray[j] = (state >> j) & 1;
        }
        return bitArray;
    }

    /**
     * 判断 List 是否为 空
     *
     * @param list List
     * @return 是否为空
     */
    public static boolean isListEmpty(List list) {
        return list == null || list.size() == 0;
    }

    /**
     * Under 60 gives "00:ss", under 3600 gives "mm:ss", and anything larger gives "hh:mm:ss" with
     * hours uncapped. For example, 75 gives "01:15" and 3725 gives "01:02:05". Callers split on
     * ":" and take their parts by position.
     */
    public static String formatSecondsToTime(int seconds){
        // seconds 转换为 00:00 格式
        StringBuilder val = new StringBuilder();
        if (seconds < 60) {
            val.append("00:");
            if (seconds < 10) {
                val.append(MessageFormat.format("0{0}", seconds));
            } else {
                val.append(MessageFormat.format("{0}", seconds));
            }
        } else if(seconds < 60 * 60){
            int splitTime = seconds / 60;
            int restTime = seconds % 60;
            if (splitTime < 10) {
                val.append(MessageFormat.format("0{0}", splitTime));
            } else {
                val.append(MessageFormat.format("{0}", splitTime));
            }

            val.append(":");

            if (restTime < 10) {
                val.append(MessageFormat.format("0{0}", restTime));
            } else {
                val.append(MessageFormat.format("{0}", restTime));
            }

        } else{
            int shiTime = seconds / (60 * 60);
            int fenTime = seconds % (60 * 60) / 60;
            int miaoTime = seconds % 60;
            if (shiTime < 10) {
                val.append(MessageFormat.format("0{0}", shiTime));
            } else {
                val.append(MessageFormat.format("{0}", shiTime));
            }

            val.append(":");

            if (fenTime < 10) {
                val.append(MessageFormat.format("0{0}", fenTime));
            } else {
                val.append(MessageFormat.format("{0}", fenTime));
            }

            val.append(":");

            if (miaoTime < 10) {
                val.append(MessageFormat.format("0{0}", miaoTime));
            } else {
                val.append(MessageFormat.format("{0}", miaoTime));
            }

        }
        return val.toString();
    }

    /**
     * 将星期 字符串 转换 为 二进制 int [1,1,1,1,1,1,1]
     *
     * @param weekString 1&2&3
     * @return int[]
     */
    public static int[] parseWeekDays(String weekString) {
        // Day numbers 1 to 7 map to indexes 0 to 6: "1&3" gives [1,0,1,0,0,0,0] and "3" gives
        // [0,0,1,0,0,0,0]. Null or empty input yields all zeros.
        int[] weekDays = new int[]{0, 0, 0, 0, 0, 0, 0};
        try {
            if (!TextUtils.isEmpty(weekString)) {
                if (weekString.contains("&")) {
                    String[] weeks = weekString.split("&");
                    // Seven or more parts mark every day without reading their values.
                    if (weeks.length > 6) {
                        weekDays = new int[]{1, 1, 1, 1, 1, 1, 1};
                    } else {
                        for (int i = 0; i < weeks.length; i++) {
                            weekDays[Integer.parseInt(weeks[i]) - 1] = 1;
                        }
                    }

                } else {
                    weekDays[Integer.parseInt(weekString) - 1] = 1;
                }
            }
        } catch (Exception e) {
            // A non-numeric part or a day outside 1 to 7 lands here, and a fresh all-zero array
            // replaces any flags already set.
            return new int[]{0, 0, 0, 0, 0, 0, 0};
        }
        return weekDays;
    }


    /**
     * 将星期字符串 转换为 对应的 星期文本，以空格分隔
     *
     * @param weekString 1&2&4&5
     * @return String
     */
    public static String weekStringToText(String weekString) {
        return flagsToText(parseWeekDays(weekString));
    }


    /**
     * 状态数据转 星期文本
     *
     * @param weekData 0 1 1 1 1 1 1
     * @return 以空格分隔的星期文本
     */
    public static String flagsToText(int[] weekData) {
        // Names are picked by flag index, so weekNames needs as many entries as weekData has. Mask
        // 0 and mask 127 get a single label. Any other set lists each name followed by a space, so
        // [1,0,1,0,0,0,0] gives names 0 and 2 with a trailing space.
        String[] weekText = AppContext.getInstance().getResources().getStringArray(R.array.weekNames);
        int week = bitsToInt(weekData);
        StringBuilder result = new StringBuilder();
        if (week != 0 && week != 0b1111111) {
            for (int i = 0; i < weekData.length; i++) {
                if (weekData[i] == 1) {
                    result.append(weekText[i]);
                    result.append(" ");
                }
            }
        } else {
            if (week == 0) {
                result.append(AppContext.getInstance().getString(R.string.noneSelected));
            } else {
                result.append(AppContext.getInstance().getString(R.string.everyDay));
            }
        }
        return result.toString();
    }

    /**
     * 将十进制 的星期掩码 转换为 对应 的 星期字符串（0b1101001 => 1&4&6&7）
     *
     * @param weekMask 1001101
     * @return String 星期字符串
     */
    public static String maskToWeekString(int weekMask) {
        // 0b1101001 (105) has bits 0, 3, 5 and 6 set, which gives "1&4&6&7".
        return flagsToWeekString(toWeekdayFlags(weekMask));
    }


    /**
     * 将 二进制数组标识 转换 为 星期字符串
     *
     * @param binaryArray 状态数组
     * @return String
     */
    public static String flagsToWeekString(int[] binaryArray) {
        // 先将二进制 转换 十进制
        int week = bitsToInt(binaryArray);
        // An empty set becomes "0" and a full set becomes the seven-day list. Otherwise the low
        // seven bits are scanned from day 1 upward.
        StringBuilder result = new StringBuilder();
        if (week == 0) {
            result.append("0");
        } else if (week == 0b1111111) {
            result.append("1&2&3&4&5&6&7");
        } else {
            for (int j = 0; j < 7; j++) {
                if ((week & 1) == 1) {
                    result.append(j + 1);
                    // No separator follows day 7, but a set that ends earlier leaves a trailing
                    // "&" for the check below to trim: [1,1,0,0,0,0,0] builds "1&2&" and returns
                    // "1&2".
                    if (j != 6) {
                        result.append("&");
                    }
                }
                week = week >> 1;
            }
        }
        // 检查结尾是否为 & ，如果是，则都去掉
        char endChar = '&';
        if (endChar == result.toString().charAt(result.length() - 1)) {
            result = new StringBuilder(result.substring(0, result.toString().length() - 1));
        }
        return result.toString();
    }

    /**
     * 将星期 字符串转换 为 对应的 掩码 （1&2&3 => 7）
     *
     * @param weekString 1&2&4&5
     * @return int 二进制 转 10进制
     */
    public static int weekStringToMask(String weekString) {
        // "1&2&4&5" sets indexes 0, 1, 3 and 4, giving 1 + 2 + 8 + 16 = 27; an invalid string
        // gives 0.
        return bitsToInt(parseWeekDays(weekString));
    }

}
