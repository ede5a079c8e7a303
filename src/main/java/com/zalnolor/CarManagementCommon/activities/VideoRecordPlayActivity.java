/*
 * Searches a terminal's recorded video files and can play channel CH1 into a VideoView through
 * NetClient. init initializes NetClient, and onDestroy uninitializes it after the search and video
 * are stopped. The debounced play button starts a file search for a fixed year, month and day;
 * SearchRunnable then polls results on the main thread every 200 ms and logs them. downLoadVideo
 * points NetClient at the video server held in ServerConfigs, then starts the stream and a thread
 * that redraws the view.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.babelstar.gviewer.NetClient;
import com.babelstar.gviewer.VideoView;
import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.fragment.video.ClickMethodProxy;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.baseproject.config.ServerConfigs;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.Arrays;

public class VideoRecordPlayActivity extends BaseFragmentActivity {
    private String TAG = "VideoRecordPlayActivity";
    private VideoView mVideoImage1;
    private String strTerminalID;
    private CustomToolbar viewTitle;
    ImageView img_play,img_photo,img_record_start;
    LinearLayout llayout_chl1;

    /**
     * Receives UPDATE_PLAY_STATUS from the redraw thread; handleMessage passes everything to the
     * base Handler.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    private UpdateViewThreadChl1 mUpdateViewThreadChl1 = null;

    /**
     * Read by the redraw thread: isPlayVideo picks a 20 ms redraw or a 100 ms idle wait, and
     * isFirstUpdatePlay gates the play status message.
     */
    private boolean isFirstUpdatePlay = true;
    private boolean isPlayVideo = true;
    private final int UPDATE_PLAY_STATUS = 0x01;
    private final int UPDATE_RECORD_STATUS = 0x02;

    private class UpdateViewThreadChl1 extends Thread {
        private boolean bExit = false;

        public void setExit(boolean bExit) {
            this.bExit = bExit;
        }

        @Override
        public void run() {
            // Only setExit(true) ends the loop; an interrupt is printed and the loop goes on.
            while (!bExit) {
                try {
                    if(isPlayVideo){
                        mVideoImage1.updateView();
                        // Once a valid frame has been drawn the handler is messaged; this repeats
                        // on each pass while isFirstUpdatePlay stays true.
                        if(isFirstUpdatePlay && mVideoImage1.getIsVideoBmpVaild()){
                            handler.sendEmptyMessage(UPDATE_PLAY_STATUS);
                        }
                        Thread.sleep(20);
                    }else{
                        Thread.sleep(100);
                    }

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            bExit = true;
        }
    }

    @Override
    protected void findViews() {
        mVideoImage1 = (VideoView) findViewById(R.id.imageView1);
        img_play = findViewById(R.id.activity_video_img_play);
        img_photo = findViewById(R.id.activity_video_img_photo);
        img_record_start = findViewById(R.id.activity_video_img_record_start);
        viewTitle = findViewById(R.id.activity_video_viewTitle);
        llayout_chl1 = findViewById(R.id.activity_video_llayout_chl1);
    }

    @Override
    protected void init() {
        viewTitle.setMainTitle("视频");
        NetClient.Initialize();
    }

    @Override
    protected void initGetData() {
        Bundle bundle = getIntent().getExtras();
        strTerminalID = bundle.getString(ResourceUtil.getString(this, R.string.intent_terminalID_key));
    }

    @Override
    protected void setFilterActions() {
        super.setFilterActions();
    }

    @Override
    protected void widgetListener() {
        viewTitle.setMainLeftArrow(viewTitle, this);
        img_play.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                //防止重复点击
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // When onClickProxy returns true the click is dropped and no search starts.
                MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/activities/VideoRecordPlayActivity$2",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                startSearch(2018,11,22);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Search and stream are stopped before NetClient.UnInitialize, since both call into
        // NetClient.
        stopSearch();
        destoryVideo();
        NetClient.UnInitialize();
        super.onDestroy();
    }

    private void destoryVideo(){
        if(mUpdateViewThreadChl1 != null){
            // The thread leaves its loop at its next check, while the field is cleared at once.
            mUpdateViewThreadChl1.setExit(true);
            mUpdateViewThreadChl1 = null;
        }
        if(mVideoImage1 != null){
            mVideoImage1.StopAV();
        }
    }

    public static final String RECORD_DIRECTORY = "gStorage/record";
    /**
     * Resolves to the external storage root followed by /gStorage/record.
     */
    private static final String RECORD_PATH = Environment.getExternalStorageDirectory().getPath() + "/" + RECORD_DIRECTORY;

    private void downLoadVideo() {
        // Pads only once: an 11-character ID becomes 12 characters, but a 10-character ID only
        // becomes 11.
        if(strTerminalID.length()<12){
            strTerminalID = "0"+strTerminalID;
        }
        // Uses the server IP and port that VideoActivity's database lookup writes into
        // ServerConfigs; an empty IP means none was stored.
        NetClient.SetDirSvr(ServerConfigs.VideoServerIP,ServerConfigs.VideoServerIP, ServerConfigs.VIDEO_SERVER_PORT, 0);
        mVideoImage1.setViewInfo(strTerminalID, strTerminalID, 0, "CH1");
        mVideoImage1.StartAV();
        mUpdateViewThreadChl1 = new UpdateViewThreadChl1();
        mUpdateViewThreadChl1.start();
    }


    private long mSearchHandle = 0;
    private Handler mHandler = new Handler();
    private SearchRunnable mSearchRunnable = new SearchRunnable();

    protected void startSearch(int nYear, int nMonth, int nDay) {
        // Closes any open search and pending poll first, so only one search runs at a time.
        stopSearch();
        mSearchHandle = NetClient.SFOpenSrchFile(strTerminalID, 2, 2);
        NetClient.SFStartSearchFile(mSearchHandle, nYear, nMonth, nDay, -1, 0, 0, 86400);

        // The first poll runs 200 ms after the search starts.
        mHandler.postDelayed(mSearchRunnable, 200);
    }


    /**
     * Each call drains all results available now. Code 0 is one record, 99 means done and 100
     * means failed. Any other code ends this call and the poll runs again later.
     */
    final class SearchRunnable implements Runnable {

        @Override
        public void run() {
            int nRet;
            boolean isContinue = true;
            if (0 != mSearchHandle) {
                byte[] btsSrch;
                do {
                    // A fresh 1024-byte buffer for each call, which the native search fills with
                    // one result.
                    btsSrch = new byte[1024];
                    Arrays.fill(btsSrch, (byte) 0);
                    nRet = NetClient.SFGetSearchFile(mSearchHandle, btsSrch, 1024);
                    switch (nRet) {
                        case 0: {
                            int nLen;
                            // The result ends at the first zero byte; if there is none, all 1024
                            // bytes are used.
                            for (nLen = 0; nLen < btsSrch.length; nLen++) {
                                if (btsSrch[nLen] == 0) {
                                    break;
                                }
                            }
                            byte[] byteArr = new byte[nLen];
                            System.arraycopy(btsSrch, 0, byteArr, 0, nLen);
                            String value = new String(byteArr);
                            // Each record's fields are separated by ';'.
                            Log.e(TAG, "" + (value.split(";")).toString());
                        }
                        break;
                        case 99:
                            isContinue = false;
                            Log.e(TAG, "搜索完成");
                            break;
                        case 100:
                            isContinue = false;
                            Log.e(TAG, "搜索失败");
                            break;
                    }
                } while (isContinue && nRet == 0);
            }
            // Reschedules until code 99 or 100 arrives; with no open handle the loop is skipped
            // and isContinue stays true, so the poll is scheduled again.
            if (isContinue) {
                mHandler.postDelayed(mSearchRunnable, 200);
            }
        }
    }

    protected void stopSearch() {
        // Does nothing when no search is open; resetting the handle to 0 makes repeat calls
        // no-ops.
        if (0 != mSearchHandle) {
            NetClient.SFStopSearchFile(mSearchHandle);
            NetClient.SFCloseSearchFile(mSearchHandle);
            mHandler.removeCallbacks(mSearchRunnable);
            mSearchHandle = 0;
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_video_record_play;
    }
}
