/*
 * Shows a five-page light colour editor for a device, where a bottom navigation bar switches the
 * pages of a ViewPager2 that cannot be swiped. The device info and a starting mode come from the
 * launching intent or, after recreation, from saved state, and the mode picks the first page
 * shown. A shared view model from AppContext is asked on delayed posts to read settings and lamp
 * RGB settings, and the first settings it emits pick the page again. Child pages call
 * onChildOnBack, which either returns to the mode's page or closes the screen.
 */
package com.pritarel.core.ui.home.activity.wp8683;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.navigation.NavigationBarView;
import com.pritarel.core.AppContext;
import com.pritarel.core.commons.base.BaseActivity;
import com.pritarel.core.databinding.ActivityDevice8626SetColorBinding;
import com.pritarel.core.ui.home.fragment.wp8683.setColor.ChannelFragment;
import com.pritarel.core.ui.home.fragment.wp8683.setColor.CustomColorFragment;
import com.pritarel.core.ui.home.fragment.wp8683.setColor.Device8683HomeColorFragment;
import com.pritarel.core.ui.home.fragment.wp8683.setColor.LightSettingsFragment;
import com.pritarel.core.ui.home.fragment.wp8683.setColor.SceneFragment;
import com.pritarel.core.ui.home.viewmodel.base.DeviceInfoModel;
import com.pritarel.core.ui.home.viewmodel.wp8683.Activity8683ViewModel;

import app.resources.ViewIds;

@SuppressLint("NonConstantResourceId")
public class Device8683SetColorActivity extends BaseActivity<ActivityDevice8626SetColorBinding>  {

    public static final String ARG_8681_SET_COLOR_DEVICE_INFO = "ARG_8681_SET_COLOR_DEVICE_INFO";
    public static final String ARG_8683_SET_COLOR_DEVICE_MODE = "ARG_8683_SET_COLOR_DEVICE_MODE";

    /**
     * Table of 29 rows of three components each, every value within 0x00 to 0xFF; it is public and
     * static so other classes can read it.
     */
    public static final int[][] COLOR_ARRAY_CCT = new int[][]{
            {0xFF, 0x78, 0x0A},
            {0xFF, 0x7C, 0x0A},
            {0xFF, 0x80, 0x0A},
            {0xFF, 0x84, 0x0A},
            {0xFF, 0x87, 0x0A },
            {0xFF, 0x8B, 0x0A},
            {0xFF, 0x8F, 0x0A},
            {0xFF, 0x93, 0x0A},
            {0xFF, 0x96, 0x0A},
            {0xFF, 0x9E, 0x0F},
            {0xFF, 0xA6, 0x14},
            {0xFF, 0xAE, 0x19 },
            {0xFF, 0xB4, 0x1E},
            {0xFF, 0xBE, 0x23},
            {0xFF, 0xC8, 0x28},
            {0xFF, 0xD2, 0x2D },
            {0xFF, 0xE6, 0x32 },
            {0xFF, 0xE8, 0x3A},
            {0xFF, 0xEA, 0x40},
            {0xFF, 0xEC, 0x48 },
            {0xFF, 0xF0, 0x50 },
            {0xF9, 0xEB, 0x55},
            {0xF3, 0xE6, 0x64 },
            {0xED, 0xE1, 0x73},
            {0xE6, 0xDC, 0x82},
            {0xE1, 0xD7, 0x8E},
            {0xDC, 0xD2, 0x9A},
            {0xD7, 0xCD, 0xA6},
            {0xD2, 0xC8, 0xB4},
    };


    private DeviceInfoModel mDeviceInfo;

    /**
     * Page index for the device's mode, 0 to 4. It starts from the intent or saved state, is
     * overwritten by every settings emission, and is saved again in onSaveInstanceState.
     */
    private int lampMode = 0;

    private Activity8683ViewModel mViewModel;
    /**
     * Lets only the first settings emission move the pager; later emissions just update lampMode,
     * so they change only where onChildOnBack returns.
     */
    private boolean mIsFirstOpenThisPage = true;

    /**
     * If AppContext has no view model, nothing is requested or observed and the pager stays on the
     * intent's mode.
     */
    private void initViewModel(@NonNull DeviceInfoModel deviceInfo) {
        mViewModel = AppContext.getInstance().getActivity8683ViewModel();
        if (mViewModel != null) {
            // Staggered posts: settings are read after 200 ms, and the lamp RGB request follows
            // 400 ms later, about 600 ms after this call.
            getMessageHandler().postDelayed(() -> {
                mViewModel.readSettings();
                getMessageHandler().postDelayed(mViewModel::requestDeviceLampRgbSettings, 400L);
            }, 200L);
            //读取设置
            mViewModel.getSettingsLiveData().observe(this, settings8626-> {
                if(settings8626 != null){
                    lampMode = settings8626.getTypeRgb();
                    if (mIsFirstOpenThisPage) {
                        mIsFirstOpenThisPage = false;
                        setCurShowItem(lampMode,false);
                    }
                }
            });
        }
    }

    /**
     * With backTag true and the pager already on the mode's page, the activity finishes; otherwise
     * the pager jumps without animation to the mode's page and checks the matching menu item.
     * Example: with lampMode 1 while page 3 shows, the first back goes to page 1 and a second back
     * finishes. Nothing happens before the adapter is set or for indices outside 0 to itemCount-1.
     */
    private void setCurShowItem(int lampMode,boolean backTag) {
        if (binding != null && binding.vp2SetColor.getAdapter()!=null) {
            if (backTag && this.lampMode == lampMode && binding.vp2SetColor.getCurrentItem() == this.lampMode) {
                finish();
            } else if (lampMode > -1 && lampMode < binding.vp2SetColor.getAdapter().getItemCount()) {
                // Uses the field, which equals the argument at every call in this class; menu item
                // positions must line up with page positions.
                binding.vp2SetColor.setCurrentItem(this.lampMode, false);
                binding.bnvSetColor.getMenu().getItem(this.lampMode).setChecked(true);
            }
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            // A fresh start needs the intent to carry extras; a missing mode key reads as 0.
            mDeviceInfo = getIntent().getExtras().getParcelable(ARG_8681_SET_COLOR_DEVICE_INFO);
            lampMode = getIntent().getExtras().getInt(ARG_8683_SET_COLOR_DEVICE_MODE);
        }else{
            mDeviceInfo = savedInstanceState.getParcelable(ARG_8681_SET_COLOR_DEVICE_INFO);
            lampMode = savedInstanceState.getInt(ARG_8683_SET_COLOR_DEVICE_MODE);
        }
        initViewModel(mDeviceInfo);
        // Position 4 is the light settings page; a starting mode of 4 opens the home colour page
        // at index 0 instead.
        if(lampMode == 4){
            lampMode = 0;
        }
        // Takes effect only if the adapter is already attached; otherwise the guard in
        // setCurShowItem skips it.
        setCurShowItem(lampMode,false);
    }

    @Override
    public void initView() {
        //去掉viewpager2的滑动事件
        binding.vp2SetColor.setUserInputEnabled(false);
        //设置viewpager2的缓存页数
        binding.vp2SetColor.setOffscreenPageLimit(3);
        //viewpager2的适配器
        binding.vp2SetColor.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Page order is 0 home colour, 1 scene, 2 channel, 3 custom colour, and any other
                // position, here 4, light settings; the item ids handled below map to the same
                // positions.
                if (position == 0) {
                    return Device8683HomeColorFragment.newInstance();
                } else if (position == 1) {
                    return SceneFragment.newInstance();
                }else if (position == 3) {
                    return CustomColorFragment.newInstance();
                }else if (position == 2) {
                    return ChannelFragment.newInstance();
                }
                return LightSettingsFragment.newInstance();
            }

            @Override
            public int getItemCount() {
                // Five pages, so the bottom menu needs at least five items, because onPageScrolled
                // and setCurShowItem index it by page position.
                return 5;
            }
        });
        //底部导航栏点击监听
        binding.bnvSetColor.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                int itemId = item.getItemId();
                if (itemId == ViewIds.itemHome) {
                    binding.vp2SetColor.setCurrentItem(0, false);
                } else if (itemId == ViewIds.itemScene) {
                    binding.vp2SetColor.setCurrentItem(1, false);
                } else if (itemId == ViewIds.itemChannel) {
                    binding.vp2SetColor.setCurrentItem(2, false);
                }  else if (itemId == ViewIds.itemCustom) {
                    binding.vp2SetColor.setCurrentItem(3, false);
                }else if (itemId == ViewIds.itemLight) {
                    binding.vp2SetColor.setCurrentItem(4, false);
                }
                // Returning true lets the tapped item show as selected, even an id that matched no
                // page.
                return true;
            }
        });
        //viewpager2页面变化监听
        binding.vp2SetColor.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // Keeps the checked menu item in step when the pager changes page from code, as in
                // setCurShowItem.
                binding.bnvSetColor.getMenu().getItem(position).setChecked(true);
            }
        });
    }


    @Override
    public void setListener() {

    }

    public void onChildOnBack(){
        // Back from a child page passes the current mode with backTag true.
        setCurShowItem(lampMode,true);
    }


    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Written under the same keys initData reads from a saved bundle.
        outState.putParcelable(ARG_8681_SET_COLOR_DEVICE_INFO, mDeviceInfo);
        outState.putInt(ARG_8683_SET_COLOR_DEVICE_MODE, lampMode);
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

}
