/*
 * Hosts two bottom tabs, home page and about. Both fragments live in one container and are hidden
 * or shown rather than replaced. Fragments are first looked up by tag, so after the activity is
 * recreated the ones the fragment manager restored are reused instead of being added twice.
 * mCurrentTabIndex records the tapped tab and mFragmentIndex the fragment on screen, and
 * setCurrentTab updates both along with the bar's colours and icons. The activity also listens for
 * Bluetooth state changes from initView to onDestroy, and it exits only on a second back press
 * within two seconds.
 */
package com.pritarel.core.ui;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import app.resources.ViewIds;

import com.pritarel.core.R;
import com.pritarel.core.AppContext;
import com.pritarel.core.ble.BluetoothStateReceiver;
import com.pritarel.core.commons.base.BaseActivity;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.ActivityMainBinding;
import com.pritarel.core.ui.about.fragment.AboutFragment;
import com.pritarel.core.ui.home.fragment.HomepageFragment;

import log.Logger;

import app.util.ActivityCollector;
import app.util.StatusBarUtil;

public class MainActivity extends BaseActivity<ActivityMainBinding> {
    /**
     * The longest gap, in milliseconds, between two back presses that still counts as a request to
     * exit.
     */
    private final static int EXIT_TIME_INTERVAL_MAX_VALUE = 2000;;
    private int mCurrentTabIndex, mFragmentIndex;
    private BaseFragment[] mFragments;
    /**
     * Indexed like mFragments. The tags are used to add the fragments and to find them again after
     * recreation.
     */
    private static final String[] FRAGMENT_TAGS = {"main_tab_homepage", "main_tab_about"};
    private long mExitTime;

    /**
     * 切换Fragment逻辑
     *
     * @param index fragment index
     */
    private void setCurrentTab(int index) {
        setSelectedState(index);
        // Tapping the tab that is already shown skips the transaction and only refreshes the bar.
        if (index != mFragmentIndex) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(mFragments[mFragmentIndex]);

            // A fragment is added only on its first display. After that it is only shown, which
            // keeps its state.
            if (!mFragments[index].isAdded()) {
                transaction.add(ViewIds.fragmentContainer, mFragments[index], FRAGMENT_TAGS[index]);
            }
            try {
                mFragmentIndex = index;
                transaction.show(mFragments[mFragmentIndex]).commit();
            } catch (Exception e) {
                Logger.error(e.toString());
            }

        }
    }

    /**
     * 设置tab选中状态
     *
     * @param index tab index
     */
    private void setSelectedState(int index) {
        // Both icons are cleared first, then case 0 or case 1 marks one tab. Any other index
        // leaves both icons unselected and the text colours unchanged.
        int selectedColor = ContextCompat.getColor(this, R.color.tabSelected);
        int unselectedColor = ContextCompat.getColor(this, R.color.tabUnselected);
        binding.ivMainBottomBarHomepage.setSelected(false);
        binding.ivMainBottomBarAbout.setSelected(false);
        switch (index) {
            case 0:
                StatusBarUtil.setDarkStatusBar(this);
                binding.tvMainBottomBarHomepage.setTextColor(selectedColor);
                binding.tvMainBottomBarAbout.setTextColor(unselectedColor);
                binding.ivMainBottomBarHomepage.setSelected(true);
                break;
            case 1:
                StatusBarUtil.setDarkStatusBar(this);
                binding.tvMainBottomBarHomepage.setTextColor(unselectedColor);
                binding.tvMainBottomBarAbout.setTextColor(selectedColor);
                binding.ivMainBottomBarAbout.setSelected(true);
                break;
        }
    }

    private BluetoothStateReceiver bleListenerReceiver;

    private void registerBluetoothReceiver() {
        bleListenerReceiver = new BluetoothStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Registered on the application context, so onDestroy must unregister it from that same
        // context.
        AppContext.getInstance().registerReceiver(bleListenerReceiver, filter);
    }

    @Override
    public void initView() {
        registerBluetoothReceiver();
        // 底部栏图标复位
        mCurrentTabIndex = 0;
        mFragmentIndex = 0;

        // On a fresh start either lookup returns null, and a new fragment is created for that
        // slot.
        BaseFragment restoredHomepage = (BaseFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAGS[0]);
        BaseFragment restoredAbout = (BaseFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAGS[1]);
        mFragments = new BaseFragment[]{
                restoredHomepage != null ? restoredHomepage : HomepageFragment.newFragment(),
                restoredAbout != null ? restoredAbout : AboutFragment.newFragment(),
        };
        FragmentTransaction initTransaction = getSupportFragmentManager().beginTransaction();
        // Any restored fragment other than the home page is hidden, so only index 0 is visible at
        // start.
        for (int i = 0; i < mFragments.length; i++) {
            if (i != mFragmentIndex && mFragments[i].isAdded()) {
                initTransaction.hide(mFragments[i]);
            }
        }
        if (!mFragments[mFragmentIndex].isAdded()) {
            initTransaction.add(ViewIds.fragmentContainer, mFragments[mFragmentIndex], FRAGMENT_TAGS[mFragmentIndex]);
        }
        initTransaction.show(mFragments[mFragmentIndex])
                .commit();

        // 延迟设置底部栏选中状态
        getMessageHandler().postDelayed(() -> setSelectedState(mCurrentTabIndex), 200);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After unregistering, the field is set to null, so a later call skips the unregister.
        if (null != AppContext.getInstance() && null != bleListenerReceiver) {
            AppContext.getInstance().unregisterReceiver(bleListenerReceiver);
            bleListenerReceiver = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // mExitTime starts at 0, so the first press always shows the toast. Example: a press
            // at 10000 ms stores 10000. A press at 11500 is 1500 ms later, not above 2000, so it
            // finishes all activities. A press at 12500 would instead show the toast again and
            // reset the time.
            if ((System.currentTimeMillis() - mExitTime) > EXIT_TIME_INTERVAL_MAX_VALUE) {
                getUiDelegate().showToast(getString(R.string.pressAgainToExit));
                mExitTime = System.currentTimeMillis();
            } else {
                ActivityCollector.finishAll();
            }
            // Returning true consumes the back key, so the default back handling never runs for
            // it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        // Each tab click records its index and then switches. The subscriptions are not kept,
        // which is why the CheckResult lint warning is suppressed.
        rxClickById(ViewIds.homepageTab).subscribe(o -> {
            mCurrentTabIndex = 0;
            setCurrentTab(mCurrentTabIndex);
        });
        rxClickById(ViewIds.aboutTab).subscribe(o -> {
            mCurrentTabIndex = 1;
            setCurrentTab(mCurrentTabIndex);
        });
    }

    @Override
    public ActivityMainBinding createViewBinding() {
        return ActivityMainBinding.inflate(getLayoutInflater());
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    protected boolean statusBarDarkFont() {
        return false;
    }
}
