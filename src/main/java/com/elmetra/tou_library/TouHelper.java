/*
 * Defines the abstract contract a host app supplies for terms-of-use handling: opening ad
 * settings, showing the settings TOU, fetching the dp service list and reporting a device type.
 * Instances store only the version name, and startup display goes through showInitTou, which
 * forwards unchanged to the subclass's showTou.
 */
package com.elmetra.tou_library;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.elmetra.tou_library.web.DpListener;
import com.elmetra.tou_library.web.WebTouDialogBuilder;

public abstract class TouHelper {
    private String versionName;

    /**
     * Public and mutable, so any caller can change it at runtime for every user of this class.
     */
    public static boolean DEBUG = true;
    public static final String INTENT_DATA_TOU = "INTENT_DATA_TOU_AD";
    public static final String INTENT_DATA_TOU_RESULT = "INTENT_DATA_TOU_RESULT";

    public TouHelper(String helpName, String versionName) {
        this.versionName = versionName;
    }

    public String getVersionName() {
        // Returns an empty string instead of null, so callers can concatenate or compare without a
        // null check.
        return versionName == null ? "" : versionName;
    }

    /**
     * 启动时显示tou
     */
    public void showInitTou(Activity activity, String[] url_txt2, WebTouDialogBuilder.TouListener touListener) {
        showTou(activity, url_txt2, touListener);
    }

    /**
     * 跳转到ad选项框
     */
    public abstract void openAdSetting(Activity activity);

    public abstract void showSettingTou(Activity activity, String[] url_txt2, @Nullable TouCloseListener listener);

    protected abstract void showTou(Activity activity, String[] url_txt2, WebTouDialogBuilder.TouListener touListener);

    /**
     * Tou close event
     */
    public interface TouCloseListener {
        /**
         * Tou dialog close event.
         */
        void touClose();
    }

    /**
     * Get dp service list
     */
    public abstract void requestDpList(Activity mContext, DpListener listener);

    /**
     * Get device type
     */
    public abstract String getDeviceType();
}
