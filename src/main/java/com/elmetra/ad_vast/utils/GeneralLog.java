/*
 * Logs a warning tagged with the simple name of the given class.
 */
package com.elmetra.ad_vast.utils;

import android.util.Log;

public class GeneralLog {
    public static void warn(Class<?> cls, String msg) {
        Log.w(cls.getSimpleName(), msg);
    }
}
