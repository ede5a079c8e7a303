/*
 * Holds one video URL string read from the obj key of a JSON object.
 */
package com.zalnolor.CarManagementCommon.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class CLWVideoBean extends BaseBean {

    String videoUrl;

    @Override
    public void init(JSONObject jObject) throws JSONException {
        // getString throws JSONException when obj is absent, so init fails rather than leaving
        // videoUrl null.
        videoUrl = jObject.getString("obj");
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
