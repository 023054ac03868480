/*
 * Base settings screen for a connected BLE device that shares its view model with the host
 * activity. initData gets the view model from the activity's ViewModelProvider. It mirrors the
 * model's device name LiveData into the name label and a cached field, hands the model to the
 * subclass through setViewModelObserver, and shows the MAC once. setListener wires the rename row
 * to an input dialog that calls updateDeviceName, and the delete button to a confirm dialog that
 * calls deleteDevice. Helpers let subclasses warn, by toast or by dialog, when the device is not
 * connected.
 */
package com.pritarel.shneutral.ui.home.base;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.commons.base.BaseActivity;
import com.pritarel.shneutral.commons.base.BaseFragment;
import com.pritarel.shneutral.view.dialog.ToastDialog;
import com.pritarel.shneutral.view.dialog.ToastDialog.Type;

import utils.GenericTypeUtils;

import dialogs.ConfirmDialogBuilder;
import dialogs.ConfirmDialogListener;
import dialogs.InputDialogBuilder;
import dialogs.InputDialogListener;

public abstract class BaseDeviceSettingsFragment<T extends BaseBleConnectViewModel> extends BaseFragment {

    @BindView(R.id.tv_device_settings_name)
    TextView tvDeviceSettingsName;
    @BindView(R.id.tv_device_settings_mac)
    TextView tvDeviceSettingsMac;

    /**
     * Set in initData and null before it, so click handlers and subclass code must not use it
     * earlier.
     */
    protected T viewModel;
    /**
     * Latest name from the device name LiveData, used as the rename dialog's default text; it
     * stays null until the first value arrives.
     */
    private String mDeviceName;

    private Class<T> getModelClass() {
        // The resolved class is the key ViewModelProvider uses. A subclass therefore needs a type
        // argument matching the model its activity holds if both are to share one instance.
        return GenericTypeUtils.getGenericClass(getClass());
    }

    /**
     * The provider is scoped to the activity, so an existing model of the same class is returned
     * instead of a new one. The name observer is tied to this fragment's lifecycle, so it stops
     * when the fragment is destroyed.
     */
    @SuppressLint("CheckResult")
    private void initViewModel() {
        //通过ViewModelProvider创建ViewModel
        viewModel = new ViewModelProvider(activity).get(getModelClass());
        //LiveData的观察者订阅
        viewModel.getDeviceNameLiveData().observe(this,deviceName -> {
            mDeviceName = deviceName;
            tvDeviceSettingsName.setText(deviceName);
        });

        // Called after the base name observer is registered, so subclass observers are added
        // alongside it on the same model.
        setViewModelObserver(viewModel);
        String deviceMac = viewModel.getDeviceMac();
        // The MAC is read once rather than observed; a null or empty value leaves the label's
        // layout text unchanged.
        if (!TextUtils.isEmpty(deviceMac)) {
            tvDeviceSettingsMac.setText(deviceMac);
        }
    }

    @Override
    public abstract int getLayoutId();

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public abstract void initView();

    @CallSuper
    @Override
    public void initData(Bundle bundle) {
        // Marked CallSuper because the view model is only created here; an override that skips
        // super leaves viewModel null.
        initViewModel();
    }

    /**
     * Also CallSuper: an override that skips super leaves the rename and delete rows without click
     * handlers.
     */
    @SuppressLint("CheckResult")
    @CallSuper
    @Override
    public void setListener() {
        //重命名
        rxClickById(R.id.cl_device_settings_rename)
                .F(o -> new InputDialogBuilder(activity)
                        .setTitle(getString(R.string.modify_device_name))
                        .setDefaultValue(mDeviceName)
                        .setHint(getString(R.string.confirm))
                        .setNegativeText(getString(R.string.cancel))
                        .setListener(new InputDialogListener() {
                            @Override
                            public void onConfirm(Dialog dialog, String value) {
                                // An empty entry only shows a warning toast and returns, so
                                // updateDeviceName never receives an empty name.
                                if(TextUtils.isEmpty(value)){
                                    getUiDelegate().showToast(getString(R.string.enter_device_name), ToastDialog.Type.WARN);
                                    return;
                                }
                                viewModel.updateDeviceName(value);
                            }

                            @Override
                            public void onCancel(Dialog dialog) {

                            }
                        }).show());


        //删除设备
        rxClickById(R.id.tv_device_settings_delete_device)
                .F(o -> new ConfirmDialogBuilder(activity)
                        .setTitle(getString(R.string.delete_device))
                        .setContent(getString(R.string.delete_device_message))
                        .setPositiveText(getString(R.string.confirm))
                        .setNegativeText(getString(R.string.cancel))
                        .setListener(new ConfirmDialogListener() {
                            @Override
                            public void onCancel(Dialog dialog) {

                            }

                            @Override
                            public void onConfirm(Dialog dialog) {
                                // Deletion happens only on confirm; the cancel callback does
                                // nothing.
                                viewModel.deleteDevice();
                            }
                        }).show());

    }

    protected abstract void setViewModelObserver(T viewModel);


    /**
     * 是否连接设备Toast提示
     * @param isDeviceConnected
     */
    protected void showIsDeviceNotConnected(boolean isDeviceConnected) {
        // Nothing is shown when connected, so callers can pass the connection state straight in
        // without checking it first.
        if (!isDeviceConnected) {
            getUiDelegate().showToast(getString(R.string.device_not_connected), Type.WARN);
        }
    }

    /**
     * 是否连接设备提示
     * @param isDeviceConnected true:已连接，false:未连接
     * @return true:已显示未连接Dialog，false:未显示
     */
    protected boolean showTimingLimitDialog(boolean isDeviceConnected) {
        // Only a BaseActivity host can build this dialog. For any other host, or when connected,
        // nothing is shown and false is returned, so callers can use the result to stop the action
        // that needed the connection.
        if (!isDeviceConnected && getActivity() instanceof BaseActivity) {
            new ConfirmDialogBuilder((BaseActivity) getActivity())
                    .setContent(getString(R.string.device_not_connect_title))
                    .setPositiveText(getString(R.string.device_not_connect_message))
                    .setNegativeText("")
                    .setListener(new ConfirmDialogListener() {
                        @Override
                        public void onCancel(Dialog dialog) {
                            // The cancel button dismisses the dialog itself; confirm has no
                            // action.
                            dialog.dismiss();
                        }

                        @Override
                        public void onConfirm(Dialog dialog) {

                        }
                    }).show();
            return true;
        }
        return false;
    }


    /**
     * 是否连接设备Toast提示和回调
     * @param isDeviceConnected
     * @param dismissListener
     */
    protected void showIsDeviceNotConnected(boolean isDeviceConnected, DialogInterface.OnDismissListener dismissListener) {
        if (!isDeviceConnected) {
            // The dismiss listener is attached to the warning toast, so it is never called when
            // the device is connected.
            getUiDelegate().showToast(getString(R.string.device_not_connected), Type.WARN, dismissListener);
        }
    }
}
