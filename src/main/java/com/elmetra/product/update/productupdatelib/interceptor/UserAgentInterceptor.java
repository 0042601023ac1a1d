/*
 * Builds a User-Agent value describing the device and client app and, as an OkHttp interceptor,
 * adds it to each outgoing request. The constructor captures the eight values once, and intercept
 * formats them on every call through the private builder. The static getHeaderUserAgent gives the
 * same string to callers that set headers themselves, as ServerApi does.
 */
package com.elmetra.product.update.productupdatelib.interceptor;

import android.os.Build;
import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class UserAgentInterceptor implements Interceptor {

    /**
     * Values fixed at construction; a null one is written into the header as the text null by
     * string concatenation.
     */
    private String mac;
    private String versionCode;
    private String versionName;
    private String clientPkg;
    private String deviceType;
    private String productId;
    private String deviceSetId;
    private String brandId;

    public UserAgentInterceptor(String mac, String deviceType, String productId, String deviceSetId, String brandId,
                                String versionCode, String versionName, String clientPkg) {
        this.mac = mac;
        this.deviceType = deviceType;
        this.productId = productId;
        this.deviceSetId = deviceSetId;
        this.brandId = brandId;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.clientPkg = clientPkg;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // 获取自定义请求头
        String headerUserAgentValue = getHeaderUserAgentValue(mac, deviceType, productId, deviceSetId, brandId
                , versionCode, versionName, clientPkg);
        // addHeader appends rather than replaces, so a request that already carries User-Agent
        // ends up with two such headers.
        Request build2 = chain.request().newBuilder()
                // 添加自定义请求头
                .addHeader("User-Agent", headerUserAgentValue)
                .build();
        return chain.proceed(build2);
    }

    private String getHeaderUserAgentValue(String mac, String deviceType, String productId, String deviceSetId, String brandId
            , String versionCode, String versionName, String clientPkg) {
        // A MAC becomes an EUI64-style id by dropping colons and inserting fffe after the first
        // six characters: AA:BB:CC:DD:EE:FF gives AABBCCfffeDDEEFF. A null or empty MAC, or one of
        // six or fewer characters, leaves the field empty.
        String eui64 = "";
        if (!TextUtils.isEmpty(mac)) {
            String plainMac = mac.replace(":", "");
            if (!TextUtils.isEmpty(plainMac) && plainMac.length() > 6) {
                String substring = plainMac.substring(0, 6);
                eui64 = substring + "fffe" + plainMac.substring(6);
            }
        }
        return "ElmetraAOSP/" + Build.VERSION.RELEASE +
                " (EUI64=" + eui64 +
                ";DeviceType=" + deviceType +
                ";ProductID=" + productId +
                ";DeviceSetID=" + deviceSetId +
                ";BrandID=" + brandId +
                ";ClientPKG=" + clientPkg +
                ";ClientVersion=" + versionName +
                ";ClientVersionNum=" + versionCode +
                ")";
    }


    /**
     * Same format as getHeaderUserAgentValue, kept separately so it can be called without an
     * interceptor; a format change must be made in both to keep the headers identical.
     */
    public static String getHeaderUserAgent(String mac, String deviceType, String productId, String deviceSetId, String brandId
            , String versionCode, String versionName, String clientPkg) {
        String eui64 = "";
        if (!TextUtils.isEmpty(mac)) {
            String plainMac = mac.replace(":", "");
            if (!TextUtils.isEmpty(plainMac) && plainMac.length() > 6) {
                String substring = plainMac.substring(0, 6);
                eui64 = substring + "fffe" + plainMac.substring(6);
            }
        }
        return "ElmetraAOSP/" + Build.VERSION.RELEASE +
                " (EUI64=" + eui64 +
                ";DeviceType=" + deviceType +
                ";ProductID=" + productId +
                ";DeviceSetID=" + deviceSetId +
                ";BrandID=" + brandId +
                ";ClientPKG=" + clientPkg +
                ";ClientVersion=" + versionName +
                ";ClientVersionNum=" + versionCode +
                ")";
    }

}
