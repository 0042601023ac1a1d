/*
 * Coordinates the terms-of-use flow through process-wide static state: one DpClient, one
 * connectivity receiver, one dialog builder and the helper used by the settings screen.
 * whetherShowTouDialog prepares the client and receiver, then leaves dialog creation to the
 * receiver's callback. That callback builds, retries or refreshes the dialog and toggles whether
 * it can be cancelled as the network comes and goes. requestDpList rebuilds the client from the
 * given bean and fetches the service list with a bounded retry. Both entry points, once past their
 * debounce check, release an existing dialog builder, and checkAppVersion wipes stored TOU
 * preferences whenever the installed version code changes.
 */
package com.elmetra.tou_library;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.Log;

import com.elmetra.dpapi.DpClient;
import com.elmetra.dpapi.base.error.ErrorType;
import com.elmetra.dpapi.base.rx.BaseObserver;
import com.elmetra.dpapi.bean.Service;
import com.elmetra.tou_library.web.DpListener;
import com.elmetra.tou_library.web.WebTouDialogBuilder;
import com.elmetra.tou_library.web.bean.TouDpBean;
import com.elmetra.tou_library.web.receiver.NetWorkStateReceiver;
import com.elmetra.tou_library.web.utils.AppUtil;
import com.elmetra.tou_library.web.utils.TOUSharedPreferencesUtils;
import com.elmetra.tou_library.web.utils.WidgetUtils;

import java.util.List;

public class TouUtil {
    private static final String TAG = "WEB_TOU";
    /**
     * Set by the host app; TouSettingActivity reads it and skips its actions while it is null.
     */
    public static TouHelper touHelper;
    public static Application application;
    /**
     * Shared across all getDpList calls; reset to 0 on success and when the retries are used up.
     */
    public static int dpRetryCount = 0;
    public static NetWorkStateReceiver netWorkStateReceiver;
    public static DpClient dpClient;
    /**
     * Limits each whetherShowTouDialog call to creating one builder; cleared at each call and set
     * when the callback creates the builder.
     */
    public static boolean isTouDialogInit;
    public static WebTouDialogBuilder webTouDialogBuilder;

    /**
     * Builds the client only when none exists, so a later bean does not change its settings unless
     * dpClient is cleared first, as requestDpList does.
     */
    private static void initTou(Context context, TouDpBean touDataBean) {
        if (context == null || touDataBean == null) {
            Log.d(TAG, "error initTou context/touDataBean is null touDataBean:" + touDataBean + ",context:" + context);
            return;
        }
        if (dpClient == null) {
            dpClient = new DpClient.Builder().logDebug(touDataBean.isLogDebug()).buildType(touDataBean.getBuildType()).brand(touDataBean.getBrand()).dpValue(touDataBean.getDpValue()).mac(touDataBean.getMac()).build();
        }
        Log.d(TAG, "initTou netWorkStateReceiver:" + netWorkStateReceiver + ",context:" + context);
        // Unregistering the old receiver before registering a new one keeps a single receiver
        // registered across repeated calls.
        if (netWorkStateReceiver != null&&context!=null) {
            context.getApplicationContext().unregisterReceiver(netWorkStateReceiver);
        }
        netWorkStateReceiver = new NetWorkStateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registration uses the application context, so the receiver stays registered after the
        // calling activity finishes.
        context.getApplicationContext().registerReceiver(netWorkStateReceiver, intentFilter);
    }

    /**
     * 释放资源
     */
    public static void releaseTou() {
        if (webTouDialogBuilder != null) {
            webTouDialogBuilder.release(false);
        }
    }

    public static void whetherShowTouDialog(final Activity context, final TouDpBean touDataBean, final WebTouDialogBuilder.TouListener touListener) {
        try {
            //双击防抖
            if (WidgetUtils.isDoubleClick()) {
                return;
            }

            if (webTouDialogBuilder != null) {
                Log.d(TAG, "webTouDialogBuilder未被销毁,先销毁");
                webTouDialogBuilder.release(false);
            }

            if (context == null) {
                Log.d(TAG, "error whetherShowTouDialog,context is null");
                return;
            }
            application = context.getApplication();
            // Must run after application is set, since checkAppVersion does nothing while it is
            // null.
            checkAppVersion();
            // With a receiver already present this re-runs initTou, which replaces that receiver;
            // with neither client nor receiver it creates both; with a client but no receiver it
            // is skipped.
            if (dpClient == null || netWorkStateReceiver != null) {
                initTou(context, touDataBean);
            }
            boolean isNetConnected = NetWorkStateReceiver.isNetworkConnected(context);
            Log.d(TAG, "whetherShowTouDialog isNetConnected:" + isNetConnected);
            // Reset so the callback below may create one new builder for this call.
            isTouDialogInit = false;
            Log.d(TAG, "whetherShowTouDialog netWorkStateReceiver:" + netWorkStateReceiver);
            if (netWorkStateReceiver != null) {
                netWorkStateReceiver.setTouNetWorkListener(new NetWorkStateReceiver.TouNetWorkListener() {
                    @Override
                    public void isNetConnected(boolean isNetConnected) {
                        Log.d(TAG, "isNetConnected:" + isNetConnected + ",isTouDialogInit:" + isTouDialogInit + ",touDataBean:" + touDataBean + ",webviewShowing:" + WebTouDialogBuilder.webviewShowing + ",webTouDialogBuilder:" + webTouDialogBuilder);
                        // While the web view is up, going offline marks it for refresh and starts
                        // the builder's progress timer.
                        if (WebTouDialogBuilder.webviewShowing && webTouDialogBuilder != null) {
                            if (!isNetConnected) {
                                WebTouDialogBuilder.needRefreshWebview = true;
                                webTouDialogBuilder.startProgressTimer();
                            }
                            Log.d(TAG, "isNetConnected mDialog:" + webTouDialogBuilder.mDialog + ",cancelable:" + WebTouDialogBuilder.cancelable);
                            if (webTouDialogBuilder.mDialog != null) {
                                // Offline the dialog becomes cancellable; online it is made
                                // non-cancellable only once the user has accepted, otherwise the
                                // current setting stays.
                                if (!isNetConnected) {
                                    // 没网时允许取消弹窗
                                    Log.d(TAG, "isNetConnected false , allow cancel dialog" + isNetConnected + ",cancelable:" + WebTouDialogBuilder.cancelable);
                                    WebTouDialogBuilder.cancelable = true;
                                    webTouDialogBuilder.mDialog.setCancelable(WebTouDialogBuilder.cancelable);
                                } else {
                                    // 有网且已点击接受时禁止取消
                                    Log.d(TAG, "isNetConnected true ,change dialog cancelable" + isNetConnected + ",cancelable:" + WebTouDialogBuilder.cancelable + ",clickRightAccept:" + webTouDialogBuilder.clickRightAccept);
                                    if (webTouDialogBuilder.clickRightAccept) {
                                        WebTouDialogBuilder.cancelable = false;
                                        webTouDialogBuilder.mDialog.setCancelable(WebTouDialogBuilder.cancelable);
                                    }
                                }
                            }
                        }
                        // Online, the branches are tried in order: create a builder if this call
                        // has none yet, the activity is not finishing and webTouDialogBuilder is
                        // null; else resend the data if a retry was flagged; else reload the web
                        // view if a refresh was flagged.
                        if (isNetConnected && touDataBean != null) {
                            if (!isTouDialogInit && context != null && !context.isFinishing() &&
                                    webTouDialogBuilder == null) {
                                isTouDialogInit = true;
                                Log.d(TAG, "isNetConnected setPlayData");
                                webTouDialogBuilder = new WebTouDialogBuilder(context);
                                webTouDialogBuilder.setListener(touListener);
                                webTouDialogBuilder.setPlayData(touDataBean);
                            } else if (WebTouDialogBuilder.needRetryWhenNetworkConnect && webTouDialogBuilder != null) {
                                Log.d(TAG, "isNetConnected needRetryWhenNetworkConnect:setPlayData");
                                webTouDialogBuilder.setPlayData(touDataBean);
                            } else if (WebTouDialogBuilder.needRefreshWebview && webTouDialogBuilder != null) {
                                Log.d(TAG, "isNetConnected NetConnected RefreshWebview");
                                webTouDialogBuilder.showWebTou(touDataBean);
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "whetherShowTouDialog release,catch error :" + e.getMessage() + ",webTouDialogBuilder:" + webTouDialogBuilder);
            if (webTouDialogBuilder != null) {
                webTouDialogBuilder.release(false);
            }
        }
    }

    public static void requestDpList(Activity context, TouDpBean touDataBean, final DpListener touListener) {
        try {
            //双击防抖
            if (WidgetUtils.isDoubleClick() || WebTouDialogBuilder.webviewShowing) {
                Log.d(TAG, "requestDpList,webviewShowing:" + WebTouDialogBuilder.webviewShowing);
                return;
            }
            if (webTouDialogBuilder != null) {
                Log.d(TAG, "requestDpList,release");
                webTouDialogBuilder.release(false);
            }
            // Clearing the client forces initTou to build a fresh one from this call's bean, so
            // the check below always passes.
            dpClient = null;
            if (context != null) {
                application = context.getApplication();
            }
            if (dpClient == null) {
                initTou(context, touDataBean);
            }

            // Reached even if initTou returned early on a null bean; getDpList then does nothing
            // because dpClient is still null.
            getDpList(context, touDataBean, touListener);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "requestDpList release,catch error :" + e.getMessage() + ",webTouDialogBuilder:" + webTouDialogBuilder);
            if (webTouDialogBuilder != null) {
                webTouDialogBuilder.release(false);
            }
        }
    }

    private static void getDpList(final Activity context, final TouDpBean touDataBean, final DpListener listener) {
        if (dpClient == null) {
            Log.d(TAG, "getDpList dpClient is null ,do nothing");
            return;
        }
        // The observer delivers the result to listener; on failure the same request is issued
        // again recursively.
        dpClient.getService().subscribe(new BaseObserver<List<Service>>() {
            @Override
            public void onSuccess(List<Service> services, String message) {
                Log.d(TAG, "dp onSuccess services:" + services + ",dpRetryCount:" + dpRetryCount);
                dpRetryCount = 0;
                if (listener != null) {
                    listener.onDpListResult(services);
                }

            }

            @Override
            public void onFail(ErrorType type, String message) {
                Log.d(TAG, "requestDpList dp onFail :" + message + ",dpRetryCount:" + dpRetryCount);
                // With the counter starting at 0, failures at counts 0 through 3 each retry, so
                // the fifth consecutive failure reports onError and resets the counter: five
                // requests in all.
                if (dpRetryCount <= 3) {
                    //失败重试
                    dpRetryCount++;
                    getDpList(context, touDataBean, listener);
                } else {
                    dpRetryCount = 0;
                    if (listener != null) {
                        listener.onError(type, message);
                    }
                }
                // The base observer's onFail runs after either branch, including when a retry was
                // just issued.
                super.onFail(type, message);
            }
        });
    }

    /**
     * Stores the current version code after every comparison, so only the first run after a
     * version change clears the preferences.
     */
    private static void checkAppVersion() {
        if (application != null) {
            int versionCode = AppUtil.getAppVersionCode(application.getApplicationContext(), application.getPackageName());
            int spVersionCode = TOUSharedPreferencesUtils.getInt("SP_VERSION_CODE");
            if (spVersionCode != versionCode) {
                // 更新版本清除所有标记
                Log.d(TAG, "checkAppVersion,versionCode changed,clear sp and show tou,versionCode:" + versionCode + ",spVersionCode:" + spVersionCode);
                // Clears every key in the TOU preference store, not just the version entry, so all
                // stored TOU state starts over after an update.
                TOUSharedPreferencesUtils.clearAll();
            }
            Log.d(TAG, "checkAppVersion,versionCode:" + versionCode + ",spVersionCode:" + spVersionCode);
            TOUSharedPreferencesUtils.putInt("SP_VERSION_CODE", versionCode);
        }
    }

}
