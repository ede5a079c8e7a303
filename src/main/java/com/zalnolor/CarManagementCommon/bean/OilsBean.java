/*
 * Holds four numbered name and value pairs for fuel prices, plus an address and a date. init fills
 * only the eight pair fields from JSON, while the cursor constructor reads all ten values, so
 * Address and Date come only from storage or their setters. The same key strings name both the
 * JSON fields and the cursor columns. The no-argument constructor gives an empty bean for init to
 * fill.
 */
package com.zalnolor.CarManagementCommon.bean;

import android.database.Cursor;

import com.zalnolor.CarManagementCommon.utils.RequestFormatUtil;
import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class OilsBean extends BaseBean {
    /**
     * oil1_key : string<br>
     * oil1_value : string <br>
     * oil2_key : string<br>
     * oil2_value : string <br>
     * oil3_key : string  <br>
     * oil3_value : string <br>
     * oil4_key : string <br>
     * oil4_value : string <br>
     */
    public static final String OIL_P1_KEY = "oil1_key";
    public static final String OIL_P1_VALUE_KEY = "oil1_value";
    public static final String OIL_P2_KEY = "oil2_key";
    public static final String OIL_P2_VALUE_KEY = "oil2_value";
    public static final String OIL_P3_KEY = "oil3_key";
    public static final String OIL_P3_VALUE_KEY = "oil3_value";
    public static final String OIL_P4_KEY = "oil4_key";
    public static final String OIL_P4_VALUE_KEY = "oil4_value";
    private String oilP1;
    private String oilValueP1;
    private String oilP2;
    private String oilValueP2;
    private String oilP3;
    private String oilValueP3;
    private String oilP4;
    private String oilValueP4;
    private String Address;
    private String Date;

    /**
     * These name cursor columns; init never reads them from JSON.
     */
    public static final String ADDRESS= "Address";
    public static final String DATE = "Date";

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getOilP1() {
        return oilP1;
    }

    public void setOilP1(String oilP1) {
        this.oilP1 = oilP1;
    }

    public String getOilP2() {
        return oilP2;
    }

    public void setOilP2(String oilP2) {
        this.oilP2 = oilP2;
    }

    public String getOilP3() {
        return oilP3;
    }

    public void setOilP3(String oilP3) {
        this.oilP3 = oilP3;
    }

    public String getOilP4() {
        return oilP4;
    }

    public void setOilP4(String oilP4) {
        this.oilP4 = oilP4;
    }

    public String getOilValueP1() {
        return oilValueP1;
    }

    public void setOilValueP1(String oilValueP1) {
        this.oilValueP1 = oilValueP1;
    }

    public String getOilValueP2() {
        return oilValueP2;
    }

    public void setOilValueP2(String oilValueP2) {
        this.oilValueP2 = oilValueP2;
    }

    public String getOilValueP3() {
        return oilValueP3;
    }

    public void setOilValueP3(String oilValueP3) {
        this.oilValueP3 = oilValueP3;
    }

    public String getOilValueP4() {
        return oilValueP4;
    }

    public void setOilValueP4(String oilValueP4) {
        this.oilValueP4 = oilValueP4;
    }

    @Override
    public void init(JSONObject object) throws JSONException {
        // Reassigns all eight pair fields on each call but leaves Address and Date alone. A bean
        // built from a cursor and then given JSON therefore keeps its stored address and date.
        oilP1 = RequestFormatUtil.formatString(OIL_P1_KEY, object);
        oilP2 = RequestFormatUtil.formatString(OIL_P2_KEY, object);
        oilP3 = RequestFormatUtil.formatString(OIL_P3_KEY, object);
        oilP4 = RequestFormatUtil.formatString(OIL_P4_KEY, object);
        oilValueP1 = RequestFormatUtil.formatString(OIL_P1_VALUE_KEY, object);
        oilValueP2 = RequestFormatUtil.formatString(OIL_P2_VALUE_KEY, object);
        oilValueP3 = RequestFormatUtil.formatString(OIL_P3_VALUE_KEY, object);
        oilValueP4 = RequestFormatUtil.formatString(OIL_P4_VALUE_KEY, object);
    }

    /**
     * The cursor must sit on a row that holds all ten named columns, and getColumnIndex returns -1
     * for any that is missing. Column order in the row doesn't matter, since each column is found
     * by name.
     */
    public OilsBean(Cursor cursor) {
        oilP1 = cursor.getString(cursor.getColumnIndex(OIL_P1_KEY));
        oilValueP1 = cursor.getString(cursor.getColumnIndex(OIL_P1_VALUE_KEY));
        oilP2 = cursor.getString(cursor.getColumnIndex(OIL_P2_KEY));
        oilValueP2 = cursor.getString(cursor.getColumnIndex(OIL_P2_VALUE_KEY));
        oilP3 = cursor.getString(cursor.getColumnIndex(OIL_P3_KEY));
        oilValueP3 = cursor.getString(cursor.getColumnIndex(OIL_P3_VALUE_KEY));
        oilP4 = cursor.getString(cursor.getColumnIndex(OIL_P4_KEY));
        oilValueP4 = cursor.getString(cursor.getColumnIndex(OIL_P4_VALUE_KEY));
        Address = cursor.getString(cursor.getColumnIndex(ADDRESS));
        Date = cursor.getString(cursor.getColumnIndex(DATE));

    }

    /**
     * Builds a bean with every field declared here null, for init or the setters to fill.
     */
    public OilsBean() {
    }
}
