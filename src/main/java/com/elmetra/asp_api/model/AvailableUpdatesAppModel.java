/*
 * Serializable holder of eleven private fields that identify an app and a version, each with a
 * getter and setter, plus a toString that prints all eleven; nothing is validated, so unset fields
 * stay 0 or null.
 */
package com.elmetra.asp_api.model;

import java.io.Serializable;

public class AvailableUpdatesAppModel implements Serializable {

    /**
     * Separate from appId below; the two hold independent values.
     */
    private int id;
    private int appId;
    /**
     * Holds the package name in a field named pkg, where the other models use packageName.
     */
    private String pkg;
    private String fileAddress;
    private String sign;
    private int currentVersion;
    /**
     * downloadSize and installSize are ints, so they top out at 2147483647 (about 2 GiB), whereas
     * AppDetailsModel uses a long size.
     */
    private int downloadSize;
    private int installSize;
    private String appName;
    private String versionName;
    private String iconAddr;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getPkg() {
        return pkg;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public String getFileAddress() {
        return fileAddress;
    }

    public void setFileAddress(String fileAddress) {
        this.fileAddress = fileAddress;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(int currentVersion) {
        this.currentVersion = currentVersion;
    }

    public int getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(int downloadSize) {
        this.downloadSize = downloadSize;
    }

    public int getInstallSize() {
        return installSize;
    }

    public void setInstallSize(int installSize) {
        this.installSize = installSize;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getIconAddr() {
        return iconAddr;
    }

    public void setIconAddr(String iconAddr) {
        this.iconAddr = iconAddr;
    }

    /**
     * Prints every field, so a new field must be added here by hand.
     */
    @Override
    public String toString() {
        return "AvailableUpdatesAppModel{" +
                "id=" + id +
                ", appId=" + appId +
                ", pkg='" + pkg + '\'' +
                ", fileAddress='" + fileAddress + '\'' +
                ", sign='" + sign + '\'' +
                ", currentVersion=" + currentVersion +
                ", downloadSize=" + downloadSize +
                ", installSize=" + installSize +
                ", appName='" + appName + '\'' +
                ", versionName='" + versionName + '\'' +
                ", iconAddr='" + iconAddr + '\'' +
                '}';
    }
}
