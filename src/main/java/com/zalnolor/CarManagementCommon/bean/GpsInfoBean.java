/*
 * Parses two string values from a JSON object into a bean with plain getters and setters; the key
 * mapping is its only logic.
 */
package com.zalnolor.CarManagementCommon.bean;

import com.zalnolor.CarManagementCommon.utils.RequestFormatUtil;
import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class GpsInfoBean extends BaseBean {

    /**
     * agent_kind : string<br>
     * AGENT_PWD : string
     * <br>
     */

    private String gent_kind;
    private String password;

    @Override
    public void init(JSONObject object) throws JSONException {
        // gent_kind is filled from the key "agent_kind" and password from "AGENT_PWD". How a
        // missing key is handled rests entirely on RequestFormatUtil.formatString.
        gent_kind = RequestFormatUtil.formatString("agent_kind", object);
        password = RequestFormatUtil.formatString("AGENT_PWD", object);
    }

    public String getGent_kind() {
        return gent_kind;
    }

    public void setGent_kind(String gent_kind) {
        this.gent_kind = gent_kind;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
