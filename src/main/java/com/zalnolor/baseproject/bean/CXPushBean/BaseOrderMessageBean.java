/*
 * Base for business messages that carry a command: the output of the parent's toString is followed
 * by a terminal ID and a reserved field. Each field is encoded as its length, "#", the value and
 * "#". Subclasses call this toString through super and append their own fields in the same form.
 */
package com.zalnolor.baseproject.bean.CXPushBean;

/// <summary>
/// 业务消息基类， 包含指令时需要从此类继承，不带指令的业务消息请从BaseMessageBean继承。
/// </summary>

public class BaseOrderMessageBean extends BaseMessageBean {
    /**
     * Counts the two fields added here. Subclasses declare their own static field with this name,
     * which hides this one.
     */
    public static int PARAMETER_COUNT = 2; // 必传参数
    private String TerminalID = "0"; // 终端标识
    private String Reserved = "0"; // 保留字

    public String getReserved() {
        return Reserved;
    }

    public String getTerminalID() {
        return TerminalID;
    }

    public void setReserved(String reserved) {
        Reserved = reserved;
    }

    public void setTerminalID(String terminalID) {
        TerminalID = terminalID;
    }


/// 查看字符串形式的值
    @Override
    public String toString() {
        // With both defaults of "0", the suffix is "1#0#1#0#". Either field set to null makes
        // length() throw a NullPointerException.
        String value = super.toString() +
                TerminalID.length() + "#" + TerminalID + "#" +
                Reserved.length() + "#" + Reserved +
                "#"; // 业务数据加每个参数的标识头
        return value;
    }
}
