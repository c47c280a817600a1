// Stand-in for kSOAP2's SoapEnvelope: the SOAP version constant and the envelope namespace, with
// the outgoing and incoming bodies. Written from the app's calls, not from the library.
package org.ksoap2;

public class SoapEnvelope {

    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public int version;
    public Object bodyOut;
    public Object bodyIn;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
