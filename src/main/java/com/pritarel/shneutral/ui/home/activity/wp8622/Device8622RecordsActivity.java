/*
 * Shows three record lists for the device in one container, switched by a tab bar: feed, low-feed
 * alarm and water-change records. Each tab's position indexes the fragment array, so the title
 * list and the fragment array must keep the same order and length. Only the first fragment is
 * attached at start. The others are added the first time their tab is selected, and after that
 * they are just hidden and shown.
 */
package com.pritarel.shneutral.ui.home.activity.wp8622;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.pritarel.shneutral.R;
import com.pritarel.shneutral.commons.base.BaseActivity;
import com.pritarel.shneutral.commons.base.BaseFragment;
import com.pritarel.shneutral.ui.home.fragment.wp8622.Device8622ChangeWaterRecordsFragment;
import com.pritarel.shneutral.ui.home.fragment.wp8622.Device8622FeedRecordsFragment;
import com.pritarel.shneutral.ui.home.fragment.wp8622.Device8622LackOfFeedRecordsFragment;

import j1.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class Device8622RecordsActivity extends BaseActivity {

    @BindView(R.id.tbl_device_records_tab)
    TabLayout tblDeviceRecordsTab;

    /**
     * Position of the last selected tab.
     */
    private int mCurType = 0;
    private List<String> mTblTitleList = new ArrayList<>();
    private BaseFragment[] mFragments;
    /**
     * Index of the fragment currently shown, set to 0 in initView.
     */
    private int mFragmentIndex;

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_records;
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Cleared first so the titles are not appended twice to the list.
        mTblTitleList.clear();
        mTblTitleList.add(getString(R.string.feed_queue));
        mTblTitleList.add(getString(R.string.less_feed_alarm));
        mTblTitleList.add(getString(R.string.water_queue));
        for (String item : mTblTitleList) {
            TabLayout.Tab tab = tblDeviceRecordsTab.newTab();
            tab.setText(item);
            tblDeviceRecordsTab.addTab(tab);
        }
    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        // Each fragment receives the same intent extras bundle, which is null when the intent
        // carries no extras.
        mFragments = new BaseFragment[]{Device8622FeedRecordsFragment.newFragment(bundle),
                Device8622LackOfFeedRecordsFragment.newFragment(bundle),
                Device8622ChangeWaterRecordsFragment.newFragment(bundle)};
        // Only the first page is attached up front.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_device_records, mFragments[0]).show(mFragments[0]).commit();
        mFragmentIndex = 0;
    }

    @Override
    @SuppressLint("CheckResult")
    public void setListener() {
        // 返回
        rxClickById(R.id.iv_back).subscribe(o -> finish());
        // 顶部切换
        tblDeviceRecordsTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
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

    // 切换Fragment
    private void setCurrentFragment(int position) {
        // Selecting the position already shown does nothing.
        if (position != mFragmentIndex) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(mFragments[mFragmentIndex]);
            // A fragment is added on its first visit only. Later visits just toggle visibility, so
            // each fragment keeps its state.
            if (!mFragments[position].isAdded()) {
                transaction.add(R.id.fl_device_records, mFragments[position]);
            }
            try {
                mFragmentIndex = position;
                transaction.show(mFragments[position]).commit();
            } catch (Exception e) {
                // A failed commit is logged rather than propagated.
                LogUtils.error(e.toString());
            }
        }
    }

    @Override
    protected boolean statusBarDarkFont() {
        return false;
    }

}
