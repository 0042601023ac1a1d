/*
 * Names one app version to download. appId and appVersionId identify it, packageName is its
 * package, fileAddress is where the APK lives, and size and md5 describe the expected file.
 */
package com.elmetra.asp_api.model;

import java.io.Serializable;

/**
 * The keyed download answer: which APK to fetch for appId/appVersionId.
 */
public class DownLoadModel implements Serializable {

    private int appId;
    private int appVersionId;
    private String packageName;
    private String fileAddress;
    /**
     * Kept as a long, so lengths past the int range still fit.
     */
    private long size;
    private String md5;

    public int getAppId() {
        return appId;
    }

    public int getAppVersionId() {
        return appVersionId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getFileAddress() {
        return fileAddress;
    }

    public long getSize() {
        return size;
    }

    public String getMd5() {
        return md5;
    }
}
