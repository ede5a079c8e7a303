/*
 * Pairs an alarm display name with its type value, filled from JSON through init or from a Cursor
 * row using the NAME and VALUE column names.
 */
package com.zalnolor.CarManagementCommon.bean;

import android.database.Cursor;

import com.zalnolor.CarManagementCommon.utils.RequestFormatUtil;
import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报警类型数据bean
 */
public class AlarmTypeBean extends BaseBean {

    private String Alarm_Name;
    private String Alarm_Type;

    /**
     * These are column names for the Cursor constructor. init uses the same literals "Name" and
     * "Value" directly, so changing a constant here does not change the JSON keys.
     */
    public static String NAME = "Name";
    public static String VALUE = "Value";

    @Override
    public void init(JSONObject jObject) throws JSONException {
        Alarm_Name = RequestFormatUtil.formatString("Name", jObject);
        Alarm_Type = RequestFormatUtil.formatString("Value", jObject);
    }

    public AlarmTypeBean() {
    }

    /**
     * Reads the cursor's current row, and both columns must exist in its projection.
     */
    public AlarmTypeBean(Cursor cursor) {
        String name = cursor.getString(cursor.getColumnIndex(NAME));
        String value = cursor.getString(cursor.getColumnIndex(VALUE));

        setAlarm_Name(name);
        setAlarm_Type(value);
    }


    public String getAlarm_Name() {
        return Alarm_Name;
    }

    public void setAlarm_Name(String alarm_Name) {
        this.Alarm_Name = alarm_Name;
    }

    public String getAlarm_Type() {
        return Alarm_Type;
    }

    public void setAlarm_Type(String alarm_Type) {
        this.Alarm_Type = alarm_Type;
    }

    @Override
    public String toString() {
        return "AlarmTypeBean{" +
                "Alarm_Name='" + Alarm_Name + '\'' +
                ", Alarm_Type='" + Alarm_Type + '\'' +
                '}';
    }
}
