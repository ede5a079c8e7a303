/*
 * Holds a temperature and a weather type read from JSON, plus a city and a date that only the
 * Cursor constructor or the setters fill.
 */
package com.zalnolor.CarManagementCommon.bean;

import android.database.Cursor;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class WeathersBean extends BaseBean {
	/**
	 * The temperature and type constants name both the JSON keys and the Cursor columns, while the
	 * City and Date constants are used only as columns.
	 */
	public static final String WEATHERS_TEMPERATURE = "wendu";
	public static final String WEATHERS_TYPE = "type";
	public static final String WEATHERS_CITY = "City";
	public static final String WEATHERS_DATE = "Date";

	private String temperature;
	private String type;
	private String City; 
	private String Date;


	public String getTemperature() {
		return temperature;
	}

	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}

	public String getType() {
		return type;
	}

	public void setType(String typ) {
		this.type = typ;
	}
	
	public String getCity() {
		return City;
	}
	public void setCity(String city) {
		City = city;
	}
	public String getDate() {
		return Date;
	}
	public void setDate(String date) {
		Date = date;
	}
	
	@Override
	public void init(JSONObject object) throws JSONException {
		// optString returns "" for a missing key, so both fields become empty strings rather than
		// null. City and Date are left as they were.
		setTemperature(object.optString(WEATHERS_TEMPERATURE));
		setType(object.optString(WEATHERS_TYPE));
	}

	public WeathersBean() {

	}

	public WeathersBean(Cursor cursor) {
		setTemperature(cursor.getString(cursor.getColumnIndex(WEATHERS_TEMPERATURE)));
		setType(cursor.getString(cursor.getColumnIndex(WEATHERS_TYPE)));
		setCity(cursor.getString(cursor.getColumnIndex(WEATHERS_CITY)));
		setDate(cursor.getString(cursor.getColumnIndex(WEATHERS_DATE)));
	}
}
