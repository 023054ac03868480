/*
 * Shows a welcome screen for at least 1.5 seconds, then either moves straight on or, on first
 * start up, first shows a terms dialog. A stored preference flag decides which path runs. While
 * the flag is true, the dialog offers web-view links to the service agreement and privacy policy,
 * a decline action that closes the app, and an accept action that clears the flag. Both the accept
 * action and the returning-user path pass a true result to AppContext.handleAgreementResult.
 */
package com.pritarel.core.ui;

import android.app.Dialog;
import android.os.Bundle;

import androidx.viewbinding.ViewBinding;

import app.config.AppLinks;
import com.pritarel.core.R;
import com.pritarel.core.AppContext;
import com.pritarel.core.commons.base.BaseActivity;
import com.pritarel.core.commons.base.BaseDialog;
import com.pritarel.core.ui.webview.WebviewActivity;

import dialogs.MenuDialog;
import dialogs.MenuListener;

import log.Logger;

import app.util.ActivityCollector;
import app.util.AppUtils;
import app.util.PrefsUtil;

/**
 * 开机页-欢迎界面
 */
public abstract class CoreWelcomeActivity<VB extends ViewBinding> extends BaseActivity<VB> {
    /**
     * 至少显示时间
     */
    private static final long MIN_SHOW_TIME = 1500;
    /**
     * Set when the dialog is built and cleared by dismissDialog.
     */
    private BaseDialog mDeclarationTermsDialog;

    /**
     * 取消声明弹框显示
     */
    private void dismissDialog() {
        // A failing dismiss is logged and swallowed. The finally block clears the field in every
        // case, so a second call does nothing.
        try {
            if (mDeclarationTermsDialog != null) {
                mDeclarationTermsDialog.dismiss();
            }
        } catch (Exception e) {
            Logger.error("dismissDeclarationTermsDialog:" + e);
        } finally {
            mDeclarationTermsDialog = null;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // 延迟
        getMessageHandler().postDelayed(() -> {
            // The key defaults to true, so a fresh install shows the dialog. Only onActionSecond
            // sets it to false.
            if ((boolean) PrefsUtil.getPref(this, "is_first_start_up", true)) {
                // 第一次启动,显示声明弹窗
                // app声明条款显示
                String language = AppUtils.getLanguageCode();
                mDeclarationTermsDialog = new MenuDialog(this)
                        // 拒绝关闭应用
                        .setListener(new MenuListener() {
                            @Override
                            public void onActionFirst(Dialog dialog) {
                                dismissDialog();
                                // 关闭应用
                                getMessageHandler().postDelayed(ActivityCollector::finishAll, 300);
                            }

                            @Override
                            public void onActionSecond(Dialog dialog) {
                                // 接受声明
                                PrefsUtil.putPref(CoreWelcomeActivity.this, "is_first_start_up", false);
                                AppContext.getInstance().handleAgreementResult(CoreWelcomeActivity.this, true);
                            }

                            @Override
                            public void onActionFourth(Dialog dialog) {
                                String privacyPolicy;
                                // The codes zh, cn, hk and tw pick the Cn link, ja picks Ja, and
                                // anything else falls back to En. For example, ko opens the
                                // English privacy policy.
                                switch (language) {
                                    case "zh":
                                    case "cn":
                                    case "hk":
                                    case "tw":
                                        privacyPolicy = AppLinks.privacyPolicyCn;
                                        break;
                                    case "ja":
                                        privacyPolicy = AppLinks.privacyPolicyJa;
                                        break;
                                    default:
                                        privacyPolicy = AppLinks.privacyPolicyEn;
                                        break;
                                }
                                Bundle bundle = new Bundle();
                                // The title and URL travel to WebviewActivity in the webviewTitle
                                // and webviewUrl extras.
                                bundle.putString("webviewTitle", getString(R.string.privacyPolicyTitle));
                                bundle.putString("webviewUrl", privacyPolicy);
                                startActivity(WebviewActivity.class, bundle);
                            }

                            @Override
                            public void onActionThird(Dialog dialog) {
                                String serviceAgreement;
                                // Uses the same language mapping as the privacy link: Chinese
                                // codes give Cn, ja gives Ja, and every other code gives En.
                                switch (language) {
                                    case "zh":
                                    case "cn":
                                    case "hk":
                                    case "tw":
                                        serviceAgreement = AppLinks.serviceAgreementCn;
                                        break;
                                    case "ja":
                                        serviceAgreement = AppLinks.serviceAgreementJa;
                                        break;
                                    default:
                                        serviceAgreement = AppLinks.serviceAgreementEn;
                                        break;
                                }
                                Bundle bundle = new Bundle();
                                bundle.putString("webviewTitle", getString(R.string.serviceAgreementTitle));
                                bundle.putString("webviewUrl", serviceAgreement);
                                startActivity(WebviewActivity.class, bundle);
                            }
                        })
                        .show();
            } else {
                // 用户已同意
                AppContext.getInstance().handleAgreementResult(this, true);
            }
        }, MIN_SHOW_TIME);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy tears down the activity's window.
        dismissDialog();
        super.onDestroy();
    }

    @Override
    public void setTheme(int resid) {
        super.setTheme(resid);
        // Full mode is applied again every time a theme is set.
        setFullMode(true);
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void initView() {
    }

    @Override
    public void setListener() {
    }
}
