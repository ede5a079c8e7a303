package com.zalnolor.CarManagementCommon.bean.CXPushBean;

/**
 * Description : 历史回放视频列表
 */

public class HistoryVideoListMessageBean extends BaseMessageBean {

    public static String MESSAGE_ID_KEY = "DOWN_CMD_TO_TERMINAL_REQ";

    public static int PARAMETER_COUNT = 4;

    public String TerminalID;

    private String SIM;

    public String getSIM ( ) {
        return SIM;
    }

    public void setSIM ( String SIM ) {
        this.SIM = SIM;
    }

    /**
     * The command ID is fixed at "11" and has no setter.
     */
    private String CMDID = "11";

    public String getCMD_FIELD1 ( ) {
        return CMD_FIELD1;
    }

    public void setCMD_FIELD1 ( String CMD_FIELD1 ) {
        this.CMD_FIELD1 = CMD_FIELD1;
    }

    public String getCMD_FIELD2 ( ) {
        return CMD_FIELD2;
    }

    public void setCMD_FIELD2 ( String CMD_FIELD2 ) {
        this.CMD_FIELD2 = CMD_FIELD2;
    }

    private String CMD_FIELD1 = "1";

    private String CMD_FIELD2;

    public String getTerminalID( ) {
        return TerminalID;
    }

    public void setTerminalID ( String terminalID ) {
        TerminalID = terminalID;
    }

    @Override
    public String toString ( ) {
        // Must run before super.toString, which writes the parameter count and MsgID into the
        // header.
        setParameterCount(PARAMETER_COUNT+4+11);
        setMsgID ( MESSAGE_ID_KEY );

        // The order is TerminalID, a fixed "0" field, CMDID, CMD_FIELD1, CMD_FIELD2 and SIM. After
        // these come a fixed "2" field and eight "0" fields. TerminalID, CMD_FIELD2 and SIM have no
        // default and must be set first.
        return super.toString() + TerminalID.length ()+"#" + TerminalID+"#"+"1#0#"+CMDID.length ()+"#"+CMDID+"#"+CMD_FIELD1.length ()+"#"+CMD_FIELD1+"#"+CMD_FIELD2.length ()+"#"+CMD_FIELD2+"#"+SIM.length ()+"#"+SIM+"#1#2#1#0#1#0#1#0#1#0#1#0#1#0#1#0#1#0#";
    }
}
