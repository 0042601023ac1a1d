/*
 * Plain serializable holder for one app's detail record: thirty private fields, each with a getter
 * and setter, and a toString that prints every field. It performs no validation or conversion, so
 * every field keeps the Java default (0, 0L or null) until it is set. Values such as price and
 * discountPrice are stored as strings, while installed, isBuy and forceUpdate are ints, so callers
 * must compare and format them to match.
 */
package com.elmetra.asp_api.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field changes it and makes earlier serialized instances fail to deserialize with
 * InvalidClassException.
 */
public class AppDetailsModel implements Serializable {

    private int id;
    private String name;
    private String iconAddr;
    private int versionCode;
    private int appVersionId;
    /**
     * An int here, whereas AppsDataModel keeps installed as a String, so copying between the two
     * needs a conversion.
     */
    private int installed;
    private int payType;
    private String currency;
    private int isDiscount;
    private String price;
    private String discountPrice;
    private String packageName;
    private String operationStyle;
    private int downloads;
    private String versionName;
    /**
     * A long, so sizes above 2147483647 fit, unlike the int sizes in AvailableUpdatesAppModel.
     */
    private long size;
    private String fileAddress;
    private String appDesc;
    private String screenshot;
    private int stars;
    private int isUpdate;
    private int isBuy;
    private int forceUpdate;
    /**
     * Separate from screenshot above; the two strings are set and printed independently.
     */
    private String screens;

    public String getScreens() {
        return screens;
    }

    public void setScreens(String screens) {
        this.screens = screens;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Declared after its accessors, like langCode and the fields below; where a field is declared
     * in the class has no effect on its use.
     */
    private String sign;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconAddr() {
        return iconAddr;
    }

    public void setIconAddr(String iconAddr) {
        this.iconAddr = iconAddr;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public int getAppVersionId() {
        return appVersionId;
    }

    public void setAppVersionId(int appVersionId) {
        this.appVersionId = appVersionId;
    }

    public int getInstalled() {
        return installed;
    }

    public void setInstalled(int installed) {
        this.installed = installed;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public int getIsDiscount() {
        return isDiscount;
    }

    public void setIsDiscount(int isDiscount) {
        this.isDiscount = isDiscount;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public int getDownloads() {
        return downloads;
    }

    public void setDownloads(int downloads) {
        this.downloads = downloads;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getFileAddress() {
        return fileAddress;
    }

    public void setFileAddress(String fileAddress) {
        this.fileAddress = fileAddress;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public void setAppDesc(String appDesc) {
        this.appDesc = appDesc;
    }

    public String getScreenshot() {
        return screenshot;
    }

    public void setScreenshot(String screenshot) {
        this.screenshot = screenshot;
    }

    public int getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }

    public int getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }

    public String getOperationStyle() {
        return operationStyle;
    }

    public void setOperationStyle(String operationStyle) {
        this.operationStyle = operationStyle;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(int forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getLangCode() {
        return langCode;
    }

    public void setLangCode(String langCode) {
        this.langCode = langCode;
    }

    private String langCode;
    /**
     * A long, whereas AppsDataModel keeps createTime as a String.
     */
    private long updateTime;
    private String defaultMenu;
    private String menu;
    private String md5;

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getDefaultMenu() {
        return defaultMenu;
    }

    public void setDefaultMenu(String defaultMenu) {
        this.defaultMenu = defaultMenu;
    }

    public String getMenu() {
        return menu;
    }

    public void setMenu(String menu) {
        this.menu = menu;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public int getStars() {
        return stars;
    }

    public void setStars(int stars) {
        this.stars = stars;
    }

    /**
     * Builds the text by concatenating all thirty fields, so a new field appears here only if it
     * is added by hand.
     */
    @Override
    public String toString() {
        // stars is an int but is wrapped in quotes in the output, for example stars='4'.
        return "AppDetailsModel{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", iconAddr='" + iconAddr + '\'' +
                ", versionCode=" + versionCode +
                ", appVersionId=" + appVersionId +
                ", installed=" + installed +
                ", payType=" + payType +
                ", currency='" + currency + '\'' +
                ", isDiscount=" + isDiscount +
                ", price='" + price + '\'' +
                ", discountPrice='" + discountPrice + '\'' +
                ", packageName='" + packageName + '\'' +
                ", operationStyle='" + operationStyle + '\'' +
                ", downloads=" + downloads +
                ", versionName='" + versionName + '\'' +
                ", size=" + size +
                ", fileAddress='" + fileAddress + '\'' +
                ", appDesc='" + appDesc + '\'' +
                ", screenshot='" + screenshot + '\'' +
                ", isUpdate=" + isUpdate +
                ", isBuy=" + isBuy +
                ", forceUpdate=" + forceUpdate +
                ", screens='" + screens + '\'' +
                ", langCode='" + langCode + '\'' +
                ", updateTime=" + updateTime +
                ", defaultMenu='" + defaultMenu + '\'' +
                ", menu='" + menu + '\'' +
                ", sign='" + sign + '\'' +
                ", md5='" + md5 + '\'' +
                ", stars='" + stars + '\'' +
                '}';
    }
}
