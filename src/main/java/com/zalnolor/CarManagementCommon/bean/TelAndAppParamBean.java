/*
 * Bundles the phone system version, app version, app ID and phone type, and renders them as a JSON
 * request body through toString.
 */
package com.zalnolor.CarManagementCommon.bean;

public class TelAndAppParamBean {
	public String TelSystemVersion;
	public String AppVersion;
	public String AppID;
	public String TelType;

	/**
	 * The argument order is system version, app version, phone type, app ID. Swapping the last two
	 * is not caught, because all four are strings.
	 */
	public TelAndAppParamBean(String TelSystemVersion, String AppVersion, String TelType, String AppID) {
		setTelSystemVersion(TelSystemVersion);
		setAppID(AppID);
		setAppVersion(AppVersion);
		setTelType(TelType);
	}
	
	@Override
	public String toString() {
		// Built by plain concatenation, so values must not contain quotes or backslashes if the
		// output is to stay valid JSON. A null field appears as "null" inside quotes.
		String request = "{\"TelAndAppParam\":{" + "\"TelSystemVersion\":\""
				+ TelSystemVersion + "\",\"AppVersion\":\""
				+ AppVersion + "\",\"AppID\":\"" + AppID + "\",\"TelType\":\"" + TelType+ "\"}}";		
		return request;
	}
	
	public String getTelSystemVersion() {
		return TelSystemVersion;
	}

	public void setTelSystemVersion(String telSystemVersion) {
		TelSystemVersion = telSystemVersion;
	}

	public String getAppVersion() {
		return AppVersion;
	}

	public void setAppVersion(String appVersion) {
		AppVersion = appVersion;
	}

	public String getAppID() {
		return AppID;
	}

	public void setAppID(String appID) {
		AppID = appID;
	}

	public String getTelType() {
		return TelType;
	}

	public void setTelType(String telType) {
		TelType = telType;
	}
}
