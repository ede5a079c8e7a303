/*
 * Stand-in for the fleet platform server: the push websocket (ws://<VideoServerIP>/echo) that the
 * app's CXPushService talks to. Frames are "*<count>#" followed by "<len>#<value>#" per field
 * (the app counts a Chinese character as 2 in <len>). It acknowledges logins of platform (GPS)
 * users (DOWN_COMM_ACK, result "2"), pings, and terminal commands (UP_CMD_TO_TERMINAL_ACK with the
 * stream or list address the data holds for the car and channel), and sends DOWN_LOCATION_TRN for
 * subscribed cars from their data. Terminals are not commanded.
 */
package fleetserver;

import com.google.gson.JsonObject;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import static fleetserver.Store.dbl;
import static fleetserver.Store.isAlarm;
import static fleetserver.Store.isOnline;
import static fleetserver.Store.num;
import static fleetserver.Store.str;

class PushServer extends WebSocketServer {

    /** 订阅的车辆位置多久推一次（秒） */
    private static final int LOCATION_PERIOD = 10;

    private final FleetServer server;
    private final CountDownLatch started = new CountDownLatch(1);
    private final Map<WebSocket, String> users = new ConcurrentHashMap<>();
    private final Map<WebSocket, Set<String>> subscriptions = new ConcurrentHashMap<>();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "fleet-push-location");
        t.setDaemon(true);
        return t;
    });
    private long sn = System.currentTimeMillis();

    PushServer(FleetServer server, int port) {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        this.server = server;
    }

    void startAndWait() throws InterruptedException {
        start();
        started.await(5, TimeUnit.SECONDS);
        timer.scheduleAtFixedRate(this::pushLocations, LOCATION_PERIOD, LOCATION_PERIOD, TimeUnit.SECONDS);
    }

    void shutdown() {
        timer.shutdownNow();
        try {
            stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        if (!"/echo".equals(handshake.getResourceDescriptor())) conn.close(1008, "unknown path");
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        users.remove(conn);
        subscriptions.remove(conn);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        ex.printStackTrace();
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        List<String> f = decode(message);
        if (f.size() < 4) return;
        List<String> received = new ArrayList<>(f);
        synchronized (server) {
            recordFrame(received);
            switch (f.get(0)) {
                case "UP_LOGIN_REQ":
                    login(conn, f);
                    break;
                case "UP_PLUSE_REQ":
                case "UP_LOGOUT_REQ":
                    send(conn, "DOWN_COMM_ACK", f.get(2), f.get(0), f.get(1), "0");
                    if (f.get(0).equals("UP_LOGOUT_REQ")) users.remove(conn);
                    break;
                case "UP_SUBSCRIBE_TELMINAL_REQ":
                    subscribe(conn, f);
                    break;
                case "UP_UNSUBSCRIBE_TELMINAL_REQ":
                    Set<String> s = subscriptions.get(conn);
                    if (s != null) s.removeAll(f.subList(4, f.size()));
                    send(conn, "DOWN_COMM_ACK", f.get(2), f.get(0), f.get(1), "0");
                    break;
                case "DOWN_CMD_TO_TERMINAL_REQ":
                    command(conn, f);
                    break;
                default:
                    break;
            }
        }
    }

    /** 收到的帧也记进 requests("ws:<MsgID>")，字段按顺序 f0、f1… */
    private void recordFrame(List<String> f) {
        java.util.LinkedHashMap<String, String> m = new java.util.LinkedHashMap<>();
        for (int i = 0; i < f.size(); i++) m.put("f" + i, f.get(i));
        server.recordPush("ws:" + f.get(0), m);
    }

    // -------------------------------------------------------------------------------- 登录

    /** UP_LOGIN_REQ：UserName、Password（App 发小写）、ClientType、GUID；平台账号密码对则结果 "2" */
    private void login(WebSocket conn, List<String> f) {
        String name = f.size() > 4 ? f.get(4) : "";
        String password = f.size() > 5 ? f.get(5) : "";
        JsonObject gps = server.store().find("GpsUsers", "GpsUserName", name);
        boolean ok = gps != null && AccountMethods.gpsPasswordOk(gps, password);
        if (ok) users.put(conn, name);
        send(conn, "DOWN_COMM_ACK", name, "UP_LOGIN_REQ", f.get(1), ok ? "2" : "1");
    }

    // -------------------------------------------------------------------------------- 订阅

    /** UP_SUBSCRIBE_TELMINAL_REQ：f[4] 订阅类型，其后是车辆 ID；订阅后立即推一次位置，之后定时推 */
    private void subscribe(WebSocket conn, List<String> f) {
        Set<String> s = subscriptions.computeIfAbsent(conn, c -> ConcurrentHashMap.newKeySet());
        List<String> cars = f.size() > 5 ? f.subList(5, f.size()) : new ArrayList<>();
        s.addAll(cars);
        send(conn, "DOWN_COMM_ACK", f.get(2), f.get(0), f.get(1), "0");
        for (String id : cars) sendLocation(conn, id);
    }

    private void pushLocations() {
        synchronized (server) {
            for (Map.Entry<WebSocket, Set<String>> e : subscriptions.entrySet()) {
                if (!e.getKey().isOpen()) continue;
                for (String id : e.getValue()) sendLocation(e.getKey(), id);
            }
        }
    }

    /** SubscribeCarInfoBean 报警字 f10 第 N 位（N/8 为字节，从最高字节数起；N%8 为字节内的位）的报警名称 */
    private static final String[] ALARM_BITS = {"被劫", "", "进出区域", "超速", "路线偏移", "超时停车", "主电源欠压", "主电源掉电",
            "车辆被盗", "疲劳驾驶", "天线开路", "离站超时", "", "分路段超速", "停车未熄火", "碰撞侧翻报警",
            "天线短路", "预警", "GNSS模块发送故障", "GNSS天线未接或剪断", "", "LCD或显示器故障", "TTS模块故障", "摄像头故障",
            "驾驶超时", "路段行驶时间不足/过长", "进出路线", "车辆VSS故障", "车辆油量异常", "车辆非法点火", "车辆非法位移"};

    /**
     * DOWN_LOCATION_TRN（SubscribeCarInfoBean 按位置读）：f4 车辆ID，f7 状态字（最高字节第 0 位 ACC 开，第 1 位已定位），
     * f10 报警字（报警车辆的 AlertStatus 含有的 ALARM_BITS 名称），f12 时间（秒），f13 经度，f14 纬度，f15 GPS 速度，
     * f16 行驶记录仪速度，f18 方向，f19 里程（米），f20 油量。
     */
    private void sendLocation(WebSocket conn, String carId) {
        JsonObject car = FleetMethods.carById(server, carId);
        if (car == null) return;
        Date t = Store.parse(str(car, "RecordTime"));
        boolean online = isOnline(car);
        String status = str(car, "StatusInfo");
        int alarm = 0;
        for (int n = 0; n < ALARM_BITS.length; n++) {
            if (isAlarm(car) && !ALARM_BITS[n].isEmpty() && str(car, "AlertStatus").contains(ALARM_BITS[n])) {
                alarm |= 1 << ((3 - n / 8) * 8 + n % 8);
            }
        }
        send(conn, "DOWN_LOCATION_TRN", users.getOrDefault(conn, "0"),
                str(car, "CarID"), "0", "0",
                String.valueOf((status.contains("ACC开") ? 1 << 24 : 0) | (status.contains("已定位") ? 1 << 25 : 0)), "0", "0",
                String.valueOf(alarm), "0",
                String.valueOf((t == null ? System.currentTimeMillis() : t.getTime()) / 1000),
                String.valueOf(dbl(car, "Longitude")), String.valueOf(dbl(car, "Latitude")),
                String.valueOf(online ? num(car, "Speed2") : 0), String.valueOf(online ? num(car, "Speed") : 0),
                "0", String.valueOf(num(car, "Angle")),
                String.valueOf(num(car, "Mileage")), String.valueOf(num(car, "Last_Oil")));
    }

    // -------------------------------------------------------------------------------- 终端命令

    /**
     * DOWN_CMD_TO_TERMINAL_REQ：f4 车辆ID，f6 CMDID，f7 FIELD1，f8 FIELD2，f9 SIM。
     * 回 UP_CMD_TO_TERMINAL_ACK：f7 为命令的 MsgSN，f8 状态，f9 地址或错误说明。
     * 直播（10/1）：状态 2 + 数据中该车该通道的 rtmp 地址；历史列表（11/1）：状态 0 + 本服务的 XML 列表地址；
     * 回放（11/2）：状态 3 + 回放地址；回放控制（11/3）及其他：状态 0。车辆离线：状态 1 + "车辆不在线"。
     */
    private void command(WebSocket conn, List<String> f) {
        String carId = f.size() > 4 ? f.get(4) : "";
        String cmdId = f.size() > 6 ? f.get(6) : "";
        String field1 = f.size() > 7 ? f.get(7) : "";
        String field2 = f.size() > 8 ? f.get(8) : "";
        JsonObject car = FleetMethods.carById(server, carId);
        String state;
        String text;
        if (car == null) {
            state = "1";
            text = "车辆不存在";
        } else if (!isOnline(car)) {
            state = "1";
            text = "车辆不在线";
        } else if (cmdId.equals("10") && field1.equals("1")) {
            String ch = part(field2, 3);
            String url = str(channel(car, ch), "Live");
            state = url.isEmpty() ? "1" : "2";
            text = url.isEmpty() ? "该通道没有视频" : url;
        } else if (cmdId.equals("11") && field1.equals("1")) {
            state = "0";
            text = "{base}video/list?car=" + enc(str(car, "CarID")) + "&ch=" + enc(part(field2, 0))
                    + "&start=" + enc(part(field2, 1)) + "&end=" + enc(part(field2, 2));
        } else if (cmdId.equals("11") && field1.equals("2")) {
            String ch = part(field2, 3);
            String begin = part(field2, 9);
            String end = part(field2, 10);
            List<JsonObject> files = FleetMethods.videoFilesOf(server, car, ch, begin, end);
            String url = files.isEmpty() ? "" : str(files.get(0), "Url");
            if (url.isEmpty()) url = str(channel(car, ch), "Playback");
            state = url.isEmpty() ? "1" : "3";
            text = url.isEmpty() ? "该时间段没有视频" : url;
        } else {
            state = "0";
            text = "";
        }
        send(conn, "UP_CMD_TO_TERMINAL_ACK", f.get(2), carId, "0", cmdId, f.get(1), state, server.expand(text));
    }

    private static JsonObject channel(JsonObject car, String ch) {
        if (!car.has("Videos") || !car.getAsJsonObject("Videos").has(ch)) return null;
        return car.getAsJsonObject("Videos").getAsJsonObject(ch);
    }

    private static String part(String field, int i) {
        String[] p = field.split(";", -1);
        return i < p.length ? p[i] : "";
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    // -------------------------------------------------------------------------------- 帧

    /** 发一帧：MsgID、本服务的 MsgSN、SourceID "0"、DestID，其后为各字段 */
    private void send(WebSocket conn, String msgId, String destId, String... fields) {
        List<String> all = new ArrayList<>();
        all.add(msgId);
        all.add(String.valueOf(++sn));
        all.add("0");
        all.add(destId == null || destId.isEmpty() ? "0" : destId);
        for (String s : fields) all.add(s);
        if (conn.isOpen()) conn.send(encode(all));
    }

    static String encode(List<String> fields) {
        StringBuilder sb = new StringBuilder("*").append(fields.size()).append('#');
        for (String s : fields) sb.append(wireLength(s)).append('#').append(s).append('#');
        return sb.toString();
    }

    /** 长度按 App 的 Resolve：汉字（\u4e00-\u9fa5）算 2 */
    static int wireLength(String s) {
        int n = s.length();
        for (char c : s.toCharArray()) if (c >= '\u4e00' && c <= '\u9fa5') n++;
        return n;
    }

    /** App 发来的帧：长度为 Java 字符数（String.length()） */
    static List<String> decode(String s) {
        List<String> out = new ArrayList<>();
        if (!s.startsWith("*")) return out;
        int pos = s.indexOf('#');
        if (pos < 0) return out;
        int count;
        try {
            count = Integer.parseInt(s.substring(1, pos));
        } catch (NumberFormatException e) {
            return out;
        }
        pos++;
        for (int i = 0; i < count && pos < s.length(); i++) {
            int hash = s.indexOf('#', pos);
            if (hash < 0) break;
            int len;
            try {
                len = Integer.parseInt(s.substring(pos, hash));
            } catch (NumberFormatException e) {
                break;
            }
            int start = hash + 1;
            int end = Math.min(s.length(), start + len);
            out.add(s.substring(start, end));
            pos = end + 1;
        }
        // 订阅帧的参数个数不含车辆 ID 列表以外的部分时，把余下的 len#value# 也读出来
        while (pos < s.length()) {
            int hash = s.indexOf('#', pos);
            if (hash < 0) break;
            int len;
            try {
                len = Integer.parseInt(s.substring(pos, hash));
            } catch (NumberFormatException e) {
                break;
            }
            int start = hash + 1;
            int end = Math.min(s.length(), start + len);
            out.add(s.substring(start, end));
            pos = end + 1;
        }
        return out;
    }
}
