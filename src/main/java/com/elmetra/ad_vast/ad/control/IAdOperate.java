/*
 * Base logic for placing the shared WebAdView from WebAdManager into a banner container, deciding
 * when to refresh the banner list and when to pause or resume the ad. Subclasses only answer
 * whether the ad tab is current. webAdView2Banner caches three flags and posts refreshAdRunnale
 * 300 ms later, which reads them back to play the banner zone or force the ad off the list. Static
 * state in ADStatic, the last recorded agreement and the pending-refresh flag, links tab changes,
 * resume and data changes.
 */
package com.elmetra.ad_vast.ad.control;

import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.elmetra.ad_vast.ad.ADStatic;
import com.elmetra.ad_vast.ad.AdConfig;
import com.elmetra.ad_vast.net.ADHttpMethods;
import com.elmetra.ad_vast.view.utils.LogUtils;
import com.elmetra.dpapi.bean.Service;

import java.util.List;

public abstract class IAdOperate {
    /**
     * Written by webAdView2Banner and read by refreshAdRunnale on a later post, so they hold
     * whatever the most recent placement saw.
     */
    private boolean allowShowAd;
    private boolean isWebViewNull;
    private boolean legalRefreshBannerAd;

    protected RecyclerView.Adapter adapter;
    private Runnable refreshAdRunnale = new Runnable() {
        @Override
        public void run() {
            WebAdView webAdView = WebAdManager.getInstance().getWebAdView();
            if (webAdView == null) {
                return;
            }
            boolean readyToPlay = webAdView.readyToPlay();
            LogUtils.i("WebAdManager", "webAdView2Banner refreshAdRunnale" +
                    " isWebViewNull:" + isWebViewNull +
                    ",legalRefreshBannerAd:" + legalRefreshBannerAd +
                    ",readyToPlay:" + readyToPlay);
            // Plays the banner zone only if all three conditions hold; when the view is not ready
            // and a list listener exists, it rebuilds the list with forced removal instead.
            if (isWebViewNull && legalRefreshBannerAd && readyToPlay) {
                webAdView.playAd(AdConfig.getAdBannerZoneId());
            } else {
                if (!readyToPlay && WebAdManager.getInstance().getAdBannerListListener() != null) {
                    LogUtils.i("WebAdManager", "webAdView2Banner refreshAdRunnale banner is invisible," +
                            " readytopaly  false caused playad failed,remove ad from banner");
                    WebAdManager.getInstance().refreshBannerAD(true);
                }
            }
        }
    };

    public IAdOperate(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    protected void refreshBannerAD(boolean forceRemoveAd) {
        AdBannerListListener adBannerListListener = WebAdManager.getInstance().getAdBannerListListener();
        LogUtils.i("WebAdManager", "refreshBannerAD adapter:" + adapter + ",adBannerListListener:" + adBannerListListener);
        if (adBannerListListener != null) {
            // With no ADHttpMethods instance, removal is forced whatever the caller asked for.
            if (ADHttpMethods.getInstance() == null) {
                LogUtils.i("WebAdManager", "refreshBannerAD ADHttpMethods.getInstance is null,updataAdBannerList forceRemoveAd");
                adBannerListListener.updataAdBannerList(true);
            } else {
                adBannerListListener.updataAdBannerList(forceRemoveAd);
            }
        }
        // The adapter is notified even when no list listener is registered.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    protected void changeBannerADState() {
        boolean agreeTouProtocol = AdConfig.isAgreeTouProtocol();
        boolean currentAdViewFragTab = isCurrentAdViewFragTab();
        // A change is needed only when the agreement differs from the last recorded value and the
        // ad tab is current; for example, agreed now true, recorded false, on the ad tab, gives a
        // refresh.
        boolean needChange = agreeTouProtocol != ADStatic.currentAdTouAgree
                && currentAdViewFragTab;
        LogUtils.i("WebAdManager", "changeBannerADState:" + needChange +
                "," + "currentAdTouAgree:" + ADStatic.currentAdTouAgree +
                "," + "isAgreeTouProtocol:" + agreeTouProtocol +
                "," + "isCurrentHomeTab:" + currentAdViewFragTab +
                ",needRefreshADWhenHomeTab:" + ADStatic.needRefreshADWhenAdTab);
        // With nothing to change and no pending refresh, the ad only resumes on its tab or pauses
        // elsewhere.
        if (!needChange && !ADStatic.needRefreshADWhenAdTab) {
            WebAdView webAdView = WebAdManager.getInstance().getWebAdView();
            if (webAdView != null) {
                if (currentAdViewFragTab) {
                    webAdView.resume();
                } else {
                    webAdView.pause();
                }
            }
        } else {
            if (ADStatic.needRefreshADWhenAdTab) {
                // The pending flag is cleared before refreshing, so a single request refreshes
                // once.
                ADStatic.needRefreshADWhenAdTab = false;
            }
            refreshBannerAD(false);
        }
    }

    protected void adActivityOnResume() {
        boolean isAgreeAdTou = AdConfig.isAgreeTouProtocol();
        LogUtils.i("WebAdManager", "onResume isAgreeAdTou:" + isAgreeAdTou +
                ",currentAdTouAgree:" + ADStatic.currentAdTouAgree + ",netWorkAvailable:" + ElmetraAds.netWorkAvailable);
        // When the refresh interval has passed, the owner activity goes to AdConfig; otherwise
        // only an agreement change triggers a state change through the manager.
        if (AdConfig.satisfyRefreshAdTime()) {
            if (WebAdManager.getInstance().getAdOwnerActivity() == null) {
                LogUtils.i("WebAdManager", "adActivityOnResume getAdOwnerActivity is null");
                return;
            }
            AdConfig.handleRegularRefreshADState(WebAdManager.getInstance().getAdOwnerActivity());
        } else {
            if (isAgreeAdTou != ADStatic.currentAdTouAgree) {
                WebAdManager.getInstance().changeBannerADState();
            }
        }

    }

    protected void onMacSwitchOn(boolean macSwitchOn) {
        if (!macSwitchOn) {
            refreshBannerAD(false);
        }

    }

    protected void adDpChange(List<Service> services, boolean needRefreshAd) {
        boolean currAdFragTab = isCurrentAdViewFragTab();
        // A refresh happens now on the ad tab; elsewhere it is deferred through the pending flag
        // until the ad tab is selected.
        if (needRefreshAd) {
            if (currAdFragTab) {
                refreshBannerAD(false);
            } else {
                ADStatic.needRefreshADWhenAdTab = true;
            }
        }

        LogUtils.i("WebAdManager", "adDpChange " +
                " currentAdTouAgree:" + ADStatic.currentAdTouAgree +
                ",needRefreshAd:" + needRefreshAd +
                ",isCurrAdFragTab:" + currAdFragTab +
                ",needRefreshADWhenAdTab:" + ADStatic.needRefreshADWhenAdTab);

    }


    protected void webAdView2Banner(@Nullable ViewGroup containerView,
                                    boolean changeAdView, int curTabPos, int targetPosition) {
        WebAdView webAdView = WebAdManager.getInstance().getWebAdView();
        if (webAdView == null || webAdView.getAdDataBean() == null) {
            return;
        }
        // On the target tab, the view is first detached from any current parent, since a view with
        // a parent cannot be added again.
        if (curTabPos == targetPosition) {
            if (webAdView.getParent() != null) {
                ((ViewGroup) webAdView.getParent()).removeView(webAdView);
            }
            allowShowAd = AdConfig.allowShowAd();
            isWebViewNull = webAdView.isAdViewInitAndWebViewNull();
            LogUtils.i("WebAdManager", "webAdView2Banner " +
                    " needAddAd:" + changeAdView +
                    ",allowShowAd:" + allowShowAd +
                    ",isWebViewNull:" + isWebViewNull +
                    ",containerView:" + containerView +
                    ",refreshAdRunnale:" + (refreshAdRunnale == null));
            // Any earlier pending post is removed before a new one, so only one delayed check runs
            // per placement.
            if (changeAdView && allowShowAd && containerView != null && refreshAdRunnale != null) {
                legalRefreshBannerAd = AdConfig.legalRefreshBannerAd();
                containerView.addView(webAdView);
                containerView.removeCallbacks(refreshAdRunnale);
                containerView.postDelayed(refreshAdRunnale, 300L);
            }
            // Records the agreement state in force when the ad was placed, for later comparison in
            // changeBannerADState.
            ADStatic.currentAdTouAgree = AdConfig.isAgreeTouProtocol();
        } else {
            // Off the target tab, the view is detached only if this container owns it, so another
            // container's copy stays put.
            if (webAdView.getParent() != null && webAdView.getParent() == containerView) {
                ((ViewGroup) webAdView.getParent()).removeView(webAdView);
            }
        }
    }

    protected void handleAdVideoFinish(boolean needRefreshSource, boolean needRemoveAdView) {
        LogUtils.i("WebAdManager", "handleAdVideoFinish needRefreshSource:" + needRefreshSource +
                ",needRemoveAdView:" + needRemoveAdView);
        WebAdView webAdView = WebAdManager.getInstance().getWebAdView();
        if (webAdView != null) {
            if (needRemoveAdView) {
                // Removal goes through refreshBannerAD with forced removal, and only when a view
                // exists.
                refreshBannerAD(true);
            }
        }
    }

    protected abstract boolean isCurrentAdViewFragTab();

    protected abstract void release();


    /**
     * Implemented by the host to rebuild its banner list, with forceRemoveAd asking for the ad
     * entry to be dropped.
     */
    public interface AdBannerListListener {
        void updataAdBannerList(boolean forceRemoveAd);
    }

}
