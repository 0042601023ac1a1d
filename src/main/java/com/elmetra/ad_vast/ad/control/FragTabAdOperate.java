/*
 * Ad operations for a layout with tabbed fragments, where the ad sits on the tab at
 * adViewFragmentPos. It tracks the selected tab so that the base class can tell whether the ad tab
 * is current. When a tab is selected, it may force the current ad to complete and mark a refresh
 * as pending, then lets changeBannerADState resume, pause or refresh the banner.
 */
package com.elmetra.ad_vast.ad.control;

import androidx.recyclerview.widget.RecyclerView;

import com.elmetra.ad_vast.ad.ADStatic;
import com.elmetra.ad_vast.ad.AdConfig;
import com.elmetra.ad_vast.view.utils.LogUtils;

public class FragTabAdOperate extends IAdOperate {
    protected int adViewFragmentPos = 0;
    private int currentTabPageIndex = 0;

    public FragTabAdOperate(RecyclerView.Adapter adapter,
                            int adViewFragmentPos, int currentTabPageIndex) {
        super(adapter);
        this.adViewFragmentPos = adViewFragmentPos;
        this.currentTabPageIndex = currentTabPageIndex;
    }

    @Override
    protected boolean isCurrentAdViewFragTab() {
        // The ad tab counts as current only when the tracked index equals the ad fragment
        // position, for example 2 == 2.
        return adViewFragmentPos == currentTabPageIndex;
    }

    @Override
    protected void release() {

    }

    protected void onTabPageSelected(int position) {
        LogUtils.i("WebAdManager", "onTabPageSelected position:" + position + ",adViewFragmentPos:" + adViewFragmentPos);
        // The index must be stored before changeBannerADState runs, because that method reads it
        // through isCurrentAdViewFragTab.
        currentTabPageIndex = position;
        WebAdView webAdView = WebAdManager.getInstance().getWebAdView();
        if (webAdView != null) {
            boolean adViewInitAndWebViewNull = webAdView.isAdViewInitAndWebViewNull();
            boolean bannerAdOverTime = webAdView.isBannerAdOverTime();
            // Despite its name, this is true when the refresh interval has passed and the view is
            // not in the initialised-with-no-web-view state.
            boolean satisfyRefreshAdTimeAngWebViewNull =
                    !adViewInitAndWebViewNull && AdConfig.satisfyRefreshAdTime();
            if (satisfyRefreshAdTimeAngWebViewNull || bannerAdOverTime) {
                LogUtils.i("WebAdManager", "WebAdManager onTabPageSelected satisfyRefreshAdTime" +
                                " and last ad was not finished,or isBannerAdOverTime server no response ,onpagefinish was not triggerd,force destroy,RefreshADWhenAdTab, isBannerAdOverTime:" + bannerAdOverTime);
                // Forces the current ad to complete and marks a refresh as pending, so the
                // changeBannerADState call below takes its refresh branch.
                webAdView.handleVideoComplete(false);
                ADStatic.needRefreshADWhenAdTab = true;
            }

        }
        changeBannerADState();

    }

}
