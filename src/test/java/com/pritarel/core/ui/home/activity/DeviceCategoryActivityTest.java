/*
 * Robolectric tests of the add-device screen, each opening it through open(), which builds and
 * resumes the activity and then waits out the check and the delayed scan. Devices the scan should
 * hear are created as BleDeviceStandIn objects before open(), and added devices go in through
 * DeviceScreens.addDevice, so the screen reads them while it opens. Assertions then read the
 * laid-out lists, the next started activity and the finishing flag. DeviceScreens.setUp runs
 * before every test, and tearDown finishes any opened activity before calling
 * DeviceScreens.tearDown.
 */
package com.pritarel.core.ui.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritarel.core.ui.home.DeviceScreens;
import com.pritarel.stubs.BleDeviceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.resources.ViewIds;

/**
 * The add-device card's screen: the model catalogue, the permission and Bluetooth checks, the scan
 * of nearby devices.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceCategoryActivityTest {

    /**
     * The same array is denied and later granted, so the grant covers every permission in the
     * denied set.
     */
    private static final String[] SCAN_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE};
    /**
     * Set only by open(); a test that fails before opening leaves it null, which tearDown checks
     * before finishing.
     */
    private DeviceCategoryActivity activity;

    @Before
    public void setUp() {
        DeviceScreens.setUp();
    }

    @After
    public void tearDown() throws Exception {
        if (activity != null) {
            activity.finish();
        }
        DeviceScreens.tearDown();
    }

    /** Opens the screen and lets it query the added devices, check and scan. */
    private void open() {
        // setup() takes the activity through create, start and resume, so whatever those steps
        // queue is waiting when scanSettles runs.
        activity = Robolectric.buildActivity(DeviceCategoryActivity.class).setup().get();
        scanSettles();
    }

    private void scanSettles() {
        DeviceScreens.settle();
        // Idling 300 ms passes the 200 ms delay with room to spare. Settle runs on both sides, so
        // work from the check and from the started scan are each taken through.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS); // the scan starts 200 ms after the check
        DeviceScreens.settle();
    }

    /**
     * Rows are counted with getChildCount, which sees only laid-out children, so every lookup lays
     * the list out first.
     */
    private RecyclerView list(int id) {
        RecyclerView list = activity.findViewById(id);
        DeviceScreens.layout(list);
        return list;
    }

    /**
     * The id must name a TextView inside the row; any other view type fails the cast.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void scanListsTheStandInAndATapOpensTheAddScreen() {
        new BleDeviceStandIn("6003", "6003#A1B", "C0:FF:EE:00:60:03");

        open();

        assertEquals(2, list(ViewIds.rvDeviceCategory).getChildCount()); // sensors, aquarium
        assertEquals(11, list(ViewIds.rvDeviceCategoryDevice).getChildCount()); // the sensors
        RecyclerView found = list(ViewIds.rvDeviceCategoryBleSearch);
        assertEquals(View.VISIBLE, found.getVisibility());
        assertEquals(1, found.getChildCount());
        // The row shows the model's name for 6003, not the advertised name 6003#A1B.
        assertEquals("Sensor 6003", text(found.getChildAt(0), ViewIds.tvBleSearchDeviceName));

        // The tap passes the MAC, the model type and the name's resource key to the add screen,
        // and the category screen finishes rather than staying underneath.
        found.getChildAt(0).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScanBleDeviceSettingsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("C0:FF:EE:00:60:03", next.getStringExtra("deviceMac"));
        assertEquals("6003", next.getStringExtra("deviceType"));
        assertEquals("device_name_6003", next.getStringExtra("deviceTypeName"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void addedUnknownAndRepeatedDevicesAreNotListed() {
        // Five devices are heard but only 3501-X is listed. The first shares the added MAC.
        // PHONE-12 and NONAME carry 6003 as their first argument yet are dropped, so that argument
        // alone does not get a device listed.
        DeviceScreens.addDevice("6003", "mine", "C0:FF:EE:00:00:01");
        new BleDeviceStandIn("6003", "6003#A1B", "C0:FF:EE:00:00:01"); // already added
        new BleDeviceStandIn("6003", "PHONE-12", "C0:FF:EE:00:00:02"); // no such model
        new BleDeviceStandIn("6003", "NONAME", "C0:FF:EE:00:00:03"); // no prefix at all
        new BleDeviceStandIn("3501", "3501-X", "C0:FF:EE:00:35:01");

        open();
        // Heard again after the list is built, the same MAC must not add a second row.
        new BleDeviceStandIn("3501", "3501-X", "C0:FF:EE:00:35:01"); // heard again
        DeviceScreens.settle();

        RecyclerView found = list(ViewIds.rvDeviceCategoryBleSearch);
        assertEquals(1, found.getChildCount());
        assertEquals("Sensor 3501", text(found.getChildAt(0), ViewIds.tvBleSearchDeviceName));
    }

    @Test
    public void deniedPermissionsAskFirstAndAGrantStartsTheScan() {
        new BleDeviceStandIn("6003", "6003#A1B", "C0:FF:EE:00:60:03");
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(SCAN_PERMISSIONS);

        open();

        // With the permissions denied, nothing is scanned before the user confirms the tip dialog.
        assertEquals(0, list(ViewIds.rvDeviceCategoryBleSearch).getChildCount());
        DeviceScreens.dialogView(ViewIds.tvDialogRequestPermissionTipsConfirm).performClick();
        DeviceScreens.settle();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // The permissions are granted before the callback, so a fresh permission check inside
        // onRequestPermissionsResult sees them held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SCAN_PERMISSIONS);
        // A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
        // requested permission reports as granted.
        int[] granted = new int[asked.requestedPermissions.length];
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        scanSettles();

        assertEquals(1, list(ViewIds.rvDeviceCategoryBleSearch).getChildCount());
    }

    @Test
    public void bluetoothOffAsksToTurnItOnAndScansWhenItIs() {
        new BleDeviceStandIn("6003", "6003#A1B", "C0:FF:EE:00:60:03");
        BluetoothAdapter adapter = RuntimeEnvironment.getApplication().getSystemService(BluetoothManager.class).getAdapter();
        // With Bluetooth off, the screen must ask to enable it instead of scanning.
        shadowOf(adapter).setEnabled(false);

        open();

        ShadowActivity.IntentForResult ask = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.intent.getAction());
        assertEquals(0, list(ViewIds.rvDeviceCategoryBleSearch).getChildCount());

        // The adapter is switched on before RESULT_OK is delivered, so the adapter state matches
        // what the result reports.
        shadowOf(adapter).setEnabled(true);
        shadowOf(activity).receiveResult(ask.intent, Activity.RESULT_OK, null);
        scanSettles();

        assertEquals(1, list(ViewIds.rvDeviceCategoryBleSearch).getChildCount());
    }

    @Test
    public void aCategoryTapSwitchesTheModelsAndAModelTapOpensItsScan() {
        new BleDeviceStandIn("6003", "6003#A1B", "C0:FF:EE:00:60:03");
        open();

        // Index 1 is the aquarium category. The click targets the inner rlDeviceCategory view
        // rather than the row itself.
        list(ViewIds.rvDeviceCategory).getChildAt(1).findViewById(com.pritarel.core.R.id.rlDeviceCategory).performClick();
        RecyclerView models = list(ViewIds.rvDeviceCategoryDevice);
        assertEquals(13, models.getChildCount()); // the aquarium models
        // The first aquarium model is 8613. Unlike a found device, a model tap opens the per-model
        // scan, with the type and the Bluetooth name both 8613.
        models.getChildAt(0).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScanBleDeviceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("8613", next.getStringExtra("deviceType"));
        assertEquals("8613", next.getStringExtra("bluetoothName"));
    }
}
