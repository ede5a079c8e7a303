package com.zalnolor.CarManagementCommon.bean;

import com.zalnolor.CarManagementCommon.utils.RequestFormatUtil;
import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点击拍照（"cameraShot"）的返回：拍照任务ID，之后用它轮询照片（"toGetPhotoForTaskForAndroid"）。
 */
public class CameraShotBean extends BaseBean {

    /**
     * Id : string 拍照任务ID <br>
     */
    public static final String ID_KEY = "Id";

    private String Id;

    @Override
    public void init(JSONObject object) throws JSONException {
        Id = RequestFormatUtil.formatString(ID_KEY, object);
    }

    public String getId() {
        return Id;
    }
}
