/*
 * Models one vehicle group in an expandable alarm list: a car id, its plate text, a checked flag
 * and child alarm-type entries. Checking the group pushes the same checked state to every child.
 * Two groups count as equal when their car ids match, whatever their other fields hold.
 */
package com.zalnolor.CarManagementCommon.bean;

import com.google.gson.annotations.Expose;

import java.util.Iterator;
import java.util.List;

public class CarAlarmExpandableListBean {
    @Expose(serialize = true, deserialize = true)
    private String Carid;
    @Expose(serialize = false , deserialize = true)
    private String CarMark;
    private boolean isCheck;
    @Expose(serialize = true, deserialize = true)
    private List<ChildBean> AlarmTypeList;

    public String getCarid() {
        return Carid;
    }

    public void setCarid(String carid) {
        Carid = carid;
    }

    public List<ChildBean> getAlarmTypeList() {
        return AlarmTypeList;
    }

    public void setAlarmTypeList(List<ChildBean> alarmTypeList) {
        AlarmTypeList = alarmTypeList;
    }

    public String getCarMark() {
        return CarMark;
    }

    public void setCarMark(String carMark) {
        CarMark = carMark;
    }

    public boolean isCheck() {
        return isCheck;
    }

    /**
     * Sets this flag and then sets every ChildBean in AlarmTypeList to the same value. With a null
     * list, only this flag changes.
     */
    public void setCheck(boolean check) {
        isCheck = check;
        if (AlarmTypeList != null) {
            Iterator<ChildBean> iterator = AlarmTypeList.iterator();
            while (iterator.hasNext()) {
                ChildBean childBean = iterator.next();
                childBean.setCheck(check);
            }
        }

    }

    @Override
    public String toString() {
        return "CarAlarmExpandableListBean{" +
                "CarID='" + Carid + '\'' +
                ", CarMark='" + CarMark + '\'' +
                ", isCheck=" + isCheck +
                ", childBean=" + AlarmTypeList +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        boolean isSame = false;
        if (obj instanceof CarAlarmExpandableListBean) {
            CarAlarmExpandableListBean carAlarmExpandableListBean = (CarAlarmExpandableListBean) obj;
            // The groups are equal when both ids are null or both are equal strings. For example,
            // ids "12" and "12" match even if CarMark or the child lists differ, while null and
            // "12" do not.
            if ((carAlarmExpandableListBean.getCarid() == null && this.getCarid() == null)
                    || (carAlarmExpandableListBean.getCarid() != null
                    && carAlarmExpandableListBean.getCarid().equals(this.getCarid()))) {
                isSame= true;
            }
        } else {
            isSame = false;
        }
        return isSame;
    }
}
