/*
 * Holds a brand's ID set and three key strings. It turns the library's TouBrandId into the dp
 * API's BrandId when constructed, and its string getters and setters replace null with an empty
 * string.
 */
package com.elmetra.tou_library.web.bean;

import com.elmetra.dpapi.bean.BrandId;

public class TouBrand {

    private BrandId brandId;
    private String dpKey;
    private String accessKey;
    private String accessSecretKey;

    public TouBrand(TouBrandId brandId, String dpKey, String accessKey, String accessSecretKey) {
        // A null TouBrandId leaves brandId null, so getBrandId can return null. Otherwise the dev,
        // acc and pro values go into a new BrandId.
        if(brandId != null) {
            this.brandId = new BrandId(brandId.getDev(),brandId.getAcc(),brandId.getPro());
        }
        this.dpKey = dpKey;
        this.accessKey = accessKey;
        this.accessSecretKey = accessSecretKey;
    }

    public BrandId getBrandId() {
        return brandId;
    }

    /**
     * Stores the given BrandId as is, null included, with no copy or conversion.
     */
    public void setBrandId(BrandId brandId) {
        this.brandId = brandId;
    }

    public String getDpKey() {
        return dpKey == null ? "":dpKey;
    }

    public void setDpKey(String dpKey) {
        this.dpKey = dpKey == null ? "":dpKey;
    }

    public String getAccessKey() {
        return accessKey == null ? "":accessKey;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey == null ? "":accessKey;;
    }

    public String getAccessSecretKey() {
        return accessSecretKey == null ? "":accessSecretKey;
    }

    public void setAccessSecretKey(String accessSecretKey) {
        this.accessSecretKey = accessSecretKey == null ? "":accessSecretKey;;
    }
}
