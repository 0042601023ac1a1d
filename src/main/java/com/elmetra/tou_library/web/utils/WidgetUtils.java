/*
 * UI helpers: a repeat-click filter that keeps one static timestamp shared by every caller, and a
 * lookup of a context's display metrics.
 */
package com.elmetra.tou_library.web.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class WidgetUtils {

    private static final long DOUBLE_CLICK_MS = 500;
    private static long lastClickTime;

    /**
     * True when called again within 500 ms of the previous call.
     */
    public static boolean isDoubleClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < DOUBLE_CLICK_MS) {
            return true;
        }
        // Only an accepted call moves the stamp, so calls at 1000, 1300 and 1600 ms give false,
        // true, false.
        lastClickTime = now;
        return false;
    }

    public static DisplayMetrics getDm(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
