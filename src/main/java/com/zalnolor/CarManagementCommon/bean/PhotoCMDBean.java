/*
 * Holds a photo record of a car id, a photo time and a photo path, each read as a string from JSON
 * through RequestFormatUtil.formatString.
 */
package com.zalnolor.CarManagementCommon.bean;

import com.zalnolor.CarManagementCommon.utils.RequestFormatUtil;
import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoCMDBean extends BaseBean {

    /**
     * Carid : string <br>
     * PhotoTime : string PhotoPath : string <br>
     */

    public static final String TIME_KEY ="PhotoTime";
    /**
     * The key is spelled "Carid" with a lowercase i and must match the JSON exactly, since
     * org.json key lookups are case-sensitive.
     */
    public static final String CAR_ID_KEY ="Carid";
    public static final String PATH_KEY ="PhotoPath";

    private String Carid;
    private String PhotoTime;
    private String PhotoPath;

    public String getCarid() {
        return Carid;
    }

    public void setCarid(String Carid) {
        this.Carid = Carid;
    }

    public String getPhotoTime() {
        return PhotoTime;
    }

    public void setPhotoTime(String PhotoTime) {
        this.PhotoTime = PhotoTime;
    }

    public String getPhotoPath() {
        return PhotoPath;
    }

    public void setPhotoPath(String PhotoPath) {
        this.PhotoPath = PhotoPath;
    }

    @Override
    public void init(JSONObject object) throws JSONException {
        // Reassigns all three fields on every call, so a reused bean holds only the values from
        // the latest object.
        PhotoTime=RequestFormatUtil.formatString(TIME_KEY,object);
        Carid=RequestFormatUtil.formatString(CAR_ID_KEY,object);
        PhotoPath=RequestFormatUtil.formatString(PATH_KEY,object);
    }
}
