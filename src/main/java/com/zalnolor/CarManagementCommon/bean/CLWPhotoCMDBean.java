package com.zalnolor.CarManagementCommon.bean;

import com.zalnolor.CarManagementCommon.utils.RequestFormatUtil;
import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按拍照任务ID获取照片（"toGetPhotoForTaskForAndroid"，taskID）的返回：照片地址。
 */
public class CLWPhotoCMDBean extends BaseBean {

    /**
     * Url : string 照片地址 <br>
     */
    public static final String URL_KEY = "Url";

    private String Url;

    @Override
    public void init(JSONObject object) throws JSONException {
        Url = RequestFormatUtil.formatString(URL_KEY, object);
    }

    public String getUrl() {
        return Url;
    }
}
