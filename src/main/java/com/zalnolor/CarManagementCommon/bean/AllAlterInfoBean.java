/*
 * Carries a single AlterType string, taken from the AlterType key of a JSON object by init or set
 * directly.
 */
package com.zalnolor.CarManagementCommon.bean;

import com.zalnolor.CarManagementCommon.utils.RequestFormatUtil;
import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class AllAlterInfoBean extends BaseBean {

    private String AlterType;

    public String getAlterType() {
        return AlterType;
    }

    public void setAlterType(String AlterType) {
        this.AlterType = AlterType;
    }

    @Override
    public void init(JSONObject jObject) throws JSONException {
        // Any JSONException raised while reading passes straight out of init.
        AlterType = RequestFormatUtil.formatString("AlterType", jObject);
    }
}
