/*
 * Records an immediate photo request: creation and record times, photo URL, GPS user, channel ID
 * and car mark, all as strings. The Cursor constructor fills it from a database row. init does
 * nothing, so parsing JSON leaves every field unset.
 */
package com.zalnolor.CarManagementCommon.bean;

import android.database.Cursor;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class TakePhotoNowBean extends BaseBean {
	/**
	 * Column names that the Cursor constructor looks up; each one must match a column in the query
	 * that produced the cursor.
	 */
	public static String CREATE_TIME = "createTime";
	public static String PHOTO_URL = "photoUrl";
	public static String GPS_USER_ID = "gpsUserID";
	public static String CHL_ID = "chlID";
	public static String CAR_MARK = "carMark";
	public static String RECORD_TIME = "recordTime";
	private String createTime;
	private String photoUrl;
	private String gpsUserID;
	private String chlID;
	private String carMark;
	private String recordTime;
	
	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public String getGpsUserID() {
		return gpsUserID;
	}

	public void setGpsUserID(String gpsUserID) {
		this.gpsUserID = gpsUserID;
	}

	public String getChlID() {
		return chlID;
	}

	public void setChlID(String chlID) {
		this.chlID = chlID;
	}

	public String getCarMark() {
		return carMark;
	}

	public String getRecordTime() {
		return recordTime;
	}

	public void setRecordTime(String recordTime) {
		this.recordTime = recordTime;
	}

	public void setCarMark(String carMark) {
		this.carMark = carMark;
	}

	public TakePhotoNowBean() {
		super();
	}

	/**
	 * Reads the row the cursor currently points at, and each key above must be a selected column,
	 * because getColumnIndex gives -1 for any other name. Every column is read with getString and
	 * stored as text, whatever its type in the table.
	 */
	public TakePhotoNowBean(Cursor c) {
		setCreateTime(c.getString(c.getColumnIndex(TakePhotoNowBean.CREATE_TIME)));
		setPhotoUrl(c.getString(c.getColumnIndex(TakePhotoNowBean.PHOTO_URL)));
		setGpsUserID(c.getString(c.getColumnIndex(TakePhotoNowBean.GPS_USER_ID)));
		setChlID(c.getString(c.getColumnIndex(TakePhotoNowBean.CHL_ID)));
		setCarMark(c.getString(c.getColumnIndex(TakePhotoNowBean.CAR_MARK)));
		setRecordTime(c.getString(c.getColumnIndex(TakePhotoNowBean.RECORD_TIME)));
	}

	@Override
	public void init(JSONObject json) throws JSONException {

	}

}
