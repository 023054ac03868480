/*
 * Host activity for a device screen with bottom tabs. It reads the device identity from the
 * launching intent or from saved state, builds a LastBaseViewModel through a factory seeded with
 * that identity, then installs the subclass's fragments into fl_last_body with index 0 shown
 * first. Tab clicks switch fragments by hide and show: the settings tab first asks the view model
 * to read settings, and the history tab opens a separate records activity with the same extras.
 * Back from the settings tab returns to tab 0 and otherwise finishes. Subclasses observe the model
 * and call the toast and saving-dialog helpers.
 */
package com.pritarel.shneutral.ui.home.base;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.pritarel.shneutral.ui.home.viewmodel.base.DeviceInfoModel;
import com.pritarel.shneutral.ui.home.viewmodel.base.LastBaseViewModel;
import com.pritarel.shneutral.view.dialog.ToastDialog;
import com.pritarel.shneutral.view.dialog.ToastDialog.Type;

import logging.LogUtils;

import utils.GenericTypeUtils;

import dialogs.LoadingDialogBuilder;

/**
 * 底部3个图标的界面
 * @param <T>
 */
public abstract class BaseLastDeviceActivity<T extends LastBaseViewModel<?>> extends BaseActivity {
    /**
     * 当前显示的Fragment下标
     */
    private int mFragmentIndex;

    /**
     * 底部图标对应的界面（Fragments数组）
     */
    private BaseFragment[] mFragments;
    /**
     * Built lazily by showSaveDialog and reset to null by dismissSaveDialog, so at most one saving
     * dialog exists at a time.
     */
    private BaseDialog mSaveDialog;

    /**
     * 传递过来的deviceId、deviceName、deviceTypeId、deviceTypeName、deviceMac、isFirstAdd等
     */
    protected long deviceId;
    protected String deviceName;
    protected String deviceTypeId;
    protected String deviceTypeName;
    protected String deviceMac;
    protected boolean isFirstAdd;

    protected T viewModel;


    private Class<T> getModelClass() {
        // The class resolved from the subclass selects the view model the factory builds in
        // initViewModel; fragments asking the activity's provider for the same class receive this
        // instance.
        return GenericTypeUtils.getGenericClass(getClass());
    }

    /**
     * 完成底部Fragment的初始化并显示当前Fragment
     */
    private void initFragment(Bundle savedInstanceState) {
        // On recreation the fragment manager restores the old fragments. Removing them first keeps
        // them from sitting in the container beside the new array from getFragments.
        if (savedInstanceState != null && getSupportFragmentManager().getFragments().size() > 0) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                transaction.remove(fragment);
            }
            transaction.commit();
        }
        mFragments = getFragments();
        // On a new activity instance mFragmentIndex still holds its default 0 here, so the first
        // array entry is added and shown.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_last_body, mFragments[mFragmentIndex])
                .show(mFragments[mFragmentIndex]).commit();
        //mFragmentIndex = 0代表当前显示数据记录界面
        mFragmentIndex = 0;

    }

    private void initViewModel() {
        // The factory receives the device identity read in initData, so those fields must be
        // filled before this runs.
        viewModel = new ViewModelProvider(this, new LastBaseViewModel.Factory(this, new DeviceInfoModel(deviceMac, deviceId, deviceTypeId, deviceName))).get(getModelClass());
        setViewModelObserver(viewModel);
    }

    /**
     * 设置当前类型界面
     * @param index 要显示的界面：0：数据记录界面，1：界面设置等
     */
    private void setCurrentTab(int index) {
        // Selecting the current tab does nothing. Otherwise the visible fragment is hidden rather
        // than removed, keeping its state, and the target is added only on first use. For example,
        // going from 0 to 1 the first time hides fragment 0 and adds fragment 1.
        if (index != mFragmentIndex) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            //隐藏原来的当前的fragment
            transaction.hide(mFragments[mFragmentIndex]);
            //如果要显示的fragment没有在容器中，则加入,在FrameLayout中加入要显示的Fragment
            if (!mFragments[index].isAdded()) {
                transaction.add(R.id.fl_last_body, mFragments[index]);
            }
            try {
                //给当前要显示的fragment赋值
                mFragmentIndex = index;
                //展示界面
                transaction.show(mFragments[index])
                        .commit();
            } catch (Exception e) {
                // Failures from commit, such as committing after the state has been saved, are
                // logged instead of crashing the activity.
                LogUtils.logError(e.toString());
            }
        }
    }

    protected void dismissSaveDialog() {
        // The finally block clears the reference even when dismiss throws, so the next
        // showSaveDialog builds a new dialog.
        try {
            if (mSaveDialog != null) {
                mSaveDialog.dismiss();
            }
        } catch (Exception e) {
            LogUtils.logError("dismissUploadDialog:" + e);
        } finally {
            mSaveDialog = null;
        }
    }

    /**
     * 读取传递过来的deviceId、deviceName、deviceTypeId、deviceTypeName、deviceMac、isFirstAdd等
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle;
        // A fresh start reads the intent extras, while a recreation reads what onSaveInstanceState
        // wrote; both use the same keys, including diviceTypeId.
        if (savedInstanceState == null) {
            bundle = getIntent().getExtras();
        } else {
            bundle = savedInstanceState;
        }
        if (bundle != null) {
            // When a key is absent, deviceId becomes -1, isFirstAdd false and the string fields
            // null. With no bundle at all, every field keeps its default.
            deviceId = bundle.getLong("deviceId", -1);
            deviceName = bundle.getString("deviceName");
            deviceTypeId = bundle.getString("diviceTypeId");
            deviceTypeName = bundle.getString("deviceTypeName");
            deviceMac = bundle.getString("deviceMac");
            isFirstAdd = bundle.getBoolean("isFirstAdd", false);
        }

        // The view model is created before the fragments are installed, so it already sits in the
        // activity's store when they look it up.
        initViewModel();
        initFragment(savedInstanceState);
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10086 reconnects only on RESULT_OK, while 10088 reconnects whatever the
        // result. Both skip the call if the view model is not built yet.
        if (requestCode == 10086) {
            if (resultCode == Activity.RESULT_OK) {
                if (viewModel != null) {
                    viewModel.deviceBleConnection();
                }
            }
        } else if(requestCode == 10088){
            if (viewModel != null) {
                viewModel.deviceBleConnection();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_last_base;
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    protected boolean statusBarDarkFont() {
        return false;
    }

    @Override
    public void initView() {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Written before super so the values land in the bundle that initData reads on recreation;
        // the keys must stay identical to the ones read there.
        outState.putLong("deviceId", deviceId);
        outState.putString("deviceName", deviceName);
        outState.putString("diviceTypeId", deviceTypeId);
        outState.putString("deviceTypeName", deviceTypeName);
        outState.putString("deviceMac", deviceMac);
        outState.putBoolean("isFirstAdd", isFirstAdd);
        super.onSaveInstanceState(outState);
    }



    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        //底部的数据记录表
        rxClickById(R.id.tv_last_device_tab_record)
                .F(o -> setCurrentTab(0));

        // History is requested with 0 before the records activity starts. That activity gets the
        // same extras, including deviceMac, so it shows the same device.
        rxClickById(R.id.tv_last_device_tab_history)
                .F(o -> {
                    viewModel.readHistory(0);
                    startActivity(getRecordsActivityClass(), getIntent().getExtras());
                });

        //底部的设置表
        rxClickById(R.id.tv_last_device_tab_setting)
                .F(o -> {
                    // Settings are read on every click of this tab, even when the tab is already
                    // showing, because setCurrentTab only skips the fragment switch.
                    viewModel.readSettings();
                    setCurrentTab(1);
                });

        // Registered with this activity as lifecycle owner, so it is removed on destroy. From the
        // settings tab, back returns to tab 0 instead of closing the screen.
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

    protected void showConnectSuccessDialog() {
        getUiDelegate().showToast(getString(R.string.connect_success), Type.FINISH);
    }

    protected void showConnectFailureDialog() {
        getUiDelegate().showToast(getString(R.string.connect_failure), Type.WARN);
    }

    protected void showSaveDialog() {
        // Skipped while the activity is finishing. The dialog cannot be cancelled by back or by
        // touching outside, and it is shown only if it is not already visible, so repeated calls
        // do not stack.
        if (!isFinishing()) {
            if (mSaveDialog == null) {
                mSaveDialog = new LoadingDialogBuilder(this)
                        .setMessage(getString(R.string.saving))
                        .build();
                mSaveDialog.setCanceledOnTouchOutside(false);
                mSaveDialog.setCancelable(false);
            }
            if (mSaveDialog != null && !mSaveDialog.isShowing()) {
                mSaveDialog.show();
            }
        }
    }


    /**
     * 获取底部图标界面（Fragments数组）
     * @return 返回底部图标界面（Fragments数组）
     */
    public abstract BaseFragment[] getFragments();


    /**
     * 获取历史记录页面类型
     * @return Class
     */
    protected abstract Class<?> getRecordsActivityClass();

    /**
     * Called once from initViewModel right after the model is obtained, before any fragment is
     * added.
     */
    protected abstract void setViewModelObserver(T viewModel);


    protected void showRenameSuccessDialog() {
        getUiDelegate().showToast(getString(R.string.device_rename_success), ToastDialog.Type.FINISH);
    }
    protected void showDeleteSuccessDialog() {
        // The activity finishes once this toast is dismissed.
        getUiDelegate().showToast(getString(R.string.delete_device_success), ToastDialog.Type.FINISH, dialog -> finish());
    }
    protected void showSetSuccessDialog() {
        getUiDelegate().showToast(getString(R.string.set_success), ToastDialog.Type.FINISH);
    }
    protected void showSetFailDialog() {
        getUiDelegate().showToast(getString(R.string.set_fail), ToastDialog.Type.WARN);

    }
}
