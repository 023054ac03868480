/*
 * Shows the feed and water-change history of an 8615 device as tabs over fragments that share one
 * container. initData reads the MAC and the model flag from the intent, or from saved state after
 * recreation. initTab builds the titles, and initFragment builds the matching fragment array and
 * shows the first one. Selecting a tab calls setCurrentFragment, which hides the current fragment
 * and adds or shows the chosen one. Tab positions, array indices and mFragmentIndex must stay
 * aligned: two entries for the 8615S and three for the 8615.
 */
package com.pritarel.core.ui.home.activity.wp8615;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.pritarel.core.R;
import com.pritarel.core.commons.base.BaseActivity;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.ActivityDevice8626RecordBinding;
import com.pritarel.core.ui.home.fragment.wp8615.record.Device8615FeedRecordFragment;

import log.Logger;

import java.util.ArrayList;
import java.util.List;

import app.resources.ViewIds;

@SuppressLint("NonConstantResourceId")
public class Device8615HistoryActivity extends BaseActivity<ActivityDevice8626RecordBinding> {

    /**
     * These data types are passed to each record fragment. For the 8615 they match the tab
     * positions; for the 8615S, water change is type 2 but sits at position 1.
     */
    public static final int DATA_TYPE_FEED_LEFT = 0;
    public static final int DATA_TYPE_FEED_RIGHT = 1;
    public static final int DATA_8615_TYPE_CHANGE_WATER = 2;
    private BaseFragment[] mFragments;
    private String mDeviceMac;
    private int mFragmentIndex;
    /**
     * Holds the selected tab position, not a data type. For the 8615S, position 1 means water
     * change.
     */
    private int mCurType = DATA_TYPE_FEED_LEFT;
    private boolean is8615s;
    private final List<String> mTblTitleList = new ArrayList<>();

    private void initFragment(Bundle savedInstanceState) {
        // After recreation the fragment manager restores the old fragments. They are removed so
        // the newly built set does not stack on top of them in the container.
        if (null != savedInstanceState) {
            if (getSupportFragmentManager().getFragments().size() > 0) {
                FragmentTransaction mBeginTransaction = getSupportFragmentManager().beginTransaction();
                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    mBeginTransaction.remove(fragment);
                }
                mBeginTransaction.commit();
            }
        }
        if (is8615s) {
            mFragments = new BaseFragment[]{
                    Device8615FeedRecordFragment.newFragment(mDeviceMac, DATA_TYPE_FEED_LEFT),
                    Device8615FeedRecordFragment.newFragment(mDeviceMac, DATA_8615_TYPE_CHANGE_WATER)
            };
        } else {
            mFragments = new BaseFragment[]{
                    Device8615FeedRecordFragment.newFragment(mDeviceMac, DATA_TYPE_FEED_LEFT),
                    Device8615FeedRecordFragment.newFragment(mDeviceMac, DATA_TYPE_FEED_RIGHT),
                    Device8615FeedRecordFragment.newFragment(mDeviceMac, DATA_8615_TYPE_CHANGE_WATER)
            };
        }
        // Only the first fragment is added now; the others are added the first time their tab is
        // selected.
        getSupportFragmentManager().beginTransaction()
                .add(ViewIds.recordFragmentContainer, mFragments[0])
                .show(mFragments[0])
                .commit();
        mFragmentIndex = DATA_TYPE_FEED_LEFT;
    }

    private void initTab() {
        mTblTitleList.clear();
        if (is8615s) {
            // The 8615S has one feed tab titled as single plus the water-change tab, which matches
            // its two-fragment array.
            mTblTitleList.add(getString(R.string.T_8615_TYPE_SINGLE));
        } else {
            mTblTitleList.add(getString(R.string.T_8615_TYPE_FEED_LEFT));
            mTblTitleList.add(getString(R.string.T_8615_TYPE_FEED_RIGHT));
        }
        mTblTitleList.add(getString(R.string.history_auto_change_water));
        for (String s : mTblTitleList) {
            TabLayout.Tab mTab = binding.tb8626Record.newTab();
            mTab.setText(s);
            binding.tb8626Record.addTab(mTab);
        }

        // The listener is registered after the tabs are added, so the automatic selection of the
        // first tab does not reach setCurrentFragment while mFragments is still null.
        binding.tb8626Record.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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

    private void setCurrentFragment(int position) {
        // Reselecting the current index does nothing. For example, on an 8615 selecting the water
        // tab from 0 hides fragment 0, adds fragment 2 on first use, shows it, and sets
        // mFragmentIndex to 2.
        if (position != mFragmentIndex) {
            FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
            mTransaction.hide(mFragments[mFragmentIndex]);
            if (!mFragments[position].isAdded()) {
                mTransaction.add(ViewIds.recordFragmentContainer, mFragments[position]);
            }
            try {
                // The index is updated before the commit. Exceptions from the commit are logged,
                // not rethrown.
                mFragmentIndex = position;
                mTransaction.show(mFragments[mFragmentIndex]).commit();
            } catch (Exception e) {
                Logger.error(e.toString());
            }
        }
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
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A first launch reads the extras sent by Device8615Activity, while a recreation reads the
        // values written in onSaveInstanceState. The defaults are an empty MAC and the 8615 model.
        if (savedInstanceState == null) {
            mDeviceMac = getIntent().getExtras().getString("btAddress", "");
            is8615s = getIntent().getExtras().getBoolean("is8615s", false);
        } else {
            mDeviceMac = savedInstanceState.getString("btAddress", "");
            is8615s = savedInstanceState.getBoolean("is8615s", false);
        }

        // Tabs are built before fragments; both depend on is8615s, which is set above.
        initTab();
        initFragment(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These keys are the ones initData reads on recreation.
        outState.putString("btAddress", mDeviceMac);
        outState.putBoolean("is8615s", is8615s);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setListener() {
        binding.iv8626RecordBack.setOnClickListener(v -> finish());
    }

    @Override
    protected boolean statusBarDarkFont() {
        return false;
    }

}
