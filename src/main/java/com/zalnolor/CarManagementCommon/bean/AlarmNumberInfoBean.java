/*
 * Holds the alarm counts for one vehicle: its plate mark, the number of alarms and the number
 * handled, all read from JSON as strings by init.
 */
package com.zalnolor.CarManagementCommon.bean;

import com.zalnolor.CarManagementCommon.utils.RequestFormatUtil;
import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * DESC : 警情数量 Bean
 */
public class AlarmNumberInfoBean extends BaseBean {

    /**
     * Unlike the other beans, these keys are instance fields rather than static, so each object
     * has its own copy and they can be read only through an instance.
     */
    public String CAR_MARK_KEY = "CarMark";
    public String ALARM_NUMBER_KEY = "AlarmNumber";
    public String ALARM_HANDLE_NUMBER_KEY = "AlarmHandleNumber";

    private String CarMark;
    /**
     * Both counts are kept as strings as received; callers must parse them before doing
     * arithmetic, for example to work out how many alarms are still unhandled.
     */
    private String AlarmNumber;
    private String AlarmHandleNumber;

    @Override
    public void init(JSONObject json) throws JSONException {
        setCarMark(RequestFormatUtil.formatString(CAR_MARK_KEY, json));
        setAlarmNumber(RequestFormatUtil.formatString(ALARM_NUMBER_KEY, json));
        setAlarmHandleNumber(RequestFormatUtil.formatString(ALARM_HANDLE_NUMBER_KEY, json));
    }

    public String getCarMark() {
        return CarMark;
    }

    public void setCarMark(String carMark) {
        CarMark = carMark;
    }

    public String getAlarmNumber() {
        return AlarmNumber;
    }

    public void setAlarmNumber(String alarmNumber) {
        AlarmNumber = alarmNumber;
    }

    public String getAlarmHandleNumber() {
        return AlarmHandleNumber;
    }

    public void setAlarmHandleNumber(String alarmHandleNumber) {
        AlarmHandleNumber = alarmHandleNumber;
    }
}
