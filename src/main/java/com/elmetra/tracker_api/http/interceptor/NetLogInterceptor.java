package com.elmetra.tracker_api.http.interceptor;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Logs the tracker's requests and answers to logcat, as much of them as the level asks for.
 */
public class NetLogInterceptor implements Interceptor {

    public enum Level {
        /** Nothing. */
        NONE,
        /** Request and answer lines. */
        BASIC,
        /** Lines and headers. */
        HEADERS,
        /** Lines, headers and bodies. */
        BODY
    }

    private final HttpLoggingInterceptor logger = new HttpLoggingInterceptor(message -> Log.d("TrackerNet", message));

    public void setLevel(Level level) {
        logger.setLevel(HttpLoggingInterceptor.Level.valueOf(level.name()));
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return logger.intercept(chain);
    }
}
