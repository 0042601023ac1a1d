/*
 * Base for brand definitions. Each subclass fixes a BrandId, a dpKey and an access key and secret
 * at construction, and callers read them back only through getters. The four final fields cannot
 * change after construction.
 */
package com.elmetra.dpapi.brand;

import com.elmetra.dpapi.bean.BrandId;

public abstract class Brand {
    private final BrandId brandId;
    private final String dpKey;
    private final String accessKey;
    private final String accessSecretKey;

    /**
     * Not final and has no setter. It stays null when an object is built through the four-argument
     * constructor, which every subclass here uses.
     */
    private String clientBrandId;

    public Brand(BrandId brandId, String dpKey, String accessKey, String accessSecretKey) {
        this.brandId = brandId;
        this.dpKey = dpKey;
        this.accessKey = accessKey;
        this.accessSecretKey = accessSecretKey;
    }

    /**
     * The only path that sets clientBrandId; the other fields are assigned the same way as in the
     * four-argument constructor.
     */
    public Brand(BrandId brandId, String dpKey, String accessKey, String accessSecretKey, String clientBrandId) {
        this.brandId = brandId;
        this.dpKey = dpKey;
        this.accessKey = accessKey;
        this.accessSecretKey = accessSecretKey;
        this.clientBrandId = clientBrandId;
    }

    public BrandId getBrandId() {
        return brandId;
    }

    public String getDpKey() {
        return dpKey;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public String getAccessSecretKey() {
        return accessSecretKey;
    }

    public String getClientBrandId() {
        return clientBrandId;
    }
}
