/*
 * Hosts a three-page colour editor in which a TabLayout with RGB, HSB and CCT tabs drives a
 * ViewPager2 whose pages come from the nested adapter. initView builds the tabs and pager.
 * Selecting a tab moves the pager to the same index and sets all three tab backgrounds from a set
 * chosen by that index. Swiping is disabled, so the tabs are the only way to change pages. Back
 * presses are handed to the hosting activity when it is a Device8683SetColorActivity.
 */
package com.pritarel.shneutral.ui.home.fragment.wp8683.setColor;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.pritarel.shneutral.AppContext;
import com.pritarel.shneutral.R;
import com.pritarel.shneutral.commons.base.BaseFragment;
import com.pritarel.shneutral.ui.home.activity.wp8683.Device8683SetColorActivity;
import com.pritarel.shneutral.ui.home.viewmodel.wp8683.Activity8683ViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@SuppressLint("NonConstantResourceId")
public class Device8683HomeColorFragment extends BaseFragment {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.v_page_2)
    ViewPager2 mVPage2;
    @BindView(R.id.tb_layout)
    TabLayout mTbLayout;

    /**
     * Tab captions in page order. Each title's index must match the position handled in
     * SetColorFragmentAdapter.createFragment and in setTabBackground.
     */
    private final List<String> mTblTitleList = new ArrayList<>();
    private SetColorFragmentAdapter mAdapter;
    /**
     * Shared view model taken from AppContext in initData. It is stored here but not read anywhere
     * else in this class.
     */
    private Activity8683ViewModel mViewModel;


    private void initTab() {
        // Clearing first stops the title list from growing if the tabs are built again. Tabs
        // already added to mTbLayout are not removed here.
        mTblTitleList.clear();
        mTblTitleList.add("RGB");  // 0
        mTblTitleList.add("HSB");  // 1
        mTblTitleList.add("CCT");  // 2

        //设置TabLayout的文字
        for (String string : mTblTitleList) {
            TabLayout.Tab tab = mTbLayout.newTab();
            tab.setText(string);
            mTbLayout.addTab(tab);
        }
        // The adapter is built on the activity, so the pages use the activity's fragment manager
        // and lifecycle rather than this fragment's.
        mAdapter = new SetColorFragmentAdapter(getActivity());
        mVPage2.setAdapter(mAdapter);
        // With only three pages, a limit of 3 keeps every page alive once it has been created, so
        // switching tabs does not rebuild them.
        mVPage2.setOffscreenPageLimit(3);
        // Swiping is off, so pages change only through setTabBackground when a tab is selected.
        mVPage2.setUserInputEnabled(false);
        mTbLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Always passes true, so the isDarkTheme branch is the only path that runs.
                setTabBackground(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The listener was attached after the tabs were added, so page 0 and the first tab's
        // background set are applied here directly.
        TabLayout.Tab tabAt = mTbLayout.getTabAt(0);
        Objects.requireNonNull(tabAt);
        setTabBackground(tabAt, true);
    }

    private void initViewModel() {
        mViewModel = AppContext.getInstance().getActivity8683ViewModel();
    }

    public static Device8683HomeColorFragment newInstance() {
        return new Device8683HomeColorFragment();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void setTabBackground(TabLayout.Tab tab, boolean isDarkTheme) {
        if (getActivity() == null && mTbLayout.getTabCount() < 4) {
            return;
        }
        // The tab index doubles as the pager index. Passing false jumps to the page without a
        // scroll animation.
        final int position = tab.getPosition();
        mVPage2.setCurrentItem(position, false);
        // Each branch sets the backgrounds of all three tabs, so no background from an earlier
        // selection remains. For example, selecting HSB (position 1) gives tab 0 the left yellow
        // shape, tab 1 green and tab 2 gray.
        if (isDarkTheme) {
            if (position == 0) {
                Drawable drawable = getActivity().getDrawable(R.drawable.bg_btn_bg);
                TabLayout.Tab tabAt = mTbLayout.getTabAt(0);
                Objects.requireNonNull(tabAt);
                tabAt.view.setBackground(drawable);

                Drawable drawable1 = getActivity().getDrawable(R.drawable.bg_yellow_btn_bg);
                TabLayout.Tab tabAt1 = mTbLayout.getTabAt(1);
                Objects.requireNonNull(tabAt1);
                tabAt1.view.setBackground(drawable1);

                Drawable drawable2 = getActivity().getDrawable(R.drawable.bg_gray_btn_bg);
                TabLayout.Tab tabAt2 = mTbLayout.getTabAt(2);
                Objects.requireNonNull(tabAt2);
                tabAt2.view.setBackground(drawable2);

            } else if (position == 1) {
                Drawable drawable = getActivity().getDrawable(R.drawable.bg_yellow_btn_bg_left);
                TabLayout.Tab tabAt = mTbLayout.getTabAt(0);
                Objects.requireNonNull(tabAt);
                tabAt.view.setBackground(drawable);

                Drawable drawable1 = getActivity().getDrawable(R.drawable.bg_green_btn_bg);
                TabLayout.Tab tabAt1 = mTbLayout.getTabAt(1);
                Objects.requireNonNull(tabAt1);
                tabAt1.view.setBackground(drawable1);

                Drawable drawable2 = getActivity().getDrawable(R.drawable.bg_gray_btn_bg);
                TabLayout.Tab tabAt2 = mTbLayout.getTabAt(2);
                Objects.requireNonNull(tabAt2);
                tabAt2.view.setBackground(drawable2);

            } else if (position == 2) {
                Drawable drawable = getActivity().getDrawable(R.drawable.bg_yellow_btn_bg_left);
                TabLayout.Tab tabAt = mTbLayout.getTabAt(0);
                Objects.requireNonNull(tabAt);
                tabAt.view.setBackground(drawable);

                Drawable drawable1 = getActivity().getDrawable(R.drawable.bg_yellow_btn_bg);
                TabLayout.Tab tabAt1 = mTbLayout.getTabAt(1);
                Objects.requireNonNull(tabAt1);
                tabAt1.view.setBackground(drawable1);

                Drawable drawable2 = getActivity().getDrawable(R.drawable.bg_cyan_btn_bg_right);
                TabLayout.Tab tabAt2 = mTbLayout.getTabAt(2);
                Objects.requireNonNull(tabAt2);
                tabAt2.view.setBackground(drawable2);
            }
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViewModel();
    }

    @Override
    @SuppressLint("CheckResult")
    public void initView() {
        rxClickById(mIvBack).F(unit -> onBack());
        initTab();
    }

    @Override
    public void onBack() {
        // The back press is forwarded only when the host is Device8683SetColorActivity. Under any
        // other activity it does nothing here.
        if (activity instanceof Device8683SetColorActivity) {
            ((Device8683SetColorActivity) activity).onChildOnBack();
        }
    }

    @Override
    public boolean monitorBackKey() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_8683_set_color;
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void handleMessage(@NonNull Message message) {

    }

    @Override
    public void setListener() {

    }

    /**
     * Creates the page for each pager position. Position 1 gives HSB, 2 gives CCT, and every other
     * position, including 0, falls back to RGB.
     */
    public static class SetColorFragmentAdapter extends FragmentStateAdapter {
        public SetColorFragmentAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            Fragment fragment = null;
            switch (position) {
                case 1:
                    fragment = HsbFragment.newInstance();
                    break;
                case 2:
                    fragment = CCTFragment.newInstance();
                    break;
                default:
                    fragment = RgbFragment.newInstance();
                    break;
            }
            return fragment;
        }

        @Override
        public int getItemCount() {
            // Fixed at three pages to match the three tab titles. Adding a tab also needs a new
            // case in createFragment and in setTabBackground.
            return 3;
        }

    }

}
