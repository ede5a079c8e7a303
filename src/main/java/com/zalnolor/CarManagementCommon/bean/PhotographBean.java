/*
 * Carries a photograph task's time, card ID and command tag ID. init reads each one through
 * RequestFormatUtil.formatString, using the public key constants, so other code can refer to the
 * same key names that init uses.
 */
package com.zalnolor.CarManagementCommon.bean;

import com.zalnolor.CarManagementCommon.utils.RequestFormatUtil;
import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotographBean extends BaseBean {
	public static final String TIME_KEY = "taskDateTime";
	/**
	 * The value is "CardID", and init stores what it reads under this key in the CardID field.
	 */
	public static final String CAR_ID_KEY = "CardID";
	public static final String CMD_ID_KEY = "CarToCmdTagID";

	private String taskDateTime;
	private String CardID; 
	private String CarToCmdTagID;
	
	public String getTaskDateTime() {
		return taskDateTime;
	}
	
	public void setTaskDateTime(String taskDateTime) {
		this.taskDateTime = taskDateTime;
	}
	
	public String getCardID() {
		return CardID;
	}
	
	public void setCardID(String cardID) {
		CardID = cardID;
	}
	
	public String getCarToCmdTagID() {
		return CarToCmdTagID;
	}
	
	public void setCarToCmdTagID(String carToCmdTagID) {
		CarToCmdTagID = carToCmdTagID;
	}
	
	@Override
	public void init(JSONObject json) throws JSONException {
		// Each field is read independently, so the three assignments can be reordered without
		// changing the result.
		taskDateTime = RequestFormatUtil.formatString(TIME_KEY, json);
		CardID = RequestFormatUtil.formatString(CAR_ID_KEY, json);
		CarToCmdTagID = RequestFormatUtil.formatString(CMD_ID_KEY, json);
	}

}
