/*
 * Static entry point that tracks connectivity and shows VAST and web ads in dialogs. initialize
 * sets up the HTTP layer, the debug flag and a connectivity receiver whose callback keeps
 * netWorkAvailable current. The show methods read that flag to choose between a network AdRequest
 * and the ad cached under the same code through AdCacheUtils. A failed request falls back to the
 * cache before the listener hears of a failure. destroy unregisters the receiver and shuts
 * DownloadMgr down, while pauseAd and resumeAd walk a view tree to reach the AdView instances
 * inside it.
 */
package com.elmetra.ad_vast.ad.control;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.elmetra.ad_vast.FullAdDialog;
import com.elmetra.ad_vast.PopAdDialog;
import com.elmetra.ad_vast.ad.AdConfig;
import com.elmetra.ad_vast.domain.AdFormat;
import com.elmetra.ad_vast.domain.AdResponseBean;
import com.elmetra.ad_vast.net.ADHttpMethods;
import com.elmetra.ad_vast.net.AdFormatResource;
import com.elmetra.ad_vast.net.AdRequest;
import com.elmetra.ad_vast.net.AdRequestResult;
import com.elmetra.ad_vast.net.DownloadMgr;
import com.elmetra.ad_vast.utils.AdCacheUtils;
import com.elmetra.ad_vast.view.AdListener;
import com.elmetra.ad_vast.view.AdView;
import com.elmetra.ad_vast.view.utils.LogUtils;
import com.elmetra.ad_vast.view.webview.ADDataBean;
import com.elmetra.ad_vast.view.webview.FullWebAdDialog;
import com.elmetra.ad_vast.webview.OnAdPlayFinishListener;

import rx.functions.Action1;

public class ElmetraAds {
    /**
     * Process-wide flag with no logic of its own here; other code sets and reads it through the
     * two accessors below.
     */
    private static boolean isPlayingPopAd = false;
    public static boolean isIsPlayingPopAd() {
        return isPlayingPopAd;
    }

    public static void setIsPlayingPopAd(boolean isPlayingPopAd) {
        ElmetraAds.isPlayingPopAd = isPlayingPopAd;
    }

    /**
     * Cleared to null when showFullWebAd declines to show an ad and hands control back to its
     * listener.
     */
    public static OnAdPlayFinishListener mFinishListener;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static int REQUEST_PERMISSION_CODE = 1;

    /**
     * Must run before the show methods. Until it gets a non-null context, netWorkAvailable keeps
     * its previous value, false at start, so every show call takes the cache-only branch. The
     * receiver is registered on the application context, which ties it to the application rather
     * than to the caller's Activity.
     */
    protected static void initialize(Context context, String elmetraAppId, boolean isdDebug) {
        ADHttpMethods.init(elmetraAppId);
        LogUtils.isDebug = isdDebug;
        if (context != null) {
            // Seeds the flag now instead of waiting for the first connectivity broadcast.
            netWorkAvailable = isNetworkConnected(context);
            context.getApplicationContext().registerReceiver(broadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            // WebAdManager only receives the Application when the application context really is
            // one.
            if (context.getApplicationContext() instanceof Application) {
                WebAdManager.application = (Application) context.getApplicationContext();
            }
        }
        LogUtils.d("AD", "netWorkAvailable :" + netWorkAvailable);
    }


    /**
     * Unregisters the receiver at most once, because the field is nulled afterwards. A second call
     * skips that step and only calls DownloadMgr again.
     */
    public static void destroy(Context context) {
        if (broadcastReceiver != null) {
            context.getApplicationContext().unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
        DownloadMgr.getInstance().destory();
    }

    /**
     * Written by initialize and by the receiver, and read by every show method except
     * showPopAdWithUrl. True means the active network reported itself available at the last check.
     */
    public static boolean netWorkAvailable = false;
    /**
     * Each connectivity broadcast recomputes the flag from the current active network, not from
     * the intent's extras.
     */
    private static BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isNetworkConnected(context)) {
                netWorkAvailable = true;
                LogUtils.d("AD", "NetWorkStateReceiver  Available ");
            } else {
                netWorkAvailable = false;
                LogUtils.d("AD", "NetWorkStateReceiver  Not Available ");
            }
        }
    };

    /**
     * Returns false when there is no active network, otherwise that network's isAvailable().
     */
    private static boolean isNetworkConnected(Context context) {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mNetworkInfo != null) {
            return mNetworkInfo.isAvailable();
        }
        return false;
    }


    /**
     * Online, this requests the ad and shows a full-screen dialog, running mergeTrackingUrl on the
     * fresh bean before the dialog is built. If the request fails, the cached ad for adCode is
     * tried, and the request's error code reaches the listener only when no cached ad exists.
     * Offline, only the cached ad is tried.
     */
    public static void showFullAd(final Context context, final String adCode, final int warehouse, final AdListener listener) {
        if (netWorkAvailable) {
            new AdRequest(context.getApplicationContext(), adCode, new Action1<AdRequestResult>() {
                @Override
                public void call(AdRequestResult result) {
                    if (result.isSuccess()) {
                        AdResponseBean bean = result.getBean();
                        bean.mergeTrackingUrl();
                        FullAdDialog fullDialog = new FullAdDialog(context, bean, warehouse, listener);
                        fullDialog.show();
                    } else {
                        if (!loadCacheFullAd(context, adCode, warehouse, listener)) {
                            listener.onAdFailedToLoad(result.getErrorCode());
                        }
                    }
                }
            }).request();
        } else {
            loadCacheFullAd(context, adCode, warehouse, listener);
        }
    }

    /**
     * 从后台拿取广告
     */
    public static BaseWebAdDialog showFullWebAd(final Context context, final String adCode,
                                                final String from, boolean showPreGuide,
                                                ADDataBean addDataBean,
                                                boolean isCollectVast,
                                                final OnAdPlayFinishListener listener) {
        // Logs every gate value checked below so a skipped ad can be traced.
        LogUtils.i("WebAdManager", String.format("showFullWebAd netWorkAvailable:%b isLegalPlayCount:%b unitId:%s placeholder:%s ADHttpMethods is null:%b",
                netWorkAvailable, AdConfig.isLegalPlayCount(), adCode, from, ADHttpMethods.getInstance() == null));
        BaseWebAdDialog fullDialog = null;
        boolean isOkShow = true;
        // A dialog is shown only when all of these hold: the network flag is set, AdConfig allows
        // another play, adCode is non-empty, ADHttpMethods has an instance, and addDataBean is
        // non-null. Otherwise the listener, if any, gets adPlayFinish(true, 0) at once so the
        // caller regains control, and null is returned.
        if (netWorkAvailable && AdConfig.isLegalPlayCount() && !TextUtils.isEmpty(adCode) && ADHttpMethods.getInstance() != null) {
            isOkShow = true;
        } else {
            isOkShow = false;
        }
        if (isOkShow && addDataBean != null) {
            fullDialog = new FullWebAdDialog(context, adCode, from, showPreGuide, addDataBean, isCollectVast, listener);
            fullDialog.show();
        } else {
            //关闭弹窗交还控制权
            if (listener != null) {
                LogUtils.i("WebAdManager", "not to showFullWebAd");
                // mFinishListener is cleared only in this branch, and only when a listener was
                // passed.
                listener.adPlayFinish(true, 0);
                mFinishListener = null;
            }
        }
        return fullDialog;
    }

    /**
     * for preload
     */
    public static boolean showSetupAd(final Context context, final String adCode, final boolean validate,
                                      final int warehouse, final AdListener listener) {
        // Returns true only if validate is set and a cached ad was found and shown right now. With
        // validate false it returns false even when a cached ad exists. The network request below
        // runs whatever validate is, and here its bean is only merged, not displayed.
        boolean isAvailable = false;
        if (validate) {
            isAvailable = loadCacheFullAd(context, adCode, warehouse, listener);
        }
        if (netWorkAvailable) {
            new AdRequest(context.getApplicationContext(), adCode, new Action1<AdRequestResult>() {
                @Override
                public void call(AdRequestResult result) {
                    if (result.isSuccess()) {
                        AdResponseBean bean = result.getBean();
                        bean.mergeTrackingUrl();
                    }
                }
            }).request();
        }
        return isAvailable;
    }

    /**
     * Same flow as showFullAd, but it uses a PopAdDialog, skips mergeTrackingUrl, and null-checks
     * the listener before reporting a failure.
     */
    public static void showPopAd(final Context context, final String adCode, final int warehouse, final AdListener listener) {
        if (netWorkAvailable) {
            new AdRequest(context.getApplicationContext(), adCode, new Action1<AdRequestResult>() {
                @Override
                public void call(AdRequestResult result) {
                    if (result.isSuccess()) {
                        AdResponseBean bean = result.getBean();

                        PopAdDialog popDialog = new PopAdDialog(context, bean, warehouse, listener);
                        popDialog.show();
                    } else {
                        if (!loadCachePopAd(context, adCode, warehouse, listener)) {
                            if (listener != null) {
                                listener.onAdFailedToLoad(result.getErrorCode());
                            }
                        }
                    }
                }
            }).request();
        } else {
            loadCachePopAd(context, adCode, warehouse, listener);
        }
    }

    /**
     * Ignores adCode and the network flag. It shows a pop dialog whose bean carries only a VAST
     * resource with a fixed media address.
     */
    public static void showPopAdWithUrl(final Context context, final String adCode, final int warehouse, final AdListener listener) {
        AdResponseBean bean = new AdResponseBean();
        bean.setAdFormatResource(new AdFormatResource<>(AdFormat.VAST, "http://cdn.example/15965888775f2a034d0ab94.mp4"));
        PopAdDialog popDialog = new PopAdDialog(context, bean, warehouse, listener);
        popDialog.show();
    }

    /**
     * Shows the ad cached under adCode in a PopAdDialog. Returns true if one existed and was
     * shown, false otherwise, which lets showPopAd decide whether to report the request's error.
     */
    private static boolean loadCachePopAd(Context context, String adCode, int warehouse, AdListener listener) {
        AdResponseBean cacheAdBean = AdCacheUtils.getAdResponseBean(context, adCode);
        if (cacheAdBean != null) {
            PopAdDialog fullDialog = new PopAdDialog(context, cacheAdBean, warehouse, listener);
            fullDialog.show();
            LogUtils.d("AD", "load preload pop addialog success");
            return true;
        } else {
            LogUtils.d("AD", "load preload pos addialog failed");
        }
        return false;
    }

    /**
     * Full-screen counterpart of loadCachePopAd, with the same true/false contract used by
     * showFullAd and showSetupAd.
     */
    private static boolean loadCacheFullAd(Context context, String adCode, int warehouse, AdListener listener) {
        AdResponseBean cacheAdBean = AdCacheUtils.getAdResponseBean(context, adCode);
        if (cacheAdBean != null) {
            FullAdDialog fullDialog = new FullAdDialog(context, cacheAdBean, warehouse, listener);
            fullDialog.show();
            LogUtils.d("AD", "load preload fs addialog success");
            return true;
        } else {
            LogUtils.d("AD", "load preload fs addialog failed");
        }
        return false;
    }

    /**
     * Depth-first search for AdView instances. Each child is cast to AdView; a non-AdView makes
     * the cast throw, and the catch recurses into it if it is a ViewGroup. Children of an AdView
     * are not searched, and an exception thrown by pause() itself also sends the search into that
     * view's children. A null root does nothing.
     */
    public static void pauseAd(ViewGroup rooView) {
        if (rooView != null) {
            int childCount = rooView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = rooView.getChildAt(i);
                if (childAt != null) {
                    try {
                        AdView.class.cast(childAt).pause();
                    } catch (Exception e) {
                        if (childAt instanceof ViewGroup) {
                            pauseAd((ViewGroup) childAt);
                        }
                    }

                }
            }
        }
    }

    /**
     * Mirror of pauseAd that calls resume() on each AdView reached by the same search.
     */
    public static void resumeAd(ViewGroup rooView) {
        if (rooView != null) {
            int childCount = rooView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = rooView.getChildAt(i);
                if (childAt != null) {
                    try {
                        AdView.class.cast(childAt).resume();
                    } catch (Exception e) {
                        if (childAt instanceof ViewGroup) {
                            resumeAd((ViewGroup) childAt);
                        }
                    }
                }
            }
        }
    }
}
