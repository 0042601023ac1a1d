package com.elmetra.product.update.productupdatelib.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.net.NetworkInterface;

/**
 * Device and package facts sent with the update check.
 */
public class Utils {

    /**
     * The eth0 MAC ("AA:BB:CC:DD:EE:FF"), or the wlan0 one when onlyWlan is set or eth0 has none;
     * "" when neither has an address.
     */
    public static String getDeviceMacAddress(boolean onlyWlan) {
        String mac = onlyWlan ? "" : getMac("eth0");
        return mac.isEmpty() ? getMac("wlan0") : mac;
    }

    private static String getMac(String name) {
        try {
            NetworkInterface ni = NetworkInterface.getByName(name);
            byte[] bytes = ni == null ? null : ni.getHardwareAddress();
            if (bytes != null && bytes.length > 0) {
                StringBuilder buf = new StringBuilder();
                for (byte b : bytes) {
                    buf.append(String.format("%02X:", b));
                }
                return buf.substring(0, buf.length() - 1);
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /** versionCode of the installed package as text; "0" when it is not installed. */
    public static String getVersionCode(Context context, String pkg) {
        PackageInfo info = getPackageInfo(context, pkg);
        return info == null ? "0" : String.valueOf(info.versionCode);
    }

    /** versionName of the installed package; "" when it is not installed. */
    public static String getVersionName(Context context, String pkg) {
        PackageInfo info = getPackageInfo(context, pkg);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context, String pkg) {
        try {
            return context.getPackageManager().getPackageInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
