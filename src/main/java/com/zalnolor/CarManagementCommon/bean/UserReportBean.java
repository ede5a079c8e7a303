/*
 * Holds six summary counts (companies, users, cars, online, offline and alerts), each read from
 * JSON as an integer through RequestFormatUtil.formatInt.
 */
package com.zalnolor.CarManagementCommon.bean;

import com.zalnolor.CarManagementCommon.utils.RequestFormatUtil;
import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class UserReportBean extends BaseBean {
	/**
	 * JSON property names passed to formatInt, one per count field.
	 */
	public static final String USER_REPORT_COMPANY_COUNT = "CompanyCount";
	public static final String USER_REPORT_USER_COUNT = "UserCount";
	public static final String USER_REPORT_CAR_COUNT = "CarCount";
	public static final String USER_REPORT_ONLINE_COUNT = "OnlineCount";
	public static final String USER_REPORT_OFFLINE_COUNT = "OfflineCount";
	public static final String USER_REPORT_ALERT_COUNT = "AlertCount";

	/**
	 * Counts stay 0 until init or the setters assign them.
	 */
	private int CompanyCount;
	private int UserCount;
	private int CarCount;
	private int OnlineCount;
	private int OfflineCount;
	private int AlertCount;

	/**
	 * Every setter runs on every init call with no presence check here, so each field is
	 * overwritten with whatever formatInt yields, even for a missing key. Handling of absent or
	 * non-numeric values is left to formatInt.
	 */
	@Override
	public void init(JSONObject object) throws JSONException {
		setCompanyCount(RequestFormatUtil.formatInt(USER_REPORT_COMPANY_COUNT, object));
		setUserCount(RequestFormatUtil.formatInt(USER_REPORT_USER_COUNT, object));
		setCarCount(RequestFormatUtil.formatInt(USER_REPORT_CAR_COUNT, object));
		setOnlineCount(RequestFormatUtil.formatInt(USER_REPORT_ONLINE_COUNT, object));
		setOfflineCount(RequestFormatUtil.formatInt(USER_REPORT_OFFLINE_COUNT, object));
		setAlertCount(RequestFormatUtil.formatInt(USER_REPORT_ALERT_COUNT, object));
	}

	public void setOnlineCount(int onlineCount) {
		this.OnlineCount = onlineCount;
	}

	public void setOfflineCount(int offlineCount) {
		this.OfflineCount = offlineCount;
	}

	public void setAlertCount(int alertCount) {
		this.AlertCount = alertCount;
	}

	public int getOnlineCount() {
		return OnlineCount;
	}

	public int getOfflineCount() {
		return OfflineCount;
	}

	public int getAlertCount() {
		return AlertCount;
	}

	public int getCompanyCount() {
		return CompanyCount;
	}

	public int getUserCount() {
		return UserCount;
	}

	public int getCarCount() {
		return CarCount;
	}

	public void setCompanyCount(int companyCount) {
		this.CompanyCount = companyCount;
	}

	public void setUserCount(int userCount) {
		this.UserCount = userCount;
	}

	public void setCarCount(int carCount) {
		this.CarCount = carCount;
	}

}
