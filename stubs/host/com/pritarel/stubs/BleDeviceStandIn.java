/*
 * Stand-in for a real BLE device of the app (an aquarium controller, feeder, pump, light or
 * sensor), for TESTS and the start run only: stubs/host is a test-only source root and is never
 * part of the app. It is played through Robolectric's Bluetooth shadows:
 *  - it advertises: its name reaches BleScanner's ScanCallback (ShadowBluetoothLeScanner);
 *  - connectGatt on its MAC reaches it (ShadowBluetoothDevice's connection interceptor): it offers
 *    service fff0 (write fff1, notify fff4, and fff3), ffe0 (ffe1/ffe3/ffe4/ffe5, which
 *    Device6810Activity looks up) and ae30 (ae01, which the 6932 writes on), then reports
 *    STATE_CONNECTED;
 *  - it takes each write on a writable characteristic and answers on the notify characteristic
 *    fff4 with the frames that the model's Protocol computes from (command, State).
 * A model is added as a small Protocol (a lambda) with addModel(type, protocol); what it does not
 * answer (null) falls through to LAST_BASE (battery 0xAC, calibrate 0xCB, for the LastBaseViewModel
 * models) and then to the COMMON frames of every model (time sync 0xAA, clear 0xEE). An empty
 * command (the first commit left many `new byte[]{}`) gets no answer.
 *
 *     BleDeviceStandIn device = new BleDeviceStandIn("6003", "WP6003#A1", "AA:BB:CC:DD:EE:01");
 *     ... the app scans / connects / writes ...
 *     BleDeviceStandIn.settle();          // run the main and the BLE worker loopers
 *     device.drop();                      // the device goes away: the app sees the disconnect
 */
package com.pritarel.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class BleDeviceStandIn {

    public static final UUID SERVICE_FFF0 = uuid("fff0");
    public static final UUID WRITE_FFF1 = uuid("fff1");
    public static final UUID NOTIFY_FFF4 = uuid("fff4");
    public static final UUID CCCD = uuid("2902");

    /**
     * A model's protocol: the reply frames to one command, computed from and updating the device
     * state. Return null for a command the model leaves to the COMMON frames, an empty list for
     * "no answer".
     */
    public interface Protocol {
        List<byte[]> answer(byte[] command, State state);
    }

    /** What the device keeps between commands, so what the app sets it reports back. */
    public static class State {
        /** Last time set by 0xAA: yy MM dd HH mm ss. */
        public byte[] clock;
        /** Raw battery value (LastBaseViewModel reads it from "ac xx"). */
        public int battery = 0x64;
        /** Settings the app wrote, by the opcode of the command that set them (payload after byte 0). */
        public final Map<Integer, byte[]> settings = new HashMap<>();
        /** Record frames the device holds, sent on a history request; 0xEE clears them. */
        public final List<byte[]> history = new ArrayList<>();
    }

    private static final Map<String, Protocol> MODELS = new ConcurrentHashMap<>();

    /** Frames every model answers the same way (BaseBleConnectViewModel and LastBaseViewModel). */
    public static final Protocol COMMON = (command, state) -> {
        switch (command[0] & 0xFF) {
            case 0xAA: // time sync: the device takes the time and echoes it ("aa" = synced)
                state.clock = Arrays.copyOfRange(command, 1, command.length);
                return Collections.singletonList(command.clone());
            case 0xEE: // clear history / reset: two bytes, "ee01" = done
                state.history.clear();
                return Collections.singletonList(frame(0xEE, 0x01));
            default:
                return Collections.emptyList();
        }
    };

    /** Frames LastBaseViewModel parses for all its models: battery "ac xx", calibrate "cb01". */
    public static final Protocol LAST_BASE = (command, state) -> {
        switch (command[0] & 0xFF) {
            case 0xAC:
                return Collections.singletonList(frame(0xAC, state.battery));
            case 0xCB:
                return Collections.singletonList(frame(0xCB, 0x01));
            default:
                return null;
        }
    };

    /** Model types whose view model extends LastBaseViewModel: they also get the LAST_BASE frames. */
    public static final Set<String> LAST_BASE_MODELS = new HashSet<>(Arrays.asList(
            "8631", "8632", "8683", "86832", "8689", "86861", "86892", "86151", "86152"));

    /** Adds (or replaces) the protocol of a model type (DeviceTable.type, e.g. "6003"). */
    public static void addModel(String type, Protocol protocol) {
        MODELS.put(type, protocol);
    }

    private final String model;
    private final String mac;
    private final BluetoothDevice device;
    private final State state = new State();
    private final List<byte[]> received = new CopyOnWriteArrayList<>();
    private final Handler air = new Handler(Looper.getMainLooper());
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic notifyCharacteristic;
    private volatile boolean connected;
    private volatile boolean notifying;

    /**
     * A device of this model type, advertising under this name at this MAC. It also readies the
     * phone: Bluetooth on, BLE feature present, the location and Bluetooth permissions granted.
     */
    public BleDeviceStandIn(String model, String name, String mac) {
        this.model = model;
        this.mac = mac;
        BluetoothAdapter adapter = preparePhone();
        device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::onConnectGatt);
        advertise(adapter.getBluetoothLeScanner());
    }

    private static BluetoothAdapter preparePhone() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        return adapter;
    }

    /** Scans started later get the result from the shadow; scans already running get it now. */
    private void advertise(BluetoothLeScanner scanner) {
        ScanResult result = new ScanResult(device, null, -50, SystemClock.elapsedRealtimeNanos());
        shadowOf(scanner).addScanResult(result);
        for (ScanCallback callback : shadowOf(scanner).getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
    }

    private void onConnectGatt(BluetoothGatt newGatt) {
        gatt = newGatt;
        notifying = false;
        BluetoothGattService fff0 = service("fff0", "fff1", "fff3", "fff4");
        BluetoothGattService ffe0 = service("ffe0", "ffe1", "ffe3", "ffe4", "ffe5");
        BluetoothGattService ae30 = service("ae30", "ae01");
        notifyCharacteristic = fff0.getCharacteristic(NOTIFY_FFF4);
        for (BluetoothGattService s : new BluetoothGattService[]{fff0, ffe0, ae30}) {
            shadowOf(newGatt).addDiscoverableService(s);
            for (BluetoothGattCharacteristic c : s.getCharacteristics()) {
                shadowOf(newGatt).allowCharacteristicNotification(c);
            }
        }
        shadowOf(newGatt).setGattCallback(new Link(shadowOf(newGatt).getGattCallback()));
        // Answered later, as a device does: connectGatt has returned by then.
        air.post(() -> {
            connected = true;
            shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        });
    }

    private static BluetoothGattService service(String service, String... characteristics) {
        BluetoothGattService s = new BluetoothGattService(uuid(service), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (String c : characteristics) {
            BluetoothGattCharacteristic ch = new BluetoothGattCharacteristic(uuid(c),
                    BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE
                            | BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_READ,
                    BluetoothGattCharacteristic.PERMISSION_WRITE | BluetoothGattCharacteristic.PERMISSION_READ);
            ch.addDescriptor(new BluetoothGattDescriptor(CCCD,
                    BluetoothGattDescriptor.PERMISSION_WRITE | BluetoothGattDescriptor.PERMISSION_READ));
            s.addCharacteristic(ch);
        }
        return s;
    }

    /** One write of the app: the model's protocol first, then LAST_BASE (its models), then COMMON. */
    private void onWrite(byte[] command) {
        if (command == null || command.length == 0) {
            return;
        }
        received.add(command);
        Protocol protocol = MODELS.get(model);
        List<byte[]> replies = protocol == null ? null : protocol.answer(command, state);
        if (replies == null && LAST_BASE_MODELS.contains(model)) {
            replies = LAST_BASE.answer(command, state);
        }
        if (replies == null) {
            replies = COMMON.answer(command, state);
        }
        for (byte[] reply : replies) {
            air.post(() -> notify(reply));
        }
    }

    /** Sends a frame on the notify characteristic (dropped while the app has not enabled notify). */
    public void notify(byte[] frame) {
        if (!connected || !notifying || gatt == null) {
            return;
        }
        notifyCharacteristic.setValue(frame);
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notifyCharacteristic, frame);
    }

    /** The device goes away (out of range, powered off): the app gets STATE_DISCONNECTED. */
    public void drop() {
        connected = false;
        notifying = false;
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
    }

    public boolean isConnected() {
        return connected && notifying;
    }

    public State getState() {
        return state;
    }

    /** The non-empty commands the device got, in order. */
    public List<byte[]> getReceived() {
        return received;
    }

    public String getMac() {
        return mac;
    }

    /**
     * Runs the main looper and the background ones (BleConnectHelper's GATT worker, BleScanner's
     * scan thread) until nothing is left to run now. Delayed tasks wait for the clock
     * (ShadowLooper.idleMainLooper(ms, unit)).
     */
    public static void settle() {
        for (int round = 0; round < 50; round++) {
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                if (looper != Looper.getMainLooper() && looper.getThread().isAlive()) {
                    try {
                        shadowOf(looper).idle();
                    } catch (IllegalStateException quit) {
                        // the looper quit meanwhile (BleConnectHelper.release)
                    }
                }
            }
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static byte[] frame(int... values) {
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            bytes[i] = (byte) values[i];
        }
        return bytes;
    }

    private static UUID uuid(String shortId) {
        return UUID.fromString("0000" + shortId + "-0000-1000-8000-00805f9b34fb");
    }

    /** Sits between the gatt and the app's callback: sees the app's writes, passes everything on. */
    private class Link extends BluetoothGattCallback {
        private final BluetoothGattCallback app;

        Link(BluetoothGattCallback app) {
            this.app = app;
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            byte[] value = characteristic.getValue();
            app.onCharacteristicWrite(g, characteristic, status);
            onWrite(value == null ? null : value.clone());
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            if (CCCD.equals(descriptor.getUuid())) {
                notifying = true;
            }
            app.onDescriptorWrite(g, descriptor, status);
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            app.onCharacteristicChanged(g, characteristic);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
            app.onCharacteristicChanged(g, characteristic, value);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            app.onCharacteristicRead(g, characteristic, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
            app.onCharacteristicRead(g, characteristic, value, status);
        }

        @Override
        public void onDescriptorRead(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            app.onDescriptorRead(g, descriptor, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            app.onMtuChanged(g, mtu, status);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
            app.onReadRemoteRssi(g, rssi, status);
        }
    }
}
