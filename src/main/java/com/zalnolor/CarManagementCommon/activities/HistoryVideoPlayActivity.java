/*
 * Plays one recorded video in an HlsLivePlayer, using the video and vehicle passed in the extras.
 * Control runs through broadcasts. onCreate and onRestart send a historyVideoPlay request with
 * videoType "2", onReceive turns the playSuccess reply into a stream URL for the player, and
 * onStop sends a historyVideoControl message. The two fields set in initGetData go into each of
 * these bundles.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.CXPushBean.HistoryVideoBean;
import com.zalnolor.CarManagementCommon.bean.CarThreadBean;
import com.zalnolor.CarManagementCommon.fragment.video.HlsLivePlayer;
import com.zalnolor.CarManagementCommon.fragment.video.VideoUrlHelper;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.DateUtil;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.hjq.toast.Toaster;

/**
 * 历史视频播放
 */
public class HistoryVideoPlayActivity extends BaseFragmentActivity {
    private CustomToolbar toolbar;

    /**
     * Both are read from the extras in initGetData, copied into each outgoing broadcast and not
     * changed afterwards.
     */
    CarThreadBean carThreadBean;
    HistoryVideoBean historyVideoBean;
    @Override
    protected void findViews() {
        this.toolbar = (CustomToolbar) this.findViewById(R.id.activity_history_video_play_toolbar);
    }

    @Override
    protected void initGetData() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {

            historyVideoBean = (HistoryVideoBean) bundle.getSerializable(ResourceUtil.getString(this, R.string.bundle_history_video_key));
            carThreadBean = (CarThreadBean) bundle.getSerializable(ResourceUtil.getString(this, R.string.bundle_car_bean_key));

        }
    }

    @Override
    protected void widgetListener() {
        this.toolbar.setMainLeftArrow(this.toolbar, this);
    }

    @Override
    protected void init() {
        this.toolbar.setMainTitle("历史视频播放");
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_history_video_play;
    }

    @Override
    protected void setFilterActions()
    {
        super.setFilterActions();
        this.filter.addAction("com.zalnolor.CarManagementCommon.action.historyVideoControlSuccess");
        this.filter.addAction("com.zalnolor.CarManagementCommon.action.historyVideoPlayFail");
        this.filter.addAction("com.zalnolor.CarManagementCommon.action.historyVideoPlaySuccess");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // findViewById finds the player here only if super.onCreate has already set the layout
        // from getContentViewId.
        HlsLivePlayer videoPlayer = findViewById(R.id.videoPlayer);
        videoPlayer.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public Bitmap getDefaultVideoPoster() {
                // A 1×1 bitmap is returned as the default poster, so the WebView shows no
                // placeholder image of its own before the video starts.
                Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                return bitmap;
            }
        });

        // 调用播放查询接口
        Bundle bundle = new Bundle();
        // carThreadBean and historyVideoBean are set only in initGetData, so this bundle carries
        // them only if the base class called it during super.onCreate; otherwise both values are
        // null.
        bundle.putSerializable(ResourceUtil.getString(this, R.string.bundle_car_bean_key), carThreadBean);
        bundle.putSerializable(ResourceUtil.getString(this, R.string.bundle_history_video_key), historyVideoBean);
        bundle.putString(ResourceUtil.getString(this, R.string.bundle_videoType_key), "2");
        // 发送广播
        IntentUtil.sendBroadcast(this, "com.zalnolor.CarManagementCommon.action.historyVideoPlay", bundle);

    }

    @Override
    protected void onReceive(Context context, Intent intent) {
        // historyVideoControlSuccess is registered but has no branch here, so only super.onReceive
        // handles it.
        super.onReceive(context, intent);

        if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.historyVideoPlayFail")) {

            // A failed play request only shows a toast; the page stays open and nothing is
            // retried.
            Toaster.show("播放失败，清退出页面重试！");

        } else if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.historyVideoPlaySuccess")) {

            Bundle bundle = intent.getExtras();
            if (bundle != null) {

                String videoPath = bundle.getString(ResourceUtil.getString(this, R.string.bundle_video_url_key));
                Log.d("video", "replay: " + videoPath);

                // Only the tag taken from the returned URL is kept. It goes onto a fixed host and
                // port with ".flv" appended, so a tag value abc gives a query ending in
                // tag=abc.flv.
                String videoPath2 = "https://media1.video-host.example:20116/http_live/live?tag=" + VideoUrlHelper.Companion.extractTagValue(videoPath) + ".flv";

                HlsLivePlayer videoPlayer = findViewById(R.id.videoPlayer);
                Log.d("video", videoPath2);
                // Each success broadcast replaces the WebViewClient. The URL is set now and set
                // again whenever the player's page finishes loading, so it is also applied once
                // the page is ready.
                videoPlayer.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        videoPlayer.setHlsUrl(videoPath2);
                    }
                });

                videoPlayer.setHlsUrl(videoPath2);

            }

        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // 重新调用播放查询接口
        Bundle bundle = new Bundle();
        // Matches onStop: leaving the screen sends a control message, and coming back sends the
        // same play request as onCreate.
        bundle.putSerializable(ResourceUtil.getString(this, R.string.bundle_car_bean_key), carThreadBean);
        bundle.putSerializable(ResourceUtil.getString(this, R.string.bundle_history_video_key), historyVideoBean);
        bundle.putString(ResourceUtil.getString(this, R.string.bundle_videoType_key), "2");
        // 发送广播
        IntentUtil.sendBroadcast(this, "com.zalnolor.CarManagementCommon.action.historyVideoPlay", bundle);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // 发送停止播放消息
        // 获取当前时间
        String nowTime = DateUtil.getNow();

        Bundle bundle = new Bundle();
        bundle.putSerializable(ResourceUtil.getString(this, R.string.bundle_car_bean_key), carThreadBean);
        bundle.putSerializable(ResourceUtil.getString(this, R.string.bundle_history_video_key), historyVideoBean);
        bundle.putString(ResourceUtil.getString(this, R.string.bundle_history_video_start_time_key), nowTime);
        bundle.putString(ResourceUtil.getString(this, R.string.bundle_history_video_control_key), "2");
        bundle.putString(ResourceUtil.getString(this, R.string.bundle_history_video_beishu_key), "0");

        // 发送广播
        IntentUtil.sendBroadcast(this, "com.zalnolor.CarManagementCommon.action.historyVideoControl", bundle);
    }
}
