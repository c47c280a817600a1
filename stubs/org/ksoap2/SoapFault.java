// Stand-in for kSOAP2's SoapFault: the soap:Fault a server answered, raised by getResponse().
// An IOException, as the callers' catch order (SoapFault before IOException) needs.
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {

    public String faultcode;
    public String faultstring;

    public SoapFault(String faultcode, String faultstring) {
        super(faultcode + ": " + faultstring);
        this.faultcode = faultcode;
        this.faultstring = faultstring;
    }
}
