/*
 * Shows the privacy policy web page inside a bridge-enabled web view under a toolbar, with a
 * blocking progress dialog while the page loads. init needs the views that findViews looks up. It
 * also opens the dialog before initWebView sets the page-finished callback that closes it, and
 * before the page is requested.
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

public class AgreementActivity extends BaseActivity {

    // region 控件
    CustomToolbar tooltar;

    BridgeWebView webview;

    private ProgressDialog waittingDialog;

    // endregion

    // region 初始化方法

    @Override
    protected int getContentViewId() {
        return R.layout.activity_agreement;
    }

    @Override
    protected void findViews() {
        tooltar = (CustomToolbar)  findViewById(R.id.activity_agreement_toolbar);
        webview = (BridgeWebView) findViewById(R.id.activity_agreement_webview);
    }

    @Override
    protected void init() {
        // The dialog has an indeterminate spinner and cannot be cancelled (true, false), so it
        // stays up until onPageFinished dismisses it.
        waittingDialog = ProgressDialog.show(AgreementActivity.this, null,
                "页面加载中，请稍候...", true, false);
        initWebView();
        tooltar.setMainTitle("隐私政策");
        tooltar.setMainLeftArrow(tooltar, this);


        // The load comes after initWebView, so the settings and the client that dismisses the
        // dialog are in place for the first load.
        webview.loadUrl("http://yun.example:5511/Policy.html");
    }

    @Override
    protected void initGetData() {

    }

    @Override
    protected void widgetListener() {

    }

    private void initWebView() {
        WebSettings websettings = webview.getSettings();
        websettings.setJavaScriptEnabled(true);
        websettings.setJavaScriptCanOpenWindowsAutomatically(true);
        websettings.setUseWideViewPort(true);//支持 viewport 元标签
        websettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        websettings.setSupportZoom(true);// 支持缩放
        websettings.setBuiltInZoomControls(true);
        // Pinch zoom stays on, but the on-screen zoom buttons are hidden.
        websettings.setDisplayZoomControls(false);
        // 不使用缓存，只从网络加载
        websettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        websettings.setAllowFileAccess(true);
        websettings.setJavaScriptCanOpenWindowsAutomatically(true);
        websettings.setLoadsImagesAutomatically(true); //支持自动加载图片
        websettings.setDefaultTextEncodingName("utf-8");//设置编码格式
        websettings.setAppCacheEnabled(true);
        //启用 DOM 存储
        webview.getSettings().setDomStorageEnabled(true);

        // The anonymous subclass only adds dialog dismissal. Calling super keeps the bridge
        // client's own page-finished handling.
        BridgeWebViewClient bridgeWebViewClient = new BridgeWebViewClient(webview) {

            @Override
            public void onPageFinished(WebView view, String url) {
                // onPageFinished can fire more than once, for example on redirects, so the dialog
                // is dismissed only while it is still showing.
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
                super.onPageFinished(view, url);
            }
        };
        webview.setWebViewClient(bridgeWebViewClient);
        webview.setWebChromeClient(new WebChromeClient());
        // The default handler takes JavaScript bridge messages that name no registered handler.
        webview.setDefaultHandler(new DefaultHandler());
    }

    // endregion

}
