// Stand-in for kSOAP2's PropertyInfo: a named parameter of a SOAP request.
package org.ksoap2.serialization;

public class PropertyInfo {

    String name;
    Object value;

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
