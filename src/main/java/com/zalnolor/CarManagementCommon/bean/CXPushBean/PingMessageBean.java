/*
 * Builds the heartbeat message, which consists only of the base header with the heartbeat ID and a
 * count of 4.
 */
package com.zalnolor.CarManagementCommon.bean.CXPushBean;

/**
 * Description : 用户心跳消息
 */

public class PingMessageBean extends BaseMessageBean {

    public static String MESSAGE_ID_KEY = "UP_PLUSE_REQ";
    public static int PARAMETER_COUNT = 0;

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

    @Override
    public String toString ( ) {
        setParameterCount(PARAMETER_COUNT + 4);
        setMsgID ( MESSAGE_ID_KEY );
        // UserName is not written. The only identity sent is the source the base constructor takes
        // from the logged-in user.
        return super.toString() ;
    }
}
