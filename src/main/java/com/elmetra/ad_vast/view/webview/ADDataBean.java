/*
 * Holds the string parameters of an ad request: device mac, profile, ad page address, unit id,
 * language, platform, country and a few flags, as a Serializable bean. Every getter turns a null
 * field into an empty string, so callers never get null back, while toString prints the raw
 * fields. The static getEnvType turns a text label into one of the EnvType environments,
 * independent of any instance.
 */
package com.elmetra.ad_vast.view.webview;

import java.io.Serializable;

public class ADDataBean implements Serializable{

    /**
     * The three environments getEnvType can return; PROD is the fallback.
     */
    public enum EnvType {
        ACC, DEV, PROD
    }

    public ADDataBean() {
    }

    /**
     * Matching ignores case: "debug" or "dev" gives DEV, "acc" gives ACC, and anything else gives
     * PROD. For example "Debug" gives DEV, and "prod", "" or null give PROD, since
     * equalsIgnoreCase returns false for null.
     */
    public static EnvType  getEnvType(String envType) {
        EnvType env = EnvType.PROD;
        if ("debug".equalsIgnoreCase(envType) || "dev".equalsIgnoreCase(envType)) {
            env = EnvType.DEV;
        } else if ("acc".equalsIgnoreCase(envType)) {
            env = EnvType.ACC;
        }
        return env;
    }

    // device mac
    private String mac;
    private String profileID;
    // 广告播放的网址
    private String adWebUrl;
    // 广告id
    private String unitId;
    private String build_type;
    private String relevant_ads;
    private String device_dnt;
    private String whale_ad_id;
    // 菜单语言
    private String menu_lang;
    // 平台ID
    private String platformid;
    // 国家代码
    private String cntry;

    public String getMac() {
        return mac == null ? "" : mac;
    }

    /**
     * Only mac is normalised when it is set, so toString shows mac='' after setMac(null). Every
     * other setter stores null as given, and its field reads back as "" only through its getter.
     */
    public void setMac(String mac) {
        this.mac = mac == null ? "" : mac;
    }

    public String getProfileID() {

        return profileID == null ? "" : profileID;
    }

    public void setProfileID(String profileID) {
        this.profileID = profileID;
    }

    public String getAdWebUrl() {
        return adWebUrl == null ? "" : adWebUrl;
    }

    public void setAdWebUrl(String adUrl) {
        this.adWebUrl = adUrl;
    }

    public String getUnitId() {
        return unitId == null ? "" : unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getBuild_type() {
        return build_type == null ? "" : build_type;
    }

    public void setBuild_type(String build_type) {
        this.build_type = build_type;
    }

    public String getRelevant_ads() {
        return relevant_ads == null ? "" : relevant_ads;
    }

    public void setRelevant_ads(String relevant_ads) {
        this.relevant_ads = relevant_ads;
    }

    public String getDevice_dnt() {
        return device_dnt == null ? "" : device_dnt;
    }

    public void setDevice_dnt(String device_dnt) {
        this.device_dnt = device_dnt;
    }

    public String getWhale_ad_id() {
        return whale_ad_id == null ? "" : whale_ad_id;
    }

    public void setWhale_ad_id(String whale_ad_id) {
        this.whale_ad_id = whale_ad_id;
    }

    public String getMenu_lang() {
        return menu_lang == null ? "" : menu_lang;
    }

    public void setMenu_lang(String menu_lang) {
        this.menu_lang = menu_lang;
    }

    public String getPlatformid() {
        return platformid == null ? "" : platformid;
    }

    public void setPlatformid(String platformid) {
        this.platformid = platformid;
    }

    public String getCntry() {
        return cntry == null ? "" : cntry;
    }

    public void setCntry(String cntry) {
        this.cntry = cntry;
    }

    @Override
    public String toString() {
        // Reads the fields directly rather than through the getters, so any field left unset or
        // set to null prints as 'null' instead of the empty string a getter would return.
        return "ADDataBean{" +
                "adWebUrl='" + adWebUrl + '\'' +
                ", unitId='" + unitId + '\'' +
                ", relevant_ads='" + relevant_ads + '\'' +
                ", device_dnt='" + device_dnt + '\'' +
                ", whale_ad_id='" + whale_ad_id + '\'' +
                ", menu_lang='" + menu_lang + '\'' +
                ", platformid='" + platformid + '\'' +
                ", cntry='" + cntry + '\'' +
                ", profileID='" + profileID + '\'' +
                ", mac='" + mac + '\'' +
                ", build_type='" + build_type + '\'' +
                '}';
    }
}
