/*
 * Holds the app at a consent screen until the user has come back from the privacy-policy page with
 * a positive result, then asks for location access before moving on to MainActivity. onResume
 * keeps reopening the policy page, request code 1001, while mReadedPolicy is false.
 * onActivityResult sets that flag and marks the agree button. A click on agree then runs
 * initPermission, whose callbacks either re-run the same check or show a dialog that also leads to
 * MainActivity. The remaining rows toggle their own selected state or open agreement pages.
 */
package com.pritarel.shneutral.ui.permission;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.pritarel.shneutral.MainActivity;
import com.pritarel.shneutral.R;
import com.pritarel.shneutral.commons.base.BaseActivity;
import com.pritarel.shneutral.support.util.LanguageUtils;
import com.pritarel.shneutral.ui.webview.PolicyWebviewActivity;
import com.pritarel.shneutral.ui.webview.WebviewActivity;
import com.pritarel.shneutral.view.dialog.DialogClickListener;
import com.pritarel.shneutral.view.dialog.TipDialog;
import com.yanzhenjie.permission.b;

import java.util.List;

public class PermissionActivity extends BaseActivity {

    @BindView(R.id.rl_permission_location)
    RelativeLayout rlPermissionLocation;
    @BindView(R.id.rl_permission_storage)
    RelativeLayout rlPermissionStorage;

    @BindView(R.id.tv_permission_unagree)
    TextView tvPermissionUnagree;
    @BindView(R.id.tv_permission_agree)
    TextView tvPermissionAgree;

    /**
     * 是否阅读了用户协议
     */
    private boolean mReadedPolicy = false;


    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_permission;
    }

    @Override
    public void initData(Bundle bundle) {

    }

    /**
     * Both permission rows start selected. The agree button stays unselected until a 1001 result
     * with RESULT_OK selects it.
     */
    @Override
    public void initView() {
        rlPermissionLocation.setSelected(true);
        rlPermissionStorage.setSelected(true);
        tvPermissionAgree.setSelected(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001: 隐私政策页面的请求码
        if (1001 == requestCode && Activity.RESULT_OK == resultCode) {
            // Android delivers this result before onResume runs. The flag is therefore already
            // true when onResume checks it, and the policy page is not reopened.
            mReadedPolicy = true;
            tvPermissionAgree.setSelected(true);
        }
    }

    /**
     * Runs on first show and on every return. If the policy page came back without RESULT_OK, for
     * example after back was pressed, the flag is still false and the page opens again. The user
     * cannot use this screen without accepting.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!mReadedPolicy) {
            goToPolicyWebActivity();
        }
    }

    @Override
    public void handleMessage(Message msg) {

    }

    /**
     * Each row or button is wired through rxClickById(...).F with a lambda that forwards the click
     * payload to a private handler. The handlers ignore that payload.
     */
    @SuppressLint("CheckResult")
    @Override
    public void setListener() {

        //location
        rxClickById(rlPermissionLocation).F(o -> toggleLocationSelected(o));

        //storage
        rxClickById(rlPermissionStorage).F(o -> toggleStorageSelected(o));

        //服务协议
        rxClickById(R.id.rl_permission_agreement).F(o -> openServiceAgreement(o));

        //隐私协议
        rxClickById(R.id.rl_permission_privacy).F(o -> openPrivacyPolicy(o));

        rxClickById(tvPermissionUnagree).F(o -> showExitDialog(o));

        //同意
        rxClickById(tvPermissionAgree).F(o -> onAgreeClicked(o));
    }

    /**
     * Only flips the row's selected state. Nothing in this class reads it back.
     */
    private void toggleLocationSelected(Object o) {
        rlPermissionLocation.setSelected(!rlPermissionLocation.isSelected());
    }

    private void toggleStorageSelected(Object o) {
        rlPermissionStorage.setSelected(!rlPermissionStorage.isSelected());
    }

    /**
     * Both the page title and the Chinese or English URL come from the current language. The
     * current flag goes along as readedPolicy, and the result comes back to onActivityResult under
     * request code 1001.
     */
    private void goToPolicyWebActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("webviewTitle", getString(R.string.webview_title_privacy_policy));
        bundle.putString("webviewUrl", LanguageUtils.isChinese() ? "https://docs.provider.example/app/privacyPolicy_cn.html" : "https://docs.provider.example/app/privacyPolicy_en.html");
        bundle.putBoolean("readedPolicy", mReadedPolicy);
        readyGoForResult(PolicyWebviewActivity.class, 1001, bundle);
    }

    /**
     * 服务协议
     */
    private void openServiceAgreement(Object o) {
        Bundle bundle = new Bundle();
        bundle.putString("webviewTitle", getString(R.string.webview_title_service_policy));
        bundle.putString("webviewUrl", LanguageUtils.isChinese() ? "https://docs.provider.example/app/serviceAgreement_cn.html" : "https://docs.provider.example/app/serviceAgreement_en.html");
        startActivity(WebviewActivity.class, bundle);
    }

    /**
     * The two location permission names are checked with b.e. If that returns true, the app goes
     * straight to MainActivity. Otherwise a request is built from b.g(this) with the same two
     * names and given two callbacks before start.
     */
    private void initPermission() {
        if (b.e(this, "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")) {
            startActivityFinish(MainActivity.class);
        } else {
            com.yanzhenjie.permission.k.f request = b.g(this)
                    .a()
                    .a("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
            // This callback calls initPermission again. The b.e check is then repeated, and it
            // decides whether to go on or to request again.
            request.c(permissions -> onPermissionGranted(permissions));
            // This callback shows a dialog whose confirm button also opens MainActivity, so the
            // app moves on along this path as well.
            request.d(permissions -> showPermissionDeniedDialog(permissions));
            request.start();
        }
    }

    private void onPermissionGranted(List permissions) {
        initPermission();
    }

    private void showPermissionDeniedDialog(List permissions) {
        TipDialog permissionDialog = new TipDialog(this);
        permissionDialog.setTitleText(getString(R.string.common_tips));
        permissionDialog.setContentText(getString(R.string.permission_denied_tips));
        permissionDialog.setConfirmText(getString(R.string.permission_denied_button));
        permissionDialog.setCancelText("");
        permissionDialog.setDialogClickListener(new DialogClickListener() {
            @Override
            public void onCancelClick(Dialog dialog) {

            }

            @Override
            public void onConfirmClick(Dialog dialog) {
                // Confirming goes to MainActivity through startActivityFinish, the same exit used
                // in initPermission.
                startActivityFinish(MainActivity.class);
            }
        });
        permissionDialog.showDialog();
    }

    private void onAgreeClicked(Object o) {
        //同意获取权限
        if (mReadedPolicy) {
            // The request for location access starts only after the policy result has set the
            // flag. Until then a click on agree just reopens the policy page.
            initPermission();
        } else {
            goToPolicyWebActivity();
        }
    }

    //隐私政策
    private void openPrivacyPolicy(Object o) {
        // Opened with plain startActivity and no request code, so returning from this page never
        // sets mReadedPolicy. Only the 1001 path in goToPolicyWebActivity does that.
        Bundle bundle = new Bundle();
        bundle.putString("webviewTitle", getString(R.string.webview_title_privacy_policy));
        bundle.putString("webviewUrl", LanguageUtils.isChinese() ? "https://docs.provider.example/app/privacyPolicy_cn.html" : "https://docs.provider.example/app/privacyPolicy_en.html");
        startActivity(WebviewActivity.class, bundle);
    }

    //显示提示Dialog
    private void showExitDialog(Object o) {
        // Uses the same title, content and confirm text as the dialog built for the d callback,
        // but both click callbacks here have empty bodies.
        TipDialog dialog = new TipDialog(this);
        dialog.setTitleText(getString(R.string.common_tips));
        dialog.setContentText(getString(R.string.permission_denied_tips));
        dialog.setConfirmText(getString(R.string.permission_denied_button));
        dialog.setCancelText("");
        dialog.setDialogClickListener(new DialogClickListener() {
            @Override
            public void onCancelClick(Dialog dialog) {

            }

            @Override
            public void onConfirmClick(Dialog dialog) {

            }
        });
        dialog.showDialog();
    }
}
