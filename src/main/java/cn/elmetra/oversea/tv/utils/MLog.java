/*
 * Thin wrappers over android.util.Log for debug and error lines; the one-argument forms use the
 * fixed tag below.
 */
package cn.elmetra.oversea.tv.utils;

import android.util.Log;

public class MLog {
    private static final String TAG = "elmetra";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
