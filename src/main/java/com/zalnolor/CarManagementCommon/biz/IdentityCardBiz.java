package com.zalnolor.CarManagementCommon.biz;

import android.net.Uri;
import android.util.Log;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.baseproject.util.NetUtil;
import com.zalnolor.baseproject.util.ResourceUtil;

/**
 * 功能：身份证号码校验（外部身份证校验服务）
 * The service address is IDENTITY_CARD_URL, filled from the string resource identity_card_url
 * while it is still null (a value set first wins); the number is sent as the query
 * parameter "cardno". The reply is JSON whose "reason" is "成功的返回" when the number is valid.
 */
public class IdentityCardBiz {

	public static String IDENTITY_CARD_URL;

	/**
	 * 功能：校验身份证号码（阻塞调用，需在子线程中执行）
	 * @param idNo 身份证号码
	 * @return 服务返回的原始JSON文本，请求失败时为空串
	 */
	public static String getIdentityCar(String idNo) {
		if (IDENTITY_CARD_URL == null) {
			IDENTITY_CARD_URL = ResourceUtil.getString(TApplication.context, R.string.identity_card_url);
		}
		String url = IDENTITY_CARD_URL + "?cardno=" + Uri.encode(idNo);
		try {
			return new NetUtil().sendGet(url, 20000);
		} catch (Exception e) {
			Log.e("IdentityCardBiz", "getIdentityCar: " + e.getMessage());
			return "";
		}
	}
}
