/*
 * Hosts a device screen: it reads the device's identity from the launching intent or from saved
 * state, builds a BLE-connection ViewModel of the subclass's type from that identity, and shows
 * two subclass fragments in one container as realtime and parameter tabs. Rename,
 * parameter-setting and delete results from the ViewModel become toast dialogs here, and
 * subclasses add their own observers through setViewModelObserver. initData keeps a fixed order:
 * fields first, then the ViewModel that needs them, then the fragments. The records button opens a
 * separate activity with the same extras.
 */
package com.pritarel.shneutral.ui.home.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.commons.base.BaseActivity;
import com.pritarel.shneutral.commons.base.BaseDialog;
import com.pritarel.shneutral.commons.base.BaseFragment;
import com.pritarel.shneutral.view.dialog.ToastDialog;

import j1.LogUtils;

import u1.GenericTypeUtils;

import x1.LoadingDialogBuilder;

public abstract class BaseDeviceActivity<T extends BaseBleConnectViewModel> extends BaseActivity {

    //ViewModel
    protected T viewModel;
    //Fragment数组
    private BaseFragment[] mFragments;
    /**
     * Index into mFragments of the visible tab, 0 at start; the back handler uses it, so on 1 back
     * returns to tab 0 and on 0 it closes the activity.
     */
    private int mFragmentIndex;
    //数据保存Dialog
    private BaseDialog mSaveDialog;

    //设备id
    protected long deviceId;
    //设备名称
    protected String deviceName;
    //设备类型id
    protected String deviceTypeId;
    //设备类型
    protected String deviceType;
    //设备类型名称
    protected String deviceTypeName;
    //设备mac地址
    protected String deviceMac;
    //是否为添加后首次进行设置
    protected boolean isFirstAdd;


    @Override
    public int getLayoutId() {
        return R.layout.activity_base_device;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A recreated instance reads from saved state, which onSaveInstanceState fills with the
        // same keys, so the device identity survives recreation; a fresh start reads the intent
        // extras.
        Bundle bundle = savedInstanceState == null ? getIntent().getExtras() : savedInstanceState;
        if (bundle != null) {
            // -1 marks a missing id; with no bundle at all the fields keep Java defaults (0, null,
            // false).
            deviceId = bundle.getLong("deviceId", -1L);
            deviceName = bundle.getString("deviceName");
            // The key "diviceTypeId" is written with the same spelling in onSaveInstanceState, so
            // both places must change together.
            deviceTypeId = bundle.getString("diviceTypeId");
            deviceType = bundle.getString("deviceType");
            deviceTypeName = bundle.getString("deviceTypeName");
            deviceMac = bundle.getString("deviceMac");
            isFirstAdd = bundle.getBoolean("isFirstAdd", false);
        }

        // The ViewModel needs the fields just read, and BaseDeviceRealtimeFragment looks up the
        // activity-scoped ViewModel in its own initData, so this must come before the fragments
        // are added.
        initViewModel();

        initFragment(savedInstanceState);
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    protected boolean statusBarDarkFont() {
        return false;
    }

    /**
     * 获取ViewModel的Class对象
     *
     * @return ViewModel的Class对象
     */
    private Class<T> getModelClass() {
        // Resolves T from the runtime subclass through GenericTypeUtils; the result decides which
        // ViewModel class the provider builds.
        return GenericTypeUtils.getTypeArgument(getClass());
    }

    /**
     * 获取全部Fragment
     *
     * @return Fragment数组
     */
    public abstract BaseFragment[] getFragments();

    /**
     * 设置ViewModel观察者
     *
     * @param viewModel ViewModel
     */
    protected abstract void setViewModelObserver(T viewModel);

    /**
     * 初始化ViewModel
     */
    private void initViewModel() {
        BaseBleConnectViewModel.DeviceInfo deviceInfo = new BaseBleConnectViewModel.DeviceInfo(
                deviceId,
                deviceName,
                deviceTypeId,
                deviceType,
                deviceTypeName,
                deviceMac,
                isFirstAdd
        );
        // The Factory hands this device's info to the new ViewModel; the provider keeps the
        // instance across configuration changes, so a recreated activity gets the existing one
        // back.
        viewModel = new ViewModelProvider(this, new BaseBleConnectViewModel.Factory(this, deviceInfo)).get(getModelClass());
        //观察设备重命名
        viewModel.getDeviceNameLiveData().getStateLiveData().observe(this, state -> {
            if (LiveDataWithState.State.SUCCESS == state) {
                showRenameSuccessDialog();
            }
        });
        //观察参数设置结果
        viewModel.getSetStateLiveData().observe(this, success -> {
            if (success) {
                showSetSuccessDialog();
            } else {
                showSetFailDialog();
            }
        });
        //观察设备删除
        viewModel.getDeviceDeleteStateLiveData().observe(this, success -> {
            if (success) {
                showDeleteSuccessDialog();
            } else {
                showSetFailDialog();
            }
        });

        // Called last, so subclass observers are registered after the base ones.
        setViewModelObserver(viewModel);
    }

    /**
     * 初始化Fragment
     *
     * @param savedInstanceState Bundle
     */
    private void initFragment(Bundle savedInstanceState) {
        // Removing the recreated fragments before adding the fresh array keeps one copy of each
        // tab in the container; only the first fragment is added below, and the second is added
        // the first time setCurrentTab switches to it.
        if (savedInstanceState != null) {
            //此处是Fragment因系统配置改变或无法后恢复到界面时，fragmentManager会自动保存刚摧毁的Fragment对象，在恢复initFragment时，需要删除这些无用的Fragment对象
            if (getSupportFragmentManager().getFragments().size() > 0) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                for (Fragment i : getSupportFragmentManager().getFragments()) {
                    fragmentTransaction.remove(i);
                }
                fragmentTransaction.commit();
            }
        }
        //获取Fragment数组
        mFragments = getFragments();
        //默认显示第一个Fragment
        mFragmentIndex = 0;
        //添加到导航容器
        getSupportFragmentManager().beginTransaction()
                .add(R.id.device_fl_content, mFragments[mFragmentIndex])
                .show(mFragments[mFragmentIndex])
                .commit();
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        //实时界面
        rxClickById(R.id.device_tv_realtime).subscribe(unit -> setCurrentTab(0));
        //记录界面
        rxClickById(R.id.device_tv_records).subscribe(unit -> {
            // A null class leaves the records button doing nothing; otherwise the current extras
            // are passed on, so the records screen gets the same deviceMac and deviceType keys.
            Class<?> targetActivity = getRecordsActivityClass();
            if (targetActivity != null) {
                startActivity(targetActivity, getIntent().getExtras());
            }
        });
        //参数界面
        rxClickById(R.id.device_tv_params).subscribe(unit -> setCurrentTab(1));
        //监听手机返回事件
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (mFragmentIndex == 1) {
                    setCurrentTab(0);
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * 返回记录界面Class
     *
     * @return 记录界面Class
     */
    protected abstract Class<?> getRecordsActivityClass();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes ask the ViewModel to connect again: 10086 only when the result is
        // RESULT_OK, 10088 whatever the result.
        switch (requestCode) {
            case 10086:
                if (resultCode == RESULT_OK) {
                    if (viewModel != null) {
                        viewModel.deviceConnection();
                    }
                }
                break;
            case 10088:
                if (viewModel != null) {
                    viewModel.deviceConnection();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Writes exactly the keys initData reads, including the "diviceTypeId" spelling.
        outState.putLong("deviceId", deviceId);
        outState.putString("deviceName", deviceName);
        outState.putString("diviceTypeId", deviceTypeId);
        outState.putString("deviceType", deviceType);
        outState.putString("deviceTypeName", deviceTypeName);
        outState.putString("deviceMac", deviceMac);
        outState.putBoolean("isFirstAdd", isFirstAdd);
        super.onSaveInstanceState(outState);
    }

    /**
     * 设置当前标签切换
     *
     * @param index 要切换到的标签下标
     */
    private void setCurrentTab(int index) {
        // Choosing the visible tab does nothing. Otherwise the old fragment is hidden, not
        // removed, so its view and state stay for the next switch, and the target is added only if
        // it was never added. Example: the first tap on params with index 0 hides fragment 0, adds
        // and shows fragment 1, and sets the index to 1.
        if (index != mFragmentIndex) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.hide(mFragments[mFragmentIndex]);
            if (!mFragments[index].isAdded()) {
                fragmentTransaction.add(R.id.device_fl_content, mFragments[index]);
            }
            try {
                mFragmentIndex = index;
                fragmentTransaction.show(mFragments[mFragmentIndex]).commit();
            } catch (Exception e) {
                LogUtils.error(e.toString());
            }
        }
    }

    /**
     * 显示数据保存Dialog
     */
    protected void showSaveDialog() {
        // Does nothing while the activity is finishing.
        if (isFinishing()) {
            return;
        }
        // Built lazily and reused; it cannot be cancelled by touch or back, so only
        // dismissSaveDialog closes it.
        if (mSaveDialog == null) {
            mSaveDialog = new LoadingDialogBuilder(this)
                    .setMessage(getString(R.string.dialog_dataSaving))
                    .create();
            mSaveDialog.setCanceledOnTouchOutside(false);
            mSaveDialog.setCancelable(false);
        }
        // The isShowing check makes repeated calls show the dialog once.
        if (mSaveDialog != null && !mSaveDialog.isShowing()) {
            mSaveDialog.show();
        }
    }

    /**
     * 关闭数据保存Dialog
     */
    protected void dismissSaveDialog() {
        // Errors from dismiss are logged, and the field is cleared in every case, so the next
        // showSaveDialog builds a new dialog.
        try {
            if (mSaveDialog != null) {
                mSaveDialog.dismiss();
            }
        } catch (Exception e) {
            LogUtils.error("dismissUploadDialog:" + e.toString());
        } finally {
            mSaveDialog = null;
        }
    }

    /**
     * 操作失败弹框
     */
    protected void showSetFailDialog() {
        // Warning-style toast dialog, also used when a delete fails.
        getUiDelegate().showToastDialog(getString(R.string.common_dialog_operate_error), ToastDialog.Type.WARN);
    }

    /**
     * 操作成功弹框
     */
    protected void showSetSuccessDialog() {
        getUiDelegate().showToastDialog(getString(R.string.common_dialog_operate_success), ToastDialog.Type.FINISH);
    }

    /**
     * 设备重命名成功弹框
     */
    protected void showRenameSuccessDialog() {
        getUiDelegate().showToastDialog(getString(R.string.common_dialog_rename_success), ToastDialog.Type.FINISH);
    }

    /**
     * 设备删除成功弹框
     */
    protected void showDeleteSuccessDialog() {
        // The screen is closed when this dialog is dismissed, after the device has been deleted.
        getUiDelegate().showToastDialogWithListener(
                getString(R.string.delete_device_delete_success),
                ToastDialog.Type.FINISH,
                dialog -> finish()
        );
    }

    /**
     * 设备连接成功弹框
     */
    protected void showConnectSuccessDialog() {
        getUiDelegate().showToastDialog(getString(R.string.common_dialog_device_connect_success), ToastDialog.Type.FINISH);
    }

    /**
     * 设备连接失败弹框
     */
    protected void showConnectFailureDialog() {
        getUiDelegate().showToastDialog(getString(R.string.common_dialog_device_connect_failure), ToastDialog.Type.WARN);
    }
}
