/*
 * Shows the splash screen for 1500 ms and then decides where to go. On first launch, tracked by
 * the "is_first_start_up" preference, it shows the agreement dialog: agreeing stores false and
 * opens MainActivity, dismissing exits the app, and the two link callbacks open the terms or
 * privacy page in WebviewActivity for the device language. Later launches go straight to
 * MainActivity. mDeclarationTermsDialog holds the dialog so the dismiss callback and onDestroy can
 * both close it through dismissDialog.
 */
package com.pritarel.shneutral.ui;

import android.app.Dialog;
import android.os.Bundle;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.commons.base.BaseActivity;
import com.pritarel.shneutral.commons.base.BaseDialog;
import com.pritarel.shneutral.ui.webview.WebviewActivity;

import j1.LogUtils;

import u1.AppManager;
import u1.SpHelper;
import u1.WeekUtil;

import x1.AgreementDialogBuilder;
import x1.AgreementDialogListener;

/**
 * 开屏页
 */

public class WelcomeActivity extends BaseActivity {
    /**
     * Delay in ms before routing, so the splash stays on screen at least this long.
     */
    private final static long MIN_SHOW_TIME = 1500;
    private BaseDialog mDeclarationTermsDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getMessageHandler().postDelayed(() -> {
            // A missing preference counts as true, so a fresh install sees the dialog.
            if ((boolean) SpHelper.get(WelcomeActivity.this, "is_first_start_up", true)) {
                // Read once when the dialog is built; both link callbacks choose their page from
                // it.
                String language = WeekUtil.getLanguage();
                mDeclarationTermsDialog = new AgreementDialogBuilder(WelcomeActivity.this).setListener(new AgreementDialogListener() {
                    @Override
                    public void onDialogDismissed(Dialog dialog) {
                        dismissDialog();
                        // The exit is posted 300 ms later, after the dialog has been closed.
                        getMessageHandler().postDelayed(() -> AppManager.exitApp(), 300);
                    }

                    @Override
                    public void onAgreed(Dialog dialog) {
                        // The flag is written only on agreement, so closing the dialog without
                        // agreeing shows it again on the next launch.
                        SpHelper.put(WelcomeActivity.this, "is_first_start_up", false);
                        startActivityFinish(MainActivity.class);
                    }

                    @Override
                    public void onServiceAgreementClicked(Dialog dialog) {
                        String serviceAgreementUrl;
                        // "cn", "hk" and "tw" share one page, "ja" has its own, and any other
                        // value falls back to the default page.
                        switch (language) {
                            case "cn":
                            case "hk":
                            case "tw":
                                serviceAgreementUrl = "https://docs.example/serviceAgreement_cn.html";
                                break;
                            case "ja":
                                serviceAgreementUrl = "https://docs.example/serviceAgreement_ja.html";
                                break;
                            default:
                                serviceAgreementUrl = "https://docs.example/serviceAgreement_en.html";
                                break;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("webviewTitle", getString(R.string.term_of_use));
                        bundle.putString("webviewUrl", serviceAgreementUrl);
                        // Uses startActivity rather than startActivityFinish, unlike onAgreed.
                        startActivity(WebviewActivity.class, bundle);
                    }

                    @Override
                    public void onPrivacyPolicyClicked(Dialog dialog) {
                        String privacyPolicyUrl;
                        // Same language mapping as the service agreement link.
                        switch (language) {
                            case "cn":
                            case "hk":
                            case "tw":
                                privacyPolicyUrl = "https://docs.example/privacyPolicy_cn.html";
                                break;
                            case "ja":
                                privacyPolicyUrl = "https://docs.example/privacyPolicy_ja.html";
                                break;
                            default:
                                privacyPolicyUrl = "https://docs.example/privacyPolicy_en.html";
                                break;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("webviewTitle", getString(R.string.privacy_policy));
                        bundle.putString("webviewUrl", privacyPolicyUrl);
                        startActivity(WebviewActivity.class, bundle);
                    }
                }).show();
            } else {
                startActivityFinish(MainActivity.class);
            }
        }, MIN_SHOW_TIME);
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed before the base teardown so it does not outlive the activity's
        // window.
        dismissDialog();
        super.onDestroy();
    }

    private void dismissDialog() {
        // Errors from dismiss are logged, and the finally block clears the field either way, so a
        // later call does nothing.
        try {
            if (mDeclarationTermsDialog != null) {
                mDeclarationTermsDialog.dismiss();
            }
        } catch (Exception e) {
            LogUtils.error("dismissDeclarationTermsDialog:" + e);
        } finally {
            mDeclarationTermsDialog = null;
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void setTheme(int resid) {
        super.setTheme(resid);
        // Any theme set on this activity also turns on full-screen mode.
        setFullMode(true);
    }
}
