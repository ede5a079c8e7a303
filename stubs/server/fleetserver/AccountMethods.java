/*
 * Stand-in for the fleet platform server: the account-server methods (default SERVICE_URL) —
 * update check, WeChat info, login, register, validate codes, password, WeChat/phone binding,
 * platform-account binding, platform parameters, profile edits, ads, industry categories,
 * suggestions, login records, weather and fuel prices. Keys are the ones the app's biz classes
 * put in the request (MethodConfigs), replies carry the JSON keys the app's beans read.
 */
package fleetserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import fleetserver.FleetServer.Reply;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static fleetserver.Store.bool;
import static fleetserver.Store.num;
import static fleetserver.Store.str;

class AccountMethods {

    private final FleetServer server;
    private final Store store;

    private AccountMethods(FleetServer server) {
        this.server = server;
        this.store = server.store();
    }

    static void register(FleetServer s) {
        AccountMethods a = new AccountMethods(s);
        s.register("SoftUpdate", (p, pf) -> a.softUpdate(p));
        s.register("GetWXInfo", (p, pf) -> a.getWXInfo());
        s.register("VerifyLoginNew", (p, pf) -> a.verifyLogin(p));
        s.register("VerifyLoginByWXOpenID", (p, pf) -> a.verifyLoginByWXOpenID(p));
        s.register("VerifyWXLoginNew", (p, pf) -> a.verifyWXLogin(p));
        s.register("GetValidateCode", (p, pf) -> a.getValidateCode(p));
        s.register("RegisterCMUser", (p, pf) -> a.register(p));
        s.register("RegisterCMUserByWXOpenID", (p, pf) -> a.registerByWXOpenID(p));
        s.register("UpdateUserPassword", (p, pf) -> a.updatePassword(p));
        s.register("BindWXAccountByOpenID", (p, pf) -> a.bindWXAccountByOpenID(p));
        s.register("BindWXAccountByUserID", (p, pf) -> a.bindWXAccountByUserID(p));
        s.register("BindWXAccount", (p, pf) -> a.bindWXAccount(p));
        s.register("UnBindPhoneAccount", (p, pf) -> a.unBindPhone(p));
        s.register("UnBindWXAccountByUserName", (p, pf) -> a.unBindWX(p));
        s.register("unRegisterCMUser", (p, pf) -> a.unRegister(p));
        s.register("GetParameterForAndroid", (p, pf) -> a.getParameter(p));
        s.register("BindGpsUserNew", (p, pf) -> a.bindGpsUser(p));
        s.register("ChangeBindGpsUserForAndroidNew", (p, pf) -> a.changeBindGpsUser(p));
        s.register("UnBindUserForAndroidNew", (p, pf) -> a.unBindGpsUser(p));
        s.register("InsertUserSetting", (p, pf) -> a.insertUserSetting(p));
        s.register("UpdateIsOpen", (p, pf) -> a.updateIsOpen(p));
        s.register("UpdateNotificationSetting", (p, pf) -> a.updateNotificationSetting(p));
        s.register("UpdateAvatar", (p, pf) -> a.updateAvatar(p));
        s.register("UpdateNickName", (p, pf) -> a.updateField(p, "UserID", "nickName", "NickName", "昵称修改成功"));
        s.register("SetUserIDCard", (p, pf) -> a.updateField(p, "UserID", "UserIDCard", "UserIDCard", "身份证号设置成功"));
        s.register("GetIndustryCategory", (p, pf) -> Reply.ok(a.store.array("IndustryCategories"), "获取成功"));
        s.register("UpdateIndustryCategory", (p, pf) -> a.updateIndustryCategory(p));
        s.register("AddSuggestion", (p, pf) -> a.addSuggestion(p));
        s.register("GetUserLoginRecordInfo", (p, pf) -> a.getUserLoginRecord(p));
        s.register("GetAdvertising", (p, pf) -> a.getAdvertising());
        s.register("GetWeatherInfoData", (p, pf) -> a.lookupByAddress("Weather", "City", p.get("Address"), "暂无该城市的天气数据"));
        s.register("GetOilInfo", (p, pf) -> a.lookupByAddress("Oil", "Address", p.get("Address"), "暂无该地区的油价数据"));
    }

    // ------------------------------------------------------------------------ 用户信息

    JsonObject user(String userId) {
        return store.find("Users", "UserID", userId);
    }

    JsonObject userByName(String userName) {
        if (userName == null || userName.trim().isEmpty()) return null;
        return store.find("Users", "UserName", userName);
    }

    JsonObject userByOpenId(String openId) {
        if (openId == null || openId.trim().isEmpty()) return null;
        return store.find("Users", "WXOpenID", openId);
    }

    private JsonArray bindings(JsonObject user) {
        if (!user.has("GpsUsers")) user.add("GpsUsers", new JsonArray());
        return user.getAsJsonArray("GpsUsers");
    }

    /** UserInfoBean 读取的样子：GpsUserList 由绑定记录和平台账号合成，UserKind 由是否有绑定算出 */
    JsonObject userInfo(JsonObject user) {
        JsonObject o = new JsonObject();
        o.addProperty("UserID", num(user, "UserID"));
        o.addProperty("UserName", str(user, "UserName"));
        o.addProperty("Password", str(user, "Password"));
        o.addProperty("NickName", str(user, "NickName"));
        o.addProperty("Avatar", str(user, "Avatar"));
        o.addProperty("TelPhone", str(user, "UserName"));
        o.addProperty("IndustryCategoryID", num(user, "IndustryCategoryID"));
        o.addProperty("UserIDCard", str(user, "UserIDCard"));
        o.addProperty("UserLimit", str(user, "UserLimit"));
        o.addProperty("WXNickName", str(user, "WXNickName"));
        o.addProperty("WXOpenID", str(user, "WXOpenID"));
        JsonArray list = new JsonArray();
        for (JsonElement e : bindings(user)) {
            JsonObject b = e.getAsJsonObject();
            JsonObject gps = store.find("GpsUsers", "GpsUserID", str(b, "GpsUserID"));
            if (gps == null) continue;
            JsonObject company = store.find("Companies", "CompanyID", str(gps, "CompanyID"));
            JsonObject g = new JsonObject();
            g.addProperty("GpsUserID", num(gps, "GpsUserID"));
            g.addProperty("GpsUserName", str(gps, "GpsUserName"));
            g.addProperty("GpsUserPassWord", str(b, "GpsUserPassWord"));
            g.addProperty("PlatformID", num(gps, "PlatformID"));
            g.addProperty("IsCurrentBindUser", bool(b, "IsCurrentBindUser"));
            g.addProperty("GpsUserKind", str(gps, "GpsUserKind"));
            g.addProperty("CompanyID", num(gps, "CompanyID"));
            g.addProperty("CompanyName", str(company, "CompanyName"));
            g.addProperty("GpsUserLimit", str(gps, "GpsUserLimit"));
            g.addProperty("IsShowTerminalDis", str(gps, "IsShowTerminalDis"));
            g.addProperty("TimeValue", str(gps, "TimeValue"));
            g.addProperty("IsOpen", num(b, "IsOpen"));
            JsonObject setting = b.has("GpsUserSetting") ? b.getAsJsonObject("GpsUserSetting").deepCopy() : new JsonObject();
            if (!setting.has("CarIDs")) setting.add("CarIDs", new JsonArray());
            if (!setting.has("AdasAndDSMAlarmType")) setting.add("AdasAndDSMAlarmType", new JsonArray());
            setting.addProperty("IsOpen", num(b, "IsOpen"));
            if (!setting.has("levelType")) setting.addProperty("levelType", "");
            g.add("GpsUserSetting", setting);
            list.add(g);
        }
        o.add("GpsUserList", list);
        o.addProperty("UserKind", list.size() > 0 ? 2 : 1);
        return o;
    }

    private Reply userReply(JsonObject user, String message) {
        return Reply.ok(userInfo(user), message);
    }

    /** 平台账号登录一次，记一条登录记录（设置 → 登录记录） */
    private void recordLogin(JsonObject user) {
        for (JsonElement e : bindings(user)) {
            JsonObject b = e.getAsJsonObject();
            if (!bool(b, "IsCurrentBindUser")) continue;
            JsonObject gps = store.find("GpsUsers", "GpsUserID", str(b, "GpsUserID"));
            if (gps == null) continue;
            JsonObject r = new JsonObject();
            r.addProperty("GpsUserID", str(gps, "GpsUserID"));
            r.addProperty("PlatformID", str(gps, "PlatformID"));
            String name = str(user, "NickName");
            r.addProperty("UserName", name.isEmpty() ? str(user, "UserName") : name);
            r.addProperty("LoginTime", Store.now());
            store.array("LoginRecords").add(r);
        }
    }

    // ------------------------------------------------------------------------ 升级、微信参数

    private Reply softUpdate(Map<String, String> p) {
        JsonObject latest = store.object("App").getAsJsonObject("Update");
        JsonObject u = latest.deepCopy();
        int current = Store.parseInt(p.get("VersionCode"), 0);
        int result = current >= num(latest, "VersionCode") ? -1 : (bool(latest, "MustUpdate") ? 1 : 0);
        u.addProperty("ResultCode", result);
        return Reply.ok(u, result == -1 ? "当前已是最新版本" : "发现新版本");
    }

    private Reply getWXInfo() {
        JsonObject wx = store.object("App").getAsJsonObject("WX");
        return Reply.ok(wx.deepCopy(), "获取成功");
    }

    // ------------------------------------------------------------------------ 登录

    private static boolean samePassword(String stored, String sent) {
        return sent != null && !stored.isEmpty() && stored.equalsIgnoreCase(sent.trim());
    }

    private Reply verifyLogin(Map<String, String> p) {
        JsonObject user = userByName(p.get("UserName"));
        if (user == null) return Reply.fail("101", "该账号不存在，请先注册");
        if (!samePassword(str(user, "Password"), p.get("Password"))) return Reply.fail("102", "账号或密码错误");
        recordLogin(user);
        return userReply(user, "登录成功");
    }

    private Reply verifyLoginByWXOpenID(Map<String, String> p) {
        JsonObject user = userByOpenId(p.get("WXOpenID"));
        if (user == null) return Reply.fail("103", "该微信尚未注册");
        recordLogin(user);
        return userReply(user, "登录成功");
    }

    /** 微信授权码换 OpenID（数据里的 WXAuthCodes） */
    private JsonObject wxAuth(String code) {
        return store.find("WXAuthCodes", "Code", code);
    }

    private JsonObject newUser(String userName, String password) {
        JsonObject u = new JsonObject();
        u.addProperty("UserID", store.nextId("Users", "UserID"));
        u.addProperty("UserName", userName);
        u.addProperty("Password", password);
        u.addProperty("NickName", "");
        u.addProperty("Avatar", "");
        u.addProperty("IndustryCategoryID", 0);
        u.addProperty("UserIDCard", "");
        u.addProperty("UserLimit", str(store.object("App"), "DefaultUserLimit"));
        u.addProperty("WXOpenID", "");
        u.addProperty("WXNickName", "");
        u.addProperty("RoleID", "");
        u.add("GpsUsers", new JsonArray());
        store.array("Users").add(u);
        return u;
    }

    /** 微信登录：已注册的微信直接登录，首次登录建一个未绑定手机号的账号（MainActivity 随后提示绑定手机） */
    private Reply verifyWXLogin(Map<String, String> p) {
        JsonObject auth = wxAuth(p.get("WXCode"));
        if (auth == null) return Reply.fail("104", "微信授权失败，请重试");
        JsonObject user = userByOpenId(str(auth, "OpenID"));
        if (user == null) {
            user = newUser("", "");
            user.addProperty("WXOpenID", str(auth, "OpenID"));
            user.addProperty("WXNickName", str(auth, "NickName"));
            user.addProperty("NickName", str(auth, "NickName"));
        }
        recordLogin(user);
        return userReply(user, "登录成功");
    }

    // ------------------------------------------------------------------------ 验证码、注册、密码

    private static boolean isMobile(String s) {
        return s != null && s.trim().matches("1\\d{10}");
    }

    /** 数据里有该手机号的验证码就发它，没有就生成一个记下（可在 data().ValidateCodes 中查看） */
    private Reply getValidateCode(Map<String, String> p) {
        String mobile = p.get("mobile");
        if (!isMobile(mobile)) return Reply.fail("105", "请输入正确的手机号码");
        JsonObject codes = store.object("ValidateCodes");
        if (!codes.has(mobile.trim())) {
            codes.addProperty(mobile.trim(), String.format("%06d", new Random().nextInt(1000000)));
        }
        return Reply.ok("验证码已发送，请注意查收");
    }

    private boolean codeMatches(String mobile, String code) {
        if (mobile == null || code == null) return false;
        JsonObject codes = store.object("ValidateCodes");
        return codes.has(mobile.trim()) && codes.get(mobile.trim()).getAsString().equals(code.trim());
    }

    private Reply register(Map<String, String> p) {
        String userName = p.get("UserName");
        if (!isMobile(userName)) return Reply.fail("105", "请输入正确的手机号码");
        if (!codeMatches(userName, p.get("verifyCode"))) return Reply.fail("106", "验证码错误");
        if (userByName(userName) != null) return Reply.fail("107", "该手机号已注册");
        JsonObject u = newUser(userName.trim(), p.getOrDefault("Password", ""));
        u.addProperty("RoleID", p.getOrDefault("RoleID", ""));
        u.addProperty("UserIDCard", p.getOrDefault("UserIDCard", ""));
        return userReply(u, "注册成功");
    }

    private Reply registerByWXOpenID(Map<String, String> p) {
        String openId = p.get("WXOpenID");
        if (openId == null || openId.isEmpty()) return Reply.fail("104", "微信授权失败，请重试");
        JsonObject u = userByOpenId(openId);
        if (u != null) return Reply.fail("107", "该微信已注册");
        u = newUser("", "");
        u.addProperty("WXOpenID", openId);
        u.addProperty("WXNickName", p.getOrDefault("WXNickName", ""));
        u.addProperty("NickName", p.getOrDefault("WXNickName", ""));
        u.addProperty("RoleID", p.getOrDefault("RoleID", ""));
        return userReply(u, "注册成功");
    }

    private Reply updatePassword(Map<String, String> p) {
        String userName = p.get("UserName");
        JsonObject user = userByName(userName);
        if (user == null) return Reply.fail("101", "该账号不存在，请先注册");
        if (!codeMatches(userName, p.get("verifyCode"))) return Reply.fail("106", "验证码错误");
        user.addProperty("Password", p.getOrDefault("NewPassword", ""));
        return Reply.ok("密码修改成功");
    }

    /**
     * 身份证号码校验服务（IdentityCardBiz，string identity_card_url）：18 位，出生日期有效，末位为
     * GB 11643 校验码；回复 JSON 的 reason 为 "成功的返回" 表示通过
     */
    static JsonObject identityCard(String no) {
        JsonObject o = new JsonObject();
        String id = no == null ? "" : no.trim().toUpperCase();
        boolean ok = id.matches("\\d{17}[\\dX]");
        if (ok) {
            int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
            int sum = 0;
            for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
            ok = "10X98765432".charAt(sum % 11) == id.charAt(17)
                    && Store.parse(id.substring(6, 10) + "-" + id.substring(10, 12) + "-" + id.substring(12, 14) + " 00:00:00") != null;
        }
        o.addProperty("reason", ok ? "成功的返回" : "身份证号码不合法");
        o.addProperty("error_code", ok ? 0 : 1);
        return o;
    }

    // ------------------------------------------------------------------------ 微信 / 手机号绑定

    /** 微信用户绑定手机号：手机号已注册则把微信并入该账号，否则给微信账号填上手机号 */
    private Reply bindWXAccountByOpenID(Map<String, String> p) {
        String openId = p.get("WXOpenID");
        String userName = p.get("UserName");
        if (!isMobile(userName)) return Reply.fail("105", "请输入正确的手机号码");
        if (!codeMatches(userName, p.get("verifyCode"))) return Reply.fail("106", "验证码错误");
        JsonObject wxUser = userByOpenId(openId);
        JsonObject phoneUser = userByName(userName);
        if (phoneUser != null && !str(phoneUser, "WXOpenID").isEmpty() && !str(phoneUser, "WXOpenID").equals(openId)) {
            return Reply.fail("108", "该手机号已绑定其他微信");
        }
        if (phoneUser != null) {
            phoneUser.addProperty("WXOpenID", openId);
            phoneUser.addProperty("WXNickName", p.getOrDefault("WXNickName", str(wxUser, "WXNickName")));
            if (wxUser != null && wxUser != phoneUser && str(wxUser, "UserName").isEmpty()) {
                store.array("Users").remove(wxUser);
            }
            return userReply(phoneUser, "绑定成功");
        }
        if (wxUser == null) {
            wxUser = newUser(userName.trim(), "");
            wxUser.addProperty("WXOpenID", openId);
        }
        wxUser.addProperty("UserName", userName.trim());
        wxUser.addProperty("WXNickName", p.getOrDefault("WXNickName", str(wxUser, "WXNickName")));
        return userReply(wxUser, "绑定成功");
    }

    /** 已登录的手机号账号绑定微信（WXEntryActivity，参数 WXCode 是授权码） */
    private Reply bindWXAccountByUserID(Map<String, String> p) {
        JsonObject user = user(p.get("UserID"));
        if (user == null) return Reply.fail("101", "该账号不存在");
        JsonObject auth = wxAuth(p.get("WXCode"));
        if (auth == null) return Reply.fail("104", "微信授权失败，请重试");
        JsonObject other = userByOpenId(str(auth, "OpenID"));
        if (other != null && other != user) return Reply.fail("108", "该微信已绑定其他账号");
        user.addProperty("WXOpenID", str(auth, "OpenID"));
        user.addProperty("WXNickName", str(auth, "NickName"));
        return userReply(user, "绑定成功");
    }

    private Reply bindWXAccount(Map<String, String> p) {
        JsonObject user = userByName(p.get("UserName"));
        if (user == null) return Reply.fail("101", "该账号不存在");
        if (!codeMatches(p.get("UserName"), p.get("verifyCode"))) return Reply.fail("106", "验证码错误");
        user.addProperty("WXOpenID", p.getOrDefault("WXOpenID", ""));
        return userReply(user, "绑定成功");
    }

    private Reply unBindPhone(Map<String, String> p) {
        JsonObject user = userByName(p.get("UserName"));
        if (user == null || !str(user, "WXOpenID").equals(p.getOrDefault("WXOpenID", ""))) {
            return Reply.fail("101", "该账号不存在");
        }
        if (!codeMatches(p.get("UserName"), p.get("verifyCode"))) return Reply.fail("106", "验证码错误");
        user.addProperty("UserName", "");
        return userReply(user, "解绑手机号成功");
    }

    private Reply unBindWX(Map<String, String> p) {
        JsonObject user = userByName(p.get("UserName"));
        if (user == null) return Reply.fail("101", "该账号不存在");
        if (!codeMatches(p.get("UserName"), p.get("verifyCode"))) return Reply.fail("106", "验证码错误");
        user.addProperty("WXOpenID", "");
        user.addProperty("WXNickName", "");
        return userReply(user, "解绑微信成功");
    }

    private Reply unRegister(Map<String, String> p) {
        JsonObject user = user(p.get("UserId"));
        if (user == null) return Reply.fail("101", "该账号不存在");
        store.array("Users").remove(user);
        return Reply.ok("账号已注销");
    }

    // ------------------------------------------------------------------------ 平台参数与平台账号绑定

    private Reply getParameter(Map<String, String> p) {
        JsonObject platform = store.find("Platforms", "SpID", p.get("platformID"));
        if (platform == null) return Reply.fail("109", "没有该平台数据");
        return Reply.ok(platform.deepCopy(), "获取成功");
    }

    /** 平台是否认可这组账号密码：明文，或明文的 MD5（SpIsEncrypt 的平台由 App 加密后发送），大小写不敏感 */
    static boolean gpsPasswordOk(JsonObject gps, String sent) {
        if (gps == null || sent == null) return false;
        String plain = str(gps, "Password");
        return plain.equals(sent) || Store.md5(plain).equalsIgnoreCase(sent.trim())
                || plain.equalsIgnoreCase(sent.trim());
    }

    private JsonObject gpsUserByName(String platformId, String name) {
        for (JsonObject g : store.all("GpsUsers", "PlatformID", platformId)) {
            if (str(g, "GpsUserName").equals(name == null ? "" : name.trim())) return g;
        }
        return null;
    }

    private JsonObject binding(JsonObject user, String gpsUserId) {
        for (JsonElement e : bindings(user)) {
            if (str(e.getAsJsonObject(), "GpsUserID").equals(gpsUserId)) return e.getAsJsonObject();
        }
        return null;
    }

    private void makeCurrent(JsonObject user, JsonObject b) {
        for (JsonElement e : bindings(user)) e.getAsJsonObject().addProperty("IsCurrentBindUser", e == b);
    }

    private Reply bindGpsUser(Map<String, String> p) {
        JsonObject user = user(p.get("UserID"));
        if (user == null) return Reply.fail("101", "该账号不存在");
        String platformId = p.get("PlatformID");
        if (store.find("Platforms", "SpID", platformId) == null) return Reply.fail("109", "没有该平台数据");
        JsonObject gps = gpsUserByName(platformId, p.get("GpsUserName"));
        if (gps == null || !gpsPasswordOk(gps, p.get("GpsPassword"))) return Reply.fail("110", "平台账号或密码错误");
        JsonObject b = binding(user, str(gps, "GpsUserID"));
        boolean refresh = "1".equals(p.get("isRefreshGpsUser"));
        if (b != null && !refresh) return Reply.fail("111", "该平台账号已绑定");
        if (b == null) {
            b = new JsonObject();
            b.addProperty("GpsUserID", str(gps, "GpsUserID"));
            b.addProperty("IsCurrentBindUser", false);
            b.addProperty("IsOpen", 0);
            bindings(user).add(b);
        }
        b.addProperty("GpsUserPassWord", p.getOrDefault("GpsPassword", ""));
        boolean hasCurrent = false;
        for (JsonElement e : bindings(user)) hasCurrent |= bool(e.getAsJsonObject(), "IsCurrentBindUser");
        if (!hasCurrent || refresh) makeCurrent(user, b);
        return userReply(user, "绑定成功");
    }

    /** 切换当前平台账号；平台已不认可保存的密码时回 601，data 为用户信息（BindActivity 据此提示重新绑定） */
    private Reply changeBindGpsUser(Map<String, String> p) {
        JsonObject user = user(p.get("UserID"));
        if (user == null) return Reply.fail("101", "该账号不存在");
        JsonObject b = binding(user, p.get("GpsUserID"));
        if (b == null) return Reply.fail("112", "未绑定该平台账号");
        JsonObject gps = store.find("GpsUsers", "GpsUserID", str(b, "GpsUserID"));
        if (!gpsPasswordOk(gps, str(b, "GpsUserPassWord"))) {
            return new Reply("601", "平台账号或密码已变更，请重新绑定", userInfo(user));
        }
        makeCurrent(user, b);
        return userReply(user, "切换成功");
    }

    private Reply unBindGpsUser(Map<String, String> p) {
        JsonObject user = user(p.get("UserID"));
        if (user == null) return Reply.fail("101", "该账号不存在");
        JsonObject b = binding(user, p.get("GpsUserID"));
        if (b == null) return Reply.fail("112", "未绑定该平台账号");
        bindings(user).remove(b);
        if (bool(b, "IsCurrentBindUser") && bindings(user).size() > 0) {
            makeCurrent(user, bindings(user).get(0).getAsJsonObject());
        }
        return userReply(user, "解绑成功");
    }

    /** 报警订阅的车辆：CarIDs 为 "车辆ID,..."（或 CarIDsBean 的 JSON 数组），存入该平台账号的设置 */
    private Reply insertUserSetting(Map<String, String> p) {
        JsonObject user = user(p.get("UserID"));
        JsonObject b = user == null ? null : binding(user, p.get("GpsUserID"));
        if (b == null) return Reply.fail("112", "未绑定该平台账号");
        String ids = p.getOrDefault("CarIDs", "").trim();
        JsonArray cars = new JsonArray();
        if (ids.startsWith("[")) {
            cars = com.google.gson.JsonParser.parseString(ids).getAsJsonArray();
        } else {
            for (String id : ids.split(",")) {
                if (id.trim().isEmpty()) continue;
                JsonObject c = new JsonObject();
                c.addProperty("Carid", id.trim());
                c.add("AlarmTypeList", new JsonArray());
                cars.add(c);
            }
        }
        if (!b.has("GpsUserSetting")) b.add("GpsUserSetting", new JsonObject());
        b.getAsJsonObject("GpsUserSetting").add("CarIDs", cars);
        return Reply.ok("设置成功");
    }

    private Reply updateIsOpen(Map<String, String> p) {
        JsonObject user = user(p.get("UserID"));
        JsonObject b = user == null ? null : binding(user, p.get("GpsUserID"));
        if (b == null) return Reply.fail("112", "未绑定该平台账号");
        b.addProperty("IsOpen", Store.parseInt(p.get("IsOpen"), 0));
        return Reply.ok("设置成功");
    }

    private Reply updateNotificationSetting(Map<String, String> p) {
        JsonObject user = user(p.get("UserID"));
        JsonObject b = user == null ? null : binding(user, p.get("GpsUserID"));
        if (b == null) return Reply.fail("112", "未绑定该平台账号");
        if (!b.has("GpsUserSetting")) b.add("GpsUserSetting", new JsonObject());
        b.getAsJsonObject("GpsUserSetting").addProperty("AdasAndDSMParam", p.getOrDefault("AdasAndDSMParam", ""));
        return Reply.ok("设置成功");
    }

    // ------------------------------------------------------------------------ 资料修改

    /** 头像：保存上传的图片，返回它的地址（MainActivity/AccountActivity 把 data 当地址字符串用） */
    private Reply updateAvatar(Map<String, String> p) {
        JsonObject user = user(p.get("UserID"));
        if (user == null) return Reply.fail("101", "该账号不存在");
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(p.getOrDefault("fileBase64Str", ""));
        } catch (IllegalArgumentException e) {
            return Reply.fail("113", "图片格式不正确");
        }
        if (bytes.length == 0) return Reply.fail("113", "图片格式不正确");
        String url = server.putFile("avatar_" + str(user, "UserID") + "_" + System.currentTimeMillis() + ".jpg", bytes);
        user.addProperty("Avatar", url);
        return Reply.ok(new JsonPrimitive(url), "头像修改成功");
    }

    private Reply updateField(Map<String, String> p, String idKey, String paramKey, String field, String message) {
        JsonObject user = user(p.get(idKey));
        if (user == null) return Reply.fail("101", "该账号不存在");
        user.addProperty(field, p.getOrDefault(paramKey, ""));
        return Reply.ok(message);
    }

    private Reply updateIndustryCategory(Map<String, String> p) {
        JsonObject user = user(p.get("UserID"));
        if (user == null) return Reply.fail("101", "该账号不存在");
        if (store.find("IndustryCategories", "CategoryID", p.get("IndustryCategoryID")) == null) {
            return Reply.fail("113", "行业分类不存在");
        }
        user.addProperty("IndustryCategoryID", Store.parseInt(p.get("IndustryCategoryID"), 0));
        return Reply.ok(store.array("IndustryCategories"), "修改成功");
    }

    private Reply addSuggestion(Map<String, String> p) {
        String content = p.getOrDefault("content", "").trim();
        if (content.isEmpty()) return Reply.fail("113", "请输入您的意见或建议");
        JsonObject s = new JsonObject();
        s.addProperty("cmUserID", p.getOrDefault("cmUserID", ""));
        s.addProperty("content", content);
        s.addProperty("CreateTime", Store.now());
        store.array("Suggestions").add(s);
        return Reply.ok("感谢您的宝贵意见");
    }

    /** 平台账号的登录记录，新的在前，按页返回；没有更多时 888 */
    private Reply getUserLoginRecord(Map<String, String> p) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : store.all("LoginRecords", "GpsUserID", p.get("GpsUserID"))) {
            if (p.get("PlatformID") == null || str(r, "PlatformID").equals(p.get("PlatformID").trim())) list.add(r);
        }
        list.sort(Comparator.comparing((JsonObject r) -> str(r, "LoginTime")).reversed());
        List<JsonObject> page = Store.page(list, p.get("PageIndex"), p.get("PageSize"));
        if (page.isEmpty()) return Reply.empty("登录记录为空");
        return Reply.ok(Store.toArray(page), "获取成功");
    }

    private Reply getAdvertising() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.array("Advertising")) {
            if (!"0".equals(str(e.getAsJsonObject(), "IsShow"))) list.add(e.getAsJsonObject());
        }
        list.sort(Comparator.comparingInt(o -> num(o, "SortBy")));
        if (list.isEmpty()) return Reply.empty("暂无广告");
        return Reply.ok(Store.toArray(list), "获取成功");
    }

    /** 天气、油价：按地址（城市/省份）包含匹配 */
    private Reply lookupByAddress(String array, String key, String address, String emptyMessage) {
        if (address != null && !address.trim().isEmpty()) {
            for (JsonElement e : store.array(array)) {
                JsonObject o = e.getAsJsonObject();
                String name = str(o, key);
                if (!name.isEmpty() && (address.contains(name) || name.contains(address.trim()))) {
                    return Reply.ok(o.deepCopy(), "获取成功");
                }
            }
        }
        return Reply.empty(emptyMessage);
    }
}
