/*
 * Carries one car's working summary: plate, working time, total mileage, average speed and
 * position. All five are kept as the strings that init reads from JSON. The key names are public
 * non-static fields, so they are reached through an instance.
 */
package com.zalnolor.CarManagementCommon.bean;

import com.zalnolor.CarManagementCommon.utils.RequestFormatUtil;
import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class CarWorkingInfoBean extends BaseBean {
    /**
     * init looks these fields up when it runs, so reassigning one on an instance before calling
     * init changes which JSON field fills the matching property.
     */
    public String CAR_MARK_KEY = "CarMark";
    public String DAY_TIME_KEY = "DayTime";
    public String DAY_MILEAGE_KEY = "DayMileage";
    public String DAY_SPEED_KEY = "DaySpeed";
    public String DAY_POSITION_KEY = "DayPosition";

    public CarWorkingInfoBean() {
        super();
    }

    /**
     * 车牌
     */
    private String CarMark;
    /**
     * 工作时间
     */
    private String DayTime;
    /**
     * 工作总里程
     */
    private String DayMileage;
    /**
     * 平均时速
     */
    private String DaySpeed;
    /**
     * 定位
     */
    private String DayPosition;

    public String getDayTime() {
        return DayTime;
    }

    public void setDayTime(String dayTime) {
        DayTime = dayTime;
    }

    public String getDayMileage() {
        return DayMileage;
    }

    public void setDayMileage(String dayMileage) {
        DayMileage = dayMileage;
    }

    public String getDaySpeed() {
        return DaySpeed;
    }

    public void setDaySpeed(String daySpeed) {
        DaySpeed = daySpeed;
    }

    public String getDayPosition() {
        return DayPosition;
    }

    public void setDayPosition(String dayPosition) {
        DayPosition = dayPosition;
    }

    public String getCarMark() {
        return CarMark;
    }

    public void setCarMark(String carMark) {
        CarMark = carMark;
    }

    @Override
    public void init(JSONObject jsonObject) throws JSONException {
        // Every value goes through formatString and is stored as the String it returns, so callers
        // that need mileage or speed as numbers must parse them.
        CarMark = RequestFormatUtil.formatString(CAR_MARK_KEY, jsonObject);
        DayTime = RequestFormatUtil.formatString(DAY_TIME_KEY, jsonObject);
        DayMileage = RequestFormatUtil.formatString(DAY_MILEAGE_KEY, jsonObject);
        DaySpeed = RequestFormatUtil.formatString(DAY_SPEED_KEY, jsonObject);
        DayPosition = RequestFormatUtil.formatString(DAY_POSITION_KEY, jsonObject);
    }
}
