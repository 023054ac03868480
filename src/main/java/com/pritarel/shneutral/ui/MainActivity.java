/*
 * Hosts the app's two bottom-tab screens, a homepage and an about page, in one container and
 * switches between them by hiding and showing fragments rather than replacing them. initView
 * registers a Bluetooth state receiver on the application context, reuses or creates both
 * fragments by tag and shows the first tab; onDestroy unregisters that receiver. A tab click sets
 * mCurrentTabIndex, and setCurrentTab recolours the bar through setSelectedState and moves
 * mFragmentIndex to the fragment now shown. Two back presses within two seconds exit the app.
 */
package com.pritarel.shneutral.ui;

import android.bluetooth.BluetoothAdapter;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.pritarel.shneutral.AppContext;
import com.pritarel.shneutral.R;
import com.pritarel.shneutral.ble.BluetoothStateReceiver;
import com.pritarel.shneutral.commons.base.BaseActivity;
import com.pritarel.shneutral.commons.base.BaseFragment;
import com.pritarel.shneutral.ui.about.fragment.AboutFragment;
import com.pritarel.shneutral.ui.home.fragment.HomepageFragment;

import j1.LogUtils;

import u1.AppManager;
import u1.StatusBarUtils;

/**
 * 主界面
 */
public class MainActivity extends BaseActivity {
    @BindView(R.id.iv_main_bottom_bar_homepage)
    ImageView ivMainBottomBarHomepage;
    @BindView(R.id.tv_main_bottom_bar_homepage)
    TextView tvMainBottomBarHomepage;
    @BindView(R.id.iv_main_bottom_bar_about)
    ImageView ivMainBottomBarAbout;
    @BindView(R.id.tv_main_bottom_bar_about)
    TextView tvMainBottomBarAbout;

    /**
     * Tab the user last chose: 0 for the homepage tab, 1 for the about tab, in the same order as
     * FRAGMENT_TAGS and mFragments.
     */
    private int mCurrentTabIndex;
    /**
     * Index of the fragment currently shown in R.id.fl_main; setCurrentTab compares it with the
     * requested tab to skip the transaction when they match.
     */
    private int mFragmentIndex;
    /**
     * Time in ms of the last back press that showed the exit toast; it starts at 0, so the first
     * press of a session always shows the toast.
     */
    private long mExitTime;
    private static final int EXIT_TIME_INTERVAL_MAX_VALUE = 2000;

    private BaseFragment[] mFragments;
    /**
     * Tags given to the fragments when they are added, so initView can find instances the fragment
     * manager kept across recreation instead of adding duplicates.
     */
    private static final String[] FRAGMENT_TAGS = {"main_tab_homepage", "main_tab_about"};
    /**
     * Registered in initView and unregistered in onDestroy, both on the application context.
     */
    private BluetoothStateReceiver bleListenerReceiver;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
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


    @Override
    public void initView() {
        bleListenerReceiver = new BluetoothStateReceiver();
        IntentFilter ff_bluetooth = new IntentFilter();
        ff_bluetooth.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        AppContext.getInstance().registerReceiver(bleListenerReceiver, ff_bluetooth);
        mCurrentTabIndex = 0;
        mFragmentIndex = 0;
        // After recreation the fragment manager may already hold the fragments under these tags;
        // reusing them keeps one instance per tab instead of stacking a new one over the old.
        BaseFragment restoredHomepage = (BaseFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAGS[0]);
        BaseFragment restoredAbout = (BaseFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAGS[1]);
        mFragments = new BaseFragment[]{
                restoredHomepage != null ? restoredHomepage : HomepageFragment.newFragment(),
                restoredAbout != null ? restoredAbout : AboutFragment.newFragment()
        };
        // In one commit: hide every attached fragment other than the one to show, add that one
        // only if it is not yet attached, then show it.
        FragmentTransaction initFt = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            if (i != mFragmentIndex && mFragments[i].isAdded()) {
                initFt.hide(mFragments[i]);
            }
        }
        if (!mFragments[mFragmentIndex].isAdded()) {
            initFt.add(R.id.fl_main, mFragments[mFragmentIndex], FRAGMENT_TAGS[mFragmentIndex]);
        }
        initFt.show(mFragments[mFragmentIndex])
                .commit();
        // The bottom bar highlight is applied 200 ms later through the message handler rather than
        // immediately.
        getMessageHandler().postDelayed(() -> setSelectedState(mCurrentTabIndex),200);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks make this do nothing if the receiver was never created or has already
        // been released.
        if (AppContext.getInstance() != null && bleListenerReceiver != null) {
            AppContext.getInstance().unregisterReceiver(bleListenerReceiver);
            bleListenerReceiver = null;
        }
    }

    @Override
    public void setListener() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: a press at t=10000 ms finds 10000 - 0 > 2000, shows the toast and stores 10000;
        // a press at 11500 gives 1500, not above 2000, so the app exits; a press at 12500 instead
        // gives 2500 and shows the toast again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - mExitTime > EXIT_TIME_INTERVAL_MAX_VALUE) {
                getUiDelegate().showToast(getString(R.string.please_press_the_back_key_again_to_exit_the_app));
                mExitTime = System.currentTimeMillis();
            } else {
                AppManager.exitApp();
            }
            // Returning true consumes the back key so the default back handling does not run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 底部按钮点击切换Fragment
     */
    @OnClick({R.id.ll_main_bottom_tab_homepage,
            R.id.ll_main_bottom_tab_about})
    public void onViewClicked(View view) {
        // An unknown id leaves mCurrentTabIndex as it was, so setCurrentTab just reapplies the
        // current tab.
        switch (view.getId()) {
            case R.id.ll_main_bottom_tab_homepage:
                mCurrentTabIndex = 0;
                break;
            case R.id.ll_main_bottom_tab_about:
                mCurrentTabIndex = 1;
                break;
            default:
                break;
        }
        setCurrentTab(mCurrentTabIndex);
    }

    /**
     * 按钮的状态
     */
    private void setSelectedState(int position) {
        // Both values are resolved colour ints from ContextCompat.getColor, not resource ids,
        // which is what setTextColor takes.
        int blueColorResId = ContextCompat.getColor(this, R.color.blueTheme);
        int unselectedColorResId = ContextCompat.getColor(this, R.color.text_color_unselected);
        // Both icons are cleared first so exactly one ends up selected for positions 0 and 1; any
        // other position leaves both unselected and the label colours unchanged.
        ivMainBottomBarHomepage.setSelected(false);
        ivMainBottomBarAbout.setSelected(false);
        switch (position) {
            case 0:
                StatusBarUtils.resetStatusBar(this);
                tvMainBottomBarHomepage.setTextColor(blueColorResId);
                tvMainBottomBarAbout.setTextColor(unselectedColorResId);
                ivMainBottomBarHomepage.setSelected(true);
                break;
            case 1:
                StatusBarUtils.resetStatusBar(this);
                tvMainBottomBarHomepage.setTextColor(unselectedColorResId);
                tvMainBottomBarAbout.setTextColor(blueColorResId);
                ivMainBottomBarAbout.setSelected(true);
                break;
            default:
                break;
        }
    }

    /**
     * 设置当前需要显示的Fragment
     */
    private void setCurrentTab(int mCurrentTab) {
        setSelectedState(mCurrentTab);
        // Clicking the tab already shown only refreshes the bar; no transaction is built.
        if (mCurrentTab != mFragmentIndex) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // The old fragment is hidden, not removed, so its view and state survive the switch;
            // the new one is added under its tag only on first use.
            ft.hide(mFragments[mFragmentIndex]);
            if (!mFragments[mCurrentTab].isAdded()) {
                ft.add(R.id.fl_main, mFragments[mCurrentTab], FRAGMENT_TAGS[mCurrentTab]);
            }
            // An exception from the commit is logged rather than thrown.
            try {
                mFragmentIndex = mCurrentTab;
                ft.show(mFragments[mCurrentTab]).commit();
            } catch (Exception e) {
                LogUtils.error(e.toString());
            }
        }
    }
}
