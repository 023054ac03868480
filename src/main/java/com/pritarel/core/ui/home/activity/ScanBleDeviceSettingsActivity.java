/*
 * Lets the user name a chosen BLE device and saves it as a new row in the device table. initData
 * reads the type id, type, type-name resource key, icon and MAC from the intent extras, and turns
 * the type-name key into a localized string that becomes the default name. Tapping the name opens
 * an edit dialog that accepts any non-empty input. The title bar's right action checks the name
 * and inserts the row. After the success toast, it opens the activity mapped to the device type,
 * posts the finish event to the scan screen and closes itself.
 */
package com.pritarel.core.ui.home.activity;

import dialogs.EditDialog;
import dialogs.EditListener;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.hjq.bar.TitleBar;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.pritarel.core.R;
import com.pritarel.core.bean.DeviceTable;
import com.pritarel.core.commons.base.BaseActivity;
import com.pritarel.core.databinding.ActivityScanBleDeviceSettingsBinding;
import com.pritarel.core.room.AppDataBase;
import com.pritarel.core.view.dialog.ToastDialog.Type;

import io.reactivex.SingleObserver;

import io.reactivex.disposables.Disposable;

import app.resources.ViewIds;

import app.util.ObjectFactory;

import app.config.AppLinks;

import org.greenrobot.eventbus.EventBus;

/**
 * 扫描蓝牙设备连接设置
 */
public class ScanBleDeviceSettingsActivity extends BaseActivity<ActivityScanBleDeviceSettingsBinding> {

    private static final String TAG = ScanBleDeviceSettingsActivity.class.getSimpleName();

    /**
     * Public so that the scan screen's subscriber can switch on it; it is sent as the first entry
     * of a string array.
     */
    public static final String SCAN_BLE_DEVICE_SETTINGS_FINISH = "ScanBleDeviceSettingsActivity.SCAN_BLE_DEVICE_SETTINGS_FINISH";

    /**
     * 设备设置名称
     */
    private String mBleDeviceName = "";

    /**
     * 设备类型ID
     */
    private String mDeviceTypeId;

    /**
     * 设备类型
     */
    private String mDeviceType;

    /**
     * 设备类型名称
     */
    private String mDeviceTypeName;

    /**
     * 设备ICO
     */
    private String mDeviceTypeIco;

    /**
     * 设备MAC
     */
    private String mDeviceMac;

    /**
     * 双击阻塞
     */
    private boolean doClickWait;

    @Override
    protected boolean statusBarDarkFont() {
        return false;
    }

    @Override
    public ActivityScanBleDeviceSettingsBinding createViewBinding() {
        return ActivityScanBleDeviceSettingsBinding.inflate(getLayoutInflater());
    }

    @Override
    public int getTitleBarId() {
        return ViewIds.scanBleDeviceSettingsTitleBar;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Read under the key diviceTypeId, the same key written into the device page's bundle
            // below, so every sender must use exactly this key.
            mDeviceTypeId = bundle.getString("diviceTypeId");
            mDeviceType = bundle.getString("deviceType");
            mDeviceTypeName = bundle.getString("deviceTypeName");
            mDeviceTypeIco = bundle.getString("deviceTypeIco");
            mDeviceMac = bundle.getString("deviceMac");

            // getIdentifier looks up a string resource named by mDeviceTypeName; if none exists it
            // returns 0 and getString throws Resources.NotFoundException. Newlines are removed so
            // the name is stored and shown on one line.
            if (!TextUtils.isEmpty(mDeviceTypeName)) {
                // 蓝牙名
                String name = getString(getResources().getIdentifier(mDeviceTypeName, "string", getPackageName()));
                // 替换字符
                name = name.replace("\n", "");
                // 设置给蓝牙名
                mBleDeviceName = name;
                binding.tvScanBleDeviceSettingsName.setText(name);
            }
        }
    }

    @Override
    public void initView() {
        // The save action is the title bar's right text (the layout sets no attribute for it).
        binding.scanBleDeviceSettingsTitleBar.setRightTitle(getString(R.string.confirm));
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        // The dialog opens with the current name, and empty input is ignored, so the dialog can
        // never empty the name.
        rxClickById(ViewIds.scanBleDeviceSettingsName).subscribe(o -> new EditDialog(this)
                    .setTitle(getString(R.string.editDeviceNameTitle))
                    .setInputText(mBleDeviceName)
                    .setConfirmText(getString(R.string.editDeviceNameConfirm))
                    .setCancelText(getString(R.string.editDeviceNameCancel))
                    .setListener(new EditListener() {
                        @Override
                        public void onConfirm(Dialog dialog, String content) {
                            if (!TextUtils.isEmpty(content)) {
                                binding.tvScanBleDeviceSettingsName.setText(content);
                                mBleDeviceName = content;
                            }
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                        }
                    })
                    .show());
    }

    @Override
    public void onRightClick(TitleBar titleBar) {
        // Blocks repeat taps for 3 seconds after a save starts, so a double tap does not insert
        // the same device twice; a timer resets the flag whatever the insert's outcome.
        if (doClickWait) {
            return;
        }
        if (TextUtils.isEmpty(mBleDeviceName)) {
            getUiDelegate().showToast(getString(R.string.deviceNameEmpty), Type.WARN);
            return;
        }
        doClickWait = true;

        // 添加设备到数据库
        addDevice(mDeviceMac, mBleDeviceName, mDeviceTypeId, mDeviceType, mDeviceTypeName, mDeviceTypeIco);

        getMessageHandler().postDelayed(() -> doClickWait = false, 3000L);
    }

    /**
     * 添加设备到数据库
     *
     * @param mac         蓝牙MAC
     * @param name        智能设备名称
     * @param type        设备类型
     * @param typeName    设备类型名称
     * @param typeIco     设备类型ico
     */
    private void addDevice(String mac, String name, String typeId, String type, String typeName, String typeIco) {

        DeviceTable deviceTable = new DeviceTable();
        deviceTable.name = name;
        deviceTable.mac = mac;
        deviceTable.typeId = typeId;
        deviceTable.type = type;
        deviceTable.typeName = typeName;
        deviceTable.typeIco = typeIco;
        // A new device row always starts with value "0".
        deviceTable.value = "0";
        AppDataBase appDataBase = AppDataBase.getInstance(this);
        // The insert emits the new row id as a Long, which becomes deviceId; binding to DESTROY
        // drops the callback if the screen closes first.
        appDataBase.deviceDao().insert(deviceTable)
                .compose(ObjectFactory.createStore())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SingleObserver<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    // Opens the page that AppLinks maps to the device type, passing the row id and
                    // type data with isFirstAdd true. It then tells the scan screen to finish and
                    // closes this one, so neither screen stays under the device page.
                    private void openDeviceActivity(String type, Long deviceId, String typeName, String typeId, String name, String mac, DialogInterface dialog ) {
                        Class targetAc = AppLinks.activityForModel(type);
                        // 透传
                        Bundle bundles = new Bundle();
                        bundles.putLong("deviceId", deviceId);
                        bundles.putString("deviceTypeName", typeName);
                        bundles.putString("diviceTypeId", typeId);
                        bundles.putString("deviceType", type);
                        bundles.putString("deviceName", name);
                        bundles.putString("deviceMac", mac);
                        bundles.putBoolean("isFirstAdd", true);
                        startActivity(targetAc, bundles);
                        // 扫描蓝牙设备设置结束
                        EventBus.getDefault().post(new String[]{SCAN_BLE_DEVICE_SETTINGS_FINISH});
                        finish();
                    }

                    @Override
                    public void onSuccess(Long deviceId) {
                        //跳转到设备详情页面
                        getUiDelegate().showToast(getString(R.string.addDeviceSuccess), Type.FINISH, dialog -> {
                            openDeviceActivity(type, deviceId, typeName, typeId, name, mac, dialog);
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Falls back to toString() when the exception has no message, so the
                        // warning is never blank.
                        String message = e.getMessage();
                        getUiDelegate().showToast(TextUtils.isEmpty(message) ? e.toString() : message, Type.WARN);
                    }
                });
    }
}
