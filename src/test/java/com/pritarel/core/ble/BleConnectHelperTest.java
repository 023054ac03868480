/*
 * Exercises BleConnectHelper under Robolectric against a BleDeviceStandIn registered at a fixed
 * MAC. setUp builds a host activity, connects to that MAC and settles, so each test starts
 * connected with a RecordingListener attached. Tests then write or push bytes, call
 * BleDeviceStandIn.settle() to run the resulting callbacks, and read what the listener recorded.
 * The cancel test makes its own helper for a MAC no device answers and counts GATT connections
 * after the connecting dialog is cancelled.
 */
package com.pritarel.core.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.pritarel.core.commons.base.BaseActivity;
import com.pritarel.stubs.BleDeviceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The BLE layer against the device stand-in: connect, time sync, notifications, disconnect.
 */
@RunWith(RobolectricTestRunner.class)
public class BleConnectHelperTest {

    private static final String MAC = "C0:FF:EE:00:60:03";

    private BleDeviceStandIn device;
    private BleConnectHelper helper;
    /**
     * JUnit makes a new test instance per test, so each test gets a fresh listener and no frames
     * carry over.
     */
    private final RecordingListener listener = new RecordingListener();

    @Before
    public void setUp() {
        device = new BleDeviceStandIn("6003", "WP6003#A1", MAC);
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        helper = new BleConnectHelper(activity);
        helper.setConnectionListener(listener);
        helper.connect(MAC);
        // Every step that reaches the device is followed by settle(), so callbacks have run before
        // anything is asserted.
        BleDeviceStandIn.settle();
    }

    @After
    public void tearDown() {
        // Releases only the setUp helper; the cancel test releases its own second helper itself.
        helper.release();
    }

    @Test
    public void connectsAndTheDeviceAcknowledgesTheTimeSync() {
        // setUp's connect already passed this UUID to writeDescriptor, before any test body runs.
        assertEquals("0000fff4-0000-1000-8000-00805f9b34fb", listener.descriptorUuid);
        assertTrue(helper.isConnected());

        // The frame syncDeviceTime sends: 0xAA, year - 2000, month, day, hour, minute, second.
        assertTrue(helper.writeBytes(new byte[]{(byte) 0xAA, 25, 6, 30, 23, 59, 1}));
        BleDeviceStandIn.settle();

        // Exactly one frame comes back, each byte as two lowercase hex digits: 25 becomes "19", 30
        // "1e", 59 "3b".
        assertEquals(1, listener.frames.size());
        assertArrayEquals(new String[]{"aa", "19", "06", "1e", "17", "3b", "01"}, listener.frames.get(0));
    }

    @Test
    public void notificationBecomesTheHexStringsTheViewModelsSwitchOn() {
        device.notify(new byte[]{(byte) 0xAB, 0x0A, (byte) 0xFF, 0x00});
        BleDeviceStandIn.settle();

        assertEquals(1, listener.frames.size());
        // 0x0A keeps its leading zero as "0a", and the byte 0xFF is read unsigned as "ff".
        assertArrayEquals(new String[]{"ab", "0a", "ff", "00"}, listener.frames.get(0));
    }

    @Test
    public void droppedDeviceReachesTheListenerAsDisconnected() {
        assertFalse(listener.disconnected);

        device.drop();
        BleDeviceStandIn.settle();

        assertTrue(listener.disconnected);
        // Both the listener callback and isConnected must reflect the drop.
        assertFalse(helper.isConnected());
    }

    /** A user who cancels the connecting dialog stops the retries: the timed-out attempt is not made again. */
    @Test
    public void cancellingTheConnectingDialogStopsTheRetries() {
        String absent = "C0:FF:EE:00:00:01"; // no device answers there
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        BleConnectHelper lonely = new BleConnectHelper(activity);
        lonely.connect(absent);
        BleDeviceStandIn.settle();
        Dialog connecting = ShadowDialog.getLatestDialog();
        assertTrue(connecting.isShowing());

        connecting.onBackPressed();
        for (int s = 0; s < 12; s++) { // past the 8 s timeout and the 1 s retry delay
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            BleDeviceStandIn.settle();
        }

        BluetoothDevice remote = activity.getSystemService(BluetoothManager.class).getAdapter().getRemoteDevice(absent);
        // Exactly one BluetoothGatt was made for the absent device: the first attempt, with none
        // added after the cancel.
        assertEquals(1, shadowOf(remote).getBluetoothGatts().size());
        lonely.release();
    }

    /**
     * Keeps only what the tests assert on; the other callbacks are accepted and ignored.
     */
    private static class RecordingListener implements BleConnectHelper.ConnectionListener {
        final List<String[]> frames = new ArrayList<>();
        String descriptorUuid;
        boolean disconnected;

        @Override
        public void characteristicChange(String[] values) {
            frames.add(values);
        }

        @Override
        public void writeDescriptor(BluetoothGatt gatt, String uuid) {
            descriptorUuid = uuid;
        }

        @Override
        public void onDisConnected() {
            disconnected = true;
        }

        @Override
        public void onConnectedSuccess() {
        }

        @Override
        public void onConnectedFail() {
        }

        @Override
        public void onMtuChanged(int mtu) {
        }
    }

    /** The smallest screen a BleConnectHelper can be made for. */
    public static class HostActivity extends BaseActivity<ViewBinding> {
        @Override
        public ViewBinding createViewBinding() {
            // ViewBinding's one abstract method is getRoot, so a lambda over a bare FrameLayout
            // serves as the binding.
            FrameLayout root = new FrameLayout(this);
            return () -> root;
        }

        @Override
        public int getTitleBarId() {
            return 0;
        }

        @Override
        public void initData(Bundle savedInstanceState) {
        }

        @Override
        public void initView() {
        }

        @Override
        public void setListener() {
        }

        @Override
        protected boolean isImmersionBarEnabled() {
            return false;
        }
    }
}
