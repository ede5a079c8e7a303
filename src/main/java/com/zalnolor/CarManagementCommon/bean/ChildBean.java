/*
 * One selectable alarm type in a list, pairing the alarm name with a checked flag; only the name
 * has @Expose for Gson.
 */
package com.zalnolor.CarManagementCommon.bean;

import com.google.gson.annotations.Expose;

/**
 * 指定车报警信息警类型Bean
 */

public class ChildBean {
	/** 报警名称 */
	@Expose
	private String AlarmName;
	/** 是否选中 */
	private boolean isCheck;

	public String getAlarmName() {
		return AlarmName;
	}

	public void setAlarmName(String alarmName) {
		AlarmName = alarmName;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	@Override
	public String toString() {
		return "ChildBean{" +
				"AlarmType='" + AlarmName + '\'' +
				", isCheck=" + isCheck +
				'}';
	}

	@Override
	public boolean equals(Object obj) {
		// Equality compares only the alarm name, with two null names counting as equal, so items
		// differing only in the checked flag are equal.
		if (obj instanceof ChildBean) {
			ChildBean Temp = (ChildBean) obj;
			if((Temp.getAlarmName()==null && this.getAlarmName()==null )||(Temp.getAlarmName()!=null && Temp.getAlarmName().equals(this.getAlarmName()))) {
				return true;
			}
			return false;
		}
		return false;
	}
}
