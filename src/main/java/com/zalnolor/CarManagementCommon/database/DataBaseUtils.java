/*
 * Stores and reads back per-user cached data in SQL tables: car positions, company levels, weather
 * and oil records, trip segments, pushed car alarms, driver-assist alerts, server addresses,
 * alarm-type lists, photos, video settings, speech texts and alarm-query results. Every method
 * gets an OperationDataBaseUtil from DataBaseManager, keyed by the logged-in user's ID, and runs
 * its own statements on it. All methods except insertCollectCar wrap the outcome in a
 * DataBaseRespon, which holds a success flag, an optional message and a result object. Writers
 * follow three shapes: full replace (delete the table, then one insertBySql batch), upsert (select
 * by key, then update or insert), or plain append. Readers turn cursor rows into beans, mostly
 * through each bean's Cursor constructor. Many readers log query errors in an inner catch and
 * still report success with the rows read so far, while an outer catch reports failure with the
 * exception message.
 */
package com.zalnolor.CarManagementCommon.database;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.zalnolor.CarManagementCommon.bean.AblumBean;
import com.zalnolor.CarManagementCommon.bean.AdasAndDSMBean;
import com.zalnolor.CarManagementCommon.bean.AlarmQueryInfoBean;
import com.zalnolor.CarManagementCommon.bean.AlarmTypeBean;
import com.zalnolor.CarManagementCommon.bean.CXPushBean.CarIDBean;
import com.zalnolor.CarManagementCommon.bean.CXPushBean.SubscribeCarInfoBean;
import com.zalnolor.CarManagementCommon.bean.CarStatusChangeBean;
import com.zalnolor.CarManagementCommon.bean.CarThreadBean;
import com.zalnolor.CarManagementCommon.bean.CompanyBean;
import com.zalnolor.CarManagementCommon.bean.GpsUserBean;
import com.zalnolor.CarManagementCommon.bean.OilsBean;
import com.zalnolor.CarManagementCommon.bean.ServerIPBean;
import com.zalnolor.CarManagementCommon.bean.TTSContentBean;
import com.zalnolor.CarManagementCommon.bean.TakePhotoNowBean;
import com.zalnolor.CarManagementCommon.bean.VideoSettingBean;
import com.zalnolor.CarManagementCommon.bean.WeathersBean;
import com.zalnolor.CarManagementCommon.bean.WebServiceResponseBean;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.utils.AdasAgreementUtils;
import com.zalnolor.baseproject.executor.DataBaseRespon;
import com.zalnolor.baseproject.util.DateUtil;
import com.zalnolor.baseproject.util.OperationDataBaseUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static methods and no fields, so each call depends on nothing but its arguments and
 * TApplication.userInfoBean. userInfoBean must be set before any call, because its user ID selects
 * which database helper DataBaseManager returns.
 */
public class DataBaseUtils {


    /**
     * Saves one car into CarCollect for the currently bound GPS user, as an upsert keyed by CarID
     * plus GpsUserID: an existing pair is overwritten and a new pair is inserted. Unlike the other
     * writers, it returns the boxed result of whichever write ran rather than a DataBaseRespon.
     */
    public static Boolean insertCollectCar(CarThreadBean car) {

        OperationDataBaseUtil mBaseUtil = DataBaseManager.getOperationDataBaseUtil(String.valueOf(TApplication.userInfoBean.getUserID()));
        String GpsUserID = "";
        // Picks the GPS user flagged as currently bound. If several are flagged, the last one in
        // list order wins; if none is, GpsUserID stays empty and the row is keyed to that empty
        // text.
        for (GpsUserBean gud : TApplication.userInfoBean.getGpsUserList()) {
            if (gud.isCurrentBindUser()) {
                GpsUserID = String.valueOf(gud.getGpsUserID());
            }
        }
        // Columns and values pair up by position, so all 18 entries must stay in the same order;
        // for example, Angle is 12th in both arrays. A new column needs its value at the same
        // index in the other array.
        String[] columns = {"CarID", "CarMark", "Latitude", "Longitude", "Location", "Speed", "Speed2", "RecordTime", "Flag", "AlertStatus", "StatusInfo", "Angle", "TerminalID", "Last_Oil", "LatLon", "GpsUserID", "LastUpdateTime", "ServicePayFlag"};
        String[] values = {String.valueOf(car.getCarID()), car.getCarMark(), String.valueOf(car.getLatitude()), String.valueOf(car.getLongitude()), car.getLocation(), String.valueOf(car.getSpeed()), String.valueOf(car.getSpeed2()), car.getRecordTime(), String.valueOf(car.getFlag()), car.getAlertStatus(), car.getStatusInfo(), String.valueOf(car.getAngle()), car.getTerminalID(), String.valueOf(car.getLast_Oil()), car.getLatLon(), GpsUserID, car.getLastUpdateTime(), car.getServicePayFlag()};

        // This select only chooses between update and insert; the rows it returns are never read.
        Cursor mCursor = mBaseUtil.select("CarCollect", new String[]{"*"}, "CarID=? and GpsUserID=?", new String[]{String.valueOf(car.getCarID()), GpsUserID}, null, null, null, null);
        if (mCursor.getCount() > 0) {
            // Update branch: every column is rewritten, including CarID and GpsUserID, which get
            // the same values they were matched on. The helper's update result is returned as is.
            return mBaseUtil.update(true, "CarCollect", columns, values, "CarID=? and GpsUserID=?", new String[]{String.valueOf(car.getCarID()), GpsUserID});
        } else {
            boolean isSuccess = mBaseUtil.insert(true, "CarCollect", columns, values);
            mBaseUtil.close();
            return isSuccess;
        }
    }


    /**
     * Lists every CarCollect row of the currently bound GPS user as a List<CarThreadBean>, which
     * may be empty. Any exception, including a missing userInfoBean, gives success false with the
     * exception message and no object.
     */
    public static DataBaseRespon getCollectCar() {
        DataBaseRespon mDataBaseRespon = new DataBaseRespon();
        try {
            String GpsUserID = "";
            // Uses the same bound-user lookup as insertCollectCar, so reads and writes agree on
            // the key. With no bound user, both sides use the empty string.
            for (GpsUserBean gud : TApplication.userInfoBean.getGpsUserList()) {
                if (gud.isCurrentBindUser()) {
                    GpsUserID = String.valueOf(gud.getGpsUserID());
                }
            }
            OperationDataBaseUtil mBaseUtil = DataBaseManager.getOperationDataBaseUtil(String.valueOf(TApplication.userInfoBean.getUserID()));
            Cursor mCursor = mBaseUtil.select("CarCollect", new String[]{"*"}, "GpsUserID=?", new String[]{GpsUserID}, null, null, null, null);
            List<CarThreadBean> mCarThreadBeans = new ArrayList<CarThreadBean>();
            while (mCursor.moveToNext()) {
                mCarThreadBeans.add(new CarThreadBean(mCursor));
            }
            mDataBaseRespon.setSuccess(true);
            mDataBaseRespon.setMessage("");
            mDataBaseRespon.setObject(mCarThreadBeans);
            mBaseUtil.close();
        } catch (Exception e) {
            mDataBaseRespon.setSuccess(false);
            mDataBaseRespon.setMessage(e.getMessage());
        }
        return mDataBaseRespon;
    }


    /**
     * Removes one car from CarCollect for the bound GPS user. The existence check runs first, so a
     * missing row is reported as a failure with a fixed message. When the row exists, success is
     * true whatever delete returns.
     */
    public static DataBaseRespon deleteCollectCar(String carId) {
        DataBaseRespon mDataBaseRespon = new DataBaseRespon();
        String GpsUserID = "";
        for (GpsUserBean gud : TApplication.userInfoBean.getGpsUserList()) {
            if (gud.isCurrentBindUser()) {
                GpsUserID = String.valueOf(gud.getGpsUserID());
            }
        }
        OperationDataBaseUtil mBaseUtil = DataBaseManager.getOperationDataBaseUtil(String.valueOf(TApplication.userInfoBean.getUserID()));
        Cursor mCursor = mBaseUtil.select("CarCollect", new String[]{"*"}, "CarID=? and GpsUserID=?", new String[]{carId, GpsUserID}, null, null, null, null);
        // The check uses the same where clause and arguments as the delete, so the reported
        // outcome and the deleted row refer to the same car and user.
        if (mCursor.getCount() > 0) {
            mBaseUtil.delete(true, "CarCollect", "CarID=? and GpsUserID=?", new String[]{carId, GpsUserID});
            mDataBaseRespon.setSuccess(true);
        } else {
            mDataBaseRespon.setMessage("删除失败！");
            mDataBaseRespon.setSuccess(false);
        }
        mBaseUtil.close();
        return mDataBaseRespon;
    }


    /**
     * Replaces the whole CarThread table with the given cars: all rows are deleted, then every car
     * is written in one insertBySql batch. An empty list therefore leaves the table empty. The
     * response carries only the batch's success flag, with no message or object.
     */
    public static DataBaseRespon insertCarThreadList(List<CarThreadBean> carThreadBeans) {
        DataBaseRespon mResponse = new DataBaseRespon();
        final OperationDataBaseUtil mBaseUtil = DataBaseManager.getOperationDataBaseUtil(String.valueOf(TApplication.userInfoBean.getUserID()));

        // This column order differs from CarCollect's: Angle comes 15th, right after LatLon, and
        // there is no GpsUserID. The value array below must follow this order, not the CarCollect
        // one.
        String[] columns = {"CarID", "CarMark", "Latitude", "Longitude", "Location", "Speed", "Speed2", "RecordTime", "Flag", "AlertStatus",
                "StatusInfo", "TerminalID", "Last_Oil", "LatLon", "Angle", "LastUpdateTime", "ServicePayFlag"};
        List<String[]> list = new ArrayList<>();
        for (int i = 0; i < carThreadBeans.size(); i++) {
            CarThreadBean car = carThreadBeans.get(i);
            // Seventeen values, aligned with the columns above. Numeric fields pass through
            // String.valueOf, while text fields go in as the bean returns them.
            String[] strVals = {String.valueOf(car.getCarID()), car.getCarMark(), String.valueOf(car.getLatitude()),
                    String.valueOf(car.getLongitude()), car.getLocation(), String.valueOf(car.getSpeed()), String.valueOf(car.getSpeed2()),
                    car.getRecordTime(), String.valueOf(car.getFlag()), car.getAlertStatus(), car.getStatusInfo(),
                    car.getTerminalID(), String.valueOf(car.getLast_Oil()), car.getLatLon(), String.valueOf(car.getAngle()),
                    car.getLastUpdateTime(), car.getServicePayFlag()};
            list.add(strVals);
        }
        // Clearing before the insert makes the table a snapshot of the latest list. Without it,
        // cars from an earlier load that are absent now would remain.
        mBaseUtil.delete(false, "CarThread", null, null);
        boolean isSuccess = mBaseUtil.insertBySql("CarThread", columns, list);
        mBaseUtil.close();
        mResponse.setSuccess(isSuccess);
        return mResponse;
    }


    /**
     * Replaces CompanyLevel with the given companies, using the same delete-then-batch pattern.
     * Every value comes from a String getter unchanged, in the order of the nine columns, and
     * getCompanyLevel later filters on the list, surrogate, surrogate2 and status columns written
     * here.
     */
    public static DataBaseRespon insertCompanyLevelList(List<CompanyBean> companyDepartmentBeans) {
        DataBaseRespon mResponse = new DataBaseRespon();
        final OperationDataBaseUtil mBaseUtil = DataBaseManager.getOperationDataBaseUtil(String.valueOf(TApplication.userInfoBean.getUserID()));
        String[] columns = {"CompanyID", "CompanyName", "CompanySName", "list", "list2", "list3", "surrogate2", "status", "surrogate"};
        List<String[]> list = new ArrayList<>();
        for (int i = 0; i < companyDepartmentBeans.size(); i++) {
            CompanyBean company = companyDepartmentBeans.get(i);
            String[] strVals = {company.getCompanyID(), company.getCompanyName(), company.getCompanySName(),
                    company.getList(), company.getList2(), company.getList3(),
                    company.getSurrogate2(), company.getStatus(), company.getSurrogate()};
            list.add(strVals);
        }
        mBaseUtil.delete(false, "CompanyLevel", null, null);
        boolean isSuccess = mBaseUtil.insertBySql("CompanyLevel", columns, list);
        mBaseUtil.close();
        mResponse.setSuccess(isSuccess);
        return mResponse;
    }


    /**
     * Replaces CarSearchInfo, a second car table with 22 columns: the 17 CarThread columns plus
     * TerminalVer, LastSendType, lastStatus, camerasChannel and carStatus. getSearchCar and both
     * getCarByConditionSearch overloads read what this writes.
     */
    public static DataBaseRespon insertCarSearchList(List<CarThreadBean> carThreadBeans) {
        DataBaseRespon mResponse = new DataBaseRespon();
        final OperationDataBaseUtil mBaseUtil = DataBaseManager.getOperationDataBaseUtil(String.valueOf(TApplication.userInfoBean.getUserID()));

        String[] columns = {"CarID", "CarMark", "Latitude", "Longitude", "Location", "Speed", "Speed2", "RecordTime",
                "Flag", "AlertStatus", "StatusInfo", "TerminalID", "Last_Oil", "LatLon", "TerminalVer", "Angle", "LastUpdateTime", "ServicePayFlag",
                "LastSendType", "lastStatus", "camerasChannel", "carStatus"};
        List<String[]> list = new ArrayList<>();
        for (int i = 0; i < carThreadBeans.size(); i++) {
            CarThreadBean car = carThreadBeans.get(i);

            // The 22 values follow the columns array by position; here TerminalVer is 15th and
            // Angle 16th. Any added column needs its value at the same index.
            String[] strVals = {String.valueOf(car.getCarID()), car.getCarMark(), String.valueOf(car.getLatitude()), String.valueOf(car.getLongitude()), car.getLocation(),
                    String.valueOf(car.getSpeed()), String.valueOf(car.getSpeed2()), car.getRecordTime(), String.valueOf(car.getFlag()),
                    car.getAlertStatus(), car.getStatusInfo(), car.getTerminalID(), String.valueOf(car.getLast_Oil()),
                    car.getLatLon(), String.valueOf(car.getTerminalVer()), String.valueOf(car.getAngle()), car.getLastUpdateTime(), car.getServicePayFlag(),
                    car.getLastSendType(), String.valueOf(car.getLastStatus()), car.getCamerasChannel(), String.valueOf(car.getCarStatus())
            };


            list.add(strVals);
        }
        // Cleared before the batch, as with CarThread, so the search table holds only the latest
        // list.
        mBaseUtil.delete(false, "CarSearchInfo", null, null);
        boolean isSuccess = mBaseUtil.insertBySql("CarSearchInfo", columns, list);
        mBaseUtil.close();
        mResponse.setSuccess(isSuccess);
        return mResponse;
    }


    /**
     * Returns the active companies linked to upperID, sorted by CompanyName, as a
     * List<CompanyBean>. A row qualifies when status is '1' and either surrogate2 is '-3', '-7' or
     * '-8' and its list column equals upperID, or surrogate2 is '-9' and its surrogate column
     * equals upperID. The row whose CompanyID equals upperID is excluded in both branches.
     */
    public static DataBaseRespon getCompanyLevel(String upperID) {
        DataBaseRespon mDataBaseRespon = new DataBaseRespon();
        try {
            OperationDataBaseUtil mBaseUtil = DataBaseManager.getOperationDataBaseUtil(String.valueOf(TApplication.userInfoBean.getUserID()));

            List<CompanyBean> mCompanyBeans = new ArrayList<>();
            try {
                // All four placeholders receive upperID. [list] is bracket-quoted, which SQLite
                // accepts as an identifier quote for that column name.
                String sql = "select * from CompanyLevel where (((surrogate2='-3' or surrogate2='-7' or surrogate2='-8') and [list]= ? and CompanyID <> ? ) or (surrogate2='-9' and surrogate= ? and CompanyID <> ? )) and status='1' order by CompanyName ";
                Log.d("jj", sql);
                // A failure here is only logged. The method still reports success with whatever
                // rows were read before the error, possibly none.
                Cursor mCursor = mBaseUtil.select(sql, new String[]{upperID, upperID, upperID, upperID});
                while (mCursor.moveToNext()) {
                    mCompanyBeans.add(new CompanyBean(mCursor));
                }
            } catch (Exception e) {
                Log.i("", e.getMessage());
            }
            mDataBaseRespon.setSuccess(true);
            mDataBaseRespon.setMessage("");
            mDataBaseRespon.setObject(mCompanyBeans);
            mBaseUtil.close();
        } catch (Exception e) {
            mDataBaseRespon.setSuccess(false);
            mDataBaseRespon.setMessage(e.getMessage());
        }
        return mDataBaseRespon;
    }


    /**
     * Empties CompanyLevel. The object is set to an empty string rather than a list, so callers
     * should check only the success flag.
     */
    public static DataBaseRespon deleteCompanyLevel() {
        DataBaseRespon mDataBaseRespon = new DataBaseRespon();
        try {
            OperationDataBaseUtil mBaseUtil = DataBaseManager.getOperationDataBaseUtil(String.valueOf(TApplication.userInfoBean.getUserID()));
            mBaseUtil.delete(false, "CompanyLevel", null, null);
            mDataBaseRespon.setSuccess(true);
            mDataBaseRespon.setMessage("");
            mDataBaseRespon.setObject("");
            mBaseUtil.close();
        } catch (Exception e) {
            mDataBaseRespon.setSuccess(false);
            mDataBaseRespon.setMessage(e.getMessage());
        }
        return mDataBaseRespon;
    }


    /**
     * Reads every CarThread row, ordered by CarMark, into a List<CarThreadBean>. Query errors are
     * logged and still give success with a shorter or empty list. Only a failure outside the inner
     * try reaches the outer catch and reports success false.
     */
    public static DataBaseRespon getCar() {
        DataBaseRespon mDataBaseRespon = new DataBaseRespon();
        try {
            OperationDataBaseUtil mBaseUtil = DataBaseManager.getOperationDataBaseUtil(String.valueOf(TApplication.userInfoBean.getUserID()));
            List<CarThreadBean> mCarThreadBeans = new ArrayList<>();
            try {
                Cursor mCursor = mBaseUtil.select("select * from CarThread order by CarMark", null);
                while (mCursor.moveToNext()) {
                    mCarThreadBeans.add(new CarThreadBean(mCursor));
                }
            } catch (Exception e) {
                Log.i("", e.getMessage());
            }
            mDataBaseRespon.setSuccess(true);
            mDataBaseRespon.setMessage("");
            mDataBaseRespon.setObject(mCarThreadBeans);
            mBaseUtil.close();
        } catch (Exception e) {
            mDataBaseRespon.setSuccess(false);
            mDataBaseRespon.setMessage(e.getMessage());
        }
        return mDataBaseRespon;
    }


    /**
     * Same as getCar, but reads CarSearchInfo, so it returns what insertCarSearchList stored,
     * ordered by CarMark.
     */
    public static DataBaseRespon getSearchCar() {
        DataBaseRespon mDataBaseRespon = new DataBaseRespon();
        try {
            OperationDataBaseUtil mBaseUtil = DataBaseManager.getOperationDataBaseUtil(String.valueOf(TApplication.userInfoBean.getUserID()));
            List<CarThreadBean> mCarThreadBeans = new ArrayList<>();
            try {
                Cursor mCursor = mBaseUtil.select("select * from CarSearchInfo order by CarMark", null);
                while (mCursor.moveToNext()) {
                    mCarThreadBeans.add(new CarThreadBean(mCursor));
                }
            } catch (Exception e) {
                Log.i("", e.getMessage());
            }
            mDataBaseRespon.setSuccess(true);
            mDataBaseRespon.setMessage("");
            mDataBaseRespon.setObject(mCarThreadBeans);
            mBaseUtil.close();
        } catch (Exception e) {
            mDataBaseRespon.setSuccess(false);
            mDataBaseRespon.setMessage(e.getMessage());
        }
        return mDataBaseRespon;
    }


    /**
     * Empties CarThread, the clearing step of insertCarThreadList without a new batch after it.
     */
    public static DataBaseRespon deleteAllCar() {
        DataBaseRespon mDataBaseRespon = new DataBaseRespon();
        try {
            OperationDataBaseUtil mBaseUtil = DataBaseManager.getOperationDataBaseUtil(String.valueOf(TApplication.userInfoBean.getUserID()));
            mBaseUtil.delete(false, "CarThread", null, null);
            mDataBaseRespon.setSuccess(true);
            mDataBaseRespon.setMessage("");
            mDataBaseRespon.setObject("");
            mBaseUtil.close();
        } catch (Exception e) {
            mDataBaseRespon.setSuccess(false);
            mDataBaseRespon.setMessage(e.getMessage());
        }
        return mDataBaseRespon;
    }


    /**
     * Empties CarSearchInfo, the table filled by insertCarSearchList.
     */
    public static DataBaseRespon deleteSearchCar() {
        DataBaseRespon mDataBaseRespon = new DataBaseRespon();
        try {
            OperationDataBaseUtil mBaseUtil = DataBaseManager.getOperationDataBaseUtil(String.valueOf(TApplication.userInfoBean.getUserID()));
            mBaseUtil.delete(false, "CarSearchInfo", null, null);
            mDataBaseRespon.setSuccess(true);
            mDataBaseRespon.setMessage("");
            mDataBaseRespon.setObject("");
            mBaseUtil.close();
        } catch (Exception e) {
            mDataBaseRespon.setSuccess(false);
            mDataBaseRespon.setMessage(e.getMessage());
        }
        return mDataBaseRespon;
    }


    /**
     * Finds CarThread rows whose CarMark or CarID contains condition anywhere, ordered by CarMark.
     * For condition "A12" the pattern is "%A12%", which matches a mark such as "XA123". LIKE
     * compares CarID as text, so condition "45" also matches car 1450. The characters % and _ in
     * condition keep their LIKE wildcard meaning.
     */
    public static DataBaseRespon getCarByCondition(String condition) {
        DataBaseRespon mDataBaseRespon = new DataBaseRespon();
        try {
            OperationDataBaseUtil mBaseUtil = DataBaseManager.getOperationDataBaseUtil(String.valueOf(TApplication.userInfoBean.getUserID()));
            List<CarThreadBean> mCarThreadBeans = new ArrayList<>();
            String mConditionTxt = "select * from CarThread where CarMark like ? or CarID like ? order by CarMark";
            // search text is bound as an argument, not spliced into the SQL
            String likeArg = "%" + condition + "%";
            try {
                Cursor mCursor = mBaseUtil.select(mConditionTxt, new String[]{likeArg, likeArg});
                while (mCursor.moveToNext()) {
                    mCarThreadBeans.add(new CarThreadBean(mCursor));
                }
            } catch (Exception e) {
                Log.i("", e.getMessage());
            }
            mDataBaseRespon.setSuccess(true);
            mDataBaseRespon.setMessage("");
            mDataBaseRespon.setObject(mCarThreadBeans);
            mBaseUtil.close();
        } catch (Exception e) {
            mDataBaseRespon.setSuccess(false);
            mDataBaseRespon.setMessage(e.getMessage());
        }
        return mDataBaseRespon;
    }


    /**
     * Runs the same contains-search as getCarByCondition on CarSearchInfo instead of CarThread.
     */
    public static DataBaseRespon getCarByConditionSearch(String condition) {
        DataBaseRespon mDataBaseRespon = new DataBaseRespon();
        try {
            OperationDataBaseUtil mBaseUtil = DataBaseManager.getOperationDataBaseUtil(String.valueOf(TApplication.userInfoBean.getUserID()));
            List<CarThreadBean> mCarThreadBeans = new ArrayList<>();
            String mConditionTxt = "select * from CarSearchInfo where CarMark like ? or CarID like ? order by CarMark";
            String likeArg = "%" + condition + "%";
            try {
                Cursor mCursor = mBaseUtil.select(mConditionTxt, new String[]{likeArg, likeArg});
                while (mCursor.moveToNext()) {
                    mCarThreadBeans.add(new CarThreadBean(mCursor));
                }
            } catch (Exception e) {
                Log.i("", e.getMessage());
            }
            mDataBaseRespon.setSuccess(true);
            mDataBaseRespon.setMessage("");
            mDataBaseRespon.setObject(mCarThreadBeans);
            mBaseUtil.close();
        } catch (Exception e) {
            mDataBaseRespon.setSuccess(false);
            mDataBaseRespon.setMessage(e.getMessage());
        }
        return mDataBaseRespon;
    }


    /**
     * Contains-search on CarThread like the one-argument overload, but leaves out every car
     * already in carThreadBeans. For cars 5 and 9 the loop builds " and CarID not in (5,9," and
     * the substring drops the last comma, giving " and CarID not in (5,9)". An empty list adds no
     * clause, so every match is returned.
     */
    public static DataBaseRespon getCarByCondition(String condition, List<CarThreadBean> carThreadBeans) {
        DataBaseRespon mDataBaseRespon = new DataBaseRespon();
        try {
            OperationDataBaseUtil mBaseUtil = DataBaseManager.getOperationDataBaseUtil(String.valueOf(TApplication.userInfoBean.getUserID()));
            String allCar = "";
            if (carThreadBeans.size() > 0) {
                String tempCar = " and CarID not in (";
                for (int i = 0; i < carThreadBeans.size(); i++) {
                    tempCar += carThreadBeans.get(i).getCarID() + ",";
                }
                allCar = tempCar.substring(0, tempCar.length() - 1) + ")";
            }
            List<CarThreadBean> mCarThreadBeans = new ArrayList<>();
            // The OR is in brackets so the exclusion applies to both LIKE tests. Without them, AND
            // binds tighter, and a CarMark match would be returned even for an excluded car.
            String mConditionTxt = "select * from CarThread where (CarMark like ? or CarID like ?) " + allCar + " order by CarMark";
            String likeArg = "%" + condition + "%";
            try {
                Cursor mCursor = mBaseUtil.select(mConditionTxt, new String[]{likeArg, likeArg});
                while (mCursor.moveToNext()) {
                    mCarThreadBeans.add(new CarThreadBean(mCursor));
                }
            } catch (Exception e) {
                Log.i("", e.getMessage());
            }
            mDataBaseRespon.setSuccess(true);
            mDataBaseRespon.setMessage("");
            mDataBaseRespon.setObject(mCarThreadBeans);
            mBaseUtil.close();
        } catch (Exception e) {
            mDataBaseRespon.setSuccess(false);
            mDataBaseRespon.setMessage(e.getMessage());
        }
        return mDataBaseRespon;
    }


    /**
     * CarSearchInfo version of the excluding search above, with the same clause building and the
     * same bracketed OR.
     */
    public static DataBaseRespon getCarByConditionSearch(String condition, List<CarThreadBean> carThreadBeans) {
        DataBaseRespon mDataBaseRespon = new DataBaseRespon();
        try {
            OperationDataBaseUtil mBaseUtil = DataBaseManager.getOperationDataBaseUtil(String.valueOf(TApplication.userInfoBean.getUserID()));
            String allCar = "";
            if (carThreadBeans.size() > 0) {
                String tempCar = " and CarID not in (";
                for (int i = 0; i < carThreadBeans.size(); i++) {
                    tempCar += carThreadBeans.get(i).getCarID() + ",";
                }
                allCar = tempCar.substring(0, tempCar.length() - 1) + ")";
            }
            List<CarThreadBean> mCarThreadBeans = new ArrayList<>();
            String mConditionTxt = "select * from CarSearchInfo where (CarMark like ? or CarID like ?) " + allCar + " order by CarMark";
            String likeArg = "%" + condition + "%";
            try {
                Cursor mCursor = mBaseUtil.select(mConditionTxt, new String[]{likeArg, likeArg});
                while (mCursor.moveToNext()) {
                    mCarThreadBeans.add(new CarThreadBean(mCursor));
                }
            } catch (Exception e) {
                Log.i("", e.getMessage());
            }
            mDataBaseRespon.setSuccess(true);
            mDataBaseRespon.setMessage("");
            mDataBaseRespon.setObject(mCarThreadBeans);
            mBaseUtil.close();
        } catch (Exception e) {
            mDataBaseRespon.setSuccess(false);
            mDataBaseRespon.setMessage(e.getMessage());
        }
        return mDataBaseRespon;
    }


    /**
     * Caches a single weather record: every Weather row is deleted, then one row is inserted with
     * temperature, type, the given city and the date from DateUtil.getNowDate(). getWeather
     * accepts the row only when its Date equals the date it is given, so a row stored on another
     * day reads as missing.
     */
    public static DataBaseRespon insertWeather(WeathersBean bean, String cityStr) {
        final OperationDataBaseUtil mBaseUtil = DataBaseManager.getOperationDataBaseUtil(String.valueOf(TApplication.userInfoBean.getUserID()));
        String nowDate = DateUtil.getNowDate();
        String[] columns = {"wendu", "type", "City", "Date"};
        String[] values = {bean.getTemperature(), bean.getType(), cityStr, nowDate};
        // Deleting all rows, not just this city's, keeps Weather at one row: the last city
        // written.
        mBaseUtil.delete(true, "Weather", null, null);
        boolean isSuccess = mBaseUtil.insert(true, "Weather", columns, values);
        DataBaseRespon mDataBaseRespon = new DataBaseRespon();
        mDataBaseRespon.setSuccess(isSuccess);
        if (isSuccess) {
            mDataBaseRespon.setMessage("");
        } else {
            // Failure gets a fixed message; success leaves the message empty.
            mDataBaseRespon.setMessage("插入失败");
        }
        mBaseUtil.close();
        return mDataBaseRespon;
    }


    /**
     * Looks up cached weather for a city on a given date. Date must match exactly, City only needs
     * to contain cityStr, and only the first matching row is used. A hit returns success true with
     * a WeathersBean. A miss or a query error returns success false, an empty message and a null
     * object.
     */
    public static DataBaseRespon getWeather(String cityStr, String getNowDate) {
        DataBaseRespon mDataBaseRespon = new DataBaseRespon();
        try {
            OperationDataBaseUtil mBaseUtil = DataBaseManager.getOperationDataBaseUtil(String.valueOf(TApplication.userInfoBean.getUserID()));
            WeathersBean weather = null;
            try {
                Cursor mCursor = mBaseUtil.select("SELECT * FROM Weather where Date=? and City like ?", new String[]{getNowDate, "%" + cityStr + "%"});
                // The early return closes the helper itself, because the close further down is
                // skipped on this path.
                if (mCursor.moveToNext()) {
                    weather = new WeathersBean(mCursor);
                    mDataBaseRespon.setSuccess(true);
                    mDataBaseRespon.setMessage("");
                    mDataBaseRespon.setObject(weather);
                    mBaseUtil.close();
                    return mDataBaseRespon;
                }
            } catch (Exception e) {
                Log.i("", e.getMessage());
            }
            mDataBaseRespon.setSuccess(false);
            mDataBaseRespon.setMessage("");
            mDataBaseRespon.setObject(null);
            mBaseUtil.close();
        } catch (Exception e) {
            mDataBaseRespon.setSuccess(false);
            mDataBaseRespon.setMessage(e.getMessage());
        }
        return mDataBaseRespon;
    }


    /**
     * Caches one Oil record the same way insertWeather caches weather: the table is cleared, then
     * one row is written with four key/value pairs, the given place and the date from
     * DateUtil.getNowDate(). Unlike insertWeather, it sets no message on failure.
     */
    public static DataBaseRespon insertOil(OilsBean bean, String oilCity) {
        final OperationDataBaseUtil mBaseUtil = DataBaseManager.getOperationDataBaseUtil(String.valueOf(TApplication.userInfoBean.getUserID()));
        String nowDate = DateUtil.getNowDate();
        String[] columns = {"oil1_key", "oil1_value", "oil2_key", "oil2_value", "oil3_key", "oil3_value", "oil4_key", "oil4_value", "Address", "Date"};
        String[] values = {bean.getOilP1(), bean.getOilValueP1(), bean.getOilP2(), bean.getOilValueP2(), bean.getOilP3(), bean.getOilValueP3(), bean.getOilP4(), bean.getOilValueP4(), oilCity, nowDate};
        mBaseUtil.delete(true, "Oil", null, null);
        boolean isSuccess = mBaseUtil.insert(true, "Oil", columns, values);
        DataBaseRespon mDataBaseRespon = new DataBaseRespon();
        mDataBaseRespon.setSuccess(isSuccess);
        mBaseUtil.close();
        return mDataBaseRespon;
    }


    /**
     * Reads the cached Oil row for a place and date with the same rules as getWeather: exact Date,
     * Address containing oilCity, first row only. A miss gives success false with a null object.
     */
    public static DataBaseRespon getOilByDB(String oilCity, String getNowDate) {
        DataBaseRespon mDataBaseRespon = new DataBaseRespon();
        try {
            OperationDataBaseUtil mBaseUtil = DataBaseManager.getOperationDataBaseUtil(String.valueOf(TApplication.userInfoBean.getUserID()));
            OilsBean mOil = null;
            try {
                Cursor mCursor = mBaseUtil.select("SELECT * FROM Oil where Date=? and Address like ?", new String[]{getNowDate, "%" + oilCity + "%"});
                if (mCursor.moveToNext()) {
                    mOil = new OilsBean(mCursor);
                    mDataBaseRespon.setSuccess(true);
                    mDataBaseRespon.setMessage("");
                    mDataBaseRespon.setObject(mOil);
                    mBaseUtil.close();
                    return mDataBaseRespon;
                }
            } catch (Exception e) {
                Log.i("", e.getMessage());
            }
            mDataBaseRespon.setSuccess(false);
            mDataBaseRespon.setMessage("");
            mDataBaseRespon.setObject(null);
            mBaseUtil.close();
        } catch (Exception e) {
            mDataBaseRespon.setSuccess(false);
            mDataBaseRespon.setMessage(e.getMessage());
        }
        return mDataBaseRespon;
    }


    /**
     * Upserts one status-change segment of a car. A row is identified by car ID, begin time and
     * end time: if one exists, all seven columns are rewritten; otherwise a new row is inserted.
     * date goes into the DATE_KEY column, which getCarStatusChangeList filters on. The response
     * always carries the given bean, plus a fixed message only when the write fails.
     */
    public static DataBaseRespon insertCarStatusChange(CarStatusChangeBean mCarStatusChangeBean, String date) {
        DataBaseRespon mDataBaseRespon = new DataBaseRespon();
        final OperationDataBaseUtil mBaseUtil = DataBaseManager.getOperationDataBaseUtil(String.valueOf(TApplication.userInfoBean.getUserID()));

        String[] columns = {CarStatusChangeBean.CAR_ID_KEY, CarStatusChangeBean.BEGIN_TIME_KEY
                , CarStatusChangeBean.BEGIN_LOCATION_KEY, CarStatusChangeBean.END_TIME_KEY
                , CarStatusChangeBean.END_LOCATION_KEY, CarStatusChangeBean.DISTANCE_KEY
                , CarStatusChangeBean.DATE_KEY};
        String[] values = {
                String.valueOf(mCarStatusChangeBean.getCarID())
                , mCarStatusChangeBean.getBeginTime()
                , mCarStatusChangeBean.getBeginLocation()
                , mCarStatusChangeBean.getEndTime()
                , mCarStatusChangeBean.getEndLocation()
                , String.valueOf(mCarStatusChangeBean.getDistance())
                , date
        };

        // The existence check and the update use the same where clause and the same three
        // arguments, so both see the same rows. Changing the key means changing both argument
        // arrays.
        String whereClause = CarStatusChangeBean.CAR_ID_KEY + "=? and " + CarStatusChangeBean.BEGIN_TIME_KEY + "=? and "
                + CarStatusChangeBean.END_TIME_KEY + "=? ";
        Cursor mCursor = mBaseUtil.select("CarStatusChange", new String[]{"*"}, whereClause,
                new String[]{String.valueOf(mCarStatusChangeBean.getCarID())
                        , mCarStatusChangeBean.getBeginTime()
                        , mCarStatusChangeBean.getEndTime()}, null, null, null, null);
        if (mCursor.getCount() > 0) {
            boolean isSuccess = mBaseUtil.update(true, "CarStatusChange", columns, values, whereClause,
                    new String[]{String.valueOf(mCarStatusChangeBean.getCarID())
                            , mCarStatusChangeBean.getBeginTime()
                            , mCarStatusChangeBean.getEndTime()}
            );
            mDataBaseRespon.setObject(mCarStatusChangeBean);
            mDataBaseRespon.setSuccess(isSuccess);
            if (isSuccess) {
                mDataBaseRespon.setMessage("");
            } else {
                mDataBaseRespon.setMessage("更新失败");
            }
            mBaseUtil.close();
            return mDataBaseRespon;
        } else {
            boolean isSuccess = mBaseUtil.insert(true, "CarStatusChange", columns, values);
            mDataBaseRespon.setObject(mCarStatusChangeBean);
            mDataBaseRespon.setSuccess(isSuccess);
            if (isSuccess) {
                mDataBaseRespon.setMessage("");
            } else {
                mDataBaseRespon.setMessage("插入失败");
            }
            mBaseUtil.close();
            return mDataBaseRespon;
        }


    }


    /**
     * Returns one car's status-change segments for one date as a List<CarStatusChangeBean>. An
     * empty result is reported as success false with a null object, not as an empty list. A query
     * error gives the same failure with an empty message; a failure outside the inner try carries
     * the exception message.
     */
    public static DataBaseRespon getCarStatusChangeList(String carID, String date) {
        DataBaseRespon mDataBaseRespon = new DataBaseRespon();
        try {
            OperationDataBaseUtil mBaseUtil = DataBaseManager.getOperationDataBaseUtil(String.valueOf(TApplication.userInfoBean.getUserID()));
            List<CarStatusChangeBean> mCarStatusChangeBeans = new ArrayList<>();
            String whereClause = CarStatusChangeBean.CAR_ID_KEY + "=? and " + CarStatusChangeBean.DATE_KEY + "=?";
            try {
                Cursor mCursor = mBaseUtil.select("CarStatusChange", new String[]{"*"},
                        whereClause
                        , new String[]{carID, date}, null, null, null, null);
                while (mCursor.moveToNext()) {
                    mCarStatusChangeBeans.add(new CarStatusChangeBean(mCursor));
                }
                if (mCarStatusChangeBeans.size() > 0) {
                    mDataBaseRespon.setSuccess(true);
                    mDataBaseRespon.setMessage("");
                    mDataBaseRespon.setObject(mCarStatusChangeBeans);
                } else {
                    mDataBaseRespon.setSuccess(false);
                    mDataBaseRespon.setMessage("");
                    mDataBaseRespon.setObject(null);
                }
                mBaseUtil.close();
                return mDataBaseRespon;
            } catch (Exception e) {
                Log.i("", e.getMessage());
            }
            mDataBaseRespon.setSuccess(false);
            mDataBaseRespon.setMessage("");
            mDataBaseRespon.setObject(null);
            mBaseUtil.close();
            return mDataBaseRespon;
        } catch (Exception e) {
            mDataBaseRespon.setSuccess(false);
            mDataBaseRespon.setMessage(e.getMessage());
        }
        return mDataBaseRespon;
    }


    /**
     * Deletes the Risk rows whose useId column equals userID. The helper is still opened for the
     * logged-in user, so userID only filters rows inside that helper's database. The response
     * always reports success and holds itself as its object.
     */
    public static DataBaseRespon deleteRiskCarReportDataByID(int userID) {
        DataBaseRespon response = new DataBaseRespon();
        String useID = String.valueOf(userID);
        OperationDataBaseUtil mBaseUtil = DataBaseManager.getOperationDataBaseUtil(String.valueOf(TApplication.userInfoBean.getUserID()));
        mBaseUtil.delete(true, "Risk", "useId=?", new String[]{useID});
        response.setMessage("");
        response.setSuccess(true);
        response.setObject(response);
        return response;
    }


    /**
     * Records a pushed car alarm in subscribeCarInfo and folds repeats. A repeat is an existing
     * row for the same car and WarmType whose TerminalTime is later than one minute before the new
     * TerminalTime. On a repeat, the new time is written into the stored rows and success is
     * false. Otherwise a ten-column row is inserted and success follows the insert.
     */
    public static DataBaseRespon insertCarInfoBySubscribe(SubscribeCarInfoBean mSubscribeCarInfoBean) {

        DataBaseRespon mDataBaseRespon = new DataBaseRespon();
        final OperationDataBaseUtil mBaseUtil = DataBaseManager.getOperationDataBaseUtil(String.valueOf(TApplication.userInfoBean.getUserID()));
        String carID = String.valueOf(mSubscribeCarInfoBean.getCarID());
        try {
            // datetime() parses both sides, so TerminalTime must be in a format SQLite's date
            // functions accept. A stored row 40 seconds before the new time is inside the window
            // and counts as a repeat; one 2 minutes before is not, so a new row is added. Stored
            // rows later than the new time also count.
            String whereSql = "SELECT * FROM subscribeCarInfo t where datetime(t.TerminalTime) > datetime(?,'-1 minute')  and CarID=? and WarmType=?";
            Cursor cursor = mBaseUtil.select(whereSql, new String[]{mSubscribeCarInfoBean.getTerminalTime(), carID, mSubscribeCarInfoBean.getWarmType()});

            if (cursor.getCount() > 0) {
                Log.e("DataBaseUtils", "更新了车辆信息：" + carID + " 上点时间：" + mSubscribeCarInfoBean.getTerminalTime() + "报警类型：" + mSubscribeCarInfoBean.getWarmType());
                // The update matches on CarID and WarmType only, without the time window, so every
                // stored row of that car and type gets the new TerminalTime.
                mBaseUtil.update(true, "subscribeCarInfo", new String[]{SubscribeCarInfoBean.TERMINAL_TIME}, new String[]{mSubscribeCarInfoBean.getTerminalTime()}, "CarID=? and WarmType=?", new String[]{carID, mSubscribeCarInfoBean.getWarmType()});
                mDataBaseRespon.setSuccess(false);
            } else {
                Log.e("DataBaseUtils", "添加了车辆信息：" + carID + " 上点时间：" + mSubscribeCarInfoBean.getTerminalTime() + "报警类型：" + mSubscribeCarInfoBean.getWarmType());
                // Inserts ten columns; IS_READ is not among them. Numeric fields go in through
                // String.valueOf.
                boolean isSuccess = mBaseUtil.insert(true, "subscribeCarInfo",
                        new String[]{
                                SubscribeCarInfoBean.CAR_ID,
                                SubscribeCarInfoBean.CAR_STATUS,
                                SubscribeCarInfoBean.WARM_TYPE,
                                SubscribeCarInfoBean.TERMINAL_TIME,
                                SubscribeCarInfoBean.LON,
                                SubscribeCarInfoBean.LAT,
                                SubscribeCarInfoBean.GPS_SPEED,
                                SubscribeCarInfoBean.DEVICE_SPEED,
                                SubscribeCarInfoBean.MILE,
                                SubscribeCarInfoBean.OIL
                        },
                        new String[]{
                                carID,
                                mSubscribeCarInfoBean.getCarStatus(),
                                mSubscribeCarInfoBean.getWarmType(),
                                mSubscribeCarInfoBean.getTerminalTime(),
                                String.valueOf(mSubscribeCarInfoBean.getLon()),
                                String.valueOf(mSubscribeCarInfoBean.getLat()),
                                String.valueOf(mSubscribeCarInfoBean.getGpsSpeed()),
                                String.valueOf(mSubscribeCarInfoBean.getDeviceSpeed()),
                                String.valueOf(mSubscribeCarInfoBean.getMile()),
                                String.valueOf(mSubscribeCarInfoBean.getOil())
                        });
                mDataBaseRespon.setSuccess(isSuccess);
            }
            mBaseUtil.close();
        } catch (Exception e) {
            // Errors are only logged. The response then keeps whatever this method had set before
            // the error, possibly nothing.
            Log.e("DataBaseUtils", "异常信息：" + e);
        }

        return mDataBaseRespon;
    }


    /**
     * Reads ten subscribeCarInfo rows, newest TerminalTime first. page is bound straight into
     * OFFSET, so it is a row offset, not a page number: "0" gives the first ten rows and "10" the
     * next ten. No rows gives success false with a null object.
     */
    public static DataBaseRespon getCarInfoByWarmType(String page) {
        DataBaseRespon mDataBaseRespon = new DataBaseRespon();
        OperationDataBaseUtil mBaseUtil = DataBaseManager.getOperationDataBaseUtil(String.valueOf(TApplication.userInfoBean.getUserID()));

        try {
            List<SubscribeCarInfoBean> mCarInfoBeans = new ArrayList<>();
            String sql = " select * from subscribeCarInfo order by TerminalTime desc limit 10 offset ?";
            Cursor mCursor = mBaseUtil.select(sql, new String[]{page});

            // The count check and the list-size check both lead to the same failure response; the
            // loop runs only when the cursor has rows.
            if (mCursor.getCount() > 0) {
                while (mCursor.moveToNext()) {
                    mCarInfoBeans.add(new SubscribeCarInfoBean(mCursor));
                }
                if (mCarInfoBeans.size() > 0) {
                    mDataBaseRespon.setSuccess(true);
                    mDataBaseRespon.setMessage("");
                    mDataBaseRespon.setObject(mCarInfoBeans);
                } else {
                    mDataBaseRespon.setSuccess(false);
                    mDataBaseRespon.setMessage("");
                    mDataBaseRespon.setObject(null);
                }
            } else {
                mDataBaseRespon.setSuccess(false);
                mDataBaseRespon.setMessage("");
                mDataBaseRespon.setObject(null);
            }
            mBaseUtil.close();
        } catch (Exception e) {
            Log.i("", e.getMessage());
        }
        return mDataBaseRespon;
    }


    /**
     * Sets IS_READ to "2" on subscribeCarInfo rows matching both the car and the exact
     * TerminalTime text, so a time written in another format matches no row. Success is whatever
     * update returns.
     */
    public static DataBaseRespon updateIsRead(String carId, String terminalTime) {
        DataBaseRespon mDataBaseRespon = new DataBaseRespon();
        OperationDataBaseUtil mBaseUtil = DataBaseManager.getOperationDataBaseUtil(String.valueOf(TApplication.userInfoBean.getUserID()));
        boolean isSuccess = mBaseUtil.update(true, "subscribeCarInfo", new String[]{SubscribeCarInfoBean.IS_READ}, new String[]{"2"}, "CarID=? and TerminalTime=?", new String[]{carId, terminalTime});
        mDataBaseRespon.setSuccess(isSuccess);
        mDataBaseRespon.setMessage("");
        mDataBaseRespon.setObject(null);
        mBaseUtil.close();
        return mDataBaseRespon;
    }


    /**
     * Prunes subscribeCarInfo by age. day is a count of days as text: for "7" the bound modifier
     * is "-7 day", and SQLite's date('now','-7 day') gives that day's UTC date as YYYY-MM-DD. A
     * TerminalTime such as that same date plus a clock time compares greater than the bare date,
     * so rows from the cutoff day stay. Errors are logged and success is reported anyway.
     */
    public static DataBaseRespon deleteCarInfoByValueTime(String day) {
        DataBaseRespon mDataBaseRespon = new DataBaseRespon();
        OperationDataBaseUtil mBaseUtil = DataBaseManager.getOperationDataBaseUtil(String.valueOf(TApplication.userInfoBean.getUserID()));
        try {
            // removes records older than the given number of days
            mBaseUtil.delete(true, "subscribeCarInfo", SubscribeCarInfoBean.TERMINAL_TIME + "<date('now',?)", new String[]{"-" + day + " day"});
        } catch (Exception e) {

            Log.e("DataBaseUtils", e.toString());
        }
        mDataBaseRespon.setMessage("");
        mDataBaseRespon.setSuccess(true);
        return mDataBaseRespon;
    }


    /**
     * Replaces AdasDrivingInfo with the records that carry SAppend data; records whose SAppend is
     * null are skipped. The delete runs only after the loop, so if parsing a status throws, the
     * method exits before anything is deleted and the old rows remain.
     */
    public static DataBaseRespon insertCarAdasInfo(List<WebServiceResponseBean.RecordListBean> car) {
        DataBaseRespon mResponse = new DataBaseRespon();
        final OperationDataBaseUtil mBaseUtil = DataBaseManager.getOperationDataBaseUtil(String.valueOf(TApplication.userInfoBean.getUserID()));

        String[] columns = {WebServiceResponseBean.RecordListBean.Lat, WebServiceResponseBean.RecordListBean.Lon, WebServiceResponseBean.RecordListBean.CarID, WebServiceResponseBean.RecordListBean.AdasEvent, WebServiceResponseBean.RecordListBean.GpsSpeed, WebServiceResponseBean.RecordListBean.AdasEventID, WebServiceResponseBean.RecordListBean.Time};
        List<String[]> list = new ArrayList<>();
        for (int i = 0; i < car.size(); i++) {
            WebServiceResponseBean.RecordListBean mBean = car.get(i);
            if (mBean.getSAppend() != null) {
                Log.d("InfoWindow", "插入的值：" + mBean.getSAppend().getAdasEvents());
                // Integer.parseInt needs adasStastu to be a decimal integer string. The text
                // GetAdsStatus returns for it goes into the AdasEvent column, getAdasEvents() goes
                // into AdasEventID, and the terminal ID from getSTerID() goes into CarID.
                String[] strVals = {String.valueOf(mBean.getFLat()), String.valueOf(mBean.getFLon()), mBean.getSTerID(), AdasAgreementUtils.GetAdsStatus(Integer.parseInt(mBean.getSAppend().getAdasStastu())), String.valueOf(mBean.getNGpsSpeed()), mBean.getSAppend().getAdasEvents(), String.valueOf(mBean.getTGps())};
                list.add(strVals);
            }

        }
        mBaseUtil.delete(false, "AdasDrivingInfo", null, null);
        boolean isSuccess = mBaseUtil.insertBySql("AdasDrivingInfo", columns, list);
        mBaseUtil.close();
        mResponse.setSuccess(isSuccess);
        return mResponse;
    }


    /**
     * Reads up to ten AdasDrivingInfo rows whose AdasEvent is in adasEvent, starting at row offset
     * page, with no ORDER BY. adasEvent is placed between the brackets as written, so it must
     * already be a comma-separated list of SQL literals. page is the offset itself, so the second
     * ten rows need page 10, unlike the 1-based page of getAdasAndDSMInfoList.
     */
    public static DataBaseRespon getCarAdasInfo(int page, String adasEvent) {

        DataBaseRespon mDataBaseRespon = new DataBaseRespon();
        try {
            OperationDataBaseUtil mBaseUtil = DataBaseManager.getOperationDataBaseUtil(String.valueOf(TApplication.userInfoBean.getUserID()));
            List<WebServiceResponseBean.RecordListBean> mCarThreadBeans = new ArrayList<>();
            String mConditionTxt = "select * from AdasDrivingInfo where " + WebServiceResponseBean.RecordListBean.AdasEvent + " in ( " + adasEvent + " ) limit 10 offset " + page;
            try {
                Cursor mCursor = mBaseUtil.select(mConditionTxt, null);
                while (mCursor.moveToNext()) {
                    mCarThreadBeans.add(new WebServiceResponseBean.RecordListBean(mCursor));
                }
            } catch (Exception e) {
                Log.i("", e.getMessage());
            }
            mDataBaseRespon.setSuccess(true);
            mDataBaseRespon.setMessage("");
            mDataBaseRespon.setObject(mCarThreadBeans);
            mBaseUtil.close();
        } catch (Exception e) {
            mDataBaseRespon.setSuccess(false);
            mDataBaseRespon.setMessage(e.getMessage());
        }
        return mDataBaseRespon;
    }


    /**
     * Empties AdasDrivingInfo and always reports success, with the response itself as its object.
     */
    public static DataBaseRespon deleteCarAdasInfo() {

        DataBaseRespon response = new DataBaseRespon();

        OperationDataBaseUtil mBaseUtil = DataBaseManager.getOperationDataBaseUtil(String.valueOf(TApplication.userInfoBean.getUserID()));

        mBaseUtil.delete(false, "AdasDrivingInfo", null, null);
        mBaseUtil.close();
        response.setMessage("");
        response.setSuccess(true);
        response.setObject(response);
        return response;
    }


    /**
     * Replaces CarIDAndCarMark with the given car ID, CarMark and AlterType triples. Both
     * getCarMarkByCarID overloads read this table.
     */
    public static DataBaseRespon insertCarIDAndCarMark(ArrayList<CarIDBean> carThreadBeans) {
        DataBaseRespon mResponse = new DataBaseRespon();
        final OperationDataBaseUtil mBaseUtil = DataBaseManager.getOperationDataBaseUtil(String.valueOf(TApplication.userInfoBean.getUserID()));

        String[] columns = {CarIDBean.CARID_KEY, CarIDBean.CAR_MARK_KEY, CarIDBean.ALTER_TYPE_KEY};
        List<String[]> list = new ArrayList<>();
        for (int i = 0; i < carThreadBeans.size(); i++) {
            CarIDBean car = carThreadBeans.get(i);
            String[] strVals = {car.getCarID(), car.getCarMark(), car.getAlterType()};


            list.add(strVals);
        }
        // This is a full replace, so a car missing from the new list can no longer be found by
        // either getCarMarkByCarID overload.
        mBaseUtil.delete(false, "CarIDAndCarMark", null, null);
        boolean isSuccess = mBaseUtil.insertBySql("CarIDAndCarMark", columns, list);
        mBaseUtil.close();
        mResponse.setSuccess(isSuccess);
        return mResponse;
    }


    /**
     * Finds a car's mark for a dash-separated AlterType list. Each part is matched separately as a
     * substring of that car's stored AlterType. The bean is rebuilt on every matching row, so the
     * last match of the last part that matched is kept. The returned AlterType is the caller's
     * parts joined again, not the stored value: "12-34" stays "12-34", and "12-34-" becomes
     * "12-34" because split drops trailing empty parts.
     */
    public static DataBaseRespon getCarMarkByCarID(String carID, String alterType) {
        DataBaseRespon mDataBaseRespon = new DataBaseRespon();
        try {
            OperationDataBaseUtil mBaseUtil = DataBaseManager.getOperationDataBaseUtil(String.valueOf(TApplication.userInfoBean.getUserID()));
            String[] arrAlterType = alterType.split("-");
            String allAlterType = "";
            CarIDBean carIDBean = null;
            for (int i = 0; i < arrAlterType.length; i++) {
                // Each part is wrapped in %, so part "3" also matches a stored AlterType such as
                // "13" or "30".
                String sql = "SELECT * FROM CarIDAndCarMark where CarID=? and AlterType like ?";
                Cursor cursor = mBaseUtil.select(sql, new String[]{carID, "%" + arrAlterType[i] + "%"});
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        carIDBean = new CarIDBean();
                        carIDBean.setCarID(cursor.getString(cursor.getColumnIndex(CarIDBean.CARID_KEY)));
                        carIDBean.setCarMark(cursor.getString(cursor.getColumnIndex(CarIDBean.CAR_MARK_KEY)));
                    }
                }
                // Each pass appends the current part and a dash, so the string ends with
                // an extra dash that the substring below strips.
                allAlterType = allAlterType + arrAlterType[i] + "-";

            }

            // If split yields no parts, as for alterType "-", allAlterType is still empty,
            // substring(0, -1) throws, and the outer catch turns that into success false.
            String AlterType = allAlterType.substring(0, allAlterType.length() - 1);

            // Success depends only on whether any part matched a row; on failure the object is
            // null.
            if (carIDBean != null) {
                carIDBean.setAlterType(AlterType);
                mDataBaseRespon.setSuccess(true);
                mDataBaseRespon.setMessage("");
                mDataBaseRespon.setObject(carIDBean);
            } else {
                mDataBaseRespon.setSuccess(false);
                mDataBaseRespon.setMessage("");
                mDataBaseRespon.setObject(carIDBean);
            }


            mBaseUtil.close();
        } catch (Exception e) {
            mDataBaseRespon.setSuccess(false);
            mDataBaseRespon.setMessage(e.getMessage());
        }
        return mDataBaseRespon;
    }

    /**
     * Looks up a car's ID and mark by numeric ID. The ID is written into the SQL as a quoted
     * literal, for example CarID='42'. The last matching row wins, and no match gives success
     * false with a null object.
     */
    public static DataBaseRespon getCarMarkByCarID(int carID) {
        DataBaseRespon mDataBaseRespon = new DataBaseRespon();
        try {
            OperationDataBaseUtil mBaseUtil = DataBaseManager.getOperationDataBaseUtil(String.valueOf(TApplication.userInfoBean.getUserID()));
            String sql = "SELECT * FROM CarIDAndCarMark where CarID='" + carID + "'";
            Cursor cursor = mBaseUtil.select(sql, null);
            CarIDBean carIDBean = null;
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    carIDBean = new CarIDBean();
                    carIDBean.setCarID(cursor.getString(cursor.getColumnIndex(CarIDBean.CARID_KEY)));
                    carIDBean.setCarMark(cursor.getString(cursor.getColumnIndex(CarIDBean.CAR_MARK_KEY)));
                }
            }
            if (carIDBean != null) {
                mDataBaseRespon.setSuccess(true);
                mDataBaseRespon.setMessage("");
                mDataBaseRespon.setObject(carIDBean);
            } else {
                mDataBaseRespon.setSuccess(false);
                mDataBaseRespon.setMessage("");
                mDataBaseRespon.setObject(carIDBean);
            }


            mBaseUtil.close();
        } catch (Exception e) {
            mDataBaseRespon.setSuccess(false);
            mDataBaseRespon.setMessage(e.getMessage());
        }
        return mDataBaseRespon;
    }


    /**
     * Saves a server entry as an upsert keyed by ID, then, only if the write succeeded, reads back
     * every ServerIPList row of the same GpsUserID. The object is that refreshed list, or an empty
     * list when the write failed.
     */
    public static DataBaseRespon insertServerIP(ServerIPBean serverIPBean) {
        DataBaseRespon mDataBaseRespon = new DataBaseRespon();
        OperationDataBaseUtil mBaseUtil = DataBaseManager.getOperationDataBaseUtil(String.valueOf(TApplication.userInfoBean.getUserID()));
        List<ServerIPBean> serverips = new ArrayList<>();

        String[] columns = {"IsCurrent", "ServerIP", "ServerName", "ServerPort", "GpsUserID"};
        String[] values = {String.valueOf(serverIPBean.getIsCurrent()), serverIPBean.getServerIP(), serverIPBean.getServerName(), String.valueOf(serverIPBean.getServerPort()), String.valueOf(serverIPBean.getGpsUserID())};

        boolean isSuccess;

        // A bean whose ID matches no row takes the insert branch. ID itself is not among the
        // written columns, so an inserted row does not take the bean's ID from here.
        Cursor mCursor = mBaseUtil.select("select * from ServerIPList where ID=" + serverIPBean.getID(), null);

        if (mCursor.getCount() > 0) {

            isSuccess = mBaseUtil.update(true, "ServerIPList", columns, values, "ID=? ", new String[]{String.valueOf(serverIPBean.getID())});
        } else {

            isSuccess = mBaseUtil.insert(true, "ServerIPList", columns, values);
        }
        if (isSuccess) {

            Cursor cursor = mBaseUtil.select("ServerIPList", new String[]{"*"}, "GpsUserID=?", new String[]{String.valueOf(serverIPBean.getGpsUserID())}, null, null, null, null);
            while (cursor.moveToNext()) {
                serverips.add(new ServerIPBean(cursor));
            }

        }
        mDataBaseRespon.setSuccess(isSuccess);
        mDataBaseRespon.setObject(serverips);
        return mDataBaseRespon;
    }


    /**
     * Makes one server current for its GPS user. First all of that user's rows are set to
     * IsCurrent 0, then the chosen ID is set to 1; the reverse order would clear the new choice.
     * Success reflects only the second update, and the object is the user's refreshed list.
     */
    public static DataBaseRespon changeServerIP(ServerIPBean serverIPBean) {
        OperationDataBaseUtil mBaseUtil = DataBaseManager.getOperationDataBaseUtil(String.valueOf(TApplication.userInfoBean.getUserID()));

        DataBaseRespon mDataBaseRespon = new DataBaseRespon();

        List<ServerIPBean> serverips = new ArrayList<>();
        String[] columns = {"IsCurrent"};
        String[] values = {"1"};

        mBaseUtil.update(true, "ServerIPList", new String[]{"IsCurrent"}, new String[]{"0"}, "GpsUserID=? ", new String[]{String.valueOf(serverIPBean.getGpsUserID())});
        boolean isSuccess = mBaseUtil.update(true, "ServerIPList", columns, values, "ID=? ", new String[]{String.valueOf(serverIPBean.getID())});
        Cursor cursor = mBaseUtil.select("ServerIPList", new String[]{"*"}, "GpsUserID=? ", new String[]{String.valueOf(serverIPBean.getGpsUserID())}, null, null, null, null);
        while (cursor.moveToNext()) {
            serverips.add(new ServerIPBean(cursor));
        }
        mDataBaseRespon.setSuccess(isSuccess);
        mDataBaseRespon.setObject(serverips);
        return mDataBaseRespon;
    }


    /**
     * Lists all ServerIPList rows of one GPS user. An empty list still counts as success.
     */
    public static DataBaseRespon getServerIP(String gpsUserID) {
        DataBaseRespon mDataBaseRespon = new DataBaseRespon();
        try {
            OperationDataBaseUtil mDataBase = DataBaseManager.getOperationDataBaseUtil(String.valueOf(TApplication.userInfoBean.getUserID()));
            Cursor mCursor = mDataBase.select("ServerIPList", new String[]{"*"}, "GpsUserID=?", new String[]{gpsUserID}, null, null, null, null);
            List<ServerIPBean> mServerIPBeans = new ArrayList<>();
            while (mCursor.moveToNext()) {
                mServerIPBeans.add(new ServerIPBean(mCursor));
            }
            mDataBaseRespon.setSuccess(true);
            mDataBaseRespon.setMessage("");
            mDataBaseRespon.setObject(mServerIPBeans);

            mDataBase.close();
        } catch (Exception e) {
            mDataBaseRespon.setSuccess(false);
            mDataBaseRespon.setMessage(e.getMessage());
        }
        return mDataBaseRespon;
    }


    /**
     * Deletes one server by ID and returns the user's remaining servers. If the passed bean was
     * marked current, the first remaining row in cursor order becomes current, both in the table
     * and in the returned list. Success is always true.
     */
    public static DataBaseRespon deleteServerIP(ServerIPBean selService) {
        DataBaseRespon mDataBaseRespon = new DataBaseRespon();
        OperationDataBaseUtil mBaseUtil = DataBaseManager.getOperationDataBaseUtil(String.valueOf(TApplication.userInfoBean.getUserID()));

        List<ServerIPBean> mServerIPBeans = new ArrayList<>();

        mBaseUtil.delete(true, "ServerIPList", "ID=? ", new String[]{String.valueOf(selService.getID())});

        // Reloaded after the delete, so the list no longer holds the removed entry, and its first
        // element is the one promoted.
        Cursor mCursor = mBaseUtil.select("ServerIPList", new String[]{"*"}, "GpsUserID=? ", new String[]{String.valueOf(selService.getGpsUserID())}, null, null, null, null);
        while (mCursor.moveToNext()) {
            mServerIPBeans.add(new ServerIPBean(mCursor));
        }

        // IsCurrent is read from the bean the caller passed, not from the deleted row.
        if (selService.IsCurrent != 0) {
            if (mServerIPBeans.size() > 0) {

                // The promotion matches on ServerIP and ServerPort rather than ID, so every row
                // with that address and port is set current.
                mBaseUtil.update(true, "ServerIPList", new String[]{"IsCurrent"}, new String[]{"1"}, "ServerIP=?  and ServerPort=?", new String[]{mServerIPBeans.get(0).getServerIP(), String.valueOf(mServerIPBeans.get(0).getServerPort())});

                mServerIPBeans.get(0).setIsCurrent(1);
            }
        }

        mDataBaseRespon.setSuccess(true);
        mDataBaseRespon.setObject(mServerIPBeans);
        mBaseUtil.close();
        return mDataBaseRespon;
    }


    /**
     * Returns the GPS user's row with IsCurrent 1. If several rows qualify, the last in cursor
     * order wins; if none does, the object is null but success is still true, so callers must
     * check for null.
     */
    public static DataBaseRespon searchServerIP(String gpsUserID) {
        DataBaseRespon mDataBaseRespon = new DataBaseRespon();
        try {
            OperationDataBaseUtil mBaseUtil = DataBaseManager.getOperationDataBaseUtil(String.valueOf(TApplication.userInfoBean.getUserID()));

            Cursor mCursor = mBaseUtil.select("ServerIPList", new String[]{"*"}, "IsCurrent=? and GpsUserID=?", new String[]{"1", gpsUserID}, null, null, null, null);

            ServerIPBean mServerIP = null;
            while (mCursor.moveToNext()) {
                mServerIP = new ServerIPBean(mCursor);
            }

            mDataBaseRespon.setSuccess(true);
            mDataBaseRespon.setMessage("");
            mDataBaseRespon.setObject(mServerIP);
            mBaseUtil.close();
        } catch (Exception e) {
            mDataBaseRespon.setSuccess(false);
            mDataBaseRespon.setMessage(e.getMessage());
        }
        return mDataBaseRespon;
    }


    /**
     * Appends one name/value pair to the AlterType table; no duplicate check is made here.
     */
    public static DataBaseRespon insertAlterType(AlarmTypeBean bean) {
        DataBaseRespon mDataBaseRespon = new DataBaseRespon();
        final OperationDataBaseUtil mBaseUtil = DataBaseManager.getOperationDataBaseUtil(String.valueOf(TApplication.userInfoBean.getUserID()));
        String[] columns = {AlarmTypeBean.NAME, AlarmTypeBean.VALUE};
        String[] values = {bean.getAlarm_Name(), bean.getAlarm_Type()};
        boolean isSuccess = mBaseUtil.insert(true, "AlterType", columns, values);
        mDataBaseRespon.setSuccess(isSuccess);
        return mDataBaseRespon;
    }


    /**
     * Appends a batch of name/value pairs to one of four tables chosen by type: 1 AlterType, 2
     * WranSelectAlterType, 3 WranReportSelectAlterType, 4 CLWAlterType. Any other value falls back
     * to AlterType. Existing rows stay, so replacing a list means calling deleteAlterListType with
     * the same type first.
     */
    public static DataBaseRespon insertAlterType(List<AlarmTypeBean> carThreadBeans, int type) {
        DataBaseRespon mResponse = new DataBaseRespon();
        String alterType = "AlterType";
        // getAlterType, deleteAlterType and deleteAlterListType repeat this mapping; all four must
        // map the same numbers to the same tables.
        if (type == 1) {
            alterType = "AlterType";
        } else if (type == 2) {
            alterType = "WranSelectAlterType";
        } else if (type == 3) {
            alterType = "WranReportSelectAlterType";
        } else if (type == 4) {
            alterType = "CLWAlterType";
        }
        final OperationDataBaseUtil mBaseUtil = DataBaseManager.getOperationDataBaseUtil(String.valueOf(TApplication.userInfoBean.getUserID()));

        String[] columns = {AlarmTypeBean.NAME, AlarmTypeBean.VALUE};
        List<String[]> list = new ArrayList<>();
        for (int i = 0; i < carThreadBeans.size(); i++) {
            AlarmTypeBean car = carThreadBeans.get(i);
            String[] strVals = {car.getAlarm_Name(), car.getAlarm_Type()};


            list.add(strVals);
        }

        boolean isSuccess = mBaseUtil.insertBySql(alterType, columns, list);
        mResponse.setSuccess(isSuccess);
        return mResponse;
    }


    /**
     * Reads every row of the table chosen by type into a List<AlarmTypeBean>, with the same
     * mapping and fallback as insertAlterType.
     */
    public static DataBaseRespon getAlterType(int type) {
        DataBaseRespon mDataBaseRespon = new DataBaseRespon();
        String alterType = "AlterType";
        try {
            if (type == 1) {
                alterType = "AlterType";
            } else if (type == 2) {
                alterType = "WranSelectAlterType";
            } else if (type == 3) {
                alterType = "WranReportSelectAlterType";
            } else if (type == 4) {
                alterType = "CLWAlterType";
            }
            OperationDataBaseUtil mBaseUtil = DataBaseManager.getOperationDataBaseUtil(String.valueOf(TApplication.userInfoBean.getUserID()));
            Cursor mCursor = mBaseUtil.select(alterType, new String[]{"*"}, null, null, null, null, null, null);
            List<AlarmTypeBean> mCompanyBeans = new ArrayList<>();
            while (mCursor.moveToNext()) {
                mCompanyBeans.add(new AlarmTypeBean(mCursor));
            }
            mDataBaseRespon.setSuccess(true);
            mDataBaseRespon.setMessage("");
            mDataBaseRespon.setObject(mCompanyBeans);
            mBaseUtil.close();
        } catch (Exception e) {
            mDataBaseRespon.setSuccess(false);
            mDataBaseRespon.setMessage(e.getMessage());
        }
        return mDataBaseRespon;
    }


    /**
     * Removes from the table chosen by type every row whose VALUE column equals the bean's alarm
     * type. Success is reported whatever the delete does.
     */
    public static DataBaseRespon deleteAlterType(AlarmTypeBean alarmTypeBean, int type) {
        String alterType = "AlterType";

        if (type == 1) {
            alterType = "AlterType";
        } else if (type == 2) {
            alterType = "WranSelectAlterType";
        } else if (type == 3) {
            alterType = "WranReportSelectAlterType";
        } else if (type == 4) {
            alterType = "CLWAlterType";
        }
        DataBaseRespon mDataBaseRespon = new DataBaseRespon();
        OperationDataBaseUtil mBaseUtil = DataBaseManager.getOperationDataBaseUtil(String.valueOf(TApplication.userInfoBean.getUserID()));
        mBaseUtil.delete(true, alterType, AlarmTypeBean.VALUE + "=? ", new String[]{alarmTypeBean.getAlarm_Type()});
        mDataBaseRespon.setSuccess(true);
        return mDataBaseRespon;
    }


    /**
     * Empties the table chosen by type; an unknown type clears AlterType.
     */
    public static DataBaseRespon deleteAlterListType(int type) {
        String alterType = "AlterType";

        if (type == 1) {
            alterType = "AlterType";
        } else if (type == 2) {
            alterType = "WranSelectAlterType";
        } else if (type == 3) {
            alterType = "WranReportSelectAlterType";
        } else if (type == 4) {
            alterType = "CLWAlterType";
        }
        DataBaseRespon mDataBaseRespon = new DataBaseRespon();
        OperationDataBaseUtil mBaseUtil = DataBaseManager.getOperationDataBaseUtil(String.valueOf(TApplication.userInfoBean.getUserID()));
        mBaseUtil.delete(true, alterType, null, null);
        mDataBaseRespon.setSuccess(true);
        return mDataBaseRespon;
    }


    /**
     * Appends photo records to TakePhotoNow, skipping any whose photo URL is null or empty
     * (TextUtils.isEmpty covers both). Nothing is cleared, so each call adds to what is stored.
     */
    public static DataBaseRespon insertTakePhotoInfo(List<TakePhotoNowBean> photoNowBeans) {

        DataBaseRespon mDataBaseRespon = new DataBaseRespon();
        final OperationDataBaseUtil mBaseUtil = DataBaseManager.getOperationDataBaseUtil(String.valueOf(TApplication.userInfoBean.getUserID()));
        String[] columns = {TakePhotoNowBean.CREATE_TIME, TakePhotoNowBean.PHOTO_URL, TakePhotoNowBean.GPS_USER_ID,
                TakePhotoNowBean.CHL_ID, TakePhotoNowBean.CAR_MARK,TakePhotoNowBean.RECORD_TIME};

        List<String[]> list = new ArrayList<>();
        for (int i = 0; i < photoNowBeans.size(); i++) {
            TakePhotoNowBean car = photoNowBeans.get(i);

            if (!TextUtils.isEmpty(car.getPhotoUrl())) {
                String[] strVals = {car.getCreateTime(), car.getPhotoUrl(), car.getGpsUserID(), car.getChlID()
                        , car.getCarMark(), car.getRecordTime()};
                list.add(strVals);
            }
        }

        boolean isSuccess = mBaseUtil.insertBySql("TakePhotoNow", columns, list);
        mDataBaseRespon.setSuccess(isSuccess);
        return mDataBaseRespon;

    }


    /**
     * Builds albums from TakePhotoNow: one AblumBean per distinct CREATE_TIME, each holding every
     * photo with that time. It works in two passes: a grouped query for the distinct times, then
     * one query per time for its photos. For time T1 with three photos and T2 with one, the result
     * is two albums holding three and one.
     */
    public static DataBaseRespon getTakePhotoNow() {
        DataBaseRespon mDataBaseRespon = new DataBaseRespon();
        try {
            OperationDataBaseUtil mBaseUtil = DataBaseManager.getOperationDataBaseUtil(String.valueOf(TApplication.userInfoBean.getUserID()));
            // Grouping by CREATE_TIME with only that column selected returns each time once, in
            // descending order.
            Cursor mCursor = mBaseUtil.select("TakePhotoNow", new String[]{TakePhotoNowBean.CREATE_TIME}, null, null,
                    TakePhotoNowBean.CREATE_TIME, null, TakePhotoNowBean.CREATE_TIME + " desc", null);

            List<AblumBean> mCompanyBeans = new ArrayList<>();

            List<String> createTime = new ArrayList<>();

            while (mCursor.moveToNext()) {
                String time = mCursor.getString(mCursor.getColumnIndex(TakePhotoNowBean.CREATE_TIME));
                createTime.add(time);
            }

            // Each distinct time costs one more query, so the query count grows with the number of
            // albums.
            for (int i = 0; i < createTime.size(); i++) {
                List<TakePhotoNowBean> takePhotoNowBeans = new ArrayList<>();
                Cursor cursor = mBaseUtil.select("TakePhotoNow", new String[]{"*"}, TakePhotoNowBean.CREATE_TIME + "=? ",
                        new String[]{createTime.get(i)}, null, null, null, null);

                while (cursor.moveToNext()) {
                    takePhotoNowBeans.add(new TakePhotoNowBean(cursor));
                }

                AblumBean ablumBean = new AblumBean();
                ablumBean.setCreateTime(createTime.get(i));
                ablumBean.setTakePhotoNowBeanList(takePhotoNowBeans);
                mCompanyBeans.add(ablumBean);
            }

            mDataBaseRespon.setSuccess(true);
            mDataBaseRespon.setMessage("");
            mDataBaseRespon.setObject(mCompanyBeans);
            mBaseUtil.close();
        } catch (Exception e) {
            mDataBaseRespon.setSuccess(false);
            mDataBaseRespon.setMessage(e.getMessage());
        }
        return mDataBaseRespon;
    }


    /**
     * Stores video settings for one car and GPS user as delete then insert, so the new row
     * replaces that pair's earlier rows. Success reflects only the insert.
     */
    public static DataBaseRespon insertVideoCount(VideoSettingBean mCameraSettingBean) {
        DataBaseRespon mDataBaseRespon = new DataBaseRespon();
        final OperationDataBaseUtil mBaseUtil = DataBaseManager.getOperationDataBaseUtil(String.valueOf(TApplication.userInfoBean.getUserID()));
        String[] columns = {VideoSettingBean.CAR_ID, VideoSettingBean.GPS_USER_ID, VideoSettingBean.VIDEO_COUNT, VideoSettingBean.VIDEO_TYPE};
        String[] values = {String.valueOf(mCameraSettingBean.getCarID()), String.valueOf(mCameraSettingBean.getGpsUserID()),
                String.valueOf(mCameraSettingBean.getVideoCount()), String.valueOf(mCameraSettingBean.getVideoType())};
        // The delete must come first; the other order would remove the row just inserted.
        mBaseUtil.delete(true, "VideoCount", VideoSettingBean.CAR_ID + "=? and " + VideoSettingBean.GPS_USER_ID + "=?", new String[]{String.valueOf(mCameraSettingBean.getCarID()), String.valueOf(mCameraSettingBean.getGpsUserID())});
        boolean isSuccess = mBaseUtil.insert(true, "VideoCount", columns, values);
        mDataBaseRespon.setSuccess(isSuccess);
        return mDataBaseRespon;
    }


    /**
     * Reads the settings row for a car and GPS user. If several exist, the last in cursor order
     * wins; if none, the object is null. Unlike the other readers, the catch also reports success
     * true, so a failure shows only through the message and a null object.
     */
    public static DataBaseRespon getVideoCount(int carID, int gpsUserID) {
        DataBaseRespon mDataBaseRespon = new DataBaseRespon();
        try {
            OperationDataBaseUtil mBaseUtil = DataBaseManager.getOperationDataBaseUtil(String.valueOf(TApplication.userInfoBean.getUserID()));
            Cursor mCursor = mBaseUtil.select("VideoCount", new String[]{"*"}, VideoSettingBean.CAR_ID + "=? and " + VideoSettingBean.GPS_USER_ID + "=?", new String[]{String.valueOf(carID), String.valueOf(gpsUserID)}, null, null, null, null);
            VideoSettingBean mVideoSettingBean = null;
            while (mCursor.moveToNext()) {
                mVideoSettingBean = new VideoSettingBean(mCursor);
            }
            mDataBaseRespon.setSuccess(true);
            mDataBaseRespon.setMessage("");
            mDataBaseRespon.setObject(mVideoSettingBean);

            mBaseUtil.close();
        } catch (Exception e) {
            mDataBaseRespon.setSuccess(true);
            mDataBaseRespon.setMessage(e.getMessage());
        }
        return mDataBaseRespon;
    }


    /**
     * Appends alert records to AdasAndDSM for GpsUserID, 23 columns per row, without clearing the
     * table. Every row in the batch gets the same CreateTime from DateUtil.getNow() and a read
     * status of "1". updateAdasAndDSMInfo and updateAllAdasAndDSMInfo later set that status to
     * "2".
     */
    public static DataBaseRespon insertAdasAndDSMInfoList(List<AdasAndDSMBean> carThreadBeans, String GpsUserID) {
        DataBaseRespon mResponse = new DataBaseRespon();

        String nowDate = DateUtil.getNow();

        final OperationDataBaseUtil mBaseUtil = DataBaseManager.getOperationDataBaseUtil(String.valueOf(TApplication.userInfoBean.getUserID()));

        String[] columns = {"GpsUserID", AdasAndDSMBean.CAR_MARK_KEY, AdasAndDSMBean.CAR_ID_KEY, AdasAndDSMBean.GPS_TIME_KEY
                , AdasAndDSMBean.LONGTITUDE_KEY, AdasAndDSMBean.LATITUDE_KEY, AdasAndDSMBean.GPS_SPEED_KEY
                , AdasAndDSMBean.ALERT_LEVEL_KEY, AdasAndDSMBean.IMAGE_URLS_KEY, AdasAndDSMBean.VIDEO_URLS_KEY
                , AdasAndDSMBean.IMAGE_URLS_EX_KEY, AdasAndDSMBean.VIDEO_URLS_EX_KEY, AdasAndDSMBean.HANDLE_TYPE_KEY
                , AdasAndDSMBean.STATUS_NAME_KEY, AdasAndDSMBean.ARTIFICAL_PERSON_KEY, AdasAndDSMBean.COMPANY_NAME_KEY
                , AdasAndDSMBean.ADAS_DSM_KEY, AdasAndDSMBean.CAR_MARK_TYPE_KEY, AdasAndDSMBean.ALERT_ID_KEY
                , AdasAndDSMBean.IS_READ_STATUS_KEY, "CreateTime", AdasAndDSMBean.CLOSE_DATE_KEY
                , AdasAndDSMBean.FINISH_TIME_KEY};

        List<String[]> list = new ArrayList<>();
        for (int i = 0; i < carThreadBeans.size(); i++) {
            AdasAndDSMBean car = carThreadBeans.get(i);

            Log.e("AdasAndDSMInfoList", "alertid: " + car.getAlertID() + " url:" + car.getImageUrls());
            // Values follow the column list by position: "1" is the 20th value, for
            // IS_READ_STATUS_KEY, and nowDate is the 21st, for CreateTime.
            String[] strVals = {GpsUserID, car.getCarMark(), String.valueOf(car.getCarID()), String.valueOf(car.getGpsTime())
                    , String.valueOf(car.getLongitude()), String.valueOf(car.getLatitude()), String.valueOf(car.getGpsSpeed())
                    , car.getAlertLevel(), car.getImageUrls(), car.getVedioUrls()
                    , car.getImageUrlsEx(), car.getVedioUrlsEx(), car.getHandleType()
                    , car.getStatusName(), car.getArtificalPerson(), car.getCompanyName()
                    , car.getAdasDsm(), car.getCarMarkType(), car.getAlertID()
                    , "1", nowDate, car.getCloseDate(), car.getFinishTime()};
            list.add(strVals);
        }
        boolean isSuccess = mBaseUtil.insertBySql("AdasAndDSM", columns, list);
        mBaseUtil.close();
        mResponse.setSuccess(isSuccess);
        return mResponse;
    }


    /**
     * Reads ten AdasAndDSM rows for a GPS user, latest GPS time first. page starts at 1 and the
     * offset is (page - 1) * 10, so page 1 starts at row 0 and page 3 at row 20.
     */
    public static DataBaseRespon getAdasAndDSMInfoList(int page, String gpsUserID) {
        DataBaseRespon mDataBaseRespon = new DataBaseRespon();
        try {

            OperationDataBaseUtil mBaseUtil = DataBaseManager.getOperationDataBaseUtil(String.valueOf(TApplication.userInfoBean.getUserID()));
            List<AdasAndDSMBean> mCarInfoBeans = new ArrayList<>();
            String sql = " select * from AdasAndDSM where GpsUserID=?  order by " + AdasAndDSMBean.GPS_TIME_KEY + " desc limit 10 offset " + (page - 1) * 10;
            try {

                Cursor mCursor = mBaseUtil.select(sql, new String[]{gpsUserID});
                while (mCursor.moveToNext()) {
                    mCarInfoBeans.add(new AdasAndDSMBean(mCursor));
                }
            } catch (Exception e) {
                Log.i("", e.getMessage());
            }

            mDataBaseRespon.setSuccess(true);
            mDataBaseRespon.setMessage("获取数据成功");
            mDataBaseRespon.setObject(mCarInfoBeans);
            mBaseUtil.close();
        } catch (Exception e) {
            mDataBaseRespon.setSuccess(false);
            mDataBaseRespon.setMessage(e.getMessage());
        }
        return mDataBaseRespon;
    }


    /**
     * Returns a list with at most one AdasAndDSM row for the user: the one ranked first by
     * FINISH_TIME_KEY in descending order. "limit 0,1" means offset 0, count 1. With no rows, the
     * list is empty and success is still true.
     */
    public static DataBaseRespon getLastAdasAndDSMInfo(String GpsUserID) {
        DataBaseRespon mDataBaseRespon = new DataBaseRespon();
        try {
            OperationDataBaseUtil mBaseUtil = DataBaseManager.getOperationDataBaseUtil(String.valueOf(TApplication.userInfoBean.getUserID()));
            List<AdasAndDSMBean> mCarInfoBeans = new ArrayList<>();
            String sql = " select  * from AdasAndDSM where GpsUserID=?  order by " + AdasAndDSMBean.FINISH_TIME_KEY + " desc limit 0,1";

            try {
                Cursor mCursor = mBaseUtil.select(sql, new String[]{GpsUserID});
                while (mCursor.moveToNext()) {
                    mCarInfoBeans.add(new AdasAndDSMBean(mCursor));
                }
            } catch (Exception e) {
                Log.i("", e.getMessage());
            }

            mDataBaseRespon.setSuccess(true);
            mDataBaseRespon.setMessage("获取数据成功");
            mDataBaseRespon.setObject(mCarInfoBeans);
            mBaseUtil.close();
        } catch (Exception e) {
            mDataBaseRespon.setSuccess(false);
            mDataBaseRespon.setMessage(e.getMessage());
        }
        return mDataBaseRespon;
    }


    /**
     * Reads every AdasAndDSM row of one car and GPS user whose GPS time lies between beginTime and
     * endTime, latest first. BETWEEN includes both ends, and the bounds are bound as text, so they
     * must use the same format as the stored times.
     */
    public static DataBaseRespon getAdasAndDSMInfoList(String carID, String beginTime, String endTime, String GpsUserID) {
        DataBaseRespon mDataBaseRespon = new DataBaseRespon();
        try {
            OperationDataBaseUtil mBaseUtil = DataBaseManager.getOperationDataBaseUtil(String.valueOf(TApplication.userInfoBean.getUserID()));
            List<AdasAndDSMBean> mCarInfoBeans = new ArrayList<>();
            String sql = " select * from AdasAndDSM where GpsUserID=? and " + AdasAndDSMBean.CAR_ID_KEY + "=? and " + AdasAndDSMBean.GPS_TIME_KEY + " between ? and ?  order by " + AdasAndDSMBean.GPS_TIME_KEY + " desc ";
            try {
                Cursor mCursor = mBaseUtil.select(sql, new String[]{GpsUserID, carID, beginTime, endTime});
                while (mCursor.moveToNext()) {
                    mCarInfoBeans.add(new AdasAndDSMBean(mCursor));
                }
            } catch (Exception e) {
                Log.i("", e.getMessage());
            }

            mDataBaseRespon.setSuccess(true);
            mDataBaseRespon.setMessage("获取数据成功");
            mDataBaseRespon.setObject(mCarInfoBeans);
            mBaseUtil.close();
        } catch (Exception e) {
            mDataBaseRespon.setSuccess(false);
            mDataBaseRespon.setMessage(e.getMessage());
        }
        return mDataBaseRespon;
    }

    /**
     * Sets read status "2" on every AdasAndDSM row with this alert ID, whatever its GPS user. The
     * alert ID column is also rewritten, with the value it was matched on, so only the status
     * changes.
     */
    public static DataBaseRespon updateAdasAndDSMInfo(String alterID) {
        DataBaseRespon mDataBaseRespon = new DataBaseRespon();
        try {
            OperationDataBaseUtil mBaseUtil = DataBaseManager.getOperationDataBaseUtil(String.valueOf(TApplication.userInfoBean.getUserID()));

            boolean isSuccess = mBaseUtil.update(false, "AdasAndDSM"
                    , new String[]{AdasAndDSMBean.ALERT_ID_KEY, AdasAndDSMBean.IS_READ_STATUS_KEY}
                    , new String[]{alterID, "2"}
                    , AdasAndDSMBean.ALERT_ID_KEY + "=?  "
                    , new String[]{alterID});

            mDataBaseRespon.setSuccess(isSuccess);
            mDataBaseRespon.setMessage("");
            mBaseUtil.close();
        } catch (Exception e) {
            mDataBaseRespon.setSuccess(false);
            mDataBaseRespon.setMessage(e.getMessage());
        }
        return mDataBaseRespon;
    }


    /**
     * Sets read status "2" on every AdasAndDSM row of one GPS user.
     */
    public static DataBaseRespon updateAllAdasAndDSMInfo(String GpsUserID) {
        DataBaseRespon mDataBaseRespon = new DataBaseRespon();
        try {
            OperationDataBaseUtil mBaseUtil = DataBaseManager.getOperationDataBaseUtil(String.valueOf(TApplication.userInfoBean.getUserID()));

            boolean isSuccess = mBaseUtil.update(false, "AdasAndDSM"
                    , new String[]{AdasAndDSMBean.IS_READ_STATUS_KEY}
                    , new String[]{"2"}
                    , "GpsUserID=?  "
                    , new String[]{GpsUserID});

            mDataBaseRespon.setSuccess(isSuccess);
            mDataBaseRespon.setMessage("");
            mBaseUtil.close();
        } catch (Exception e) {
            mDataBaseRespon.setSuccess(false);
            mDataBaseRespon.setMessage(e.getMessage());
        }
        return mDataBaseRespon;
    }


    /**
     * Appends one TTSContent row per bean, pairing GpsUserID with the bean's text; nothing is
     * cleared.
     */
    public static DataBaseRespon insertTTSContentList(List<TTSContentBean> mTTSContentTextBeans, String GpsUserID) {
        DataBaseRespon mResponse = new DataBaseRespon();

        DateUtil.getNow();

        final OperationDataBaseUtil mBaseUtil = DataBaseManager.getOperationDataBaseUtil(String.valueOf(TApplication.userInfoBean.getUserID()));

        String[] columns = {"GpsUserID", TTSContentBean.TTS_CONTENT_KEY};

        List<String[]> list = new ArrayList<>();
        for (int i = 0; i < mTTSContentTextBeans.size(); i++) {
            TTSContentBean mTTSContentBean = mTTSContentTextBeans.get(i);
            String[] strVals = {GpsUserID, mTTSContentBean.getTTSContent()};

            list.add(strVals);
        }
        boolean isSuccess = mBaseUtil.insertBySql("TTSContent", columns, list);
        mBaseUtil.close();
        mResponse.setSuccess(isSuccess);
        return mResponse;
    }


    /**
     * Lists a GPS user's TTSContent rows, largest ID first.
     */
    public static DataBaseRespon getTTSContenInfoList(String GpsUserID) {
        DataBaseRespon mDataBaseRespon = new DataBaseRespon();
        try {

            OperationDataBaseUtil mBaseUtil = DataBaseManager.getOperationDataBaseUtil(String.valueOf(TApplication.userInfoBean.getUserID()));
            List<TTSContentBean> mTTSContentBeans = new ArrayList<>();
            String sql = " select * from TTSContent where GpsUserID=? order by ID desc";
            try {
                Cursor mCursor = mBaseUtil.select(sql, new String[]{GpsUserID});
                while (mCursor.moveToNext()) {
                    mTTSContentBeans.add(new TTSContentBean(mCursor));
                }
            } catch (Exception e) {
                Log.i("", e.getMessage());
            }
            mDataBaseRespon.setSuccess(true);
            mDataBaseRespon.setMessage("获取数据成功");
            mDataBaseRespon.setObject(mTTSContentBeans);
            mBaseUtil.close();
        } catch (Exception e) {
            mDataBaseRespon.setSuccess(false);
            mDataBaseRespon.setMessage(e.getMessage());
        }
        return mDataBaseRespon;
    }


    /**
     * Appends alarm-query results to warnQuery, twelve columns per row, all stamped with one
     * CREATE_TIME from DateUtil.getNow(). getWarnQueryInfoList pages through them by that time.
     */
    public static DataBaseRespon insertWranInfoList(List<AlarmQueryInfoBean> AlarmQueryInfoBeans, String GpsUserID) {
        DataBaseRespon mResponse = new DataBaseRespon();

        String nowDate = DateUtil.getNow();

        final OperationDataBaseUtil mBaseUtil = DataBaseManager.getOperationDataBaseUtil(String.valueOf(TApplication.userInfoBean.getUserID()));

        String[] columns = {"GpsUserID", AlarmQueryInfoBean.CAR_MARK_KEY, AlarmQueryInfoBean.START_TIM_KEY
                , AlarmQueryInfoBean.END_TIME_KEY, AlarmQueryInfoBean.ILLEGAL_TIME_KEY, AlarmQueryInfoBean.ILLEGAL_START_PLACE_KEY
                , AlarmQueryInfoBean.ILLEGAL_END_PLACE_KEY, AlarmQueryInfoBean.MAX_SPEED_KEY, AlarmQueryInfoBean.LONGITUDE_KEY
                , AlarmQueryInfoBean.LATITUDE_KEY, AlarmQueryInfoBean.ALARM_TYPE_KEY, AlarmQueryInfoBean.CREATE_TIME_KEY};

        List<String[]> list = new ArrayList<>();
        for (int i = 0; i < AlarmQueryInfoBeans.size(); i++) {
            AlarmQueryInfoBean mAlarmQueryInfoBean = AlarmQueryInfoBeans.get(i);
            // Twelve values in column order; MaxSpeed, Longitude and Latitude pass through
            // String.valueOf.
            String[] strVals = {GpsUserID, mAlarmQueryInfoBean.getCarMark(), mAlarmQueryInfoBean.getStartTime(), mAlarmQueryInfoBean.getEndTime()
                    , mAlarmQueryInfoBean.getIllegalTime(), mAlarmQueryInfoBean.getIllegalStartPlace(), mAlarmQueryInfoBean.getIllegalEndPlace()
                    , String.valueOf(mAlarmQueryInfoBean.getMaxSpeed()), String.valueOf(mAlarmQueryInfoBean.getLongitude())
                    , String.valueOf(mAlarmQueryInfoBean.getLatitude()), mAlarmQueryInfoBean.getAlarmType(), nowDate};

            list.add(strVals);
        }
        boolean isSuccess = mBaseUtil.insertBySql("warnQuery", columns, list);
        mBaseUtil.close();
        mResponse.setSuccess(isSuccess);
        return mResponse;
    }


    /**
     * Reads ten warnQuery rows for a GPS user, latest CREATE_TIME first, using the same 1-based
     * paging as getAdasAndDSMInfoList. Rows from one insert share a CREATE_TIME, so this query
     * does not fix their order among themselves.
     */
    public static DataBaseRespon getWarnQueryInfoList(int page, String GpsUserID) {
        DataBaseRespon mDataBaseRespon = new DataBaseRespon();
        try {

            OperationDataBaseUtil mBaseUtil = DataBaseManager.getOperationDataBaseUtil(String.valueOf(TApplication.userInfoBean.getUserID()));
            List<AlarmQueryInfoBean> mAlarmQueryInfoBean = new ArrayList<>();
            String sql = " select * from warnQuery where GpsUserID=?  order by " + AlarmQueryInfoBean.CREATE_TIME_KEY + " desc limit 10 offset " + (page - 1) * 10;
            try {
                Cursor mCursor = mBaseUtil.select(sql, new String[]{GpsUserID});
                while (mCursor.moveToNext()) {
                    mAlarmQueryInfoBean.add(new AlarmQueryInfoBean(mCursor));
                }
            } catch (Exception e) {

                Log.i("", e.getMessage());
            }

            mDataBaseRespon.setSuccess(true);
            mDataBaseRespon.setMessage("获取数据成功");
            mDataBaseRespon.setObject(mAlarmQueryInfoBean);

            mBaseUtil.close();
        } catch (Exception e) {
            mDataBaseRespon.setSuccess(false);
            mDataBaseRespon.setMessage(e.getMessage());
        }
        return mDataBaseRespon;
    }
}
