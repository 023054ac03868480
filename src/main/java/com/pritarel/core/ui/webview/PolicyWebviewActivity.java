/*
 * Shows a policy page from the intent's URL in an AgentWeb view. When the caller marks the policy
 * as unread, the user must scroll to the bottom before the read button accepts. The page client
 * records whether the main URL loaded without a main-frame error, and then shows or hides the
 * read-button bar. The WebView's over-scroll callback toggles mReadPolicyScrollBottom and the
 * button drawable, but only while that bar is visible, the policy is unread and the load
 * succeeded. Once the bottom is reached, the read button finishes with RESULT_OK. Back, and the
 * title bar's left button before that point, open a dialog whose confirm also finishes with
 * RESULT_OK.
 */
package com.pritarel.core.ui.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.hjq.bar.TitleBar;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.pritarel.core.R;
import com.pritarel.core.commons.base.BaseActivity;
import com.pritarel.core.databinding.ActivityPolicyWebviewBinding;

import log.Logger;
import app.resources.ViewIds;

import dialogs.TwoFieldDialog;
import dialogs.TwoFieldListener;

public class PolicyWebviewActivity extends BaseActivity<ActivityPolicyWebviewBinding> {
    public static final int REQUEST_READ_POLICY_CODE = 1001;
    // agentWeb
    private AgentWeb mAgent;
    // 是否读过用户协议
    private boolean mReadedPolicy;
    // 是否滑动到底部
    private boolean mReadPolicyScrollBottom;

    // 加载的url
    private String mLoadUrl;

    /**
     * Forwards progress to the AgentWeb base client unchanged; no progress state is kept here.
     */
    private final WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    };
    // 加载错误标志
    private boolean mLoadOccursError = false;
    /**
     * Set only by a clean onPageFinished. handleWebViewScroll ignores scrolling until it is true,
     * so an error page cannot unlock the read button.
     */
    private boolean mLoadSuccess = false;
    /**
     * onReceivedError for the main frame marks the current load as failed, so that load's onPageFinished does not
     * count it as a success. The flag is then cleared so the next load starts fresh.
     */
    private final WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (!mLoadOccursError) {
                mLoadSuccess = true;
                // Only a finished load of exactly mLoadUrl shows the read bar; a link followed to
                // any other URL hides it again.
                showReadBtnLayout(mLoadUrl.equals(url)); // 没加载错误页面认为是加载成功
            }
            mLoadOccursError = false;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (request.isForMainFrame()) {
                mLoadOccursError = true;
                mLoadSuccess = false;
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

    };

    @Override
    public ActivityPolicyWebviewBinding createViewBinding() {
        return ActivityPolicyWebviewBinding.inflate(getLayoutInflater());
    }

    @Override
    public int getTitleBarId() {
        return ViewIds.policyTitleBar;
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
        String webviewTitle = getIntent().getStringExtra("webviewTitle");
        mLoadUrl = getIntent().getStringExtra("webviewUrl");;
        // With readedPolicy absent, the default true means the read bar never appears and scroll
        // tracking stays off. mReadPolicyScrollBottom then stays false, so the left button always
        // opens the dialog.
        mReadedPolicy = getIntent().getBooleanExtra("readedPolicy", true); // 默认读过用户协议
        Logger.log("mLoadUrl--->>" + mLoadUrl);
        setTitle(webviewTitle);

        // agentWeb
        mAgent = AgentWeb.with(this)
                .setAgentWebParent(binding.flPolicy, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebView(new WebView(this) {
                    @Override
                    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
                        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
                        // clampedY with a nonzero scrollY means the content is pinned at its
                        // bottom edge, since the top edge has scrollY 0. Any call that is not at
                        // the bottom passes false and locks the button again.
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
        binding.btnReadPolicy.setOnClickListener(v -> {
            // Reaching the bottom is the only way this button closes the screen; otherwise it just
            // repeats the read tip.
            if (mReadPolicyScrollBottom) {
                finishResult(Activity.RESULT_OK);
                return;
            }
            getUiDelegate().showToast(getString(R.string.read_policy_tip));
        });
    }

    /**
     * Tracks whether the page sits at its bottom and swaps the button drawable to match. Changes
     * happen only while the read bar is visible, the policy is unread and the load succeeded; in
     * any other state the last value is kept.
     */
    private void handleWebViewScroll(boolean obversOver) {
        if (binding.flReadPolicy.getVisibility() == View.VISIBLE && !mReadedPolicy && mLoadSuccess) {
            if (obversOver) {
                mReadPolicyScrollBottom = true;
                binding.btnReadPolicy.setBackground(ContextCompat.getDrawable(this, R.drawable.read_btn_enabled));
            } else {
                mReadPolicyScrollBottom = false;
                binding.btnReadPolicy.setBackground(ContextCompat.getDrawable(this, R.drawable.read_btn_disabled));
            }
        }
    }

    // 显示阅读按钮
    private void showReadBtnLayout(boolean show) {
        if (!mReadedPolicy && show) { // 未读过用户协议
            getUiDelegate().visible(binding.flReadPolicy);
        } else {
            getUiDelegate().gone(binding.flReadPolicy);
        }
    }

    // 弹出同意对话框
    private void showAgreeDialog() {
        // Confirming finishes with RESULT_OK even if the page was never scrolled to the bottom.
        // Cancelling keeps the screen open and shows the read tip.
        new TwoFieldDialog(this)
                .setTitle("")
                .setMessage(getString(R.string.user_protocol_not_agree_tip))
                .setConfirmText(getString(R.string.action_confirm))
                .setCancelText(getString(R.string.cancel))
                .setCancelable(true)
                .setListener(new TwoFieldListener() {
                    @Override
                    public void onCancel(Dialog dialog) {
                        getUiDelegate().showToast(getString(R.string.read_policy_tip));
                    }

                    @Override
                    public void onConfirm(Dialog dialog) {
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                })
                .show();
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        // Once the bottom is reached, the left button uses the base behaviour; before that it asks
        // through the dialog instead.
        if (mReadPolicyScrollBottom) {
            super.onLeftClick(titleBar);
        } else {
            showAgreeDialog();
        }
    }

    /**
     * super is not called, so back alone never closes the screen; only the dialog's confirm
     * finishes it.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        showAgreeDialog();
    }

    @Override
    public void onPause() {
        super.onPause();
        // These lifecycle forwards need mAgent, which is built only in initData.
        mAgent.getWebLifeCycle().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAgent.getWebLifeCycle().onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAgent.getWebLifeCycle().onDestroy();
    }
}
