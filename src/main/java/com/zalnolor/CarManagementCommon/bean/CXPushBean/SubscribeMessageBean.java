/*
 * Builds the request that subscribes to or unsubscribes from live vehicle positions, as a string
 * of '#'-separated fields, each written as its length, '#', the value, '#'. Callers set
 * SubscribeType and subscribeContent, usually from one of the terminal-to-string helpers, then
 * call toString. toString sets the message ID and parameter count on BaseMessageBean and appends
 * both fields after its header.
 */
package com.zalnolor.CarManagementCommon.bean.CXPushBean;

import com.zalnolor.CarManagementCommon.bean.CarThreadBean;

import java.util.ArrayList;

/**********************
 *单车实时位置订阅和取消订阅
 **********************/
public class SubscribeMessageBean extends BaseMessageBean {
	private String SubscribeType;// 0订阅 1取消订阅
	private String subscribeContent;// 订阅内容

	public String getSubscribeType() {
		return SubscribeType;
	}
	public void setSubscribeType(String subscribeType) {
		SubscribeType = subscribeType;
	}
	/**********************
	 *MessageID
	 **********************/
	public static String MESSAGE_ID_KEY = "UP_SUBSCRIBE_TELMINAL_REQ";
	/**
	 * 载荷字段数目
	 */
	public int PARAMETER_COUNT = 1;

	public int getPARAMETER_COUNT() {
		return PARAMETER_COUNT;
	}

	public void setPARAMETER_COUNT(int PARAMETER_COUNT) {
		// Adds to the current count instead of replacing it: starting from 1, a call with 2 leaves
		// 3.
		this.PARAMETER_COUNT += PARAMETER_COUNT;
	}

	public String getSubscribeContent() {
		return subscribeContent;
	}

	public void setSubscribeContent(String subscribeContent) {
		this.subscribeContent = subscribeContent;
	}

	/**
	 * 在订阅时，用来处理Terminal实体转换成string
	 *
	 * @param carIDs
	 *            实例订阅的carIDs返回的多条终端ID ,多个时用#分割,每一终端ID结尾也带“#”,终端ID 中 ，也有可能是分号形式的连接，订阅时不用管，直接当做连续的一个终端ID处理。
	 */
	public String moreTerminalToString(ArrayList<CarIDBean> carIDs) {
		// A null list gives null and an empty list gives an empty string; the ID "123" becomes
		// 3#123#.
		if (carIDs != null) {
			StringBuilder removeStr = new StringBuilder();
			for (int j = 0; j < carIDs.size(); j++) {
				CarIDBean carID = carIDs.get(j);
				removeStr.append(carID.getCarID().length());
				removeStr.append("#");
				removeStr.append(carID.getCarID());
				removeStr.append("#");
			}
			return removeStr.toString();
		}
		return null;
	}

	/**
	 * 在订阅时，用来处理Terminal实体转换成string
	 *
	 * @param carDatas
	 *            实例订阅的carIDs返回的多条终端ID ,多条时用#分割,每一终端ID结尾也带“#”。
	 */
	public String moreTerminalToString2(ArrayList<CarThreadBean> carDatas) {
		if (carDatas != null) {
			StringBuilder removeStr = new StringBuilder();
			for (int j = 0; j < carDatas.size(); j++) {
				CarThreadBean carID = carDatas.get(j);
				// The numeric ID is formatted as a string first, so 4567 becomes 4#4567#.
				removeStr.append(String.valueOf(carID.getCarID()).length());
				removeStr.append("#");
				removeStr.append(String.valueOf(carID.getCarID()));
				removeStr.append("#");
			}
			return removeStr.toString();
		}
		return null;
	}

	public String terminalToString(String carID) {
		return carID.length() + "#" + carID + "#";
	}

	@Override
	public String toString() {
		setParameterCount(PARAMETER_COUNT + 4);
		setMsgID(MESSAGE_ID_KEY);
		setSubscribeType(SubscribeType);
		// SubscribeType is length-prefixed here, but subscribeContent is appended as is, because
		// the helpers already prefix each ID; a type of "0" adds 1#0#.
		return super.toString() + SubscribeType.length() + "#" + SubscribeType
				+ "#" + getSubscribeContent();
	}

}
