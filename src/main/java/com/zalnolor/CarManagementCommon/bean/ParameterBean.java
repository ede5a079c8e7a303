/*
 * Parses service-provider settings from JSON: an id and name, a mobile service URL, a control
 * service URL, an encryption flag, a video server address, and flags and contacts for a paid
 * service. Every key except the control URL is guarded by isNull, so a missing or JSON-null value
 * leaves that field as it was. ControlServiceUrl is reassigned through
 * RequestFormatUtil.formatString on each call. Getters and setters pass values through unchanged.
 */
package com.zalnolor.CarManagementCommon.bean;

import com.zalnolor.CarManagementCommon.utils.RequestFormatUtil;
import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class ParameterBean extends BaseBean {

    /**
     * UseAdasAndDSM : int <br>
     * SpID : int ServicePayTel : string <br>
     * ServicePayQQ : string <br>
     * UseServicePay : int <br>
     * SpName : string <br>
     * SpNewMobileServiceUrl : string <br>
     * ControlServiceUrl:String <br>
     * SpIsEncrypt : bool(true/false)
     * <br>
     * VideoServerIP:string <br>
     */

    /**
     * SpID
     * <br>
     * SpName string <br>
     * SpNewMobileServiceUrl string
     * <br>
     * SpIsEncrypt bool <br>
     */
    public static final String ID_KEY = "SpID";
    public static final String NAME_KEY = "SpName";
    public static final String SERVICE_URL_KEY = "SpNewMobileServiceUrl";
    public static final String CONTROL_SERVICE_URL_KEY = "ControlServiceUrl";
    public static final String IS_ENCRYPT_KEY = "SpIsEncrypt";
    public static final String VIDEO_SERVER_IP_KEY = "VideoServerIP";
    public static final String USE_ADAS_AND_DSM_KEY = "UseAdasAndDSM";
    public static final String USE_SERVICE_PAY_KEY = "UseServicePay";
    public static final String SERVICE_PAY_TEL_KEY = "ServicePayTel";
    public static final String SERVICE_PAY_QQ_KEY = "ServicePayQQ";

    //详细信息参数

    private int UseServicePay;
    /**
     * The contact values are stored as text; optString turns a numeric JSON value into its string,
     * so 12345 becomes "12345".
     */
    private String ServicePayTel;
    private String ServicePayQQ;


    private int UseAdasAndDSM;
    private int SpID;
    private String SpName;
    private String ControlServiceUrl;
    private String SpNewMobileServiceUrl;
    /**
     * Defaults to false and, through optBoolean, becomes true only for a JSON true or the string
     * "true".
     */
    private boolean SpIsEncrypt;
    private String VideoServerIP;


    public int getUseServicePay() {
        return UseServicePay;
    }

    public void setUseServicePay(int useServicePay) {
        UseServicePay = useServicePay;
    }

    public String getServicePayTel() {
        return ServicePayTel;
    }

    public void setServicePayTel(String servicePayTel) {
        ServicePayTel = servicePayTel;
    }

    public int getUseAdasAndDSM() {
        return UseAdasAndDSM;
    }

    public void setUseAdasAndDSM(int useAdasAndDSM) {
        UseAdasAndDSM = useAdasAndDSM;
    }

    public int getSpID() {
        return SpID;
    }

    public void setSpID(int SpID) {
        this.SpID = SpID;
    }

    public String getSpName() {
        return SpName;
    }

    public void setSpName(String SpName) {
        this.SpName = SpName;
    }

    public String getSpNewMobileServiceUrl() {
        return SpNewMobileServiceUrl;
    }

    public void setSpNewMobileServiceUrl(String SpNewMobileServiceUrl) {
        this.SpNewMobileServiceUrl = SpNewMobileServiceUrl;
    }

    public String getControlServiceUrl() {
        return ControlServiceUrl;
    }

    public void setControlServiceUrl(String controlServiceUrl) {
        ControlServiceUrl = controlServiceUrl;
    }

    public boolean isSpIsEncrypt() {
        return SpIsEncrypt;
    }

    public void setSpIsEncrypt(boolean SpIsEncrypt) {
        this.SpIsEncrypt = SpIsEncrypt;
    }

    public String getVideoServerIP() {
        return VideoServerIP;
    }

    public void setVideoServerIP(String videoServerIP) {
        VideoServerIP = videoServerIP;
    }

    public String getServicePayQQ() {
        return ServicePayQQ;
    }

    public void setServicePayQQ(String servicePayQQ) {
        ServicePayQQ = servicePayQQ;
    }

    @Override
    public void init(JSONObject object) throws JSONException {
        // isNull covers both an absent key and an explicit null, so {"SpID":null} keeps the
        // previous SpID. Past the check, optInt and optBoolean fall back to 0 or false for a value
        // of the wrong type instead of throwing.
        if (!object.isNull(ID_KEY)) {
            SpID = object.optInt(ID_KEY);
        }
        if (!object.isNull(NAME_KEY)) {
            SpName = object.optString(NAME_KEY);
        }
        if (!object.isNull(SERVICE_URL_KEY)) {
            SpNewMobileServiceUrl = object.optString(SERVICE_URL_KEY);
        }
        if (!object.isNull(IS_ENCRYPT_KEY)) {
            SpIsEncrypt = object.optBoolean(IS_ENCRYPT_KEY);
        }
        if (!object.isNull(VIDEO_SERVER_IP_KEY)) {
            VideoServerIP = object.optString(VIDEO_SERVER_IP_KEY);
        }
        if (!object.isNull(USE_ADAS_AND_DSM_KEY)) {
            UseAdasAndDSM = object.optInt(USE_ADAS_AND_DSM_KEY);
        }
        if (!object.isNull(USE_SERVICE_PAY_KEY)) {
            UseServicePay = object.optInt(USE_SERVICE_PAY_KEY);
        }
        if (!object.isNull(SERVICE_PAY_TEL_KEY)) {
            ServicePayTel = object.optString(SERVICE_PAY_TEL_KEY);
        }
        if (!object.isNull(SERVICE_PAY_QQ_KEY)) {
            ServicePayQQ = object.optString(SERVICE_PAY_QQ_KEY);
        }

        // This runs outside any null check, so ControlServiceUrl is overwritten on every call with
        // whatever formatString returns, even when the key is missing.
        ControlServiceUrl=RequestFormatUtil.formatString(CONTROL_SERVICE_URL_KEY,object);

    }
}
