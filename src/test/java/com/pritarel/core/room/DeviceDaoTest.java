/*
 * Exercises DeviceDao's single-column updates, its type filter, its delete and its live device
 * list against the app's Room database, with each call subscribed on io and blocked on as the
 * screens do. Helper add inserts a row and returns its generated id, and byId scans the first list
 * getAll emits. Each test writes a neighbour row and asserts it is untouched. The static
 * closeDatabase doubles as the tearDown of the other DAO tests.
 */
package com.pritarel.core.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pritarel.core.bean.DeviceTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.TestSubscriber;

/**
 * DeviceDao on the app's Room database, called the way the screens call it (subscribed on io).
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceDaoTest {

    private DeviceDao dao;

    @Before
    public void setUp() {
        dao = AppDataBase.getInstance(RuntimeEnvironment.getApplication()).deviceDao();
    }

    @After
    public void tearDown() throws Exception {
        closeDatabase();
    }

    /** Closes the singleton so the next test opens the database of its own application. */
    static void closeDatabase() throws Exception {
        // The singleton field is private, so reflection reads and clears it. If the field name
        // sAppDataBase stops matching, getDeclaredField throws NoSuchFieldException and every
        // tearDown that calls this fails.
        Field field = AppDataBase.class.getDeclaredField("sAppDataBase");
        field.setAccessible(true);
        AppDataBase db = (AppDataBase) field.get(null);
        // The field is null when nothing opened the database since the last reset.
        if (db != null) {
            db.close();
        }
        // Clearing the field after close makes getInstance build a new database instead of handing
        // back the closed one.
        field.set(null, null);
    }

    private long add(String name, String mac, String type, String value) {
        DeviceTable table = new DeviceTable();
        table.setName(name);
        table.setMac(mac);
        table.setType(type);
        table.setValue(value);
        // Returns the id Room assigned to the row, which the tests then pass to the updates and
        // deletes.
        return dao.insert(table).subscribeOn(Schedulers.io()).blockingGet();
    }

    private DeviceTable byId(long id) {
        // getAll emits a stream, and blockingFirst takes only its first list, which is enough for
        // a read after a completed write.
        for (DeviceTable t : dao.getAll().subscribeOn(Schedulers.io()).blockingFirst()) {
            if (t.getId() == id) {
                return t;
            }
        }
        // Returns null when no row has this id, for example after a delete.
        return null;
    }

    @Test
    public void renameWritesTheNameColumnOfThatDeviceOnly() {
        long id = add("WP6003", "AA:00", "6003", "21.5");
        long other = add("WP3501", "AA:01", "3501", "7.0");

        // The cast unboxes the Integer count of changed rows; 1 means only the row with that id
        // was written.
        assertEquals(1, (int) dao.updateName(id, "Tank").subscribeOn(Schedulers.io()).blockingGet());

        assertEquals("Tank", byId(id).getName());
        // The value column keeps its inserted value, so updateName writes the name alone.
        assertEquals("21.5", byId(id).getValue());
        assertEquals("WP3501", byId(other).getName());
    }

    @Test
    public void homePageValueWritesTheValueColumnOfThatDeviceOnly() {
        long id = add("WP6832", "AA:02", "6832", "20");
        long other = add("WP6810", "AA:03", "6810", "60");

        assertEquals(1, (int) dao.updateLastValue(id, "25.3").subscribeOn(Schedulers.io()).blockingGet());

        assertEquals("25.3", byId(id).getValue());
        assertEquals("WP6832", byId(id).getName());
        assertEquals("60", byId(other).getValue());
    }

    @Test
    public void macListByTypeKeepsOnlyThatModel() {
        add("a", "AA:10", "6003", "");
        add("b", "AA:11", "6003", "");
        add("c", "AA:12", "3501", "");

        List<String> macs = dao.getMacListByType("6003").subscribeOn(Schedulers.io()).blockingGet();

        // The macs are compared as sets because the order the query returns is not part of what is
        // checked.
        assertEquals(new HashSet<>(Arrays.asList("AA:10", "AA:11")), new HashSet<>(macs));
    }

    @Test
    public void deleteByIdRemovesOnlyThatDevice() {
        long id = add("a", "AA:20", "6003", "");
        long other = add("b", "AA:21", "6003", "");

        dao.deleteById(id).subscribeOn(Schedulers.io()).blockingAwait();

        List<DeviceTable> all = dao.getAll().subscribeOn(Schedulers.io()).blockingFirst();
        assertEquals(1, all.size());
        // The remaining row is the neighbour, matched by the id add returned.
        assertEquals(other, all.get(0).getId());
    }

    @Test
    public void deviceListEmitsAgainWhenADeviceIsAdded() {
        add("a", "AA:30", "6003", "");
        // test() subscribes and keeps the subscription open, so later table changes push more
        // lists into the subscriber.
        TestSubscriber<List<DeviceTable>> lists = dao.getAll().subscribeOn(Schedulers.io()).test();
        // Waiting for the first list before the insert means the next emission comes from that
        // insert.
        lists.awaitCount(1);

        add("b", "AA:31", "3501", "");

        // Polls with a 1 ms sleep for up to 5000 ms, because the new list is delivered from
        // another thread after add returns.
        lists.awaitCount(2, io.reactivex.observers.BaseTestConsumer.TestWaitStrategy.SLEEP_1MS, 5000);
        assertTrue(lists.valueCount() >= 2);
        // The last list is checked rather than the second, since more than two may arrive; it must
        // hold both devices.
        assertEquals(2, lists.values().get(lists.valueCount() - 1).size());
        // Disposing ends the open subscription before tearDown closes the database.
        lists.dispose();
    }
}
