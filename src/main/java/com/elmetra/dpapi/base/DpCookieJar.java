/*
 * Attaches fixed identification cookies to each OkHttp request. The four values are fixed at
 * construction; every request gets brandid and productid, plus profileid and mac only when those
 * are non-empty, each scoped to the host of the request being sent.
 */
package com.elmetra.dpapi.base;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

import org.jetbrains.annotations.NotNull;

public class DpCookieJar implements CookieJar {

    private final String productId;
    private final String brandId;
    private final String dpValue;
    private final String mac;

    public DpCookieJar(String productId, String brandId, String dpValue, String mac) {
        this.productId = productId;
        this.brandId = brandId;
        this.dpValue = dpValue;
        this.mac = mac;
    }

    @Override
    public void saveFromResponse(@NotNull HttpUrl url, @NotNull List<Cookie> cookies) {

    }

    @NotNull
    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> list = new ArrayList<>();
        // hostOnlyDomain binds the cookie to exactly this host, so subdomains of it do not match.
        list.add(new Cookie.Builder().hostOnlyDomain(url.host()).name("brandid").value(brandId).build());
        list.add(new Cookie.Builder().hostOnlyDomain(url.host()).name("productid").value(productId).build());
        if (!TextUtils.isEmpty(dpValue)) {
            list.add(new Cookie.Builder().hostOnlyDomain(url.host()).name("profileid").value(dpValue).build());
        }
        if (!TextUtils.isEmpty(mac)) {
            // colons are percent-encoded in the cookie value
            list.add(new Cookie.Builder().hostOnlyDomain(url.host()).name("mac").value(mac.replace(":", "%3A")).build());
        }
        return list;
    }

}
