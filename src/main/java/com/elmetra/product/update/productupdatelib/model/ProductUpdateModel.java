/*
 * Holds one update record returned inside BaseDataResponse: the target product, channel and client
 * package, the offered version and its download URL, plus flags and checksum strings. Every field
 * has a plain getter and setter, and toString prints all of them.
 */
package com.elmetra.product.update.productupdatelib.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field changes it, and instances serialized earlier then fail to deserialize.
 */
public class ProductUpdateModel implements Serializable {


    /**
     * id : 1
     * productId : 2
     * channelId : 0
     * clientPackageName : com.android.launcher
     * clientSize : 0
     * versionNum : 5
     * versionName : 5.0.5
     * isRollback : 1
     * isForceUpdate : 0
     * isPull : 0
     * isOnUse : null
     * ruleId : null
     * downloadUrl : url
     * updateDesc : 2
     * digitalSign : 2
     * md5 : 2
     */

    private int id;
    /**
     * Parsed as int, while ServerApi sends productId and channelId as strings.
     */
    private int productId;
    private int channelId;
    private String clientPackageName;
    private int clientSize;
    /**
     * Offered version number, as opposed to the installed one that ServerApi sends as the
     * versionNum request parameter.
     */
    private int versionNum;
    private String versionName;
    /**
     * Flags kept as int, with 0 and 1 in the sample above; the class itself does not interpret
     * them.
     */
    private int isRollback;
    private int isForceUpdate;
    private int isPull;
    /**
     * This field, ruleId and updateDesc are typed Object so they accept null, as in the sample, or
     * whatever value shape the parser yields; callers must check the runtime type before use.
     */
    private Object isOnUse;
    private Object ruleId;
    /**
     * URL of the package to fetch; md5 and digitalSign below travel with it as plain strings, and
     * nothing in this class checks them.
     */
    private String downloadUrl;
    private Object updateDesc;
    private String digitalSign;
    private String md5;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getClientPackageName() {
        return clientPackageName;
    }

    public void setClientPackageName(String clientPackageName) {
        this.clientPackageName = clientPackageName;
    }

    public int getClientSize() {
        return clientSize;
    }

    public void setClientSize(int clientSize) {
        this.clientSize = clientSize;
    }

    public int getVersionNum() {
        return versionNum;
    }

    public void setVersionNum(int versionNum) {
        this.versionNum = versionNum;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getIsRollback() {
        return isRollback;
    }

    public void setIsRollback(int isRollback) {
        this.isRollback = isRollback;
    }

    public int getIsForceUpdate() {
        return isForceUpdate;
    }

    public void setIsForceUpdate(int isForceUpdate) {
        this.isForceUpdate = isForceUpdate;
    }

    public int getIsPull() {
        return isPull;
    }

    public void setIsPull(int isPull) {
        this.isPull = isPull;
    }

    public Object getIsOnUse() {
        return isOnUse;
    }

    public void setIsOnUse(Object isOnUse) {
        this.isOnUse = isOnUse;
    }

    public Object getRuleId() {
        return ruleId;
    }

    public void setRuleId(Object ruleId) {
        this.ruleId = ruleId;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public Object getUpdateDesc() {
        return updateDesc;
    }

    public void setUpdateDesc(Object updateDesc) {
        this.updateDesc = updateDesc;
    }

    public String getDigitalSign() {
        return digitalSign;
    }

    public void setDigitalSign(String digitalSign) {
        this.digitalSign = digitalSign;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    /**
     * Prints every field, including downloadUrl and digitalSign, so logging this object logs those
     * values too.
     */
    @Override
    public String toString() {
        return "ProductUpdateModel{" +
                "id=" + id +
                ", productId=" + productId +
                ", channelId=" + channelId +
                ", clientPackageName='" + clientPackageName + '\'' +
                ", clientSize=" + clientSize +
                ", versionNum=" + versionNum +
                ", versionName='" + versionName + '\'' +
                ", isRollback=" + isRollback +
                ", isForceUpdate=" + isForceUpdate +
                ", isPull=" + isPull +
                ", isOnUse=" + isOnUse +
                ", ruleId=" + ruleId +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", updateDesc=" + updateDesc +
                ", digitalSign='" + digitalSign + '\'' +
                ", md5='" + md5 + '\'' +
                '}';
    }
}
