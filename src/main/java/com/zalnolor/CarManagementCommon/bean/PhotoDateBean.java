/*
 * Holds one car's photo record and unpacks a nested JSON list of date groups, each with its own
 * list of photos. init first builds typed PhotoDateListBean objects through RequestFormatUtil. It
 * then walks the same array by hand to refill the static TApplication.DataList and ImagList, which
 * other code reads. Because those lists are static, each init call that finds an array replaces
 * the lists left by the previous call.
 */
package com.zalnolor.CarManagementCommon.bean;

import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.utils.RequestFormatUtil;
import com.zalnolor.baseproject.bean.BaseBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotoDateBean extends BaseBean{
	public static final String CAR_ID_KEY="Carid";
	/**
	 * Key read from each photo entry inside PhotoList; its value goes into ImagList and PhotoPath.
	 */
	public static final String DATE_ID_KEY="PhotoTime"; 
	public static final String TIME_KEY="photoDate";
	public static final String CHANNEL_KEY = "Channel";
	private String Carid;
	private String PhotoTime;
	private String PhotoPath;
	private String Channel;
	ArrayList<PhotoDateListBean> photoDateListBeans;		

	public ArrayList<PhotoDateListBean> getPhotoDateListBeans() {
		return photoDateListBeans;
	}

	public void setPhotoDateListBeans(
			ArrayList<PhotoDateListBean> photoDateListBeans) {
		this.photoDateListBeans = photoDateListBeans;
	}

	public PhotoDateBean() {
		super();
	}

	public String getCarid() {
		return Carid;
	}

	public void setCarid(String carid) {
		Carid = carid;
	}

	public String getPhotoTime() {
		return PhotoTime;
	}

	public void setPhotoTime(String photoTime) {
		PhotoTime = photoTime;
	}

	public String getPhotoPath() {
		return PhotoPath;
	}

	public void setPhotoPath(String photoPath) {
		PhotoPath = photoPath;
	}

	public String getChannel() {
		return Channel;
	}

	public void setChannel(String channel) {
		Channel = channel;
	}

	@Override
	public void init(JSONObject json) throws JSONException {
		// getString throws JSONException when PhotoDateList is absent, so init stops here and the
		// static lists keep their earlier contents.
		photoDateListBeans=(ArrayList<PhotoDateListBean>) RequestFormatUtil.formatList(PhotoDateListBean.class, json.getString("PhotoDateList"));
		// The array is walked only when PhotoDateList really is a JSON array; otherwise the static
		// lists are not replaced.
		if (json.optJSONArray("PhotoDateList")!=null) {
			JSONArray array=json.getJSONArray("PhotoDateList");
			// Fresh lists on each call. For two date groups holding 2 and 3 photos, DataList ends
			// with 2 entries and ImagList with 5, in array order.
			TApplication.DataList= new ArrayList<String>();
			TApplication.ImagList= new ArrayList<String>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject o=(JSONObject) array.get(i);
				// getJSONArray throws JSONException if a date group has no PhotoList array,
				// leaving the static lists partly filled.
				JSONArray arrayg=o.getJSONArray("PhotoList");
				TApplication.DataList.add(o.optString(PhotoDateBean.TIME_KEY));
				for (int j = 0; j < arrayg.length(); j++) {
					JSONObject o2=(JSONObject) arrayg.get(j);
					TApplication.ImagList.add(o2.optString(PhotoDateBean.DATE_ID_KEY));
					// Overwritten for each photo, so after both loops this holds the PhotoTime
					// value of the last photo in the last non-empty group.
					PhotoPath=o2.optString(PhotoDateBean.DATE_ID_KEY);
				}
			}
		}

	}

}
