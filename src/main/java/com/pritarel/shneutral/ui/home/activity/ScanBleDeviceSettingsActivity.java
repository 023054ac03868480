/*
 * Lets the user name a chosen Bluetooth device and stores it as a new row for its device type.
 * initData reads the type fields and mac from the intent and uses the type name as a string
 * resource name to prefill the device name, which a dialog can replace. The title bar's right
 * button calls addDevice, which inserts a DeviceTable row. On success a toast is shown, and
 * dismissing it opens the activity for that type, posts SCAN_BLE_DEVICE_SETTINGS_FINISH so the
 * scan list closes, and finishes this page.
 */
package com.pritarel.shneutral.ui.home.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.hjq.bar.TitleBar;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.pritarel.shneutral.R;
import com.pritarel.shneutral.bean.DeviceTable;
import com.pritarel.shneutral.commons.base.BaseActivity;
import com.pritarel.shneutral.room.AppDataBase;
import com.pritarel.shneutral.view.dialog.ToastDialog;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

import util.MainThreadScheduler;

import device.DeviceActivityUtils;

import dialog.InputDialogBuilder;
import dialog.InputDialogListener;

/**
 * 扫描蓝牙设备配置页面
 */
public class ScanBleDeviceSettingsActivity extends BaseActivity {
    private static final String TAG = ScanBleDeviceSettingsActivity.class.getSimpleName();
    /**
     * Posted through EventBus as a one-element String array; ScanBleDeviceActivity finishes when
     * it receives it.
     */
    public static final String SCAN_BLE_DEVICE_SETTINGS_FINISH = "ScanBleDeviceSettingsActivity.SCAN_BLE_DEVICE_SETTINGS_FINISH";

    @BindView(R.id.tv_scan_ble_device_settings_name)
    TextView tvScanBleDeviceSettingsName;

    private String mDeviceTypeId; //设备类型id
    private String mDeviceType; //设备类型
    private String mDeviceTypeName; //设备类型名称
    private String mDeviceTypeIco; //设备类型图标
    private String mDeviceMac; //设备的Mac地址
    /**
     * Starts empty, so onRightClick refuses to save until a name comes from the resources or the
     * dialog.
     */
    private String mBleDeviceName = ""; //设备名称
    /**
     * True for 3000 ms after a save starts, so repeated taps do not insert the same device again.
     */
    private boolean doClickWait;

    /**
     * 执行添加设备
     *
     * @param mac          蓝牙mac地址
     * @param name         设备名称
     * @param typeId       设备类型id
     * @param type         设备类型
     * @param typeName     设备类型名称
     * @param typeIco      设备类型图标
     */
    private void addDevice(final String mac, final String name, final String typeId, final String type, final String typeName, final String typeIco) {
        final DeviceTable deviceTable = new DeviceTable();
        deviceTable.name = name;
        deviceTable.mac = mac;
        deviceTable.typeId = typeId;
        deviceTable.type = type;
        deviceTable.typeName = typeName;
        deviceTable.typeIco = typeIco;
        // Every new row starts with value "0".
        deviceTable.value = "0";
        // MainThreadScheduler and bindUntilEvent(ActivityEvent.DESTROY) are applied to the insert
        // before its observer is attached.
        AppDataBase.getInstance(ScanBleDeviceSettingsActivity.this).deviceDao()
                .insert(deviceTable)
                .b(MainThreadScheduler.get())
                .b(bindUntilEvent(ActivityEvent.DESTROY))
                .a(new SingleObserver<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(Long deviceId) {
                        // The next page opens only when the success toast is dismissed, and the
                        // new row id is passed on as deviceId.
                        getUiDelegate().showToastDialogWithDismiss(getString(R.string.add_device_success), ToastDialog.Type.FINISH, dialog -> openDeviceActivity(type, deviceId, typeName, typeId, name, mac, dialog));
                    }

                    @Override
                    public void onError(Throwable e) {
                        String message = e.getMessage();
                        // Shows the exception message, or toString() when the message is empty.
                        getUiDelegate().showToastDialog(TextUtils.isEmpty(message) ? e.toString() : message, ToastDialog.Type.WARN);
                    }

                    private void openDeviceActivity(String deviceType, Long deviceId, String deviceTypeName, String typeId, String deviceName, String deviceMac, DialogInterface dialog) {
                        // The target activity class is looked up from the device type.
                        Class deviceAcy = DeviceActivityUtils.getActivityClass(deviceType);
                        Bundle bundle = new Bundle();
                        bundle.putLong("deviceId", deviceId);
                        bundle.putString("deviceTypeName", deviceTypeName);
                        // The type id goes under the key "diviceTypeId", the same spelling
                        // initData reads.
                        bundle.putString("diviceTypeId", typeId);
                        bundle.putString("deviceType", deviceType);
                        bundle.putString("deviceName", deviceName);
                        bundle.putString("deviceMac", deviceMac);
                        bundle.putBoolean("isFirstAdd", true);
                        startActivity(deviceAcy, bundle);
                        // The event is posted before finishing so the scan list page closes as
                        // well, leaving the device page on top.
                        EventBus.getDefault().post(new String[]{SCAN_BLE_DEVICE_SETTINGS_FINISH});
                        ScanBleDeviceSettingsActivity.this.finish();
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        // The dialog opens with the current name; confirming with empty text keeps the old name.
        rxClickById(R.id.choose_device_name).F(o -> {
            new InputDialogBuilder(this)
                    .setTitle(getString(R.string.change_device_name))
                    .setText(mBleDeviceName)
                    .setCancelText(getString(R.string.cancel_text))
                    .setConfirmText(getString(R.string.confirm_text))
                    .setListener(new InputDialogListener() {
                        @Override
                        public void onConfirm(Dialog dialog, String content) {
                            if (!TextUtils.isEmpty(content)) {
                                tvScanBleDeviceSettingsName.setText(content);
                                mBleDeviceName = content;
                            }
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                        }

                    }).show();
        });
    }

    @Override
    protected boolean statusBarDarkFont() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_ble_device_settings;
    }

    @Override
    public int getTitleBarId() {
        return R.id.tl_scan_ble_device_settings;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mDeviceTypeId = bundle.getString("diviceTypeId");
            mDeviceType = bundle.getString("deviceType");
            mDeviceTypeName = bundle.getString("deviceTypeName");
            mDeviceTypeIco = bundle.getString("deviceTypeIco");
            mDeviceMac = bundle.getString("deviceMac");
            // The type name is used as a string resource name, and the default shown is that
            // string with its line breaks removed.
            if (!TextUtils.isEmpty(mDeviceTypeName)) {
                int resId = getResources().getIdentifier(mDeviceTypeName, "string", getPackageName());
                mBleDeviceName = getString(resId);
                mBleDeviceName = mBleDeviceName.replace("\n", "");
                tvScanBleDeviceSettingsName.setText(mBleDeviceName);
            }
        }
    }

    @Override
    public void onRightClick(TitleBar titleBar) {
        // Taps during the 3000 ms wait are ignored.
        if (doClickWait) {
            return;
        }
        if (!TextUtils.isEmpty(mBleDeviceName)) {
            doClickWait = true;
            addDevice(mDeviceMac, mBleDeviceName, mDeviceTypeId, mDeviceType, mDeviceTypeName, mDeviceTypeIco);
            // The flag is reset by a timer, not by the insert result.
            getMessageHandler().postDelayed(() -> doClickWait = false, 3000);
        } else {
            getUiDelegate().showToastDialog(getString(R.string.device_name_empty), ToastDialog.Type.WARN);
        }
    }

}
