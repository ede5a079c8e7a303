/*
 * Holds service-payment details for one car: plate mark, ID, last time and last update time,
 * duration, company, owner, owner phone, and term. init reads each one through
 * RequestFormatUtil.formatString, so every field, including the times and the duration, is kept as
 * text.
 */
package com.zalnolor.CarManagementCommon.bean;

import com.zalnolor.CarManagementCommon.utils.RequestFormatUtil;
import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class ServicePayCarInfoBean extends BaseBean {
	/**
	 * These key names are private instance strings, not static constants, so other classes cannot
	 * refer to them. Each one matches the JSON key for the field of the same position below.
	 */
	private String CAR_MARK = "CarMark";
	private String CAR_ID = "CarID";
	/**
	 * The time keys use underscores (Last_Time, Last_Update_Time) while the fields use camel case;
	 * init is the only place these are mapped to each other.
	 */
	private String LAST_TIME = "Last_Time";
	private String LAST_UPDATE_TIME = "Last_Update_Time";
	private String TIME_LONG = "TimeLong";
	private String COMPANY_NAME = "CompanyName";
	private String CAR_OWNERS = "CarOwners";
	private String CAR_OWNERS_TEL = "CarOwnerstel";
	private String AT_TERM = "At_term";

	private String CarMark;
	private String CarID;
	private String lastTime;
	private String lastUpdateTime;
	private String TimeLong;
	private String CompanyName;
	private String CarOwners;
	private String CarOwnerstel;
	private String atTerm;

	@Override
	public void init(JSONObject json) throws JSONException {
		// Example: with {"CarMark":"A1","TimeLong":"30"}, CarMark becomes A1 and TimeLong the text
		// 30. The other seven fields get whatever formatString returns for a missing key.
		CarMark = RequestFormatUtil.formatString(CAR_MARK, json);
		CarID = RequestFormatUtil.formatString(CAR_ID, json);
		lastTime = RequestFormatUtil.formatString(LAST_TIME, json);
		lastUpdateTime = RequestFormatUtil.formatString(LAST_UPDATE_TIME, json);
		TimeLong = RequestFormatUtil.formatString(TIME_LONG, json);
		CompanyName = RequestFormatUtil.formatString(COMPANY_NAME, json);
		CarOwners = RequestFormatUtil.formatString(CAR_OWNERS, json);
		CarOwnerstel = RequestFormatUtil.formatString(CAR_OWNERS_TEL, json);
		atTerm = RequestFormatUtil.formatString(AT_TERM, json);
	}

	public String getCarMark() {
		return CarMark;
	}

	public void setCarMark(String carMark) {
		CarMark = carMark;
	}

	public String getCarID() {
		return CarID;
	}

	public void setCarID(String carID) {
		CarID = carID;
	}

	public String getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(String lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public String getTimeLong() {
		return TimeLong;
	}

	public void setTimeLong(String timeLong) {
		TimeLong = timeLong;
	}

	public String getCompanyName() {
		return CompanyName;
	}

	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}

	public String getCarOwners() {
		return CarOwners;
	}

	public void setCarOwners(String carOwners) {
		CarOwners = carOwners;
	}

	public String getCarOwnerstel() {
		return CarOwnerstel;
	}

	public void setCarOwnerstel(String carOwnerstel) {
		CarOwnerstel = carOwnerstel;
	}

	public String getLastTime() {
		return lastTime;
	}

	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}

	public String getAtTerm() {
		return atTerm;
	}

	public void setAtTerm(String atTerm) {
		this.atTerm = atTerm;
	}

}
