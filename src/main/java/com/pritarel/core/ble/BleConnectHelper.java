/*
 * Manages one BLE GATT client connection for an activity and reports its progress to a
 * ConnectionListener. connect checks the address, the permissions and the adapter, binds a local
 * service once, opens the GATT link and starts an 8-second timeout. GATT callbacks arrive on
 * binder threads and are re-posted to a single worker HandlerThread, so the handle methods run one
 * after another; listener calls are posted to the main thread. After the link comes up, service
 * discovery is tried up to three times, 3 seconds apart, and enabling a notification sets
 * servicesReady and stops retries. Failures close the GATT and retry after 1 second, up to three
 * times, with the shared volatile flags coordinating these paths.
 */
package com.pritarel.core.ble;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.pritarel.core.R;
import com.pritarel.core.AppContext;
import com.pritarel.core.commons.base.BaseActivity;
import com.pritarel.core.commons.base.BaseDialog;
import com.pritarel.core.view.dialog.ToastDialog;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import app.util.ActivityHolder;

import dialogs.TwoFieldDialog;
import dialogs.TwoFieldListener;

import log.Logger;
/**
 * BLE 连接帮助类：负责连接、断开、读写与特征通知
 */
public class BleConnectHelper {
    private final String tag = BleConnectHelper.class.getSimpleName();
    /**
     * Held weakly, so get() returns null once the activity is collected; showConnectDialog checks
     * for that before it builds its dialog.
     */
    private final WeakReference<BaseActivity> activityRef;

    private ConnectionListener connectionListener;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothManager bluetoothManager;
    /**
     * Current GATT client. connect sets it through connectGatt, onDescriptorWrite may replace it
     * with the callback's gatt, and closeConnection nulls it. All writes, enableNotification and
     * requestMtu go through it.
     */
    private BluetoothGatt bluetoothGatt;
    private BluetoothDevice bluetoothDevice;
    /**
     * Last address passed to connect. retryConnect and the permission-grant callback reconnect to
     * this value.
     */
    private String deviceAddress;

    /**
     * Becomes true once bindService succeeds, so connect binds only once; release reads it to
     * decide whether to unbind.
     */
    private boolean serviceBound = false;
    /**
     * Starts with the two location permissions; on Android S and above, checkPermissions appends
     * the Bluetooth permissions to this list each time it runs.
     */
    private final List<String> requiredPermissions = new ArrayList<>(Arrays.asList(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION));

    /**
     * Set when the binder connects; closeConnection calls its onDestroy and clears it.
     */
    private BLEConnectService service;

    // 工作线程和主线程 Handler
    private Handler workHandler;   // 后台串行线程处理 GATT 回调
    private Handler mainHandler;   // 主线程 Handler，用于 UI 操作和回调通知

    // 状态与标志
    private volatile boolean connected = false;
    /**
     * Set by dismissing the loading dialog, by service readiness or by release.
     * checkConnectTimeout and retryConnect read it to stop the reconnect cycle.
     */
    private volatile boolean stopReconnect = false;
    /**
     * Number of reconnect attempts since the last reset; retryConnect allows values 0, 1 and 2 to
     * retry, which is three attempts.
     */
    private volatile int reconnectCount = 0;
    private boolean unusedFlag = false;

    // 服务准备完成标志
    private volatile boolean servicesReady = false;

    // 特征读写相关
    private BluetoothGattCharacteristic writeCharacteristic = null;
    /**
     * Chosen by handleServicesDiscovered from the fff0, fff3 or feb3 service.
     */
    private BluetoothGattCharacteristic notifyCharacteristic = null;

    // 重连对话框（延迟创建）
    private BaseDialog reconnectDialog;

    /**
     * 构造函数，传入 BaseActivity 实例
     */
    public BleConnectHelper(BaseActivity activity) {
        this.activityRef = new WeakReference<>(activity);
        // The worker thread started here lives until release quits its looper.
        initHandlers(activityRef.get());
        // Uses the application context from AppContext, not the activity.
        initBluetooth();
    }

    /**
     * Service 连接
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            try {
                // A binder of another type throws here; the exception is printed and service stays
                // null.
                service = ((BLEConnectService.LocalBinder) iBinder).getService();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Nothing is cleared here; service keeps its reference until closeConnection sets it to
        // null.
        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };

    /**
     * 初始化 Handler
     */
    private void initHandlers(BaseActivity activity) {
        // 后台串行处理 GATT 回调
        HandlerThread ht = new HandlerThread("NewBleConnection");
        // The thread must be started before getLooper, which waits until the looper exists.
        // Because it is one thread, every task posted to workHandler runs strictly in order.
        ht.start();
        workHandler = new Handler(ht.getLooper());
        // 主线程 Handler
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /** 初始化蓝牙管理器与适配器 */
    private void initBluetooth() {
        // getAdapter returns null on a device without Bluetooth, which connect checks before using
        // the adapter.
        bluetoothManager = (BluetoothManager) AppContext.getInstance().getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
    }

    /**
     * 连接指定地址的蓝牙设备
     */
    @SuppressLint("MissingPermission")
    public void connect(String address) {
        // Stored before validation so that the permission-grant callback can call connect again
        // with the same address.
        deviceAddress = address;
        // checkBluetoothAddress accepts only upper-case, colon-separated form such as
        // "AA:BB:CC:DD:EE:FF"; a lower-case address returns false and nothing happens.
        if (!BluetoothAdapter.checkBluetoothAddress(deviceAddress)) {
            return;
        }
        // May start a permission request or the enable-Bluetooth screen and return false; this
        // call then ends, and onGranted calls connect again later.
        if (!checkPermissions(activityRef.get())) {
            return;
        }
        if (bluetoothAdapter == null) {
            return;
        }
        // 1. 绑定后台服务（只绑定一次）
        if (!serviceBound) {
            Intent serviceIntent = new Intent(activityRef.get(), BLEConnectService.class);
            // If bindService returns false, serviceBound stays false and the next connect tries to
            // bind again.
            serviceBound = activityRef.get().bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        }

        // Created lazily because release nulls it; one instance is shared by every reconnect until
        // then.
        if (gattEventCallback == null) {
            gattEventCallback = new GattEventCallback();
        }
        // 2. 拿到要连接的目标 BluetoothDevice
        bluetoothDevice = bluetoothAdapter.getRemoteDevice(deviceAddress);

        // The two device lists and the state are gathered for the debug log below; only
        // connectState changes the flow.
        List<BluetoothDevice> gattDevices = bluetoothManager.getConnectedDevices(BluetoothProfile.GATT);
        List<BluetoothDevice> gattSevs = bluetoothManager.getConnectedDevices(BluetoothProfile.GATT_SERVER);

        int connectState = bluetoothManager.getConnectionState(bluetoothDevice, BluetoothGatt.GATT);
        Logger.debug(tag, gattDevices.size() + "--" + gattSevs.size() + "--->" + connectState + "---connect：" + address);

        // A new GATT is opened only when the device is disconnected; otherwise bluetoothGatt keeps
        // its current value. autoConnect false asks for a direct connection, and TRANSPORT_LE
        // forces the LE transport.
        if (connectState == BluetoothGatt.STATE_DISCONNECTED) {
            bluetoothGatt = bluetoothDevice.connectGatt(AppContext.getInstance(), false, gattEventCallback, BluetoothDevice.TRANSPORT_LE);
        }
        // Cleared after any earlier dialog dismissal, so the timeout below and later retries can
        // run again.
        stopReconnect = false;
        // 4. 弹出连接对话框
        mainHandler.post(this::showReconnectDialog);

        // 5. 启动连接超时检查（若 8 秒后仍未成功，关闭并重连）
        if (workHandler != null && !stopReconnect && !servicesReady && !connected) {
            // Example: connect at t=0; if neither connected nor servicesReady is set by t=8s,
            // scheduleReconnect closes the link, and retryConnect runs at t=9s and calls connect,
            // which posts a new timeout.
            workHandler.postDelayed(this::checkConnectTimeout, 8000);
        }
    }

    /**
     * 连接超时检查：若 8 秒内未完成服务发现或回调，则关闭连接并重连
     */
    private void checkConnectTimeout() {
        // Returns when the user dismissed the dialog or when the connection made progress in the
        // meantime.
        if (stopReconnect || servicesReady || connected) {
            return;
        }
        scheduleReconnect();
    }

    /**
     * 显示重连对话框提示
     */
    private void showReconnectDialog() {
        // Uses the front activity from ActivityHolder, not activityRef, so the loading view
        // appears on whatever activity is showing.
        if (ActivityHolder.getInstance().getActivity() instanceof BaseActivity) {
            ((BaseActivity) ActivityHolder.getInstance().getActivity()).getUiDelegate().showLoading(AppContext.getInstance().getString(R.string.bleConnect)
                    , this::onReconnectDialogDismissed);
        }
    }

    /**
     * 连接重试逻辑：次数不超过 3 次；若超过则提示用户检查并退出
     */
    private void retryConnect() {
        // Trace: counts 0, 1 and 2 each increment and reconnect; when the count reaches 3, the
        // else branch resets it, shuts down and shows the error dialog.
        if (reconnectCount < 3) {
            if (!stopReconnect) {
                reconnectCount++;
                connect(deviceAddress);
            } else {
                // Reached when the user dismissed the dialog during a pending retry; both flags
                // are reset so a later connect starts fresh, and no error dialog is shown.
                stopReconnect = false;
                reconnectCount = 0;
                // 彻底关闭资源
                handleConnectionFailure();
            }
        } else {
            reconnectCount = 0;
            // 彻底关闭资源
            handleConnectionFailure();
            // Posted after handleConnectionFailure's posts, so the main thread dismisses loading,
            // calls onConnectedFail and then shows the dialog.
            mainHandler.post(this::showErrorDialog);
        }
    }

    /**
     * 显示连接错误对话框
     */
    private void showErrorDialog() {
        showConnectDialog();
    }

    /**
     * 关闭当前连接并延迟重连
     */
    private void scheduleReconnect() {
        // Order matters: closeConnection removes every pending worker task, including old timeouts
        // and discovery retries. The retry is therefore posted only after it, so that it is not
        // removed.
        connected = false;
        // 关闭现有 GATT
        closeConnection();
        // 延迟 1 秒再尝试重连
        if (workHandler != null) {
            workHandler.postDelayed(this::retryConnect, 1000);
        }
    }

    /**
     * 处理连接失败：关闭资源并提示
     */
    private void handleConnectionFailure() {
        // closeConnection empties the main-thread queue first, so only the dismiss and failure
        // posts made after it remain; UI notifications queued earlier are dropped.
        closeConnection();
        mainHandler.post(this::dismissLoading);
        mainHandler.post(this::notifyConnectFailed);
    }

    private void dismissLoading() {
        // Like showReconnectDialog, acts on the activity currently held by ActivityHolder.
        if (ActivityHolder.getInstance().getActivity() instanceof BaseActivity) {
            ((BaseActivity) ActivityHolder.getInstance().getActivity()).getUiDelegate().dismissLoading();
        }
    }

    /**
     * GATT 回调：连接状态改变监听
     */
    private class GattEventCallback extends BluetoothGattCallback {
        /**
         * Each callback is handed to workHandler so its handling runs serially with the timeout
         * and retry tasks. Once release nulls workHandler, late callbacks are dropped.
         */
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            Logger.debug(tag, "Client status：" + status + "---newState：" + newState);
            if (workHandler != null) {
                workHandler.post(() -> runConnectionStateChange(gatt, status, newState));
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            if (workHandler != null) {
                workHandler.post(() -> runServicesDiscovered(gatt, status));
            }

        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
            if (workHandler != null) {
                workHandler.post(() -> runCharacteristicRead(characteristic, status));
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            if (workHandler != null) {
                workHandler.post(() -> runCharacteristicWrite(characteristic, status));
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            // Unlike the others, this runs on the binder thread itself; the bytes are converted
            // here, and only the listener call is posted to the main thread.
            handleCharacteristicChanged(characteristic);
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorRead(gatt, descriptor, status);
            if (workHandler != null) {
                workHandler.post(() -> runDescriptorRead(descriptor, status));
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            // When no write characteristic is known yet, this callback adopts gatt as
            // bluetoothGatt and takes the ae01 characteristic of the ae30 service, if present, as
            // the write target.
            if (writeCharacteristic == null) {
                bluetoothGatt = gatt;
                BluetoothGattService service = bluetoothGatt.getService(UUID.fromString("0000ae30-0000-1000-8000-00805f9b34fb"));
                if (service != null) {

                    writeCharacteristic = service.getCharacteristic(UUID.fromString("0000ae01-0000-1000-8000-00805f9b34fb"));
                }
            }
            if (workHandler != null) {
                workHandler.post(() -> runDescriptorWrite(descriptor, status));
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Success is reported only while a GATT is still open, and only on the main thread
                // through runMtuChanged.
                if (bluetoothGatt == null) return;
                if (mainHandler != null && connectionListener != null) {
                    mainHandler.post(() -> runMtuChanged(mtu));
                }
            } else {
                Logger.error(tag, "描述写入失败(onMtuChanged) status：" + status);
            }
        }

        // —— 以下方法均在 workHandler 线程中执行 —— //

        /**
         * 服务发现完成回调
         */
        private void runServicesDiscovered(BluetoothGatt gatt, int status) {
            handleServicesDiscovered(gatt, status);

        }

        /**
         * 特征读取回调
         */
        private void runCharacteristicRead(BluetoothGattCharacteristic characteristic, int status) {
            handleCharacteristicRead(characteristic, status);
        }

        /**
         * 特征写入回调
         */
        private void runCharacteristicWrite(BluetoothGattCharacteristic characteristic, int status) {
            handleCharacteristicWrite(characteristic, status);
        }

        /**
         * 连接状态改变回调
         */
        private void runConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            handleConnectionStateChange(gatt, status, newState);
        }

        /**
         * 描述读取回调
         */
        private void runDescriptorRead(BluetoothGattDescriptor descriptor, int status) {
            handleDescriptorRead(descriptor, status);
        }

        /**
         * 描述写入回调
         */
        private void runDescriptorWrite(BluetoothGattDescriptor descriptor, int status) {
            handleDescriptorWrite(descriptor, status);
        }

        /**
         * mtu修改完成回调（主线程）
         */
        private void runMtuChanged(int mtu) {
            // Runs on the main thread; onMtuChanged posts this only after checking that a listener
            // is set.
            connectionListener.onMtuChanged(mtu);
        }

    }

    /**
     * Created in connect, reused across reconnects and nulled by release.
     */
    private GattEventCallback gattEventCallback;

    /**
     * 处理连接状态改变
     * status 为 GATT_SUCCESS 表示成功，其余表示失败
     */
    @SuppressLint("MissingPermission")
    private void handleConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        // The retry count is cleared only once services are ready, so the next failure starts
        // again from three retries.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // Only a successful transition to connected starts discovery; servicesReady is then
            // set by handleServicesDiscovered.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // 连接成功，启动服务发现
                retryDiscoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // 连接断开，刷新缓存并关闭 GATT
                refreshGattCache(gatt);
                if (gatt != null) {
                    // connected becomes true only after a successful descriptor write, so the
                    // callback gatt is closed here only in that case; closeConnection below still
                    // disconnects and closes bluetoothGatt.
                    if (connected) {
                        gatt.close();
                    }
                }
                connected = false;
                // A clean disconnect schedules no reconnect. closeConnection also removes pending
                // discovery retries and timeouts, and the listener is told through the post below,
                // which is made after the main queue is cleared.
                closeConnection();
                if (mainHandler != null) {
                    mainHandler.post(this::notifyDisconnected);
                }
            }
        } else {
            // Any non-success status ends here. Exceptions from refresh, disconnect or close are
            // logged, so scheduleReconnect always runs.
            try {
                refreshGattCache(gatt);
                if (gatt != null) {
                    gatt.disconnect();
                    gatt.close();
                }
                Logger.debug(tag, "ble dis:" + reconnectCount);
            } catch (Exception e) {
                Logger.debug(tag, "ble dis:e" + e);
            }
            // 连接出错，关闭并重连
            scheduleReconnect();
        }
    }

    /**
     * 分批次尝试发现服务
     */
    @SuppressLint("MissingPermission")
    private void retryDiscoverServices() {
        // Attempts happen at t=0 (below), t=3s and t=6s, each skipped once servicesReady is true.
        // Only a false return from the t=6s call ends in handleConnectionFailure.
        servicesReady = false;
        // 3 秒后若仍未成功，再次尝试
        if (workHandler != null) {
            workHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The nested attempt is scheduled even when this one is skipped, but it checks
                    // servicesReady again before calling discoverServices.
                    if (!servicesReady && bluetoothGatt != null) {
                        boolean result = bluetoothGatt.discoverServices();
                        Logger.debug(tag, "discoverServices---1-->>" + result);
                    }

                    // 若 3 秒后仍未成功，再尝试一次，之后最终判定失败
                    workHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!servicesReady && bluetoothGatt != null) {
                                boolean result = bluetoothGatt.discoverServices();
                                Logger.debug(tag, "discoverServices---2-->>" + result);
                                // A call that returns true but never produces a callback is not
                                // handled by this step.
                                if (!result) {
                                    // 最终失败
                                    handleConnectionFailure();
                                }
                            }
                        }
                    }, 3000);
                }
            }, 3000);
        }
        // 第一次尝试，立即启动
        if (bluetoothGatt != null) {
            // The immediate attempt runs after the delayed ones are queued; its result is only
            // logged.
            boolean result = bluetoothGatt.discoverServices();
            Logger.debug(tag, "discoverServices---0-->>" + result);
        }
    }

    /**
     * 处理服务发现完成回调
     */
    private void handleServicesDiscovered(BluetoothGatt gatt, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // Returns early once ready, so a repeated discovery callback does not enable
            // notifications a second time.
            if (gatt == null || servicesReady) {
                return;
            }
            // 1. 尝试从不同 UUID 组合中获取写特征和通知特征
            BluetoothGattService svcFff0 = gatt.getService(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"));
            BluetoothGattService svcAe30 = gatt.getService(UUID.fromString("0000ae30-0000-1000-8000-00805f9b34fb"));
            BluetoothGattService svcFff3 = gatt.getService(UUID.fromString("0000fff3-0000-1000-8000-00805f9b34fb"));
            BluetoothGattService svcFeb3 = gatt.getService(UUID.fromString("0000feb3-0000-1000-8000-00805f9b34fb"));
            // With none of the four services present, servicesReady stays false and the delayed
            // attempts in retryDiscoverServices keep trying.
            if (svcFff0 == null && svcAe30 == null && svcFff3 == null && svcFeb3 == null) {
                return;
            }
            // 优先匹配 fff0 服务下的特征
            if (svcFff0 != null) {
                writeCharacteristic = svcFff0.getCharacteristic(UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb"));
                notifyCharacteristic = svcFff0.getCharacteristic(UUID.fromString("0000fff4-0000-1000-8000-00805f9b34fb"));
            } else {

                // 再匹配 fff3 服务下的特征
                if (svcFff3 != null) {
                    writeCharacteristic = svcFff3.getCharacteristic(UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb"));
                    notifyCharacteristic = svcFff3.getCharacteristic(UUID.fromString("0000fff4-0000-1000-8000-00805f9b34fb"));
                }

                // 再匹配 feb3 服务下的特征
                if (svcFeb3 != null) {
                    writeCharacteristic = svcFeb3.getCharacteristic(UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb"));
                    notifyCharacteristic = svcFeb3.getCharacteristic(UUID.fromString("0000fff4-0000-1000-8000-00805f9b34fb"));
                }
            }

            // The fallback prefers fff3 over feb3, the opposite of the write lookup above, and
            // readCharacteristic comes from the ae30 service.
            BluetoothGattCharacteristic fallbackCharacteristic = null;
            BluetoothGattCharacteristic readCharacteristic = null;
            if (svcAe30 != null) {
                readCharacteristic = svcAe30.getCharacteristic(UUID.fromString("0000ae02-0000-1000-8000-00805f9b34fb"));
            }
            if (svcFff3 != null) {
                fallbackCharacteristic = svcFff3.getCharacteristic(UUID.fromString("0000fff4-0000-1000-8000-00805f9b34fb"));
            } else if (svcFeb3 != null) {
                fallbackCharacteristic = svcFeb3.getCharacteristic(UUID.fromString("0000fff4-0000-1000-8000-00805f9b34fb"));
            }
            // 2. 启用通知（如果支持 Notification）
            if (notifyCharacteristic != null) {
                // PROPERTY_NOTIFY is OR-ed in, so props is always positive; the chosen
                // characteristic depends only on which is non-null, in the order notify, read,
                // fallback.
                int props = notifyCharacteristic.getProperties() | BluetoothGattCharacteristic.PROPERTY_NOTIFY;
                if (props > 0) {
                    // servicesReady takes the return value of setCharacteristicNotification inside
                    // enableNotification, not the outcome of the descriptor write.
                    servicesReady = enableNotification(notifyCharacteristic, "00002902-0000-1000-8000-00805f9b34fb");
                }
            } else if (readCharacteristic != null) {
                int props = readCharacteristic.getProperties() | BluetoothGattCharacteristic.PROPERTY_NOTIFY;
                if (props > 0) {
                    servicesReady = enableNotification(readCharacteristic, "00002902-0000-1000-8000-00805f9b34fb");
                }
            } else if (fallbackCharacteristic != null) {
                int props = fallbackCharacteristic.getProperties() | BluetoothGattCharacteristic.PROPERTY_NOTIFY;
                if (props > 0) {
                    servicesReady = enableNotification(fallbackCharacteristic, "00002902-0000-1000-8000-00805f9b34fb");
                }
            }
            // 3. 若服务准备完成，停止重连定时，触发连接成功回调
            if (servicesReady) {
                // stopReconnect makes the pending timeout return and stops further retries.
                stopReconnect = true;
                reconnectCount = 0;
                // Success is posted only when a listener is set, because notifyConnectSuccess
                // calls it without a check.
                if (mainHandler != null && connectionListener != null) {
                    mainHandler.post(this::notifyConnectSuccess);
                }
            }
            Logger.debug(tag, "发现服务(servicesDiscovered):" + servicesReady);
        } else {
            // 服务发现失败
            servicesReady = false;
            Logger.error(tag, "发现服务失败(servicesDiscovered)");
        }
    }

    /**
     * 处理特征读取完成回调
     */
    private void handleCharacteristicRead(BluetoothGattCharacteristic characteristic, int status) {
        // Successful reads only fetch the value; failures are logged.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            characteristic.getValue();
        } else {
            Logger.error(tag, "特征读取失败(characteristicRead)");
        }
    }

    /**
     * 处理特征写入完成回调
     */
    private void handleCharacteristicWrite(BluetoothGattCharacteristic characteristic, int status) {
        // Successful writes only fetch the value; failures are logged.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            characteristic.getValue();
        } else {
            Logger.error(tag, "特征写入失败(characteristicWrite)");
        }
    }

    /**
     * 处理特征通知数据到达
     */
    private void handleCharacteristicChanged(BluetoothGattCharacteristic characteristic) {
        byte[] bValue = characteristic.getValue();
        // Null or empty notifications are ignored and never reach the listener.
        if (bValue == null || bValue.length == 0) {
            return;
        }
        // 将 byte[] 转为 String[]，每个字节一个 HEX
        String[] sValue = new String[bValue.length];
        for (int i = 0; i < bValue.length; i++) {
            // Example: bytes {0x0A, (byte)0xFF} become {"0a", "ff"}; the formatter treats a
            // negative byte as unsigned, so each entry is always two lower-case digits.
            sValue[i] = String.format("%02x", bValue[i]);
        }
        if (mainHandler != null && connectionListener != null) {
            // A new array is built for each notification, so the main thread receives its own
            // copy.
            mainHandler.post(() -> notifyCharacteristicChange(sValue));
        }
    }

    /**
     * 处理描述读取完成回调
     */
    private void handleDescriptorRead(BluetoothGattDescriptor descriptor, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            descriptor.getValue();
        } else {
            Logger.error(tag, "描述读取失败(descriptorRead) status：" + status);
        }
    }

    /**
     * 处理描述写入完成回调
     */
    private void handleDescriptorWrite(BluetoothGattDescriptor descriptor, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            if (bluetoothGatt == null) return;
            // connected means that the notification descriptor was written, not just that the link
            // is up; requestMtu and isConnected depend on this flag.
            connected = true;
            //连接成功
            String uuid = descriptor.getCharacteristic().getUuid().toString();
            if (mainHandler != null && connectionListener != null) {
                mainHandler.post(() -> notifyDescriptorWritten(uuid));
            }
        } else {
            Logger.error(tag, "描述写入失败(descriptorWrite) status：" + status);
        }
    }


    /**
     * 通知上层连接成功
     */
    private void notifyConnectSuccess() {
        // Callers post this only after checking that connectionListener is not null.
        connectionListener.onConnectedSuccess();
    }

    /**
     * 通知上层连接失败
     */
    private void notifyConnectFailed() {
        if (connectionListener != null) {
            connectionListener.onConnectedFail();
        }
    }

    /**
     * 通知上层连接断开
     */
    private void notifyDisconnected() {
        if (connectionListener != null) {
            connectionListener.onDisConnected();
        }
    }

    /**
     * 通知上特征改变
     */
    private void notifyCharacteristicChange(String[] values) {
        // Posted only after handleCharacteristicChanged has checked that a listener is set.
        connectionListener.characteristicChange(values);
    }

    /**
     * 通知上层描述写入完成
     */
    private void notifyDescriptorWritten(String uuid) {
        // Passes bluetoothGatt as it stands when this runs on the main thread, which can differ
        // from its value when the post was made.
        connectionListener.writeDescriptor(bluetoothGatt, uuid);
    }

    /**
     * 显示连接对话框（只创建一次，复用对象）
     */
    private void showConnectDialog() {
        // The dialog is built once, using the activity present at that moment, and then reused; it
        // is shown only if it is not already showing.
        if (activityRef.get() == null) return;
        if (reconnectDialog == null) {
            reconnectDialog = new TwoFieldDialog(activityRef.get())
                    .setTitle(AppContext.getInstance().getString(R.string.permissionTitle))
                    .setMessage(AppContext.getInstance().getString(R.string.connectDialogMessage))
                    .setConfirmText(AppContext.getInstance().getString(R.string.goToSettings))
                    .setCancelText("")
                    .setListener(new TwoFieldListener() {
                        @Override
                        public void onConfirm(Dialog dialog) {
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                        }
                    })
                    .create();
        }
        if (!reconnectDialog.isShowing()) {
            reconnectDialog.show();
        }
    }

    /**
     * 检查并请求必要权限与状态
     */
    private boolean checkPermissions(Context context) {
        // Runs first; a device without LE or with Bluetooth off returns false before any
        // permission check.
        if (!checkBleSupport(context)) {
            return false;
        }
        // Android S 及以上：动态添加 BLE 权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // These are appended on every call on Android S and above.
            requiredPermissions.add(Manifest.permission.BLUETOOTH_SCAN);
            requiredPermissions.add(Manifest.permission.BLUETOOTH_ADVERTISE);
            requiredPermissions.add(Manifest.permission.BLUETOOTH_CONNECT);
        }
        // 判断是否已授予权限
        if (!XXPermissions.isGranted(activityRef.get(), requiredPermissions)) {
            // 请求权限
            XXPermissions.with(context)
                    .permission(requiredPermissions)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean allGranted) {
                            if (allGranted) {
                                // The retry count is reset after the new connect call has started.
                                connect(deviceAddress);
                                reconnectCount = 0;
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                            // On permanent denial the user is sent to the settings dialog;
                            // otherwise checkPermissions runs again and asks once more.
                            if (doNotAskAgain) {
                                // 提示去设置页手动开启权限
                                showPermissionDeniedDialog(context);
                            } else {
                                // 再次请求权限
                                checkPermissions(context);
                            }
                        }
                    });
            // Returning false ends the current connect; it resumes only from onGranted.
            return false;
        }
        return true;
    }

    /**
     * 检查 BLE 支持情况：是否支持 BLE、蓝牙是否已开启
     */
    @SuppressLint("MissingPermission")
    private boolean checkBleSupport(Context context) {
        // Without the LE feature a warning toast is posted to the main thread and connect stops.
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            if (mainHandler != null) {
                mainHandler.post(() -> showBleNotSupported(context));
            }
            return false;
        }
        // 检查蓝牙是否已开启
        if (!isBluetoothEnabled()) {
            // 请求开启蓝牙
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // Asks the user to enable Bluetooth; this connect call ends here, and a later connect
            // is needed once Bluetooth is on.
            activityRef.get().startActivityForResult(enableIntent, 10086);
            return false;
        }
        return true;
    }

    /**
     * 提示设备不支持 BLE
     */
    private void showBleNotSupported(Context context) {
        if (activityRef != null) {
            // Uses the activity from activityRef to show the warning toast.
            activityRef.get().getUiDelegate().showToast(context.getString(R.string.bleNotSupported), ToastDialog.Type.WARN);
        }
    }

    /**
     * 显示权限被永久拒绝的提示，并引导去设置页
     */
    private void showPermissionDeniedDialog(Context context) {
        if (activityRef != null) {
            // The confirm button opens this app's settings page through startActivityForResult on
            // the activity from activityRef.
            activityRef.get().getUiDelegate().showDialog(context.getString(R.string.permissionTitle),
                    context.getString(R.string.permissionRationale),
                    context.getString(R.string.goToSettings),
                    "", new TwoFieldListener() {
                        @Override
                        public void onConfirm(Dialog dialog) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                            activityRef.get().startActivityForResult(intent, 10088);
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                        }
                    });
        }
    }

    /**
     * 重连对话框关闭时的逻辑
     */
    private void onReconnectDialogDismissed(DialogInterface dialog) {
        // After dismissal the pending timeout returns at once and the next retryConnect shuts down
        // instead of reconnecting.
        stopReconnect = true;
    }

    /**
     * 关闭 GATT 连接，清理所有回调和缓存（可在类似销毁时调用）
     */
    @SuppressLint("MissingPermission")
    public synchronized void closeConnection() {
        // Synchronized because it is called from the worker thread and from public callers.
        // Clearing both handler queues also drops queued UI notifications and pending retries.
        Logger.info(tag, "关闭连接(closeConnection)");
        if (service != null) {
            // Only calls onDestroy and drops the reference; the binding itself stays until release
            // unbinds.
            service.onDestroy();
        }
        service = null;
        servicesReady = false;
        if (bluetoothGatt != null) {
            // Disconnect comes before close; with bluetoothGatt null, writes, enableNotification
            // and requestMtu return false until the next connect.
            bluetoothGatt.disconnect();
            bluetoothGatt.close();
            bluetoothGatt = null;
        }

        if (workHandler != null) {
            // removeCallbacksAndMessages(null) removes every pending task, including timeouts,
            // discovery attempts and queued GATT callbacks.
            workHandler.removeCallbacksAndMessages(null);
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
    }


    /**
     * 释放所有资源，停止 Service，退出 HandlerThread
     */
    public void release() {
        // The cache is refreshed while the GATT still exists, before closeConnection closes it and
        // nulls the field.
        try {
            refreshGattCache(bluetoothGatt);
            closeConnection();
            if (serviceBound) {
                activityRef.get().unbindService(serviceConnection);
            }
            serviceBound = false;
            // 停止重连与超时检查
            stopReconnect = true;
            if (workHandler != null) {
                workHandler.removeCallbacksAndMessages(null);
                // Quitting the looper ends the worker thread; with workHandler null, later GATT
                // callbacks skip their posts and connect starts no timeout.
                workHandler.getLooper().quit();
                workHandler = null;
            }
            if (mainHandler != null) {
                mainHandler.removeCallbacksAndMessages(null);
                mainHandler = null;
            }
            bluetoothAdapter = null;
            connectionListener = null;
            serviceConnection = null;
            bluetoothManager = null;
            bluetoothDevice = null;
            gattEventCallback = null;
            // Exceptions from any step above are caught and logged, so release never throws.
            System.gc();
        } catch (Exception e) {
            Logger.error("onDestroy-->" + e);
        }
    }

    /**
     * 是否已连接
     */
    public boolean isConnected() {
        // Becomes true only after a successful descriptor write and false on disconnect or
        // reconnect.
        return connected;
    }

    /**
     * 设置连接监听器
     */
    public void setConnectionListener(ConnectionListener listener) {
        this.connectionListener = listener;
    }

    /**
     * 写数据到指定特征
     */
    public boolean writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] data) {
        // Sets the value and then writes it. PROPERTY_BROADCAST is OR-ed in, so the condition
        // holds for every non-null characteristic; the result is that of
        // bluetoothGatt.writeCharacteristic.
        if (characteristic != null) {
            int charaProp = characteristic.getProperties();
            characteristic.setValue(data);
            if ((charaProp | BluetoothGattCharacteristic.PROPERTY_BROADCAST) > 0) {
                return writeGattCharacteristicDirect(characteristic);
            }
        }
        return false;
    }

    /**
     * 写数据到指定特征
     */
    public boolean writeCharacteristicValue(BluetoothGattCharacteristic characteristic, byte[] data) {
        // Same steps as writeCharacteristic, but the final write goes through
        // writeGattCharacteristic.
        if (characteristic != null) {
            int charaProp = characteristic.getProperties();
            characteristic.setValue(data);
            if ((charaProp | BluetoothGattCharacteristic.PROPERTY_BROADCAST) > 0) {
                return writeGattCharacteristic(characteristic);
            }
        }
        return false;
    }

    /**
     * 使用默认写特征 (写数据到默认写特征)
     */
    public boolean writeBytes(byte[] data) {
        // Before a discovery or descriptor write sets writeCharacteristic, it is null and this
        // returns false.
        return writeCharacteristic(writeCharacteristic, data);
    }

    /**
     * 使能特征通知
     */
    @SuppressLint("MissingPermission")
    public boolean enableNotification(BluetoothGattCharacteristic gattCharacteristic, String descriptorUuid) {
        // Fails fast when there is no adapter, no GATT or no characteristic.
        if (bluetoothAdapter == null || bluetoothGatt == null || gattCharacteristic == null) {
            Logger.error(tag, "设置特征通知错误：BluetoothAdapter或BluetoothGatt或BluetoothGattCharacteristic为空！");
            return false;
        }
        try {
            // A missing descriptor makes setValue throw, which is caught, logged and returned as
            // false.
            BluetoothGattDescriptor clientConfig = gattCharacteristic.getDescriptor(UUID.fromString(descriptorUuid));
            clientConfig.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            // The descriptor write is queued first; its completion comes back through
            // onDescriptorWrite, which sets connected. The return value reflects only the local
            // setCharacteristicNotification call.
            bluetoothGatt.writeDescriptor(clientConfig);
            return bluetoothGatt.setCharacteristicNotification(gattCharacteristic, true);
        } catch (Exception e) {
            Logger.error(tag, "向蓝牙设备注册监听错误：" + e);
            return false;
        }
    }

    /**
     * 设置mtu
     */
    @SuppressLint("MissingPermission")
    public boolean requestMtu(int mtu) {
        if (connected) {
            // Requires connected and an MTU above 20, so 20 returns false and 23 is requested. The
            // result arrives in onMtuChanged.
            if (mtu > 20) {
                return bluetoothGatt != null && bluetoothGatt.requestMtu(mtu);
            }
        }
        return false;
    }

    /**
     * 写入特征
     */
    @SuppressLint("MissingPermission")
    public boolean writeGattCharacteristic(BluetoothGattCharacteristic gattCharacteristic) {
        if (bluetoothAdapter != null && bluetoothGatt != null) {
            // Returns whether the platform accepted the write; the completion arrives in
            // onCharacteristicWrite.
            return bluetoothGatt.writeCharacteristic(gattCharacteristic);  // 写特征
        }
        Logger.error(tag, "BluetoothAdapter 没有初始化！");
        return false;
    }

    /**
     * 写入特征
     */
    @SuppressLint("MissingPermission")
    public boolean writeGattCharacteristicDirect(BluetoothGattCharacteristic gattCharacteristic) {
        if (bluetoothAdapter != null && bluetoothGatt != null) {
            // Same call as writeGattCharacteristic; the completion arrives in
            // onCharacteristicWrite.
            return bluetoothGatt.writeCharacteristic(gattCharacteristic);  // 写特征
        }
        Logger.error(tag, "BluetoothAdapter 没有初始化！");
        return false;
    }

    /**
     * 刷新 BluetoothGatt 缓存，清除上一次跟该设备连接的服务缓存
     */
    private synchronized void refreshGattCache(BluetoothGatt gatt) {
        if (gatt == null) {
            return;
        }
        try {
            // refresh is looked up by reflection because it is not public API; if it is absent,
            // getMethod throws, and the exception is caught and logged.
            Method refreshMethod = BluetoothGatt.class.getMethod("refresh");
            if (refreshMethod != null && gatt != null) {
                boolean success = (Boolean) refreshMethod.invoke(gatt);
            }
        } catch (Exception e) {
            Logger.error("exception occur while refreshing device: " + e.getMessage());
            e.printStackTrace();
        }
    }

    public boolean isBluetoothEnabled() {
        // Returns false after release, which nulls the adapter.
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    /**
     * Bound by connect through the activity; its binder only hands back this service instance, and
     * it holds no BLE state.
     */
    public static class BLEConnectService extends Service {

        @Override
        public IBinder onBind(Intent intent) {
            // Each bind creates a new LocalBinder that refers to this service instance.
            return new LocalBinder();
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            return super.onStartCommand(intent, flags, startId);
        }

        class LocalBinder extends Binder {

            /**
             * Private, yet reachable from the outer class, since both are nested in the same
             * top-level class.
             */
            private BLEConnectService getService() {
                return BLEConnectService.this;
            }
        }

        @Override
        public boolean onUnbind(Intent intent) {
            return super.onUnbind(intent);
        }
    }

    /**
     * BLE 连接监听器接口
     */
    public interface ConnectionListener {
        /**
         * Every method here is called on the main thread through mainHandler; characteristicChange
         * receives one two-digit lower-case hex string per notified byte.
         */
        void characteristicChange(String[] values);

        /**
         * Called after a successful descriptor write, with the current GATT and the UUID of the
         * descriptor's characteristic.
         */
        void writeDescriptor(BluetoothGatt gatt, String uuid);

        void onDisConnected();

        /**
         * Called once discovery has enabled a notification and servicesReady is true.
         */
        void onConnectedSuccess();

        /**
         * Called when the retries give up, when the dialog stopped a pending retry, or when the
         * final discovery attempt fails.
         */
        void onConnectedFail();

        void onMtuChanged(int mtu);
    }
}
