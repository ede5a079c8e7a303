/*
 * Shows one vehicle's video streams in a layout and starts or stops them as the fragment's
 * lifecycle, visibility and app broadcasts change. Vehicle data comes from the fragment arguments
 * or a later startAllVideo broadcast and is passed to the layout in init() or onReceive(). Play
 * commands run only while isResume and isUserVisibleHint are both true. Stream URLs reach the
 * layout through success broadcasts or through getPlayUrl, which queues a request and plays the
 * returned URL on its channel.
 */
package com.zalnolor.CarManagementCommon.fragment.videofragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.CarThreadBean;
import com.zalnolor.CarManagementCommon.biz.CarBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.listener.CLWPlayVideoListener;
import com.zalnolor.CarManagementCommon.view.VideoViewLinearLayout;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragment.BaseFragment;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;

/**
 * 4路视频
 **/
public class VideoFEFragment extends BaseFragment implements CLWPlayVideoListener {

    private String TAG = "VideoFEFragment";

    /**
     * Stays null until arguments or a startAllVideo broadcast supply it; getPlayUrl and
     * video_fragment_play do nothing while it is null.
     */
    CarThreadBean carThreadBean;
    VideoViewLinearLayout vvLayout;
    /**
     * Set in onResume and cleared in onPause; with isUserVisibleHint it gates every play command
     * and every URL that arrives later.
     */
    boolean isResume = false;
    boolean isUserVisibleHint = false;

    @Override
    public void initGetData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Uses the same key that onReceive reads from startAllVideo extras; without arguments
            // carThreadBean stays null and init() skips setCarThreadData.
            carThreadBean = (CarThreadBean) bundle.getSerializable(ResourceUtil.getString(getActivity(), R.string.intent_carThread_key));
        }
    }

    @Override
    protected int getViews() {
        return R.layout.fragment_video_fe;
    }

    @Override
    protected void findViews() {
        vvLayout = (VideoViewLinearLayout) view_Parent.findViewById(R.id.fragment_video_fe_vvLayout);
    }

    //接收广播部分
    @Override
    protected void setFilterActions() {
        super.setFilterActions();
        //开始视频广播
        filter.addAction("com.zalnolor.CarManagementCommon.action.startAllVideo");
        //视频广播成功和失败
        filter.addAction("com.zalnolor.CarManagementCommon.action.startAllVideoSuccess");
        filter.addAction("com.zalnolor.CarManagementCommon.action.startAllVideoFail");
        //当前不是视频界面
        filter.addAction("com.zalnolor.CarManagementCommon.action.not_video_fragment");
        //当前是视频界面
        filter.addAction("com.zalnolor.CarManagementCommon.action.video_fragment_play");
    }

    @Override
    protected void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // The new vehicle is loaded into the layout even while paused or hidden, so a later resume
        // or show plays it; only the play command waits for both flags.
        if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.startAllVideo")) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                carThreadBean = (CarThreadBean) bundle.getSerializable(ResourceUtil.getString(getActivity(), R.string.intent_carThread_key));
                vvLayout.setCarThreadData(carThreadBean, 4);
                if (vvLayout != null && isResume && isUserVisibleHint) {
                    vvLayout.sendALLVideoPlayCMD();
                }
            }
        } else if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.startAllVideoSuccess")) {
            if (vvLayout != null && isResume && isUserVisibleHint) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    String videoUrl = bundle.getString(ResourceUtil.getString(getActivity(), R.string.bundle_video_url_key));
                    String channel = bundle.getString(ResourceUtil.getString(getActivity(), R.string.bundle_channel_key));
                    // The channel extra is parsed with Integer.valueOf, so a missing or
                    // non-numeric value throws NumberFormatException; "2" plays the URL on channel
                    // 2.
                    vvLayout.playVideo(Integer.valueOf(channel), videoUrl);
                }
            }
        } else if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.startAllVideoFail")) {
            if (vvLayout != null && isResume && isUserVisibleHint) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    String channel = bundle.getString(ResourceUtil.getString(getActivity(), R.string.bundle_channel_key));
                    // Only the failed channel is stopped and its loading indicator hidden; the
                    // other channels keep playing.
                    vvLayout.stopPlayVideo(Integer.valueOf(channel));
                    vvLayout.setLoadingHide(Integer.valueOf(channel));
                }
            }
        } else if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.not_video_fragment")) {
            if (carThreadBean != null && vvLayout != null) {
                // Stops every stream regardless of the resume and visibility flags.
                vvLayout.stopAllPlayVideo();
            }
        } else if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.video_fragment_play")) {
            if (carThreadBean != null) {
                if (vvLayout != null && isResume && isUserVisibleHint) {
                    vvLayout.sendALLVideoPlayCMD();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is set before the check, so resuming while already visible starts playback at
        // once.
        isResume = true;
        Log.e(TAG, "onResume");
        if (vvLayout != null && isResume && isUserVisibleHint) {
            vvLayout.sendALLVideoPlayCMD();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the flag makes late URL responses and success broadcasts be ignored until the
        // next resume.
        isResume = false;
        Log.e(TAG, "onPause");
        if (vvLayout != null) {
            vvLayout.stopAllPlayVideo();
        }
    }

    @Override
    protected void widgetListener() {

    }

    @Override
    protected void init() {
        // Makes this fragment the layout's listener, so the layout's getPlayUrl and videoControl
        // callbacks land here.
        vvLayout.setClwPlayVideoListener(this);
        if (carThreadBean != null) {
            vvLayout.setCarThreadData(carThreadBean, 4);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isUserVisibleHint) {
        super.setUserVisibleHint(isUserVisibleHint);
        // The parameter shadows the field, so after this assignment the condition below reduces to
        // isUserVisibleHint && isResume; becoming hidden stops every stream even while resumed.
        this.isUserVisibleHint = isUserVisibleHint;
        Log.e(TAG, "setUserVisibleHint:" + String.valueOf(isUserVisibleHint));
        if (vvLayout != null) {
            if (isUserVisibleHint && isResume && this.isUserVisibleHint) {
                vvLayout.sendALLVideoPlayCMD();
            } else {
                vvLayout.stopAllPlayVideo();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // vvLayout is used without a null check here, so findViews must have run before destroy.
        vvLayout.stopAllPlayVideo();
    }

    @Override
    public void videoControl(String channel, String confim, String btCommand) {

    }

    @Override
    public void getPlayUrl(final String channel) {
        // Sends the vehicle's terminal ID with code type and video type both "1".
        if (carThreadBean != null) {
            sendRealTimeVideoReq(carThreadBean.getTerminalID(), channel, "1", "1");
        }
    }

    /**
     * 获取视频url
     */
    public void sendRealTimeVideoReq(final String terminalNo, final String channel, final String codeType, final String videoType) {
        // The task's sendRequest calls CarBiz with the application's websocket URL; onSuccess or
        // onFail then receives the ResponseBean.
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return CarBiz.sendRealTimeVideoReq(terminalNo, channel, codeType, videoType, TApplication.webSocketUrl);
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                // Re-checks the flags because the response can arrive after a pause or hide; the
                // data is cast to String first, and a null or empty URL is dropped.
                if (!TextUtils.isEmpty((String) responseBean.getData()) && vvLayout != null && isResume && isUserVisibleHint) {
                    String videoUrl = (String) responseBean.getData();
                    vvLayout.playVideo(Integer.valueOf(channel), videoUrl);
                }
            }

            // Only a toast is shown; the layout is not told, so that channel's loading state is
            // left unchanged.
            @Override
            public void onFail(ResponseBean responseBean) {
                //获取视频url失败
                ToastUtil.showToast(getActivity(), responseBean.getMessage());
            }
        });
    }
}
