/*
 * Builds the login message: the header with the login ID, then user name, password, client type
 * and GUID. toString copies the user name into GUID just before writing, so any GUID set earlier
 * is replaced.
 */
package com.zalnolor.CarManagementCommon.bean.CXPushBean;

/**
 * Description : 用户登录信息
 */

public class LoginMessageBean extends BaseMessageBean {

    public static String MESSAGE_ID_KEY = "UP_LOGIN_REQ";
    public static int PARAMETER_COUNT = 4;

    /*
     * 用户账号名称
     */
    private String UserName ;

    public String getUserName( ) {
        return UserName;
    }

    public void setUserName ( String userName ) {
        UserName = userName;
    }

    /*
     * 用户的密码
     */
    private String Password;

    public String getPassword( ) {
        return Password;
    }

    public void setPassword ( String password ) {
        Password = password;
    }


    /*
     * 用户的客户端类型
     */
    private String ClientType = "APP";

    protected String getClientType( ) {
        return ClientType;
    }

    protected void setClientType ( String clientType ) {
        ClientType = clientType;
    }

    private String GUID;

    protected String getGUID( ) {
        return GUID;
    }

    protected void setGUID ( String GUID ) {
        this.GUID = GUID;
    }

    @Override
    public String toString ( ) {
        // The 4 own fields plus 4 header fields give 8.
        setParameterCount(PARAMETER_COUNT + 4);
        setMsgID ( MESSAGE_ID_KEY );
        //GUID取用户账号名称
        setGUID ( UserName );
        // User name and password must be set first, or this throws NullPointerException. For
        // example, the name "ab" makes both the name and GUID fields 2#ab#.
        return super.toString() + UserName.length ()+"#" + UserName + "#" + Password.length ()+"#" + Password + "#" + ClientType.length () + "#" + ClientType + "#" + GUID.length()+"#" + GUID + "#" ;
    }
}
