/*
 * Holds one set of driving statistics for a car: two distance figures, oil use, average oil use,
 * working time, oil price, a start time and average speed. The values are either filled from a
 * JSON object by init or set through the accessors. The public key constants name the JSON fields
 * that init reads, so other code can refer to the same names.
 */
package com.zalnolor.CarManagementCommon.bean;

import com.zalnolor.CarManagementCommon.utils.RequestFormatUtil;
import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class CarWorkTimeBean extends BaseBean {
	/**
	 * Each constant must match the JSON field name exactly, and DistanceG has its own key, so the
	 * two distance figures are read independently of each other.
	 */
	public static final String DISTANCE_KEY = "Distance";
	public static final String DISTANCE_G_KEY ="DistanceG";
	public static final String OIL_KEY="Oil";
	public static final String AVERAGE_OIL_KEY="AverageOil";
	public static final String WORK_TIME_KEY="WorkTime";
	public static final String OIL_PRICE_KEY="OilPrice";
	public static final String BEGIN_TIME_KEY="BeginTime";
	public static final String AVERAGE_SPEED_KEY="AverageSpeed";
	
	/**
	 * The distances and the oil price are doubles, while oil, average oil, working time and
	 * average speed are ints; init reads each with the matching formatDouble or formatInt call, so
	 * changing a field's type means changing its call too.
	 */
	double Distance;//总里程
	int Oil;//油耗
	int AverageOil;//平均油耗
	int WorkTime;//行驶时间
	double OilPrice;//油费
	String BeginTime;//开始时间
	int AverageSpeed;//平均速度	
	double DistanceG;//总里程(G)
	public CarWorkTimeBean() {			
	}

	@Override
	public void init(JSONObject jsonObject) throws JSONException {
		// Each field is read by its own key, so the order of these lines does not change the
		// result; if one call throws a JSONException, the fields assigned before it keep their new
		// values.
		Distance=RequestFormatUtil.formatDouble(DISTANCE_KEY, jsonObject);
		DistanceG=RequestFormatUtil.formatDouble(DISTANCE_G_KEY, jsonObject);
		Oil=RequestFormatUtil.formatInt(OIL_KEY, jsonObject);
		AverageOil=RequestFormatUtil.formatInt(AVERAGE_OIL_KEY, jsonObject);
		WorkTime=RequestFormatUtil.formatInt(WORK_TIME_KEY, jsonObject);
		OilPrice=RequestFormatUtil.formatDouble(OIL_PRICE_KEY, jsonObject);
		BeginTime=RequestFormatUtil.formatString(BEGIN_TIME_KEY, jsonObject);
		AverageSpeed=RequestFormatUtil.formatInt(AVERAGE_SPEED_KEY, jsonObject);
	}
	public double getDistanceG() {
		return DistanceG;
	}
	public void setDistanceG(double distanceG) {
		DistanceG = distanceG;
	}
	public double getDistance() {
		return Distance;
	}
	public void setDistance(double distance) {
		Distance = distance;
	}
	public int getOil() {
		return Oil;
	}
	public void setOil(int oil) {
		Oil = oil;
	}
	public int getAverageOil() {
		return AverageOil;
	}
	public void setAverageOil(int averageOil) {
		AverageOil = averageOil;
	}
	public int getWorkTime() {
		return WorkTime;
	}
	public void setWorkTime(int workTime) {
		WorkTime = workTime;
	}
	public double getOilPrice() {
		return OilPrice;
	}
	public void setOilPrice(double oilPrice) {
		OilPrice = oilPrice;
	}
	public int getAverageSpeed() {
		return AverageSpeed;
	}
	public void setAverageSpeed(int averageSpeed) {
		AverageSpeed = averageSpeed;
	}
	public String getBeginTime() {
		return BeginTime;
	}
	public void setBeginTime(String beginTime) {
		BeginTime = beginTime;
	}
	
}
