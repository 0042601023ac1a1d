/*
 * Retrofit interface that TrackerManager.Builder turns into an implementation. Each method returns
 * a cold Observable that performs its POST when subscribed and parses the reply into BaseResponse.
 */
package com.elmetra.tracker_api.net;

import com.elmetra.tracker_api.http.BaseResponse;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * The JSON methods send a fixed UTF-8 Content-Type header. The file method builds a multipart form
 * and passes logType and busiType as URL query parameters.
 */
public interface TrackerApiService {

    /**
     * 上报埋点log
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(TrackerApi.LOG_REPORT)
    Observable<BaseResponse> logReport(@Body RequestBody params);

    /**
     * 上报埋点log
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(TrackerApi.LOG_REPORT)
    Observable<BaseResponse> logReportA(@Body RequestBody params);

    /**
     * RxJava方式
     * 上报日志log
     */
    @Multipart
    @POST(TrackerApi.LOG_REPORT_FILE)
    Observable<BaseResponse> logFileReport(@Query("logType") String logType, @Query("busiType") String busiType, @Part MultipartBody.Part uploadContent);

}
