/*
 * Hosts the lamp colour settings as five fragment pages in a ViewPager2 and keeps a
 * BottomNavigationView in step with the page shown. The device info and lamp mode come from the
 * intent extras on a fresh start, or from the saved state after recreation, and
 * onSaveInstanceState writes them back under the same keys. When a view model is available, the
 * first non-null settings value it publishes sets the mode and selects the matching page.
 * onChildOnBack later either returns to the mode's page or closes the activity if that page is
 * already shown.
 */
package com.pritarel.shneutral.ui.home.activity.wp8683;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.pritarel.shneutral.AppContext;
import com.pritarel.shneutral.R;
import com.pritarel.shneutral.commons.base.BaseActivity;
import com.pritarel.shneutral.ui.home.fragment.wp8683.setColor.ChannelFragment;
import com.pritarel.shneutral.ui.home.fragment.wp8683.setColor.CustomColorFragment;
import com.pritarel.shneutral.ui.home.fragment.wp8683.setColor.Device8683HomeColorFragment;
import com.pritarel.shneutral.ui.home.fragment.wp8683.setColor.LightSettingsFragment;
import com.pritarel.shneutral.ui.home.fragment.wp8683.setColor.SceneFragment;
import com.pritarel.shneutral.ui.home.viewmodel.base.DeviceInfoModel;
import com.pritarel.shneutral.ui.home.viewmodel.wp8683.Activity8683ViewModel;

@SuppressLint("NonConstantResourceId")
public class Device8683SetColorActivity extends BaseActivity {
    /**
     * Key for the device info, used both in the starting intent's extras and in the saved state
     * bundle; the mode key below works the same way, and a missing mode reads as 0.
     */
    public static final String ARG_8681_SET_COLOR_DEVICE_INFO = "ARG_8681_SET_COLOR_DEVICE_INFO";
    public static final String ARG_8683_SET_COLOR_DEVICE_MODE = "ARG_8683_SET_COLOR_DEVICE_MODE";
    private Activity8683ViewModel mViewModel;
    private DeviceInfoModel mDeviceInfo;
    private int lampMode = 0;//灯饰当前模式：0为颜色模式，1为场景模式，2为声频模式，3为自定义调光模式，4为日夜模式
    /**
     * Set to false by the first settings value, so later updates change lampMode without switching
     * the page.
     */
    private boolean mIsFirstOpenThisPage = true;
    @BindView(R.id.dvnv_8683_device)
    BottomNavigationView mNavView;
    @BindView(R.id.vp2_set_color)
    ViewPager2 mViewPage2;

    /**
     * Public table of 29 rows with three values each in the 0x00 to 0xFF range; the trailing
     * comments repeat some of the values in decimal.
     */
    public static final int[][] COLOR_ARRAY_CCT = {
            {0xFF, 0x78, 0x0A},//120,10
            {0xFF, 0x7C, 0x0A},//124,10
            {0xFF, 0x80, 0x0A},//128,10
            {0xFF, 0x84, 0x0A},//132,10
            {0xFF, 0x87, 0x0A},//135,10
            {0xFF, 0x8B, 0x0A},//139,10
            {0xFF, 0x8F, 0x0A},//143,10
            {0xFF, 0x93, 0x0A},//147,10
            {0xFF, 0x96, 0x0A},//150,10
            {0xFF, 0x9E, 0x0F},//158,15
            {0xFF, 0xA6, 0x14},//166,20
            {0xFF, 0xAE, 0x19},//174,25
            {0xFF, 0xB4, 0x1E},//180,30
            {0xFF, 0xBE, 0x23},//190,35
            {0xFF, 0xC8, 0x28},//200,40
            {0xFF, 0xD2, 0x2D},//210,45
            {0xFF, 0xE6, 0x32},//230,50
            {0xFF, 0xE8, 0x3A},//232,58
            {0xFF, 0xEA, 0x40},//234,64
            {0xFF, 0xEC, 0x48},//236,72
            {0xFF, 0xF0, 0x50},//240,80
            {0xF9, 0xEB, 0x55},
            {0xF3, 0xE6, 0x64},
            {0xED, 0xE1, 0x73},//237,225,115
            {0xE6, 0xDC, 0x82},
            {0xE1, 0xD7, 0x8E},
            {0xDC, 0xD2, 0x9A},
            {0xD7, 0xCD, 0xA6},
            {0xD2, 0xC8, 0xB4},
    };

    /**
     * When the view model from AppContext is null, nothing is queued and no observer is
     * registered, so the page stays as initData left it.
     */
    private void initViewModel(@NonNull DeviceInfoModel deviceInfoModel) {
        mViewModel = AppContext.c().b();
        if (mViewModel != null) {
            // Queues a block that calls readSettings first and only then queues the lamp RGB
            // settings request.
            getMessageHandler().a(() -> {
                mViewModel.readSettings();
                getMessageHandler().a(mViewModel::requestDeviceLampRgbSettings, 400L);
            }, 200L);
        }
        if (mViewModel == null) {
            return;
        }
        // Observing with this activity as owner ties the observer to its lifecycle. Null values
        // are ignored, and every other value updates lampMode, which onChildOnBack and
        // onSaveInstanceState then use.
        mViewModel.getSettingsLiveData().observe(this, settingsBean -> {
            if (settingsBean == null) {
                return;
            }
            lampMode = settingsBean.getTypeRgb();
            if (mIsFirstOpenThisPage) {
                mIsFirstOpenThisPage = false;
                setCurShowItem(lampMode, false);
            }

        });
    }


    /**
     * Only the range of index is checked; the page and menu item selected are those of lampMode.
     * Without an adapter it does nothing. Example: lampMode 2 with page 2 shown and isPop true
     * with index 2 calls finish; with page 0 shown, the same call switches back to page 2.
     */
    private void setCurShowItem(int index, boolean isPop) {
        if (mViewPage2.getAdapter() == null) {
            return;
        }
        if (isPop && lampMode == index && mViewPage2.getCurrentItem() == lampMode) {
            //如果当前模式和要设置的模式一致的话，直接关闭当前页面
            finish();
            return;
        }
        if (index > -1 && index < mViewPage2.getAdapter().getItemCount()) {
            mViewPage2.setCurrentItem(lampMode, false);
            // The same index selects both the page and the menu item, so the menu order must match
            // the page order.
            mNavView.getMenu().getItem(lampMode).setChecked(true);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after the base finish on every close, including the one from setCurShowItem.
        AppContext.c().e(null);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // A null bundle means a fresh start, so the values come from the intent extras; otherwise
        // they come from what onSaveInstanceState stored.
        if (savedInstanceState == null) {
            mDeviceInfo = getIntent().getExtras().getParcelable(ARG_8681_SET_COLOR_DEVICE_INFO);
            lampMode = getIntent().getExtras().getInt(ARG_8683_SET_COLOR_DEVICE_MODE);
        } else {
            mDeviceInfo = savedInstanceState.getParcelable(ARG_8681_SET_COLOR_DEVICE_INFO);
            lampMode = savedInstanceState.getInt(ARG_8683_SET_COLOR_DEVICE_MODE);
        }

        initViewModel(mDeviceInfo);
        // Mode 4 from the intent or saved state is shown as page 0; a 4 that arrives later from
        // the settings observer is not remapped and selects page 4.
        if (lampMode == 4) {
            lampMode = 0;
        }
        // If initView has not set the adapter yet, this call has no effect and only the settings
        // observer can choose the page.
        setCurShowItem(lampMode, false);
    }


    @Override
    public void initView() {
        mViewPage2.setUserInputEnabled(false);//禁止左右滑动
        mViewPage2.setOffscreenPageLimit(3);//页面缓存
        mViewPage2.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Positions follow the menu mapping below: 2 is ChannelFragment, 3 is
                // CustomColorFragment, and any other position, which here means 4, is
                // LightSettingsFragment.
                if (position == 0) {
                    return Device8683HomeColorFragment.newInstance();
                } else if (position == 1) {
                    return SceneFragment.newInstance();
                } else if (position == 3) {
                    return CustomColorFragment.newInstance();
                } else if (position == 2) {
                    return ChannelFragment.newInstance();
                } else {
                    return LightSettingsFragment.newInstance();
                }
            }

            @Override
            public int getItemCount() {
                // Must match the number of menu items, because page indices are used as menu
                // indices in setCurShowItem and onPageScrolled.
                return 5;
            }
        });
        mNavView.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @SuppressLint("NonConstantResourceId")
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                int i = item.getItemId();
                if (i == R.id.menu_color) {
                    mViewPage2.setCurrentItem(0, false);
                } else if (i == R.id.menu_scene) {
                    mViewPage2.setCurrentItem(1, false);
                } else if (i == R.id.menu_audio) {
                    mViewPage2.setCurrentItem(2, false);
                } else if (i == R.id.menu_custom) {
                    mViewPage2.setCurrentItem(3, false);
                } else if (i == R.id.menu_light_settings) {
                    mViewPage2.setCurrentItem(4, false);
                }
                // Returning true shows the tapped item as selected, even for an id that none of
                // the branches above handles.
                return true;
            }
        });
        //绑定viewPage2和BottomNavigationView滑动同步
        //当ViewPage2滑动到哪个索引的时候，BottomNavigationView跟着滑动到哪个item
        mViewPage2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // Checks the menu item whose index equals the page position reported by the scroll
                // callback.
                mNavView.getMenu().getItem(position).setChecked(true);
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_device_8683_set_color;
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    /**
     * Passes lampMode as the index, so whether setCurShowItem closes the activity depends only on
     * whether the mode's page is the one shown.
     */
    public void onChildOnBack() {
        setCurShowItem(lampMode, true);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Written under the same keys that initData reads, so a recreated activity restores the
        // last mode, including one set by the settings observer.
        outState.putParcelable(ARG_8681_SET_COLOR_DEVICE_INFO, mDeviceInfo);
        outState.putInt(ARG_8683_SET_COLOR_DEVICE_MODE, lampMode);
        super.onSaveInstanceState(outState);
    }
}
