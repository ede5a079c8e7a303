/*
 * Holds one login record, a user name and a login time, read from JSON.
 */
package com.zalnolor.CarManagementCommon.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class UserLoginRecordBean extends BaseBean {
	public static final String USER_NAME_KEY = "UserName";
	public static final String LOGIN_TIME_KEY = "LoginTime";
	
	private String UserName;
	private String LoginTime;

	@Override
	public void init(JSONObject object) throws JSONException {
		// UserName is skipped when absent or JSON null. LoginTime is checked with has, which is
		// true even for a key holding JSON null, so such a value still reaches optString.
		if (! object.isNull("UserName"))
			setUserName(object.optString("UserName"));
		if (object.has("LoginTime")) {
			setLoginTime(object.optString("LoginTime"));
		}
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String name) {
		this.UserName = name;
	}

	public String getLoginTime() {
		return LoginTime;
	}

	public void setLoginTime(String time) {
		this.LoginTime = time;
	}

}
