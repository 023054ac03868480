/*
 * Checks DateUtils' time-of-day arithmetic and date parsing and formatting. Some of these rules
 * run past midnight, and some return a sentinel value on bad input. Two tests change the JVM's
 * default TimeZone, and tearDown puts back the zone captured when the instance was built, so later
 * tests are not run in UTC or a GMT offset.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

/**
 * The time rules of the appointment, record and realtime screens.
 */
@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    private final TimeZone savedZone = TimeZone.getDefault();

    @After
    public void tearDown() {
        TimeZone.setDefault(savedZone);
    }

    @Test
    public void endTimeIsTheOpenTimePlusTheStoredMinutesAsHours() {
        // The appointment screens pass the stored minutes divided by 60: 90 minutes -> 1.5.
        assertEquals("09:30", DateUtils.shiftTime("08:00", 90 / 60f));
        // 23:30 plus 0.75 h wraps past midnight to 00:15 rather than producing 24:15.
        assertEquals("00:15", DateUtils.shiftTime("23:30", 45 / 60f));
    }

    @Test
    public void malformedOpenTimeGivesNoEndTime() {
        // "8.00" does not match the HH:mm form, so the result is null rather than a guessed time.
        assertNull(DateUtils.shiftTime("8.00", 1f));
    }

    @Test
    public void windowEndingBeforeItsStartRunsIntoTheNextDay() {
        assertEquals(90, DateUtils.getMinutesBetween("08:00", "09:30"));
        // 08:00 to 09:30 is 90 minutes. 22:00 to 06:00 adds a day and gives 480 minutes instead of
        // a negative value.
        assertEquals(8 * 60, DateUtils.getMinutesBetween("22:00", "06:00"));
    }

    @Test
    public void equalStartAndEndTimesAreAFullDay() {
        // Equal times count as 1440 minutes, never 0.
        assertEquals(24 * 60, DateUtils.getMinutesBetween("08:00", "08:00"));
    }

    @Test
    public void badTimeGivesMinusOneSecond() {
        // "08" lacks minutes, so the result is the -1 sentinel rather than an exception.
        assertEquals(-1, DateUtils.getSecondsBetweenTimes("08", "09:00"));
    }

    @Test
    public void closeTimeBeforeOpenTimeIsANegativeGap() {
        // Screens mark the close time "next day" when this is <= 0.
        assertTrue(DateUtils.getSecondsBetween("06:00", "22:00", "HH:mm") < 0);
        // The result is the first time minus the second, so 22:00 and 06:00 give +57600 s, which
        // is 16 h.
        assertEquals(16 * 3600, DateUtils.getSecondsBetween("22:00", "06:00", "HH:mm"));
    }

    @Test
    public void daysBetweenRoundsToTheNearestDay() {
        // 36 h = 1.5 days rounds up to 2, and 35 h 59 min rounds down to 1, so the halfway point
        // goes up.
        assertEquals(2, DateUtils.getDaysBetween("2025-03-03 12:00:00", "2025-03-02 00:00:00", "yyyy-MM-dd HH:mm:ss"));
        assertEquals(1, DateUtils.getDaysBetween("2025-03-03 11:59:00", "2025-03-02 00:00:00", "yyyy-MM-dd HH:mm:ss"));
    }

    @Test
    public void validDateRejectsOutOfRangeFields() {
        assertTrue(DateUtils.isValidDate("2025-02-28 23:59:59", "yyyy-MM-dd HH:mm:ss"));
        // Month 13 and 29 February in non-leap 2025 are both rejected, so parsing does not roll
        // fields over.
        assertFalse(DateUtils.isValidDate("2025-13-01 00:00:00", "yyyy-MM-dd HH:mm:ss"));
        assertFalse(DateUtils.isValidDate("2025-02-29 00:00:00", "yyyy-MM-dd HH:mm:ss"));
    }

    @Test
    public void unparsableDateTimeIsTheEpoch() {
        // A string that cannot be parsed gives 0 (the epoch) instead of throwing.
        assertEquals(0, DateUtils.parseTimeMillis("yesterday", "yyyy-MM-dd"));
    }

    @Test
    public void addingDaysRollsOverTheMonthAndYear() {
        assertEquals("2025-03-01", DateUtils.addDaysToDateString("2025-02-28", "yyyy-MM-dd", 1));
        assertEquals("2024-12-31", DateUtils.addDaysToDateString("2025-01-01", "yyyy-MM-dd", -1));
        // Day arithmetic crosses month and year ends. A date that does not fit the pattern gives
        // an empty string.
        assertEquals("", DateUtils.addDaysToDateString("28/02/2025", "yyyy-MM-dd", 1));
    }

    @Test
    public void roundTripThroughTheFormatDropsUnformattedFields() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        long millis = 1_740_000_123_456L; // 2025-02-19 21:22:03.456 UTC
        // The pattern has no fraction field, so the 456 ms are lost when the value is formatted
        // and parsed back.
        assertEquals(1_740_000_123_000L, DateUtils.toDate(millis, "yyyy-MM-dd HH:mm:ss").getTime());
        assertEquals("2025-02-19", DateUtils.formatTimestamp(millis, "yyyy-MM-dd"));
    }

    @Test
    public void gmtOffsetHasSignHoursAndMinutes() {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-05:30"));
        // The first flag adds the "GMT" prefix and the second adds the colon: GMT-05:30, -0530,
        // +08:00.
        assertEquals("GMT-05:30", DateUtils.getGmtOffsetString(true, true));
        assertEquals("-0530", DateUtils.getGmtOffsetString(false, false));
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
        assertEquals("+08:00", DateUtils.getGmtOffsetString(false, true));
    }
}
