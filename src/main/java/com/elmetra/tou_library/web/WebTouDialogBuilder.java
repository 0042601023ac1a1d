/*
 * Runs a terms-of-use flow in a WebView dialog. setPlayData can first send a signed device-reset
 * request, then fetches a service list through TouUtil.dpClient. It takes the URL of the
 * "basictou" service and a property chosen from the user's acceptance state, and loads the built
 * page. JavaScript and page callbacks from TouWebview, along with a countdown timer, decide
 * whether the dialog closes normally, reports an error or times out. Several public static flags
 * and the TouUtil statics are shared across instances and are reset together by release(boolean).
 * The context must be an Activity because init casts it.
 */
package com.elmetra.tou_library.web;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.elmetra.dpapi.base.error.ErrorType;
import com.elmetra.dpapi.base.rx.BaseObserver;
import com.elmetra.dpapi.bean.Property;
import com.elmetra.dpapi.bean.Service;
import com.elmetra.dpapi.util.DigestUtil;
import com.elmetra.tou_library.R;
import com.elmetra.tou_library.TouUtil;
import com.elmetra.tou_library.bean.TouResultBean;
import com.elmetra.tou_library.view.BaseTouDialog;
import com.elmetra.tou_library.view.DialogBuilder;
import com.elmetra.tou_library.view.LoadingView;
import com.elmetra.tou_library.view.TouWebview;
import com.elmetra.tou_library.web.bean.TouDpBean;
import com.elmetra.tou_library.web.bean.WebTouBean;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLConnection;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * Dialog builder bound to TouDpBean data; it also receives the page's JavaScript callbacks, since
 * onCreateView registers it on the TouWebview.
 */
public class WebTouDialogBuilder extends DialogBuilder<TouDpBean> implements TouWebview.TouJSListener

{

    /**
     * Set in init from the host Activity and cleared in release.
     */
    Class<? extends Activity> mAttachedActivityClass;

    private boolean isNetworkError = false;

    private int specificTousStep = 0;

    private List<String> specificTous;
    private List<com.elmetra.dpapi.bean.Service> services;
    /**
     * Set by onTouResult when the page reports acceptance; release clears it.
     */
    public boolean clickRightAccept = false;
    /**
     * Shared by the reset request and the service-list request; handleHttpError retries only while
     * this is at most 3.
     */
    private int retryCount = 0;
    /**
     * Page-load timeout used when no bean is set.
     */
    public static final int WEBVIEW_FINISH_DURATION_MS = 20000;
    /**
     * Static, so shared by every instance; onTouResult sets it false after acceptance, and
     * showWebTou, handleWebviewErr and release set it back to true.
     */
    public static boolean cancelable = true;
    public static boolean mAttachedActivityIsLive = true;
    /**
     * Set by handleHttpError when a retry is due but no network is available; release clears it.
     */
    public static boolean needRetryWhenNetworkConnect = false;

    public static boolean needRefreshWebview = false;
    public static boolean webviewShowing = false;
    /**
     * Latest result from onTouResult; closeTou reports it to the listener.
     */
    private TouResultBean touResultBean;

    private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks;
    private Disposable disposable;
    private LoadingView loadingView;
    private com.elmetra.tou_library.view.TouWebview webView;
    private FrameLayout flContainerView;
    /**
     * First URL of the "basictou" service, later joined with a property value in getFormedWebUrl.
     */
    private String url;

    /**
     * Properties of the "basictou" service; getTargetTou picks the one to display.
     */
    private List<com.elmetra.dpapi.bean.Property> properties;

    private TouListener listener;
    private Application mApplication;
    private ProgressTimerTask mProgressTimerTask;

    public WebTouDialogBuilder(Context context) {
        super(context);
    }

    /**
     * Returns false for a null context, or when there is no active network or it is not available.
     */
    private boolean isNetworkConnected(Context context) {
        if (context == null) return false;
        ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = connectMgr.getActiveNetworkInfo();
        return mNetworkInfo != null && mNetworkInfo.isAvailable();
    }


    /**
     * Replaces any running timer with a countdown whose length comes from the bean, or 20000 ms
     * without one. onPageFinished cancels it; otherwise ProgressTimerTask.onFinish treats the page
     * as failed. The one-second tick does nothing because onTick is empty.
     */
    public void startProgressTimer() {
        Log.d("WEB_TOU", "webview startProgressTimer");
        cancelProgressTimer();
        long touOverTimeMS = WEBVIEW_FINISH_DURATION_MS;
        if (mData != null) {
            touOverTimeMS = mData.getWebviewOverTimeMS();
        }
        mProgressTimerTask = new ProgressTimerTask(touOverTimeMS, 1000 * 1);
        mProgressTimerTask.start();
    }

    public void cancelProgressTimer() {
        if (mProgressTimerTask != null) {
            mProgressTimerTask.cancel();
        }
    }

    /**
     * Shared failure path for both requests; requestTouDp chooses which request is retried.
     */
    private void handleHttpError(String msg, boolean requestTouDp) {
        boolean isNeedNetWorkErrorRetry = mData != null && mData.isNeedNetWorkErrorRetry();
        Log.i("WEB_TOU", "handleHttpError:" + msg + ",mData:" + mData + ",isNeedNetWorkErrorRetry:" + isNeedNetWorkErrorRetry);
        // The check passes for retryCount 0 through 3, so there are at most four retries. Example:
        // at 3 it becomes 4 and retries; the next failure sees 4 > 3 and falls through to onError.
        if (mData != null && mData.isNeedNetWorkErrorRetry() && retryCount <= 3) {
            retryCount++;
            // The count rises even when offline, so waiting for the network also uses up one
            // retry.
            if (isNetworkConnected(mContext)) {
                if (requestTouDp) {
                    requestResetDevice(mData);
                } else {
                    requestDpList(mData);
                }
            } else {
                //wait network connect
                needRetryWhenNetworkConnect = true;
            }
        } else {
            // Out of retries, or the bean disabled retrying: report a network error and tear
            // everything down.
            if (listener != null) {
                listener.onError(mDialog, true);
            }
            release();
        }
    }

    private void init() {

        // Both casts require mContext to be an Activity; a plain Context throws ClassCastException
        // here, before any request starts.
        mApplication = ((Activity) mContext).getApplication();
        mAttachedActivityClass = ((Activity) mContext).getClass();

    }

    /**
     * 创建ssl相关
     */
    private SSLSocketFactory getSSLSocketFactory() {
        SSLContext context=null;
        try {
            // Null key and trust managers make the context use the platform defaults. Any failure
            // is printed and null returned, and the caller then keeps the existing default
            // factory.
            context = SSLContext.getInstance("TLS");
            context.init(null, null, new SecureRandom());
           return context.getSocketFactory();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;

    }

    /**
     * Sends a signed GET to the reset endpoint with the device MAC. When the JSON reply's error is
     * 0 it continues with requestDpList; any other code ends the flow with onError and release.
     */
    private void requestResetDevice(final TouDpBean bean) {
        Flowable<WebTouBean> touDpParams = Flowable.just(Config.getFormedUrl("https://deviceportal.vendor.example/%sdirect/device/reset", bean.getBuildType())).map(new Function<String, WebTouBean>() {
            @Override
            public WebTouBean apply(String s) throws Exception {
                // This runs on an IO thread because of subscribeOn below; the MAC is read from
                // mData, not from the bean argument.
                String url = s + "?mac=" + ((TouDpBean) mData).getMac();
                Log.i("WEB_TOU", "url:" + url);
                URL objURL = new URL(url);
                SSLSocketFactory factory = getSSLSocketFactory();
                if(factory!=null) {
                    // Replaces the process-wide default factory for every HttpsURLConnection, not
                    // just this one.
                    HttpsURLConnection.setDefaultSSLSocketFactory(factory);
                }
                URLConnection conn = objURL.openConnection();
                //添加签名
                String bodyMD5 = DigestUtil.md5("");
                // The signed text is the method, the full URL including the mac query, and the MD5
                // of the empty body, joined by single spaces.
                String stringToSign = "GET" + " " + url + " " + bodyMD5;
                //StringStringSign = HmacSHA1(your_access_key_secret,stringToSign)
                String sign = DigestUtil.hMacSha1(((TouDpBean) mData).getBrand().getAccessSecretKey(), stringToSign);
                // Whitespace around the HMAC output is removed before it goes into the header.
                sign =sign.trim();
                //Authorization = ZAuth + " " + your_access_key_id + “:” + signString
                String authorization = "ZAuth" + " " + ((TouDpBean) mData).getBrand().getAccessKey() + ":" + sign;
                conn.setRequestProperty("Authorization", authorization);
                Log.i("WEB_TOU", "requestResetDevice Authorization added");
                InputStream in = conn.getInputStream();
                InputStreamReader isr = new InputStreamReader(in, "utf-8");
                BufferedReader br = new BufferedReader(isr);
                String str = null;
                StringBuffer buffer = new StringBuffer();
                // Lines are appended without separators, so line breaks in the reply are dropped
                // before JSON parsing.
                while ((str = br.readLine()) != null) {
                    buffer.append(str);
                }
                String result = buffer.toString();
                Log.i("WEB_TOU", "result:" + result);
                WebTouBean touDpBean;
                if (!TextUtils.isEmpty(result)) {
                    Gson gson = new Gson();
                    touDpBean = gson.fromJson(result, WebTouBean.class);
                } else {
                    // An empty body yields a default-constructed bean, which then goes through the
                    // same error-code check below.
                    touDpBean = new WebTouBean();
                }
                if (in != null) {
                    in.close();//关闭连接，释放资源
                }

                return touDpBean;
            }
        });

        // doOnError handles failures, and onErrorResumeNext turns them into an empty stream, so
        // the subscriber below never receives an error.
        disposable = touDpParams.doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                String msg = throwable.getMessage();
                final int retryCount = WebTouDialogBuilder.this.retryCount;
                Log.i("WEB_TOU", "TOU网络请求异常:" + msg + "retryCount:" + retryCount + ",netWorkAvailable:" + isNetworkConnected(mContext));

                // The error callback runs off the main thread, so handleHttpError is posted to the
                // UI thread; without an Activity there is no retry and the flow ends.
                if (mContext != null && mContext instanceof Activity) {
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            handleHttpError(throwable.getMessage() + ",retryCount:" + WebTouDialogBuilder.this.retryCount, true);
                        }
                    });
                } else {
                    Log.i("WEB_TOU", "error:context:" + mContext);
                    if (listener != null) {
                        listener.onError(mDialog, false);
                    }
                    release();
                }
            }
        }).onErrorResumeNext(Flowable.empty())
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WebTouBean>() {
                    @Override
                    public void accept(WebTouBean touRes) throws Exception {
                        if (touRes.getError() == 0) {
                            requestDpList(bean);
                        } else {
                            Log.i("WEB_TOU", "reset code not ==0:" + touRes.getError());
                            if (listener != null) {
                                listener.onError(mDialog, false);
                            }
                            release();
                        }
                    }
                });
    }

    /**
     * Fetches the service list. It returns without any callback when TouUtil.dpClient is null,
     * which release also causes by clearing it.
     */
    private void requestDpList(final TouDpBean bean) {
        if (TouUtil.dpClient == null) {
            Log.d("WEB_TOU", "WebTouDialogBuilder requestDpList dpClient is null,return");
            return;
        }
        TouUtil.dpClient.getService()
                .subscribe(new BaseObserver<List<com.elmetra.dpapi.bean.Service>>() {
                    @Override
                    public void onFail(ErrorType errorType, final String errorMsg) {
                        Log.d("WEB_TOU", "dp onFail :" + errorMsg);
                        //回调监听
                        if (listener != null) {
                            // On failure the listener still gets onDpListResult, but with the
                            // previously stored list, which is null if no call has succeeded yet.
                            listener.onDpListResult(services);
                        }
                        if (mContext != null && mContext instanceof Activity) {
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    handleHttpError(errorMsg + ",retryCount:" + retryCount, false);
                                }
                            });
                        } else {
                            Log.i("WEB_TOU", "error:context:" + mContext);
                            if (listener != null) {
                                listener.onError(mDialog, false);
                            }
                            release();
                        }
                        // The base class failure handling runs after this class's own handling.
                        super.onFail(errorType, errorMsg);
                    }

                    @Override
                    public void onSuccess(List<com.elmetra.dpapi.bean.Service> ss, String msg) {
                        services = ss;
                        Log.d("WEB_TOU", "dp onSuccess services:" + ss);
                        //回调监听
                        if (listener != null) {
                            listener.onDpListResult(ss);
                        }
                        // 从dp获取的tag为basictou的url，用于显示
                        for (com.elmetra.dpapi.bean.Service service : ss) {
                            // Only the first service tagged "basictou" (case-insensitive) that has
                            // at least one URL and one property is used; the break skips later
                            // matches.
                            if ("basictou".equalsIgnoreCase(service.getTag())
                                    && service.getUrls() != null && service.getUrls().size() > 0
                                    && service.getProperties() != null && service.getProperties().size() > 0) {
                                url = service.getUrls().get(0);
                                properties = service.getProperties();
                                showWebTou((TouDpBean) mData);
                                break;
                            }
                        }
                        // properties is a field, so a list kept from an earlier successful call
                        // also satisfies these checks.
                        if (properties == null || properties.size() == 0) {

                            Log.d("WEB_TOU", "dp onSuccess 无tou 对应tag:" + "basictou");
                        }
                        // With no usable property the flow ends with onError and release.
                        if (properties == null || properties.size() == 0) {
                            Log.i("WEB_TOU", "error:properties:" + properties);
                            if (listener != null) {
                                listener.onError(mDialog, false);
                            }
                            release();
                        }
                    }
                });
    }


    public void setListener(TouListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTouResult(TouResultBean touResultBean,String touResultJson) {
        this.touResultBean = touResultBean;
        boolean tcChecked = !("{\"tcaccepted\":false}".equalsIgnoreCase(touResultJson));
        Log.d("WEB_TOU", "onTouResult orion Cancelable:" + cancelable + ",mDialog:" + mDialog + ",tc_false:" + !tcChecked);
        if (tcChecked && mDialog != null) {
            clickRightAccept = true;//点击accept
            cancelable = false;
            mDialog.setCancelable(cancelable);
        }
    }


    @Override
    public void closeTou() {
        // firstShowTou must be computed before putSpTouResult below stores the new result;
        // otherwise the just-stored value would make it false.
        if(touResultBean!=null){
            touResultBean.setFirstShowTou(TextUtils.isEmpty(Config.getSpTouResult()));
        }
        if(webView!=null&&!TextUtils.isEmpty(webView.touResult)) {
            Config.putSpTouResult(webView.touResult);
        }
        if (touResultBean != null && listener != null && mDialog != null) {
            Log.i("WEB_TOU", "closeTou touResultBean:" + touResultBean.toString());
            listener.onUserOperator(mDialog, touResultBean);
        }
        // listener.closeTou may run code that clears mDialog, hence the second null check before
        // dismiss.
        if (mDialog != null) {
            if (listener != null) {
                listener.closeTou(mDialog);
            }
            if (mDialog != null) {
                mDialog.dismiss();
            } else {
                Log.i("WEB_TOU", "closeTou error,after listener invoke, mDialog is null");
            }
        } else {
            Log.i("WEB_TOU", "closeTou error, mDialog is null");
        }
    }

    @Override
    public void onPageFinished() {
        needShowLoading(false);
        cancelProgressTimer();
    }


    @Override
    public void onPageError() {
        handleWebviewErr();
    }

    /**
     * 初始化相关参数
     */
    @Override
    public void setPlayData(final TouDpBean mData) {
        super.setPlayData(mData);
        if (mData != null) {
            Log.d("WEB_TOU", "setPlayData bean:" + mData.toString());
        }
        init();
        //先获取tou copy
        String cachedTouResultJson = Config.getSpTouResult();
        if (TextUtils.isEmpty(cachedTouResultJson)) {
            requestResetDevice(mData);
        } else {
            requestDpList(mData);
        }
    }


    /**
     * Does nothing unless the URL and properties are set. Only the first entry of specificTous is
     * passed to getTargetTou.
     */
    public void showWebTou(TouDpBean touDpBean) {
        Log.d("WEB_TOU", "showWebTou properties:" + properties);
        if (touDpBean != null && !TextUtils.isEmpty(url) && properties != null && properties.size() > 0) {
            boolean useSpecificTou = touDpBean.getSpecificTous() != null && touDpBean.getSpecificTous().length > 0;
            String specificTou = "";
            if (useSpecificTou) {
                specificTou = touDpBean.getSpecificTous()[0];
            }
            final com.elmetra.dpapi.bean.Property property = getTargetTou(specificTou);
            Log.d("WEB_TOU", "showWebTou property:" + property + ",mDialog:" + mDialog);
            if (mDialog != null) {
                Log.d("WEB_TOU", "mDialog.isShowing:" + mDialog.isShowing());
            }
            if (property != null) {
                Log.d("WEB_TOU", "mDialog.show()");
                // A new dialog is built when either is missing. webView is assigned only in
                // onCreateView and is used below without a null check, so it must exist once the
                // dialog is initialised.
                if (mDialog == null || webView == null) {
                    mDialog = new BaseTouDialog<>(mContext, WebTouDialogBuilder.class);
                    mDialog.init(mContext, this);
                }
                // The timer starts and cancelable is reset before show, and the spinner is shown
                // before loadUrl so it covers the whole load.
                webviewShowing = true;
                startProgressTimer();
                cancelable = true;
                mDialog.show();
                needShowLoading(true);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.loadUrl(getFormedWebUrl(url, property.getValue(), touDpBean));

            } else {
                // No property to display ends the flow through release(true), which sends
                // noTouShown.
                release();
            }
        }
    }

    /**
     * 分tcurl和privurl两个url，每次根据是否同意了privurl，以及是否同意了tcurl这两个url协议和参数的情况下再显示对应协议
     */
    private com.elmetra.dpapi.bean.Property getTargetTou(String specificTou) {
        // A requested specific name wins, but if it is absent the method returns null rather than
        // falling back. Otherwise it returns tcurl until "tcaccepted=true" appears, then privurl
        // until "privaccepted=true" appears. Example: AOSPTOU="tcaccepted=true&privaccepted=false"
        // with tcurl and privurl present gives tc true and privacy false, so privurl is returned.
        // When both are accepted, null is returned.
        if (properties != null && properties.size() > 0) {
            Map<String, com.elmetra.dpapi.bean.Property> propertyMap = new HashMap<>();
            boolean tou;
            boolean tc = false;
            boolean privacy = false;
            com.elmetra.dpapi.bean.Property property;
            for (com.elmetra.dpapi.bean.Property property1 : properties) {
                // Duplicate names overwrite earlier entries, so the last one wins.
                propertyMap.put(property1.getName(), property1);
                // Matching ignores case, so specificTou is rewritten to the stored spelling before
                // the case-sensitive map lookup.
                if (property1.getName().equalsIgnoreCase(specificTou)) {
                    specificTou = property1.getName();
                }
                if ("AOSPTOU".equalsIgnoreCase(property1.getName())) {// 只读取已接受状态，不作为协议显示
                    if (!TextUtils.isEmpty(property1.getValue())) {
                        // Plain substring checks, so the value must contain these exact lowercase
                        // texts.
                        tc = property1.getValue().contains("tcaccepted=true");
                        privacy = property1.getValue().contains("privaccepted=true");
                    }
                }
            }
            Log.d("WEB_TOU", "specificName:" + specificTou + ",tcaccepted:" + tc + ",privaccepted:" + privacy);
            if (!TextUtils.isEmpty(specificTou)) {
                property = propertyMap.get(specificTou);
                tou = property != null;
                if (tou) {
                    return property;
                }

            } else {
                if (!tc) {
                    property = propertyMap.get("tcurl");
                    tou = property != null;
                    if (tou) {
                        return property;
                    }
                } else {
                    if (!privacy) {
                        property = propertyMap.get("privurl");
                        tou = property != null;
                        if (tou) {
                            return property;
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Example: url "u", property value "a=b", productid P and dp value D give
     * "u?a=b&productid=P&devicetypeid=D"; the property value is appended without encoding.
     */
    private String getFormedWebUrl(String url, String proper, TouDpBean touDpBean) {
        StringBuilder intent = new StringBuilder();
        intent.append(url);
        intent.append("?");
        intent.append(proper);
        if (touDpBean != null) {
            intent.append("&productid=");
            intent.append(touDpBean.getProductid());
            intent.append("&devicetypeid=");
            intent.append(touDpBean.getDpValue());
        }
        Log.d("WEB_TOU", "web url:" + intent.toString());
        return intent.toString();
    }

    /**
     * Builds the spinner once, sized from the bean or 80 dp per side. It needs flContainerView,
     * which onCreateView sets.
     */
    private void needShowLoading(boolean needShow) {
        if (loadingView == null) {
            loadingView = new LoadingView(mContext);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if(mData != null && mData.getLoadingWidth() > 0) {
                layoutParams.width = dip2px(mData.getLoadingWidth());
            }else {
                layoutParams.width = dip2px(80);
            }
            if(mData != null && mData.getLoadingHeight() > 0) {
                layoutParams.height = dip2px(mData.getLoadingHeight());
            }else {
                layoutParams.height = dip2px(80);
            }

            layoutParams.gravity = Gravity.CENTER;
            loadingView.setLayoutParams(layoutParams);
        }
        if (needShow) {
            // The parent check avoids adding the same view twice, which Android rejects with
            // IllegalStateException.
            if (loadingView.getParent() == null) {
                flContainerView.addView(loadingView);
            }
            loadingView.show();
        } else {
            loadingView.hide();
        }
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Log.d("WEB_TOU", "onDismiss");
        release(false);
    }


    /**
     * Used on paths where no terms page was shown; it sends noTouShown before cleanup.
     */
    public void release() {
        Log.d("WEB_TOU", "release()");
        release(true);
    }

    /**
     * Resets the shared static flags and TouUtil statics so a later instance starts clean. The
     * listener is notified first and only cleared at the end.
     */
    public void release(boolean hided) {
        Log.d("WEB_TOU", "release 并销毁tou dialog" + ",netWorkStateReceiver:" + TouUtil.netWorkStateReceiver+",mContext:"+mContext+",mDialog:"+mDialog+"curr cancelable:"+cancelable);
        if(hided && listener!=null){
            Log.d("WEB_TOU", "needNotifyTouShown:" + hided+",listener:" + listener);
            listener.noTouShown(mDialog);
        }

        clickRightAccept = false;
        cancelable = true;
        if (mDialog != null) {
            mDialog.setCancelable(cancelable);
            if (mDialog != null && mDialog.isShowing()) {
                Log.d("WEB_TOU", "release,mDialog isShowing,try dismiss");
                mDialog.dismiss();
            }
        }
        mDialog = null;
        cancelProgressTimer();
        TouUtil.dpRetryCount = 0;
        needRetryWhenNetworkConnect = false;
        needRefreshWebview = false;
        webviewShowing = false;
        if (disposable != null) {
            disposable.dispose();
        }
        if (loadingView != null) {
            loadingView.cancelAnimation();
        }
        if (webView != null) {
            webView.release();
            if (flContainerView != null) {
                flContainerView.removeAllViews();
            }
        }
        // The receiver is unregistered on the application context and the init flag cleared; the
        // null checks keep a second release from unregistering again.
        if (TouUtil.netWorkStateReceiver != null && mContext != null) {
            mContext.getApplicationContext().unregisterReceiver(TouUtil.netWorkStateReceiver);
            TouUtil.isTouDialogInit = false;
        }
        if (mApplication != null && activityLifecycleCallbacks != null) {
            mApplication.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
        }
        mAttachedActivityClass = null;
        loadingView = null;
        flContainerView = null;
        webView = null;
        listener = null;
        TouUtil.dpClient = null;
        TouUtil.application = null;
        TouUtil.netWorkStateReceiver = null;
        TouUtil.webTouDialogBuilder = null;
    }

    @Override
    public int getLayoutRes() {
        // The dialog content comes from onCreateView rather than from a layout id.
        return 0;
    }

    @Override
    public void initDialogView(Dialog dialog) {
        super.initDialogView(dialog);
    }

    @Override
    public View onCreateView(Context context) {
        // The hook must run before inflation, because inflating the layout creates the WebView,
        // which needs a provider.
        hookWebView();
        flContainerView = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_tou_webview, null);

        webView = (com.elmetra.tou_library.view.TouWebview) flContainerView.findViewById(R.id.webview);
        webView.setTouJSListener(this);
        return flContainerView;
    }

    /**
     * Android's WebViewFactory will not create a WebView provider for a process with uid 1000.
     * This method builds the provider through reflection and stores it in
     * WebViewFactory.sProviderInstance, so later WebView creation finds it already set. Any
     * exception is swallowed.
     */
    private void hookWebView() {
        // only for apps running with the system uid
        if (android.os.Process.myUid() != 1000) {
            return;
        }
        int sdkInt = Build.VERSION.SDK_INT;
        try {
            Class<?> factoryClass = Class.forName("android.webkit.WebViewFactory");
            Field field = factoryClass.getDeclaredField("sProviderInstance");
            field.setAccessible(true);
            Object sProviderInstance = field.get(null);
            if (sProviderInstance != null) {
                return;
            }

            Method getProviderClassMethod;
            // API 23 and later expose getProviderClass and API 22 getFactoryClass; older releases
            // are left untouched.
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

            Constructor<?> delegateConstructor = delegateClass.getDeclaredConstructor();
            delegateConstructor.setAccessible(true);
            // Below API 26 the provider is built through its constructor taking a WebViewDelegate;
            // from 26 on it comes from the static factory method named by
            // CHROMIUM_WEBVIEW_FACTORY_METHOD, or "create" if that is null.
            if (sdkInt < 26) {
                Constructor<?> providerConstructor = providerClass.getConstructor(delegateClass);
                if (providerConstructor != null) {
                    providerConstructor.setAccessible(true);
                    sProviderInstance = providerConstructor.newInstance(delegateConstructor.newInstance());
                }
            } else {
                Field chromiumMethodName = factoryClass.getDeclaredField("CHROMIUM_WEBVIEW_FACTORY_METHOD");
                chromiumMethodName.setAccessible(true);
                String chromiumMethodNameStr = (String) chromiumMethodName.get(null);
                if (chromiumMethodNameStr == null) {
                    chromiumMethodNameStr = "create";//default in oreo
                }
                Method staticFactory = (providerClass.getMethod(
                        chromiumMethodNameStr, delegateClass));
                if (staticFactory != null) {
                    sProviderInstance = staticFactory.invoke(null, delegateConstructor.newInstance());
                }
            }
            if (sProviderInstance != null) {
                // For a static field, Field.set ignores its object argument, so the value is
                // stored on the class.
                field.set("sProviderInstance", sProviderInstance);
            }
        } catch (Exception e) {

        }
    }


    @Override
    public void show(DialogInterface dialog) {
        super.show(dialog);
    }


    private void handleWebviewErr() {
        // Reports a non-network error. With a dialog, dismissal leads to onDismiss and
        // release(false); without one, release(true) runs directly.
        if (listener != null) {
            listener.onError(mDialog, false);
        }
        Log.d("WEB_TOU", "handleWebviewErr orion Cancelable:" + cancelable + ",mDialog:" + mDialog);
        if (mDialog != null) {
            cancelable = true;
            mDialog.setCancelable(cancelable);
            mDialog.dismiss();
        } else {
            release();
        }
    }


    public int dip2px(float dpValue) {
        // Rounds to the nearest pixel; for example, 80 dp at density 2.75 gives 220.5 and then
        // 220.
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Callbacks to the host; the flow above always invokes them on the main thread or from Rx
     * subscribers.
     */
    public interface TouListener {

        /**
         * isNetworkError is true only when handleHttpError has run out of retries.
         */
        void onError(@Nullable Dialog dialog, boolean isNetworkError);

        /**
         * 表示没有TOU需要显示，dialog将被销毁
         */
        void noTouShown(Dialog dialog);

        /**
         * Sent from closeTou only when a result, a listener and a dialog all exist.
         */
        void onUserOperator(@Nullable Dialog dialog, TouResultBean result);

        void closeTou(Dialog dialog);

        /**
         * Also sent on service-list failure, then with the previous list or null.
         */
        void onDpListResult(List<com.elmetra.dpapi.bean.Service> services);
    }

    /**
     * Page-load timeout; onFinish treats an unfinished load as a page error.
     */
    public class ProgressTimerTask extends CountDownTimer {
        public ProgressTimerTask(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            Log.d("WEB_TOU", "error webview 页面超时销毁");
            handleWebviewErr();
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

    }


}
