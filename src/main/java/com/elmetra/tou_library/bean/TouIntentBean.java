/*
 * Carries string options into the terms-of-use flow. relAdvert and statistics start as the text
 * "true", the other fields start as null, and toString prints every field, showing unset ones as
 * the word null.
 */
package com.elmetra.tou_library.bean;

public class TouIntentBean {
    /**
     * 是否显示"相关广告传递另一设备"选项 默认true
     */
    public String relAdvert = "true";
    /**
     * 默认true
     */
    public String statistics = "true";
    /**
     * 当前Tv的Mac地址
     */
    public String mac;

    public String adDpSwitchOn;

    public String buildType;

    public String productId;
    /**
     * 个性化推荐广告DP中类型判断的值
     */
    public String dpValue;

    @Override
    public String toString() {
        return "TouIntentBean{" +
                "relAdvert='" + relAdvert + '\'' +
                ", statistics='" + statistics + '\'' +
                ", mac='" + mac + '\'' +
                ", adDpSwitchOn='" + adDpSwitchOn + '\'' +
                ", buildType='" + buildType + '\'' +
                ", productId='" + productId + '\'' +
                ", dpValue='" + dpValue + '\'' +
                '}';
    }
}
