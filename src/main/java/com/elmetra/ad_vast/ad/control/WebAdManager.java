/*
 * Manages one video ad web view for a host screen, with one shared manager reached through
 * getInstance. init sets up the ad SDK and the tou helper. initAdOperate picks a host-specific
 * operate object, and initAdData binds the activity and listeners. updateWebAdView then creates
 * the WebAdView and fills it from the AdViewBuilder that the launcher listener returns. Tou, dp
 * and mac switch changes are written to AdConfig and ADStatic first and then forwarded to the
 * operate object. The view is created only when an activity, an operate object and a stored ad url
 * are all present; until then calls just log, and getWebAdView tries again.
 */
package com.elmetra.ad_vast.ad.control;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elmetra.ad_vast.ad.ADStatic;
import com.elmetra.ad_vast.ad.AdConfig;
import com.elmetra.ad_vast.view.VideoPlayerListener;
import com.elmetra.ad_vast.view.utils.LogUtils;
import com.elmetra.ad_vast.view.webview.ADDataBean;
import com.elmetra.dpapi.bean.Service;
import com.elmetra.tou_library.TouHelper;
import com.elmetra.tou_library.TouUtil;
import com.elmetra.tou_library.bean.TouResultBean;
import com.elmetra.tou_library.web.utils.DpUtils;

import java.util.List;

public class WebAdManager {
    /**
     * Marker substring that handleAdUrl looks for in an item url to decide whether the item is the
     * ad entry rather than a normal list item.
     */
    public static final String AD_URL_IDENTIFY = "/aosp-adentry.html?";
    public static final String TAG_AD = "WebAdManager";
    /**
     * Only read for logging here; nothing in this class sets it.
     */
    public static boolean AD_DEBUG;
    /**
     * Static, so it outlives release; init sets it and initAdData overwrites it with the bound
     * activity's application.
     */
    public static Application application;
    private static WebAdManager webAdManager;
    /**
     * When true, adDpChange still stores the server dp value but returns before touching the view
     * or the operate object.
     */
    private static boolean forceOffDpSwitch = false;
    private static TouHelper touHelper;
    private Activity activity;
    private AdLaucherListener adLaucherListener;//supplies the data for webAdView
    private AdViewBuilder adViewBuilder;//last data handed to webAdView
    private WebAdView webAdView;//view that shows the video ad
    private IAdOperate adOperate; //controls ad playback inside the host RV/ViewPager
    private VideoPlayerListener videoPlayerListener;
    private IAdOperate.AdBannerListListener adBannerListListener;
    public WebAdManager() {
    }

    /**
     * Lazily creates the shared manager. Because release sets webAdManager to null, the next call
     * after release returns a fresh instance with no activity or operate. The static fields
     * application, touHelper and forceOffDpSwitch carry over to that instance.
     */
    public static WebAdManager getInstance() {
        if (webAdManager == null) {
            webAdManager = new WebAdManager();
        }
        return webAdManager;
    }


    /**
     * @param app       application context
     * @param guid      guid passed to the ad sdk
     * @param debug     passed to the ad sdk
     * @param touHelper tou related logic
     */
    public void init(Application app, String guid, boolean debug, TouHelper touHelper) {
        application = app;
        this.touHelper = touHelper;
        // The same helper is also handed to TouUtil, so tou code outside this class uses the same
        // object.
        TouUtil.touHelper = touHelper;
        ElmetraAds.initialize(application, guid, debug);
    }

    public void initOnePageOperate(RecyclerView.Adapter adapter, IAdOperate.AdBannerListListener adBannerListListener) {
        // One-page hosts have no tabs, so the fragment position and tab index are passed as 0 and
        // not used.
        initAdOperate(LaucherMode.MODE_ONE_PAGE, adapter, 0, 0, adBannerListListener);
    }

    /**
     * Creates the ad operate for the given host mode once; later calls only update adapter and listener.
     */
    public void initAdOperate(LaucherMode laucherMode, RecyclerView.Adapter adapter, int adViewFragmentPos, int currentTabIndex, IAdOperate.AdBannerListListener adBannerListListener) {
        LogUtils.i(TAG_AD, "initAdOperate laucherMode:" + laucherMode + ",adapter:" + adapter + ",adViewFragmentPos:" + adViewFragmentPos + ",currentTabPageIndex:" + currentTabIndex + ",AdBannerListListener:" + adBannerListListener);
        // Once an operate object exists, the mode and positions of later calls are ignored. Only a
        // non-null adapter or listener that differs from the current one replaces it, so passing
        // null keeps the old value.
        if (adOperate != null) {
            if (adapter != null && adapter != adOperate.adapter) {
                LogUtils.i(TAG_AD, "error,initAdOperate adapter changed,orion adapter:" + adOperate.adapter + ",new adapter:" + adapter);
                adOperate.adapter = adapter;
            }
            if (adBannerListListener != null && adBannerListListener != this.adBannerListListener) {
                LogUtils.i(TAG_AD, "error,initAdOperate adBannerListListener changed,orion adBannerListListener:" + this.adBannerListListener + ",new adBannerListListener:" + adBannerListListener);
                this.adBannerListListener = adBannerListListener;
            }
            return;
        }
        this.adBannerListListener = adBannerListListener;
        // Any mode other than these two leaves adOperate null, which stops updateWebAdView from
        // ever creating the view.
        if (laucherMode == LaucherMode.MODE_FRAG_TAB) {
            adOperate = new FragTabAdOperate(adapter, adViewFragmentPos, currentTabIndex);
        } else if (laucherMode == LaucherMode.MODE_ONE_PAGE) {
            adOperate = new OnePageAdOperate(adapter);
        }
    }

    public void initAdData(Activity activity, AdLaucherListener adLaucherListener, VideoPlayerListener videoPlayerListener) {
        // Only the first call after construction or release binds the activity and listeners and
        // snapshots the tou agreement into ADStatic. Later calls keep the first activity even if
        // another one is passed.
        if (this.activity == null) {
            this.activity = activity;
            application = activity.getApplication();
            ADStatic.initADStatic();
            ADStatic.lastActInitView = System.currentTimeMillis();
            ADStatic.currentAdTouAgree = AdConfig.isAgreeTouProtocol();
            this.adLaucherListener = adLaucherListener;
            this.videoPlayerListener = videoPlayerListener;
        }
        //legal: tou agreed, network available and an ad url is stored
        boolean legal = ADStatic.currentAdTouAgree && ElmetraAds.netWorkAvailable && !TextUtils.isEmpty(AdConfig.getAdVideoWebUrl());
        LogUtils.i(TAG_AD, "initAdData AD_DEBUG:" + AD_DEBUG + ",legal:" + legal + ",currentAdTouAgree:" + ADStatic.currentAdTouAgree + ",netWorkAvailable:" + ElmetraAds.netWorkAvailable + ",adLaucherListener:" + adLaucherListener + ",webAdView:" + webAdView + ",ad url:" + AdConfig.getAdVideoWebUrl());
        // Both branches call updateWebAdView. Example: tou not agreed, a url stored and no view
        // yet gives legal false, so the else branch runs and still creates and fills the view. If
        // a view already exists and legal is false, nothing is refreshed.
        if (legal && adLaucherListener != null) {
            LogUtils.i(TAG_AD, "initAdData ad sp cache existed, initview preload");
            updateWebAdView();
        } else if (webAdView == null) {
            LogUtils.i(TAG_AD, "initAdData no ad data/no network/ad tou false ,just create webAdView ,AD_DEBUG:" + AD_DEBUG + ",currentAdTouAgree:" + ADStatic.currentAdTouAgree + ",netWorkAvailable:" + ElmetraAds.netWorkAvailable + ",ad url:" + AdConfig.getAdVideoWebUrl());
            updateWebAdView();
        }
    }

    public IAdOperate.AdBannerListListener getAdBannerListListener() {
        return adBannerListListener;
    }

    public TouHelper getTouHelper() {
        return touHelper;
    }

    public static boolean isForceOffDpSwitch() {
        return forceOffDpSwitch;
    }

    public static void setForceOffDpSwitch(boolean forceOffDpSwitch) {
        WebAdManager.forceOffDpSwitch = forceOffDpSwitch;
    }

    public Application getApplication() {
        return application;
    }

    /**
     * Creates webAdView if possible and fills it with the data from adLaucherListener.
     */
    private void updateWebAdView() {
        // The view can only be built with a stored ad url, a bound activity and an operate object;
        // otherwise webAdView stays null.
        boolean hasAdURL = !TextUtils.isEmpty(AdConfig.getAdVideoWebUrl());
        boolean adDpSwitchOn = AdConfig.adDpSwitchOn();
        if (webAdView == null && activity != null && adOperate != null && hasAdURL) {
            webAdView = new WebAdView(activity);
        }
        if (webAdView == null) {
            LogUtils.i(TAG_AD, "updateWebAdView  failed to create webAdView ,activity:" + activity + ",adOperate:" + adOperate + ",hasAdURL:" + hasAdURL + ",adDpSwitchOn:" + adDpSwitchOn);
        }
        // The url is read again before filling. This check returns early when the activity or
        // launcher listener is missing, even if a view already exists.
        boolean hasAdURL1 = !TextUtils.isEmpty(AdConfig.getAdVideoWebUrl());
        if (!hasAdURL1 || activity == null || adLaucherListener == null) {
            LogUtils.i(TAG_AD, "updateWebAdView illegal and return, adWebUrl:" + hasAdURL1  + "activity:" + activity + ",adLaucherListener:" + adLaucherListener);
            return;
        }
        // The listener is asked for fresh data on every call, and the result is kept in
        // adViewBuilder.
        adViewBuilder = adLaucherListener.updateWebAdViewData();
        if (adViewBuilder != null && webAdView != null) {
            // A view without data gets the full setup: completion behaviour, the release callback
            // and the video listener, ending with the init-finished mark. A view that already has
            // data only gets its unit id, placeholder, mac verify flag, scale and data replaced.
            if (webAdView.getAdDataBean() == null) {
                ADDataBean adDataBean = adViewBuilder.getAdDataBean();
                LogUtils.i(TAG_AD, "updateWebAdView first time set webAdView data, adWebUrl:" + adDataBean.getAdWebUrl());
                webAdView.setAdUnitId(adViewBuilder.getAdUnitId());
                webAdView.setPlaceImage(adViewBuilder.getmPlaceholder());
                webAdView.setNeedMacSwitchVerify(adViewBuilder.isNeedMacSwitchVerify());
                webAdView.setAsVisibleScale(adViewBuilder.getAsVisibleScale());
                webAdView.setNeedRefreshSourceWhenComplete(adViewBuilder.isNeedRefreshSourceWhenComplete());
                webAdView.setNeedRemoveAdViewWhenComplete(adViewBuilder.isNeedRemoveAdViewWhenComplete());
                webAdView.setAdDataBean(adDataBean);
                // When the view releases its webview, the launcher is told to change source state
                // with true, if a listener is still bound.
                webAdView.setReleaseWebviewListener(new WebAdView.ReleaseWebviewListener() {
                    @Override
                    public void releaseWebview() {
                        LogUtils.i(TAG_AD, "ReleaseWebviewListener releaseWebview adLaucherListener:" + adLaucherListener);
                        if (adLaucherListener != null) {
                            adLaucherListener.adChangeSourceState(true);
                        }
                    }
                });
                webAdView.setVideoListener(videoPlayerListener);
                webAdView.setAdViewInitFinishedTrue();
            } else {
                ADDataBean adDataBean = adViewBuilder.getAdDataBean();
                LogUtils.i(TAG_AD, "updateWebAdView update ad data adWebUrl:" + adDataBean.getAdWebUrl());
                webAdView.setAdUnitId(adViewBuilder.getAdUnitId());
                webAdView.setPlaceImage(adViewBuilder.getmPlaceholder());
                webAdView.setNeedMacSwitchVerify(adViewBuilder.isNeedMacSwitchVerify());
                webAdView.setAsVisibleScale(adViewBuilder.getAsVisibleScale());
                webAdView.setAdDataBean(adDataBean);
            }
        } else {
            LogUtils.i(TAG_AD, "updateWebAdView adViewBuilder is null webAdView:" + webAdView + ",adViewBuilder:" + adViewBuilder);
        }

    }

    /**
     * If adWebUrl contains AD_URL_IDENTIFY it is stored as the ad url and the item is removed from the list.
     *
     * @param pageBean list holding the item
     * @param bean     the item
     * @param adWebUrl url of the item
     * @param cover    placeholder image shown before the video
     * @return true if the url was taken as ad url
     */
    public boolean handleAdUrl(List pageBean, Object bean, String adWebUrl, String cover) {
        // The item is taken only when its url contains the marker, including the trailing "?". An
        // empty cover keeps the previously stored placeholder.
        if (!TextUtils.isEmpty(adWebUrl) && adWebUrl.contains(AD_URL_IDENTIFY)) {
            AdConfig.setAdVideoWebUrl(adWebUrl);
            if (!TextUtils.isEmpty(cover)) {
                AdConfig.setVideoPlaceHolder(cover);
            }
            // The view is refreshed before the item is removed. The caller must not be iterating
            // pageBean with an iterator or for-each loop at this point, or the removal will fail.
            updateWebAdView();
            pageBean.remove(bean);//not shown as a list item
            return true;
        }
        return false;
    }

    /**
     * Lets webAdView react to released direction keys.
     */
    public void notifyKeyEventAdVisibility(KeyEvent event) {
        // Only key-up events for direction keys are passed on, so holding a key or pressing it
        // triggers one handling rather than one per down or repeat event.
        if (webAdView != null && event.getAction() == KeyEvent.ACTION_UP && webAdView.isDirectionKeyEvent(event.getKeyCode())) {
            LogUtils.i("dispatchKeyEvent", "checkCover notifyKeyEventAdVisibility KeyCode:" + event.getKeyCode() + ",action:" + event.getAction());
            webAdView.handleDirectKeyEvent();
        }
    }

    protected AdLaucherListener getAdLaucherListener() {
        return adLaucherListener;
    }

    /**
     * @param touResultBean tou result
     * @param isJoinTts    apply the result to the current ad state right away
     */
    public void touAdOperate(TouResultBean touResultBean, boolean isJoinTts) {

        // A relAdvert of "true", in any letter case, means agreed, and any other non-empty value
        // means not agreed. Null or empty leaves the stored choice unchanged.
        if (touResultBean != null && !TextUtils.isEmpty(touResultBean.getRelAdvert())) {
            boolean isAgreeAdTou = touResultBean != null && touResultBean.getRelAdvert().equalsIgnoreCase("true")?true:false;
            AdConfig.agreeTouProtocol(isAgreeAdTou);
            // Without isJoinTts the choice is only stored. The running state and the view keep the
            // old value until initAdData next binds an activity and reads it again.
            if (isJoinTts) {
                ADStatic.currentAdTouAgree = isAgreeAdTou;
                updateWebAdView();
                refreshBannerAD(false);
            }
            LogUtils.i(TAG_AD, "WebAdManager mainViewTouOperate adOperate:" + adOperate + ",isAgreeAdTou:" + isAgreeAdTou + ",touResultBean.getRelAdvert():" + touResultBean.getRelAdvert());
        }
    }

    public void refreshBannerAD(boolean delayRefresh) {
        LogUtils.i(TAG_AD, "WebAdManager refreshBannerAD adOperate:" + adOperate);
        // Each forwarding method below does nothing when no operate object exists or after
        // release.
        if (adOperate != null) {
            adOperate.refreshBannerAD(delayRefresh);
        }
    }

    public boolean isCurrentAdViewFragTab() {
        LogUtils.i(TAG_AD, "WebAdManager isCurrentAdViewFragTab adOperate:" + adOperate);
        if (adOperate != null) {
            return adOperate.isCurrentAdViewFragTab();
        }
        // Without an operate object the view is reported as being in the current fragment tab.
        return true;
    }

    public void changeBannerADState() {
        LogUtils.i(TAG_AD, "WebAdManager changeBannerADState adOperate:" + adOperate);
        if (adOperate != null) {
            adOperate.changeBannerADState();
        }
    }

    /**
     * Forwards the selected tab to a fragment+viewpager host.
     *
     * @param position
     */
    public void onTabPageSelected(int position) {
        LogUtils.i(TAG_AD, "onTabPageSelected position:" + position + ",adOperate:" + adOperate);
        if (adOperate != null && adOperate instanceof FragTabAdOperate) {
            ((FragTabAdOperate) adOperate).onTabPageSelected(position);
        }
    }

    protected void handleAdVideoFinish(boolean onlyMuseShow, boolean adCompletedOrClosed) {
        LogUtils.i(TAG_AD, "WebAdManager handleAdVideoFinish adOperate:" + adOperate);
        if (adOperate != null) {
            adOperate.handleAdVideoFinish(onlyMuseShow, adCompletedOrClosed);
        }
    }

    /**
     * mac verify switch on 情景
     */
    protected void onMacSwitchOn(boolean adMacSwitchOn) {
        // The switch is stored before anything else, so the operate object reads the new value
        // when notified.
        AdConfig.setAdMacSwitchOn(adMacSwitchOn);
        LogUtils.i(TAG_AD, "WebAdManager onMacSwitchOn adOperate:" + adOperate + ",adMacSwitchOn:" + adMacSwitchOn);
        // Switching off also clears the view's sync of mac verify and playback. The operate object
        // is notified in both the on and off cases.
        if (!adMacSwitchOn) {//switch off: store now as the last banner ad play time
            AdConfig.saveLastBannerADPlayMS(System.currentTimeMillis());
            if (webAdView != null) {//closeOff 时 关闭verify联动flag
                webAdView.setSyncMacVerifyAndPlayAdView(false);
            }
        }
        if (adOperate != null) {
            adOperate.onMacSwitchOn(adMacSwitchOn);
        }
    }

    public void webAdViewToBanner(ViewGroup parentLayout, boolean isToScale, int videoModuleWith, int videoModuleMarginLeft) {
        if (adOperate != null) {
            adOperate.webAdView2Banner(parentLayout, isToScale, videoModuleWith, videoModuleMarginLeft);
        }
    }

    /**
     * @param servers   dp services, including the ad switch
     * @param isJoinTts force the mac switch on before forwarding
     */
    public void adDpChange(List<Service> servers, boolean isJoinTts) {
        // The server value is stored first, so it is kept even when the force-off flag stops the
        // rest of the method.
        boolean adDpSwitchOn = DpUtils.hasADSwitchOn(servers, "");
        AdConfig.setAdDpSwitchOn(adDpSwitchOn);
        LogUtils.i(TAG_AD, "WebAdManager adDpChange adOperate:" + adOperate + ",adDpSwitchOn:" + adDpSwitchOn);
        if (isForceOffDpSwitch()) {//only store the server value
            LogUtils.i(TAG_AD, "adDpChange isForceOffDpSwitch,just save adDpSwitchOn from server");
            return;
        }
        if (!adDpSwitchOn) {
            AdConfig.saveLastBannerADPlayMS(System.currentTimeMillis());
            if (webAdView != null) {
                webAdView.setSyncMacVerifyAndPlayAdView(false);
            }
        }
        if (adOperate != null) {
            // Setting the mac switch on before forwarding means the operate object sees it as on
            // when it handles the dp change.
            if (isJoinTts) {
                LogUtils.i(TAG_AD, "WebAdManager adDpChange force made adMacSwitchOn true ,to trgger mac verify request");
                AdConfig.setAdMacSwitchOn(true);
            }
            adOperate.adDpChange(servers, isJoinTts);
        }

    }

    /**
     * @param adapter
     * @param adViewFragmentPos
     */
    public void setAdOperateData(RecyclerView.Adapter adapter, int adViewFragmentPos) {
        // Unlike initAdOperate, the adapter is replaced every time, including with null. The
        // fragment position only applies to the tab host type.
        LogUtils.i(WebAdManager.TAG_AD, "WebAdManager setAdOperateData adViewFragmentPos:" + adViewFragmentPos + ",adapter:" + adapter + ",adOperate:" + adOperate);
        if (adOperate != null) {
            adOperate.adapter = adapter;
            if (adOperate instanceof FragTabAdOperate) {
                ((FragTabAdOperate) adOperate).adViewFragmentPos = adViewFragmentPos;
            }
        }
    }

    public void adActivityOnResume() {
        LogUtils.i(WebAdManager.TAG_AD, "WebAdManager adActivityOnResume adOperate:" + adOperate);
        if (adOperate != null) {
            adOperate.adActivityOnResume();
        }
    }


    public Activity getAdOwnerActivity() {
        return activity;
    }

    public WebAdView getWebAdView() {
        // A missing view or one without data triggers another create-and-fill attempt, so the
        // result can still be null when the conditions in updateWebAdView are not met.
        if (webAdView == null || webAdView.getAdDataBean() == null) {
            updateWebAdView();
        }
        return webAdView;
    }

    public IAdOperate getAdOperate() {
        return adOperate;
    }


    /**
     * 释放资源
     */
    public void release() {
        LogUtils.i(TAG_AD, "WebAdManager release webAdView:" + webAdView);
        // The view and operate object are released before their references are dropped. Clearing
        // the activity lets the next initAdData bind a new one, and clearing webAdManager makes
        // getInstance build a new manager.
        if (webAdView != null) {
            webAdView.release();
        }
        if (adOperate != null) {
            adOperate.release();
        }
        webAdView = null;
        adOperate = null;
        activity = null;
        adViewBuilder = null;
        videoPlayerListener = null;
        adLaucherListener = null;
        webAdManager = null;
    }

    /**
     * Implemented by the host. updateWebAdViewData is called on every updateWebAdView pass that
     * gets past the early return, and adChangeSourceState receives true when the view releases its
     * webview.
     */
    public interface AdLaucherListener {
        AdViewBuilder updateWebAdViewData();

        void adChangeSourceState(boolean adChangeSourceState);
    }


}
