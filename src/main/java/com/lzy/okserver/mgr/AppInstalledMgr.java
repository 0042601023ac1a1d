/*
 * Singleton holding two in-memory lists of PackageInfo: an installed list that callers seed with
 * initInstalledList and then grow or shrink by package name, and a system list stored as given.
 * Both setters keep the caller's list object itself, so later changes here show up in that list.
 * destory empties the installed list and drops the singleton, so the next getInstance builds a
 * fresh, empty manager.
 */
package com.lzy.okserver.mgr;

import android.content.pm.PackageInfo;

import java.util.ArrayList;

public class AppInstalledMgr {
    private static AppInstalledMgr instance;
    private ArrayList<PackageInfo> mInstalledList;
    private ArrayList<PackageInfo> systemPkgList;

    public void initInstalledList(ArrayList<PackageInfo> all) {
        this.mInstalledList = all;
    }

    public void initSystemInfo(ArrayList<PackageInfo> all) {
        this.systemPkgList = all;
    }

    /**
     * The new entry goes to index 0, so the newest install comes first; the list is created on
     * demand, so adds work even before initInstalledList.
     */
    public void addInstalledInfo(PackageInfo info) {
        if (this.mInstalledList == null) {
            this.mInstalledList = new ArrayList<>();
        }
        this.mInstalledList.add(0, info);
    }

    private AppInstalledMgr() {
    }

    public ArrayList<PackageInfo> getSystemList() {
        return this.systemPkgList;
    }

    public ArrayList<PackageInfo> getAllDatas() {
        return this.mInstalledList;
    }

    /**
     * Removes only the first entry whose packageName matches and returns false if the list was
     * never set or nothing matched.
     */
    public boolean delInstalledInfo(String pkgName) {
        if (this.mInstalledList == null) {
            return false;
        }
        int nLen = this.mInstalledList.size();
        for (int i = 0; i < nLen; i++) {
            PackageInfo info = this.mInstalledList.get(i);
            if (info != null && pkgName.equals(info.packageName)) {
                return this.mInstalledList.remove(info);
            }
        }
        return false;
    }

    public static AppInstalledMgr getInstance() {
        if (instance == null) {
            instance = new AppInstalledMgr();
        }
        return instance;
    }

    /**
     * The list is cleared in place, so a list earlier returned by getAllDatas also becomes empty.
     */
    public void destory() {
        ArrayList<PackageInfo> installedList = this.mInstalledList;
        if (installedList != null) {
            installedList.clear();
            this.mInstalledList = null;
        }
        instance = null;
    }
}
