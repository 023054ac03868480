/*
 * Shows the home screen's saved devices from the Room database in a two-column grid, or an
 * add-device prompt when there are none. Tapping a device opens the screen that AppLinks maps to
 * its type, passing the device's fields as extras. The adapter's edit mode lets the user rename a
 * device through a text dialog, or delete selected devices after a confirmation that also clears
 * their settings, reminders and records. setListener dereferences mDeviceAdapter, so it relies on
 * initView having already created the adapter. The EventBus subscription opened in setListener is
 * closed in onDestroy.
 */
package com.pritarel.core.ui.home.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.trello.rxlifecycle3.android.FragmentEvent;
import com.pritarel.core.R;
import com.pritarel.core.bean.DeviceTable;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.FragmentHomepageBinding;
import com.pritarel.core.room.AppDataBase;
import com.pritarel.core.ui.home.activity.DeviceCategoryActivity;
import com.pritarel.core.ui.home.adapter.HomepageDeviceAdapter;
import com.pritarel.core.ui.home.base.BaseBleConnectViewModel;
import com.pritarel.core.ui.home.viewmodel.wp6003.Activity6003ViewModel;
import com.pritarel.core.ui.home.viewmodel.wp6810.Activity6810ViewModel;
import com.pritarel.core.ui.home.viewmodel.wp6832.Activity6832ViewModel;
import com.pritarel.core.view.dialog.ToastDialog;

import dialogs.EditDialog;
import dialogs.EditListener;
import dialogs.TwoFieldDialog;
import dialogs.TwoFieldListener;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

import log.Logger;

import app.resources.ViewIds;

import app.util.ObjectFactory;

import app.config.AppLinks;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */

public class HomepageFragment extends BaseFragment<FragmentHomepageBinding> {

    private static final String TAG = "HomepageFragment";// 日志标记

    /**
     * 刷新首页数据信息
     */
    public static final String REFRESH_HOMEPAGE_DATA = "HomepageFragment.REFRESH_HOMEPAGE_DATA";

    private HomepageDeviceAdapter mDeviceAdapter;// 首页设备列表适配器
    /**
     * Final and refilled in place with clear and addAll rather than replaced, so the instance
     * handed to the adapter in initView stays the one that gets updated.
     */
    private final List<DeviceTable> mDataList = new ArrayList<>();// 设备集合

    /**
     * @return 返回首页
     */
    public static HomepageFragment newFragment() {
        // The arguments bundle is attached empty; no keys are read back from it in this class.
        HomepageFragment homepageFragment = new HomepageFragment();
        Bundle bundle = new Bundle();
        homepageFragment.setArguments(bundle);
        return homepageFragment;
    }

    /**
     * 删除指定设备的记录
     *
     * @param deviceId 设备ID
     */
    private void deleteDeviceRecords(long deviceId) {

        // Fire-and-forget removal of every record row for one device id; completion and errors are
        // both ignored, and bindUntilEvent drops the subscription if the fragment is destroyed
        // first.
        AppDataBase.getInstance(activity).deviceRecordsDao()
                .deleteByDeviceId(deviceId)
                .compose(ObjectFactory.createStore())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * 查询所有设备
     */
    @SuppressLint("CheckResult")
    private void queryAllDevice() {

        // The result callback dereferences mDeviceAdapter, which initView assigns right after
        // calling this method, so the result has to arrive after initView returns.
        AppDataBase.getInstance(activity)
                .deviceDao()
                .getAll()
                .compose(ObjectFactory.createStore())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(deviceTables -> {
                    // 根据设备列表判断显示数据还是提示添加数据
                    if (BaseFragment.isEmpty(deviceTables)) {
                        // 显示提示添加设备
                        getUiDelegate().visible(binding.cvHomepageAddDevice);
                        // 隐藏设备列表
                        getUiDelegate().gone(binding.rvHomepageDevice);
                    } else {
                        // 显示设备列表
                        getUiDelegate().visible(binding.rvHomepageDevice);
                        // 隐藏提示添加设备
                        getUiDelegate().gone(binding.cvHomepageAddDevice);
                    }
                    // Clearing before adding keeps an emission from appending duplicates of rows
                    // already shown.
                    mDataList.clear();// 清空缓存数据
                    mDataList.addAll(deviceTables);// 添加设备列表
                    mDeviceAdapter.notifyDataSetChanged();// 刷新数据
                }, throwable -> Logger.log(TAG, throwable.getMessage()));
    }

    /**
     * 删除所有预约
     */
    public void deleteAllReminder(long deviceId) {

        // Deletes the stored alarm-clock rows for one device; only success is logged, and errors
        // are dropped.
        AppDataBase.getInstance(activity).deviceAlarmClocksDao()
                .deleteByDeviceId(deviceId)
                .compose(ObjectFactory.createStore())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {
                        Logger.log(TAG, "删除所有预约成功");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public FragmentHomepageBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentHomepageBinding.inflate(inflater, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * Starts the database query before the adapter exists; the grid and adapter are created and
     * bound to the shared list before any result is delivered.
     */
    @Override
    public void initView() {

        // 查询数据库中之前的设备
        queryAllDevice();

        // 初始化主页的设备列表信息
        binding.rvHomepageDevice.setLayoutManager(new GridLayoutManager(activity, 2));
        mDeviceAdapter = new HomepageDeviceAdapter(activity);
        binding.rvHomepageDevice.setAdapter(mDeviceAdapter);
        // 设置设备列表数据
        mDeviceAdapter.setData(mDataList);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in setListener, so this fragment receives no bus events
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(String[] eventTags) {
        // Expects a non-empty array whose first element is the event tag; any other tag is
        // ignored.
        switch (eventTags[0]) {
            case REFRESH_HOMEPAGE_DATA:
                // Only redraws from the list already in memory; the database is not queried again.
                mDeviceAdapter.notifyDataSetChanged();// 刷新数据
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reinstalled on every resume, since the root view must hold focus to receive key events.
        initBackKeyListener();
    }

    // 初始化返回键点击事件监听
    private void initBackKeyListener() {
        // Makes the root view focusable and focuses it so that its key listener is called for the
        // back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener((v, keyCode, event) -> {

            if (event.getAction() == KeyEvent.ACTION_DOWN) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    // While the adapter is in edit mode, the first back press leaves edit mode and
                    // is consumed, so the screen stays open; a second press is not consumed.
                    if (mDeviceAdapter != null && mDeviceAdapter.isEditableState()) {
                        mDeviceAdapter.showEditableView(false);
                        return true;
                    }
                }
            }

            // Returning false leaves every other key, and back outside edit mode, to the default
            // handling.
            return false;

        });
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {

        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);

        // 跳转到设备分类界面
        rxClickById(ViewIds.cvHomepageAddDevice).subscribe(o -> startActivity(DeviceCategoryActivity.class));
        // The prompt card and the add icon both open the same device-category screen.
        rxClickById(ViewIds.ivHomepageAddDevice).subscribe(o -> startActivity(DeviceCategoryActivity.class));

        // 主页设备列表点击事件监听
        mDeviceAdapter.setOnItemClickListener((view, position, table) -> {

            // The target activity is chosen from the device's type string through AppLinks.
            Class activityClazz = AppLinks.activityForModel(table.getType());

            Bundle bundle = new Bundle();
            // The opened activity has to read these exact key strings, including "diviceTypeId",
            // to get the device's id, name, MAC, type id, type and type name.
            bundle.putLong("deviceId", table.getId());
            bundle.putString("deviceName", table.getName());
            bundle.putString("deviceMac", table.getMac());
            bundle.putString("diviceTypeId", table.getTypeId());
            bundle.putString("deviceType", table.getType());
            bundle.putString("deviceTypeName", table.getTypeName());
            startActivity(activityClazz, bundle);
        });

        // 首页列表项编辑事件监听
        mDeviceAdapter.setOnEditListener(new HomepageDeviceAdapter.OnEditListener() {

            @Override
            public void onEditDevice(DeviceTable deviceTable) {
                updateDeviceInfo(deviceTable);
            }

            @Override
            public void onDeleteDevices(List<DeviceTable> deviceTables) {
                deleteDevices(deviceTables);
            }

            @Override
            public void onEditComplete() {

                if (mDeviceAdapter != null) {
                    // Finishing edits only leaves edit mode; renames and deletions have already
                    // been written by their own dialogs.
                    mDeviceAdapter.showEditableView(false);
                }
            }
        });
    }

    /**
     * 编辑设备（重命名）
     *
     * @param deviceTable 设备实体类
     */
    private void updateDeviceInfo(DeviceTable deviceTable) {

        // Prefills the dialog with the current name; cancelling changes nothing.
        new EditDialog(activity)
                .setTitle(getString(R.string.renameDeviceTitle))
                .setInputText(deviceTable.getName())// 设备原名称
                .setConfirmText(getString(R.string.confirm))
                .setCancelText(getString(R.string.cancel))
                .setListener(new EditListener() {
                    @Override
                    public void onCancel(Dialog dialog) {

                    }

                    @Override
                    public void onConfirm(Dialog dialog, String deviceName) {

                        // An empty name shows a warning and returns before anything is written, so
                        // the stored name stays as it was.
                        if (TextUtils.isEmpty(deviceName)) {
                            getUiDelegate().showToast(getString(R.string.deviceNameEmpty), ToastDialog.Type.WARN);
                            return;
                        }

                        // The new name is set on the entity passed in, which still carries its id,
                        // and that entity is then written back through insert.
                        deviceTable.setName(deviceName);
                        AppDataBase.getInstance(activity)
                                .deviceDao()
                                .insert(deviceTable)
                                .compose(ObjectFactory.createStore())
                                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                                .subscribe(deviceId -> {
                                    // Only a toast follows success; the grid is not refreshed from
                                    // this callback, and a failure is only logged.
                                    getUiDelegate().showToast(getString(R.string.renameSuccess), ToastDialog.Type.FINISH);
                                }, throwable -> {
                                    Logger.log(TAG, throwable.getMessage());
                                });
                    }
                }).show();
    }

    /**
     * 删除设备
     *
     * @param deviceTables 设备列表
     */
    private void deleteDevices(List<DeviceTable> deviceTables) {

        new TwoFieldDialog(activity)
                .setTitle(getString(R.string.deleteDeviceTitle))
                .setMessage(getString(R.string.deleteDeviceMessage))
                .setConfirmText(getString(R.string.confirm))
                .setCancelText(getString(R.string.cancel))
                .setListener(new TwoFieldListener() {

                    @Override
                    public void onConfirm(Dialog dialog) {

                        // With nothing selected, confirming returns without touching the database.
                        if (isEmpty(deviceTables)) {
                            return;
                        }

                        // The device rows are deleted first; the cleanup of settings, reminders
                        // and records runs only after that delete completes, so a failed delete
                        // leaves them in place.
                        AppDataBase.getInstance(activity)
                                .deviceDao()
                                .deleteDevices(deviceTables)
                                .compose(ObjectFactory.createStore())
                                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                                .subscribe(new CompletableObserver() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onComplete() {

                                        for (DeviceTable deviceTable : deviceTables) {
                                            String macString = deviceTable.getMac();
                                            long deviceId = deviceTable.getId();

                                            // The type string chooses which view model removes the
                                            // stored settings for the MAC; "6820" and "1320" share
                                            // the BaseBleConnectViewModel version.
                                            switch (deviceTable.getType()) {
                                                case "6810":
                                                    Activity6810ViewModel.removeSettings(activity, macString);// 删除配置信息
                                                    break;
                                                case "6820":
                                                    BaseBleConnectViewModel.removeSettings(activity, macString);// 删除配置信息
                                                    break;
                                                case "6832":
                                                    Activity6832ViewModel.removeSettings(activity, macString);// 删除配置信息
                                                    // Only the "6832" and "1320" types also remove
                                                    // alarm-clock rows; for example, deleting a "1320"
                                                    // device with id 5 removes its settings, then its
                                                    // reminders for id 5, then its records for id 5.
                                                    deleteAllReminder(deviceId);// 删除预约信息
                                                    break;
                                                case "6003":
                                                    Activity6003ViewModel.removeSettings(activity, macString);// 删除配置信息
                                                    break;
                                                case "1320":
                                                    BaseBleConnectViewModel.removeSettings(activity, macString);// 删除配置信息
                                                    deleteAllReminder(deviceId);// 删除预约信息
                                                    break;
                                                // Types not listed here keep their stored settings,
                                                // but their records are still deleted below.
                                                default:
                                                    break;
                                            }

                                            // Runs for every deleted device whatever its type,
                                            // after the type-specific cleanup has been started.
                                            deleteDeviceRecords(deviceId);
                                        }

                                        if (mDeviceAdapter != null) {
                                            // Clears the adapter's selection once the whole batch
                                            // has been handled.
                                            mDeviceAdapter.clearAllSelect();
                                        }

                                        getUiDelegate().showToast(getString(R.string.deleteSuccess), ToastDialog.Type.FINISH);
                                    }

                                    // A failed delete shows no message and leaves the selection
                                    // and edit mode as they were.
                                    @Override
                                    public void onError(Throwable e) {

                                    }
                                });
                    }

                    @Override
                    public void onCancel(Dialog dialog) {

                    }
                }).show();

    }

}
