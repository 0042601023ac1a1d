/*
 * Stores two boolean user settings, automatic login and automatic update, in one
 * shared-preferences file. A single lazily created instance is handed out through getInstance().
 * Each setter writes with commit(), so the value is on disk when it returns. Each getter reads the
 * same file and returns true when the flag was never written.
 */
package cn.elmetra.oversea.tv.config;

import android.content.Context;
import android.content.SharedPreferences;

import cn.elmetra.oversea.tv.utils.MLog;

public class UserSharedPreferences {

    /**
     * 自动登录标识
     */
    public static final String AUTO_LOGIN_FLAG = "auto_login_flag";

    public static final String AUTO_UPDATE_FLAG = "auto_update_flag";

    public static final String USER_PREFERENCE = "user_preference";

    /**
     * Both getters return this for a flag that has never been stored, so auto login and auto
     * update start enabled.
     */
    private final boolean DEFAULT_AUTO_VALUE = true;

    private static UserSharedPreferences instance;

    private UserSharedPreferences() {
    }

    /**
     * 设置自动登录
     *
     * @param context
     * @param isAuto
     */
    public void setAutoLogin(Context context, boolean isAuto) {
        MLog.e("11", "setAcutoLogin++++" + isAuto);
        SharedPreferences shared = context.getSharedPreferences(USER_PREFERENCE, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean(AUTO_LOGIN_FLAG, isAuto);
        editor.commit();
    }

    public boolean getAutoLogin(Context context) {
        SharedPreferences shared = context.getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE);
        return shared.getBoolean(AUTO_LOGIN_FLAG, DEFAULT_AUTO_VALUE);
    }

    public static UserSharedPreferences getInstance() {
        // The instance is created on the first call and reused afterwards. It holds no other
        // state, so every call works through the Context passed in.
        if (instance == null) {
            instance = new UserSharedPreferences();
        }
        return instance;
    }

    /**
     * 设置自动更新
     *
     * @param context
     * @param isAuto
     */
    public void setAutoUpdate(Context context, boolean isAuto) {
        SharedPreferences shared = context.getSharedPreferences(USER_PREFERENCE, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean(AUTO_UPDATE_FLAG, isAuto);
        editor.commit();
    }

    public boolean getAutoUpdate(Context context) {
        SharedPreferences shared = context.getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE);
        return shared.getBoolean(AUTO_UPDATE_FLAG, DEFAULT_AUTO_VALUE);
    }

}
