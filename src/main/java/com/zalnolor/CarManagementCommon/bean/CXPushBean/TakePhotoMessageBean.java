package com.zalnolor.CarManagementCommon.bean.CXPushBean;

/**********************
 *拍照
 **********************/
public class TakePhotoMessageBean extends BaseMessageBean {
	/**********************
	 *MessageID
	 **********************/
	public static String MESSAGE_ID_KEY = "DOWN_CMD_TO_TERMINAL_REQ";
	/**
	 * 载荷字段数目
	 */
	public static int PARAMETER_COUNT = 7;
	/**
	 * @param TerminalID
	 *            终端ID
	 */
	public String TerminalID;
	/**
	 * @param CMDID
	 *            命令ID 1:调节摄像头
	 */
	public String CMDID = "1";
	/**
	 * @param CMD_FIELD1
	 *            拍照手机号码：占填
	 */
	public String CMD_FIELD1 = "1";
	/**
	 * @param CMD_FIELD2
	 *            指令类型：0强制调节，1按通道调节
	 */
	public String CMD_FIELD2 = "1";
	/**
	 * @param CMD_FIELD3
	 *            命令参数 通道号
	 */
	public String CMD_FIELD3 = "1;";
	/**
	 * @param CMD_FIELD4
	 *            决定是否在本地保存照片：0不保存，1保存；占填
	 */
	public String CMD_FIELD4 = "1";
	/**
	 * @param CMD_FIELD5
	 *            备用：占填
	 */
	public String CMD_FIELD5 = "1";

	public String getTerminalID() {
		return TerminalID;
	}

	public void setTerminalID(String terminalID) {
		TerminalID = terminalID;
	}

	@Override
	public String toString() {
		// Adds 4 base fields and 8 more to the 7 command fields; the trailing "1#0#" groups match
		// 1-character "0" values.
		setParameterCount(PARAMETER_COUNT + 4 + 8);
		setMsgID(MESSAGE_ID_KEY);
		// A "#" is placed after each value, so it is kept apart from the next
		// length prefix.
		return super.toString() + TerminalID.length() + "#" + TerminalID
				+ "#1#0#" + CMDID.length() + "#" + CMDID + "#"
				+ CMD_FIELD1.length() + "#" + CMD_FIELD1 + "#"
				+ CMD_FIELD2.length() + "#" + CMD_FIELD2 + "#" + CMD_FIELD3.length()
				+ "#" + CMD_FIELD3 + "#" + CMD_FIELD4.length() + "#" + CMD_FIELD4
				+ "#" + CMD_FIELD5.length() + "#" + CMD_FIELD5
				+ "#1#0#1#0#1#0#1#0#1#0#1#0#1#0#";
	}
}
