/*
 * Holds the alarm settings returned by the server: a list of vehicle entries, a list of alarm type
 * entries, an on or off flag and a level. init fills the two lists through the toModelList helper,
 * which receives the raw JSON text of each array, and fills the scalars through RequestFormatUtil.
 */
package com.zalnolor.CarManagementCommon.bean;

import com.zalnolor.CarManagementCommon.utils.RequestFormatUtil;
import com.zalnolor.baseproject.bean.BaseBean;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AdasAndDSMSettingBean extends BaseBean {

    private ArrayList<CarIDsBean> carIDsBeanArrayList;
    private ArrayList<AdasAndDSMAlarmBean> adasAndDSMAlarmBeans;
    private int IsOpen;
    private String level;

    public static String CAR_IDS = "CarIDs";
    public static String ADAS_AND_DSM_ALARM_TYPE = "AdasAndDSMAlarmType";
    public static String CLW_ADAS_AND_DSM_ALARM_TYPE = "CLWAdasAlarmType";
    public static String IS_OPEN = "IsOpen";
    public static String LEVEL_TYPE = "levelType";

    public AdasAndDSMSettingBean() {
    }

    /**
     * Parses right away, so a JSONException from init reaches the caller of this constructor.
     */
    public AdasAndDSMSettingBean(JSONObject json) throws JSONException {
        init(json);
    }

    @Override
    public void init(JSONObject json) throws JSONException {

        // A list is parsed only when its key is present and not JSON null; otherwise the field
        // keeps its old value, which is null on a new instance, so callers must check for null
        // before looping over it.
        if (!json.isNull(CAR_IDS)) {
            carIDsBeanArrayList = (ArrayList<CarIDsBean>) CarIDsBean.toModelList(json.optString(CAR_IDS), CarIDsBean.class);
        }

        if (!json.isNull(ADAS_AND_DSM_ALARM_TYPE)) {
            adasAndDSMAlarmBeans = (ArrayList<AdasAndDSMAlarmBean>) AdasAndDSMAlarmBean.toModelList(json.optString(ADAS_AND_DSM_ALARM_TYPE), AdasAndDSMAlarmBean.class);
        }

        // The flag is stored as an int and the level as a string, under the keys IsOpen and
        // levelType.
        setIsOpen(RequestFormatUtil.formatInt(IS_OPEN, json));
        setLevel(RequestFormatUtil.formatString(LEVEL_TYPE, json));
    }

    public ArrayList<CarIDsBean> getCarIDsBeanArrayList() {
        return carIDsBeanArrayList;
    }

    public void setCarIDsBeanArrayList(ArrayList<CarIDsBean> carIDsBeanArrayList) {
        this.carIDsBeanArrayList = carIDsBeanArrayList;
    }

    public int getIsOpen() {
        return IsOpen;
    }

    public void setIsOpen(int isOpen) {
        IsOpen = isOpen;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public ArrayList<AdasAndDSMAlarmBean> getAdasAndDSMAlarmBeans() {
        return adasAndDSMAlarmBeans;
    }

    public void setAdasAndDSMAlarmBeans(ArrayList<AdasAndDSMAlarmBean> adasAndDSMAlarmBeans) {
        this.adasAndDSMAlarmBeans = adasAndDSMAlarmBeans;
    }

    /**
     * Serializes the argument, not this bean, with a new Gson instance on each call; taking a
     * parameter, it overloads rather than overrides Object.toString.
     */
    public String toString(Object object) {
        String string;
        Gson gson = new Gson();
        string = gson.toJson(object);
        return string;
    }
}
