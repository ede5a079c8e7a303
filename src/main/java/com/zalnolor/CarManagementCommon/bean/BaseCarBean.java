/*
 * Holds one vehicle's latest position and status report: identifiers, coordinates, record time,
 * two speeds, heading, address text, status flags, terminal details and oil level. Data enters
 * through init, which copies fifteen keys of a JSON object into fields, or through the setters.
 * The Baidu map LatLng is not derived from the parsed coordinates here and has to be supplied
 * through setLatLng. Several fields are named differently from their keys and accessors, such as
 * lon, lat and bearing, so the key constants are the reference for the JSON shape.
 */
package com.zalnolor.CarManagementCommon.bean;

import com.baidu.mapapi.model.LatLng;
import com.zalnolor.CarManagementCommon.utils.RequestFormatUtil;
import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseCarBean extends BaseBean {

    public static final String CAR_ID_KEY = "CarID";
    public static final String LONGITUDE_KEY = "Longitude";
    public static final String LATITUDE_KEY = "Latitude";
    public static final String RECORD_TIME_KEY = "RecordTime";
    public static final String SPEED_KEY = "Speed";
    public static final String SPEED2_KEY = "Speed2";
    public static final String LOCATION_KEY = "Location";
    public static final String STATUS_INFO_KEY = "StatusInfo";
    public static final String ANGLE_KEY = "Angle";
    public static final String TERMINAL_VER_KEY = "TerminalVer";
    public static final String FLAG_KEY = "Flag";
    public static final String ALERT_STATUS_KEY = "AlertStatus";
    public static final String TERMINAL_ID_KEY = "TerminalID";
    public static final String LAST_LON_KEY = "LatLon";
    public static final String LAST_OIL_KEY = "Last_Oil";

    // 车辆ID
    private int CarID;
    // 经度
    private double lon;
    // 纬度
    private double lat;
    // 定位时间
    private String RecordTime;
    // 行驶速度
    private int speed;
    // gps速度
    private int speed2;
    // 位置
    private String Location;
    // 状态简述
    private String StatusInfo;
    // 航向角度
    private int bearing;
    // 终端版本
    private int TerminalVer;
    // 车辆状态
    private int Flag;
    // 报警状态
    private String AlertStatus;
    // 终端号码
    private String TerminalID;
    // 经度、纬度、剩余里程、充电状态
    private String LatLon;
    // 油量
    private int Last_Oil;

    /**
     * Marked transient, so Java serialization, and Gson by default, skip this map object. It stays
     * null until setLatLng is called.
     */
    transient LatLng latLng;

    public int getLast_Oil() {
        return Last_Oil;
    }

    public void setLast_Oil(int oil) {
        Last_Oil = oil;
    }

    public String getLatLon() {
        return LatLon;
    }

    public void setLatLon(String latlon) {
        LatLon = latlon;
    }

    public int getTerminalVer() {
        return TerminalVer;
    }

    public void setTerminalVer(int terminalVer) {
        TerminalVer = terminalVer;
    }

    public int getSpeed2() {
        return speed2;
    }

    public void setSpeed2(int speed2) {
        this.speed2 = speed2;
    }

    public String getTerminalID() {
        return TerminalID;
    }

    public void setTerminalID(String terminalID) {
        TerminalID = terminalID;
    }

    public int getCarID() {
        return CarID;
    }

    public void setCarID(int carID) {
        CarID = carID;
    }

    /**
     * getLongitude and setLongitude read and write the lon field, which init fills from the
     * Longitude key. Latitude works the same way through lat.
     */
    public double getLongitude() {
        return lon;
    }

    public void setLongitude(double lon) {
        this.lon = lon;
    }

    public double getLatitude() {
        return lat;
    }

    public void setLatitude(double lat) {
        this.lat = lat;
    }

    public String getRecordTime() {
        return RecordTime;
    }

    public void setRecordTime(String recordTime) {
        RecordTime = recordTime;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public String getStatusInfo() {
        return StatusInfo;
    }

    public void setStatusInfo(String statusInfo) {
        StatusInfo = statusInfo;
    }

    /**
     * The heading is kept in bearing, and init fills it from the Angle key through formatInt.
     */
    public int getAngle() {
        return bearing;
    }

    public void setAngle(int angle) {
        this.bearing = angle;
    }

    public int getFlag() {
        return Flag;
    }

    public void setFlag(int status) {
        this.Flag = status;
    }

    public String getAlertStatus() {
        return AlertStatus;
    }

    public void setAlertStatus(String AlertStatus) {
        this.AlertStatus = AlertStatus;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    /**
     * 初始化
     */
    @Override
    public void init(JSONObject jObject) throws JSONException {
        // Each field is overwritten from its key in the order the constants are declared. A
        // JSONException from RequestFormatUtil stops the sequence, leaving earlier fields already
        // updated and later ones unchanged.
        CarID = RequestFormatUtil.formatInt(CAR_ID_KEY, jObject);
        // Coordinates are read with formatDouble, and the speeds, heading, version, flag and oil
        // are read with formatInt; all other keys stay text.
        lon = RequestFormatUtil.formatDouble(LONGITUDE_KEY, jObject);
        lat = RequestFormatUtil.formatDouble(LATITUDE_KEY, jObject);
        RecordTime = RequestFormatUtil.formatString(RECORD_TIME_KEY, jObject);
        speed = RequestFormatUtil.formatInt(SPEED_KEY, jObject);
        speed2 = RequestFormatUtil.formatInt(SPEED2_KEY, jObject);
        Location = RequestFormatUtil.formatString(LOCATION_KEY, jObject);
        StatusInfo = RequestFormatUtil.formatString(STATUS_INFO_KEY, jObject);
        bearing = RequestFormatUtil.formatInt(ANGLE_KEY, jObject);
        TerminalVer = RequestFormatUtil.formatInt(TERMINAL_VER_KEY, jObject);
        Flag = RequestFormatUtil.formatInt(FLAG_KEY, jObject);
        AlertStatus = RequestFormatUtil.formatString(ALERT_STATUS_KEY, jObject);
        TerminalID = RequestFormatUtil.formatString(TERMINAL_ID_KEY, jObject);
        // LatLon is stored as the single string formatString returns, without splitting.
        LatLon = RequestFormatUtil.formatString(LAST_LON_KEY, jObject);
        Last_Oil = RequestFormatUtil.formatInt(LAST_OIL_KEY, jObject);
    }


}
