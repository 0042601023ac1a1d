/*
 * Holds string constants for server base addresses and the relative endpoint paths that are joined
 * to them. Each base ends with "/", and each path has no leading slash, so joining the two gives a
 * full address.
 */
package com.elmetra.asp_api.utils;

public class Urls {
    /**
     * The production, dev and acceptance bases share one path and differ only by host prefix.
     */
    public static final String SERVER_URL_PRO = "https://portal-a.example/BluePortServlets/";
    public static final String SERVER_URL_DEV = "https://dev.portal-a.example/BluePortServlets/";
    public static final String SERVER_URL_ACC = "https://acc.portal-a.example/BluePortServlets/";

    /**
     * These bases use plain http rather than https, and each uses its own path.
     */
    public static final String SERVER_URL_SAAS  = "http://dev-saas.portal-a.example/sp/";
    public static final String SERVER_URL_DEV216= "http://gallery.portal-b.example/appgallery_api/";
    public static final String SERVER_URL_OTTCN = "http://partner-tv.example/BluePortServlets/";


    /**
     * Most paths end in "?" so a query string can be appended right after them.
     */
    public static final String URL_HOME = "api/app/index?";
    public static final String URL_SEARCH = "api/app/search?";
    public static final String URL_DETAIL = "api/app/detail?";
    public static final String URL_NOTICE = "api/app/notice?";
    public static final String URL_REGIST = "api/mem/regist?";
    public static final String URL_LOGIN = "api/mem/login?";
    /**
     * Unlike the others, this path ends in "/", so it expects a further path segment rather than a
     * query.
     */
    public static final String URL_LOG_OUT = "api/uct/logout/";
    public static final String URL_RERR_PWD = "api/uct/retrpwd?";
    public static final String URL_HOT_WORD = "api/app/searchHotwords?";
    /**
     * This is the same path as URL_DOWNLOAD below but without the "?", so it suits requests that
     * send no query string.
     */
    public static final String URL_APP_DOWNLOAD = "api/app/download";
    public static final String URL_MY_BUY_APPS = "api/memdownload/mybuyapps?";
    public static final String URL_TOBE_PAID = "api/memdownload/tobepaid?";
    public static final String URL_REGIST_TOKEN = "api/app/regist?";
    public static final String URL_ISREGIST = "api/mem/isregist?";
    public static final String URL_CHANGE_PWD = "api/mem/chanagePassword?";
    public static final String URL_USER_INFO = "api/mem/userinfo?";
    public static final String URL_MOD_USER_INFO = "api/mem/modUserInfo?";
    /**
     * This path and the last four below lack the "api/" prefix, so they resolve to a different
     * branch under the same base.
     */
    public static final String URL_CLIENT_BG = "porduct/info/clientBgi";
    public static final String URL_DOWNLOAD = "api/app/download?";
    public static final String URL_DOWNLOAD_TIMES = "api/app/appDownloadTimes?";
    public static final String URL_SUBJECT = "api/app/subject?";
    public static final String URL_USER_ACTION = "api/app/userAction?";
    public static final String URL_SYSTEM_APP = "systemApp/getSystemApps?";
    public static final String URL_BLACKFILE = "blackFile/get?";
    public static final String URL_PRODUCT_UPDATE = "client/info/update?";
    public static final String URL_UPDATE_APPS = "api/app/updateapps?";
}
