/*
 * Reads the list of industry categories and updates a user's category. Both calls send a POST
 * built from getPostHeadMap. On a successful check, each passes the response to
 * setResponseObjectList with IndustryCategoryBean.class, so the update reply is handled the same
 * way as the read.
 */
package com.zalnolor.CarManagementCommon.biz;

import com.zalnolor.CarManagementCommon.bean.IndustryCategoryBean;
import com.zalnolor.CarManagementCommon.configs.MethodConfigs;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.baseproject.bean.BaseBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.biz.SystemBiz;
import com.zalnolor.baseproject.util.NetUtil;

import java.util.HashMap;

public class IndustryCategoryBiz {

	/**
	 * 获取行业分类
	 */
	public static ResponseBean getIndustryCategory(){
		// The read adds no fields beyond the head map.
		HashMap<String, String> params = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_GET_INDUSTRY_CATEGORY);
		ResponseBean responseBean = SystemBiz.sendPost(TApplication.context, 20000, params);
		if (NetUtil.checkSuccess(responseBean)) {
			BaseBean.setResponseObjectList(TApplication.context, responseBean, IndustryCategoryBean.class);
		}
		return responseBean;
	}	
	
	/**
	 * 更新用户行业分类
	 */
	public static ResponseBean updateIndustryCategory(String userID , String industryID){
		HashMap<String, String> params = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_UPDATE_INDUSTRY_CATEGORY);
		// The industry ID and user ID go under their own keys; the order of the puts does not
		// matter for the map.
		params.put(MethodConfigs.UPDATE_INDUSTRY_CATEGORY_ID, industryID);
		params.put(MethodConfigs.UPDATE_INDUSTRY_CATEGORY_USERID, userID);
		ResponseBean responseBean = SystemBiz.sendPost(TApplication.context, 20000, params);
		if (NetUtil.checkSuccess(responseBean)) {
			BaseBean.setResponseObjectList(TApplication.context, responseBean, IndustryCategoryBean.class);
		}
		return responseBean;
	}
}
