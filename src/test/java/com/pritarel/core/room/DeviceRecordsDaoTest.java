/*
 * Pins down DeviceRecordsDao's queries by mac and time range, by type, by latest group, by page
 * and by today, together with its deletes by device id and by mac. Each test inserts a few rows
 * with a blocking insertRecords, mixing in rows of another mac, another type or just outside a
 * bound. It then reads them back through one query. Only the value strings are compared, so each
 * row's value serves as its label. Date-times are strings in one layout, year-month-day then
 * hours, minutes and seconds.
 */
package com.pritarel.core.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pritarel.core.bean.DeviceRecordsTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import io.reactivex.schedulers.Schedulers;

/**
 * DeviceRecordsDao on the app's Room database: the ranges, types, pages and deletes the record
 * screens rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceRecordsDaoTest {

    private static final String MAC = "AA:00";
    private static final String OTHER_MAC = "BB:00";

    private DeviceRecordsDao dao;

    @Before
    public void setUp() {
        dao = AppDataBase.getInstance(RuntimeEnvironment.getApplication()).deviceRecordsDao();
    }

    @After
    public void tearDown() throws Exception {
        DeviceDaoTest.closeDatabase();
    }

    private static DeviceRecordsTable record(long deviceId, String mac, String type, String value, String dateTime) {
        // Builds a row from deviceId, mac, type, value and dateTime in that order; the trailing
        // argument is 0 for every row built here.
        return new DeviceRecordsTable(deviceId, mac, type, value, dateTime, 0);
    }

    private void insert(DeviceRecordsTable... records) {
        // All rows go in through one insertRecords call, and blockingAwait returns only after it
        // completes.
        dao.insertRecords(Arrays.asList(records)).subscribeOn(Schedulers.io()).blockingAwait();
    }

    private static List<String> values(List<DeviceRecordsTable> records) {
        List<String> values = new ArrayList<>();
        for (DeviceRecordsTable r : records) {
            // Only the values are kept, so assertions compare labels rather than whole rows.
            values.add(r.getValue());
        }
        return values;
    }

    @Test
    public void rangeIncludesBothBoundsOfThatDeviceOldestFirst() {
        // The rows go in out of time order, so getting "start" before "end" shows the query sorts
        // by time rather than by insertion. Rows one second outside each bound show both bounds
        // are inclusive, and the other mac's row lies inside the range.
        insert(record(1, MAC, "1", "before", "2025-03-01 09:59:59"),
                record(1, MAC, "1", "end", "2025-03-01 11:00:00"),
                record(1, MAC, "1", "start", "2025-03-01 10:00:00"),
                record(1, MAC, "1", "after", "2025-03-01 11:00:01"),
                record(2, OTHER_MAC, "1", "other", "2025-03-01 10:30:00"));

        // This query emits a stream, and blockingFirst takes its first list.
        List<DeviceRecordsTable> records = dao.queryRecords(MAC, "2025-03-01 10:00:00", "2025-03-01 11:00:00")
                .subscribeOn(Schedulers.io()).blockingFirst();

        assertEquals(Arrays.asList("start", "end"), values(records));
    }

    @Test
    public void rangeWithTypesKeepsOnlyThoseTypes() {
        insert(record(1, MAC, "2", "temp", "2025-03-01 10:00:00"),
                record(1, MAC, "3", "hum", "2025-03-01 10:00:00"),
                record(1, MAC, "5", "co2", "2025-03-01 10:00:00"));

        // The trailing arguments are the wanted types; type 3 lies inside the range but must be
        // left out.
        List<DeviceRecordsTable> records = dao.queryRecords(MAC, "2025-03-01 00:00:00", "2025-03-01 23:59:59", "2", "5")
                .subscribeOn(Schedulers.io()).blockingFirst();

        // The values are sorted before comparing, since all three rows share one timestamp and
        // only membership is checked.
        assertEquals(Arrays.asList("co2", "temp"), sorted(values(records)));
    }

    @Test
    public void lastRecordsAreTheLatestGroupOfThoseTypes() {
        // For types 2 and 3 the latest time is 10:05, held by t-new and h-new. The row t-old is
        // older. The row x-later is later but of type 9. The other mac's row is the newest of all
        // but belongs to another device.
        insert(record(1, MAC, "2", "t-old", "2025-03-01 10:00:00"),
                record(1, MAC, "2", "t-new", "2025-03-01 10:05:00"),
                record(1, MAC, "3", "h-new", "2025-03-01 10:05:00"),
                record(1, MAC, "9", "x-later", "2025-03-01 10:10:00"),
                record(2, OTHER_MAC, "2", "other", "2025-03-02 00:00:00"));

        List<DeviceRecordsTable> last = dao.queryLastRecords(MAC, "2", "3").subscribeOn(Schedulers.io()).blockingGet();

        // Both rows at 10:05 come back and nothing else does.
        assertEquals(Arrays.asList("h-new", "t-new"), sorted(values(last)));
    }

    @Test
    public void pagesCountFromOneNewestFirstAndEndEmpty() {
        // Inserts five type-1 rows, one per day, valued v1 to v5 in day order.
        for (int i = 1; i <= 5; i++) {
            insert(record(1, MAC, "1", "v" + i, "2025-03-0" + i + " 08:00:00"));
        }
        // A newer row of type 7, which the type filter must keep off every page.
        insert(record(1, MAC, "7", "other type", "2025-03-09 08:00:00"));

        // Pages count from 1 with a size of 2, so page 1 holds the two newest rows, v5 and v4.
        assertEquals(Arrays.asList("v5", "v4"), values(dao.fetchDevicePage(MAC, 1, 2, "1").subscribeOn(Schedulers.io()).blockingGet()));
        // Page 3 starts at offset (3-1)*2 = 4, which leaves only v1 of the five rows.
        assertEquals(Arrays.asList("v1"), values(dao.fetchDevicePage(MAC, 3, 2, "1").subscribeOn(Schedulers.io()).blockingGet()));
        // Page 4 would start at offset 6, past all five rows, so it comes back empty rather than
        // failing.
        assertTrue(dao.fetchDevicePage(MAC, 4, 2, "1").subscribeOn(Schedulers.io()).blockingGet().isEmpty());
    }

    @Test
    public void todayRecordsStartAtLocalMidnight() {
        // Both dates come from the local clock, so the test follows whatever day it runs on.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        // Yesterday is taken as now minus 86,400,000 ms, one 24-hour day.
        String yesterday = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() - 86_400_000L));
        // These rows sit one second either side of local midnight, so only the row at 00:00:00
        // today may be returned.
        insert(record(1, MAC, "1", "yesterday", yesterday + " 23:59:59"),
                record(1, MAC, "1", "today", today + " 00:00:00"));

        assertEquals(Arrays.asList("today"), values(dao.queryTodayRecords(MAC).subscribeOn(Schedulers.io()).blockingGet()));
    }

    @Test
    public void deleteByDeviceIdKeepsOtherDevices() {
        insert(record(1, MAC, "1", "mine", "2025-03-01 10:00:00"),
                record(2, OTHER_MAC, "1", "other", "2025-03-01 10:00:00"));

        dao.deleteByDeviceId(1).subscribeOn(Schedulers.io()).blockingAwait();

        // The deleted device's list is empty, while the other mac still has its one row.
        assertTrue(dao.queryByMacAndDataType(MAC, "1").subscribeOn(Schedulers.io()).blockingGet().isEmpty());
        assertEquals(1, dao.queryByMacAndDataType(OTHER_MAC, "1").subscribeOn(Schedulers.io()).blockingGet().size());
    }

    @Test
    public void deleteByDeviceMacKeepsOtherDevices() {
        insert(record(1, MAC, "1", "mine", "2025-03-01 10:00:00"),
                record(2, OTHER_MAC, "1", "other", "2025-03-01 10:00:00"));

        dao.deleteByDeviceMac(MAC).subscribeOn(Schedulers.io()).blockingAwait();

        // Same check as the delete by id, this time keyed on the mac.
        assertTrue(dao.queryByMacAndDataType(MAC, "1").subscribeOn(Schedulers.io()).blockingGet().isEmpty());
        assertEquals(1, dao.queryByMacAndDataType(OTHER_MAC, "1").subscribeOn(Schedulers.io()).blockingGet().size());
    }

    private static List<String> sorted(List<String> values) {
        // Sorts a copy, so the list passed in keeps its query order.
        List<String> copy = new ArrayList<>(values);
        java.util.Collections.sort(copy);
        return copy;
    }
}
