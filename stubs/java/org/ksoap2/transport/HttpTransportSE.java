/*
 * Stand-in for ksoap2's HttpTransportSE (org.ksoap2.transport; not on Maven Central), written
 * from the app's caller (biz/WebServiceBiz/WebServiceManager). call() POSTs a SOAP 1.1 envelope
 * holding envelope.bodyOut (a SoapObject: one child element per property) to the URL with
 * HttpURLConnection, then reads the reply with XmlPullParser: the first element inside the Body
 * becomes a SoapObject in envelope.bodyIn, one String property per child element (its text).
 * A SOAP Fault or an HTTP error without a readable body throws IOException.
 */
package org.ksoap2.transport;

import android.util.Xml;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpTransportSE {
    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        byte[] request = createRequest(envelope);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            connection.setRequestProperty("SOAPAction", "\"" + (soapAction == null ? "" : soapAction) + "\"");
            connection.setFixedLengthStreamingMode(request.length);
            OutputStream out = connection.getOutputStream();
            out.write(request);
            out.close();

            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in == null) {
                throw new IOException("HTTP " + status);
            }
            try {
                envelope.bodyIn = parseResponse(in);
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    private byte[] createRequest(SoapEnvelope envelope) throws IOException {
        SoapObject body = (SoapObject) envelope.bodyOut;
        boolean qualified = envelope instanceof SoapSerializationEnvelope && ((SoapSerializationEnvelope) envelope).dotNet;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        XmlSerializer xml = Xml.newSerializer();
        xml.setOutput(bytes, "UTF-8");
        xml.startDocument("UTF-8", null);
        xml.setPrefix("v", SoapEnvelope.ENV);
        xml.setPrefix("n0", body.getNamespace());
        xml.startTag(SoapEnvelope.ENV, "Envelope");
        xml.startTag(SoapEnvelope.ENV, "Body");
        xml.startTag(body.getNamespace(), body.getName());
        String childNamespace = qualified ? body.getNamespace() : "";
        for (int i = 0; i < body.getPropertyCount(); i++) {
            xml.startTag(childNamespace, body.getPropertyName(i));
            Object value = body.getProperty(i);
            if (value != null) {
                xml.text(value.toString());
            }
            xml.endTag(childNamespace, body.getPropertyName(i));
        }
        xml.endTag(body.getNamespace(), body.getName());
        xml.endTag(SoapEnvelope.ENV, "Body");
        xml.endTag(SoapEnvelope.ENV, "Envelope");
        xml.endDocument();
        return bytes.toByteArray();
    }

    private SoapObject parseResponse(InputStream in) throws IOException, XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(in, null);
        // Move to the first element inside <Body>.
        while (!(parser.getEventType() == XmlPullParser.START_TAG && "Body".equals(parser.getName()))) {
            if (parser.next() == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("no SOAP Body in the response");
            }
        }
        parser.nextTag();
        // A Fault makes this stub throw an IOException from call() and leaves bodyIn unchanged.
        // ksoap2 instead parses the Fault into a SoapFault, stores it in bodyIn, and throws it
        // only when getResponse is called.
        if ("Fault".equals(parser.getName())) {
            throw new IOException("SOAP Fault: " + readText(parser));
        }
        SoapObject result = new SoapObject(parser.getNamespace(), parser.getName());
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            String name = parser.getName();
            // Each child becomes a plain String holding all its text, with nested elements
            // flattened. ksoap2's SoapSerializationEnvelope instead gives a SoapPrimitive for a
            // text-only child and a nested SoapObject for a child that has elements.
            result.addProperty(name, readText(parser));
        }
        return result;
    }

    /** Text content of the current element, nested elements included; ends on its END_TAG. */
    private static String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
        StringBuilder text = new StringBuilder();
        int depth = 1;
        while (depth > 0) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                depth++;
            } else if (event == XmlPullParser.END_TAG) {
                depth--;
            } else if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_DOCUMENT) {
                break;
            }
        }
        return text.toString();
    }
}
