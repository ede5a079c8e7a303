/*
 * Holds vehicle counts by status (online, offline and alert), parsed from three integer keys of a
 * JSON object by init.
 */
package com.zalnolor.CarManagementCommon.bean;

import com.zalnolor.CarManagementCommon.utils.RequestFormatUtil;
import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class CarCountByStatusBean extends BaseBean {

    /**
     * These are the key strings init reads, and each maps to the field of the same name.
     */
    public static final String ONLINE_COUNT_KEY = "OnlineCount";
    public static final String OFFLINE_COUNT_KEY = "OfflineCount";
    public static final String ALERT_COUNT_KEY = "AlertCount";

    /**
     * 在线数
     */
    private int OnlineCount;
    /**
     * 离线数
     */
    private int OfflineCount;
    /**
     * 预警数
     */
    private int AlertCount;

    public int getOnlineCount() {
        return OnlineCount;
    }

    public void setOnlineCount(int OnlineCount) {
        this.OnlineCount = OnlineCount;
    }

    public int getOfflineCount() {
        return OfflineCount;
    }

    public void setOfflineCount(int OfflineCount) {
        this.OfflineCount = OfflineCount;
    }

    public int getAlertCount() {
        return AlertCount;
    }

    public void setAlertCount(int AlertCount) {
        this.AlertCount = AlertCount;
    }

    /**
     * 初始化
     *
     * @param jObject
     * @throws JSONException
     */
    @Override
    public void init(JSONObject jObject) throws JSONException {
        // Every count is read with formatInt, so each becomes whatever int that helper yields for
        // its key. A JSONException partway leaves the later counts unchanged.
        OnlineCount = RequestFormatUtil.formatInt(ONLINE_COUNT_KEY, jObject);
        OfflineCount = RequestFormatUtil.formatInt(OFFLINE_COUNT_KEY, jObject);
        AlertCount = RequestFormatUtil.formatInt(ALERT_COUNT_KEY, jObject);
    }
}
