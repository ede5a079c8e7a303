/*
 * Builds the shared header of a '#'-delimited text message: a leading '*', the parameter count,
 * then message ID, serial, source and destination, each written as its length, '#', its value and
 * '#'. Subclasses set the count and message ID, call this toString, and append their own fields in
 * the same form. The constructor fills the source from the logged-in user's GPS name when one is
 * present, and sets the serial to the current time in milliseconds.
 */
package com.zalnolor.CarManagementCommon.bean.CXPushBean;

import android.text.TextUtils;

import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.baseproject.bean.BaseBean;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : 基础信息类
 */

public class BaseMessageBean extends BaseBean {

    /**
     * This is the count written right after '*'. Subclasses overwrite it in toString, so the
     * default 4 covers only the four header fields.
     */
    private int ParameterCount = 4;
    private String MsgID = "0";
    private String MsgSN = "0";
    private String SourceID = "";
    private String DestID = "0";

    public BaseMessageBean(){
        //判断用户信息是否存在
        if ( TApplication.userInfoBean != null && !TextUtils.isEmpty ( TApplication.userInfoBean.getGpsUserName ( ) )  ) {
            SourceID = TApplication.userInfoBean.getGpsUserName ( );
        }
        MsgSN = String.valueOf (  new Date().getTime ( ) );
    }

    protected int getParameterCount( ) {
        return ParameterCount;
    }

    protected void setParameterCount ( int parameterCount ) {
        ParameterCount = parameterCount;
    }

    protected String getMsgID ( ) {
        return MsgID;
    }

    protected void setMsgID ( String msgID ) {
        MsgID = msgID;
    }

    public String getMsgSN ( ) {
        return MsgSN;
    }

    public void setMsgSN ( String msgSN ) {
        MsgSN = msgSN;
    }

    protected String getSourceID ( ) {
        return SourceID;
    }

    public String getDestID( ) {
        return DestID;
    }

    public void setDestID ( String destID ) {
        DestID = destID;
    }

    @Override
    public void init ( JSONObject json ) throws JSONException {

    }

    /**
     * With the defaults, an empty source and serial "123", this gives *4#1#0#3#123#0##1#0#, so an
     * empty value appears as 0##. A null field set through a setter makes this throw
     * NullPointerException.
     */
    @Override
    public String toString ( ) {
        //消息头：*参数个数#，之后每个字段按 长度#值# 拼接
        return "*" + ParameterCount + "#" + MsgID.length()+"#" + MsgID + "#" + MsgSN.length() + "#" + MsgSN +"#" + SourceID.length() +"#"+ SourceID + "#" +DestID.length() + "#" + DestID + "#" ;
    }
}
