// Stand-in replacement of OkGo 2.x (com.lzy.net:okgo), which no registry serves; not the real library.
package com.lzy.okgo.utils;

import android.util.Log;

/** Stand-in replacement of OkGo 2.x's OkLogger: error lines under OkGo's tag while logging is on. */
public class OkLogger {

    private static boolean isLogEnable = true;
    private static String tag = "OkGo";

    public static void debug(String tag, boolean isEnable) {
        OkLogger.tag = tag;
        isLogEnable = isEnable;
    }

    public static void e(String msg) {
        if (isLogEnable) {
            Log.e(tag, msg);
        }
    }
}
