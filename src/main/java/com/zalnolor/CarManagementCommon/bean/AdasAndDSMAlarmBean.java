package com.zalnolor.CarManagementCommon.bean;

import com.zalnolor.CarManagementCommon.utils.RequestFormatUtil;
import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ADAS/DSM 报警类型。
 * From "GetZdaqAlertType" each item carries the type's display name and the value sent back to the
 * server; inside the saved user setting ("AdasAndDSMAlarmType") an item carries the chosen type
 * text in AlarmType.
 */
public class AdasAndDSMAlarmBean extends BaseBean {

    /**
     * AlarmType : string 报警类型（设置中保存的类型文字） <br>
     * Name : string 报警类型名称 <br>
     * Value : string 报警类型值（查询报警时以逗号拼接上传） <br>
     */
    public static final String ALARM_TYPE_KEY = "AlarmType";
    public static final String NAME_KEY = "Name";
    public static final String VALUE_KEY = "Value";

    private String AlarmType;
    private String Name;
    private String Value;

    @Override
    public void init(JSONObject object) throws JSONException {
        AlarmType = RequestFormatUtil.formatString(ALARM_TYPE_KEY, object);
        Name = RequestFormatUtil.formatString(NAME_KEY, object);
        Value = RequestFormatUtil.formatString(VALUE_KEY, object);
    }

    public String getAlarmType() {
        return AlarmType;
    }

    public void setAlarmType(String alarmType) {
        AlarmType = alarmType;
    }

    public String getName() {
        return Name;
    }

    public String getValue() {
        return Value;
    }
}
