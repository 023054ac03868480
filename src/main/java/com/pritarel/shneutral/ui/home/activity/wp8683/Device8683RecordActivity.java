/*
 * Records screen for the 8683 device with two tabs, water-change times and death reports, each
 * backed by a Device8683CommonRecordFragment created with a record-type string. Device id, MAC,
 * flags and the other device type come from intent extras or saved state and are written back in
 * onSaveInstanceState. Selecting a tab switches fragments in one container by hiding and showing,
 * using the tab position as the list index. When showFishRecord is set, the last tab is selected
 * later on the UI thread.
 */
package com.pritarel.shneutral.ui.home.activity.wp8683;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.pritarel.shneutral.R;
import com.pritarel.shneutral.commons.base.BaseActivity;
import com.pritarel.shneutral.commons.base.BaseFragment;
import com.pritarel.shneutral.ui.home.fragment.wp8683.record.Device8683CommonRecordFragment;

import logging.LogUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class Device8683RecordActivity extends BaseActivity {
    private final boolean isBtVerDevice = true;
    /**
     * Record-type strings passed as the type argument to
     * Device8683CommonRecordFragment.newFragment.
     */
    public static final String RECORD_TYPE_8683_0_WATER_TEMP = "RECORD_TYPE_8683_0_WATER_TEMP";
    public static final String RECORD_TYPE_8683_1_PUMP_C = "RECORD_TYPE_8683_1_PUMP_C";
    public static final String RECORD_TYPE_8683_2_LIGHT_24 = "RECORD_TYPE_8683_2_LIGHT_24";
    public static final String RECORD_TYPE_8683_3_HEAT = "RECORD_TYPE_8683_3_HEAT";
    public static final String RECORD_TYPE_8683_4_CHANGE_WATER = "RECORD_TYPE_8683_4_CHANGE_WATER";
    public static final String RECORD_TYPE_8683_5_FISH_RECORD = "RECORD_TYPE_8683_5_FISH_RECORD";
    @BindView(R.id.tb_8626_record)
    TabLayout mTb8626Record;
    @BindView(R.id.iv_8626_record_back)
    ImageView mIv8626RecordBack;
    private long mDeviceId;
    private String mDeviceMac;
    private final List<BaseFragment> mFragmentList = new ArrayList<>();
    private final List<String> mTblTitleList = new ArrayList<>();
    /**
     * Position in mFragmentList of the visible fragment, kept equal to the selected tab position.
     */
    private int mFragmentIndex = 0;
    private int mCurType = 0;
    private boolean showFishRecord;
    private boolean showElectricity;
    /**
     * Passed only to the fish-record fragment; it is 0 when absent from extras or saved state.
     */
    private int mOutDeviceType;

    private void initFragment(Bundle savedInstanceState) {
        //解决屏幕旋转后，fragment还存在的解决办法
        if (savedInstanceState != null && getSupportFragmentManager().getFragments().size() > 0) {
            final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                transaction.remove(fragment);
            }
            transaction.commit();
        }

        // List order must match the tab titles in initTab: index 0 is water change and index 1 is
        // deaths.
        mFragmentList.add(Device8683CommonRecordFragment.newFragment(mDeviceId, mDeviceMac, RECORD_TYPE_8683_4_CHANGE_WATER));
        mFragmentList.add(Device8683CommonRecordFragment.newFragment(mDeviceId, mOutDeviceType, mDeviceMac, RECORD_TYPE_8683_5_FISH_RECORD));

        // Only the first fragment is added now; the second is added on its first switch.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fl_main_container, mFragmentList.get(0))
                .show(mFragmentList.get(0))
                .commit();
        mFragmentIndex = 0;
    }

    private void initTab() {
        // Cleared first so the list holds exactly the two titles that become tabs.
        mTblTitleList.clear();
        mTblTitleList.add(getString(R.string.change_water_time));
        mTblTitleList.add(getString(R.string.report_deaths));

        for (String tab : mTblTitleList) {
            TabLayout.Tab tabItem = mTb8626Record.newTab();
            tabItem.setText(tab);
            mTb8626Record.addTab(tabItem);
        }

        if (showFishRecord) {
            // Posted, so it runs later on the UI thread after initData returns. The index is 2 - 1
            // = 1, the deaths tab. If the tab listener has already switched, the direct call sees
            // an equal index and does nothing.
            mTb8626Record.post(new Runnable() {
                @Override
                public void run() {
                    final int index = mTblTitleList.size() - 1;
                    mTb8626Record.getTabAt(index)
                            .select();
                    setCurrentFragment(index);
                }
            });
        }
    }

    private void setCurrentFragment(int position) {
        // Uses the same hide, add and show switch as the device screen, without status-bar
        // changes; an equal position does nothing, and commit failures are only logged.
        if (position != mFragmentIndex) {
            final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(mFragmentList.get(mFragmentIndex));
            if (!mFragmentList.get(position).isAdded()) {
                transaction.add(R.id.fl_main_container, mFragmentList.get(position));
            }
            try {
                mFragmentIndex = position;
                transaction.show(mFragmentList.get(mFragmentIndex)).commit();
            } catch (Exception e) {
                LogUtils.error(e.toString());
            }
        }
    }

    /**
     * 布局设置
     *
     * @return R.layout.xxxx
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_device_8683_record;
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    /**
     * 初始化数据
     *
     * @param savedInstanceState 保存的数据
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            // A fresh launch requires the intent to carry extras; a missing id reads as 0 and a
            // missing MAC as an empty string.
            mDeviceMac = getIntent().getExtras().getString("btAddress", "");
            showFishRecord = getIntent().getExtras().getBoolean("showFishRecord", false);
            mDeviceId = getIntent().getExtras().getLong("mDeviceId");
            showElectricity = getIntent().getExtras().getBoolean("showElectricity", false);
            mOutDeviceType = getIntent().getExtras().getInt("mOutDeviceType", 0);
        } else {
            // Keys match those written in onSaveInstanceState.
            mDeviceId = savedInstanceState.getLong("mDeviceId");
            mDeviceMac = savedInstanceState.getString("btAddress", "");
            showFishRecord = savedInstanceState.getBoolean("showFishRecord", false);
            showElectricity = savedInstanceState.getBoolean("showElectricity", false);
            mOutDeviceType = savedInstanceState.getInt("mOutDeviceType", 0);
        }
        // Fragments are created before the tabs, so any tab switch finds the fragment list filled.
        initFragment(savedInstanceState);
        initTab();
    }

    @Override
    public void initView() {
    }

    /**
     * 设置监听器
     */
    @Override
    public void setListener() {
        mIv8626RecordBack.setOnClickListener(view -> finish());
        mTb8626Record.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position is used directly as the index into mFragmentList.
                mCurType = tab.getPosition();
                setCurrentFragment(mCurType);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void handleMessage(@NonNull Message msg) {

    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Each key matches the one read back in initData.
        outState.putLong("mDeviceId", mDeviceId);
        outState.putString("btAddress", mDeviceMac);
        outState.putBoolean("showElectricity", showElectricity);
        outState.putBoolean("showFishRecord", showFishRecord);
        outState.putInt("mOutDeviceType", mOutDeviceType);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected boolean statusBarDarkFont() {
        return false;
    }
}
