package com.elmetra.dpapi.bean;

/**
 * A component the device portal holds for this device, by name, with its version and file.
 */
public class Component {

    private String name;
    private String version;
    private String url;

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }
}
