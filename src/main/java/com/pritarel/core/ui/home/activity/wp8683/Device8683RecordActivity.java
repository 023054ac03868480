/*
 * Shows 8683 records in two tabs, change-water and feed-fish, each a
 * Device8683CommonRecordFragment swapped inside recordFragmentContainer. initData reads the MAC,
 * device id, flags and outer device type from intent extras or saved state. initFragment then
 * builds the fragments, and initTab builds matching tab labels in the same order. The tab listener
 * maps a tab position straight to the fragment index, so mFragmentList and mTblTitleList must stay
 * aligned position by position.
 */
package com.pritarel.core.ui.home.activity.wp8683;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.pritarel.core.R;
import com.pritarel.core.commons.base.BaseActivity;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.ActivityDevice8626RecordBinding;
import com.pritarel.core.ui.home.fragment.wp8683.record.Device8683CommonRecordFragment;

import log.Logger;

import java.util.ArrayList;
import java.util.List;

import app.resources.ViewIds;
/**
 * 8683数据分析记录
 *
 */
@SuppressLint("NonConstantResourceId")
public class Device8683RecordActivity extends BaseActivity<ActivityDevice8626RecordBinding> {



    /**
     * These record types tell the common record fragment what to load; this activity passes only
     * the change-water and feed-fish types.
     */
    public static final String RECORD_TYPE_8683_0_WATER_TEMP = "RECORD_TYPE_8683_0_WATER_TEMP";//水温
    public static final String RECORD_TYPE_8683_1_PUMP_C = "RECORD_TYPE_8683_1_PUMP_C";//PC泵
    public static final String RECORD_TYPE_8683_2_LIGHT_24 = "RECORD_TYPE_8683_2_LIGHT_24";//24灯
    public static final String RECORD_TYPE_8683_3_HEAT = "RECORD_TYPE_8683_3_HEAT";//加热棒
    public static final String RECORD_TYPE_8683_4_CHANGE_WATER = "RECORD_TYPE_8683_4_CHANGE_WATER";//换水记录
    public static final String RECORD_TYPE_8683_5_FISH_RECORD = "RECORD_TYPE_8683_5_FISH_RECORD";//喂鱼记录

    /**
     * mFragmentList and mTblTitleList are index-aligned: entry N of each belongs to tab N.
     */
    private final List<BaseFragment> mFragmentList = new ArrayList<>();
    private final List<String> mTblTitleList = new ArrayList<>();
    private String mDeviceMac;
    private long mDeviceId;
    private int mFragmentIndex;
    private int mCurType;
    /**
     * When true, the last tab is selected once the tab layout has been laid out.
     */
    private boolean showFishRecord;
    private final boolean isBtVerDevice = true;
    private boolean showElectricity;
    /**
     * Only the feed-fish fragment receives this value.
     */
    private int mOutDeviceType;


    /**
     * 初始化Fragment
     *
     * @param bundle bundle 参数
     */
    private void initFragment(Bundle bundle) {
        if (bundle != null) {
            // Fragments restored by the FragmentManager after recreation are removed so that only
            // the new instances in mFragmentList remain in the container.
            if (getSupportFragmentManager().getFragments().size() > 0) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                List<Fragment> list = getSupportFragmentManager().getFragments();

                for (Fragment fragment : list) {
                    transaction.remove(fragment);
                }
                transaction.commit();
            }
        }

        mFragmentList.add(Device8683CommonRecordFragment.newFragment(mDeviceId, mDeviceMac, Device8683RecordActivity.RECORD_TYPE_8683_4_CHANGE_WATER)); //换水记录
        // Unlike the change-water fragment, the feed-fish fragment also receives mOutDeviceType.
        mFragmentList.add(Device8683CommonRecordFragment.newFragment(mDeviceId, mOutDeviceType, mDeviceMac, Device8683RecordActivity.RECORD_TYPE_8683_5_FISH_RECORD)); //喂鱼记录

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Only the first fragment is added now; setCurrentFragment adds the others when they are
        // first selected.
        transaction.add(ViewIds.recordFragmentContainer, mFragmentList.get(0)).
                show(mFragmentList.get(0)).commit();
        mFragmentIndex = 0;
    }

    /**
     * 设置当前Fragment
     *
     * @param position 选中标签位置
     */
    private void setCurrentFragment(int position) {
        // Selecting the position already shown commits nothing; for example, position 0 at
        // startup, when mFragmentIndex is already 0.
        if (position == mFragmentIndex) {
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.hide(mFragmentList.get(mFragmentIndex));
        // Hidden fragments stay added, so switching back to one needs no new add.
        if (!mFragmentList.get(position).isAdded()) {
            fragmentTransaction.add(ViewIds.recordFragmentContainer, mFragmentList.get(position));
        }
        try {
            mFragmentIndex = position;
            fragmentTransaction.show(mFragmentList.get(mFragmentIndex)).commit();
        } catch (Exception e) {
            Logger.error(e.toString());
        }
    }

    /**
     * 初始化Tab
     */
    private void initTab() {
        // Titles are added in the same order as mFragmentList, so tab position N shows fragment N.
        mTblTitleList.clear();
        mTblTitleList.add(getString(R.string.changeWaterRecord));
        mTblTitleList.add(getString(R.string.feedFishRecord));//喂鱼记录

        for (String value : mTblTitleList) {
            TabLayout.Tab tab = binding.tb8626Record
                    .newTab();
            tab.setText(value);
            binding.tb8626Record.addTab(tab);
        }

        if (showFishRecord) {
            // 布局完成后选中最后一个标签
            binding.tb8626Record.post(new Runnable() {
                @Override
                public void run() {
                    // With two titles, index is 2 - 1 = 1, the feed-fish fragment. If the tab
                    // listener has already switched to it, setCurrentFragment returns early and
                    // nothing is committed twice.
                    int index = mTblTitleList.size() - 1;
                    binding.tb8626Record.getTabAt(index).select();
                    setCurrentFragment(index);
                }
            });
        }
    }

    @Override
    protected boolean statusBarDarkFont() {
        return false;
    }

    @Override
    public ActivityDevice8626RecordBinding createViewBinding() {
        return ActivityDevice8626RecordBinding.inflate(getLayoutInflater());
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }


    @Override
    public void handleMessage(Message message) {

    }

    @Override
    public void initView() {
    }

    @Override
    public void initData(Bundle bundle) {
        // On a fresh launch the intent must carry extras. Defaults are "" for the MAC, false for
        // both flags, and 0 for the device id and outer type.
        if (bundle == null) {
            mDeviceMac = getIntent().getExtras().getString("btAddress", "");
            showFishRecord = getIntent().getExtras().getBoolean("showFishRecord",false);
            mDeviceId = getIntent().getExtras().getLong("mDeviceId");
            showElectricity = getIntent().getExtras().getBoolean("showElectricity", false);
            mOutDeviceType = getIntent().getExtras().getInt("mOutDeviceType", 0);

        } else {
            // Restored values use the same keys that onSaveInstanceState writes.
            mDeviceId = bundle.getLong("mDeviceId");
            mDeviceMac = bundle.getString("btAddress", "");
            showFishRecord = bundle.getBoolean("showFishRecord",false);
            showElectricity = bundle.getBoolean("showElectricity", false);
            // mOutDeviceType is written in onSaveInstanceState together with the other values.
            mOutDeviceType = bundle.getInt("mOutDeviceType", 0);

        }

        // initFragment must come before initTab, because the posted tab selection indexes into
        // mFragmentList.
        initFragment(bundle);
        initTab();

    }


    /**
     * @param outState outState
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Each key matches one read in initData, so all five values survive recreation.
        outState.putLong("mDeviceId", mDeviceId);
        outState.putString("btAddress", mDeviceMac);
        outState.putBoolean("showElectricity", showElectricity);
        outState.putBoolean("showFishRecord", showFishRecord);
        outState.putInt("mOutDeviceType", mOutDeviceType);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setListener() {

        // The back icon only finishes this activity; the device screen below it stays as it was.
        binding.iv8626RecordBack.setOnClickListener(v -> finish());
        binding.tb8626Record.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position is used directly as the fragment index, which relies on the
                // aligned title and fragment lists.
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




}
