/*
 * Holds a service response: a message, a status, a total count and a list of records. Each
 * RecordListBean carries latitude, longitude, GPS speed, terminal ID, time and event strings, plus
 * key, order, type and data strings and a nested SAppendBean with two event strings. A record is
 * built either empty, for the setters to fill, or from the current row of a database Cursor, whose
 * column names are the static strings on RecordListBean.
 */
package com.zalnolor.CarManagementCommon.bean;

import android.database.Cursor;

import java.util.List;

/**
 * Description : WebService服务返回实体
 */

public class WebServiceResponseBean {

    private String msg;
    private String returnStatus;
    private int totalCount;
    /**
     * This is null until set. Nothing here checks that its size matches totalCount.
     */
    private List<RecordListBean> recordList;

    public String getMsg ( ) {
        return msg;
    }

    public void setMsg ( String msg ) {
        this.msg = msg;
    }

    public String getReturnStatus ( ) {
        return returnStatus;
    }

    public void setReturnStatus ( String returnStatus ) {
        this.returnStatus = returnStatus;
    }

    public int getTotalCount ( ) {
        return totalCount;
    }

    public void setTotalCount ( int totalCount ) {
        this.totalCount = totalCount;
    }

    public List<RecordListBean> getRecordList ( ) {
        return recordList;
    }

    public void setRecordList ( List<RecordListBean> recordList ) {
        this.recordList = recordList;
    }

    public static class RecordListBean {

        /**
         * These are the column names the Cursor constructor looks up. AdasEvent names the column
         * "AdasEvents", and AdasEventID fills strAdasStastu.
         */
        public static String Lat = "Lat";
        public static String Lon = "Lon";
        public static String CarID = "CarID";
        public static String AdasEvent = "AdasEvents";
        public static String GpsSpeed = "GpsSpeed";
        public static String AdasEventID = "AdasEventID";
        public static String Time = "Time";

        /**
         * The Cursor constructor does not read these four fields, so only their setters fill them.
         */
        private String key;
        private String order;
        private String type;
        private String data;
        private String strAdasEvent;
        private String strAdasStastu;
        /**
         * Only the setter fills this field. The Cursor constructor and toString leave it out.
         */
        private String strLocation;

        public String getStrLocation ( ) {
            return strLocation;
        }

        public void setStrLocation ( String strLocation ) {
            this.strLocation = strLocation;
        }

        private double fLat;
        private double fLon;
        private int nGpsSpeed;
        private String sTerID;
        private int tGps;
        /**
         * The Cursor constructor does not fill this. Its event values go to strAdasEvent and
         * strAdasStastu instead, so a record read from a cursor has a null sAppend.
         */
        private SAppendBean sAppend;

        public String getKey ( ) {
            return key;
        }

        public void setKey ( String key ) {
            this.key = key;
        }

        public String getOrder ( ) {
            return order;
        }

        public void setOrder ( String order ) {
            this.order = order;
        }

        public String getType ( ) {
            return type;
        }

        public void setType ( String type ) {
            this.type = type;
        }

        public String getData ( ) {
            return data;
        }

        public void setData ( String data ) {
            this.data = data;
        }

        public String getStrAdasEvent ( ) {
            return strAdasEvent;
        }

        public void setStrAdasEvent ( String strAdasEvent ) {
            this.strAdasEvent = strAdasEvent;
        }

        public String getStrAdasStastu ( ) {
            return strAdasStastu;
        }

        public void setStrAdasStastu ( String strAdasStastu ) {
            this.strAdasStastu = strAdasStastu;
        }

        public double getFLat ( ) {
            return fLat;
        }

        public void setFLat ( double fLat ) {
            this.fLat = fLat;
        }

        public double getFLon ( ) {
            return fLon;
        }

        public void setFLon ( double fLon ) {
            this.fLon = fLon;
        }

        public int getNGpsSpeed ( ) {
            return nGpsSpeed;
        }

        public void setNGpsSpeed ( int nGpsSpeed ) {
            this.nGpsSpeed = nGpsSpeed;
        }

        public String getSTerID ( ) {
            return sTerID;
        }

        public void setSTerID ( String sTerID ) {
            this.sTerID = sTerID;
        }

        public int getTGps ( ) {
            return tGps;
        }

        public void setTGps ( int tGps ) {
            this.tGps = tGps;
        }

        public SAppendBean getSAppend ( ) {
            return sAppend;
        }

        public void setSAppend ( SAppendBean sAppend ) {
            this.sAppend = sAppend;
        }

        /**
         * Holds the appended event and status strings as a separate object. Its values are
         * separate from the outer bean's strAdasEvent and strAdasStastu fields, which are not
         * synchronised with it.
         */
        public static class SAppendBean {

            private String AdasEvents;
            private String AdasStastu;

            public String getAdasEvents ( ) {
                return AdasEvents;
            }

            public void setAdasEvents ( String AdasEvents ) {
                this.AdasEvents = AdasEvents;
            }

            public String getAdasStastu ( ) {
                return AdasStastu;
            }

            public void setAdasStastu ( String AdasStastu ) {
                this.AdasStastu = AdasStastu;
            }

            @Override
            public String toString ( ) {
                return "SAppendBean{" +
                        "AdasEvents='" + AdasEvents + '\'' +
                        ", AdasStastu='" + AdasStastu + '\'' +
                        '}';
            }
        }

        @Override
        public String toString ( ) {
            // key, order, type, data and strLocation are not printed. A null sAppend prints as
            // "null".
            return "RecordListBean{" +
                    "fLat=" + fLat +
                    ", fLon=" + fLon +
                    ", nGpsSpeed=" + nGpsSpeed +
                    ", sTerID='" + sTerID + '\'' +
                    ", tGps=" + tGps +
                    ", sAppend=" + sAppend +
                    ", strAdasEvent='" + strAdasEvent + '\'' +
                    ", strAdasStastu='" + strAdasStastu + '\'' +
                    '}';
        }

        /**
         * This reads the row at the cursor's current position, so the caller must move the cursor
         * onto a valid row first. getColumnIndex returns -1 for a missing column, and that index
         * goes straight to the getter.
         */
        public RecordListBean ( Cursor cursor ) {
            this.fLat = cursor.getDouble ( cursor.getColumnIndex ( Lat ) );
            this.fLon = cursor.getDouble ( cursor.getColumnIndex ( Lon ) );
            // The CarID column is stored as the terminal ID.
            this.sTerID = cursor.getString ( cursor.getColumnIndex ( CarID ) );
            this.strAdasEvent = cursor.getString ( cursor.getColumnIndex ( AdasEvent ) );
            this.nGpsSpeed = cursor.getInt ( cursor.getColumnIndex ( GpsSpeed ) );
            // The AdasEventID column is stored as the status string, not as a separate ID.
            this.strAdasStastu = cursor.getString ( cursor.getColumnIndex ( AdasEventID ) );
            // tGps is an int, so the Time column's values must fit in 32 bits.
            this.tGps = cursor.getInt ( cursor.getColumnIndex ( Time ) );
        }

        /**
         * This leaves every field at its default: null strings and objects, and zero for numbers.
         */
        public RecordListBean (  ) {
        }
    }
}
