/*
 * Describes an app update read from JSON: version code and name, details, download URL and length,
 * whether the update is mandatory, a result code, and a creation time. init converts each key with
 * the matching RequestFormatUtil helper (int, string, boolean or long), so each field's type
 * follows the helper it is read with.
 */
package com.zalnolor.CarManagementCommon.bean;

import com.zalnolor.CarManagementCommon.utils.RequestFormatUtil;
import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateBean extends BaseBean {
	/**
	 * Three int states, -1, 0 and 1. No code in this class stores them or compares against them.
	 */
	public static final int NO_UPDATE = -1;
	public static final int UNNECESSARY_UPDATE = 0;
	public static final int NECESSARY_UPDATE = 1;

	public static final String ID_KEY = "ID";
	public static final String VERSION_CODE_KEY = "VersionCode";
	public static final String VERSION_NAME_KEY = "VersionName";
	public static final String DETAIL_KEY = "Detail";
	public static final String MUST_UPDATE_KEY = "MustUpdate";
	public static final String LENGTH_KEY = "Length";
	public static final String URL_KEY = "Url";
	public static final String RESULT_CODE_KEY = "ResultCode";
	public static final String CREATE_TIME_KEY = "CreateTime";

	private int ID;
	private int VersionCode;
	private String VersionName;
	private String Detail;
	private boolean MustUpdate;
	/**
	 * Declared long, so it can hold values past the int range, such as 3000000000.
	 */
	private long Length;
	private String Url;
	private int ResultCode;
	private String CreateTime;

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public int getVersionCode() {
		return VersionCode;
	}

	public void setVersionCode(int versionCode) {
		VersionCode = versionCode;
	}

	public String getVersionName() {
		return VersionName;
	}

	public void setVersionName(String versionName) {
		VersionName = versionName;
	}

	public String getDetail() {
		return Detail;
	}

	public void setDetail(String detail) {
		Detail = detail;
	}

	public boolean isMustUpdate() {
		return MustUpdate;
	}

	public void setMustUpdate(boolean mustUpdate) {
		MustUpdate = mustUpdate;
	}

	public long getLength() {
		return Length;
	}

	public void setLength(long length) {
		Length = length;
	}

	public String getUrl() {
		return Url;
	}

	public void setUrl(String url) {
		Url = url;
	}

	public int getResultCode() {
		return ResultCode;
	}

	public void setResultCode(int resultCode) {
		ResultCode = resultCode;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	@Override
	public void init(JSONObject json) throws JSONException {
		// The lines follow the order of the key constants. Adding a field needs a key constant, a
		// field, accessors, and one line here with the matching helper.
		ID = RequestFormatUtil.formatInt(ID_KEY, json);
		VersionCode = RequestFormatUtil.formatInt(VERSION_CODE_KEY, json);
		VersionName = RequestFormatUtil.formatString(VERSION_NAME_KEY, json);
		Detail = RequestFormatUtil.formatString(DETAIL_KEY, json);
		MustUpdate = RequestFormatUtil.formatBoolean(MUST_UPDATE_KEY, json);
		Length = RequestFormatUtil.formatLong(LENGTH_KEY, json);
		Url = RequestFormatUtil.formatString(URL_KEY, json);
		ResultCode = RequestFormatUtil.formatInt(RESULT_CODE_KEY, json);
		CreateTime = RequestFormatUtil.formatString(CREATE_TIME_KEY, json);
	}

}
