/*
 * Derives per-build and per-device settings for the data-portal client from a build-type string, a
 * Brand, system properties and the default locale. The build-type methods share one mapping: debug
 * and dev select one tier, acc another, and any other string the production tier. A null build
 * type throws NullPointerException in each of them. Every method is static and reads its inputs at
 * call time, so nothing is cached.
 */
package com.elmetra.dpapi.util;

import android.os.Build;
import android.text.TextUtils;

import com.elmetra.dpapi.bean.BuildType;
import com.elmetra.dpapi.brand.Brand;
import com.elmetra.dpapi.brand.ToptechMsd;
import com.elmetra.dpapi.brand.ToptechMtk;
import com.elmetra.dpapi.brand.ToptechRtk;

import java.util.Locale;

public final class ConfigUtil {

    /**
     * Any build type other than debug, dev or acc falls through to the production URL, so an
     * unknown value never fails. A null buildType throws NullPointerException.
     * The system property elmetra.server (a base URL ending in "/"), when set, points every build
     * type at its "dp/" path instead.
     */
    public static String getBaseUrl(String buildType) {
        String server = System.getProperty("elmetra.server");
        if (!TextUtils.isEmpty(server)) {
            return server + "dp/";
        }
        if (buildType.equals(BuildType.DEBUG.getBuildType()) || buildType.equals(BuildType.DEV.getBuildType())) {
            return "https://deviceportal.example/devdirect/";
        } else if (buildType.equals(BuildType.ACC.getBuildType())) {
            return "https://deviceportal.example/accdirect/";
        } else {
            return "https://deviceportal.example/direct/";
        }
    }

    /**
     * Debug and dev share one product id, following the same three tiers as getBaseUrl.
     */
    public static String getProductId(String buildType) {
        if (buildType.equals(BuildType.DEBUG.getBuildType()) || buildType.equals(BuildType.DEV.getBuildType())) {
            return "63";
        } else if (buildType.equals(BuildType.ACC.getBuildType())) {
            return "40";
        } else {
            return "35";
        }
    }

    /**
     * Picks the dev, acc or production id from the brand's id holder by the same tiers and renders
     * it as a decimal string.
     */
    public static String getBrandId(String buildType, Brand brand) {
        if (buildType.equals(BuildType.DEBUG.getBuildType()) || buildType.equals(BuildType.DEV.getBuildType())) {
            return String.valueOf(brand.getBrandId().getDev());
        } else if (buildType.equals(BuildType.ACC.getBuildType())) {
            return String.valueOf(brand.getBrandId().getAcc());
        } else {
            return String.valueOf(brand.getBrandId().getPro());
        }
    }

    /**
     * Returns defaultValue without reading anything when the brand has no key. Otherwise it reads
     * the property named by the key and appends a country suffix chosen by the brand's runtime
     * simple class name, so a subclass of these brands gets no suffix. Rtk and Mtk put an
     * underscore before the country and Msd does not: a value "A" with country "DE" becomes "A_DE"
     * for Rtk but "ADE" for Msd.
     */
    public static String getDpValue(Brand brand, String defaultValue) {
        String key = brand.getDpKey();
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        String value = SystemPropUtil.get(key, defaultValue);
        if (brand.getClass().getSimpleName().equals(ToptechRtk.class.getSimpleName())) {
            value += "_" + SystemPropUtil.get("ro.tv.default.country", "");
        } else if (brand.getClass().getSimpleName().equals(ToptechMsd.class.getSimpleName())) {
            value += SystemPropUtil.get("persist.sys.elmetra_country", "");
        } else if (brand.getClass().getSimpleName().equals(ToptechMtk.class.getSimpleName())) {
            value += "_" + SystemPropUtil.get("mtk.elmetra.country", "");
        }
        return value;
    }

    public static String getDpValue(Brand brand) {
        return getDpValue(brand, "");
    }

    public static String getCountryCode() {
        Locale locale = Locale.getDefault();
        return locale.getCountry();
    }

    public static String getLangCode() {
        Locale locale = Locale.getDefault();
        return locale.getLanguage();
    }

    public static String getAppVersion() {
        return String.valueOf(1);
    }

    public static String getAndroidVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    public static String getOsType() {
        return "android";
    }

}
