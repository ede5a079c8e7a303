/*
 * Summarizes service payments: a contact text and phone, plus three counts for cars not located,
 * cars with service due, and cars with service expired. init reads the two texts with formatString
 * and the three counts with formatInt, all through RequestFormatUtil.
 */
package com.zalnolor.CarManagementCommon.bean;

import com.zalnolor.CarManagementCommon.utils.RequestFormatUtil;
import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class ServicePayInfoBean extends BaseBean {
	/**
	 * Private instance key strings, each used once in init for the field with the matching name.
	 */
	private String CONTENT = "Content";
	private String CONTENT_TEL = "ContentTel";
	private String UNLOCATION_COUNT = "UnLocationCount";
	private String SERVICE_DUE_COUNT = "ServiceDueCount";
	private String SERVICE_EXPIRED_COUNT = "ServiceExpiredCount";

	private String Content;
	private String ContentTel;
	private int UnLocationCount;
	private int ServiceDueCount;
	private int ServiceExpiredCount;

	@Override
	public void init(JSONObject json) throws JSONException {
		Content = RequestFormatUtil.formatString(CONTENT, json);
		ContentTel = RequestFormatUtil.formatString(CONTENT_TEL, json);
		// Counts go through formatInt, so they are stored as ints. For a missing or non-numeric
		// entry, the stored value is whatever that helper returns.
		UnLocationCount = RequestFormatUtil.formatInt(UNLOCATION_COUNT, json);
		ServiceDueCount = RequestFormatUtil.formatInt(SERVICE_DUE_COUNT, json);
		ServiceExpiredCount = RequestFormatUtil.formatInt(SERVICE_EXPIRED_COUNT, json);
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getContentTel() {
		return ContentTel;
	}

	public void setContentTel(String contentTel) {
		ContentTel = contentTel;
	}

	public int getUnLocationCount() {
		return UnLocationCount;
	}

	public void setUnLocationCount(int unLocationCount) {
		UnLocationCount = unLocationCount;
	}

	public int getServiceDueCount() {
		return ServiceDueCount;
	}

	public void setServiceDueCount(int serviceDueCount) {
		ServiceDueCount = serviceDueCount;
	}

	public int getServiceExpiredCount() {
		return ServiceExpiredCount;
	}

	public void setServiceExpiredCount(int serviceExpiredCount) {
		ServiceExpiredCount = serviceExpiredCount;
	}

}
