package com.elmetra.ad_vast.view.utils;

import android.util.Log;

/**
 * The ad SDK's log: writes only when the SDK was initialised in debug mode.
 */
public class LogUtils {
    public static boolean isDebug;

    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, msg);
        }
    }
}
