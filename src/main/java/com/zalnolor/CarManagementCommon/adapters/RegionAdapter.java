/*
 * Holds one vehicle's map-marker data for clustering. The ClusterItem methods give the clusterer
 * the position stored in mLatLng and the title in mTitle. The other fields carry plate, speed,
 * heading, alert and update details for code that draws or lists the marker. The constructor fills
 * the marker-related subset and plain setters cover the rest. Fields that neither of them sets
 * keep Java defaults: 0, 0.0, null or false.
 */
package com.zalnolor.CarManagementCommon.adapters;

import com.amap.api.maps.model.LatLng;
import com.zalnolor.CarManagementCommon.interf.ClusterItem;

public class RegionAdapter implements ClusterItem {
    private String CarMark;
    private int CarID;
    /**
     * Longitude and Latitude are stored apart from mLatLng, so changing them through their setters
     * does not move the position that getPosition returns.
     */
    private double Longitude;
    private double Latitude;
    private int Speed;
    private int Speed2;
    private int Angle;
    private String Location;
    private String StatusInfo;
    private String AlertStatus;
    private String RecordTime;
    private int Flag;
    private String TerminalID;
    private int TerminalVer;
    private int Last_Oil;
    private String LatLon;

    /**
     * Passed through as text; nothing here parses or checks its format.
     */
    private String LastUpdateTime;
    private String mTitle; //为了区分，例如”京A88888“
    private LatLng mLatLng;//获取marker的位置坐标
    private int warnStatus;//为了是否驾驶行为或ADAS报警区分
    private boolean containWarnStatusEx;//为了是否驾驶行为或ADAS报警，若有多个属性。

    public int getWarnStatus() {
        return warnStatus;
    }

    public void setWarnStatus(int warnStatus) {
        this.warnStatus = warnStatus;
    }

    public boolean isContainWarnStatusEx() {
        return containWarnStatusEx;
    }

    public void setContainWarnStatusEx(boolean containWarnStatusEx) {
        this.containWarnStatusEx = containWarnStatusEx;
    }

    public String getLastUpdateTime() {
        return LastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        LastUpdateTime = lastUpdateTime;
    }

    /**
     * Returns the same object as getPosition, so setmLatLng is the setter that actually moves the
     * clustered marker.
     */
    public LatLng getmLatLng() {
        return mLatLng;
    }

    public void setmLatLng(LatLng mLatLng) {
        this.mLatLng = mLatLng;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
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

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public int getSpeed() {
        return Speed;
    }

    public void setSpeed(int speed) {
        Speed = speed;
    }

    public int getSpeed2() {
        return Speed2;
    }

    public void setSpeed2(int speed2) {
        Speed2 = speed2;
    }

    public int getAngle() {
        return Angle;
    }

    public void setAngle(int angle) {
        Angle = angle;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public String getStatusInfo() {
        return StatusInfo;
    }

    public void setStatusInfo(String statusInfo) {
        StatusInfo = statusInfo;
    }

    public String getAlertStatus() {
        return AlertStatus;
    }

    public void setAlertStatus(String alertStatus) {
        AlertStatus = alertStatus;
    }

    public String getRecordTime() {
        return RecordTime;
    }

    public void setRecordTime(String recordTime) {
        RecordTime = recordTime;
    }

    public int getFlag() {
        return Flag;
    }

    public void setFlag(int flag) {
        Flag = flag;
    }

    public String getTerminalID() {
        return TerminalID;
    }

    public void setTerminalID(String terminalID) {
        TerminalID = terminalID;
    }

    public int getTerminalVer() {
        return TerminalVer;
    }

    public void setTerminalVer(int terminalVer) {
        TerminalVer = terminalVer;
    }

    public int getLast_Oil() {
        return Last_Oil;
    }

    public void setLast_Oil(int last_Oil) {
        Last_Oil = last_Oil;
    }

    public String getLatLon() {
        return LatLon;
    }

    public void setLatLon(String latLon) {
        LatLon = latLon;
    }

    /**
     * Only mLatLng, mTitle, CarMark, Angle, Speed, Flag, CarID, LastUpdateTime, warnStatus,
     * containWarnStatusEx and AlertStatus are set here. Longitude and Latitude stay 0.0, and
     * Speed2, TerminalVer and Last_Oil stay 0. Location, StatusInfo, RecordTime, TerminalID and
     * LatLon stay null until their setters run.
     */
    public RegionAdapter(LatLng latLng, String title,String CarMark,int Angle,int speed,int flag,int CarID,String LastUpdateTime,int warnStatus,boolean containWarnStatusEx,String AlertStatus) {
        this.mLatLng = latLng;
        this.mTitle = title;

        this.CarMark=CarMark;
        this.Angle=Angle;
        this.Speed=speed;
        this.Flag=flag;
        this.CarID=CarID;
        this.LastUpdateTime=LastUpdateTime;
        this.warnStatus=warnStatus;
        this.containWarnStatusEx=containWarnStatusEx;
        this.AlertStatus=AlertStatus;
    }

    @Override
    public LatLng getPosition() {
        return mLatLng;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }
}
