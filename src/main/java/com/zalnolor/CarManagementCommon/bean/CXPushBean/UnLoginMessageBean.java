/*
 * Builds the logout request: the BaseMessageBean header followed by the user name, password and
 * GUID, each written as length, '#', value, '#'.
 */
package com.zalnolor.CarManagementCommon.bean.CXPushBean;

public class UnLoginMessageBean extends BaseMessageBean {
	/**********************
	 *MessageID
	 **********************/
	public static String MESSAGE_ID_KEY = "UP_LOGOUT_REQ";
	/**
	 * 载荷字段数目
	 */
	public static int PARAMETER_COUNT = 3;
	/**
	 * @param UserName
	 *            用户名
	 */
	private String UserName;
	/**
	 * @param Password
	 *            密码
	 */
	private String Password;

	private String GUID;
	
	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}
	public String getPassword() {
		return Password;
	}

	public void setPassword(String password) {
		Password = password;
	}
	protected String getGUID() {
		return GUID;
	}

	protected void setGUID(String gUID) {
		GUID = gUID;
	}

	@Override
	public String toString() {
		setParameterCount(PARAMETER_COUNT + 4);
		setMsgID(MESSAGE_ID_KEY);
		// GUID is overwritten with UserName on every call, so the third field repeats the user
		// name. UserName and Password must be set before this call, because length() is called on
		// both.
		setGUID(UserName);
		return super.toString() + UserName.length() + "#" + UserName + "#"
				+ Password.length() + "#" + Password + "#" + GUID.length()
				+ "#" + GUID + "#";
	}
}
