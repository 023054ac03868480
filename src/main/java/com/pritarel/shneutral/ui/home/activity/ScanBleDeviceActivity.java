/*
 * Lists nearby Bluetooth LE devices whose name contains the name passed in the intent and that are
 * not yet stored for the given device type, then hands the chosen address to
 * ScanBleDeviceSettingsActivity. initData builds the BleScanHelper and queries the stored macs,
 * and that query's handler starts the first 15-second scan, so scanning begins only after the
 * exclusion list is loaded. Scan results fill the name and address lists, and onScanFinish stops
 * the spinner and shows a tip when nothing matched. Pull-to-refresh and a delayed RE_SCAN_DEVICE
 * event, posted from onActivityResult, restart the scan, while a SCAN_BLE_DEVICE_SETTINGS_FINISH
 * event closes the page.
 */
package com.pritarel.shneutral.ui.home.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.pritarel.shneutral.R;
import com.pritarel.shneutral.commons.base.BaseActivity;
import com.pritarel.shneutral.commons.base.BaseDialog;
import com.pritarel.shneutral.room.AppDataBase;
import com.pritarel.shneutral.ui.home.adapter.ScanBleDeviceAdapter;
import com.pritarel.shneutral.ui.webview.WebviewActivity;

import log.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ble.BleScanHelper;

import util.MainThreadScheduler;
import util.WeekUtil;

import dialog.ConfirmDialogBuilder;
import dialog.ConfirmDialogListener;

/**
 * 扫描蓝牙设备页面
 */
public class ScanBleDeviceActivity extends BaseActivity implements BleScanHelper.ScanCallback {
    private static final String TAG = ScanBleDeviceActivity.class.getSimpleName();

    @BindView(R.id.iv_scan_ble_device)
    ImageView ivScanBleDevice;
    @BindView(R.id.tv_scan_ble_device)
    TextView tvScanBleDevice;
    @BindView(R.id.rv_scan_ble_device)
    RecyclerView rvScanBleDevice;
    @BindView(R.id.srl_record_info)
    SmartRefreshLayout srlRecordInfo;

    /**
     * Read from the "deviceType" extra and used to choose which stored macs are excluded from the
     * results.
     */
    private String mDeviceType; //设备类型
    private ObjectAnimator mRotateAnimator; //旋转动画
    private ScanBleDeviceAdapter mScanBleDeviceAdapter; //扫描设备列表的适配器
    /**
     * Filled from the database before the first scan; any scan result whose address is in it is
     * skipped.
     */
    private List<String> mAddedDeviceMacList = new ArrayList<>(); //已经添加设备mac类表
    /**
     * Names and addresses are appended together in onScanResult, so index i of each refers to the
     * same device; the address list is what the adapter shows and what item clicks read.
     */
    private List<String> mBtNameList = new ArrayList<>(); //蓝牙名称列表
    private List<String> mBtAddressList = new ArrayList<>(); //蓝牙地址列表
    private BleScanHelper mBleScanHelper; //蓝牙扫描辅助类
    /**
     * Filter from the "bluetoothName" extra: a result is kept only when its non-empty name
     * contains this text.
     */
    private String mBluetoothName;
    private BaseDialog mNoDeviceTipDialog; // 未搜索到设备提示弹窗
    /**
     * Event tag this activity posts to itself through EventBus to restart scanning after 2000 ms.
     */
    private static final String RE_SCAN_DEVICE = "ScanBleDeviceActivity.RE_SCAN_DEVICE";
    /**
     * Set true by each scan result and false when a scan finishes, so a scan that has not yet
     * reported any device still counts as idle for pull-to-refresh.
     */
    private boolean isScanning = false;

    /**
     * 取消旋转动画
     */
    private void cancelRotateAnimator() {
        // end() jumps the rotation to its final value before cancel(), and clearing the field
        // makes a second call do nothing.
        if (mRotateAnimator != null) {
            mRotateAnimator.end();
            mRotateAnimator.cancel();
            mRotateAnimator = null;
        }
    }

    /**
     * 查询已经添加的设备mac表
     *
     * @param deviceType 设备类型
     */
    @SuppressLint("CheckResult")
    private void queryDeviceMacList(String deviceType) {
        // Loads the macs already stored for this type so onScanResult can skip them; the scan
        // starts from the success handler, after the list is in place, and the chain is bound with
        // bindUntilEvent(ActivityEvent.DESTROY).
        AppDataBase.getInstance(this).deviceDao()
                .queryMacListByType(deviceType)
                .b(MainThreadScheduler.get())
                .b(bindUntilEvent(ActivityEvent.DESTROY))
                .k(deviceTypeList -> {
                    // An empty result leaves the list as it was instead of clearing it.
                    if (!isEmpty(deviceTypeList)) {
                        mAddedDeviceMacList.clear();
                        mAddedDeviceMacList.addAll(deviceTypeList);
                    }

                    // The helper is null after back press or destroy, so a late result starts no
                    // scan.
                    if (mBleScanHelper != null) {
                        startScanDevice();
                    }
                }, throwable -> {
                    LogUtils.e(TAG, throwable.getMessage());
                });
    }

    /**
     * 设置图片旋转动画
     *
     * @param view
     */
    private void setRotateAnimator(View view) {
        // Any running animator is stopped first so two animators never drive the same view.
        cancelRotateAnimator();
        // One turn from 0 to 360 degrees every 2000 ms, linear and repeating until
        // cancelRotateAnimator stops it.
        mRotateAnimator = ObjectAnimator.ofFloat(view, "rotation", 0, 360);
        mRotateAnimator.setInterpolator(new LinearInterpolator());
        //设置动画持续时长
        mRotateAnimator.setDuration(2000);
        //设置动画的重复次数
        mRotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        //开始动画
        mRotateAnimator.start();
    }

    /**
     * 弹出无设备对话框
     */
    private void showNoDevicesTipDialog() {
        // Built once and reused; the isShowing check keeps repeated scan finishes from stacking
        // the dialog.
        if (mNoDeviceTipDialog == null) {
            mNoDeviceTipDialog = new ConfirmDialogBuilder(this)
                    .setTitle(getString(R.string.device_tips))
                    .setMessage(getString(R.string.turn_on_your_bluetooth_hint))
                    .setConfirmText(getString(R.string.my_i_know_it))
                    .setCancelText("")
                    .setListener(new ConfirmDialogListener() {
                        @Override
                        public void onCancel(Dialog dialog) {
                        }

                        @Override
                        public void onConfirm(Dialog dialog) {
                        }
                    }).build();
        }

        if (!mNoDeviceTipDialog.isShowing()) {
            mNoDeviceTipDialog.show();
        }
    }

    /**
     * 开始扫描设备
     */
    private void startScanDevice() {
        // Does nothing once the helper is released. Both lists are cleared and the adapter
        // refreshed before the new scan, so devices from the previous round disappear.
        if (mBleScanHelper != null) {
            setRotateAnimator(ivScanBleDevice);
            mBtNameList.clear();
            mBtAddressList.clear();
            mScanBleDeviceAdapter.notifyDataSetChanged();
            tvScanBleDevice.setText(getString(R.string.scan_ble_device_text));
            // Asks the helper for a scan of 15 * 1000 = 15000 ms.
            mBleScanHelper.startScan(15 * 1000, false);
        }
    }

    @Override
    protected boolean statusBarDarkFont() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_ble_device;
    }

    @Override
    public int getTitleBarId() {
        return R.id.tl_steps_info;
    }

    @Override
    public void initView() {
        // The adapter created here is used by setListener and startScanDevice, so it must exist
        // before either runs.
        rvScanBleDevice.setLayoutManager(new LinearLayoutManager(this));
        mScanBleDeviceAdapter = new ScanBleDeviceAdapter();
        mScanBleDeviceAdapter.setData(mBtAddressList);
        rvScanBleDevice.setAdapter(mScanBleDeviceAdapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Without extras, mDeviceType and mBluetoothName stay null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mDeviceType = bundle.getString("deviceType");
            mBluetoothName = bundle.getString("bluetoothName");
        }
        // The helper is created before the query so the query's handler finds it and starts the
        // scan.
        mBleScanHelper = new BleScanHelper(this);
        mBleScanHelper.setScanCallback(this);
        queryDeviceMacList(mDeviceType);
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        // Unregistered in onDestroy; this subscription receives both RE_SCAN_DEVICE and the
        // settings page's finish event.
        EventBus.getDefault().register(this);
        rxClickById(R.id.tv_unable_to_find_device_tag).F(o -> {
            Bundle bundle = new Bundle();
            bundle.putString("webviewTitle", getString(R.string.unable_to_find_device));
            // The help page language follows WeekUtil.isChinese().
            bundle.putString("webviewUrl", WeekUtil.isChinese() ? "https://files.example/help/cannotfindbluetoothdevice_cn.html" : "https://files.example/help/cannotfindbluetoothdevice_en.html");
            startActivity(WebviewActivity.class, bundle);
        });

        // Stops the spinner and the scan, then opens the settings page with position i taken from
        // mBtAddressList.
        mScanBleDeviceAdapter.setOnItemClickListener((view, i) -> {
            cancelRotateAnimator();
            // Ignores a click that arrives after a restarted scan has cleared the list.
            if (isEmpty(mBtAddressList)) {
                return;
            }
            //停止扫描设备
            if (mBleScanHelper != null) {
                mBleScanHelper.stopScan();
            }
            // Reuses this page's extras, so the type fields passed here reach the settings page
            // alongside "deviceMac".
            Bundle bundle = getIntent().getExtras();
            bundle.putString("deviceMac", mBtAddressList.get(i));
            startActivity(ScanBleDeviceSettingsActivity.class, bundle);
        });

        // Restarts only while no result has been seen since the last finish; the refresh indicator
        // closes after 1000 ms either way.
        srlRecordInfo.setOnRefreshListener(refreshLayout -> {
            if (mBleScanHelper != null && !isScanning) {
                startScanDevice();
            }
            refreshLayout.finishRefresh(1000);
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String[] strings) {
        // Only the first element is read, so posted arrays must hold at least one entry.
        String what = strings[0];
        switch (what) {
            // Posted by the settings page after a device is added, so this list page closes too.
            case ScanBleDeviceSettingsActivity.SCAN_BLE_DEVICE_SETTINGS_FINISH: {
                finish();
                break;
            }
            case RE_SCAN_DEVICE: {
                // Recreates the helper if back press released it.
                if (mBleScanHelper == null) {
                    mBleScanHelper = new BleScanHelper(this);
                    mBleScanHelper.setScanCallback(this);
                }
                // Waits 2000 ms before the new scan starts.
                getMessageHandler().postDelayed(this::startScanDevice, 2000);
                break;
            }
        }
    }

    @Override
    public void onScanResult(BluetoothDevice device, int rssi) {
        // Marks the scan as running so pull-to-refresh will not restart it.
        isScanning = true;
        try {
            String btName = device.getName();
            String btAddress = device.getAddress();
            // Nameless devices are ignored. Example: with mBluetoothName "AB", a device named
            // "AB-12" passes the name check, "XY" is dropped, and an address already stored or
            // already listed is dropped as well.
            if (!TextUtils.isEmpty(btName)) {
                if (!btName.contains(mBluetoothName)) {
                    return;
                }
                //判断设备是否已经添加过
                if (mAddedDeviceMacList.contains(btAddress)) {
                    return;
                }
                if (mBtAddressList.contains(btAddress)) {
                    return;
                }
                mBtNameList.add(btName);
                mBtAddressList.add(btAddress);
                // The adapter is refreshed on the UI thread through runOnUiThread.
                runOnUiThread(() -> {
                    if (mScanBleDeviceAdapter != null) {
                        mScanBleDeviceAdapter.notifyDataSetChanged();
                    }
                });
            }
        } catch (Exception e) {
            // Any exception while reading or filtering a result is printed and that result is
            // dropped.
            e.printStackTrace();
        }
    }

    @Override
    public void onScanFinish() {
        isScanning = false;
        cancelRotateAnimator();
        // Skips UI updates when the scan ends while the page is closing.
        if (isFinishing()) {
            return;
        }
        // When nothing matched in this round, the Bluetooth tip dialog and the pull-to-refresh
        // hint appear; otherwise the other status text is set.
        if (isEmpty(mBtNameList) || isEmpty(mBtAddressList)) {
            showNoDevicesTipDialog();
            tvScanBleDevice.setText(getString(R.string.drop_down_to_refresh_the_device));
        } else {
            tvScanBleDevice.setText(getString(R.string.there_is_no_suitable_device_here));
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the scan is stopped and the helper released; a later
        // RE_SCAN_DEVICE event recreates it.
        super.onBackPressed();
        if (mBleScanHelper != null) {
            mBleScanHelper.stopScan();
            mBleScanHelper = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the spinner, drops the EventBus subscription taken in setListener and stops any
        // scan still running.
        super.onDestroy();
        cancelRotateAnimator();
        EventBus.getDefault().unregister(this);
        if (mBleScanHelper != null) {
            mBleScanHelper.stopScan();
            mBleScanHelper = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handled codes restart through the RE_SCAN_DEVICE event rather than calling
        // startScanDevice directly, which adds the 2000 ms delay.
        switch (requestCode) {
            case 10086: {
                // For 10086 only RESULT_OK rescans; RESULT_CANCELED stops the spinner and shows
                // the refresh hint, and other result codes do nothing.
                if (resultCode == RESULT_OK) {
                    EventBus.getDefault().post(new String[]{RE_SCAN_DEVICE});
                } else if (resultCode == RESULT_CANCELED) {
                    // 用户取消打开蓝牙
                    cancelRotateAnimator();
                    tvScanBleDevice.setText(getString(R.string.drop_down_to_refresh_the_device));
                }
                break;
            }

            case 10087: {
                // For 10087 the result code is ignored and the rescan depends only on
                // WeekUtil.isLocationEnabled.
                if (WeekUtil.isLocationEnabled(this)) {
                    EventBus.getDefault().post(new String[]{RE_SCAN_DEVICE});
                } else {
                    // 用户取消打开定位
                    cancelRotateAnimator();
                    tvScanBleDevice.setText(getString(R.string.drop_down_to_refresh_the_device));
                }
                break;
            }

            case 10088: {
                // For 10088 a rescan follows whatever the result.
                EventBus.getDefault().post(new String[]{RE_SCAN_DEVICE});
                break;
            }
        }
    }
}
