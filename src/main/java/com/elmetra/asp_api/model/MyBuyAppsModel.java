/*
 * Holds one record of the fields below as a mutable bean, where each private field is read and
 * written only through its matching getter and setter, and nothing checks or derives one field
 * from another. Being Serializable, an instance can be written with Java object serialization, and
 * toString renders every field in declaration order for logging. Unset fields keep Java defaults:
 * 0 for the int and long fields and null for the String fields.
 */
package com.elmetra.asp_api.model;

import java.io.Serializable;

public class MyBuyAppsModel implements Serializable {
    private int id;
    private String appTitle;
    private String appPkg;
    private int appVerId;

    /**
     * chargeType and priceType are separate ints, and nothing ties them to each other or to price,
     * so a caller sets each one on its own.
     */
    private int chargeType;

    /**
     * price is kept as a String, so no arithmetic or rounding happens here, and currency travels
     * beside it as its own String without being checked against it.
     */
    private String price;
    private String currency;

    /**
     * These counters and ranks are plain stored ints, and the setters accept any int, including
     * negatives. Nothing keeps falseDownloadTimes in step with realDownloadTimes or falseRank in
     * step with ranks.
     */
    private int falseDownloadTimes;
    private int falseRank;

    private int rankTimes;
    private int ranks;
    private int realDownloadTimes;

    /**
     * categoryId is a String while id and appVerId are ints, so toString prints it quoted, unlike
     * the numeric ids.
     */
    private String categoryId;
    private String filePath;
    /**
     * fileSize is an int, so it can hold at most 2147483647 in whatever unit the data uses.
     */
    private int fileSize;

    /**
     * supportVersion, supportDpi and minSupportVersion are free-form Strings, and this class does
     * no parsing or range check on them.
     */
    private String supportVersion;
    private String supportDpi;

    private String minSupportVersion;

    /**
     * versionCode : xx
     * versionName : XXX
     */
    private String versionCode;
    private String versionName;

    /**
     * updateTime and downloadTime are long while paymentTime is a String, so the three times are
     * set and printed in different forms.
     */
    private long updateTime;


    private String iconPic;
    private String screenShot;
    private int priceType;
    private long downloadTime;
    private String paymentTime;
    private String dOrderNo;


    /**
     * Because the name after get starts with two capitals, JavaBeans introspection names this
     * property DOrderNo rather than dOrderNo, and a mapper that goes by accessors sees that name.
     */
    public String getDOrderNo() {
        return dOrderNo;
    }

    public void setDOrderNo(String dOrderNo) {
        this.dOrderNo = dOrderNo;
    }

    public String getPaymentTime() {
        return paymentTime;
    }

    public void setPaymentTime(String paymentTime) {
        this.paymentTime = paymentTime;
    }

    public long getDownloadTime() {
        return downloadTime;
    }

    public void setDownloadTime(long downloadTime) {
        this.downloadTime = downloadTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAppTitle() {
        return appTitle;
    }

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    public String getAppPkg() {
        return appPkg;
    }

    public void setAppPkg(String appPkg) {
        this.appPkg = appPkg;
    }

    public int getAppVerId() {
        return appVerId;
    }

    public void setAppVerId(int appVerId) {
        this.appVerId = appVerId;
    }

    public int getChargeType() {
        return chargeType;
    }

    public void setChargeType(int chargeType) {
        this.chargeType = chargeType;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public int getFalseDownloadTimes() {
        return falseDownloadTimes;
    }

    public void setFalseDownloadTimes(int falseDownloadTimes) {
        this.falseDownloadTimes = falseDownloadTimes;
    }

    public int getFalseRank() {
        return falseRank;
    }

    public void setFalseRank(int falseRank) {
        this.falseRank = falseRank;
    }

    public int getRankTimes() {
        return rankTimes;
    }

    public void setRankTimes(int rankTimes) {
        this.rankTimes = rankTimes;
    }

    public int getRanks() {
        return ranks;
    }

    public void setRanks(int ranks) {
        this.ranks = ranks;
    }

    public int getRealDownloadTimes() {
        return realDownloadTimes;
    }

    public void setRealDownloadTimes(int realDownloadTimes) {
        this.realDownloadTimes = realDownloadTimes;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public String getSupportVersion() {
        return supportVersion;
    }

    public void setSupportVersion(String supportVersion) {
        this.supportVersion = supportVersion;
    }

    public String getSupportDpi() {
        return supportDpi;
    }

    public void setSupportDpi(String supportDpi) {
        this.supportDpi = supportDpi;
    }

    public String getMinSupportVersion() {
        return minSupportVersion;
    }

    public void setMinSupportVersion(String minSupportVersion) {
        this.minSupportVersion = minSupportVersion;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getIconPic() {
        return iconPic;
    }

    public void setIconPic(String iconPic) {
        this.iconPic = iconPic;
    }

    public String getScreenShot() {
        return screenShot;
    }

    public void setScreenShot(String screenShot) {
        this.screenShot = screenShot;
    }

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    @Override
    public String toString() {
        // Builds the text by concatenation, so String fields appear inside single quotes, a null
        // one prints as 'null' and numbers print bare. For example, id 7, appTitle "Maps" and a
        // null appPkg begin as MyBuyAppsModel{id=7, appTitle='Maps', appPkg='null', and a newly
        // added field shows up here only if it is added to this chain.
        return "MyBuyAppsModel{" +
                "id=" + id +
                ", appTitle='" + appTitle + '\'' +
                ", appPkg='" + appPkg + '\'' +
                ", appVerId=" + appVerId +
                ", chargeType=" + chargeType +
                ", price='" + price + '\'' +
                ", currency='" + currency + '\'' +
                ", falseDownloadTimes=" + falseDownloadTimes +
                ", falseRank=" + falseRank +
                ", rankTimes=" + rankTimes +
                ", ranks=" + ranks +
                ", realDownloadTimes=" + realDownloadTimes +
                ", categoryId='" + categoryId + '\'' +
                ", filePath='" + filePath + '\'' +
                ", fileSize=" + fileSize +
                ", supportVersion='" + supportVersion + '\'' +
                ", supportDpi='" + supportDpi + '\'' +
                ", minSupportVersion='" + minSupportVersion + '\'' +
                ", versionCode='" + versionCode + '\'' +
                ", versionName='" + versionName + '\'' +
                ", updateTime=" + updateTime +
                ", iconPic='" + iconPic + '\'' +
                ", screenShot='" + screenShot + '\'' +
                ", priceType=" + priceType +
                ", downloadTime=" + downloadTime +
                ", paymentTime='" + paymentTime + '\'' +
                ", dOrderNo='" + dOrderNo + '\'' +
                '}';
    }
}
