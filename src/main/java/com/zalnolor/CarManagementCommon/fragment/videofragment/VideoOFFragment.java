/*
 * Plays a vehicle's video in a layout set up with the argument 0 and starts or stops it as
 * lifecycle, visibility and broadcasts change. initGetData and the startAllVideo broadcast supply
 * the vehicle data, and init() or onReceive() hands it to the layout. A play command is sent only
 * while the fragment is both resumed and visible. onPause, hiding and the not_video_fragment
 * broadcast stop all streams. URLs come either in startAllVideoSuccess extras or from the request
 * that getPlayUrl queues.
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
 * 单路视频
 **/
public class VideoOFFragment extends BaseFragment implements CLWPlayVideoListener {

    private final String TAG = "VideoOFFragment";

    /**
     * Null until arguments or a startAllVideo broadcast provide it; getPlayUrl and
     * video_fragment_play are no-ops while it is null.
     */
    CarThreadBean carThreadBean;
    VideoViewLinearLayout vvLayout;
    /**
     * True between onResume and onPause; every play path also requires isUserVisibleHint.
     */
    boolean isResume = false;
    boolean isUserVisibleHint = false;

    @Override
    protected int getViews() {
        return R.layout.fragment_video_of;
    }

    @Override
    public void initGetData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments the field stays null and init() does not call setCarThreadData.
            carThreadBean = (CarThreadBean) bundle.getSerializable(ResourceUtil.getString(getActivity(), R.string.intent_carThread_key));
        }
    }

    @Override
    protected void findViews() {
        vvLayout = (VideoViewLinearLayout) view_Parent.findViewById(R.id.fragment_video_of_vvLayout);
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
        // The broadcast replaces the vehicle and reloads the layout whatever the flags, so the new
        // vehicle plays on the next resume or show; the play command itself waits for both flags.
        if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.startAllVideo")) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                carThreadBean = (CarThreadBean) bundle.getSerializable(ResourceUtil.getString(getActivity(), R.string.intent_carThread_key));
                vvLayout.setCarThreadData(carThreadBean, 0);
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
                    // Integer.valueOf throws NumberFormatException if the channel extra is absent
                    // or not numeric; a value of "1" plays the URL on channel 1.
                    vvLayout.playVideo(Integer.valueOf(channel), videoUrl);
                }
            }
        } else if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.startAllVideoFail")) {
            if (vvLayout != null && isResume && isUserVisibleHint) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    String channel = bundle.getString(ResourceUtil.getString(getActivity(), R.string.bundle_channel_key));
                    // Stops just this channel and hides its loading indicator, leaving the other
                    // channels running.
                    vvLayout.stopPlayVideo(Integer.valueOf(channel));
                    vvLayout.setLoadingHide(Integer.valueOf(channel));
                }
            }
        } else if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.not_video_fragment")) {
            if (carThreadBean != null && vvLayout != null) {
                // Stops all streams without looking at the resume or visibility flags.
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
        // Set before the check so that resuming while visible starts playback immediately.
        isResume = true;
        Log.e(TAG, "onResume");
        if (vvLayout != null && isResume && isUserVisibleHint) {
            vvLayout.sendALLVideoPlayCMD();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Once cleared, success broadcasts and URL responses that arrive late are ignored.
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
        // Registers this fragment as the layout's listener, routing the layout's getPlayUrl and
        // videoControl calls here.
        vvLayout.setClwPlayVideoListener(this);
        if (carThreadBean != null) {
            vvLayout.setCarThreadData(carThreadBean, 0);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isUserVisibleHint) {
        super.setUserVisibleHint(isUserVisibleHint);
        this.isUserVisibleHint = isUserVisibleHint;
        if (vvLayout != null) {
            // Because the parameter shadows the field and was just copied into it, this is true
            // only when visible and resumed; otherwise every stream is stopped.
            if (isUserVisibleHint && isResume && this.isUserVisibleHint) {
                vvLayout.sendALLVideoPlayCMD();
                Log.e(TAG, "allPlayVideo");
            } else {
                vvLayout.stopAllPlayVideo();
                Log.e(TAG, "stopAllPlayVideo");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calls vvLayout without a null check, so it relies on findViews having run.
        vvLayout.stopAllPlayVideo();
    }

    @Override
    public void videoControl(String channel, String confim, String btCommand) {

    }

    @Override
    public void getPlayUrl(final String channel) {
        if (carThreadBean != null) {
            // Uses the terminal ID with the fixed code type and video type "1".
            sendRealTimeVideoReq(carThreadBean.getTerminalID(), channel, "1", "1");
        }
    }

    /**
     * 获取视频url
     */
    public void sendRealTimeVideoReq(final String terminalNo, final String channel, final String codeType, final String videoType) {
        // sendRequest calls CarBiz with the application's websocket URL, and the result goes to
        // onSuccess or onFail.
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return CarBiz.sendRealTimeVideoReq(terminalNo, channel, codeType, videoType, TApplication.webSocketUrl);
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                // The flags are checked again since the reply may come after a pause or hide;
                // unlike the broadcast paths, vvLayout is not null-checked, and a null or empty
                // URL is skipped.
                if (isResume && isUserVisibleHint && !TextUtils.isEmpty((String) responseBean.getData())) {
                    String videoUrl = (String) responseBean.getData();
                    vvLayout.playVideo(Integer.valueOf(channel), videoUrl);
                }
            }

            // Shows the server message as a toast and does not update the layout for that channel.
            @Override
            public void onFail(ResponseBean responseBean) {
                //获取视频url失败
                ToastUtil.showToast(getActivity(), responseBean.getMessage());
            }
        });
    }
}
