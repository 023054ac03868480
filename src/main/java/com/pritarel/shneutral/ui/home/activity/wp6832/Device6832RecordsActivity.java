/*
 * Shows a device's measurement history as two pages, numeric records and alarm records, switched
 * by a two-tab bar. initView creates both fragments, or reuses ones restored by tag, and attaches
 * and shows only the records page. initData adds one tab per title, and setListener sends each tab
 * selection to setCurrentFragment. That method hides the visible page and shows the chosen one,
 * attaching it the first time. mFragmentIndex tracks which page is currently visible.
 */
package com.pritarel.shneutral.ui.home.activity.wp6832;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.pritarel.shneutral.R;
import com.pritarel.shneutral.commons.base.BaseActivity;
import com.pritarel.shneutral.commons.base.BaseFragment;
import com.pritarel.shneutral.ui.home.fragment.wp6832.Device6832AlarmRecordsFragment;
import com.pritarel.shneutral.ui.home.fragment.wp6832.Device6832RecordsFragment;

import util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 6832界面的测量历史界面
 */

public class Device6832RecordsActivity extends BaseActivity {

    @BindView(R.id.tbl_device_records_tab) TabLayout tblDeviceRecordsTab;

    private static final String TAG_RECORDS = "device_6832_records";
    private static final String TAG_ALARM_RECORDS = "device_6832_alarm_records";

    /**
     * Index 0 is the records page and index 1 is the alarm page, so a tab position can be used
     * directly as an index into this array.
     */
    private BaseFragment[] mFragments;
    private int mCurType = 0;
    /**
     * Position of the page last shown; setCurrentFragment hides the fragment at this index before
     * showing another, so it must match what the last transaction showed.
     */
    private int mFragmentIndex;
    private List<String> mTblTitleList = new ArrayList<>();

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override public int getLayoutId() {
        return R.layout.wp_activity_records;
    }

    @Override public void initView() {

        Bundle bundle = getIntent().getExtras();
        // Both fragments get the same intent extras. Index 0 is numeric records and index 1 is
        // alarm records, matching the tab title order in initData.
        // Fragments restored by the fragment manager after recreation are reused.
        BaseFragment restoredRecords =
                (BaseFragment) getSupportFragmentManager().findFragmentByTag(TAG_RECORDS);
        BaseFragment restoredAlarm =
                (BaseFragment) getSupportFragmentManager().findFragmentByTag(TAG_ALARM_RECORDS);
        mFragments = new BaseFragment[]{
                restoredRecords != null ? restoredRecords : Device6832RecordsFragment.newFragment(bundle),
                restoredAlarm != null ? restoredAlarm : Device6832AlarmRecordsFragment.newFragment(bundle)
        };
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A fragment restored by the fragment manager is already attached, and adding it a second
        // time would throw, so only a newly created one is added here.
        if (!mFragments[0].isAdded()) {
            transaction.add(R.id.fl_device_fragments, mFragments[0], TAG_RECORDS);
        }
        // A restored alarm page may still be visible after recreation, so it is hidden to leave
        // the records page as the only one shown; a new alarm fragment is not attached yet and
        // needs no hide.
        if (restoredAlarm != null) {
            transaction.hide(restoredAlarm);
        }
        transaction.show(mFragments[0])
                .commit();
        mFragmentIndex = 0;
    }

    @Override public void initData(Bundle savedInstanceState) {
        // The order of these titles sets the tab positions, which setCurrentFragment uses as
        // indexes into mFragments.
        mTblTitleList.clear();
        mTblTitleList.add(getString(R.string.device_numeric_records));
        mTblTitleList.add(getString(R.string.device_alarm_records));

        for (String title : mTblTitleList) {
            TabLayout.Tab tab = tblDeviceRecordsTab.newTab();
            tab.setText(title);
            tblDeviceRecordsTab.addTab(tab);
        }
    }

    @SuppressLint("CheckResult")
    @Override public void setListener() {
        rxClickById(R.id.iv_main_back).subscribe(unit -> finish());

        tblDeviceRecordsTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override public void onTabSelected(TabLayout.Tab tab) {
                mCurType = tab.getPosition();
                setCurrentFragment(mCurType);
            }

            @Override public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected boolean statusBarDarkFont() {
        return false;
    }

    private void setCurrentFragment(int index) {
        // Selecting the page already shown does nothing. Example: going from records (0) to alarms
        // (1) the first time hides fragment 0, adds fragment 1 under TAG_ALARM_RECORDS, shows it
        // and sets mFragmentIndex to 1. Going back to 0 then only hides fragment 1 and shows
        // fragment 0.
        if (index != mFragmentIndex) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(mFragments[mFragmentIndex]);
            if (!mFragments[index].isAdded()) {
                transaction.add(R.id.fl_device_fragments, mFragments[index],
                        index == 0 ? TAG_RECORDS : TAG_ALARM_RECORDS);
            }
            try {
                mFragmentIndex = index;
                transaction.show(mFragments[index]).commit();
            } catch (Exception e) {
                LogUtils.error(e.toString());
            }
        }
    }
}
