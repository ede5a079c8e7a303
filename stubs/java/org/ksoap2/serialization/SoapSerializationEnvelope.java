/*
 * Stand-in for ksoap2's SoapSerializationEnvelope (org.ksoap2.serialization; not on Maven
 * Central). dotNet = true writes the request parameters in the method's namespace, false leaves
 * them unqualified (what WebServiceManager asks for).
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }
}
