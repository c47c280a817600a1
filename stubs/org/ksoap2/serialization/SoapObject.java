// Stand-in for kSOAP2's SoapObject: a SOAP element (namespace, name) and its child properties in
// order; a request's parameters, or an answer's children (text ones as their strings).
package org.ksoap2.serialization;

import java.util.ArrayList;

public class SoapObject {

    String namespace;
    String name;
    ArrayList<PropertyInfo> properties = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(PropertyInfo propertyInfo) {
        properties.add(propertyInfo);
        return this;
    }

    public SoapObject addProperty(String name, Object value) {
        PropertyInfo propertyInfo = new PropertyInfo();
        propertyInfo.setName(name);
        propertyInfo.setValue(value);
        return addProperty(propertyInfo);
    }

    public int getPropertyCount() {
        return properties.size();
    }

    public Object getProperty(int index) {
        return properties.get(index).value;
    }
}
