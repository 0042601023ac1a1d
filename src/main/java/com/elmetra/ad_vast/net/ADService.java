package com.elmetra.ad_vast.net;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;
import rx.Observable;

/**
 * The ad server: the zone request, and plain GETs of absolute urls (VAST documents, tracking).
 */
interface ADService {
    @GET("request")
    Observable<String> requestAd(@QueryMap Map<String, String> params);

    @GET
    Observable<String> requestVast(@Url String url);
}
