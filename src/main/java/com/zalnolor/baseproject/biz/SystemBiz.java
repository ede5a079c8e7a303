/*
 * Every request goes the same way: build the parameter map, send it through NetUtil, then let
 * toResponse parse the reply. A thrown exception or an unparsable reply becomes the same
 * network-error ResponseBean, so callers get a code and never an exception. The JSON variant adds
 * appKey and sign, and the sign relies on the timestamp that getYFPostHeadMap puts into the map.
 */
package com.zalnolor.baseproject.biz;

import android.content.Context;

import com.zalnolor.baseproject.R;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.config.ServerConfigs;
import com.zalnolor.baseproject.util.EncryptUtil;
import com.zalnolor.baseproject.util.NetUtil;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * 所有接口的请求入口：组装请求头参数，选择地址和传输方式，把服务器的回复
 * {"code":"100","message":"...","data":...} 转成ResponseBean（data保持为字符串，由BaseBean解析）。
 */
public class SystemBiz {

	/**
	 * 请求头参数：接口名
	 */
	public static HashMap<String, String> getPostHeadMap(String method) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("method", method);
		return map;
	}

	/**
	 * 平台接口的请求头参数，type为平台类型（ServerConfigs.SERVICE_URL_TYPE），请求头相同
	 */
	public static HashMap<String, String> getPostHeadMap(String method, int type) {
		// type is not used, so the map is the same as in the one-argument form.
		return getPostHeadMap(method);
	}

	/**
	 * JSON接口的请求头参数：接口名和时间戳（appKey和签名在sendYFPost里加上）
	 */
	public static HashMap<String, String> getYFPostHeadMap(String method) {
		HashMap<String, String> map = getPostHeadMap(method);
		map.put("timestamp", String.valueOf(System.currentTimeMillis()));
		return map;
	}

	/**
	 * 默认服务器（账号、应用接口）
	 */
	public static ResponseBean sendPost(Context context, int outTime, HashMap<String, String> map) {
		if (ServerConfigs.SERVICE_URL == null) {
			ServerConfigs.SERVICE_URL = context.getString(R.string.service_url);
		}
		return sendPost(context, outTime, map, ServerConfigs.SERVICE_URL);
	}

	/**
	 * 指定地址（平台接口）
	 */
	public static ResponseBean sendPost(Context context, int outTime, HashMap<String, String> map, String url) {
		try {
			return toResponse(context, new NetUtil().sendPost(url, outTime, map));
		} catch (Exception e) {
			return netError(context);
		}
	}

	/**
	 * 表单方式，地址后直接拼接口名
	 */
	public static ResponseBean sendPost(Context context, HashMap<String, String> map, String url) {
		try {
			return toResponse(context, new NetUtil().sendPost(url, map));
		} catch (Exception e) {
			return netError(context);
		}
	}

	/**
	 * JSON方式
	 */
	public static ResponseBean sendYFPost(Context context, int outTime, HashMap<String, String> map, String url) {
		String appKey = context.getString(R.string.yf_app_key);
		// appKey and sign are written into the caller's own map.
		map.put("appKey", appKey);
		// If the map has no timestamp, Java string joining adds the text "null" before the hash is
		// taken.
		map.put("sign", EncryptUtil.md5Encrypt(appKey + map.get("timestamp")));
		try {
			return toResponse(context, new NetUtil().sendYFPost(url, map));
		} catch (Exception e) {
			return netError(context);
		}
	}

	private static ResponseBean toResponse(Context context, String result) {
		try {
			JSONObject json = new JSONObject(result);
			ResponseBean responseBean = new ResponseBean();
			// getString throws when code is absent, and the catch below turns that into the
			// network error.
			responseBean.setCode(json.getString("code"));
			responseBean.setMessage(json.optString("message"));
			// A missing or JSON-null data becomes an empty string; an object or array is kept as
			// its JSON text for later parsing.
			responseBean.setData(json.isNull("data") ? "" : json.get("data").toString());
			return responseBean;
		} catch (Exception e) {
			// "error"（HTTP状态不是200）或不是JSON
			return netError(context);
		}
	}

	private static ResponseBean netError(Context context) {
		ResponseBean responseBean = new ResponseBean();
		// The error code and message come from string resources, so callers compare against the
		// same resource values.
		responseBean.setCode(context.getString(R.string.exception_net_code));
		responseBean.setMessage(context.getString(R.string.exception_net_message));
		return responseBean;
	}
}
