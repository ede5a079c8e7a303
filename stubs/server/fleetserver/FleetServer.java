/*
 * Stand-in for the fleet platform server (the account server and the monitoring platforms the app
 * talks to, which are not available here). A small program on this machine: it answers each
 * method the app's biz classes send (SystemBiz over NetUtil: SOAP "?op=Method", form POST to
 * "<base>Method", or JSON POST) from one data file, stubs/server/data.json, and runs the push
 * websocket (PushServer). Answers are computed from the data and the request; terminal commands are
 * acknowledged, not executed.
 *
 * Envelope of every answer: {"code":"100","message":"...","data":<object | array | string>}.
 * Codes: 100 success; 888 no data / no more rows; 601 platform account or password rejected
 * (data = the user's UserInfo); 101-114 other failures with a message the app shows (see Reply);
 * 404 unknown method.
 *
 * Start: FleetServer.start(httpPort, wsPort) (0 = a free port), or main() on 8099/8098.
 */
package fleetserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class FleetServer {

    /** 一个方法的处理：参数表 → 回复 */
    public interface Method {
        Reply call(Map<String, String> params, String platformId);
    }

    /** 回复信封 */
    public static class Reply {
        final String code;
        final String message;
        final JsonElement data;

        Reply(String code, String message, JsonElement data) {
            this.code = code;
            this.message = message;
            this.data = data == null ? new JsonPrimitive("") : data;
        }

        static Reply ok(JsonElement data, String message) {
            return new Reply("100", message, data);
        }

        static Reply ok(String message) {
            return new Reply("100", message, null);
        }

        /** 888：没有数据 / 没有更多数据（消息里带“空”，StartAndStopFragment 按此判断） */
        static Reply empty(String message) {
            return new Reply("888", message, null);
        }

        static Reply fail(String code, String message) {
            return new Reply(code, message, null);
        }
    }

    private static final Pattern SOAP_BODY = Pattern.compile(
            "<(?:\\w+:)?Body[^>]*>\\s*<([A-Za-z_][\\w.-]*)[^>]*>(.*)</\\1>\\s*</(?:\\w+:)?Body>", Pattern.DOTALL);
    private static final Pattern XML_CHILD = Pattern.compile("<([A-Za-z_][\\w.-]*)\\s*>(.*?)</\\1>", Pattern.DOTALL);

    private final Store store;
    private final HttpServer http;
    private final PushServer push;
    private final Map<String, Method> methods = new HashMap<>();
    private final Map<String, List<Map<String, String>>> received = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final int httpPort;
    private final int wsPort;

    private FleetServer(Store store, int httpPort, int wsPort) throws Exception {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), httpPort), 50);
        this.httpPort = http.getAddress().getPort();
        if (wsPort == 0) {
            try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                wsPort = s.getLocalPort();
            }
        }
        this.wsPort = wsPort;
        AccountMethods.register(this);
        FleetMethods.register(this);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        push = new PushServer(this, wsPort);
    }

    /** 读取 data.json（系统属性 fleet.data，默认工作目录下的 stubs/server/data.json）并启动 */
    public static FleetServer start(int httpPort, int wsPort) throws Exception {
        Path file = Paths.get(System.getProperty("fleet.data", "stubs/server/data.json"));
        FleetServer s = new FleetServer(new Store(file), httpPort, wsPort);
        s.http.start();
        s.push.startAndWait();
        return s;
    }

    public static void main(String[] args) throws Exception {
        FleetServer s = start(8099, 8098);
        System.out.println("fleet server stand-in: " + s.serviceUrl() + "  push ws://" + s.wsAddress() + "/echo");
        Thread.currentThread().join();
    }

    public void stop() {
        http.stop(0);
        push.shutdown();
    }

    /** 默认账号服务器地址（ServerConfigs.SERVICE_URL） */
    public String serviceUrl() {
        return baseUrl() + "Service";
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + httpPort + "/";
    }

    public String wsAddress() {
        return "127.0.0.1:" + wsPort;
    }

    public int httpPort() {
        return httpPort;
    }

    public int wsPort() {
        return wsPort;
    }

    public JsonObject data() {
        return store.root;
    }

    Store store() {
        return store;
    }

    /** 收到的某方法的全部参数表（测试断言用） */
    public synchronized List<Map<String, String>> requests(String method) {
        List<Map<String, String>> l = received.get(method);
        return l == null ? Collections.<Map<String, String>>emptyList() : new ArrayList<>(l);
    }

    /** 推送服务收到的帧也记下（键 "ws:<MsgID>"） */
    synchronized void recordPush(String key, Map<String, String> fields) {
        List<Map<String, String>> l = received.get(key);
        if (l == null) received.put(key, l = new ArrayList<>());
        l.add(Collections.unmodifiableMap(fields));
    }

    void register(String name, Method m) {
        methods.put(name, m);
    }

    /** 保存一份文件（头像等），返回可访问的地址（含 {base} 占位符） */
    synchronized String putFile(String name, byte[] bytes) {
        files.put(name, bytes);
        return "{base}files/" + name;
    }

    /** 占位符：{base} → http://127.0.0.1:port/，{ws} → 127.0.0.1:wsPort */
    String expand(String s) {
        return s.replace("{base}", baseUrl()).replace("{ws}", wsAddress());
    }

    // ------------------------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/files/")) {
                serveFile(ex, path.substring("/files/".length()));
                return;
            }
            if ("GET".equals(ex.getRequestMethod()) && path.equals("/video/list")) {
                Map<String, String> q = parseForm(ex.getRequestURI().getRawQuery());
                byte[] xml;
                synchronized (this) {
                    xml = FleetMethods.historyVideoXml(this, q).getBytes(StandardCharsets.UTF_8);
                }
                send(ex, 200, "text/xml; charset=utf-8", xml);
                return;
            }
            if ("GET".equals(ex.getRequestMethod()) && path.equals("/IdentityCard")) {
                String cardNo = parseForm(ex.getRequestURI().getRawQuery()).get("cardno");
                send(ex, 200, "application/json; charset=utf-8",
                        AccountMethods.identityCard(cardNo).toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] body = readAll(ex.getRequestBody());
            String text = new String(body, StandardCharsets.UTF_8);
            Map<String, String> params = new LinkedHashMap<>(parseForm(ex.getRequestURI().getRawQuery()));
            String method = params.remove("op");
            String trimmed = text.trim();
            if (trimmed.startsWith("<")) {
                Matcher m = SOAP_BODY.matcher(trimmed);
                if (m.find()) {
                    if (method == null) method = m.group(1);
                    Matcher c = XML_CHILD.matcher(m.group(2));
                    while (c.find()) params.put(c.group(1), unescapeXml(c.group(2)));
                }
            } else if (trimmed.startsWith("{")) {
                JsonObject o = JsonParser.parseString(trimmed).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                    params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            } else if (!trimmed.isEmpty()) {
                params.putAll(parseForm(trimmed));
            }
            String[] segs = path.split("/");
            String last = segs.length == 0 ? "" : segs[segs.length - 1];
            if (method == null && !last.isEmpty()) method = last;
            if (method != null && !methods.containsKey(method) && method.startsWith("Service")
                    && methods.containsKey(method.substring("Service".length()))) {
                method = method.substring("Service".length());
            }
            if ((method == null || !methods.containsKey(method)) && params.containsKey("method")) {
                method = params.get("method");
            }
            // 平台地址形如 {base}Platform/<SpID>/
            String platformId = null;
            for (int i = 0; i + 1 < segs.length; i++) {
                if (segs[i].equals("Platform")) platformId = segs[i + 1];
            }
            Reply reply;
            synchronized (this) {
                List<Map<String, String>> l = received.get(method);
                if (l == null) received.put(method, l = new ArrayList<>());
                l.add(Collections.unmodifiableMap(new LinkedHashMap<>(params)));
                Method m = method == null ? null : methods.get(method);
                reply = m == null ? Reply.fail("404", "未知的接口：" + method) : m.call(params, platformId);
            }
            JsonObject env = new JsonObject();
            env.addProperty("code", reply.code);
            env.addProperty("message", reply.message);
            env.add("data", reply.data);
            String json = expand(new Gson().toJson(env));
            send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] b;
        synchronized (this) {
            b = files.get(name);
            JsonObject update = store.object("App").getAsJsonObject("Update");
            if (b == null && Store.str(update, "Url").equals("{base}files/" + name)) {
                b = new byte[Store.num(update, "Length")];      // 数据里的升级包：按它给的长度回一份占位内容
            }
        }
        String type = name.endsWith(".apk") ? "application/vnd.android.package-archive"
                : name.endsWith(".png") ? "image/png" : "image/jpeg";
        if (b == null) {
            if (!(name.endsWith(".png") || name.endsWith(".jpg"))) {
                send(ex, 404, "text/plain", new byte[0]);
                return;
            }
            // 数据里的图片（广告、照片）：按文件名画一张纯色图
            b = picture(name, name.endsWith(".png") ? "png" : "jpg");
        }
        send(ex, 200, type, b);
    }

    private static byte[] picture(String name, String format) throws IOException {
        BufferedImage img = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f)));
        g.fillRect(0, 0, 320, 180);
        g.setColor(Color.WHITE);
        g.drawString(name, 12, 96);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, format, out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static Map<String, String> parseForm(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static String unescapeXml(String s) {
        if (s.indexOf('&') < 0) return s;
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'")
                .replace("&amp;", "&");
    }
}
