package cn.elmetra.oversea.tv.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class WidgetUtils {

    public static DisplayMetrics getDm(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /** The given share of the screen width in pixels (0.1875 of 1920 is 360). */
    public static int getValue(Context context, double ratio) {
        return (int) (getDm(context).widthPixels * ratio);
    }
}
