/*
 * Represents one user account parsed from a JSON record. init copies each present, non-null
 * property into a field, and the GpsUserList property becomes a list of GpsUserBean entries. Most
 * helper methods below find the bound entry, which is the first element of that list whose
 * isCurrentBindUser() is true, and read or write one of its values. Until init or setGpsUserList
 * supplies a list containing a bound entry, those helpers return "", 0, an empty list or null, or
 * do nothing.
 */
package com.zalnolor.CarManagementCommon.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoBean extends BaseBean {
	public final static int BIND_GPS_USER = 2;
	public final static int UNBIND_GPS_USER = 1;

	/**
	 * JSON property names: init looks up each property it reads through these constants, so
	 * changing a value changes which property gets parsed.
	 */
	public static String USER_ID_KEY = "UserID";
	public static String PASSWORD_KEY = "Password";
	public static String NICK_NAME_KEY = "NickName";
	public static String USER_NAME_KEY = "UserName";
	public static String AVATAR_KEY = "Avatar";
	public static String USER_KIND_KEY = "UserKind";
	public static String GPS_USER_LIST_KEY = "GpsUserList";
	public static String INDUSTRY_CATEGORY_ID_KEY = "IndustryCategoryID";
	public static String USER_ID_CARD_KEY = "UserIDCard";
	public static String USER_LIMIT_KEY = "UserLimit";
	public static String WX_NICK_NAME_KEY = "WXNickName";
	public static String WX_OPEN_ID_KEY = "WXOpenID";
	public static String TEL_PHONE_KEY = "TelPhone";

	private String UserCardId;
	private String NickName;
	private int UserID;
	private AdasAndDSMSettingBean adasAndDSMSettingBean;
	private String Password;
	private String UserName;
	private String Avatar;
	private int UserKind;
	private int IndustryCategoryID;
	private ArrayList<GpsUserBean> GpsUserList;// 绑定终端用户，可有多个;
	private String UserLimit;
	private String WXNickName;
	private String WXOpenID;

	public UserInfoBean() {
	}

	/**
	 * Parses at once and swallows any JSONException from init. Fields assigned before the failing
	 * key keep their values, and the rest stay at Java defaults (0 or null).
	 */
	public UserInfoBean(JSONObject object) {
		try {
			init(object);
		} catch (JSONException e) {
		}
	}

	/**
	 * Each key is skipped when it is absent or JSON null, so that field keeps its previous value.
	 * The first seven keys use optInt/optString, and optInt falls back to 0 for non-numeric
	 * values. The later keys use getInt/getString instead, and getInt throws JSONException when
	 * IndustryCategoryID can't be read as a number, which leaves the four fields after it unset.
	 */
	@Override
	public void init(JSONObject object) throws JSONException {
		if (!object.isNull(USER_ID_KEY)) {
			setUserID(object.optInt(USER_ID_KEY));
		}
		if (!object.isNull(USER_NAME_KEY)) {
			setUserName(object.optString(USER_NAME_KEY));
		}
		if (!object.isNull(PASSWORD_KEY)) {
			setPassword(object.optString(PASSWORD_KEY));
		}
		if (!object.isNull(AVATAR_KEY)) {
			setAvatar(object.optString(AVATAR_KEY));
		}
		if (!object.isNull(USER_KIND_KEY)) {
			setUserKind(object.optInt(USER_KIND_KEY));
		}
		if (!object.isNull(NICK_NAME_KEY)) {
			setNickName(object.optString(NICK_NAME_KEY));
		}
		if (!object.isNull(GPS_USER_LIST_KEY)) {
			// The GpsUserList value is handed to toModelList as JSON text. The cast needs the
			// returned list to be an ArrayList; any other list type makes a ClassCastException
			// escape init.
			setGpsUserList((ArrayList<GpsUserBean>) GpsUserBean.toModelList(object.optString(GPS_USER_LIST_KEY), GpsUserBean.class));
		}
		if (!object.isNull(UserInfoBean.INDUSTRY_CATEGORY_ID_KEY)) {
			setIndustryCategoryID(object.getInt(UserInfoBean.INDUSTRY_CATEGORY_ID_KEY));
		}
		if (!object.isNull(UserInfoBean.USER_ID_CARD_KEY)) {
			setUserCardId((object.getString(UserInfoBean.USER_ID_CARD_KEY)));
		}
		if (!object.isNull(UserInfoBean.USER_LIMIT_KEY)) {
			setUserLimit((object.getString(UserInfoBean.USER_LIMIT_KEY)));
		}
		if (!object.isNull(UserInfoBean.WX_NICK_NAME_KEY)) {
			setWXNickName(object.getString(UserInfoBean.WX_NICK_NAME_KEY));
		}
		if (!object.isNull(UserInfoBean.WX_OPEN_ID_KEY)) {
			setWXOpenID(object.getString(UserInfoBean.WX_OPEN_ID_KEY));
		}
	}

	public String getUserCardId() {
		return UserCardId;
	}

	public void setUserCardId(String userCardId) {
		this.UserCardId = userCardId;
	}

	public String getNickName() {
		return NickName;
	}

	public void setNickName(String nickName) {
		this.NickName = nickName;
	}

	public int getUserID() {
		return UserID;
	}

	public void setUserID(int userID) {
		this.UserID = userID;
	}

	public String getPassword() {
		return Password;
	}

	public void setPassword(String password) {
		this.Password = password;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String name) {
		this.UserName = name;
	}

	public String getAvatar() {
		return Avatar;
	}

	public void setAvatar(String avatar) {
		this.Avatar = avatar;
	}

	public int getUserKind() {
		return UserKind;
	}

	public void setUserKind(int userKind) {
		this.UserKind = userKind;
	}

	public int getIndustryCategoryID() {
		return IndustryCategoryID;
	}

	public void setIndustryCategoryID(int industryCategoryID) {
		this.IndustryCategoryID = industryCategoryID;
	}

	public ArrayList<GpsUserBean> getGpsUserList() {
		return GpsUserList;
	}

	public void setGpsUserList(ArrayList<GpsUserBean> gpsUserList) {
		this.GpsUserList = gpsUserList;
	}

	public String getUserLimit() {
		return UserLimit;
	}

	public void setUserLimit(String userLimit) {
		this.UserLimit = userLimit;
	}

	public String getWXNickName() {
		return WXNickName;
	}

	public void setWXNickName(String wxNickName) {
		this.WXNickName = wxNickName;
	}

	public String getWXOpenID() {
		return WXOpenID;
	}

	public void setWXOpenID(String wxOpenID) {
		this.WXOpenID = wxOpenID;
	}

	/**
	 * 获取车辆选中集合
	 * 
	 * @return
	 */
	public ArrayList<CarIDsBean> getGpsUserCarIDsSetting() {
		// Starts as a fresh empty list, so callers get an empty list rather than null when no
		// entry is bound.
		ArrayList<CarIDsBean> carIDSettings = new ArrayList<CarIDsBean>();
		// Like getPlatformID, this and the three methods below fall back to their defaults when
		// GpsUserList is not set.
		if (getGpsUserList() == null) {
			return carIDSettings;
		}
		// Scans in list order and stops at the first bound entry, so if several entries report
		// being bound, only the earliest counts.
		for (GpsUserBean gpsUserBean : getGpsUserList()) {
			if (gpsUserBean.isCurrentBindUser()) {
				carIDSettings = gpsUserBean.getGpsUserSetting().getCarIDsBeanArrayList();
				break;
			}
		}
		return carIDSettings;
	}

	public int getGpsUserSettingIsOpen() {
		// 0 comes back both when no entry is bound and when the bound entry stores 0, so the
		// result alone can't tell these cases apart.
		int IsOpen = 0;
		if (getGpsUserList() == null) {
			return IsOpen;
		}
		for (GpsUserBean gpsUserBean : getGpsUserList()) {
			if (gpsUserBean.isCurrentBindUser()) {
				IsOpen = gpsUserBean.getIsOpen();
				break;
			}
		}
		return IsOpen;
	}

	/**
	 * Writes straight into the bound GpsUserBean held in GpsUserList. With no bound entry the call
	 * changes nothing and gives no sign of it.
	 */
	public void setGpsUserSettingIsOpen(int isOpen) {
		if (getGpsUserList() == null) {
			return;
		}
		for (GpsUserBean gpsUserBean : getGpsUserList()) {
			if (gpsUserBean.isCurrentBindUser()) {
				gpsUserBean.setIsOpen(isOpen);
				break;
			}
		}
	}

	public void setGpsUserCarIDsSetting(ArrayList<CarIDsBean> carIDsBeanArrayList) {
		if (getGpsUserList() == null) {
			return;
		}
		for (GpsUserBean gpsUserBean : getGpsUserList()) {
			if (gpsUserBean.isCurrentBindUser()) {
				gpsUserBean.getGpsUserSetting().setCarIDsBeanArrayList(carIDsBeanArrayList);
				break;
			}
		}
	}

	/**
	 * 获取平台id
	 * @return
	 */
	public String getPlatformID() {
		// Example: for the list [A unbound, B bound with platform ID 7], the loop skips A, takes B
		// and returns "7". With no bound entry the initial "" is returned; the user name, password
		// and user ID getters below follow the same steps.
		String platformID = "";
		if (getGpsUserList() == null) {
			return "";
		}
		for (GpsUserBean gpsUserBean : getGpsUserList()) {
			if (gpsUserBean.isCurrentBindUser()) {
				platformID = String.valueOf(gpsUserBean.getPlatformID());
				break;
			}
		}
		return platformID;
	}

	/**
	 * 获取gps用户名
	 * @return
	 */
	public String getGpsUserName() {
		String gpsUserName = "";
		if (getGpsUserList() == null) {
			return "";
		}
		for (GpsUserBean gpsUserBean : getGpsUserList()) {
			if (gpsUserBean.isCurrentBindUser()) {
				gpsUserName = String.valueOf(gpsUserBean.getGpsUserName());
				break;
			}
		}
		return gpsUserName;
	}

	/**
	 * 获取gps密码
	 * @return
	 */
	public String getGpsUserPass() {
		String gpsUserPass = "";
		if (getGpsUserList() == null) {
			return "";
		}
		for (GpsUserBean gpsUserBean : getGpsUserList()) {
			if (gpsUserBean.isCurrentBindUser()) {
				gpsUserPass = String.valueOf(gpsUserBean.getGpsUserPassWord());
				break;
			}
		}
		return gpsUserPass;
	}

	/**
	 * 获取gpsuserID
	 * @return
	 */
	public String getGpsUserID() {
		String gpsUserID = "";
		if (getGpsUserList() == null) {
			return "";
		}
		for (GpsUserBean gpsUserBean : getGpsUserList()) {
			if (gpsUserBean.isCurrentBindUser()) {
				gpsUserID = String.valueOf(gpsUserBean.getGpsUserID());
				break;
			}
		}
		return gpsUserID;
	}

	/**
	 * 获取当前绑定的gps用户
	 * @return
	 */
	public GpsUserBean getGpsUser() {
		// Returns the bound entry object itself, so changes made through the result are seen by
		// every other helper here.
		GpsUserBean gpsUserBean1 = null;
		if (getGpsUserList() == null) {
			return null;
		}
		for (GpsUserBean gpsUserBean : getGpsUserList()) {
			if (gpsUserBean.isCurrentBindUser()) {
				gpsUserBean1 = gpsUserBean;
				break;
			}
		}
		return gpsUserBean1;
	}

}
