/*
 * Shows one device's name and offers two actions on it: rename and delete. Device id, name and MAC
 * are read from the fragment arguments in initData, and an id of -1 (the default when the key is
 * missing) blocks both actions. A rename writes the name through the device DAO and, on success,
 * updates the label, the cached name and the activity-scoped ViewModel. A delete removes the
 * device row first, then its records. Only after both succeed does it drop the settings stored by
 * MAC, show a toast and close the activity.
 */
package com.pritarel.shneutral.ui.home.fragment.wp6810;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.trello.rxlifecycle3.android.FragmentEvent;
import com.pritarel.shneutral.R;
import com.pritarel.shneutral.commons.base.BaseFragment;
import com.pritarel.shneutral.room.AppDataBase;
import com.pritarel.shneutral.ui.home.viewmodel.wp6810.Activity6810ViewModel;
import com.pritarel.shneutral.view.dialog.ToastDialog;

import io.reactivex.CompletableObserver;

import log.LogUtils;

import l2.c_2;

import util.MainThreadScheduler;

import dialog.ConfirmDialogBuilder;
import dialog.ConfirmDialogListener;
import dialog.InputDialogBuilder;
import dialog.InputDialogListener;

/**
 * <pre>
 *     desc   : 设备设置界面
 * </pre>
 */
@SuppressLint("NonConstantResourceId")
public class Device6810SettingsFragment extends BaseFragment {

    /**
     * Log tag for failures of the rename update.
     */
    private static final String TAG = Device6810SettingsFragment.class.getSimpleName();

    /**
     * Read from the "deviceId" argument. A value of -1 means no usable id, and both click handlers
     * then skip the database work.
     */
    private long mDeviceId;
    /**
     * Prefills the rename dialog, so it is overwritten after each successful rename.
     */
    private String mDeviceName;
    private String mDeviceMac;
    private Activity6810ViewModel mActivity6810ViewModel;

    @BindView(R.id.tv_6810_settings_device_name)
    TextView tv6810SettingsDeviceName;

    /**
     * 删除设备
     *
     * @param deviceIndex 设备索引
     */
    private void deleteDevice(long deviceIndex) {
        // The records delete starts only inside onComplete of the device delete, so it never runs
        // if the first delete reports an error. Both chains are given bindUntilEvent(DESTROY),
        // which ties them to this fragment's lifecycle.
        AppDataBase.getInstance(activity)
                .deviceDao()
                .deleteById(deviceIndex)
                .d(MainThreadScheduler.get())
                .d(bindUntilEvent(FragmentEvent.DESTROY))
                .a(new CompletableObserver() {
                    @Override
                    public void onSubscribe(c_2 disposable) {

                    }

                    @Override
                    public void onComplete() {
                        AppDataBase.getInstance(activity)
                                .deviceRecordsDao()
                                .deleteByDeviceId(deviceIndex)
                                .d(MainThreadScheduler.get())
                                .d(bindUntilEvent(FragmentEvent.DESTROY))
                                .a(new CompletableObserver() {
                                    @Override
                                    public void onSubscribe(c_2 disposable) {

                                    }

                                    @Override
                                    public void onComplete() {
                                        // Runs only after both deletes complete. The stored
                                        // settings are removed by MAC, not by the numeric id used
                                        // for the tables.
                                        Activity6810ViewModel.removeSettings(activity, mDeviceMac);
                                        // finishActivity is passed as the toast's listener, so the
                                        // activity is finished through the toast rather than
                                        // directly here.
                                        getUiDelegate().showToastWithListener(getString(R.string.delete_success),
                                                ToastDialog.Type.FINISH, d -> finishActivity(d));
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {

                                    }
                                });
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }
                });
    }

    /**
     * The dialog argument is ignored; the method only matches the listener shape that
     * showToastWithListener takes.
     */
    private void finishActivity(DialogInterface d) {
        activity.finish();
    }

    /**
     * The bundle must carry deviceId, deviceName and deviceMac, because initData reads all three
     * from getArguments().
     */
    public static Device6810SettingsFragment newFragment(Bundle bundle) {
        Device6810SettingsFragment settingsFragment = new Device6810SettingsFragment();
        settingsFragment.setArguments(bundle);
        return settingsFragment;
    }

    /**
     * 更新设备名
     *
     * @param deviceIndex 设备索引
     * @param deviceName  设备名称
     */
    @SuppressLint("CheckResult")
    private void updateDeviceName(long deviceIndex, final String deviceName) {
        // On success, the new name goes to three places so that the label, the next dialog's
        // prefill and the ViewModel's observers agree. On failure, only the error message is
        // logged and nothing on screen changes.
        AppDataBase.getInstance(activity)
                .deviceDao()
                .updateNameById(deviceIndex, deviceName)
                .b(MainThreadScheduler.get())
                .b(bindUntilEvent(FragmentEvent.DESTROY))
                .k(data -> {
                            mDeviceName = deviceName;
                            tv6810SettingsDeviceName.setText(deviceName);
                            // postValue on the activity-scoped ViewModel lets observers of the
                            // device name elsewhere in the same activity see the rename.
                            mActivity6810ViewModel.getDeviceName().postValue(deviceName);
                            getUiDelegate().showToast(getString(R.string.set_success), ToastDialog.Type.FINISH);
                        },
                        error -> LogUtils.error(TAG, error.getMessage()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_6810_settings;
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
        // getArguments() must be non-null here, which holds when the fragment comes from
        // newFragment with a bundle. A missing deviceId yields -1 and disables rename and delete.
        mDeviceId = getArguments().getLong("deviceId", -1L);
        mDeviceName = getArguments().getString("deviceName");
        mDeviceMac = getArguments().getString("deviceMac");
        tv6810SettingsDeviceName.setText(mDeviceName);
        // Scoped to the activity, so every user in that activity shares one Activity6810ViewModel
        // instance. Here it is used only by updateDeviceName.
        mActivity6810ViewModel = new ViewModelProvider(activity).get(Activity6810ViewModel.class);
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        // The dialog is rebuilt on each click, so setContent reads the current mDeviceName every
        // time.
        rxClickById(R.id.ll_device_name)
                .F(o -> new InputDialogBuilder(activity)
                        .setTitle(getString(R.string.device_name))
                        .setContent(mDeviceName)
                        .setConfirmText(getString(R.string.sure))
                        .setCancelText(getString(R.string.cancel))
                        .setListener(new InputDialogListener() {
                            @Override
                            public void onConfirm(Dialog dialog, String userInput) {
                                // Empty input only shows a warning. Non-empty input is saved only
                                // when the id is not -1.
                                if (TextUtils.isEmpty(userInput)) {
                                    getUiDelegate().showToast(getString(R.string.hint_input_device_name),
                                            ToastDialog.Type.WARN);
                                } else {
                                    if (mDeviceId != -1L) {
                                        updateDeviceName(mDeviceId, userInput);
                                    }
                                }
                            }

                            @Override
                            public void onCancel(Dialog dialog) {

                            }
                        }).show());

        rxClickById(R.id.ll_delete_device)
                .F(o -> new ConfirmDialogBuilder(activity)
                        .setTitle(getString(R.string.delete))
                        .setMessage(getString(R.string.delete_device_tips))
                        .setConfirmText(getString(R.string.sure))
                        .setCancelText(getString(R.string.cancel))
                        .setListener(new ConfirmDialogListener() {
                            @Override
                            public void onConfirm(Dialog dialog) {
                                // With an id of -1, confirming does nothing: no rows are deleted
                                // and the activity stays open.
                                if (mDeviceId != -1L) {
                                    deleteDevice(mDeviceId);
                                }
                            }

                            @Override
                            public void onCancel(Dialog dialog) {

                            }
                        }).show());
    }

}
