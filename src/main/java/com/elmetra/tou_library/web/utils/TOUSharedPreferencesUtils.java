/*
 * Static wrapper around one private SharedPreferences file, TOU_SP, opened lazily from
 * TouUtil.application and cached. The String, int and boolean accessors commit synchronously. When
 * no preferences object is available they log and return "", 0 or false, or write nothing. Lists
 * are Java-serialized, Base64-encoded and stored as text through putString, and getList reverses
 * this. getObject and getOtherList decode Base64 text passed directly rather than looking up a
 * key.
 */
package com.elmetra.tou_library.web.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.elmetra.tou_library.TouUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

/**
 * sp 存储
 */
public class TOUSharedPreferencesUtils {
    /**
     * Stays null while TouUtil.application is null, so getSp tries again on every call. Once set,
     * it is reused for the rest of the process.
     */
    private static SharedPreferences sp;

    private static final String FILE_NAME = "TOU_SP";

    public static final String SP_VERSION_CODE = "SP_VERSION_CODE";

    private static SharedPreferences getSp() {
        if (sp == null) {
            if (TouUtil.application != null) {
                sp = TouUtil.application.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            } else {
                Log.d("WEB_TOU", "error getSp application is null");
            }
        }
        return sp;
    }

    public static void setParam(String key, Object object) {

        // The type is taken from the value's class, so a null object throws here before anything
        // is written.
        String type = object.getClass().getSimpleName();
        SharedPreferences sp = getSp();
        if (sp == null) {
            Log.d("WEB_TOU", "error setParam sp is null");
            return;
        }
        SharedPreferences.Editor editor = sp.edit();

        // Only String values are written; for any other type the commit below saves an empty edit.
        if ("String".equals(type)) {
            editor.putString(key, (String) object);
        }

        editor.commit();

    }

    /**
     * Only a String default is supported. getParam("k", "x") returns the stored value or "x",
     * while getParam("k", 1) returns null. Without preferences, a String default returns "" rather
     * than the default.
     */
    public static Object getParam(String key, Object defaultObject) {
        String type = defaultObject.getClass().getSimpleName();
        SharedPreferences sp = getSp();
        if (sp == null) {
            Log.d("WEB_TOU", "error getParam sp is null");
            if ("String".equals(type)) {
                return "";
            }
            return null;
        }
        if ("String".equals(type)) {
            return sp.getString(key, (String) defaultObject);
        }
        return null;

    }

    /**
     * Serialization errors, such as a list element that isn't Serializable, are printed and
     * swallowed, and the stored value is left unchanged.
     */
    public static void putList(String key, List list) {
        try {
            put(key, list);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns null when the key is missing or empty and when decoding or deserializing fails. The
     * cast to List isn't checked against element types.
     */
    public static List<Object> getList(String key) {
        try {
            List list = (List) get(key);
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    private static void put(String key, Object object) throws IOException {
        // A null object stores nothing, so any earlier value under the key stays in place.
        if (object == null) {
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(object);
        // Base64.DEFAULT inserts line breaks, and decoding with DEFAULT in get accepts them.
        String base = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
        baos.close();
        oos.close();
        putString(key, base);
    }

    private static Object get(String key) throws IOException, ClassNotFoundException {
        String objBase = getString(key);
        // getString returns "" both for a missing key and when no preferences are available, so
        // both cases yield null here.
        if (TextUtils.isEmpty(objBase)) {
            return null;
        }
        byte[] base64 = Base64.decode(objBase.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(base64);
        ObjectInputStream ois = new ObjectInputStream(bais);
        Object obj = ois.readObject();
        bais.close();
        ois.close();
        return obj;
    }

    public static void putBoolean(String key, boolean obj) {
        SharedPreferences sp = getSp();
        if (sp == null) {
            Log.d("WEB_TOU", "error putBoolean sp is null");
            return;
        }
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(key, obj);
        edit.commit();
    }

    public static boolean getBoolean(String key) {
        SharedPreferences sp = getSp();
        if (sp == null) {
            Log.d("WEB_TOU", "error getBoolean sp is null");
            return false;
        }
        return sp.getBoolean(key, false);
    }

    /**
     * The argument is decoded as Base64 serialized data through getObject, not looked up as a
     * preferences key. Failures are printed and the method returns null.
     */
    public static List<Object> getOtherList(String key) {
        try {
            List<Object> list = (List<Object>) getObject(key);
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Takes encoded text rather than a key. Passing a string produced the way put encodes rebuilds
     * the object; null or "" return null.
     */
    public static Object getObject(String objBase) throws IOException, ClassNotFoundException {
        if (TextUtils.isEmpty(objBase)) {
            return null;
        }
        byte[] base64 = Base64.decode(objBase.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(base64);
        ObjectInputStream ois = new ObjectInputStream(bais);
        Object obj = ois.readObject();
        bais.close();
        ois.close();
        return obj;
    }

    /**
     * commit writes synchronously on the calling thread. Under the SharedPreferences contract, a
     * null value removes the key.
     */
    public static void putString(String key, String obj) {
        SharedPreferences sp = getSp();
        if (sp == null) {
            Log.d("WEB_TOU", "error putString sp is null");
            return;
        }
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(key, obj);
        edit.commit();
    }

    public static String getString(String key) {
        SharedPreferences sp = getSp();
        if (sp == null) {
            Log.d("WEB_TOU", "error getString sp is null");
            return "";
        }
        // A missing key yields "", the same value returned when no preferences are available.
        return sp.getString(key, "");
    }

    public static void putInt(String key, int obj) {
        SharedPreferences sp = getSp();
        if (sp == null) {
            Log.d("WEB_TOU", "error putInt sp is null");
            return;
        }
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(key, obj);
        edit.commit();
    }

    public static int getInt(String key) {
        SharedPreferences sp = getSp();
        if (sp == null) {
            Log.d("WEB_TOU", "error getInt sp is null");
            return 0;
        }
        return sp.getInt(key, 0);
    }

    /**
     * Removes every key in TOU_SP, including SP_TOU_RESULT, which Config stores in this file.
     */
    public static void clearAll() {
        Log.d("WEB_TOU", "clearAll sp :" + FILE_NAME);
        SharedPreferences sp = getSp();
        if (sp == null) {
            Log.d("WEB_TOU", "error clearAll sp is null");
            return;
        }
        SharedPreferences.Editor edit = sp.edit();
        edit.clear();
        edit.commit();
    }
}
