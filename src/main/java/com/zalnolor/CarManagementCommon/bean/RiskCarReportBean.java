/*
 * Risk-report row with a type, a count and a description read from JSON; userID is set only
 * through its setter.
 */
package com.zalnolor.CarManagementCommon.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class RiskCarReportBean extends BaseBean {
	public static final String COUNT_KEY = "Count";
	public static final String TYPE_KEY = "Type";
	public static final String DESCRIPTION_KEY = "Description";
	public static final String GpsUserID_KEY = "gpsUserID";
	public static final String USERID = "useId";
	public int Type;
	public int Count;
	public String Description;
	public int userID;

	public int getUserID() {
		return userID;
	}

	public void setUserID(int userID) {
		this.userID = userID;
	}

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}

	public int getCount() {
		return Count;
	}

	public void setCount(int count) {
		Count = count;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	@Override
	public void init(JSONObject json) throws JSONException {
		// getInt and getString throw JSONException when a key is missing, and getInt also when the
		// value cannot be read as a number, so one bad field fails the whole init.
		Type = json.getInt(TYPE_KEY);
		Count = json.getInt(COUNT_KEY);
		Description = json.getString(DESCRIPTION_KEY);
	}

}
