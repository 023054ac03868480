/*
 * Shows three kinds of device records in tabs: feed, lack of feed and water change. initData
 * builds the tabs from the title list. initView creates one fragment per tab and adds only the
 * first. Selecting a tab hands its position to setCurrentFragment, which hides the shown fragment
 * and adds the target on first use before showing it. mFragmentIndex tracks which fragment is
 * shown between these calls.
 */
package com.pritarel.core.ui.home.activity.wp8622;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.pritarel.core.R;
import com.pritarel.core.commons.base.BaseActivity;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.ActivityDeviceRecordsTabBinding;
import com.pritarel.core.ui.home.fragment.wp8622.Device8622ChangeWaterRecordsFragment;
import com.pritarel.core.ui.home.fragment.wp8622.Device8622FeedRecordsFragment;
import com.pritarel.core.ui.home.fragment.wp8622.Device8622LackOfFeedRecordsFragment;

import log.Logger;

import java.util.ArrayList;
import java.util.List;

import app.resources.ViewIds;

public class Device8622RecordsActivity extends BaseActivity<ActivityDeviceRecordsTabBinding> {

    /**
     * One fragment per tab, in the same order as mTblTitleList, because the tab position is used
     * directly as the array index.
     */
    private BaseFragment[] mFragments;
    /**
     * Index of the fragment currently shown; it is set to 0 in initView because only mFragments[0]
     * is added there.
     */
    private int mFragmentIndex;
    /**
     * The order of insertion fixes the tab positions: 0 feed, 1 lack of feed, 2 water change.
     */
    private final List<String> mTblTitleList = new ArrayList<>();

    /**
     * 类型 0:喂食记录，1:缺粮记录，2:换水记录
     */
    private int mCurType = 0;

    @Override
    public ActivityDeviceRecordsTabBinding createViewBinding() {
        return ActivityDeviceRecordsTabBinding.inflate(getLayoutInflater());
    }

    @Override
    protected boolean statusBarDarkFont() {
        return false;
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Clearing first keeps the list at three titles if initData runs again.
        mTblTitleList.clear();
        mTblTitleList.add(getString(R.string.feed_records));
        mTblTitleList.add(getString(R.string.lack_of_feed_records));
        mTblTitleList.add(getString(R.string.change_water_records));
        for (String title : mTblTitleList) {
            TabLayout.Tab tab = binding.tblDeviceRecordsTab.newTab();
            tab.setText(title);
            binding.tblDeviceRecordsTab.addTab(tab);
        }
    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        // All three fragments get the same intent extras bundle, which is null when the intent
        // carries no extras.
        mFragments = new BaseFragment[]{Device8622FeedRecordsFragment.newFragment(bundle),
                Device8622LackOfFeedRecordsFragment.newFragment(bundle),
                Device8622ChangeWaterRecordsFragment.newFragment(bundle)};

        // Only the first fragment is attached at start; the others are added the first time their
        // tab is selected.
        getSupportFragmentManager().beginTransaction()
                .add(binding.flDeviceRecordsTab.getId(), mFragments[0])
                .show(mFragments[0])
                .commit();
        mFragmentIndex = 0;
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        rxClickById(binding.ivDeviceRecordsTabBack).subscribe(o -> finish());
        // tab点击事件
        binding.tblDeviceRecordsTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The position, 0 to 2, doubles as the fragment index; selecting the water change
                // tab gives 2 and shows mFragments[2].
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

    /**
     * 设置前台显示fragment
     *
     * @param position index
     */
    private void setCurrentFragment(int position) {
        // Selecting the fragment already shown does nothing, which avoids a hide and show of the
        // same fragment.
        if (position == mFragmentIndex) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.hide(mFragments[mFragmentIndex]);

        // The isAdded check stops a second add. Switching 0 to 2 to 0 adds index 2 once, and the
        // return to 0 only shows the existing fragment.
        if (!mFragments[position].isAdded()) {
            ft.add(binding.flDeviceRecordsTab.getId(), mFragments[position]);
        }

        try {
            // A commit exception is logged and not rethrown.
            mFragmentIndex = position;
            ft.show(mFragments[position]).commit();
        } catch (Exception e) {
            Logger.error(e.toString());
        }
    }
}
