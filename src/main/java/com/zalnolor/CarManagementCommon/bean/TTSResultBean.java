package com.zalnolor.CarManagementCommon.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds a single strID read from a JSON result.
 */
public class TTSResultBean extends BaseBean {
	String strID;

	public String getStrID() {
		return strID;
	}

	public void setStrID(String strID) {
		this.strID = strID;
	}

	@Override
	public void init(JSONObject json) throws JSONException {
		// isNull is true for both a missing key and a JSON null, so in either case strID keeps its
		// previous value, which is null on a new bean.
		if (!json.isNull("strID")) {
			strID = json.getString("strID");
		}
	}

}
