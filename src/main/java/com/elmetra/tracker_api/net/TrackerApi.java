/*
 * Holds the three server base URLs that buildServerUrl chooses between, and the relative endpoint
 * paths that Retrofit appends to them.
 */
package com.elmetra.tracker_api.net;

/**
 * api常量
 */
public interface TrackerApi {
    String API_VERSION="1.0.0";//接口api版本
    public static final String REMOTE_SERVER_PROD = "http://saas.tracker.example/";
    public static final String REMOTE_SERVER_DEV = "http://dev-saas.tracker.example/";
    public static final String REMOTE_SERVER_ACC = "http://acc-saas.tracker.example/";

    public static final String LOG_REPORT = "log/open/report";//上报埋点
    public static final String LOG_REPORT_FILE = "log/open/report/file";//上报日志
}
