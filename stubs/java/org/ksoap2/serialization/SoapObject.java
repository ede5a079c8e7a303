/*
 * Stand-in for ksoap2's SoapObject (org.ksoap2.serialization; not on Maven Central): a named
 * element (namespace + name) holding ordered name/value properties. In a response read by the
 * stand-in HttpTransportSE each property value is the text of a child element, as a String.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {
    private final String namespace;
    private final String name;
    private final List<String> propertyNames = new ArrayList<>();
    private final List<Object> propertyValues = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    public SoapObject addProperty(String name, Object value) {
        propertyNames.add(name);
        propertyValues.add(value);
        return this;
    }

    public int getPropertyCount() {
        return propertyValues.size();
    }

    public String getPropertyName(int index) {
        return propertyNames.get(index);
    }

    public Object getProperty(int index) {
        return propertyValues.get(index);
    }
}
