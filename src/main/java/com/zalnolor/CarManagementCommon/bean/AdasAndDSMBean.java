/*
 * Holds one alarm record for the alarm types named in the class comment, and fills it in one of
 * two ways: from the current row of a database Cursor through the Cursor constructor, or from a
 * server JSON object through init, which overrides BaseBean. Both paths look values up by the same
 * static key strings, so each key doubles as a JSON key and a column name. The two paths do not
 * cover the same fields: some are read only from the Cursor and some only from JSON, and any field
 * a path skips keeps whatever value it already had. Getters and setters are plain field access.
 */
package com.zalnolor.CarManagementCommon.bean;

import android.database.Cursor;

import com.zalnolor.CarManagementCommon.utils.RequestFormatUtil;
import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function：ADSA DMS报警数据
 */

public class AdasAndDSMBean extends BaseBean {

    /**
     * Each field is filled under the key constant of matching name below; image, video and record
     * URLs are each kept as one string exactly as received, with no splitting.
     */
    private String CarMark;
    private int CarID;
    private String GpsTime;
    private double Longitude;
    private double Latitude;
    private int GpsSpeed;
    private String AlertLevel;
    private int AlertSource;
    private String EndTime;
    private String ImageUrls;
    private String VedioUrls;
    private String ImageUrlsEx;
    private String VedioUrlsEx;
    private String RecordUrls;
    private String AlertID;
    private String HandleType;
    private String StatusName;
    private String ArtificalPerson;
    private String CloseDate;
    private String CarMarkType;
    private String CompanyName;
    private String AdasDsm;
    private int IsReadStatus;
    private String CreateTime;
    private String finishTime;

    /**
     * These names are used both by init as JSON keys and by the Cursor constructor as column
     * names, so renaming one changes the lookup on both paths and must match the server payload
     * and the table schema at once.
     */
    public static String ADAS_DSM_KEY = "AdasDsm";
    public static String CAR_MARK_KEY = "CarMark";
    public static String CAR_ID_KEY = "CarID";
    public static String GPS_TIME_KEY = "GpsTime";
    public static String LONGTITUDE_KEY = "Longitude";
    public static String LATITUDE_KEY = "Latitude";
    public static String GPS_SPEED_KEY = "GpsSpeed";
    public static String ALERT_LEVEL_KEY = "AlertLevel";
    public static String ALERT_SOURCE_KEY = "AlertSource";
    public static String END_TIME_KEY = "EndTime";
    public static String IMAGE_URLS_KEY = "ImageUrls";
    public static String VIDEO_URLS_KEY = "VedioUrls";
    public static String IMAGE_URLS_EX_KEY = "ImageUrlsEx";
    public static String VIDEO_URLS_EX_KEY = "VedioUrlsEx";
    public static String RECORD_URLS_KEY = "RecordUrls";
    public static String ALERT_ID_KEY = "AlertID";
    public static String HANDLE_TYPE_KEY = "HandleType";
    public static String STATUS_NAME_KEY = "StatusName";
    public static String ARTIFICAL_PERSON_KEY = "ArtificalPerson";
    public static String CLOSE_DATE_KEY = "CloseDate";
    public static String CAR_MARK_TYPE_KEY = "CarMarkType";
    public static String COMPANY_NAME_KEY = "CompanyName";
    public static String IS_READ_STATUS_KEY = "IsReadStatus";
    public static String CREATE_TIME_KEY = "CreateTime";
    public static String FINISH_TIME_KEY = "finishTime";

    /**
     * Leaves every field at the Java default (null, 0 or 0.0) until init or the setters run.
     */
    public AdasAndDSMBean() {
    }

    /**
     * Reads the row the Cursor currently points at, so the caller must have moved the cursor onto
     * a row first; each value is found through getColumnIndex by name, so the query must return
     * columns with exactly the key names. AlertSource, EndTime and RecordUrls are not read here
     * and stay at 0 or null.
     */
    public AdasAndDSMBean(Cursor cursor) {
        setCarMark(cursor.getString(cursor.getColumnIndex(CAR_MARK_KEY)));
        setCarID(cursor.getInt(cursor.getColumnIndex(CAR_ID_KEY)));
        setGpsTime(cursor.getString(cursor.getColumnIndex(GPS_TIME_KEY)));

        // Coordinates are read as doubles, matching the double fields, so no precision is lost
        // converting from text.
        setLongitude(cursor.getDouble(cursor.getColumnIndex(LONGTITUDE_KEY)));
        setLatitude(cursor.getDouble(cursor.getColumnIndex(LATITUDE_KEY)));

        setGpsSpeed(cursor.getInt(cursor.getColumnIndex(GPS_SPEED_KEY)));
        setAlertLevel(cursor.getString(cursor.getColumnIndex(ALERT_LEVEL_KEY)));

        setImageUrls(cursor.getString(cursor.getColumnIndex(IMAGE_URLS_KEY)));
        setVedioUrls(cursor.getString(cursor.getColumnIndex(VIDEO_URLS_KEY)));
        setImageUrlsEx(cursor.getString(cursor.getColumnIndex(IMAGE_URLS_EX_KEY)));
        setVedioUrlsEx(cursor.getString(cursor.getColumnIndex(VIDEO_URLS_EX_KEY)));

        setHandleType(cursor.getString(cursor.getColumnIndex(HANDLE_TYPE_KEY)));
        setStatusName(cursor.getString(cursor.getColumnIndex(STATUS_NAME_KEY)));
        setArtificalPerson(cursor.getString(cursor.getColumnIndex(ARTIFICAL_PERSON_KEY)));
        setCompanyName(cursor.getString(cursor.getColumnIndex(COMPANY_NAME_KEY)));
        setAdasDsm(cursor.getString(cursor.getColumnIndex(ADAS_DSM_KEY)));

        setCarMarkType(cursor.getString(cursor.getColumnIndex(CAR_MARK_TYPE_KEY)));
        setAlertID(cursor.getString(cursor.getColumnIndex(ALERT_ID_KEY)));

        // IsReadStatus and CreateTime are filled only on this path; init never sets them, so a
        // bean built from JSON has 0 and null here unless a setter is called.
        setIsReadStatus(cursor.getInt(cursor.getColumnIndex(IS_READ_STATUS_KEY)));
        setCreateTime(cursor.getString(cursor.getColumnIndex(CREATE_TIME_KEY)));
        setCloseDate(cursor.getString(cursor.getColumnIndex(CLOSE_DATE_KEY)));
        setFinishTime(cursor.getString(cursor.getColumnIndex(FINISH_TIME_KEY)));
    }

    /**
     * Fills each field through the RequestFormatUtil helper matching its type, key by key in this
     * order. Unlike the Cursor constructor it sets AlertSource, EndTime and RecordUrls, and it
     * leaves IsReadStatus and CreateTime untouched, so calling init on a bean first built from a
     * Cursor keeps the read status and creation time from the database.
     */
    @Override
    public void init(JSONObject json) throws JSONException {
        setCarMark(RequestFormatUtil.formatString(CAR_MARK_KEY, json));
        setCarID(RequestFormatUtil.formatInt(CAR_ID_KEY, json));
        setGpsTime(RequestFormatUtil.formatString(GPS_TIME_KEY, json));

        setLongitude(RequestFormatUtil.formatDouble(LONGTITUDE_KEY, json));
        setLatitude(RequestFormatUtil.formatDouble(LATITUDE_KEY, json));

        setGpsSpeed(RequestFormatUtil.formatInt(GPS_SPEED_KEY, json));
        setAlertLevel(RequestFormatUtil.formatString(ALERT_LEVEL_KEY, json));

        // AlertSource and EndTime come only from JSON; the Cursor constructor does not read them.
        setAlertSource(RequestFormatUtil.formatInt(ALERT_SOURCE_KEY, json));
        setEndTime(RequestFormatUtil.formatString(END_TIME_KEY, json));

        setImageUrls(RequestFormatUtil.formatString(IMAGE_URLS_KEY, json));
        setVedioUrls(RequestFormatUtil.formatString(VIDEO_URLS_KEY, json));
        setImageUrlsEx(RequestFormatUtil.formatString(IMAGE_URLS_EX_KEY, json));
        setVedioUrlsEx(RequestFormatUtil.formatString(VIDEO_URLS_EX_KEY, json));
        // RecordUrls is likewise set only on this JSON path.
        setRecordUrls(RequestFormatUtil.formatString(RECORD_URLS_KEY, json));

        setAlertID(RequestFormatUtil.formatString(ALERT_ID_KEY, json));
        setHandleType(RequestFormatUtil.formatString(HANDLE_TYPE_KEY, json));
        setStatusName(RequestFormatUtil.formatString(STATUS_NAME_KEY, json));
        setArtificalPerson(RequestFormatUtil.formatString(ARTIFICAL_PERSON_KEY, json));
        setCloseDate(RequestFormatUtil.formatString(CLOSE_DATE_KEY, json));
        setCarMarkType(RequestFormatUtil.formatString(CAR_MARK_TYPE_KEY, json));

        setCompanyName(RequestFormatUtil.formatString(COMPANY_NAME_KEY, json));
        setAdasDsm(RequestFormatUtil.formatString(ADAS_DSM_KEY, json));
        // The finish time key starts with a lowercase letter, unlike the other keys, so the
        // payload field name must match it exactly.
        setFinishTime(RequestFormatUtil.formatString(FINISH_TIME_KEY, json));
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    /**
     * Read status is an int taken from the Cursor column; the JSON path never changes it.
     */
    public int getIsReadStatus() {
        return IsReadStatus;
    }

    public void setIsReadStatus(int isReadStatus) {
        IsReadStatus = isReadStatus;
    }

    public String getCarMark() {
        return CarMark;
    }

    public void setCarMark(String carMark) {
        CarMark = carMark;
    }

    public int getCarID() {
        return CarID;
    }

    public void setCarID(int carID) {
        CarID = carID;
    }

    public String getGpsTime() {
        return GpsTime;
    }

    public void setGpsTime(String gpsTime) {
        GpsTime = gpsTime;
    }

    /**
     * Longitude and latitude are plain doubles with no range check.
     */
    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public int getGpsSpeed() {
        return GpsSpeed;
    }

    public void setGpsSpeed(int gpsSpeed) {
        GpsSpeed = gpsSpeed;
    }

    public String getAlertLevel() {
        return AlertLevel;
    }

    public void setAlertLevel(String alertLevel) {
        AlertLevel = alertLevel;
    }

    public int getAlertSource() {
        return AlertSource;
    }

    public void setAlertSource(int alertSource) {
        AlertSource = alertSource;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getImageUrls() {
        return ImageUrls;
    }

    public void setImageUrls(String imageUrls) {
        ImageUrls = imageUrls;
    }

    public String getVedioUrls() {
        return VedioUrls;
    }

    public void setVedioUrls(String vedioUrls) {
        VedioUrls = vedioUrls;
    }

    public String getImageUrlsEx() {
        return ImageUrlsEx;
    }

    public void setImageUrlsEx(String imageUrlsEx) {
        ImageUrlsEx = imageUrlsEx;
    }

    public String getVedioUrlsEx() {
        return VedioUrlsEx;
    }

    public void setVedioUrlsEx(String vedioUrlsEx) {
        VedioUrlsEx = vedioUrlsEx;
    }

    public String getRecordUrls() {
        return RecordUrls;
    }

    public void setRecordUrls(String recordUrls) {
        RecordUrls = recordUrls;
    }

    public String getAlertID() {
        return AlertID;
    }

    public void setAlertID(String alertID) {
        AlertID = alertID;
    }

    public String getHandleType() {
        return HandleType;
    }

    public void setHandleType(String handleType) {
        HandleType = handleType;
    }

    public String getStatusName() {
        return StatusName;
    }

    public void setStatusName(String statusName) {
        StatusName = statusName;
    }

    public String getArtificalPerson() {
        return ArtificalPerson;
    }

    public void setArtificalPerson(String artificalPerson) {
        ArtificalPerson = artificalPerson;
    }

    public String getCloseDate() {
        return CloseDate;
    }

    public void setCloseDate(String closeDate) {
        CloseDate = closeDate;
    }

    public String getCarMarkType() {
        return CarMarkType;
    }

    public void setCarMarkType(String carMarkType) {
        CarMarkType = carMarkType;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getAdasDsm() {
        return AdasDsm;
    }

    public void setAdasDsm(String adasDsm) {
        AdasDsm = adasDsm;
    }
}
