/*
 * Holds one alarm query result: a vehicle's violation with its time span, duration, start and end
 * places, top speed, coordinates and alarm type. It can be filled in three ways: from a JSON
 * object through init, from a database Cursor row through the Cursor constructor, or field by
 * field through the setters. The public static key strings name both the JSON keys and the Cursor
 * column names, so renaming one changes both the parsed response and the column the constructor
 * expects.
 */
package com.zalnolor.CarManagementCommon.bean;

import android.database.Cursor;

import com.zalnolor.CarManagementCommon.utils.RequestFormatUtil;
import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报警查询返回数据bean
 */
public class AlarmQueryInfoBean extends BaseBean {

    /**
     * Only the Cursor constructor reads this key; init reads the other ten keys from JSON.
     */
    public static String CREATE_TIME_KEY = "CreateTime";
    public static String CAR_MARK_KEY = "CarMark";
    public static String START_TIM_KEY = "StartTime";
    public static String END_TIME_KEY = "EndTime";
    public static String ILLEGAL_TIME_KEY = "IllegalTime";
    public static String ILLEGAL_START_PLACE_KEY = "IllegalStartPlace";
    public static String ILLEGAL_END_PLACE_KEY = "IllegalEndPlace";
    public static String MAX_SPEED_KEY = "MaxSpeed";
    /**
     * Longitude and Latitude are read as doubles from both sources, while every other key is read
     * as a String, so MaxSpeed and IllegalTime stay text.
     */
    public static String LONGITUDE_KEY = "Longitude";
    public static String LATITUDE_KEY = "Latitude";
    public static String ALARM_TYPE_KEY = "AlarmType";

    // 创建时间
    private String CreateTime;
    // 车线名
    private String CarMark;
    // 违规开始时间
    private String StartTime;
    // 违规结速时间
    private String EndTime;
    // 违章时长
    private String IllegalTime;
    // 违规起点
    private String IllegalStartPlace;
    // 违规终点
    private String IllegalEndPlace;
    // 最高速度
    private String MaxSpeed;
    // 经度
    private double Longitude;
    // 纬度
    private double Latitude;
    // 报警描述
    private String AlarmType;

    /**
     * Leaves every field at its default (null Strings, 0.0 coordinates) for callers that fill the
     * bean through init or the setters.
     */
    public AlarmQueryInfoBean() {
    }

    /**
     * Reads the row the cursor currently points at, so the caller must have moved the cursor onto
     * a valid row first. Each of the eleven columns must exist in the query's projection, since
     * getColumnIndex returns -1 for a column it cannot find.
     */
    public AlarmQueryInfoBean(Cursor cursor) {
        String carMark = cursor.getString(cursor.getColumnIndex(CAR_MARK_KEY));
        String startTime = cursor.getString(cursor.getColumnIndex(START_TIM_KEY));
        String endTime = cursor.getString(cursor.getColumnIndex(END_TIME_KEY));
        String illegalTime = cursor.getString(cursor.getColumnIndex(ILLEGAL_TIME_KEY));
        String startPlace = cursor.getString(cursor.getColumnIndex(ILLEGAL_START_PLACE_KEY));
        String endPlace = cursor.getString(cursor.getColumnIndex(ILLEGAL_END_PLACE_KEY));
        String maxSpeed = cursor.getString(cursor.getColumnIndex(MAX_SPEED_KEY));
        double longitude = cursor.getDouble(cursor.getColumnIndex(LONGITUDE_KEY));
        double latitude = cursor.getDouble(cursor.getColumnIndex(LATITUDE_KEY));
        String alarmType = cursor.getString(cursor.getColumnIndex(ALARM_TYPE_KEY));
        String createTime = cursor.getString(cursor.getColumnIndex(CREATE_TIME_KEY));

        // Values are read into locals first and then stored through the setters, so any logic
        // later added to a setter also applies to Cursor-built beans.
        setCarMark(carMark);
        setStartTime(startTime);
        setEndTime(endTime);
        setIllegalTime(illegalTime);
        setIllegalStartPlace(startPlace);
        setIllegalEndPlace(endPlace);
        setMaxSpeed(maxSpeed);
        setLongitude(longitude);
        setLatitude(latitude);
        setAlarmType(alarmType);
        setCreateTime(createTime);
    }

    @Override
    public void init(JSONObject jObject) throws JSONException {
        // Each field is read from its key by RequestFormatUtil, and how a missing or null key is
        // handled is up to that helper. A JSONException from any read stops init, leaving earlier
        // fields updated and later ones as they were.
        CarMark = RequestFormatUtil.formatString(CAR_MARK_KEY, jObject);
        StartTime = RequestFormatUtil.formatString(START_TIM_KEY, jObject);
        EndTime = RequestFormatUtil.formatString(END_TIME_KEY, jObject);
        IllegalTime = RequestFormatUtil.formatString(ILLEGAL_TIME_KEY, jObject);
        IllegalStartPlace = RequestFormatUtil.formatString(ILLEGAL_START_PLACE_KEY, jObject);
        IllegalEndPlace = RequestFormatUtil.formatString(ILLEGAL_END_PLACE_KEY, jObject);
        MaxSpeed = RequestFormatUtil.formatString(MAX_SPEED_KEY, jObject);
        // The coordinates go through formatDouble, while the other fields go through formatString.
        Longitude = RequestFormatUtil.formatDouble(LONGITUDE_KEY, jObject);
        Latitude = RequestFormatUtil.formatDouble(LATITUDE_KEY, jObject);
        AlarmType = RequestFormatUtil.formatString(ALARM_TYPE_KEY, jObject);
    }

    public String getCreateTime() {
        return CreateTime;
    }

    /**
     * This setter and the Cursor constructor are the two ways CreateTime gets filled, because init
     * does not read it.
     */
    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getCarMark() {
        return CarMark;
    }

    public void setCarMark(String CarMark) {
        this.CarMark = CarMark;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String StartTime) {
        this.StartTime = StartTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }

    public String getIllegalTime() {
        return IllegalTime;
    }

    public void setIllegalTime(String IllegalTime) {
        this.IllegalTime = IllegalTime;
    }

    public String getIllegalStartPlace() {
        return IllegalStartPlace;
    }

    public void setIllegalStartPlace(String IllegalStartPlace) {
        this.IllegalStartPlace = IllegalStartPlace;
    }

    public String getIllegalEndPlace() {
        return IllegalEndPlace;
    }

    public void setIllegalEndPlace(String IllegalEndPlace) {
        this.IllegalEndPlace = IllegalEndPlace;
    }

    public String getMaxSpeed() {
        return MaxSpeed;
    }

    public void setMaxSpeed(String MaxSpeed) {
        this.MaxSpeed = MaxSpeed;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double Longitude) {
        this.Longitude = Longitude;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double Latitude) {
        this.Latitude = Latitude;
    }

    public String getAlarmType() {
        return AlarmType;
    }

    public void setAlarmType(String AlarmType) {
        this.AlarmType = AlarmType;
    }

}
