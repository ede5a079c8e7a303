/*
 * Posts a user's suggestion text together with the user ID and the identification string from
 * resources. It uses the shorter header-map and sendPost forms, with no path.
 */
package com.zalnolor.CarManagementCommon.biz;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.configs.MethodConfigs;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.biz.SystemBiz;
import com.zalnolor.baseproject.util.ResourceUtil;

import java.util.HashMap;

/**
 * 功能：意见（建议）
 */
public class SuggestionBiz {

	/**
	 * 功能：提交意见（建议）
	 * @param userId   用户ID
	 * @param content  建议内容
	 **/
	public static ResponseBean toSuggestion(String userId , String content) {
		HashMap<String,String> keyValueMap = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_SUGGESTION);
		keyValueMap.put( MethodConfigs.ATTRIBUTE_IDENTIFICATION ,ResourceUtil.getString(TApplication.context,R.string.identification));
		keyValueMap.put(MethodConfigs.ATTRIBUTE_SUGGESTION_CONTENT, content);
		keyValueMap.put(MethodConfigs.ATTRIBUTE_SUGGESTION_USERID, userId);
		// No conversion step follows. The caller learns the outcome only from the returned
		// ResponseBean.
		ResponseBean responseBean = SystemBiz.sendPost(TApplication.context, 20000, keyValueMap );
		return responseBean;
	}
	
	
}
