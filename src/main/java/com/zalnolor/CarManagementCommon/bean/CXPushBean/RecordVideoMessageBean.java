/*
 * Builds a terminal command message with command ID "1": the header, terminal ID, a fixed "0"
 * field, command ID, one command field defaulting to "4", then eleven "0" padding fields.
 * TerminalID has no default and must be set before toString.
 */
package com.zalnolor.CarManagementCommon.bean.CXPushBean;

/**
 * Description : 终端以及车辆录像指令下发
 */

public class RecordVideoMessageBean extends BaseMessageBean {

    public static String MESSAGE_ID_KEY = "DOWN_CMD_TO_TERMINAL_REQ";

    public static int PARAMETER_COUNT = 3;


    public String TerminalID;

    /**
     * There is a getter but no setter, so this is always "1".
     */
    private String CMDID = "1";

    private String CMD_FIELD1 = "4";

    public String getTerminalID( ) {
        return TerminalID;
    }

    public void setTerminalID ( String terminalID ) {
        TerminalID = terminalID;
    }

    public String getCMDID ( ) {
        return CMDID;
    }

    public void setCMD_FIELD1(String CMD_FIELD1){
        this.CMD_FIELD1 = CMD_FIELD1;
    }

    public String getCMD_FIELD1( ) {
        return CMD_FIELD1;
    }

    @Override
    public String toString ( ) {
        // 3 + 4 + 12 = 19. This covers 4 header fields, TerminalID, the fixed "0", CMDID,
        // CMD_FIELD1 and eleven padding fields.
        setParameterCount(PARAMETER_COUNT+4+12);
        setMsgID ( MESSAGE_ID_KEY );
        return super.toString() + TerminalID.length ()+"#" + TerminalID+"#"+"1#0#"+CMDID.length ()+"#"+CMDID+"#"+CMD_FIELD1.length ()+"#"+CMD_FIELD1+"#1#0#1#0#1#0#1#0#1#0#1#0#1#0#1#0#1#0#1#0#1#0#";
    }
}
