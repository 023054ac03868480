/*
 * Checks that an open Device6832Activity whose device dropped reconnects after a Bluetooth-on
 * broadcast. MainActivity is opened first, since it receives the broadcast and passes it on; then
 * the device screen opens with its extras and waits until the BleDeviceStandIn reports a
 * connection. The test disables the adapter, drops the device and confirms the disconnect, then
 * re-enables the adapter and sends ACTION_STATE_CHANGED with STATE_ON. Looper idling alternates
 * with DeviceScreens.settle() so posted work and device callbacks both run before each assert.
 */
package com.pritarel.core.ble;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Intent;

import com.pritarel.core.ui.MainActivity;
import com.pritarel.core.ui.home.DeviceScreens;
import com.pritarel.core.ui.home.activity.wp6832.Device6832Activity;
import com.pritarel.stubs.BleDeviceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Bluetooth turned back on: MainActivity's receiver tells the listening device screens, which
 * reconnect (6810 and 6832 share this path; 6832 stands for both).
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothStateReceiverTest {

    private static final String MAC = "C0:FF:EE:00:68:32";
    /**
     * Kept so tearDown can destroy the device screen; MainActivity's controller is not kept.
     */
    private ActivityController<Device6832Activity> screen;

    @Before
    public void setUp() {
        DeviceScreens.setUp();
    }

    @After
    public void tearDown() throws Exception {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        DeviceScreens.tearDown();
    }

    @Test
    public void bluetoothOnReconnectsTheOpenDeviceScreen() {
        BleDeviceStandIn device = new BleDeviceStandIn("6832", "WP6832#A1", MAC);
        // The device is added through DeviceScreens first, and its id goes into the screen's
        // deviceId extra.
        long id = DeviceScreens.addDevice("6832", "Clock", MAC).getId();
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Device6832Activity.class)
                .putExtra("deviceId", id).putExtra("deviceName", "Clock").putExtra("deviceMac", MAC)
                .putExtra("diviceTypeId", "1").putExtra("deviceType", "6832").putExtra("deviceTypeName", "device_name_6832");
        screen = Robolectric.buildActivity(Device6832Activity.class, intent).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        DeviceScreens.settle();
        assertTrue(device.isConnected());

        BluetoothAdapter adapter = RuntimeEnvironment.getApplication().getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(false);
        device.drop();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        DeviceScreens.settle();
        assertFalse(device.isConnected());

        shadowOf(adapter).setEnabled(true);
        // The adapter is enabled before the broadcast, and the intent carries only EXTRA_STATE.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        // Settle, idle one second, then settle again, so work posted with a delay after the
        // broadcast and the device replies it triggers both run.
        DeviceScreens.settle();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        DeviceScreens.settle();

        assertTrue(device.isConnected());
    }
}
