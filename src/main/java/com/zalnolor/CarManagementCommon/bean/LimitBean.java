/*
 * Parses a limit record of four string values from JSON, all through
 * RequestFormatUtil.formatString, and exposes them through getters and setters.
 */
package com.zalnolor.CarManagementCommon.bean;

import com.zalnolor.CarManagementCommon.utils.RequestFormatUtil;
import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class LimitBean extends BaseBean {

    /**
     *  AgentName : string
     *  AgentLimit : string
     *  CompanyID : int
     *  IsShowTerminalDis : int <br>
     */

    public static final String AGENT_NAME_KEY = "AgentName";
    public static final String AGENT_LIMIT_KEY = "AgentLimit";
    /**
     * AGENT_ID_KEY is the string "CompanyID", so AgentID holds the value of the JSON CompanyID
     * field.
     */
    public static final String AGENT_ID_KEY = "CompanyID";
    public static final String IS_SHOW_RERMINA_DIS_KEY = "IsShowTerminalDis";

    private String AgentName;
    /**
     * Receives the value of the AgentLimit key.
     */
    private String Limit;
    /**
     * Kept as a String even though the doc comment types IsShowTerminalDis as int; any conversion
     * is left to formatString.
     */
    private String IsShowTerminalDis;
    private String AgentID;

    public String getAgentID() {
        return AgentID;
    }

    public void setAgentID(String agentID) {
        AgentID = agentID;
    }

    @Override
    public void init(JSONObject object) throws JSONException {

        // All four fields are reassigned on every call whether or not their keys are present, so
        // the result for a missing key depends entirely on formatString.
        AgentName = RequestFormatUtil.formatString(AGENT_NAME_KEY, object);
        Limit = RequestFormatUtil.formatString(AGENT_LIMIT_KEY, object);
        AgentID=RequestFormatUtil.formatString(AGENT_ID_KEY,object);
        IsShowTerminalDis = RequestFormatUtil.formatString(IS_SHOW_RERMINA_DIS_KEY, object);
    }

    public String getAgentName() {
        return AgentName;
    }

    public void setAgentName(String AgentName) {
        this.AgentName = AgentName;
    }

    public String getLimit() {
        return Limit;
    }

    public void setLimit(String limit) {
        this.Limit = limit;
    }

    public String getIsShowTerminalDis() {
        return IsShowTerminalDis;
    }

    public void setIsShowTerminalDis(String isShowTerminalDis) {
        this.IsShowTerminalDis = isShowTerminalDis;
    }
}
