package com.elmetra.dpapi.bean;

import java.util.List;

/**
 * A service the device portal offers this device: its tag (e.g. "basictou"), its URLs and
 * properties.
 */
public class Service {

    private String tag;
    private List<String> urls;
    private List<Property> properties;

    public String getTag() {
        return tag;
    }

    public List<String> getUrls() {
        return urls;
    }

    public List<Property> getProperties() {
        return properties;
    }

    @Override
    public String toString() {
        return "Service{tag='" + tag + "', urls=" + urls + ", properties=" + properties + '}';
    }
}
