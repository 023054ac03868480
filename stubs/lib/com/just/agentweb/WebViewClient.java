// Stand-in for AgentWeb's com.just.agentweb.WebViewClient (library not served): the plain android.webkit client.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
