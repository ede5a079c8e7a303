/*
 * Represents one photo entry; init stores the entry's PhotoTime value as photoPath, which is the
 * same key PhotoDateBean copies into ImagList.
 */
package com.zalnolor.CarManagementCommon.bean;

import com.zalnolor.CarManagementCommon.utils.RequestFormatUtil;
import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoListBean extends BaseBean {
	String photoPath;
	public String getPhotoPath() {
		return photoPath;
	}

	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}

	@Override
	public void init(JSONObject json) throws JSONException {
		photoPath=RequestFormatUtil.formatString("PhotoTime", json);
	}

}
