/*
 * Stand-in for JsBridge's BridgeWebView (com.github.lzyzsd.jsbridge, not served on Maven
 * Central), written from the app's callers (AgreementActivity, ZCFaceNoticeActivity,
 * CarRiskMultimediaActivity). A WebView that keeps the default BridgeHandler; the callers set
 * their own WebViewClient and never send or register bridge messages, so no JavaScript bridge is
 * injected.
 */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class BridgeWebView extends WebView {
    private BridgeHandler defaultHandler;

    public BridgeWebView(Context context) {
        super(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only stored here, while the library hands unregistered messages to it.
     */
    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }
}
