/*
 * Requests an ad for adUnitId through AdRequest and plays it, falling back to a cached response
 * when the request fails. A broadcast receiver pauses this view while a pop-up ad plays. When the
 * pop-up ends, it loads the ad if no request was ever sent and resumes otherwise. The receiver is
 * registered in the constructor and on attach, and unregistered on detach and release.
 */
package com.elmetra.ad_vast.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.util.Log;

import com.elmetra.ad_vast.domain.AdResponseBean;
import com.elmetra.ad_vast.net.AdRequest;
import com.elmetra.ad_vast.net.AdRequestResult;
import com.elmetra.ad_vast.utils.AdCacheUtils;

import rx.functions.Action1;

public class RequestAdView extends AdView {
    public RequestAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        registerReceiver();
    }

    public RequestAdView(Context context) {
        this(context, null);

    }

    public RequestAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public void loadAd(){
        loadAd(null);
    }

    private OnAdLoadedListener adLoadedListener;
    private boolean isLoaded = false;

    /**
     * Does nothing while a pop-up ad is playing. If an ad is already loaded, it reports the
     * current link and replays without a new request.
     */
    public void loadAd(OnAdLoadedListener adLoadedListener) {
        if (isPlayingPopAd) {
            return;
        }
        if(isAdLoaded()){
            if(adLoadedListener!=null){
                adLoadedListener.onAdLoad(getLink());
            }
            playAd(false);
        }else {
            // Stored in a field so the asynchronous callback can reach it. The finally block
            // clears it after each response, successful or not.
            this.adLoadedListener = adLoadedListener;
            new AdRequest(getContext().getApplicationContext(), adUnitId, new Action1<AdRequestResult>() {
                @Override
                public void call(AdRequestResult adRequestResult) {
                    try {
                        if (adRequestResult.isSuccess()) {
                            AdResponseBean adResponseBean = adRequestResult.getBean();
                            // Tracking URLs and the click URL are set before playAd, so they are
                            // in place when playback begins.
                            setTrackingUrlMap(adResponseBean.getTrackingMap());
                            setClickUrl(adResponseBean.click_url);
                            if (RequestAdView.this.adLoadedListener != null) {
                                RequestAdView.this.adLoadedListener.onAdLoad(adResponseBean.landingpage_url);
                            }
                            playAd(adResponseBean, false);
                        } else {
                            // onAdFailedToLoad is sent only when no cached ad could be played
                            // either.
                            if (!loadCacheAd()) {
                                if (mAdListener != null) {
                                    mAdListener.onAdFailedToLoad(adRequestResult.getErrorCode());
                                }
                            }
                        }

                    } catch (Exception e) {
                        // Any exception while handling the response is printed and swallowed, so
                        // no failure callback follows.
                        e.printStackTrace();
                    }finally{
                            RequestAdView.this.adLoadedListener=null;
                    }
                }
            }).request();

            // Set as soon as the request is sent, not when it answers. From then on, the
            // pop-up-ended broadcast resumes instead of loading again.
            isLoaded=true;
        }

    }

    private boolean loadCacheAd() {
        AdResponseBean adResponseBean = AdCacheUtils.getAdResponseBean(getContext().getApplicationContext(), adUnitId);
        if (adResponseBean != null) {
            setTrackingUrlMap(adResponseBean.getTrackingMap());
            playAd(adResponseBean);
            Log.d("AD", "加载缓存广告成功");
            return true;
        } else {
            Log.d("AD", "加载缓存广告失败");
        }
        return false;
    }


    private BroadcastReceiver PopAdReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing "play" extra counts as false, meaning the pop-up has ended.
            isPlayingPopAd = intent.getBooleanExtra("play", false);
            if (isPlayingPopAd) {
                pause();
            } else {
                if (!isLoaded) {
                    // The adLoadedListener field is non-null only while a request is still
                    // pending.
                    loadAd(adLoadedListener);
                }else {
                    resume();
                }
            }
        }
    };

    private void registerReceiver() {
        // Registered on the application context, so it stays registered until one of the
        // unregister paths runs.
        getContext().getApplicationContext().registerReceiver(
                PopAdReceiver,
                new IntentFilter("com.elmetra.action.pop_ad"));
    }

    private void unregisterReceiver() {
        try {
            // Context.unregisterReceiver throws for a receiver that is not registered, as after
            // release followed by detach, so the exception is ignored.
            getContext().getApplicationContext().unregisterReceiver(PopAdReceiver);
        }catch (Exception e){
            //ignore
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterReceiver();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerReceiver();
    }

    public interface OnAdLoadedListener{
                void onAdLoad(String link);
        }

    @Override
    public void release() {
        super.release();
        unregisterReceiver();
    }
}
