/*
 * Describes one app listed under a subject, filled by Gson and read through getters only. id and
 * appVersionId identify the version, packageName the package, and name, iconAddr and price are
 * what a list shows.
 */
package com.elmetra.asp_api.model;

import java.io.Serializable;

/**
 * An app inside a subject, in the list form of AppsDataModel.
 */
public class SubjectAppsModel implements Serializable {

    private int id;
    private int appVersionId;
    private String name;
    private String iconAddr;
    /**
     * The price stays text as sent; nothing here parses it.
     */
    private String price;
    private String packageName;

    public int getId() {
        return id;
    }

    public int getAppVersionId() {
        return appVersionId;
    }

    public String getName() {
        return name;
    }

    public String getIconAddr() {
        return iconAddr;
    }

    public String getPrice() {
        return price;
    }

    public String getPackageName() {
        return packageName;
    }
}
