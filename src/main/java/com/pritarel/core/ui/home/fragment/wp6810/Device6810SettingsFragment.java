/*
 * Lets the user rename or delete the device shown by the surrounding activity. A rename updates
 * the Room device row, then the local label, and posts the name to the activity-scoped view model
 * so its observers, such as the realtime fragment, see it. A delete removes the device row, then
 * its records, then its stored settings, and then closes the activity. Both actions need a device
 * id from the arguments and are skipped when it is missing.
 */
package com.pritarel.core.ui.home.fragment.wp6810;

import dialogs.EditDialog;
import dialogs.EditListener;
import dialogs.TwoFieldDialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.trello.rxlifecycle3.android.FragmentEvent;
import com.pritarel.core.R;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.FragmentDevice6810SettingsBinding;
import com.pritarel.core.room.AppDataBase;
import com.pritarel.core.ui.home.viewmodel.wp6810.Activity6810ViewModel;
import com.pritarel.core.view.dialog.ToastDialog;

import io.reactivex.disposables.Disposable;

import io.reactivex.CompletableObserver;

import log.Logger;

import app.resources.ViewIds;
import app.util.ObjectFactory;

import dialogs.TwoFieldListener;

@SuppressLint("NonConstantResourceId")
public class Device6810SettingsFragment extends BaseFragment<FragmentDevice6810SettingsBinding> {

    private final static String TAG = Device6810SettingsFragment.class.getSimpleName();
    private Activity6810ViewModel mActivity6810ViewModel;
    private String mDeviceMac, mDeviceName;
    /**
     * -1 when the arguments lack "deviceId"; rename and delete both check for it.
     */
    private long mDeviceId;

    private void deleteDevice(long deviceId) {
        // The steps run in strict sequence: records are deleted only after the device row's delete
        // completes, and settings are removed only after both; an error in either deletion stops
        // the chain with no message and leaves the later steps undone.
        AppDataBase.getInstance(activity).deviceDao().deleteById(deviceId)
                .compose(ObjectFactory.createStore()).compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onComplete() {
                        AppDataBase.getInstance(activity).deviceRecordsDao().deleteByDeviceId(deviceId)
                                .compose(ObjectFactory.createStore()).compose(bindUntilEvent(FragmentEvent.DESTROY))
                                .subscribe(new CompletableObserver() {
                                    @Override
                                    public void onComplete() {
                                        Activity6810ViewModel.removeSettings(activity, mDeviceMac);
                                        // The activity is finished from the toast's callback
                                        // rather than straight away.
                                        getUiDelegate().showToast(getString(R.string.deleteSuccess), ToastDialog.Type.FINISH, dialog -> activity.finish());
                                    }

                                    @Override
                                    public void onSubscribe(Disposable disposable) {
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                    }
                                });
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void updateDeviceName(long deviceId, String name) {
        // On success the name is applied to the field, the label and the view model, whose
        // postValue reaches the realtime fragment's title observer; a failure is only logged and
        // the old name stays shown.
        AppDataBase.getInstance(activity).deviceDao().updateName(deviceId, name)
                .compose(ObjectFactory.createStore()).compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(id -> {
                    mDeviceName = name;
                    binding.tv6810SettingsDeviceName.setText(name);
                    mActivity6810ViewModel.getDeviceName().postValue(name);
                    getUiDelegate().showToast(getString(R.string.renameSuccess), ToastDialog.Type.FINISH);
                }, throwable -> Logger.error(TAG, throwable.getMessage()));
    }

    public static Device6810SettingsFragment newFragment(Bundle bundle) {
        Device6810SettingsFragment fragment = new Device6810SettingsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mDeviceId = getArguments().getLong("deviceId", -1);
        mDeviceName = getArguments().getString("deviceName");
        mDeviceMac = getArguments().getString("deviceMac");
        binding.tv6810SettingsDeviceName.setText(mDeviceName);
        // Same activity-scoped instance the realtime fragment uses; it is set here, before any
        // click can start a rename that posts through it.
        mActivity6810ViewModel = new ViewModelProvider(activity).get(Activity6810ViewModel.class);
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        rxClickById(ViewIds.deviceNameItem).subscribe(o -> new EditDialog(activity)
                .setTitle(getString(R.string.editNameTitle))
                .setInputText(mDeviceName)
                .setConfirmText(getString(R.string.confirm))
                .setCancelText(getString(R.string.cancel))
                .setListener(new EditListener() {
                    @Override
                    public void onConfirm(Dialog dialog, String inputText) {
                        // Only null or empty text is refused; a name of spaces passes
                        // TextUtils.isEmpty and is saved as typed.
                        if (TextUtils.isEmpty(inputText)) {
                            getUiDelegate().showToast(getString(R.string.nameEmpty), ToastDialog.Type.WARN);
                            return;
                        }
                        // Without a device id the rename is skipped silently, with no toast.
                        if (mDeviceId != -1) {
                            updateDeviceName(mDeviceId, inputText);
                        }
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                    }
                }).show());
        rxClickById(ViewIds.deleteDeviceButton).subscribe(o -> new TwoFieldDialog(activity)
                .setTitle(getString(R.string.deleteDeviceTitle))
                .setMessage(getString(R.string.deleteDeviceMessage))
                .setConfirmText(getString(R.string.confirm))
                .setCancelText(getString(R.string.cancel))
                .setListener(new TwoFieldListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        // Without a device id nothing is deleted and the dialog gives no feedback.
                        if (mDeviceId != -1) {
                            deleteDevice(mDeviceId);
                        }
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                    }
                }).show());
    }

    @Override
    public FragmentDevice6810SettingsBinding createViewBinding(LayoutInflater inflater, ViewGroup viewGroup) {
        return FragmentDevice6810SettingsBinding.inflate(inflater, viewGroup, false);
    }
}
