/*
 * Runs the 6932 screen under Robolectric against a BleDeviceStandIn with a matching MAC. Writes
 * the screen sends are read back as hex strings through DeviceScreens.sent, and the values the
 * device keeps show up again when a page or the whole screen is opened a second time. The tests
 * cover the readings shown after the screen sends "ab", the brightness, screen-off time and
 * save-interval settings, history stored in the database and drawn on charts, and the alarm and
 * sensor pages. Settings pages are reached through settingsTab or a click on the settings tab and
 * then found with shown(). Seek bars on those pages are moved with drag().
 */
package com.pritarel.core.ui.home.activity.wp6932;

import com.pritarel.core.bean.DeviceTable;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pritarel.core.R;
import com.pritarel.core.bean.DeviceRecordsTable;
import com.pritarel.core.ui.home.DeviceScreens;
import com.pritarel.core.ui.home.fragment.wp6932.Device6932AlarmSettingsFragment;
import com.pritarel.core.ui.home.fragment.wp6932.Device6932SensorSettingsFragment;
import com.pritarel.core.ui.home.fragment.wp6932.Device6932SettingsFragment;
import com.pritarel.core.view.LineChartView;
import com.pritarel.core.view.SwitchButton;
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
 * The 6932 screen (writes on ae30/ae01, "cc".."cc xx ee ee" history) against the device stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class Device6932ActivityTest {

    private static final String MAC = "C0:FF:EE:00:69:32";
    private BleDeviceStandIn device;
    private DeviceTable table;

    @Before
    public void setUp() throws Exception {
        DeviceScreens.setUp();
        // The device object is built with the name "WP6932#B1", while the table row uses "WP6932";
        // both share the MAC.
        device = new BleDeviceStandIn("6932", "WP6932#B1", MAC);
        table = DeviceScreens.addDevice("6932", "WP6932", MAC);
    }

    @After
    public void tearDown() throws Exception {
        DeviceScreens.tearDown();
    }

    private Device6932Activity open() {
        return DeviceScreens.open(Device6932Activity.class, table);
    }

    private static String text(android.app.Activity activity, int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

    /**
     * Clicks the settings tab and returns the first attached Device6932SettingsFragment, or fails
     * the test if none is attached.
     */
    private static Fragment settingsTab(Device6932Activity activity) {
        DeviceScreens.click(activity.findViewById(ViewIds.rlDeviceBottomBarSetting));
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof Device6932SettingsFragment) {
                return f;
            }
        }
        throw new AssertionError("settings tab not shown");
    }

    @Test
    public void realtimeTabShowsTheEightReadings() {
        Device6932Activity activity = open();

        // No frame is pushed in this test; the asserted readings are what the screen shows after
        // it has sent "ab" on opening.
        assertTrue(DeviceScreens.sent(device).contains("ab"));
        assertEquals("23", text(activity, R.id.tv6932RealtimeTemp));
        assertEquals("45", text(activity, R.id.tv6932RealtimeHumidity));
        assertEquals("20", text(activity, R.id.tv6932RealtimePm1));
        assertEquals("30", text(activity, R.id.tv6932RealtimePm25));
        assertEquals("40", text(activity, R.id.tv6932RealtimePm10));
        assertEquals("60", text(activity, R.id.tv6932RealtimeAqi));
        // TVOC is the only reading with decimals, shown with three places.
        assertEquals("0.256", text(activity, R.id.tv6932RealtimeTvoc));
    }

    @Test
    public void settingsReachTheDeviceAndComeBackOnTheNextVisit() throws Exception {
        Device6932Activity activity = open();
        Fragment settings = settingsTab(activity);

        DeviceScreens.click(activity.findViewById(R.id.cl_6932_settings_screen_brightness));
        // All three items share the picker field mOpvSettings, so each pick applies to the item
        // clicked just before it.
        DeviceScreens.pick(settings, "mOpvSettings", 2); // 50%
        DeviceScreens.click(activity.findViewById(R.id.cl_6932_settings_screen_off_time));
        DeviceScreens.pick(settings, "mOpvSettings", 1); // 10
        DeviceScreens.click(activity.findViewById(R.id.cl_6932_settings_save_interval));
        DeviceScreens.pick(settings, "mOpvSettings", 25); // 30 min

        List<String> sent = DeviceScreens.sent(device);
        assertTrue(sent.toString(), sent.contains("a302"));
        // 0x0708 = 1800, which is 30 minutes times 60 seconds, sent after "ca".
        assertTrue(sent.toString(), sent.contains("ca0708")); // 30 * 60 s
        activity.finish();
        // The first screen is finished and one second of simulated time passes, so the second
        // screen has to get the values anew.
        DeviceScreens.advance(1000);

        Device6932Activity again = open();
        settingsTab(again);
        assertEquals("50%", text(again, R.id.tv_6932_settings_screen_brightness));
        // Dropping every non-digit leaves only the number, so the check does not depend on the
        // unit text around it.
        assertEquals("30", text(again, R.id.tv_6932_settings_save_interval).replaceAll("\\D", ""));
    }

    @Test
    @Config(qualifiers = "w400dp-h2000dp")
    public void uploadedHistoryIsStoredAndDrawnOnTheDayChart() throws Exception {
        Calendar c = Calendar.getInstance();
        // A six-field time for today at 03:00:00: year - 2000, month + 1 (Calendar months start at
        // 0), day, 3, 0, 0.
        int[] at3 = {c.get(Calendar.YEAR) - 2000, c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), 3, 0, 0};
        // The fourth of the eight values, 33, is the one later found in the row with data type
        // "1".
        device.getState().history.add(AirSensorProtocols.record6932(at3, new int[]{21, 50, 11, 33, 44, 66, 500, 70}));
        Device6932Activity activity = open();

        boolean stored = false;
        for (DeviceRecordsTable row : DeviceScreens.records(MAC)) {
            // |= keeps stored true once any row matches: type "1", value "33" and a time ending in
            // 03:00:00.
            stored |= "1".equals(row.getDataType()) && "33".equals(row.getValue()) && row.getDateTime().endsWith(" 03:00:00");
        }
        assertTrue(stored);

        DeviceScreens.click(activity.findViewById(ViewIds.rlDeviceBottomBarRecord));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        Device6932RecordsActivity records = Robolectric.buildActivity(Device6932RecordsActivity.class, intent).setup().get();
        DeviceScreens.advance(1000);

        // The unchecked cast relies on the field holding the records screen's list of charts.
        List<LineChartView> charts = (List<LineChartView>) DeviceScreens.field(records, "lineChartViewList");
        boolean drawn = false;
        for (LineChartView chart : charts) {
            // The size check protects the get(4) call; the test passes if any chart has 33 at
            // index 4, the 03:00 point.
            drawn |= chart.getData().size() > 4 && chart.getData().get(4) == 33f;
        }
        assertTrue(drawn);

        DeviceScreens.click(records.findViewById(ViewIds.secondRadio));
        DeviceScreens.advance(1000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the month's loading dialog ends with its query
    }

    /**
     * Returns the last matching fragment in the fragment manager's list rather than the first, and
     * fails through assertNotNull when there is none.
     */
    private static <F extends Fragment> F shown(Device6932Activity activity, Class<F> type) {
        F last = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                last = type.cast(f);
            }
        }
        assertNotNull(type.getSimpleName() + " not shown", last);
        return last;
    }

    /** A drag of the user on a seek bar of the page: progress, then release. */
    private static void drag(Fragment page, int seekBarId, int progress) {
        // setProgress alone reports fromUser as false, so the listener is then called with true
        // and with onStopTrackingTouch to finish the gesture. Half a second of simulated time
        // follows so the write can happen.
        SeekBar bar = page.requireView().findViewById(seekBarId);
        bar.setProgress(progress);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onProgressChanged(bar, progress, true);
        listener.onStopTrackingTouch(bar);
        DeviceScreens.advance(500);
    }

    @Test
    public void alarmPageSendsA4AndShowsWhatTheDeviceKeeps() throws Exception {
        Device6932Activity activity = open();
        settingsTab(activity);
        DeviceScreens.click(activity.findViewById(R.id.cl_6932_settings_alarm_settings));
        Device6932AlarmSettingsFragment alarm = shown(activity, Device6932AlarmSettingsFragment.class);
        View page = alarm.requireView();

        DeviceScreens.click(page.findViewById(R.id.rl_6932_alarm_settings_open));
        ((SeekBar) page.findViewById(R.id.sb_6932_alarm_settings_threshold)).setProgress(150);
        DeviceScreens.click(page.findViewById(R.id.rl_6932_alarm_settings_duration));
        DeviceScreens.pick(alarm, "mOpvSettings", 2);
        DeviceScreens.click(page.findViewById(R.id.rl_6932_alarm_settings_tone));
        DeviceScreens.pick(alarm, "mOpvSettings", 1);
        DeviceScreens.click(page.findViewById(R.id.tv_6932_alarm_settings_save));

        // "a401960201" reads as a4, then 01 for on, 0x96 = 150 for the threshold, 02 for the
        // duration pick and 01 for the tone pick.
        assertTrue(DeviceScreens.sent(device).toString(), DeviceScreens.sent(device).contains("a401960201"));
        // Saving closes the alarm page.
        assertFalse(alarm.isAdded());
        DeviceScreens.click(activity.findViewById(R.id.cl_6932_settings_alarm_settings));
        View again = shown(activity, Device6932AlarmSettingsFragment.class).requireView();
        assertTrue(((SwitchButton) again.findViewById(R.id.swb_6932_alarm_settings_open)).isSwitchOn());
        assertEquals("1.50", ((TextView) again.findViewById(R.id.tv_6932_alarm_settings_threshold_value)).getText().toString());
        assertEquals(activity.getString(R.string.durationValue2),
                ((TextView) again.findViewById(R.id.tv_6932_alarm_settings_duration)).getText().toString());
        assertEquals(activity.getString(R.string.toneValue1),
                ((TextView) again.findViewById(R.id.tv_6932_alarm_settings_tone)).getText().toString());
    }

    @Test
    public void sensorPageSendsCalibrationAndBiasAndShowsWhatTheDeviceKeeps() throws Exception {
        Device6932Activity activity = open();
        settingsTab(activity);
        DeviceScreens.click(activity.findViewById(R.id.cl_6932_settings_sensor_settings));
        Device6932SensorSettingsFragment sensor = shown(activity, Device6932SensorSettingsFragment.class);

        drag(sensor, R.id.sb6932SensorSettingsHchoCalibration, 350); // 5 %
        // Each drag expects its own command: 350 sends "a505", 250 sends "a605" and 65 sends
        // "a703".
        drag(sensor, R.id.sb6932SensorSettingsHchoBias, 250);        // 0.05 -> 5
        drag(sensor, R.id.sb6932SensorSettingsTempBias, 65);         // 1.5 degrees -> 3 half degrees
        // The negative values are sent as two's complement bytes: -3 becomes 0xfd in "a8fd", and
        // -2 becomes 0xfe in "a9fe".
        drag(sensor, R.id.sb6932SensorSettingsPm25Bias, 47);         // -3
        drag(sensor, R.id.sb6932SensorSettingsPm25Calibration, 280); // -2 %

        List<String> sent = DeviceScreens.sent(device);
        for (String command : new String[]{"a505", "a605", "a703", "a8fd", "a9fe"}) {
            assertTrue(sent.toString(), sent.contains(command));
        }
        DeviceScreens.click(sensor.requireView().findViewById(R.id.backButton));
        assertFalse(sensor.isAdded());
        DeviceScreens.click(activity.findViewById(R.id.cl_6932_settings_sensor_settings));
        View again = shown(activity, Device6932SensorSettingsFragment.class).requireView();
        // After the page is reopened, each bar is back at the exact progress the test dragged it
        // to.
        assertEquals(350, ((SeekBar) again.findViewById(R.id.sb6932SensorSettingsHchoCalibration)).getProgress());
        assertEquals(250, ((SeekBar) again.findViewById(R.id.sb6932SensorSettingsHchoBias)).getProgress());
        assertEquals(65, ((SeekBar) again.findViewById(R.id.sb6932SensorSettingsTempBias)).getProgress());
        assertEquals(47, ((SeekBar) again.findViewById(R.id.sb6932SensorSettingsPm25Bias)).getProgress());
        assertEquals(280, ((SeekBar) again.findViewById(R.id.sb6932SensorSettingsPm25Calibration)).getProgress());
    }

    @Test
    public void sensorPageTempBiasOfAWholeDegreeShowsAndSendsThatDegree() throws Exception {
        Device6932Activity activity = open();
        settingsTab(activity);
        DeviceScreens.click(activity.findViewById(R.id.cl_6932_settings_sensor_settings));
        Device6932SensorSettingsFragment sensor = shown(activity, Device6932SensorSettingsFragment.class);

        // A progress of 60 is one whole degree, sent as 2 half degrees.
        drag(sensor, R.id.sb6932SensorSettingsTempBias, 60);         // 1.0 degree -> 2 half degrees

        assertEquals("1.0" + activity.getString(R.string.tempBiasUnit),
                ((TextView) sensor.requireView().findViewById(R.id.tv6932SensorSettingsTempBias)).getText().toString());
        // DeviceScreens.last(device, "a7") must give "a702", so the bias written for a whole
        // degree is 2.
        assertEquals("a702", DeviceScreens.last(device, "a7"));
    }
}
