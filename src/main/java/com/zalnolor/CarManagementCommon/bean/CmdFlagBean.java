/*
 * Holds the two values parsed for a command send, a flag and a car-to-command tag ID, both read as
 * strings by init.
 */
package com.zalnolor.CarManagementCommon.bean;

import com.zalnolor.CarManagementCommon.utils.RequestFormatUtil;
import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送指令
 */
public class CmdFlagBean extends BaseBean {
	public static final String FLAG_KEY="CmdFlag";
	public static final String ID_KEY="CarToCmdTagID";
	private String CmdFlag;

	private String CarToCmdTagID;

	public CmdFlagBean() {
		super();
	}
	public String getCmdFlag() {
		return CmdFlag;
	}

	public void setCmdFlag(String cmdFlag) {
		CmdFlag = cmdFlag;
	}

	public String getCarToCmdTagID() {
		return CarToCmdTagID;
	}

	public void setCarToCmdTagID(String carToCmdTagID) {
		CarToCmdTagID = carToCmdTagID;
	}
	@Override
	public void init(JSONObject jsonObject) throws JSONException {
		// Both values stay strings, so callers compare or parse the flag themselves.
		CmdFlag=RequestFormatUtil.formatString(FLAG_KEY, jsonObject);
		CarToCmdTagID=RequestFormatUtil.formatString(ID_KEY, jsonObject);
	}

}
