/*
 * Builds the heartbeat message, which sends only the BaseMessageBean header. The user name is used
 * only as the source ID.
 */
package com.zalnolor.baseproject.bean.CXPushBean;

import java.util.Date;

public class PingMessageBean extends BaseMessageBean {
    public static String MESSAGE_ID_KEY = "UP_PLUSE_REQ";
    public static int PARAMETER_COUNT = 0; // 必传参数

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    private String UserName; // 用户名

/// 查看字符串形式的值
    @Override
    public String toString() {
        // No own fields are serialized, so the count is 0 + 4 = 4.
        setParameterCount(PARAMETER_COUNT + 4);
        setMsgID(MESSAGE_ID_KEY);
        setMsgSN(String.valueOf(new Date().getTime()));
        // UserName must be set first for the source ID to hold a user name.
        setSourceID(UserName);
        String value = super.toString(); // 业务数据加每个参数的标识头
        return value;
    }
}
