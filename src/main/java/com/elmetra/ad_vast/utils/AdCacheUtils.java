/*
 * Persists serializable objects, chiefly AdResponseBean, as Base64 text in one private
 * shared-preferences file, and offers file and stream helpers. put serializes an object and stores
 * it under a key. getAdResponseBean reads the text back through get, deserializes it and keeps it
 * only if it is an AdResponseBean. All preference access goes through getSp, which opens the file
 * once and reuses it.
 */
package com.elmetra.ad_vast.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.elmetra.ad_vast.domain.AdResponseBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class AdCacheUtils {
    private static String FILE_NAME = "ad_cache";
    /**
     * Opened from the first Context passed in and kept for the life of the process.
     */
    private static SharedPreferences sp = null;

    private static SharedPreferences getSp(Context context) {
        if (sp == null) {
            sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        }
        return sp;
    }

    // Serialized objects are stored Base64-encoded in shared preferences
    public static void put(Context context, String key, Object object) {
        // A null object stores nothing, so any earlier value for the key stays in place.
        if (object != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = null;
            try {
                oos = new ObjectOutputStream(baos);
                oos.writeObject(object);
                // Base64.DEFAULT may insert line breaks. get decodes with the same flag, which
                // accepts them.
                putString(context, key, new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT)));
            } catch (IOException e) {
                // On a serialization failure nothing is stored.
                e.printStackTrace();
            } finally {
                try {
                    baos.close();
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Empty or null paths are ignored, and the result of delete is not checked.
     */
    public static void deleteLastResourceFile(String lastResourceFile) {
        if (!TextUtils.isEmpty(lastResourceFile)) {
            File file = new File(lastResourceFile);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    private static void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = getSp(context).edit();
        editor.putString(key, value);
        // commit blocks until the write finishes, so the value is on disk when put returns.
        editor.commit();
    }

    private static String getString(Context context, String key) {
        return getSp(context).getString(key, "");
    }

    public static AdResponseBean getAdResponseBean(Context context, String key) {
        Object bean = get(context, key);
        // Anything else, including null from a missing key or a failed read, yields null.
        if (bean instanceof AdResponseBean) {
            return (AdResponseBean) bean;
        }
        return null;
    }

    private static Object get(Context context, String key) {
        String productBase64 = getString(context, key);
        // A missing key reads as the empty default and returns null without decoding.
        if (TextUtils.isEmpty(productBase64)) {
            return null;
        }
        byte[] base64 = Base64.decode(productBase64.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(base64);
        ObjectInputStream bis = null;
        Object obj = null;
        try {
            bis = new ObjectInputStream(bais);
            obj = bis.readObject();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                bais.close();
                if (bis != null) {
                    bis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return obj;
    }

    /**
     * Reads in 1024-byte chunks until read returns -1, e.g. 2500 bytes arrive as 1024, 1024 and
     * 452. The input stream is left open for the caller.
     */
    public static byte[] readInputStream(InputStream inputStream) throws IOException {
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        while (true) {
            int len = inputStream.read(buffer);
            if (len == -1) {
                bos.close();
                return bos.toByteArray();
            }
            bos.write(buffer, 0, len);
        }
    }
}
