/*
 * Holds one weather report, all as strings: city, date, time, low, high and current temperature,
 * weather text, wind speed and direction, sunrise and sunset. It can be built from JSON by the
 * strict constructor, refilled from JSON by init, or built from a database Cursor row. The JSON
 * paths read short keys such as "l_tmp" and "WS", while the Cursor path reads the column names
 * held in the constants.
 */
package com.zalnolor.CarManagementCommon.bean;

import android.database.Cursor;

import com.zalnolor.CarManagementCommon.utils.RequestFormatUtil;
import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class WeatherBean extends BaseBean {
	private String City;
	private String Date;
	private String Time;

	/**
	 * Temperatures and wind values are stored exactly as received, with no numeric parsing, so
	 * units and formatting pass through unchanged.
	 */
	private String LowTemperature;
	private String HighTemperature;
	private String Temperature;
	private String Weather;
	private String WindSpeed;
	private String WindDirection;
	private String SunRise;
	private String SunSet;

	/**
	 * Column names for the Cursor constructor only; the JSON paths use their own literal keys. For
	 * example, a JSON "l_tmp" value lands in the LowTemperature field, while a Cursor row supplies
	 * that field from the column named LowTemperature.
	 */
	public static final String CITY = "City";
	public static final String DATE = "Date";
	public static final String TIME = "Time";

	public static final String LOW_TEMPERATURE = "LowTemperature";
	public static final String HIGH_TEMPERATURE = "HighTemperature";
	public static final String TEMPERATURE = "Temperature";
	public static final String WEATHER = "Weather";
	public static final String WIND_SPEED = "WindSpeed";
	public static final String WIND_DIRECTION = "WindDirection";
	public static final String SUN_RISE = "SunRise";
	public static final String SUN_SET = "SunSet";

	/**
	 * Every key is required: getString throws JSONException for a missing key, so the constructor
	 * fails rather than returning a partly filled bean.
	 */
	public WeatherBean(JSONObject object) throws JSONException {
		setCity(object.getString("city"));
		setDate(object.getString("date"));
		setTime(object.getString("time"));
		setLowTemperature(object.getString("l_tmp"));
		setHighTemperature(object.getString("h_tmp"));
		setTemperature(object.getString("temp"));
		setWeather(object.getString("weather"));
		setWindSpeed(object.getString("WS"));
		setWindDirection(object.getString("WD"));
		setSunRise(object.getString("sunrise"));
		setSunSet(object.getString("sunset"));
	}

	@Override
	public void init(JSONObject object) throws JSONException {
		setCity(RequestFormatUtil.formatString("city", object));
		setDate(RequestFormatUtil.formatString("date", object));
		setTime(RequestFormatUtil.formatString("time", object));
		setLowTemperature(RequestFormatUtil.formatString("l_tmp", object));
		setHighTemperature(RequestFormatUtil.formatString("h_tmp", object));
		setTemperature(RequestFormatUtil.formatString("temp", object));
		setWeather(RequestFormatUtil.formatString("weather", object));
		setWindSpeed(RequestFormatUtil.formatString("WS", object));
		setWindDirection(RequestFormatUtil.formatString("WD", object));
		setSunRise(RequestFormatUtil.formatString("sunrise", object));
		setSunSet(RequestFormatUtil.formatString("sunset", object));
	}

	/**
	 * Reads the current row, so the cursor must sit on a row that has all eleven columns named by
	 * the constants.
	 */
	public WeatherBean(Cursor cursor) {
		setCity(cursor.getString(cursor.getColumnIndex(CITY)));
		setDate(cursor.getString(cursor.getColumnIndex(DATE)));
		setTime(cursor.getString(cursor.getColumnIndex(TIME)));
		setLowTemperature(cursor.getString(cursor.getColumnIndex(LOW_TEMPERATURE)));
		setHighTemperature(cursor.getString(cursor.getColumnIndex(HIGH_TEMPERATURE)));
		setTemperature(cursor.getString(cursor.getColumnIndex(TEMPERATURE)));
		setWeather(cursor.getString(cursor.getColumnIndex(WEATHER)));
		setWindSpeed(cursor.getString(cursor.getColumnIndex(WIND_SPEED)));
		setWindDirection(cursor.getString(cursor.getColumnIndex(WIND_DIRECTION)));
		setSunRise(cursor.getString(cursor.getColumnIndex(SUN_RISE)));
		setSunSet(cursor.getString(cursor.getColumnIndex(SUN_SET)));
	}

	public String getLowTemperature() {
		return LowTemperature;
	}

	public void setLowTemperature(String lowTemperature) {
		LowTemperature = lowTemperature;
	}

	public String getHighTemperature() {
		return HighTemperature;
	}

	public void setHighTemperature(String highTemperature) {
		HighTemperature = highTemperature;
	}

	public String getTemperature() {
		return Temperature;
	}

	public void setTemperature(String temperature) {
		Temperature = temperature;
	}

	public String getWeather() {
		return Weather;
	}

	public void setWeather(String Weather) {
		this.Weather = Weather;
	}

	public String getWindSpeed() {
		return WindSpeed;
	}

	public void setWindSpeed(String windSpeed) {
		WindSpeed = windSpeed;
	}

	public String getWindDirection() {
		return WindDirection;
	}

	public void setWindDirection(String windDirection) {
		WindDirection = windDirection;
	}

	public String getSunRise() {
		return SunRise;
	}

	public void setSunRise(String sunRise) {
		SunRise = sunRise;
	}

	public String getSunSet() {
		return SunSet;
	}

	public void setSunSet(String sunSet) {
		SunSet = sunSet;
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

	public String getTime() {
		return Time;
	}

	public void setTime(String time) {
		Time = time;
	}

}
