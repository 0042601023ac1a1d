package com.elmetra.tou_library.web.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class AppUtil {

    /**
     * 获取应用的版本号
     * @param pkgName pkgName 需要获取版本号 apk 的包名
     * @return the application version code， return -1 when notfound
     */
    public static int getAppVersionCode(Context context, String pkgName) {
        PackageManager manager = context.getPackageManager();
        try {
            // Flag 0 requests no extra package data; only versionCode is read.
            PackageInfo info = manager.getPackageInfo(pkgName, 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.d("WEB_TOU", "没有找到已安装的应用信息 error:"+e.toString()+",context:"+context+",pkgName:"+pkgName);
            // -1 is returned only when the package is not installed.
            return -1;
        }
    }
}
