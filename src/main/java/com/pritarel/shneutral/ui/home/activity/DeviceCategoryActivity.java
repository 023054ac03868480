/*
 * Shows a picker of device types next to a Bluetooth scan that suggests nearby supported devices.
 * initData parses a bundled JSON catalogue into three structures: a category list, a
 * category-to-devices map and a broadcast-name-to-device map. It then wires three RecyclerViews
 * and loads the saved device MACs from the local database. Only after that query emits does it run
 * the permission and location checks that lead to a scan. Each scan result is matched to the
 * catalogue by its advertised name prefix, dropped if its MAC is known, and shown through a
 * Handler message. Tapping a category swaps the device grid, and tapping a found or listed device
 * opens the next setup screen and closes this one.
 */
package com.pritarel.shneutral.ui.home.activity;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.pritarel.shneutral.R;
import com.pritarel.shneutral.bean.BleSearchDeviceBean;
import com.pritarel.shneutral.bean.DeviceTable;
import com.pritarel.shneutral.bean.DeviceTypeListBean;
import com.pritarel.shneutral.commons.base.BaseActivity;
import com.pritarel.shneutral.room.AppDataBase;
import com.pritarel.shneutral.ui.home.adapter.BleSearchDeviceAdapter;
import com.pritarel.shneutral.ui.home.adapter.DeviceCategoryAdapter;
import com.pritarel.shneutral.ui.home.adapter.DeviceCategoryDeviceAdapter;

import j1.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import p1.BleScanHelper;

import t4.MessageBus;

import u1.GsonFactory;
import u1.MainThreadScheduler;
import u1.SettingsUtils;
import u1.WeekUtil;

import x1.ConfirmDialogBuilder;
import x1.ConfirmDialogListener;
import x1.PermissionDialogBuilder;
import x1.PermissionDialogListener;

/**
 * @describe 设备类别界面
 */
public class DeviceCategoryActivity extends BaseActivity implements BleScanHelper.BleScanCallback {
    //刷新蓝牙搜索到的设备列表
    private static final int REFRESH_BLE_DEVICE_LIST = 1000;
    //重新搜索设备
    private static final String RE_SCAN_DEVICE = "AddDeviceActivity.RE_SCAN_DEVICE";
    //class name
    private static final String TAG = DeviceCategoryActivity.class.getSimpleName();

    @BindView(R.id.srl_device_category)
    SmartRefreshLayout srlDeviceCategory;
    @BindView(R.id.ll_device_category_ble_search)
    LinearLayout llDeviceCategoryBleSearch;
    @BindView(R.id.tv_device_category_automatic_search)
    TextView tvDeviceCategoryAutomaticSearch;
    @BindView(R.id.iv_device_category_ble_searching)
    ImageView ivDeviceCategoryBleSearching;
    @BindView(R.id.rv_device_category_ble_search)
    RecyclerView rvDeviceCategoryBleSearch;
    @BindView(R.id.rv_device_category)
    RecyclerView rvDeviceCategory;
    @BindView(R.id.rv_device_category_device)
    RecyclerView rvDeviceCategoryDevice;
    //搜索蓝牙设备扫描帮助类
    private BleScanHelper mBleScanHelper;
    //动画控制
    private AnimationDrawable mAnimationDrawable;
    //设备类别适配类
    private DeviceCategoryAdapter mDeviceCategoryAdapter;
    //设备适配类
    private DeviceCategoryDeviceAdapter mDeviceCategoryDeviceAdapter;
    //自动搜索的设备适配类
    private BleSearchDeviceAdapter mBleSearchDeviceAdapter;
    //设备类别
    private final List<DeviceTypeListBean.AirTypeListBean> mCategoryList = new ArrayList<>();
    //类别-设备Map
    private final Map<String, List<DeviceTypeListBean.AirTypeListBean.SubclassBean>> mCategoryDeviceMap = new HashMap<>();
    //蓝牙广播名-设备Map
    private final Map<String, DeviceTypeListBean.AirTypeListBean.SubclassBean> mSupportBleDeviceMap = new HashMap<>();
    //已经添加的设备MAC列表
    private final List<String> mAddedDeviceMacList = new ArrayList<>();
    //自动搜索到的设备列表
    private final List<BleSearchDeviceBean> mBleSearchDeviceList = new ArrayList<>();

    /**
     * 关闭动画
     */
    private void cancelAnimator() {
        // The null check makes repeated calls no-ops. Clearing the field makes startAnimator load
        // a fresh drawable each time.
        if (mAnimationDrawable != null) {
            mAnimationDrawable.stop();
            mAnimationDrawable = null;
        }
    }

    /**
     * 获取蓝牙广播名前缀，如SH001#0017取SH001
     *
     * @param bleName 蓝牙广播名
     */
    private String getBleNamePrefix(String bleName) {
        // Stays empty for an empty name or one with neither separator, and onScanResult then
        // ignores the device.
        String prefix = "";
        if (!TextUtils.isEmpty(bleName)) {
            // '#' is tested before '-', so "A-B#C" yields "A-B" rather than "A".
            if (bleName.contains("#")) {
                //#分割
                String[] arr = bleName.split("#");
                //取第一个
                prefix = arr[0];
            } else if (bleName.contains("-")) {
                //-分割
                String[] arr = bleName.split("-");
                //取第一个
                prefix = arr[0];
            }
        }
        return prefix;
    }

    /**
     * 获取蓝牙广播名前缀模糊型号，如SH001#0017取SH001#0
     *
     * @param bleName 蓝牙广播名
     */
    private String getBleNamePrefixMode(String bleName) {
        //配网的Type
        String fitstRegex = "#";
        // Requires at least one character after the first '#'. "ab12#x" (length 6, '#' at 4) fails
        // 6 > 6 and returns "". "ab12#xy" passes and gives substring(0, 6), uppercased to
        // "AB12#X".
        if (!TextUtils.isEmpty(bleName) && bleName.contains(fitstRegex)
                && bleName.length() > (bleName.indexOf(fitstRegex) + 2)) {
            int beginIndex = 0;
            //substring方法是从beginIndex开始截取，到endIndex结束（不包含endIndex），截取到#后一个字符
            int endIndex = bleName.indexOf(fitstRegex) + 2;
            return bleName.substring(beginIndex, endIndex).toUpperCase(Locale.ROOT);
        } else {
            return "";
        }
    }

    /**
     * 获取需要的权限，未被授权的添加到数组返回
     */
    final String[] getReqPermission() {
        // Collects only permissions that are currently denied, so an empty array means everything
        // needed is already granted.
        List<String> reqPermissionList = new ArrayList<>();

        //定位权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_DENIED) {
            reqPermissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_DENIED) {
            reqPermissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        // The three Bluetooth runtime permissions exist only from API 31 (Android 12). Below that,
        // the location permissions alone gate scanning.
        if (Build.VERSION.SDK_INT >= 31) {
            //蓝牙权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) ==
                    PackageManager.PERMISSION_DENIED) {
                reqPermissionList.add(Manifest.permission.BLUETOOTH_SCAN);
            }

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) ==
                    PackageManager.PERMISSION_DENIED) {
                reqPermissionList.add(Manifest.permission.BLUETOOTH_CONNECT);
            }

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_ADVERTISE) ==
                    PackageManager.PERMISSION_DENIED) {
                reqPermissionList.add(Manifest.permission.BLUETOOTH_ADVERTISE);
            }
        }

        String[] reqPermissionArray = new String[reqPermissionList.size()];

        for (int i = 0; i < reqPermissionList.size(); i++) {
            reqPermissionArray[i] = reqPermissionList.get(i);
        }
        return reqPermissionArray;
    }

    /**
     * 初始化设备类别列表
     */
    private void initDeviceTypeList() {
        //读取设备类别
        String deviceTypeJson = WeekUtil.readAssetJson("device_type.json", this);
        //转设备类别对象
        DeviceTypeListBean deviceTypeListBean = GsonFactory.getInstance().getGson().fromJson(deviceTypeJson, DeviceTypeListBean.class);
        // A missing or empty category list leaves all collections untouched. Note that initData
        // still reads element 0 of mCategoryList afterwards.
        if (!isEmpty(deviceTypeListBean.getAirTypeList())) {
            mCategoryList.clear();
            mCategoryDeviceMap.clear();
            mCategoryList.addAll(deviceTypeListBean.getAirTypeList());
            //遍历设备类别列表
            for (DeviceTypeListBean.AirTypeListBean airTypeListBean : mCategoryList) {
                //获取设备列表
                List<DeviceTypeListBean.AirTypeListBean.SubclassBean> list = airTypeListBean.getSubclass();
                // Categories with no devices get no map entry, so a later get for their typeId
                // returns null.
                if (!isEmpty(list)) {
                    //设备Map
                    mCategoryDeviceMap.put(airTypeListBean.getTypeId(), list);
                    //遍历设备列表
                    for (DeviceTypeListBean.AirTypeListBean.SubclassBean airDeviceBean : list) {
                        //蓝牙广播名-设备Map
                        mSupportBleDeviceMap.put(airDeviceBean.getBluetoothName(), airDeviceBean);
                    }
                }
            }
        }
    }

    /**
     * 是否已经添加过的设备
     * @param mac mac
     */
    private boolean isAddedDevice(String mac) {
        //根据mac查询已添加的设备
        if (mAddedDeviceMacList.contains(mac)) {
            // A MAC saved in the database is never offered again.
            return true;
        }
        //根据mac查询是否有重复添加
        for (BleSearchDeviceBean bleSearchDeviceBean : mBleSearchDeviceList) {
            // Also rejects MACs already listed in the current scan, so each device appears once
            // until startScanDevice clears the list.
            if (bleSearchDeviceBean.getMac().equals(mac)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 权限已赋予,搜索蓝牙设备
     */
    final void permissionAgree() {
        // On API 29 and above the scan is not started while system location is off. Instead the
        // settings screen is opened with request code 10087, and onActivityResult resumes from
        // there.
        if (Build.VERSION.SDK_INT >= 29 && !WeekUtil.isLocationEnabled(this)) {
            //未开启定位
            new ConfirmDialogBuilder(this)
                    .setTitle(getString(R.string.system_tips))
                    .setMessage(getString(R.string.permission_location_mes))
                    .setPositiveButton(getString(R.string.permission_setting), R.color.red)
                    .setListener(new ConfirmDialogListener() {
                        @Override
                        public void onPositiveClick(Dialog dialog) {
                            //跳转到定位设置界面
                            Intent locationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            // The same 10087 code is matched in onActivityResult to retry the scan
                            // once location is on.
                            startActivityForResult(locationIntent, 10087);
                        }

                        @Override
                        public void onNegativeClick(Dialog dialog) {
                        }
                    }).show();
        } else {
            //开启搜索蓝牙动画
            startAnimator();
            //搜索设备
            startScanDevice();
        }
    }

    /**
     * 权限被拒绝
     */
    private void permissionDenied(List<String> denied) {
        // The denied list passed in is not consulted. The current grant state is checked again,
        // and if nothing is missing any more the scan flow simply proceeds.
        String[] reqPermissionArray = getReqPermission();
        if (reqPermissionArray.length == 0) {
            permissionAgree();
            return;
        }
        //是否需要提示权限说明
        boolean hintPermissionCount = false;

        for (String reqPermission : reqPermissionArray) {
            // A value of -1 is PackageManager.PERMISSION_DENIED. The loop stops at the first
            // denied permission for which the system still allows a rationale.
            if (ContextCompat.checkSelfPermission(this, reqPermission) == -1) {
                hintPermissionCount = shouldShowRequestPermissionRationale(reqPermission);
                if (hintPermissionCount) {
                    break;
                }
            }
        }

        String title = getString(R.string.config_permissions_11_msg);
        if (Build.VERSION.SDK_INT >= 31) {
            title = getString(R.string.config_permissions_111_msg);
        }

        // When a rationale is allowed the user can be asked again in place. Otherwise the system
        // will not show the request, so the only route is the app's settings page.
        if (hintPermissionCount) {
            //重试一下
            new ConfirmDialogBuilder(this)
                    .setTitle(title)
                    .setMessage(getString(R.string.permission_null))
                    .setPositiveButton(getString(R.string.permission_setting), R.color.red)
                    .setListener(new PermissionRetryListener(this)).show();
        } else {
            //跳转到设置
            new ConfirmDialogBuilder(this)
                    .setTitle(title)
                    .setMessage(getString(R.string.permission_location_mes))
                    .setPositiveButton(getString(R.string.permission_setting), R.color.red)
                    .setListener(new ConfirmDialogListener() {
                        @Override
                        public void onPositiveClick(Dialog dialog) {
                            SettingsUtils.openAppSettings(DeviceCategoryActivity.this);
                        }

                        @Override
                        public void onNegativeClick(Dialog dialog) {

                        }
                    }).show();
        }
    }

    /**
     * 查询设备MAC列表
     */
    @SuppressLint("CheckResult")
    private void queryDeviceMacList() {
        // Runs the permission and scan flow only after this query emits, so mAddedDeviceMacList is
        // filled before any scan result is filtered. The subscription is disposed on DESTROY.
        AppDataBase.getInstance(this).deviceDao().getAll()
                .compose(MainThreadScheduler.scheduler())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(deviceTables -> {
                    // 获取数据库列表
                    if (!isEmpty(deviceTables)) {
                        // 存在添加的设备，清除原有的列表
                        mAddedDeviceMacList.clear();
                        // MAC添加到列表
                        for (DeviceTable deviceTable : deviceTables) {
                            // An empty result leaves the list as it was instead of clearing it.
                            mAddedDeviceMacList.add(deviceTable.getMac());
                        }
                    }

                    // 开启权限动态申请流程
                    checkPermissions();
                }, throwable -> {
                    // On error the flow stops here: checkPermissions is not called and no scan
                    // starts.
                    LogUtils.logError(TAG, throwable.getMessage());
                });
    }

    /**
     * 展示动态权限申请弹窗
     */
    private void showReqPermissionDialog() {
        // Pre-permission explanation dialog. Positive requests the missing permissions, negative
        // may scan without them, and neutral reopens this activity with a "url" extra.
        new PermissionDialogBuilder(DeviceCategoryActivity.this)
                .setTitle(getString(R.string.add_device_3_title3))
                .setMessage(getString(R.string.bluetooth_scan_privacy_body))
                .setLink(WeekUtil.isChinese()
                        ? "https://developer.android.google.cn/reference/android/bluetooth/le/BluetoothLeScanner?hl=zh-cn#startScan(android.bluetooth.le.ScanCallback)"
                        : "https://developer.android.google.cn/reference/android/bluetooth/le/BluetoothLeScanner?hl=en#startScan(android.bluetooth.le.ScanCallback)")
                .setLinkText(getString(R.string.bluetooth_scan_permission_syntaxes_linkLabel))
                .setImage(WeekUtil.isChinese() ? R.mipmap.permission_ble_device_zh : R.mipmap.permission_ble_device_en)
                .setNegativeButton(getString(R.string.permission_null))
                .setPositiveButton(getString(R.string.permission_setting))
                .setListener(new PermissionDialogListener() {
                    @Override
                    public void onNegativeClick(Dialog dialog) {
                        // Android 12及以上不搜索
                        if (Build.VERSION.SDK_INT >= 31) {
                            // From API 31 the scan cannot run without the Bluetooth permissions,
                            // so declining leaves the screen idle.
                            return;
                        }
                        // 搜索蓝牙设备
                        startScanDevice();
                    }

                    @Override
                    public void onPositiveClick(Dialog dialog) {
                        // 动态申请权限
                        XXPermissions.with(DeviceCategoryActivity.this)
                                .permission(getReqPermission())
                                .request(new OnPermissionCallback() {
                                    @Override
                                    public void onGranted(@NonNull List<String> permissions, boolean all) {
                                        // 权限申请成功
                                        permissionAgree();
                                    }

                                    @Override
                                    public void onDenied(@NonNull List<String> permissions, boolean never) {
                                        // 权限申请失败
                                        permissionDenied(permissions);
                                    }
                                });
                    }

                    @Override
                    public void onNeutralClick(Dialog dialog) {
                        // 打开链接
                        Intent intent = new Intent(DeviceCategoryActivity.this, DeviceCategoryActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("url", WeekUtil.isChinese()
                                ? "https://developer.android.google.cn/reference/android/bluetooth/le/BluetoothLeScanner?hl=zh-cn#startScan(android.bluetooth.le.ScanCallback)"
                                : "https://developer.android.google.cn/reference/android/bluetooth/le/BluetoothLeScanner?hl=en#startScan(android.bluetooth.le.ScanCallback)");
                        intent.putExtras(bundle);
                        // SINGLE_TOP routes the intent to onNewIntent if this activity is already
                        // on top, instead of stacking a new instance.
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    }
                }).show();
    }

    /**
     * 开启搜索蓝牙动画
     */
    private void startAnimator() {
        // Stops and drops any previous animation first so two drawables never run at once.
        cancelAnimator();
        // The cast needs R.drawable.ble_connect_searching to be an animation-list drawable.
        mAnimationDrawable = (AnimationDrawable) ContextCompat.getDrawable(DeviceCategoryActivity.this, R.drawable.ble_connect_searching);
        ivDeviceCategoryBleSearching.setImageDrawable(mAnimationDrawable);
        mAnimationDrawable.start();
    }

    /**
     * 搜索蓝牙设备
     */
    private void startScanDevice() {
        // The helper is created lazily and dropped by stopScanDevice, so each scan after a stop
        // uses a fresh instance with this activity as its callback.
        if (mBleScanHelper == null) {
            mBleScanHelper = new BleScanHelper(this);
            mBleScanHelper.setCallback(this);
        }
        tvDeviceCategoryAutomaticSearch.setText(getString(R.string.scan_cancel));
        startAnimator();
        // 清空自动搜索的设备列表
        mBleSearchDeviceList.clear();
        // mBleSearchDeviceAdapter must already exist, so this may only run after initData.
        mBleSearchDeviceAdapter.notifyDataSetChanged();
        // The timeout argument is 60 * 60 * 1000 = 3,600,000 ms, one hour. Finding a device does
        // not stop the scan; handleMessage only updates the UI.
        mBleScanHelper.startScan(60 * 60 * 1000, false);
    }

    // 停止搜索蓝牙设备
    private void stopScanDevice() {
        if (mBleScanHelper != null) {
            // Clearing the reference makes later calls no-ops until startScanDevice creates a new
            // helper.
            mBleScanHelper.stopScan();
            mBleScanHelper = null;
        }
    }

    /**
     * 动态申请权限
     */
    public void checkPermissions() {
        // 获取需要动态申请的权限数组
        String[] reqPermissions = getReqPermission();
        // 查看是否需要申请权限
        if (reqPermissions.length <= 0 || XXPermissions.isGranted(DeviceCategoryActivity.this, reqPermissions)) {
            // 权限已赋予，开始搜索设备
            permissionAgree();
            // Either branch of the condition leads to permissionAgree, which still checks location
            // services before scanning.
            return;
        }

        // 展示动态权限申请弹窗
        showReqPermissionDialog();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // 初始化设备类别
        initDeviceTypeList();

        // 蓝牙搜索设备列表
        rvDeviceCategoryBleSearch.setLayoutManager(new GridLayoutManager(this, 3));
        // Created before queryDeviceMacList because startScanDevice, reached from that query,
        // notifies this adapter.
        mBleSearchDeviceAdapter = new BleSearchDeviceAdapter();
        rvDeviceCategoryBleSearch.setAdapter(mBleSearchDeviceAdapter);
        mBleSearchDeviceAdapter.setData(mBleSearchDeviceList);

        // 设备类别列表
        rvDeviceCategory.setLayoutManager(new LinearLayoutManager(this));
        mDeviceCategoryAdapter = new DeviceCategoryAdapter(this);
        rvDeviceCategory.setAdapter(mDeviceCategoryAdapter);
        mDeviceCategoryAdapter.setData(mCategoryList);

        // 设备列表
        rvDeviceCategoryDevice.setLayoutManager(new GridLayoutManager(this, 2));
        mDeviceCategoryDeviceAdapter = new DeviceCategoryDeviceAdapter();
        rvDeviceCategoryDevice.setAdapter(mDeviceCategoryDeviceAdapter);
        // Shows the first category's devices at start. This requires the catalogue to yield at
        // least one category, or get(0) throws.
        mDeviceCategoryDeviceAdapter.setData(mCategoryDeviceMap.get(mCategoryList.get(0).getTypeId()));

        // 查询设备MAC列表
        queryDeviceMacList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes post a RE_SCAN_DEVICE event and also start scanning again directly.
        // Location still off, or a cancelled result, only stops the animation.
        switch (requestCode) {
            case 10087: {
                //开启定位结果返回
                if (WeekUtil.isLocationEnabled(this)) {
                    //重新开启搜索设备
                    MessageBus.getDefault().post(new String[]{RE_SCAN_DEVICE});
                    // Location is now on, so the scan restarts directly without another permission
                    // check.
                    startScanDevice();
                } else {
                    cancelAnimator();
                }
                break;
            }
            case 10086: {
                if (resultCode == RESULT_OK) {
                    //权限申请返回到界面，重新搜索蓝牙
                    MessageBus.getDefault().post(new String[]{RE_SCAN_DEVICE});
                    // Goes through checkPermissions again, so scanning resumes only if the
                    // permissions are now granted; otherwise the request dialog reappears.
                    checkPermissions();
                } else if (resultCode == RESULT_CANCELED) {
                    cancelAnimator();
                }
                break;
            }
        }
    }

    @Override
    public void setListener() {
        // 下拉刷新，重新搜索设备
        srlDeviceCategory.setOnRefreshListener(refreshLayout -> {
            // Stops and discards the current helper before the permission flow starts a new scan.
            stopScanDevice();
            checkPermissions();
            // Closes the refresh indicator after a 1000 ms delay, independent of scan progress.
            refreshLayout.finishRefresh(1000);
        });

        // 绑定自动搜索项Item点击监听
        mBleSearchDeviceAdapter.setOnItemClickListener((view, position, bleSearchDeviceBean) -> {
            DeviceTypeListBean.AirTypeListBean.SubclassBean subclassBean  = bleSearchDeviceBean.getType();
            Bundle bundle = new Bundle();
            // The key is spelled "diviceTypeId" and must match what the receiving screen reads.
            bundle.putString("diviceTypeId", subclassBean.getTypeId());
            bundle.putString("deviceType", subclassBean.getType());
            bundle.putString("deviceTypeName", subclassBean.getTypeName());
            bundle.putString("deviceTypeIco", subclassBean.getTypeIco());
            // Passing the found MAC lets the next screen target that device. finish() then removes
            // this screen, and onDestroy stops the scan.
            bundle.putString("deviceMac", bleSearchDeviceBean.getMac());
            startActivity(ScanBleDeviceSettingsActivity.class, bundle);
            finish();
        });

        // 绑定设备类别Item点击监听
        mDeviceCategoryAdapter.setOnItemClickListener((view, position) -> {
            //设备类别位置设置
            mDeviceCategoryAdapter.setCurPosition(position);
            // The position is stored on the adapter first, then the device grid switches to that
            // category's list.
            if (!isEmpty(mCategoryList)) {
                // For a category without devices this passes null, because initDeviceTypeList
                // created no map entry for it.
                mDeviceCategoryDeviceAdapter.setData(mCategoryDeviceMap.get(mCategoryList.get(position).getTypeId()));
                mDeviceCategoryDeviceAdapter.notifyDataSetChanged();
            }
        });

        // 绑定设备Item点击监听
        mDeviceCategoryDeviceAdapter.setOnItemClickListener((view,bleSearchDeviceBean) -> {
            //跳转到扫描蓝牙界面
            Bundle bundle = new Bundle();
            bundle.putString("diviceTypeId", bleSearchDeviceBean.getTypeId());
            bundle.putString("deviceType", bleSearchDeviceBean.getType());
            bundle.putString("deviceTypeName", bleSearchDeviceBean.getTypeName());
            bundle.putString("deviceTypeIco", bleSearchDeviceBean.getTypeIco());
            // Unlike the found-device click, this passes the catalogue bluetoothName instead of a
            // MAC, so the next screen scans for that model.
            bundle.putString("bluetoothName", bleSearchDeviceBean.getBluetoothName());
            startActivity(ScanBleDeviceActivity.class, bundle);
            finish();
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_category;
    }

    @Override
    public int getTitleBarId() {
        return R.id.tb_device_category;
    }

    @Override
    public void initView() {

    }

    @Override
    protected boolean statusBarDarkFont() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // The scan is stopped after the default back handling. onDestroy would also stop it, since
        // stopScanDevice is a no-op once the helper is null.
        super.onBackPressed();
        // 结束搜索
        stopScanDevice();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The animation is cancelled and the scan stopped, so no callbacks or frame updates
        // outlive the activity.
        cancelAnimator();
        stopScanDevice();
    }

    @Override
    public void onScanResult(BluetoothDevice device, int rssi) {
        try {
            //蓝牙名
            String bleName = device.getName();
            //MAC
            String mac = device.getAddress();
            // Nameless devices, devices without an address and MACs already saved or listed are
            // dropped before any lookup.
            if (TextUtils.isEmpty(bleName) || TextUtils.isEmpty(mac) || isAddedDevice(mac)) {
                return;
            }

            DeviceTypeListBean.AirTypeListBean.SubclassBean subclassBean = null;

            //蓝牙名前缀
            String prefix = getBleNamePrefix(bleName);
            if (!TextUtils.isEmpty(prefix)) {
                //根据蓝牙广播名前缀取设备
                subclassBean = mSupportBleDeviceMap.get(prefix);
                if (subclassBean == null) {
                    //根据模糊型号取设备
                    subclassBean = mSupportBleDeviceMap.get(getBleNamePrefixMode(bleName));
                }
                if (subclassBean != null) {
                    //将蓝牙信息添加到自动搜索列表
                    BleSearchDeviceBean bleSearchDeviceBean = new BleSearchDeviceBean(bleName, mac, subclassBean);
                    mBleSearchDeviceList.add(bleSearchDeviceBean);
                    // The list is changed here, but the adapter is refreshed only when the
                    // REFRESH_BLE_DEVICE_LIST message reaches handleMessage.
                    getMessageHandler().postMessage(REFRESH_BLE_DEVICE_LIST);
                }
            }
        } catch (Exception e) {
            // Any exception while reading or matching a result is printed, and that result is
            // skipped.
            e.printStackTrace();
        }
    }

    @Override
    public void onScanFinish() {
        //关闭蓝牙搜索动画
        cancelAnimator();
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == REFRESH_BLE_DEVICE_LIST) {
            if (mBleSearchDeviceList == null) {
                return;
            }
            // With at least one result, the searching layout is swapped for the result grid and
            // the label changes from cancel to auto-search. The scan itself continues.
            if (mBleSearchDeviceList.size() > 0) {
                //搜索到设备结束蓝牙搜索动画关闭
                cancelAnimator();
                //显示自动搜索列表
                getUiDelegate().visible(rvDeviceCategoryBleSearch);
                //隐藏 搜索时的布局 扫描中...
                getUiDelegate().gone(llDeviceCategoryBleSearch);
                //取消 取消搜索 --> 自动搜索
                tvDeviceCategoryAutomaticSearch.setText(getString(R.string.auto_search));
            }
            //通知列表刷新
            mBleSearchDeviceAdapter.notifyDataSetChanged();
        }
    }

}
