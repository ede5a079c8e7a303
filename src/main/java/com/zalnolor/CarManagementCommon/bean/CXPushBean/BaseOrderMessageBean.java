/*
 * Appends a terminal ID and a reserved field, each defaulting to "0", after the base header in the
 * same length#value# form.
 */
package com.zalnolor.CarManagementCommon.bean.CXPushBean;

/**
 * Description : 基础信息类
 */

public class BaseOrderMessageBean extends BaseMessageBean {

    public static int PARAMETER_COUNT = 2;

    private String TerminalID = "0";
    private String Reserved = "0";

    public String getTerminalID( ) {
        return TerminalID;
    }

    public void setTerminalID ( String terminalID ) {
        TerminalID = terminalID;
    }

    public String getReserved( ) {
        return Reserved;
    }

    public void setReserved ( String reserved ) {
        Reserved = reserved;
    }

    @Override
    public String toString ( ) {
        // The parameter count is not changed here. Subclasses count these two fields in their own
        // total, as the command message does with 13 + 6.
        return super.toString() + TerminalID.length ()+ "#" + TerminalID + "#"+ Reserved.length () +"#" + Reserved  + "#" ;
    }
}
