/*
 * Runs SOAP calls on a shared thread pool and reports the outcome to a WebServiceListener. call()
 * packs the string map into a request under a fixed namespace and posts it to a fixed endpoint. It
 * then parses the reply's first property as JSON into the requested class. Listener callbacks run
 * on a pool thread, not on the caller's thread.
 */
package com.zalnolor.CarManagementCommon.biz.WebServiceBiz;

import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class WebServiceManager {
     private static final String NAMESPACE = "http://impl.webservice/" ;

    private static final String WSDL_URI = "http://api.service.example:50003/IHBase";
    private static final String TESTWSDL_URI = "http://api.service.example:51005/IHBase";

    /**
     * Shared by every call; at most five requests run at once, and later ones wait in the
     * executor's queue.
     */
    private static ExecutorService services = Executors.newFixedThreadPool(5);
    private WebServiceManager(){}
    private static WebServiceManager instance;

    public static WebServiceManager getInstance(){
        if (instance == null) {
            synchronized (WebServiceManager.class) {
                // The second null check inside the lock keeps two threads that both saw null from
                // each creating an instance.
                if (instance == null) {
                    instance = new WebServiceManager();
                }
            }
        }
        return instance;
    }
    /**
     * 调用webservice方法
     * @param methodName   方法名
     * @param pargrams     参数
     * @param tClass       返回结果对应的类
     * @param listener     结果回调接口
     * @param <T>          结果对应类
     */
    public <T>void call(final String methodName, final Map<String,String> pargrams, final Class<T> tClass,final WebServiceListener<T> listener){
        services.execute(new Runnable() {
            @Override
            public void run() {
                T t;
                SoapObject object = new SoapObject(NAMESPACE, methodName);
                // Each entry becomes one string property named by its key, e.g. {"user":"a"} adds
                // user=a.
                for (Map.Entry<String, String>  entry : pargrams.entrySet()) {
                    object.addProperty(entry.getKey(), entry.getValue());
                }

                SoapSerializationEnvelope soapSerializationEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
                soapSerializationEnvelope.bodyOut = object;
                soapSerializationEnvelope.dotNet = false;
                HttpTransportSE httpSE = new HttpTransportSE(WSDL_URI);

                // Transport and parse errors are logged and passed to the listener's exception
                // callbacks.
                try {
                    httpSE.call(null, soapSerializationEnvelope);
                } catch (Exception e) {
                    Log.d("WebServiceManager", "web请求错误：" + e.getMessage());
                    e.printStackTrace();
                    // Only these two exception types reach the listener; any other exception is
                    // only logged.
                    if (e instanceof IOException) {
                        listener.onIOException((IOException) e);
                    } else if (e instanceof XmlPullParserException) {
                        listener.onXmlPullParserException((XmlPullParserException) e);
                    }
                }

                // bodyIn is read even after a caught exception; when it is null, no further
                // callback runs.
                SoapObject soapObject = (SoapObject) soapSerializationEnvelope.bodyIn;
                if(soapObject!=null){
                    // The service's result must be a JSON string in the first reply property, e.g.
                    // {"id":1} parsed into a class with an id field.
                    t = JSON.parseObject(soapObject.getProperty(0).toString(),tClass);

                    listener.onSuccess(t);

                }
            }
        });

    }
}
