/*
 * Shows a list of one vehicle's recorded videos for a channel and time range, and opens the player
 * for the row tapped. The query takes one of two routes, chosen by ServerConfigs.SERVICE_URL_TYPE.
 * When it is 1, initGetData reformats the times and enqueues a request through RequestExecutor,
 * and that request's callbacks fill the list. Otherwise init starts CXPushService, initGetData
 * sends a broadcast, and the result arrives in onReceive. Both routes close the progress dialog
 * opened in init, replace historyVideoBeanArrayList and pass that same list to the adapter, so the
 * click handler can index it by row position.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.adapters.HistoryVideoAdapter;
import com.zalnolor.CarManagementCommon.bean.CXPushBean.HistoryVideoBean;
import com.zalnolor.CarManagementCommon.bean.CarThreadBean;
import com.zalnolor.CarManagementCommon.biz.CarBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.service.CXPushService;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.baseproject.bean.ListBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.config.ServerConfigs;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.DateUtil;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;

import java.util.ArrayList;

/**
 * 历史视频列表
 */
public class HistoryVideoListActivity extends BaseFragmentActivity
{
    private CustomToolbar toolbar;
    /**
     * Loading dialog opened in init; it is closed only in onReceive or in the request's onSuccess
     * and onFail callbacks.
     */
    private ProgressDialog waittingDialog;
    ListView contentList;

    /**
     * Replaced as a whole, never added to, whenever a non-empty result arrives; the adapter is
     * handed each new reference.
     */
    ArrayList<HistoryVideoBean> historyVideoBeanArrayList = new ArrayList<>();
    HistoryVideoAdapter historyVideoAdapter = null;

    CarThreadBean carThreadBean;

    @Override
    protected void findViews()
    {
        this.toolbar = findViewById(R.id.activity_history_video_toolbar);
        this.contentList = findViewById(R.id.activity_history_video_contentList);
    }

    @Override
    protected void init()
    {

        // The last two arguments make it indeterminate and not cancelable, so the back key cannot
        // close it while the query runs.
        this.waittingDialog = ProgressDialog.show(this,
                null,
                ResourceUtil.getString(this, R.string.loading_waitting_tip),
                true, false);

        this.toolbar.setMainTitle("历史视频");
        this.toolbar.setMainLeftArrow(this.toolbar, this);


        historyVideoAdapter = new HistoryVideoAdapter(this, historyVideoBeanArrayList);
        contentList.setAdapter(historyVideoAdapter);

        // The push service is started only in the mode where initGetData sends the query as a
        // broadcast instead of calling CarBiz directly.
        if (ServerConfigs.SERVICE_URL_TYPE != 1) {
            connectServiceByWebSocket();
        }

    }

    @Override
    protected void initGetData()
    {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            carThreadBean = (CarThreadBean) bundle.getSerializable(ResourceUtil.getString(this, R.string.bundle_car_bean_key));
            // Start and end times arrive in the "yyyy-MM-dd HH:mm:ss" form; the channel is passed
            // on unchanged as a string.
            String startTime = bundle.getString(ResourceUtil.getString(this, R.string.bundle_history_video_start_time_key));
            String endTime = bundle.getString(ResourceUtil.getString(this, R.string.bundle_history_video_end_time_key));
            String channel = bundle.getString(ResourceUtil.getString(this, R.string.bundle_history_video_channel_key));

            // 查询历史视频

            if (ServerConfigs.SERVICE_URL_TYPE == 1) {

                // The direct request takes the compact form, so a 19-character yyyy-MM-dd HH:mm:ss
                // value becomes the 12 digits of yyMMddHHmmss, dropping the century and every
                // separator.
                startTime = DateUtil.ChangeDatePattern(startTime, "yyyy-MM-dd HH:mm:ss", "yyMMddHHmmss");
                endTime = DateUtil.ChangeDatePattern(endTime, "yyyy-MM-dd HH:mm:ss", "yyMMddHHmmss");

                // 历史录像查询
                sendQueryItemsReq(carThreadBean.getTerminalID(), channel, startTime, endTime);

            } else {
                // 发送广播
                sendHistoryCMD(channel, startTime, endTime);
            }

        }
    }

    @Override
    protected void widgetListener()
    {
        this.toolbar.setMainLeftArrow(this.toolbar, this);

        contentList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // position indexes the field, not the adapter, so the two must hold the same list;
                // both update paths assign the field and then pass it to notifyDataSetChanged.
                final HistoryVideoBean historyVideoBean = historyVideoBeanArrayList.get(position);
                // 跳转到历史视频播放
                Bundle bundle = new Bundle();
                bundle.putSerializable(ResourceUtil.getString(HistoryVideoListActivity.this, R.string.bundle_history_video_key), historyVideoBean);
                bundle.putSerializable(ResourceUtil.getString(HistoryVideoListActivity.this, R.string.bundle_car_bean_key), carThreadBean);

                IntentUtil.startActivity(HistoryVideoListActivity.this, HistoryVideoPlayActivity.class, bundle);
            }
        });
    }


    @Override
    protected void setFilterActions()
    {
        super.setFilterActions();
        // onReceive handles these two actions as the success and failure results of the broadcast
        // query.
        this.filter.addAction("com.zalnolor.CarManagementCommon.action.historyVideoListSuccess");
        this.filter.addAction("com.zalnolor.CarManagementCommon.action.historyVideoListFail");
    }

    @Override
    protected void onReceive(Context context, Intent intent)
    {
        // The dialog is closed before the action is checked, so a failure broadcast closes it and
        // does nothing else.
        if (waittingDialog.isShowing()) {
            waittingDialog.dismiss();
        }

        if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.historyVideoListSuccess")) {

            // When no web socket URL is set, a success broadcast is dropped after the dialog has
            // closed, and the list stays as it was.
            if (TextUtils.isEmpty(TApplication.webSocketUrl)) {
                return;
            }

            Log.d("video", "onReceive ACTION_HISTORY_VIDEO_LIST_SUCCESS");
            Bundle bundle = intent.getExtras();
            ArrayList<HistoryVideoBean> tempList = null;
            if (null != bundle) {
                // If the bundle lacks this key the list is null. The toast below then shows,
                // and the field and adapter keep whatever list they were last given.
                tempList = (ArrayList<HistoryVideoBean>) bundle.getSerializable(ResourceUtil.getString(this, R.string.bundle_history_video_list_key));
            }
            // Unlike the request path, an empty or missing list here shows a toast.
            if (null != tempList && tempList.size() > 0) {
                // 更新数据
                historyVideoBeanArrayList = tempList;
                historyVideoAdapter.notifyDataSetChanged(historyVideoBeanArrayList);
            } else {
                ToastUtil.showLongToast(this, "获取数据为空");
            }
        }
    }


    /**
     * 连接服务器
     */
    private void connectServiceByWebSocket()
    {
        Intent intent = new Intent(this, CXPushService.class);
        this.startService(intent);
    }

    /**
     * 查询历史视频
     */
    private void sendHistoryCMD(String channel, String startTime, String endTime)
    {
        // Without a vehicle nothing is broadcast, and this method does not close the dialog
        // itself.
        if (carThreadBean != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(ResourceUtil.getString(this, R.string.bundle_car_bean_key), carThreadBean);
            bundle.putString(ResourceUtil.getString(this, R.string.bundle_channel_key), channel);
            bundle.putString(ResourceUtil.getString(this, R.string.bundle_start_time_key), startTime);
            bundle.putString(ResourceUtil.getString(this, R.string.bundle_end_time_key), endTime);
            IntentUtil.sendBroadcast(this, "com.zalnolor.CarManagementCommon.action.historyVideoList", bundle);
        }
    }

    /**
     * 查询历史视频
     */
    public void sendQueryItemsReq(final String terminalNo, final String channel, final String startTime
            , final String endTime)
    {
        // The terminal, channel and times are captured as final parameters; the task's result goes
        // to onSuccess or onFail.
        RequestExecutor.addTask(new BaseTask()
        {
            @Override
            public ResponseBean sendRequest()
            {
                // TApplication.webSocketUrl is passed as the last argument, the same field
                // onReceive checks on the broadcast path.
                return CarBiz.sendQueryItemsReq(terminalNo, channel, startTime, endTime, TApplication.webSocketUrl);
            }

            @Override
            public void onSuccess(ResponseBean result)
            {
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }

                // getData is cast to ListBean; a null bean or an empty model list leaves the
                // current list in place and shows no message.
                ListBean resultBean = (ListBean) result.getData();
                if (resultBean != null) {
                    ArrayList<HistoryVideoBean> tempList = resultBean.getModelList();
                    if (tempList != null && tempList.size() > 0) {
                        // 赋值历史列表
                        historyVideoBeanArrayList = tempList;
                        historyVideoAdapter.notifyDataSetChanged(historyVideoBeanArrayList);
                    }
                }
            }

            @Override
            public void onFail(ResponseBean result)
            {
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
                // On failure the message carried in the ResponseBean is shown as a toast.
                ToastUtil.showToast(HistoryVideoListActivity.this, result.getMessage());
            }
        });
    }

    @Override
    protected int getContentViewId()
    {
        return R.layout.activity_history_video;
    }

}
