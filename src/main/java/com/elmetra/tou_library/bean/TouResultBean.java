/*
 * Collects the user's terms-of-use choices as strings plus one boolean flag. Every getter turns a
 * null field into "" and every setter stores "" for a null argument, so code that only uses the
 * accessors never sees null. The fields are also public, though, so a direct assignment can still
 * put null in them. toString reads the fields directly and so can print null.
 */
package com.elmetra.tou_library.bean;

public class TouResultBean {
    /**
     * Read through getTcaccepted to get "" instead of null when it has never been set.
     */
    public String tcaccepted;//条款同意选项
    /**
     * 隐私申明是否点击同意
     */
    public String PrivacyStatement;
    /**
     * 隐私政策是否点击同意
     */
    public String privaccepted;//隐私政策同意选项
    /**
     * 个性化推荐广告是否开启
     */
    public String personalized;
    /**
     * 是否允许收集信息
     */
    public String statistics;

    /**
     * CookiesStatement 中是否同意收集信息
     */
    public String cookies;

    //天气
    public String weather;

    //家长控制
    public String parentalControl;

    /**
     * Capitalised like PrivacyStatement, so its setter assigns without this because the parameter
     * name differs in case.
     */
    public String PrivacyPolicy;

    public String SambaPrivacy;
    /**
     * 是否广告传递另一设备
     */
    public String relAdvert;

    /**
     * Reaches the getter and setter under the lower-case names getDeviceid and setDeviceid.
     */
    public String deviceid;

    /**
     * Plain boolean, so it is false until setFirstShowTou(true) is called; unlike the string
     * fields it has no null case.
     */
    public boolean firstShowTou;//是否第一次显示TOU选项

    public boolean isFirstShowTou() {
        return firstShowTou;
    }

    public void setFirstShowTou(boolean firstShowTou) {
        this.firstShowTou = firstShowTou;
    }

    /**
     * Returns "" both when the value was never set and when it was set to null, so callers cannot
     * tell those two cases apart.
     */
    public String getDeviceid() {
        return deviceid == null ? "" : deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid == null ? "" : deviceid;
    }

    public String getTcaccepted() {
        return tcaccepted == null ? "" : tcaccepted;
    }

    public void setTcaccepted(String tcaccepted) {
        this.tcaccepted = tcaccepted == null ? "" : tcaccepted;
    }

    public String getPrivacyStatement() {
        return PrivacyStatement == null ? "" : PrivacyStatement;
    }

    /**
     * The argument differs from the field only in case, so the bare name on the left refers to the
     * field and no this is needed.
     */
    public void setPrivacyStatement(String privacyStatement) {
        PrivacyStatement = privacyStatement == null ? "" : privacyStatement;
    }

    public String getPrivaccepted() {
        return privaccepted == null ? "" : privaccepted;
    }

    public void setPrivaccepted(String privaccepted) {
        this.privaccepted = privaccepted == null ? "" : privaccepted;
    }

    public String getPersonalized() {
        return personalized == null ? "" : personalized;
    }

    public void setPersonalized(String personalized) {
        this.personalized = personalized == null ? "" : personalized;
    }

    public String getStatistics() {
        return statistics == null ? "" : statistics;
    }

    public void setStatistics(String statistics) {
        this.statistics = statistics == null ? "" : statistics;
    }

    public String getCookies() {
        return cookies == null ? "" : cookies;
    }

    public void setCookies(String cookies) {
        this.cookies = cookies == null ? "" : cookies;
    }

    public String getWeather() {
        return weather == null ? "" : weather;
    }

    public void setWeather(String weather) {
        this.weather = weather == null ? "" : weather;
    }

    public String getParentalControl() {
        return parentalControl == null ? "" : parentalControl;
    }

    public void setParentalControl(String parentalControl) {
        this.parentalControl = parentalControl == null ? "" : parentalControl;
    }

    public String getPrivacyPolicy() {
        return PrivacyPolicy == null ? "" : PrivacyPolicy;
    }

    public void setPrivacyPolicy(String privacyPolicy) {
        PrivacyPolicy = privacyPolicy == null ? "" : privacyPolicy;
    }

    public String getSambaPrivacy() {
        return SambaPrivacy == null ? "" : SambaPrivacy;
    }

    /**
     * The parameter name does not match the field, but the value goes into SambaPrivacy and null
     * becomes "" as in the other setters.
     */
    public void setSambaPrivacy(String sambaPrivacyPolicy) {
        SambaPrivacy = sambaPrivacyPolicy == null ? "" : sambaPrivacyPolicy;
    }

    public String getRelAdvert() {
        return relAdvert == null ? "" : relAdvert;
    }

    public void setRelAdvert(String relAdvert) {
        this.relAdvert = relAdvert == null ? "" : relAdvert;
    }

    @Override
    public String toString() {
        // Uses the raw fields rather than the getters, so a field that was never set shows as null
        // here even though its getter would return "".
        return "TouResultBean{" +
                "tcaccepted='" + tcaccepted + '\'' +
                ", PrivacyStatement='" + PrivacyStatement + '\'' +
                ", privaccepted='" + privaccepted + '\'' +
                ", personalized='" + personalized + '\'' +
                ", statistics='" + statistics + '\'' +
                ", cookies='" + cookies + '\'' +
                ", weather='" + weather + '\'' +
                ", parentalControl='" + parentalControl + '\'' +
                ", PrivacyPolicy='" + PrivacyPolicy + '\'' +
                ", SambaPrivacy='" + SambaPrivacy + '\'' +
                ", relAdvert='" + relAdvert + '\'' +
                ", deviceid='" + deviceid + '\'' +
                ", firstShowTou=" + firstShowTou +
                '}';
    }
}
