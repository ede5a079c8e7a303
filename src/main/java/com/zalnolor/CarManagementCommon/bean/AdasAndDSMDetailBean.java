/*
 * Bean whose JSON init does nothing, so parsing leaves it with no data.
 */
package com.zalnolor.CarManagementCommon.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class AdasAndDSMDetailBean extends BaseBean {

    @Override
    public void init(JSONObject json) throws JSONException {

    }
}
