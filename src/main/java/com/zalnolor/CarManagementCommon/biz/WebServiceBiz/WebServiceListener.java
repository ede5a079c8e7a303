/*
 * Receives a web-service call's parsed result of type T, or its IO or XML parsing exception.
 */
package com.zalnolor.CarManagementCommon.biz.WebServiceBiz;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public interface WebServiceListener<T> {
	void onSuccess(T suc);
	void onXmlPullParserException(XmlPullParserException e);
	void onIOException(IOException e);
}
