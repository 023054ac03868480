// Stand-in for AgentWeb's WebLifeCycle (library not served): passes the activity's lifecycle to the WebView.
package com.just.agentweb;

public interface WebLifeCycle {
    void onResume();

    void onPause();

    void onDestroy();
}
