/*
 * Lets the user pick a device type to add, and runs a Bluetooth LE scan that offers any nearby
 * supported device not yet added. initData parses the bundled device_type.json into category lists
 * and a Bluetooth-name lookup, then loads the saved devices from the Room database. Once those
 * MACs are known, a chain of permission and location-service checks runs. That chain ends in
 * startScanDevice. Scan callbacks match advertised names against the lookup, add hits to a shared
 * result list and post a handler message, and handleMessage redraws the result grid. Tapping a
 * found device or a catalogue device opens the next setup screen and finishes this one.
 */
package com.pritarel.core.ui.home.activity;

import dialogs.LinkDialog;
import dialogs.LinkListener;
import dialogs.TwoFieldDialog;
import dialogs.TwoFieldListener;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.pritarel.core.R;
import com.pritarel.core.bean.BleSearchDeviceBean;
import com.pritarel.core.bean.DeviceTable;
import com.pritarel.core.bean.DeviceTypeListBean;
import com.pritarel.core.commons.base.BaseActivity;
import com.pritarel.core.databinding.ActivityDeviceCategoryBinding;
import com.pritarel.core.room.AppDataBase;
import com.pritarel.core.ui.home.adapter.BleSearchDeviceAdapter;
import com.pritarel.core.ui.home.adapter.DeviceCategoryAdapter;
import com.pritarel.core.ui.home.adapter.DeviceCategoryDeviceAdapter;

import log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.resources.ViewIds;

import app.bluetooth.BleScanner;

import app.util.AppUtils;
import app.util.GsonHolder;
import app.util.ObjectFactory;
import app.util.SettingsNavigator;

import com.pritarel.core.ui.webview.WebviewActivity;

/**
 * Implements the scanner's listener so onScanResult and onScanFinish arrive here; the listener is
 * attached when startScanDevice creates the scanner.
 */
public class DeviceCategoryActivity extends BaseActivity<ActivityDeviceCategoryBinding> implements BleScanner.ScanListener {
    private final static String TAG = "DeviceCategoryActivity";
    /**
     * Handler message code sent by onScanResult and consumed by handleMessage to refresh the
     * found-device grid.
     */
    private static final int REFRESH_BLE_DEVICE_LIST = 1000;
    private static final String RE_SCAN_DEVICE = "AddDeviceActivity.RE_SCAN_DEVICE";
    //类型适配器
    private DeviceCategoryAdapter mDeviceCategoryAdapter;
    //设备适配器
    private DeviceCategoryDeviceAdapter mDeviceCategoryDeviceAdapter;
    /**
     * Adapter for the three-column grid of scan hits, which is fed from mBleSearchDeviceList.
     */
    private BleSearchDeviceAdapter mBleSearchDeviceAdapter;
    //类型数据列表
    private final List<DeviceTypeListBean.AirTypeListBean> mCategoryList = new ArrayList<>();
    //类型数据集合
    private final Map<String, List<DeviceTypeListBean.AirTypeListBean.SubclassBean>> mCategoryDeviceMap = new HashMap<>();
    //支持的蓝牙设备列表
    private final Map<String, DeviceTypeListBean.AirTypeListBean.SubclassBean> mSupportBleDeviceMap = new HashMap<>();
    //已添加的设备列表
    private final List<String> mAddedDeviceMacList = new ArrayList<>();
    //搜索到的蓝牙设备列表
    private final List<BleSearchDeviceBean> mBleSearchDeviceList = new ArrayList<>();

    /**
     * Created lazily by startScanDevice and released and set to null by stopScanDevice, so null
     * means no scanner is held.
     */
    private BleScanner mBleScanHelper;
    /**
     * The searching animation currently shown, if any; startAnimator replaces it and
     * cancelAnimator stops it and clears it.
     */
    private AnimationDrawable mAnimationDrawable;

    @Override
    public void initView() {}

    @Override
    protected boolean statusBarDarkFont() {
        return false;
    }

    @Override
    public int getTitleBarId() {
        return ViewIds.tbDeviceCategory;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //初始化设备类型列表
        initDeviceTypeList();

        //初始化搜索到的设备列表
        binding.rvDeviceCategoryBleSearch.setLayoutManager(new GridLayoutManager(this, 3));
        // The found-device grid starts empty; onScanResult fills its list as hits arrive.
        mBleSearchDeviceAdapter = new BleSearchDeviceAdapter();
        binding.rvDeviceCategoryBleSearch.setAdapter(mBleSearchDeviceAdapter);
        mBleSearchDeviceAdapter.setData(mBleSearchDeviceList);

        binding.rvDeviceCategory.setLayoutManager(new LinearLayoutManager(this));
        mDeviceCategoryAdapter = new DeviceCategoryAdapter(this);
        binding.rvDeviceCategory.setAdapter(mDeviceCategoryAdapter);
        mDeviceCategoryAdapter.setData(mCategoryList);

        binding.rvDeviceCategoryDevice.setLayoutManager(new GridLayoutManager(this, 2));
        mDeviceCategoryDeviceAdapter = new DeviceCategoryDeviceAdapter();
        binding.rvDeviceCategoryDevice.setAdapter(mDeviceCategoryDeviceAdapter);
        // Shows the devices of the first category at start, which requires the asset to hold at
        // least one category; a category whose subclass list was empty has no map entry, so null
        // is passed.
        mDeviceCategoryDeviceAdapter.setData(mCategoryDeviceMap.get(mCategoryList.get(0).getTypeId()));

        //请求已添加的设备列表
        queryDeviceMacList();
    }

    /**
     * 查询已添加的设备列表
     */
    @SuppressLint("CheckResult")
    private void queryDeviceMacList() {
        // bindUntilEvent(DESTROY) disposes the subscription when the activity is destroyed, so the
        // callback cannot touch a dead screen. On error the failure is only logged and
        // checkPermissions is never reached, so no scan starts.
        AppDataBase
                .getInstance(this)
                .deviceDao()
                .getAll()
                .compose(ObjectFactory.createStore())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(deviceTableList -> {
                    onDeviceMacListLoaded(deviceTableList);
                }, error -> {
                    Logger.e(TAG, error.getMessage());
                });
    }

    /**
     * 已添加设备列表请求成功
     *
     * @param deviceTableList 已添加设备列表
     */
    private void onDeviceMacListLoaded(List<DeviceTable> deviceTableList) {
        // An empty result leaves the MAC list as it was, which is empty on first load; the
        // permission check runs in both cases.
        if (!isEmpty(deviceTableList)) {
            mAddedDeviceMacList.clear();
            for (DeviceTable item : deviceTableList) {
                mAddedDeviceMacList.add(item.getMac());
            }
        }
        checkPermissions();
    }

    /**
     * 初始化设备类型列表
     */
    private void initDeviceTypeList() {
        // The asset is parsed as one DeviceTypeListBean; categories go to mCategoryList, each
        // category's devices go to mCategoryDeviceMap by typeId, and every device goes to
        // mSupportBleDeviceMap by its bluetoothName.
        String deviceTypeStr = AppUtils.readAssetText("device_type.json", this);
        DeviceTypeListBean deviceTypeListBean = GsonHolder.getInstance().getGson().fromJson(deviceTypeStr, DeviceTypeListBean.class);
        // If the asset has no categories, nothing is filled and the later get(0) in initData has
        // no element to read.
        if (!isEmpty(deviceTypeListBean.getAirTypeList())) {
            mCategoryList.clear();
            mCategoryDeviceMap.clear();
            mCategoryList.addAll(deviceTypeListBean.getAirTypeList());
            for (DeviceTypeListBean.AirTypeListBean item : mCategoryList) {
                List<DeviceTypeListBean.AirTypeListBean.SubclassBean> subclass = item.getSubclass();
                if (!isEmpty(subclass)) {
                    mCategoryDeviceMap.put(item.getTypeId(), subclass);
                    for (DeviceTypeListBean.AirTypeListBean.SubclassBean deviceItem : subclass) {
                        // The Bluetooth name is the key, so when two devices share a name the one
                        // that comes later in the asset wins. This map is not cleared here, unlike
                        // the other two.
                        mSupportBleDeviceMap.put(deviceItem.getBluetoothName(), deviceItem);
                    }
                }
            }
        }
    }

    @Override
    public void setListener() {
        // Pull-to-refresh drops the current scanner and reruns the full permission chain, which
        // clears old results and scans again. The refresh indicator is finished after a 1000 ms
        // delay.
        binding.srlDeviceCategory.setOnRefreshListener((refreshLayout) -> {
            stopScanDevice();
            checkPermissions();
            refreshLayout.finishRefresh(1000);
        });
        // A found device carries the catalogue entry it matched in onScanResult. Its type fields
        // and the real MAC go to the settings screen, and the bundle keys must match what that
        // screen reads, including the "diviceTypeId" spelling.
        mBleSearchDeviceAdapter.setOnItemClickListener((v, type, bleSearchDeviceBean) -> {
            DeviceTypeListBean.AirTypeListBean.SubclassBean typeBean = bleSearchDeviceBean.getType();
            Bundle bundle = new Bundle();
            bundle.putString("diviceTypeId", typeBean.getTypeId());
            bundle.putString("deviceType", typeBean.getType());
            bundle.putString("deviceTypeName", typeBean.getTypeName());
            bundle.putString("deviceTypeIco", typeBean.getTypeIco());
            bundle.putString("deviceMac", bleSearchDeviceBean.getMac());
            startActivity(ScanBleDeviceSettingsActivity.class, bundle);
            // Finishing triggers onDestroy, which stops the scan and the animation.
            finish();
        });
        // Here type is the clicked row position. The category adapter is told which row to mark,
        // and the device grid is switched to that category's devices, looked up by typeId.
        mDeviceCategoryAdapter.setOnItemClickListener((item, type) -> {
            mDeviceCategoryAdapter.setCurPosition(type);
            if (!isEmpty(mCategoryList)) {
                mDeviceCategoryDeviceAdapter.setData(mCategoryDeviceMap.get(mCategoryList.get(type).getTypeId()));
                mDeviceCategoryDeviceAdapter.notifyDataSetChanged();
            }
        });
        // Here type is the clicked catalogue device. It sends its bluetoothName, not a MAC, so the
        // next screen scans for that name itself.
        mDeviceCategoryDeviceAdapter.setOnItemClickListener((item, type) -> {
            Bundle bundle = new Bundle();
            bundle.putString("diviceTypeId", type.getTypeId());
            bundle.putString("deviceType", type.getType());
            bundle.putString("deviceTypeName", type.getTypeName());
            bundle.putString("deviceTypeIco", type.getTypeIco());
            bundle.putString("bluetoothName", type.getBluetoothName());
            startActivity(ScanBleDeviceActivity.class, bundle);
            finish();
        });
    }

    @Override
    public ActivityDeviceCategoryBinding createViewBinding() {
        return ActivityDeviceCategoryBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onBackPressed() {
        // Stops scanning as the screen goes back. stopScanDevice checks for null, so the second
        // call from onDestroy does nothing.
        super.onBackPressed();
        stopScanDevice();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelAnimator();
        stopScanDevice();
    }

    /**
     * 获取所要授予的权限
     */
    private String[] getReqPermission() {
        // Collects only the permissions still denied. Below Android 12 these can only be the two
        // location permissions. On 12 and later the scan, connect and advertise permissions are
        // added, so a device with location granted but Bluetooth not granted yields those three.
        List<String> checkPermission = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
            checkPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_DENIED) {
            checkPermission.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_DENIED) {
                checkPermission.add(Manifest.permission.BLUETOOTH_SCAN);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_DENIED) {
                checkPermission.add(Manifest.permission.BLUETOOTH_CONNECT);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_ADVERTISE) == PackageManager.PERMISSION_DENIED) {
                checkPermission.add(Manifest.permission.BLUETOOTH_ADVERTISE);
            }
        }
        // An empty array means nothing is missing, which checkPermissions treats as ready to scan.
        String[] permission = new String[checkPermission.size()];
        for (int i = 0; i < checkPermission.size(); i++) {
            permission[i] = checkPermission.get(i);
        }
        return permission;
    }

    /**
     * 检查权限
     */
    public void checkPermissions() {
        // Goes straight to permissionAgree when nothing is missing or the library reports all
        // listed permissions granted; otherwise an explanation dialog comes first.
        String[] permission = getReqPermission();
        if (permission.length > 0) {
            if (!XXPermissions.isGranted(this, permission)) {
                showReqPermissionDialog();
                return;
            }
        }
        permissionAgree();
    }

    /**
     * 显示蓝牙权限授权弹框
     */
    private void showReqPermissionDialog() {
        // The link URL and the guide image both follow AppUtils.isChineseLocale(), so the dialog's
        // language stays consistent.
        new LinkDialog(this)
                .setTitle(getString(R.string.permissionDialogTitle))
                .setMessage(getString(R.string.permissionDialogMessage))
                .setLinkUrl(AppUtils.isChineseLocale() ? "https://developer.android.google.cn/reference/android/bluetooth/le/BluetoothLeScanner?hl=zh-cn#startScan(android.bluetooth.le.ScanCallback)" : "https://developer.android.google.cn/reference/android/bluetooth/le/BluetoothLeScanner?hl=en#startScan(android.bluetooth.le.ScanCallback)")
                .setHintText(getString(R.string.permissionLinkText))
                .setIconResource(AppUtils.isChineseLocale() ? R.drawable.permission_guide_zh : R.drawable.permission_guide_en)
                .setConfirmText(getString(R.string.confirm))
                .setCancelText(getString(R.string.cancel))
                .setListener(new LinkListener() {
                    // FLAG_ACTIVITY_SINGLE_TOP keeps repeated taps from stacking web view screens
                    // when one is already on top.
                    @Override
                    public void onLink(Dialog dialog) {
                        // Opens the documentation link in the in-app web view.
                        Intent intent = new Intent(DeviceCategoryActivity.this, WebviewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("webviewUrl", AppUtils.isChineseLocale() ? "https://developer.android.google.cn/reference/android/bluetooth/le/BluetoothLeScanner?hl=zh-cn#startScan(android.bluetooth.le.ScanCallback)" : "https://developer.android.google.cn/reference/android/bluetooth/le/BluetoothLeScanner?hl=en#startScan(android.bluetooth.le.ScanCallback)");
                        intent.putExtras(bundle);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        // On Android 12 and later, cancelling leaves the screen without a scan.
                        // Below 12, cancelling still starts the scan without asking for location.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            return;
                        }
                        startScanDevice();
                    }

                    @Override
                    public void onConfirm(Dialog dialog) {
                        // The missing set is recomputed at request time, so permissions granted in
                        // the meantime are not asked for again. onGranted does not check the all
                        // flag, so a partial grant also moves on to permissionAgree.
                        XXPermissions.with(DeviceCategoryActivity.this)
                                .permission(getReqPermission())
                                .request(new OnPermissionCallback() {
                                    @Override
                                    public void onGranted(@NonNull List<String> permissions, boolean all) {
                                        permissionAgree();
                                    }

                                    @Override
                                    public void onDenied(@NonNull List<String> permissions, boolean never) {
                                        permissionDenied(permissions);
                                    }
                                });
                    }
                }).show();
    }

    /**
     * 权限拒绝
     *
     * @param permissions 询问的权限和拒绝的权限列表
     */
    private void permissionDenied(@NonNull List<String> permissions) {
        // If everything has been granted by now, the denial is moot and the flow continues as if
        // granted.
        String[] reqPermission = getReqPermission();
        if (reqPermission.length == 0) {
            permissionAgree();
            return;
        }
        // Despite its name, this holds shouldShowRequestPermissionRationale for the denied
        // permissions. The loop stops at the first true, and otherwise keeps the last value
        // checked, so it ends false when no denied permission would get a rationale.
        boolean never = false;
        for (String permission : reqPermission) {
            if (ContextCompat.checkSelfPermission(DeviceCategoryActivity.this, permission) == PackageManager.PERMISSION_DENIED) {
                never = shouldShowRequestPermissionRationale(permission);
                if (never) {
                    break;
                }
            }
        }

        // The message names location below Android 12 and Bluetooth on 12 and later, matching what
        // getReqPermission asks for on each.
        String tips = getString(R.string.locationPermissionTips);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            tips = getString(R.string.bluetoothPermissionTips);
        }

        // When a rationale would be shown, the system prompt can still appear, so confirming asks
        // again; otherwise the dialog can only send the user to the app settings page.
        if (never) {
            new TwoFieldDialog(this)
                    .setMessage(tips)
                    .setConfirmText(getString(R.string.confirm))
                    .setCancelTextColor(getString(R.string.cancel), R.color.dialogCancelText)
                    .setListener(new TwoFieldListener() {
                        @Override
                        public void onConfirm(Dialog dialog) {
                            // Only a grant is handled on this retry; another denial closes with no
                            // further dialog from this method.
                            XXPermissions.with(DeviceCategoryActivity.this)
                                    .permission(getReqPermission())
                                    .request(new OnPermissionCallback() {
                                        @Override
                                        public void onGranted(@NonNull List<String> permissions, boolean all) {
                                            permissionAgree();
                                        }
                                    });
                        }

                        @Override
                        public void onCancel(Dialog dialog) {

                        }
                    }).show();
        } else {
            new TwoFieldDialog(this)
                    .setMessage(tips)
                    .setConfirmText(getString(R.string.goToSettings))
                    .setCancelTextColor(getString(R.string.cancel), R.color.dialogCancelText)
                    .setListener(new TwoFieldListener() {
                        @Override
                        public void onConfirm(Dialog dialog) {
                            // Nothing rechecks permissions when the user returns from app
                            // settings; a pull-to-refresh reruns the chain.
                            SettingsNavigator.openAppSettings(DeviceCategoryActivity.this);
                        }

                        @Override
                        public void onCancel(Dialog dialog) {

                        }
                    }).show();
        }
    }

    /**
     * 权限允许后开始扫描
     */
    private void permissionAgree() {
        // From Android 10 the location service itself must be on as well as the permission. If it
        // is off, the settings screen is opened with request code 10087, and onActivityResult
        // resumes the flow from there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!AppUtils.isLocationEnabled(this)) {
                new TwoFieldDialog(this)
                        .setMessage(getString(R.string.locationServiceTips))
                        .setConfirmText(getString(R.string.goToSettings))
                        .setCancelTextColor(getString(R.string.cancel), R.color.dialogCancelText)
                        .setListener(new TwoFieldListener() {
                            @Override
                            public void onCancel(Dialog dialog) {
                            }

                            @Override
                            public void onConfirm(Dialog dialog) {
                                Intent toGPS = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivityForResult(toGPS, 10087);
                            }
                        }).show();
                return;
            }
        }
        startAnimator();
        // The scan starts 200 ms later through the activity's message handler. startScanDevice
        // starts the animation again, which cancels the one started here.
        getMessageHandler().postDelayed(this::startScanDevice, 200);
    }

    /**
     * 开始搜索设备
     */
    @SuppressLint("NotifyDataSetChanged")
    private void startScanDevice() {
        // The scanner is created once and reused until stopScanDevice releases it, and this
        // activity is registered as its listener.
        if (mBleScanHelper == null) {
            mBleScanHelper = new BleScanner(this);
            mBleScanHelper.setListener(this);
        }

        binding.tvDeviceCategoryAutomaticSearch.setText(getString(R.string.searching));

        startAnimator();

        // Old hits are cleared before each scan, so duplicate filtering in isAddedDevice covers
        // only saved devices and hits from this scan.
        mBleSearchDeviceList.clear();
        mBleSearchDeviceAdapter.notifyDataSetChanged();

        // A period of 3600000 ms is one hour; onScanFinish stops the animation when the scanner
        // reports the end.
        mBleScanHelper.startScanWithPeriod(3600000, false);
    }

    /**
     * 停止搜索设备
     */
    private void stopScanDevice() {
        // Releasing and setting the field to null makes this safe to call repeatedly, and the next
        // start builds a fresh scanner.
        if (mBleScanHelper != null) {
            mBleScanHelper.release();
            mBleScanHelper = null;
        }
    }

    /**
     * 取消搜素动画
     */
    private void cancelAnimator() {
        // Does nothing when no animation is held, so onScanFinish, onDestroy and handleMessage can
        // all call it.
        if (mAnimationDrawable != null) {
            mAnimationDrawable.stop();
            mAnimationDrawable = null;
        }
    }

    /**
     * 开始搜素动画
     */
    private void startAnimator() {
        // The old animation is cancelled first so only one runs. R.anim.ble_searching must inflate
        // to an AnimationDrawable or the cast throws.
        cancelAnimator();
        mAnimationDrawable = (AnimationDrawable) ContextCompat.getDrawable(this, R.anim.ble_searching);
        binding.ivDeviceCategoryBleSearching.setImageDrawable(mAnimationDrawable);
        mAnimationDrawable.start();
    }

    @Override
    public void onScanFinish() {
        cancelAnimator();
    }

    @Override
    public void onScanResult(BluetoothDevice device, int rssi) {
        // Any exception from a single result is printed and that device is skipped, so one bad
        // result does not end the scan; on Android 12 and later getName can throw
        // SecurityException without the connect permission.
        try {
            String bluetoothName = device.getName();
            String bluetoothMac = device.getAddress();
            if (!TextUtils.isEmpty(bluetoothName) && !TextUtils.isEmpty(bluetoothMac)) {
                if (!isAddedDevice(bluetoothMac)) {
                    // A hit is first matched by its name prefix. A more specific key (up to and
                    // including the character after '#', upper-cased) replaces that match when the
                    // map holds it. For example, "AB#c12" gives prefix "AB" and key "AB#C", and
                    // the "AB#C" entry wins if present.
                    String bluetoothNamePrefix = getBleNamePrefix(bluetoothName);
                    if (!TextUtils.isEmpty(bluetoothNamePrefix)) {
                        DeviceTypeListBean.AirTypeListBean.SubclassBean type = mSupportBleDeviceMap.get(bluetoothNamePrefix);
                        String bluetoothNamePrefixMode = getBleNamePrefixMode(bluetoothName);
                        if (!TextUtils.isEmpty(bluetoothNamePrefixMode) && mSupportBleDeviceMap.containsKey(bluetoothNamePrefixMode)) {
                            type = mSupportBleDeviceMap.get(bluetoothNamePrefixMode);
                        }
                        // Names that match neither key are dropped, so only devices listed in the
                        // asset reach the grid.
                        if (type != null) {
                            mBleSearchDeviceList.add(new BleSearchDeviceBean(bluetoothName, bluetoothMac, type));
                            getMessageHandler().sendEmptyMessage(REFRESH_BLE_DEVICE_LIST);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否已添加的设备
     *
     * @param macAddress mac地址
     * @return 是否已添加
     */
    private boolean isAddedDevice(String macAddress) {
        // MACs are compared with exact, case-sensitive equality. The saved-device list is checked
        // first, then hits already found in this scan, which stops a device that advertises
        // repeatedly from being listed twice.
        if (mAddedDeviceMacList.contains(macAddress)) {
            return true;
        } else {
            for (BleSearchDeviceBean item : mBleSearchDeviceList) {
                if (item.getMac().equals(macAddress)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取蓝牙名称的前缀
     *
     * @param bleName 蓝牙名称
     * @return 蓝牙名称前缀
     */
    private String getBleNamePrefix(String bleName) {
        // '#' takes precedence over '-': "AB-1#2" gives "AB-1" and "AB-7" gives "AB". A name with
        // neither separator, or one starting with the separator such as "#AB", yields "", and
        // onScanResult then ignores the device.
        if (!TextUtils.isEmpty(bleName)) {
            if (bleName.contains("#")) {
                return bleName.split("#")[0];
            } else if (bleName.contains("-")) {
                return bleName.split("-")[0];
            }
        }
        return "";
    }

    /**
     * 获取蓝牙名称前缀模式
     *
     * @param bleName 蓝牙名称
     * @return 前缀模式
     */
    private String getBleNamePrefixMode(String bleName) {
        if (!TextUtils.isEmpty(bleName) && bleName.contains("#")) {
            // At least two characters must follow '#': "AB#c1" gives "AB#C", while "AB#c" gives
            // "". Only this key is upper-cased; the plain prefix keeps its case.
            if (bleName.length() > bleName.indexOf("#") + 2) {
                return bleName.substring(0, bleName.indexOf("#") + 2).toUpperCase(Locale.ROOT);
            }
        }
        return "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Request code 10087 is the location settings screen opened in permissionAgree.
        super.onActivityResult(requestCode, resultCode, data);
        // On success the scan is started again. On cancel only the searching animation
        // stops.
        if (requestCode == 10086) {
            if (resultCode == Activity.RESULT_OK) {
                permissionAgree();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                cancelAnimator();
            }
        } else if (requestCode == 10087) {
            // The result code from the settings screen is not used; location is checked again
            // directly, and the scan resumes only if it is now on.
            boolean enabled = AppUtils.isLocationEnabled(this);
            if (enabled) {
                permissionAgree();
            } else {
                cancelAnimator();
            }
        }
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // Once at least one hit exists, the searching placeholder is swapped for the result grid
        // and the animation stops. The grid is notified on every message so each new hit is drawn.
        switch (message.what) {
            case REFRESH_BLE_DEVICE_LIST:
                if (mBleSearchDeviceList != null) {
                    if (mBleSearchDeviceList.size() > 0) {
                        cancelAnimator();
                        getUiDelegate().visible(binding.rvDeviceCategoryBleSearch);
                        getUiDelegate().gone(binding.llDeviceCategoryBleSearch);

                        binding.tvDeviceCategoryAutomaticSearch.setText(getString(R.string.devicesFound));
                    }

                    mBleSearchDeviceAdapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
