/*
 * Forwards each OkHttp logging-interceptor line to logcat at debug level under tag ADInfo.
 */
package com.elmetra.ad_vast.utils;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

public class HttpLogger implements HttpLoggingInterceptor.Logger {
    public void log(String message) {
        Log.d("ADInfo", message);
    }
}
