/*
 * Shows web content in a transparent WebView and links it to native code. Page scripts call
 * onTouResult, closeTou and getAndroidParams through the interface named android, and parsed
 * results reach a TouJSListener on the main thread. The loadError flag tracks how a load ends:
 * onPageStarted resets it, the error callbacks set it, and onPageFinished reads it to report
 * either onPageError or onPageFinished. When built from an Activity or Application context, the
 * view registers lifecycle callbacks that reload the page after the attached activity resumes from
 * a pause and call release when that activity is destroyed. After release the instance must not be
 * reused.
 */
package com.elmetra.tou_library.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.elmetra.tou_library.R;
import com.elmetra.tou_library.TouHelper;
import com.elmetra.tou_library.bean.AndroidParams;
import com.elmetra.tou_library.bean.TouResultBean;
import com.elmetra.tou_library.web.receiver.NetWorkStateReceiver;
import com.elmetra.tou_library.web.utils.ClassUtils;

public class TouWebview extends WebView {

    /**
     * The hash code is part of the tag so log lines from several live instances can be told apart.
     */
    public final String TAG = "TouWebview " + this.hashCode();
    public static final String URL_BLANK = "about:blank";
    /**
     * Set by onActivityPaused and cleared only when onActivityResumed actually reloads, so a
     * resume while offline or with no URL keeps it true and the next resume tries again.
     */
    private boolean isPause = false;//是否调用了onPause
    /**
     * Describes only the load in progress. It is true when that load started at about:blank or hit
     * a main-frame error, and onPageFinished reads it to choose which listener call to make.
     */
    private boolean loadError = false;
    private Context context;
    /**
     * Set only when the view was built with an Activity context; destruction of this exact
     * instance triggers release.
     */
    private Activity activity;
    private TouJSListener touJSListener;
    /**
     * Pause and resume are matched by class rather than instance, so any activity of the same
     * class also sets isPause and can trigger a reload.
     */
    private Class<? extends Activity> mAttachedActivityClass;
    private Application mApplication;
    private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks;
    /**
     * The one bean handed to every onTouResult listener call; it is read and written only inside
     * the runnable that onTouResult posts to the main thread.
     */
    TouResultBean touResultBean;
    private Gson gson;

    public TouJSListener getTouJSListener() {
        return touJSListener;
    }

    /**
     * 记录一个最新的回调数据
     */
    public String touResult;

    public void setTouJSListener(TouJSListener touJSListener) {
        this.touJSListener = touJSListener;
    }

    public TouWebview(Context context) {
        super(context);
        createWebView();
    }

    public TouWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        createWebView();
    }

    public TouWebview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createWebView();
    }


    @SuppressLint("JavascriptInterface")
    private WebView createWebView() {

        context = getContext();
        Class<? extends Context> contextClass = getContext().getClass();
        Log.i(TAG, "contextClass=" + contextClass.getSimpleName());

        // A context that is neither an Activity nor an Application (for example a wrapper around
        // one) leaves mApplication null, so no callbacks are registered and the view never reloads
        // or releases itself.
        if (context instanceof Activity) {
            mApplication = ((Activity) context).getApplication();
            mAttachedActivityClass = (Class<? extends Activity>) ((Activity) context).getClass();
            activity = (Activity) context;
        } else if (context instanceof Application) {
            mApplication = (Application) context;
        }

        if (mApplication != null) {
            /**
             * 监听所在Activity的pause、resume和destroy回调：
             * 暂停后恢复时，如果有网络且已有url，重新加载；销毁时释放webview
             */
            activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {


                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {

                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {
                    if (activity.getClass() == mAttachedActivityClass) {
                        boolean isUrlEmpty = TextUtils.isEmpty(getUrl());
                        boolean isNetConnected = NetWorkStateReceiver.isNetworkConnected(context);
                        Log.i("WEB_TOU", "TouWebview onResume,isPause:" + isPause + ",isNetConnected:" + isNetConnected + ",url:" + getUrl());
                        // Example: pause, then resume with no network, leaves isPause true and
                        // skips the reload; the next resume with a connection and a loaded URL
                        // reloads the page.
                        if (isPause && !isUrlEmpty && isNetConnected) {
                            isPause = false;
                            Log.i("WEB_TOU", "TouWebview onResume,reload isPause:" + isPause + ",isNetConnected:" + isNetConnected + ",url:" + getUrl());
                            reload();
                        }
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    if (activity.getClass() == mAttachedActivityClass) {
                        isPause = true;
                        Log.i("WEB_TOU", "TouWebview onPause");
                    }

                }

                @Override
                public void onActivityStopped(Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    // Unlike pause and resume this compares instances; with an Application context
                    // the activity field is null, so the caller must call release itself.
                    if (activity == TouWebview.this.activity) {
                        Log.i(TAG, "onActivityDestroyed release");
                        release();
                    }
                }
            };
            // The Application keeps this callback, and through it the view, until release
            // unregisters it.
            mApplication.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        }

        getSettings().setJavaScriptEnabled(true);//设置webview支持javascript脚本
        getSettings().setDefaultTextEncodingName("utf-8");
        setBackgroundResource(R.color.tou_transparent);

        //透明
        setBackgroundColor(0);
        // The background is made fully clear in three steps (transparent resource, color 0, alpha
        // 0) so content behind the view shows wherever the page is clear.
        getBackground().setAlpha(0);
        if (TouHelper.DEBUG) {//调试时打开，则可以直接chrome 调试
            setWebContentsDebuggingEnabled(true);
        }
        setHorizontalScrollBarEnabled(false);//水平不显示滚动条
        setVerticalScrollBarEnabled(false); //垂直不显示滚动条
        getSettings().setJavaScriptEnabled(true);//支持js
        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setMediaPlaybackRequiresUserGesture(false);
        getSettings().setAllowUniversalAccessFromFileURLs(false);

        setLayerType(LAYER_TYPE_HARDWARE, null);
        // Page scripts reach the @JavascriptInterface methods below as window.android, for example
        // window.android.closeTou(). Those calls arrive on a non-UI thread, which is why the
        // methods use runOnUiThread.
        addJavascriptInterface(this, "android");

        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {//javascript的console log 输出
                boolean consoleMessage1 = super.onConsoleMessage(consoleMessage);
                return consoleMessage1;
            }
        });
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {//拦截按键
                Log.i("onKeyDown", "TouWebview shouldOverrideKeyEvent keyCode:" + event.getKeyCode());
                return super.shouldOverrideKeyEvent(view, event);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.i("WEB_TOU", "onPageStarted url:" + url);
                // release loads about:blank, so a page start at that URL counts as a failure; any
                // other URL clears the flag for the new load.
                if (URL_BLANK.equalsIgnoreCase(url)) {
                    Log.i("WEB_TOU", "onPageStarted about:blank ,loadError ");
                    loadError = true;
                } else {
                    loadError = false;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.i("WEB_TOU", "onPageFinished Progress:" + getProgress() + ",loadError:" + loadError + ",touJSListener:" + touJSListener);
                // Success is reported only when progress has reached 100, so a finish event at
                // lower progress notifies nobody.
                if (loadError) {
                    Log.i("WEB_TOU", "onPageFinished onLoadError:" + url);
                    onLoadError(1);
                } else {//加载成功
                    if (getProgress() >= 100) {
                        if (touJSListener != null) {
                            touJSListener.onPageFinished();
                        }
                    }

                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Log.i("WEB_TOU", "onReceivedSslError error:" + error.getPrimaryError() + ",url:" + error.getUrl());
                // Every SSL error cancels the request, so such a page is never shown.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // From API 23 on, the request-based overload below sets the flag for main-frame
                // errors, so this branch only logs there.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {//api 23,
                    loadError = true;
                } else {
                    Log.i("WEB_TOU", "onReceivedError:" + errorCode + ",msg:" + description);
                }
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Log.i("WEB_TOU", "onReceivedError:" + error.getErrorCode() + ",msg:" + error.getDescription());
                }
                super.onReceivedError(view, request, error);
                // A main-frame error marks the page as failed; onPageFinished reads the flag.
                if (request.isForMainFrame()) {
                    loadError = true;
                }
            }


            /**
             * 在webview每个资源读取的时候，回调这里，这里可以拦截加载的URL
             * @param view
             * @param request
             * @return
             */
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)//21
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                Uri url = request.getUrl();
                Log.i(TAG, "shouldInterceptRequest url:" + url.toString());
                // Only logs each resource URL; returning super's result leaves loading to the
                // WebView.
                return super.shouldInterceptRequest(view, request);
            }


        });
        return this;
    }

    @Override
    public void reload() {
        super.reload();
        Log.i("WEB_TOU", "reload:");
        // Cleared after starting the reload so an error from the previous load does not mark the
        // new one as failed.
        loadError = false;
    }

    /**
     * Only notifies the listener; the code argument does not reach it.
     */
    private void onLoadError(int msg) {
        if (touJSListener != null) {
            touJSListener.onPageError();
        }
    }

    /**
     * All four methods run on the main thread and are skipped while no listener is set.
     */
    public interface TouJSListener {
        void closeTou();

        void onPageError();

        void onPageFinished();

        void onTouResult(TouResultBean touResultBean, String msg);
    }

    /**
     * 获取JS 返回的数据
     * <p>
     * 被javascript回调
     */
    @JavascriptInterface
    public void onTouResult(final String touResult) {
        try {
            // Null or empty strings are dropped before anything is stored. A Gson parse failure is
            // caught below, so malformed JSON leaves the stored bean unchanged and the listener is
            // not called.
            if (TextUtils.isEmpty(touResult)) return;

            Log.i("WEB_TOU", "onTouResult:" + touResult);
            this.touResult = touResult;
            if (gson == null) {
                gson = new Gson();
            }
            final TouResultBean touResultBean1 = gson.fromJson(touResult, TouResultBean.class);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The first result becomes the stored bean. Later results are copied into that same
                    // instance on the UI thread, so the listener always gets one shared object.
                    try {
                        if (touResultBean == null) {
                            touResultBean = touResultBean1;
                        } else {
                            ClassUtils.copy(touResultBean1, touResultBean);
                        }
                    } catch (Exception e) {
                        Log.i("WEB_TOU", "onTouResult Exception:" + e.getMessage());
                        e.printStackTrace();
                        return;
                    }
                    if (touResultBean == null || touJSListener == null) return;
                    // The listener receives the merged bean together with the raw string from this
                    // call.
                    touJSListener.onTouResult(touResultBean, touResult);
                }
            });

        } catch (Exception e) {
            Log.i("WEB_TOU", "onTouResult Exception:" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * JS 关闭回调，window.closeTou();
     * <p>
     * 被javascript回调
     */
    @JavascriptInterface
    public void closeTou() {
        Log.i("WEB_TOU", "closeTou");
        if (touJSListener == null) {
            return;
        }
        // The listener is checked here on the bridge thread; the UI call happens later, on the
        // main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                touJSListener.closeTou();
            }
        });

    }

    /**
     * Runs at once on the main thread, as Activity.runOnUiThread does, and is posted to it from
     * the bridge's thread; the view's context need not be an Activity.
     */
    private void runOnUiThread(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            new Handler(Looper.getMainLooper()).post(action);
        }
    }

    /**
     * JS 请求获取参数
     * 被javascript回调
     */
    @JavascriptInterface
    public String getAndroidParams() {
        String json = null;
        // The values are sent as strings, for example a 1920 by 1080 display gives widthPixels
        // "1920" and heightPixels "1080".
        int[] pxs = getScreenPx();
        AndroidParams androidParams = new AndroidParams();
        androidParams.widthPixels = "" + pxs[0];//outerWidth
        androidParams.heightPixels = "" + pxs[1];//outerHeight
        json = new Gson().toJson(androidParams);
        Log.i("WEB_TOU", "getAndroidParams:" + json);
        return json;
    }

    /**
     * 获取屏幕宽高，WindowManager 为空时默认1920*1080(1080P)
     */
    private int[] getScreenPx() {
        int[] pxs;
        WindowManager wm = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            int width = wm.getDefaultDisplay().getWidth();
            int height = wm.getDefaultDisplay().getHeight();
            // If either dimension is 0, both fall back together to 1920 by 1080, width first.
            if (width == 0 || height == 0) {
                pxs = new int[]{1920, 1080};
                Log.i("WEB_TOU", "getScreenPx wh is 0 ,default pxs:" + pxs);
            } else {
                pxs = new int[]{width, height};
            }
        } else {
            pxs = new int[]{1920, 1080};
            Log.i("WEB_TOU", "getScreenPx wm is null ,default pxs:" + pxs);
        }
        return pxs;
    }

    public void release() {
        if (mApplication != null && activityLifecycleCallbacks != null) {
            // Unregistering first means no later lifecycle event can reach the view once it has
            // been destroyed.
            mApplication.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
        }
        loadUrl(URL_BLANK);//释放资源
        removeAllViews();
        destroy();
    }

    /**
     * 清除历史记录和缓存
     */
    public void clearWebView() {
        // flush writes cookies to storage but does not delete them; clearCache(true) also removes
        // cached files on disk.
        CookieManager.getInstance().flush();
        clearHistory();
        clearCache(true);
    }
}
