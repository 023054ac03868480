/*
 * Runs time-limited Bluetooth LE scans for a weakly held activity, gating each scan on runtime
 * permissions, BLE support, an enabled adapter and, on Android 10 and later, location services. A
 * start request checks these, marks the scan active, then posts the scanner start and a delayed
 * stop onto a background handler thread. The stop dismisses the loading indicator, halts the
 * scanner and tells the listener on the main thread; scan results also reach the listener through
 * the main looper. Missing permissions open a dialog whose ScanDialogCallback and
 * PermissionResultCallback request them and restart the scan on a full grant. release() ends
 * scanning and quits the background thread.
 */
package app.bluetooth;

import dialogs.LinkDialog;
import dialogs.TwoFieldListener;

import app.util.ActivityHolder;
import app.util.AppUtils;

import log.Logger;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.Settings;

import com.hjq.permissions.XXPermissions;
import com.pritarel.core.R;
import com.pritarel.core.commons.base.BaseActivity;
import com.pritarel.core.view.dialog.ToastDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BleScanner {
    private static final String TAG = "BleScanner";
    /**
     * 蓝牙权限列表
     */
    final List permissions = new ArrayList<>(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION));
    /**
     * Weak so the scanner does not keep the activity alive; it is dereferenced with get()
     * throughout.
     */
    final WeakReference<BaseActivity> activityRef;
    private final BluetoothAdapter adapter;
    /**
     * Fetched from the adapter on the first started scan and reused afterwards.
     */
    private BluetoothLeScanner scanner;
    private ScanCallback scanCallback;
    private ScanSettings scanSettings;
    /**
     * Never assigned here, so it stays null and scans run without filters.
     */
    private ArrayList scanFilters;
    /**
     * Bound to the ScanThread looper; start and timed stop are queued here so
     * removeCallbacksAndMessages can cancel a pending stop.
     */
    private Handler scanHandler;
    /**
     * Main-looper handler through which listener callbacks and the loading indicator are driven.
     */
    private Handler mainHandler;
    /**
     * Set before the start is posted, so a second start during the period returns early, and
     * stopScan does nothing when it is false.
     */
    private boolean scanning = false;
    /**
     * Length in milliseconds of the last requested scan; PermissionResultCallback reads it to
     * restart with the same length.
     */
    long scanPeriod = 5000;

    private ScanListener listener;

    /**
     * The adapter is fetched before buildScanSettings, which queries it for batching support.
     */
    public BleScanner(BaseActivity activity) {
        activityRef = new WeakReference<>(activity);
        BluetoothManager bluetoothManager = (BluetoothManager)(activityRef.get().getSystemService(Context.BLUETOOTH_SERVICE));
        adapter = bluetoothManager.getAdapter();
        initHandlers(activityRef.get());
        createScanCallback();
        buildScanSettings();
    }

    /**
     * 显示权限申请弹窗
     */
    private void showPermissionDialog(Context context) {
        if (activityRef != null) {
            // Confirm and link taps go to ScanDialogCallback, which carries this scanner and the
            // context for the later permission request.
            new LinkDialog(activityRef.get())
                    .setTitle(context.getString(R.string.permissionTitle))
                    .setMessage(context.getString(R.string.permissionMessage))
                    .setLinkUrl(
                            AppUtils.isChineseLocale()?
                            "https://developer.android.google.cn/reference/android/bluetooth/le/BluetoothLeScanner?hl=zh-cn#startScan(android.bluetooth.le." +
                                    "ScanCallback)" :
                            "https://developer.android.google.cn/reference/android/bluetooth/le/BluetoothLeScanner?hl=en#startScan(android.bluetooth.le.ScanCallback)"
                    )
                    .setHintText(context.getString(R.string.permissionHint))
                    .setIconResource(AppUtils.isChineseLocale() ? R.drawable.icon_zh : R.drawable.icon_en)
                    .setConfirmText(context.getString(R.string.permissionConfirm))
                    .setCancelText(context.getString(R.string.permissionCancel))
                    .setListener(new ScanDialogCallback(this, context))
                    .show();
        }
    }

    /**
     * 停止扫描并通知监听
     */
    private void stopScan() {
        // Only an active scan is stopped, so a repeated call sends no extra onScanFinish.
        if (scanning) {
            scanning = false;
            if (mainHandler != null) {
                mainHandler.post(() -> {
                    // The loading indicator is dismissed on whichever BaseActivity is currently on
                    // top, matching how showScanTip shows it.
                    if (ActivityHolder.getInstance().getActivity() instanceof BaseActivity) {
                        ((BaseActivity)(ActivityHolder.getInstance().getActivity())).getUiDelegate().dismissLoading();
                    }
                });
            }
            if (scanHandler != null) {
                // Drops the pending delayed stop, and a not-yet-run start, when the scan ends
                // early.
                scanHandler.removeCallbacksAndMessages(null);
            }
            // The scanner is only told to stop while the adapter reports on; an
            // IllegalStateException from it is logged instead of propagating.
            if (adapter != null && adapter.isEnabled() && adapter.getState() == BluetoothAdapter.STATE_ON) {
                try {
                    if (scanner != null) {
                        scanner.stopScan(scanCallback);
                    }
                } catch (IllegalStateException exception) {
                    Logger.warn(TAG, "BT Adapter is not turned ON");
                }
            }
            if (mainHandler != null) {
                // The finish notice is queued after the scanner stop, on the main thread.
                mainHandler.post(this::notifyScanFinish);
            }
        }
    }

    /**
     * 创建扫描回调，返回扫描到的设备和信号强度
     */
    private void createScanCallback() {
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                super.onScanResult(callbackType, result);
                if (mainHandler != null) {
                    // Each result is re-posted to the main looper so the listener runs on the UI
                    // thread.
                    mainHandler.post(() -> deliverResult(result));
                }
            }
            private void deliverResult(ScanResult result) {
                // The listener is read at delivery time, so a listener set after the scan started
                // still receives results; null results are dropped.
                if (result != null && listener != null) {
                    listener.onScanResult(result.getDevice(), result.getRssi());
                }
            }
        };
    }

    /**
     * 初始化消息队列
     */
    private void initHandlers(BaseActivity scanner) {
        // One ScanThread per instance; release() quits its looper.
        HandlerThread handlerThread = new HandlerThread("ScanThread");
        handlerThread.start();
        scanHandler = new Handler(handlerThread.getLooper());
        // Only the activity's main looper is kept from the parameter.
        mainHandler = new Handler(scanner.getMainLooper());
    }

    /**
     * 构建扫描设置
     */
    private void buildScanSettings() {
        // Low-latency mode, every-match callbacks and aggressive matching favour finding devices
        // quickly over power use.
        ScanSettings.Builder builder = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
        builder.setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES);
        builder.setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE);
        // A report delay of 0 delivers results one by one; it is set only when offloaded batching
        // is supported, otherwise the builder default stays.
        if (adapter != null && adapter.isOffloadedScanBatchingSupported()) {
            builder.setReportDelay(0);
        }
        scanSettings = builder.build();
    }

    /**
     * 显示不支持蓝牙的提示
     */
    private void showNoBleToast(Context context) {
        if (activityRef != null) activityRef.get().getUiDelegate().showToast(context.getString(R.string.bleNotSupported), ToastDialog.Type.WARN);
    }

    /**
     * 跳转到系统的位置设置页面
     */
    private void openLocationSettings(DialogInterface di) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // The outcome arrives in the activity's onActivityResult under request code 10087.
        activityRef.get().startActivityForResult(intent, 10087);
    }

    /**
     * 显示扫描提示
     */
    private void showScanTip() {
        // Shown on the foreground BaseActivity, while the text comes from the activity held by
        // activityRef.
        if (ActivityHolder.getInstance().getActivity() instanceof BaseActivity) {
            ((BaseActivity)(ActivityHolder.getInstance().getActivity())).getUiDelegate().showLoading(activityRef.get().getString(R.string.scanTip));
        }
    }

    /**
     * 启动BLE扫描
     */
    private void startScanning() {
        // Runs on ScanThread after startScanWithPeriod has set scanner.
        scanner.startScan(scanFilters, scanSettings, scanCallback);
    }

    /**
     * 通知扫描结束
     */
    private void notifyScanFinish() {
        if (listener != null) {
            listener.onScanFinish();
        }
    }

    /**
     * 显示跳转到APP设置的对话框
     *
     * @param context 上下文
     */
    void showAppSettingsDialog(Context context) {
        if (activityRef != null) {
            activityRef.get().getUiDelegate().showDialog(
                    context.getString(R.string.appSettingsTitle),
                    context.getString(R.string.appSettingsMessage),
                    context.getString(R.string.appSettingsConfirm),
                    "",
                    new TwoFieldListener() {
                        @Override
                        public void onConfirm(Dialog dialog) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // Targets this app's own details page so a permanently denied
                            // permission can be granted by hand.
                            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                            activityRef.get().startActivityForResult(intent, 10088);
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                        }
                    }
            );
        }
    }

    /**
     * 开始扫描
     */
    public void startScan(long scanPeriod) {
        // Public entry point that also shows the loading tip.
        startScanWithPeriod(scanPeriod, true);
    }

    /**
     * 开始指定时长的扫描
     */
    public void startScanWithPeriod(long scanPeriod, boolean needCheck) {
        // Stored before the checks so a restart after a permission grant reuses it; if a scan is
        // already running the new value only affects the next scan.
        this.scanPeriod = scanPeriod;
        // When permissions or Bluetooth are not ready, any running scan is stopped;
        // checkPermissions has already raised the matching prompt.
        if (!checkPermissions(activityRef.get())) {
            stopScan();
            return;
        }
        if (adapter == null || scanning) return;
        scanning = true;
        if (scanner == null) {
            scanner = adapter.getBluetoothLeScanner();
        }
        // needCheck only controls the loading tip, not the permission and Bluetooth checks above.
        if (needCheck) mainHandler.post(this::showScanTip);
        if (scanHandler != null) {
            // Both share one queue: the start runs first and the stop fires scanPeriod ms later,
            // e.g. 5000 gives a five-second scan unless stopScan clears the queue sooner.
            scanHandler.post(this::startScanning);
            scanHandler.postDelayed(this::stopScan, this.scanPeriod);
        }
    }

    /**
     * 检测权限，未授予则弹窗申请，已授予则检测蓝牙可用性
     *
     * @param context 上下文
     * @return true 表示权限已授予且蓝牙可用；false 表示未满足条件
     */
    public boolean checkPermissions(Context context) {
        // On Android 12 and later the Bluetooth runtime permissions join the shared list that
        // ScanDialogCallback later requests.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissions.add("android.permission.BLUETOOTH_SCAN");
            permissions.add("android.permission.BLUETOOTH_ADVERTISE");
            permissions.add("android.permission.BLUETOOTH_CONNECT");
        }
        Logger.info(TAG, "hasPermissions:" + XXPermissions.isGranted(activityRef.get(), permissions));
        if (!XXPermissions.isGranted(activityRef.get(), permissions)) {
            // Missing permissions only open the explanatory dialog; the actual request happens
            // when the user confirms it.
            showPermissionDialog(context);
            return false;
        }
        if (!checkBluetoothAvailable(context)) return false;
        return true;
    }

    /**
     * 检测设备是否支持BLE、蓝牙是否启用，若未启用则引导打开并在Android 10以上判断位置服务
     *
     * @param context 上下文
     * @return true 表示蓝牙可用；false 表示不可用或中断
     */
    public boolean checkBluetoothAvailable(Context context) {
        // Devices without BLE get a warning toast posted to the main thread.
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            if (mainHandler != null) mainHandler.post(() -> showNoBleToast(context));
            return false;
        }
        // A disabled adapter launches the system enable prompt with request code 10086 and aborts;
        // no scan is retried here.
        if (!adapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            activityRef.get().startActivityForResult(enableBtIntent, 10086);
            return false;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // A device with location off gets a warning toast whose action opens location
                // settings.
                if (!AppUtils.isLocationEnabled(context)) {
                    if (activityRef != null) activityRef.get().getUiDelegate().showToast(context.getString(R.string.locationDisabled),
                            ToastDialog.Type.WARN, this::openLocationSettings);
                    return false;
                }
                return true;
            }
        }
        return true;
    }

    /**
     * 释放资源
     */
    public void release() {
        // Queued main-thread work, including the finish notice and loading dismissal that stopScan
        // just posted, is then removed.
        stopScan();
        if (mainHandler != null) mainHandler.removeCallbacksAndMessages(null);
        if (scanHandler != null) {
            scanHandler.removeCallbacksAndMessages(null);
            // After the looper quits, later posts to scanHandler do not run, so the instance
            // cannot scan again.
            scanHandler.getLooper().quit();
        }
    }

    public void setListener(ScanListener listener) {
        this.listener = listener;
    }

    /**
     * Both methods are invoked on the main looper.
     */
    public interface ScanListener {
        void onScanResult(BluetoothDevice device, int rssi);
        void onScanFinish();
    }
}
