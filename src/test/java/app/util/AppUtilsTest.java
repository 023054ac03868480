/*
 * Exercises AppUtils helpers through a Robolectric application, whose string resources supply the
 * "none" and "every day" texts. Weekdays appear in three forms: "&"-separated one-based day
 * strings, 7-bit masks with bit 0 as the first day, and 7-element bit arrays in two opposite
 * orders. The remaining tests cover hex parsing, big-endian shorts, inclusive ranges and clock and
 * duration texts.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import com.pritarel.core.R;

/**
 * The week-mask, time and byte conversions that the device screens call.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private String none() {
        return context.getString(R.string.weekNone);
    }

    private String everyDay() {
        return context.getString(R.string.weekEveryDay);
    }

    @Test
    public void weekStringNamesOneBasedDays() {
        // Day 1 is Mon and 7 is Sun. Each name is followed by a space, including the last one.
        assertEquals("Mon Wed ", AppUtils.weekStringToText("1&3"));
        assertEquals("Sun ", AppUtils.weekStringToText("7"));
    }

    @Test
    public void weekStringOfAllSevenDaysIsEveryDay() {
        assertEquals(everyDay(), AppUtils.weekStringToText("1&2&3&4&5&6&7"));
    }

    @Test
    public void weekStringWithABadOrNoDayShowsNone() {
        // One day outside 1..7, such as 8, turns the whole text into the "none" text instead of
        // dropping that day; an empty string gives the same result.
        assertEquals(none(), AppUtils.weekStringToText("1&8"));
        assertEquals(none(), AppUtils.weekStringToText(""));
    }

    @Test
    public void weekMaskBitZeroIsTheFirstDay() {
        // 0x05 sets bits 0 and 2, which gives Mon and Wed. 0x7F sets all seven bits and collapses
        // to the "every day" text rather than seven names.
        assertEquals("Mon Wed ", AppUtils.weekMaskToText(0x05));
        assertEquals(none(), AppUtils.weekMaskToText(0x00));
        assertEquals(everyDay(), AppUtils.weekMaskToText(0x7F));
    }

    @Test
    public void bitArrayRoundTripsTheMaskAndNamesTheSameDays() {
        // Covers all 128 seven-bit masks. intToBitArray and reversedBitsToInt must be exact
        // inverses, and the array form must name the same days as the mask.
        for (int mask = 0; mask < 128; mask++) {
            int[] bits = AppUtils.intToBitArray(mask);
            assertEquals(mask, AppUtils.reversedBitsToInt(bits));
            assertEquals(AppUtils.weekMaskToText(mask), AppUtils.formatWeekBits(bits));
        }
    }

    @Test
    public void weekStringBecomesTheBitsTheViewModelsSend() {
        int[] bits = AppUtils.parseWeekMask("2&5");
        // Array index i is day i+1, so "2&5" sets indexes 1 and 4. That gives 2 + 16 = 0x12, so
        // index i is bit i.
        assertArrayEquals(new int[]{0, 1, 0, 0, 1, 0, 0}, bits);
        assertEquals(0x12, AppUtils.reversedBitsToIntSafe(bits));
    }

    @Test
    public void weekStringWithABadDayGivesNoDaysNotAPartialMask() {
        // A day that is not a number, or one out of range such as 9, clears every day, not just
        // the bad one.
        assertArrayEquals(new int[7], AppUtils.parseWeekMask("2&x"));
        assertEquals(0, AppUtils.reversedBitsToIntSafe(AppUtils.parseWeekMask("9")));
    }

    @Test
    public void alarmWeekBitsPutTheHighestDayFirstAndRoundTrip() {
        // In this order, index 6 is bit 0: 5 = 0b101 sets indexes 6 and 4. bitsToInt reads the
        // array back the same way for all 128 masks.
        assertArrayEquals(new int[]{0, 0, 0, 0, 1, 0, 1}, AppUtils.intToWeekBits(5));
        for (int mask = 0; mask < 128; mask++) {
            assertEquals(mask, AppUtils.bitsToInt(AppUtils.intToWeekBits(mask)));
        }
    }

    @Test
    public void alarmWeekByteWithTheHighBitKeepsTheSevenDays() {
        // The high bit of 0x85 is ignored, so it gives the same seven days as 0x05.
        assertArrayEquals(AppUtils.intToWeekBits(0x05), AppUtils.intToWeekBits(0x85));
    }

    @Test
    public void hexStringsBecomeUnsignedBytes() {
        // Each string is read as hex and reported as 0..255. "-80" is -128, which comes out as
        // 128, the same byte as "80".
        assertArrayEquals(new int[]{0, 127, 255, 128}, AppUtils.hexToUnsignedBytes(new String[]{"00", "7f", "ff", "-80"}));
    }

    @Test(expected = NumberFormatException.class)
    public void aNonHexStringIsRejected() {
        // One bad entry fails the whole call with NumberFormatException, even after a valid one.
        AppUtils.hexToUnsignedBytes(new String[]{"aa", "zz"});
    }

    @Test
    public void shortIsBigEndian() {
        // High byte first: 1600 = 0x0640, and -2 in two's complement is 0xFFFE.
        assertArrayEquals(new byte[]{0x06, 0x40}, AppUtils.shortToBytes((short) 1600));
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xFE}, AppUtils.shortToBytes((short) -2));
    }

    @Test
    public void rangeListIncludesBothEndsAndIsEmptyWhenReversed() {
        // Both ends are included; a start greater than the end gives an empty list, not an error.
        assertEquals(Arrays.asList(0, 1, 2, 3), AppUtils.rangeList(0, 3));
        assertTrue(AppUtils.rangeList(5, 4).isEmpty());
    }

    @Test
    public void clockTextIsMinutesUnderAnHourAndHoursAbove() {
        // Under an hour the text is mm:ss, so 59 gives 00:59 and 600 gives 10:00. From an hour up
        // it is HH:mm:ss, so 3725 = 1 h 2 min 5 s gives 01:02:05.
        assertEquals("00:59", AppUtils.formatTimeClock(59));
        assertEquals("10:00", AppUtils.formatTimeClock(600));
        assertEquals("01:02:05", AppUtils.formatTimeClock(3725));
    }

    @Test
    public void durationTextLeavesOutZeroPartsAboveAMinute() {
        String h = context.getString(R.string.unitHour);
        String m = context.getString(R.string.unitMinute);
        String s = context.getString(R.string.unitSecond);
        // Zero still shows "0" and the second unit. Parts equal to zero are left out, so 3600
        // shows only the hour.
        assertEquals("0" + s, AppUtils.formatDurationText(context, 0));
        assertEquals("1" + h + "2" + m + "5" + s, AppUtils.formatDurationText(context, 3725));
        assertEquals("1" + h, AppUtils.formatDurationText(context, 3600));
        assertEquals("2" + m, AppUtils.formatDurationText(context, 120));
    }

    @Test
    public void longDurationDropsSecondsAndShowsDaysHoursMinutes() {
        String d = context.getString(R.string.durationDay);
        String h = context.getString(R.string.durationHour);
        String m = context.getString(R.string.durationMinute);
        // 90061 = 86400 + 3600 + 60 + 1 gives 1 day 1 h 1 min, and the 1 s is dropped. 3659 keeps
        // its zero minutes after the hour, while 3599 shows only 59 minutes.
        assertEquals("1" + d + "1" + h + "1" + m, AppUtils.formatDuration(90061L, context));
        assertEquals("1" + h + "0" + m, AppUtils.formatDuration(3659L, context));
        assertEquals("59" + m, AppUtils.formatDuration(3599L, context));
    }
}
