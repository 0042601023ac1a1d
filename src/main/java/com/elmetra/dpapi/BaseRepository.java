/*
 * Base class for data repositories; it copies the client's configuration out of a DpClient.Builder
 * when it is constructed. Subclasses read these protected fields to fill in request parameters.
 */
package com.elmetra.dpapi;

import com.elmetra.dpapi.base.MacControl;
import com.elmetra.dpapi.brand.Brand;
import com.elmetra.dpapi.util.ConfigUtil;

public class BaseRepository {

    protected String buildType;
    protected String productId;
    protected Brand brand;
    protected String brandId;
    protected String clientBrandId;
    protected String dpValue;
    protected MacControl macControl;
    protected String mac;
    protected String countryCode;
    protected String langCode;
    protected String appVersion;
    protected String osType;
    protected String androidVersion;

    protected DpClient.Builder builder;

    /**
     * The values are copied once. Changing the builder later does not update these fields, though
     * the builder reference itself is kept.
     */
    public BaseRepository(DpClient.Builder builder) {
        this.builder = builder;
        this.buildType = builder.buildType;
        this.productId = builder.productId;
        this.brand = builder.brand;
        this.brandId = builder.brandId;
        this.clientBrandId = builder.clientBrandId;
        this.dpValue = builder.dpValue;
        this.macControl = builder.macControl;
        this.mac = builder.mac;
        this.countryCode = builder.countryCode;
        this.langCode = builder.langCode;
        // These three values come from ConfigUtil at construction time, not from the builder.
        this.appVersion = ConfigUtil.getAppVersion();
        this.androidVersion = ConfigUtil.getAndroidVersion();
        this.osType = ConfigUtil.getOsType();
    }

    /**
     * A MacControl, if set, is asked again on every call, so its answer can change over time. The
     * fixed mac string is used only when macControl is null, which is what Builder.mac(...)
     * arranges.
     */
    protected String getMac() {
        return macControl != null ? macControl.getMac() : mac;
    }
}
