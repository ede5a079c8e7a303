/*
 * Keeps one WebSocket connection to a push server alive while the service runs, logs in when it
 * opens, sends a heartbeat on a timer, and turns local broadcasts into video commands for vehicle
 * terminals. Requests arrive through a BroadcastReceiver, are built into message beans stamped
 * with a sequence number and sent over the socket. Replies reach onMessage, where Resolve splits
 * them into fields; they are matched to their request by that sequence number and answered with
 * result broadcasts or a toast. The client and the login sequence number are static, so every
 * instance of the service shares them. Reconnects come from onClose, connectivity broadcasts and
 * onStartCommand, and all go through connectWebSocket, which builds a new client only when the
 * current one is null.
 */
package com.zalnolor.CarManagementCommon.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.CXPushBean.HistoryVideoBean;
import com.zalnolor.CarManagementCommon.bean.CXPushBean.HistoryVideoListMessageBean;
import com.zalnolor.CarManagementCommon.bean.CXPushBean.LoginMessageBean;
import com.zalnolor.CarManagementCommon.bean.CXPushBean.PingMessageBean;
import com.zalnolor.CarManagementCommon.bean.CXPushBean.PrepareVideoMessageBean;
import com.zalnolor.CarManagementCommon.bean.CXPushBean.UnLoginMessageBean;
import com.zalnolor.CarManagementCommon.bean.CarThreadBean;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.utils.ParseXmlUtil;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.NetUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

/**
 * WebSocket推送连接服务类
 */
public class DemoCXPushService extends Service {
    private static String TAG = "CXPushService";
    // 登录指令流水号
    public static String LOGIN_MESSAGE_SN = "";
    // 命令下再渠道流水号
    public int MESSAGE_SN = 1;

    /**
     * Maps the sequence number of each live-video request, as a string, to the channel it asked
     * for, so the matching terminal reply can broadcast the stream URL together with that channel.
     */
    public HashMap<String, String> VIDEO_MESSAGE_SN = new HashMap<>();
    /**
     * Each of these holds the sequence number of the latest request of its kind. They start as
     * "1", the same value MESSAGE_SN starts at. onMessage checks field 7 of a terminal reply
     * against the live-video map first, then against the list, play and control numbers in that
     * order.
     */
    public String ONE_VIDEO_MESSAGE_SN = "1";
    public String HISTORY_VIDEO_LIST_MESSAGE_SN = "1";
    public String HISTORY_VIDEO_PLAY_MESSAGE_SN = "1";
    public String HISTORY_VIDEO_CONTROL_MESSAGE_SN = "1";

    /**
     * Heartbeat period in milliseconds, 30000 ms = 30 s, used once a login reply confirms success.
     */
    private final int INTERVAL = 30000;
    /**
     * A new Timer is created on each confirmed login. onClose and onDestroy cancel it so
     * heartbeats stop when the socket goes away.
     */
    public Timer timer;
    /**
     * Counts closes since the last successful open. onOpen resets it to 0, and onClose compares it
     * with CAN_CONNECT_COUNT to decide whether to reconnect.
     */
    int connected_count = 0;
    /**
     * Set to true in onDestroy before the socket is closed, so the onClose that follows does not
     * start a reconnect.
     */
    boolean serviceDestory = false;
    /**
     * Maximum number of consecutive automatic reconnects after closes. A connectivity broadcast
     * bypasses this limit because it calls connectWebSocket directly.
     */
    int CAN_CONNECT_COUNT = 2;
    /**
     * The what-code for messages posted to handler, so failure text arriving on the socket thread
     * is shown as a toast.
     */
    public final int MESSAGE_FAIL = 0x11;
    /**
     * Host and port placed in live-video commands. History playback commands use
     * historyVideoPlayPort in place of port.
     */
    String url = "203.0.113.10";
    String port = "15901";
    String historyVideoPlayPort = "15902";
    /**
     * Built when the service object is constructed. With the no-argument constructor it uses that
     * thread's Looper, the service's main thread, so WebSocket callbacks pass toast text here
     * instead of showing it from the socket thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MESSAGE_FAIL) {
                // msg.obj carries the error text taken from field 9 of a terminal reply.
                String obj1 = (String) msg.obj;
                ToastUtil.showLongToast(DemoCXPushService.this, obj1);
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound. Callers reach it
        // through broadcasts.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        serviceDestory = false;
        Log.e(TAG, "服务已经启动");
        // The receiver is registered before init, so connectivity changes are heard even when init
        // returns early because no URL is set yet. Exceptions from init are swallowed, and a later
        // connectWebSocket call tries again.
        registerBroad();
        try {
            init();
        } catch (Exception ex) {

        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Does nothing if onCreate already built a client. Otherwise it retries, for example when
        // the URL was still empty during onCreate.
        connectWebSocket();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Must be set before the close below, because closing triggers onClose, which reads this
        // flag to skip reconnecting.
        serviceDestory = true;
        Log.e(TAG, "服务已经销毁");
        // Cancelling stops heartbeats, and nulling the reference is fine because no further login
        // reply will arrive for this instance.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Only an open client is closed. The static field is cleared so a later service instance
        // builds its own connection.
        if (client != null && !client.isClosed()) {
            client.closeConnection(1, "");
            client = null;
        }
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    private BroadcastReceiver receiver;

    /**
     * 注册接收器
     */
    private void registerBroad() {
        // Besides connectivity changes, onReceive acts on four actions: requestVideo,
        // historyVideoList, historyVideoPlay and historyVideoControl. Each reads its arguments
        // from intent extras under keys taken from string resources, so sender and service must
        // use the same resource keys.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zalnolor.locationbasedservice.action.start_charging");
        filter.addAction("com.zalnolor.locationbasedservice.action.stop_charging");
        filter.addAction("com.zalnolor.CarManagementCommon.action.subscribe_one_car_info");
        filter.addAction("com.zalnolor.CarManagementCommon.action.subscribe_more_car_info");
        filter.addAction("com.zalnolor.CarManagementCommon.action.unsubscribe_one_car_info");
        filter.addAction("com.zalnolor.CarManagementCommon.action.unsubscribe_more_car_info");
        filter.addAction("com.zalnolor.CarManagementCommon.action.requestVideo");
        filter.addAction("com.zalnolor.CarManagementCommon.action.historyVideoList");
        filter.addAction("com.zalnolor.CarManagementCommon.action.historyVideoPlay");
        filter.addAction("com.zalnolor.CarManagementCommon.action.historyVideoControl");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle bundle = intent.getExtras();
                // Any connectivity change, whether the network came up or went down, calls
                // connectWebSocket. That call rebuilds only when client is null, so a live
                // connection is left as it is.
                if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    Log.e(TAG, "网络状态改变了");
                    connectWebSocket();
                } else if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.requestVideo")) {
                    // Intents with no extras are ignored. An individual missing extra arrives as
                    // null and is passed to the command method unchanged.
                    if (bundle != null) {
                        CarThreadBean carThreadBean = (CarThreadBean) bundle.getSerializable(ResourceUtil.getString(DemoCXPushService.this, R.string.bundle_car_bean_key));
                        String channel = bundle.getString(ResourceUtil.getString(DemoCXPushService.this, R.string.bundle_channel_key));
                        String videoType = bundle.getString(ResourceUtil.getString(DemoCXPushService.this, R.string.bundle_videoType_key));
                        prepareToPlayVideoCMD(carThreadBean, channel, videoType);
                    }
                } else if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.historyVideoList")) {
                    if (bundle != null) {
                        CarThreadBean carThreadBean = (CarThreadBean) bundle.getSerializable(ResourceUtil.getString(DemoCXPushService.this, R.string.bundle_car_bean_key));
                        // 通道号
                        String channelID = bundle.getString(ResourceUtil.getString(DemoCXPushService.this, R.string.bundle_channel_key));
                        // 开始时间
                        String fromTime = bundle.getString(ResourceUtil.getString(DemoCXPushService.this, R.string.bundle_start_time_key));
                        // 结束时间
                        String toTime = bundle.getString(ResourceUtil.getString(DemoCXPushService.this, R.string.bundle_end_time_key));
                        historyVideoListCMD(carThreadBean, channelID, fromTime, toTime);
                    }
                } else if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.historyVideoPlay")) {
                    if (bundle != null) {
                        CarThreadBean carThreadBean = (CarThreadBean) bundle.getSerializable(ResourceUtil.getString(DemoCXPushService.this, R.string.bundle_car_bean_key));
                        HistoryVideoBean historyVideoBean = (HistoryVideoBean) bundle.getSerializable(ResourceUtil.getString(DemoCXPushService.this, R.string.bundle_history_video_key));
                        String videoType = bundle.getString(ResourceUtil.getString(DemoCXPushService.this, R.string.bundle_videoType_key));
                        historyVideoPlayCMD(carThreadBean, videoType, historyVideoBean);
                    }
                } else if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.historyVideoControl")) {
                    if (bundle != null) {
                        CarThreadBean carThreadBean = (CarThreadBean) bundle.getSerializable(ResourceUtil.getString(DemoCXPushService.this, R.string.bundle_car_bean_key));
                        HistoryVideoBean historyVideoBean = (HistoryVideoBean) bundle.getSerializable(ResourceUtil.getString(DemoCXPushService.this, R.string.bundle_history_video_key));
                        String type = bundle.getString(ResourceUtil.getString(DemoCXPushService.this, R.string.bundle_history_video_start_time_key));
                        String code = bundle.getString(ResourceUtil.getString(DemoCXPushService.this, R.string.bundle_history_video_control_key));
                        String time = bundle.getString(ResourceUtil.getString(DemoCXPushService.this, R.string.bundle_history_video_beishu_key));
                        historyVideoControlCMD(carThreadBean, historyVideoBean, type, code, time);
                    }
                }
            }
        };
        registerReceiver(receiver, filter);
    }

    /**
     * Static, so one connection is shared across service instances. Null means "not connected" and
     * is what connectWebSocket tests, which is why onClose and onError set it back to null.
     */
    static WebSocketClient client;

    /**
     * 初始化WebSocket连接
     *
     * @throws URISyntaxException
     */
    private void init() throws URISyntaxException {
        // With no configured address nothing is built and client stays null, so the next
        // connectWebSocket call tries again.
        if (TextUtils.isEmpty(TApplication.webSocketUrl)) {
            return;
        }
        client = new WebSocketClient(new URI("ws://" + TApplication.webSocketUrl + "/echo")) {
            @Override
            public void onOpen(ServerHandshake serverHandshake) {
                // A successful open resets the reconnect budget and sends the login at once. The
                // stored password is lowercased first, and toBind records the login's sequence
                // number for matching the reply.
                connected_count = 0;
                DemoCXPushService.this.toBind(TApplication.userInfoBean.getGpsUserName(), TApplication.bind_gpsUserPassword.toLowerCase());
            }

            @Override
            public void onMessage(String msg) {
                Log.e(TAG, msg.toString());
                // Resolve splits the framed text into fields. A message that does not start with
                // '*' yields an empty list and is ignored.
                ArrayList<String> arrayList = Resolve(msg.toString());
                if (arrayList.size() > 0) {
                    String cmd = arrayList.get(0);
                    if (cmd.equals("DOWN_COMM_ACK")) {
                        // A DOWN_COMM_ACK reply is read as: field 4 is the acknowledged command
                        // type, field 5 its sequence number and field 6 a result code. Replies
                        // with five or fewer fields are skipped.
                        if (arrayList.size() > 4) {
                            String cmdType = arrayList.get(4);
                            if (cmdType.equals("UP_LOGIN_REQ")) {
                                String msgSN = arrayList.get(5);
                                // Replies to any login other than the latest are dropped by
                                // comparing against LOGIN_MESSAGE_SN.
                                if (msgSN.equals(LOGIN_MESSAGE_SN)) {
                                    String type = arrayList.get(6);
                                    if (!type.equals("0") && !type.equals("1")) {
                                        // Code "2" is the case logged as login success and the
                                        // only one with an effect. It starts a timer that sends
                                        // the first heartbeat after 1 ms and then every INTERVAL
                                        // ms. Codes "0", "1" and "3" do nothing here.
                                        if (type.equals("2")) {
                                            Log.e(TAG, "登录成功");
                                            timer = new Timer();
                                            timer.schedule(new TimerTask() {
                                                @Override
                                                public void run() {
                                                    // The heartbeat is skipped on any tick where
                                                    // userInfoBean is null, without stopping the timer.
                                                    if (TApplication.userInfoBean != null) {
                                                        DemoCXPushService.this.sendPluse(TApplication.userInfoBean.getGpsUserName());
                                                    }
                                                }
                                            }, 1, INTERVAL);
                                        } else if (type.equals("3")) {
                                        }
                                    }
                                }
                            } else if (cmdType.equals("UP_PLUSE_REQ")) {
                            }
                        }
                    } else if (cmd.equals("UP_CMD_TO_TERMINAL_ACK")) { // 终端返回视频播放状态指令
                        // 按消息流水号区分应答对应的指令
                        if (VIDEO_MESSAGE_SN.get((arrayList.get(7))) != null) {//一键视频
                            // Terminal replies carry the sequence number in field 7, a status in
                            // field 8 and a URL or error text in field 9. For live video, status
                            // "2" with a URL containing "rtmp" is broadcast with its channel, "0"
                            // is ignored, and any other status counts as failure.
                            if (arrayList.get(8).equals("2")) {
                                Log.e(TAG, "下发视频播放指令成功");
                                String videoUrl = arrayList.get(9);
                                if (videoUrl.contains("rtmp")) {
                                    String channel = VIDEO_MESSAGE_SN.get(arrayList.get(7));
                                    Bundle bundle = new Bundle();
                                    bundle.putString(ResourceUtil.getString(DemoCXPushService.this, R.string.bundle_video_url_key), videoUrl);
                                    bundle.putString(ResourceUtil.getString(DemoCXPushService.this, R.string.bundle_channel_key), channel);
                                    IntentUtil.sendBroadcast(DemoCXPushService.this, "com.zalnolor.CarManagementCommon.action.startAllVideoSuccess", bundle);
                                } else {
                                    Log.e(TAG, "不是正确的播放地址" + arrayList.get(9));
                                }
                            } else if (!arrayList.get(8).equals("0")) { // 下发视频播放指令失败
                                Log.e(TAG, "下发视频播放指令失败");
                                // The failure text goes through handler so the toast appears on
                                // the handler's thread. A separate broadcast tells listeners that
                                // the request failed.
                                Message message = new Message();
                                message.obj = arrayList.get(9);
                                message.what = MESSAGE_FAIL;
                                handler.sendMessage(message);
                                IntentUtil.sendBroadcast(DemoCXPushService.this, "com.zalnolor.CarManagementCommon.action.startAllVideoFail");

                            }
                        } else if (arrayList.get(7).equals(HISTORY_VIDEO_LIST_MESSAGE_SN)) {//下发获取历史视频列表指令
                            // For the list request, status "0" means field 9 is the path of an XML
                            // listing, which is fetched on a background thread. Any other status
                            // is treated as failure.
                            if (arrayList.get(8).equals("0")) {
                                Log.e(TAG, "下发历史视频列表指令成功");
                                DowLoadAndParseXML(arrayList.get(9));
                            } else {
                                Log.e(TAG, "下发历史视频列表指令失败");
                                Message message = new Message();
                                message.obj = arrayList.get(9);
                                message.what = MESSAGE_FAIL;
                                handler.sendMessage(message);
                                IntentUtil.sendBroadcast(DemoCXPushService.this, "com.zalnolor.CarManagementCommon.action.historyVideoListFail");
                            }
                        } else if (arrayList.get(7).equals(HISTORY_VIDEO_PLAY_MESSAGE_SN)) {//下发历史视频播放指令
                            // History playback treats "3" as success and ignores "0". Unlike live
                            // video, it does not check the URL, and the URL is broadcast without a
                            // channel.
                            if (arrayList.get(8).equals("3")) { // 下发视频播放指令成功
                                Log.e(TAG, "下发历史视频播放指令成功");
                                String videoUrl = arrayList.get(9);
                                Bundle bundle = new Bundle();
                                bundle.putString(ResourceUtil.getString(DemoCXPushService.this, R.string.bundle_video_url_key), videoUrl);
                                IntentUtil.sendBroadcast(DemoCXPushService.this, "com.zalnolor.CarManagementCommon.action.historyVideoPlaySuccess", bundle);
                            } else if (!arrayList.get(8).equals("0")) { // 下发视频播放指令失败
                                Log.e(TAG, "下发历史视频播放指令失败");
                                Message message = new Message();
                                message.obj = arrayList.get(9);
                                message.what = MESSAGE_FAIL;
                                handler.sendMessage(message);
                                IntentUtil.sendBroadcast(DemoCXPushService.this, "com.zalnolor.CarManagementCommon.action.historyVideoPlayFail");

                            }
                        } else if (arrayList.get(7).equals(HISTORY_VIDEO_CONTROL_MESSAGE_SN)) {//下发历史视频控制指令
                            // Control replies succeed only on "0". A failure shows the toast but
                            // sends no failure broadcast.
                            if (arrayList.get(8).equals("0")) {
                                Log.e(TAG, "下发历史视频控制指令成功");
                                IntentUtil.sendBroadcast(DemoCXPushService.this, "com.zalnolor.CarManagementCommon.action.historyVideoControlSuccess");
                            } else {
                                Log.e(TAG, "下发历史视频控制指令失败");
                                Message message = new Message();
                                message.obj = arrayList.get(9);
                                message.what = MESSAGE_FAIL;
                                handler.sendMessage(message);

                            }
                        }
                    }
                }
            }

            @Override
            public void onClose(int i, String s, boolean b) {
                Log.e(TAG, "断开连接");
                // Clearing client first is what lets connectWebSocket build a new one.
                client = null;
                if (serviceDestory) {
                    Log.e(TAG, "主动断开不用重新连接");
                } else {
                    connected_count++;
                    // Cancelling stops heartbeats on the dead socket. The Timer reference stays
                    // until the next confirmed login replaces it.
                    if (timer != null) {
                        timer.cancel();
                    }
                    try {
                        // Example: after a drop connected_count becomes 1 and a reconnect is
                        // tried. If that attempt also closes, the count becomes 2 and one more
                        // reconnect is tried. A third close makes 3, which exceeds
                        // CAN_CONNECT_COUNT, and the service stays disconnected until onOpen
                        // resets the count or a connectivity broadcast arrives.
                        if (connected_count <= CAN_CONNECT_COUNT) {// 连接关闭时，在允许的次数内重新连接。
                            Log.e(TAG, "重新连接");
                            connectWebSocket();
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "端口连接有异常");
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                // Only clears client. Reconnecting is left to onClose or to the next connectivity
                // change.
                client = null;
                Log.e(TAG, "连接出现错误" + e.getMessage());
            }
        };
        // connect() returns without waiting. Success or failure arrives later through the
        // callbacks above, on the client's own thread.
        client.connect();
    }

    /**
     * 未连接时重新建立连接
     */
    private void connectWebSocket() {
        // This null check is the only guard against duplicate connections. A client that is still
        // connecting is non-null and is left alone.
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

    /**
     * 建立绑定渠道
     */
    private void toBind(String username, String password) {
        // The bean supplies its own sequence number, which is saved in LOGIN_MESSAGE_SN so
        // onMessage can recognise the login reply. The login and logout messages both use DestID
        // "0".
        LoginMessageBean bean = new LoginMessageBean();
        bean.setUserName(username);
        bean.setPassword(password);
        bean.setDestID("0");
        String stringTobind = bean.toString();
        LOGIN_MESSAGE_SN = bean.getMsgSN();
        sendMessageToService(stringTobind);
        Log.e(TAG, "发送了绑定渠道的指令");
    }

    /**
     * 销毁登录渠道
     */
    private void unBind(String username, String password) {
        // Built the same way as toBind, but its sequence number is not recorded, and onMessage has
        // no branch for its reply.
        UnLoginMessageBean bean = new UnLoginMessageBean();
        bean.setUserName(username);
        bean.setPassword(password);
        bean.setDestID("0");
        String stringTounbind = bean.toString();
        sendMessageToService(stringTounbind);
        Log.e(TAG, "发送了退出登录的指令");
    }

    // 下发心跳包
    private void sendPluse(String username) {
        // Runs on the heartbeat timer's thread, so it shares sendMessageToService with the socket
        // thread and the broadcast receiver.
        PingMessageBean bean = new PingMessageBean();
        bean.setUserName(username);
        String msg = bean.toString();
        sendMessageToService(msg);
        Log.e(TAG, "发送了心跳包" + msg);
    }

    public void prepareToPlayVideoCMD(CarThreadBean carThreadBean, String channel, String type) {
        PrepareVideoMessageBean prepareVideoBean = new PrepareVideoMessageBean();
        prepareVideoBean.setCMD_FIELD1("1");
        // When the terminal's last send type is empty, a toast is shown and DestID is not set from
        // it.
        if (!TextUtils.isEmpty(carThreadBean.getLastSendType())) {
            prepareVideoBean.setDestID(carThreadBean.getLastSendType());
        } else {
            ToastUtil.showToast(this, "命令下发渠道不能为空");
        }
        prepareVideoBean.setTerminalID(String.valueOf(carThreadBean.getCarID()));
        // The request takes the current MESSAGE_SN, and the same number is stored in the map with
        // its channel before sending. The send then increments MESSAGE_SN, so the next request
        // gets a different number.
        prepareVideoBean.setMsgSN(String.valueOf(MESSAGE_SN));
        prepareVideoBean.setSIM(carThreadBean.getTerminalID());
        VIDEO_MESSAGE_SN.put(String.valueOf(MESSAGE_SN), channel);
        // Field 2 is host;port;;channel;0;type;. For channel "2" and type "1" it ends in
        // ";;2;0;1;".
        prepareVideoBean.setCMD_FIELD2(url + ";" +
                port + ";;" + channel + ";0;" +
                type + ";");
        sendMessageToService(prepareVideoBean.toString());
        Log.e(TAG, "下发视频播放指令:" + prepareVideoBean.toString());
    }

    /**
     * Builds the same command as prepareToPlayVideoCMD, but stores the sequence number in
     * ONE_VIDEO_MESSAGE_SN instead of the map, sets no SIM and shows no toast for an empty send
     * type.
     */
    public void prepareToPlayVideoForOneCMD(CarThreadBean carThreadBean, String channel, String type) {
        PrepareVideoMessageBean prepareVideoBean = new PrepareVideoMessageBean();
        prepareVideoBean.setCMD_FIELD1("1");
        prepareVideoBean.setDestID(carThreadBean.getLastSendType());
        prepareVideoBean.setTerminalID(String.valueOf(carThreadBean.getCarID()));
        prepareVideoBean.setMsgSN(String.valueOf(MESSAGE_SN));
        ONE_VIDEO_MESSAGE_SN = prepareVideoBean.getMsgSN();
        prepareVideoBean.setCMD_FIELD2(url + ";" +
                port + ";;" + channel + ";0;" +
                type + ";");
        sendMessageToService(prepareVideoBean.toString());
        Log.e(TAG, "下发视频播放指令:" + prepareVideoBean.toString());
    }

    /**
     * 下发获取资源列表指令
     */
    public void historyVideoListCMD(CarThreadBean carThreadBean, String channelID, String startTime, String endTime) {
        HistoryVideoListMessageBean historyVideoListMessageBean = new HistoryVideoListMessageBean();
        historyVideoListMessageBean.setCMD_FIELD1("1");
        historyVideoListMessageBean.setDestID(carThreadBean.getLastSendType());
        historyVideoListMessageBean.setTerminalID(String.valueOf(carThreadBean.getCarID()));
        historyVideoListMessageBean.setMsgSN(String.valueOf(MESSAGE_SN));
        // The sequence number is saved before sending so the list reply can be recognised by field
        // 7.
        HISTORY_VIDEO_LIST_MESSAGE_SN = historyVideoListMessageBean.getMsgSN();
        // Field 2 is channel;start;end; followed by four "0" fields. For channel "1" with times s
        // and e it becomes "1;s;e;0;0;0;0;".
        historyVideoListMessageBean.setCMD_FIELD2(channelID + ";" + startTime + ";" + endTime + ";0;0;0;0;");
        sendMessageToService(historyVideoListMessageBean.toString());
        Log.e(TAG, "下发获取资源列表指令:" + historyVideoListMessageBean.toString());
    }

    public void historyVideoPlayCMD(CarThreadBean carThreadBean, String videoType, HistoryVideoBean historyVideoBean) {
        HistoryVideoListMessageBean historyVideoListMessageBean = new HistoryVideoListMessageBean();
        historyVideoListMessageBean.setCMD_FIELD1("2");
        historyVideoListMessageBean.setDestID(carThreadBean.getLastSendType());
        historyVideoListMessageBean.setTerminalID(String.valueOf(carThreadBean.getCarID()));
        historyVideoListMessageBean.setMsgSN(String.valueOf(MESSAGE_SN));
        historyVideoListMessageBean.setSIM(carThreadBean.getTerminalID());
        HISTORY_VIDEO_PLAY_MESSAGE_SN = historyVideoListMessageBean.getMsgSN();
        // type always ends as "1" when the storage type equals "主存储器" and as "0" otherwise,
        // because the two branches cover every non-null value.
        String type = "2";
        if (historyVideoBean.getRAMType().equals("主存储器")) {
            type = "1";
        } else if (!historyVideoBean.getRAMType().equals("主存储器")) {
            type = "0";
        }
        // Uses historyVideoPlayPort instead of port. After the video type it appends the storage
        // type, two "0" fields, and the clip's begin and end times.
        historyVideoListMessageBean.setCMD_FIELD2(url + ";" +
                historyVideoPlayPort + ";;" + historyVideoBean.getChannelID() + ";0;" +
                videoType + ";" + type + ";0;0;" + historyVideoBean.getBeginTime() + ";" + historyVideoBean.getEndTime() + ";");
        sendMessageToService(historyVideoListMessageBean.toString());
        Log.e(TAG, "下发播放历史视频指令:" + historyVideoListMessageBean.toString());
    }

    public void historyVideoControlCMD(CarThreadBean carThreadBean, HistoryVideoBean historyVideoBean, String controlType, String controlCode, String multiple) {
        HistoryVideoListMessageBean historyVideoListMessageBean = new HistoryVideoListMessageBean();
        historyVideoListMessageBean.setCMD_FIELD1("3");
        historyVideoListMessageBean.setDestID(carThreadBean.getLastSendType());
        historyVideoListMessageBean.setTerminalID(String.valueOf(carThreadBean.getCarID()));
        historyVideoListMessageBean.setMsgSN(String.valueOf(MESSAGE_SN));
        historyVideoListMessageBean.setSIM(carThreadBean.getTerminalID());
        HISTORY_VIDEO_CONTROL_MESSAGE_SN = historyVideoListMessageBean.getMsgSN();
        // The terminal ID is appended with a #length# prefix, the same framing Resolve reads. For
        // terminal ID "12345" the tail is "#5#12345".
        historyVideoListMessageBean.setCMD_FIELD2(historyVideoBean.getChannelID() + ";" + controlCode + ";" + multiple + ";" + controlType + ";" + "#" + carThreadBean.getTerminalID().length() + "#" + carThreadBean.getTerminalID());
        sendMessageToService(historyVideoListMessageBean.toString());
        Log.e(TAG, "下发历史视频控制指令:" + historyVideoListMessageBean.toString());
    }

    public void pauseToPlayVideoCMD(CarThreadBean carThreadBean) {
        PrepareVideoMessageBean prepareVideoBean = new PrepareVideoMessageBean();
        // The pause, stop, sound-on and mute commands share this shape: command type "2", no
        // sequence number set or recorded, and a fixed field 2 string. Only that string differs
        // between them.
        prepareVideoBean.setCMD_FIELD1("2");
        prepareVideoBean.setDestID(carThreadBean.getLastSendType());
        prepareVideoBean.setTerminalID(String.valueOf(carThreadBean.getCarID()));

        prepareVideoBean.setCMD_FIELD2("4;2;0;0;");
        sendMessageToService(prepareVideoBean.toString());
        Log.e(TAG, "下发视频暂停指令:" + prepareVideoBean.toString());
    }

    // 视频停止播放
    public void stopToPlayVideoCMD(CarThreadBean carThreadBean) {
        PrepareVideoMessageBean prepareVideoBean = new PrepareVideoMessageBean();
        prepareVideoBean.setCMD_FIELD1("2");
        prepareVideoBean.setDestID(carThreadBean.getLastSendType());
        prepareVideoBean.setTerminalID(String.valueOf(carThreadBean.getCarID()));

        prepareVideoBean.setCMD_FIELD2("4;0;0;0;");
        sendMessageToService(prepareVideoBean.toString());
        Log.e(TAG, "下发视频停止指令:" + prepareVideoBean.toString());
    }

    // 视频播放放音
    public void playVoiceCMD(CarThreadBean carThreadBean) {
        PrepareVideoMessageBean prepareVideoBean = new PrepareVideoMessageBean();
        prepareVideoBean.setCMD_FIELD1("2");
        prepareVideoBean.setDestID(carThreadBean.getLastSendType());
        prepareVideoBean.setTerminalID(String.valueOf(carThreadBean.getCarID()));

        prepareVideoBean.setCMD_FIELD2("4;0;1;0;");
        sendMessageToService(prepareVideoBean.toString());
        Log.e(TAG, "下发视频放音指令:" + prepareVideoBean.toString());
    }

    // 视频播放静音
    public void stopVoiceCMD(CarThreadBean carThreadBean) {
        PrepareVideoMessageBean prepareVideoBean = new PrepareVideoMessageBean();
        prepareVideoBean.setCMD_FIELD1("2");
        prepareVideoBean.setDestID(carThreadBean.getLastSendType());
        prepareVideoBean.setTerminalID(String.valueOf(carThreadBean.getCarID()));

        prepareVideoBean.setCMD_FIELD2("4;3;0;0;");
        sendMessageToService(prepareVideoBean.toString());
        Log.e(TAG, "下发视频静音指令:" + prepareVideoBean.toString());
    }

    /**
     * 解析上抛的信息
     */
    private int nLen;
    /**
     * Parser state for Resolve is kept in instance fields and overwritten on each call, so Resolve
     * must not run on two threads at once. The msg list here is separate from onMessage's msg
     * parameter.
     */
    private int nIndexB;
    private int nIndexE;
    private int msgCount;
    private ArrayList<String> msg;
    private int nIndex, nZnCount;
    private String sContent = "";
    private int nCharIndex;
    private String sChar = "";

    /**
     * Reads text framed as *count#len#data#len#data. The number between '*' and the first '#' is
     * the field count, and each field is a length between two '#' followed by that many units.
     * Example: "*2#3#abc#2#xy" gives count 2. The next "#" is found at index 4, and length 3 is
     * read from index 5 to 7 as "abc". The search then restarts from index 9 and reads length 2 as
     * "xy".
     */
    public ArrayList<String> Resolve(String msgConetnt) {
        msg = new ArrayList<String>();
        if (msgConetnt.indexOf("*") == 0) {
            nIndexB = msgConetnt.indexOf("#");
            // A count or length that is not a number throws NumberFormatException out of Resolve.
            msgCount = Integer.valueOf(msgConetnt.substring(1, nIndexB));//开头*与第一个#之间为数据的包数
            for (int i = 0; i < msgCount; i++) {
                nZnCount = 0;
                nIndexE = msgConetnt.indexOf("#", nIndexB + 1);//计算出每包数据的位数
                nLen = Integer.valueOf(msgConetnt.substring(nIndexB + 1, nIndexE));
                sContent = "";
                nIndex = nIndexE + 1 + nLen;
                nCharIndex = nIndexE + 1;
                // A character in U+4E00 to U+9FA5 uses two units of the declared length, so each
                // one pulls the end index in by one. Example: "*1#4#中文" has length 4 and reads
                // exactly the two characters "中文".
                while (nCharIndex < nIndex) {
                    sChar = msgConetnt.substring(nCharIndex, nCharIndex + 1);
                    Pattern p = Pattern.compile("[\u4E00-\u9FA5]");//是否有中文
                    Matcher m = p.matcher(sChar);
                    if (m.matches()) {
                        nIndex--;
                        nZnCount++;
                    }
                    sContent += msgConetnt.substring(nCharIndex, nCharIndex + 1);//顺序读取数据的每个位数
                    nCharIndex++;
                }
                msg.add(sContent);//加入集合
                // Moves to the '#' that closes this field, subtracting one for each CJK character
                // because each of them took two length units.
                nIndexB = nIndexE + nLen + 1 - nZnCount;
            }
        }
        return msg;
    }

    private void sendMessageToService(String msg) {
        if (client != null) {
            try {
                if (client.isClosed()) {
                    Log.e(TAG, "服务器关闭了");
                } else {
                    // MESSAGE_SN is incremented only when a send is attempted on an open client,
                    // so a command built while disconnected leaves the number for the next
                    // command. The increment comes before send, so the number advances even if
                    // send throws.
                    MESSAGE_SN++;
                    client.send(msg);
                    Log.e(TAG, "服务器没关闭发送指令");
                }
            } catch (Exception ex) {
                Log.e(TAG, "发送指令到服务器出现异常");
            }
        } else {
            Log.e(TAG, "WebSocket连接断开了");
        }
    }

    private void DowLoadAndParseXML(final String xmlPath) {

        // Runs on a new thread because it makes a blocking HTTP GET. Results are delivered only
        // through broadcasts.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 如果路径不为空,就去解析路径
                    if (TextUtils.isEmpty(xmlPath) == false && xmlPath.length() >= 10) {
                        NetUtil netUtil = new NetUtil();
                        // 解析xml文档数据
                        String inputString = netUtil.sendGet(xmlPath, 1000 * 30);
                        // 1000 * 30 is passed as the timeout to sendGet. ParseXmlUtil.pullxml
                        // turns the downloaded text into the list of clips.
                        ArrayList<HistoryVideoBean> historyVideoBeanArrayList = ParseXmlUtil.pullxml(inputString);
                        Bundle historyKeepOnlineBundle = new Bundle();
                        historyKeepOnlineBundle.putSerializable(ResourceUtil.getString(DemoCXPushService.this, R.string.bundle_history_video_list_key), historyVideoBeanArrayList);
                        IntentUtil.sendBroadcast(DemoCXPushService.this, "com.zalnolor.CarManagementCommon.action.historyVideoListSuccess", historyKeepOnlineBundle);
                    } else {
                        IntentUtil.sendBroadcast(DemoCXPushService.this, "com.zalnolor.CarManagementCommon.action.historyVideoListSuccess");
                    }
                } catch (Exception ex) {
                    Log.e(TAG, ex.toString());
                }
            }
        }).start();
    }


}
