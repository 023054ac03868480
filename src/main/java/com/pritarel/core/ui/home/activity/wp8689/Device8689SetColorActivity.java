/*
 * Shows the lamp colour screen for one device as a five-page ViewPager2 that only the bottom
 * navigation bar drives, since swiping is turned off. The starting page comes from lampMode, read
 * from the launch extras or the saved state, with mode 4 shown as page 0. If AppContext holds an
 * Activity8689ViewModel, its settings are re-read. The first non-null settings value replaces
 * lampMode and moves the pager there, while later values only update lampMode. onChildOnBack uses
 * lampMode to decide between closing the screen and returning to that page.
 */
package com.pritarel.core.ui.home.activity.wp8689;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.navigation.NavigationBarView;
import com.pritarel.core.AppContext;
import com.pritarel.core.bean.Device8689SettingsBean;
import com.pritarel.core.commons.base.BaseActivity;
import com.pritarel.core.databinding.ActivityDevice8626SetColorBinding;
import com.pritarel.core.ui.home.fragment.wp8689.setcolor.ChannelFragment;
import com.pritarel.core.ui.home.fragment.wp8689.setcolor.CustomColorFragment;
import com.pritarel.core.ui.home.fragment.wp8689.setcolor.Device8689HomeColorFragment;
import com.pritarel.core.ui.home.fragment.wp8689.setcolor.LightSettingsFragment;
import com.pritarel.core.ui.home.fragment.wp8689.setcolor.SceneFragment;
import com.pritarel.core.ui.home.viewmodel.base.DeviceInfoModel;
import com.pritarel.core.ui.home.viewmodel.wp8689.Activity8689ViewModel;

import app.resources.ViewIds;

@SuppressLint("NonConstantResourceId")
public class Device8689SetColorActivity extends BaseActivity<ActivityDevice8626SetColorBinding> {

    public static final String ARG_8689_SET_COLOR_DEVICE_INFO = "ARG_8689_SET_COLOR_DEVICE_INFO";
    public static final String ARG_8689_SET_COLOR_DEVICE_MODE = "ARG_8689_SET_COLOR_DEVICE_MODE";

    public static final int[][] COLOR_ARRAY_CCT = {
            {0xff, 0x78, 0x0a},
            {0xff, 0x7c, 0x0a},
            {0xff, 0x80, 0x0a},
            {0xff, 0x84, 0x0a},
            {0xff, 0x87, 0x0a},
            {0xff, 0x8b, 0x0a},
            {0xff, 0x8f, 0x0a},
            {0xff, 0x93, 0x0a},
            {0xff, 0x96, 0x0a},
            {0xff, 0x9e, 0x0f},

            {0xff, 0xa6, 0x14},
            {0xff, 0xae, 0x19},
            {0xff, 0xb4, 0x1e},
            {0xff, 0xbe, 0x23},
            {0xff, 0xc8, 0x28},
            {0xff, 0xd2, 0x2d},
            {0xff, 0xe6, 0x32},
            {0xff, 0xe8, 0x3a},
            {0xff, 0xea, 0x40},
            {0xff, 0xec, 0x48},
            {0xff, 0xf0, 0x50},
            {0xf9, 0xeb, 0x55},
            {0xf3, 0xe6, 0x64},
            {0xed, 0xe1, 0x73},
            {0xe6, 0xdc, 0x82},
            {0xe1, 0xd7, 0x8e},
            {0xdc, 0xd2, 0x9a},
            {0xd7, 0xcd, 0xa6},
            {0xd2, 0xc8, 0xb4}
    };

    private DeviceInfoModel mDeviceInfo;
    /**
     * Page index of the device's current lamp mode; launch extras or saved state set it, and each
     * settings update overwrites it with getTypeRgb.
     */
    private int lampMode = 0;
    private Activity8689ViewModel mViewModel;
    /**
     * Makes only the first non-null settings value move the pager, so later updates do not pull
     * the user away from the page they chose.
     */
    private boolean mIsFirstOpenThisPage = true;

    private void initViewModel(@NonNull DeviceInfoModel deviceInfoModel) {
        mViewModel = AppContext.getInstance().getActivity8689ViewModel();
        // With no shared view model, nothing is requested or observed and lampMode keeps its
        // launch value.
        if (mViewModel != null) {
            getMessageHandler().postDelayed(() -> {
                mViewModel.readSettings();
                // The nested delays space the calls: settings at 200 ms, then lamp RGB settings
                // 400 ms later, 600 ms after setup.
                getMessageHandler().postDelayed(mViewModel::requestDeviceLampRgbSettings, 400);
            }, 200);
            mViewModel.getSettingsLiveData().observe(this, bean -> {
                if (bean != null) {
                    int i =bean.getTypeRgb();
                    lampMode = i;
                    if (mIsFirstOpenThisPage) {
                        mIsFirstOpenThisPage = false;
                        setCurShowItem(i, false);
                    }
                }
            });
        }
    }

    /**
     * Returns without effect while binding or the pager adapter is missing. The range check uses
     * the argument, but the pager and the menu follow the field; each caller here passes the
     * field's current value. Example: a back request with lampMode 2 while page 2 shows finishes
     * the activity; while page 0 shows, it switches to page 2 and checks menu item 2.
     */
    private void setCurShowItem(int lampMode, boolean isBack) {

        if (binding == null) return;
        if (binding.vp2SetColor.getAdapter() == null) return;
        if (isBack && this.lampMode == lampMode && binding.vp2SetColor.getCurrentItem() == this.lampMode) {
            finish();
            return;
        }
        if (lampMode > -1 && lampMode < binding.vp2SetColor.getAdapter().getItemCount()) {
            this.binding.vp2SetColor.setCurrentItem(this.lampMode, false);
            this.binding.bnvSetColor.getMenu().getItem(this.lampMode).setChecked(true);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            mDeviceInfo = getIntent().getExtras().getParcelable(ARG_8689_SET_COLOR_DEVICE_INFO);
            lampMode = getIntent().getExtras().getInt(ARG_8689_SET_COLOR_DEVICE_MODE);
        } else {
            mDeviceInfo = savedInstanceState.getParcelable(ARG_8689_SET_COLOR_DEVICE_INFO);
            lampMode = savedInstanceState.getInt(ARG_8689_SET_COLOR_DEVICE_MODE);
        }
        initViewModel(mDeviceInfo);
        // Mode 4 would open the fifth page, the LightSettingsFragment page; the screen starts on
        // page 0 instead.
        if ( lampMode == 4) {
            lampMode= 0;
        }
        setCurShowItem(lampMode, false);

    }

    @Override
    public void initView() {
        binding.vp2SetColor.setUserInputEnabled(false);
        binding.vp2SetColor.setOffscreenPageLimit(3);
        binding.vp2SetColor.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                // Positions map the same way the navigation listener does: 0 is the home colour
                // page, 1 scene, 2 ChannelFragment, 3 CustomColorFragment, and any other position,
                // with five pages that is 4, is LightSettingsFragment.
                if (position == 0) {
                    return Device8689HomeColorFragment.newInstance();
                } else if (position == 1) {
                    return SceneFragment.newInstance();
                } else if (position == 3) {
                    return CustomColorFragment.newInstance();
                }else if (position == 2) {
                    return ChannelFragment.newInstance();
                }
                return LightSettingsFragment.newInstance();
            }

            @Override
            public int getItemCount() {
                // Must stay equal to the five menu items mapped below; setCurShowItem also uses
                // this count as its upper bound.
                return 5;
            }
        });

        binding.bnvSetColor.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                int id = item.getItemId();
                if (id == ViewIds.itemHome) {
                    binding.vp2SetColor.setCurrentItem(0, false);
                } else if (id == ViewIds.itemScene) {
                    binding.vp2SetColor.setCurrentItem(1, false);
                } else if (id == ViewIds.itemChannel) {
                    binding.vp2SetColor.setCurrentItem(2, false);
                } else if (id == ViewIds.itemCustom) {
                    binding.vp2SetColor.setCurrentItem(3, false);
                } else if (id == ViewIds.itemLight) {
                    binding.vp2SetColor.setCurrentItem(4, false);
                }
                // Returning true for every item marks it selected even when its id matches none of
                // the five.
                return true;
            }
        });
        binding.vp2SetColor.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // Checks the menu item for the page being scrolled to, keeping the bar in step
                // with pager changes made from code.
                binding.bnvSetColor.getMenu().getItem(position).setChecked(true);
            }
        });
    }

    public void onChildOnBack() {
        // Finishes the screen when the pager already shows the lampMode page, otherwise returns to
        // that page.
        setCurShowItem(lampMode, true);
    }

    @Override
    public void setListener() {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved under the launch-extra keys, so initData reads both cases the same way and
        // reapplies the mode-4 remap.
        outState.putParcelable(ARG_8689_SET_COLOR_DEVICE_INFO, mDeviceInfo);
        outState.putInt(ARG_8689_SET_COLOR_DEVICE_MODE, lampMode);
        super.onSaveInstanceState(outState);
    }

    @Override
    public ActivityDevice8626SetColorBinding createViewBinding() {
        return ActivityDevice8626SetColorBinding.inflate(getLayoutInflater());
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
