package com.pritarel.core.ui.home.activity.wp6003;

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
import com.pritarel.core.ui.home.AirSensorRig;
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
 * same BaseDeviceActivity path (sync, settings, history, records charts); this class stands for it.
 */
@RunWith(RobolectricTestRunner.class)
public class Device6003ActivityTest {

    private static final String MAC = "C0:FF:EE:00:60:03";
    private BleDeviceStandIn device;
    private long id;

    @Before
    public void setUp() {
        AirSensorRig.setUp();
        device = new BleDeviceStandIn("6003", "WP6003#A1", MAC);
        id = AirSensorRig.addDevice("6003", "WP6003", MAC);
    }

    @After
    public void tearDown() throws Exception {
        AirSensorRig.tearDown();
    }

    private Device6003Activity open() {
        return AirSensorRig.open(Device6003Activity.class, id, "6003", "WP6003", MAC).get();
    }

    private static String text(Device6003Activity activity, int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

    private static Fragment settingsTab(Device6003Activity activity) {
        AirSensorRig.click(activity.findViewById(ViewIds.rlDeviceBottomBarSetting));
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof Device6003SettingsFragment) {
                return f;
            }
        }
        throw new AssertionError("settings tab not shown");
    }

    private static int[] today(int hour) {
        Calendar c = Calendar.getInstance();
        return new int[]{c.get(Calendar.YEAR) - 2000, c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), hour, 0, 0};
    }

    @Test
    public void realtimeTabShowsWhatTheDeviceReports() {
        Device6003Activity activity = open();

        assertTrue(AirSensorRig.sent(device).contains("ab"));
        assertEquals("0.052", text(activity, R.id.tv_6003_realtime_tvoc));
        assertEquals("0.016", text(activity, R.id.tv_6003_realtime_hcho));
        assertEquals("25.3", text(activity, R.id.tv_6003_realtime_temp));
    }

    @Test
    public void saveIntervalReachesTheDeviceAndComesBack() throws Exception {
        Device6003Activity activity = open();
        Fragment settings = settingsTab(activity);
        @SuppressWarnings("unchecked")
        List<Integer> intervals = (List<Integer>) AirSensorRig.field(settings, "mIntervalList");

        AirSensorRig.click(activity.findViewById(R.id.settingsSaveInterval));
        AirSensorRig.pick(settings, "mOpvOffLineSaveInterval", 25);

        int chosen = intervals.get(25);
        assertTrue(AirSensorRig.sent(device).toString(), AirSensorRig.sent(device).contains(String.format("ae01%02x", chosen)));
        assertEquals(chosen, device.getState().settings.get(0xAE)[0] & 0xFF);
        assertTrue(text(activity, R.id.tv_6003_settings_save_interval).contains(String.valueOf(chosen)));
    }

    @Test
    public void fahrenheitChosenInSettingsShowsOnTheRealtimeTab() throws Exception {
        Device6003Activity activity = open();
        Fragment settings = settingsTab(activity);

        AirSensorRig.click(activity.findViewById(R.id.settingsTempUnit));
        AirSensorRig.pick(settings, "mOpvTemp", 1);
        AirSensorRig.click(activity.findViewById(ViewIds.rlDeviceBottomBarRealtime));

        // 25.3 °C = 77.54 °F
        assertTrue(text(activity, R.id.tv_6003_realtime_temp).startsWith("77.5"));
        assertEquals(activity.getString(R.string.fahrenheit), text(activity, R.id.tv_6003_settings_temp_unit));
    }

    @Test
    public void calibrateTvocSendsAdAndTheDeviceAnswerOpensTheDialog() {
        Device6003Activity activity = open();
        settingsTab(activity);

        AirSensorRig.click(activity.findViewById(R.id.settingsCalibrateTvoc));

        assertTrue(AirSensorRig.sent(device).contains("ad"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals(activity.getString(R.string.calibrateTvocTitle),
                ((TextView) dialog.findViewById(ViewIds.tvDialogMessageTitle)).getText().toString());
    }

    @Test
    public void renameWritesTheNewNameToRoom() throws Exception {
        Device6003Activity activity = open();
        Fragment settings = settingsTab(activity);

        AirSensorRig.click(((ViewBinding) AirSensorRig.field(settings, "deviceSettingsNameMacBinding")).getRoot()
                .findViewById(ViewIds.rlDeviceSettingsName));
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(ViewIds.etDialogInputInput)).setText("Bedroom");
        AirSensorRig.click(edit.findViewById(ViewIds.tvDialogInputConfirm));

        assertEquals("Bedroom", AirSensorRig.devices().get(0).getName());
    }

    @Test
    public void deleteRemovesTheDeviceAndItsRecordsAndLeaves() throws Exception {
        Device6003Activity activity = open();
        assertFalse(AirSensorRig.records(MAC).isEmpty());
        Fragment settings = settingsTab(activity);

        AirSensorRig.click(((ViewBinding) AirSensorRig.field(settings, "deviceSettingsDeleteBinding")).getRoot());
        AirSensorRig.click(ShadowDialog.getLatestDialog().findViewById(ViewIds.tvDialogMessageConfirm));
        AirSensorRig.advance(5000);

        assertTrue(AirSensorRig.devices().isEmpty());
        assertTrue(AirSensorRig.records(MAC).isEmpty());
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "w400dp-h2000dp")
    public void uploadedHistoryIsStoredAndDrawnOnTheDayAndWeekCharts() throws Exception {
        device.getState().history.add(AirSensorProtocols.frame6003(0x0B, today(3), 200, 400, 30, 900));
        Device6003Activity activity = open();

        List<DeviceRecordsTable> rows = AirSensorRig.records(MAC);
        boolean stored = false;
        for (DeviceRecordsTable row : rows) {
            stored |= "4".equals(row.getDataType()) && "0.4".equals(row.getValue()) && row.getDateTime().endsWith(" 03:00:00");
        }
        assertTrue(stored);

        AirSensorRig.click(activity.findViewById(ViewIds.rlDeviceBottomBarRecord));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Device6003RecordsActivity.class.getName(), intent.getComponent().getClassName());
        Device6003RecordsActivity records = Robolectric.buildActivity(Device6003RecordsActivity.class, intent).setup().get();
        AirSensorRig.advance(1000);

        LineChartView tvoc = (LineChartView) AirSensorRig.field(records, "lcvTvoc");
        assertEquals(0.4f, tvoc.getData().get(4), 0.0001f); // slot 0 is 23:00 of the day before
        AirSensorRig.click(records.findViewById(ViewIds.firstRadio));
        assertEquals(0.4f, Collections.max(tvoc.getData()), 0.0001f);
    }
}
