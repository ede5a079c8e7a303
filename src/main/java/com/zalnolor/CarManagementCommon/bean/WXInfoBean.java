/*
 * Holds an app ID and an app secret, each read from JSON as a string through
 * RequestFormatUtil.formatString.
 */
package com.zalnolor.CarManagementCommon.bean;

import com.zalnolor.CarManagementCommon.utils.RequestFormatUtil;
import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class WXInfoBean extends BaseBean {
	
	private String WXAppID;
	private String WXAppSecret;

	/**
	 * JSON property names passed to formatString. The secret's key is a private instance field, so
	 * only the app ID key is visible to other classes.
	 */
	public static String WX_APP_ID = "WXAppID";
	private String WX_APP_SECRET = "WXAppSecret";

	@Override
	public void init(JSONObject object) throws JSONException {
		setWXAppID(RequestFormatUtil.formatString(WX_APP_ID, object));
		setWXAppSecret(RequestFormatUtil.formatString(WX_APP_SECRET, object));
	}

	public String getWXAppID() {
		return WXAppID;
	}
	public void setWXAppID(String wxAppID) {
		WXAppID = wxAppID;
	}
	public String getWXAppSecret() {
		return WXAppSecret;
	}
	public void setWXAppSecret(String wxAppSecret) {
		WXAppSecret = wxAppSecret;
	}

}
