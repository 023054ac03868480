/*
 * Shows a web page in an AgentWeb browser placed in flWebview, taking its title and URL from the
 * intent extras webviewTitle and webviewUrl. The browser's lifecycle follows the activity through
 * onPause, onResume and onDestroy, and its clients only log the start of each page load.
 */
package com.pritarel.shneutral.ui.webview;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.pritarel.shneutral.R;
import com.pritarel.shneutral.commons.base.BaseActivity;

import logging.LogUtils;

public class WebviewActivity extends BaseActivity {

    private static final String TAG = WebviewActivity.class.getSimpleName();

    @BindView(R.id.fl_webview) FrameLayout flWebview;
    private AgentWeb mAgent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public int getTitleBarId() {
        return R.id.tb_title_webview;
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
        String url = getIntent().getStringExtra("webviewUrl");
        setTitle(title);
        // The client fields are declared below this method but are initialized at construction,
        // before initData runs, so they are already set here.
        mAgent = AgentWeb.with(this)
                .setAgentWebParent(flWebview,new FrameLayout.LayoutParams(-1,-1))
                .useDefaultIndicator()
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .createAgentWeb()
                .ready()
                .go(url);
        mAgent.clearWebCache();
    }

    @Override
    public void setListener() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each lifecycle step is handed to AgentWeb's WebLifeCycle so the browser is paused,
        // resumed and destroyed along with the activity.
        mAgent.getWebLifeCycle().onDestroy();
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

    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    };

    private WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtils.logWithTag(TAG,"onPageStarted");
        }
    };
}
