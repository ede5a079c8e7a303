/*
 * Parses an industry category id and name from JSON and carries a check flag for selection;
 * GpsUserBean calls this parse first.
 */
package com.zalnolor.CarManagementCommon.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class IndustryCategoryBean extends BaseBean {

    /**
     * {@link #INDUSTRY_CATEGORY_ID_KEY} int <br>
     * {@link #INDUSTRY_CATEGORY_NAME_KEY} string
     * <br>
     */
    public static final String INDUSTRY_CATEGORY_ID_KEY = "CategoryID";
    public static final String INDUSTRY_CATEGORY_NAME_KEY = "CategoryName";


    private int IndustryCategoryID;
    private String IndustryCategoryName;
    /**
     * Never read from JSON; it is false by default and changes only through its setter.
     */
    private boolean rbt_isCheck;


    @Override
    public void init(JSONObject object) throws JSONException {
        // An absent key leaves the field unchanged. has() is also true for a JSON null, though, so
        // {"CategoryID":null} makes getInt throw JSONException.
        if (object.has(INDUSTRY_CATEGORY_ID_KEY)) {
            IndustryCategoryID = object.getInt(INDUSTRY_CATEGORY_ID_KEY);
        }

        if (object.has(INDUSTRY_CATEGORY_NAME_KEY)) {
            IndustryCategoryName = object.getString(INDUSTRY_CATEGORY_NAME_KEY);

        }
    }

    public int getIndustryCategoryID() {
        return IndustryCategoryID;
    }

    public void setIndustryCategoryID(int industryCategoryID) {
        IndustryCategoryID = industryCategoryID;
    }

    public String getIndustryCategoryName() {
        return IndustryCategoryName;
    }

    public void setIndustryCategoryName(String industryCategoryName) {
        IndustryCategoryName = industryCategoryName;
    }

    public boolean getRbt_isCheck() {
        return rbt_isCheck;
    }

    public void setRbt_isCheck(boolean rbt_isCheck) {
        this.rbt_isCheck = rbt_isCheck;
    }
}
