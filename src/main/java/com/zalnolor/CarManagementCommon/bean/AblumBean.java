/*
 * Plain holder pairing a creation time string with a list of photo entries; it has no parsing
 * logic, and both fields are public as well as reachable through the getters and setters.
 */
package com.zalnolor.CarManagementCommon.bean;

import java.util.List;

public class AblumBean {
    public String CreateTime;
    public List<TakePhotoNowBean> takePhotoNowBeanList;

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public List<TakePhotoNowBean> getTakePhotoNowBeanList() {
        return takePhotoNowBeanList;
    }

    public void setTakePhotoNowBeanList(List<TakePhotoNowBean> takePhotoNowBeanList) {
        this.takePhotoNowBeanList = takePhotoNowBeanList;
    }
}
