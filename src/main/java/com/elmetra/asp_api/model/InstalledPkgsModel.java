/*
 * Holds a mutable pair of package name and version text, set through setters and turned by Gson
 * into {"pkg":...,"version":...}.
 */
package com.elmetra.asp_api.model;

import java.io.Serializable;

/**
 * One installed package as getUpdateApps posts it: {"pkg":"a.b","version":"42"}.
 */
public class InstalledPkgsModel implements Serializable {

    private String pkg;
    private String version;

    public String getPkg() {
        return pkg;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public String getVersion() {
        return version;
    }

    /**
     * The version is kept as text, matching the JSON string form.
     */
    public void setVersion(String version) {
        this.version = version;
    }
}
