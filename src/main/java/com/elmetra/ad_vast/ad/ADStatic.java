package com.elmetra.ad_vast.ad;

/**
 * Process-wide state of the banner web ad, shared by WebAdManager, the ad operates and AdConfig.
 */
public class ADStatic {
    /** When the host screen built its ad data (ms); the banner refresh interval counts from it. */
    public static long lastActInitView;
    /** The TOU agreement the current banner ad was loaded under. */
    public static boolean currentAdTouAgree;
    /** A banner refresh put off until the ad tab is shown. */
    public static boolean needRefreshADWhenAdTab;

    public static void initADStatic() {
        lastActInitView = 0;
        currentAdTouAgree = false;
        needRefreshADWhenAdTab = false;
    }
}
