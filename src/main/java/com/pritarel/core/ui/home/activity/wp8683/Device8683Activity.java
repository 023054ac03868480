/*
 * Runs the 8683 device screen: a realtime tab and a settings tab swapped inside flDevice, plus a
 * bottom button that opens Device8683RecordActivity. initData reads the device identity from saved
 * state or intent extras, then initViewModel builds the view model from those fields, then
 * initFragment installs the fragments; initViewModel needs the fields, so this order matters. Once
 * the device time is synced, staggered delayed requests follow: a factory reset or a settings and
 * history read, the version, the last water-change time and periodic current data. Back navigation
 * from the settings tab returns to the realtime tab before the screen can finish.
 */
package com.pritarel.core.ui.home.activity.wp8683;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.pritarel.core.R;
import com.pritarel.core.AppContext;
import com.pritarel.core.commons.base.BaseActivity;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.ActivityDeviceBinding;
import com.pritarel.core.ui.home.base.LiveDataWithState;
import com.pritarel.core.ui.home.fragment.wp8683.Device8683RealtimeFragment;
import com.pritarel.core.ui.home.fragment.wp8683.Device8683SettingsFragment;
import com.pritarel.core.ui.home.viewmodel.base.DeviceInfoModel;
import com.pritarel.core.ui.home.viewmodel.base.LastBaseViewModel;
import com.pritarel.core.ui.home.viewmodel.wp8683.Activity8683ViewModel;
import com.pritarel.core.view.dialog.ToastDialog;

import log.Logger;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.resources.ViewIds;
import app.util.StatusBarUtil;

/**
 * 8683设备Activity
 */
public class Device8683Activity extends BaseActivity<ActivityDeviceBinding> {

    /**
     * These identity fields are filled in initData, saved under the same keys in
     * onSaveInstanceState and packed into the DeviceInfoModel.
     */
    protected String deviceMac;
    protected long deviceId;
    protected String deviceTypeId;
    protected String deviceTypeName;
    protected String deviceName;
    private String deviceVer;
    private Activity8683ViewModel mViewModel;

    /**
     * When true, the next time sync triggers a factory reset instead of reads; it becomes false
     * once clear-history reports true.
     */
    protected boolean isFirstAdd;
    /**
     * Index 0 is the realtime fragment and index 1 the settings fragment; mFragmentIndex is the
     * one currently shown.
     */
    private BaseFragment[] mFragments;
    private int mFragmentIndex;


    private void initFragment(Bundle bundle) {
        // On recreation the FragmentManager restores the old fragment instances, so they are all
        // removed first; otherwise they would stay in the container beside the fresh instances in
        // mFragments.
        if (bundle != null) {
            if (getSupportFragmentManager().getFragments().size() > 0) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                List<Fragment> list = getSupportFragmentManager().getFragments();
                for (Fragment fragment : list) {
                    transaction.remove(fragment);
                }
                transaction.commit();
            }
        }

        // Only the realtime fragment is added here; setCurrentTab adds the settings fragment the
        // first time that tab is chosen.
        Device8683RealtimeFragment realtimeFragment = Device8683RealtimeFragment.newFragment();
        mFragments = new BaseFragment[]{realtimeFragment, Device8683SettingsFragment.newFragment()};
        getSupportFragmentManager().beginTransaction().add(ViewIds.flDevice, realtimeFragment)
                .show(realtimeFragment).commit();
        mFragmentIndex = 0;
    }


    /**
     * 创建View
     *
     * @return ActivityDeviceBinding
     */
    @Override
    public ActivityDeviceBinding createViewBinding() {
        return ActivityDeviceBinding.inflate(getLayoutInflater());
    }

    /**
     * 获取TitleBarID
     */
    @Override
    public int getTitleBarId() {
        return 0;
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        // The realtime and setting buttons switch tabs, while the record button opens a separate
        // activity and leaves mFragmentIndex unchanged.
        rxClickById(ViewIds.rlDeviceBottomBarRealtime).subscribe(obj -> setCurrentTab(0));
        rxClickById(ViewIds.rlDeviceBottomBarRecord).subscribe(obj -> {
            Bundle bundle = new Bundle();
            // btAddress, mDeviceId and mOutDeviceType are the keys
            // Device8683RecordActivity.initData reads.
            bundle.putString("btAddress", deviceMac);
            bundle.putLong("mDeviceId", deviceId);
            bundle.putString("type", deviceTypeId);
            // mOutDeviceType is added only when home-page data exists; otherwise the record screen
            // falls back to its default of 0.
            if (!mViewModel.isNullHomePageLiveData()) {

                bundle.putInt("mOutDeviceType", mViewModel.getHomePageLiveData().getValue().getOtherDeviceType());
            }

            startActivity(Device8683RecordActivity.class, bundle);
        });
        rxClickById(ViewIds.rlDeviceBottomBarSetting).subscribe(obj -> setCurrentTab(1));
        // The callback is enabled from the start. On the settings tab (index 1), back shows the
        // realtime tab; on any other tab it finishes the activity.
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
     * 初始化View
     */
    @Override
    public void initView() {
        // All three bottom-bar icons and labels get the same color; selecting a tab does not
        // change them.
        int color = getColor(R.color.bottomBarColor);
        setBottomBarIvTvColor(color, binding.ivDeviceBottomBarRealtime, binding.tvDeviceBottomBarRealtime);
        setBottomBarIvTvColor(color, binding.ivDeviceBottomBarRecord, binding.tvDeviceBottomBarRecord);
        setBottomBarIvTvColor(color, binding.ivDeviceBottomBarSetting, binding.tvDeviceBottomBarSetting);
    }

    public void initViewModel() {
        // Built from the fields read in initData, so it must run after them. The type is set to
        // deviceTypeName and the remark holds deviceVer.
        DeviceInfoModel deviceInfoModel = new DeviceInfoModel(deviceMac, deviceId, deviceTypeId, deviceName, deviceTypeName);
        deviceInfoModel.setType(deviceTypeName);
        deviceInfoModel.setRemark(deviceVer);
        // ViewModelProvider keeps one instance per activity across configuration changes, so the
        // factory and its device info are only used the first time.
        mViewModel = new ViewModelProvider(this, new LastBaseViewModel.Factory(this, deviceInfoModel)).get(Activity8683ViewModel.class);

        /**
         * 设备时间同步后执行 --> 首次添加时恢复出厂设置，否则读取设置与历史数据
         */
        mViewModel.getSyncTimeLiveData().observe(this, syncTime -> {
            // Delays on the message handler: factory reset at 500 ms for a first add; otherwise
            // settings at 200 ms and history from 0 at 1500 ms. The version at 800 ms and the
            // following two calls run in both cases.
            if (isFirstAdd) {
                getMessageHandler().postDelayed(() -> mViewModel.resetFactory(), 500);
            } else {
                /**
                 * 读取设备设置信息
                 */
                getMessageHandler().postDelayed(() -> mViewModel.readSettings(), 200);

                getMessageHandler().postDelayed(() -> {
                    // Marking the save-history state as loading before the request lets the state
                    // observer below dismiss loading once the request ends in ERROR or SUCCESS.
                    mViewModel.getSaveHistoryLiveData().postLoading();
                    mViewModel.requestDeviceHisData(0);
                }, 1500);
            }

            /**
             * 请求设备版本号
             */
            getMessageHandler().postDelayed(() -> mViewModel.requestDeviceVersion(), 800);

            mViewModel.queryLastChangeWaterTime();

            // Started on every sync-time emission, with 0 and 10 passed in seconds.
            mViewModel.intervalRequestCurData(0, 10, TimeUnit.SECONDS);
        });

        mViewModel.getSaveHistoryLiveData().getStateLiveData().observe(this, state -> {
            // Only ERROR and SUCCESS end the loading; the other states are ignored.
            switch (state) {
                case ERROR:
                case SUCCESS:
                    getUiDelegate().dismissLoading();
                    break;
            }
        });


        mViewModel.getClearHistoryLiveData().observe(this, result -> {
            if (result) {
                // Leaving first-add mode makes later syncs take the read branch, and the settings
                // are read right away after the reset's history clear.
                isFirstAdd = false;
                mViewModel.readSettings();
            }
        });
    }

    @Override
    public void handleMessage(Message message) {

    }

    /**
     * 初始化数据
     *
     * @param bundle bundle
     */
    @Override
    public void initData(Bundle bundle) {

        // Saved state wins over intent extras. The keys must match onSaveInstanceState exactly,
        // including "diviceTypeId". A missing deviceId becomes -1.
        Bundle extras = bundle;
        if (extras == null) {
            extras = getIntent().getExtras();
        }
        if (extras != null) {
            deviceId = extras.getLong("deviceId", -1);
            deviceName = extras.getString("deviceName");
            deviceTypeId = extras.getString("diviceTypeId");
            deviceTypeName = extras.getString("deviceTypeName");
            deviceMac = extras.getString("deviceMac");
            deviceVer = extras.getString("deviceVer");
            isFirstAdd = extras.getBoolean("isFirstAdd", false);
        }

        // initViewModel must come after the field reads because DeviceInfoModel is built from
        // them.
        initViewModel();

        // The original bundle is passed, not extras, so the old fragments are removed only when
        // the activity is recreated and never on a fresh launch.
        initFragment(bundle);

    }

    /**
     * 保存页面
     *
     * @param outState 保存数据
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Each key mirrors one read in initData, including the spelling "diviceTypeId"; a changed
        // key would lose that value after recreation.
        outState.putLong("deviceId", deviceId);
        outState.putString("deviceName", deviceName);
        outState.putString("diviceTypeId", deviceTypeId);
        outState.putString("deviceTypeName", deviceTypeName);
        outState.putString("deviceMac", deviceMac);
        outState.putString("deviceVer", deviceVer);
        outState.putBoolean("isFirstAdd", isFirstAdd);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // 在设置页时返回实时页
        if (mFragmentIndex == 1) {
            setCurrentTab(0);
            return;
        }

        // With index 0, super hands the event to the back dispatcher, whose callback then finishes
        // the activity.
        super.onBackPressed();
    }

    /**
     * 设置底部导航栏图标和文字颜色
     */
    private void setBottomBarIvTvColor(int color, ImageView imageView, TextView textView) {
        imageView.setColorFilter(color);
        textView.setTextColor(color);
    }

    /**
     * 底部导航栏选择
     *
     * @param position 位置
     */
    public void setCurrentTab(int position) {
        // Returning early keeps repeated taps on the current tab from committing empty
        // transactions and re-reading settings.
        if (position == mFragmentIndex) {
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The current fragment is hidden rather than removed, so its view and state survive; the
        // target is added only the first time it is shown.
        fragmentTransaction.hide(mFragments[mFragmentIndex]);
        if (!mFragments[position].isAdded()) {
            fragmentTransaction.add(ViewIds.flDevice, mFragments[position]);
        }
        try {
            mFragmentIndex = position;
            fragmentTransaction.show(mFragments[mFragmentIndex]).commit();

            // Every switch to the settings tab reads the settings again and uses a dark status
            // bar; the realtime tab switches it back to light.
            if (mFragmentIndex == 1) { // 选择设置页
                mViewModel.readSettings();
                StatusBarUtil.setDarkStatusBar(this);

            } else {
                StatusBarUtil.setLightStatusBar(this);
            }
        } catch (Exception e) {
            Logger.error(e.toString());

        }
    }

    /**
     * 显示设备离线提示
     *
     * @param isLaunchOnLine 未使用
     */
    public void showOfflineDialog(boolean isLaunchOnLine) {
        // Shows the deviceOffline text as an error-type ToastDialog.
        getUiDelegate().showToast(getString(R.string.deviceOffline), ToastDialog.Type.ERROR);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume clears the 8683 view model reference held by AppContext.
        AppContext.getInstance().setActivity8683ViewModel(null);
    }

    @Override
    protected boolean statusBarDarkFont() {
        return true;
    }
}
