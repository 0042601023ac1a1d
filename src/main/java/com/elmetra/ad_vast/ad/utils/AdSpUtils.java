/*
 * Static helpers over one private SharedPreferences file, plus readers for Base64-encoded
 * serialized objects and for string values in an XML asset. Every preference accessor first calls
 * getSp, which lazily opens the file through the Application that WebAdManager returns. Until that
 * Application exists, the put and set methods log and do nothing, and the preference readers
 * return defaults. Writes use commit, so they complete before the call returns. getSpValue reads
 * the app's assets instead of preferences.
 */
package com.elmetra.ad_vast.ad.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Xml;

import com.elmetra.ad_vast.ad.control.WebAdManager;
import com.elmetra.ad_vast.view.utils.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class AdSpUtils {

    //文件名字
    private static final String FILE_NAME = "AD_SDK_SP";

    /**
     * Cached after the first successful lookup. It stays null, and the lookup is retried on every
     * call, while the Application is missing.
     */
    private static SharedPreferences sp;

    //获取SharedPreferences
    private static SharedPreferences getSp() {
        // The log flags a missing Application. The null check below makes getSp return null in
        // that case instead of failing.
        if (WebAdManager.getInstance().getApplication() == null) {
            LogUtils.i("WebAdManager", "getSp getApplication is null");
        }
        if (sp == null && WebAdManager.getInstance().getApplication() != null) {
            sp = WebAdManager.getInstance().getApplication().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        }
        return sp;
    }

    /**
     * 存储参数
     *
     * @param key   键
     * @param value 值
     */
    public static void setParam(String key, Object value) {
        //获取SharedPreferences对象
        String content = value.getClass().getSimpleName();
        SharedPreferences sp = getSp();
        if (sp == null) {
            LogUtils.i("WebAdManager", "setParam getSp is null");
            return;
        }
        SharedPreferences.Editor edit = sp.edit(); //获取编辑器
        // Dispatch is by simple class name. For example, setParam("k", 5) sees "Integer", puts
        // nothing and commits an unchanged editor.
        if ("String".equals(content)) {
            edit.putString(key, (String) value);
        }
        edit.commit(); // 提交
    }

    /**
     * 获取保存的数据
     */
    public static Object getParam(String key, Object value) {
        // The second argument is both the default and the type selector, and only String is
        // handled. So getParam("k", 5) returns null, and a String default with no preferences
        // available yields "" rather than that default.
        String content = value.getClass().getSimpleName();
        SharedPreferences sp = getSp();
        if (sp == null) {
            LogUtils.i("WebAdManager", "setParam getSp is null");
            if ("String".equals(content)) {
                return "";
            } else {
                return null;
            }
        }
        if ("String".equals(content)) {
            return sp.getString(key, (String) value);
        }
        return null;
    }

    /**
     * 保存String类型的值
     */
    public static void setParamSet(String key, String htts) {
        setParam(key, htts);
    }

    /**
     * 获取保存的String型的值
     */
    public static String getParamSet(String key) {
        // The cast holds because a String default makes getParam return a String on both of its
        // String paths.
        String json = (String) getParam(key, "");
        return json;
    }

    /**
     * Reads the preference at key as Base64 text and deserializes one object from the decoded
     * bytes. An empty or missing value returns null, while undecodable text or stream data throws
     * to the caller.
     */
    public static Object get(String key) throws IOException, ClassNotFoundException {
        String string = getString(key);
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        byte[] base64String = Base64.decode(string.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(base64String);
        ObjectInputStream bis = new ObjectInputStream(bais);
        Object obj = bis.readObject();
        bais.close();
        bis.close();
        return obj;
    }

    /**
     * 获取assets中xml文件的string键值对数据
     */
    static String getSpValue(String xmlName, String name) {
        // Scans the named asset for string elements whose first attribute equals name and keeps
        // that element's text. nextText leaves the parser on the element's own end tag, which the
        // following next() skips, so the early return fires at the next string end tag the loop
        // sees; otherwise the value is returned at end of document. Returns "" if the Application
        // is missing, the asset cannot be opened or nothing matches. Parse errors are printed, and
        // the value found so far is returned.
        String spValue = "";
        try {
            if (WebAdManager.getInstance().getApplication() == null) {
                LogUtils.i("WebAdManager", "getSpValue getApplication is null");
                return spValue;
            }
            InputStream inputStream = WebAdManager.getInstance().getApplication().getAssets().open(xmlName);
            XmlPullParser pullParser = Xml.newPullParser();
            try {
                pullParser.setInput(inputStream, "UTF-8");
                int eventType = pullParser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            if (pullParser.getName().equals("string") && pullParser.getAttributeCount() > 0 && pullParser.getAttributeValue(0) != null && pullParser.getAttributeValue(0).equals(name)) {
                                spValue = pullParser.nextText().toString();
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            String endName = pullParser.getName();
                            if (endName.equalsIgnoreCase("string")) {
                                if (!TextUtils.isEmpty(spValue)) {
                                    inputStream.close();
                                    return spValue;
                                }
                            }
                            break;
                    }
                    eventType = pullParser.next();
                }
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
                inputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return spValue;
    }

    /**
     * 读取保存的列表
     */
    public static List<Object> getOtherList(String key) {
        // 读取保存的列表
        List<Object> data = null;
        try {
            // Any failure, including a stored object that is not a List, is caught here and yields
            // null.
            data = (List<Object>) getObject(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Decodes the argument itself as Base64 rather than looking it up in preferences, then
     * deserializes one object. An empty argument, or any decoding or stream error, gives null.
     */
    public static Object getObject(String key) throws IOException, ClassNotFoundException {
        Object obj = null;
        try {
            if (TextUtils.isEmpty(key)) {
                return null;
            }
            byte[] base64String = Base64.decode(key.getBytes(), Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(base64String);
            ObjectInputStream bis = new ObjectInputStream(bais);
            obj = bis.readObject();
            bais.close();
            bis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }


    /**
     * 保存long类型的值
     */
    public static void putLong(String key, long value) {
        // Like the other put methods, this is a logged no-op when preferences are unavailable.
        SharedPreferences sp = getSp();
        if (sp == null) {
            LogUtils.i("WebAdManager", "putLong getSp is null");
            return;
        }
        SharedPreferences.Editor editor = sp.edit(); // 获取编辑器
        editor.putLong(key, value);
        editor.commit(); // 提交
    }

    /**
     * 获取保存的long型的值
     */
    public static long getLong(String key) {
        // Returns 0 both for an absent key and when preferences are unavailable, so callers cannot
        // tell the two apart.
        SharedPreferences sp = getSp();
        if (sp == null) {
            LogUtils.i("WebAdManager", "getLong getSp is null");
            return 0;
        }
        return sp.getLong(key, 0);
    }

    /**
     * 保存int类型的值
     */
    public static void putInt(String key, int value) {
        SharedPreferences sp = getSp();
        if (sp == null) {
            LogUtils.i("WebAdManager", "putInt getSp is null");
            return;
        }
        SharedPreferences.Editor editor = sp.edit(); // 获取编辑器
        editor.putInt(key, value);
        editor.commit(); // 提交
    }

    /**
     * 获取保存的int型的值
     */
    public static int getInt(String key) {
        // Same 0 default as getLong in both cases.
        SharedPreferences sp = getSp();
        if (sp == null) {
            LogUtils.i("WebAdManager", "getInt getSp is null");
            return 0;
        }
        return sp.getInt(key, 0);
    }

    /**
     * 保存String类型的值
     */
    public static void putString(String key, String value) {
        SharedPreferences sp = getSp();
        if (sp == null) {
            LogUtils.i("WebAdManager", "putString getSp is null");
            return;
        }
        SharedPreferences.Editor editor = sp.edit(); // 获取编辑器
        editor.putString(key, value);
        editor.commit(); // 提交
    }


    /**
     * 保存Boolean类型的值
     */
    public static void putBoolean(String key, boolean value) {
        SharedPreferences sp = getSp();
        if (sp == null) {
            LogUtils.i("WebAdManager", "putBoolean getSp is null");
            return;
        }
        SharedPreferences.Editor editor = sp.edit(); // 获取编辑器
        editor.putBoolean(key, value);
        editor.commit(); // 提交
    }

    /**
     * 获取保存的Boolean型的值
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        // Without preferences this returns false, not defaultValue; with preferences, defaultValue
        // applies to an absent key.
        SharedPreferences sp = getSp();
        if (sp == null) {
            LogUtils.i("WebAdManager", "getBoolean getSp is null");
            return false;
        }
        return sp.getBoolean(key, defaultValue);
    }

    /**
     * 获取保存的Boolean型的值
     */
    public static boolean getBoolean(String key) {
        // An absent key and missing preferences both read as false.
        boolean isTure = getBoolean(key, false);
        return isTure;
    }

    /**
     * 保存float类型的值
     */
    public static void putFloat(String key, float value) {
        SharedPreferences sp = getSp();
        if (sp == null) {
            LogUtils.i("WebAdManager", "putFloat getSp is null");
            return;
        }
        SharedPreferences.Editor editor = sp.edit(); // 获取编辑器
        editor.putFloat(key, value);
        editor.commit(); // 提交
    }

    /**
     * 获取保存的float型的值
     */
    public static float getFloat(String key, float value) {
        // Unlike getBoolean, the caller's default is returned in both the absent-key and the
        // missing-preferences case.
        SharedPreferences sp = getSp();
        if (sp == null) {
            LogUtils.i("WebAdManager", "getFloat getSp is null");
            return value;
        }
        return sp.getFloat(key, value);
    }

    /**
     * 获取保存的float型的值
     */
    public static float getFloat(String key) {
        // An absent key or missing preferences read as 0.
        float value = getFloat(key, 0);
        return value;
    }

    /**
     * 获取保存的String型的值
     */
    public static String getString(String key) {
        // Returns "" for an absent key or missing preferences, and get relies on that empty result
        // to return null.
        SharedPreferences sp = getSp();
        if (sp == null) {
            LogUtils.i("WebAdManager", "getString getSp is null");
            return "";
        }
        return sp.getString(key, "");
    }


    /**
     * 清空所有保存的数据
     */
    public static void clearAll() {
        // Removes every key in this preference file in one commit.
        SharedPreferences.Editor editor = getSp().edit();
        editor.clear();
        editor.commit();
    }

    /**
     * 根据key值移除SharedPreferences某个存储值
     */
    public static void clearByKey(String key) {
        // Removes only the given key; removing an absent key leaves the file as it was.
        SharedPreferences.Editor editor = getSp().edit();
        editor.remove(key);
        editor.commit();
    }
}
