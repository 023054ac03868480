/*
 * Robolectric tests of the per-model scan screen, opened through open() with the extras the
 * category screen sends, then settled and laid out so its rows can be counted. Devices are created
 * as BleDeviceStandIn objects before opening. The tests check filtering by model and by added MAC,
 * the add-screen launch on a tap, the no-device dialog after the scan ends, a rescan on
 * pull-to-refresh, and closing on the add screen's finish event.
 */
package com.pritarel.core.ui.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritarel.core.R;
import com.pritarel.core.ui.home.DeviceScreens;
import com.pritarel.stubs.BleDeviceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.resources.ViewIds;

/**
 * Scanning for one model's devices (the category screen's model tap).
 */
@RunWith(RobolectricTestRunner.class)
public class ScanBleDeviceActivityTest {
    private ScanBleDeviceActivity activity;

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

    private RecyclerView open(String type) {
        // Extras are keyed by the names as spelled, including "diviceTypeId". The name and icon
        // values are built from the type, so "6003" gives "device_name_6003" and "ic_device_6003".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanBleDeviceActivity.class)
                .putExtra("diviceTypeId", "1")
                .putExtra("deviceType", type)
                .putExtra("deviceTypeName", "device_name_" + type)
                .putExtra("deviceTypeIco", "ic_device_" + type)
                .putExtra("bluetoothName", type);
        activity = Robolectric.buildActivity(ScanBleDeviceActivity.class, intent).setup().get();
        // Settling before layout lets the scan results reach the list before rows are counted.
        DeviceScreens.settle();
        RecyclerView list = activity.findViewById(ViewIds.rvScanBleDevice);
        DeviceScreens.layout(list);
        return list;
    }

    /**
     * Reads the MAC text of the given row; the row must already be laid out, or getChildAt returns
     * null.
     */
    private static String text(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(ViewIds.tvScanBleDeviceMac)).getText().toString();
    }

    @Test
    public void listsNewDevicesOfTheModelOnlyAndATapOpensTheAddScreen() {
        // Of three devices only B2 is listed: A1 shares the MAC of the added device, and C3
        // belongs to model 3501.
        DeviceScreens.addDevice("6003", "mine", "C0:FF:EE:00:00:01");
        new BleDeviceStandIn("6003", "WP6003#A1", "C0:FF:EE:00:00:01"); // already added
        new BleDeviceStandIn("6003", "WP6003#B2", "C0:FF:EE:00:00:02");
        new BleDeviceStandIn("3501", "WP3501#C3", "C0:FF:EE:00:00:03"); // another model

        RecyclerView list = open("6003");

        assertEquals(1, list.getChildCount());
        // Checks only that the MAC appears within the row's text, not that it is the whole text.
        assertTrue(text(list, 0).contains("C0:FF:EE:00:00:02"));

        list.getChildAt(0).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScanBleDeviceSettingsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("C0:FF:EE:00:00:02", next.getStringExtra("deviceMac"));
        assertEquals("6003", next.getStringExtra("deviceType"));
        assertEquals("device_name_6003", next.getStringExtra("deviceTypeName"));
    }

    @Test
    public void noDeviceFoundShowsTheNoDeviceDialogWhenTheScanEnds() {
        new BleDeviceStandIn("3501", "WP3501#C3", "C0:FF:EE:00:00:03");
        RecyclerView list = open("6003");
        assertEquals(0, list.getChildCount());

        // Fifteen seconds of main-looper time let the scan run to its end, where an empty result
        // turns into the dialog.
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        DeviceScreens.settle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertEquals(activity.getString(R.string.noDeviceTitle),
                ((TextView) dialog.findViewById(ViewIds.tvDialogMessageTitle)).getText().toString());
    }

    @Test
    public void pullToRefreshAfterATapScansAgain() {
        new BleDeviceStandIn("6003", "WP6003#B2", "C0:FF:EE:00:00:02");
        RecyclerView list = open("6003");
        list.getChildAt(0).performClick(); // releases the scanner
        // D4 is created after the first scan, so only a second scan can list it; the expected two
        // rows are B2 and D4.
        new BleDeviceStandIn("6003", "WP6003#D4", "C0:FF:EE:00:00:04");

        DeviceScreens.pullToRefresh(activity.findViewById(ViewIds.srlRecordInfo));
        DeviceScreens.settle();
        DeviceScreens.layout(list);

        assertEquals(2, list.getChildCount());
    }

    @Test
    public void theAddScreensFinishEventClosesTheScan() {
        open("6003");

        // The assertion follows the post with no settle, so the screen must close while the event
        // is being delivered.
        org.greenrobot.eventbus.EventBus.getDefault().post(
                new String[]{ScanBleDeviceSettingsActivity.SCAN_BLE_DEVICE_SETTINGS_FINISH});

        assertTrue(activity.isFinishing());
    }
}
