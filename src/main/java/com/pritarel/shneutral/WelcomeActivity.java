/*
 * Shows a welcome screen for at least 1.5 seconds, then either opens MainActivity directly or, on
 * first launch, shows a declaration dialog. The "is_first_start_up" preference defaults to true
 * and is set to false only when the user agrees, so disagreeing or leaving brings the dialog back
 * on the next launch. The dialog's link callbacks open WebviewActivity with a title and a page
 * address chosen by language. dismissDialog closes the dialog and clears the reference, both on
 * disagree and in onDestroy.
 */
package com.pritarel.shneutral;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;

import com.pritarel.shneutral.commons.base.BaseActivity;
import com.pritarel.shneutral.commons.base.BaseDialog;
import com.pritarel.shneutral.helper.utils.LanguageUtils;
import com.pritarel.shneutral.helper.utils.SharedPreferencesUtils;
import com.pritarel.shneutral.helper.utils.AppExitUtils;
import com.pritarel.shneutral.ui.webview.WebviewActivity;
import com.pritarel.shneutral.view.dialog.DeclarationDialogBuilder;
import com.pritarel.shneutral.view.dialog.DeclarationDialogListener;

/**
 *欢迎页面
 *
 */
public class WelcomeActivity extends BaseActivity{

    /**
     * Delay in milliseconds before showDeclarationDialog runs, counted from initData.
     */
    private static final long MIN_SHOW_TIME = 1500L;

    private BaseDialog mDeclarationTermsDialog;

    @Override
    public void initData(Bundle savedInstanceState) {
        getMessageHandler().runDelayed(()->showDeclarationDialog(),MIN_SHOW_TIME);
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed before super.onDestroy, so it is not left open on the activity
        // being destroyed.
        this.dismissDialog();
        super.onDestroy();
    }

    @Override
    public void setTheme(int resid) {
        super.setTheme(resid);
        // Full mode is switched on each time a theme is applied, right after the base class
        // applies it.
        this.setFullMode(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {

    }

    private void showDeclarationDialog(){
        // A missing key reads as true, so a fresh install sees the dialog. The cast expects the
        // stored value to be a Boolean.
        boolean start = (boolean)SharedPreferencesUtils.get(this,"is_first_start_up",true);
        if(start) {
            DeclarationDialogBuilder builder = new DeclarationDialogBuilder(this);
            builder.setDialogListener(new DeclarationDialogListener() {
                        /**
                         * 拒绝按钮
                         * */
                        @Override
                        public void onDisagree(Dialog dialog) {
                            dismissDialog();
                            // The exit waits 300 ms after the dialog is dismissed.
                            getMessageHandler().runDelayed(()->AppExitUtils.exitApp(),300);
                        }

                        /**
                         * 同意按钮
                         * */
                        @Override
                        public void onAgree(Dialog dialog) {
                            // The flag is written before leaving, so later launches go straight to
                            // MainActivity.
                            SharedPreferencesUtils.put(WelcomeActivity.this,"is_first_start_up",false);
                            startActivityFinish(MainActivity.class);
                        }

                        /**
                         * 服务协议
                         * */
                        @Override
                        public void onServiceAgreementClick(Dialog dialog) {
                            Bundle bundle = new Bundle();
                            bundle.putString("webviewTitle",getString(R.string.serviceAgreement));
                            // LanguageUtils.isChinese selects the Chinese page; every other
                            // language gets the English one.
                            bundle.putString("webviewUrl", LanguageUtils.isChinese() ? "https://files.sample.example/legal/serviceAgreement_cn.html":"https://files.sample.example/legal/serviceAgreement_en.html");
                            startActivity(WebviewActivity.class,bundle);
                        }

                        /**
                         * 隐私政策
                         * */
                        @Override
                        public void onPrivacyPolicyClick(Dialog dialog) {
                            Bundle bundle = new Bundle();
                            bundle.putString("webviewTitle",getString(R.string.privacyPolicy));
                            bundle.putString("webviewUrl", LanguageUtils.isChinese() ? "https://files.sample.example/legal/privacyPolicy_cn.html":"https://files.sample.example/legal/privacyPolicy_en.html");
                            startActivity(WebviewActivity.class,bundle);
                        }
                    });
            // The dialog returned by show is kept so that dismissDialog and onDestroy can close
            // it.
            mDeclarationTermsDialog = builder.show();
        }else{
            // On a returning launch, the dialog is skipped and the main screen opens.
            startActivityFinish(MainActivity.class);
        }
    }

    private void dismissDialog(){
        // Any exception from dismiss is caught, and the finally block nulls the field, so later
        // calls do nothing.
        try{
            if(mDeclarationTermsDialog != null){
                mDeclarationTermsDialog.dismiss();
            }
        }catch (Exception e){
            d.e.a.a.b("dismissDeclarationTermsDialog:"+e.toString());
        }finally {
            mDeclarationTermsDialog = null;
        }
    }
}
