package cn.elmetra.overseas.tv.vstoresubclient;

/**
 * Build settings of the store client (written by hand: this build has no Android Gradle plugin).
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;
    /** True when the device type may be stored under either of two property keys. */
    public static final boolean MULTI_DP = false;
}
