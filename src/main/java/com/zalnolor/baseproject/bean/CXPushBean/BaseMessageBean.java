/*
 * Holds the five header fields every push message carries, each defaulting to "0", and serializes
 * them in the star-and-hash wire format: a parameter count, then each field's length followed by
 * the field itself.
 */
package com.zalnolor.baseproject.bean.CXPushBean;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONObject;

/// <summary>
/// 消息基类
/// </summary>

public class BaseMessageBean extends BaseBean {
    /**
     * Count written right after the leading "*"; subclasses can change it through
     * setParameterCount.
     */
    private int ParameterCount =4; // 必传参数
    private String MsgID = "0"; // 消息ID ID值
    private String MsgSN = "0"; // 流水号 保证唯一性
    private String SourceID = "0";// 消息来源 终端或业务的地址（手机号码或服务号码）
    private String DestID = "0"; // 消息目标终端或业务的地址（手机号码或服务号码）

    public String getDestID() {
        return DestID;
    }

    protected String getMsgID() {
        return MsgID;
    }

    public String getMsgSN() {
        return MsgSN;
    }

    protected int getParameterCount() {
        return ParameterCount;
    }

    protected String getSourceID() {
        return SourceID;
    }

    @Override
    public void init(JSONObject jsonObject) {

    }

    public void setDestID(String destID) {
        DestID = destID;
    }

    protected void setMsgID(String msgID) {
        MsgID = msgID;
    }

    protected void setMsgSN(String msgSN) {
        MsgSN = msgSN;
    }

    protected void setParameterCount(int parameterCount) {
        ParameterCount = parameterCount;
    }

    public void setSourceID(String sourceID) {
        SourceID = sourceID;
    }


    /// 查看字符串形式的值
    public String toString() {
        // Length is String.length(), so each Chinese character adds one. With the defaults this
        // yields "*4#1#0#1#0#1#0#1#0#".
        String value = "*" + ParameterCount +
                "#" + MsgID.length() + "#" + MsgID +
                "#" + MsgSN.length() + "#" + MsgSN +
                "#" + SourceID.length() + "#" + SourceID +
                "#" + DestID.length() + "#" + DestID +
                "#";
        return value;
    }
}
