/*
 * Holds one fuel price record with four price strings, a province and a time. It can be filled
 * from a JSON object in two ways or from a database cursor. The strict constructor and the lenient
 * init both use the lowercase JSON keys p0, p90, p93, p97, prov and ct. The cursor constructor
 * reads columns named by the capitalized constants instead, so the stored columns and the incoming
 * JSON use different names.
 */
package com.zalnolor.CarManagementCommon.bean;

import android.database.Cursor;

import com.zalnolor.CarManagementCommon.utils.RequestFormatUtil;
import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class OilBean extends BaseBean {

    /**
     * p0 : string<br>
     * p90 : string         <br>
     * p93 : string         <br>
     * p97 : string         <br>
     * ct : string prov : string
     */
    public static final String P0_KEY = "P0";
    public static final String P90_KEY = "P90";
    public static final String P93_KEY = "P93";
    public static final String P97_KEY = "P97";
    public static final String DATE_TIME_KEY = "DateTime";
    public static final String PROVINCE_KEY = "Province";

    private String P0;
    private String P90;
    private String P93;
    private String P97;
    private String Province;
    private String DateTime;

    public OilBean(JSONObject object) throws JSONException {
        // getString throws JSONException if any of the six keys is missing, so partial data fails
        // the whole construction.
        P0 = object.getString("p0");
        P90 = object.getString("p90");
        P93 = object.getString("p93");
        P97 = object.getString("p97");
        Province = object.getString("prov");
        DateTime = object.getString("ct");
    }

    public OilBean(Cursor cursor) {
        // The cursor must be positioned on a row that holds every named column; getColumnIndex
        // returns -1 for a column it cannot find.
        P0 = cursor.getString(cursor.getColumnIndex(P0_KEY));
        P90 = cursor.getString(cursor.getColumnIndex(P90_KEY));
        P93 = cursor.getString(cursor.getColumnIndex(P93_KEY));
        P97 = cursor.getString(cursor.getColumnIndex(P97_KEY));
        DateTime = cursor.getString(cursor.getColumnIndex(DATE_TIME_KEY));
        Province = cursor.getString(cursor.getColumnIndex(PROVINCE_KEY));
    }

    @Override
    public void init(JSONObject object) throws JSONException {
        // Uses formatString instead of getString, so missing keys are treated however that helper
        // decides rather than throwing here.
        P0 = RequestFormatUtil.formatString("p0", object);
        P90 = RequestFormatUtil.formatString("p90", object);
        P93 = RequestFormatUtil.formatString("p93", object);
        P97 = RequestFormatUtil.formatString("p97", object);
        Province = RequestFormatUtil.formatString("prov", object);
        DateTime = RequestFormatUtil.formatString("ct", object);
    }

    public String getP0() {
        return P0;
    }

    public void setP0(String p0) {
        P0 = p0;
    }

    public String getP90() {
        return P90;
    }

    public void setP90(String p90) {
        P90 = p90;
    }

    public String getP93() {
        return P93;
    }

    public void setP93(String p93) {
        P93 = p93;
    }

    public String getP97() {
        return P97;
    }

    public void setP97(String p97) {
        P97 = p97;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        Province = province;
    }

    public String getDateTime() {
        return DateTime;
    }

    public void setDateTime(String DateTime) {
        this.DateTime = DateTime;
    }
}
