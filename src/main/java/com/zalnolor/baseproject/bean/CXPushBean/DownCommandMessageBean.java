/*
 * Builds the down-command message sent to a terminal: a command ID, ten command fields and two
 * flags. Callers fill these through the setters, then call toString to get the wire string.
 * toString first stamps the message header (parameter count, message ID, serial number) through
 * the parent setters. It then appends its own fields after the output of BaseOrderMessageBean's
 * toString. Each field is encoded as length#value#.
 */
package com.zalnolor.baseproject.bean.CXPushBean;

import java.util.Date;

public class DownCommandMessageBean extends BaseOrderMessageBean {
    /**
     * Written into the message ID on every toString call, so a message ID set earlier is replaced.
     */
    public static String MESSAGE_ID_KEY = "DOWN_CMD_TO_TERMINAL_REQ";
    /**
     * Thirteen fields appended by this class: CommandID, CommandFiled1 to CommandFiled10, FLAG and
     * Agented. This hides BaseOrderMessageBean's value of 2.
     */
    public static int PARAMETER_COUNT = 13; // 必传参数

    public String getAgented() {
        return Agented;
    }

    public String getCommandFiled1() {
        return CommandFiled1;
    }

    public String getCommandFiled10() {
        return CommandFiled10;
    }

    public String getCommandFiled2() {
        return CommandFiled2;
    }

    public String getCommandFiled3() {
        return CommandFiled3;
    }

    public String getCommandFiled4() {
        return CommandFiled4;
    }

    public String getCommandFiled5() {
        return CommandFiled5;
    }

    public String getCommandFiled6() {
        return CommandFiled6;
    }

    public String getCommandFiled7() {
        return CommandFiled7;
    }

    public String getCommandFiled8() {
        return CommandFiled8;
    }

    public String getCommandFiled9() {
        return CommandFiled9;
    }

    public String getCommandID() {
        return CommandID;
    }

    public String getFLAG() {
        return FLAG;
    }

    public void setAgented(String agented) {
        Agented = agented;
    }

    public void setCommandFiled1(String commandFiled1) {
        CommandFiled1 = commandFiled1;
    }

    public void setCommandFiled10(String commandFiled10) {
        CommandFiled10 = commandFiled10;
    }

    public void setCommandFiled2(String commandFiled2) {
        CommandFiled2 = commandFiled2;
    }

    public void setCommandFiled3(String commandFiled3) {
        CommandFiled3 = commandFiled3;
    }

    public void setCommandFiled4(String commandFiled4) {
        CommandFiled4 = commandFiled4;
    }

    public void setCommandFiled5(String commandFiled5) {
        CommandFiled5 = commandFiled5;
    }

    public void setCommandFiled6(String commandFiled6) {
        CommandFiled6 = commandFiled6;
    }

    public void setCommandFiled7(String commandFiled7) {
        CommandFiled7 = commandFiled7;
    }

    public void setCommandFiled8(String commandFiled8) {
        CommandFiled8 = commandFiled8;
    }

    public void setCommandFiled9(String commandFiled9) {
        CommandFiled9 = commandFiled9;
    }

    public void setCommandID(String commandID) {
        CommandID = commandID;
    }

    public void setFLAG(String FLAG) {
        this.FLAG = FLAG;
    }

    /**
     * Every field defaults to "0", so an unset field still serializes as "1#0#" and keeps its slot
     * in the sequence. A setter given null makes toString throw a NullPointerException at
     * length().
     */
    private String CommandID = "0"; // 指令ID
    private String CommandFiled1 = "0"; // 指令字段1
    private String CommandFiled2 = "0"; // 指令字段2
    private String CommandFiled3 = "0"; // 指令字段3
    private String CommandFiled4 = "0"; // 指令字段4
    private String CommandFiled5 = "0"; // 指令字段5
    private String CommandFiled6 = "0"; // 指令字段6
    private String CommandFiled7 = "0"; // 指令字段7
    private String CommandFiled8 = "0"; // 指令字段8
    private String CommandFiled9 = "0"; // 指令字段9
    private String CommandFiled10 = "0"; // 指令字段10
    private String FLAG = "0"; // 透传标识
    private String Agented = "0"; // 代传标识

/// 查看字符串形式的值
    @Override
    public String toString() {
        // toString changes the bean: every call overwrites the header values through these setters
        // before the parent serializes. The count is 13 + 6 = 19.
        setParameterCount(PARAMETER_COUNT + 6);
        setMsgID(MESSAGE_ID_KEY);
        // The serial number is the current time in epoch milliseconds as a decimal string. Two
        // calls therefore usually return different strings, but calls within the same millisecond
        // get the same serial.
        setMsgSN(String.valueOf(new Date().getTime()));
        // The order here is the field order on the wire. For example, CommandID "A12" followed by
        // default fields gives "3#A12#1#0#…". Adding a field means changing both this chain and
        // PARAMETER_COUNT.
        String value = super.toString() +
                CommandID.length() + "#" + CommandID + "#" +
                CommandFiled1.length() + "#" + CommandFiled1 + "#" +
                CommandFiled2.length() + "#" + CommandFiled2 + "#" +
                CommandFiled3.length() + "#" + CommandFiled3 + "#" +
                CommandFiled4.length() + "#" + CommandFiled4 + "#" +
                CommandFiled5.length() + "#" + CommandFiled5 + "#" +
                CommandFiled6.length() + "#" + CommandFiled6 + "#" +
                CommandFiled7.length() + "#" + CommandFiled7 + "#" +
                CommandFiled8.length() + "#" + CommandFiled8 + "#" +
                CommandFiled9.length() + "#" + CommandFiled9 + "#" +
                CommandFiled10.length() + "#" + CommandFiled10 + "#" +
                FLAG.length() + "#" + FLAG + "#" +
                Agented.length() + "#" + Agented + "#"; // 业务数据加每个参数的标识头
        return value;
    }
}
