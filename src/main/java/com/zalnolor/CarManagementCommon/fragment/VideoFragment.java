/*
 * Shows a paged list of vehicles in a side drawer, lets the user search them by plate, and plays
 * each camera channel of the chosen vehicle in a recycler view. Server pages load through
 * RequestExecutor into carThreadBeanList. Plate searches go to the server at four characters and
 * are cached in a local database; later keystrokes can be answered from that cache. Picking a
 * vehicle broadcasts one video request per channel, and success broadcasts handled in onReceive
 * turn each stream address into a playable URL added to gsyVideoAdapter. Accounts of user kind 1
 * get a binding prompt instead of data loading.
 */
package com.zalnolor.CarManagementCommon.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.activities.BindActivity;
import com.zalnolor.CarManagementCommon.activities.HistoryVideoSelectTimeActivity;
import com.zalnolor.CarManagementCommon.activities.TakePhotoDetailActivity;
import com.zalnolor.CarManagementCommon.adapters.VideoCarAdapter;
import com.zalnolor.CarManagementCommon.bean.CarThreadBean;
import com.zalnolor.CarManagementCommon.biz.CarBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.database.DataBaseUtils;
import com.zalnolor.CarManagementCommon.fragment.video.ClickMethodProxy;
import com.zalnolor.CarManagementCommon.fragment.video.GsyVideoAdapter;
import com.zalnolor.CarManagementCommon.fragment.video.VerticalHalfItemLayoutManager;
import com.zalnolor.CarManagementCommon.fragment.video.VideoUrlHelper;
import com.zalnolor.CarManagementCommon.service.CXPushService;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.CarManagementCommon.view.MoreVideoFunctionView;
import com.zalnolor.CarManagementCommon.view.MySearchView;
import com.zalnolor.baseproject.bean.ListBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.DataBaseExecutor;
import com.zalnolor.baseproject.executor.DataBaseRespon;
import com.zalnolor.baseproject.executor.DataBaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragment.BaseFragment;
import com.zalnolor.baseproject.util.DialogUtil;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hjq.toast.Toaster;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

public class VideoFragment extends BaseFragment implements
        PullToRefreshBase.OnRefreshListener2<android.widget.ListView> {
    /**
     * 获取地址信息成功
     */
    private static final int GET_CAR_ADDRESS_SUCCESS = 3;
    /**
     * Backs the drawer's pull-to-refresh list: each loaded page is appended here, and a pull-down
     * swaps in a fresh empty list. Clicks on the drawer list index into it.
     */
    private List<CarThreadBean> carThreadBeanList = new ArrayList<CarThreadBean>();
    /**
     * Rows of the search result list, replaced either by server results through the handler or by
     * local cache results in searchCarData. Clicks on result_list index into it directly.
     */
    private List<CarThreadBean> resultListCarThread = new ArrayList<CarThreadBean>();
    /**
     * Vehicle whose cameras are playing; null until an item is clicked and reset to null on
     * account refresh, in which case playUrl drops incoming streams.
     */
    CarThreadBean currentCarThread;
    CustomToolbar toolbar;
    PullToRefreshListView contentList;
    ListView result_list;
    private DrawerLayout mDrawerLayout;
    /**
     * Next 1-based page number sent to the server with a page size of 10. It is reset to 1 on
     * pull-down and account refresh, and advanced only in the success callback.
     */
    int pageIndex = 1;
    VideoCarAdapter videoCarAdapter;
    VideoCarAdapter searchResultVideoCarAdapter;
    MySearchView msv_condition;
    MoreVideoFunctionView moreVideoFunctionView;
    private ProgressDialog waittingDialog;
    /**
     * 判断是否查询
     */
    private boolean isQuery = false;
    /**
     * Bound to the main looper so a server search result delivered from the request callback
     * updates views on the UI thread. It shows result_list over the paged list, stores and
     * displays the rows, then caches them locally; that cache write's callback dismisses the
     * dialog and sets isQuery.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_CAR_ADDRESS_SUCCESS:
                    result_list.setVisibility(View.VISIBLE);
                    contentList.setVisibility(View.GONE);
                    List<CarThreadBean> listCarThread = (List<CarThreadBean>) msg.obj;
                    resultListCarThread = listCarThread;

                    searchResultVideoCarAdapter.setListCarThread(listCarThread);
                    //这里添加到数据缓存表中
                    insertCarThreadList(listCarThread);

                    break;
            }
        }
    };


    /**
     * Holds one (channel, URL) pair per playing stream. It is cleared on onStop, on the menu's
     * stop action, and before a newly chosen vehicle's channels are requested.
     */
    GsyVideoAdapter gsyVideoAdapter = new GsyVideoAdapter();


    @Override
    protected int getViews() {
        return R.layout.fragment_video;
    }

    @Override
    public void initGetData() {
    }

    @Override
    protected void findViews() {
        toolbar = (CustomToolbar) view_Parent.findViewById(R.id.fragment_video_Toolbar);
        mDrawerLayout = (DrawerLayout) view_Parent.findViewById(R.id.fragment_video_dl_left);
        contentList = (PullToRefreshListView) view_Parent.findViewById(R.id.fragment_video_contentList);
        result_list = (ListView) view_Parent.findViewById(R.id.fragment_video_result_list);
        msv_condition = (MySearchView) view_Parent.findViewById(R.id.fragment_video_msv_condition);
        toolbar.setMainTitle(ResourceUtil.getString(TApplication.context, R.string.title_video));
    }

    @Override
    protected void widgetListener() {
        // Drop-down menu actions: the photo history screen, the video history screen for
        // currentCarThread passed as a serializable extra, and stopping all playing streams.
        moreVideoFunctionView = new MoreVideoFunctionView(getActivity(), new MoreVideoFunctionView.ReadTypeInterface() {
            @Override
            public void historyPic() {
                IntentUtil.startActivity(getActivity(), TakePhotoDetailActivity.class);
            }

            @Override
            public void historyVideo() {

                Bundle bundle = new Bundle();
                bundle.putSerializable(ResourceUtil.getString(getActivity(), R.string.intent_carThread_key), currentCarThread);
                IntentUtil.startActivity(getActivity(), HistoryVideoSelectTimeActivity.class, bundle);
            }

            @Override
            public void stopPlay() {
                gsyVideoAdapter.clearData();
            }
        });

        // Creating the dialog shows it, so it is dismissed at once; later code reuses this one
        // instance with show() and dismiss(). The last two arguments make it indeterminate and not
        // cancelable.
        waittingDialog = ProgressDialog.show(getActivity(), null, ResourceUtil.getString(getActivity(), R.string.loading_waitting_tip), true, false);
        waittingDialog.dismiss();
        toolbar.setMainTitleLeftIcon(R.mipmap.icon_search, -2, -2, new CustomToolbar.TitleLeftIconClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(Gravity.LEFT);
            }
        });
        toolbar.setMainTitleRightIcon(R.mipmap.icon_more, 70, 70, new CustomToolbar.TitleRightIconClickListener() {
            @Override
            public void onClick(View v) {
                moreVideoFunctionView.showAsDropDown(toolbar, 0, 0, 5);
            }
        });

        msv_condition.setSearchTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() != 0) {
                    msv_condition.setDeleteTextVisibility(View.VISIBLE);
                }
                if (s.length() == 0 || s.equals("")) {
                    isQuery = false;
                    msv_condition.setDeleteTextVisibility(View.GONE);
                    contentList.setVisibility(View.VISIBLE);
                    result_list.setVisibility(View.GONE);
                }
                if (TApplication.userInfoBean.getUserKind() == 1) {
                    DialogUtil.showChooseDialog(getActivity(), "尚未绑定任何监控平台账号，是否立即绑定？", "取消", "确定", R.drawable.dialog_smile, null, new DialogUtil.ConfirmClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            Intent intent = new Intent(getActivity(), BindActivity.class);
                            startActivityForResult(intent, 0);
                            s.clear();
                        }
                    });
                } else {
                    //判断输入的内容的长度，进行查询或者请求输入
                    if (s.length() == 4) {
                        // At exactly four characters, the local cache is used only if an earlier
                        // server search was cached (isQuery) and getLocation() returns 4;
                        // otherwise the server is asked. Example: the first time a fourth
                        // character is typed, isQuery is false, so the server is queried.
                        if (isQuery) {
                            waittingDialog.show();

                            if (msv_condition.getLocation() == 4) {
                                searchCarData(msv_condition.getSearchText());

                            } else {
                                toGetCarDataByCarMark(msv_condition.getSearchText());
                            }

                        } else {
                            waittingDialog.show();
                            toGetCarDataByCarMark(msv_condition.getSearchText());
                        }

                    }
                    // Beyond four characters, the local cache is searched when getLocation()
                    // equals the text length; otherwise the server is asked. Example: "ABCDE" with
                    // location 5 goes to searchCarData, and with location 3 goes to
                    // toGetCarDataByCarMark.
                    if (s.length() > 4) {
                        waittingDialog.show();
                        if (msv_condition.getLocation() == s.length()) {
                            searchCarData(msv_condition.getSearchText());

                        } else {
                            toGetCarDataByCarMark(msv_condition.getSearchText());
                        }
                    }
                    // Dropping below four characters clears isQuery, so the next four-character
                    // input goes to the server before any local filtering.
                    if (s.length() < 4) {
                        isQuery = false;
                    }


                }

            }
        });

        contentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The proxy is kept in the listener so its state lasts across clicks; a true
                // return from onItemClickProxy means this click is dropped.
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/fragment/VideoFragment$6", "onItemClick", new Object[]{adapterView, view, i, l});
                if (clickProxy.onItemClickProxy(param)) {
                    // 如果被拦截表示是触发过快
                    return;
                }
                // The pull-to-refresh list counts its header as row 0, so clicked position i maps
                // to carThreadBeanList index i - 1. Video is then requested, the drawer closed and
                // the plate shown in the title.
                currentCarThread = carThreadBeanList.get(i - 1);
                startAllVideo();
                mDrawerLayout.closeDrawers();
                toolbar.setModifyTitle(currentCarThread.getCarMark());


            }
        });
        result_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/fragment/VideoFragment$7", "onItemClick", new Object[]{adapterView, view, i, l});
                if (clickProxy.onItemClickProxy(param)) {
                    // 如果被拦截表示是触发过快
                    return;
                }

                // result_list has no header, so the clicked position maps straight to
                // resultListCarThread.
                currentCarThread = resultListCarThread.get(i);
                startAllVideo();
                mDrawerLayout.closeDrawers();
                toolbar.setModifyTitle(currentCarThread.getCarMark());

            }
        });

    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<android.widget.ListView> refreshView) {
        // A pull-down restarts at page 1 and blanks the adapter with a new list before refetching,
        // so page 1 replaces the old rows instead of being appended to them.
        pageIndex = 1;
        carThreadBeanList = new ArrayList<>();
        videoCarAdapter.setListCarThread(carThreadBeanList);
        getAllCarData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<android.widget.ListView> refreshView) {
        // A pull-up fetches pageIndex, which already points past the last page loaded.
        getAllCarData();
    }

    @Override
    protected void setFilterActions() {
        super.setFilterActions();
        filter.addAction("com.zalnolor.CarManagementCommon.action.refresh_video");
        filter.addAction("com.zalnolor.CarManagementCommon.action.get_agent_king");
        filter.addAction("com.zalnolor.CarManagementCommon.action.refresh_all_data");
        filter.addAction("com.zalnolor.CarManagementCommon.action.startAllVideo");
        filter.addAction("com.zalnolor.CarManagementCommon.action.startAllVideoSuccess");
        filter.addAction("com.zalnolor.CarManagementCommon.action.startAllVideoFail");

    }


    @Override
    protected void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // Each handled action is matched by its exact string; an action with no branch here is
        // ignored after the base class has handled it.
        if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.refresh_video")) {
            TextUtils.isEmpty(TApplication.webSocketUrl);
        } else if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.get_agent_king")) {
            // With a websocket URL present, the view is reset to a fresh state: default title,
            // page 1, push service stopped, list and selection cleared. init then rebuilds the
            // adapters and, for accounts other than kind 1, reloads data and restarts the service.
            if (!TextUtils.isEmpty(TApplication.webSocketUrl)) {
                toolbar.setModifyTitle(ResourceUtil.getString(TApplication.context, R.string.title_video));
                pageIndex = 1;
                closeServiceByWebSocket();
                carThreadBeanList.clear();
                currentCarThread = null;
                init();
            }
        } else if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.refresh_all_data")) {
            // Same reset as above, but it runs only for kind-1 accounts and only when a websocket
            // URL is present.
            if (!TextUtils.isEmpty(TApplication.webSocketUrl) && TApplication.userInfoBean.getUserKind() == 1) {
                toolbar.setModifyTitle(ResourceUtil.getString(TApplication.context, R.string.title_video));
                pageIndex = 1;
                closeServiceByWebSocket();
                carThreadBeanList.clear();
                currentCarThread = null;
                init();
            }
        } else if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.startAllVideoSuccess")) {
            // The bundle carries the stream address and the camera channel under keys read from
            // string resources. The built URL goes to playUrl, which ignores it when no vehicle is
            // selected.
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String videoPath = bundle.getString(ResourceUtil.getString(getActivity(), R.string.bundle_video_url_key));
                String channel = bundle.getString(ResourceUtil.getString(getActivity(), R.string.bundle_channel_key));

                // 从rtmp地址中提取核心段，拼成flv播放地址
                String tag = VideoUrlHelper.Companion.extractRtmpCoreSegmentByRegex(videoPath);
                Log.d("video",tag);
                videoPath = "https://media.example:20116/http_live/live?tag=" + tag + ".flv";
                Log.d("video", "SUCCESS"+" channel: " + channel + " videoPath: " + videoPath);
                this.playUrl(channel, videoPath);
            }
        } else if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.startAllVideoFail")) {
            // A failed channel is only logged, so no tile is added to the grid for it.
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String channel = bundle.getString(ResourceUtil.getString(getActivity(), R.string.bundle_channel_key));
                Log.d("video", "FAIL"+" channel: " + channel);
            }
        }
    }

    @Override
    protected void init() {
        // Mode BOTH enables both pull-down and pull-up. New adapters are created on every call,
        // and the search adapter starts empty.
        contentList.setMode(PullToRefreshBase.Mode.BOTH);
        contentList.setOnRefreshListener(this);
        videoCarAdapter = new VideoCarAdapter(getActivity(), carThreadBeanList);
        searchResultVideoCarAdapter = new VideoCarAdapter(getActivity(), new ArrayList<>());
        contentList.setAdapter(videoCarAdapter);
        result_list.setAdapter(searchResultVideoCarAdapter);
        // Kind-1 accounts only get the binding prompt, with no data request and no push service.
        // Other accounts load page 1 and start CXPushService.
        if (TApplication.userInfoBean.getUserKind() == 1) {
            DialogUtil.showChooseDialog(getActivity(), "尚未绑定任何监控平台账号，是否立即绑定？", "取消", "确定", R.drawable.dialog_smile, null, new DialogUtil.ConfirmClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                    IntentUtil.startActivity(getActivity(), BindActivity.class);
                }
            });
        } else {
            getAllCarData();
            connectServiceByWebSocket();
        }
    }

    /**
     * Kept so closeServiceByWebSocket stops the same service it started; it stays null until
     * connectServiceByWebSocket runs.
     */
    Intent intent;

    private void connectServiceByWebSocket() {
        intent = new Intent(getActivity(), CXPushService.class);
        getActivity().startService(intent);
    }

    private void closeServiceByWebSocket() {
        // 未绑定账号时服务从未启动
        if (intent == null) {
            return;
        }
        getActivity().stopService(intent);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the push service along with the fragment.
        closeServiceByWebSocket();
    }

    private void getAllCarData() {
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                // Sends the user's GPS id, pageIndex and a page size of 10 as strings, plus the
                // mobile service URL.
                ResponseBean result = CarBiz.GetVideoCarByGpsUserID(TApplication.userInfoBean.getGpsUserID(), pageIndex + "", 10 + "", TApplication.SpNewMobileServiceUrl);
                return result;
            }

            @Override
            public void onSuccess(ResponseBean result) {
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
                contentList.onRefreshComplete();
                pageIndex++;
                ListBean<CarThreadBean> carThreadBean = (ListBean<CarThreadBean>) result.getData();
                List<CarThreadBean> list = carThreadBean.getModelList();
                // A null or empty page leaves the shown rows unchanged.
                if (list != null && list.size() > 0) {

                    carThreadBeanList.addAll(list);
                    videoCarAdapter.setListCarThread(carThreadBeanList);
                }
            }

            @Override
            public void onFail(ResponseBean result) {
                contentList.onRefreshComplete();
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
                ToastUtil.showToast(getActivity(), result.getMessage());

            }
        });
    }

    /**
     * 通过车牌号查询车辆信息
     */
    private void toGetCarDataByCarMark(final String carMark) {
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                ResponseBean result = CarBiz.SearchVideoCarByCarMark(TApplication.userInfoBean.getGpsUserID(), carMark, TApplication.SpNewMobileServiceUrl);
                return result;
            }

            @Override
            public void onSuccess(ResponseBean result) {
                // A non-empty result goes through the handler, which shows and caches it. An empty
                // result only dismisses the dialog and leaves whatever result list was already
                // shown.
                ListBean<CarThreadBean> carThreadBean = (ListBean<CarThreadBean>) result.getData();
                List<CarThreadBean> list = carThreadBean.getModelList();
                if (list != null && list.size() > 0) {
                    Message msg = new Message();
                    msg.what = GET_CAR_ADDRESS_SUCCESS;
                    msg.obj = list;
                    handler.sendMessage(msg);
                } else if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
            }

            @Override
            public void onFail(ResponseBean result) {
                // On failure the result list is emptied and the server's message is shown as a
                // toast.
                ToastUtil.showToast(getActivity(), result.getMessage());

                List<CarThreadBean> listCarThread = new ArrayList<CarThreadBean>();

                searchResultVideoCarAdapter.setListCarThread(listCarThread);
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
                contentList.onRefreshComplete();
            }
        });
    }

    /**
     * Writes server search results to the local search table. Success sets isQuery so later
     * keystrokes can be answered by searchCarData; failure leaves isQuery as it was.
     */
    public void insertCarThreadList(List<CarThreadBean> carThreadList) {
        DataBaseExecutor.addTask(new DataBaseTask() {
            @Override
            public DataBaseRespon executeOper() {
                return DataBaseUtils.insertCarSearchList(carThreadList);
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon respon) {
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
                isQuery = true;

            }

            @Override
            public void onExecuteFail(DataBaseRespon respon) {
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
            }
        });
    }


    /**
     * Searches the local cache for the condition text. A non-empty result replaces the result
     * rows, an empty one keeps the previous rows, and a failure clears them and shows a long
     * toast. It does not change which list is visible.
     */
    public void searchCarData(String strCondition) {
        DataBaseExecutor.addTask(new DataBaseTask() {
            @Override
            public DataBaseRespon executeOper() {
                return DataBaseUtils.getCarByConditionSearch(strCondition);
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon respon) {
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
                ArrayList<CarThreadBean> listCarThread = (ArrayList<CarThreadBean>) respon.getObject();
                if (listCarThread != null && listCarThread.size() > 0) {
                    resultListCarThread = listCarThread;

                    searchResultVideoCarAdapter.setListCarThread(listCarThread);
                }

            }

            @Override
            public void onExecuteFail(DataBaseRespon respon) {
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
                List<CarThreadBean> listCarThread = new ArrayList<CarThreadBean>();

                searchResultVideoCarAdapter.setListCarThread(listCarThread);
                ToastUtil.showLongToast(getActivity(), respon.getMessage());


            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears the playing streams whenever the fragment stops.
        gsyVideoAdapter.clearData();
    }

    private void startAllVideo() {
        // Channels come as a comma-separated string; for example "1,2,3" yields three channels and
        // three request broadcasts.
        String[] channels = currentCarThread.getCamerasChannel().split(",");
        if (channels.length == 0) {
            Toaster.showLong("该车没有视频通道！");
            return;
        }
        // The recycler gets the adapter and a fresh layout manager on each selection, and is
        // cleared before broadcasting so the previous vehicle's tiles are gone before new ones
        // arrive.
        RecyclerView recyclerView = view_Parent.findViewById(R.id.mRecycleView);
        recyclerView.setAdapter(gsyVideoAdapter);
        VerticalHalfItemLayoutManager layoutManager = new VerticalHalfItemLayoutManager(requireContext());
        layoutManager.setRecyclerView(recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        gsyVideoAdapter.clearData();
        for (String channel : channels) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(ResourceUtil.getString(requireContext(), R.string.bundle_car_bean_key), currentCarThread);
            bundle.putString(ResourceUtil.getString(requireContext(), R.string.bundle_channel_key), channel);
            bundle.putString(ResourceUtil.getString(requireContext(), R.string.bundle_videoType_key), String.valueOf(TApplication.video_type));
            // Each broadcast carries the selected vehicle, one channel and the current video type;
            // outcomes are handled in onReceive as startAllVideoSuccess or startAllVideoFail.
            IntentUtil.sendBroadcast(requireContext(), "com.zalnolor.CarManagementCommon.action.requestVideo", bundle);
        }
    }

    void playUrl(String channel, String videoPath) {
        if (currentCarThread == null) {
            return;
        }
        String[] channels = currentCarThread.getCamerasChannel().split(",");
        RecyclerView recyclerView = view_Parent.findViewById(R.id.mRecycleView);
        // The item view cache is sized to the channel count so the recycler keeps that many
        // off-screen tile views; the new stream is then appended as a (channel, URL) pair.
        recyclerView.setItemViewCacheSize(channels.length);
        gsyVideoAdapter.addData(new Pair<>(channel, videoPath));
    }
}
