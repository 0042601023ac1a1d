package cn.elmetra.oversea.tv.utils;

import android.content.Context;

public class SharedPreferencesUtil {

    /** The query token of this run, from the token request; every store request sends it. */
    public static String TOKEN;

    public static String fetchDataByType(Context context) {
        return TOKEN;
    }
}
