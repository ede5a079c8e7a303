/*
 * Stand-in for the fleet platform server (not available here): the in-memory data behind every
 * answer. It is loaded from stubs/server/data.json; relative dates in the file ("{now-5m}",
 * "{day-1} 08:00:00") are resolved when it is loaded, and writes (bind, register, commands...)
 * change this copy only, never the file.
 */
package fleetserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 数据：data.json 的内存副本和查询帮助方法 */
public class Store {

    public static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_PATTERN = "yyyy-MM-dd";

    private static final Pattern NOW = Pattern.compile("\\{now(?:([+-])(\\d+)([smhd]))?\\}");
    private static final Pattern DAY = Pattern.compile("\\{day(dir)?(?:([+-])(\\d+))?\\}");

    public final JsonObject root;

    public Store(Path file) throws Exception {
        String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        root = JsonParser.parseString(text).getAsJsonObject();
        resolveDates(root);
    }

    // ---------------------------------------------------------------- 相对时间占位符

    private static void resolveDates(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                JsonElement v = en.getValue();
                if (isString(v)) {
                    en.setValue(new JsonPrimitive(resolveDate(v.getAsString())));
                } else {
                    resolveDates(v);
                }
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                if (isString(a.get(i))) {
                    a.set(i, new JsonPrimitive(resolveDate(a.get(i).getAsString())));
                } else {
                    resolveDates(a.get(i));
                }
            }
        }
    }

    private static boolean isString(JsonElement e) {
        return e.isJsonPrimitive() && e.getAsJsonPrimitive().isString();
    }

    /** "{now}", "{now-90m}", "{now+2h}", "{day-3}" 换成当前时刻/日期；"{daydir-1}" 为 yyyy/MM/dd（照片目录） */
    static String resolveDate(String s) {
        if (s.indexOf('{') < 0) return s;
        Matcher m = NOW.matcher(s);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            Calendar c = Calendar.getInstance();
            if (m.group(1) != null) {
                int n = Integer.parseInt(m.group(2)) * ("-".equals(m.group(1)) ? -1 : 1);
                int field = m.group(3).equals("s") ? Calendar.SECOND : m.group(3).equals("m") ? Calendar.MINUTE
                        : m.group(3).equals("h") ? Calendar.HOUR_OF_DAY : Calendar.DAY_OF_MONTH;
                c.add(field, n);
            }
            m.appendReplacement(sb, format(c.getTime(), TIME_PATTERN));
        }
        m.appendTail(sb);
        m = DAY.matcher(sb.toString());
        sb = new StringBuffer();
        while (m.find()) {
            Calendar c = Calendar.getInstance();
            if (m.group(2) != null) {
                c.add(Calendar.DAY_OF_MONTH, Integer.parseInt(m.group(3)) * ("-".equals(m.group(2)) ? -1 : 1));
            }
            m.appendReplacement(sb, format(c.getTime(), m.group(1) != null ? "yyyy/MM/dd" : DATE_PATTERN));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    // ---------------------------------------------------------------- 通用取值

    public JsonArray array(String name) {
        if (!root.has(name)) root.add(name, new JsonArray());
        return root.getAsJsonArray(name);
    }

    public JsonObject object(String name) {
        if (!root.has(name)) root.add(name, new JsonObject());
        return root.getAsJsonObject(name);
    }

    public static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return "";
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static int num(JsonObject o, String key) {
        String s = str(o, key);
        try {
            return s.isEmpty() ? 0 : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static double dbl(JsonObject o, String key) {
        String s = str(o, key);
        try {
            return s.isEmpty() ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean bool(JsonObject o, String key) {
        String s = str(o, key);
        return s.equals("true") || s.equals("1");
    }

    /** 数组里第一个 key 等于 value 的对象（按字符串比较，数字 12 与 "12" 相同） */
    public JsonObject find(String arrayName, String key, String value) {
        if (value == null) return null;
        for (JsonElement e : array(arrayName)) {
            JsonObject o = e.getAsJsonObject();
            if (value.trim().equals(str(o, key))) return o;
        }
        return null;
    }

    public List<JsonObject> all(String arrayName, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array(arrayName)) {
            JsonObject o = e.getAsJsonObject();
            if (value != null && value.trim().equals(str(o, key))) out.add(o);
        }
        return out;
    }

    public int nextId(String arrayName, String key) {
        int max = 0;
        for (JsonElement e : array(arrayName)) max = Math.max(max, num(e.getAsJsonObject(), key));
        return max + 1;
    }

    // ---------------------------------------------------------------- 平台数据：公司树、车辆可见范围

    /** 公司及其全部下级公司的 ID */
    public Set<String> companyTree(String companyId) {
        Set<String> ids = new HashSet<>();
        if (companyId == null || companyId.isEmpty()) return ids;
        ids.add(companyId);
        boolean grown = true;
        while (grown) {
            grown = false;
            for (JsonElement e : array("Companies")) {
                JsonObject c = e.getAsJsonObject();
                if (ids.contains(str(c, "ParentID")) && ids.add(str(c, "CompanyID"))) grown = true;
            }
        }
        return ids;
    }

    /** 平台账号能看到的车辆：所属公司及下级公司的车，按 CarID 排序（数据文件中的顺序） */
    public List<JsonObject> carsOfGpsUser(String gpsUserId) {
        JsonObject gps = find("GpsUsers", "GpsUserID", gpsUserId);
        if (gps == null) return new ArrayList<>();
        return carsOfCompanies(companyTree(str(gps, "CompanyID")));
    }

    public List<JsonObject> carsOfCompanies(Set<String> companyIds) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array("Cars")) {
            JsonObject car = e.getAsJsonObject();
            if (companyIds.contains(str(car, "CompanyID"))) out.add(car);
        }
        return out;
    }

    /** Flag：128 在线，大于 128 在线且报警，小于 128 离线（与 AmapCarNowMapActivity 的判断一致） */
    public static boolean isOnline(JsonObject car) {
        return num(car, "Flag") >= 128;
    }

    public static boolean isAlarm(JsonObject car) {
        return num(car, "Flag") > 128;
    }

    // ---------------------------------------------------------------- 时间

    public static String format(Date d, String pattern) {
        return new SimpleDateFormat(pattern).format(d);
    }

    public static String now() {
        return format(new Date(), TIME_PATTERN);
    }

    /** 宽松解析 "yyyy-MM-dd HH:mm:ss"、"yyyy-MM-dd HH:mm"、"yyyy-MM-dd"、"yyMMddHHmmss"；不能解析返回 null */
    public static Date parse(String s) {
        if (s == null) return null;
        s = s.trim();
        String[] patterns = {TIME_PATTERN, "yyyy-MM-dd HH:mm", "yyyy/MM/dd HH:mm:ss", DATE_PATTERN, "yyMMddHHmmss"};
        for (String p : patterns) {
            if (p.length() != s.length() && !(p.equals(DATE_PATTERN) && s.length() == 10)) continue;
            try {
                SimpleDateFormat f = new SimpleDateFormat(p);
                f.setLenient(false);
                return f.parse(s);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    /** begin <= t <= end；begin/end 为空则不限 */
    public static boolean inRange(String time, String begin, String end) {
        Date t = parse(time);
        if (t == null) return false;
        Date b = parse(begin);
        Date e = parse(end);
        if (e != null && end != null && end.trim().length() == 10) {
            // 只给日期的结束时间包含当天
            Calendar c = Calendar.getInstance();
            c.setTime(e);
            c.add(Calendar.DAY_OF_MONTH, 1);
            c.add(Calendar.SECOND, -1);
            e = c.getTime();
        }
        return (b == null || !t.before(b)) && (e == null || !t.after(e));
    }

    /** 距今的分钟数；无法解析返回 Long.MAX_VALUE */
    public static long minutesAgo(String time) {
        Date t = parse(time);
        if (t == null) return Long.MAX_VALUE;
        return (System.currentTimeMillis() - t.getTime()) / 60000L;
    }

    // ---------------------------------------------------------------- 其他

    public static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** 分页：pageIndex 从 1 开始；越界返回空表 */
    public static <T> List<T> page(List<T> list, String pageIndex, String pageSize) {
        int index = parseInt(pageIndex, 1);
        int size = parseInt(pageSize, 10);
        if (index < 1) index = 1;
        if (size < 1) size = 10;
        int from = (index - 1) * size;
        if (from >= list.size()) return new ArrayList<>();
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    public static int parseInt(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return dflt;
        }
    }

    public static JsonArray toArray(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o);
        return a;
    }
}
