/*
 * Runs the 6810 device screen under Robolectric against a BleDeviceStandIn that shares its MAC
 * with a freshly added DeviceTable row. Frames the activity writes end up in the device's received
 * list and state, and frames the test notifies reach the activity. Each test opens the screen
 * through open() and then advances the clock with DeviceScreens.advance so that connection,
 * handshake and database work can finish before the checks. The tests cover the password and time
 * handshake, live readings, history fetched one record at a time and then charted, the week and
 * month range buttons, and renaming and deleting from the settings tab.
 */
package com.pritarel.core.ui.home.activity.wp6810;

import com.pritarel.core.bean.DeviceTable;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.pritarel.core.R;
import com.pritarel.core.bean.DeviceRecordsTable;
import com.pritarel.core.ui.home.DeviceScreens;
import com.pritarel.core.view.LineChartView;
import com.pritarel.stubs.AirSensorProtocols;
import com.pritarel.stubs.BleDeviceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

import app.resources.ViewIds;

/**
 * The 6810 screen (its own BleConnectHelper, password and time handshake, record-by-record history)
 * against the device stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class Device6810ActivityTest {

    /**
     * The device object and the DeviceTable row are both built with this MAC, which pairs the
     * screen's row with the device the test drives.
     */
    private static final String MAC = "C0:FF:EE:00:68:10";
    private BleDeviceStandIn device;
    private DeviceTable table;

    @Before
    public void setUp() {
        // Runs before every test, so each test starts with fresh DeviceScreens state and registers
        // a new device and row.
        DeviceScreens.setUp();
        device = new BleDeviceStandIn("6810", "WP6810", MAC);
        table = DeviceScreens.addDevice("6810", "WP6810", MAC);
    }

    @After
    public void tearDown() throws Exception {
        // Undoes DeviceScreens.setUp after every test, so state does not carry over into the next
        // test.
        DeviceScreens.tearDown();
    }

    private Device6810Activity open() {
        return DeviceScreens.open(Device6810Activity.class, table);
    }

    /**
     * Builds today's date as {year - 2000, month, day, hour, 0} for history frames. Calendar
     * months start at 0, so one is added; on the fifth of March with hour 2 this gives {yy, 3, 5,
     * 2, 0}.
     */
    private static int[] today(int hour) {
        Calendar c = Calendar.getInstance();
        return new int[]{c.get(Calendar.YEAR) - 2000, c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), hour, 0};
    }

    /**
     * Reads the current text of a TextView on the activity; the cast fails if the id belongs to
     * another kind of view.
     */
    private static String text(android.app.Activity activity, int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

    @Test
    public void passwordAndTimeHandshakeThenAskForHistorySinceTheLastRecord() {
        Calendar c = Calendar.getInstance();
        // One stored record at 05:10 today gives the screen a last record to resume history from.
        // Its millis are parsed from the same string, so the text and the timestamp agree.
        String last = String.format("%04d-%02d-%02d 05:10:00", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        DeviceScreens.db().deviceRecordsDao().insertRecords(java.util.Collections.singletonList(new DeviceRecordsTable(table.getId(), MAC, "1", "30", last,
                app.util.DateUtils.parseTimeMillis(last, "yyyy-MM-dd HH:mm:ss")))).subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingAwait();
        open();
        // Seven seconds of simulated time let the password write, the time write and the history
        // request all happen before the checks.
        DeviceScreens.advance(7000);

        List<byte[]> received = device.getReceived();
        // The index order matters: the first write is the 18-byte password frame and the second is
        // the 11-byte time frame.
        assertEquals(18, received.get(0).length);
        assertNotNull(device.getState().settings.get(AirSensorProtocols.PASSWORD_6810));
        assertEquals(11, received.get(1).length);
        assertNotNull(device.getState().clock);
        byte[] since = device.getState().settings.get(AirSensorProtocols.SINCE_6810);
        assertNotNull(since);
        // The requested start mirrors the stored record: year - 2000, day, then 5 and 10 from
        // "05:10:00". The month byte at index 1 is not checked.
        assertEquals(c.get(Calendar.YEAR) - 2000, since[0]);
        assertEquals(c.get(Calendar.DAY_OF_MONTH), since[2]);
        assertEquals(5, since[3]);
        assertEquals(10, since[4]);
    }

    @Test
    public void liveReadingsShowOnTheRealtimeTab() {
        Device6810Activity activity = open();

        device.notify(AirSensorProtocols.live6810(device.getState(), 35, 20, 50, 1));
        DeviceScreens.advance(500);

        assertEquals("35", text(activity, R.id.tv6810RealtimePm25));
        assertEquals("20", text(activity, R.id.tv6810RealtimePm1));
        assertEquals("50", text(activity, R.id.tv6810RealtimePm10));
        // Worked value: 35 * 6250 = 218750, times 3.53 is 772187.5, divided by 1000 is 772.1875,
        // and the int cast makes it "772".
        assertEquals(String.valueOf((int) (35 * 6250 * 3.53 / 1000)), text(activity, R.id.tv6810RealtimeParticles));
    }

    @Test
    @Config(qualifiers = "w400dp-h2000dp")
    public void historyComesRecordByRecordIsStoredAndDrawn() throws Exception {
        // Two history records for today, at 02:00 with 40 and at 03:00 with 60, both waiting to be
        // fetched.
        device.getState().history.add(AirSensorProtocols.frame6810(today(2), 40, 0, 0, 1, false));
        device.getState().history.add(AirSensorProtocols.frame6810(today(3), 60, 0, 0, 2, false));
        Device6810Activity activity = open();
        DeviceScreens.advance(8000);

        int pm25Rows = 0;
        for (DeviceRecordsTable row : DeviceScreens.records(MAC)) {
            if ("1".equals(row.getDataType())) {
                pm25Rows++;
            }
        }
        // Each fetched record stores one row with data type "1", so two records give two such
        // rows.
        assertEquals(2, pm25Rows);
        // "0f" is sent once per record, so two records give two requests.
        long requests = DeviceScreens.sent(device).stream().filter("0f"::equals).count();
        assertEquals(2, requests);

        DeviceScreens.click(activity.findViewById(ViewIds.rlDeviceBottomBarRecord));
        // The records screen is built from the intent the click started, because Robolectric only
        // records started activities and does not launch them.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        Device6810RecordsActivity records = Robolectric.buildActivity(Device6810RecordsActivity.class, intent).setup().get();
        DeviceScreens.advance(1000);
        LineChartView pm25 = (LineChartView) DeviceScreens.field(records, "lcvPm25");
        // The chart points at index 3 and 4 carry the 02:00 and 03:00 values.
        assertEquals(40f, pm25.getData().get(3), 0f);
        assertEquals(60f, pm25.getData().get(4), 0f);
    }

    @Test
    public void rangeButtonsSayWeekAndMonthAndMonthLoads31Days() throws Exception {
        Device6810Activity activity = open();
        DeviceScreens.click(activity.findViewById(ViewIds.rlDeviceBottomBarRecord));
        Device6810RecordsActivity records = DeviceScreens.follow(activity, Device6810RecordsActivity.class);

        assertEquals("Week", text(records, ViewIds.firstRadio));
        assertEquals("Month", text(records, ViewIds.secondRadio));
        DeviceScreens.click(records.findViewById(ViewIds.secondRadio));
        // After the Month button, the chart holds 31 points whatever is stored.
        assertEquals(31, ((LineChartView) DeviceScreens.field(records, "lcvPm25")).getData().size());
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the month's loading dialog ends with it
    }

    @Test
    public void renameAndDeleteFromTheSettingsTab() {
        Device6810Activity activity = open();
        DeviceScreens.click(activity.findViewById(ViewIds.rlDeviceBottomBarSetting));

        DeviceScreens.click(activity.findViewById(R.id.deviceNameItem));
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(ViewIds.etDialogInputInput)).setText("Office");
        DeviceScreens.click(edit.findViewById(ViewIds.tvDialogInputConfirm));
        // The rename reaches both the stored device row and the label on the settings tab.
        assertEquals("Office", DeviceScreens.devices().get(0).getName());
        assertEquals("Office", text(activity, R.id.tv6810SettingsDeviceName));

        DeviceScreens.click(activity.findViewById(R.id.deleteDeviceButton));
        DeviceScreens.click(ShadowDialog.getLatestDialog().findViewById(ViewIds.tvDialogMessageConfirm));
        // Five seconds of simulated time let the delete finish before the device list is checked.
        DeviceScreens.advance(5000);
        assertTrue(DeviceScreens.devices().isEmpty());
        assertTrue(activity.isFinishing());
    }
}
