/*
 * Holds a single alarm name read from the JSON key "AlarmName" through
 * RequestFormatUtil.formatString, with a getter and setter.
 */
package com.zalnolor.CarManagementCommon.bean;

import com.zalnolor.CarManagementCommon.utils.RequestFormatUtil;
import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class NewAlarmTypeBean extends BaseBean {

    /**
     *  AlarmName : string <br>
     */

    private String Alarm_Name;


    @Override
    public void init(JSONObject object) throws JSONException {
        // Reassigned on each call, so a reused bean takes the name from the latest object.
        Alarm_Name = RequestFormatUtil.formatString("AlarmName", object);
    }

    public String getAlarm_Name() {
        return Alarm_Name;
    }

    public void setAlarm_Name(String alarm_Name) {
        Alarm_Name = alarm_Name;
    }
}
