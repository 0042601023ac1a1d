/*
 * Builds and sends the update-check request: it collects the device MAC, the client app's
 * installed version and the caller's ids into POST parameters and a User-Agent header, and returns
 * an Observable of the parsed BaseDataResponse. The base URL and the MAC preference are static
 * shared state and must be set before getProductUpdate is called.
 */
package com.elmetra.product.update.productupdatelib.net;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okrx.RxAdapter;
import com.elmetra.product.update.productupdatelib.callback.JsonConvert;
import com.elmetra.product.update.productupdatelib.interceptor.UserAgentInterceptor;
import com.elmetra.product.update.productupdatelib.model.BaseDataResponse;
import com.elmetra.product.update.productupdatelib.model.ProductUpdateModel;
import com.elmetra.product.update.productupdatelib.utils.Utils;

import rx.Observable;

/**
 * 描述　:接口地址管理
 */

public class ServerApi {

    /**
     * Base URL that every request is built on; while it is null the request URL starts with the
     * text null, so one of the two setters must run first.
     */
    public static String SERVER_URL_USE;

    public static void setServerUrlUse(String serverUrlUse) {
        SERVER_URL_USE = serverUrlUse;
    }

    /**
     * Only prod, dev, dev216 and acc are known; any other value leaves the URL unchanged, and a
     * null type throws NullPointerException from equals.
     */
    public static void setServerType(String serverType) {
        if (serverType.equals("prod")) {
            SERVER_URL_USE = "https://smarttv.vendor.example/BluePortServlets/";
        } else if (serverType.equals("dev")) {
            SERVER_URL_USE = "https://dev-smarttv.vendor.example/BluePortServlets/";
        } else if (serverType.equals("dev216")) {
            SERVER_URL_USE = "http://apps.devhost.example/appgallery_api/";
        } else if (serverType.equals("acc")) {
            SERVER_URL_USE = "https://acc-smarttv.vendor.example/BluePortServlets/";
        }
    }

    //获取本机mac时是否优先获取wlan0的mac，为true则获取wlan0的mac，否则获取eth0的mac
    public static boolean isOnlyWlanMac = false;

    /**
     * 升级信息
     *
     * @param productId  被升级设备的productId
     * @param channel    被升级设备的渠道号
     * @param context
     * @param deviceType
     * @param deviceSetId
     * @param brandId
     */
    public static Observable<BaseDataResponse<ProductUpdateModel>> getProductUpdate(String productId, String channel,
                                                                                    Context context, String deviceType, String deviceSetId, String brandId) {
        // Shortcut that checks the calling app itself by passing its own package name as
        // clientPackageName.
        return getProductUpdate(productId, channel, context, deviceType, context.getPackageName(), deviceSetId, brandId);
    }

    /**
     * @param productId         被升级设备的productId
     * @param channel           被升级设备的渠道号
     * @param context
     * @param deviceType
     * @param clientPackageName 被升级app的包名
     * @param deviceSetId
     * @param brandId
     */
    public static Observable<BaseDataResponse<ProductUpdateModel>> getProductUpdate(String productId, String channel, Context context,
                                                                                    String deviceType, String clientPackageName, String deviceSetId, String brandId) {
        // The MAC is read once so the mac parameter and the EUI64 field in the header come from
        // the same value.
        String mac = Utils.getDeviceMacAddress(isOnlyWlanMac);

        HttpParams params = new HttpParams();
        params.put("productId", productId);
        params.put("channelId", channel);
        params.put("deviceType", deviceType);
        params.put("clientPackageName", clientPackageName);
        // Installed version of the package being checked, which is the calling app only when
        // clientPackageName is its own package.
        params.put("versionNum", Utils.getVersionCode(context, clientPackageName));
        params.put("mac", mac);

        HttpHeaders headers = new HttpHeaders();
        headers.put("User-Agent", UserAgentInterceptor.getHeaderUserAgent(mac, deviceType, productId, deviceSetId, brandId
                , Utils.getVersionCode(context, clientPackageName), Utils.getVersionName(context, clientPackageName), clientPackageName));


        // The empty braces create an anonymous subclass, which JsonConvert needs to read its type
        // argument; a non-zero server error comes back as an IllegalStateException from the
        // conversion step.
        return ((PostRequest) OkGo.post(SERVER_URL_USE + "client/info/update?")
                .headers(headers)
                .params(params))
                .getCall(new JsonConvert<BaseDataResponse<ProductUpdateModel>>() {
                }, RxAdapter.create());
    }

}
