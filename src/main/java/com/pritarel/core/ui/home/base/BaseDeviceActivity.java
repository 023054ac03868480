/*
 * Base activity for a device screen. It reads the device fields from saved state or from the
 * intent extras and builds an activity-scoped BLE view model from them. It then adds the first
 * fragment returned by getFragments into the device container. Bottom-bar clicks either switch
 * between fragment slots 0 and 1 or open a separate records activity, and back from slot 1 returns
 * to slot 0. The view model's LiveData drives the toasts for rename, settings and delete results.
 * Subclasses add their own observers through setViewModelObserver, which runs after the base ones.
 */
package com.pritarel.core.ui.home.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.pritarel.core.R;
import com.pritarel.core.commons.base.BaseActivity;
import com.pritarel.core.commons.base.BaseDialog;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.ActivityDeviceBinding;
import com.pritarel.core.view.dialog.ToastDialog;

import dialogs.MessageDialog;

import log.Logger;

import app.resources.ViewIds;
import util.TypeUtils;

public abstract class BaseDeviceActivity<T extends BaseBleConnectViewModel> extends BaseActivity<ActivityDeviceBinding> {

    /**
     * Scoped to this activity. The fragments in this package look it up with
     * ViewModelProvider(activity), so they get this same instance when they ask for the same
     * class.
     */
    protected T viewModel;
    protected boolean isFirstAdd;
    /**
     * Set to -1 when the bundle lacks the key. It stays 0 when there is no bundle at all.
     */
    protected long deviceId;
    protected String deviceName;
    protected String deviceTypeId;
    protected String deviceType;
    protected String deviceTypeName;
    protected String deviceMac;
    private BaseDialog mSaveDialog;
    /**
     * Filled once in initFragment. setCurrentTab hides and shows these same instances instead of
     * creating new ones.
     */
    private BaseFragment[] mFragments;
    /**
     * Slot of the fragment now shown. The bottom bar maps 0 to the realtime button and 1 to the
     * setting button, and back handling treats 1 as "return to 0".
     */
    private int mFragmentIndex;
    @Override
    public int getTitleBarId() {
        return 0;
    }

    public abstract BaseFragment[] getFragments();

    /**
     * The class comes from the runtime subclass through TypeUtils. It is used as the key for the
     * ViewModelProvider lookup.
     */
    private Class<T> getModelClass() {
        return TypeUtils.getViewModelClass(getClass());
    }

    private void initFragment(Bundle savedInstanceState) {
        //避免出现Fragment重叠的问题
        if (savedInstanceState != null && getSupportFragmentManager().getFragments().size() > 0) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                transaction.remove(fragment);
            }
            transaction.commit();
        }

        mFragments = getFragments();
        getSupportFragmentManager().beginTransaction().
                add(ViewIds.flDevice, mFragments[mFragmentIndex]).show(mFragments[mFragmentIndex]).commit();
        // The field already starts at 0 in a new activity instance, so this matches the slot added
        // just above.
        mFragmentIndex = 0;
    }

    private void initViewModel() {
        // Built from the fields read in initData, so initData must fill them before this runs.
        BaseBleConnectViewModel.DeviceInfo deviceInfo = new BaseBleConnectViewModel.DeviceInfo(deviceId, deviceName,
                deviceTypeId, deviceType, deviceTypeName, deviceMac, isFirstAdd);
        // On recreation the ViewModelStore returns the existing model and the factory is not used
        // again, so the model keeps its first DeviceInfo.
        viewModel = (new ViewModelProvider(this, new BaseBleConnectViewModel.Factory(this, deviceInfo)))
                .get(getModelClass());

        // Only SUCCESS shows a toast. Every other state of the rename is ignored here.
        viewModel.getDeviceNameLiveData().getStateLiveData()
                .observe(this, state -> {
                    if (state == LiveDataWithState.State.SUCCESS) {
                        showRenameSuccessDialog();
                    }
                });

        viewModel.getSetStateLiveData().observe(this, isSuccess -> {
            if (isSuccess) {
                showSetSuccessDialog();
            }else {
                showSetFailDialog();
            }
        });

        // True shows the delete toast, and closing that toast finishes the activity. False shows
        // the failure toast and keeps the activity open.
        viewModel.getDeviceDeleteStateLiveData().observe(this, success -> {
            if (success) {
                showDeleteSuccessDialog();
            } else {
                showSetFailDialog();
            }
        });

        // The subclass observers are registered after the base ones on the same model.
        setViewModelObserver(viewModel);
    }

    /**
     * 子类实现
     *
     * @param viewModel viewModel
     */
    protected abstract void setViewModelObserver(T viewModel);

    /**
     * The reference is cleared in finally even when dismiss throws, so the next showSaveDialog
     * builds a new dialog.
     */
    protected void dismissSaveDialog() {
        try {
            if (mSaveDialog != null) {
                mSaveDialog.dismiss();
            }
        } catch (Exception e) {
            Logger.error("dismissUploadDialog:" + e);
        }finally {
            mSaveDialog = null;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Saved state wins over the intent extras. The keys must stay identical to those written
        // in onSaveInstanceState, including the diviceTypeId spelling, or the value is lost on
        // restore.
        Bundle bundle = savedInstanceState;
        if (bundle == null) {
            bundle = getIntent().getExtras();
        }
        if (bundle != null) {
            deviceId = bundle.getLong("deviceId", -1);
            deviceName = bundle.getString("deviceName");
            deviceTypeId = bundle.getString("diviceTypeId");
            deviceType = bundle.getString("deviceType");
            deviceTypeName = bundle.getString("deviceTypeName");
            deviceMac = bundle.getString("deviceMac");
            isFirstAdd = bundle.getBoolean("isFirstAdd", false);
        }
        // The view model is created before any fragment is added, so the fragments'
        // activity-scoped lookups find the model already built with this device info.
        initViewModel();

        initFragment(savedInstanceState);
    }

    @Override
    public void initView() {

    }

    @Override
    protected boolean statusBarDarkFont() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // retry the connection when the requested screen returns
        switch (requestCode) {
            case 10086:
                if (resultCode == Activity.RESULT_OK) {
                    if (viewModel != null)
                        viewModel.deviceConnection();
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
        // Writes the same keys that initData reads back when savedInstanceState is non-null.
        outState.putLong("deviceId", deviceId);
        outState.putString("deviceName", deviceName);
        outState.putString("diviceTypeId", deviceTypeId);
        outState.putString("deviceType", deviceType);
        outState.putString("deviceTypeName", deviceTypeName);
        outState.putString("deviceMac", deviceMac);
        outState.putBoolean("isFirstAdd", isFirstAdd);
        super.onSaveInstanceState(outState);
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        rxClickById(ViewIds.rlDeviceBottomBarRealtime)
                .subscribe(o -> setCurrentTab(0));

        // Records open as a separate activity rather than a tab. It receives the original intent
        // extras, not the restored fields, and nothing happens when the subclass returns null.
        rxClickById(ViewIds.rlDeviceBottomBarRecord)
                .subscribe(o -> {
                    Class<?> recordsActivityClass = getRecordsActivityClass();
                    if (recordsActivityClass != null) {
                        startActivity(recordsActivityClass, getIntent().getExtras());
                    }
                });

        rxClickById(ViewIds.rlDeviceBottomBarSetting)
                .subscribe(o -> setCurrentTab(1));

        // From slot 1, back switches to slot 0. From slot 0 it finishes the activity.
        getOnBackPressedDispatcher().addCallback(
                this,
                new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        if(mFragmentIndex==1){
                            setCurrentTab(0);
                        }else{
                            finish();
                        }
                    }
                }
        );
    }

    /**
     * Example: going from 0 to 1 for the first time hides fragment 0, adds fragment 1 to the
     * container and shows it. On later switches the add step is skipped because isAdded is true.
     * mFragmentIndex is updated before commit, so it changes even when commit throws and the
     * exception is only logged.
     */
    private void setCurrentTab(int index) {
        if (index == mFragmentIndex) {
            return;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(mFragments[mFragmentIndex]);
        if (!mFragments[index].isAdded()) {
            transaction.add(ViewIds.flDevice, mFragments[index]);
        }
        try {
            mFragmentIndex = index;
            transaction.show(mFragments[index]).commit();
        } catch (Exception e) {
            Logger.error(e.toString());
        }

    }

    protected abstract Class<?> getRecordsActivityClass();

    /**
     * Subclasses overriding this also replace the finish step that runs when the toast closes.
     */
    protected void showDeleteSuccessDialog() {
        getUiDelegate().showToast(getString(R.string.deleteSuccess), ToastDialog.Type.FINISH, dialog -> {
            this.finish();
        });
    }

    protected void showRenameSuccessDialog() {
        getUiDelegate().showToast(getString(R.string.renameSuccess), ToastDialog.Type.FINISH);
    }

    /**
     * Does nothing while the activity is finishing. The dialog is built once and cannot be closed
     * by touch or back. It is shown only if not already visible, so repeated calls do not stack,
     * and it stays until dismissSaveDialog runs.
     */
    protected void showSaveDialog() {
        if (isFinishing())
            return;
        if (mSaveDialog == null) {
            mSaveDialog = new MessageDialog(this)
                    .setMessage(getString(R.string.saving))
                    .create();
            mSaveDialog.setCanceledOnTouchOutside(false);
            mSaveDialog.setCancelable(false);
        }

        if (mSaveDialog != null && !mSaveDialog.isShowing()) {
            mSaveDialog.show();
        }
    }

    /**
     * 显示连接成功提示
     */
    protected void showConnectSuccessDialog() {
        getUiDelegate().showToast(getString(R.string.connectSuccess), ToastDialog.Type.FINISH);
    }

    /**
     * 显示连接失败提示
     */
    protected void showConnectFailureDialog() {
        getUiDelegate().showToast(getString(R.string.connectFailure), ToastDialog.Type.WARN);
    }

    /**
     * 显示设置成功的弹框
     */
    protected void showSetSuccessDialog() {
        getUiDelegate().showToast(getString(R.string.setSuccess), ToastDialog.Type.FINISH);
    }

    /**
     * 显示设置失败的弹框
     */
    protected void showSetFailDialog() {
        getUiDelegate().showToast(getString(R.string.setFailure), ToastDialog.Type.WARN);
    }

    @Override
    public ActivityDeviceBinding createViewBinding() {
        return ActivityDeviceBinding.inflate(getLayoutInflater());
    }
}
