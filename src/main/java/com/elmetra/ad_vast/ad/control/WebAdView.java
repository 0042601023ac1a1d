/*
 * A FrameLayout that shows one ad at a time from a resource path. GIF paths go to a GifImageView,
 * other image extensions to a Picasso-loaded ImageView, and anything else to a WebView that loads
 * a URL built from the ad data and reports playback back through a JavaScript bridge named
 * "android". playAd may first send an ad-server request (the mac verify) with retries, and
 * playback starts either at once or after that request succeeds. Activity lifecycle callbacks,
 * window focus and an on-screen geometry check (isCover) track visibility, and these send pause
 * and resume commands into the page as javascript: URLs. handleVideoComplete is the main teardown
 * path: it notifies WebAdManager and the listener, restores the placeholder cover and calls
 * release, which destroys the WebView; flags such as startedAndNotComplete, isPaused and the
 * static IS_AD_PLAYING are shared by the bridge, lifecycle callbacks and timers.
 */
package com.elmetra.ad_vast.ad.control;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.squareup.picasso.Picasso;
import com.elmetra.ad_vast.R;
import com.elmetra.ad_vast.ad.AdConfig;
import com.elmetra.ad_vast.config.Const;
import com.elmetra.ad_vast.domain.AdResponseBean;
import com.elmetra.ad_vast.net.ADHttpMethods;
import com.elmetra.ad_vast.view.VideoPlayerListener;
import com.elmetra.ad_vast.view.utils.LogUtils;
import com.elmetra.ad_vast.view.webview.ADDataBean;
import com.elmetra.ad_vast.view.webview.ActionType;
import com.elmetra.ad_vast.view.webview.DisableClickWebView;
import com.elmetra.ad_vast.view.webview.EventType;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifDrawableBuilder;
import pl.droidsonroids.gif.GifImageView;

import rx.Subscriber;

public class WebAdView extends FrameLayout {
    /**
     * Used only as the loop-demo replay delay: after a completion in loop mode, playAd runs again
     * after 5 * 1000 = 5000 ms.
     */
    private static final int IMAGE_COUNT_DOWN_SECOND = 5;
    /**
     * Template for commands pushed into the page. Formatting it with an action gives a javascript:
     * URL that calls videoAction with that action as a quoted string; pause, resume and postEvent
     * send it through loadUrl.
     */
    private static final String COMMON_ACTION = "javascript:videoAction(\"%s\")";
    private static final String COMMON_JS_REQUEST_AD = "javascript:var objRequestAd= new requestAd(\"%s\",\"container\",\"\",\"cntry=DE&lang=en&manid=0008c6&ctn=32PHD5301/55&brwsrvrs=12&revertToken=10374&relevantad=true\",\"\",\"\",null);\n" +
            "objRequestAd.start();";

    /**
     * The hashCode suffix keeps log lines from several instances apart.
     */
    private String TAG = "WebAdView " + hashCode();

    private DisableClickWebView webView;
    protected String adUnitId;
    protected int adSize;
    public ImageView mPlaceholderImageView;
    /**
     * 可见状态
     */
    public boolean mIsWindowVisible = true;
    /**
     * Cover image shown while nothing plays. An Integer is loaded as a resource id and a String as
     * a Picasso path; any other type leaves an empty ImageView. playAd(boolean) resets it to the
     * default when null.
     */
    protected Object mPlaceholder = R.mipmap.img_default_ad;
    /**
     * Set when the page reports the started event and cleared by playVideo, handleVideoComplete
     * and release. While it is set, further ready and started events are ignored, and pause and
     * resume only act when it is true.
     */
    private boolean startedAndNotComplete = false;

    public static final String EMPTY_URL = "about:blank";


    /**
     * When true, lifecycle pause is ignored, the release watchdog is not armed, completion skips
     * WebAdManager.handleAdVideoFinish, and release unregisters the lifecycle callbacks from
     * WebAdManager.application.
     */
    private boolean isFullScreen = false;

    private Application mApplication;
    /**
     * 所附着Activity的类
     */
    private Class<? extends Activity> mAttachedActivityClass;
    /**
     * Receives ready, start, completion, error and mac-verify results; every call site checks it
     * for null first.
     */
    VideoPlayerListener videoListener;

    /**
     * Set by the page's clear-cache action or by setNeedClearCache. release then wipes history and
     * cache, but only when IS_AD_PLAYING is false at that moment.
     */
    private boolean needClearCache = false;
    protected Map<String, List<String>> trackingUrlMap;
    protected List<String> clickUrl;
    /**
     * True after a pause command is sent and false after a resume command. releaseRunnable reads
     * it to postpone forced destruction while paused.
     */
    private boolean isPaused = false;
    /**
     * In loop mode, completion replays the same resourcePath after 5 s instead of tearing down,
     * the watchdog does not destroy, and the ready-time visibility check is skipped.
     */
    private boolean isLoopDemoMode = false;
    /**
     * When true, each playAd(String, boolean) also sends requestADServer, and its result can
     * release the view.
     */
    private boolean needMacSwitchVerify = true;
    /**
     * Marks that loop mode tore the WebView down at ready time because the view was hidden and
     * detached.
     */
    private boolean isLoopDestroyOnReady = false;
    private boolean onWindowVisibility = true;
    /**
     * Static, so it is shared by every instance: set by playAd(boolean) and cleared by
     * handleVideoComplete. release reads it to decide whether a cache wipe is allowed.
     */
    public static boolean IS_AD_PLAYING = false;
    /**
     * When true, ready and started events call readyToPlay. A failed check at ready destroys the
     * ad; a failed check at start only pauses it.
     */
    private boolean needCheckReadyState = true;
    /**
     * Fraction of the view's width and height that must lie on screen for isOffScreen to count it
     * as on screen; the setter clamps it into (0, 1].
     */
    private float asVisibleScale = 0.8f;
    /**
     * Picasso shows this drawable while an image loads and when loading fails.
     */
    private int defaultDrawableId = R.mipmap.img_default_ad;


    //webview未暂停时超过该时长会被强制释放
    private long checkWebviewMs = 2 * 60 * 1000l;
    /**
     * 25 000 ms window after a banner playVideo in which a ready or started event is expected to
     * save a play time.
     */
    private long BANNER_PLAY_AD_OVERTIME = 25 * 1000L;

    /**
     * Time of the last playVideo on the instance WebAdManager holds as its web ad view. 0 means
     * none yet, which makes isBannerAdOverTime return false.
     */
    private long lastBannerInvokePlayAd = 0l;

    /**
     * True only when at least 25 s have passed since the last banner playVideo (or the clock went
     * backwards) and no ready/started event saved a play time after that call. Example: invoked at
     * 100 000, last saved play at 90 000, now 130 000; 30 000 ≥ 25 000 and deltaT = 10 000 > 0, so
     * true. Had ready saved 101 000, deltaT would be -1000 and the result false.
     */
    public boolean isBannerAdOverTime() {
        if (lastBannerInvokePlayAd <= 0l) {
            return false;
        }
        boolean isOvertime = false;
        long lastBannerAdPlayMS = AdConfig.getLastBannerADPlayMS();
        long curMs = System.currentTimeMillis();
        boolean isTimeError = false;
        if (curMs - lastBannerInvokePlayAd >= BANNER_PLAY_AD_OVERTIME) {
            isOvertime = true;
        }
        // A current time earlier than the invocation counts as over time and is flagged in the
        // log.
        if (curMs < lastBannerInvokePlayAd) {
            isOvertime = true;
            isTimeError = true;
        }
        // A positive deltaT means the saved play time predates the invocation, i.e. the page has
        // not reported ready or started since.
        long deltaT = lastBannerInvokePlayAd - lastBannerAdPlayMS;
        LogUtils.i(TAG, "isBannerAdOverTime getLastBannerADPlayMS:" + (isTimeError ? "time record error" : "") + "" + lastBannerAdPlayMS + ",lastBannerInvokePlayAd:" + lastBannerInvokePlayAd + ",deltaT:" + deltaT + ",bannerOverTime" + BANNER_PLAY_AD_OVERTIME);
        if (deltaT > 0 && isOvertime) {
            return true;
        }
        return false;
    }

    /**
     * Cleared by the constructor for 45 s, or until playVideo, release or
     * setAdViewInitFinishedTrue sets it, so isAdViewInitAndWebViewNull does not report an empty
     * view during startup.
     */
    private boolean isAdViewInitFinished = true;

    public void setDefaultDrawableId(int defaultDrawableId) {
        this.defaultDrawableId = defaultDrawableId;
    }

    /**
     * Both flags are passed to WebAdManager.handleAdVideoFinish when a non-fullscreen ad
     * completes.
     */
    private boolean needRefreshSourceWhenComplete = true;
    private boolean needRemoveAdViewWhenComplete = false;


    /**
     * Time of the previous release call; release notifies releaseWebviewListener only if at least
     * 5000 ms have passed since it.
     */
    private long lastReleaseMs = 0l;
    /**
     * whether to start playing while the mac verification is still running.
     */

    private boolean syncMacVerifyAndPlayAdView = true;

    /**
     * Watchdog posted by playVideo after checkWebviewMs. With no WebView it stops. While paused it
     * reschedules itself. Otherwise, outside loop mode, it forces an error completion, so a page
     * left playing unpaused for 120 000 ms by default is destroyed. The debug flag on WebAdManager
     * turns it off.
     */
    private Runnable releaseRunnable = new Runnable() {
        @Override
        public void run() {
            if (WebAdManager.AD_DEBUG) {
                return;
            }
            LogUtils.i(TAG, "releaseRunnable isPaused:" + isPaused + ",webView:" + webView + ",releaseRunnable:" + releaseRunnable);
            if (webView == null) {
                removeCallbacks(releaseRunnable);
            } else if (isPaused) {
                postDelayed(releaseRunnable, checkWebviewMs);
            } else {
                if (!isLoopDemoMode) {
                    LogUtils.i(TAG, "releaseRunnable over" + checkWebviewMs / (60 * 1000) + "mins not pause and webView notnull ,force destroy webview");
                    removeCallbacks(releaseRunnable);
                    handleVideoComplete(true);
                } else {
                    LogUtils.i(TAG, "releaseRunnable demo loop mode,not to destroy");
                }
            }
        }
    };
    private long lastCompleteMs = 0l;
    /**
     * Re-evaluates the cover state and pauses or resumes through handleDirectKeyEvent.
     */
    private Runnable resumeRunnable = new Runnable() {
        @Override
        public void run() {
            handleDirectKeyEvent();
        }
    };

    /**
     * Cached result of isCover(), refreshed by lifecycle callbacks, isAdViewVisible and
     * handleDirectKeyEvent, and read by resume and the pause and resume decisions.
     */
    private boolean isCover;

    public WebAdView(Context context) {
        this(context, null);
    }

    public WebAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The Application keeps a reference to this view through the registered lifecycle callbacks
     * until onActivityDestroyed for the attached activity, or a fullscreen release, unregisters
     * them.
     */
    public WebAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        isAdViewInitFinished = false;
        // Opens the 45 000 ms startup window during which isAdViewInitAndWebViewNull stays false.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                isAdViewInitFinished = true;
            }
        }, 45 * 1000L);
        //the view itself only takes focus when no child wants it
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        setAttachedActivity(context);
        // Reads the adUnitId and place_image layout attributes. A placeImage of 0 means none was
        // given and the default placeholder stays.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AdView);
        adUnitId = array.getString(R.styleable.AdView_adUnitId);
        int placeImage = array.getResourceId(R.styleable.AdView_place_image, 0);
        array.recycle();
        if (placeImage > 0) {
            setPlaceImage(placeImage);
        }
        LogUtils.i(TAG, "contextClass=" + context.getClass().getSimpleName());

        // An Activity context supplies the application, attached class and activity. An
        // Application context supplies only the application. Any other context falls back to
        // WebAdManager.application, and with no application at all no lifecycle callbacks are
        // registered.
        if (context instanceof Activity) {
            Activity contextActivity = (Activity) context;
            mApplication = contextActivity.getApplication();
            mAttachedActivityClass = contextActivity.getClass();
            activity = contextActivity;
        } else if (context instanceof Application) {
            mApplication = (Application) context;
        }

        if (mApplication == null) {
            mApplication = WebAdManager.application;
        }

        if (mApplication != null) {
            mApplication.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        }
    }

    /**
     * Example: 0 or below becomes 0.1, 1.5 becomes 1, and 0.8 is kept.
     */
    public void setAsVisibleScale(float asVisibleScale) {
        if (asVisibleScale <= 0) {
            asVisibleScale = 0.1f;
        } else if (asVisibleScale > 1) {
            asVisibleScale = 1;
        }
        this.asVisibleScale = asVisibleScale;
    }


    /**
     * Only the first Activity is kept: once an attached class is set, later calls are ignored.
     */
    public void setAttachedActivity(Context context) {
        if (context != null && context instanceof Activity && mAttachedActivityClass == null) {
            Activity contextActivity = (Activity) context;
            mAttachedActivityClass = contextActivity.getClass();
            activity = contextActivity;
        }
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * 判断广告View当前是否对用户可见
     *
     * @return
     */
    protected boolean isAdViewVisible() {
        // isCover() forces this view VISIBLE as a side effect and also refreshes the cached field.
        isCover = isCover();
        boolean isCurrentAdViewFragTab = WebAdManager.getInstance().isCurrentAdViewFragTab();
        LogUtils.i(TAG, "WebAdManager isAdViewVisible mIsWindowVisible:" + mIsWindowVisible + ",isCover:" + isCover + ",isCurrentAdViewFragTab:" + isCurrentAdViewFragTab);
        return mIsWindowVisible && !isCover && isCurrentAdViewFragTab;
    }

    /**
     * Visible according to isAdViewVisible and also attached to a parent; a detached view is never
     * ready.
     */
    public boolean readyToPlay() {
        boolean isAdViewVisible = isAdViewVisible();
        boolean hasParent = getParent() != null;
        LogUtils.i(TAG, "WebAdManager readyToPlay isAdViewVisible:" + isAdViewVisible + ",hasParent:" +
                hasParent);
        return isAdViewVisible && hasParent;
    }

    public boolean isNeedCheckReadyState() {
        return needCheckReadyState;
    }

    public void setNeedCheckReadyState(boolean needCheckReadyState) {
        this.needCheckReadyState = needCheckReadyState;
    }

    /**
     * Called by page script through the "android" bridge on a WebView background thread, so UI
     * work is posted with activity.runOnUiThread. An empty event is ignored. The clear-cache
     * action is recorded even before the resourcePath check, but nothing else is handled while no
     * resource path is set.
     */
    @JavascriptInterface
    public void onVideoEvent(final String action, String event) {
        LogUtils.i(TAG, String.format("action:%s event:%s startedAndNotComplete:%b activity==null:%b",
                action, event, startedAndNotComplete, activity == null));
        if (TextUtils.isEmpty(event)) {
            return;
        }
        if (EventType.CLEAR_CACHE.getValue().equalsIgnoreCase(action)) {
            needClearCache = true;
        }
        if (TextUtils.isEmpty(resourcePath)) {
            return;
        }
        //ad error
        if (ActionType.ADERROR.getValue().equalsIgnoreCase(action) && event.equalsIgnoreCase("True")) {
            LogUtils.i(TAG, "onVideoEvent ADERROR:" + event);
            if (isLeagalTimeComplete()) {
                handleVideoComplete(true);
            }
            return;
        }

        // Ready is handled only before the started event. With no live activity it is dropped.
        if (EventType.READY.getValue().equalsIgnoreCase(event) && !startedAndNotComplete) {
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A fullscreen ad tells the page its mode as soon as it is ready.
                    if (isFullScreen) {
                        postEvent(ActionType.FULLSCRENN.getValue());
                    }
                    // If the view is not visible at ready time, the listener gets onError(0, ...)
                    // and then onError(-1, "") from the error completion.
                    if (!isLoopDemoMode && needCheckReadyState && !readyToPlay()) {
                        LogUtils.i(TAG, "onReady  webadview invisible ,destroy");
                        if (videoListener != null) {
                            videoListener.onError(0, "onReady webadview invisible ,destroy");
                        }
                        handleVideoComplete(true);
                        return;
                    }
                    if (videoListener != null) {
                        videoListener.onReady();
                    }
                    if (!isFullScreen) {
                        // The saved time is what isBannerAdOverTime compares against the last
                        // banner invocation.
                        AdConfig.saveLastBannerADPlayMS(System.currentTimeMillis());
                    }
                    if (isLoopDemoMode && !mIsWindowVisible && WebAdView.this.getParent() == null) {
                        LogUtils.i(TAG, "loop mode:webadview invisible ,destroy");
                        handleVideoComplete(true);
                        isLoopDestroyOnReady = true;
                    }
                }
            });
        }

        // The flag is set before the activity check, so later started events are ignored until
        // playVideo, completion or release clears it, even if this one is dropped.
        if (EventType.STARTED.getValue().equalsIgnoreCase(event) && !startedAndNotComplete) {
            startedAndNotComplete = true;
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Unlike ready, a failed visibility check at start pauses the video instead of
                    // destroying it.
                    if (needCheckReadyState && !readyToPlay()) {
                        LogUtils.i(TAG, "onStart webadview invisible ,destroy");
                        videoPlayerPause();
                    }
                    if (videoListener != null) {
                        videoListener.onStart();
                    }

                    if (!isFullScreen) {
                        AdConfig.saveLastBannerADPlayMS(System.currentTimeMillis());
                    }
                    // playVideo adds the WebView INVISIBLE behind the cover; the started event is
                    // what reveals it and hides the cover.
                    if (webView != null && webView.getVisibility() != View.VISIBLE) {
                        webView.setVisibility(VISIBLE);
                    }
                    hideDefaultVideoCover();
                }
            });

        } else if (EventType.COMPLETE.getValue().equalsIgnoreCase(event)) {
            if (isLeagalTimeComplete()) {
                handleVideoComplete(false);
            }
        }
    }

    /**
     * Debounce shared by error and completion events. The first call returns true. After that a
     * call within 800 ms of the previous one returns false, and every call moves the timestamp.
     * Example: calls at 1000, 1500 and 2600 return true, false (500 < 800) and true (1100 ≥ 800).
     */
    private boolean isLeagalTimeComplete() {
        if (lastCompleteMs == 0l) {
            lastCompleteMs = System.currentTimeMillis();
            return true;
        }
        long currTime = System.currentTimeMillis();
        if (currTime - lastCompleteMs < 800) {
            LogUtils.i(TAG, "Complete event trigger in less than" + 800 + "ms, remove this. curr:" + currTime + ",lastCompleteMs:" + lastCompleteMs);
            lastCompleteMs = currTime;
            return false;
        } else {
            lastCompleteMs = currTime;
        }
        return true;
    }

    /**
     * The playing flags are cleared at once, even when the method returns early. The UI-thread
     * teardown runs only when the attached activity exists and is neither finishing nor destroyed.
     */
    public void handleVideoComplete(boolean isError) {
        IS_AD_PLAYING = false;
        startedAndNotComplete = false;
        Activity needUseActivity = activity;
        if (needUseActivity == null) {
            LogUtils.i(TAG, "handleVideoComplete activity is null");
            return;
        }
        boolean isFinishing = needUseActivity.isFinishing();
        boolean isDestroyed = needUseActivity.isDestroyed();
        if (isDestroyed || isFinishing) {
            LogUtils.i(TAG, "handleVideoComplete activity is destroying:" + needUseActivity + ",use banner ad activity:" + WebAdManager.getInstance().getAdOwnerActivity());
            needUseActivity = WebAdManager.getInstance().getAdOwnerActivity();
        }
        LogUtils.i(TAG, "handleVideoComplete isFinishing:" + isFinishing + ",isDestroyed:" + isDestroyed + ",activity:" + needUseActivity + ",isFullScreen:" + isFullScreen + ",videoListener:" + videoListener);

        if (needUseActivity == null || isFinishing || isDestroyed) {
            return;
        }
        needUseActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Loop mode keeps the WebView and replays the same path after 5000 ms instead of
                // tearing down.
                if (isLoopDemoMode) {
                    LogUtils.i(TAG, "Complete  after " + IMAGE_COUNT_DOWN_SECOND + "s to loop play");
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playAd(resourcePath);
                        }
                    }, IMAGE_COUNT_DOWN_SECOND * 1000);
                    return;
                }

                // Order: manager first (non-fullscreen only), then the listener, then the WebView
                // is hidden, the cover restored, and release destroys the WebView.
                if (!isFullScreen) {
                    WebAdManager.getInstance().handleAdVideoFinish(needRefreshSourceWhenComplete, needRemoveAdViewWhenComplete);
                }
                if (videoListener != null) {
                    if (isError) {
                        videoListener.onError(-1, "");
                    } else {
                        videoListener.onCompletion();
                    }
                }

                if (webView != null && webView.getVisibility() == VISIBLE) {
                    webView.setVisibility(GONE);
                }
                showDefaultVideoCover();
                release();
                IS_AD_PLAYING = false;
            }
        });
    }


    /**
     * hookWebView runs before construction so a provider can be installed first. JavaScript is
     * enabled for the bridge, media may autoplay without a user gesture, and debuggable builds on
     * KitKat and later allow remote debugging of the page.
     */
    private DisableClickWebView createWebView() {
        hookWebView();
        webView = new DisableClickWebView(getContext());
        String userAgent = webView.getSettings().getUserAgentString();
        // Appends a fixed suffix to the platform user agent for every request the page makes.
        webView.getSettings().setUserAgentString(userAgent + ";SmartTvA/4.0.0");
        LogUtils.i(TAG, "ua:" + userAgent + ";SmartTvA/4.0.0");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            DisableClickWebView.setWebContentsDebuggingEnabled(true);
        }
        WebSettings settings;
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        // Exposes this view to page script as "android". On API 17 and later only
        // @JavascriptInterface methods are callable, and here that is onVideoEvent.
        webView.addJavascriptInterface(this, "android");

        //输出页面的console日志
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                LogUtils.d("onConsoleMessage " + WebAdView.this.hashCode(), "onConsoleMessage:" + consoleMessage.message() + " lineNumber:" + consoleMessage.lineNumber());
                if (consoleMessage.message().contains("SyntaxError")) {
                    String CorrectLocation = consoleMessage.lineNumber() + "";
                }

                return super.onConsoleMessage(consoleMessage);
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // requestDomain is set by playVideo before loadUrl, and only finished pages on
                // that domain are logged.
                if (!TextUtils.isEmpty(url) && url.contains(requestDomain)) {
                    LogUtils.i(TAG, "onPageFinished url:" + url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (Build.VERSION.SDK_INT >= 23) {
                }
            }

            // 6.0 Should call this instead
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                request.isForMainFrame();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError sslError) {
                Log.i(TAG, "onReceivedSslError error:" + sslError.getPrimaryError() + ",url:" + sslError.getUrl() + ",handler:" + handler);
                if (handler != null) {
                    handler.cancel();
                }
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Each resource request is logged and then handled by the default client.
                LogUtils.i("webview", "shouldInterceptRequest url:" + request.getUrl().toString());
                return super.shouldInterceptRequest(view, request);
            }
        });

        return webView;
    }

    public ADDataBean getAdDataBean() {
        return adDataBean;
    }

    public void setAdDataBean(ADDataBean adDataBean) {
        this.adDataBean = adDataBean;
        if (adDataBean != null) {
            LogUtils.i(TAG, "adDataBean:" + adDataBean);
        }
    }

    /**
     * hook webview by reflecting
     */
    private void hookWebView() {
        // Looks up WebViewFactory.sProviderInstance by reflection and, if it is empty, builds a
        // provider through the hidden factory class: getProviderClass above API 22,
        // getFactoryClass on 22, and nothing below 22. Any exception is printed and swallowed, so
        // WebView construction continues either way.
        int sdkInt = Build.VERSION.SDK_INT;
        try {
            //only needed when running as the system uid
            if (android.os.Process.myUid() != 1000) {
                return;
            }
            Class<?> factoryClass = Class.forName("android.webkit.WebViewFactory");
            Field sProviderInstanceField = factoryClass.getDeclaredField("sProviderInstance");
            sProviderInstanceField.setAccessible(true);
            Object sProviderInstance = sProviderInstanceField.get(null);
            if (sProviderInstance != null) {
                return;
            }

            Method getProviderClassMethod;
            if (sdkInt > 22) {
                getProviderClassMethod = factoryClass.getDeclaredMethod("getProviderClass");
            } else if (sdkInt == 22) {
                getProviderClassMethod = factoryClass.getDeclaredMethod("getFactoryClass");
            } else {
                return;
            }
            getProviderClassMethod.setAccessible(true);
            Class<?> providerClass = (Class<?>) getProviderClassMethod.invoke(factoryClass);
            Class<?> delegateClass = Class.forName("android.webkit.WebViewDelegate");
            Constructor<?> providerConstructor = delegateClass.getDeclaredConstructor();
            providerConstructor.setAccessible(true);
            // Before API 26 the provider is built through its constructor taking a
            // WebViewDelegate. From 26 a static factory method is used, named by
            // CHROMIUM_WEBVIEW_FACTORY_METHOD, or "create" when that is null.
            if (sdkInt < 26) {//低于Android O版本
                Constructor<?> constructor = providerClass.getConstructor(delegateClass);
                if (constructor != null) {
                    constructor.setAccessible(true);
                    sProviderInstance = constructor.newInstance(providerConstructor.newInstance());
                }
            } else {
                Field chromiumMethodName = factoryClass.getDeclaredField("CHROMIUM_WEBVIEW_FACTORY_METHOD");
                chromiumMethodName.setAccessible(true);
                String chromiumMethodNameStr = (String) chromiumMethodName.get(null);
                if (chromiumMethodNameStr == null) {
                    chromiumMethodNameStr = "create";
                }
                Method staticFactory = providerClass.getMethod(chromiumMethodNameStr, delegateClass);
                if (staticFactory != null) {
                    sProviderInstance = staticFactory.invoke(null, providerConstructor.newInstance());
                }
            }
            if (sProviderInstance != null) {
                sProviderInstanceField.set("sProviderInstance", sProviderInstance);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends pause when a started video is covered or its window is hidden, or whenever the ad's
     * tab is not current, even before start. isPaused is set whenever the command goes out.
     */
    private void videoPlayerPause() {
        if (webView == null) {
            return;
        }
        boolean isCurrentAdViewFragTab = WebAdManager.getInstance().isCurrentAdViewFragTab();
        boolean isPause = startedAndNotComplete && (isCover || !mIsWindowVisible);
        LogUtils.i(TAG, "checkCover excute pause js:" + isPause + ",startedAndNotComplete:" + startedAndNotComplete + ",isPaused:" + isPaused + ",isCover:" + isCover + ",mIsWindowVisible:" + mIsWindowVisible + ",isCurrentAdViewFragTab:" + isCurrentAdViewFragTab);
        if (isPause || !isCurrentAdViewFragTab) {
            isPaused = true;
            LogUtils.i(TAG, "checkCover excute pause js,webView:" + webView);
            if (webView != null) {
                webView.loadUrl(String.format(COMMON_ACTION, ActionType.PAUSE.getValue()));
            }
        }
    }

    /**
     * Resume needs a WebView, a parent, a started video, no cover, a visible window and the
     * current tab. Fullscreen skips every check except the WebView. The view itself is forced
     * VISIBLE before the command is sent.
     */
    private void videoPlayerResume() {
        if (webView == null) {
            LogUtils.i(TAG, "videoPlayerResume webView is null ,return");
            return;
        }
        if (isLoopDemoMode && webView == null && isLoopDestroyOnReady) {
            isLoopDestroyOnReady = false;
            LogUtils.i(TAG, "videoPlayerResume loop mode:webview destroy replay");
            playAd(resourcePath);
            return;
        }
        boolean isCurrentAdViewFragTab = WebAdManager.getInstance().isCurrentAdViewFragTab();
        boolean isResume = (webView != null && getParent() != null && startedAndNotComplete && !isCover && mIsWindowVisible && isCurrentAdViewFragTab);
        LogUtils.i(TAG, "checkCover excute resume js:" + isResume + ",startedAndNotComplete:" + startedAndNotComplete + ",isPaused:" + isPaused + ",parent:" + getParent() + ",visible:" + getVisibility() + ",isCover:" + isCover + ",mIsWindowVisible:" + mIsWindowVisible + ",isCurrentAdViewFragTab:" + isCurrentAdViewFragTab + ",isFullScreen:" + isFullScreen);
        if (isResume || isFullScreen) {
            if (getVisibility() != VISIBLE) {
                setVisibility(VISIBLE);
            }
            isPaused = false;
            LogUtils.i(TAG, "checkCover excute resume js ,webView:" + webView);
            if (webView != null) {
                webView.loadUrl(String.format(COMMON_ACTION, ActionType.RESUME.getValue()));
            }
        }
    }

    /**
     * True when no WebView exists and the startup window is over; onActivityResumed uses it when
     * deciding whether to refresh the ad.
     */
    public boolean isAdViewInitAndWebViewNull() {
        LogUtils.i(TAG, "isAdViewInitAndWebViewNull isAdViewInitFinished:" + isAdViewInitFinished + ",webView:" + webView);
        return webView == null && isAdViewInitFinished;
    }

    public void setAdViewInitFinishedTrue() {
        isAdViewInitFinished = true;
    }

    /**
     * Loading about:blank first stops page media and script before the WebView is removed and
     * destroyed. clearWebView may already destroy the WebView and null the field, hence the second
     * null check. The watchdog is cancelled only when a WebView existed. Example for the listener:
     * releases 3000 ms apart do not notify it, but a release 6000 ms after the previous one does,
     * because lastReleaseMs moves on every call.
     */
    public void release() {
        long curMs = System.currentTimeMillis();
        isAdViewInitFinished = true;
        retryCount = 0;
        startedAndNotComplete = false;
        // Unregisters from WebAdManager.application, while the constructor registered with
        // mApplication.
        if (isFullScreen) {
            if (WebAdManager.application != null) {
                WebAdManager.application.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
            }
        }
        if (webView != null) {
            webView.loadUrl(EMPTY_URL);
            removeView(webView);
            webView.removeAllViews();
            LogUtils.i(TAG, "need clear webview cache" + " IS_AD_PLAYING:" + IS_AD_PLAYING + ",needClearCache:" + needClearCache + ",currMs:" + curMs + ",lastReleaseMs:" + lastReleaseMs);
            if (!IS_AD_PLAYING && needClearCache) {
                clearWebView();
            }
            if (webView != null) {
                webView.destroy();
            }
            LogUtils.i(TAG, "clear webview");
            webView = null;
            if (releaseRunnable != null)
                removeCallbacks(releaseRunnable);
        }
        if (releaseWebviewListener != null && (curMs - lastReleaseMs) >= 5000L) {
            releaseWebviewListener.releaseWebview();
        }
        lastReleaseMs = System.currentTimeMillis();
    }

    /**
     * flush writes pending cookies to storage rather than deleting them. clearCache(true) also
     * removes disk files. The WebView is then destroyed and the field nulled, so release skips its
     * own destroy.
     */
    public void clearWebView() {
        if (webView != null) {
            LogUtils.i(TAG, "clear webview cache" + hashCode());
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.flush();
            webView.clearHistory();
            webView.clearCache(true);
            removeView(webView);
            webView.removeAllViews();
            webView.destroy();
            LogUtils.i(TAG, "clear webview");
            webView = null;
        }
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * Called from release, at most once per 5000 ms of release calls.
     */
    public interface ReleaseWebviewListener {
        void releaseWebview();
    }

    /**
     * Attached Activity, used to post UI work and to match onActivityDestroyed by identity; it is
     * kept for the life of this view.
     */
    private Activity activity;
    private ReleaseWebviewListener releaseWebviewListener;

    public void setReleaseWebviewListener(ReleaseWebviewListener releaseWebviewListener) {
        this.releaseWebviewListener = releaseWebviewListener;
    }


    /**
     * request domain
     */
    private String requestDomain;
    private ADDataBean adDataBean;
    /**
     * Counts consecutive failed ad-server requests; reset by a response and by release. The
     * initial request plus 3 retries gives 4 attempts before giving up.
     */
    int retryCount = 0;

    /**
     * Callbacks react to any activity of the attached class, not just one instance; destroy reacts
     * to the attached instance only. With no attached class (a non-Activity context), nothing ever
     * matches.
     */
    private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        // Reacts to any resumed activity of the attached class. Fullscreen resumes unconditionally
        // and returns before adActivityOnResume. Otherwise it runs a non-error completion to
        // refresh when the refresh time is reached while a WebView exists (or the startup window
        // is open), or when the banner timed out; failing that, it resumes only on the current
        // tab.
        @Override
        public void onActivityResumed(Activity activity) {
            if (activity.getClass() == mAttachedActivityClass) {
                mIsWindowVisible = true;
                isCover = isCover();
                if (isFullScreen) {
                    LogUtils.i(TAG, "onActivityResumed isFullScreen force onresume");
                    resume();
                    return;
                } else {
                    boolean overTime = isBannerAdOverTime();
                    boolean isCurrentAdViewFragTab = WebAdManager.getInstance().isCurrentAdViewFragTab();
                    boolean isAdViewInitAndWebViewNull = isAdViewInitAndWebViewNull();
                    boolean satisfyRefreshAdTime = AdConfig.satisfyRefreshAdTime();
                    // The negation is true when a WebView exists or the 45 s startup window is
                    // still open.
                    boolean b1 = !isAdViewInitAndWebViewNull && AdConfig.satisfyRefreshAdTime();
                    LogUtils.i(TAG, "onActivityResumed isVisible=" + mIsWindowVisible + ",isCover:" + isCover + ",b1:" + b1 + ",isCurrentAdViewFragTab:" + isCurrentAdViewFragTab + ",isAdViewInitAndWebViewNull:" + isAdViewInitAndWebViewNull + ",satisfyRefreshAdTime:" + satisfyRefreshAdTime + ",isBannerAdOverTime:" + overTime);
                    if (b1 || overTime) {
                        LogUtils.i(TAG, "onActivityResumed satisfyRefreshAdTime and ad not finish,or isBannerAdOverTime server no response caused onpagefinish not triggerd,force destroy webview isBannerAdOverTime:" + overTime);
                        handleVideoComplete(false);
                    } else if (isCurrentAdViewFragTab) {
                        LogUtils.i(TAG, "onActivityResumed and isCurrentAdViewFragTab ,try to resume video ,webView:" + webView);
                        resume();
                    }
                }
                WebAdManager.getInstance().adActivityOnResume();
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (activity.getClass() == mAttachedActivityClass) {
                mIsWindowVisible = false;
                isCover = isCover();
                LogUtils.i(TAG, "onActivityPaused,isCover:" + isCover);

                if (!isFullScreen) {
                    pause();
                } else {
                    LogUtils.i(TAG, "onActivityPaused isFullScreen do nothing");
                }
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (activity.getClass() == mAttachedActivityClass) {
                LogUtils.i(TAG, "onActivityStopped,isFullScreen:" + isFullScreen);
                if (isFullScreen) {
                    mIsWindowVisible = false;
                    LogUtils.i(TAG, "onActivityStoppedfullScreenDilaog.dismissWithoutNotify:" + fullScreenDilaog);
                    if (fullScreenDilaog != null) {
                        fullScreenDilaog.dismissWithoutNotify();
                    }
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (activity == WebAdView.this.activity) {
                LogUtils.i(TAG, "onActivityDestroyed release :" + isFullScreen);
                if (isFullScreen) {
                    LogUtils.i(TAG, "onActivityDestroyed release fullScreenDilaog.dismissWithoutNotify:" + fullScreenDilaog);
                    if (fullScreenDilaog != null) {
                        boolean isShowing = fullScreenDilaog.isShowing();
                        LogUtils.i(TAG, "onActivityDestroyed release fullScreenDilaog isShowing:" + isShowing);
                        if (isShowing) {
                            fullScreenDilaog.dismissWithoutNotify();
                        }
                    }
                } else {
                    if (mApplication != null) {
                        mApplication.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
                    }
                    release();
                    WebAdManager.getInstance().release();
                }
            }
        }
    };


    /**
     * Non-fullscreen shortcut.
     */
    public void playAd(String resourcePath) {
        playAd(resourcePath, false);
    }

    private String resourcePath;
    private boolean requestFullScreen;

    /**
     * The cover is shown first in every case. With verification, sync mode stores the path and
     * plays at once while the request runs, so a later failure releases a playing ad; async mode
     * stores the path only when the response succeeds. An empty path plays nothing, but the
     * request is still sent.
     */
    public void playAd(String resourcePath, boolean isFullScreen) {
        showDefaultVideoCover();
        if (needMacSwitchVerify) {
            // Kept so onNext can restore the fullscreen flag when it stores the path.
            requestFullScreen = isFullScreen;
            if (syncMacVerifyAndPlayAdView) {
                this.resourcePath = resourcePath;
                this.isFullScreen = isFullScreen;
                if (!TextUtils.isEmpty(this.resourcePath)) {
                    playAd(isFullScreen);
                }
            }
            requestADServer(resourcePath);
        } else {
            this.resourcePath = resourcePath;
            this.isFullScreen = isFullScreen;
            if (!TextUtils.isEmpty(this.resourcePath)) {
                playAd(isFullScreen);
            }
        }
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        isFullScreen = fullScreen;
    }

    /**
     * With no HTTP instance the request fails at once. Otherwise errors retry recursively, and a
     * response passes only with non-null ad_info, a non-empty image_1 and a non-empty path. Any
     * other response releases the view.
     */
    private void requestADServer(final String resourcePath) {
        if (ADHttpMethods.getInstance() == null) {
            LogUtils.i("WebAdManager", "requestADServer ADHttpMethods.getInstance is null,force mac verify failed and release webadview,videoListener:" + videoListener);

            if (videoListener != null) {
                videoListener.onMacSwitchOn(false);
            }
            WebAdManager.getInstance().onMacSwitchOn(false);
            release();
            return;
        }
        ADHttpMethods.getInstance().requestAd(adDataBean, new Subscriber<AdResponseBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // retryCount values 1, 2 and 3 retry; the fourth error reports failure and
                // releases.
                retryCount++;
                LogUtils.i(TAG, "onError mac verify failed e:" + e.getMessage() + ",retryCount:" + retryCount + ",videoListener:" + videoListener + ",syncMacVerifyAndPlayAdView:" + syncMacVerifyAndPlayAdView);
                if (retryCount <= 3) {
                    requestADServer(resourcePath);
                    return;
                }
                if (videoListener != null) {
                    videoListener.onMacSwitchOn(false);
                }
                WebAdManager.getInstance().onMacSwitchOn(false);
                release();
            }

            @Override
            public void onNext(AdResponseBean bean) {
                retryCount = 0;
                if (bean != null && bean.getAd_info() != null && !TextUtils.isEmpty(bean.getAd_info().image_1) && !TextUtils.isEmpty(resourcePath)) {
                    WebAdView.this.resourcePath = resourcePath;
                    WebAdView.this.isFullScreen = requestFullScreen;
                    LogUtils.i(TAG, "mac verify passed,start to load ad videoListener:" + videoListener + ",syncMacVerifyAndPlayAdView together:" + syncMacVerifyAndPlayAdView);
                    if (videoListener != null) {
                        videoListener.onMacSwitchOn(true);
                    }
                    WebAdManager.getInstance().onMacSwitchOn(true);
                    // Async mode starts playback here; isFullScreen is the field just set from
                    // requestFullScreen.
                    if (!syncMacVerifyAndPlayAdView) {
                        LogUtils.i(TAG, "verify mac and then playad");
                        playAd(isFullScreen);
                    }
                } else {
                    LogUtils.i(TAG, "onNext mac verify failed destroy onMacSwitchOn:false" + " videoListener:" + videoListener + ",syncMacVerifyAndPlayAdView:" + syncMacVerifyAndPlayAdView);
                    if (videoListener != null) {
                        videoListener.onMacSwitchOn(false);
                    }
                    WebAdManager.getInstance().onMacSwitchOn(false);
                    release();
                }
            }
        });
    }

    /**
     * The first pattern sends any path containing ".gif" to the GIF player. The second matches the
     * listed image extensions, and everything else goes to the WebView. Example: "/a/b.gif" plays
     * as GIF, "/a/b.PNG" as image, and a page URL as video. An upper-case ".GIF" matches neither
     * pattern and goes to playVideo. resourcePath must be non-null here.
     */
    protected void playAd(boolean isFullScreen) {
        IS_AD_PLAYING = true;
        if (mPlaceholder == null) {
            mPlaceholder = R.mipmap.img_default_ad;
        }
        if (resourcePath.matches(".*(\\.gif).*")) {
            playGif(resourcePath);
        } else if (resourcePath.matches(".*(\\.jpg|\\.gif|\\.bmp|\\.png|\\.jpeg|\\.JPG|\\.JPEG|\\.PNG).*")) {
            playImage(resourcePath);
        } else {
            playVideo(resourcePath, isFullScreen);
        }
    }

    /**
     * All children are removed, including the old cover, and the WebView is reused or created. The
     * banner invoke time is recorded only for WebAdManager's main view. The watchdog is re-armed
     * only when not fullscreen.
     */
    private void playVideo(String resourcePath, boolean isFullScreen) {
        removeAllViews();
        startedAndNotComplete = false;
        if (webView == null) {
            webView = createWebView();
        }
        if (WebAdManager.getInstance().getAdLaucherListener() != null) {
            WebAdManager.getInstance().getAdLaucherListener().adChangeSourceState(false);
        }
        if (this == WebAdManager.getInstance().getWebAdView()) {
            lastBannerInvokePlayAd = System.currentTimeMillis();
        }
        isAdViewInitFinished = true;
        //全屏播放时不启动强制释放检查
        if (releaseRunnable != null && !isFullScreen) {
            removeCallbacks(releaseRunnable);
            postDelayed(releaseRunnable, checkWebviewMs);
        }
        addView(webView);
        // The page loads hidden behind the cover until the started event reveals it.
        webView.setVisibility(INVISIBLE);
        String formedUrl = Const.getFormedUrl(adDataBean);
        // The domain is derived from the built URL and used only by onPageFinished for logging.
        requestDomain = Const.getFormedDomain(formedUrl);
        LogUtils.i(TAG, "start load url:" + formedUrl);
        webView.loadUrl(formedUrl);
        // The cover is added after the WebView, so it draws above it in the FrameLayout.
        showDefaultVideoCover();
    }

    /**
     * Any exception while creating the image view is printed and swallowed, leaving the view
     * empty.
     */
    private void playImage(final Object resourcePath) {
        removeAllViews();
        try {
            seImageBitmap(resourcePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An Integer is loaded as a resource id and a String as a local file path, not a URL; any
     * other type adds a blank ImageView. A null argument adds nothing.
     */
    public void seImageBitmap(Object resourcePath) {
        if (resourcePath != null) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            addView(imageView);

            if (resourcePath instanceof Integer) {
                Picasso.get().load((Integer) resourcePath).placeholder(defaultDrawableId).error(defaultDrawableId).into(imageView);
            } else if (resourcePath instanceof String) {
                Picasso.get().load(new File((String) resourcePath)).placeholder(defaultDrawableId).error(defaultDrawableId).into(imageView);
            }
        }
    }

    /**
     * The GIF is read from a local file. On an IOException the view is left empty because all
     * children were removed, and the listener gets onError. The animation listener does nothing, so GIF completion is never
     * reported.
     */
    private void playGif(String resourcePath) {
        removeAllViews();
        GifImageView gifImageView = new GifImageView(getContext());
        try {
            GifDrawable build = new GifDrawableBuilder().from(new File(resourcePath)).build();
            gifImageView.setImageDrawable(build);
            build.start();
            build.addAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationCompleted(int loopNumber) {
                }
            });
            // The GIF view is added only after decoding succeeds.
            addView(gifImageView);
        } catch (IOException e) {
            e.printStackTrace();
            if (videoListener != null) {
                videoListener.onError(0, e.getMessage());
            }
        }
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(int adSize) {
        this.adSize = adSize;
    }

    /**
     * Takes effect the next time the cover is rebuilt.
     */
    public void setPlaceImage(Object placeImage) {
        this.mPlaceholder = placeImage;
    }

    public void setVideoListener(VideoPlayerListener videoListener) {
        this.videoListener = videoListener;
    }

    public void resume() {
        // Uses the cached isCover value; it does not recompute it.
        LogUtils.i(TAG, "onResume mAttachedActivityIsLive=" + mIsWindowVisible + ",isCover:" + isCover);
        if (mIsWindowVisible && !isCover) {
            videoPlayerResume();
        }
    }

    public void pause() {
        videoPlayerPause();
    }

    private void showPlaceHolder() {
        // Same rebuild steps as showDefaultVideoCover.
        if (mPlaceholder != null) {
            if (mPlaceholderImageView != null) {
                removeView(mPlaceholderImageView);
                mPlaceholderImageView = null;
            }
            if (mPlaceholderImageView == null) {
                mPlaceholderImageView = new ImageView(getContext());
                mPlaceholderImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                addView(mPlaceholderImageView);
                if (mPlaceholder instanceof Integer) {
                    Picasso.get().load((Integer) mPlaceholder).placeholder(defaultDrawableId).error(defaultDrawableId).into(mPlaceholderImageView);
                } else if (mPlaceholder instanceof String) {
                    Picasso.get().load((String) mPlaceholder).placeholder(defaultDrawableId).error(defaultDrawableId).into(mPlaceholderImageView);
                }
            }
        }
        mPlaceholderImageView.setVisibility(View.VISIBLE);
    }

    private void hidePlaceHolder() {
        if (mPlaceholderImageView != null) {
            mPlaceholderImageView.setVisibility(View.VISIBLE);
        }
    }

    private boolean isAdViewWindowVisible() {
        return mIsWindowVisible;
    }

    /**
     * Each call removes the old cover and adds a new ImageView at the end of the child list, so it
     * sits above every earlier child, and the image is reloaded through Picasso.
     */
    public void showDefaultVideoCover() {
        if (mPlaceholder != null) {
            if (mPlaceholderImageView != null) {
                removeView(mPlaceholderImageView);
                mPlaceholderImageView = null;
            }
            if (mPlaceholderImageView == null) {
                mPlaceholderImageView = new ImageView(getContext());
                mPlaceholderImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                addView(mPlaceholderImageView);
                if (mPlaceholder instanceof Integer) {
                    Picasso.get().load((Integer) mPlaceholder).placeholder(defaultDrawableId).error(defaultDrawableId).into(mPlaceholderImageView);
                } else if (mPlaceholder instanceof String) {
                    Picasso.get().load((String) mPlaceholder).placeholder(defaultDrawableId).error(defaultDrawableId).into(mPlaceholderImageView);
                }
            }
        }
        if (mPlaceholderImageView != null) {
            mPlaceholderImageView.setVisibility(View.VISIBLE);
        }
    }

    private void hideDefaultVideoCover() {
        // Hides the cover without removing it; the started event calls this.
        if (mPlaceholderImageView != null) {
            mPlaceholderImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Recomputes the cover state only while the window is visible and a WebView exists, then
     * pauses or resumes accordingly.
     */
    public void handleDirectKeyEvent() {
        LogUtils.i(TAG, "checkCover handleDirectKeyEvent  mIsWindowVisible:" + mIsWindowVisible + ",webView:" + webView + ",resumeRunnable:" + resumeRunnable);
        if (!mIsWindowVisible || webView == null) {
            return;
        }
        boolean isCover = isCover();
        LogUtils.i(TAG, "checkCover handleCoverStateChange isCover:" + isCover + ",last isCover:" + this.isCover);
        this.isCover = isCover;
        if (this.isCover) {
            videoPlayerPause();
        } else {
            videoPlayerResume();
        }
    }

    public void setNeedClearCache(boolean needClearCache) {
        this.needClearCache = needClearCache;
    }


    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        // D-pad arrows are reported unhandled without reaching children, so the WebView never
        // receives them.
        int keyCode = event.getKeyCode();
        if (isDirectionKeyEvent(keyCode)) {
            return false;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        LogUtils.i(TAG, "checkCover onAttachedToWindow getparent:" + getParent() + ",mIsWindowVisible:" + mIsWindowVisible);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        LogUtils.i(TAG, "checkCover onDetachedFromWindow getparent:" + getParent() + ",mIsWindowVisible:" + mIsWindowVisible);
        super.onDetachedFromWindow();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        LogUtils.i(TAG, "onWindowFocusChanged hasFocus:" + hasWindowFocus + ",isFullScreen:" + isFullScreen);
        if (hasWindowFocus) {
            mIsWindowVisible = true;
            if (!isFullScreen) {
                resume();
            } else {
                LogUtils.i(TAG, "onWindowFocusChanged FullScreen do nothing:");
            }
        } else {
            if (!isFullScreen) {
                mIsWindowVisible = false;
                pause();
            } else {
                //全屏情况下有可能失去焦点，但该窗口又还存在着，不好做逻辑处理，如果在这里做处理，可能会导致全屏播放广告时，resume和pause交叉调用
                //最好是activity退出的时候点击home键进入后台时做处理，此处做强制恢复播放处理
                LogUtils.i(TAG, "onWindowFocusChanged FullScreen no windowfocus,force make mIsWindowVisible true and resume:");
                mIsWindowVisible = true;
                resume();
            }
        }
    }


    public void setSyncMacVerifyAndPlayAdView(boolean syncMacVerifyAndPlayAdView) {
        this.syncMacVerifyAndPlayAdView = syncMacVerifyAndPlayAdView;
    }

    private Rect rect;
    int[] location2 = {0, 0};

    /**
     * setVisibility(VISIBLE) runs on every check, so a hidden view is made visible again whenever
     * visibility is evaluated. Covered means off screen or fully clipped by ancestors. Example: a
     * 1920-wide screen, a 400×300 view at x = 1700 and scale 0.8 give a right bound of 1920 - 320
     * = 1600; 1700 > 1600, so it is off screen and covered.
     */
    protected boolean isCover() {
        setVisibility(View.VISIBLE);
        if (rect == null) {
            rect = new Rect();
        } else {
            rect.setEmpty();
        }
        location2[0] = 0;
        location2[1] = 0;
        this.getLocationOnScreen(location2);
        int left = location2[0];
        int top = location2[1];
        boolean isAttached = isAttachedToWindow();
        // Detached at screen origin while the window counts as visible is treated as a recycled
        // view, which is off screen.
        boolean viewMaybeRecycle = !isAttached && mIsWindowVisible && location2[0] == 0 && location2[1] == 0;
        int mWidth = getMeasuredWidth();
        int mHeight = getMeasuredHeight();
        boolean isOffScreen = viewMaybeRecycle ? true : isOffScreen(left, top, mWidth, mHeight);
        boolean notAllCoverByParent = getGlobalVisibleRect(rect);
        // A recycled-looking view with zero size has not been laid out yet, so it counts as on
        // screen.
        if (viewMaybeRecycle && location2[0] == 0 && location2[1] == 0 && mWidth == 0 && mHeight == 0) {
            LogUtils.i(TAG, "checkCover 宽高未绘制完成, isOffScreen强制设为false 真实值isOffScreen:" + isOffScreen);
            isOffScreen = false;
        }
        // A zero dimension counts as not clipped, because getGlobalVisibleRect cannot be trusted
        // before layout.
        if (mHeight == 0 || mWidth == 0) {
            LogUtils.i(TAG, "checkCover 宽高未绘制完成,getGlobalVisibleRect cover强制设为true 真实值notAllCoverByParent:" + notAllCoverByParent);
            notAllCoverByParent = true;
        }
        // isLegalSize is only logged; it does not affect the result.
        boolean isLegalSize = rect.width() >= mWidth * asVisibleScale && rect.height() >= mHeight * asVisibleScale;
        boolean isVisibleToUser = !isOffScreen && notAllCoverByParent;
        LogUtils.i(TAG, "checkCover 用户是否可见:" + isVisibleToUser + ",notAllCoverByParent:" + notAllCoverByParent + "," +
                "屏蔽isLegalSize:" + isLegalSize + ",isOffScreen:" + isOffScreen + "," + rect.toString() + ",mWidth:" + mWidth + ",mHeight:" + mHeight + ",visible:" + getVisibility() +
                ",isRecycle:" + viewMaybeRecycle + ",LocationOnScreen:" + location2[0] + "," + location2[1] + ",parent:" + (getParent() == null) + "," +
                "isAttachedToWindow:" + isAttached + ",mIsWindowVisible:" + mIsWindowVisible);
        return !isVisibleToUser;
    }

    /**
     * Only the four arrow keys; centre or enter keys are not included.
     */
    public boolean isDirectionKeyEvent(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_DOWN;
    }

    /**
     * Screen size is read once and cached in fields. The bounds limit the top-left corner so at
     * least asVisibleScale of each dimension stays on screen. Example: width 400 and scale 0.8
     * allow x from -80 up to screenWidth - 320. Zero size returns false, i.e. on screen.
     */
    private boolean isOffScreen(int left, int top, int mWidth, int mHeight) {
        if (screenWidth == 0 || screenHeight == 0) {
            WindowManager windowManager = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            screenWidth = windowManager.getDefaultDisplay().getWidth();
            screenHeight = windowManager.getDefaultDisplay().getHeight();
        }
        //左上角原点允许的范围：水平、竖直方向都至少有asVisibleScale比例在屏幕内
        float totalLeftBound = 0, totalRightBound = 0, totalTopBound = 0, totalBottomBound = 0;
        totalLeftBound = -(1 - asVisibleScale) * mWidth;
        totalRightBound = screenWidth - asVisibleScale * mWidth;
        totalTopBound = -(1 - asVisibleScale) * mHeight;
        totalBottomBound = screenHeight - asVisibleScale * mHeight;
        boolean xIsInScreenArea = left >= totalLeftBound && left <= totalRightBound;
        boolean yInIsScreenArea = top >= totalTopBound && top <= totalBottomBound;
        LogUtils.i(TAG, "checkCover isOffScreen width:" + mWidth + ",height:" + mHeight + ",screenWidth:" + screenWidth + ",screenHeight:" + screenHeight + ",rawX:" + left + ",rawY:" + top + ",左上角原点水平左边界:" + totalLeftBound + ",水平右边界:" + totalRightBound + ",竖直上边界:" + totalTopBound + ",竖直下边界:" + totalBottomBound +
                ",legalX:" + xIsInScreenArea + ",legalY:" + yInIsScreenArea);
        if (mWidth == 0 || mHeight == 0) {
            LogUtils.i(TAG, "checkCover isOffScreen宽高为0异常,视为可见 width:" + mWidth + ",height:" + mHeight + ",screenWidth:" + screenWidth + ",screenHeight:" + screenHeight + ",rawX:" + left + ",rawY:" + top);
            return false;
        }
        return !xIsInScreenArea || !yInIsScreenArea;
    }

    /**
     * 0 means not yet read; isOffScreen fills them on first use.
     */
    int screenWidth = 0, screenHeight = 0;

    /**
     * Dismissed without notification when the attached activity stops or is destroyed while
     * fullscreen.
     */
    private BaseWebAdDialog fullScreenDilaog;

    /**
     * Does nothing for an empty action or without a WebView; otherwise sends the action through
     * COMMON_ACTION.
     */
    public void postEvent(String action) {
        if (TextUtils.isEmpty(action)) {
            return;
        }
        if (webView != null) {
            String value = String.format(COMMON_ACTION, action);
            LogUtils.i(TAG, "postEvent:" + action);
            webView.loadUrl(value);
        }
    }

    public boolean isLoopDemoMode() {
        return isLoopDemoMode;
    }

    public void setLoopDemoMode(boolean loopDemoMode) {
        isLoopDemoMode = loopDemoMode;
    }

    public boolean isNeedMacSwitchVerify() {
        return needMacSwitchVerify;
    }

    /**
     * Read at the next playAd(String, boolean) call.
     */
    public void setNeedMacSwitchVerify(boolean needMacSwitchVerify) {
        this.needMacSwitchVerify = needMacSwitchVerify;
    }

    public void setNeedRefreshSourceWhenComplete(boolean needRefreshSourceWhenComplete) {
        this.needRefreshSourceWhenComplete = needRefreshSourceWhenComplete;
    }

    public void setNeedRemoveAdViewWhenComplete(boolean needRemoveAdViewWhenComplete) {
        this.needRemoveAdViewWhenComplete = needRemoveAdViewWhenComplete;
    }

    /**
     * Applies to the next time the watchdog is posted.
     */
    public void setCheckWebviewMs(long checkWebviewMs) {
        this.checkWebviewMs = checkWebviewMs;
    }

    public Dialog getFullScreenDilaog() {
        return fullScreenDilaog;
    }

    public void setFullScreenDilaog(BaseWebAdDialog fullScreenDilaog) {
        this.fullScreenDilaog = fullScreenDilaog;
    }
}
