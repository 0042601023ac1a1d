package com.elmetra.dpapi.bean;

/**
 * A name/value setting of a service, e.g. a TOU name and its page arguments.
 */
public class Property {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "Property{name='" + name + "', value='" + value + "'}";
    }
}
