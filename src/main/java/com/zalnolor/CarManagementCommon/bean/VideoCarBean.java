/*
 * Holds the status of one car as listed for video, parsed from JSON: car mark and ID, last status,
 * update time, send type, payment flag, camera channel text and car status.
 */
package com.zalnolor.CarManagementCommon.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoCarBean  extends BaseBean{
         
	private  String CarMark;
	private int CarID;
	private int LastStatus;	
	private String LastUpdateTime;
	/**
	 * Kept as text, not parsed into a number or boolean.
	 */
	private String  ServicePayFlag;
	private int LastSendType;
	private String CamerasChannel;
	private int CarStatus;
	@Override
	public void init(JSONObject object) throws JSONException {
		// Each key is checked with isNull, so an absent or JSON null property leaves the field
		// unchanged; on a new bean that is 0 or null.
		if(!object.isNull("CarMark")){
			setCarMark(object.getString("CarMark"));
		}
		if(!object.isNull("CarID")){
			// getInt throws JSONException when a value can't be read as a number. Keys are read in
			// this order, so a failure on CarID, LastStatus, LastSendType or CarStatus leaves the
			// earlier fields set and the later ones untouched.
			setCarID(object.getInt("CarID"));
		}
		if(!object.isNull("LastStatus")){
			setLastStatus(object.getInt("LastStatus"));
		}
		if(!object.isNull("LastUpdateTime")){
			setLastUpdateTime(object.getString("LastUpdateTime"));
		}
		if(!object.isNull("ServicePayFlag")){
			setServicePayFlag(object.getString("ServicePayFlag"));
		}
		if(!object.isNull("LastSendType")){
			setLastSendType(object.getInt("LastSendType"));
		}
		if(!object.isNull("CamerasChannel")){
			setCamerasChannel(object.getString("CamerasChannel"));
		}
		if(!object.isNull("CarStatus")){
			setCarStatus( object.getInt("CarStatus"));
		}
		
		
	}
	public String getCarMark() {
		return CarMark;
	}
	public void setCarMark(String carMark) {
		CarMark = carMark;
	}
	public int getCarID() {
		return CarID;
	}
	public void setCarID(int carID) {
		CarID = carID;
	}
	public int getLastStatus() {
		return LastStatus;
	}
	public void setLastStatus(int lastStatus) {
		LastStatus = lastStatus;
	}
	public String getLastUpdateTime() {
		return LastUpdateTime;
	}
	public void setLastUpdateTime(String lastUpdateTime) {
		LastUpdateTime = lastUpdateTime;
	}
	public String getServicePayFlag() {
		return ServicePayFlag;
	}
	public void setServicePayFlag(String servicePayFlag) {
		ServicePayFlag = servicePayFlag;
	}
	public int getLastSendType() {
		return LastSendType;
	}
	public void setLastSendType(int lastSendType) {
		LastSendType = lastSendType;
	}
	public String getCamerasChannel() {
		return CamerasChannel;
	}
	public void setCamerasChannel(String camerasChannel) {
		CamerasChannel = camerasChannel;
	}
	public int getCarStatus() {
		return CarStatus;
	}
	public void setCarStatus(int carStatus) {
		CarStatus = carStatus;
	}

}
