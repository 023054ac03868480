/*
 * Hosts a device screen with two in-place tabs, real-time and settings, and a bottom bar whose
 * record entry opens a separate activity. initData reads the device fields from the launch intent
 * or the restored state, builds the typed ViewModel from them, and then adds the first fragment.
 * onSaveInstanceState writes the same keys back, so a recreated activity gets the same device. The
 * fragment array, mFragmentIndex and the bottom bar highlight change together in setCurrentTab,
 * and back on the settings tab returns to the real-time tab.
 */
package com.pritarel.core.ui.home.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.pritarel.core.R;
import com.pritarel.core.commons.base.BaseActivity;
import com.pritarel.core.commons.base.BaseDialog;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.ActivityDeviceBinding;
import com.pritarel.core.ui.home.viewmodel.base.DeviceInfoModel;
import com.pritarel.core.ui.home.viewmodel.base.LastBaseViewModel;
import com.pritarel.core.view.dialog.ToastDialog;

import dialogs.MessageDialog;

import log.Logger;

import app.resources.ViewIds;

import app.util.StatusBarUtil;
import util.ClassUtils;

/**
 * 设备页 Base Activity
 */
public abstract class BaseLastDeviceActivity<T extends LastBaseViewModel<?>> extends BaseActivity<ActivityDeviceBinding> {

    /**
     * Created in initViewModel with this activity as owner; fragments that ask ViewModelProvider
     * for the activity's model get this same instance, so it must exist before their initData
     * runs.
     */
    protected T viewModel;

    /**
     * Defaults to -1 when the bundle has no deviceId; the other device fields stay null when their
     * keys are missing or there is no bundle.
     */
    protected long deviceId;
    protected String deviceName;
    protected String deviceType;
    protected String deviceTypeId;
    protected String deviceTypeName;
    protected String deviceMac;
    protected String deviceVer;
    protected boolean isFirstAdd;
    /**
     * Index of the tab being shown: 0 for real-time, 1 for settings, as read by setSelectedState
     * and the back handling.
     */
    protected int mFragmentIndex;
    /**
     * When set by a subclass, tab changes switch the status bar to dark on the settings tab and to
     * light on any other.
     */
    protected boolean needChangeTextColor = false;
    /**
     * setCurrentTab indexes this by tab number, so it needs at least two entries before the
     * settings tab can be selected.
     */
    private BaseFragment[] mFragments;
    /**
     * Built lazily by showSaveDialog and cleared by dismissSaveDialog, so a show after a dismiss
     * creates a new dialog.
     */
    private BaseDialog mSaveDialog;

    abstract public BaseFragment[] getFragments();


    abstract protected void setViewModelObserver(T viewModel);

    private Class<T> getModelClass() {
        return ClassUtils.getGenericClass(getClass());
    }

    private void initViewModel() {
        // The factory gets a DeviceInfoModel built from the fields, so this must run after the
        // bundle is read; on recreation the provider returns the retained model instead of calling
        // the factory.
        viewModel = new ViewModelProvider(this, new LastBaseViewModel.Factory(this, new DeviceInfoModel(deviceMac, deviceId, deviceTypeId, deviceName, deviceType))).get(getModelClass());
        setViewModelObserver(viewModel);
    }

    /**
     * 初始化Fragment
     */
    private void initFragment(Bundle savedInstanceState) {
        // On recreation the fragment manager restores the old fragments; removing them keeps the
        // new array from getFragments from being stacked over them in flDevice.
        if (savedInstanceState != null) {
            if (getSupportFragmentManager().getFragments().size() > 0) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    transaction.remove(fragment);
                }
                transaction.commit();
            }
        }
        mFragments = getFragments();
        getSupportFragmentManager()
                .beginTransaction()
                .add(ViewIds.flDevice, mFragments[mFragmentIndex])
                .show(mFragments[mFragmentIndex])
                .commit();
        mFragmentIndex = 0;
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public boolean statusBarDarkFont() {
        return false;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle;
        if (savedInstanceState == null) {
            bundle = getIntent().getExtras();
        } else {
            bundle = savedInstanceState;
        }
        if (bundle != null) {
            deviceId = bundle.getLong("deviceId", -1L);
            deviceName = bundle.getString("deviceName");
            deviceType = bundle.getString("deviceType");
            // Read under the key diviceTypeId, the same key onSaveInstanceState writes; callers
            // must put the extra under that exact key.
            deviceTypeId = bundle.getString("diviceTypeId");
            deviceTypeName = bundle.getString("deviceTypeName");
            deviceMac = bundle.getString("deviceMac");
            deviceVer = bundle.getString("deviceVer");
            isFirstAdd = bundle.getBoolean("isFirstAdd", false);
        }
        // Order matters: the ViewModel needs the device fields, and the fragments added next look
        // up the ViewModel from this activity.
        initViewModel();
        initFragment(savedInstanceState);
    }

    @Override
    public void initView() {
        setSelectedState(0);
    }

    @Override
    public ActivityDeviceBinding createViewBinding() {
        return ActivityDeviceBinding.inflate(getLayoutInflater());
    }

    /**
     * 跳转详情页 Class
     */
    abstract protected Class<?> getRecordsActivityClass();

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        // Real-time and settings switch fragments in place; the record entry instead starts
        // getRecordsActivityClass with this activity's own extras and leaves the tab index
        // unchanged.
        this.rxClickById(ViewIds.rlDeviceBottomBarRealtime).subscribe(v -> setCurrentTab(0));
        this.rxClickById(ViewIds.rlDeviceBottomBarRecord).subscribe(v -> {
            viewModel.readHistory(0);
            startActivity(getRecordsActivityClass(), getIntent().getExtras());
        });
        this.rxClickById(ViewIds.rlDeviceBottomBarSetting).subscribe(v -> {
            viewModel.readSettings();
            setCurrentTab(1);
        });
        // Back on the settings tab returns to the real-time tab; on any other tab the activity
        // finishes.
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

    protected void setCurrentTab(int index) {
        // Selecting the tab already shown does nothing, so repeated clicks commit no transaction.
        if (index != mFragmentIndex) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(mFragments[mFragmentIndex]);
            // A fragment is added only on its first visit; afterwards it is just hidden and shown,
            // keeping its state.
            if (!mFragments[index].isAdded()) {
                transaction.add(ViewIds.flDevice, mFragments[index]);
            }
            try {
                // The index moves before the commit so the status bar choice and setSelectedState
                // act on the new tab; an exception here is logged and the rest skipped.
                mFragmentIndex = index;
                transaction.show(mFragments[mFragmentIndex]).commit();
                if (needChangeTextColor) {
                    if (mFragmentIndex == 1) {
                        StatusBarUtil.setDarkStatusBar(this);
                    } else {
                        StatusBarUtil.setLightStatusBar(this);
                    }
                }
                setSelectedState(index);
            } catch (Exception e) {
                Logger.error(e.toString());
            }
        }
    }

    /**
     * 设置选中tab样式
     */
    protected void setSelectedState(int index) {
        // The record entry is always drawn unselected because it opens another activity rather
        // than a tab; for index 1 only the settings icon and text get the selected colour.
        int seletecColor = ContextCompat.getColor(this, R.color.tab_selected);
        int unSelectedColor = ContextCompat.getColor(this, R.color.tab_unselected);

        setBottomBarIvTvColor(index == 0 ? seletecColor : unSelectedColor, binding.ivDeviceBottomBarRealtime, binding.tvDeviceBottomBarRealtime);
        setBottomBarIvTvColor(unSelectedColor, binding.ivDeviceBottomBarRecord, binding.tvDeviceBottomBarRecord);
        setBottomBarIvTvColor(index == 1 ? seletecColor : unSelectedColor, binding.ivDeviceBottomBarSetting, binding.tvDeviceBottomBarSetting);
    }

    /**
     * 设置底部菜单栏图标，文字颜色切换
     */
    private void setBottomBarIvTvColor(int color, ImageView iv, TextView tv) {
        iv.setColorFilter(color);
        tv.setTextColor(color);
    }

    /**
     * 显示保存中弹窗
     */
    protected void showSaveDialog() {
        if (isFinishing()) return;

        // Not cancelable by back or outside touch; it stays until dismissSaveDialog runs.
        if (mSaveDialog == null) {
            mSaveDialog = new MessageDialog(this).setMessage(getString(R.string.saving)).create();
            mSaveDialog.setCanceledOnTouchOutside(false);
            mSaveDialog.setCancelable(false);
        }
        if (mSaveDialog != null) {
            if (!mSaveDialog.isShowing()) {
                mSaveDialog.show();
            }
        }

    }

    protected void dismissSaveDialog() {
        // A failing dismiss is only logged; the reference is cleared either way so the next
        // showSaveDialog builds a new dialog.
        try {
            if (mSaveDialog != null) {
                mSaveDialog.dismiss();
            }
        } catch (Exception e) {
            Logger.error("dismissUploadDialog:" + e);
        } finally {
            mSaveDialog = null;
        }
    }

    protected void showDeleteSuccessDialog() {
        // Finishes the activity once the toast is dismissed.
        getUiDelegate().showToast(getString(R.string.device_delete_success), ToastDialog.Type.FINISH, dialog -> finish());
    }

    /**
     * These helpers each show one toast: FINISH type for success, WARN for failure, with no
     * further action.
     */
    protected void showConnectSuccessDialog() {
        getUiDelegate().showToast(getString(R.string.device_connect_success), ToastDialog.Type.FINISH);
    }

    protected void showConnectFailureDialog() {
        getUiDelegate().showToast(getString(R.string.device_connect_failure), ToastDialog.Type.WARN);
    }

    protected void showRenameSuccessDialog() {
        getUiDelegate().showToast(getString(R.string.device_rename_success), ToastDialog.Type.FINISH);
    }

    /**
     * 设置成功弹窗
     */
    protected void showSetSuccessDialog() {
        getUiDelegate().showToast(getString(R.string.set_success), ToastDialog.Type.FINISH);
    }

    protected void showSetFailDialog() {
        getUiDelegate().showToast(getString(R.string.set_failure), ToastDialog.Type.WARN);
    }

    @Override
    public void onBackPressed() {
        // Same rule as the dispatcher callback: settings returns to real-time, any other tab uses
        // the default back handling.
        if (mFragmentIndex == 1) {
            setCurrentTab(0);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putLong("deviceId", deviceId);
        outState.putString("deviceName", deviceName);
        outState.putString("deviceType", deviceType);
        outState.putString("diviceTypeId", deviceTypeId);
        outState.putString("deviceTypeName", deviceTypeName);
        outState.putString("deviceMac", deviceMac);
        outState.putString("deviceVer", deviceVer);
        outState.putBoolean("isFirstAdd", isFirstAdd);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 10086 reconnects only on RESULT_OK, request 10088 reconnects whatever the
        // result; other codes are ignored, as is the case of no ViewModel yet.
        switch (requestCode) {
            case 10086:
                if (resultCode == RESULT_OK) {
                    if (viewModel != null) {
                        viewModel.deviceBleConnection();
                    }
                }
                break;
            case 10088:
                if (viewModel != null) {
                    viewModel.deviceBleConnection();
                }
                break;
        }
    }
}
