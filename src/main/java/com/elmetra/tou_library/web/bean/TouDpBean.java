/*
 * Carries the settings for a TOU/DP request and its web page: build type, dp Brand, dp value, MAC,
 * product id, optional specific TOU names, logging and network-retry flags, web view timeout and
 * loading size. The constructor normalizes the build type through getDpApiBuildType. The static
 * getEnvType maps the same strings to EnvType, which Config.getFormedUrl uses to choose a URL
 * prefix. String getters and setters swap null for an empty string, while specificTous and brand
 * may stay null.
 */
package com.elmetra.tou_library.web.bean;

import androidx.annotation.Nullable;

import com.elmetra.dpapi.brand.Brand;

import java.util.Arrays;

public class TouDpBean {


    /**
     * After construction this is "debug", "acc" or "release", but setBuildType stores any string
     * without normalizing it.
     */
    private String buildType; //debug acc release
    private Brand brand;//dp的brand
    private String dpValue;
    private String mac;
    private String productid;
    /**
     * May be null because the constructor accepts a null array; toString then prints "null".
     */
    private String[] specificTous;


    private boolean logDebug;//是否开启log日志

    /**
     * 是否需要加载网络异常网络重连界面
     */
    private boolean needNetWorkErrorRetry = false;

    /**
     * webview超时时间默认20s
     */
    private long webviewOverTimeMS = 20 * 1000L;

    /**
     * Neither the constructor nor any other member sets these, so they stay 0 until the setters
     * are called.
     */
    private int loadingWidth;
    private int loadingHeight;

    public TouDpBean(boolean logDebug,String buildType, Brand brand, String dpValue, String mac, String productid,@Nullable String[] specificTous,boolean needNetWorkErrorRetry) {
        this.logDebug = logDebug;
        // Normalizes the build type: "DEV" becomes "debug", "Acc" becomes "acc", and null or
        // "beta" become "release".
        this.buildType = getDpApiBuildType(buildType);
        this.brand = brand;
        this.dpValue = dpValue;
        this.mac = mac;
        this.productid = productid;
        this.specificTous = specificTous;
        this.needNetWorkErrorRetry = needNetWorkErrorRetry;
    }

    /**
     * The matching ignores case. A null argument matches neither test, so the method returns
     * "release".
     */
    public String getDpApiBuildType(String buildType) {
        if ("debug".equalsIgnoreCase(buildType) || "dev".equalsIgnoreCase(buildType)) {
            return "debug";
        } else if ("acc".equalsIgnoreCase(buildType)) {
            return "acc";
        }
        return "release";
    }

    /**
     * Uses the same matching as getDpApiBuildType but returns an EnvType: "Debug" or "dev" give
     * DEV, "ACC" gives ACC, and "release", null or anything else give PROD.
     */
    public static EnvType getEnvType(String buildType) {

        if ("debug".equalsIgnoreCase(buildType) || "dev".equalsIgnoreCase(buildType)) {
            return EnvType.DEV;
        } else if ("acc".equalsIgnoreCase(buildType)) {
            return EnvType.ACC;
        } else {
            return EnvType.PROD;
        }
    }

    public long getWebviewOverTimeMS() {
        return webviewOverTimeMS;
    }

    public void setWebviewOverTimeMS(long webviewOverTimeMS) {
        this.webviewOverTimeMS = webviewOverTimeMS;
    }

    public boolean isNeedNetWorkErrorRetry() {
        return needNetWorkErrorRetry;
    }

    public void setNeedNetWorkErrorRetry(boolean needNetWorkErrorRetry) {
        this.needNetWorkErrorRetry = needNetWorkErrorRetry;
    }

    public int getLoadingWidth() {
        return loadingWidth;
    }

    public void setLoadingWidth(int loadingWidth) {
        this.loadingWidth = loadingWidth;
    }

    public int getLoadingHeight() {
        return loadingHeight;
    }

    public void setLoadingHeight(int loadingHeight) {
        this.loadingHeight = loadingHeight;
    }

    public String getProductid() {
        return productid == null ? "" : productid;
    }

    public void setProductid(String productid) {
        this.productid = productid == null ? "" : productid;
    }

    public String[] getSpecificTous() {
        return specificTous;
    }

    public void setSpecificTous(String[] specificTous) {
        this.specificTous = specificTous;
    }

    public boolean isLogDebug() {
        return logDebug;
    }

    public void setLogDebug(boolean logDebug) {
        this.logDebug = logDebug;
    }

    public String getBuildType() {
        return buildType == null ? "" : buildType;
    }

    public void setBuildType(String buildType) {
        this.buildType = buildType == null ? "" : buildType;
    }

    public Brand getBrand() {
        return brand;
    }

    public void setBrand(Brand brand) {
        this.brand = brand;
    }

    public String getDpValue() {
        return dpValue == null ? "" : dpValue;
    }

    public void setDpValue(String dpValue) {
        this.dpValue = dpValue == null ? "" : dpValue;
    }

    public String getMac() {
        return mac == null ? "" : mac;
    }

    public void setMac(String mac) {
        this.mac = mac == null ? "" : mac;
    }


    /**
     * The string leaves out needNetWorkErrorRetry and webviewOverTimeMS.
     */
    @Override
    public String toString() {
        return "TouDpBean{" +
                "logDebug=" + logDebug +
                ", buildType='" + buildType + '\'' +
                ", brand=" + brand +
                ", dpValue='" + dpValue + '\'' +
                ", mac='" + mac + '\'' +
                ", productid='" + productid + '\'' +
                ", specificTous=" + Arrays.toString(specificTous) +
                ", loadingWidth=" + loadingWidth +
                ", loadingHeight=" + loadingHeight +
                '}';
    }



    /**
     * getEnvType maps every input to exactly one of these three values.
     */
    public enum EnvType {

        ACC, DEV, PROD
    }
}
