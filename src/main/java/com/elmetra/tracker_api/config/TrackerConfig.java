/*
 * Mutable static settings filled by TrackerManager.Builder. The "-1" and "null" defaults mark
 * unset values that build() rejects.
 */
package com.elmetra.tracker_api.config;

public class TrackerConfig {

    public static final String API_VERSION="vR1.0.0";

    /**
     * SaaS地址
     */
    public static String SAAS_URL = "http://saas.tracker.example/";
    public static String DEVICE_TPTE = "null";
    public static String PRODUCT_ID = "-1";
    public static String CHANNEL_ID = "-1";
    public static String CATEGORY_ID = "null";
}
