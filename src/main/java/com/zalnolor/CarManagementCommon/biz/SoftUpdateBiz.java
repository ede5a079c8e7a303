/*
 * Asks the server about a software update. The request carries the app's identification string and
 * the caller's version code. A successful response is handed to BaseBean as a single UpdateBean.
 */
package com.zalnolor.CarManagementCommon.biz;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.UpdateBean;
import com.zalnolor.CarManagementCommon.configs.MethodConfigs;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.baseproject.bean.BaseBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.biz.SystemBiz;
import com.zalnolor.baseproject.util.NetUtil;
import com.zalnolor.baseproject.util.ResourceUtil;

import java.util.HashMap;

/**
 * 功能：软件更新
 */
public class SoftUpdateBiz {

	/**
	 * 功能：软件更新
	 * @param versionCode   版本号
	 **/
	public static ResponseBean SoftUpdate(String versionCode) {
		// No URL type or path is passed, so the shorter forms of getPostHeadMap and sendPost are
		// used.
		HashMap<String,String> keyValueMap = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_SOFT_UPDATE);
		// The identification value is read from an Android string resource, so changing that
		// resource changes what every update check sends.
		keyValueMap.put(MethodConfigs.ATTRIBUTE_IDENTIFICATION, ResourceUtil.getString(TApplication.context,R.string.identification));
		keyValueMap.put(MethodConfigs.ATTRIBUTE_SOFT_UPDATE_VERSION_CODE, versionCode);
		ResponseBean responseBean =  SystemBiz.sendPost(TApplication.context, 20000, keyValueMap );
		if (NetUtil.checkSuccess(responseBean)) {
			BaseBean.setResponseObject(TApplication.context, responseBean, UpdateBean.class);}
		return responseBean;
	}

}
