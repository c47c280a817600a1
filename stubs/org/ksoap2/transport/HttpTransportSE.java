// Stand-in for kSOAP2's HttpTransportSE: POSTs the envelope's SOAP 1.1 request to the service URL
// with HttpURLConnection (so the JVM's http.proxyHost/http.proxyPort apply) and the SOAPAction
// header, then lets the envelope read the answer with Android's XmlPullParser. A 500 answer is
// read too: it carries the soap:Fault.
package org.ksoap2.transport;

import android.util.Xml;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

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

    public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException, XmlPullParserException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
        connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
        try (OutputStream out = connection.getOutputStream()) {
            XmlSerializer xml = Xml.newSerializer();
            xml.setOutput(out, "utf-8");
            envelope.write(xml);
        }
        try (InputStream in = connection.getResponseCode() == HttpURLConnection.HTTP_INTERNAL_ERROR
                ? connection.getErrorStream() : connection.getInputStream()) {
            XmlPullParser xml = Xml.newPullParser();
            xml.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            xml.setInput(in, null);
            envelope.parse(xml);
        } finally {
            connection.disconnect();
        }
    }
}
