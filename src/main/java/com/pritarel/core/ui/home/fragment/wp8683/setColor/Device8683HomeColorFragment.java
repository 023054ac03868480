/*
 * Shows the colour-setting screen as a three-tab bar (RGB, HSB, CCT) above a ViewPager2 whose
 * pages are the matching child fragments. Swiping is turned off, so the pager only moves when a
 * tab is selected, and setTabBackground both switches the page and repaints the three segment
 * backgrounds. initView builds the tabs and adapter and then selects the first tab by hand. The
 * back arrow and the back key both go to onBack, which hands control to the hosting set-colour
 * activity.
 */
package com.pritarel.core.ui.home.fragment.wp8683.setColor;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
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
import com.pritarel.core.ui.home.activity.wp8683.Device8683SetColorActivity;
import com.pritarel.core.ui.home.viewmodel.wp8683.Activity8683ViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@SuppressLint("NonConstantResourceId")
public class Device8683HomeColorFragment extends BaseFragment<FragmentDevice8621cHomeColorBinding> {
    /**
     * Title order fixes the tab positions (0 RGB, 1 HSB, 2 CCT), and these must match the
     * positions in SetColorFragmentAdapter.createFragment and the three branches in
     * setTabBackground.
     */
    private final List<String> mTblTitleList = new ArrayList<>();
    /**
     * Taken from the app-wide AppContext instance in initData; this class does not read it
     * anywhere else.
     */
    private Activity8683ViewModel mViewModel;

    private SetColorFragmentAdapter mAdapter;

    public Device8683HomeColorFragment() {
    }

    @Override
    public void handleMessage(Message msg) {

    }

    /**
     * 是否监听设备的返回键
     *
     * @return boolean true:监听 false:不监听
     */
    @Override
    public boolean monitorBackKey() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViewModel();

    }

    @Override
    @SuppressLint("CheckResult")
    public void initView() {
        // A click on the back arrow runs the same onBack as the back key, so the host activity
        // decides what going back means.
        rxClickById(binding.ivSetColorBack)
                .subscribe(view -> onBack());
        initTab();
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void onBack() {
        // Back is forwarded only when the host is Device8683SetColorActivity; under any other
        // activity the call does nothing.
        if (activity instanceof Device8683SetColorActivity) {
            Device8683SetColorActivity childTestActivity = (Device8683SetColorActivity) activity;
            childTestActivity.onChildOnBack();
        }
    }

    @Override
    public FragmentDevice8621cHomeColorBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentDevice8621cHomeColorBinding.inflate(inflater, container, false);
    }

    @Override
    public void setListener() {

    }

    private void initTab() {
        // Clearing first keeps the list at exactly three titles if initTab runs again.
        mTblTitleList.clear();
        mTblTitleList.add("RGB");
        mTblTitleList.add("HSB");
        mTblTitleList.add("CCT");
        for (String tabName : mTblTitleList) {
            TabLayout.Tab tab = binding.tbSetColor.newTab();
            tab.setText(tabName);
            binding.tbSetColor.addTab(tab);
        }

        // The adapter is tied to the host activity, so the child pages use its fragment manager
        // and lifecycle.
        mAdapter = new SetColorFragmentAdapter(getActivity());
        binding.vp2SetColor.setAdapter(mAdapter);
        // With three pages and a limit of 3, every page stays within the limit of the current one,
        // so all three child fragments are kept once created.
        binding.vp2SetColor.setOffscreenPageLimit(3);
        // Nothing moves the tab selection when the pager changes, so turning off swiping keeps the
        // pager and the tab bar in step.
        binding.vp2SetColor.setUserInputEnabled(false);
        // Only selection needs handling, because each selection repaints all three tabs, including
        // the one that was just left.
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
        // The listener was added after the tabs, so the automatic selection of the first tab never
        // reached it. This call shows page 0 and paints the RGB segment as selected.
        // requireNonNull throws if no tab exists.
        TabLayout.Tab tabAt = binding.tbSetColor.getTabAt(0);
        Objects.requireNonNull(tabAt);
        setTabBackground(tabAt, true);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void setTabBackground(TabLayout.Tab tab, boolean isSVData) {
        if (getActivity() == null && binding.tbSetColor.getTabCount() < 4) {
            return;
        }
        // The tab position is used directly as the page index. Passing false jumps to the page
        // without a scroll animation.
        int currentPos = tab.getPosition();
        binding.vp2SetColor.setCurrentItem(currentPos, false);
        // When false, only the page changes; every call shown here passes true.
        if (!isSVData) {
            return;
        }
        // Each branch paints all three tabs: the current one gets its selected left, middle or
        // right shape and the others their normal shapes. For position 1 that is left normal,
        // middle selected, right normal. Positions above 2 change the page without any repaint.
        if (0 == currentPos) {
            Drawable selected = getActivity().getDrawable(R.drawable.tab_left_selected);
            Objects.requireNonNull(binding.tbSetColor.getTabAt(0)).view.setBackground(selected);

            Drawable normal1 = getActivity().getDrawable(R.drawable.tab_middle_normal);
            Objects.requireNonNull(binding.tbSetColor.getTabAt(1)).view.setBackground(normal1);

            Drawable normal2 = getActivity().getDrawable(R.drawable.tab_right_normal);
            Objects.requireNonNull(binding.tbSetColor.getTabAt(2)).view.setBackground(normal2);
        } else if (1 == currentPos) {
            Drawable normal = getActivity().getDrawable(R.drawable.tab_left_normal);
            Objects.requireNonNull(binding.tbSetColor.getTabAt(0)).view.setBackground(normal);

            Drawable selected = getActivity().getDrawable(R.drawable.tab_middle_selected);
            Objects.requireNonNull(binding.tbSetColor.getTabAt(1)).view.setBackground(selected);

            Drawable normal2 = getActivity().getDrawable(R.drawable.tab_right_normal);
            Objects.requireNonNull(binding.tbSetColor.getTabAt(2)).view.setBackground(normal2);
        } else if (2 == currentPos) {
            Drawable normal = getActivity().getDrawable(R.drawable.tab_left_normal);
            Objects.requireNonNull(binding.tbSetColor.getTabAt(0)).view.setBackground(normal);

            Drawable normal1 = getActivity().getDrawable(R.drawable.tab_middle_normal);
            Objects.requireNonNull(binding.tbSetColor.getTabAt(1)).view.setBackground(normal1);

            Drawable selected2 = getActivity().getDrawable(R.drawable.tab_right_selected);
            Objects.requireNonNull(binding.tbSetColor.getTabAt(2)).view.setBackground(selected2);
        }
    }

    private void initViewModel() {
        mViewModel = AppContext.getInstance().getActivity8683ViewModel();
    }

    /**
     * Passes no arguments, relying on the empty public constructor that Android also uses when it
     * recreates the fragment.
     */
    public static Device8683HomeColorFragment newInstance() {
        return new Device8683HomeColorFragment();
    }

    /**
     * Maps each pager position to a new child fragment; it is used only by this screen's
     * ViewPager2.
     */
    public static class SetColorFragmentAdapter extends FragmentStateAdapter {
        public SetColorFragmentAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Any position other than 1 or 2, including 0, yields the RGB page.
            if (position == 1) {
                return HsbFragment.newInstance();
            } else if (position == 2) {
                return CCTFragment.newInstance();
            } else {
                return RgbFragment.newInstance();
            }
        }

        @Override
        public int getItemCount() {
            // Fixed at three to match the three titles and tabs.
            return 3;
        }
    }
}
