/*
 * Models a company node in a tree. It holds the company's ID, full and short names, kind, three
 * list strings, two surrogate strings and a status, plus an optional list of cars and an optional
 * list of child companies of this same type. init reads the scalar fields by key first, then
 * builds each nested list through BaseBean.toModelList only when the JSON holds a non-null value
 * for that key. The fields are public as well as reachable through getters and setters, so code
 * can change them either way.
 */
package com.zalnolor.CarManagementCommon.bean;

import com.zalnolor.CarManagementCommon.utils.RequestFormatUtil;
import com.zalnolor.baseproject.bean.BaseBean;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanyAndCarInfoBean extends BaseBean{
	

	/**
	 * These constants name the JSON fields that init reads; CarList and CompanyInfoList hold
	 * nested data, while the rest hold single values.
	 */
	public static final String LIST2_KEY = "list2";
	public static final String LIST3_KEY = "list3";
	public static final String LIST_KEY = "list";	
	public static final String COMPANY_SNAME_KEY="CompanySName";
	public static final String COMPANY_NAME_KEY="CompanyName";	
	public static final String AGENT_KIND_KEY="AgentKind";
	public static final String COMPANY_ID_KEY="CompanyID";
	public static final String STATUS_KEY="status";
	public static final String SURROGATE_KEY="surrogate";
	public static final String SURROGATE2_KEY="surrogate2";
	public static final String COMPANY_INFO_LIST_KEY ="CompanyInfoList";
	public static final String CAR_LIST_KEY="CarList";

	public int getCompanyID() {
		return CompanyID;
	}
	public void setCompanyID(int companyID) {
		CompanyID = companyID;
	}
	public String getCompanyName() {
		return CompanyName;
	}
	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}
	public String getCompanySName() {
		return CompanySName;
	}
	public void setCompanySName(String companySName) {
		CompanySName = companySName;
	}
	public int getAgentKind() {
		return AgentKind;
	}
	public void setAgentKind(int agentKind) {
		AgentKind = agentKind;
	}
	public String getList() {
		return list;
	}
	public void setList(String list) {
		this.list = list;
	}
	public String getList2() {
		return list2;
	}
	public void setList2(String list2) {
		this.list2 = list2;
	}
	public String getList3() {
		return list3;
	}
	public void setList3(String list3) {
		this.list3 = list3;
	}
	public String getSurrogate() {
		return surrogate;
	}
	public void setSurrogate(String surrogate) {
		this.surrogate = surrogate;
	}
	public String getSurrogate2() {
		return surrogate2;
	}
	public void setSurrogate2(String surrogate2) {
		this.surrogate2 = surrogate2;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}

	public ArrayList<CarThreadBean> getCarList() {
		return CarList;
	}

	public void setCarList(ArrayList<CarThreadBean> carList) {
		CarList = carList;
	}

	public ArrayList<CompanyAndCarInfoBean> getCompanyInfoList() {
		return CompanyInfoList;
	}
	public void setCompanyInfoList(ArrayList<CompanyAndCarInfoBean> companyInfoList) {
		CompanyInfoList = companyInfoList;
	}

	/** 单位ID */
	public  int CompanyID;
	/** 单位全称 */
	public String CompanyName;
	/** 单位缩称 */
	public String CompanySName;
	/** 单位类型 */
	public int AgentKind;
	/**
	 * list, list2, list3, surrogate and surrogate2 are stored as the strings formatString returns,
	 * and nothing in this class parses them further.
	 */
	public String list;
	public String list2;
	public String list3;
	public String surrogate;
	public String surrogate2;
	/** 状态 */
	public int status;
	/** 针对某个单位的车列表 */
	public ArrayList<CarThreadBean> CarList;
    /** 本单位的子单位列表  */
	public ArrayList<CompanyAndCarInfoBean> CompanyInfoList;

	@Override
	public void init(JSONObject json) throws JSONException {
		CompanyID=RequestFormatUtil.formatInt(COMPANY_ID_KEY, json);
		CompanyName=RequestFormatUtil.formatString(COMPANY_NAME_KEY, json);
		CompanySName=RequestFormatUtil.formatString(COMPANY_SNAME_KEY, json);
		AgentKind=RequestFormatUtil.formatInt(AGENT_KIND_KEY, json);
		list=RequestFormatUtil.formatString(LIST_KEY, json);
		list2=RequestFormatUtil.formatString(LIST2_KEY, json);
		list3=RequestFormatUtil.formatString(LIST3_KEY, json);
		surrogate=RequestFormatUtil.formatString(SURROGATE_KEY, json);
		surrogate2=RequestFormatUtil.formatString(SURROGATE2_KEY, json);
		status=RequestFormatUtil.formatInt(STATUS_KEY, json);
        // isNull is true both when the key is absent and when it holds JSON null. In either case
        // CarList keeps its previous value, which is null on a fresh object, so callers must check
        // for null rather than expect an empty list.
        if (!json.isNull(CAR_LIST_KEY)) {
            // optString hands the nested value to toModelList as text, and the cast requires
            // toModelList to return an ArrayList at runtime, otherwise a ClassCastException is
            // thrown.
            CarList = (ArrayList<CarThreadBean>)BaseBean.toModelList(json.optString
                    (CAR_LIST_KEY), CarThreadBean.class);
        }
		if(!json.isNull(COMPANY_INFO_LIST_KEY)){
			// Passing this same class makes each child entry a CompanyAndCarInfoBean, so a child
			// can carry its own CarList and CompanyInfoList and the type nests to any depth.
			CompanyInfoList = (ArrayList<CompanyAndCarInfoBean>) toModelList(json.optString
					(COMPANY_INFO_LIST_KEY), CompanyAndCarInfoBean.class);

		}
	}

}
