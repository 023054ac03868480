/*
 * Robolectric tests of the screen that names and stores a found device, opened through open() with
 * the extras the scan screens send. rename() goes through the name dialog, and save() taps the
 * title bar's right view. After saving, the tests read the DeviceTable rows through
 * DeviceScreens.devices() and check the intent started next. They cover a saved rename leading to
 * the model's screen, an empty rename, an empty name, and a quick double save.
 */
package com.pritarel.core.ui.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.hjq.bar.TitleBar;
import com.pritarel.core.bean.DeviceTable;
import com.pritarel.core.ui.home.DeviceScreens;
import com.pritarel.core.ui.home.activity.wp6003.Device6003Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.resources.ViewIds;

/**
 * Adding a found device: its name, the DeviceTable row, then the model's screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanBleDeviceSettingsActivityTest {

    /**
     * One MAC is used both in the opening intent and in the asserted row and next intent.
     */
    private static final String MAC = "C0:FF:EE:00:60:03";
    private ScanBleDeviceSettingsActivity activity;

    @Before
    public void setUp() {
        DeviceScreens.setUp();
    }

    /**
     * Unlike the scan tests, the activity is not finished here; only DeviceScreens is torn down.
     */
    @After
    public void tearDown() throws Exception {
        DeviceScreens.tearDown();
    }

    private void open(String typeName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanBleDeviceSettingsActivity.class)
                .putExtra("diviceTypeId", "1")
                .putExtra("deviceType", "6003")
                .putExtra("deviceTypeIco", "ic_device_6003")
                .putExtra("deviceMac", MAC);
        // A null typeName leaves the extra out altogether rather than putting in an empty string.
        if (typeName != null) {
            intent.putExtra("deviceTypeName", typeName);
        }
        activity = Robolectric.buildActivity(ScanBleDeviceSettingsActivity.class, intent).setup().get();
    }

    private String shownName() {
        return ((TextView) activity.findViewById(ViewIds.tvScanBleDeviceSettingsName)).getText().toString();
    }

    private void rename(String name) {
        activity.findViewById(ViewIds.scanBleDeviceSettingsName).performClick();
        // The dialog is looked up only after settling, once it has been shown.
        DeviceScreens.settle();
        EditText input = DeviceScreens.dialogView(ViewIds.etDialogInputInput);
        input.setText(name);
        DeviceScreens.dialogView(ViewIds.tvDialogInputConfirm).performClick();
    }

    private void save() {
        ((TitleBar) activity.findViewById(ViewIds.scanBleDeviceSettingsTitleBar)).getRightView().performClick();
        DeviceScreens.settle();
    }

    @Test
    public void savesTheRenamedDeviceThenOpensItsScreenAsFirstAdd() {
        open("device_name_6003");
        assertEquals("Sensor 6003", shownName());

        rename("Living room");
        assertEquals("Living room", shownName());
        save();
        // Idling 1500 ms lets the success toast close, after which the model's screen is started.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS); // the success toast closes
        DeviceScreens.settle();

        List<DeviceTable> rows = DeviceScreens.devices();
        assertEquals(1, rows.size());
        DeviceTable row = rows.get(0);
        assertEquals("Living room", row.getName());
        assertEquals(MAC, row.getMac());
        assertEquals("6003", row.getType());
        assertEquals("device_name_6003", row.getTypeName());
        assertEquals("ic_device_6003", row.getTypeIco());
        // A newly added device is stored with value "0".
        assertEquals("0", row.getValue());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Device6003Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isFirstAdd", false));
        // The started intent carries the stored row's id, so the row must be written before the
        // launch.
        assertEquals(row.getId(), next.getLongExtra("deviceId", -1));
        assertEquals(MAC, next.getStringExtra("deviceMac"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEmptyRenameKeepsTheNameAndAnEmptyNameIsNotSaved() {
        open("device_name_6003");
        rename("");
        // Confirming an empty input leaves the shown name as it was.
        assertEquals("Sensor 6003", shownName());

        // Reassigns activity while the first screen stays open. The second screen starts with no
        // name, so save stores nothing and starts nothing.
        open(null); // no model name to start from
        save();

        assertTrue(DeviceScreens.devices().isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aSecondTapWithinThreeSecondsAddsNoSecondRow() {
        open("device_name_6003");
        save();
        // The second tap follows the first with only a settle in between, inside the three seconds
        // the test name gives, and adds no row.
        save();

        assertEquals(1, DeviceScreens.devices().size());
    }
}
