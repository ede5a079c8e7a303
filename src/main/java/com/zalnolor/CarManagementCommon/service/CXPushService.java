/*
 * Runs a background Android service that keeps one WebSocket connection to a push server, logs in
 * as soon as it opens, keeps it alive with a periodic heartbeat, and relays commands and replies
 * between the app and vehicle terminals. Other components drive it by broadcasts: the receiver
 * registered in onCreate turns each action into a subscribe, live-video, history-video or charging
 * command string built by a message bean. Most of these strings go out through
 * sendMessageToService. Incoming frames are split by Resolve into a field list, the first field
 * picks the branch, and command replies are matched to their request by comparing a serial field
 * with the serials the sending methods recorded. Results go back out as broadcasts, while toasts
 * and alarm storage are handed to a main-looper Handler. MESSAGE_SN, the recorded serials and the
 * static client are shared by the receiver, the WebSocket callbacks and the heartbeat timer
 * thread.
 */
package com.zalnolor.CarManagementCommon.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.CXPushBean.CarIDBean;
import com.zalnolor.CarManagementCommon.bean.CXPushBean.DownCommandMessageBean;
import com.zalnolor.CarManagementCommon.bean.CXPushBean.HistoryVideoBean;
import com.zalnolor.CarManagementCommon.bean.CXPushBean.HistoryVideoListMessageBean;
import com.zalnolor.CarManagementCommon.bean.CXPushBean.LoginMessageBean;
import com.zalnolor.CarManagementCommon.bean.CXPushBean.PingMessageBean;
import com.zalnolor.CarManagementCommon.bean.CXPushBean.PrepareVideoMessageBean;
import com.zalnolor.CarManagementCommon.bean.CXPushBean.RecordVideoMessageBean;
import com.zalnolor.CarManagementCommon.bean.CXPushBean.SubscribeCarInfoBean;
import com.zalnolor.CarManagementCommon.bean.CXPushBean.SubscribeMessageBean;
import com.zalnolor.CarManagementCommon.bean.CXPushBean.TakePhotoMessageBean;
import com.zalnolor.CarManagementCommon.bean.CXPushBean.UnLoginMessageBean;
import com.zalnolor.CarManagementCommon.bean.CXPushBean.UnSubscribeMessageBean;
import com.zalnolor.CarManagementCommon.bean.CarThreadBean;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.database.DataBaseUtils;
import com.zalnolor.CarManagementCommon.utils.ParseXmlUtil;
import com.zalnolor.baseproject.config.ServerConfigs;
import com.zalnolor.baseproject.executor.DataBaseExecutor;
import com.zalnolor.baseproject.executor.DataBaseRespon;
import com.zalnolor.baseproject.executor.DataBaseTask;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.NetUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

/**
 * 推送服务,通过websocket收发指令
 */

public class CXPushService extends Service {
    private static final String TAG = "CXPushService";
    private static final String TERMINAL_LOCATION_INFO = "1";
    /**
     * Serial reported by the most recent login bean; a login reply is acted on only when its
     * serial field equals this value, so replies to an earlier login are ignored. Being static, it
     * is shared by every instance of the service.
     */
    public static String LOGIN_MESSAGE_SN = "";
    /**
     * Running serial number stamped into outgoing commands. Builders read it before sending, and
     * sendMessageToService adds one when it sends on a client that is not closed, so with a value
     * of 5 a live-video request goes out as serial 5 and the next command gets 6.
     */
    public int MESSAGE_SN = 1;
    /**
     * Maps the serial of each live-video request to the channel key it asked for, so the
     * command-reply branch of onMessage can recognise a live-video reply and report which channel
     * the returned stream belongs to.
     */
    public HashMap<String, String> VIDEO_MESSAGE_SN = new HashMap<>();
    public String ONE_VIDEO_MESSAGE_SN = "1";

    /**
     * Serials of the latest history-list, history-play and history-control requests; each new
     * request of that kind overwrites its value, so only the reply to the most recent one is
     * recognised.
     */
    public String HISTORY_VIDEO_LIST_MESSAGE_SN = "1";
    public String HISTORY_VIDEO_PLAY_MESSAGE_SN = "1";
    public String HISTORY_VIDEO_CONTROL_MESSAGE_SN = "1";

    private SubscribeMessageBean subscribeMessageBean;
    private UnSubscribeMessageBean unSubscribeMessageBean;
    private DownCommandMessageBean downCommandMessageBean;
    /**
     * Static, so one connection is shared across instances; the callbacks set it to null on error
     * or close, and connectWebSocket treats null as the signal to connect again.
     */
    static WebSocketClient client;
    /**
     * Heartbeat timer, created after a successful login and cancelled when the connection closes
     * or the service is destroyed.
     */
    public Timer timer;
    /**
     * Heartbeat period in milliseconds as Timer.schedule takes it, so one ping every 30 seconds.
     */
    private final int INTERVAL = 30000;
    private BroadcastReceiver receiver;
    /**
     * Closes in a row since the last successful open; onOpen resets it to 0 and onClose compares
     * it with CAN_CONNECT_COUNT.
     */
    int connected_count = 0;
    String connect_port = "";//選擇連一個服务器上的端口
    ArrayList<String> portList = new ArrayList<String>();

    /**
     * Set in onDestroy before the socket is closed, so onClose can tell a shutdown by the service
     * from a dropped link and skip reconnecting.
     */
    boolean serviceDestory = false;

    /**
     * With a limit of 2, the first and second closes in a row each start a reconnect and the third
     * does not; a later successful open starts the count again.
     */
    int CAN_CONNECT_COUNT = 2;//最多重连次数
    /**
     * Message codes for the handler: failure text to show as a toast, and a location report to
     * check for a subscribed alarm.
     */
    public final int SAVE_WARM_CAR_INFO = 16;
    public final int MESSAGE_FAIL = 17;
    private final int GET_ALL_CAR_INFO_SUCCESS = 9;

    /**
     * Host and port written as the first two fields of CMD_FIELD2 in live-video commands, telling
     * the terminal where to send its stream; history playback uses the same host with
     * historyVideoPlayPort.
     */
    String url = "203.0.113.10";
    String port = "15901";

    //历史视频端口
    String historyVideoPlayPort = "15902";

    public CXPushService() {
    }

    /**
     * Returns null, so the service cannot be bound and is driven only by start requests and
     * broadcasts.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * Order matters: the destroyed flag is cleared, a port is picked and the receiver is
     * registered before the first connection attempt, so broadcasts can arrive before the socket
     * opens.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        serviceDestory = false;
        setPortsList();
        getConnectPort();
        Log.e(TAG, "服务已经启动");
        registerBroad();
        // Exceptions from init are swallowed here, leaving client null so that a later
        // connectWebSocket call tries again.
        try {
            init();
        } catch (Exception e) {
        }
    }

    /**
     * 设置服务器连接的端口
     */
    private void setPortsList() {
        portList.add(ServerConfigs.CX_PUSH_SERVER_PORT3);
    }

    /**
     * Each start request connects only if no client exists, so repeated starts do not open extra
     * sockets.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        connectWebSocket();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 获取想要连接的port
     */
    private void getConnectPort() {
        // Picks a random entry from portList and removes it, so a port once chosen is not picked
        // again; Random.nextInt needs a non-empty list, and setPortsList puts exactly one port in
        // it before the first call.
        Random random = new Random();
        int index = random.nextInt(portList.size());
        connect_port = portList.get(index);
        portList.remove(index);
    }


    @Override
    public void onDestroy() {
        // Must be set before the socket is closed, because closing fires onClose, which reads this
        // flag to decide whether to reconnect.
        serviceDestory = true;
        Log.e(TAG, "服务已经销毁");
        if (timer != null) {
            // Stops the heartbeat so no ping is sent after shutdown.
            timer.cancel();
            timer = null;
        }
        if (client != null) {
            // Only a socket that is not already closed is closed here; the close and error
            // callbacks null the field themselves.
            if (!client.isClosed()) {
                //关闭连接
                client.closeConnection(1, "");
                client = null;
            }
        }
        // Unregisters the receiver registered in onCreate so broadcasts stop reaching a destroyed
        // service.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    /**
     * 把所有的车的车辆信息保存到数据库中
     */
    private void insertCarIDAndCarMark(final ArrayList<CarIDBean> carIDBeanList) {
        DataBaseExecutor.addTask(new DataBaseTask() {
            @Override
            public DataBaseRespon executeOper() {
                return DataBaseUtils.insertCarIDAndCarMark(carIDBeanList);
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon dataBaseRespon) {
                try {
                    init();
                } catch (Exception e) {
                }
                Log.e(TAG, "添加所有车辆信息成功");
            }

            @Override
            public void onExecuteFail(DataBaseRespon dataBaseRespon) {

            }
        });
    }

    /**
     * 连接websocket
     */
    private void init() throws URISyntaxException {
        if (TextUtils.isEmpty(TApplication.webSocketUrl)) {
            return;
        }
        client = new WebSocketClient(new URI("ws://" + TApplication.webSocketUrl + "/echo")) {
            @Override
            public void onOpen(ServerHandshake handshakedata) {
                // A successful open clears the reconnect count and logs in right away with the GPS
                // user name and the lower-cased bound password; the heartbeat waits for the login
                // reply.
                connected_count = 0;
                toBind(TApplication.userInfoBean.getGpsUserName(), TApplication.bind_gpsUserPassword.toLowerCase());
            }


            @Override
            public void onMessage(String message) {
                Log.e(TAG, message);
                // Resolve returns an empty list for a frame not starting with '*', so such frames
                // fall through every branch.
                ArrayList<String> RespArray = Resolve(message);
                if (RespArray.size() > 0) {
                    // The first field names the message type; all indexes below are positions in
                    // the list Resolve produced.
                    if (RespArray.get(0).equals("DOWN_COMM_ACK")) {
                        if (RespArray.size() > 4) {
                            // In a DOWN_COMM_ACK, field 4 is the request type, field 5 its serial
                            // and field 6 the result code.
                            if (RespArray.get(4).equals("UP_LOGIN_REQ")) {
                                //登陆
                                if (RespArray.get(5).equals(LOGIN_MESSAGE_SN)) {//判断是不是自己本次登录的回文
                                    String command1 = RespArray.get(6);
                                    if (command1.equals("0")) {
                                    } else if (command1.equals("1")) {
                                    } else if (command1.equals("2")) {
                                        // Only result code 2 acts: it starts a new heartbeat timer
                                        // whose first ping goes out after 1 ms and then every
                                        // INTERVAL.
                                        Log.e(TAG, "登录成功");
                                        timer = new Timer();
                                        timer.schedule(new TimerTask() {
                                            @Override
                                            public void run() {
                                                // Skips the ping while no user info is loaded,
                                                // because the ping carries the GPS user name.
                                                if (TApplication.userInfoBean != null) {
                                                    sendPluse(TApplication.userInfoBean.getGpsUserName());
                                                }
                                            }
                                        }, 1, INTERVAL);

                                    } else if (command1.equals("3")) {

                                    }
                                }
                            } else if (RespArray.get(4).equals("UP_PLUSE_REQ")) {
                                //心跳

                            }
                        }

                    } else if (RespArray.get(0).equals("DOWN_LOCATION_TRN")) {
                        //是车辆的点名信息
                        if (RespArray.size() > 20) {
                            // A location report needs more than 20 fields before
                            // SubscribeCarInfoBean builds a bean from the list.
                            SubscribeCarInfoBean subscribeCarInfoBean = SubscribeCarInfoBean.setSubscribeCarInfoData(RespArray);

                            //这是订阅车辆位置信息后的操作
                            Bundle bundle = new Bundle();
                            bundle.putSerializable(ResourceUtil.getString(CXPushService.this, R.string.intent_subscribeCarInfoData_key), subscribeCarInfoBean);
                            // Every such report is broadcast for screens showing subscribed cars,
                            // whether or not it carries an alarm.
                            IntentUtil.sendBroadcast(CXPushService.this, "com.zalnolor.CarManagementCommon.action.refresh_car_info_by_subscribe", bundle);

                            // Alarm handling is queued to the main-looper handler, which calls
                            // saveWarmCarInfo; that method then does its database work on the
                            // database executor.
                            Message msg = handler.obtainMessage();
                            msg.what = SAVE_WARM_CAR_INFO;
                            msg.obj = subscribeCarInfoBean;
                            handler.sendMessage(msg);
                        }

                    } else if (RespArray.get(0).equals("UP_CMD_TO_TERMINAL_ACK")) {
                        //发送指令的回复

                        if (VIDEO_MESSAGE_SN.get(RespArray.get(7)) != null) {//判断是不是 视频直播回复流水号
                            // In a command reply, field 7 is the request serial, field 8 the
                            // result and field 9 the stream address or error text. The live-video
                            // map is tested first, then the list, play and control serials in that
                            // order; for live video, result 2 means the request was accepted.
                            if (RespArray.get(8).equals("2")) {

                                Log.e(TAG, "下发视频播放指令成功");
                                String url = RespArray.get(9);
                                // Only an address containing rtmp is forwarded, together with the
                                // channel key recorded under this serial, so the listener can
                                // match the stream to its channel.
                                if (url.contains("rtmp")) {
                                    String videoKey = VIDEO_MESSAGE_SN.get(RespArray.get(7));
                                    Bundle bundle = new Bundle();
                                    bundle.putString(ResourceUtil.getString(CXPushService.this, R.string.bundle_video_url_key), url);
                                    bundle.putString(ResourceUtil.getString(CXPushService.this, R.string.bundle_channel_key), videoKey);
                                    IntentUtil.sendBroadcast(CXPushService.this, "com.zalnolor.CarManagementCommon.action.startAllVideoSuccess", bundle);
                                } else {

                                    Log.e(TAG, "不是正确的播放地址" + RespArray.get(9));

                                }
                            } else if (!RespArray.get(8).equals("0")) {

                                // Any live-video result other than 2 or 0 is a failure: the field
                                // 9 text is toasted through the handler and listeners get a fail
                                // broadcast without extras.
                                Log.e(TAG, "下发视频播放指令失败");
                                Message msg = handler.obtainMessage();
                                msg.obj = RespArray.get(9);
                                msg.what = MESSAGE_FAIL;
                                handler.sendMessage(msg);

                                IntentUtil.sendBroadcast(CXPushService.this, "com.zalnolor.CarManagementCommon.action.startAllVideoFail");

                            }

                        } else if (RespArray.get(7).equals(HISTORY_VIDEO_LIST_MESSAGE_SN)) {


                            // For a history-list reply, result 0 means field 9 holds the address
                            // of the list to download; any other result is reported as a failure.
                            if (RespArray.get(8).equals("0")) {
                                Log.e(TAG, "下发历史视频列表指令成功");
                                // DowLoadAndParseXML returns at once and reports its result by
                                // broadcast from its own thread.
                                DowLoadAndParseXML(RespArray.get(9));
                            } else {

                                Log.e(TAG, "下发历史视频列表指令失败");

                                Message msg = handler.obtainMessage();
                                msg.obj = RespArray.get(9);
                                msg.what = MESSAGE_FAIL;
                                handler.sendMessage(msg);

                                IntentUtil.sendBroadcast(CXPushService.this, "com.zalnolor.CarManagementCommon.action.historyVideoListFail");

                            }
                        } else if (RespArray.get(7).equals(HISTORY_VIDEO_PLAY_MESSAGE_SN)) {
                            Log.d("video", RespArray.toString());


                            // For history playback only result 3 counts as success, and field 9 is
                            // passed on as the playback address.
                            if (RespArray.get(8).equals("3")) {

                                Log.e(TAG, "下发历史视频播放指令成功");
                                String url = RespArray.get(9);
                                Bundle bundle = new Bundle();
                                bundle.putString(ResourceUtil.getString(CXPushService.this, R.string.bundle_video_url_key), url);

                                IntentUtil.sendBroadcast(CXPushService.this, "com.zalnolor.CarManagementCommon.action.historyVideoPlaySuccess", bundle);
                            }
                        } else if (RespArray.get(7).equals(HISTORY_VIDEO_CONTROL_MESSAGE_SN)) {
                            // For history control, result 0 is success; a failure only shows a
                            // toast and sends no broadcast.
                            if (RespArray.get(8).equals("0")) {

                                Log.e(TAG, "下发历史视频控制指令成功");

                                IntentUtil.sendBroadcast(CXPushService.this, "com.zalnolor.CarManagementCommon.action.historyVideoControlSuccess");
                            } else {

                                Log.e(TAG, "下发历史视频控制指令失败");
                                Message msg = handler.obtainMessage();
                                msg.obj = RespArray.get(9);
                                msg.what = MESSAGE_FAIL;
                                handler.sendMessage(msg);

                            }
                        }

                    }
                }
            }

            @Override
            public void onError(Exception ex) {
                // Clearing the field lets the next connectWebSocket call create a new client.
                client = null;
                Log.e(TAG, "连接出现错误" + ex.getMessage());

            }

            @Override

            public void onClose(int code, String reason, boolean remote) {

                Log.e(TAG, "断开连接");
                // Nulling the client first lets connectWebSocket, called below, build a new one.
                client = null;
                if (serviceDestory) {
                    Log.e(TAG, "主动断开不用重新连接");
                } else {
                    // Counts this close and cancels the heartbeat; a successful reconnect logs in
                    // again and starts a new timer.
                    connected_count += 1;
                    if (timer != null) {
                        timer.cancel();
                    }
                    try {
                        // Reconnects only while the count is within CAN_CONNECT_COUNT; after that,
                        // only a start request or a connectivity broadcast reaches
                        // connectWebSocket again, and that path has no count check.
                        if (connected_count <= CAN_CONNECT_COUNT) {
                            Log.e(TAG, "重新连接");
                            connectWebSocket();
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "端口连接有异常");
                        e.printStackTrace();
                    }
                }
            }
        };
        client.connect();
    }


    /**
     * 重新连接websocket
     */
    private void connectWebSocket() {
        // Connects only when there is no client at all; a client that exists but has not opened
        // yet is left alone, so repeated triggers do not stack parallel connections.
        if (client == null) {
            try {
                Log.e(TAG, "服务器没有连接,重新连接");
                init();
            } catch (URISyntaxException e) {
            }
        } else {
            Log.e(TAG, "服务器已经连接");

        }

    }


    private void changePortToConnect() {
        getConnectPort();
        try {
            init();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers one receiver for the app's command actions plus the system connectivity change,
     * and dispatches on the action string.
     */
    private void registerBroad() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zalnolor.locationbasedservice.action.start_charging");
        intentFilter.addAction("com.zalnolor.locationbasedservice.action.stop_charging");

        intentFilter.addAction("com.zalnolor.CarManagementCommon.action.subscribe_one_car_info");
        intentFilter.addAction("com.zalnolor.CarManagementCommon.action.subscribe_more_car_info");
        intentFilter.addAction("com.zalnolor.CarManagementCommon.action.unsubscribe_one_car_info");
        intentFilter.addAction("com.zalnolor.CarManagementCommon.action.unsubscribe_more_car_info");
        intentFilter.addAction("com.zalnolor.stopCXPushService");
        intentFilter.addAction("com.zalnolor.CarManagementCommon.action.requestVideo");
        intentFilter.addAction("com.zalnolor.CarManagementCommon.action.historyVideoList");
        intentFilter.addAction("com.zalnolor.CarManagementCommon.action.historyVideoPlay");
        intentFilter.addAction("com.zalnolor.CarManagementCommon.action.historyVideoControl");
        // The system connectivity broadcast lets the service try again when the network state
        // changes, with no reconnect limit on this path.
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");

        receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // Extras are read once; the video branches check for a null bundle, while the
                // subscribe branches read it directly.
                Bundle bundle = intent.getExtras();
                if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                    Log.e(TAG, "网络状态改变了");
                    connectWebSocket();
                } else if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.requestVideo")) {

                    if (bundle != null) {
                        CarThreadBean carThreadBean = (CarThreadBean) bundle.getSerializable(ResourceUtil.getString(CXPushService.this, R.string.bundle_car_bean_key));
                        String videoChannel = bundle.getString(ResourceUtil.getString(CXPushService.this, R.string.bundle_channel_key));
                        String videoType = bundle.getString(ResourceUtil.getString(CXPushService.this, R.string.bundle_videoType_key));
                        prepareToPlayVideoCMD(carThreadBean, videoChannel, videoType);
                    }
                } else if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.historyVideoList")) {

                    if (bundle != null) {
                        CarThreadBean carThreadBean = (CarThreadBean) bundle.getSerializable(ResourceUtil.getString(CXPushService.this, R.string.bundle_car_bean_key));
                        String videoChannel = bundle.getString(ResourceUtil.getString(CXPushService.this, R.string.bundle_channel_key));
                        String startTime = bundle.getString(ResourceUtil.getString(CXPushService.this, R.string.bundle_start_time_key));
                        String endTime = bundle.getString(ResourceUtil.getString(CXPushService.this, R.string.bundle_end_time_key));
                        historyVideoListCMD(carThreadBean, videoChannel, startTime, endTime);
                    }
                } else if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.historyVideoPlay")) {

                    if (bundle != null) {
                        CarThreadBean carThreadBean = (CarThreadBean) bundle.getSerializable(ResourceUtil.getString(CXPushService.this, R.string.bundle_car_bean_key));
                        HistoryVideoBean historyVideoBean = (HistoryVideoBean) bundle.getSerializable(ResourceUtil.getString(CXPushService.this, R.string.bundle_history_video_key));
                        String videoType = bundle.getString(ResourceUtil.getString(CXPushService.this, R.string.bundle_videoType_key));
                        historyVideoPlayCMD(carThreadBean,  videoType,historyVideoBean);
                    }
                } else if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.historyVideoControl")) {

                    if (bundle != null) {
                        CarThreadBean carThreadBean = (CarThreadBean) bundle.getSerializable(ResourceUtil.getString(CXPushService.this, R.string.bundle_car_bean_key));
                        HistoryVideoBean historyVideoBean = (HistoryVideoBean) bundle.getSerializable(ResourceUtil.getString(CXPushService.this, R.string.bundle_history_video_key));
                        String startTime = bundle.getString(ResourceUtil.getString(CXPushService.this, R.string.bundle_history_video_start_time_key));
                        String control = bundle.getString(ResourceUtil.getString(CXPushService.this, R.string.bundle_history_video_control_key));
                        String sbei = bundle.getString(ResourceUtil.getString(CXPushService.this, R.string.bundle_history_video_beishu_key));
                        historyVideoControlCMD(carThreadBean, historyVideoBean, startTime, control, sbei);
                    }
                } else if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.subscribe_one_car_info")) {
                    // Single-car subscription by plate number, always with subscribe type 0.
                    sendSubscribeMessage(bundle.getString(ResourceUtil.getString(CXPushService.this, R.string.intent_subscribeOneCarInfo_key)), "0");
                } else if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.subscribe_more_car_info")) {
                    sendSubscribeMessage((ArrayList<CarIDBean>) bundle.getSerializable(ResourceUtil.getString(CXPushService.this, R.string.intent_subscribeMoreCarInfo_key)), "0");
                } else if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.unsubscribe_one_car_info")) {
                    sendUnSubscribeMessage(bundle.getString(ResourceUtil.getString(CXPushService.this, R.string.intent_unSubscribeOneCarInfo_key)));
                } else if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.unsubscribe_more_car_info")) {
                    // Unsubscribes the old list before subscribing the new list from a second
                    // extra, so the two changes go out as two commands in that order.
                    sendUnSubscribeMessage((ArrayList<CarIDBean>) bundle.getSerializable(ResourceUtil.getString(CXPushService.this, R.string.intent_unSubscribeMoreCarInfo_key)));
                    sendSubscribeMessage((ArrayList<CarIDBean>) bundle.getSerializable(ResourceUtil.getString(CXPushService.this, R.string.bundle_newSubscribe_key)), "0");
                } else if (intent.getAction().equals("com.zalnolor.stopCXPushService")) {
                    // Stopping the service runs onDestroy, which closes the socket without
                    // reconnecting.
                    stopSelf();
                } else if (intent.getAction().equals("com.zalnolor.locationbasedservice.action.start_charging")) {
                    startCharging();
                } else if (intent.getAction().equals("com.zalnolor.locationbasedservice.action.stop_charging")) {
                    stopCharging();
                }

            }
        };
        // From API 33 the receiver is registered as not exported, so broadcasts from other apps do
        // not reach it; system broadcasts such as the connectivity change are still delivered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, intentFilter);
        }
    }

    /**
     * 登录操作
     *
     * @param userName
     */
    private void toBind(String userName, String userPassWord) {
        // Builds a login message with destination 0 and stores the bean's serial in
        // LOGIN_MESSAGE_SN before sending, so the reply can be matched even if it arrives straight
        // away.
        LoginMessageBean loginMessageBean = new LoginMessageBean();
        loginMessageBean.setUserName(userName);
        loginMessageBean.setPassword(userPassWord);
        loginMessageBean.setDestID("0");
        String loginString = loginMessageBean.toString();
        LOGIN_MESSAGE_SN = loginMessageBean.getMsgSN();
        sendMessageToService(loginString);
        Log.e(TAG, "发送了绑定渠道的指令" + userName);
    }

    /**
     * 退出登录操作
     *
     * @param userName
     */
    private void unBind(String userName, String userPassWord) {
        UnLoginMessageBean unLoginMessageBean = new UnLoginMessageBean();
        unLoginMessageBean.setUserName(userName);
        unLoginMessageBean.setPassword(userPassWord);
        unLoginMessageBean.setDestID("0");
        String unLoginMessageBeanString = unLoginMessageBean.toString();
        sendMessageToService(unLoginMessageBeanString);
        Log.e(TAG, "发送了退出登录的指令" + userName);
    }

    /**
     * 发送心跳包
     *
     * @param userName
     */
    private void sendPluse(String userName) {
        // Builds a ping carrying the user name; it goes through sendMessageToService, so each ping
        // also advances MESSAGE_SN.
        PingMessageBean pingMessageBean = new PingMessageBean();
        pingMessageBean.setUserName(userName);
        String pingMessageBeanString = pingMessageBean.toString();
        sendMessageToService(pingMessageBeanString);
        Log.e(TAG, "发送了心跳包" + pingMessageBeanString);
    }

    /**
     * 视频直播指令
     */
    public void prepareToPlayVideoCMD(CarThreadBean carThreadBean, String videoKey, String videoType) {

        // Asks a terminal to start live video on one channel; the current MESSAGE_SN is both the
        // message serial and the key stored in VIDEO_MESSAGE_SN, since sendMessageToService raises
        // MESSAGE_SN only when it sends.
        PrepareVideoMessageBean prepareVideoMessageBean = new PrepareVideoMessageBean();
        prepareVideoMessageBean.setCMD_FIELD1("1");
        // With no last send channel the user gets a toast, but the command is still built and sent
        // without a destination set here.
        if (!TextUtils.isEmpty(carThreadBean.getLastSendType())) {
            prepareVideoMessageBean.setDestID(carThreadBean.getLastSendType());
        } else {//如果没有默认的发送渠道就弹出提示
            ToastUtil.showToast(this, "命令下发渠道不能为空");
        }
        prepareVideoMessageBean.setTerminalID(String.valueOf(carThreadBean.getCarID()));
        prepareVideoMessageBean.setMsgSN(String.valueOf(MESSAGE_SN));
        prepareVideoMessageBean.setSIM(carThreadBean.getTerminalID());
        VIDEO_MESSAGE_SN.put(String.valueOf(MESSAGE_SN), videoKey);

        // CMD_FIELD2 is host;port;;channel;0;type; with an empty third field, so channel 1 and
        // type 0 give <host>;<port>;;1;0;0;.
        prepareVideoMessageBean.setCMD_FIELD2(url + ";" + port + ";" + ";" + videoKey + ";0;" + videoType + ";");
        sendMessageToService(prepareVideoMessageBean.toString());
        Log.e(TAG, "下发视频播放指令:" + prepareVideoMessageBean.toString());
    }

    public void prepareToPlayVideoForOneCMD(CarThreadBean carThreadBean, String videoKey, String videoType) {

        // Same live-video request as prepareToPlayVideoCMD, but it stores its serial in
        // ONE_VIDEO_MESSAGE_SN instead of the map, sets no SIM and shows no toast for an empty
        // destination.
        PrepareVideoMessageBean prepareVideoMessageBean = new PrepareVideoMessageBean();
        prepareVideoMessageBean.setCMD_FIELD1("1");
        prepareVideoMessageBean.setDestID(carThreadBean.getLastSendType());
        prepareVideoMessageBean.setTerminalID(String.valueOf(carThreadBean.getCarID()));
        prepareVideoMessageBean.setMsgSN(String.valueOf(MESSAGE_SN));
        ONE_VIDEO_MESSAGE_SN = prepareVideoMessageBean.getMsgSN();

        prepareVideoMessageBean.setCMD_FIELD2(url + ";" + port + ";" + ";" + videoKey + ";0;" + videoType+ ";");
        sendMessageToService(prepareVideoMessageBean.toString());
        Log.e(TAG, "下发视频播放指令:" + prepareVideoMessageBean.toString());
    }

    /**
     * 下发视频命令
     */
    public void historyVideoListCMD(CarThreadBean carThreadBean, String videoKey, String startTime, String endTime) {

        // Asks for the recorded videos of one channel between two times; its serial replaces
        // HISTORY_VIDEO_LIST_MESSAGE_SN so the reply is routed to the list branch of onMessage.
        HistoryVideoListMessageBean prepareVideoMessageBean = new HistoryVideoListMessageBean();
        prepareVideoMessageBean.setCMD_FIELD1("1");
        prepareVideoMessageBean.setDestID(carThreadBean.getLastSendType());
        prepareVideoMessageBean.setTerminalID(String.valueOf(carThreadBean.getCarID()));
        prepareVideoMessageBean.setSIM(carThreadBean.getTerminalID());
        prepareVideoMessageBean.setMsgSN(String.valueOf(MESSAGE_SN));
        HISTORY_VIDEO_LIST_MESSAGE_SN = prepareVideoMessageBean.getMsgSN();
        // CMD_FIELD2 is channel;start;end;0;0;0;0; with the last four fields fixed.
        prepareVideoMessageBean.setCMD_FIELD2(videoKey + ";" + startTime + ";" + endTime + ";0;" + "0" + ";" + "0" + ";" + "0" + ";");
        sendMessageToService(prepareVideoMessageBean.toString());
        Log.e(TAG, "下发获取资源列表指令:" + prepareVideoMessageBean.toString());
    }

    /**
     * 下发视频命令
     */
    public void historyVideoPlayCMD(CarThreadBean carThreadBean, String videoType,HistoryVideoBean historyVideoBean) {

        // Asks the terminal to play back one recorded clip; the reply is matched through
        // HISTORY_VIDEO_PLAY_MESSAGE_SN.
        HistoryVideoListMessageBean prepareVideoMessageBean = new HistoryVideoListMessageBean();
        prepareVideoMessageBean.setCMD_FIELD1("2");
        prepareVideoMessageBean.setDestID(carThreadBean.getLastSendType());
        prepareVideoMessageBean.setTerminalID(String.valueOf(carThreadBean.getCarID()));
        prepareVideoMessageBean.setMsgSN(String.valueOf(MESSAGE_SN));
        prepareVideoMessageBean.setSIM(carThreadBean.getTerminalID());
        HISTORY_VIDEO_PLAY_MESSAGE_SN = prepareVideoMessageBean.getMsgSN();
        String flag = "2";
        // The storage flag becomes 1 when the clip's RAM type equals the main-storage label and 0
        // for any other type.
        if (historyVideoBean.getRAMType().equals("主存储器")) {
            flag = "1";
        } else if (!historyVideoBean.getRAMType().equals("主存储器")) {
            flag = "0";
        }
        // The stream goes to the same host as live video but on historyVideoPlayPort, and the
        // clip's own begin and end times bound the playback.
        prepareVideoMessageBean.setCMD_FIELD2(url + ";" + historyVideoPlayPort + ";0;" + historyVideoBean.getChannelID() + ";0;" + videoType + ";" + flag + ";0;0;" + historyVideoBean.getBeginTime() + ";" + historyVideoBean.getEndTime() + ";");
        sendMessageToService(prepareVideoMessageBean.toString());
        Log.e(TAG, "下发播放历史视频指令:" + prepareVideoMessageBean.toString());
    }

    /**
     * 下发视频命令
     */
    public void historyVideoControlCMD(CarThreadBean carThreadBean, HistoryVideoBean historyVideoBean, String starTime, String control, String milepost) {

        // Sends a playback control for a clip; control and milepost are passed through unchanged,
        // and the reply is matched through HISTORY_VIDEO_CONTROL_MESSAGE_SN.
        HistoryVideoListMessageBean prepareVideoMessageBean = new HistoryVideoListMessageBean();
        prepareVideoMessageBean.setCMD_FIELD1("3");
        prepareVideoMessageBean.setDestID(carThreadBean.getLastSendType());
        prepareVideoMessageBean.setTerminalID(String.valueOf(carThreadBean.getCarID()));
        prepareVideoMessageBean.setMsgSN(String.valueOf(MESSAGE_SN));
        prepareVideoMessageBean.setSIM(carThreadBean.getTerminalID());
        HISTORY_VIDEO_CONTROL_MESSAGE_SN = prepareVideoMessageBean.getMsgSN();
        // The terminal ID is appended as #length#ID after the start time, so an ID of ABC123 is
        // written as #6#ABC123.
        prepareVideoMessageBean.setCMD_FIELD2(historyVideoBean.getChannelID() + ";" + control + ";" + milepost + ";" + starTime + ";" + "#" + carThreadBean.getTerminalID().length() + "#" + carThreadBean.getTerminalID());
        sendMessageToService(prepareVideoMessageBean.toString());
        Log.e(TAG, "下发历史视频控制指令:" + prepareVideoMessageBean.toString());
    }

    /**
     * 下发视频
     */
    public void pauseToPlayVideoCMD(CarThreadBean carThreadBean) {
        // The pause, stop, sound-on and mute commands differ only in their fixed CMD_FIELD2 value;
        // they record no serial, so onMessage has no branch tied to their replies.
        PrepareVideoMessageBean prepareVideoMessageBean = new PrepareVideoMessageBean();
        prepareVideoMessageBean.setCMD_FIELD1("2");
        prepareVideoMessageBean.setDestID(carThreadBean.getLastSendType());
        prepareVideoMessageBean.setTerminalID(String.valueOf(carThreadBean.getCarID()));
        prepareVideoMessageBean.setCMD_FIELD2("4;2;0;0;");
        sendMessageToService(prepareVideoMessageBean.toString());
        Log.e(TAG, "下发视频暂停指令:" + prepareVideoMessageBean.toString());
    }

    /**
     * 下发视频
     */
    public void stopToPlayVideoCMD(CarThreadBean carThreadBean) {
        PrepareVideoMessageBean prepareVideoMessageBean = new PrepareVideoMessageBean();
        prepareVideoMessageBean.setCMD_FIELD1("2");
        prepareVideoMessageBean.setDestID(carThreadBean.getLastSendType());
        prepareVideoMessageBean.setTerminalID(String.valueOf(carThreadBean.getCarID()));
        prepareVideoMessageBean.setCMD_FIELD2("4;0;0;0;");
        sendMessageToService(prepareVideoMessageBean.toString());
        Log.e(TAG, "下发视频停止指令:" + prepareVideoMessageBean.toString());
    }

    /**
     * 下发视频指令
     */

    public void playVoiceCMD(CarThreadBean carThreadBean) {
        PrepareVideoMessageBean prepareVideoMessageBean = new PrepareVideoMessageBean();
        prepareVideoMessageBean.setCMD_FIELD1("2");
        prepareVideoMessageBean.setDestID(carThreadBean.getLastSendType());
        prepareVideoMessageBean.setTerminalID(String.valueOf(carThreadBean.getCarID()));
        prepareVideoMessageBean.setCMD_FIELD2("4;0;1;0;");
        sendMessageToService(prepareVideoMessageBean.toString());
        Log.e(TAG, "下发视频放音指令:" + prepareVideoMessageBean.toString());
    }

    /**
     * 下发视频指令
     */
    public void stopVoiceCMD(CarThreadBean carThreadBean) {
        PrepareVideoMessageBean prepareVideoMessageBean = new PrepareVideoMessageBean();
        prepareVideoMessageBean.setCMD_FIELD1("2");
        prepareVideoMessageBean.setDestID(carThreadBean.getLastSendType());
        prepareVideoMessageBean.setTerminalID(String.valueOf(carThreadBean.getCarID()));
        prepareVideoMessageBean.setCMD_FIELD2("4;3;0;0;");
        sendMessageToService(prepareVideoMessageBean.toString());
        Log.e(TAG, "下发视频静音指令:" + prepareVideoMessageBean.toString());
    }

    /**
     * 下发视频指令
     */
    public void takePhotoCMD(CarThreadBean carThreadBean) {
        // Builds a photo request from the bean's defaults plus destination and terminal ID; no
        // reply is tracked.
        TakePhotoMessageBean takePhotoMessageBean = new TakePhotoMessageBean();
        takePhotoMessageBean.setDestID(carThreadBean.getLastSendType());
        takePhotoMessageBean.setTerminalID(String.valueOf(carThreadBean.getCarID()));
        sendMessageToService(takePhotoMessageBean.toString());
        Log.e(TAG, "下发拍照指令:" + takePhotoMessageBean.toString());
    }

    /**
     * 下发视频指令
     */
    public void recordVideoCMD(CarThreadBean carThreadBean) {
        // Record and stop-record share RecordVideoMessageBean and differ only in CMD_FIELD1, 4
        // versus 5.
        RecordVideoMessageBean recordVideoMessageBean = new RecordVideoMessageBean();
        recordVideoMessageBean.setDestID(carThreadBean.getLastSendType());
        recordVideoMessageBean.setTerminalID(String.valueOf(carThreadBean.getCarID()));
        recordVideoMessageBean.setCMD_FIELD1("4");
        sendMessageToService(recordVideoMessageBean.toString());
        Log.e(TAG, "下发录像指令:" + recordVideoMessageBean.toString());
    }



    /**
     * 下发视频指令
     */
    public void stopVideoCMD(CarThreadBean carThreadBean) {
        RecordVideoMessageBean recordVideoMessageBean = new RecordVideoMessageBean();
        recordVideoMessageBean.setDestID(carThreadBean.getLastSendType());
        recordVideoMessageBean.setTerminalID(String.valueOf(carThreadBean.getCarID()));
        recordVideoMessageBean.setCMD_FIELD1("5");
        sendMessageToService(recordVideoMessageBean.toString());
        Log.e(TAG, "下发停止录像指令:" + recordVideoMessageBean.toString());
    }


    /**
     * 发送订阅终端动态信息指令
     *
     * @param subscribeType
     */
    private void sendSubscribeMessage(ArrayList<CarIDBean> carIDBeanArrayList, String subscribeType) {
        // Subscribes to position reports for a list of cars; the parameter count is the list size
        // and the bean builds the content from the list.
        subscribeMessageBean = new SubscribeMessageBean();

        subscribeMessageBean.setSubscribeType(subscribeType);
        subscribeMessageBean.setPARAMETER_COUNT(carIDBeanArrayList.size());

        subscribeMessageBean.setSubscribeContent(subscribeMessageBean.moreTerminalToString(carIDBeanArrayList));

        String subscribeMessageBeanString = subscribeMessageBean.toString();
        sendMessageToService(subscribeMessageBeanString);
        Log.e(TAG, "发送了订阅终端动态信息指令" + subscribeMessageBeanString + carIDBeanArrayList.size()
        );
    }

    /**
     * 发送订阅终端动态信息指令
     *
     * @param subscribeType
     */
    private void sendSubscribeMessage(String plateNumber, String subscribeType) {
        // Single-plate form: the count is fixed at 1 and the content comes from terminalToString.
        subscribeMessageBean = new SubscribeMessageBean();

        subscribeMessageBean.setSubscribeType(subscribeType);
        subscribeMessageBean.setPARAMETER_COUNT(1);

        subscribeMessageBean.setSubscribeContent(subscribeMessageBean.terminalToString(plateNumber));

        String subscribeMessageBeanString = subscribeMessageBean.toString();
        sendMessageToService(subscribeMessageBeanString);
        Log.e(TAG, "发送了订阅终端动态信息指令" + subscribeMessageBeanString
        );
    }

    /**
     * 发送退订终端动态信息指令
     *
     * @param carIDBeanArrayList
     */
    private void sendUnSubscribeMessage(ArrayList<CarIDBean> carIDBeanArrayList) {
        // Content is filled only for a non-empty list while the count uses the list size, so an
        // empty list sends a message with count 0 and no content set.
        unSubscribeMessageBean = new UnSubscribeMessageBean();
        if (carIDBeanArrayList != null && carIDBeanArrayList.size() > 0) {
            unSubscribeMessageBean.setSubscribeContent(unSubscribeMessageBean.moreTerminalToString(carIDBeanArrayList));
        }
        unSubscribeMessageBean.setPARAMETER_COUNT(carIDBeanArrayList.size());
        String unSubscribeMessageBeanString = unSubscribeMessageBean.toString();
        sendMessageToService(unSubscribeMessageBeanString);
        Log.e(TAG, "发送了退订终端动态信息指令" + unSubscribeMessageBeanString + carIDBeanArrayList.size());
    }

    /**
     * 发送退订终端动态信息指令
     */
    private void sendUnSubscribeMessage(String plateNumber) {
        // Single-plate unsubscribe with a count of 1.
        unSubscribeMessageBean = new UnSubscribeMessageBean();
        unSubscribeMessageBean.setSubscribeContent(unSubscribeMessageBean.terminalToString(plateNumber));
        unSubscribeMessageBean.setPARAMETER_COUNT(1);
        String unSubscribeMessageBeanString = unSubscribeMessageBean.toString();
        sendMessageToService(unSubscribeMessageBeanString);
        Log.e(TAG, "发送了退订终端动态信息指令" + unSubscribeMessageBeanString + "  车牌号：" + plateNumber);
    }

    private void startCharging() {
        // Sends a charging command straight through client.send instead of sendMessageToService,
        // so it needs an open client, leaves MESSAGE_SN unchanged and sends nothing when the link
        // is down. Command ID, terminal ID and destination are fixed; stopCharging sends the same
        // message with 0 instead of 1 in the second field.
        downCommandMessageBean = new DownCommandMessageBean();

        downCommandMessageBean.setCommandID("10");
        downCommandMessageBean.setCommandFiled2("1");
        downCommandMessageBean.setTerminalID("147648");
        downCommandMessageBean.setDestID("201");

        // strDownMessage keeps the last charging message built, which is also printed to standard
        // output.
        strDownMessage = downCommandMessageBean.toString();
        System.out.println("SEND:" + strDownMessage);
        if (client != null && client.isOpen()) {
            client.send(strDownMessage);
        }
    }

    private void stopCharging() {
        // Identical to startCharging except for the second command field.
        downCommandMessageBean = new DownCommandMessageBean();

        downCommandMessageBean.setCommandID("10");
        downCommandMessageBean.setCommandFiled2("0");
        downCommandMessageBean.setTerminalID("147648");
        downCommandMessageBean.setDestID("201");

        strDownMessage = downCommandMessageBean.toString();
        System.out.println("SEND:" + strDownMessage);
        if (client != null && client.isOpen()) {
            client.send(strDownMessage);
        }
    }


    // 拆分下级回文
    public ArrayList<String> Resolve(String sourceDate) {
        // 回文数组
        msg = new ArrayList<>();
        // Splits a frame of the form *count#len#text#len#text into its texts. Example:
        // *2#3#abc#2#de has count 2; the first length 3 reads abc, the start moves to the # after
        // it, and the second length 2 reads de, giving [abc, de].
        if (sourceDate.indexOf("*") == 0) {
            // 取回文条数
            msgCount = Integer.valueOf(sourceDate.substring(1, nIndexB = sourceDate.indexOf("#")));
            // 循环解析
            for (int i = 0; i < msgCount; i++) {
                //标记中文字符串个数
                nZnCount = 0;
                // 2.1 截取回文长度
                nIndexE = sourceDate.indexOf("#", nIndexB + 1);
                // nIndexB sits on the # before the length and nIndexE on the # after it, so the
                // digits between them are the length.
                nLen = Integer.valueOf(sourceDate.substring(nIndexB + 1, nIndexE));
                // 2.2 截取回文 (把中文的字节数去掉)
                sContent = "";
                // End index assuming one length unit per character; for *1#3#中a it starts at 8,
                // drops to 7 after 中, and the text read is 中a.
                nIndex = nLen + nIndexE + 1;
                for (nCharIndex = nIndexE + 1; nCharIndex < nIndex; nCharIndex++) {
                    sChar = sourceDate.substring(nCharIndex, nCharIndex + 1);
                    //判断是否是中文
                    Pattern pat = Pattern.compile("[\u4e00-\u9fa5]");
                    Matcher mat = pat.matcher(sChar);
                    if (mat.matches()) {//len +2  说明是中文
                        // A character in U+4E00 to U+9FA5 uses two of the declared units, so the
                        // end index and, through nZnCount, the next start both move back by one
                        // per such character.
                        nIndex -= 1;
                        nZnCount += 1;
                    }
                    sContent += sourceDate.substring(nCharIndex, nCharIndex + 1);
                }
                // 2.3 把回文加入到回文列表
                msg.add(sContent);
                // 2.4 下一个即将截取的回文开始位置
                nIndexB = nIndexE + nLen + 1 - nZnCount;
            }
        }
        // A frame without a leading * skips the loop and returns the empty list.
        return msg;
    }


    /**
     * 发送指令到服务器
     */
    private void sendMessageToService(String s) {
        // Sends only through a client that exists and is not closed; MESSAGE_SN is raised just
        // before the send, so builders that read it before calling here get the serial of their
        // own message. With no client or a closed one nothing is sent and the serial stays for the
        // next command; send exceptions are logged and swallowed.
        try {
            if (client != null) {
                if (client.isClosed()) {
                    Log.e(TAG, "服务器关闭了");
                } else {
                    MESSAGE_SN += 1;
                    client.send(s);
                    Log.e(TAG, "服务器没关闭发送指令");
                }
            } else {
                Log.e(TAG, "WebSocket连接断开了");
            }
        } catch (Exception e) {
            Log.e(TAG, "发送指令到服务器出现异常");
        }

    }


    /**
     * 下载XML，解析
     */
    private void DowLoadAndParseXML(final String urlAdress) {
        // Downloads and parses the history list off the main thread; localhost in the reply
        // address is replaced with a fixed host before use.
        final String videoUrl = urlAdress.replace("localhost", "203.0.113.20");
        // Inside the lambda, this is the service itself, so it can be passed as the Context for
        // broadcasts and resources.
        new Thread(() -> {

            try {
                // An address that is empty or under 10 characters is reported as success with no
                // list extra, so listeners get no list in that case.
                if (TextUtils.isEmpty(videoUrl) || videoUrl.length() < 10) {
                    IntentUtil.sendBroadcast(this, "com.zalnolor.CarManagementCommon.action.historyVideoListSuccess");
                } else {
                    // 1,下载xml列表数据
                    NetUtil netUtil = new NetUtil();

                    // 2,解析xml数据
                    ArrayList<HistoryVideoBean> videoBeanArrayList = ParseXmlUtil.pullxml(netUtil.sendGet(videoUrl, 30 * 1000));
                    // The XML fetched by NetUtil.sendGet, with a timeout argument of 30 * 1000, is
                    // parsed into clips that are broadcast under the history list key.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(ResourceUtil.getString(this, R.string.bundle_history_video_list_key), videoBeanArrayList);
                    IntentUtil.sendBroadcast(this, "com.zalnolor.CarManagementCommon.action.historyVideoListSuccess", bundle);
                }
            } catch (Exception e) {
                // Any download or parse error becomes a toast plus a fail broadcast; the toast
                // goes through the handler because this code runs on a worker thread.
                Log.e(TAG, String.valueOf(e.getMessage()));
                Message msg = handler.obtainMessage();
                msg.obj = "下发历史视频失败";
                msg.what = MESSAGE_FAIL;
                handler.sendMessage(msg);

                IntentUtil.sendBroadcast(CXPushService.this, "com.zalnolor.CarManagementCommon.action.historyVideoListFail");
            }
        }).start();
    }

    /**
     * Runs on the main looper, so toasts and alarm work queued from the WebSocket thread or the
     * download thread are handled on the UI thread. As a field initializer it exists before
     * onCreate and before any callback uses it.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(Looper.getMainLooper()) {
        //创建消息处理器对象
        public void handleMessage(Message msg) {
            //在这里可以进行UI操作
            super.handleMessage(msg);
            // MESSAGE_FAIL expects a String in obj; text containing the offline marker 不在线 is
            // replaced with a fixed link-down message before the long toast.
            if (msg.what == MESSAGE_FAIL) {
                String result = (String) msg.obj;
                if (result.contains("不在线")) {
                    result = "终端链路已断开";
                }
                ToastUtil.showLongToast(CXPushService.this, result);
            } else if (msg.what == SAVE_WARM_CAR_INFO) {
                // SAVE_WARM_CAR_INFO carries the SubscribeCarInfoBean built from a location
                // report.
                saveWarmCarInfo((SubscribeCarInfoBean) msg.obj);
            }
        }
    };

    /**
     * 订阅了该报警类型的车辆报警存入数据库，新的报警通知主界面（车辆 Tab 角标和通知栏）
     */
    private void saveWarmCarInfo(final SubscribeCarInfoBean subscribeCarInfoBean) {
        // Only reports with a non-empty alarm type go further. The lookup by car ID and alarm type
        // decides whether the car is subscribed to that alarm; if so, the report takes the car's
        // mark and is inserted, and a successful insert is broadcast so the main screen can update
        // its count.
        if (TextUtils.isEmpty(subscribeCarInfoBean.getWarmType())) {
            return;
        }
        DataBaseExecutor.addTask(new DataBaseTask() {
            @Override
            public DataBaseRespon executeOper() {
                DataBaseRespon subscribed = DataBaseUtils.getCarMarkByCarID(String.valueOf(subscribeCarInfoBean.getCarID()), subscribeCarInfoBean.getWarmType());
                // A failed lookup is returned unchanged and nothing is inserted.
                if (!subscribed.isSuccess()) {
                    return subscribed;
                }
                // The lookup result holds a CarIDBean whose mark is copied onto the report before
                // insertion.
                subscribeCarInfoBean.setCarMark(((CarIDBean) subscribed.getObject()).getCarMark());
                return DataBaseUtils.insertCarInfoBySubscribe(subscribeCarInfoBean);
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon dataBaseRespon) {
                Bundle bundle = new Bundle();
                bundle.putSerializable(ResourceUtil.getString(CXPushService.this, R.string.intent_subscribeCarInfoData_key), subscribeCarInfoBean);
                IntentUtil.sendBroadcast(CXPushService.this, "com.zalnolor.CarManagementCommon.action.add_car_module_count", bundle);
            }

            @Override
            public void onExecuteFail(DataBaseRespon dataBaseRespon) {

            }
        });
    }

    /**
     * Scratch state for Resolve, shared across calls and reset at the start of each one; every
     * call assigns a new list, so a caller holding an earlier result keeps it intact.
     */
    private ArrayList<String> msg;
    /**
     * Resolve's cursors: nIndexB and nIndexE mark the # around a length, nLen is that length,
     * nIndex the end of the text and nZnCount the wide characters in it.
     */
    private int nIndexB, nIndexE, nCharIndex, msgCount, nLen, nIndex, nZnCount;
    private String sContent = "", sChar = "";
    private String strDownMessage = "";
}
