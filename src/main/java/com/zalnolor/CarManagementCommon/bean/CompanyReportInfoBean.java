/*
 * Holds a company's summary report. Names, registration date, contact person, phone, level and
 * service price are stored as strings, and seven counts are stored as ints. init fills every field
 * from a JSON object using the key fields at the top. Several of those keys differ from the Java
 * field names they fill, so the key strings, not the property names, decide what is read. The key
 * names are public instance fields, so they are reached through an object.
 */
package com.zalnolor.CarManagementCommon.bean;

import com.zalnolor.CarManagementCommon.utils.RequestFormatUtil;
import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanyReportInfoBean extends BaseBean {
    /**
     * init reads these fields when it runs, so changing one on an instance before init changes
     * which JSON field fills the matching property.
     */
    public String COMPANY_NAME_KEY = "CompanyName";
    public String COMPANY_SNAME_KEY = "CompanySName";
    public String REGISTE_DATE_KEY = "RegisteDate";
    /**
     * ContactPerson is filled from the JSON key ArttficalPerson, not from a key named
     * ContactPerson; the string must match the JSON exactly.
     */
    public String CONTACT_PERSON_KEY = "ArttficalPerson";
    public String TEL_PHONE_KEY = "TelPhone";
    public String CAR_COUNT_KEY = "CarCount";
    public String USER_COUNT_KEY = "UserCount";
    public String DRIVER_COUNT_KEY = "DriverCount";
    /**
     * The key keeps its underscore, Underling_CompanyCount, matching the field and accessor names
     * that carry the same underscore.
     */
    public String UNDERLING_COMPANY_COUNT_KEY = "Underling_CompanyCount";
    /**
     * Level is filled from the key SURROGATE_Name. Renaming the Level property does not affect
     * parsing, but changing this string does.
     */
    public String LEVEL_KEY = "SURROGATE_Name";
    public String FAILE_CAR_COUNT_KEY = "FaileCarCount";
    public String TODAY_BREAK_COUNT_KEY = "TodayBreakCount";
    /**
     * The constant name spells ALTER, but its value is TodayAlertCount, which feeds the
     * TodayAlertCount field in init.
     */
    public String TODAY_ALTER_COUNT_KEY = "TodayAlertCount";
    /**
     * ServicePrice is read from the key remain_moneynd and kept as a String, so any arithmetic or
     * formatting on it needs parsing by the caller.
     */
    public String SERVICE_PRICE_KEY = "remain_moneynd";

    public CompanyReportInfoBean() {
        super();
    }

    /**
     * 单位全称
     */
    private String CompanyName;
    /**
     * 单位缩称
     */
    private String CompanySName;
    /**
     * 注册日期
     */
    private String RegisteDate;
    /**
     * 联系人
     */
    private String ContactPerson;
    /**
     * 联系电话
     */
    private String TelPhone;
    /**
     * 车辆数
     */
    private int CarCount;
    /**
     * 在线车辆数
     */
    private int UserCount;
    /**
     * 当前驾驶车辆数
     */
    private int DriverCount;
    /**
     * 子单位
     */
    private int Underling_CompanyCount;
    /**
     * 服务等级
     */
    private String Level;
    /**
     * 失效车辆数
     */
    private int FaileCarCount;
    /**
     * 断线车辆数
     */
    private int TodayBreakCount;
    /**
     * 报警车辆数
     */
    private int TodayAlertCount;
    /**
     * 服务费
     */
    private String ServicePrice;

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getCompanySName() {
        return CompanySName;
    }

    public void setCompanySName(String companySName) {
        CompanySName = companySName;
    }

    public String getRegisteDate() {
        return RegisteDate;
    }

    public void setRegisteDate(String registeDate) {
        RegisteDate = registeDate;
    }

    public String getContactPerson() {
        return ContactPerson;
    }

    public void setContactPerson(String contactPerson) {
        ContactPerson = contactPerson;
    }

    public String getTelPhone() {
        return TelPhone;
    }

    public void setTelPhone(String telPhone) {
        TelPhone = telPhone;
    }

    public int getCarCount() {
        return CarCount;
    }

    public void setCarCount(int carCount) {
        CarCount = carCount;
    }

    public int getUserCount() {
        return UserCount;
    }

    public void setUserCount(int userCount) {
        UserCount = userCount;
    }

    public int getDriverCount() {
        return DriverCount;
    }

    public void setDriverCount(int driverCount) {
        DriverCount = driverCount;
    }

    public int getUnderling_CompanyCount() {
        return Underling_CompanyCount;
    }

    public void setUnderling_CompanyCount(int underling_CompanyCount) {
        Underling_CompanyCount = underling_CompanyCount;
    }

    public String getLevel() {
        return Level;
    }

    public void setLevel(String level) {
        Level = level;
    }

    public int getFaileCarCount() {
        return FaileCarCount;
    }

    public void setFaileCarCount(int faileCarCount) {
        FaileCarCount = faileCarCount;
    }

    public int getTodayBreakCount() {
        return TodayBreakCount;
    }

    public void setTodayBreakCount(int todayBreakCount) {
        TodayBreakCount = todayBreakCount;
    }

    public int getTodayAlertCount() {
        return TodayAlertCount;
    }

    public void setTodayAlertCount(int todayAlertCount) {
        TodayAlertCount = todayAlertCount;
    }

    public String getServicePrice() {
        return ServicePrice;
    }

    public void setServicePrice(String servicePrice) {
        ServicePrice = servicePrice;
    }

    @Override
    public void init(JSONObject jsonObject) throws JSONException {
        // Each assignment uses its own key, so reordering these lines does not change the result;
        // if one call throws a JSONException, the fields assigned earlier keep their new values
        // and the later ones keep their old ones.
        CompanyName = RequestFormatUtil.formatString(COMPANY_NAME_KEY, jsonObject);
        CompanySName = RequestFormatUtil.formatString(COMPANY_SNAME_KEY, jsonObject);
        RegisteDate = RequestFormatUtil.formatString(REGISTE_DATE_KEY, jsonObject);
        ContactPerson = RequestFormatUtil.formatString(CONTACT_PERSON_KEY, jsonObject);
        TelPhone = RequestFormatUtil.formatString(TEL_PHONE_KEY, jsonObject);
        // The seven count fields go through formatInt, while the names, date, contact, phone,
        // level and price go through formatString; changing a field's type means switching its
        // call as well.
        CarCount = RequestFormatUtil.formatInt(CAR_COUNT_KEY, jsonObject);
        UserCount = RequestFormatUtil.formatInt(USER_COUNT_KEY, jsonObject);
        DriverCount = RequestFormatUtil.formatInt(DRIVER_COUNT_KEY, jsonObject);
        Underling_CompanyCount = RequestFormatUtil.formatInt(UNDERLING_COMPANY_COUNT_KEY, jsonObject);
        Level = RequestFormatUtil.formatString(LEVEL_KEY, jsonObject);
        FaileCarCount = RequestFormatUtil.formatInt(FAILE_CAR_COUNT_KEY, jsonObject);
        TodayBreakCount = RequestFormatUtil.formatInt(TODAY_BREAK_COUNT_KEY, jsonObject);
        TodayAlertCount = RequestFormatUtil.formatInt(TODAY_ALTER_COUNT_KEY, jsonObject);
        ServicePrice = RequestFormatUtil.formatString(SERVICE_PRICE_KEY, jsonObject);
    }
}
