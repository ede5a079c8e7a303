/*
 * Extends the shared car record with the latest status of one vehicle, filled either from a
 * database Cursor row or from a JSON object. The Cursor constructor copies only the columns the
 * query actually returned, while init first runs the base class's parsing and then adds this
 * class's fields. The isChecked and isCollect flags are set by neither path and keep their false
 * default until a setter changes them.
 */
package com.zalnolor.CarManagementCommon.bean;

import android.database.Cursor;

import com.zalnolor.CarManagementCommon.utils.RequestFormatUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CarThreadBean extends BaseCarBean
{
	/**
	 * Key constants used by init; the Cursor constructor uses literal column names instead,
	 * several of which match these strings.
	 */
	public static final String CAR_MARK_KEY = "CarMark";
	
	public static final String BREAK_OIL_KEY = "Break_Oil";

	public static final String LAST_UPDATE_TIME_KEY = "LastUpdateTime";

	public static final String SERVICE_PAY_FLAG_KEY = "ServicePayFlag";

	public static final String LAST_SEND_TYPE_KEY = "LastSendType";

	public static final String IS_HAS_ALARM_TYPE_KEY = "isHasAlarmType";

	public static final String LAST_STATUS_KEY = "lastStatus";

	public static final String CAMERAS_CHANNEL_KEY = "camerasChannel";

	public static final String CAR_STATUS_KEY = "carStatus";


	private boolean isChecked = false;
	
	private String CarMark;
	
	private String Break_Oil;

	private String LastUpdateTime;

	private String ServicePayFlag;

	private String LastSendType;

	private boolean isHasAlarmType;

	private int lastStatus;

	private String camerasChannel;

	private int carStatus;

	/**
	 * warnStatus and containWarnStatusEx come only from JSON through RequestFormatUtil; the Cursor
	 * constructor never sets them.
	 */
	private int warnStatus;

	private boolean containWarnStatusEx;

	/**
	 * Stored trimmed by init, or as an empty string when the key is missing or null.
	 */
	private String extendinfo ;



	public CarThreadBean(){}
	
	/**
	 * Each column is copied only when getColumnIndex returns something other than -1, Android's
	 * value for an absent column, so a query selecting just CarID and CarMark yields a bean with
	 * those two set and every other field at its default. CarID, position, speed and similar
	 * values go through setters inherited from BaseCarBean.
	 */
	public CarThreadBean(Cursor cursor)
	{
		if (cursor.getColumnIndex("CarID") != -1)
			setCarID(cursor.getInt(cursor.getColumnIndex("CarID")));
		
		if (cursor.getColumnIndex("CarMark") != -1)
			setCarMark(cursor.getString(cursor.getColumnIndex("CarMark")));
		
		if (cursor.getColumnIndex("Latitude") != -1)
			setLatitude(cursor.getDouble(cursor.getColumnIndex("Latitude")));
		
		if (cursor.getColumnIndex("Longitude") != -1)
			setLongitude(cursor.getDouble(cursor.getColumnIndex("Longitude")));
		
		if (cursor.getColumnIndex("Location") != -1)
			setLocation(cursor.getString(cursor.getColumnIndex("Location")));
		
		if (cursor.getColumnIndex("AlertStatus") != -1)
			setAlertStatus(cursor.getString(cursor.getColumnIndex("AlertStatus")));
		
		if (cursor.getColumnIndex("Angle") != -1)
			setAngle(cursor.getInt(cursor.getColumnIndex("Angle")));
		
		if (cursor.getColumnIndex("Flag") != -1)
			setFlag(cursor.getInt(cursor.getColumnIndex("Flag")));
		
		if (cursor.getColumnIndex("Speed") != -1)
			setSpeed(cursor.getInt(cursor.getColumnIndex("Speed")));
		
		if (cursor.getColumnIndex("Speed2") != -1)
			setSpeed2(cursor.getInt(cursor.getColumnIndex("Speed2")));
		
		if (cursor.getColumnIndex("RecordTime") != -1)
			setRecordTime(cursor.getString(cursor.getColumnIndex("RecordTime")));
		
		if (cursor.getColumnIndex("StatusInfo") != -1)
			setStatusInfo(cursor.getString(cursor.getColumnIndex("StatusInfo")));
		
		if (cursor.getColumnIndex("TerminalID") != -1)
			setTerminalID(cursor.getString(cursor.getColumnIndex("TerminalID")));
		
		if (cursor.getColumnIndex("Last_Oil") != -1)
			setLast_Oil(cursor.getInt(cursor.getColumnIndex("Last_Oil")));
		
		if (cursor.getColumnIndex("LatLon") != -1)
			setLatLon(cursor.getString(cursor.getColumnIndex("LatLon")));

		if (cursor.getColumnIndex("LastUpdateTime") != -1)
			setLastUpdateTime(cursor.getString(cursor.getColumnIndex("LastUpdateTime")));

		if (cursor.getColumnIndex("ServicePayFlag") != -1)
			setServicePayFlag(cursor.getString(cursor.getColumnIndex("ServicePayFlag")));

		if (cursor.getColumnIndex("LastSendType") != -1)
			setLastSendType(cursor.getString(cursor.getColumnIndex("LastSendType")));

		if (cursor.getColumnIndex("lastStatus") != -1)
			setLastStatus(cursor.getInt(cursor.getColumnIndex("lastStatus")));

		if (cursor.getColumnIndex("camerasChannel") != -1)
			setCamerasChannel(cursor.getString(cursor.getColumnIndex("camerasChannel")));

		if (cursor.getColumnIndex("carStatus") != -1)
			setCarStatus(cursor.getInt(cursor.getColumnIndex("carStatus")));
	}
	
	/**
	 * Like isChecked, read and written only through its own getter and setter.
	 */
	private boolean isCollect = false;

	public boolean isHasAlarmType() {
		return isHasAlarmType;
	}

	public void setHasAlarmType(boolean hasAlarmType) {
		isHasAlarmType = hasAlarmType;
	}

	public String getBreak_Oil()
	{
		return Break_Oil;
	}

	public void setBreak_Oil(String break_Oil)
	{
		Break_Oil = break_Oil;
	}

	public boolean isCollect()
	{
		return isCollect;
	}

	public void setCollect(boolean isCollect)
	{
		this.isCollect = isCollect;
	}

	public boolean isChecked()
	{
		return isChecked;
	}

	public void setChecked(boolean isChecked)
	{
		this.isChecked = isChecked;
	}

	public String getLastSendType()
	{
		return LastSendType;
	}

	public void setLastSendType(String lastSendType)
	{
		LastSendType = lastSendType;
	}

	public int getWarnStatus() {
		return warnStatus;
	}

	public void setWarnStatus(int warnStatus) {
		this.warnStatus = warnStatus;
	}

	public boolean getContainWarnStatusEx() {
		return containWarnStatusEx;
	}

	public void setContainWarnStatusEx(boolean containWarnStatusEx) {
		this.containWarnStatusEx = containWarnStatusEx;
	}

	public String getCarMark()
	{
		return CarMark;
	}

	public void setCarMark(String carMark)
	{
		CarMark = carMark;
	}

	public String getLastUpdateTime()
	{
		return LastUpdateTime;
	}

	public void setLastUpdateTime(String lastUpdateTime)
	{
		LastUpdateTime = lastUpdateTime;
	}

	public String getServicePayFlag()
	{
		return ServicePayFlag;
	}

	public void setServicePayFlag(String servicePayFlag)
	{
		ServicePayFlag = servicePayFlag;
	}

	public int getLastStatus() {
		return lastStatus;
	}

	public void setLastStatus(int lastStatus) {
		this.lastStatus = lastStatus;
	}

	public String getCamerasChannel() {
		return camerasChannel;
	}

	public void setCamerasChannel(String camerasChannel) {
		this.camerasChannel = camerasChannel;
	}

	public int getCarStatus() {
		return carStatus;
	}

	public void setCarStatus(int carStatus) {
		this.carStatus = carStatus;
	}

	public String getExtendinfo() {
		return extendinfo;
	}

	public void setExtendinfo(String extendinfo) {
		this.extendinfo = extendinfo;
	}

	/**
	 * JSONObject.isNull is true both for an absent key and for an explicit JSON null. CarMark,
	 * Break_Oil, LastSendType, isHasAlarmType, lastStatus and carStatus are assigned only when
	 * their key holds a value, so on a reused bean they otherwise keep the old value;
	 * LastUpdateTime, ServicePayFlag, camerasChannel and extendinfo fall back to an empty string
	 * and are never null after this method.
	 */
	@Override
	public void init(JSONObject jsonObj) throws JSONException
	{
		// Base fields are parsed first, so a JSONException raised there leaves every field of this
		// class untouched.
		super.init(jsonObj);
		
		if (!jsonObj.isNull(CAR_MARK_KEY))
		{
			CarMark = jsonObj.optString(CAR_MARK_KEY);
		}
		
		if (!jsonObj.isNull(BREAK_OIL_KEY))
		{
			Break_Oil = jsonObj.optString(BREAK_OIL_KEY);
		}

		// For example {"LastUpdateTime": null} sets "" here, while {"CarMark": null} leaves
		// CarMark as it was.
		if (!jsonObj.isNull(LAST_UPDATE_TIME_KEY))
		{
			LastUpdateTime = jsonObj.optString(LAST_UPDATE_TIME_KEY);
		}else {
			LastUpdateTime = "";
		}

		if (!jsonObj.isNull(SERVICE_PAY_FLAG_KEY))
		{
			ServicePayFlag = jsonObj.optString(SERVICE_PAY_FLAG_KEY);
		}else {
			ServicePayFlag = "";
		}

		if (!jsonObj.isNull(LAST_SEND_TYPE_KEY))
		{
			LastSendType = jsonObj.optString(LAST_SEND_TYPE_KEY);
		}

		if (!jsonObj.isNull(IS_HAS_ALARM_TYPE_KEY))
		{
			isHasAlarmType = jsonObj.optBoolean(IS_HAS_ALARM_TYPE_KEY);
		}

		// the server sends these keys capitalized, unlike the cursor column names
		if (!jsonObj.isNull("LastStatus")) {
			// getInt throws JSONException if the value cannot be read as an int, such as the text
			// "abc"; it propagates and stops init with the remaining fields unparsed.
			lastStatus = jsonObj.getInt("LastStatus");
		}

		if (!jsonObj.isNull("CamerasChannel")) {
			camerasChannel = jsonObj.getString("CamerasChannel");
		}else {
			camerasChannel = "";
		}

		if(!jsonObj.isNull("ExtendInfo")){
			// Trimmed, so " abc " is stored as "abc"; the other strings in this method are kept
			// untrimmed.
			extendinfo = jsonObj.getString("ExtendInfo").trim();
		}else {
			extendinfo = "";
		}

		if (!jsonObj.isNull("CarStatus")) {
			carStatus = jsonObj.getInt("CarStatus");
		}

		// Unlike the keys above, these two go through RequestFormatUtil rather than an isNull
		// check, so a missing key yields whatever that helper returns.
		warnStatus = RequestFormatUtil.formatInt("warnStatus", jsonObj);

		containWarnStatusEx = RequestFormatUtil.formatBoolean("containWarnStatusEx", jsonObj);
	}

}
