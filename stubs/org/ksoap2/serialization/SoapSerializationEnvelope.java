// Stand-in for kSOAP2's SoapSerializationEnvelope: writes a SOAP 1.1 request for the output
// SoapObject (.NET style when dotNet: the method element takes its namespace as the default one)
// and reads the answer with Android's XmlPullParser. getResponse() gives the method's "...Result"
// element as a SoapObject of its children, or raises the soap:Fault the server sent.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;

public class SoapSerializationEnvelope extends SoapEnvelope {

    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) {
            throw (SoapFault) bodyIn;
        }
        return bodyIn;
    }

    public void write(XmlSerializer xml) throws IOException {
        SoapObject request = (SoapObject) bodyOut;
        String childNamespace = dotNet ? request.namespace : "";
        xml.startDocument("utf-8", null);
        xml.setPrefix("soap", ENV);
        xml.startTag(ENV, "Envelope");
        xml.startTag(ENV, "Body");
        xml.setPrefix(dotNet ? "" : "n0", request.namespace);
        xml.startTag(request.namespace, request.name);
        for (PropertyInfo property : request.properties) {
            xml.startTag(childNamespace, property.name);
            xml.text(String.valueOf(property.value));
            xml.endTag(childNamespace, property.name);
        }
        xml.endTag(request.namespace, request.name);
        xml.endTag(ENV, "Body");
        xml.endTag(ENV, "Envelope");
        xml.endDocument();
    }

    // Reads the answer: the first element inside the method's response element (its "...Result")
    // becomes bodyIn, or a SoapFault when the body holds a soap:Fault.
    public void parse(XmlPullParser xml) throws IOException, XmlPullParserException {
        xml.nextTag();
        xml.require(XmlPullParser.START_TAG, ENV, "Envelope");
        xml.nextTag();
        xml.require(XmlPullParser.START_TAG, ENV, "Body");
        xml.nextTag();
        if (xml.getName().equals("Fault") && ENV.equals(xml.getNamespace())) {
            SoapObject fault = (SoapObject) read(xml, true);
            bodyIn = new SoapFault(text(fault, "faultcode"), text(fault, "faultstring"));
        } else {
            bodyIn = xml.nextTag() == XmlPullParser.START_TAG ? read(xml, true) : null;
        }
    }

    // Reads the element at the parser's start tag: a SoapObject of its children when it holds
    // elements (or when asObject), else its text.
    private static Object read(XmlPullParser xml, boolean asObject) throws IOException, XmlPullParserException {
        SoapObject object = new SoapObject(xml.getNamespace(), xml.getName());
        StringBuilder text = new StringBuilder();
        int event;
        while ((event = xml.next()) != XmlPullParser.END_TAG) {
            if (event == XmlPullParser.START_TAG) {
                String name = xml.getName();
                object.addProperty(name, read(xml, false));
            } else if (event == XmlPullParser.TEXT) {
                text.append(xml.getText());
            }
        }
        return asObject || object.getPropertyCount() > 0 ? object : text.toString();
    }

    private static String text(SoapObject object, String name) {
        for (PropertyInfo property : object.properties) {
            if (property.name.equals(name)) {
                return String.valueOf(property.value);
            }
        }
        return null;
    }
}
