/*
 * Reads system properties by calling the hidden SystemProperties.get(String, String) through
 * reflection. If that fails, it logs and returns the caller's default.
 */
package com.elmetra.dpapi.util;

import java.lang.reflect.Method;

/**
 * Reads android.os.SystemProperties, which the SDK hides, through reflection.
 */
public final class SystemPropUtil {

    public static String get(String key, String def) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            // get is a static method, so the call is made without a receiver.
            return (String) get.invoke(null, key, def);
        } catch (Exception e) {
            LogUtil.e("SystemPropUtil", "cannot read " + key + ": " + e);
            // Any failure in lookup or invocation yields def, so callers always get their
            // fallback.
            return def;
        }
    }
}
