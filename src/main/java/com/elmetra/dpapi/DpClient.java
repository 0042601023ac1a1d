/*
 * Builds an API client for the component and service endpoints from settings gathered in its
 * Builder. The constructor combines the caller's interceptors with an auth-header interceptor,
 * creates a cookie jar from the product, brand, dp value and MAC, and passes these to
 * RetrofitClient with the chosen base URL. It then creates a DpApi from that client and wraps it
 * in DpRepository. The public fetch methods only delegate to that repository and return RxJava
 * Observables.
 */
package com.elmetra.dpapi;

import com.elmetra.dpapi.api.DpApi;
import com.elmetra.dpapi.base.BaseUrlControl;
import com.elmetra.dpapi.base.DefaultBaseUrlControl;
import com.elmetra.dpapi.base.DefaultMacControl;
import com.elmetra.dpapi.base.DpCookieJar;
import com.elmetra.dpapi.base.MacControl;
import com.elmetra.dpapi.base.RetrofitClient;
import com.elmetra.dpapi.base.interceptor.DpAuthHeaderInterceptor;
import com.elmetra.dpapi.base.rx.BaseResponse;
import com.elmetra.dpapi.bean.BuildType;
import com.elmetra.dpapi.bean.Component;
import com.elmetra.dpapi.bean.Service;
import com.elmetra.dpapi.brand.Brand;
import com.elmetra.dpapi.brand.UnionBrand;
import com.elmetra.dpapi.repo.DpRepository;
import com.elmetra.dpapi.repo.IDpRepository;
import com.elmetra.dpapi.util.ConfigUtil;
import com.elmetra.dpapi.util.LogUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

public class DpClient {

    private final RetrofitClient retrofitClient;
    private final IDpRepository dpRepository;

    private DpClient(Builder builder) {
        List<Interceptor> interceptors = new ArrayList<>();
        // A null or empty list simply adds nothing; the caller's interceptors go first in the
        // list.
        if (builder.interceptors != null && builder.interceptors.size() > 0) {
            interceptors.addAll(builder.interceptors);
        }
        // With no BaseUrlControl given, the base URL is derived from the buildType that is current
        // when build() runs.
        BaseUrlControl baseUrlControl = builder.baseUrlControl != null ? builder.baseUrlControl : new DefaultBaseUrlControl(builder.buildType);
        // The auth interceptor always goes last and uses the brand's access key pair, so brand
        // must not be null.
        interceptors.add(new DpAuthHeaderInterceptor(builder.brand.getAccessKey(), builder.brand.getAccessSecretKey(), baseUrlControl));
        // The cookie jar reads the MAC once, here, whereas BaseRepository.getMac asks the
        // MacControl again on each call.
        DpCookieJar dpCookieJar = new DpCookieJar(builder.productId, builder.brandId, builder.dpValue, builder.macControl != null ? builder.macControl.getMac() : builder.mac);
        this.retrofitClient = new RetrofitClient(builder.logDebug, baseUrlControl.getBaseUrl(), interceptors, dpCookieJar);
        DpApi dpApi = retrofitClient.getApi(DpApi.class);
        // The repository gets the whole builder, so it snapshots the builder's current values.
        this.dpRepository = new DpRepository(builder, dpApi);
    }

    public RetrofitClient getRetrofitClient() {
        return retrofitClient;
    }

    public Observable<BaseResponse<List<Service>>> getService() {
        return dpRepository.getService();
    }

    /**
     * 获取指定组件信息
     */
    public Observable<BaseResponse<List<Component>>> getComponent(String component) {
        // Fetches only the named component; the no-argument overload below fetches all of them.
        return dpRepository.getComponent(component);
    }

    /**
     * 全量获取组件信息
     */
    public Observable<BaseResponse<List<Component>>> getComponent() {
        return dpRepository.getComponent();
    }

    /**
     * Field defaults run in declaration order: productId uses the default buildType, and brandId
     * and clientBrandId use the default UnionBrand with an empty argument. dpValue and mac start
     * as null. The setters keep these derived values in step, as described below.
     */
    public static class Builder {

        /**
         * 是否开启调试模式
         */
        boolean logDebug = true;

        /**
         * 构建类型
         */
        String buildType = BuildType.RELEASE.getBuildType();
        /**
         * 产品ID
         */
        String productId = ConfigUtil.getProductId(buildType);
        /**
         * 品牌
         */
        Brand brand = new UnionBrand("");
        /**
         * 品牌ID
         */
        String brandId = ConfigUtil.getBrandId(buildType, brand);
        /**
         * 客户品牌ID
         */
        String clientBrandId = brand.getClientBrandId();
        /**
         * 订制字段
         */
        String dpValue;
        /**
         * mac地址提供者
         */
        MacControl macControl = new DefaultMacControl();
        /**
         * mac地址
         */
        String mac;
        /**
         * 国家代码
         */
        String countryCode = ConfigUtil.getCountryCode();
        /**
         * 语言代码
         */
        String langCode = ConfigUtil.getLangCode();

        /**
         * Null unless interceptors(...) is called.
         */
        List<Interceptor> interceptors;

        /**
         * Null unless set; the constructor then falls back to DefaultBaseUrlControl.
         */
        BaseUrlControl baseUrlControl;


        public Builder() {

        }

        /**
         * Besides the per-client flag, this sets the static LogUtil.LOG_DEBUG, which affects every
         * client. The true default is not copied to LogUtil unless this method is called.
         */
        public Builder logDebug(boolean logDebug) {
            this.logDebug = logDebug;
            LogUtil.LOG_DEBUG = logDebug;
            return this;
        }

        /**
         * productId and brandId are recomputed here; brandId uses the brand that is current.
         */
        public Builder buildType(String buildType) {
            // clientBrandId and dpValue are not touched here because they depend only on the
            // brand. Calling this before or after brand(...) gives the same brandId.
            this.buildType = buildType;
            this.productId = ConfigUtil.getProductId(buildType);
            this.brandId = ConfigUtil.getBrandId(buildType, brand);
            return this;
        }

        /**
         * This overwrites any earlier dpValue(...) call with ConfigUtil's value for the brand, so
         * an explicit dpValue(...) must come after brand(...).
         */
        public Builder brand(Brand brand) {
            this.brand = brand;
            this.brandId = ConfigUtil.getBrandId(buildType, brand);
            this.clientBrandId = brand.getClientBrandId();
            this.dpValue = ConfigUtil.getDpValue(brand);
            return this;
        }

        /**
         * The given dpValue goes through ConfigUtil together with the brand, rather than being
         * stored as is.
         */
        public Builder brand(Brand brand, String dpValue) {
            this.brand = brand;
            this.brandId = ConfigUtil.getBrandId(buildType, brand);
            this.clientBrandId = brand.getClientBrandId();
            this.dpValue = ConfigUtil.getDpValue(brand, dpValue);
            return this;
        }

        public Builder dpValue(String dpValue) {
            this.dpValue = dpValue;
            return this;
        }

        /**
         * Clearing macControl makes this fixed address win. A later macControl(...) call gives the
         * provider priority again.
         */
        public Builder mac(String mac) {
            this.mac = mac;
            this.macControl = null;
            return this;
        }

        /**
         * Passing null here falls back to the mac string, which is null if mac(...) was never
         * called.
         */
        public Builder macControl(MacControl macControl) {
            this.macControl = macControl;
            return this;
        }

        public Builder countryCode(String countryCode) {
            this.countryCode = countryCode;
            return this;
        }

        public Builder langCode(String langCode) {
            this.langCode = langCode;
            return this;
        }

        public Builder interceptors(List<Interceptor> interceptors) {
            this.interceptors = interceptors;
            return this;
        }

        public Builder baseUrlControl(BaseUrlControl baseUrlControl) {
            this.baseUrlControl = baseUrlControl;
            return this;
        }

        /**
         * Each call builds a new, independent client from the builder's current values.
         */
        public DpClient build() {
            return new DpClient(this);
        }
    }
}
