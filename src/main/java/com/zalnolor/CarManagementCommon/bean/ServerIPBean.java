/*
 * Describes one server entry: address, port, name, whether it is current, and the owning GPS user.
 * The Cursor constructor builds it from a database row. init leaves every field untouched, so JSON
 * does not fill this bean.
 */
package com.zalnolor.CarManagementCommon.bean;

import android.database.Cursor;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerIPBean extends BaseBean{
	public static final String GPS_USER_ID_KEY="GpsUserID";
	public static final String ID_KEY="ID";
	public static final String SERVER_IP_KEY="ServerIP";
	/**
	 * Names an int column that the Cursor constructor copies into IsCurrent as is; there is no
	 * conversion to boolean.
	 */
	public static final String IS_CURRENT_KEY="IsCurrent";
	public static final String SERVER_PORT_KEY="ServerPort";
	public static final String SERVER_NAME_KEY="ServerName";
	public int GpsUserID;
	public int ID;
	public String ServerIP;
	public int IsCurrent;
	public String ServerName;
    public int ServerPort;
	public int getGpsUserID() {
		return GpsUserID;
	}
	public void setGpsUserID(int gpsUserID) {
		GpsUserID = gpsUserID;
	}
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public String getServerIP() {
		return ServerIP;
	}
	public void setServerIP(String serverIP) {
		ServerIP = serverIP;
	}
	public int getIsCurrent() {
		return IsCurrent;
	}
	public void setIsCurrent(int isCurrent) {
		IsCurrent = isCurrent;
	}
	public String getServerName() {
		return ServerName;
	}
	public void setServerName(String serverName) {
		ServerName = serverName;
	}
	public int getServerPort() {
		return ServerPort;
	}
	public void setServerPort(int serverPort) {
		ServerPort = serverPort;
	}
	/**
	 * Reads the row the cursor currently points at, so the caller must first move the cursor onto
	 * a row. getColumnIndex returns -1 for a name the query did not select, and the getters cannot
	 * read such a column, so the query must select all six key columns.
	 */
	public ServerIPBean(Cursor c){
		this.setIsCurrent(c.getInt(c.getColumnIndex(ServerIPBean.IS_CURRENT_KEY)));
		this.setServerIP(c.getString(c.getColumnIndex(ServerIPBean.SERVER_IP_KEY)));
		this.setServerName(c.getString(c.getColumnIndex(ServerIPBean.SERVER_NAME_KEY)));
		this.setServerPort(c.getInt(c.getColumnIndex(ServerIPBean.SERVER_PORT_KEY)));
		this.setID(c.getInt(c.getColumnIndex(ServerIPBean.ID_KEY)));
		this.setGpsUserID(c.getInt(c.getColumnIndex(ServerIPBean.GPS_USER_ID_KEY)));
	}
	/**
	 * Leaves numeric fields at 0 and strings null until the setters run.
	 */
	public ServerIPBean(){
		
	}
	@Override
	public void init(JSONObject json) throws JSONException {
		
	}
	
	
}
