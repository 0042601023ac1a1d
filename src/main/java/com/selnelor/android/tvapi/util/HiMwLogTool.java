package com.selnelor.android.tvapi.util;

import android.util.Log;

/**
 * Log helper of the TV middleware binding: forwards to android.util.Log.
 */
public final class HiMwLogTool {
    private HiMwLogTool() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
