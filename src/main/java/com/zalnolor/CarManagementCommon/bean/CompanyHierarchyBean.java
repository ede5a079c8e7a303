/*
 * Holds a tree of companies and their cars as plain mutable beans, with no logic beyond reading
 * and writing fields. The top object carries an integer code, a message string and one DataBean.
 * Each company level holds its own fields, a list of car beans and a list of the next company
 * level, four levels deep; the deepest company bean keeps its child list as a bare Object. The
 * four car bean types share one set of twenty-eight fields, and the four company types share ten
 * scalar fields, so a value is read the same way at any depth. No setter validates, copies or
 * links values: each stores exactly what it is given, so whoever fills the tree decides its
 * content.
 */
package com.zalnolor.CarManagementCommon.bean;

import java.util.List;

/**
 * Top of the tree. Java supplies an implicit public no-argument constructor here and in every
 * nested class, so all of them can be built empty and filled through setters. Until a setter runs,
 * object fields read as null and numeric fields read as zero.
 */
public class CompanyHierarchyBean {

    /**
     * The only way into the company tree. It stays null until setData is called, so callers must
     * check it before walking down to the companies and cars.
     */
    private DataBean data;
    /**
     * A plain int with no range check and no defined values here. Because a primitive defaults to
     * 0, a bean whose code was never set cannot be told apart from one that was explicitly given
     * 0.
     */
    private int code;
    /**
     * Stored as given; it can be null or empty, and nothing in this class ties its content to code
     * or data.
     */
    private String message;

    /**
     * Returns the stored reference itself, not a copy, so changes made through the returned
     * DataBean show up in this bean.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * First company level. It is static, so it can be created without an enclosing
     * CompanyHierarchyBean. It has the same ten scalar fields as the three deeper company types,
     * plus two typed child lists. Its car list uses CarListBean, and its company list uses
     * CompanyInfoListBeanXX, which is the next level down.
     */
    public static class DataBean {

        /**
         * Field names start with a capital letter, but JavaBeans introspection lowercases the
         * first letter of each getter name. getCompanyID therefore yields the property companyID
         * while the field is CompanyID. A tool that maps by field name and one that maps by
         * accessor name would look for different keys.
         */
        private int CompanyID;
        private String CompanyName;
        private String CompanySName;
        /**
         * An int with no allowed range or value set given anywhere in this class. It defaults to 0
         * when never set.
         */
        private int AgentKind;
        /**
         * Despite its name, list is a single String and not a collection. The same holds for list2
         * and list3. The content is not parsed or split anywhere in this class.
         */
        private String list;
        private String list2;
        private String list3;
        /**
         * Kept as the raw String that was set. surrogate and surrogate2 are stored independently,
         * and no method relates one to the other.
         */
        private String surrogate;
        private String surrogate2;
        /**
         * Lowercase, unlike most fields here, so the field name and the accessor-derived property
         * name agree (status). It defaults to 0.
         */
        private int status;
        /**
         * The cars listed directly under this company. The field stays null until setCarList is
         * called, so an absent list reads as null rather than empty. Iterating it without a null
         * check throws NullPointerException.
         */
        private List<CarListBean> CarList;
        /**
         * Child companies one level down, typed as CompanyInfoListBeanXX. Each child repeats this
         * shape with its own cars and its own children.
         */
        private List<CompanyInfoListBeanXX> CompanyInfoList;

        public int getCompanyID() {
            return CompanyID;
        }

        public void setCompanyID(int companyID) {
            CompanyID = companyID;
        }

        public String getCompanyName() {
            return CompanyName;
        }

        public void setCompanyName(String companyName) {
            CompanyName = companyName;
        }

        public String getCompanySName() {
            return CompanySName;
        }

        public void setCompanySName(String companySName) {
            CompanySName = companySName;
        }

        public int getAgentKind() {
            return AgentKind;
        }

        public void setAgentKind(int agentKind) {
            AgentKind = agentKind;
        }

        public String getList() {
            return list;
        }

        public void setList(String list) {
            this.list = list;
        }

        public String getList2() {
            return list2;
        }

        public void setList2(String list2) {
            this.list2 = list2;
        }

        public String getList3() {
            return list3;
        }

        public void setList3(String list3) {
            this.list3 = list3;
        }

        public String getSurrogate() {
            return surrogate;
        }

        public void setSurrogate(String surrogate) {
            this.surrogate = surrogate;
        }

        public String getSurrogate2() {
            return surrogate2;
        }

        public void setSurrogate2(String surrogate2) {
            this.surrogate2 = surrogate2;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Hands back the live list, so adding or removing elements through it changes this
         * company's cars directly.
         */
        public List<CarListBean> getCarList() {
            return CarList;
        }

        public void setCarList(List<CarListBean> carList) {
            CarList = carList;
        }

        public List<CompanyInfoListBeanXX> getCompanyInfoList() {
            return CompanyInfoList;
        }

        /**
         * Stores the given list reference as is. A null argument clears the children, and a list
         * shared with another bean stays shared.
         */
        public void setCompanyInfoList(List<CompanyInfoListBeanXX> companyInfoList) {
            CompanyInfoList = companyInfoList;
        }

        /**
         * One car entry at the first company level. Its twenty-eight fields match CarListBeanX,
         * CarListBeanXX and CarListBeanXXX name for name, so code that reads a car at one depth
         * can read the others the same way. The four types are still distinct classes, and no
         * conversion between them exists here.
         */
        public static class CarListBean {

            private int CompanyID;
            private String CarMark;
            private String MotorID;
            /**
             * The two distance fields are doubles held independently. Nothing keeps MonthDistance
             * at or above DayDistance, and no unit is fixed by this code.
             */
            private double DayDistance;
            private double MonthDistance;
            private int CarID;
            /**
             * Longitude and Latitude are separate doubles with no range check, so any double,
             * including NaN, is accepted. When never set they read as 0.0, which cannot be told
             * apart from an explicit 0.0.
             */
            private double Longitude;
            private double Latitude;
            /**
             * Speed, Speed2 and Angle are ints, so a fractional value cannot be held. Any fraction
             * in the source data has to be dropped before these setters are called.
             */
            private int Speed;
            private int Speed2;
            private int Angle;
            /**
             * A free-form String. It is not derived from Longitude, Latitude or LatLon, and
             * setting one never updates the others.
             */
            private String Location;
            private String StatusInfo;
            private String AlertStatus;
            /**
             * The time fields RecordTime, Track_EndTime, Track_Timer and Wakeup_Time are all
             * Strings. No format is parsed or checked here, so comparing them as times is left to
             * the caller.
             */
            private String RecordTime;
            /**
             * Flag and Flag2 are ints with no value set defined in this class. Each defaults to 0
             * and changes only through its own setter.
             */
            private int Flag;
            private String TerminalID;
            private int TerminalVer;
            private int Last_Oil;
            /**
             * A String kept alongside the numeric Longitude and Latitude. The three are set
             * separately, so a bean can hold a LatLon that disagrees with the doubles.
             */
            private String LatLon;
            private String Track_EndTime;
            private String Track_Timer;
            private String Wakeup_Time;
            private int Flag2;
            private int Last_nAlarmEx;
            /**
             * The lowercase name makes field and property name agree (alertinfo). It is stored
             * separately from AlertStatus, and neither setter touches the other.
             */
            private String alertinfo;
            private int terminal_report;
            private int terminal_report2;

            public int getCompanyID() {
                return CompanyID;
            }

            public void setCompanyID(int companyID) {
                CompanyID = companyID;
            }

            public String getCarMark() {
                return CarMark;
            }

            public void setCarMark(String carMark) {
                CarMark = carMark;
            }

            public String getMotorID() {
                return MotorID;
            }

            public void setMotorID(String motorID) {
                MotorID = motorID;
            }

            /**
             * Returns the primitive double, so a distance never set reads as 0.0 rather than null.
             */
            public double getDayDistance() {
                return DayDistance;
            }

            public void setDayDistance(double dayDistance) {
                DayDistance = dayDistance;
            }

            public double getMonthDistance() {
                return MonthDistance;
            }

            public void setMonthDistance(double monthDistance) {
                MonthDistance = monthDistance;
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

            /**
             * Returns the String exactly as stored. It may be null, and nothing here splits it
             * into parts.
             */
            public String getLatLon() {
                return LatLon;
            }

            public void setLatLon(String latLon) {
                LatLon = latLon;
            }

            public String getTrack_EndTime() {
                return Track_EndTime;
            }

            public void setTrack_EndTime(String track_EndTime) {
                Track_EndTime = track_EndTime;
            }

            public String getTrack_Timer() {
                return Track_Timer;
            }

            public void setTrack_Timer(String track_Timer) {
                Track_Timer = track_Timer;
            }

            public String getWakeup_Time() {
                return Wakeup_Time;
            }

            public void setWakeup_Time(String wakeup_Time) {
                Wakeup_Time = wakeup_Time;
            }

            public int getFlag2() {
                return Flag2;
            }

            public void setFlag2(int flag2) {
                Flag2 = flag2;
            }

            public int getLast_nAlarmEx() {
                return Last_nAlarmEx;
            }

            public void setLast_nAlarmEx(int last_nAlarmEx) {
                Last_nAlarmEx = last_nAlarmEx;
            }

            public String getAlertinfo() {
                return alertinfo;
            }

            public void setAlertinfo(String alertinfo) {
                this.alertinfo = alertinfo;
            }

            public int getTerminal_report() {
                return terminal_report;
            }

            public void setTerminal_report(int terminal_report) {
                this.terminal_report = terminal_report;
            }

            public int getTerminal_report2() {
                return terminal_report2;
            }

            public void setTerminal_report2(int terminal_report2) {
                this.terminal_report2 = terminal_report2;
            }
        }

        /**
         * Second company level. It has the same ten scalar fields as DataBean, but its child types
         * shift one step down: cars are CarListBeanX and sub-companies are CompanyInfoListBeanX.
         * Each level needs its own named type, so moving a company bean from one level to another
         * means copying its fields into a new object.
         */
        public static class CompanyInfoListBeanXX {

            private int CompanyID;
            private String CompanyName;
            private String CompanySName;
            private int AgentKind;
            private String list;
            private String list2;
            private String list3;
            private String surrogate;
            private String surrogate2;
            private int status;
            /**
             * Cars of this second-level company. Like every list field here, it stays null until
             * set.
             */
            private List<CarListBeanX> CarList;
            /**
             * Third-level children. This list's element type differs from the list field of the
             * same name in DataBean, so lists cannot be passed between levels without copying
             * their elements.
             */
            private List<CompanyInfoListBeanX> CompanyInfoList;

            public int getCompanyID() {
                return CompanyID;
            }

            public void setCompanyID(int companyID) {
                CompanyID = companyID;
            }

            public String getCompanyName() {
                return CompanyName;
            }

            public void setCompanyName(String companyName) {
                CompanyName = companyName;
            }

            public String getCompanySName() {
                return CompanySName;
            }

            public void setCompanySName(String companySName) {
                CompanySName = companySName;
            }

            public int getAgentKind() {
                return AgentKind;
            }

            public void setAgentKind(int agentKind) {
                AgentKind = agentKind;
            }

            public String getList() {
                return list;
            }

            public void setList(String list) {
                this.list = list;
            }

            public String getList2() {
                return list2;
            }

            public void setList2(String list2) {
                this.list2 = list2;
            }

            public String getList3() {
                return list3;
            }

            public void setList3(String list3) {
                this.list3 = list3;
            }

            public String getSurrogate() {
                return surrogate;
            }

            public void setSurrogate(String surrogate) {
                this.surrogate = surrogate;
            }

            public String getSurrogate2() {
                return surrogate2;
            }

            public void setSurrogate2(String surrogate2) {
                this.surrogate2 = surrogate2;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            /**
             * Returns the stored reference; an empty list and a null list are both possible and
             * mean different things to a caller iterating it.
             */
            public List<CarListBeanX> getCarList() {
                return CarList;
            }

            public void setCarList(List<CarListBeanX> carList) {
                CarList = carList;
            }

            public List<CompanyInfoListBeanX> getCompanyInfoList() {
                return CompanyInfoList;
            }

            public void setCompanyInfoList(List<CompanyInfoListBeanX> companyInfoList) {
                CompanyInfoList = companyInfoList;
            }

            /**
             * The car type for the second level. Its fields and accessors mirror CarListBean one
             * for one. A field added to one car type has to be added to all four to keep them read
             * the same way.
             */
            public static class CarListBeanX {

                private int CompanyID;
                private String CarMark;
                private String MotorID;
                private double DayDistance;
                private double MonthDistance;
                private int CarID;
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
                /**
                 * Last_Oil is an int, so only whole values can be held. Its getter getLast_Oil
                 * yields the property name last_Oil under JavaBeans rules, which differs from the
                 * field name.
                 */
                private int Last_Oil;
                private String LatLon;
                private String Track_EndTime;
                private String Track_Timer;
                private String Wakeup_Time;
                private int Flag2;
                private int Last_nAlarmEx;
                private String alertinfo;
                private int terminal_report;
                private int terminal_report2;

                public int getCompanyID() {
                    return CompanyID;
                }

                public void setCompanyID(int companyID) {
                    CompanyID = companyID;
                }

                public String getCarMark() {
                    return CarMark;
                }

                public void setCarMark(String carMark) {
                    CarMark = carMark;
                }

                public String getMotorID() {
                    return MotorID;
                }

                public void setMotorID(String motorID) {
                    MotorID = motorID;
                }

                public double getDayDistance() {
                    return DayDistance;
                }

                public void setDayDistance(double dayDistance) {
                    DayDistance = dayDistance;
                }

                public double getMonthDistance() {
                    return MonthDistance;
                }

                public void setMonthDistance(double monthDistance) {
                    MonthDistance = monthDistance;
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

                public String getTrack_EndTime() {
                    return Track_EndTime;
                }

                public void setTrack_EndTime(String track_EndTime) {
                    Track_EndTime = track_EndTime;
                }

                public String getTrack_Timer() {
                    return Track_Timer;
                }

                public void setTrack_Timer(String track_Timer) {
                    Track_Timer = track_Timer;
                }

                public String getWakeup_Time() {
                    return Wakeup_Time;
                }

                public void setWakeup_Time(String wakeup_Time) {
                    Wakeup_Time = wakeup_Time;
                }

                public int getFlag2() {
                    return Flag2;
                }

                public void setFlag2(int flag2) {
                    Flag2 = flag2;
                }

                public int getLast_nAlarmEx() {
                    return Last_nAlarmEx;
                }

                public void setLast_nAlarmEx(int last_nAlarmEx) {
                    Last_nAlarmEx = last_nAlarmEx;
                }

                public String getAlertinfo() {
                    return alertinfo;
                }

                public void setAlertinfo(String alertinfo) {
                    this.alertinfo = alertinfo;
                }

                public int getTerminal_report() {
                    return terminal_report;
                }

                public void setTerminal_report(int terminal_report) {
                    this.terminal_report = terminal_report;
                }

                public int getTerminal_report2() {
                    return terminal_report2;
                }

                public void setTerminal_report2(int terminal_report2) {
                    this.terminal_report2 = terminal_report2;
                }
            }

            /**
             * Third company level. Its cars are CarListBeanXX and its children are
             * CompanyInfoListBean, the last level whose child list still has a concrete element
             * type.
             */
            public static class CompanyInfoListBeanX {

                private int CompanyID;
                private String CompanyName;
                private String CompanySName;
                private int AgentKind;
                private String list;
                private String list2;
                private String list3;
                private String surrogate;
                private String surrogate2;
                private int status;
                /**
                 * Cars of a third-level company, held in a List of CarListBeanXX. It stays null
                 * until setCarList runs.
                 */
                private List<CarListBeanXX> CarList;
                /**
                 * Fourth-level children. CompanyInfoListBean keeps its own child list as a bare
                 * Object, so the typed nesting ends one step below here.
                 */
                private List<CompanyInfoListBean> CompanyInfoList;

                public int getCompanyID() {
                    return CompanyID;
                }

                public void setCompanyID(int companyID) {
                    CompanyID = companyID;
                }

                public String getCompanyName() {
                    return CompanyName;
                }

                public void setCompanyName(String companyName) {
                    CompanyName = companyName;
                }

                public String getCompanySName() {
                    return CompanySName;
                }

                public void setCompanySName(String companySName) {
                    CompanySName = companySName;
                }

                public int getAgentKind() {
                    return AgentKind;
                }

                public void setAgentKind(int agentKind) {
                    AgentKind = agentKind;
                }

                public String getList() {
                    return list;
                }

                public void setList(String list) {
                    this.list = list;
                }

                public String getList2() {
                    return list2;
                }

                public void setList2(String list2) {
                    this.list2 = list2;
                }

                public String getList3() {
                    return list3;
                }

                public void setList3(String list3) {
                    this.list3 = list3;
                }

                public String getSurrogate() {
                    return surrogate;
                }

                public void setSurrogate(String surrogate) {
                    this.surrogate = surrogate;
                }

                public String getSurrogate2() {
                    return surrogate2;
                }

                public void setSurrogate2(String surrogate2) {
                    this.surrogate2 = surrogate2;
                }

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public List<CarListBeanXX> getCarList() {
                    return CarList;
                }

                public void setCarList(List<CarListBeanXX> carList) {
                    CarList = carList;
                }

                /**
                 * Returns the live list reference, so changes made through it alter this bean's
                 * children.
                 */
                public List<CompanyInfoListBean> getCompanyInfoList() {
                    return CompanyInfoList;
                }

                public void setCompanyInfoList(List<CompanyInfoListBean> companyInfoList) {
                    CompanyInfoList = companyInfoList;
                }

                /**
                 * Third-level car type with the same twenty-eight fields and accessors as the
                 * other car types.
                 */
                public static class CarListBeanXX {

                    private int CompanyID;
                    private String CarMark;
                    private String MotorID;
                    private double DayDistance;
                    private double MonthDistance;
                    private int CarID;
                    /**
                     * Stored as given, with no range check. A value of 0.0 may mean never set,
                     * since that is the default.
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
                    private String Track_EndTime;
                    private String Track_Timer;
                    private String Wakeup_Time;
                    private int Flag2;
                    private int Last_nAlarmEx;
                    private String alertinfo;
                    private int terminal_report;
                    private int terminal_report2;

                    public int getCompanyID() {
                        return CompanyID;
                    }

                    public void setCompanyID(int companyID) {
                        CompanyID = companyID;
                    }

                    public String getCarMark() {
                        return CarMark;
                    }

                    public void setCarMark(String carMark) {
                        CarMark = carMark;
                    }

                    public String getMotorID() {
                        return MotorID;
                    }

                    public void setMotorID(String motorID) {
                        MotorID = motorID;
                    }

                    public double getDayDistance() {
                        return DayDistance;
                    }

                    public void setDayDistance(double dayDistance) {
                        DayDistance = dayDistance;
                    }

                    public double getMonthDistance() {
                        return MonthDistance;
                    }

                    public void setMonthDistance(double monthDistance) {
                        MonthDistance = monthDistance;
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

                    public String getTrack_EndTime() {
                        return Track_EndTime;
                    }

                    public void setTrack_EndTime(String track_EndTime) {
                        Track_EndTime = track_EndTime;
                    }

                    public String getTrack_Timer() {
                        return Track_Timer;
                    }

                    public void setTrack_Timer(String track_Timer) {
                        Track_Timer = track_Timer;
                    }

                    public String getWakeup_Time() {
                        return Wakeup_Time;
                    }

                    public void setWakeup_Time(String wakeup_Time) {
                        Wakeup_Time = wakeup_Time;
                    }

                    public int getFlag2() {
                        return Flag2;
                    }

                    public void setFlag2(int flag2) {
                        Flag2 = flag2;
                    }

                    public int getLast_nAlarmEx() {
                        return Last_nAlarmEx;
                    }

                    public void setLast_nAlarmEx(int last_nAlarmEx) {
                        Last_nAlarmEx = last_nAlarmEx;
                    }

                    public String getAlertinfo() {
                        return alertinfo;
                    }

                    public void setAlertinfo(String alertinfo) {
                        this.alertinfo = alertinfo;
                    }

                    public int getTerminal_report() {
                        return terminal_report;
                    }

                    public void setTerminal_report(int terminal_report) {
                        this.terminal_report = terminal_report;
                    }

                    public int getTerminal_report2() {
                        return terminal_report2;
                    }

                    public void setTerminal_report2(int terminal_report2) {
                        this.terminal_report2 = terminal_report2;
                    }
                }

                /**
                 * Fourth and deepest company level. The ten scalar fields match the other company
                 * types, but the two list-like fields are declared after the scalar accessors.
                 * Field order in the source has no effect on how the class behaves.
                 */
                public static class CompanyInfoListBean {

                    private int CompanyID;
                    private String CompanyName;
                    private String CompanySName;
                    private int AgentKind;
                    private String list;
                    private String list2;
                    private String list3;
                    private String surrogate;
                    private String surrogate2;
                    /**
                     * Same rules as the other status fields: an int that defaults to 0 and is
                     * changed only by setStatus.
                     */
                    private int status;

                    public int getCompanyID() {
                        return CompanyID;
                    }

                    public void setCompanyID(int companyID) {
                        CompanyID = companyID;
                    }

                    public String getCompanyName() {
                        return CompanyName;
                    }

                    public void setCompanyName(String companyName) {
                        CompanyName = companyName;
                    }

                    public String getCompanySName() {
                        return CompanySName;
                    }

                    public void setCompanySName(String companySName) {
                        CompanySName = companySName;
                    }

                    public int getAgentKind() {
                        return AgentKind;
                    }

                    public void setAgentKind(int agentKind) {
                        AgentKind = agentKind;
                    }

                    public String getList() {
                        return list;
                    }

                    public void setList(String list) {
                        this.list = list;
                    }

                    public String getList2() {
                        return list2;
                    }

                    public void setList2(String list2) {
                        this.list2 = list2;
                    }

                    public String getList3() {
                        return list3;
                    }

                    public void setList3(String list3) {
                        this.list3 = list3;
                    }

                    public String getSurrogate() {
                        return surrogate;
                    }

                    public void setSurrogate(String surrogate) {
                        this.surrogate = surrogate;
                    }

                    public String getSurrogate2() {
                        return surrogate2;
                    }

                    public void setSurrogate2(String surrogate2) {
                        this.surrogate2 = surrogate2;
                    }

                    public int getStatus() {
                        return status;
                    }

                    public void setStatus(int status) {
                        this.status = status;
                    }

                    /**
                     * Typed as Object rather than a List, so anything can be stored here and
                     * nothing below this level has a declared shape. Whatever is stored must be
                     * inspected with instanceof before use.
                     */
                    private Object CompanyInfoList;

                    /**
                     * Returns whatever was last stored, or null. A caller expecting a list must
                     * check its type and cast, and a cast to the wrong type throws
                     * ClassCastException.
                     */
                    public Object getCompanyInfoList() {
                        return CompanyInfoList;
                    }

                    /**
                     * Accepts any object or null without checking, so nothing stops a value of an
                     * unexpected type from being placed here.
                     */
                    public void setCompanyInfoList(Object companyInfoList) {
                        CompanyInfoList = companyInfoList;
                    }

                    /**
                     * The one typed child collection at this level. Its element type
                     * CarListBeanXXX has the same twenty-eight fields as the shallower car types.
                     */
                    private List<CarListBeanXXX> CarList;

                    public List<CarListBeanXXX> getCarList() {
                        return CarList;
                    }

                    public void setCarList(List<CarListBeanXXX> carList) {
                        CarList = carList;
                    }

                    /**
                     * Deepest car type. Its fields are declared in a different order from the
                     * other car types, and four of them are declared after some accessors. Java
                     * resolves fields by name regardless of where they are declared, so the values
                     * and accessors behave the same as at the shallower levels.
                     */
                    public static class CarListBeanXXX {
                        private int CarID;
                        private String RecordTime;
                        private double DayDistance;
                        private double MonthDistance;
                        private String MotorID;
                        private int Flag;
                        private int CompanyID;
                        private String CarMark;
                        private String TerminalID;
                        private int Last_Oil;
                        private int Speed;
                        private int Angle;
                        private String StatusInfo;
                        private String Location;
                        private int TerminalVer;
                        private int Last_nAlarmEx;
                        private int Speed2;
                        private String LatLon;
                        private int Flag2;
                        private String AlertStatus;
                        private double Longitude;
                        private double Latitude;
                        private String alertinfo;
                        /**
                         * The two terminal_report fields are ints with lowercase names, so field
                         * and property names agree. They default to 0 when never set.
                         */
                        private int terminal_report;

                        public String getAlertinfo() {
                            return alertinfo;
                        }

                        public void setAlertinfo(String alertinfo) {
                            this.alertinfo = alertinfo;
                        }

                        public int getTerminal_report() {
                            return terminal_report;
                        }

                        public void setTerminal_report(int terminal_report) {
                            this.terminal_report = terminal_report;
                        }

                        public int getTerminal_report2() {
                            return terminal_report2;
                        }

                        public void setTerminal_report2(int terminal_report2) {
                            this.terminal_report2 = terminal_report2;
                        }

                        /**
                         * Declared below the accessors that use it, which Java allows for fields.
                         * Moving these declarations higher would not change any result.
                         */
                        private int terminal_report2;
                        private String Track_Timer;
                        private String Track_EndTime;
                        private String Wakeup_Time;

                        /**
                         * Returns the raw String; no time parsing happens here, matching the other
                         * car types.
                         */
                        public String getWakeup_Time() {
                            return Wakeup_Time;
                        }

                        public void setWakeup_Time(String wakeup_Time) {
                            Wakeup_Time = wakeup_Time;
                        }

                        public String getTrack_Timer() {
                            return Track_Timer;
                        }

                        public void setTrack_Timer(String track_Timer) {
                            Track_Timer = track_Timer;
                        }

                        public String getTrack_EndTime() {
                            return Track_EndTime;
                        }

                        public void setTrack_EndTime(String track_EndTime) {
                            Track_EndTime = track_EndTime;
                        }

                        /**
                         * Returns the primitive int. An id never set reads as 0, so a caller
                         * cannot tell a missing id from an id of 0.
                         */
                        public int getCarID() {
                            return CarID;
                        }

                        public void setCarID(int carID) {
                            CarID = carID;
                        }

                        public String getRecordTime() {
                            return RecordTime;
                        }

                        public void setRecordTime(String recordTime) {
                            RecordTime = recordTime;
                        }

                        public double getDayDistance() {
                            return DayDistance;
                        }

                        public void setDayDistance(double dayDistance) {
                            DayDistance = dayDistance;
                        }

                        public double getMonthDistance() {
                            return MonthDistance;
                        }

                        public void setMonthDistance(double monthDistance) {
                            MonthDistance = monthDistance;
                        }

                        public String getMotorID() {
                            return MotorID;
                        }

                        public void setMotorID(String motorID) {
                            MotorID = motorID;
                        }

                        public int getFlag() {
                            return Flag;
                        }

                        public void setFlag(int flag) {
                            Flag = flag;
                        }

                        /**
                         * The car's own CompanyID is stored separately from the CompanyID of the
                         * company bean holding it, and nothing here checks that the two match.
                         */
                        public int getCompanyID() {
                            return CompanyID;
                        }

                        public void setCompanyID(int companyID) {
                            CompanyID = companyID;
                        }

                        public String getCarMark() {
                            return CarMark;
                        }

                        public void setCarMark(String carMark) {
                            CarMark = carMark;
                        }

                        public String getTerminalID() {
                            return TerminalID;
                        }

                        public void setTerminalID(String terminalID) {
                            TerminalID = terminalID;
                        }

                        public int getLast_Oil() {
                            return Last_Oil;
                        }

                        public void setLast_Oil(int last_Oil) {
                            Last_Oil = last_Oil;
                        }

                        public int getSpeed() {
                            return Speed;
                        }

                        public void setSpeed(int speed) {
                            Speed = speed;
                        }

                        public int getAngle() {
                            return Angle;
                        }

                        public void setAngle(int angle) {
                            Angle = angle;
                        }

                        public String getStatusInfo() {
                            return StatusInfo;
                        }

                        public void setStatusInfo(String statusInfo) {
                            StatusInfo = statusInfo;
                        }

                        public String getLocation() {
                            return Location;
                        }

                        public void setLocation(String location) {
                            Location = location;
                        }

                        public int getTerminalVer() {
                            return TerminalVer;
                        }

                        public void setTerminalVer(int terminalVer) {
                            TerminalVer = terminalVer;
                        }

                        public int getLast_nAlarmEx() {
                            return Last_nAlarmEx;
                        }

                        public void setLast_nAlarmEx(int last_nAlarmEx) {
                            Last_nAlarmEx = last_nAlarmEx;
                        }

                        public int getSpeed2() {
                            return Speed2;
                        }

                        public void setSpeed2(int speed2) {
                            Speed2 = speed2;
                        }

                        /**
                         * Returns the String form, which is kept apart from getLongitude and
                         * getLatitude and can disagree with them.
                         */
                        public String getLatLon() {
                            return LatLon;
                        }

                        public void setLatLon(String latLon) {
                            LatLon = latLon;
                        }

                        public int getFlag2() {
                            return Flag2;
                        }

                        public void setFlag2(int flag2) {
                            Flag2 = flag2;
                        }

                        public String getAlertStatus() {
                            return AlertStatus;
                        }

                        public void setAlertStatus(String alertStatus) {
                            AlertStatus = alertStatus;
                        }

                        /**
                         * Primitive double return: an unset longitude reads as 0.0, a
                         * valid-looking value that a caller must not take for real data without
                         * knowing the field was set.
                         */
                        public double getLongitude() {
                            return Longitude;
                        }

                        public void setLongitude(double longitude) {
                            Longitude = longitude;
                        }

                        public double getLatitude() {
                            return Latitude;
                        }

                        /**
                         * Overwrites Latitude only. Longitude and LatLon keep their old values, so
                         * updating a position means calling each setter it involves.
                         */
                        public void setLatitude(double latitude) {
                            Latitude = latitude;
                        }
                    }
                }
            }
        }
    }
}
