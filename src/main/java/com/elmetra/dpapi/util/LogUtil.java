/*
 * Wraps android.util.Log debug and error output under one shared tag. Clearing the public
 * LOG_DEBUG flag silences all four methods, and the two-argument forms join prefix and message
 * with a space.
 */
package com.elmetra.dpapi.util;

import android.util.Log;

public final class LogUtil {

    public static String TAG = "dp_api";
    public static boolean LOG_DEBUG = true;

    public static void d(String message) {
        if (LOG_DEBUG) {
            Log.d(TAG, message);
        }
    }

    public static void d(String prefix, String message) {
        if (LOG_DEBUG) {
            Log.d(TAG, prefix + " " + message);
        }
    }

    public static void e(String message) {
        if (LOG_DEBUG) {
            Log.e(TAG, message);
        }
    }

    public static void e(String prefix, String message) {
        if (LOG_DEBUG) {
            Log.e(TAG, prefix + " " + message);
        }
    }

}
