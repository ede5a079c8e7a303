/*
 * Describes one span of a car's state between a begin and an end time and place, with the distance
 * covered, and can be filled either from a database Cursor row or from a JSON object. Both paths
 * use the same key constants as column names and as JSON keys, so changing a constant changes
 * both.
 */
package com.zalnolor.CarManagementCommon.bean;

import android.database.Cursor;

import com.zalnolor.CarManagementCommon.utils.RequestFormatUtil;
import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class CarStatusChangeBean extends BaseBean
{
	/**
	 * These constants are static but not final, so any code may reassign them, which would change
	 * both the Cursor column looked up and the JSON key read.
	 */
	public static String CAR_ID_KEY = "CarID";
	
	public static String BEGIN_TIME_KEY = "BeginTime";
	
	public static String BEGIN_LOCATION_KEY = "BeginLocation";
	
	public static String END_TIME_KEY = "EndTime";
	
	public static String END_LOCATION_KEY = "EndLocation";
	
	public static String DISTANCE_KEY = "Distance";

	public static String DATE_KEY = "Date";
	
	private String StartState;
	
	private int CarID;
	
	private String BeginTime;
	
	private String BeginLocation;
	
	private String EndTime;
	
	private String EndLocation;
	
	private double Distance;
	
	public CarStatusChangeBean() {}
	
	/**
	 * Expects the cursor to be positioned on a row containing all six columns named by the keys
	 * above; StartState is left null.
	 */
	public CarStatusChangeBean(Cursor cursor)
	{
		CarID = cursor.getInt(cursor.getColumnIndex(CAR_ID_KEY));
		
		BeginTime = cursor.getString(cursor.getColumnIndex(BEGIN_TIME_KEY));
		
		BeginLocation = cursor.getString(cursor.getColumnIndex(BEGIN_LOCATION_KEY));
		
		EndTime = cursor.getString(cursor.getColumnIndex(END_TIME_KEY));
		
		EndLocation = cursor.getString(cursor.getColumnIndex(END_LOCATION_KEY));
		
		Distance = cursor.getDouble(cursor.getColumnIndex(DISTANCE_KEY));
	}
	
	public String getStartState() {
		return StartState;
	}

	public void setStartState(String startState) {
		StartState = startState;
	}

	public int getCarID()
	{
		return CarID;
	}

	public void setCarID(int carID)
	{
		CarID = carID;
	}

	public String getBeginTime()
	{
		return BeginTime;
	}

	public void setBeginTime(String bgTime)
	{
		BeginTime = bgTime;
	}

	public String getBeginLocation()
	{
		return BeginLocation;
	}

	public void setBeginLocation(String bgLocation)
	{
		BeginLocation = bgLocation;
	}

	public String getEndTime()
	{
		return EndTime;
	}

	public void setEndTime(String status)
	{
		EndTime = status;
	}

	public String getEndLocation()
	{
		return EndLocation;
	}

	public void setEndLocation(String endLocation)
	{
		EndLocation = endLocation;
	}

	public double getDistance()
	{
		return Distance;
	}

	public void setDistance(double distance)
	{
		Distance = distance;
	}

	/**
	 * Mirrors the Cursor constructor field for field: CarID through formatInt, Distance through
	 * formatDouble, the rest through formatString; StartState is only ever set by its setter.
	 */
	@Override
	public void init(JSONObject jsonObj) throws JSONException
	{
		CarID = RequestFormatUtil.formatInt(CAR_ID_KEY, jsonObj);
		
		BeginTime = RequestFormatUtil.formatString(BEGIN_TIME_KEY, jsonObj);
		
		BeginLocation = RequestFormatUtil.formatString(BEGIN_LOCATION_KEY, jsonObj);
		
		EndTime = RequestFormatUtil.formatString(END_TIME_KEY, jsonObj);
		
		EndLocation = RequestFormatUtil.formatString(END_LOCATION_KEY, jsonObj);
		
		Distance = RequestFormatUtil.formatDouble(DISTANCE_KEY, jsonObj);
	}
	
}
