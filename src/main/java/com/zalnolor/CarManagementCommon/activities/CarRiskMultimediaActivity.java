/*
 * Shows a vehicle's media either as a page in a JavaScript-bridge WebView or as a local video,
 * chosen by the "type" intent extra. init reads the extras, sets the toolbar title from "carMark",
 * then for type "1" loads a bundled HTML asset and, once it finishes, passes the static BASE64
 * string into the page's init function, or for type "2" plays video.mp4 from the external storage
 * root. The inner chrome client turns page alerts into native dialogs, and the completion listener
 * shows a toast when playback ends.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;

public class CarRiskMultimediaActivity extends BaseFragmentActivity {
	private CustomToolbar toolbar;
	private BridgeWebView webView;
	private VideoView videoView;
	/**
	 * Static, so the value it holds when the asset page finishes loading is the one passed in; it
	 * is placed between single quotes in a javascript: URL, so it must not contain a single quote.
	 */
	public static String BASE64 = "";

	@Override
	protected void findViews() {
		toolbar = findViewById(R.id.activity_car_multimedia_toolbar);
		webView = findViewById(R.id.activity_car_multimedia_web);
		videoView = findViewById(R.id.activity_car_multimedia_video);
	}

	@Override
	protected int getContentViewId() {
		return R.layout.activity_car_multimedia;
	}

	@Override
	protected void init() {
		Bundle bundle = getIntent().getExtras();
		toolbar.setMainTitle(bundle.getString("carMark"));
		toolbar.setMainLeftArrow(toolbar, this);
		// The intent must carry a "type" extra, since equals is called on it; "1" sets up the web
		// view, "2" the video view, and any other value sets up neither.
		if (bundle.getString("type").equals("1")) {
			webView.setVisibility(View.VISIBLE);
			webView.setDefaultHandler(new DefaultHandler());
			webView.setWebChromeClient(new WebChromeClient() {
				// The two- and three-argument overloads below forward to this one, which ignores
				// the callback.
				public void openFileChooser(ValueCallback<Uri> uploadMsg) {
				}

				public void openFileChooser(ValueCallback<Uri> uploadMsgs, String acceptType) {
					openFileChooser(uploadMsgs);
				}

				public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
					openFileChooser(uploadMsg);
				}

			});
			//允许混合内容
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
			}

			//JSBridge默认处理
			webView.setDefaultHandler(new DefaultHandler());
			//下面设置是否支持JS交互
			webView.getSettings().setJavaScriptEnabled(true);
			//是否开启缓存
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
			//设置默认编码格式防止中文乱码
			webView.getSettings().setDefaultTextEncodingName("UTF-8");
			//加载页面打开视频、图片
			webView.loadUrl("file:///android_asset/car_media_information.html?type=" + bundle.getString("type"));
			//处理JS弹窗
			webView.setWebChromeClient(new MywebChromeClient());
			// The URL check makes only the asset page, not later navigations, receive the init
			// call, and the call waits for page finish so the page's init function is defined.
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					if (url.contains("car_media_information")){
						webView.loadUrl("javascript:init('" + BASE64 + "')");
					}
				}
			});
		}
		if (bundle.getString("type").equals("2")) {
			videoView.setVisibility(View.VISIBLE);
			// The external storage path is parsed with no scheme, giving a path-only Uri for the
			// video file.
			Uri path = Uri.parse(Environment.getExternalStorageDirectory() + "/video.mp4");
			MediaController mediaController = new MediaController(this);
			videoView.setMediaController(mediaController);
			// Listener is attached before start so the end of the first playback is reported.
			videoView.setOnCompletionListener(new MyPlayerOnCompletionListener());
			videoView.setVideoURI(path);
			videoView.start();
		}

	}

	@Override
	protected void initGetData() {

	}

	@Override
	protected void widgetListener() {

	}

	/**
	 * Returning true tells the WebView the alert is handled here; the JavaScript alert call stays
	 * blocked until result.confirm runs.
	 */
	class MywebChromeClient extends WebChromeClient {
		@Override
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
			AlertDialog.Builder builder = new AlertDialog.Builder(CarRiskMultimediaActivity.this)
					.setTitle(R.string.app_name).setMessage(message).setPositiveButton("ok",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									result.confirm();
								}
							});
			// Not cancelable, so the only way out is the ok button, which always confirms the
			// result.
			builder.setCancelable(false);
			builder.create();
			builder.show();
			return true;
		}
	}

	class MyPlayerOnCompletionListener implements MediaPlayer.OnCompletionListener {
		@Override
		public void onCompletion(MediaPlayer mp) {
			Toast.makeText(CarRiskMultimediaActivity.this, "播放完毕", Toast.LENGTH_SHORT).show();
		}
	}
}
