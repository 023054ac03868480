/*
 * Hosts a two-tab bottom bar that swaps a homepage fragment and an about fragment inside one
 * content container. initView creates both fragments, adds only the first, and schedules a delayed
 * tab highlight. A tab click goes through onViewClicked to setCurrentTab, which highlights the tab
 * and then hides the visible fragment and shows the chosen one, adding it on first use.
 * mFragmentIndex tracks the fragment on screen, while mCurrentTabIndex tracks the last chosen tab.
 * The back key must be pressed twice within two seconds to exit.
 */
package com.pritarel.shneutral;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.pritarel.shneutral.commons.base.BaseActivity;
import com.pritarel.shneutral.commons.base.BaseFragment;
import com.pritarel.shneutral.helper.utils.AppExitUtils;
import com.pritarel.shneutral.helper.utils.StatusBarUtils;
import com.pritarel.shneutral.ui.about.fragment.AboutFragment;
import com.pritarel.shneutral.ui.home.fragment.HomepageFragment;

import d.e.a.a;

/**
 *主界面
 *
 */
public class MainActivity extends BaseActivity{

    @BindView(R.id.iv_main_bottom_bar_homepage) ImageView ivMainBottomBarHomepage;
    @BindView(R.id.tv_main_bottom_bar_homepage) TextView tvMainBottomBarHomepage;
    @BindView(R.id.iv_main_bottom_bar_about) ImageView ivMainBottomBarAbout;
    @BindView(R.id.tv_main_bottom_bar_about) TextView tvMainBottomBarAbout;

    /**
     * Index 0 is the homepage and 1 is the about page; onViewClicked and setSelectedState
     * hard-code the same order.
     */
    private BaseFragment[] mFragments;
    /**
     * Index of the fragment now visible in the container; setCurrentTab compares against it, so
     * choosing the visible tab again skips the fragment transaction.
     */
    private int mFragmentIndex;
    private int mCurrentTabIndex;

    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    private long mExitTime;
    private static final int EXIT_TIME_INTERVAL_MAX_VALUE = 2000;


    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void initView() {
        this.mCurrentTabIndex = 0;
        this.mFragmentIndex = 0;

        // Both fragments are built here, but only index 0 is added now; the about fragment is
        // added the first time its tab is chosen.
        this.mFragments = new BaseFragment[]{HomepageFragment.newFragment(),AboutFragment.newFragment()};

        this.getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fl_main_content,this.mFragments[this.mFragmentIndex])
                .show(this.mFragments[this.mFragmentIndex])
                .commit();
        //延迟刷新Tab的选中状态
        getMessageHandler().runDelayed(()->refreshSelectedState(),200);
    }

    private void refreshSelectedState(){
        this.setSelectedState(this.mCurrentTabIndex);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void handleMessage(Message msg) {

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: the first press at 10000 ms gives 10000 - 0 > 2000, so the toast shows and
            // mExitTime becomes 10000. A press at 11500 gives 1500, so the app exits. A press at
            // 12500 instead gives 2500, which shows the toast again and restarts the window.
            if (System.currentTimeMillis() - this.mExitTime > EXIT_TIME_INTERVAL_MAX_VALUE) {
                this.getUiDelegate().showToast(getString(R.string.common_pressExitView));
                this.mExitTime = System.currentTimeMillis();
            } else {
                AppExitUtils.exitApp();
            }
            // Consuming the back key keeps the default back handling from closing the activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.fl_main_bottom_bar_homepage_tab, R.id.fl_main_bottom_bar_about_tab})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_main_bottom_bar_homepage_tab:
                this.mCurrentTabIndex = 0;
                break;
            case R.id.fl_main_bottom_bar_about_tab:
                this.mCurrentTabIndex = 1;
                break;
            // An unknown id leaves mCurrentTabIndex unchanged, so the current tab is simply
            // applied again.
            default:
                break;
        }
        this.setCurrentTab(this.mCurrentTabIndex);
    }

    private void setCurrentTab(int currentTabIndex) {
        this.setSelectedState(currentTabIndex);
        // When the chosen tab is already the visible fragment, only the highlight is refreshed.
        if (currentTabIndex != this.mFragmentIndex) {
            FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();

            transaction.hide(this.mFragments[this.mFragmentIndex]);
            // The isAdded check keeps a fragment from being added to the container a second time
            // on later visits.
            if (!this.mFragments[currentTabIndex].isAdded()) {
                transaction.add(R.id.fl_main_content, this.mFragments[currentTabIndex]);
            }
            try {
                // The index is set before commit runs, so it changes even if commit throws and the
                // exception is caught below.
                this.mFragmentIndex = currentTabIndex;
                transaction.show(this.mFragments[currentTabIndex]).commit();
            } catch (Exception e) {
                // Any exception from the transaction is caught here and its string is passed to
                // a.b, so the click handler returns normally.
                a.b(e.toString());
            }
        }
    }

    /**
     * Tab button的选中状态
     * */
    private void setSelectedState(int currentTabIndex) {
        // Both icons are cleared first, so index 0 or 1 ends with exactly one selected icon; any
        // other index leaves both icons unselected and the text colors unchanged.
        int selectedColor = ContextCompat.getColor(this, R.color.color_FFC7303D);
        int unSelectedColor = ContextCompat.getColor(this,R.color.color_FFB46648);
        this.ivMainBottomBarHomepage.setSelected(false);
        this.ivMainBottomBarAbout.setSelected(false);
        switch (currentTabIndex) {
            case 0:
                StatusBarUtils.applyStatusBar(this);
                this.tvMainBottomBarHomepage.setTextColor(selectedColor);
                this.tvMainBottomBarAbout.setTextColor(unSelectedColor);
                this.ivMainBottomBarHomepage.setSelected(true);
                break;
            case 1:
                StatusBarUtils.applyStatusBar(this);
                this.tvMainBottomBarHomepage.setTextColor(unSelectedColor);
                this.tvMainBottomBarAbout.setTextColor(selectedColor);
                this.ivMainBottomBarAbout.setSelected(true);
                break;
            default:
                break;
        }
    }
}
