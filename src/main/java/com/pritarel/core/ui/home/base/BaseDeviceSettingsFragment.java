/*
 * Base fragment for the device settings screen. It takes the activity-scoped BLE view model and
 * shows the device name and MAC. Renaming runs through an edit dialog and deletion through a
 * confirm dialog, and both only call the view model. The outcome comes back through the observers
 * in BaseDeviceActivity, which show the toasts and finish after a delete. Subclasses also get
 * helpers for a not-connected toast and a timing-limit dialog.
 */
package com.pritarel.core.ui.home.base;

import dialogs.EditDialog;
import dialogs.EditListener;
import dialogs.TwoFieldDialog;
import dialogs.TwoFieldListener;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.pritarel.core.R;
import com.pritarel.core.commons.base.BaseActivity;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.view.dialog.ToastDialog;

import util.TypeUtils;

public abstract class BaseDeviceSettingsFragment<VB extends ViewBinding, T extends BaseBleConnectViewModel> extends BaseFragment<VB> {
    protected T viewModel;
    /**
     * Cached from the name LiveData so the rename dialog opens filled with the current name. It is
     * null before the first emission.
     */
    private String mDeviceName;

    private Class<T> getModelClass() {
        return TypeUtils.getViewModelClass(getClass());
    }

    @SuppressLint("CheckResult")
    private void initViewModel() {
        viewModel = (new ViewModelProvider(activity)).get(getModelClass());
        viewModel.getDeviceNameLiveData().observe(this,
                s -> {
                    mDeviceName = s;
                    deviceSettingsNameMacBinding.tvDeviceSettingsName.setText(s);
                });

        setViewModelObserver(viewModel);
        // A null or empty MAC leaves the label as laid out.
        String deviceMac = viewModel.getDeviceMac();
        if (!TextUtils.isEmpty(deviceMac)) {
            deviceSettingsNameMacBinding.tvDeviceSettingsMac.setText(deviceMac);
        }
    }

    @CallSuper
    @Override
    public void initData(Bundle savedInstanceState) {
        initViewModel();
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public abstract void initView();

    @SuppressLint("CheckResult")
    @CallSuper
    @Override
    public void setListener() {
        // Goes through the activity's back callback, so from the settings slot it returns to slot
        // 0 instead of finishing.
        rxClickById(deviceSettingsToolbarBinding.ivDeviceSettingsBack)
                .subscribe(o -> activity.onBackPressed());
        rxClickById(deviceSettingsNameMacBinding.rlDeviceSettingsName)
                .subscribe(o -> {
                    new EditDialog(activity)
                            .setTitle(getString(R.string.renameDeviceTitle))
                            .setInputText(mDeviceName)
                            .setConfirmText(getString(R.string.confirm))
                            .setCancelText(getString(R.string.cancel))
                            .setListener(new EditListener() {
                                @Override
                                public void onCancel(Dialog dialog) {

                                }

                                @Override
                                public void onConfirm(Dialog dialog, String text) {
                                    // An empty name only warns. updateDeviceName is not called.
                                    if (TextUtils.isEmpty(text)) {
                                        getUiDelegate().showToast(getString(R.string.deviceNameEmpty), ToastDialog.Type.WARN);
                                        return;
                                    }
                                    // Success is shown by BaseDeviceActivity's rename-state
                                    // observer, not here.
                                    viewModel.updateDeviceName(text);
                                }
                            }).show();
                });

        rxClickById(deviceSettingsDeleteBinding.tvDeviceSettingsDelete)
                .subscribe(o -> {
                    new TwoFieldDialog(activity)
                            .setTitle(getString(R.string.deleteDeviceTitle))
                            .setMessage(getString(R.string.deleteDeviceMessage))
                            .setConfirmText(getString(R.string.confirm))
                            .setCancelText(getString(R.string.cancel))
                            .setListener(new TwoFieldListener() {
                                @Override
                                public void onCancel(Dialog dialog) {

                                }

                                @Override
                                public void onConfirm(Dialog dialog) {
                                    // BaseDeviceActivity observes the delete result. True shows a
                                    // toast that finishes the activity, and false shows the
                                    // failure toast.
                                    viewModel.deleteDevice();
                                }
                            }).show();
                });

    }

    protected void showIsDeviceNotConnected(boolean isConnected) {
        if(!isConnected) {
            getUiDelegate().showToast(getString(R.string.deviceNotConnected), ToastDialog.Type.WARN);
        }
    }

    /**
     * When connected, no toast is shown, so dismissListener never runs.
     */
    protected void showIsDeviceNotConnected(boolean isConnected, DialogInterface.OnDismissListener dismissListener) {
        if(!isConnected) {
            getUiDelegate().showToast(getString(R.string.deviceNotConnected), ToastDialog.Type.WARN, dismissListener);
        }
    }

    /**
     * Returns true only when the dialog was shown: isTiming is false and the host is a
     * BaseActivity. Example: isTiming true returns false, and a host that is not a BaseActivity
     * also returns false with no dialog.
     */
    protected boolean showTimingLimitDialog(boolean isTiming){
        if(isTiming){
            return false;
        }else{
            if(getActivity() instanceof BaseActivity){
                new TwoFieldDialog((BaseActivity)getActivity())
                        .setMessage(getString(R.string.timingLimit))
                        .setConfirmText(getString(R.string.acknowledge))
                        .setCancelText("")
                        .setListener(new TwoFieldListener() {
                            @Override
                            public void onCancel(Dialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onConfirm(Dialog dialog) {

                            }
                        }).show();
                return true;
            }
        }
        return false;
    }

    /**
     * 子类实现
     *
     * @param viewModel viewModel
     */
    protected abstract void setViewModelObserver(T viewModel);

}
