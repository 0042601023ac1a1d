/*
 * Holds constants shared across the client: broadcast action names for silent-install results,
 * Handler message and fragment indices, server result codes, banner types, sort keys and
 * preference keys. BRAND_ID, PRODUCT_ID, CHANNEL_ID, CATEGORY_ID and LOGIN_OR_REIGHT_ACCOUNT are
 * non-final and unset here, so they read as null until assigned and then act as shared global
 * state.
 */
package cn.elmetra.oversea.tv.utils;

public class Const {
    public static Boolean NEW_CLIENT_NULL = false;
    public static final String INSTALL_SUCCESS = "InstallStateReceiver.SILENT_INSTALL_SUCCESS";
    public static final String INSTALL_FAIL = "InstallStateReceiver.SILENT_INSTALL_FAIL";
    /**
     * Message.what for a UI refresh; its value 111 stays clear of the ApkUtils codes 100 to 102.
     */
    public static final int REFRESH_UI = 0x6f;
    public static final String ACTIVITY_TAG_CHECKUPGRADE = "CheckUpgradeActivity";
    public static final String ACTIVITY_TAG_LOADING = "LoadingActivity";
    public static final String APPDETAIL_ACTIVITY_TAG_LOADING = "AppDetailActivity";
    public static final String PKG_NAME = "packageName";
    public static final String APP_NAME = "appName";
    /**
     * Server result codes are strings, so compare them with equals rather than as numbers.
     */
    public static final String SUCCESSED = "0";
    public static final String ACCOUNT_NOT_EXISTED = "191";
    public static final String PASSWORD_MISMATCH = "192";
    public static final String EMAIL_NOT_VERIFID = "193";
    public static final String NICKNAME_DUPLICATE = "103";
    public static final String ACCOUNT_EMPTY = "113";
    public static final String EMAIL_DUPLICATE = "102";

    public static final int MYAPP_UNISTALLAPP_TAG = 1;
    public static final int MYAPP_OPENAPP_TAG = 2;

    public static String BRAND_ID;
    public static String PRODUCT_ID;
    public static String CHANNEL_ID;
    public static final String MANUFACTURERID = "0008C6";
    public static String CATEGORY_ID;

    public static final String SERVER_TYPE_ACC = "acc";
    public static final String SERVER_TYPE_DEV216 = "dev216";
    public static final String SERVER_TYPE_DEV = "dev";
    public static final String SERVER_TYPE_PRO = "prod";

    public static final String OPERATION_KEYBOARD = "2";
    public static final String OPERATION_MOUSE = "1";
    public static final String OPERATION_CONTROL_REMOTE = "3";
    public static final String OPERATION_HANDLE = "4";
    public static final String OPERATION_SOMATOSENSORY = "5";

    public static String LOGIN_OR_REIGHT_ACCOUNT;
    /**
     * Non-final, so any assignment changes the value for every reader.
     */
    public static String SHAREPREFRENCE = "overseas_config";

    public static final String CACHE_PATH = "/Konka";
    public static final String TOP_APP_SORT_BY_DOWNLOAD_NUM = "1";
    public static final String TOP_APP_SORT_BY_RANK = "2";
    public static final String TOP_APP_SORT_BY_UPDATE_TIME = "3";

    public static final String IS_SHOWVIDEO = "ShowVideo";

    public static final String IS_EXTERNAL = "is_external";

    public static final String IMG_DOWNLOAD_PATH = "img_download_path";

    public static String TOAST = "toast";

    public static final String APPLICATION_OBJ = "application_obj";
    /**
     * Fragment indices run from 0 to 4 with no gaps.
     */
    public static final int FRAGMENT_HOME = 0;
    public static final int FRAGMENT_APPS = 1;
    public static final int FRAGMENT_BUNDLE = 2;
    public static final int FRAGMENT_USER = 3;
    public static final int FRAGMENT_SETTING = 4;


    /**
     * BANNER_VIDEO and BANNER_BUNDLE share the value 0, so a single switch cannot list both as
     * case labels.
     */
    public static final int BANNER_BUNDLE = 0;
    public static final int BANNER_APP = 1;
    public static final int BANNER_URL = 3;
    public static final int BANNER_VIDEO = 0;

    public static final int EachPageCount = 200000;
    
    public static final String CLIENT_UPDATE = "client_update";
}
