/*
 * Holds a car id and the list of alarm types attached to it, both parsed from one JSON object by
 * init.
 */
package com.zalnolor.CarManagementCommon.bean;

import com.zalnolor.CarManagementCommon.utils.RequestFormatUtil;
import com.zalnolor.baseproject.bean.BaseBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取CarID 和 Name
 */
public class CarIDsBean extends BaseBean {

    private String Carid;
    private List<NewAlarmTypeBean> AlarmName;

    public List<NewAlarmTypeBean> getAlarmName() {
        return AlarmName;
    }

    public void setAlarmName(List<NewAlarmTypeBean> AlarmName) {
        this.AlarmName = AlarmName;
    }

    public String getCarid() {
        return Carid;
    }

    public void setCarid(String Carid) {
        this.Carid = Carid;
    }

    @Override
    public void init(JSONObject jObject) throws JSONException {
        Carid = RequestFormatUtil.formatString("Carid", jObject);
        // isNull is true for an absent key or a JSON null, and in that case AlarmName keeps its
        // previous value (null on a new bean). Otherwise the array text is handed to
        // BaseBean.toModelList and cast to a list of NewAlarmTypeBean.
        if (!jObject.isNull("AlarmTypeList")) {
            AlarmName = (List<NewAlarmTypeBean>) BaseBean.toModelList(jObject.optString("AlarmTypeList"), NewAlarmTypeBean.class);
        }
    }

}
