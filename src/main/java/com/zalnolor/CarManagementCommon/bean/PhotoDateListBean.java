/*
 * Represents one date group of photos. init turns the raw PhotoList text into PhotoListBean
 * objects with RequestFormatUtil.formatList and reads photoDate with formatString, which is the
 * typed path PhotoDateBean uses for each PhotoDateList element.
 */
package com.zalnolor.CarManagementCommon.bean;

import com.zalnolor.CarManagementCommon.utils.RequestFormatUtil;
import com.zalnolor.baseproject.bean.BaseBean;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoDateListBean extends BaseBean {
	String 	photoDate;
	ArrayList<PhotoListBean> PhotoList;
	public ArrayList<PhotoListBean> getPhotoList() {
		return PhotoList;
	}

	public void setPhotoList(ArrayList<PhotoListBean> photoList) {
		PhotoList = photoList;
	}

	public String getPhotoDate() {
		return photoDate;
	}

	public void setPhotoDate(String photodate) {
		this.photoDate = photodate;
	}

	@Override
	public void init(JSONObject json) throws JSONException {
		// optString passes an empty string to formatList when PhotoList is missing, rather than
		// throwing.
		PhotoList=(ArrayList<PhotoListBean>) RequestFormatUtil.formatList(PhotoListBean.class, json.optString("PhotoList"));
		photoDate=RequestFormatUtil.formatString("photoDate", json);
	}

}
