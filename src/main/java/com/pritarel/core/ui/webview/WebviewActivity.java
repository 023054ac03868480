/*
 * Opens the URL and title from the intent extras in an AgentWeb view with strict security checks.
 * It forwards the activity's pause, resume and destroy to the AgentWeb lifecycle. Unlike the
 * policy screen, it tracks no load result, scroll position or result code.
 */
package com.pritarel.core.ui.webview;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import app.resources.ViewIds;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.pritarel.core.commons.base.BaseActivity;
import com.pritarel.core.databinding.ActivityWebviewBinding;

import log.Logger;

public class WebviewActivity extends BaseActivity<ActivityWebviewBinding> {
    private static final String TAG = "WebviewActivity";
    // agentWeb
    private AgentWeb mAgent;

    /**
     * Passes progress straight to the base client; no progress state is kept.
     */
    private final WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    };

    private final WebViewClient mWebViewClient = new WebViewClient() {
        // Only logs the start; the base onPageStarted is not called.
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Logger.d(TAG, "onPageStarted");
        }
    };

    @Override
    public ActivityWebviewBinding createViewBinding() {
        // The binding supplies flWebview, the container that AgentWeb fills at full size.
        return ActivityWebviewBinding.inflate(getLayoutInflater());
    }

    @Override
    public int getTitleBarId() {
        return ViewIds.webviewTitleBar;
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
        // A missing extra reaches setTitle and go as null.
        String webviewUrl = getIntent().getStringExtra("webviewUrl");;
        setTitle(webviewTitle);

        // agentWeb
        mAgent = AgentWeb.with(this)
                .setAgentWebParent(binding.flWebview, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .createAgentWeb()
                .ready()
                .go(webviewUrl);
        mAgent.clearWebCache();
    }

    @Override
    public void setListener() {

    }

    /**
     * Each lifecycle forward needs mAgent, which exists only after initData has run.
     */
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAgent.getWebLifeCycle().onDestroy();
    }
}
