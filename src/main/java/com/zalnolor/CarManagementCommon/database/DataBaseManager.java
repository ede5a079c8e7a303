/*
 * Creates, upgrades and hands out the app's local SQLite database through a single static
 * OperationDataBaseUtil helper. createDataBase builds that helper with callbacks that create every
 * table. When the stored version is lower than DATA_BASE_VERSION, those callbacks instead drop the
 * tables listed for the old version. It then forces the create step and closes the helper.
 * getOperationDataBaseUtil later swaps in a plain helper for reads and writes and closes whichever
 * helper was held before; deleteDatabase removes a database file by name.
 */
package com.zalnolor.CarManagementCommon.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zalnolor.CarManagementCommon.bean.AdasAndDSMBean;
import com.zalnolor.CarManagementCommon.bean.AlarmQueryInfoBean;
import com.zalnolor.CarManagementCommon.bean.AlarmTypeBean;
import com.zalnolor.CarManagementCommon.bean.CXPushBean.CarIDBean;
import com.zalnolor.CarManagementCommon.bean.CXPushBean.SubscribeCarInfoBean;
import com.zalnolor.CarManagementCommon.bean.CarStatusChangeBean;
import com.zalnolor.CarManagementCommon.bean.TTSContentBean;
import com.zalnolor.CarManagementCommon.bean.TakePhotoNowBean;
import com.zalnolor.CarManagementCommon.bean.VideoSettingBean;
import com.zalnolor.CarManagementCommon.bean.WebServiceResponseBean;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.baseproject.interf.OnOperationDataBase;
import com.zalnolor.baseproject.util.OperationDataBaseUtil;

/**
 * 数据库管理类，用于管理数据库的创建；
 */
public class DataBaseManager {

    /**
     * Shared by both factory methods: createDataBase leaves it built and closed, and
     * getOperationDataBaseUtil closes and replaces it, so only the most recently made helper is
     * kept here.
     */
    private static OperationDataBaseUtil dataBaseHelper;
    /**
     * Schema version given to every helper. An existing database at a lower version goes through
     * updateDataBase on the next createDataBase. Changing a table's columns in createTables
     * reaches existing installs only if updateTables drops that table first, because every create
     * statement uses if not exists.
     */
    public static final int DATA_BASE_VERSION = 8;

    /**
     * Must run after TApplication.onCreate has set TApplication.context, because the helper is
     * built from that context.
     */
    public static void createDataBase(String dataBaseName) {
        // This helper carries the create and upgrade callbacks; the one built in
        // getOperationDataBaseUtil has none.
        dataBaseHelper = new OperationDataBaseUtil(TApplication.context, dataBaseName, null, DATA_BASE_VERSION, new OnOperationDataBase() {
            @Override
            public void updateDataBase(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
                Log.e("DataBaseManager", "updateDataBase");
                // Keeps the drops from running on a downgrade: for example, oldVersion 9 with
                // newVersion 8 skips updateTables entirely.
                if (newVersion > oldVersion) {//新版本号大于旧版本号时更新数据库
                    updateTables(sqLiteDatabase);
                }
            }

            @Override
            public void createTable(SQLiteDatabase sqLiteDatabase) {
                Log.e("DataBaseManager", "createTable");
                createTables(sqLiteDatabase);
            }
        });
        //onCreate 会被getWritableDatabase的时候调用
        dataBaseHelper.onCreate(dataBaseHelper.getWritableDatabase());
        // Closed straight away, so this helper serves only to set up the schema; reads and writes
        // go through the one returned by getOperationDataBaseUtil.
        dataBaseHelper.close();
    }

    /**
     * Each call closes the helper held from any earlier call, so a caller must not keep using an
     * instance obtained before this call.
     */
    public static OperationDataBaseUtil getOperationDataBaseUtil(String dataBaseName) {
        if (dataBaseHelper != null) {
            dataBaseHelper.close();
            dataBaseHelper = null;
        }
        // Built without the callback object, so the tables it works on are the ones an earlier
        // createDataBase call set up.
        dataBaseHelper = new OperationDataBaseUtil(TApplication.context, dataBaseName, null, DATA_BASE_VERSION);
        return dataBaseHelper;
    }
    /**
     * @param sqLiteDatabase
     * @Desc 升级数据库时按当前版本删除旧表
     */
    private static void updateTables(SQLiteDatabase sqLiteDatabase) {
        // The switch keys on the version the database itself reports when this runs, not on the
        // newVersion passed to the upgrade callback.
        int version = sqLiteDatabase.getVersion();
        // A RuntimeException from any drop leaves the switch and is caught here with no action, so
        // drops after the failing one do not run and the caller sees no error.
        try {
            // Worked example: a reported version of 4 drops TakePhotoNow, ServerIPList and
            // CarCollect, then AdasAndDSM, then CarSearchInfo twice, then warnQuery. Version 8
            // drops only warnQuery, and any version above 8 lands on default and drops nothing.
            switch (version) {
                // No case breaks, so the drops run on from the matching case through warnQuery.
                // For example, version 6 drops CarSearchInfo twice, then warnQuery.
                case 1:
                    sqLiteDatabase.execSQL("drop table if exists TakePhotoNow");
                case 2:
                case 3:
                    sqLiteDatabase.execSQL("drop table if exists TakePhotoNow");
                    sqLiteDatabase.execSQL("drop table if exists ServerIPList");
                case 4:
                    sqLiteDatabase.execSQL("drop table if exists TakePhotoNow");
                    sqLiteDatabase.execSQL("drop table if exists ServerIPList");
                    sqLiteDatabase.execSQL("drop table if exists CarCollect");
                case 5:
                    sqLiteDatabase.execSQL("drop table if exists AdasAndDSM");//adas信息
                case 6:
                    sqLiteDatabase.execSQL("drop table if exists CarSearchInfo");//车辆搜索列表
                case 7:
                    sqLiteDatabase.execSQL("drop table if exists CarSearchInfo");//车辆搜索列表
                case 8:
                    sqLiteDatabase.execSQL("drop table if exists warnQuery");//报警查询
                default:
                    break;
            }
        } catch (RuntimeException e) {
        }


    }

    /**
     * @param sqLiteDatabase
     * @Desc 初始化表名称
     */
    private static void createTables(SQLiteDatabase sqLiteDatabase) {
        // No table here references another, so the creation order carries no constraint. Nearly
        // every column is varchar, so coordinates, speeds and times in these tables are stored as
        // text under SQLite type affinity, and sorting on them compares strings: "10" sorts before
        // "9".
        sqLiteDatabase.execSQL("create table if not exists CarThread(ID integer PRIMARY KEY autoincrement, " +
                "CarID varchar ," +
                "CarMark varchar ," +
                "Longitude varchar ," +
                "Latitude varchar ," +
                "RecordTime varchar ," +
                "Location varchar ," +
                "Speed varchar ," +
                "Speed2 varchar ," +
                "StatusInfo varchar ," +
                "Angle varchar ," +
                "Flag varchar ," +
                "TerminalID varchar ," +
                "AlertStatus varchar ," +
                "Last_Oil varchar ," +
                "LatLon varchar," +
                "LastUpdateTime varchar," +
                "ServicePayFlag varchar" +
                ");");
        //公司级别
        sqLiteDatabase.execSQL("create table if not exists CompanyLevel(ID integer PRIMARY KEY autoincrement, " +
                "CompanyID varchar ," +
                "CompanyName varchar ," +
                "CompanySName varchar ," +
                "list varchar ," +
                "list2 varchar ," +
                "list3 varchar ," +
                "surrogate2 varchar ," +
                "status varchar ," +
                "surrogate varchar" +
                ");");
        // Has CarThread's columns plus TerminalVer, LastSendType, lastStatus, camerasChannel and
        // carStatus. updateTables drops it for any reported version from 1 to 7, so it is rebuilt
        // with these columns only on upgrades from those versions.
        sqLiteDatabase.execSQL("create table if not exists CarSearchInfo(ID integer PRIMARY KEY autoincrement, " +
                "CarID varchar ," +
                "CarMark varchar ," +
                "Longitude varchar ," +
                "Latitude varchar ," +
                "RecordTime varchar ," +
                "Location varchar ," +
                "Speed varchar ," +
                "Speed2 varchar ," +
                "StatusInfo varchar ," +
                "Angle varchar ," +
                "Flag varchar ," +
                "TerminalID varchar ," +
                "AlertStatus varchar ," +
                "Last_Oil varchar ," +
                "TerminalVer varchar ," +
                "LatLon varchar," +
                "LastUpdateTime varchar," +
                "ServicePayFlag varchar," +
                "LastSendType varchar," +
                "lastStatus varchar," +
                "camerasChannel varchar," +
                "carStatus varchar" +
                ");");
        //车辆轨迹
        sqLiteDatabase.execSQL("create table if not exists CarLocus(ID integer PRIMARY KEY autoincrement, " +
                "CarID varchar ," +
                "Longitude varchar ," +
                "Latitude varchar ," +
                "RecordTime varchar ," +
                "Location varchar ," +
                "Speed varchar ," +
                "StatusInfo varchar ," +
                "Angle varchar ," +
                "Flag varchar ," +
                "Distance varchar ," +
                "StopTimeCount varchar ," +
                "AlertStatus varchar" +
                ");");
        //车辆状态变更
        sqLiteDatabase.execSQL("create table if not exists CarStatusChange(ID integer PRIMARY KEY autoincrement, " +
                CarStatusChangeBean.CAR_ID_KEY + " varchar ," +
                CarStatusChangeBean.BEGIN_TIME_KEY + " varchar ," +
                CarStatusChangeBean.BEGIN_LOCATION_KEY + " varchar ," +
                CarStatusChangeBean.END_TIME_KEY + " varchar ," +
                CarStatusChangeBean.END_LOCATION_KEY + " varchar ," +
                CarStatusChangeBean.DATE_KEY + " varchar ," +
                CarStatusChangeBean.DISTANCE_KEY + " varchar" +
                ");");
        //收藏的车辆列表
        sqLiteDatabase.execSQL("create table if not exists CarCollect(ID integer PRIMARY KEY autoincrement, " +
                "GpsUserID varchar ," +
                "CarID varchar ," +
                "CarMark varchar ," +
                "Longitude varchar ," +
                "Latitude varchar ," +
                "RecordTime varchar ," +
                "Location varchar ," +
                "Speed varchar ," +
                "Speed2 varchar ," +
                "StatusInfo varchar ," +
                "Angle varchar ," +
                "Flag varchar ," +
                "TerminalID varchar ," +
                "AlertStatus varchar ," +
                "Last_Oil varchar ," +
                "LatLon varchar," +
                "LastUpdateTime varchar," +
                "ServicePayFlag varchar" +
                ");");
        //天气
        sqLiteDatabase.execSQL("create table if not exists Weather(ID integer PRIMARY KEY autoincrement, " +
                "wendu varchar ," +
                "type varchar ," +
                "City varchar ," +
                "Date varchar " +
                ");");
        //油价
        sqLiteDatabase.execSQL("create table if not exists Oil(ID integer PRIMARY KEY autoincrement, " +
                "oil1_key varchar ," +
                "oil1_value varchar ," +
                "oil2_key varchar ," +
                "oil2_value varchar ," +
                "oil3_key varchar ," +
                "oil3_value varchar," +
                "oil4_key varchar," +
                "oil4_value varchar," +
                "Address varchar," +
                "Date varchar" +
                ");");
        //安全驾驶
        sqLiteDatabase.execSQL("create table if not exists Risk(ID integer PRIMARY KEY autoincrement, " +
                "useId int ," +
                "Type int ," +
                "Count int ," +
                "Description varchar " +
                ");");
        // Column names come from SubscribeCarInfoBean constants, so renaming a constant renames
        // the column for new databases only. IS_READ is 1 whenever an insert leaves it out, and
        // coordinates use double here rather than text.
        sqLiteDatabase.execSQL("create table if not exists subscribeCarInfo(ID integer PRIMARY KEY autoincrement, " +
                SubscribeCarInfoBean.CAR_ID + " int ," +
                SubscribeCarInfoBean.CAR_STATUS + " varchar ," +
                SubscribeCarInfoBean.WARM_TYPE + " varchar ," +
                SubscribeCarInfoBean.TERMINAL_TIME + " varchar," +
                SubscribeCarInfoBean.LON + " double," +
                SubscribeCarInfoBean.LAT + " double," +
                SubscribeCarInfoBean.GPS_SPEED + " int," +
                SubscribeCarInfoBean.DEVICE_SPEED + " int," +
                SubscribeCarInfoBean.MILE + " int," +
                SubscribeCarInfoBean.IS_READ + " int default 1," +
                SubscribeCarInfoBean.OIL + " int" +
                ");");
        // Links a car ID to its mark and alert type, all stored as text under names from
        // CarIDBean.
        sqLiteDatabase.execSQL("create table if not exists CarIDAndCarMark(ID integer PRIMARY KEY autoincrement, " +
                CarIDBean.CARID_KEY + " varchar ," +
                CarIDBean.CAR_MARK_KEY + " varchar," +
                CarIDBean.ALTER_TYPE_KEY + " varchar" +
                ");");
        //adas分析
        sqLiteDatabase.execSQL("create table if not exists AdasDrivingInfo(ID integer PRIMARY KEY autoincrement, " +
                WebServiceResponseBean.RecordListBean.Lat + " float ," +
                WebServiceResponseBean.RecordListBean.Lon + " float ," +
                WebServiceResponseBean.RecordListBean.CarID + " varchar ," +
                WebServiceResponseBean.RecordListBean.AdasEvent + " varchar ," +
                WebServiceResponseBean.RecordListBean.GpsSpeed + " int ," +
                WebServiceResponseBean.RecordListBean.AdasEventID + " varchar ," +
                WebServiceResponseBean.RecordListBean.Time + " int" +
                ");");
        //serveriplist
        sqLiteDatabase.execSQL("create table if not exists ServerIPList(ID integer PRIMARY KEY autoincrement, " +
                "ServerIP varchar ," +
                "ServerName varchar ," +
                "ServerPort int ," +
                "IsCurrent int,GpsUserID int" +
                ");");

        //alterType
        sqLiteDatabase.execSQL("create table if not exists AlterType(ID integer PRIMARY KEY autoincrement, " +
                AlarmTypeBean.NAME + " varchar ," +
                AlarmTypeBean.VALUE + " varchar" +
                ");");
        // CLWAlterType, WranSelectAlterType and WranReportSelectAlterType use the same two columns
        // as AlterType, named by AlarmTypeBean, and each holds its own separate list of name and
        // value pairs.
        sqLiteDatabase.execSQL("create table if not exists CLWAlterType(ID integer PRIMARY KEY autoincrement, " +
                AlarmTypeBean.NAME + " varchar ," +
                AlarmTypeBean.VALUE + " varchar" +
                ");");
        sqLiteDatabase.execSQL("create table if not exists WranSelectAlterType(ID integer PRIMARY KEY autoincrement, " +
                AlarmTypeBean.NAME + " varchar ," +
                AlarmTypeBean.VALUE + " varchar" +
                ");");
        sqLiteDatabase.execSQL("create table if not exists WranReportSelectAlterType(ID integer PRIMARY KEY autoincrement, " +
                AlarmTypeBean.NAME + " varchar ," +
                AlarmTypeBean.VALUE + " varchar" +
                ");");
        // updateTables drops this table for reported versions 1 to 4, so its rows do not survive
        // an upgrade from those versions.
        sqLiteDatabase.execSQL("create table if not exists TakePhotoNow(ID integer PRIMARY KEY autoincrement, " +
                TakePhotoNowBean.CREATE_TIME + " varchar ," +
                TakePhotoNowBean.PHOTO_URL + " varchar," +
                TakePhotoNowBean.GPS_USER_ID + " varchar," +
                TakePhotoNowBean.CHL_ID + " varchar," +
                TakePhotoNowBean.CAR_MARK + " varchar," +
                TakePhotoNowBean.RECORD_TIME + " varchar" +
                ");");
        //视频下载信息
        sqLiteDatabase.execSQL("create table if not exists VideoCount(ID integer PRIMARY KEY autoincrement, " +
                VideoSettingBean.CAR_ID + " int ," +
                VideoSettingBean.GPS_USER_ID + " int," +
                VideoSettingBean.VIDEO_COUNT + " int," +
                VideoSettingBean.VIDEO_TYPE + " int" +
                ");");
        // This table and warnQuery below put a plain GpsUserID column ahead of the columns named
        // by bean constants; updateTables drops AdasAndDSM for reported versions 1 to 5 and
        // warnQuery for versions 1 to 8.
        sqLiteDatabase.execSQL("create table if not exists AdasAndDSM(ID integer PRIMARY KEY autoincrement, " +
                "GpsUserID int ," +
                AdasAndDSMBean.CAR_MARK_KEY + " varchar ," +
                AdasAndDSMBean.CAR_ID_KEY + " int," +
                AdasAndDSMBean.GPS_TIME_KEY + " varchar," +
                AdasAndDSMBean.LONGTITUDE_KEY + " float," +
                AdasAndDSMBean.LATITUDE_KEY + " float," +
                AdasAndDSMBean.GPS_SPEED_KEY + " int," +
                AdasAndDSMBean.ALERT_LEVEL_KEY + " varchar," +
                AdasAndDSMBean.IMAGE_URLS_KEY + " varchar," +
                AdasAndDSMBean.VIDEO_URLS_KEY + " varchar," +
                AdasAndDSMBean.IMAGE_URLS_EX_KEY + " varchar," +
                AdasAndDSMBean.VIDEO_URLS_EX_KEY + " varchar," +
                AdasAndDSMBean.HANDLE_TYPE_KEY + " varchar," +
                AdasAndDSMBean.STATUS_NAME_KEY + " varchar," +
                AdasAndDSMBean.ARTIFICAL_PERSON_KEY + " varchar," +
                AdasAndDSMBean.COMPANY_NAME_KEY + " varchar," +
                AdasAndDSMBean.ADAS_DSM_KEY + " varchar," +
                AdasAndDSMBean.CAR_MARK_TYPE_KEY + " varchar," +
                AdasAndDSMBean.ALERT_ID_KEY + " varchar," +
                AdasAndDSMBean.IS_READ_STATUS_KEY + " int," +
                AdasAndDSMBean.CREATE_TIME_KEY + " varchar," +
                AdasAndDSMBean.CLOSE_DATE_KEY + " varchar," +
                AdasAndDSMBean.FINISH_TIME_KEY + " varchar" +
                ");");
        //报警查询
        sqLiteDatabase.execSQL("create table if not exists warnQuery(ID integer PRIMARY KEY autoincrement, " +
                "GpsUserID int ," +
                AlarmQueryInfoBean.CAR_MARK_KEY + " varchar ," +
                AlarmQueryInfoBean.START_TIM_KEY + " varchar," +
                AlarmQueryInfoBean.END_TIME_KEY + " varchar," +
                AlarmQueryInfoBean.ILLEGAL_TIME_KEY + " varchar," +
                AlarmQueryInfoBean.ILLEGAL_START_PLACE_KEY + " varchar," +
                AlarmQueryInfoBean.ILLEGAL_END_PLACE_KEY + " varchar," +
                AlarmQueryInfoBean.MAX_SPEED_KEY + " varchar," +
                AlarmQueryInfoBean.LONGITUDE_KEY + " varchar," +
                AlarmQueryInfoBean.LATITUDE_KEY + " varchar," +
                AlarmQueryInfoBean.ALARM_TYPE_KEY + " varchar," +
                AlarmQueryInfoBean.CREATE_TIME_KEY + " varchar" +
                ");");
        //tts 模板
        sqLiteDatabase.execSQL("create table if not exists TTSContent(ID integer PRIMARY KEY autoincrement, " +
                "GpsUserID int ," +
                TTSContentBean.TTS_CONTENT_KEY + " varchar" +
                ");");
    }


    /**
     * Deletes the named database file through Context and returns that result, true only when the
     * file was removed; the shared dataBaseHelper is neither closed nor cleared here.
     */
    public static boolean deleteDatabase(Context context, String dataBaseName){
        return context.deleteDatabase(dataBaseName);
    }
}
