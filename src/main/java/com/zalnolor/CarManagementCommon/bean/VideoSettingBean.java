/*
 * Holds one video configuration row (car ID, GPS user ID, video count and video type) built from a
 * database Cursor. init is empty, so parsing JSON leaves every field unchanged.
 */
package com.zalnolor.CarManagementCommon.bean;

import android.database.Cursor;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配置视频的数量，终端用户id
 *
 */
public class VideoSettingBean extends BaseBean{
	
	/**
	 * Column names the Cursor constructor looks up; they must match the table's column names
	 * exactly.
	 */
	public static String VIDEO_COUNT = "VideoCount";
    public static String GPS_USER_ID = "GpsUserID";
    public static String CAR_ID="CarID";
    public static String VIDEO_TYPE="VideoType";
    private int CarID;
    private int VideoCount;
    private int GpsUserID;
    private int VideoType;
    
	public int getCarID() {
		return CarID;
	}
	public void setCarID(int carID) {
		CarID = carID;
	}
	public int getVideoCount() {
		return VideoCount;
	}
	public void setVideoCount(int videoCount) {
		VideoCount = videoCount;
	}
	public int getGpsUserID() {
		return GpsUserID;
	}
	public void setGpsUserID(int gpsUserID) {
		GpsUserID = gpsUserID;
	}
	public int getVideoType() {
		return VideoType;
	}
	public void setVideoType(int videoType) {
		VideoType = videoType;
	}
    
	public VideoSettingBean() {
	}

	/**
	 * Reads the cursor's current row, so the cursor must already sit on a row that contains all
	 * four columns.
	 */
	public VideoSettingBean(Cursor cursor) {
		setCarID(cursor.getInt(cursor.getColumnIndex(CAR_ID)));
		setGpsUserID(cursor.getInt(cursor.getColumnIndex(GPS_USER_ID)));
		setVideoCount(cursor.getInt(cursor.getColumnIndex(VIDEO_COUNT)));
		setVideoType(cursor.getInt(cursor.getColumnIndex(VIDEO_TYPE)));
	}
	@Override
	public void init(JSONObject object) throws JSONException {
	}
}
