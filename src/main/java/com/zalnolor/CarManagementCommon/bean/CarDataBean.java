/*
 * Wraps a list of vehicle status records for JSON parsing, with DataBean holding one vehicle's id,
 * plate, coordinates, address, record time, speeds, heading, status texts, flag, terminal details
 * and oil level. Neither class has parsing code of its own. The field names are spelled exactly
 * like the JSON keys BaseCarBean reads, plus CarMark, so a mapper that matches by field name would
 * fill them, and renaming a field would change the key it matches.
 */
package com.zalnolor.CarManagementCommon.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 解析车辆信息json数据
 */

public class CarDataBean {

    /**
     * Null until set. The list is stored and returned as given, without copying.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be built without an outer instance. It implements Serializable
     * while the outer CarDataBean does not, so single records, not the wrapper, can go through
     * Java serialization.
     */
    public static class DataBean implements Serializable {

        private int CarID;
        private String CarMark;//车牌号
        private double Longitude;//经度
        private double Latitude;//纬度
        private String Location;//位置
        private String RecordTime;//定位时间
        private String LatLon;
        private int Speed;
        private int Speed2;
        private int Angle;//航向角
        private String StatusInfo;
        private String AlertStatus;
        private int Flag;
        private String TerminalID;
        private int TerminalVer;
        /**
         * The name keeps its underscore, so it is spelled the same as the Last_Oil key used by
         * BaseCarBean.
         */
        private int Last_Oil;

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

        public String getCarMark() {
            return CarMark;
        }

        public void setCarMark(String carMark) {
            CarMark = carMark;
        }

        public int getCarID() {
            return CarID;
        }

        public void setCarID(int CarID) {
            this.CarID = CarID;
        }

        public double getLongitude() {
            return Longitude;
        }

        public void setLongitude(double Longitude) {
            this.Longitude = Longitude;
        }

        public double getLatitude() {
            return Latitude;
        }

        public void setLatitude(double Latitude) {
            this.Latitude = Latitude;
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

        public void setLocation(String Location) {
            this.Location = Location;
        }

        public String getStatusInfo() {
            return StatusInfo;
        }

        public void setStatusInfo(String StatusInfo) {
            this.StatusInfo = StatusInfo;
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
    }
}
