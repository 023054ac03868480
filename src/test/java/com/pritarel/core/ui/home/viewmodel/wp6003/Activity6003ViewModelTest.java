/*
 * Checks the sensor path shared by the 6003 screen through frames that the BleDeviceStandIn object
 * sends with readings from static fields of AirSensorProtocols. Tests open Device6003Activity,
 * either with first-add extras or through DeviceScreens.open, then check the commands sent, the
 * TVOC rows stored in the records table, or texts on the realtime view. inMinutes dates frames
 * relative to now so the five-minute sampling windows can be stepped through, and tvocRows takes
 * only data type 4 rows so stored values can be compared before and after the frames.
 */
package com.pritarel.core.ui.home.viewmodel.wp6003;

import com.pritarel.core.bean.DeviceTable;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.pritarel.core.R;
import com.pritarel.core.bean.DeviceRecordsTable;
import com.pritarel.core.ui.home.DeviceScreens;
import com.pritarel.core.ui.home.activity.wp6003.Device6003Activity;
import com.pritarel.stubs.AirSensorProtocols;
import com.pritarel.stubs.BleDeviceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.resources.ViewIds;

/**
 * Rules of the BaseDeviceActivity sensor path (6003 frames; 3501 and 6820 share it): first add,
 * the 5-minute maximum sampling, warm-up and negative readings.
 */
@RunWith(RobolectricTestRunner.class)
public class Activity6003ViewModelTest {

    private static final String MAC = "C0:FF:EE:01:60:03";
    private BleDeviceStandIn device;
    private DeviceTable table;

    @Before
    public void setUp() {
        DeviceScreens.setUp();
        device = new BleDeviceStandIn("6003", "WP6003#A1", MAC);
        table = DeviceScreens.addDevice("6003", "WP6003", MAC);
    }

    @After
    public void tearDown() throws Exception {
        // The readings are static and stay set between tests, so each one is put back after tests
        // that raise it to 0x3FFF or 65526.
        AirSensorProtocols.temp6003 = 253;
        AirSensorProtocols.tvoc6003 = 52;
        DeviceScreens.tearDown();
    }

    /** The date fields of a frame sent this many minutes after now. */
    private static int[] inMinutes(int minutes) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MINUTE, minutes);
        // Calendar months count from 0, so one is added; the year is sent as an offset from 2000.
        return new int[]{c.get(Calendar.YEAR) - 2000, c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE)};
    }

    private static String text(android.app.Activity activity, int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

    @Test
    public void firstAddClearsTheDeviceThenAsksForSettingsWithoutHistory() {
        Bundle extras = new Bundle();
        extras.putLong("deviceId", table.getId());
        extras.putString("deviceMac", MAC);
        extras.putString("deviceType", "6003");
        extras.putBoolean("isFirstAdd", true);
        // Built with the first-add extras directly, since DeviceScreens.open does not set
        // isFirstAdd.
        Robolectric.buildActivity(Device6003Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), Device6003Activity.class).putExtras(extras)).setup();
        DeviceScreens.advance(3000);

        List<String> sent = DeviceScreens.sent(device);
        // ee must be sent, but not as the first command; indexOf returns -1 when it is missing,
        // which also fails.
        assertTrue(sent.toString(), sent.indexOf("ee") > 0);
        assertTrue(sent.toString(), sent.indexOf("ae02") > sent.indexOf("ee"));
        // A first add must not ask for history, so no ac command may appear.
        assertFalse(sent.toString(), sent.contains("ac"));
    }

    @Test
    public void liveFramesAreStoredOncePerFiveMinutesWithTheWindowMaximum() {
        DeviceScreens.open(Device6003Activity.class, table);
        // Rows stored while the screen opened are removed from the comparison below.
        List<String> before = tvocRows();

        device.notify(AirSensorProtocols.frame6003(0x0A, inMinutes(6), 200, 100, 0, 800));
        device.notify(AirSensorProtocols.frame6003(0x0A, inMinutes(7), 200, 300, 0, 800));
        device.notify(AirSensorProtocols.frame6003(0x0A, inMinutes(12), 200, 50, 0, 800));
        // TVOC 100, 300 and 50 are sent at +6, +7 and +12 minutes; the 500 ms advance lets them be
        // processed before the rows are read.
        DeviceScreens.advance(500);

        List<String> after = tvocRows();
        after.removeAll(before);
        // the frame answering the first poll was stored now: +6 min is stored, +7 only raises the
        // maximum, +12 stores the maximum of its window
        assertEquals("[0.1, 0.3]", after.toString());
    }

    @Test
    public void warmingUpSensorShowsWarmUpForTvocAndCo2() throws Exception {
        // 0x3FFF as the TVOC reading is what makes the screen show warm-up.
        AirSensorProtocols.tvoc6003 = 0x3FFF;
        android.app.Activity activity = DeviceScreens.open(Device6003Activity.class, table);

        assertEquals("--", text(activity, R.id.tv_6003_realtime_tvoc));
        assertEquals("--", text(activity, R.id.tv_6003_realtime_co2));
        // Opening the CO2 item shows its quality text, which during warm-up is the warmingUp
        // string.
        DeviceScreens.click(activity.findViewById(R.id.realtimeCo2Item));
        assertEquals(activity.getString(R.string.warmingUp), text(activity, R.id.tv_6003_realtime_item_quality));
    }

    @Test
    public void temperatureAbove32768IsNegative() {
        // Readings of 32768 and above wrap to negative: 65526 - 65536 = -10 tenths, shown as -1.0.
        AirSensorProtocols.temp6003 = 65526;
        android.app.Activity activity = DeviceScreens.open(Device6003Activity.class, table);

        assertEquals("-1.0", text(activity, R.id.tv_6003_realtime_temp));
    }

    private List<String> tvocRows() {
        List<String> values = new ArrayList<>();
        for (DeviceRecordsTable row : DeviceScreens.records(MAC)) {
            // Data type 4 selects TVOC rows among the records for this MAC.
            if ("4".equals(row.getDataType())) {
                values.add(row.getValue());
            }
        }
        return values;
    }
}
