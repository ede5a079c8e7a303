/*
 * Holds one image navigation entry parsed from the server: id, image URL, title, content, link
 * flag, sort value, show flag, link URL and creation time. It has no explicit constructor, so an
 * instance carries data only once init or the setters have run. init reads each key through
 * RequestFormatUtil; only ID is parsed as an int.
 */
package com.zalnolor.CarManagementCommon.bean;

import com.zalnolor.CarManagementCommon.utils.RequestFormatUtil;
import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * DESC : 图片导航Bean
 */
public class AdvertisingBean extends BaseBean {

    /**
     * JSON key names used by init; each must match the server field name exactly, including case.
     */
    public static final String ID_KEY = "ID";
    public static final String IMAGE_URL_KEY = "ImageUrl";
    public static final String TITLE_KEY = "Title";
    public static final String CONTENT_KEY = "Content";
    public static final String IS_ENABLE_URL_KEY = "IsEnableUrl";
    public static final String SORT_BY_KEY = "SortBy";
    public static final String IS_SHOW_KEY = "IsShow";
    public static final String AD_URL_KEY = "ADUrl";
    public static final String CREATE_TIME_KEY = "CreateTime";

    private int ID;
    private String ImageUrl;
    private String Title;
    private String Content;
    /**
     * The link flag, sort value and show flag are kept as the strings received, so any caller that
     * compares or orders them works on text: sorting "10" and "9" as strings puts "10" first.
     */
    private String IsEnableUrl;
    private String SortBy;
    private String IsShow;
    private String ADUrl;
    private String CreateTime;

    /**
     * Reads all nine keys in one pass; ID goes through formatInt and every other field through
     * formatString.
     */
    @Override
    public void init(JSONObject json) throws JSONException {

        setID(RequestFormatUtil.formatInt(ID_KEY, json));
        setImageUrl(RequestFormatUtil.formatString(IMAGE_URL_KEY, json));
        setTitle(RequestFormatUtil.formatString(TITLE_KEY, json));
        setContent(RequestFormatUtil.formatString(CONTENT_KEY, json));

        setIsEnableUrl(RequestFormatUtil.formatString(IS_ENABLE_URL_KEY, json));
        setSortBy(RequestFormatUtil.formatString(SORT_BY_KEY, json));
        setIsShow(RequestFormatUtil.formatString(IS_SHOW_KEY, json));

        setADUrl(RequestFormatUtil.formatString(AD_URL_KEY, json));
        setCreateTime(RequestFormatUtil.formatString(CREATE_TIME_KEY, json));
    }


    /**
     * Numeric id taken from the ID key by formatInt.
     */
    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getIsEnableUrl() {
        return IsEnableUrl;
    }

    public void setIsEnableUrl(String isEnableUrl) {
        IsEnableUrl = isEnableUrl;
    }

    public String getSortBy() {
        return SortBy;
    }

    public void setSortBy(String sortBy) {
        SortBy = sortBy;
    }

    public String getIsShow() {
        return IsShow;
    }

    public void setIsShow(String isShow) {
        IsShow = isShow;
    }

    /**
     * Link URL for the entry, taken from the ADUrl key.
     */
    public String getADUrl() {
        return ADUrl;
    }

    public void setADUrl(String ADUrl) {
        this.ADUrl = ADUrl;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }
}
