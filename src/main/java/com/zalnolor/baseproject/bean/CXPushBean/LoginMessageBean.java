/*
 * Builds the login request: user name, password, client type and a machine code, each appended as
 * length#value# after the BaseMessageBean header. toString stamps the header and sets the source
 * ID to the user name before serializing.
 */
package com.zalnolor.baseproject.bean.CXPushBean;

import java.util.Date;

/// <summary>
/// 登陆消息
/// </summary>

public class LoginMessageBean extends BaseMessageBean {
    public static String MESSAGE_ID_KEY = "UP_LOGIN_REQ";
    /**
     * Four own fields; toString adds 4, for 8 in total.
     */
    public static int PARAMETER_COUNT = 4; // 必传参数

    protected String getClientType() {
        return ClientType;
    }

    protected String getGUID() {
        return GUID;
    }

    public String getPassword() {
        return Password;
    }

    public String getUserName() {
        return UserName;
    }

    protected void setClientType(String clientType) {
        ClientType = clientType;
    }

    protected void setGUID(String GUID) {
        this.GUID = GUID;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    /**
     * Password and UserName have no default, so both must be set before toString, or length()
     * throws a NullPointerException.
     */
    private String Password; // 密码
    private String UserName; // 用户名
    private String ClientType = "APP"; // 注册登录类型
    private String GUID; // 电脑机器码

/// 查看字符串形式的值
    @Override
    public String toString() {
        setParameterCount(PARAMETER_COUNT + 4);
        setMsgID(MESSAGE_ID_KEY);
        setMsgSN(String.valueOf(new Date().getTime()));
        setSourceID(UserName);
        // The fixed GUID overwrites any earlier setGUID on every call.
        setGUID("47444016");
        String value = super.toString() +
                UserName.length() + "#" + UserName + "#" +
                Password.length() + "#" + Password + "#" +
                ClientType.length() + "#" + ClientType + "#" +
                GUID.length() + "#" + GUID +
                "#"; // 业务数据加每个参数的标识头
        return value;
    }
}
