/*
 * Reads a GPS user account record from JSON on top of the industry category parse, so one object
 * yields both the category id and name and the user fields. init first delegates to the parent,
 * then copies each user key found in the object. A field is left untouched when its key is absent,
 * so a reused instance keeps earlier values. A nested settings value, when not null, is handed to
 * AdasAndDSMSettingBean. Getters and setters expose each field without conversion.
 */
package com.zalnolor.CarManagementCommon.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class GpsUserBean extends IndustryCategoryBean {

    /**
     * GpsUserKind : string GpsUserID : int GpsUserName : string IsCurrentBindUser
     * : bool(true/false) PlatformID : int CompanyID : int <br>
     */

    public static final String AGENT_KIND_KEY = "GpsUserKind";
    public static final String GPS_USER_ID_KEY = "GpsUserID";
    public static final String GPS_USER_NAME_KEY = "GpsUserName";
    public static final String GPS_USER_PASSWORD_KEY = "GpsUserPassWord";
    public static final String IS_CURRENT_BIND_USER = "IsCurrentBindUser";
    public static final String GPS_USER_LIMIT_KEY = "GpsUserLimit";
    public static final String IS_SHOW_TERMINAL_DIS_KEY = "IsShowTerminalDis";
    public static final String PLATFORM_ID_KEY = "PlatformID";
    public static final String COMPANY_ID_KEY = "CompanyID";
    public static final String COMPANY_NAME_KEY = "CompanyName";
    public static final String IS_OPEN_KEY = "IsOpen";
    public static final String TIME_VALUE_KEY = "TimeValue";
    public static final String GPS_USER_SETTING_KEY = "GpsUserSetting";
    public static final String ALARM_TYPE_LIST_KEY = "CarIDs";

    private String GpsUserKind;
    private int GpsUserID;
    private String GpsUserName;
    private boolean IsCurrentBindUser;
    private String GpsUserLimit;
    private String IsShowTerminalDis;
    private int PlatformID;
    private int CompanyID;
    private String CompanyName;
    private int IsOpen;
    private String TimeValue;
    /**
     * Stays null until a non-null GpsUserSetting value is parsed or the setter is called.
     */
    private AdasAndDSMSettingBean GpsUserSetting;
    private String GpsUserPassWord;


    @Override
    public void init(JSONObject object) throws JSONException {
        // Fills CategoryID and CategoryName through the parent; without this call those fields
        // keep their defaults.
        super.init(object);
        // isNull is true for both a missing key and an explicit JSON null, so a null kind leaves
        // GpsUserKind unchanged instead of making getString throw.
        if (!object.isNull(AGENT_KIND_KEY)) {
            GpsUserKind = object.getString(AGENT_KIND_KEY);
        }
        // has() is true even when the value is JSON null, so getInt throws JSONException for a
        // null or non-numeric GpsUserID, which ends init before the later fields are read. For
        // example, {"GpsUserID":"12"} yields 12 because org.json converts numeric strings, while
        // {"GpsUserID":null} throws.
        if (object.has(GPS_USER_ID_KEY)) {
            GpsUserID = object.getInt(GPS_USER_ID_KEY);
        }
        if (object.has(GPS_USER_NAME_KEY)) {
            GpsUserName = object.optString(GPS_USER_NAME_KEY);
        }
        // getBoolean accepts a JSON boolean or the strings "true"/"false" and throws JSONException
        // for anything else.
        if (object.has(IS_CURRENT_BIND_USER)){
            IsCurrentBindUser = object.getBoolean(IS_CURRENT_BIND_USER);
        }
        if (object.has(PLATFORM_ID_KEY)) {
            PlatformID = object.getInt(PLATFORM_ID_KEY);
        }
        // optInt returns 0 instead of throwing when the value is null or not numeric, so a bad
        // CompanyID becomes 0 and parsing goes on.
        if (object.has(COMPANY_ID_KEY)) {
            CompanyID = object.optInt(COMPANY_ID_KEY);
        }
        if (object.has(GPS_USER_LIMIT_KEY)) {
            GpsUserLimit = object.optString(GPS_USER_LIMIT_KEY);
        }
        if (object.has(IS_SHOW_TERMINAL_DIS_KEY)){
            IsShowTerminalDis =object.optString(IS_SHOW_TERMINAL_DIS_KEY);
        }
        if (object.has(TIME_VALUE_KEY)){
            TimeValue =object.optString(TIME_VALUE_KEY);
        }
        if (object.has(COMPANY_NAME_KEY)){
            CompanyName =object.optString(COMPANY_NAME_KEY);
        }
        if (object.has(GPS_USER_PASSWORD_KEY)){
            GpsUserPassWord =object.optString(GPS_USER_PASSWORD_KEY);
        }
        // The settings bean is built only for a non-null value. optJSONObject gives null when the
        // value is present but is not an object, and that null is what the AdasAndDSMSettingBean
        // constructor then receives.
        if (!object.isNull(GPS_USER_SETTING_KEY)){
            if (!object.isNull(GPS_USER_SETTING_KEY)) {
                GpsUserSetting = new AdasAndDSMSettingBean(object.optJSONObject(GPS_USER_SETTING_KEY));
            }
        }
    }

    public AdasAndDSMSettingBean getGpsUserSetting() {
        return GpsUserSetting;
    }

    public void setGpsUserSetting(AdasAndDSMSettingBean gpsUserSetting) {
        GpsUserSetting = gpsUserSetting;
    }

    public int getIsOpen() {
        return IsOpen;
    }

    public void setIsOpen(int isOpen) {
        IsOpen = isOpen;
    }

    public String getGpsUserKind() {
        return GpsUserKind;
    }

    public void setGpsUserKind(String GpsUserKind) {
        this.GpsUserKind = GpsUserKind;
    }

    public int getGpsUserID() {
        return GpsUserID;
    }

    public void setGpsUserID(int GpsUserID) {
        this.GpsUserID = GpsUserID;
    }

    public String getGpsUserName() {
        return GpsUserName;
    }

    public void setGpsUserName(String GpsUserName) {
        this.GpsUserName = GpsUserName;
    }

    public boolean isCurrentBindUser() {
        return IsCurrentBindUser;
    }

    public void setCurrentBindUser(boolean currentBindUser) {
        IsCurrentBindUser = currentBindUser;
    }

    public int getPlatformID() {
        return PlatformID;
    }

    public void setPlatformID(int PlatformID) {
        this.PlatformID = PlatformID;
    }

    public String getGpsUserPassWord() {
        return GpsUserPassWord;
    }

    public void setGpsUserPassWord(String gpsUserPassWord) {
        GpsUserPassWord = gpsUserPassWord;
    }

    public int getCompanyID() {
        return CompanyID;
    }

    public void setCompanyID(int companyID) {
        CompanyID = companyID;
    }

    public String getGpsUserLimit() {
        return GpsUserLimit;
    }

    public void setGpsUserLimit(String GpsUserLimit) {
        this.GpsUserLimit = GpsUserLimit;
    }

    public String getIsShowTerminalDis() {
        return IsShowTerminalDis;
    }

    public void setIsShowTerminalDis(String isShowTerminalDis) {
        IsShowTerminalDis = isShowTerminalDis;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getTimeValue() {
        return TimeValue;
    }

    public void setTimeValue(String timeValue) {
        TimeValue = timeValue;
    }
}
