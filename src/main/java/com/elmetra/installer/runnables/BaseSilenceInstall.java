/*
 * Base for the silent installers: run hands the stored path and package to the subclass's install.
 * The fallback flag, true by default, is read by subclasses when a silent install fails.
 * isInstalled is the shared helper for checking presence. The setter should be called before run
 * starts, since the flag is read during the install.
 */
package com.elmetra.installer.runnables;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSilenceInstall implements Runnable{
    boolean mIsSilenceFailedWithThenManual = true;

    final String mApkPath;
    final String mPkgName;
    final Context mContext;

    public BaseSilenceInstall(Context context, String path, String pkgName) {
        mApkPath = path;
        mPkgName = pkgName;
        mContext = context;
    }

    @Override
    public void run() {
        install(mApkPath,mPkgName);
    }

    protected abstract void install(String apkPath,String pkgName);

    /**
     * Collects the names of every package that getInstalledPackages returns and checks for an
     * exact match. A null list gives false. Only packages visible to this app are listed, so one
     * hidden from it counts as not installed.
     */
    protected static boolean isInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        List<PackageInfo> pkgList = pm.getInstalledPackages(0);
        List<String> packageNameList = new ArrayList<>();
        if (pkgList != null) {
            for (int i = 0; i < pkgList.size(); i ++){
                String pName = pkgList.get(i).packageName;
                packageNameList.add(pName);
            }
        }
        if (packageNameList.contains(packageName)){
            installed = true;
        }
        return installed;
    }

    public void setIsSilenceFailedWithThenManual(boolean mIsSilenceFailedWithThenManual) {
        this.mIsSilenceFailedWithThenManual = mIsSilenceFailedWithThenManual;
    }

    abstract protected void manualInstall(String apkPath);
}
