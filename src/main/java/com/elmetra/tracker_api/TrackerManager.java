/*
 * Collects tracking events, wraps each one in a JSON report and posts it through a Retrofit
 * service, returning an Observable that the caller subscribes to. The nested Builder must run
 * first. Its constructor stores Resources, the preferences file and device facts in static state,
 * its setters write TrackerConfig, and build() creates the HTTP client and service before
 * returning the shared manager. Each event method passes the shared device map to ParamBuilder,
 * puts the result under "data" and hands it to logReport. Nothing is sent unless the stored terms
 * flag is exactly "true"; otherwise a placeholder Observable that emits nothing is returned.
 */
package com.elmetra.tracker_api;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.elmetra.tracker_api.config.TrackerConfig;
import com.elmetra.tracker_api.http.BaseResponse;
import com.elmetra.tracker_api.http.interceptor.NetLogInterceptor;
import com.elmetra.tracker_api.net.TrackerApi;
import com.elmetra.tracker_api.net.TrackerApiService;
import com.elmetra.tracker_api.util.ParamBuilder;
import com.elmetra.tracker_api.util.RxUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 埋点管理类，包括功能有，埋点事件处理
 */
public class TrackerManager {

    /**
     * Created by the first init() call; every later call returns this same object.
     */
    private static TrackerManager instance;
    /**
     * Assigned only in Builder.build(), so logReport and logFileReport depend on build() having
     * run.
     */
    protected static TrackerApiService trackerApiService;
    /**
     * Cached placeholder, shared by every call made while the terms flag is not "true".
     */
    private static Observable observable;
    private static Resources mRresources;
    /**
     * Opened by the Builder constructor. Both loadTouAgree and setTouAgree use it, so a Builder
     * must exist before the first init().
     */
    private static SharedPreferences sp;
    /**
     * Device facts under HOLDER_* keys, filled by the Builder constructor and passed into every
     * ParamBuilder call.
     */
    private static ArrayMap localMap = new ArrayMap<>();
    /**
     * Empty until loaded from preferences; only the exact, case-sensitive string "true" lets
     * reports go out.
     */
    private static String TOU_AGREE="";
    private static final String FILE_NAME = "tracker_sdk";


    /**
     * Runs once, from the first init(). Loading the flag reads sp, so it throws if no Builder has
     * set sp yet.
     */
    private TrackerManager() {
            observable=loadObservable();
            TOU_AGREE=loadTouAgree();
    }

    /**
     * 未同意使用条款时返回的空Observable，不发出任何事件
     */
    private static Observable loadObservable() {
        // Built on first use and then reused.
        if (observable==null) {
            // subscribeActual does nothing, so a subscriber receives no item, no error and no
            // completion.
            observable = new Observable() {
                @Override
                protected void subscribeActual(Observer observer) {

                }
            };
        }
        return observable;
    }


    public static TrackerManager init() {    //单例模式
        if (null == instance) {
            instance = new TrackerManager();
        }
        return instance;
    }

    /**
     * Updates the in-memory flag first, so the next report sees the change at once, then persists
     * it under "touAgree". commit() writes synchronously. Passing "TRUE" or "1" keeps reporting
     * off.
     */
    public void setTouAgree(String touAgree){
        TOU_AGREE=touAgree;
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("touAgree", TOU_AGREE);
        editor.commit();
    }

    public String loadTouAgree(){
        // Defaults to "", so a fresh install stays unapproved until setTouAgree("true") is called.
        TOU_AGREE = sp.getString("touAgree","");
        return TOU_AGREE;
    }

    /**
     *
     * @param source 自定义事件
     */
    public Observable<BaseResponse> actLaunch(String source) {

        // If ParamBuilder throws, the envelope has no "data" key, and logReport still sends it
        // with only its two fixed fields.
        JSONObject initParamJson = new JSONObject();
        JSONObject requestJson = new JSONObject();
        try {
            requestJson = ParamBuilder.buildLaunch(localMap,source);
            initParamJson.put("data", requestJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return logReport(initParamJson);
    }

    /**
     * 唤醒埋点
     */
    public Observable<BaseResponse> alexaAwake() {
        // Same envelope as actLaunch; only the ParamBuilder call differs.
        JSONObject initParamJson = new JSONObject();
        JSONObject requestJson = new JSONObject();
        try {
            requestJson = ParamBuilder.buildAlexa(localMap);
            initParamJson.put("data", requestJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return logReport(initParamJson);
    }

    /**
     *
     * @param view 被点击的View
     * @param shortCut         快捷键
     * @param beforeOnClick    点击前来源参数
     */
    public Observable<BaseResponse> actClick(View view, String shortCut, String beforeOnClick) {

        JSONObject initParamJson = new JSONObject();
        JSONObject requestJson = new JSONObject();

        try {
            String viewTag = "";
            // For example, "com.foo.MainActivity@1a2b" splits to "com.foo.MainActivity", which the
            // block below cuts down to "MainActivity".
            String context = view.getContext().toString().split("@")[0]; //Activity类名
            try {
                // For example, "com.foo:id/btn_ok" gives viewTag "id/btn_ok". A view without a
                // resource id throws NotFoundException here, which is caught, and viewTag stays
                // "".
                String resourceName = mRresources.getResourceName(view.getId());
                viewTag = resourceName.split(":")[1];
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(context) && context.contains(".")) {
                //去除包名信息
                int lastIndexOf = context.lastIndexOf(".");
                if (lastIndexOf != -1) {
                    context = context.substring(lastIndexOf + 1);
                }
            }
            requestJson = ParamBuilder.buildOnclick(context, viewTag, shortCut, beforeOnClick, localMap);

            initParamJson.put("data", requestJson);
        } catch (JSONException e) {
            e.printStackTrace();
            try {
                // Retries with fixed literal placeholders, so a click is still reported even when
                // the real values could not be built.
                requestJson = ParamBuilder.buildOnclick("context", "viewTag", "args", "detail", localMap);
                initParamJson.put("data", requestJson);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        return logReport(initParamJson);
    }

    /**
     *
     * @param beforeStartActivity 打开 Activity参数
     */
    public Observable<BaseResponse> actPageShow(String beforeStartActivity) {
        JSONObject initParamJson = new JSONObject();
        JSONObject requestJson = new JSONObject();
        try {
            // Same envelope pattern as actLaunch; the caller's string goes straight to
            // ParamBuilder.
            requestJson = ParamBuilder.buildPageShow(beforeStartActivity, localMap);
            initParamJson.put("data", requestJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return logReport(initParamJson);
    }

    /**
     * 安装的包名或应用
     * @param appName
     */
    public Observable<BaseResponse> actAppInstall(String appName){
        JSONObject initParamJson = new JSONObject();
        JSONObject requestJson = new JSONObject();
        try {
            requestJson = ParamBuilder.buildAppInstall(appName, localMap);
            initParamJson.put("data", requestJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return logReport(initParamJson);
    }

    /**
     * 卸载的包名或应用
     * @param appName
     */
    public Observable<BaseResponse> actAppRemove(String appName){
        JSONObject initParamJson = new JSONObject();
        JSONObject requestJson = new JSONObject();
        try {
            requestJson = ParamBuilder.buildAppRemove(appName, localMap);
            initParamJson.put("data", requestJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return logReport(initParamJson);
    }

    /**
     * 上报埋点报文
     *
     * @param requestParam
     * @return 网络返回的JSON数据
     */
    private Observable<BaseResponse> logReport(JSONObject requestParam) {
        // Checked before any JSON or network work, so nothing leaves the device while the flag is
        // not "true".
        if (!TOU_AGREE.equals("true")) {
            Log.d("TAG","TOU_AGREE"+TOU_AGREE);
            return loadObservable();
        }
        // The fixed fields sit beside "data" at the top level, for example
        // {"data":{...},"logType":"SIMPLE","busiType":"ANDROID_TERMINAL_EVENT"}.
        try {
            //默认 logType=SIMPLE
            requestParam.put("logType", "SIMPLE");
            //默认busiType=ANDROID_TERMINAL_EVENT
            requestParam.put("busiType", "ANDROID_TERMINAL_EVENT");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody params = RequestBody.create(requestParam.toString(),
                MediaType.parse("application/json"));
        Log.d("TAG","logReport"+params.toString());
        // The request runs only when the returned Observable is subscribed, because Retrofit's
        // RxJava2 adapter returns cold observables.
        return trackerApiService.logReport(params).compose(RxUtil.<BaseResponse>rxSchedulerHelper());

    }

    /**
     *
     * @param logPath 日志文件地址
     * @return 日志上传结果
     */
    public Observable<BaseResponse> logFileReport(String logPath) {
        // Same terms gate as logReport; it is checked before the file is opened.
        if (!TOU_AGREE.equals("true")) {
            Log.d("TAG","TOU_AGREE"+TOU_AGREE);
            return loadObservable();
        }

        File file = new File(logPath);
        Log.d("TAG","file.length "+file.length());
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // The file is sent as the form part named "file" under its own name. logType and busiType
        // travel as query parameters instead of JSON fields.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.setType(MultipartBody.FORM);

        MultipartBody.Part microPart =
                MultipartBody.Part.createFormData("file", file.getName(), requestBody);

        return trackerApiService.logFileReport("SIMPLE","ANDROID_TERMINAL_EVENT",microPart).compose(RxUtil.<BaseResponse>rxSchedulerHelper());

    }

    /**
     * Collects settings into TrackerConfig and static fields, then wires the HTTP stack in
     * build(). Call the setters before build(), because build() reads their values.
     */
    public static final class Builder {
        String densityInfo = "";
        String deviceInfo = "";
        String appInfo = "";
        String hardware = "";
        /**
         * Read timeout in seconds; the connect timeout is fixed at 10 seconds in build().
         */
        private static long TIME_OUT = 15;
        private boolean NET_LOG_OPEN = true;
        private DisplayMetrics displayMetrics;
        private OkHttpClient.Builder OkHttpClientbuilder = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true);
        private Retrofit.Builder Retrofitbuilder;


        /**
         * Stores Resources for actClick and opens the preferences file. It must run before any use
         * of TrackerManager.
         */
        public Builder(Context context) {
            displayMetrics = context.getResources().getDisplayMetrics();
            mRresources = context.getResources();
            sp=context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);

            appInfo = context.getPackageName();
            // Example values: densityInfo "1080*1920*480", deviceInfo "android_11_", hardware
            // "BRAND_PRODUCT_ABI". If a step throws, earlier fields keep their values.
            try {
                //屏幕宽*屏幕高*dpi
                densityInfo = displayMetrics.widthPixels + "*" + displayMetrics.heightPixels + "*"
                        + displayMetrics.densityDpi;
                //系统版本
                deviceInfo = "android_" + android.os.Build.VERSION.RELEASE + "_";
                //品牌_产品代号_处理器信息
                hardware = android.os.Build.BRAND + "_" + android.os.Build.PRODUCT + "_" + Build.CPU_ABI;
                //当前APP版本号
                PackageInfo packInfo = context.getPackageManager().getPackageInfo(appInfo, 0);
                // For example "com.foo-v2.3.1". If the package lookup fails, appInfo stays as the
                // bare package name.
                appInfo = context.getPackageName() + "-v" + packInfo.versionName;
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.d("TAG","densityInfo "+densityInfo+" deviceInfo "+deviceInfo+" appInfo "+appInfo+" hardware "+hardware);
            // These keys are the shared device context that every event builder receives.
            localMap.put("HOLDER_DENSITY", densityInfo);
            localMap.put("HOLDER_DEVICE", deviceInfo);
            localMap.put("HOLDER_HARDWARE", hardware);
            localMap.put("HOLDER_APKINFO", appInfo);

        }

        /**
         * An empty or null deviceType leaves DEVICE_TPTE at its previous value, whose default is
         * "null".
         */
        public Builder buildProductId(String productId, String channelId,String deviceType) {
            TrackerConfig.PRODUCT_ID = productId;
            TrackerConfig.CHANNEL_ID = channelId;
            if(!TextUtils.isEmpty(deviceType))
            TrackerConfig.DEVICE_TPTE=deviceType;
            return this;
        }

        public Builder buildServerUrl(String saasUrl) {

            if (TextUtils.isEmpty(saasUrl)) {
                TrackerConfig.SAAS_URL = TrackerApi.REMOTE_SERVER_PROD;
            } else {
                // "dev" is tested before "acc", so a string containing both selects DEV.
                if (saasUrl.contains("dev")) {
                    TrackerConfig.SAAS_URL = TrackerApi.REMOTE_SERVER_DEV;
                } else if (saasUrl.contains("acc")) {
                    TrackerConfig.SAAS_URL = TrackerApi.REMOTE_SERVER_ACC;
                } else if (saasUrl.contains("prod")) {
                    TrackerConfig.SAAS_URL = TrackerApi.REMOTE_SERVER_PROD;
                } else {
                    TrackerConfig.SAAS_URL = TrackerApi.REMOTE_SERVER_PROD;
                }
            }

            return this;
        }


        /**
         * 设置是否开启log,初始化默认是开启的；
         *
         * @param open true 开启log，false关闭log
         * @return Builder
         */
        public Builder openLog(boolean open) {
            // Takes effect only in the next build() call.
            this.NET_LOG_OPEN = open;
            return this;
        }

        public Builder buildCategoryId(String categoryId) {
            TrackerConfig.CATEGORY_ID = categoryId;
            return this;
        }

        public TrackerManager build() {

            // "-1" and "null" are TrackerConfig's defaults and mark values that were never set.
            if (TrackerConfig.PRODUCT_ID.equals("-1")) {
                throw new RuntimeException("PRODUCT_ID not init, call buildProductId first");
            }
            if (TrackerConfig.CATEGORY_ID.equals("null")) {
                throw new RuntimeException("CATEGORY_ID not init, call buildCategoryId first");
            }

            // Adds NetLogInterceptor at its BODY level to the shared OkHttp builder.
            if (NET_LOG_OPEN) {
                //添加log拦截器
                NetLogInterceptor loggingInterceptor = new NetLogInterceptor();
                loggingInterceptor.setLevel(NetLogInterceptor.Level.BODY);
                OkHttpClientbuilder.addInterceptor(loggingInterceptor);
            }
            // SAAS_URL is read here, so buildServerUrl must come before build(). Retrofit requires
            // base URLs to end in "/", and every server constant does.
            Retrofitbuilder = new Retrofit.Builder()
                    .baseUrl(TrackerConfig.SAAS_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create());

            OkHttpClient okHttpClient = OkHttpClientbuilder
                    .connectTimeout(10, TimeUnit.SECONDS)//设置连接超时时间
                    .readTimeout(TIME_OUT, TimeUnit.SECONDS)//设置读取数据超时时间
                    .build();
            Retrofit retrofit = Retrofitbuilder.client(okHttpClient).build();
            //创建接口实例
            TrackerApiService apiService = retrofit.create(TrackerApiService.class);

            // Replaces the static service; the existing manager uses it on its next report.
            trackerApiService = apiService;

            // Returns the shared manager. The first call creates it and loads the terms flag from
            // the preferences opened in the constructor.
            return TrackerManager.init();
        }

    }
}
