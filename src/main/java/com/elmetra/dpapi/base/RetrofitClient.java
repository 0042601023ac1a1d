/*
 * Builds one Retrofit over one OkHttp client. The client has 15-second timeouts, the given cookie
 * jar, the caller's interceptors in list order, and, when logDebug is set, a body logger added
 * last. Gson parses the answers, and the RxJava 2 adapter lets API methods return Observables.
 * getApi then makes service proxies that all share this client.
 */
package com.elmetra.dpapi.base;

import com.elmetra.dpapi.util.LogUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit over one OkHttp client: the given interceptors in order, the cookie jar, and a
 * body log when logDebug is set. Answers are parsed by Gson and returned as RxJava 2 Observables.
 */
public class RetrofitClient {

    /**
     * In seconds, applied to both the connect and the read timeout.
     */
    private static final long TIME_OUT = 15;

    private final Retrofit retrofit;

    public RetrofitClient(boolean logDebug, String baseUrl, List<Interceptor> interceptors, CookieJar cookieJar) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .cookieJar(cookieJar);
        // Interceptors run in list order, so a later one sees the changes an earlier one made to
        // the request.
        for (Interceptor interceptor : interceptors) {
            builder.addInterceptor(interceptor);
        }
        if (logDebug) {
            // The logger is added after the caller's interceptors, so it logs requests with their
            // changes. BODY level includes headers and full bodies.
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(message -> LogUtil.d(message));
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(logging);
        }
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public <T> T getApi(Class<T> api) {
        // Each call creates a new proxy, but all proxies share the same client and converters.
        return retrofit.create(api);
    }
}
