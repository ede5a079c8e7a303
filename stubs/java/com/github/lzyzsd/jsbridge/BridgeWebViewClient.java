/*
 * Stand-in for JsBridge's BridgeWebViewClient (com.github.lzyzsd.jsbridge, not served on Maven
 * Central): a WebViewClient bound to its BridgeWebView; the callers subclass it to override
 * onPageFinished.
 */
package com.github.lzyzsd.jsbridge;

import android.webkit.WebViewClient;

/**
 * Nothing is overridden here, while the library's client intercepts bridge URLs and loads the
 * bridge script.
 */
public class BridgeWebViewClient extends WebViewClient {
    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }
}
