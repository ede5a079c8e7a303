/*
 * Shows the privacy policy in a JS-bridge web view. init shows a non-cancelable progress dialog,
 * configures the web view with JavaScript, zoom, no cache and DOM storage, then loads the policy
 * page. The custom client's onPageFinished dismisses the dialog. The dialog must exist before the
 * page loads, because onPageFinished reads it without a null check.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.app.ProgressDialog;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.baseproject.activity.BaseActivity;

public class ZCFaceNoticeActivity extends BaseActivity {

    CustomToolbar tooltar;
    BridgeWebView webview;
    private ProgressDialog waittingDialog;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_face_notice;
    }

    @Override
    protected void initGetData() {

    }

    @Override
    protected void findViews() {
        tooltar = (CustomToolbar) findViewById(R.id.activity_web_view_toolbar);
        webview = (BridgeWebView) findViewById(R.id.activity_face_notice_webview);

    }

    @Override
    protected void init() {
        // Created before initWebView and loadUrl, so it is already set when onPageFinished first
        // runs.
        waittingDialog = ProgressDialog.show(this, null, "页面加载中，请稍候...", true, false);
        initWebView();
        tooltar.setMainTitle("隐私政策");
        tooltar.setMainLeftArrow(tooltar, this);
        webview.loadUrl("http://privacy.example:5511/Policy.html");
    }

    private void initWebView() {

        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        //默认可以使用缩放功能
        settings.setSupportZoom(true);
        //显示缩放按钮
        settings.setBuiltInZoomControls(true);
        // Pinch zoom stays available through the built-in controls, while their on-screen buttons
        // are hidden.
        settings.setDisplayZoomControls(false);
        //不使用缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //可以访问文件
        settings.setAllowFileAccess(true);
        //开启后影响js的window.open方法，必须为可用状态
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //支持自动加载图片
        settings.setLoadsImagesAutomatically(true);
        //默认编码
        settings.setDefaultTextEncodingName("utf-8");
        //设置localstorage
        webview.getSettings().setDomStorageEnabled(true);

        BridgeWebViewClient webViewClient = new BridgeWebViewClient(webview){


            @Override
            public void onPageFinished(WebView view, String url) {

                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
                // Calling super keeps the bridge client's own page-finished handling after the
                // dialog is dismissed.
                super.onPageFinished(view, url);

            }
        };
        webview.setWebViewClient(webViewClient);
        webview.setWebChromeClient(new WebChromeClient());
        // JavaScript messages with no specific handler go to DefaultHandler.
        webview.setDefaultHandler(new DefaultHandler());

    }

    @Override
    protected void widgetListener() {

    }
}
