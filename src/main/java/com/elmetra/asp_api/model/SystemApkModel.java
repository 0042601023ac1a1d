/*
 * Holds a package name and a version code, both as Strings. With no toString override, printing it
 * falls back to Object's class-name-and-hash form.
 */
package com.elmetra.asp_api.model;

import java.io.Serializable;

public class SystemApkModel implements Serializable {
    private String appPkg;
    private String versionCode;

    public String getAppPkg() {
        return appPkg;
    }

    public void setAppPkg(String appPkg) {
        this.appPkg = appPkg;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }
}
