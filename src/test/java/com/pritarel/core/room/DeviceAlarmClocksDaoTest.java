/*
 * Checks that the alarm-clock DAO's update and delete touch only the row picked by both device id
 * and clock number. setUp inserts three rows: device 1 numbers 1 and 2, and device 2 number 1. A
 * key that matched on the number alone or the device alone would therefore change a neighbour.
 * Rows are read back through queryByDeviceId, and tearDown closes the shared database singleton
 * through DeviceDaoTest.
 */
package com.pritarel.core.room;

import static org.junit.Assert.assertEquals;

import com.pritarel.core.bean.DeviceAlarmClocksTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import io.reactivex.schedulers.Schedulers;

/**
 * DeviceAlarmClocksDao: a clock is addressed by its device and its number on that device.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceAlarmClocksDaoTest {

    private DeviceAlarmClocksDao dao;

    @Before
    public void setUp() {
        dao = AppDataBase.getInstance(RuntimeEnvironment.getApplication()).deviceAlarmClocksDao();
        add(1, 1, "one");
        add(1, 2, "two");
        add(2, 1, "other device");
    }

    @After
    public void tearDown() throws Exception {
        DeviceDaoTest.closeDatabase();
    }

    private void add(long deviceId, int number, String name) {
        // Subscribing on io and blocking on blockingAwait means the row exists before the test
        // body runs. The mac is built from the device id, so device 2 gives "AA:02".
        dao.insert(new DeviceAlarmClocksTable(deviceId, "AA:0" + deviceId, number, 1, name, 7, 30, 0, 0, 0x7F))
                .subscribeOn(Schedulers.io()).blockingAwait();
    }

    /**
     * Scans the device's rows for this number and returns null when none matches, which the delete
     * test relies on.
     */
    private DeviceAlarmClocksTable clock(long deviceId, int number) {
        List<DeviceAlarmClocksTable> clocks = dao.queryByDeviceId(deviceId).subscribeOn(Schedulers.io()).blockingGet();
        for (DeviceAlarmClocksTable c : clocks) {
            if (c.number == number) {
                return c;
            }
        }
        return null;
    }

    @Test
    public void updateChangesOnlyThatNumberOfThatDevice() {
        // The update's result is the count of changed rows, so 1 shows the (device, number) pair
        // matched exactly one row.
        int count = dao.update(1, 1, "wake", 0, 6, 45, 0x1F).subscribeOn(Schedulers.io()).blockingGet();

        assertEquals(1, count);
        DeviceAlarmClocksTable updated = clock(1, 1);
        assertEquals("wake", updated.name);
        assertEquals(0, updated.open);
        assertEquals(6, updated.hour);
        assertEquals(45, updated.minute);
        assertEquals(0x1F, updated.week);
        // The other number on the same device and the same number on the other device keep their
        // setUp names.
        assertEquals("two", clock(1, 2).name);
        assertEquals("other device", clock(2, 1).name);
    }

    @Test
    public void deleteRemovesOnlyThatNumberOfThatDevice() {
        dao.delete(1, 1).subscribeOn(Schedulers.io()).blockingAwait();

        // The deleted clock is gone, so the helper finds no row and returns null.
        assertEquals(null, clock(1, 1));
        assertEquals("two", clock(1, 2).name);
        assertEquals("other device", clock(2, 1).name);
    }
}
