/*
 * Builds the command-to-terminal message: the base header, terminal ID and reserved field, then a
 * command ID, ten command body fields, a flag and the Agented field. Every field defaults to "0",
 * so an unset field is sent as 1#0#. toString sets the count and the message ID on the object
 * before delegating, so the header values are correct only while toString runs and remain set
 * afterwards.
 */
package com.zalnolor.CarManagementCommon.bean.CXPushBean;

/**
 * Description : 终端以及车辆指令下发
 */

public class DownCommandMessageBean extends BaseOrderMessageBean {

    /**
     * The video command messages use the same ID string and differ in their command fields.
     */
    public static String MESSAGE_ID_KEY = "DOWN_CMD_TO_TERMINAL_REQ";

    /**
     * This hides the parent's static field of the same name and counts only the 13 fields this
     * class adds.
     */
    public static int PARAMETER_COUNT = 13;

    //服务端的命令ID
    private String CommandID = "0";
    //命令包体字段一
    private String CommandFiled1 = "0";
    //命令包体字段二
    private String CommandFiled2 = "0";
    //命令包体字段三
    private String CommandFiled3 = "0";
    //命令包体字段四
    private String CommandFiled4 = "0";
    //命令包体字段五
    private String CommandFiled5 = "0";
    //命令包体字段六
    private String CommandFiled6 = "0";
    //命令包体字段七
    private String CommandFiled7 = "0";
    //命令包体字段八
    private String CommandFiled8 = "0";
    //命令包体字段九
    private String CommandFiled9 = "0";
    //命令包体字段十
    private String CommandFiled10 = "0";
    //下发标识
    private String FLAG = "0";
    private String Agented = "0";

    public String getCommandID( ) {
        return CommandID;
    }

    public void setCommandID ( String commandID ) {
        CommandID = commandID;
    }

    public String getCommandFiled1( ) {
        return CommandFiled1;
    }

    public void setCommandFiled1 ( String commandFiled1 ) {
        CommandFiled1 = commandFiled1;
    }

    public String getCommandFiled2( ) {
        return CommandFiled2;
    }

    public void setCommandFiled2 ( String commandFiled2 ) {
        CommandFiled2 = commandFiled2;
    }

    public String getCommandFiled3( ) {
        return CommandFiled3;
    }

    public void setCommandFiled3 ( String commandFiled3 ) {
        CommandFiled3 = commandFiled3;
    }

    public String getCommandFiled4( ) {
        return CommandFiled4;
    }

    public void setCommandFiled4 ( String commandFiled4 ) {
        CommandFiled4 = commandFiled4;
    }

    public String getCommandFiled5( ) {
        return CommandFiled5;
    }

    public void setCommandFiled5 ( String commandFiled5 ) {
        CommandFiled5 = commandFiled5;
    }

    public String getCommandFiled6( ) {
        return CommandFiled6;
    }

    public void setCommandFiled6 ( String commandFiled6 ) {
        CommandFiled6 = commandFiled6;
    }

    public String getCommandFiled7( ) {
        return CommandFiled7;
    }

    public void setCommandFiled7 ( String commandFiled7 ) {
        CommandFiled7 = commandFiled7;
    }

    public String getCommandFiled8( ) {
        return CommandFiled8;
    }

    public void setCommandFiled8 ( String commandFiled8 ) {
        CommandFiled8 = commandFiled8;
    }

    public String getCommandFiled9( ) {
        return CommandFiled9;
    }

    public void setCommandFiled9 ( String commandFiled9 ) {
        CommandFiled9 = commandFiled9;
    }

    public String getCommandFiled10( ) {
        return CommandFiled10;
    }

    public void setCommandFiled10 ( String commandFiled10 ) {
        CommandFiled10 = commandFiled10;
    }

    public String getFLAG( ) {
        return FLAG;
    }

    public void setFLAG ( String FLAG ) {
        this.FLAG = FLAG;
    }

    public String getAgented( ) {
        return Agented;
    }

    public void setAgented ( String agented ) {
        Agented = agented;
    }

    @Override
    public String toString ( ) {

        // The 13 own fields plus 6 inherited ones (4 header fields, terminal ID and reserved
        // field) give 19, written as *19# at the start.
        setParameterCount(PARAMETER_COUNT + 6);
        // This must come before super.toString. Otherwise the header carries the default ID "0".
        setMsgID ( MESSAGE_ID_KEY );
        // Each field is written as length#value#. For example, CommandID "12" gives 2#12#. Lengths
        // count Java chars, not encoded bytes, and any field set to null makes this throw
        // NullPointerException.
        return super.toString()+CommandID.length ()+"#"+ CommandID + "#"+CommandFiled1.length ()+"#"+ CommandFiled1 + "#"+CommandFiled2.length ()+"#"+ CommandFiled2 + "#"+CommandFiled3.length ()+"#"+ CommandFiled3 + "#"+CommandFiled4.length ()+"#"
                + CommandFiled4 + "#"+CommandFiled5.length ()+"#"+ CommandFiled5 + "#"+CommandFiled6.length ()+"#"+ CommandFiled6 + "#"+CommandFiled7.length ()+"#"+ CommandFiled7 + "#"+CommandFiled8.length ()+"#"+ CommandFiled8 + "#"+CommandFiled9.length ()+"#"+
                CommandFiled9 + "#"+CommandFiled10.length ()+"#"+ CommandFiled10 + "#"+ FLAG.length ()+"#"+ FLAG + "#"+ Agented.length ()+"#"+ Agented + "#" ;
    }
}
