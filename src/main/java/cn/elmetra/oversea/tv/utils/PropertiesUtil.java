/*
 * Lazily created singleton that reads a system property by calling the hidden SystemProperties.get
 * through reflection, and returns the caller's default when it cannot.
 */
package cn.elmetra.oversea.tv.utils;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * Reads Android system properties (android.os.SystemProperties is hidden, so through reflection).
 */
public class PropertiesUtil {
    private static PropertiesUtil instance;

    public static synchronized PropertiesUtil getInstance(Context context) {
        if (instance == null) {
            instance = new PropertiesUtil();
        }
        return instance;
    }

    public String getSystemProp(String key, String def) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            // The method is static, so the receiver is null; the default goes along and is
            // returned for a key that is not set.
            return (String) get.invoke(null, key, def);
        } catch (Exception e) {
            e.printStackTrace();
            return def;
        }
    }
}
