/*
 * Holds one company record entirely as strings: ID, full and short names, three list values, two
 * surrogate values and a status. It can be filled in two ways, from a JSON object through init or
 * from the current row of an Android database Cursor through the second constructor. Both paths
 * use the same public str* constants, as JSON keys and as column names, so the JSON field names
 * and the table column names must match. toString prints every field.
 */
package com.zalnolor.CarManagementCommon.bean;

import android.database.Cursor;

import com.zalnolor.CarManagementCommon.utils.RequestFormatUtil;
import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanyBean extends BaseBean {
    /**
     * Each constant is used twice, as a JSON field name in init and as a Cursor column name in the
     * Cursor constructor, so renaming one changes both lookups at once.
     */
    public static final String strCompanyID = "CompanyID";
    public static final String strCompanyName = "CompanyName";
    public static final String strCompanySName = "CompanySName";
    public static final String strList = "list";
    public static final String strList2 = "list2";
    public static final String strList3 = "list3";
    public static final String strSurrogate2 = "surrogate2";
    public static final String strSurrogate = "surrogate";
    public static final String strStatus = "status";

    /**
     * Every field, including ID and status, is a String, so values from both formatString and
     * Cursor.getString are stored without conversion.
     */
    private String CompanyID;
    private String CompanyName;
    private String CompanySName;
    private String list;
    private String list2;
    private String list3;
    private String surrogate2;
    private String surrogate;
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSurrogate2() {
        return surrogate2;
    }

    public void setSurrogate2(String surrogate2) {
        this.surrogate2 = surrogate2;
    }

    @Override
    public void init(JSONObject jsonObject) throws JSONException {
        // Each field is read by its own key, so order does not matter; if a call throws a
        // JSONException, the fields assigned before it are already changed and the rest keep their
        // old values.
        CompanyID = RequestFormatUtil.formatString(strCompanyID, jsonObject);
        CompanyName = RequestFormatUtil.formatString(strCompanyName, jsonObject);
        CompanySName = RequestFormatUtil.formatString(strCompanySName, jsonObject);

        list = RequestFormatUtil.formatString(strList, jsonObject);
        list2 = RequestFormatUtil.formatString(strList2, jsonObject);
        list3 = RequestFormatUtil.formatString(strList3, jsonObject);
        surrogate2 = RequestFormatUtil.formatString(strSurrogate2, jsonObject);
        surrogate = RequestFormatUtil.formatString(strSurrogate, jsonObject);
        status = RequestFormatUtil.formatString(strStatus, jsonObject);

    }

    public CompanyBean() {

    }

    /**
     * The Cursor must already sit on a row. getColumnIndex returns -1 for a column the query did
     * not select, and getString(-1) then fails, so the query must include every str* column.
     */
    public CompanyBean(Cursor cursor) {

        // This constructor only reads the current row and never moves or closes the cursor, so the
        // caller keeps ownership of it.
        setCompanyID(cursor.getString(cursor.getColumnIndex(strCompanyID)));
        setCompanyName(cursor.getString(cursor.getColumnIndex(strCompanyName)));
        setCompanySName(cursor.getString(cursor.getColumnIndex(strCompanySName)));

        setList(cursor.getString(cursor.getColumnIndex(strList)));
        setList2(cursor.getString(cursor.getColumnIndex(strList2)));
        setList3(cursor.getString(cursor.getColumnIndex(strList3)));
        setSurrogate2(cursor.getString(cursor.getColumnIndex(strSurrogate2)));
        // Status is read before surrogate here, the reverse of init, but each lookup goes by
        // column name, so the order makes no difference.
        setStatus(cursor.getString(cursor.getColumnIndex(strStatus)));
        setSurrogate(cursor.getString(cursor.getColumnIndex(strSurrogate)));
    }

    public String getCompanyID() {
        return CompanyID;
    }

    public void setCompanyID(String companyID) {
        CompanyID = companyID;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getCompanySName() {
        return CompanySName;
    }

    public void setCompanySName(String companySName) {
        CompanySName = companySName;
    }

    public String getList() {
        return list;
    }

    public void setList(String list) {
        this.list = list;
    }

    public String getList2() {
        return list2;
    }

    public void setList2(String list2) {
        this.list2 = list2;
    }

    public String getList3() {
        return list3;
    }

    public void setList3(String list3) {
        this.list3 = list3;
    }

    public String getSurrogate() {
        return surrogate;
    }

    public void setSurrogate(String surrogate) {
        this.surrogate = surrogate;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so a null field prints as 'null' and cannot be
        // told apart from the text null.
        return "CompanyBean{" +
                "CompanyID='" + CompanyID + '\'' +
                ", CompanyName='" + CompanyName + '\'' +
                ", CompanySName='" + CompanySName + '\'' +
                ", list='" + list + '\'' +
                ", list2='" + list2 + '\'' +
                ", list3='" + list3 + '\'' +
                ", surrogate='" + surrogate + '\'' +
                ", surrogate2='" + surrogate2 + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
