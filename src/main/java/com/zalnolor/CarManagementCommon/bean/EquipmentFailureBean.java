/*
 * Describes one device failure record for a car. It holds the plate, location time, online time,
 * failure type and a location text as strings, plus longitude and latitude as doubles. init fills
 * these from JSON using the public key fields at the top. The two coordinates are the only numeric
 * fields, so they are the only ones read with formatDouble.
 */
package com.zalnolor.CarManagementCommon.bean;

import com.zalnolor.CarManagementCommon.utils.RequestFormatUtil;
import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class EquipmentFailureBean extends BaseBean{
    /**
     * The key names are public instance fields, so they are read through an object, and init uses
     * whatever values they hold when it runs.
     */
    public String CAR_MARK_KEY ="CarMark";
    public String LOCATION_TIME_KEY ="LocationTime";
    public String ONLINE_TIME_KEY ="OnlineTime";
    public String FAILURE_TYPE_KEY ="FailureType";
    public String LOCATION_INFO_KEY ="LocationInfo";
    public String LONGITUDE_KEY="Longitude";
    public String LATITUDE_KEY="Latitude";

    public EquipmentFailureBean() {
        super();
    }
    /**
     * 车牌
     */
    private String CarMark;
    /**
     *定位时间
     */
    private String LocationTime;
    /**
     *上线时间
     */
    private String OnlineTime;
    /**
     *失效类型
     */
    private String FailureType;
    /**
     *定位
     */
    private String LocationInfo;
    /**
     *  经度
     */
    private double Longitude;
    /**
     * 纬度
     */
    private double Latitude;

    public String getCarMark() {
        return CarMark;
    }

    public void setCarMark(String carMark) {
        CarMark = carMark;
    }

    public String getLocationTime() {
        return LocationTime;
    }

    public void setLocationTime(String locationTime) {
        LocationTime = locationTime;
    }

    public String getOnlineTime() {
        return OnlineTime;
    }

    public void setOnlineTime(String onlineTime) {
        OnlineTime = onlineTime;
    }

    public String getFailureType() {
        return FailureType;
    }

    public void setFailureType(String failureType) {
        FailureType = failureType;
    }

    public String getLocationInfo() {
        return LocationInfo;
    }

    public void setLocationInfo(String locationInfo) {
        LocationInfo = locationInfo;
    }

    /**
     * Longitude and latitude are primitive doubles, so a new object reports 0.0 for each until
     * init or a setter assigns a value.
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

    @Override
    public void init(JSONObject jsonObject) throws JSONException {
        // Each field is read by its own key, so order does not matter; if a call throws a
        // JSONException, the fields assigned before it keep their new values.
        CarMark=RequestFormatUtil.formatString(CAR_MARK_KEY, jsonObject);
        LocationTime= RequestFormatUtil.formatString(LOCATION_TIME_KEY, jsonObject);
        OnlineTime=RequestFormatUtil.formatString(ONLINE_TIME_KEY, jsonObject);
        FailureType=RequestFormatUtil.formatString(FAILURE_TYPE_KEY, jsonObject);
        LocationInfo=RequestFormatUtil.formatString(LOCATION_INFO_KEY, jsonObject);
        // Only the two coordinates use formatDouble; every other value, including both times,
        // stays a String that callers must parse if they need dates.
        Longitude=RequestFormatUtil.formatDouble(LONGITUDE_KEY, jsonObject);
        Latitude=RequestFormatUtil.formatDouble(LATITUDE_KEY, jsonObject);
    }


}
