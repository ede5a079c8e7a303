/*
 * Stand-in for ksoap2's SoapEnvelope (org.ksoap2; ksoap2-android is not on Maven Central),
 * written from the app's caller (biz/WebServiceBiz/WebServiceManager): the SOAP version and the
 * request (bodyOut) and response (bodyIn) bodies. Only SOAP 1.0/1.1 (VER10) is used.
 */
package org.ksoap2;

public class SoapEnvelope {
    public static final int VER10 = 100;
    /** SOAP 1.0/1.1 envelope namespace. */
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public int version;
    public Object bodyIn;
    public Object bodyOut;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
