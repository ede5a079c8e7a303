/*
 * Stand-in for the fleet platform server: the monitoring-platform methods (the per-platform
 * SpNewMobileServiceUrl) — platform-account check, dashboard counts, car lists and search, company
 * tree, one car's live state and details, terminal commands (TTS text, fuel/power cut, photos:
 * acknowledged and advanced one step per status poll, never executed), tracks, start/stop
 * records, work-time reports, alarms, company reports, service-fee reminders and video cars.
 * Everything is computed from data.json (Cars, Companies, GpsUsers, Tracks, ...) and the request.
 */
package fleetserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import fleetserver.FleetServer.Reply;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static fleetserver.Store.bool;
import static fleetserver.Store.dbl;
import static fleetserver.Store.isAlarm;
import static fleetserver.Store.isOnline;
import static fleetserver.Store.num;
import static fleetserver.Store.str;

class FleetMethods {

    private final FleetServer server;
    private final Store store;

    private FleetMethods(FleetServer server) {
        this.server = server;
        this.store = server.store();
    }

    static void register(FleetServer s) {
        FleetMethods f = new FleetMethods(s);
        s.register("VerifyGpsUser", (p, pf) -> f.verifyGpsUser(p, pf));
        s.register("GetGpsUser", (p, pf) -> f.getGpsUser(p));
        s.register("ToGetAgentLimitForAndroid", (p, pf) -> f.getAgentLimit(p));
        s.register("GetUserReport", (p, pf) -> f.getUserReport(p));
        s.register("GetCarCountByStatus", (p, pf) -> f.getCarCountByStatus(p));
        s.register("GetOnlineCMCarThreadPageListForAndroid", (p, pf) -> f.carPage(p, pf, "online"));
        s.register("GetOfflineCMCarThreadPageListForAndroid", (p, pf) -> f.carPage(p, pf, "offline"));
        s.register("GetAlertCMCarThreadPageListForAndroid", (p, pf) -> f.carPage(p, pf, "alarm"));
        s.register("GetAllCarForAndroid", (p, pf) -> f.carPage(p, pf, "all"));
        s.register("GetAllCMCarThreadListByCMUserID", (p, pf) -> f.carPage(p, pf, "all"));
        s.register("GetAllCarInfoDataByGpsUserID", (p, pf) -> f.carPage(p, pf, "all"));
        s.register("GetVideoCarByGpsUserID", (p, pf) -> f.carPage(p, pf, "video"));
        s.register("SearchAllCarForAndroid", (p, pf) -> f.searchCars(p, pf, p.get("carMark"), false));
        s.register("SearchVideoCarByCarMark", (p, pf) -> f.searchCars(p, pf, p.get("CarMark"), true));
        s.register("GetCompanyInfoByCompanyID", (p, pf) -> f.getCompanyInfo(p, pf));
        s.register("GetCarListInfoByCompanyIDAndCarIDs", (p, pf) -> f.getCarsByCompanyAndIds(p, pf));
        s.register("GetCMCarThreadListByCarIDsForAndroid", (p, pf) -> f.getCarsByCompanyAndIds(p, pf));
        s.register("GetCMCarThreadByCarIDAndGpsUserID", (p, pf) -> f.getCarThread(p, pf));
        s.register("GetCMCarThreadByCarIDForAndroid", (p, pf) -> f.getCarThread(p, pf));
        s.register("GetCarInfoDetail", (p, pf) -> f.getCarInfoDetail(p));
        s.register("toSendTTSCmd", (p, pf) -> f.sendTTS(p));
        s.register("text", (p, pf) -> f.terminalCommand(p, "text"));
        s.register("terminal", (p, pf) -> f.terminalCommand(p, "terminal"));
        s.register("toGetCardToCmdTagFlag", (p, pf) -> f.getCmdFlag(p));
        s.register("toSendOilAndElectricity", (p, pf) -> f.sendTaggedCommand(p, "oil"));
        s.register("toSendPhotograph", (p, pf) -> f.sendTaggedCommand(p, "photo"));
        s.register("cameraShot", (p, pf) -> f.cameraShot(p));
        s.register("toGetPhotoForTaskForAndroid", (p, pf) -> f.getPhoto(p));
        s.register("toGetHistoryPhotoList", (p, pf) -> f.getHistoryPhotos(p));
        s.register("GetCarStatusChange", (p, pf) -> f.byCarAndTime(p, "StatusChanges", "BeginTime", "启动熄火数据为空"));
        s.register("GetCarLocusInfoForAndroid", (p, pf) -> f.getLocus(p));
        s.register("GetCarWorkTimeListByCarID", (p, pf) -> f.getWorkTimes(p));
        s.register("GetServicePayInfoByGpsUserID", (p, pf) -> f.getServicePayInfo(p));
        s.register("GetCarDataByType", (p, pf) -> f.getCarDataByType(p));
        s.register("SaveMoneyLog", (p, pf) -> f.saveMoneyLog(p));
        s.register("GetZdaqAlertType", (p, pf) -> f.alarmTypes("ZdaqAlertTypes", f.store.find("GpsUsers", "GpsUserID", p.get("UserID"))));
        s.register("GetAdasAndDSMAlarmDataByUserSettingNew", (p, pf) -> f.getAdasAlarms(p));
        s.register("GetAlarmQueryForAndroid", (p, pf) -> f.getAlarmQuery(p));
        s.register("GetAlarmNumberForAndroid", (p, pf) -> f.getAlarmNumber(p));
        s.register("GetAlertTypeForAndroid", (p, pf) -> f.alarmTypes("AlertTypes", f.gpsUserByName(pf, p.get("GpsName"))));
        s.register("GetAllAlterInfo", (p, pf) -> f.getAllAlterInfo(pf));
        s.register("GetCompanyReportInfo", (p, pf) -> f.getCompanyReport(p));
        s.register("GetEquipmentFailureForAndroid", (p, pf) -> f.getEquipmentFailure(p));
        s.register("GetCarWorkForAndroid", (p, pf) -> f.getCarWork(p));
        s.register("sendQueryItemsReq", (p, pf) -> f.queryItems(p));
    }

    // ------------------------------------------------------------------------ 平台账号

    private JsonObject gpsUserByName(String platformId, String name) {
        for (JsonElement e : store.array("GpsUsers")) {
            JsonObject g = e.getAsJsonObject();
            if (str(g, "GpsUserName").equals(name == null ? "" : name.trim())
                    && (platformId == null || str(g, "PlatformID").equals(platformId))) {
                return g;
            }
        }
        return null;
    }

    /** GpsUserBean 读取的样子 */
    private JsonObject gpsUserInfo(JsonObject gps) {
        JsonObject company = store.find("Companies", "CompanyID", str(gps, "CompanyID"));
        JsonObject o = new JsonObject();
        o.addProperty("GpsUserID", num(gps, "GpsUserID"));
        o.addProperty("GpsUserName", str(gps, "GpsUserName"));
        o.addProperty("GpsUserKind", str(gps, "GpsUserKind"));
        o.addProperty("PlatformID", num(gps, "PlatformID"));
        o.addProperty("CompanyID", num(gps, "CompanyID"));
        o.addProperty("CompanyName", str(company, "CompanyName"));
        o.addProperty("GpsUserLimit", str(gps, "GpsUserLimit"));
        o.addProperty("IsShowTerminalDis", str(gps, "IsShowTerminalDis"));
        o.addProperty("TimeValue", str(gps, "TimeValue"));
        return o;
    }

    /** 平台账号校验；账号或密码不对回 601（HomeHeaderView 据此解绑并提示重新绑定） */
    private Reply verifyGpsUser(Map<String, String> p, String platformId) {
        JsonObject gps = gpsUserByName(platformId, p.get("UserName"));
        if (gps == null || !AccountMethods.gpsPasswordOk(gps, p.get("Password"))) {
            return Reply.fail("601", "平台账号或密码错误");
        }
        return Reply.ok(gpsUserInfo(gps), "验证成功");
    }

    private Reply getGpsUser(Map<String, String> p) {
        JsonObject gps = store.find("GpsUsers", "GpsUserID", p.get("userID"));
        if (gps == null) return Reply.empty("该账号已失效");
        JsonObject o = new JsonObject();
        o.addProperty("agent_kind", str(gps, "GpsUserKind"));
        o.addProperty("AGENT_PWD", str(gps, "Password"));
        return Reply.ok(o, "获取成功");
    }

    private Reply getAgentLimit(Map<String, String> p) {
        JsonObject company = store.find("Companies", "CompanyID", p.get("AgentID"));
        if (company == null) return Reply.empty("数据为空");
        JsonObject o = new JsonObject();
        o.addProperty("AgentName", str(company, "CompanyName"));
        o.addProperty("CompanyID", str(company, "CompanyID"));
        String limit = "";
        String dis = "";
        for (JsonObject g : store.all("GpsUsers", "CompanyID", str(company, "CompanyID"))) {
            limit = str(g, "GpsUserLimit");
            dis = str(g, "IsShowTerminalDis");
        }
        o.addProperty("AgentLimit", limit);
        o.addProperty("IsShowTerminalDis", dis);
        return Reply.ok(o, "获取成功");
    }

    // ------------------------------------------------------------------------ 车辆

    /** 车辆服务状态：到期日已过为过期，30 天内到期为即将到期 */
    private static String serviceState(JsonObject car) {
        Date end = Store.parse(str(car, "ServiceEndDate"));
        if (end == null) return "ok";
        long days = (end.getTime() - System.currentTimeMillis()) / 86400000L;
        if (end.getTime() < System.currentTimeMillis()) return "expired";
        return days <= 30 ? "due" : "ok";
    }

    /** CarThreadBean / BaseCarBean 读取的样子 */
    JsonObject carJson(JsonObject car, String platformId) {
        JsonObject company = store.find("Companies", "CompanyID", str(car, "CompanyID"));
        boolean online = isOnline(car);
        boolean alarm = isAlarm(car);
        JsonObject o = new JsonObject();
        o.addProperty("CarID", num(car, "CarID"));
        o.addProperty("CarMark", str(car, "CarMark"));
        o.addProperty("TerminalID", str(car, "TerminalID"));
        o.addProperty("TerminalVer", num(car, "TerminalVer"));
        o.addProperty("Latitude", dbl(car, "Latitude"));
        o.addProperty("Longitude", dbl(car, "Longitude"));
        o.addProperty("LatLon", str(car, "Latitude") + "," + str(car, "Longitude"));
        o.addProperty("Location", str(car, "Location"));
        o.addProperty("Speed", online ? num(car, "Speed") : 0);
        o.addProperty("Speed2", online ? num(car, "Speed2") : 0);
        o.addProperty("Angle", num(car, "Angle"));
        o.addProperty("RecordTime", str(car, "RecordTime"));
        o.addProperty("LastUpdateTime", str(car, "LastUpdateTime"));
        o.addProperty("Flag", num(car, "Flag"));
        o.addProperty("StatusInfo", str(car, "StatusInfo"));
        // 1688 平台在 AlertStatus 里给状态文字（AmapCarNowMapActivity 按 "在线-启动" 选行驶图标）
        o.addProperty("AlertStatus", !"1688".equals(platformId) ? str(car, "AlertStatus")
                : (online ? "在线-" : "离线-") + (str(car, "StatusInfo").contains("ACC开") ? "启动" : "熄火"));
        o.addProperty("Last_Oil", num(car, "Last_Oil"));
        o.addProperty("Break_Oil", str(car, "Break_Oil"));
        o.addProperty("ServicePayFlag", serviceState(car).equals("expired") ? "-1" : "1");
        o.addProperty("LastSendType", str(car, "LastSendType"));
        o.addProperty("CamerasChannel", str(car, "CamerasChannel"));
        o.addProperty("ExtendInfo", str(car, "ExtendInfo"));
        int status = alarm ? 2 : online ? 1 : 0;
        o.addProperty("CarStatus", status);
        o.addProperty("LastStatus", status);
        o.addProperty("warnStatus", alarm ? 1 : 0);
        o.addProperty("containWarnStatusEx", false);
        o.addProperty("isHasAlarmType", alarm);
        o.addProperty("AlterType", alarm ? str(car, "AlertStatus") : "");
        o.addProperty("CompanyID", num(car, "CompanyID"));
        o.addProperty("CompanyName", str(company, "CompanyName"));
        return o;
    }

    private JsonArray carArray(List<JsonObject> cars, String platformId) {
        JsonArray a = new JsonArray();
        for (JsonObject c : cars) a.add(carJson(c, platformId));
        return a;
    }

    private static boolean matches(JsonObject car, String kind) {
        switch (kind) {
            case "online":
                return isOnline(car);
            case "offline":
                return !isOnline(car);
            case "alarm":
                return isAlarm(car);
            case "video":
                return !str(car, "CamerasChannel").isEmpty();
            default:
                return true;
        }
    }

    private static String gpsUserParam(Map<String, String> p) {
        String id = p.get("UserID");
        return id != null ? id : p.get("GpsUserID");
    }

    /** 分页车辆列表（PageIndex/PageSize，GetAllCarForAndroid 用小写 pageIndex/pageSize），越过末页回 888 */
    private Reply carPage(Map<String, String> p, String platformId, String kind) {
        List<JsonObject> cars = new ArrayList<>();
        for (JsonObject c : store.carsOfGpsUser(gpsUserParam(p))) if (matches(c, kind)) cars.add(c);
        String index = p.containsKey("PageIndex") ? p.get("PageIndex") : p.get("pageIndex");
        String size = p.containsKey("PageSize") ? p.get("PageSize") : p.get("pageSize");
        List<JsonObject> page = (index == null && size == null) ? cars : Store.page(cars, index, size);
        if (page.isEmpty()) return Reply.empty(cars.isEmpty() ? "车辆数据为空" : "没有更多数据了");
        return Reply.ok(carArray(page, platformId), "获取成功");
    }

    private Reply searchCars(Map<String, String> p, String platformId, String mark, boolean videoOnly) {
        String key = mark == null ? "" : mark.trim().toUpperCase();
        List<JsonObject> cars = new ArrayList<>();
        for (JsonObject c : store.carsOfGpsUser(gpsUserParam(p))) {
            if (videoOnly && str(c, "CamerasChannel").isEmpty()) continue;
            if (str(c, "CarMark").toUpperCase().contains(key) || str(c, "TerminalID").contains(key)) cars.add(c);
        }
        if (cars.isEmpty()) return Reply.empty("查询的车辆为空");
        return Reply.ok(carArray(cars, platformId), "获取成功");
    }

    private JsonObject companyJson(JsonObject c) {
        JsonObject o = new JsonObject();
        o.addProperty("CompanyID", num(c, "CompanyID"));
        o.addProperty("CompanyName", str(c, "CompanyName"));
        o.addProperty("CompanySName", str(c, "CompanySName"));
        o.addProperty("AgentKind", num(c, "AgentKind"));
        o.addProperty("status", num(c, "status"));
        o.addProperty("list", str(c, "list"));
        o.addProperty("list2", str(c, "list2"));
        o.addProperty("list3", str(c, "list3"));
        o.addProperty("surrogate", str(c, "surrogate"));
        o.addProperty("surrogate2", str(c, "surrogate2"));
        return o;
    }

    /** 公司树的一层：公司本身、直属车辆（CarList）、直属下级公司（CompanyInfoList） */
    private Reply getCompanyInfo(Map<String, String> p, String platformId) {
        JsonObject company = store.find("Companies", "CompanyID", p.get("CompanyID"));
        if (company == null) return Reply.empty("公司数据为空");
        JsonObject o = companyJson(company);
        List<JsonObject> cars = store.all("Cars", "CompanyID", str(company, "CompanyID"));
        o.add("CarList", carArray(cars, platformId));
        JsonArray subs = new JsonArray();
        for (JsonObject c : store.all("Companies", "ParentID", str(company, "CompanyID"))) subs.add(companyJson(c));
        o.add("CompanyInfoList", subs);
        return Reply.ok(o, "获取成功");
    }

    private static List<String> ids(String s) {
        List<String> out = new ArrayList<>();
        if (s == null) return out;
        for (String id : s.split(",")) if (!id.trim().isEmpty()) out.add(id.trim());
        return out;
    }

    /** 所选公司（含下级）的车辆加上所选车辆，去重 */
    private Reply getCarsByCompanyAndIds(Map<String, String> p, String platformId) {
        Set<String> companies = new HashSet<>();
        for (String id : ids(p.get("CompanyIDs"))) companies.addAll(store.companyTree(id));
        Set<String> carIds = new HashSet<>(ids(p.get("CarIDs")));
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.array("Cars")) {
            JsonObject c = e.getAsJsonObject();
            if (companies.contains(str(c, "CompanyID")) || carIds.contains(str(c, "CarID"))) out.add(c);
        }
        if (out.isEmpty()) return Reply.empty("车辆数据为空");
        return Reply.ok(carArray(out, platformId), "获取成功");
    }

    private JsonObject car(String carId) {
        return store.find("Cars", "CarID", carId);
    }

    private JsonObject carByTerminal(String terminalId) {
        JsonObject c = store.find("Cars", "TerminalID", terminalId);
        return c != null ? c : car(terminalId);
    }

    private Reply getCarThread(Map<String, String> p, String platformId) {
        JsonObject c = car(p.get("CarID"));
        if (c == null) return Reply.empty("车辆数据为空");
        String gpsUserId = p.get("GpsUserID");
        if (gpsUserId != null && !store.carsOfGpsUser(gpsUserId).contains(c)) {
            return Reply.fail("112", "无权查看该车辆");
        }
        return Reply.ok(carJson(c, platformId), "获取成功");
    }

    /** CarInfoBean 读取的样子（大写键） */
    private Reply getCarInfoDetail(Map<String, String> p) {
        JsonObject c = car(p.get("CarID"));
        if (c == null) return Reply.empty("车辆数据为空");
        JsonObject company = store.find("Companies", "CompanyID", str(c, "CompanyID"));
        JsonObject o = c.has("Info") ? c.getAsJsonObject("Info").deepCopy() : new JsonObject();
        o.addProperty("CAR_MARK", str(c, "CarMark"));
        o.addProperty("CARID", str(c, "CarID"));
        o.addProperty("TERMINAL_ID", str(c, "TerminalID"));
        o.addProperty("COMPANY_NAME", str(company, "CompanyName"));
        o.addProperty("ARTIFICAL_PERSON", str(company, "ArttficalPerson"));
        o.addProperty("At_term", str(c, "ServiceEndDate"));
        return Reply.ok(o, "获取成功");
    }

    // ------------------------------------------------------------------------ 终端命令（只应答，不执行）

    private JsonObject newCommand(JsonObject car, String kind, String channel) {
        JsonObject cmd = new JsonObject();
        cmd.addProperty("CarToCmdTagID", String.valueOf(store.nextId("Commands", "CarToCmdTagID")));
        cmd.addProperty("CarID", str(car, "CarID"));
        cmd.addProperty("Kind", kind);
        cmd.addProperty("Channel", channel == null ? "" : channel);
        cmd.addProperty("Polls", 0);
        cmd.addProperty("CreateTime", Store.now());
        store.array("Commands").add(cmd);
        return cmd;
    }

    /**
     * 命令状态每查询一次前进一步（数据里的 CommandFlow，如 0 正在发送 → 1 执行中 → 2 成功）；
     * 车辆离线为 3 失败。拍照命令到 2 时生成一张照片记录。
     */
    private String advance(JsonObject cmd) {
        JsonObject car = car(str(cmd, "CarID"));
        if (car == null || !isOnline(car)) return "3";
        JsonArray flow = store.root.getAsJsonArray("CommandFlow");
        int polls = num(cmd, "Polls");
        String state = flow.get(Math.min(polls, flow.size() - 1)).getAsString();
        cmd.addProperty("Polls", polls + 1);
        if ("2".equals(state) && !cmd.has("PhotoPath") && ("photo".equals(str(cmd, "Kind")) || "shot".equals(str(cmd, "Kind")))) {
            cmd.addProperty("PhotoPath", addPhoto(car, str(cmd, "Channel")));
        }
        return state;
    }

    private String addPhoto(JsonObject car, String channel) {
        String time = Store.now();
        JsonObject ph = new JsonObject();
        ph.addProperty("CarID", str(car, "CarID"));
        ph.addProperty("Channel", channel);
        ph.addProperty("PhotoTime", time);
        // 平台按日期分目录存照片（ImgFillActivity 按路径里的 yyyy/MM/dd 把照片归到各日期下）
        ph.addProperty("PhotoPath", "{base}files/photos/" + time.substring(0, 10).replace('-', '/') + "/photo_"
                + str(car, "CarID") + "_" + channel + "_" + time.replaceAll("\\D", "") + ".jpg");
        store.array("Photos").add(ph);
        return str(ph, "PhotoPath");
    }

    private Reply sendTTS(Map<String, String> p) {
        JsonObject c = car(p.get("CarID"));
        if (c == null) return Reply.empty("车辆数据为空");
        if (p.getOrDefault("TTSContent", "").trim().isEmpty()) return Reply.fail("113", "请输入下发内容");
        JsonObject cmd = newCommand(c, "tts", null);
        cmd.addProperty("Content", p.get("TTSContent"));
        JsonObject o = new JsonObject();
        o.addProperty("strID", str(cmd, "CarToCmdTagID"));
        return Reply.ok(o, "命令已下发");
    }

    /** 1688 类平台的文本下发（text）和断油电（terminal，CmdID 100/101）：直接应答 */
    private Reply terminalCommand(Map<String, String> p, String kind) {
        JsonObject c = carByTerminal(p.get("TerminalID"));
        if (c == null) return Reply.empty("车辆数据为空");
        if (!isOnline(c)) return Reply.fail("114", "车辆不在线，命令下发失败");
        JsonObject cmd = newCommand(c, kind, null);
        cmd.addProperty("Content", "text".equals(kind) ? p.getOrDefault("content", "") : p.getOrDefault("CmdID", ""));
        return Reply.ok("命令下发成功");
    }

    /** 拍照（strCMDID 218）与断油电（142/143）：回 PhotographBean 列表，带命令 ID 供轮询 */
    private Reply sendTaggedCommand(Map<String, String> p, String kind) {
        JsonObject c = car(p.get("CarID"));
        if (c == null) return Reply.empty("车辆数据为空");
        JsonObject cmd = newCommand(c, kind, p.get("channel"));
        cmd.addProperty("CmdID", p.getOrDefault("strCMDID", ""));
        JsonObject o = new JsonObject();
        o.addProperty("taskDateTime", str(cmd, "CreateTime"));
        o.addProperty("CardID", str(c, "CarID"));
        o.addProperty("CarToCmdTagID", str(cmd, "CarToCmdTagID"));
        JsonArray a = new JsonArray();
        a.add(o);
        return Reply.ok(a, "命令已下发");
    }

    private Reply getCmdFlag(Map<String, String> p) {
        JsonObject cmd = store.find("Commands", "CarToCmdTagID", p.get("CarToCmdTagID"));
        if (cmd == null) return Reply.empty("命令数据为空");
        JsonObject o = new JsonObject();
        o.addProperty("CmdFlag", advance(cmd));
        o.addProperty("CarToCmdTagID", str(cmd, "CarToCmdTagID"));
        JsonArray a = new JsonArray();
        a.add(o);
        return Reply.ok(a, "获取成功");
    }

    /** 1688 类平台拍照：回任务 ID（CameraShotBean 的键 "Id"）；通道从 1 起，照片按历史查询的从 0 起的序号存 */
    private Reply cameraShot(Map<String, String> p) {
        JsonObject c = carByTerminal(p.get("TerminalID"));
        if (c == null) return Reply.empty("车辆数据为空");
        if (!isOnline(c)) return Reply.fail("114", "车辆不在线，命令下发失败");
        JsonObject cmd = newCommand(c, "shot", String.valueOf(Store.parseInt(p.get("channel"), 1) - 1));
        JsonObject o = new JsonObject();
        o.addProperty("Id", str(cmd, "CarToCmdTagID"));
        return Reply.ok(o, "命令已下发");
    }

    /**
     * 两种查法：taskID（cameraShot 的任务，照片好了回 CLWPhotoCMDBean 的键 "Url"，没好回 888），
     * 或 carid + channel（该车该通道最新的一张，PhotoCMDBean 列表）。channel 为从 0 起的通道序号（“通道1”发 "0"）。
     */
    private Reply getPhoto(Map<String, String> p) {
        if (p.containsKey("taskID")) {
            JsonObject cmd = store.find("Commands", "CarToCmdTagID", p.get("taskID"));
            if (cmd == null) return Reply.empty("拍照任务为空");
            String state = advance(cmd);
            if ("3".equals(state)) return Reply.fail("114", "车辆不在线，拍照失败");
            if (!cmd.has("PhotoPath")) return Reply.empty("照片尚未上传，数据为空");
            JsonObject o = new JsonObject();
            o.addProperty("Url", str(cmd, "PhotoPath"));
            return Reply.ok(o, "获取成功");
        }
        JsonObject latest = null;
        for (JsonObject ph : store.all("Photos", "CarID", p.get("carid"))) {
            if (!str(ph, "Channel").equals(p.getOrDefault("channel", "").trim())) continue;
            if (latest == null || str(ph, "PhotoTime").compareTo(str(latest, "PhotoTime")) >= 0) latest = ph;
        }
        if (latest == null) return Reply.empty("该通道照片为空");
        JsonObject o = new JsonObject();
        o.addProperty("PhotoTime", str(latest, "PhotoTime"));
        o.addProperty("Carid", str(latest, "CarID"));
        o.addProperty("PhotoPath", str(latest, "PhotoPath"));
        JsonArray a = new JsonArray();
        a.add(o);
        return Reply.ok(a, "获取成功");
    }

    /** 历史照片：按日期分组；PhotoListBean / PhotoDateBean 从 PhotoList 元素的 "PhotoTime" 键读图片地址 */
    private Reply getHistoryPhotos(Map<String, String> p) {
        Map<String, JsonArray> byDate = new LinkedHashMap<>();
        List<JsonObject> photos = store.all("Photos", "CarID", p.get("carid"));
        photos.sort(Comparator.comparing((JsonObject ph) -> str(ph, "PhotoTime")).reversed());
        String channel = p.getOrDefault("channel", "").trim();
        for (JsonObject ph : photos) {
            if (!channel.isEmpty() && !str(ph, "Channel").equals(channel)) continue;
            if (!Store.inRange(str(ph, "PhotoTime"), p.get("beginTime"), p.get("endTime"))) continue;
            String date = str(ph, "PhotoTime").substring(0, 10);
            JsonObject item = new JsonObject();
            item.addProperty("PhotoTime", str(ph, "PhotoPath"));
            byDate.computeIfAbsent(date, d -> new JsonArray()).add(item);
        }
        if (byDate.isEmpty()) return Reply.empty("该时间段照片为空");
        JsonArray dates = new JsonArray();
        for (Map.Entry<String, JsonArray> e : byDate.entrySet()) {
            JsonObject d = new JsonObject();
            d.addProperty("photoDate", e.getKey());
            d.add("PhotoList", e.getValue());
            dates.add(d);
        }
        JsonObject o = new JsonObject();
        o.addProperty("Carid", p.getOrDefault("carid", ""));
        o.addProperty("Channel", channel);
        o.add("PhotoDateList", dates);
        JsonArray a = new JsonArray();
        a.add(o);
        return Reply.ok(a, "获取成功");
    }

    // ------------------------------------------------------------------------ 轨迹、启停、里程报表

    private Reply byCarAndTime(Map<String, String> p, String array, String timeKey, String emptyMessage) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : store.all(array, "CarID", p.get("CarID"))) {
            if (Store.inRange(str(r, timeKey), p.get("BeginTime"), p.get("EndTime"))) out.add(r);
        }
        out.sort(Comparator.comparing(r -> str(r, timeKey)));
        if (out.isEmpty()) return Reply.empty(emptyMessage);
        return Reply.ok(Store.toArray(out), "获取成功");
    }

    /** 轨迹点（CarLocusBean）：该车在时间段内的点，按时间排序 */
    private Reply getLocus(Map<String, String> p) {
        JsonArray out = new JsonArray();
        List<JsonObject> points = new ArrayList<>();
        for (JsonObject t : store.all("Tracks", "CarID", p.get("CarID"))) {
            for (JsonElement e : t.getAsJsonArray("Points")) {
                JsonObject pt = e.getAsJsonObject();
                if (Store.inRange(str(pt, "RecordTime"), p.get("BeginTime"), p.get("EndTime"))) points.add(pt);
            }
        }
        points.sort(Comparator.comparing(pt -> str(pt, "RecordTime")));
        for (JsonObject pt : points) {
            JsonObject o = pt.deepCopy();
            o.addProperty("CarID", Store.parseInt(p.get("CarID"), 0));
            out.add(o);
        }
        if (out.size() == 0) return Reply.empty("该时间段轨迹数据为空");
        return Reply.ok(out, "获取成功");
    }

    private Reply getWorkTimes(Map<String, String> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : store.all("WorkTimes", "CarID", p.get("CarID"))) {
            if (Store.inRange(str(r, "BeginTime"), p.get("BeginDate"), p.get("EndDate"))) out.add(r);
        }
        out.sort(Comparator.comparing(r -> str(r, "BeginTime")));
        if (out.isEmpty()) return Reply.empty("该时间段报表数据为空");
        return Reply.ok(Store.toArray(out), "获取成功");
    }

    // ------------------------------------------------------------------------ 服务费

    private Reply getServicePayInfo(Map<String, String> p) {
        JsonObject gps = store.find("GpsUsers", "GpsUserID", p.get("GpsUserID"));
        if (gps == null) return Reply.empty("数据为空");
        int due = 0, expired = 0, unlocated = 0;
        for (JsonObject c : store.carsOfGpsUser(p.get("GpsUserID"))) {
            String s = serviceState(c);
            if (s.equals("due")) due++;
            if (s.equals("expired")) expired++;
            if (str(c, "RecordTime").isEmpty()) unlocated++;
        }
        JsonObject platform = store.find("Platforms", "SpID", str(gps, "PlatformID"));
        JsonObject o = new JsonObject();
        o.addProperty("ServiceDueCount", due);
        o.addProperty("ServiceExpiredCount", expired);
        o.addProperty("UnLocationCount", unlocated);
        o.addProperty("Content", "尊敬的用户：您名下有" + due + "辆车服务即将到期，" + expired + "辆车服务已到期，"
                + unlocated + "辆车未定位。为不影响正常使用，请及时续费。");
        o.addProperty("ContentTel", str(platform, "ServicePayTel"));
        return Reply.ok(o, "获取成功");
    }

    /** Type：3 未定位，1 即将到期，2 已到期（ServicePayDialog 的三个入口） */
    private Reply getCarDataByType(Map<String, String> p) {
        String type = p.getOrDefault("Type", "").trim();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : store.carsOfGpsUser(p.get("GpsUserID"))) {
            String s = serviceState(c);
            boolean hit = type.equals("3") ? str(c, "RecordTime").isEmpty()
                    : type.equals("1") ? s.equals("due") : type.equals("2") && s.equals("expired");
            if (!hit) continue;
            JsonObject company = store.find("Companies", "CompanyID", str(c, "CompanyID"));
            JsonObject info = c.has("Info") ? c.getAsJsonObject("Info") : new JsonObject();
            Date end = Store.parse(str(c, "ServiceEndDate"));
            JsonObject o = new JsonObject();
            o.addProperty("CarMark", str(c, "CarMark"));
            o.addProperty("CarID", str(c, "CarID"));
            o.addProperty("Last_Time", str(c, "RecordTime"));
            o.addProperty("Last_Update_Time", str(c, "LastUpdateTime"));
            o.addProperty("TimeLong", end == null ? "" : String.valueOf((end.getTime() - System.currentTimeMillis()) / 86400000L));
            o.addProperty("CompanyName", str(company, "CompanyName"));
            o.addProperty("CarOwners", str(info, "CarOwners"));
            o.addProperty("CarOwnerstel", str(info, "CarOwnerstel"));
            o.addProperty("At_term", str(c, "ServiceEndDate"));
            list.add(o);
        }
        List<JsonObject> page = Store.page(list, p.get("PageIndex"), p.get("PageSize"));
        if (page.isEmpty()) return Reply.empty(list.isEmpty() ? "车辆数据为空" : "没有更多数据了");
        return Reply.ok(Store.toArray(page), "获取成功");
    }

    private Reply saveMoneyLog(Map<String, String> p) {
        JsonObject log = new JsonObject();
        log.addProperty("CompanyID", p.getOrDefault("CompanyID", ""));
        log.addProperty("UserName", p.getOrDefault("UserName", ""));
        log.addProperty("SaveData", p.getOrDefault("SaveData", ""));
        log.addProperty("Type", p.getOrDefault("Type", ""));
        log.addProperty("CreateTime", Store.now());
        store.array("MoneyLogs").add(log);
        return Reply.ok("保存成功");
    }

    // ------------------------------------------------------------------------ 报警

    private Set<String> carIdsOfCompany(String companyId) {
        Set<String> ids = new HashSet<>();
        for (JsonObject c : store.carsOfCompanies(store.companyTree(companyId == null ? "" : companyId.trim()))) {
            ids.add(str(c, "CarID"));
        }
        return ids;
    }

    private JsonObject withCar(JsonObject r) {
        JsonObject o = r.deepCopy();
        JsonObject c = car(str(r, "CarID"));
        o.addProperty("CarMark", str(c, "CarMark"));
        JsonObject company = c == null ? null : store.find("Companies", "CompanyID", str(c, "CompanyID"));
        if (!o.has("CompanyName")) o.addProperty("CompanyName", str(company, "CompanyName"));
        return o;
    }

    /**
     * ADAS/DSM 报警：公司（含下级）车辆、时间段内、类型在 AlarmType 中（空为全部）、级别在 Level 中。
     * AlarmType 为 AdasAndDSMAlarmBean 的 JSON 数组（按 AlarmType 名称，平台类型 0）或 Value 的逗号列表（1688）；
     * Level 为 "一级"/"二级"/"所有" 或 "1"/"2"/"1,2"。
     */
    private Reply getAdasAlarms(Map<String, String> p) {
        Set<String> cars = carIdsOfCompany(p.get("CompanyID"));
        String typeParam = p.getOrDefault("AlarmType", "").trim();
        Set<String> types = new HashSet<>();
        if (typeParam.startsWith("[")) {
            for (JsonElement e : JsonParser.parseString(typeParam).getAsJsonArray()) {
                types.add(str(e.getAsJsonObject(), "AlarmType"));
            }
        } else {
            types.addAll(ids(typeParam));
        }
        String level = p.getOrDefault("Level", "").replace("一级", "1").replace("二级", "2");
        Set<String> levels = new HashSet<>(ids(level.equals("所有") ? "" : level));
        JsonArray out = new JsonArray();
        for (JsonElement e : store.array("AdasAlarms")) {
            JsonObject r = e.getAsJsonObject();
            if (!cars.contains(str(r, "CarID"))) continue;
            if (!types.isEmpty() && !types.contains(str(r, "AlarmType")) && !types.contains(str(r, "AlarmValue"))) continue;
            if (!levels.isEmpty() && !levels.contains(str(r, "AlertLevel").replace("一级", "1").replace("二级", "2"))) continue;
            if (!Store.inRange(str(r, "GpsTime"), p.get("BeginTime"), p.get("EndTime"))) continue;
            out.add(withCar(r));
        }
        if (out.size() == 0) return Reply.empty("报警数据为空");
        return Reply.ok(out, "获取成功");
    }

    private List<JsonObject> alarms(Map<String, String> p) {
        Set<String> cars = carIdsOfCompany(p.get("companyid"));
        Set<String> types = new HashSet<>(ids(p.get("Limit")));
        int minSpeed = Store.parseInt(p.get("MinimumSpeed"), 0);
        int minTime = Store.parseInt(p.get("MinimumTime"), 0);
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.array("Alarms")) {
            JsonObject r = e.getAsJsonObject();
            if (!cars.contains(str(r, "CarID"))) continue;
            if (!types.isEmpty() && !types.contains(str(r, "AlarmValue"))) continue;
            if (!Store.inRange(str(r, "CreateTime"), p.get("S_Date"), p.get("E_Date"))) continue;
            if (num(r, "MaxSpeed") < minSpeed || num(r, "IllegalTime") < minTime) continue;
            out.add(r);
        }
        out.sort(Comparator.comparing((JsonObject r) -> str(r, "CreateTime")).reversed());
        return out;
    }

    /** 报警查询（AlarmQueryInfoBean）：Limit 为报警类型值列表 */
    private Reply getAlarmQuery(Map<String, String> p) {
        JsonArray out = new JsonArray();
        for (JsonObject r : alarms(p)) out.add(withCar(r));
        if (out.size() == 0) return Reply.empty("报警数据为空");
        return Reply.ok(out, "获取成功");
    }

    /** 报警次数统计（AlarmNumberInfoBean）：按车汇总，Page/Number 为页码和每页条数 */
    private Reply getAlarmNumber(Map<String, String> p) {
        Map<String, int[]> counts = new LinkedHashMap<>();
        for (JsonObject r : alarms(p)) {
            int[] n = counts.computeIfAbsent(str(r, "CarID"), k -> new int[2]);
            n[0]++;
            if (bool(r, "Handled")) n[1]++;
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, int[]> e : counts.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("CarMark", str(car(e.getKey()), "CarMark"));
            o.addProperty("AlarmNumber", String.valueOf(e.getValue()[0]));
            o.addProperty("AlarmHandleNumber", String.valueOf(e.getValue()[1]));
            rows.add(o);
        }
        List<JsonObject> page = Store.page(rows, p.get("Page"), p.get("Number"));
        if (page.isEmpty()) return Reply.empty("报警数据为空");
        return Reply.ok(Store.toArray(page), "获取成功");
    }

    /** 平台账号的报警类型：数据按平台 ID 分列，各平台的类型编号不同（HomeFragment 的默认类型） */
    private Reply alarmTypes(String name, JsonObject gps) {
        JsonArray list = gps == null ? null : store.object(name).getAsJsonArray(str(gps, "PlatformID"));
        if (list == null || list.size() == 0) return Reply.empty("报警类型为空");
        return Reply.ok(list, "获取成功");
    }

    private Reply getAllAlterInfo(String platformId) {
        JsonArray out = new JsonArray();
        JsonArray types = platformId == null ? null : store.object("AlertTypes").getAsJsonArray(platformId);
        for (JsonElement e : types == null ? new JsonArray() : types) {
            JsonObject o = new JsonObject();
            o.addProperty("AlterType", str(e.getAsJsonObject(), "Name"));
            out.add(o);
        }
        return Reply.ok(out, "获取成功");
    }

    // ------------------------------------------------------------------------ 公司报表

    private Reply getCompanyReport(Map<String, String> p) {
        JsonObject company = store.find("Companies", "CompanyID", p.get("CompanyID"));
        if (company == null) return Reply.empty("公司数据为空");
        Set<String> tree = store.companyTree(str(company, "CompanyID"));
        List<JsonObject> cars = store.carsOfCompanies(tree);
        int users = 0, failed = 0;
        for (JsonElement e : store.array("GpsUsers")) if (tree.contains(str(e.getAsJsonObject(), "CompanyID"))) users++;
        for (JsonObject c : cars) if (!isOnline(c)) failed++;
        String today = Store.format(new Date(), Store.DATE_PATTERN);
        int alerts = 0;
        Set<String> carIds = new HashSet<>();
        for (JsonObject c : cars) carIds.add(str(c, "CarID"));
        for (JsonElement e : store.array("Alarms")) {
            JsonObject r = e.getAsJsonObject();
            if (carIds.contains(str(r, "CarID")) && str(r, "CreateTime").startsWith(today)) alerts++;
        }
        int breaks = 0;
        for (JsonObject c : cars) if (!isOnline(c) && str(c, "LastUpdateTime").startsWith(today)) breaks++;
        JsonObject o = new JsonObject();
        o.addProperty("CompanyName", str(company, "CompanyName"));
        o.addProperty("CompanySName", str(company, "CompanySName"));
        o.addProperty("RegisteDate", str(company, "RegisteDate"));
        o.addProperty("ArttficalPerson", str(company, "ArttficalPerson"));
        o.addProperty("TelPhone", str(company, "TelPhone"));
        o.addProperty("CarCount", cars.size());
        o.addProperty("UserCount", users);
        int drivers = 0;
        for (String id : tree) drivers += num(store.find("Companies", "CompanyID", id), "DriverCount");
        o.addProperty("DriverCount", drivers);
        o.addProperty("Underling_CompanyCount", tree.size() - 1);
        o.addProperty("SURROGATE_Name", str(company, "SURROGATE_Name"));
        o.addProperty("FaileCarCount", failed);
        o.addProperty("TodayBreakCount", breaks);
        o.addProperty("TodayAlertCount", alerts);
        o.addProperty("remain_moneynd", str(company, "remain_moneynd"));
        return Reply.ok(o, "获取成功");
    }

    /** 设备故障：carStatus 3 为超过 useTime 分钟未上线，2 为超过 useTime 分钟未定位 */
    private Reply getEquipmentFailure(Map<String, String> p) {
        int minutes = Store.parseInt(p.get("useTime"), 0);
        String status = p.getOrDefault("carStatus", "").trim();
        JsonArray out = new JsonArray();
        for (JsonObject c : store.carsOfCompanies(store.companyTree(p.getOrDefault("comId", "").trim()))) {
            boolean hit = status.equals("3") ? !isOnline(c) && Store.minutesAgo(str(c, "LastUpdateTime")) >= minutes
                    : Store.minutesAgo(str(c, "RecordTime")) >= minutes;
            if (!hit) continue;
            JsonObject o = new JsonObject();
            o.addProperty("CarMark", str(c, "CarMark"));
            o.addProperty("LocationTime", str(c, "RecordTime"));
            o.addProperty("OnlineTime", str(c, "LastUpdateTime"));
            o.addProperty("FailureType", status.equals("3") ? "未上线" : "未定位");
            o.addProperty("LocationInfo", str(c, "Location"));
            o.addProperty("Longitude", dbl(c, "Longitude"));
            o.addProperty("Latitude", dbl(c, "Latitude"));
            out.add(o);
        }
        if (out.size() == 0) return Reply.empty("故障车辆为空");
        return Reply.ok(out, "获取成功");
    }

    /** 车辆工作情况：公司车辆在时间段内的工作时长、里程、平均速度（由 WorkTimes 汇总） */
    private Reply getCarWork(Map<String, String> p) {
        JsonArray out = new JsonArray();
        for (JsonObject c : store.carsOfCompanies(store.companyTree(p.getOrDefault("companyid", "").trim()))) {
            int minutes = 0, speedSum = 0, days = 0;
            double km = 0;
            for (JsonObject r : store.all("WorkTimes", "CarID", str(c, "CarID"))) {
                if (!Store.inRange(str(r, "BeginTime"), p.get("S_Date"), p.get("E_Date"))) continue;
                minutes += num(r, "WorkTime");
                km += dbl(r, "Distance");
                speedSum += num(r, "AverageSpeed");
                days++;
            }
            if (days == 0) continue;
            JsonObject o = new JsonObject();
            o.addProperty("CarMark", str(c, "CarMark"));
            o.addProperty("DayTime", String.valueOf(minutes));
            o.addProperty("DayMileage", String.format("%.1f", km));
            o.addProperty("DaySpeed", String.valueOf(speedSum / days));
            o.addProperty("DayPosition", str(c, "Location"));
            out.add(o);
        }
        if (out.size() == 0) return Reply.empty("工作数据为空");
        return Reply.ok(out, "获取成功");
    }

    // ------------------------------------------------------------------------ 历史视频

    private List<JsonObject> videoFiles(JsonObject car, String channel, String begin, String end) {
        List<JsonObject> out = new ArrayList<>();
        if (car == null || !car.has("Videos")) return out;
        JsonObject videos = car.getAsJsonObject("Videos");
        for (Map.Entry<String, JsonElement> ch : videos.entrySet()) {
            if (channel != null && !channel.trim().isEmpty() && !ch.getKey().equals(channel.trim())) continue;
            JsonObject v = ch.getValue().getAsJsonObject();
            if (!v.has("Files")) continue;
            for (JsonElement e : v.getAsJsonArray("Files")) {
                JsonObject f = e.getAsJsonObject();
                if (overlaps(str(f, "BeginTime"), str(f, "EndTime"), begin, end)) {
                    JsonObject o = f.deepCopy();
                    o.addProperty("Channel", ch.getKey());
                    out.add(o);
                }
            }
        }
        return out;
    }

    private static boolean overlaps(String fb, String fe, String b, String e) {
        Date fileBegin = Store.parse(fb), fileEnd = Store.parse(fe), begin = Store.parse(b), end = Store.parse(e);
        if (fileBegin == null || fileEnd == null) return false;
        return (end == null || !fileBegin.after(end)) && (begin == null || !fileEnd.before(begin));
    }

    static String shortTime(String t) {
        Date d = Store.parse(t);
        return d == null ? t : Store.format(d, "yyMMddHHmmss");
    }

    /** 推送回复里给的历史视频列表地址（HTTP GET，ParseXmlUtil 的格式：value 里 channelID 在前） */
    static String historyVideoXml(FleetServer s, Map<String, String> q) {
        FleetMethods f = new FleetMethods(s);
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<list>\n");
        for (JsonObject v : f.videoFiles(f.car(q.get("car")), q.get("ch"), q.get("start"), q.get("end"))) {
            sb.append("<value>")
                    .append("<channelID>").append(str(v, "Channel")).append("</channelID>")
                    .append("<beginTime>").append(shortTime(str(v, "BeginTime"))).append("</beginTime>")
                    .append("<endTime>").append(shortTime(str(v, "EndTime"))).append("</endTime>")
                    .append("<alarmFlag>").append(str(v, "AlarmFlag")).append("</alarmFlag>")
                    .append("<mediaType>").append(str(v, "MediaType")).append("</mediaType>")
                    .append("<bitstream>").append(str(v, "Bitstream")).append("</bitstream>")
                    .append("<RAMType>").append(str(v, "RAMType")).append("</RAMType>")
                    .append("<fileSize>").append(str(v, "FileSize")).append("</fileSize>")
                    .append("</value>\n");
        }
        return sb.append("</list>\n").toString();
    }

    /** 1688 类平台的历史视频查询（HistoryVideoBean：logicalChn、startTime、endTime 为 yyMMddHHmmss） */
    private Reply queryItems(Map<String, String> p) {
        JsonObject c = carByTerminal(p.get("terminalNo"));
        JsonArray out = new JsonArray();
        for (JsonObject v : videoFiles(c, p.get("channel"), p.get("startTime"), p.get("endTime"))) {
            JsonObject o = new JsonObject();
            o.addProperty("logicalChn", str(v, "Channel"));
            o.addProperty("startTime", shortTime(str(v, "BeginTime")));
            o.addProperty("endTime", shortTime(str(v, "EndTime")));
            o.addProperty("warnMark", str(v, "AlarmFlag"));
            o.addProperty("resourceType", str(v, "MediaType"));
            o.addProperty("streamType", str(v, "Bitstream"));
            o.addProperty("fileSize", str(v, "FileSize"));
            out.add(o);
        }
        if (out.size() == 0) return Reply.empty("该时间段视频为空");
        return Reply.ok(out, "获取成功");
    }

    // ------------------------------------------------------------------------ 首页统计

    private Reply getUserReport(Map<String, String> p) {
        JsonObject gps = store.find("GpsUsers", "GpsUserID", p.get("UserID"));
        if (gps == null) return Reply.fail("112", "平台账号不存在");
        Set<String> tree = store.companyTree(str(gps, "CompanyID"));
        List<JsonObject> cars = store.carsOfCompanies(tree);
        int online = 0, alarm = 0, users = 0;
        for (JsonObject c : cars) {
            if (isOnline(c)) online++;
            if (isAlarm(c)) alarm++;
        }
        for (JsonElement e : store.array("GpsUsers")) if (tree.contains(str(e.getAsJsonObject(), "CompanyID"))) users++;
        JsonObject o = new JsonObject();
        o.addProperty("CompanyCount", tree.size());
        o.addProperty("UserCount", users);
        o.addProperty("CarCount", cars.size());
        o.addProperty("OnlineCount", online);
        o.addProperty("OfflineCount", cars.size() - online);
        o.addProperty("AlertCount", alarm);
        return Reply.ok(o, "获取成功");
    }

    private Reply getCarCountByStatus(Map<String, String> p) {
        JsonObject gps = store.find("GpsUsers", "GpsUserID", p.get("UserID"));
        if (gps == null) return Reply.fail("112", "平台账号不存在");
        int online = 0, alarm = 0, all = 0;
        for (JsonObject c : store.carsOfGpsUser(p.get("UserID"))) {
            all++;
            if (isOnline(c)) online++;
            if (isAlarm(c)) alarm++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("OnlineCount", online);
        o.addProperty("OfflineCount", all - online);
        o.addProperty("AlertCount", alarm);
        return Reply.ok(o, "获取成功");
    }

    // 推送服务用
    static JsonObject carById(FleetServer s, String carId) {
        return s.store().find("Cars", "CarID", carId);
    }

    static List<JsonObject> videoFilesOf(FleetServer s, JsonObject car, String ch, String begin, String end) {
        return new FleetMethods(s).videoFiles(car, ch, begin, end);
    }

    static String toLongTime(String shortOrLong) {
        Date d = Store.parse(shortOrLong);
        if (d == null) return shortOrLong;
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        return Store.format(c.getTime(), Store.TIME_PATTERN);
    }
}
