/*
 * Reads one string value from the application's manifest meta-data.
 */
package com.elmetra.ad_vast.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

public class ManifestUtil {
    public static String getAdMeteData(Context context, String id) {
        PackageManager manager ;
        String str = null;
        // A null context or empty id returns null without touching the package manager.
        if (context == null || TextUtils.isEmpty(id)) {
            return str;
        }
        manager = context.getPackageManager();
        if (manager != null) {
            try {
                Log.d("ZeansManiUtil", "getPackageName " + context.getPackageName());
                // Without GET_META_DATA metaData is null.
                ApplicationInfo info = manager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                // Null is returned when the app has no meta-data, the key is absent, the value is
                // not a string, or the package lookup fails.
                if (info != null && info.metaData != null) {
                    str = info.metaData.getString(id);
                }
            } catch (PackageManager.NameNotFoundException e1) {
                e1.printStackTrace();
            }
        }
        return str;
    }
}
