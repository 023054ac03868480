/*
 * Shows the saved devices in a two-column grid, or an add-device card when none are stored, and
 * lets the user open, rename or delete them. initView starts the device query and installs the
 * adapter over the shared mDataList, which the query callback refills in place. setListener
 * registers for EventBus and wires the adapter callbacks, so it must run after initView has
 * created mDeviceAdapter. A delete first asks for confirmation, then removes the device rows, and
 * only after that clears each device's settings, reminders and records. All database calls use the
 * main-thread transformer and are bound to the fragment's DESTROY event.
 */
package com.pritarel.shneutral.ui.home.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.trello.rxlifecycle3.android.FragmentEvent;
import com.pritarel.shneutral.R;
import com.pritarel.shneutral.bean.DeviceTable;
import com.pritarel.shneutral.commons.base.BaseFragment;
import com.pritarel.shneutral.room.AppDataBase;
import com.pritarel.shneutral.ui.home.activity.DeviceCategoryActivity;
import com.pritarel.shneutral.ui.home.adapter.HomepageDeviceAdapter;
import com.pritarel.shneutral.ui.home.base.BaseBleConnectViewModel;
import com.pritarel.shneutral.ui.home.viewmodel.wp6003.Activity6003ViewModel;
import com.pritarel.shneutral.ui.home.viewmodel.wp6810.Activity6810ViewModel;
import com.pritarel.shneutral.ui.home.viewmodel.wp6832.Activity6832ViewModel;
import com.pritarel.shneutral.view.dialog.ToastDialog;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

import logging.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import router.DeviceActivityRouter;

import rxutils.MainThreadScheduler;

import dialogs.ConfirmDialogBuilder;
import dialogs.ConfirmDialogListener;
import dialogs.InputDialogBuilder;
import dialogs.InputDialogListener;

public class HomepageFragment extends BaseFragment {
    /**
     * Key compared against the first element of String[] EventBus messages in onEventMainThread; a
     * message whose first item equals this string makes the grid redraw without querying the
     * database again.
     */
    public static final String REFRESH_HOMEPAGE_DATA = "HomepageFragment.REFRESH_HOMEPAGE_DATA";
    private static final String TAG = HomepageFragment.class.getSimpleName();
    @BindView(R.id.cv_homepage_add_device)
    CardView cvHomepageAddDevice;
    @BindView(R.id.rv_homepage_device)
    RecyclerView rvHomepageDevice;
    /**
     * Handed to the adapter once through setData; queryAllDevice clears and refills this same
     * instance instead of replacing it, so the adapter keeps reading the current rows.
     */
    private List<DeviceTable> mDataList = new ArrayList<>();
    private HomepageDeviceAdapter mDeviceAdapter;

    /**
     * Removes every stored record for one device id; deleteDevices calls it once per device, after
     * the device rows are gone. The outcome is not shown to the user.
     */
    private void deleteDeviceRecords(long deviceId) {
        AppDataBase.getInstance(activity).deviceRecordsDao().deleteByDeviceId(deviceId)
                .compose(MainThreadScheduler.transformer())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }

    /**
     * Asks for confirmation before deleting the selected devices; cancelling touches nothing.
     */
    private void deleteDevices(List<DeviceTable> devices) {
        new ConfirmDialogBuilder(activity).setTitle(getString(R.string.hint))
                .setMessage(getString(R.string.delete_device_hint))
                .setConfirmText(getString(R.string.confirm))
                .setCancelText(getString(R.string.cancel))
                .setListener(new ConfirmDialogListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        // When isEmpty reports the list empty, nothing is deleted and no success
                        // toast appears.
                        if (!isEmpty(devices)) {
                            AppDataBase.getInstance(activity).deviceDao()
                                    .delete(devices)
                                    .compose(MainThreadScheduler.transformer())
                                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                                    .subscribe(new CompletableObserver() {
                                        @Override
                                        public void onComplete() {

                                            // Runs only after the device rows are deleted. For
                                            // each device, the settings stored under its MAC are
                                            // removed by the view model for its type, and types
                                            // "1320" and "6832" also drop their reminders. For
                                            // example, a "6820" device clears only
                                            // BaseBleConnectViewModel settings, while an unlisted
                                            // type skips settings but still reaches
                                            // deleteDeviceRecords.
                                            for (DeviceTable table : devices) {
                                                String mac = table.getMac();
                                                long id = table.getId();
                                                switch (table.getType()) {
                                                    case "6003":
                                                        Activity6003ViewModel.removeSettings(activity, mac);
                                                        break;
                                                    case "6820":
                                                        BaseBleConnectViewModel.removeSettings(activity, mac);
                                                        break;
                                                    case "1320":
                                                        BaseBleConnectViewModel.removeSettings(activity, mac);
                                                        deleteAllReminder(id);
                                                        break;
                                                    case "6810":
                                                        Activity6810ViewModel.removeSettings(activity, mac);
                                                        break;
                                                    case "6832":
                                                        Activity6832ViewModel.removeSettings(activity, mac);
                                                        deleteAllReminder(id);
                                                        break;
                                                    default:
                                                        break;
                                                }
                                                deleteDeviceRecords(id);
                                            }

                                            // Clears the adapter's selection so the deleted items
                                            // are no longer marked; the success toast follows.
                                            if (mDeviceAdapter != null) {
                                                mDeviceAdapter.clearAllSelect();
                                            }
                                            getUiDelegate().showToast(getString(R.string.delete_success), ToastDialog.Type.FINISH);
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                        }

                                        @Override
                                        public void onSubscribe(Disposable d) {
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onCancel(Dialog dialog) {

                    }
                })
                .show();
    }

    /**
     * The root view is made focusable in touch mode and given focus so that its OnKeyListener
     * receives key events. Because onResume calls this, every resume installs a fresh listener
     * over the old one.
     */
    private void initBackKeyListener() {
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener((v, keyCode, event) -> {
            // On a BACK press while the adapter is in edit mode, edit mode is closed and the key
            // is consumed; in every other case false is returned, so normal back navigation goes
            // ahead.
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                if (mDeviceAdapter != null && mDeviceAdapter.isEditableState()) {
                    mDeviceAdapter.showEditableView(false);
                    return true;
                }
            }
            return false;
        });
    }

    public static HomepageFragment newFragment() {
        HomepageFragment fragment = new HomepageFragment();
        // Arguments are an empty bundle; nothing in this fragment reads them.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * Loads all devices. An empty result shows the add-device card and hides the grid, and any
     * other result does the reverse; mDataList is then refilled in place and the adapter notified.
     * Errors are only logged.
     */
    @SuppressLint("CheckResult")
    private void queryAllDevice() {
        AppDataBase.getInstance(activity).deviceDao().queryAll()
                .compose(MainThreadScheduler.transformer())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(list -> {
                    if (isEmpty(list)) {
                        getUiDelegate().show(cvHomepageAddDevice);
                        getUiDelegate().hide(rvHomepageDevice);
                    } else {
                        getUiDelegate().show(rvHomepageDevice);
                        getUiDelegate().hide(cvHomepageAddDevice);
                    }
                    mDataList.clear();
                    mDataList.addAll(list);
                    mDeviceAdapter.notifyDataSetChanged();
                }, throwable -> LogUtils.log(TAG, throwable.getMessage()));
    }

    /**
     * Opens a rename dialog prefilled with the device's current name.
     */
    private void updateDeviceInfo(DeviceTable device) {
        new InputDialogBuilder(activity).setTitle(getString(R.string.update_device_name))
                .setInputText(device.getName())
                .setConfirmText(getString(R.string.confirm))
                .setCancelText(getString(R.string.cancel))
                .setListener(new InputDialogListener() {
                    @SuppressLint("CheckResult")
                    @Override
                    public void onConfirm(Dialog dialog, String value) {
                        // Empty input shows a warning and returns before the name or the database
                        // is changed.
                        if (TextUtils.isEmpty(value)) {
                            getUiDelegate().showToast(getString(R.string.input_device_name), ToastDialog.Type.WARN);
                            return;
                        }

                        // The name is set on the passed object before saving, so the new name is
                        // on that object whether or not the save succeeds.
                        device.setName(value);

                        // save emits a Long on success, which showUpdateSuccess receives but does
                        // not use.
                        AppDataBase.getInstance(activity).deviceDao().save(device)
                                .compose(MainThreadScheduler.transformer())
                                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                                .subscribe(id -> showUpdateSuccess(id), throwable -> logUpdateError(throwable));
                    }

                    /**
                     * 展示更新成功的Toast
                     */
                    private void showUpdateSuccess(Long id) {
                        getUiDelegate().showToast(getString(R.string.modify_name_success), ToastDialog.Type.FINISH);
                    }

                    /**
                     * 更新失败时打印错误信息
                     */
                    private void logUpdateError(Throwable throwable) {
                        LogUtils.log(TAG, throwable.getMessage());
                    }

                    @Override
                    public void onCancel(Dialog dialog) {

                    }
                })
                .show();
    }

    /**
     * Removes every alarm-clock row for a device id; deleteDevices calls it for types "1320" and
     * "6832". Only success is logged.
     */
    public void deleteAllReminder(long deviceId) {
        AppDataBase.getInstance(activity).deviceAlarmClocksDao().deleteByDeviceId(deviceId)
                .compose(MainThreadScheduler.transformer())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onComplete() {
                        LogUtils.log(TAG, "删除所有预约成功");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_homepage;
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * queryAllDevice runs before the adapter exists, and its callback dereferences mDeviceAdapter,
     * so the result must arrive after the adapter is created below.
     */
    @Override
    public void initView() {
        queryAllDevice();

        // Two columns per row.
        rvHomepageDevice.setLayoutManager(new GridLayoutManager(activity, 2));
        mDeviceAdapter = new HomepageDeviceAdapter(activity);
        rvHomepageDevice.setAdapter(mDeviceAdapter);
        mDeviceAdapter.setData(mDataList);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the EventBus registration made in setListener.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Assumes the array has at least one element, because message[0] is read without a length
     * check. Only REFRESH_HOMEPAGE_DATA has an effect; any other key is ignored.
     */
    @Subscribe
    public void onEventMainThread(String[] message) {
        String type = message[0];
        switch (type) {
            case REFRESH_HOMEPAGE_DATA:
                mDeviceAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initBackKeyListener();
    }

    @Override
    @SuppressLint("CheckResult")
    public void setListener() {
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        // The view with this numeric id and the title bar's right button both open the device
        // category screen.
        rxClickById(2131296768).subscribe(o -> startActivity(DeviceCategoryActivity.class));
        rxClickById(R.id.tv_title_bar_right).subscribe(o -> startActivity(DeviceCategoryActivity.class));

        mDeviceAdapter.setOnItemClickListener((view, position, data) -> {
            // The target activity is chosen from the device type, and the bundle passes the
            // device's id, name, MAC, type id, type and type name; the type id goes under the key
            // "diviceTypeId".
            Class activityClass = DeviceActivityRouter.getActivityClass(data.getType());
            Bundle bundle = new Bundle();
            bundle.putLong("deviceId", data.getId());
            bundle.putString("deviceName", data.getName());
            bundle.putString("deviceMac", data.getMac());
            bundle.putString("diviceTypeId", data.getTypeId());
            bundle.putString("deviceType", data.getType());
            bundle.putString("deviceTypeName", data.getTypeName());
            startActivity(activityClass, bundle);
        });
        // Routes edit-mode actions: a selection to delete, one device to rename, or leaving edit
        // mode once selection completes.
        mDeviceAdapter.setOnEditListener(new HomepageDeviceAdapter.OnEditListener() {
            @Override
            public void onDelete(List<DeviceTable> devices) {
                deleteDevices(devices);
            }

            @Override
            public void onRename(DeviceTable device) {
                updateDeviceInfo(device);
            }

            @Override
            public void onSelectComplete() {
                if (mDeviceAdapter != null) {
                    mDeviceAdapter.showEditableView(false);
                }
            }
        });
    }

}
