/*
 * Serializable holder for one app entry, the element type of HomeModel's topApps and newApps
 * lists. It has nineteen private fields, each with a getter and setter, and no validation, so
 * unset fields stay 0, 0L or null. Several values that AppDetailsModel types as numbers are
 * Strings here, such as installed and downloadTimes, and the size is held in appSize.
 */
package com.elmetra.asp_api.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the fields changes the derived one and breaks
 * reading instances that were serialized earlier.
 */
public class AppsDataModel implements Serializable {

    private int id;
    private String name;
    private String iconAddr;
    private int versionCode;

    private int appVersionId;
    /**
     * A String here, unlike the int installed in AppDetailsModel.
     */
    private String installed;
    private int payType;
    private String currency;
    private int isDiscount;
    private String price;
    private String discountPrice;

    private String packageName;
    private String operationStyle;
    /**
     * A long, so values beyond the int range fit.
     */
    private long appSize;
    /**
     * Kept as a String, whereas AppDetailsModel holds downloads as an int.
     */
    private String downloadTimes;
    /**
     * Spelled screenShot with a capital S, where AppDetailsModel uses screenshot.
     */
    private String screenShot;
    private String createTime;

    private int stars;

    public int getStars() {
        return stars;
    }

    public void setStars(int stars) {
        this.stars = stars;
    }

    public String getBannerIcon() {
        return bannerIcon;
    }

    public void setBannerIcon(String bannerIcon) {
        this.bannerIcon = bannerIcon;
    }

    /**
     * Declared after its accessors; its position in the class has no effect.
     */
    private String bannerIcon;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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

    public String getInstalled() {
        return installed;
    }

    public void setInstalled(String installed) {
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

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getOperationStyle() {
        return operationStyle;
    }

    public void setOperationStyle(String operationStyle) {
        this.operationStyle = operationStyle;
    }

    public long getAppSize() {
        return appSize;
    }

    public void setAppSize(long appSize) {
        this.appSize = appSize;
    }

    public String getDownloadTimes() {
        return downloadTimes;
    }

    public void setDownloadTimes(String downloadTimes) {
        this.downloadTimes = downloadTimes;
    }

    public String getScreenShot() {
        return screenShot;
    }

    public void setScreenShot(String screenShot) {
        this.screenShot = screenShot;
    }

    /**
     * Leaves out downloadTimes, screenShot, stars and bannerIcon, so logged output does not show
     * them; appSize is printed in quotes even though it is a long.
     */
    @Override
    public String toString() {
        return "AppsDataModel{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", iconAddr='" + iconAddr + '\'' +
                ", versionCode=" + versionCode +
                ", appVersionId=" + appVersionId +
                ", installed='" + installed + '\'' +
                ", payType=" + payType +
                ", currency='" + currency + '\'' +
                ", isDiscount=" + isDiscount +
                ", price='" + price + '\'' +
                ", discountPrice='" + discountPrice + '\'' +
                ", packageName='" + packageName + '\'' +
                ", operationStyle='" + operationStyle + '\'' +
                ", createTime='" + createTime + '\'' +
                ", appSize='" + appSize + '\'' +
                '}';
    }
}
