/*
 * Serializable holder for a user ID, a GPS user ID and a platform ID, all strings, with no JSON or
 * database parsing.
 */
package com.zalnolor.CarManagementCommon.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding or changing
 * fields stops older serialized copies from being read.
 */
public class UserIDAndGpsUserIDBean implements Serializable{
	private String UserID;
	private String GpsUserID;
	private String PlatformID;
	public String getUserID() {
		return UserID;
	}
	public void setUserID(String userID) {
		UserID = userID;
	}
	public String getGpsUserID() {
		return GpsUserID;
	}
	public void setGpsUserID(String gpsUserID) {
		GpsUserID = gpsUserID;
	}
	public String getPlatformID() {
		return PlatformID;
	}
	public void setPlatformID(String platformID) {
		PlatformID = platformID;
	}	
}
