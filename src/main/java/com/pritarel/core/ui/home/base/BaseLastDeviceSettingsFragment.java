/*
 * Base for device settings fragments that share the host activity's ViewModel and provide the
 * rename and delete actions. initData looks up the ViewModel, keeps the latest device name from
 * its LiveData to fill the name row and prefill the rename dialog, then lets the subclass add its
 * observers. setListener opens the rename and delete dialogs, which call back into the ViewModel.
 * Subclasses overriding initData or setListener must call super.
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
import com.pritarel.core.ui.home.viewmodel.base.LastBaseViewModel;
import com.pritarel.core.view.dialog.ToastDialog;

import util.ClassUtils;

/**
 * 设备设置 Base Fragment
 */
public abstract class BaseLastDeviceSettingsFragment<VB extends ViewBinding, T extends LastBaseViewModel<?>> extends BaseFragment<VB> {

    /**
     * Obtained with the activity as owner and no factory, so it is the instance the host activity
     * already created with its device data.
     */
    protected T viewModel;

    /**
     * Latest name from the ViewModel, used to prefill the rename dialog; null until the LiveData
     * first emits.
     */
    private String mDeviceName;

    abstract protected void setViewModelObserver(T viewModel);

    private Class<T> getModelClass() {
        return ClassUtils.getGenericClass(getClass());
    }

    @SuppressLint("CheckResult")
    private void initViewModel() {
        viewModel = new ViewModelProvider(activity).get(getModelClass());

        // Observed with this fragment as lifecycle owner, so updates stop once it is destroyed.
        viewModel.getDeviceNameLiveData().observe(this, deviceName -> {
            mDeviceName = deviceName;
            deviceSettingsNameMacBinding.tvDeviceSettingsName.setText(deviceName);
        });

        setViewModelObserver(viewModel);
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @CallSuper
    @Override
    public void initData(Bundle savedInstanceState) {
        initViewModel();
    }

    @Override
    public abstract void initView();

    @SuppressLint("CheckResult")
    @CallSuper
    @Override
    public void setListener() {
        this.rxClickById(deviceSettingsNameMacBinding.rlDeviceSettingsName).subscribe(v -> new EditDialog(activity).setTitle(getString(R.string.device_rename_title)).setInputText(mDeviceName).setConfirmText(getString(R.string.confirm)).setCancelText(getString(R.string.cancel)).setListener(new EditListener() {
            @Override
            public void onCancel(Dialog dlg) {
            }

            @Override
            public void onConfirm(Dialog dlg, String text) {
                // An empty name shows a warning and returns without calling updateDeviceName.
                if (TextUtils.isEmpty(text)) {
                    getUiDelegate().showToast(getString(R.string.device_name_empty), ToastDialog.Type.WARN);
                    return;
                }
                viewModel.updateDeviceName(text);
            }
        }).show());

        this.rxClickById(deviceSettingsDeleteBinding.tvDeviceSettingsDelete).subscribe(v -> new TwoFieldDialog(activity).setTitle(getString(R.string.device_delete_title)).setMessage(getString(R.string.device_delete_message)).setConfirmText(getString(R.string.confirm)).setCancelText(getString(R.string.cancel)).setListener(new TwoFieldListener() {
            @Override
            public void onCancel(Dialog dlg) {
            }

            @Override
            public void onConfirm(Dialog dlg) {
                // Deletion runs only on confirm; cancel does nothing.
                viewModel.deleteDevice();
            }
        }).show());

    }

    /**
     * 弹出连接失败弹窗
     */
    protected void showIsDeviceNotConnected(boolean isDeviceConnected) {
        // Nothing is shown while the device is connected.
        if (!isDeviceConnected) {
            getUiDelegate().showToast(getString(R.string.device_not_connected), ToastDialog.Type.WARN);
        }
    }

    /**
     * 弹出连接失败弹窗
     */
    protected void showIsDeviceNotConnected(boolean isDeviceConnected, DialogInterface.OnDismissListener dismissListener) {
        // Same check, with a listener that runs when the warning is dismissed.
        if (!isDeviceConnected) {
            getUiDelegate().showToast(getString(R.string.device_not_connected), ToastDialog.Type.WARN, dismissListener);
        }
    }

    /**
     * 定时条数限制弹窗
     */
    protected boolean showTimingLimitDialog(boolean canAddTiming) {
        // Returns true when the limit dialog is shown, so the caller can stop adding; returns
        // false when adding is allowed or when the host is not a BaseActivity, in which case no
        // dialog appears.
        if (!canAddTiming && getActivity() instanceof BaseActivity) {
            new TwoFieldDialog((BaseActivity<?>) getActivity()).setMessage(getString(R.string.timing_limit_reached)).setConfirmText(getString(R.string.limit_confirm)).setCancelText("").setListener(new TwoFieldListener() {
                @Override
                public void onCancel(Dialog dlg) {
                    dlg.dismiss();
                }

                @Override
                public void onConfirm(Dialog dlg) {

                }
            }).show();
            return true;
        }
        return false;
    }
}
