/*
 * Shows the colour-setting screen as three tabs (RGB, HSB, CCT) over a ViewPager2 whose pages come
 * from SetColorFragmentAdapter. initView builds the tabs and pager. The tab listener then drives
 * the pager through setTabBackground, which also repaints the segmented left/middle/right tab
 * backgrounds. Swiping is disabled, so tab selection is the only way to change page. The back
 * button and back key are forwarded to the host activity.
 */
package com.pritarel.core.ui.home.fragment.wp8689.setcolor;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.google.android.material.tabs.TabLayout;
import com.pritarel.core.R;
import com.pritarel.core.AppContext;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.FragmentDevice8621cHomeColorBinding;
import com.pritarel.core.ui.home.activity.wp8689.Device8689SetColorActivity;
import com.pritarel.core.ui.home.viewmodel.wp8689.Activity8689ViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@SuppressLint("NonConstantResourceId")
public class Device8689HomeColorFragment extends BaseFragment<FragmentDevice8621cHomeColorBinding> {
    /**
     * Tab titles in display order; index i must match adapter position i and the position branches
     * in setTabBackground.
     */
    private final List<String> mTblTitleList = new ArrayList<>();
    private Activity8689ViewModel mViewModel;

    private SetColorFragmentAdapter mAdapter;

    /**
     * Cleared first so a repeated call does not keep the earlier titles alongside the new ones.
     */
    private void initTab() {
        mTblTitleList.clear();
        mTblTitleList.add("RGB");
        mTblTitleList.add("HSB");
        mTblTitleList.add("CCT");

        for (String title : mTblTitleList) {
            TabLayout.Tab tab = binding.tbSetColor.newTab();
            tab.setText(title);
            binding.tbSetColor.addTab(tab);
        }

        // The adapter is bound to the host activity rather than to this fragment.
        mAdapter = new SetColorFragmentAdapter(getActivity());
        binding.vp2SetColor.setAdapter(mAdapter);
        // With three pages and a limit of 3, every page stays alive once created, so switching
        // tabs does not recreate the pickers.
        binding.vp2SetColor.setOffscreenPageLimit(3);
        // Swipe is off; pages change only through setCurrentItem in setTabBackground.
        binding.vp2SetColor.setUserInputEnabled(false);

        // Only selection matters: the background method resets every tab on each selection, so
        // unselect and reselect need no work.
        binding.tbSetColor.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setTabBackground(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // The first tab is selected automatically by addTab before this listener exists, so its
        // page and background are applied explicitly here.
        setTabBackground(Objects.requireNonNull(binding.tbSetColor.getTabAt(0)), true);
    }

    /**
     * The view model comes from the application-wide AppContext instance rather than being created
     * per fragment.
     */
    private void initViewModel() {
        mViewModel = AppContext.getInstance().getActivity8689ViewModel();
    }

    public static Device8689HomeColorFragment newInstance() {
        return new Device8689HomeColorFragment();
    }

    /**
     * Switches the pager to the tab's page without animation, then paints all three tab
     * backgrounds so only the chosen one uses its selected drawable; for example, position 1 gives
     * left normal, middle selected, right normal.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void setTabBackground(TabLayout.Tab tab, boolean isLeft) {
        if (getActivity() == null) {
            if (binding.tbSetColor.getTabCount() < 4)
                return;
        }

        int position = tab.getPosition();
        binding.vp2SetColor.setCurrentItem(position, false);

        // When isLeft is false, only the page changes and the backgrounds are left as they are.
        if (!isLeft) return;

        // Tab 0 always takes the left-edge drawables, tab 1 the middle ones and tab 2 the
        // right-edge ones; only the normal/selected variant changes.
        if (position == 0) {
            Drawable dwRgbL = getActivity().getDrawable(R.drawable.tab_left_selected);
            Objects.requireNonNull(binding.tbSetColor.getTabAt(0)).view.setBackground(dwRgbL);

            Drawable dwRgbHbcM = getActivity().getDrawable(R.drawable.tab_middle_normal);
            Objects.requireNonNull(binding.tbSetColor.getTabAt(1)).view.setBackground(dwRgbHbcM);

            Drawable dwRgbCctR = getActivity().getDrawable(R.drawable.tab_right_normal);
            Objects.requireNonNull(binding.tbSetColor.getTabAt(2)).view.setBackground(dwRgbCctR);
        } else if (position == 1) {
            Drawable dwRgbHbcL = getActivity().getDrawable(R.drawable.tab_left_normal);
            Objects.requireNonNull(binding.tbSetColor.getTabAt(0)).view.setBackground(dwRgbHbcL);

            Drawable dwRgbM = getActivity().getDrawable(R.drawable.tab_middle_selected);
            Objects.requireNonNull(binding.tbSetColor.getTabAt(1)).view.setBackground(dwRgbM);

            Drawable dwRgbCctR = getActivity().getDrawable(R.drawable.tab_right_normal);
            Objects.requireNonNull(binding.tbSetColor.getTabAt(2)).view.setBackground(dwRgbCctR);

        } else if (position == 2) {
            Drawable dwRgbHbcL = getActivity().getDrawable(R.drawable.tab_left_normal);
            Objects.requireNonNull(binding.tbSetColor.getTabAt(0)).view.setBackground(dwRgbHbcL);

            Drawable dwRgbHbcM = getActivity().getDrawable(R.drawable.tab_middle_normal);
            Objects.requireNonNull(binding.tbSetColor.getTabAt(1)).view.setBackground(dwRgbHbcM);

            Drawable dwCctR = getActivity().getDrawable(R.drawable.tab_right_selected);
            Objects.requireNonNull(binding.tbSetColor.getTabAt(2)).view.setBackground(dwCctR);
        }
    }

    @Override
    public void initData(Bundle bundle) {
        initViewModel();
    }

    @Override
    public FragmentDevice8621cHomeColorBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentDevice8621cHomeColorBinding.inflate(inflater, container, false);
    }

    @Override
    @SuppressLint("CheckResult")
    public void initView() {
        rxClickById(binding.ivSetColorBack).subscribe(v -> onBack());
        initTab();
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void setListener() {

    }

    @Override
    public boolean monitorBackKey() {
        return true;
    }

    /**
     * Does nothing when hosted by any activity other than Device8689SetColorActivity.
     */
    @Override
    public void onBack() {
        if (activity instanceof Device8689SetColorActivity) {
            ((Device8689SetColorActivity) activity).onChildOnBack();
        }
    }

    /**
     * Maps pager positions to the three colour pages in the same order as mTblTitleList.
     */
    public static class SetColorFragmentAdapter extends FragmentStateAdapter {
        public SetColorFragmentAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Position 1 gives HSB and position 2 gives CCT; any other position, including 0,
            // falls back to the RGB page.
            if (position == 1) {
                return HsbFragment.newInstance();
            } else if (position == 2) {
                return CCTFragment.newInstance();
            }
            return RgbFragment.newInstance();
        }

        /**
         * Must stay equal to the number of tabs added in initTab.
         */
        @Override
        public int getItemCount() {
            return 3;
        }
    }
}
