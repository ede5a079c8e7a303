/*
 * Builds a terminal command message with command ID "10": the header, terminal ID, a fixed "0"
 * field, command ID, two command fields, SIM, then nine "0" padding fields. TerminalID, CMD_FIELD2
 * and SIM have no default and must be set before toString.
 */
package com.zalnolor.CarManagementCommon.bean.CXPushBean;

/**
 * Description : 终端准备以及车辆指令下发
 */

public class PrepareVideoMessageBean extends BaseMessageBean {

    public static String MESSAGE_ID_KEY = "DOWN_CMD_TO_TERMINAL_REQ";

    public static int PARAMETER_COUNT = 4;

    public String TerminalID;

    /**
     * There is a getter but no setter, so this is always "10".
     */
    private String CMDID = "10";

    private String CMD_FIELD1 = "1";
    private String CMD_FIELD2;

    public String SIM;

    public String getSIM ( ) {
        return SIM;
    }

    public void setSIM ( String SIM ) {
        this.SIM = SIM;
    }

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

    public String getCMD_FIELD2( ) {
        return CMD_FIELD2;
    }

    public void setCMD_FIELD2 ( String CMD_FIELD2 ) {
        this.CMD_FIELD2 = CMD_FIELD2;
    }

    @Override
    public String toString ( ) {
        // 4 + 4 + 11 = 19. This covers 4 header fields, the six fields from TerminalID through
        // SIM, and nine padding fields.
        setParameterCount(PARAMETER_COUNT+4+11);
        setMsgID ( MESSAGE_ID_KEY );
        // This has the same layout as the history list message, except that all nine trailing
        // padding fields are "0". TerminalID, CMD_FIELD2 and SIM must be set first.
        return super.toString() + TerminalID.length ()+"#" + TerminalID+"#"+"1#0#"+CMDID.length ()+"#"+CMDID+"#"+CMD_FIELD1.length ()+"#"+CMD_FIELD1+"#"+CMD_FIELD2.length ()+"#"+CMD_FIELD2+"#"+SIM.length ()+"#"+SIM +"#1#0#1#0#1#0#1#0#1#0#1#0#1#0#1#0#1#0#";
    }
}
