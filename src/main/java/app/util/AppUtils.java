/*
 * Static helpers for bit-array and integer conversion, weekday text built from the weekNames
 * string array, locale language lookup, duration and clock text, asset reading, and small view and
 * byte helpers. Weekdays appear in three forms: an "&"-separated string of day numbers 1-7, a
 * seven-bit mask, or a seven-slot 0/1 array. parseWeekMask, reversedBitsToInt, formatWeekBits and
 * weekMaskToText treat day 1 as index 0 and as the least significant bit. bitsToInt and
 * intToWeekBits instead treat element 0 as the most significant bit. Every language helper derives
 * its answer from getLocaleTag.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Paint;
import android.location.LocationManager;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.widget.TextView;

import com.pritarel.core.R;
import com.pritarel.core.AppContext;
import com.pritarel.core.commons.base.BaseActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public abstract class AppUtils {

    /**
     * 将元素值为0/1的数组按顺序作为二进制位转换为整数
     */
    public static int bitsToInt(int[] intArr)
    {
        // Null or empty input returns 0. The leading "0" keeps the string non-empty, and element 0
        // becomes the most significant bit, so {1,0,1} builds "0101" and returns 5. An element
        // other than 0 or 1, or more than 31 significant bits, makes parseInt throw
        // NumberFormatException.
        if (null != intArr && intArr.length > 0)
        {
            StringBuilder result = new StringBuilder("0");
            for (int i = 0; i< intArr.length;i++)
            {
                result.append(intArr[i]);
            }
            return Integer.parseInt(result.toString(), 2);
        }
        return 0;
    }

    public static int reversedBitsToInt(int[] intArr)
    {
            // The array is read from its last element to its first, so element 0 becomes the least
            // significant bit: {1,0,0} builds "001" and returns 1. Nothing guards this version: a
            // null array throws NullPointerException, and an empty one leaves an empty string,
            // which parseInt rejects with NumberFormatException.
            StringBuilder result = new StringBuilder();
            for (int i = intArr.length - 1; i >= 0; i--)
            {
                result.append(intArr[i]);
            }
            return Integer.parseInt(result.toString(), 2);
    }

    public static int reversedBitsToIntSafe(int[] intArr)
    {
        if (null != intArr && intArr.length > 0)
        {
            StringBuilder result = new StringBuilder("0");
            for (int i = intArr.length - 1; i >= 0; i--)
            {
                result.append(intArr[i]);
            }
            return Integer.parseInt(result.toString(), 2);
        }
        return 0;
    }

    /**
     *  将十六进制字符串数组转化为对应的无符号byte数组
     */
    public static int[] hexToUnsignedBytes(String[] arr)
    {
        int[] unsignedBytes = new int[arr.length];
        for (int ix = 0; ix < arr.length; ix ++)
        {
            // With radix 16, parseInt is negative only for a leading minus sign, so "-1" becomes
            // 255, the same as "ff". Results below -256 or above 255 are not brought into byte
            // range, and a non-hex element throws NumberFormatException.
            if (Integer.parseInt(arr[ix], 16) < 0)
            {
                unsignedBytes[ix] = Integer.parseInt(arr[ix], 16) + 256;
            }
            else
            {
                unsignedBytes[ix] = Integer.parseInt(arr[ix], 16);
            }
        }
        return unsignedBytes;
    }

    public static void hideTopActivityDialog() {
        // instanceof is false for null and for any other activity type, so only a BaseActivity on
        // top has its loading indicator dismissed.
        Activity top = ActivityHolder.getInstance().getActivity();
        if(top instanceof BaseActivity) {
            ((BaseActivity)top).getUiDelegate().dismissLoading();
        }
    }

    public static int[] intToBitArray(int value)
    {
        // Only the low seven bits are kept, with element i holding bit i, so 5 gives
        // {1,0,1,0,0,0,0}. This least-significant-first order is the one reversedBitsToInt reads
        // back.
        int[] bitArr = new int[7];
        for (int i = 0; i < 7; i++)
        {
            bitArr[i] = (value>>i) & 1;
        }
        return bitArr;
    }

    public static String getLocaleTag(){
        Locale local;

        // From Android N on, the first locale of the app's resource configuration is used, and the
        // system LocaleList default is used when that locale's language is empty. Older versions
        // use the JVM default locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            local = AppContext.getInstance().getResources().getConfiguration().getLocales().get(0);
            if(TextUtils.isEmpty(local.getLanguage())){
                local = LocaleList.getDefault().get(0);
            }
        } else{
            local = Locale.getDefault();
        }
        return local.getLanguage() + "-" + local.getCountry();
    }

    /**
     * 获取系统语言标识, 如：zh、en等
     * @return 语言标识, 无法获取时返回en
     */
    public static String getLanguageCode(){
        // The language is the text before the first hyphen, so "zh-CN" returns "zh". The "en"
        // fallback applies only when the tag is empty.
        String localTag = getLocaleTag();
        if(!TextUtils.isEmpty(localTag)) {
            String lan = localTag.split("-")[0];
            if ("zh".equals(lan)) {
                return localTag.split("-")[0];
            }
            return lan;
        }
        return "en";
    }

    /**
     * 返回从start到end（包含两端）的整数列表
     */
    public static List<Integer> rangeList(int start, int end){
        List<Integer> list = new ArrayList<>();
        for (; start <= end; start++) {
            list.add(start);
        }
        return list;
    }

    /**
     * 读取assets中的文本文件, 各行直接拼接
     */
    public static String readAssetText(String fileName, Context context){
        // Lines are appended without their line breaks, so an asset holding "a" and "b" on two
        // lines returns "ab". Bytes are decoded with the platform default charset. On an
        // IOException, including a missing asset, the trace is printed and whatever was read so
        // far is returned.
        StringBuilder text = new StringBuilder();
        try {
            AssetManager assets = context.getAssets();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(assets.open(fileName)))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    text.append(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return text.toString();
    }

    /**
     * 获取系统语言标识, 如：zh、en等
     * @return 语言标识, 无法获取时返回zh
     */
    public static String getLanguageOrDefault(){
        String localTag = getLocaleTag();
        String lan = null;
        if(!TextUtils.isEmpty(localTag)) {
            lan = localTag.split("-")[0];
        }
        if(!TextUtils.isEmpty(lan)) {
            return lan;
        }
        return "zh";
    }

    public static boolean isChineseLocale() {
        String localTag = getLocaleTag();
        if(!TextUtils.isEmpty(localTag)) {
            return "zh".equals(localTag.split("-")[0]);
        }
        return false;
    }

    public static String weekStringToText(String weekCount){
        StringBuilder res = null;
        if(!TextUtils.isEmpty(weekCount)){
            res = new StringBuilder();
            String[] weeksName = AppContext.getInstance().getResources().getStringArray(R.array.weekNames);
            try {
                if(weekCount.contains("&")){
                    String[] weekNum = weekCount.split("&");
                    // Seven or more parts are read as every day without being parsed.
                    if(weekNum.length > 6){
                        res.append(AppContext.getInstance().getString(R.string.weekEveryDay));
                    }else{
                        for (int i = 0; i < weekNum.length; i++) {
                            // Day n maps to weeksName[n - 1] plus a space, so "1&3" gives the
                            // first and third names in input order, each followed by a space.
                            // Duplicate days are repeated.
                            res.append(weeksName[Integer.parseInt(weekNum[i]) - 1]).append(" ");
                        }
                    }
                }else{
                    res.append(weeksName[Integer.parseInt(weekCount) - 1]).append(" ");
                }
            }catch (Exception ex){
                // Any non-numeric part, or a day outside the array, discards the partial text, and
                // the null builder then yields weekNone.
                res = null;
            }
        }
        if(TextUtils.isEmpty(res)){
            return  AppContext.getInstance().getString(R.string.weekNone);
        }
        return res.toString();
    }


    /**
     * 将星期掩码转换为可读文本, i=1~7, 用二进制记录星期掩码
     *
     */
    public static String weekMaskToText(int weekMask){
        String[] weeksName = AppContext.getInstance().getResources().getStringArray(R.array.weekNames);
        StringBuilder res = new StringBuilder();
        switch (weekMask){
            case 0x00://空
                res.append(AppContext.getInstance().getString(R.string.weekNone));
                break;
            case 0x7f://所有
                res.append(AppContext.getInstance().getString(R.string.weekEveryDay));
                break;
            default:
                // Only the low seven bits are examined, and bit i selects weeksName[i], so 0x05
                // gives the first and third names. A nonzero mask whose low seven bits are all
                // zero, such as 0x80, reaches this branch and returns an empty string.
                for (int i = 0; i < 7; i++) {
                    if((weekMask&0x1) == 0x1){
                        res.append(weeksName[i]).append(" ");
                    }
                    weekMask >>= 1;
                }
                break;
        }
        return res.toString();
    }

    /**
     * 将星期0/1数组转换为可读文本
     *
     */
    public static String formatWeekBits(int[] weekMaskBits){
        String[] weeksName = AppContext.getInstance().getResources().getStringArray(R.array.weekNames);
        // Index 0 becomes the least significant bit, so an all-ones array gives 0x7f and the
        // every-day text. A null or empty array makes reversedBitsToInt throw before any
        // formatting happens.
        int weekMask = reversedBitsToInt(weekMaskBits);
        StringBuilder res = new StringBuilder();
        switch (weekMask){
            case 0x00://空
                res.append(AppContext.getInstance().getString(R.string.weekNone));
                break;
            case 0x7f://所有
                res.append(AppContext.getInstance().getString(R.string.weekEveryDay));
                break;
            default:
                for (int i = 0; i < weekMaskBits.length; i++) {
                    if(weekMaskBits[i] == 1){
                        res.append(weeksName[i]).append(" ");
                    }
                }
                break;
        }
        return res.toString();
    }

    /**
     * 将以&分隔的星期字符串(每天1-7)转换为0/1数组
     *
     */
    public static int[] parseWeekMask(String weekMask){
        // Slot n - 1 is set for each day n, so "2&5" returns {0,1,0,0,1,0,0}, and a duplicate day
        // sets the same slot again. Null or empty input returns all zeros.
        int[] ret = {0,0,0,0,0,0,0};
        try {
            if(!TextUtils.isEmpty(weekMask)){
                if(weekMask.contains("&")){
                    String[] weekMaskSpilt = weekMask.split("&");
                    if(weekMaskSpilt.length > 6){
                        return new int[]{1,1,1,1,1,1,1};
                    }
                    for (int i = 0; i < weekMaskSpilt.length; i++) {
                        ret[Integer.parseInt(weekMaskSpilt[i]) - 1] = 1;
                    }
                }else{
                    ret[Integer.parseInt(weekMask) - 1] = 1;
                }
            }
        }catch (Exception ex){
            // A bad number, or a day outside 1-7, returns a fresh all-zero array and drops any
            // slots already set.
            return new int[]{0,0,0,0,0,0,0};
        }
        return ret;
    }

    public static int[] intToWeekBits(int weekCount){
        if(weekCount > 127){
            weekCount &= 0x7F;
        }
        int[] weekBits =  new int[7];
        String str = Integer.toBinaryString(weekCount);
        // Values above 127 were first cut to their low seven bits; the binary text is then
        // left-padded to seven digits, so element 0 is bit 6. For example, 130 becomes 2, which
        // gives {0,0,0,0,0,1,0}, the reverse of intToBitArray's order.
        str = StringUtils.repeat("0",7 - str.length()) +  str;
        for (int i = 0; i < str.length(); i++) {
            weekBits[i] = str.charAt(i) - '0';
        }
        return weekBits;
    }

    /**
     * 判断定位服务（网络或GPS）开启状态
     *
     */
    public static final boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        boolean networkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        boolean gpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (networkProvider || gpsProvider) {
            return true;
        }
        return false;
    }

    public static String formatDurationText(Context context, int seconds){
        StringBuilder res = new StringBuilder();
        if(seconds < 60){// 不足一分钟的以秒为单位
            res.append(MessageFormat.format("{0}",seconds));
            res.append(context.getString(R.string.unitSecond));
        }else if(seconds < 60 * 60){
            int min = seconds / 60;
            seconds = seconds % 60;
            res.append(MessageFormat.format("{0}",min));
            res.append(context.getString(R.string.unitMinute));
            if(seconds > 0){
                res.append(MessageFormat.format("{0}",seconds));
                res.append(context.getString(R.string.unitSecond));
            }

        }else{
            // Hours come first, then the remaining minutes and seconds, and zero parts are left
            // out: 3725 gives 1 hour, 2 minutes and 5 seconds, while 3600 gives only 1 hour.
            // MessageFormat groups digits by locale, so counts of 1000 or more may show a
            // separator.
            int hour = seconds / (60 * 60);
            seconds %= 60 * 60;
            int min = seconds / 60;
            seconds = seconds % 60;

            res.append(MessageFormat.format("{0}",hour));
            res.append(context.getString(R.string.unitHour));
            if(min > 0){
                res.append(MessageFormat.format("{0}",min));
                res.append(context.getString(R.string.unitMinute));
            }
            if(seconds > 0){
                res.append(MessageFormat.format("{0}",seconds));
                res.append(context.getString(R.string.unitSecond));
            }
        }
        return res.toString();
    }

    public static String formatTimeClock(int seconds){
        StringBuilder res = new StringBuilder();

        // Each field is zero-padded to two digits: 5 gives "00:05", 75 gives "01:15", and from one
        // hour on an hours field is added, so 3725 gives "01:02:05".
        if(seconds < 60){// 不足一分钟的以秒为单位
            res.append("00:");
            if(seconds < 10){
                res.append(MessageFormat.format("0{0}",seconds));
            }else{
                res.append(MessageFormat.format("{0}",seconds));
            }
        }else if(seconds < 60 * 60){
            int min = seconds / 60;
            seconds = seconds % 60;
            if(min < 10){
                res.append(MessageFormat.format("0{0}",min));
            }else{
                res.append(MessageFormat.format("{0}",min));
            }
            res.append(":");
            if(seconds < 10){
                res.append(MessageFormat.format("0{0}",seconds));
            }else{
                res.append(MessageFormat.format("{0}",seconds));
            }

        }else{
            int hour = seconds / (60 * 60);
            seconds %= 60 * 60;
            int min = seconds / 60;
            seconds = seconds % 60;
            if(hour < 10){
                res.append(MessageFormat.format("0{0}",hour));
            }else{
                res.append(MessageFormat.format("{0}",hour));
            }
            res.append(":");
            if(min < 10){
                res.append(MessageFormat.format("0{0}",min));
            }else{
                res.append(MessageFormat.format("{0}",min));
            }
            res.append(":");
            if(seconds < 10){
                res.append(MessageFormat.format("0{0}",seconds));
            }else{
                res.append(MessageFormat.format("{0}",seconds));
            }
        }
        return res.toString();
    }

    public static String formatDuration(Long seconds, Context context) {
        String day = context.getString(R.string.durationDay);
        String hour = context.getString(R.string.durationHour);
        String minute = context.getString(R.string.durationMinute);
        // The three values are days, hours within the day and minutes within the hour; leftover
        // seconds are dropped. For example, 90061 gives 1 day, 1 hour and 1 minute. Under a day
        // with zero hours, only minutes are shown. A null argument throws NullPointerException
        // when it is unboxed.
        long dy = TimeUnit.SECONDS.toDays(seconds);
        long hr = TimeUnit.SECONDS.toHours(seconds) - TimeUnit.DAYS.toHours(TimeUnit.SECONDS.toDays(seconds));
        long min = TimeUnit.SECONDS.toMinutes(seconds) - TimeUnit.HOURS.toMinutes(TimeUnit.SECONDS.toHours(seconds));

        if (dy > 0) {
            return dy + day + hr + hour + min  + minute;
        } else {
            if(dy == 0 && hr == 0)
                return min + minute;
            else{
                return hr + hour + min + minute;
            }
        }
    }

    /**
     * setFlags replaces every paint flag with the underline flag alone, which clears
     * anti-aliasing, so anti-aliasing has to be switched back on afterwards.
     */
    public static void applyUnderlineStyle(TextView textview){
        //添加下划线
        textview.getPaint()
                .setFlags(Paint.UNDERLINE_TEXT_FLAG);
        //添加抗锯齿
        textview.getPaint().setAntiAlias(true);
    }

    public static byte[] shortToBytes(short number) {
        byte[] b = new byte[2];
        // 高位字节在前
        for (int i = 0; i < b.length; i++)
        {
            // The bytes are big-endian: element 0 takes bits 8-15 and element 1 takes bits 0-7, so
            // 0x1234 gives {0x12, 0x34}. The multiplication binds before the shift, and the mask
            // removes the sign extension of a negative short, so -1 gives two 0xff bytes.
            b[i] = (byte) (number >>> (1 - i) * 8 & 0xff);
        }
        return b;
    }

    /** Same as rangeList. */
    public static List<Integer> createIntRange(int start, int end) {
        return rangeList(start, end);
    }

    /** Same as hexToUnsignedBytes. */
    public static int[] hexToIntArray(String[] arr) {
        return hexToUnsignedBytes(arr);
    }

    /** Same as intToWeekBits: seven slots, element 0 the most significant. */
    public static int[] intToArray(int value) {
        return intToWeekBits(value);
    }

    /** Same as bitsToInt, the inverse of intToArray. */
    public static int arrayToInt(int[] intArr) {
        return bitsToInt(intArr);
    }

    /** Same as weekStringToText. */
    public static String formatWeek(String weekCount) {
        return weekStringToText(weekCount);
    }

    /** Same as formatDurationText. */
    public static String formatValue(Context context, int seconds) {
        return formatDurationText(context, seconds);
    }
}
