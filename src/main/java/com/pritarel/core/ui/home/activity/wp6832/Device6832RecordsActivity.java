/*
 * Hosts two record pages, ordinary records and alarm records, in one frame and switches between
 * them with a two-tab TabLayout. initData adds the tab titles. initView builds or recovers both
 * fragments and shows the first. setListener maps each selected tab position to a fragment index.
 * A switch hides the current fragment and shows the chosen one, adding it on first use, so each
 * page keeps its state rather than being recreated.
 */
package com.pritarel.core.ui.home.activity.wp6832;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.pritarel.core.R;
import com.pritarel.core.commons.base.BaseActivity;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.ActivityDeviceRecordsTabBinding;
import com.pritarel.core.ui.home.fragment.wp6832.Device6832AlarmRecordsFragment;
import com.pritarel.core.ui.home.fragment.wp6832.Device6832RecordsFragment;

import log.Logger;

import java.util.ArrayList;
import java.util.List;

import app.resources.ViewIds;

/**
 * 设备数据记录界面（记录 / 报警记录）
 */
public class Device6832RecordsActivity extends BaseActivity<ActivityDeviceRecordsTabBinding> {

    /**
     * These tags let a recreated activity find its existing fragments in initView instead of
     * adding duplicates.
     */
    private static final String TAG_RECORDS = "device_6832_records";
    private static final String TAG_ALARM_RECORDS = "device_6832_alarm_records";

    private BaseFragment[] mFragments;

    /**
     * Index of the visible fragment in mFragments. It matches the tab position, since both use
     * records = 0 and alarms = 1.
     */
    private int mFragmentIndex;

    private final List<String> mTblTitleList = new ArrayList<>();

    private int mCurType = 0;

    private void setCurrentFragment(int index) {
        // Selecting the page already shown does nothing.
        if (index != mFragmentIndex) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
            beginTransaction.hide(mFragments[mFragmentIndex]);
            if (!mFragments[index].isAdded()) {
                // Index 0 is tagged as records and any other index as alarm records, matching the
                // lookups in initView.
                beginTransaction.add(binding.flDeviceRecordsTab.getId(), mFragments[index], index == 0 ? TAG_RECORDS : TAG_ALARM_RECORDS);
            }
            // Exceptions from commit, such as committing after the state has been saved, are
            // logged instead of crashing the activity.
            try {
                mFragmentIndex = index;
                beginTransaction.show(mFragments[mFragmentIndex]).commit();
            } catch (Exception e) {
                Logger.error(e.toString());
            }
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Clearing first keeps the title list from holding duplicates if initData runs again.
        // Title order must match the mFragments order.
        mTblTitleList.clear();
        mTblTitleList.add(getString(R.string.resIdRecordsTabTitle));
        mTblTitleList.add(getString(R.string.resIdAlarmRecordsTabTitle));

        for (String title : mTblTitleList) {
            TabLayout.Tab tabView = binding.tblDeviceRecordsTab.newTab();
            tabView.setText(title);
            binding.tblDeviceRecordsTab.addTab(tabView);
        }
    }

    @Override
    public void initView() {
        Bundle extras = getIntent().getExtras();
        // Both fragments receive the same intent extras. Fragments restored after recreation are
        // reused.
        BaseFragment restoredRecords = (BaseFragment) getSupportFragmentManager().findFragmentByTag(TAG_RECORDS);
        BaseFragment restoredAlarm = (BaseFragment) getSupportFragmentManager().findFragmentByTag(TAG_ALARM_RECORDS);
        // Array order fixes the tab mapping: records at index 0 and alarm records at index 1. A
        // fragment restored by tag is reused in place of a new one.
        mFragments = new BaseFragment[]{
                restoredRecords != null ? restoredRecords : Device6832RecordsFragment.newFragment(extras),
                restoredAlarm != null ? restoredAlarm : Device6832AlarmRecordsFragment.newFragment(extras),
        };
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!mFragments[0].isAdded()) {
            transaction.add(binding.flDeviceRecordsTab.getId(), mFragments[0], TAG_RECORDS);
        }
        // A restored alarm page may have been visible before recreation. Hiding it leaves only the
        // records page shown, which agrees with mFragmentIndex = 0.
        if (restoredAlarm != null) {
            transaction.hide(restoredAlarm);
        }
        transaction.show(mFragments[0]).commit();
        mFragmentIndex = 0;
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        rxClickById(binding.ivDeviceRecordsTabBack).subscribe(unit -> finish());

        binding.tblDeviceRecordsTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position is used directly as the fragment index.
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
    public ActivityDeviceRecordsTabBinding createViewBinding() {
        return ActivityDeviceRecordsTabBinding.inflate(getLayoutInflater());
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    protected boolean statusBarDarkFont() {
        return false;
    }

}
