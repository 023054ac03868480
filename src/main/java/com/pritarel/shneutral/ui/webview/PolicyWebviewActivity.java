/*
 * Shows a policy page in an AgentWeb browser. When the caller passes readedPolicy false, the user
 * must scroll the page to its end before the read button lets them leave with RESULT_OK. initData
 * reads the title, URL and flag from the intent and builds the browser around a WebView whose
 * over-scroll reports reaching the bottom. mWebViewClient tracks whether the main frame loaded,
 * and onPageFinished shows the read-button layout only for the requested URL. handleWebViewScroll
 * then switches mReadPolicyScrollBottom and the button's background. Back always opens a leave
 * confirmation, and the title bar's left button does so until the bottom has been reached.
 */
package com.pritarel.shneutral.ui.webview;

import android.app.Activity;
import android.app.Dialog;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.hjq.bar.TitleBar;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.pritarel.shneutral.R;
import com.pritarel.shneutral.commons.base.BaseActivity;

import logging.LogUtils;

import dialog.ConfirmDialogBuilder;
import dialog.ConfirmDialogListener;

public class PolicyWebviewActivity extends BaseActivity {

    /**
     * Container that AgentWeb places its browser into; filled by the generated view binding.
     */
    @BindView(R.id.fl_policy) FrameLayout flPolicy;
    /**
     * Layout around the read button; showReadBtnLayout shows or hides it after each finished page.
     */
    @BindView(R.id.fl_read_policy) FrameLayout flReadPolicy;
    @BindView(R.id.btn_read_policy) Button btnReadPolicy;
    private AgentWeb mAgent;

    private boolean mReadedPolicy;//是否已经阅读过政策
    /**
     * Set and cleared by handleWebViewScroll; both the read button and the left title button check
     * it before letting the user leave.
     */
    private boolean mReadPolicyScrollBottom;//阅读政策是否滚动到底部
    private String mLoadUrl;

    public static final int REQUEST_READ_POLICY_CODE = 1001;
    /**
     * Set by onReceivedError for the main frame and checked by the next onPageFinished, so a page that failed to load
     * does not count as loaded and never shows the read button.
     */
    private boolean mLoadOccursError = false;
    /**
     * True only after a main-frame load finished without error; handleWebViewScroll ignores
     * scrolling until then.
     */
    private boolean mLoadSuccess = false;


    private final WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    };

    private final WebViewClient mWebViewClient = new WebViewClient() {

        /**
         * 页面加载结束回调
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view,url);
            if (!mLoadOccursError) {
                mLoadSuccess = true;
                // A redirect or a followed link finishes with a different URL, so the read layout
                // is hidden on any page other than the requested one.
                showReadBtnLayout(mLoadUrl.equals(url));
            }
            // Reset after every finish so an error only suppresses the load it occurred in, not
            // the next one.
            mLoadOccursError = false;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Errors for images, scripts and other subresources are ignored; only a failed main
            // document marks the load as failed.
            if (request.isForMainFrame()) {
                mLoadOccursError = true;
                mLoadSuccess = false;
            }
        }


        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Both dialog buttons cancel the request, so a page with a certificate error is never
            // shown and the dialog only informs the user.
            new ConfirmDialogBuilder(PolicyWebviewActivity.this)
                    .setTitle("")
                    .setMessage(getString(R.string.ssl_err_hint))
                    .setConfirmText(getString(R.string.confirm))
                    .setCancelText(getString(R.string.cancel))
                    .setCancelable(true)
                    .setListener(new ConfirmDialogListener() {
                        @Override
                        public void onCancel(Dialog dialog) {
                            handler.cancel();
                        }

                        @Override
                        public void onConfirm(Dialog dialog) {
                            handler.cancel();
                        }
                    })
                    .show();
        }
    };

    /**
     * b is true when the over-scroll was clamped at the bottom. Nothing changes unless the read
     * layout is visible, the policy is still unread and the page loaded.
     */
    private void handleWebViewScroll(boolean b) {
        if (flReadPolicy.getVisibility() == View.VISIBLE  && !mReadedPolicy &&
                mLoadSuccess) {
            if (b) {//滚动到底部
                mReadPolicyScrollBottom = true;
                // The selector background marks the button as usable; the default background below
                // marks it as not yet allowed.
                btnReadPolicy.setBackground(ContextCompat.getDrawable(this, R.drawable.policy_btn_selector));
            } else {//未滚动到底部
                mReadPolicyScrollBottom = false;
                btnReadPolicy.setBackground(ContextCompat.getDrawable(this, R.drawable.policy_btn_default));
            }
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_policy_webview;
    }

    @Override
    public int getTitleBarId() {
        return 2131297394;
    }

    @Override
    protected boolean statusBarDarkFont() {
        return false;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra("webviewTitle");
        mLoadUrl = getIntent().getStringExtra("webviewUrl");
        // Defaults to true when the extra is absent, which keeps the read layout hidden and the
        // scroll tracking off.
        mReadedPolicy = getIntent().getBooleanExtra("readedPolicy", true);
        LogUtils.log("mLoadUrl--->>" + mLoadUrl);
        setTitle(title);
        // The WebView subclass is what reports the bottom, because onOverScrolled fires when a
        // scroll runs past an edge.
        mAgent = AgentWeb.with(this)
                .setAgentWebParent(flPolicy,new FrameLayout.LayoutParams(-1,-1))
                .useDefaultIndicator()
                .setWebView(new WebView(PolicyWebviewActivity.this) {
                    @Override
                    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
                        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
                        // An over-scroll at the top has scrollY 0, passes false and resets the
                        // flag; only one clamped at a non-zero offset counts as the bottom.
                        handleWebViewScroll(clampedY && scrollY != 0);
                    }
                })
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .createAgentWeb()
                .ready()
                .go(mLoadUrl);
        mAgent.clearWebCache();
    }

    @Override
    public void setListener() {
        // Leaving through this button needs the bottom to have been reached; otherwise it only
        // shows the hint toast.
        btnReadPolicy.setOnClickListener(v -> {
            if (mReadPolicyScrollBottom) {
                finishResult(Activity.RESULT_OK);
            } else {
                getUiDelegate().showToast(getString(R.string.read_policy_hint));
            }
        });
    }



    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the screen directly; only the dialog's confirm
        // does.
        showAgreeDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each lifecycle step is handed to AgentWeb's WebLifeCycle so the browser is paused,
        // resumed and destroyed along with the activity.
        mAgent.getWebLifeCycle().onDestroy();
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        // Once the bottom has been reached the default left-button handling runs; before that the
        // same leave dialog as back is shown.
        if (mReadPolicyScrollBottom)
            super.onLeftClick(titleBar);
        else
            showAgreeDialog();
    }

    @Override
    public void onPause() {
        super.onPause();
        mAgent.getWebLifeCycle().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAgent.getWebLifeCycle().onResume();
    }

    /**
     * Confirming sets RESULT_OK and finishes, the same result code the read button returns;
     * cancelling keeps the user here and shows the read hint.
     */
    private void showAgreeDialog() {
        new ConfirmDialogBuilder(this)
                .setTitle("")
                .setMessage(getString(R.string.un_agree_policy_hint))
                .setConfirmText(getString(R.string.confirm))
                .setCancelText(getString(R.string.cancel))
                .setCancelable(true)
                .setListener(new ConfirmDialogListener() {
                    @Override
                    public void onCancel(Dialog dialog) {
                        getUiDelegate().showToast(getString(R.string.read_policy_hint));
                    }

                    @Override
                    public void onConfirm(Dialog dialog) {
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                })
                .show();
    }

    /**
     * b says whether the finished URL is the requested one; the layout shows only for an unread
     * policy on that page.
     */
    private void showReadBtnLayout(boolean b) {
        if (!mReadedPolicy && b) {
            getUiDelegate().showView(flReadPolicy);
        } else {
            getUiDelegate().hideView(flReadPolicy);
        }
    }

}
