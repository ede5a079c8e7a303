/*
 * Holds a session token read from JSON.
 */
package com.zalnolor.CarManagementCommon.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenBean extends BaseBean {
	public String Token;
	public String TOKEN="Token";
	public String getToken() {
		return Token;
	}

	public void setToken(String token) {
		Token = token;
	}

	@Override
	public void init(JSONObject json) throws JSONException {
		// optString yields an empty string when Token is missing, rather than null or an
		// exception.
		Token=json.optString(TOKEN);
	}

}
