/*
 * Device screen for the 8683 model that shows a realtime and a settings fragment in one container,
 * switching between them by hiding and showing, and opens a separate records screen from the
 * bottom bar. initData reads the device identity from intent extras or saved state, builds the
 * view model and its observers, then creates the fragments; onSaveInstanceState writes the same
 * keys back. Each time-sync event either calls resetFactory on first add or schedules a settings
 * read and a history request, then queries the last water-change time and starts the periodic
 * realtime request. mFragmentIndex records the visible tab, and back from settings returns to
 * realtime.
 */
package com.pritarel.shneutral.ui.home.activity.wp8683;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.bean.Device8683HomeDataBean;
import com.pritarel.shneutral.commons.base.BaseActivity;
import com.pritarel.shneutral.commons.base.BaseFragment;
import com.pritarel.shneutral.ui.home.fragment.wp8683.Device8683RealtimeFragment;
import com.pritarel.shneutral.ui.home.fragment.wp8683.Device8683SettingsFragment;
import com.pritarel.shneutral.ui.home.viewmodel.base.DeviceInfoModel;
import com.pritarel.shneutral.ui.home.viewmodel.base.LastBaseViewModel;
import com.pritarel.shneutral.ui.home.viewmodel.wp8683.Activity8683ViewModel;
import com.pritarel.shneutral.view.dialog.ToastDialog;

import logging.LogUtils;

import java.util.concurrent.TimeUnit;

import statusbar.StatusBarUtils;

public class Device8683Activity extends BaseActivity {

    @BindView(R.id.iv_bottom_bar_realtime)
    ImageView ivBottomBarRealtime;
    @BindView(R.id.tv_bottom_bar_realtime)
    TextView tvBottomBarRealtime;
    @BindView(R.id.iv_bottom_bar_record)
    ImageView ivBottomBarRecord;
    @BindView(R.id.tv_bottom_bar_record)
    TextView tvBottomBarRecord;
    @BindView(R.id.iv_bottom_bar_setting)
    ImageView ivBottomBarSetting;
    @BindView(R.id.tv_bottom_bra_setting)
    TextView tvBottomBraSetting;

    /**
     * 设备id
     */
    protected long deviceId;
    /**
     * 设备名称
     */
    protected String deviceName;
    /**
     * 设备typeId
     */
    protected String deviceTypeId;
    /**
     * 设备type
     */
    protected String deviceTypeName;
    /**
     * 设备mac地址
     */
    protected String deviceMac;
    /**
     * 设备版本
     */
    private String deviceVer;

    /**
     * 是否第一次添加，设备是否被重置
     */
    protected boolean isFirstAdd;

    /**
     * Index into mFragments of the visible tab: 0 is realtime, 1 is settings. It is set by
     * initFragment and setCurrentTab and read by both back handlers.
     */
    private int mFragmentIndex;
    private Activity8683ViewModel mViewModel;
    /**
     * Two fragments built in initFragment; only the first is added to the container there, and the
     * second is added on its first switch.
     */
    private BaseFragment[] mFragments;

    private void initFragment(Bundle savedInstanceState) {
        //解决屏幕旋转后，fragment还存在的解决办法
        if (savedInstanceState != null && getSupportFragmentManager().getFragments().size() > 0) {
            final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                transaction.remove(fragment);
            }
            transaction.commit();
        }
        Device8683RealtimeFragment realtimeFragment = Device8683RealtimeFragment.newFragment();
        mFragments = new BaseFragment[]{
                realtimeFragment,
                Device8683SettingsFragment.newFragment()
        };
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_main_container, realtimeFragment)
                .show(realtimeFragment)
                .commit();
        // setCurrentTab hides mFragments[mFragmentIndex], so the index must name the fragment just
        // shown.
        mFragmentIndex = 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_8683;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        Bundle bundle;
        // A fresh launch reads intent extras, and a recreation reads the bundle filled by
        // onSaveInstanceState under the same keys. With no bundle, fields keep their defaults (id
        // 0, strings null, isFirstAdd false); a bundle without the id key yields -1.
        if (savedInstanceState == null) {
            bundle = getIntent().getExtras();
        } else {
            bundle = savedInstanceState;
        }
        if (bundle != null) {
            deviceId = bundle.getLong("deviceId", -1);
            deviceName = bundle.getString("deviceName");
            // The key is spelled diviceTypeId and must match the one written in
            // onSaveInstanceState.
            deviceTypeId = bundle.getString("diviceTypeId");
            deviceTypeName = bundle.getString("deviceTypeName");
            deviceMac = bundle.getString("deviceMac");
            deviceVer = bundle.getString("deviceVer");
            isFirstAdd = bundle.getBoolean("isFirstAdd", false);
        }
        initViewModel();
        initFragment(savedInstanceState);
    }

    @Override
    public void initView() {
        // All three bottom-bar icon and label pairs start in the same unselected colour.
        final int colorUnSelect = getColor(R.color.color_BCBCBC);
        setBottomBarIvTvColor(colorUnSelect, ivBottomBarRealtime, tvBottomBarRealtime);
        setBottomBarIvTvColor(colorUnSelect, ivBottomBarRecord, tvBottomBarRecord);
        setBottomBarIvTvColor(colorUnSelect, ivBottomBarSetting, tvBottomBraSetting);
    }

    private void setBottomBarIvTvColor(int color, ImageView iv, TextView tv) {
        iv.setColorFilter(color);
        tv.setTextColor(color);
    }

    public void initViewModel() {
        // Arguments are positional: MAC, id, type id, name, type name. The key is then set to the
        // type name and the remark to the device version.
        DeviceInfoModel infoModel = new DeviceInfoModel(
                deviceMac,
                deviceId,
                deviceTypeId,
                deviceName,
                deviceTypeName
        );
        infoModel.setKey(deviceTypeName);
        infoModel.setRemark(deviceVer);
        LastBaseViewModel.Factory factory =
                new LastBaseViewModel.Factory(this, infoModel);
        // The provider is scoped to this activity, so after recreation it returns the stored
        // instance and uses the factory only the first time.
        mViewModel = new ViewModelProvider(this, factory).get(Activity8683ViewModel.class);

        mViewModel.getSyncTimeLiveData()
                .observe(this, b1 -> {
                    if (isFirstAdd) {
                        // On first add, resetFactory is scheduled after 500 ms, and no settings or
                        // history read is made on this event.
                        getMessageHandler().runDelayed(mViewModel::resetFactory, 500L);
                    } else {
                        // Settings are read after 200 ms and history after 1500 ms; the
                        // save-history state is marked loading just before the request from index
                        // 0.
                        getMessageHandler().runDelayed(mViewModel::readSettings, 200L);
                        // 请求历史数据
                        getMessageHandler().runDelayed(() -> {
                            mViewModel.getSaveHistoryLiveData().postLoading();
                            mViewModel.requestDeviceHisData(0);
                        }, 1500L);
                    }

                    // Runs on every sync event, whichever branch ran above.
                    mViewModel.queryLastChangeWaterTime();

                    // 10s请求一次实时数据
                    mViewModel.intervalRequestCurData(
                            0, 10, TimeUnit.SECONDS
                    );
                });

        mViewModel.getSaveHistoryLiveData()
                .getStateLiveData()
                .observe(this, state -> {
                    // The loading dialog is dismissed on either final state; other states leave it
                    // as is.
                    switch (state) {
                        case SUCCESS:
                        case ERROR:
                            getUiDelegate().dismissLoading();
                            break;
                        default:
                            break;
                    }
                });
        mViewModel.getClearHistoryLiveData()
                .observe(this, b1 -> {
                    // A false value is ignored; true ends first-add mode and rereads settings.
                    if (b1) {
                        isFirstAdd = false;
                        mViewModel.readSettings();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // From the settings tab, back returns to realtime instead of leaving the screen.
        if (mFragmentIndex == 1) {
            setCurrentTab(0);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected boolean statusBarDarkFont() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        showOfflineDialog(false);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // 保存设备信息
        outState.putLong("deviceId", deviceId);
        outState.putString("deviceName", deviceName);
        outState.putString("diviceTypeId", deviceTypeId);
        outState.putString("deviceTypeName", deviceTypeName);
        outState.putString("deviceMac", deviceMac);
        outState.putString("deviceVer", deviceVer);
        outState.putBoolean("isFirstAdd", isFirstAdd);
        super.onSaveInstanceState(outState);
    }

    /**
     * Switches tabs by hiding the current fragment and showing the target, adding the target first
     * if it was never added; a position equal to the current index does nothing. Valid positions
     * are 0 and 1. Example: going from 0 to 1 hides realtime, adds and shows settings, rereads
     * settings and applies the settings status-bar style.
     */
    public void setCurrentTab(int position) {
        if (position != mFragmentIndex) {
            final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(mFragments[mFragmentIndex]);
            if (!mFragments[position].isAdded()) {
                transaction.add(R.id.fl_main_container, mFragments[position]);
            }
            try {
                mFragmentIndex = position;
                // Any exception from the commit, the settings read or the status-bar call is only
                // logged.
                transaction.show(mFragments[mFragmentIndex]).commit();
                if (mFragmentIndex == 1) {
                    // Settings are reread each time the settings tab becomes visible.
                    mViewModel.readSettings();
                    StatusBarUtils.applySettingsStyle(this);
                } else {
                    StatusBarUtils.applyDefaultStyle(this);
                }
            } catch (Exception e) {
                LogUtils.error(e.toString());
            }
        }
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    /**
     * 点击事件
     */
    @Override
    @SuppressLint("CheckResult")
    public void setListener() {
        rxClickById(R.id.ll_bottom_bar_realtime)
                .F(o -> setCurrentTab(0));

        // The records screen receives the MAC, id and type id; mOutDeviceType is added only when
        // home-page data is present.
        rxClickById(R.id.ll_bottom_bar_record)
                .F(o -> {
                    final Bundle bundle = new Bundle();
                    bundle.putString("btAddress", deviceMac);
                    bundle.putLong("mDeviceId", deviceId);
                    bundle.putString("type", deviceTypeId);
                    // Both the LiveData and its current value are checked for null before the
                    // other device type is read.
                    if (mViewModel.getHomePageLiveData() != null && mViewModel.getHomePageLiveData().getValue() != null) {
                        Device8683HomeDataBean dataBean = mViewModel.getHomePageLiveData().getValue();
                        bundle.putInt("mOutDeviceType", dataBean.getOtherDeviceType());
                    }
                    startActivity(Device8683RecordActivity.class, bundle);
                });

        rxClickById(R.id.ll_bottom_bra_setting)
                .F(o -> setCurrentTab(1));

        // Enabled from the start: on the settings tab, back returns to realtime; otherwise the
        // activity finishes.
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

    @Override
    public void handleMessage(@NonNull Message msg) {

    }

    public void showOfflineDialog(boolean disconnect) {
        // Only true shows the disconnect error dialog; false does nothing.
        if (disconnect) {
            getUiDelegate().showToastDialog(getString(R.string.device_disconnect_please_check_device), ToastDialog.Type.ERROR);
        }
    }
}
