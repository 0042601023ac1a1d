package cn.elmetra.oversea.tv.utils;

import java.lang.reflect.Method;

/**
 * Sets an Android system property (through reflection: the API is hidden). Failures, e.g. for lack
 * of permission, are only logged.
 */
public class SystemPropertiesInvoke {

    public static void set(String key, String value) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method set = c.getMethod("set", String.class, String.class);
            set.invoke(null, key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
