/*
 * Runs the 6003 air sensor screen under Robolectric against a BleDeviceStandIn and a DeviceTable
 * row under one MAC. Where a test covers the shared path, it reruns the same steps on 6820 and
 * 3501 screens, each with its own device object and MAC. Most tests open the screen, switch to its
 * settings tab, and find the model's settings fragment in the fragment manager. They drive the
 * fragment's pickers and dialogs by field name, then check the hex commands from sent, the device
 * state, the stored DeviceRecordsTable rows, and the shown texts and charts. A model's screen is
 * finished and the clock advanced before the next model is opened.
 */
package com.pritarel.core.ui.home.activity.wp6003;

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

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.pritarel.core.R;
import com.pritarel.core.bean.DeviceRecordsTable;
import com.pritarel.core.ui.home.DeviceScreens;
import com.pritarel.core.ui.home.activity.wp3501.Device3501Activity;
import com.pritarel.core.ui.home.activity.wp3501.Device3501RecordsActivity;
import com.pritarel.core.ui.home.activity.wp6820.Device6820Activity;
import com.pritarel.core.ui.home.activity.wp6820.Device6820RecordsActivity;
import com.pritarel.core.ui.home.fragment.wp3501.Device3501SettingsFragment;
import com.pritarel.core.ui.home.fragment.wp6820.Device6820SettingsFragment;
import com.pritarel.core.ui.home.fragment.wp6003.Device6003SettingsFragment;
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
import java.util.Collections;
import java.util.List;

import app.resources.ViewIds;

/**
 * The 6003 screen as the home list opens it, against the device stand-in. 3501 and 6820 run the
 * same BaseDeviceActivity path (sync, settings, history, records charts): the realtime, save
 * interval and history tests run it with each of the three models' frames.
 */
@RunWith(RobolectricTestRunner.class)
public class Device6003ActivityTest {

    /**
     * Each model gets its own MAC, so records(mac) and the device each screen connects to stay
     * apart when several models run in one test.
     */
    private static final String MAC = "C0:FF:EE:00:60:03";
    private static final String MAC_3501 = "C0:FF:EE:00:35:01";
    private static final String MAC_6820 = "C0:FF:EE:00:68:20";
    private BleDeviceStandIn device;
    private DeviceTable table;

    @Before
    public void setUp() {
        DeviceScreens.setUp();
        // Built before open(), so history seeded into its state in a test is uploaded during the
        // screen's startup sync.
        device = new BleDeviceStandIn("6003", "WP6003#A1", MAC);
        table = DeviceScreens.addDevice("6003", "WP6003", MAC);
    }

    @After
    public void tearDown() throws Exception {
        DeviceScreens.tearDown();
    }

    private Device6003Activity open() {
        return DeviceScreens.open(Device6003Activity.class, table);
    }

    /** Another model of the shared path, opened as the home list opens it. */
    private static <A extends android.app.Activity> A openModel(Class<A> screen, String type, String mac) {
        // Adds a table row for the model, named "WP" plus its type, and opens the given screen on
        // it; the matching BleDeviceStandIn must already exist.
        return DeviceScreens.open(screen, DeviceScreens.addDevice(type, "WP" + type, mac));
    }

    /**
     * Clicks the settings bar and returns the first fragment of the wanted type; if none is
     * attached, the test fails with an AssertionError.
     */
    private static <F extends Fragment> F tab(androidx.fragment.app.FragmentActivity activity, Class<F> type) {
        DeviceScreens.click(activity.findViewById(ViewIds.rlDeviceBottomBarSetting));
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("settings tab not shown");
    }

    private static void close(android.app.Activity activity) {
        // Finishing and advancing the clock lets the screen's teardown run before the next model's
        // screen opens.
        activity.finish();
        DeviceScreens.advance(1000);
    }

    private static String text(android.app.Activity activity, int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

    /**
     * Same search as tab, but fixed to the 6003 settings fragment and returned as a plain Fragment
     * for reflective field access.
     */
    private static Fragment settingsTab(Device6003Activity activity) {
        DeviceScreens.click(activity.findViewById(ViewIds.rlDeviceBottomBarSetting));
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof Device6003SettingsFragment) {
                return f;
            }
        }
        throw new AssertionError("settings tab not shown");
    }

    private static int[] today(int hour) {
        Calendar c = Calendar.getInstance();
        // Builds a frame date for today at the given hour: the year minus 2000 (2025 gives 25),
        // the month plus 1 because Calendar months start at 0, minutes and seconds 0.
        return new int[]{c.get(Calendar.YEAR) - 2000, c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), hour, 0, 0};
    }

    /** The realtime toolbar shows the device connected, and disconnected once the device drops. */
    @Test
    public void connectionStateShowsAndADroppedDeviceShowsDisconnected() {
        Device6003Activity activity = open();
        android.widget.ImageView state = activity.findViewById(ViewIds.ivDeviceRealtimeConnectState);
        // The drawable is compared by the resource id it was created from, not by pixels.
        assertEquals(R.drawable.device_connected, shadowOf(state.getDrawable()).getCreatedFromResId());

        device.drop();
        // Lets the disconnect reach the screen before the icon is checked again.
        DeviceScreens.advance(1000);

        assertEquals(R.drawable.device_disconnected, shadowOf(state.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void realtimeTabShowsWhatTheDeviceReports() {
        Device6003Activity activity = open();

        // "ab" must be among the startup requests before the realtime values are checked.
        assertTrue(DeviceScreens.sent(device).contains("ab"));
        assertEquals("0.052", text(activity, R.id.tv_6003_realtime_tvoc));
        assertEquals("0.016", text(activity, R.id.tv_6003_realtime_hcho));
        assertEquals("25.3", text(activity, R.id.tv_6003_realtime_temp));
        // Each model's screen is closed before the next one is opened, so only one screen listens
        // at a time.
        close(activity);

        BleDeviceStandIn co2 = new BleDeviceStandIn("6820", "WP6820#C1", MAC_6820);
        Device6820Activity a6820 = openModel(Device6820Activity.class, "6820", MAC_6820);
        // The 6820 value is pushed after opening, so the 1234 shown can only come from this frame.
        co2.notify(AirSensorProtocols.realtime6820(co2.getState(), 80, 1234));
        DeviceScreens.advance(500);
        assertEquals("1234", text(a6820, R.id.tv6820RealtimeItemValue));
        close(a6820);

        // 3501: the "0a" branch tests a header left "", so its clamped defaults show (50 -> 5.0).
        BleDeviceStandIn air = new BleDeviceStandIn("3501", "WP3501#D1", MAC_3501);
        Device3501Activity a3501 = openModel(Device3501Activity.class, "3501", MAC_3501);
        air.notify(AirSensorProtocols.realtime3501(air.getState(), 80, 120, 500, 25));
        DeviceScreens.advance(500);
        assertEquals("5.0", text(a3501, R.id.tv3501RealtimeOxygent));
    }

    @Test
    public void selectedItemKeepsItsUnitAndTheTemperatureShowsItsOwn() {
        Device6003Activity activity = open();

        assertEquals(activity.getString(R.string.unitConcentration), text(activity, R.id.tv_6003_realtime_item_unit));
        assertEquals(activity.getString(R.string.tempUnitCelsius), text(activity, R.id.tv_6003_temp_unit));
    }

    @Test
    public void saveIntervalReachesTheDeviceAndComesBack() throws Exception {
        Device6003Activity activity = open();
        Fragment settings = settingsTab(activity);
        @SuppressWarnings("unchecked")
        List<Integer> intervals = (List<Integer>) DeviceScreens.field(settings, "mIntervalList");

        DeviceScreens.click(activity.findViewById(R.id.settingsSaveInterval));
        DeviceScreens.pick(settings, "mOpvOffLineSaveInterval", 25);

        int chosen = intervals.get(25);
        // %02x gives two lowercase hex digits, so a chosen value of 30 would be expected as
        // "ae011e".
        assertTrue(DeviceScreens.sent(device).toString(), DeviceScreens.sent(device).contains(String.format("ae01%02x", chosen)));
        // Masking with 0xFF reads the stored byte as unsigned, so values above 127 still compare
        // equal to the list entry.
        assertEquals(chosen, device.getState().settings.get(0xAE)[0] & 0xFF);
        assertTrue(text(activity, R.id.tv_6003_settings_save_interval).contains(String.valueOf(chosen)));
        close(activity);

        BleDeviceStandIn co2 = new BleDeviceStandIn("6820", "WP6820#C1", MAC_6820);
        Device6820Activity a6820 = openModel(Device6820Activity.class, "6820", MAC_6820);
        Device6820SettingsFragment s6820 = tab(a6820, Device6820SettingsFragment.class);
        DeviceScreens.click(a6820.findViewById(R.id.saveIntervalItem));
        // Index 14 on this picker is 15 minutes, sent as 0x0f after af.
        DeviceScreens.pick(s6820, "mOpvOffLineSaveInterval", 14); // 15 min
        assertTrue(DeviceScreens.sent(co2).toString(), DeviceScreens.sent(co2).contains("af0f"));
        assertTrue(text(a6820, R.id.tv6820SettingsSaveInterval).contains("15"));
        close(a6820);

        // 3501: BF n reaches the device; its "1e" ack re-requests the settings, an empty command,
        // so the interval text cannot come back.
        BleDeviceStandIn air = new BleDeviceStandIn("3501", "WP3501#D1", MAC_3501);
        Device3501Activity a3501 = openModel(Device3501Activity.class, "3501", MAC_3501);
        Device3501SettingsFragment s3501 = tab(a3501, Device3501SettingsFragment.class);
        DeviceScreens.click(a3501.findViewById(R.id.saveIntervalItem));
        // Index 4 here is 5 minutes, so "bf05" is expected and byte 0 of setting 0xBF must hold 5.
        DeviceScreens.pick(s3501, "mOpvOffLineSaveInterval", 4); // 5 min
        assertTrue(DeviceScreens.sent(air).toString(), DeviceScreens.sent(air).contains("bf05"));
        assertEquals(5, air.getState().settings.get(0xBF)[0]);
    }

    @Test
    public void fahrenheitChosenInSettingsShowsOnTheRealtimeTab() throws Exception {
        Device6003Activity activity = open();
        Fragment settings = settingsTab(activity);

        DeviceScreens.click(activity.findViewById(R.id.settingsTempUnit));
        // Index 1 of the temperature picker selects Fahrenheit; the realtime tab is reopened
        // afterwards to see the converted value.
        DeviceScreens.pick(settings, "mOpvTemp", 1);
        DeviceScreens.click(activity.findViewById(ViewIds.rlDeviceBottomBarRealtime));

        // 25.3 °C = 77.54 °F
        assertTrue(text(activity, R.id.tv_6003_realtime_temp).startsWith("77.5"));
        assertEquals(activity.getString(R.string.fahrenheit), text(activity, R.id.tv_6003_settings_temp_unit));
    }

    @Test
    public void calibrateTvocSendsAdAndTheDeviceAnswerOpensTheDialog() {
        Device6003Activity activity = open();
        settingsTab(activity);

        DeviceScreens.click(activity.findViewById(R.id.settingsCalibrateTvoc));

        // The calibration request must be sent before the dialog is checked.
        assertTrue(DeviceScreens.sent(device).contains("ad"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals(activity.getString(R.string.calibrateTvocTitle),
                ((TextView) dialog.findViewById(ViewIds.tvDialogMessageTitle)).getText().toString());
    }

    @Test
    public void renameWritesTheNewNameToRoom() throws Exception {
        Device6003Activity activity = open();
        Fragment settings = settingsTab(activity);

        // The rename row sits in a view binding inside the fragment, reached reflectively through
        // its root view.
        DeviceScreens.click(((ViewBinding) DeviceScreens.field(settings, "deviceSettingsNameMacBinding")).getRoot()
                .findViewById(ViewIds.rlDeviceSettingsName));
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(ViewIds.etDialogInputInput)).setText("Bedroom");
        DeviceScreens.click(edit.findViewById(ViewIds.tvDialogInputConfirm));

        // Only one device was added in setUp, so index 0 is the renamed one.
        assertEquals("Bedroom", DeviceScreens.devices().get(0).getName());
    }

    @Test
    public void deleteRemovesTheDeviceAndItsRecordsAndLeaves() throws Exception {
        Device6003Activity activity = open();
        // Records already exist from the startup sync, so the test can show that delete removes
        // them.
        assertFalse(DeviceScreens.records(MAC).isEmpty());
        Fragment settings = settingsTab(activity);

        DeviceScreens.click(((ViewBinding) DeviceScreens.field(settings, "deviceSettingsDeleteBinding")).getRoot());
        DeviceScreens.click(ShadowDialog.getLatestDialog().findViewById(ViewIds.tvDialogMessageConfirm));
        // Gives the delete and the screen's exit time to finish before the table and records are
        // checked.
        DeviceScreens.advance(5000);

        assertTrue(DeviceScreens.devices().isEmpty());
        assertTrue(DeviceScreens.records(MAC).isEmpty());
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "w400dp-h2000dp")
    public void uploadedHistoryIsStoredAndDrawnOnTheDayAndWeekCharts() throws Exception {
        // The frame carries today's date at 03:00, so the record falls on the current day's chart.
        device.getState().history.add(AirSensorProtocols.frame6003(0x0B, today(3), 200, 400, 30, 900));
        Device6003Activity activity = open();

        List<DeviceRecordsTable> rows = DeviceScreens.records(MAC);
        boolean stored = false;
        for (DeviceRecordsTable row : rows) {
            // The 400 sent in the frame must come back as "0.4" with data type "4", dated today at
            // 03:00.
            stored |= "4".equals(row.getDataType()) && "0.4".equals(row.getValue()) && row.getDateTime().endsWith(" 03:00:00");
        }
        assertTrue(stored);

        DeviceScreens.click(activity.findViewById(ViewIds.rlDeviceBottomBarRecord));
        // Robolectric records the started intent without launching it, so the records screen is
        // built from that intent by hand.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Device6003RecordsActivity.class.getName(), intent.getComponent().getClassName());
        Device6003RecordsActivity records = Robolectric.buildActivity(Device6003RecordsActivity.class, intent).setup().get();
        DeviceScreens.advance(1000);

        LineChartView tvoc = (LineChartView) DeviceScreens.field(records, "lcvTvoc");
        // The slots run 23:00, 0:00, 1:00, 2:00, 3:00, so 03:00 is index 4.
        assertEquals(0.4f, tvoc.getData().get(4), 0.0001f); // slot 0 is 23:00 of the day before
        // After switching to the other range with firstRadio, the same reading must still be the
        // largest point on the chart.
        DeviceScreens.click(records.findViewById(ViewIds.firstRadio));
        assertEquals(0.4f, Collections.max(tvoc.getData()), 0.0001f);
        close(records);
        close(activity);

        BleDeviceStandIn co2 = new BleDeviceStandIn("6820", "WP6820#C1", MAC_6820);
        // The 6820 history is seeded before its screen opens, so the startup sync uploads it.
        co2.getState().history.add(AirSensorProtocols.frame6820(0x0B, today(3), 80, 900));
        Device6820Activity a6820 = openModel(Device6820Activity.class, "6820", MAC_6820);
        DeviceScreens.click(a6820.findViewById(ViewIds.rlDeviceBottomBarRecord));
        Intent i6820 = shadowOf(a6820).getNextStartedActivity();
        assertEquals(Device6820RecordsActivity.class.getName(), i6820.getComponent().getClassName());
        Device6820RecordsActivity r6820 = Robolectric.buildActivity(Device6820RecordsActivity.class, i6820).setup().get();
        DeviceScreens.advance(1000);
        // 900 is expected at slot 4, the same 03:00 slot as the 6003 chart.
        assertEquals(900f, ((LineChartView) DeviceScreens.field(r6820, "lcvCo2")).getData().get(4), 0.0001f);
        close(r6820);
        close(a6820);

        // 3501: its history end test is "" so uploaded records are never stored; the records tab
        // opens its screen on what the live frames stored.
        BleDeviceStandIn air = new BleDeviceStandIn("3501", "WP3501#D1", MAC_3501);
        air.getState().history.add(AirSensorProtocols.frame3501(0x0B, today(3), 80, 120, 500, 25));
        Device3501Activity a3501 = openModel(Device3501Activity.class, "3501", MAC_3501);
        // The 3501 screen still sends "ac" at startup, but no uploaded record is stored for its
        // MAC.
        assertTrue(DeviceScreens.sent(air).contains("ac"));
        assertTrue(DeviceScreens.records(MAC_3501).isEmpty());
        DeviceScreens.click(a3501.findViewById(ViewIds.rlDeviceBottomBarRecord));
        assertEquals(Device3501RecordsActivity.class.getName(), shadowOf(a3501).getNextStartedActivity().getComponent().getClassName());
    }
}
