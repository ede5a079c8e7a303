/*
 * Holds one car's position data: plate, car ID, longitude, latitude and angle, all kept as strings
 * read from JSON by init.
 */
package com.zalnolor.CarManagementCommon.bean;

import com.zalnolor.CarManagementCommon.utils.RequestFormatUtil;
import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanyCarBean extends BaseBean {

	private String CarMark;

	private String CarID;

	private String Longitude;

	private String Latitude;

	private String Angle;	

	public CompanyCarBean() {
		super();	
	}
	
	public String getCarMark() {
		return CarMark;
	}

	public void setCarMark(String carMark) {
		CarMark = carMark;
	}

	public String getCarID() {
		return CarID;
	}

	public void setCarID(String carID) {
		CarID = carID;
	}

	public String getLongitude() {
		return Longitude;
	}

	public void setLongitude(String longitude) {
		Longitude = longitude;
	}

	public String getLatitude() {
		return Latitude;
	}

	public void setLatitude(String latitude) {
		Latitude = latitude;
	}

	public String getAngle() {
		return Angle;
	}

	public void setAngle(String angle) {
		Angle = angle;
	}

	@Override
	public void init(JSONObject jsonObject) throws JSONException {
		// The keys are written inline and each equals its field's name. Renaming a field therefore
		// does not change which JSON field it reads. The coordinates and the angle stay strings,
		// so map code must parse them before use.
		CarMark=RequestFormatUtil.formatString("CarMark", jsonObject);
		CarID= RequestFormatUtil.formatString("CarID", jsonObject);
		Longitude=RequestFormatUtil.formatString("Longitude", jsonObject);
		Latitude=RequestFormatUtil.formatString("Latitude", jsonObject);
		Angle=RequestFormatUtil.formatString("Angle", jsonObject);
	}
}
