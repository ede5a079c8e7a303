/*
 * Runs as an Android service that keeps a WebSocket connection to a push server, logs in once
 * connected, and turns local broadcasts into charging commands. onCreate registers the broadcast
 * receiver and then calls init, which builds a new client and connects it. onOpen sends the login.
 * A login acknowledgment with status "2" starts a 30-second heartbeat timer. Incoming text is
 * split into fields by Resolve, and command acknowledgments are sent back out as broadcasts.
 * Whenever the socket closes, the heartbeat stops and init reconnects, unless onDestroy has
 * already set serviceDestory.
 */
package com.zalnolor.baseproject.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.zalnolor.baseproject.bean.CXPushBean.DownCommandMessageBean;
import com.zalnolor.baseproject.bean.CXPushBean.LoginMessageBean;
import com.zalnolor.baseproject.bean.CXPushBean.PingMessageBean;
import com.zalnolor.baseproject.util.IntentUtil;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_17;
import org.java_websocket.handshake.ServerHandshake;

public class CXPushService extends Service {
    /**
     * Shared by the send helpers. init replaces it with a new instance on every reconnect.
     */
    static WebSocketClient client = null;
    /**
     * Serial number of the latest login message, set in toBind. onMessage compares an
     * acknowledgment's fifth field against it.
     */
    public static String LOGIN_MESSAGE_SN = "";
    /**
     * Heartbeat period in milliseconds, here 30000.
     */
    private final int INTERVAL = 1000 * 30;//30 sec
    public Timer timer;
    /**
     * Set only in onDestroy. onClose reads it to stop the reconnect loop.
     */
    private boolean serviceDestory = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        System.out.println("<======================================================CXPushService is create===========================================================>");
        // The receiver is registered before connecting, so a start or stop broadcast can arrive
        // while the socket is not open yet. startCharging and stopCharging then skip the send.
        registerBroad();

        try {
            init();
        } catch (URISyntaxException e) {

            e.printStackTrace();
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();


        if(timer!=null)
        {
            timer.cancel();
        }
        // Must be set before client.close() below, because the resulting onClose checks it and
        // would otherwise call init and reconnect.
        serviceDestory = true;
        unregisterReceiver(receiver);
        client.close();

    }

    private  void init() throws URISyntaxException {
            // The client is an anonymous subclass whose callbacks drive the whole protocol.
            client = new WebSocketClient(new URI("http://203.0.113.1:9999"), new Draft_17()) {
                @Override
                public void onOpen(ServerHandshake handshakedata) {
                    System.out.println("isopen");
                    // Login runs on every successful open, including reconnects, so
                    // LOGIN_MESSAGE_SN is refreshed each time.
                    toBind("username", "password");
                }

                @Override
                public void onMessage(String message) {


                    System.out.println("RCVD:"+message.toString());
                    // Resolve returns an empty list for text that does not start with "*". Every
                    // branch below therefore checks the size before indexing.
                    ArrayList<String> views = Resolve(message.toString());
                    if (views.size() > 0) {
                        if (views.get(0).equals("DOWN_COMM_ACK")) {
                            // Fields 4, 5 and 6 hold the acknowledged request type, its serial
                            // number and the status, so at least seven fields are needed.
                            if (views.size() > 6) {

                                if (views.get(4).equals("UP_LOGIN_REQ")) {

                                    // Only an acknowledgment for the login just sent is acted on.
                                    if (views.get(5).equals(LOGIN_MESSAGE_SN)) {
                                        if (views.get(6).equals("0")) {

                                        } else if (views.get(6).equals("1")) {

                                        } else if (views.get(6).equals("2")) {
                                            // 登录成功后定时发送心跳
                                            timer = new Timer();
                                            // The first heartbeat goes out after 1 ms, then every
                                            // INTERVAL.
                                            timer.schedule(new TimerTask() {
                                                               @Override
                                                               public void run() {
                                                                   sendPluse("username");
                                                               }
                                                           },
                                                    1, INTERVAL);


                                        } else if (views.get(6).equals("3")) {


                                        }
                                    }

                                } else if (views.get(4).equals("UP_PLUSE_REQ")) {

                                }


                            }
                        }
                      else   if(views.get(0).equals("UP_CMD_TO_TERMINAL_ACK") && views.size() > 8) {
                            // Field 8 carries the command result: "0", "1" or "2" each map to one
                            // broadcast action, and any other value sends nothing.
                            if (views.get(8).equals("0")) {
                                IntentUtil.sendBroadcast(CXPushService.this, "com.zalnolor.locationbasedservice.response.start_charging_success");
                            } else if (views.get(8).equals("1")) {
                                IntentUtil.sendBroadcast(CXPushService.this, "com.zalnolor.locationbasedservice.response.start_charging_failed");
                            } else if (views.get(8).equals("2")) {
                                IntentUtil.sendBroadcast(CXPushService.this, "com.zalnolor.locationbasedservice.response.start_charging_not_supported");
                            }
                        }

                    }

                }

                @Override
                public void onClose(int code, String reason, boolean remote) {
                    System.out.println("<======================================================CXPushService is disconnect===========================================================>");

                    System.out.println("断开连接");
                    // The heartbeat stops before any reconnect, and a new timer starts only after
                    // the next successful login.
                    if(timer!=null)
                    {
                        timer.cancel();
                    }

                    // 断开后重新连接，服务销毁后不再连接
                    if (serviceDestory) {
                        return;
                    }
                    // Reconnects by building a new client rather than reusing the closed one.
                    try {
                        init();
                    } catch (URISyntaxException e) {

                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Exception ex) {
                    System.out.println("<======================================================CXPushService is error===========================================================>");

                }
            };

        // connect() returns at once. Results arrive later through onOpen, onError and onClose.
        client.connect();
    }

    private BroadcastReceiver  receiver;


    /**
     * Maps the two charging actions onto startCharging and stopCharging.
     */
    private  void registerBroad(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zalnolor.locationbasedservice.action.start_charging");
        intentFilter.addAction("com.zalnolor.locationbasedservice.action.stop_charging");
      receiver = new BroadcastReceiver(){

            @Override
            public void onReceive(Context context, Intent intent) {


                if(intent.getAction().equals("com.zalnolor.locationbasedservice.action.start_charging")){
                 // send
                    startCharging();
                }else if(intent.getAction().equals("com.zalnolor.locationbasedservice.action.stop_charging")){
                    // send
                    stopCharging();
                }
            }
        };
        registerReceiver(receiver, intentFilter);
    }
    /**
     * Sends a heartbeat for the given user name on the current client.
     */
    private void sendPluse(String num){

        PingMessageBean  pingMessageBean = new PingMessageBean();
        pingMessageBean.setUserName(num);
        String toside = pingMessageBean.toString();
        client.send(toside);


    }

    /**
     * Command "10" with second field "1" starts charging. stopCharging sends the same command with
     * "0".
     */
    private void startCharging(){
        DownCommandMessageBean downCommandMessageBean  = new DownCommandMessageBean();
        downCommandMessageBean.setCommandID("10");
        downCommandMessageBean.setCommandFiled2("1");
        downCommandMessageBean.setTerminalID("147648");
        downCommandMessageBean.setSourceID("username");
        downCommandMessageBean.setDestID("201");
        String toside = downCommandMessageBean.toString();
        System.out.println("SEND:"+toside);
        // When the socket is not open, the command is dropped without retrying.
        if (client != null && client.isOpen()) {
            client.send(toside);
        }

    }

    private void stopCharging(){
        DownCommandMessageBean downCommandMessageBean  = new DownCommandMessageBean();
        downCommandMessageBean.setCommandID("10");
        downCommandMessageBean.setCommandFiled2("0");
        downCommandMessageBean.setTerminalID("147648");
        downCommandMessageBean.setSourceID("username");
        downCommandMessageBean.setDestID("201");
        String toside = downCommandMessageBean.toString();
        System.out.println("SEND:"+toside);
        if (client != null && client.isOpen()) {
            client.send(toside);
        }


    }




    /**
     * Records the login's serial number before sending, so the matching acknowledgment can be
     * recognized in onMessage.
     */
    private  void toBind(String num, String psd){
        LoginMessageBean messageBean = new LoginMessageBean();
        messageBean.setUserName(num);
        messageBean.setPassword(psd);
        messageBean.setDestID("0");
        String toside = messageBean.toString();
        LOGIN_MESSAGE_SN = messageBean.getMsgSN();
        client.send(toside);
    }




    // 解析 *参数个数#长度#值#长度#值#... 格式的消息，中文字符在长度中计为两位
    public ArrayList<String> Resolve(String decode) {
        // Splits a message into its values. Text not starting with "*" gives an empty list, and
        // malformed data stops parsing and returns the values read so far. For example,
        // "*2#3#abc#3#中x#" gives ["abc", "中x"].
        int index = 0;
        ArrayList<String> arraylist = new ArrayList<String>();
        // index always points at the "#" just before the next length.
        if (decode.indexOf("*") == 0) {
            index = decode.indexOf("#");
            if (index < 0) {
                return arraylist;
            }
            int Parameter;
            try {
                Parameter = Integer.valueOf(decode.substring(1, index));
            } catch (NumberFormatException e) {
                return arraylist;
            }
            for (int j = 0; j < Parameter; j++) {
                int index1 = decode.indexOf("#", index + 1);
                if (index1 < 0) {
                    break;
                }
                int lenth;
                try {
                    lenth = Integer.valueOf(decode.substring(index + 1, index1));
                } catch (NumberFormatException e) {
                    break;
                }
                // A length can be at most twice the remaining characters, since each character
                // counts as at most two.
                if (lenth < 0 || lenth > 2 * (decode.length() - index1)) {
                    break;
                }
                int zhongwenIndex = 0;
                String temp1 = "";
                int lenthOld = lenth;
                // The upper bound is re-evaluated each pass, so it shrinks as lenth is
                // decremented. "k < decode.length()" stops reading at the end of a truncated
                // message.
                for (int k = index1 + 1; k < index1 + lenth + 1 && k < decode.length(); k++) {
                    String temp2 = decode.substring(k, k + 1);

                    Pattern p = Pattern.compile("[\\u4e00-\\u9fa5]");
                    Matcher m = p.matcher(temp2);
                    if (m.matches()) {//是中文字符
                        zhongwenIndex++;
                        // In "#3#中x#" the Chinese character reduces lenth to 2, so the loop reads
                        // exactly "中x".
                        lenth = lenth - 1;
                    } else {

                    }
                    temp1 += decode.substring(k, k + 1);
                }
                arraylist.add(temp1);
                // Advances by the characters actually consumed. For "中x" that is 3 - 1 = 2, which
                // lands on the closing "#".
                index = index1 + Integer.valueOf(lenthOld) - zhongwenIndex + 1;
            }
        }
        return arraylist;
    }

    }
