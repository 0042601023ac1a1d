/*
 * Describes a newer version of an installed system app, filled by Gson and read through getters
 * only. appId and appVersionId identify it, appPkg names the package it replaces, fileAddress,
 * fileSize and md5 describe the APK to fetch, and the name and icon are for display.
 */
package com.elmetra.asp_api.model;

import java.io.Serializable;

/**
 * A newer version of an installed system app, as getsystemApp answers.
 */
public class SystemAppModel implements Serializable {

    private int appId;
    private int appVersionId;
    private String appPkg;
    private String appName;
    /**
     * Both version fields are text; comparing them as strings orders "9" after "10", so parse them
     * before comparing.
     */
    private String versionCode;
    private String versionName;
    private String fileAddress;
    private String iconAddr;
    /**
     * Kept as a long, so files past the int range still fit.
     */
    private long fileSize;
    private String md5;

    public int getAppId() {
        return appId;
    }

    public int getAppVersionId() {
        return appVersionId;
    }

    public String getAppPkg() {
        return appPkg;
    }

    public String getAppName() {
        return appName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getFileAddress() {
        return fileAddress;
    }

    public String getIconAddr() {
        return iconAddr;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getMd5() {
        return md5;
    }
}
