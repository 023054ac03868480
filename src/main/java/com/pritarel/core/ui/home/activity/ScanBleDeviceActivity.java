/*
 * Scans for nearby BLE devices whose name contains the name passed in the intent, lists the ones
 * not yet saved, and hands the chosen MAC on to the settings screen. initData reads the extras,
 * creates the scanner and loads the MACs already stored for the device type. The first 15-second
 * scan starts only when that database query returns. onScanResult filters devices into the shared
 * address list that the adapter shows, and onScanFinish stops the spinner and shows a no-device
 * dialog when nothing matched. Rescans come from pull-to-refresh or from string-array events sent
 * through EventBus, which also carry the settings screen's finish signal.
 */
package com.pritarel.core.ui.home.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.trello.rxlifecycle3.android.ActivityEvent;
import com.pritarel.core.R;
import com.pritarel.core.commons.base.BaseActivity;
import com.pritarel.core.commons.base.BaseDialog;
import com.pritarel.core.databinding.ActivityScanBleDeviceBinding;
import com.pritarel.core.room.AppDataBase;
import com.pritarel.core.ui.home.adapter.ScanBleDeviceAdapter;
import com.pritarel.core.ui.webview.WebviewActivity;

import dialogs.TwoFieldDialog;
import dialogs.TwoFieldListener;

import app.bluetooth.BleScanner;

import log.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import app.resources.ViewIds;

import app.util.AppUtils;
import app.util.ObjectFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 扫描蓝牙设备
 */
public class ScanBleDeviceActivity extends BaseActivity<ActivityScanBleDeviceBinding> implements BleScanner.ScanListener {

    private static final String TAG = ScanBleDeviceActivity.class.getSimpleName();

    /**
     * Event key that this activity posts to its own EventBus subscriber to start a delayed rescan;
     * the class-name prefix keeps it apart from the settings screen's finish key.
     */
    private static final String RE_SCAN_DEVICE = "ScanBleDeviceActivity.RE_SCAN_DEVICE";

    /**
     * 设备类型
     */
    private String mDeviceType;

    /**
     * 蓝牙设备名称
     */
    private String mBluetoothName;

    /**
     * 扫描旋转动画
     */
    private ObjectAnimator mRotateAnimator;

    /**
     * MACs already saved in the database for this device type; onScanResult skips any device whose
     * address is in this list, so a device that was already added is not offered again.
     */
    private final List<String> mAddedDeviceMacList = new ArrayList<>();

    /**
     * 设备名称
     */
    private final List<String> mBtNameList = new ArrayList<>();

    /**
     * 设备MAC
     */
    private final List<String> mBtAddressList = new ArrayList<>();

    private ScanBleDeviceAdapter mScanBleDeviceAdapter;

    /**
     * Can be null: it is released and set to null on row click, back press and destroy, and the
     * refresh listener and the RE_SCAN_DEVICE handler create a new one before scanning.
     */
    private BleScanner mBleScanHelper;

    /**
     * 是否处在扫描过程中
     */
    private boolean isScanning = false;

    /**
     * 找不到设备提示
     */
    private BaseDialog mNoDeviceTipDialog;

    @Override
    protected boolean statusBarDarkFont() {
        return false;
    }

    @Override
    public ActivityScanBleDeviceBinding createViewBinding() {
        return ActivityScanBleDeviceBinding.inflate(getLayoutInflater());
    }

    @Override
    public int getTitleBarId() {
        return ViewIds.scanBleDeviceTitleBar;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mDeviceType = bundle.getString("deviceType");
            mBluetoothName = bundle.getString("bluetoothName");
        }

        // 实例化BLE扫描工具
        mBleScanHelper = new BleScanner(this);
        mBleScanHelper.setListener(this);
        // The first scan is started from this query's callback rather than here, so the stored-MAC
        // filter is filled before any result arrives.
        queryDeviceMacList(mDeviceType);
    }

    @Override
    public void initView() {
        // 设置适配器
        binding.rvScanBleDevice.setLayoutManager(new LinearLayoutManager(this));
        mScanBleDeviceAdapter = new ScanBleDeviceAdapter();
        // startScanDevice and onScanResult only change mBtAddressList and call
        // notifyDataSetChanged, and setData is never called again, so the rows depend on this
        // single setData call.
        mScanBleDeviceAdapter.setData(mBtAddressList);
        binding.rvScanBleDevice.setAdapter(mScanBleDeviceAdapter);
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {

        // Paired with the unregister in onDestroy; the registration serves both the rescan event
        // and the settings screen's finish event.
        EventBus.getDefault().register(this);

        // 无法找到蓝牙设备查看帮助
        rxClickById(ViewIds.scanBleDeviceHelp).subscribe(o -> {
            Bundle bundle = new Bundle();
            // 标题
            bundle.putString("webviewTitle", getString(R.string.scanHelpTitle));
            // 无法找到蓝牙设备帮助
            String url;
            // Picks the help page for the current locale; the title and URL reach WebviewActivity
            // in a Bundle under webviewTitle and webviewUrl.
            if (AppUtils.isChineseLocale()) {
                url = "https://files.example/help/cannotfindbluetoothdevice_cn.html";
            } else {
                url = "https://files.example/help/cannotfindbluetoothdevice_en.html";
            }
            bundle.putString("webviewUrl", url);
            startActivity(WebviewActivity.class, bundle);
        });

        // A row click stops the spinner and the scan, then opens the settings screen with the
        // original intent extras plus the chosen MAC; position indexes mBtAddressList, the same
        // list the adapter was given.
        mScanBleDeviceAdapter.setOnItemClickListener((recyclerView, position) -> {
            cancelRotateAnimator();
            if (isEmpty(mBtAddressList)) {
                return;
            }
            // 停止低功耗蓝牙扫描
            if (mBleScanHelper != null) {
                mBleScanHelper.release();
                mBleScanHelper = null;
                // release() drops the pending onScanFinish, so the flag is cleared here, or a
                // later pull-to-refresh would never scan again.
                isScanning = false;
            }
            // 跳转到设备设置页
            Bundle bundle = getIntent().getExtras();
            bundle.putString("deviceMac", mBtAddressList.get(position));
            startActivity(ScanBleDeviceSettingsActivity.class, bundle);
        });

        // finishRefresh(1000) hides the indicator after one second whether or not a scan started,
        // while the scan itself keeps running for its full period.
        binding.srlRecordInfo.setOnRefreshListener(refreshLayout -> {
            if (mBleScanHelper == null) {
                // 扫描工具已释放时重新创建
                mBleScanHelper = new BleScanner(this);
                mBleScanHelper.setListener(this);
            }
            if (mBleScanHelper != null) {
                // 扫描过程中不重复扫描
                if (!isScanning) {
                    startScanDevice();
                }
            }

            // 加载完毕后设置消失
            refreshLayout.finishRefresh(1000);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For the first request code, only RESULT_OK triggers a rescan and a cancel stops the
        // spinner and shows the no-result text. The second rescans only if location is now on, and
        // it checks this directly rather than reading resultCode. The third always rescans.
        switch (requestCode) {
            case 10086:
                // Posting the event instead of calling startScanDevice sends every rescan through
                // onEventMainThread, which recreates the scanner if needed and adds the 2-second
                // delay.
                if (resultCode == RESULT_OK) {
                    // 重新扫描设备
                    EventBus.getDefault().post(new String[]{RE_SCAN_DEVICE});
                } else if (resultCode == RESULT_CANCELED) {
                    cancelRotateAnimator();
                    binding.tvScanBleDevice.setText(getString(R.string.scanNoResult));
                }
                break;
            case 10087:
                if (AppUtils.isLocationEnabled(this)) {
                    // 定位已开启, 重新扫描设备
                    EventBus.getDefault().post(new String[]{RE_SCAN_DEVICE});
                } else {
                    cancelRotateAnimator();
                    binding.tvScanBleDevice.setText(getString(R.string.scanNoResult));
                }
                break;
            case 10088:
                // 重新扫描设备
                EventBus.getDefault().post(new String[]{RE_SCAN_DEVICE});
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // 停止低功耗蓝牙扫描
        if (mBleScanHelper != null) {
            mBleScanHelper.release();
            mBleScanHelper = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the infinite animator and removes the subscriber before releasing the scanner, so
        // no late event or animation frame touches this destroyed activity.
        cancelRotateAnimator();
        EventBus.getDefault().unregister(this);
        if (mBleScanHelper != null) {
            mBleScanHelper.release();
            mBleScanHelper = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String[] params) {
        // Events are string arrays whose first entry is the key; an empty array would throw here.
        switch (params[0]) {
            case ScanBleDeviceSettingsActivity.SCAN_BLE_DEVICE_SETTINGS_FINISH:
                // The settings screen posts this after saving a device and opening the device
                // page, so this screen closes instead of staying underneath.
                finish();
                break;
            case RE_SCAN_DEVICE:
                if (mBleScanHelper == null) {
                    // 扫描工具已释放时重新创建
                    mBleScanHelper = new BleScanner(this);
                    mBleScanHelper.setListener(this);
                }
                // 延迟2秒后开始扫描
                getMessageHandler().postDelayed(this::startScanDevice, 2000);
                break;
            default:
                break;
        }
    }

    /**
     * 开启蓝牙扫描
     */
    private void startScanDevice() {
        // Each scan starts from empty lists: both are cleared and the adapter is refreshed before
        // scanning, so rows from an earlier scan do not remain.
        if (mBleScanHelper != null) {
            setRotateAnimator(binding.ivScanBleDevice);
            mBtNameList.clear();
            mBtAddressList.clear();
            mScanBleDeviceAdapter.notifyDataSetChanged();
            // 搜索中
            binding.tvScanBleDevice.setText(getString(R.string.scanning));
            // 开始蓝牙扫描
            mBleScanHelper.startScanWithPeriod(15 * 1000, false);
        }
    }

    /**
     * 设置加载动画
     */
    private void setRotateAnimator(View view) {
        // 取消原来的动画
        cancelRotateAnimator();
        // Init the rotate animator for all scanning view.
        mRotateAnimator = ObjectAnimator.ofFloat(view, "rotation", 0, 360);
        mRotateAnimator.setInterpolator(new LinearInterpolator());
        // 旋转一圈 2s
        mRotateAnimator.setDuration(2000);
        // 无限循环
        mRotateAnimator.setRepeatCount(-1);
        // 开始动画
        mRotateAnimator.start();
    }

    /**
     * 取消加载动画
     */
    private void cancelRotateAnimator() {
        if (mRotateAnimator != null) {
            // end() jumps to the final angle, 360, which looks the same as 0. Clearing the field
            // lets later calls treat the spinner as idle.
            mRotateAnimator.end();
            mRotateAnimator.cancel();
            mRotateAnimator = null;
        }
    }

    /**
     * 查询设备类型的所有已添加的MAC地址
     */
    @SuppressLint("CheckResult")
    private void queryDeviceMacList(String deviceType) {
        AppDataBase appDataBase = AppDataBase.getInstance(this);
        // Bound to the DESTROY event, so the callback cannot start a scan after the activity is
        // gone. An empty result leaves the list unchanged, and an error is only logged, in which
        // case no scan starts from here.
        appDataBase.deviceDao().getMacListByType(deviceType)
                .compose(ObjectFactory.createStore())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(macList -> {
                    if (!isEmpty(macList)) {
                        mAddedDeviceMacList.clear();
                        mAddedDeviceMacList.addAll(macList);
                    }
                    if (mBleScanHelper != null){
                        startScanDevice();
                    }
                }, throwable -> Logger.error(TAG, throwable.getMessage()));
    }

    @Override
    public void onScanFinish() {
        // Clears the flag that the refresh listener checks before it starts another scan.
        isScanning = false;
        // 停止加载动画
        cancelRotateAnimator();
        // UI updates and the dialog are skipped when the activity is finishing, for example after
        // the settings screen's finish event.
        if (!isFinishing()) {
            // 在列表中没有发现符合要求的蓝牙设备
            if (isEmpty(mBtNameList) || isEmpty(mBtAddressList)) {
                showNoDevicesTipDialog();

                binding.tvScanBleDevice.setText(getString(R.string.scanNoResult));
            } else {
                binding.tvScanBleDevice.setText(getString(R.string.scanFinished));
            }
        }
    }

    @Override
    @SuppressLint({"NotifyDataSetChanged"})
    public void onScanResult(BluetoothDevice bluetoothDevice, int rssi) {
        // Marks a scan as running; the refresh listener checks this flag, and onScanFinish or a
        // row click clears it.
        isScanning = true;
        try {
            String name = bluetoothDevice.getName();
            String address = bluetoothDevice.getAddress();
            // Example: with mBluetoothName "Scale", a device named "MyScale-01" passes and unnamed
            // devices are dropped. A null mBluetoothName makes contains throw, and the catch below
            // handles that.
            if (!TextUtils.isEmpty(name) && name.contains(mBluetoothName)) {
                // 检查在db中是否存在此设备MAC
                if (mAddedDeviceMacList.contains(address)) {
                    return;
                }
                // The same device is reported many times during a scan; this check keeps one row
                // per MAC.
                if (mBtAddressList.contains(address)) {
                    return;
                }
                mBtNameList.add(name);
                mBtAddressList.add(address);
                // 扫描到的设备
                runOnUiThread(() -> {
                    if (mScanBleDeviceAdapter != null) {
                        mScanBleDeviceAdapter.notifyDataSetChanged();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showNoDevicesTipDialog() {
        // The dialog is built once and reused; the isShowing check stops it from stacking when
        // several scans in a row find nothing.
        if (mNoDeviceTipDialog == null) {
            mNoDeviceTipDialog = new TwoFieldDialog(this)
                    .setTitle(getString(R.string.noDeviceTitle))
                    .setMessage(getString(R.string.noDeviceMessage))
                    .setConfirmText(getString(R.string.noDeviceConfirm))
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
        if (!mNoDeviceTipDialog.isShowing()) {
            mNoDeviceTipDialog.show();
        }
    }
}
