/*
 * Adds subclass-chosen headers to each OkHttp request before it proceeds down the chain;
 * getHeaderMap receives the URL, method and body and returns the headers to append.
 */
package com.elmetra.dpapi.base.interceptor;

import java.io.IOException;
import java.util.HashMap;
import java.util.Objects;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public abstract class BaseHeaderInterceptor implements Interceptor {

    @NotNull
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Headers.Builder builder = request.headers().newBuilder();
        HashMap<String, String> headerMap = getHeaderMap(request.url(), request.method(), request.body());
        for (String key : headerMap.keySet()) {
            // add appends, so an existing header of the same name stays; a null value throws
            // NullPointerException.
            builder.add(key, Objects.requireNonNull(headerMap.get(key)));
        }
        return chain.proceed(request.newBuilder().headers(builder.build()).build());
    }

    public abstract HashMap<String, String> getHeaderMap(HttpUrl url, String method, RequestBody body);
}
