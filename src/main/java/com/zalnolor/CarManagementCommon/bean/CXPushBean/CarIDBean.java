/*
 * Holds a car ID, a car mark and an alarm-type string, filled either from JSON by init or by
 * converting a CarIDsBean. init reads only CarID and CarMark and leaves AlterType unset. The
 * conversion takes the mark from the first alarm name and joins the parts before '-' of every
 * alarm name.
 */
package com.zalnolor.CarManagementCommon.bean.CXPushBean;

import com.zalnolor.CarManagementCommon.bean.CarIDsBean;
import com.zalnolor.CarManagementCommon.bean.NewAlarmTypeBean;
import com.zalnolor.baseproject.bean.BaseBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : CarID统一字符
 */

public class CarIDBean extends BaseBean {

    public static String CARID_KEY = "CarID";
    public static String CAR_MARK_KEY = "CarMark";
    public static String ALTER_TYPE_KEY = "AlterType";

    public String CarID;
    public String CarMark;
    public String AlterType;

    public String getAlterType ( ) {
        return AlterType;
    }

    public void setAlterType ( String alterType ) {
        AlterType = alterType;
    }

    public String getCarID ( ) {
        return CarID;
    }

    public void setCarID ( String carID ) {
        CarID = carID;
    }

    public String getCarMark ( ) {
        return CarMark;
    }

    public void setCarMark ( String carMark ) {
        CarMark = carMark;
    }

    @Override
    public void init ( JSONObject json ) throws JSONException {
        // optString returns an empty string for a missing key, so absent keys give "" rather than
        // null.
        setCarID ( json.optString ( CARID_KEY ) );
        setCarMark ( json.optString (  CAR_MARK_KEY  ) );
    }

    /**
     * Builds a new bean and leaves this one untouched. For example, alarm names "A-X" and "B-Y"
     * give CarMark "X" and AlterType "A,B,", with a trailing comma. An empty list gives "" for
     * both.
     */
    public CarIDBean changeCarIDsBeanToCarIDBean ( CarIDsBean carIDsBean ) {
        List<NewAlarmTypeBean> alarmName = carIDsBean.getAlarmName ();
        StringBuilder stringBuilder = new StringBuilder ();
        String carMark = "";
        if ( alarmName.size () > 0 ) {
            String[] split = alarmName.get ( 0 ).getAlarm_Name ().split ( "-" );
            // A first name without '-' leaves the mark as "".
            if ( split.length > 1 ) {
                carMark = split[1];
            }
            for ( int i = 0; i < alarmName.size (); i++ ) {
                String[] split1 = alarmName.get ( i ).getAlarm_Name ().split ( "-" );
                // split drops trailing empty strings, so a name made only of dashes gives an empty
                // array. In that case nothing is appended, but the comma still is.
                if ( split1.length > 0 ) {
                    stringBuilder.append ( split1[0] );
                }
                stringBuilder.append ( "," );
            }
        }
        CarIDBean carIDBean = new CarIDBean ();
        carIDBean.setCarID ( carIDsBean.getCarid () );
        carIDBean.setCarMark ( carMark );
        carIDBean.setAlterType ( stringBuilder.toString () );
        return carIDBean;
    }
}
