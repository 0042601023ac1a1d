/*
 * Shows one ad from an AdResponseBean inside a FrameLayout, choosing by the resource URL between
 * an IMA video through ExoPlayer, a plain ExoPlayer video, a GIF decoded from a local file, or a
 * still image loaded by Picasso, and replacing its children each time. Playback follows window
 * attach and detach and the resume and pause of one chosen activity, seen through application-wide
 * lifecycle callbacks that the constructor registers and release() removes. Video progress becomes
 * quartile tracking requests that fire at most once each, and clicks become click-tracking
 * requests, both posted through ADHttpMethods. An optional countdown overlay is posted after a
 * delay and, when it runs out, reports the ad as finished. Listeners, tracking maps and countdown
 * settings are read when playback starts, so set them before playAd, and call release() when done.
 */
package com.elmetra.ad_vast.view;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.squareup.picasso.Picasso;
import com.elmetra.ad_vast.R;
import com.elmetra.ad_vast.WebViewActivity;
import com.elmetra.ad_vast.ad.control.ElmetraAds;
import com.elmetra.ad_vast.config.TrackingEvent;
import com.elmetra.ad_vast.domain.AdResponseBean;
import com.elmetra.ad_vast.net.ADHttpMethods;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifDrawableBuilder;
import pl.droidsonroids.gif.GifImageView;

import rx.Subscriber;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Set by playAd. isAdLoaded, getLink and startAdWithWebView read it, so the last two need
     * playAd to have run first.
     */
    protected AdResponseBean mAdResponseBean;
    private static final int IMAGE_COUNT_DOWN_SECOND = 5;
    /**
     * How many seconds the countdown overlay lasts. It is also subtracted from the media length to
     * delay the overlay. At the default 0, createCountDownView returns without showing anything.
     */
    private int mCountDownSecond;
    /**
     * Holds an Integer drawable resource id or a String URL. Only those two types are drawn.
     * playAd fills in a default image when it is still null.
     */
    protected Object mPlaceholder;
    /**
     * Starts true, so a player built by playVideo stays paused until resume() has run, for example
     * on attach to the window.
     */
    private boolean isPause = true;
    /**
     * Display time in seconds for image ads. The countdown starts after mDuring - mCountDownSecond
     * seconds and lasts min(mDuring, mCountDownSecond). Example: 5 and 3 give an overlay after 2 s
     * that counts down 3.
     */
    private int mDuring = IMAGE_COUNT_DOWN_SECOND;


    /**
     * Reads adUnitId and the place_image resource from XML attributes, fills the quartile table
     * and registers lifecycle callbacks. Callbacks are registered only when the context is an
     * Activity or an Application. With any other context, only attach and detach drive pause and
     * resume.
     */
    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        // Copies the static pop-ad flag once. setPlayingPopAd can change it later, and playAd
        // pauses playback right after starting when it is set.
        isPlayingPopAd = ElmetraAds.isIsPlayingPopAd();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AdView);
        adUnitId = typedArray.getString(R.styleable.AdView_adUnitId);
        int imageId = typedArray.getResourceId(R.styleable.AdView_place_image, 0);
        typedArray.recycle();
        // Keys are progress percentages used by updateProgress. The table is filled only here and
        // entries are removed as they fire, so replaying an ad in the same view sends no repeat
        // progress events.
        events.put(0, TrackingEvent.START.getValue());
        events.put(25, TrackingEvent.FIRSTQUARTILE.getValue());
        events.put(50, TrackingEvent.MIDPOINT.getValue());
        events.put(75, TrackingEvent.THIRDQUARTILE.getValue());
        events.put(100, TrackingEvent.COMPLETE.getValue());
        // getResourceId returns 0 when the attribute is absent, so no placeholder is set then.
        if (imageId > 0) {
            setPlaceImage(imageId);
        }

        Log.e("ElmetraAD", "contextClass=" + context.getClass().getSimpleName());
        if (context instanceof Activity) {
            mApplication = ((Activity) context).getApplication();
        } else if (context instanceof Application) {
            mApplication = ((Application) context);
        }
        if (mApplication != null) {
            // These callbacks fire for every activity in the process. The class comparison narrows
            // them to the class given to setAttachedActivity. While that class is null, no
            // activity matches and nothing happens.
            activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // The match is by class, so another instance of the same activity class also
                    // resumes this view.
                    if (activity.getClass() == mAttachedActivityClass) {
                        // Resuming re-allows resume(), but playback restarts only if the view is
                        // also attached to a window.
                        mAttachedActivityIsLive = true;
                        Log.e("ElmetraAD", "onActivityResumed isVisible=" + mIsVisible);
                        if (mIsVisible) {
                            resume();
                        }
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    if (activity.getClass() == mAttachedActivityClass) {
                        Log.e("ElmetraAD", "onActivityPaused");
                        // The flag is cleared before pausing, so later resume() calls, such as one
                        // from onAttachedToWindow, do nothing until this activity resumes again.
                        mAttachedActivityIsLive = false;
                        pause();
                    }
                }

                @Override
                public void onActivityStopped(Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {

                }
            };
            mApplication.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        }
    }

    /**
     * Accepts an Integer resource id or a String URL, and shows it at once.
     */
    public void setPlaceImage(Object placeholder) {
        mPlaceholder = placeholder;
        showPlaceHolder();
    }

    private ImageView mPlaceholderImageView;

    /**
     * Each call with a placeholder set removes any old placeholder view and adds a fresh one.
     * Because it is added last, it draws over the existing children, such as a finished video.
     * With a null placeholder and no view, nothing changes.
     */
    private void showPlaceHolder() {
        if (mPlaceholder != null && mPlaceholderImageView != null) {
            removeView(mPlaceholderImageView);
            mPlaceholderImageView=null;
        }
        if (mPlaceholder != null && mPlaceholderImageView == null) {
            mPlaceholderImageView = new ImageView(getContext());
            mPlaceholderImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            addView(mPlaceholderImageView);
            if (mPlaceholder instanceof Integer) {
                Picasso.get().load((Integer) mPlaceholder).into(mPlaceholderImageView);
            } else if (mPlaceholder instanceof String) {
                Picasso.get().load((String)mPlaceholder).into(mPlaceholderImageView);
            }
        }
        if (mPlaceholderImageView != null) {
            mPlaceholderImageView.setVisibility(VISIBLE);
        }
    }

    private void hidePlaceHolder() {
        if (mPlaceholderImageView != null) {
            mPlaceholderImageView.setVisibility(VISIBLE);
        }
    }


    /**
     * 系统自带播放器
     */
    private VideoPlayer createSystemVideoPlayer(String url, boolean fullScreen) {
        // Inflates with a null root, so the XML root's layout params are not applied and the view
        // is not added to this layout. The caller must add it.
        Log.d("AD", "videoView create");
        AdVideoView view = (AdVideoView) LayoutInflater.from(getContext()).inflate(fullScreen ? R.layout.full_screen_video_view : R.layout.video_view, null);
        view.setPath(url);
        View playerView = view.getView();
        playerView.setVisibility(VISIBLE);
        return view;
    }

    /**
     * Maps a progress percentage down to the nearest quartile key, and values below 25 map to 0
     * (START). Each key is removed from events once it fires, so each tracking event is sent at
     * most once per view. For example, 60 maps to 50 and sends MIDPOINT, and a later 70 also maps
     * to 50 and sends nothing. A jump from 20 to 80 sends THIRDQUARTILE only, and FIRSTQUARTILE
     * and MIDPOINT are never sent. An event name with no URL list in trackingUrlMap sends nothing.
     */
    private void updateProgress(int duration) {
        Log.d("AD", "VideoListener-onProgress:" + duration);
        // Returning here leaves the quartile table untouched, so a tracking map set later still
        // receives every quartile.
        if (trackingUrlMap == null || trackingUrlMap.size() <= 0) {
            Log.d("AD", "tracking url is empty");
            return;
        }
        int key = 0;
        if (duration >= 100) {
            key = 100;
        } else if (duration >= 75) {
            key = 75;
        } else if (duration >= 50) {
            key = 50;
        } else if (duration >= 25) {
            key = 25;
        }

        if (events.containsKey(key)) {
            String event = events.remove(key);
            List<String> urls = trackingUrlMap.get(event);
            if (urls == null) {
                return;
            }
            for (String url : urls) {
                // The tag joins the quartile key and event name, for example PROGRESS_50_ plus the
                // MIDPOINT value. It appears only in the success log.
                postEvent(url, "PROGRESS_"+key+"_" + event);
            }
        }
    }


    /**
     * One instance is shared by every player this view creates. The IMA callback's onEnded also
     * routes into onCompletion.
     */
    private class VideoListener implements VideoPlayerListener {

        @Override
        public void onReady() {
        }

        @Override
        public void onProgress(int duration) {
            updateProgress(duration);
        }

        @Override
        public void onCompletion() {
            Log.d("AD", "VideoListener-onCompletion");
            // Forcing 100 sends COMPLETE even when the last reported progress was lower, because
            // any value of 100 or more maps to key 100.
            onProgress(100);
            if (countdownListener != null) {
                countdownListener.onCountdownFinish();
            }
            if (mAdListener != null) {
                mAdListener.onAdPlayComplete();
            }
            // playAd always fills in a default placeholder, so after playAd this branch runs and
            // the placeholder covers the last video frame.
            if (mPlaceholder != null) {
                Log.e("Elmetra", String.format("Bug2 onCompletion mAdView=%d, %s placeholder=%s", hashCode(), adUnitId, mPlaceholder.toString()));
                showPlaceHolder();
            }
        }

        @Override
        public void onError(int what, String extra) {
            Log.d("AD", "VideoListener-onError what:" + what + ",extra:" + extra);
            if (countdownListener != null) {
                countdownListener.onCountdownFinish();
            }
            if (mAdListener != null) {
                mAdListener.onAdFailedToLoad(what);
            }
        }

        @Override
        public void onStart() {
            // Remaining time in milliseconds is cut to whole seconds, and the countdown length is
            // subtracted, clamped at 0. Example: 12500 ms gives 12; with mCountDownSecond 5, the
            // overlay is posted after 7 s and counts down min(mDuring, 5) seconds.
            if (mCountDownMode == CountDownMode.WITH_END) {
                int duration = (int) (videoPlayer.getRemainDuring() / 1000);
                duration = duration - mCountDownSecond;
                showCountdown(duration > 0 ? duration : 0);
            }
        }

        @Override
        public void onMacSwitchOn(boolean on) {

        }
    }

    VideoPlayerListener videoListener = new VideoListener();
    /**
     * A single runnable is reused, so each showCountdown call queues the same overlay builder
     * again.
     */
    private Runnable delayShowCountDownRunnable = new Runnable() {
        @Override
        public void run() {
            createCountDownView();
        }
    };

    private Map<Integer, String> events = new HashMap<>();

    /**
     * Always builds an ExoVideoPlayer and hands it the placeholder current at this moment.
     * googleIma is passed through.
     */
    private VideoPlayer createExoVideoPlayer(boolean fullScreen, boolean googleIma) {
        return new ExoVideoPlayer(getContext(), mPlaceholder, googleIma);
    }

    /**
     * Unlike releaseVideoPlayer, this neither removes the player view nor clears the attached
     * activity class.
     */
    private void releasePreviousPlayer() {
        if (videoPlayer != null) {
            videoPlayer.release();
            videoPlayer = null;
        }
    }

    /**
     * Clears all children, including the placeholder and countdown, before swapping players. The
     * listener is attached before the path is set. Playback starts here only when the view is
     * already resumed, otherwise it waits for resume().
     */
    private void playVideo(String videoUrl, boolean fullScreen) {
        removeAllViews();
        releasePreviousPlayer();
        videoPlayer = createExoVideoPlayer(fullScreen, false);
        videoPlayer.setVideoPlayerListener(videoListener);
        addView(videoPlayer.getView());
        videoPlayer.setPath(videoUrl);
        // A failure while resuming is only printed, so playAd still goes on to report onAdLoaded.
        try {
            if (!isPause) {
                videoPlayerResume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected String adUnitId;
    /**
     * Maps a tracking event name, as produced by TrackingEvent values, to the URLs that get one
     * request each when that event fires.
     */
    protected Map<String, List<String>> trackingUrlMap;
    protected List<String> clickUrl;
    /**
     * Set once by setAttachedActivity and cleared when the video player is released, which lets a
     * later call bind a new activity.
     */
    private Class<? extends Activity> mAttachedActivityClass;
    private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks;
    private Application mApplication;
    /**
     * True only between onAttachedToWindow and onDetachedFromWindow.
     */
    private boolean mIsVisible;
    protected boolean isPlayingPopAd;

    /**
     * A new loader is created on each playGoogleImaAd call. release() releases only the latest
     * one.
     */
    protected ImaAdsLoader adsLoader;

    public void playAd(AdResponseBean adResponseBean) {
        this.playAd(adResponseBean, false);
    }

    /**
     * With an empty resource URL nothing is played and onAdLoaded is not reported, but the bean is
     * still stored and the pop-ad pause still applies.
     */
    public void playAd(AdResponseBean adResponseBean, boolean isFullScreen) {
        this.mAdResponseBean = adResponseBean;
        if (!TextUtils.isEmpty(mAdResponseBean.getAdFormatResource())) {
            this.playAd(isFullScreen);
        }
        // Pausing also sets isPause, so a video started later by playVideo will not resume on its
        // own.
        if (isPlayingPopAd) {
            pause();
        }
    }

    /**
     * The IMA flag is checked first, whatever the URL. Video extensions come next. .gif is tested
     * before the image pattern, which also lists .gif, so GIFs go to playGif. Matching is
     * case-sensitive apart from the listed uppercase image forms: a.GIF matches none, the current
     * children stay, and onAdLoaded still fires. The patterns match anywhere in the string, so
     * x.mp4?y.png plays as video.
     */
    protected void playAd(boolean isFullScreen) {
        String url = mAdResponseBean.getAdFormatResource();
        // Reset so that only a failure during this load holds back onAdLoaded.
        mGifLoadFailed = false;
        if (this.mPlaceholder == null) {
            this.mPlaceholder = R.mipmap.img_default_ad;
        }
        Log.e("Elmetra", String.format("Bug2 playAd mAdView=%d, %s placeholder=%s", AdView.this.hashCode(), adUnitId, mPlaceholder.toString()));
        if (mAdResponseBean.isGoogleImaAd()) {
            playGoogleImaAd(url, "userAgent");
        } else {
            if (url.matches(".*(\\.mp4|\\.avi|\\.m3u8).*")) {
                playVideo(url, isFullScreen);
            } else if (url.matches(".*(\\.gif).*")) {
                playGif(url);
            } else if (url.matches(".*(\\.jpg|\\.gif|\\.bmp|\\.png|\\.jpeg|\\.JPG|\\.JPEG|\\.PNG).*")) {
                playImage(url);
            }
        }

        // Fires right after setup, before any image or video has actually loaded. For IMA ads, the
        // onPlay callback reports onAdLoaded a second time.
        if (mAdListener != null && !mGifLoadFailed) {
            mAdListener.onAdLoaded();
        }
    }


    /**
     * Any error is swallowed, leaving the view cleared. Example: mDuring 5 and mCountDownSecond 8
     * give a delay of 0 and an overlay counting down min(5, 8) = 5.
     */
    private void playImage(Object imageObject) {
        removeAllViews();
        releasePreviousPlayer();
        try {
            seImageBitmap(imageObject);
            if (mCountDownMode == CountDownMode.WITH_END) {
                int duration = mDuring - mCountDownSecond;
                showCountdown(duration > 0 ? duration : 0);
            }
        } catch (Exception e) {
        }
    }

    private void showCountdown(int countDownSecond) {
        //创建倒计时view添加到容器中
        int duractionTimeMs = countDownSecond * 1000;
        // Seconds are turned into milliseconds for the delay, so an argument of 0 posts the
        // overlay at once.
        postDelayed(delayShowCountDownRunnable, duractionTimeMs);
    }

    /**
     * Adds a new ImageView on each call without removing earlier ones, so playImage clears the
     * children first. A null argument adds nothing. A type other than Integer or String adds an
     * empty view.
     */
    public void seImageBitmap(Object imageObject) {
        if (imageObject != null) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            addView(imageView);
            if (imageObject instanceof Integer) {
                Picasso.get().load((Integer) imageObject).into(imageView);
            } else if (imageObject instanceof String) {
                Picasso.get().load((String) imageObject).into(imageView);
            }
        }
    }

    /**
     * Clears every child, including the placeholder and countdown, but leaves any video player
     * unreleased.
     */
    public ImageView createImageView() {
        removeAllViews();
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView);
        return imageView;
    }

    private boolean mGifLoadFailed;

    /**
     * Treats gifUrl as a local file path, not a network URL. The view is added only after decoding
     * succeeds. On IOException the layout stays empty, and mGifLoadFailed stops playAd from
     * reporting onAdLoaded. The completion callback receives a loop number, so a looping GIF can
     * report onAdPlayComplete more than once.
     */
    private void playGif(String gifUrl) {
        removeAllViews();
        releasePreviousPlayer();
        GifImageView imageView = new GifImageView(getContext());
        try {
            GifDrawable gifDrawable = new GifDrawableBuilder()
                    .from(new File(gifUrl))
                    .build();
            imageView.setImageDrawable(gifDrawable);
            gifDrawable.start();
            gifDrawable.addAnimationListener(new AnimationListener() {

                @Override
                public void onAnimationCompleted(int loopNumber) {
                    if (mAdListener != null) {
                        mAdListener.onAdPlayComplete();
                    }
                }
            });
            addView(imageView);
        } catch (IOException e) {
            e.printStackTrace();
            mGifLoadFailed = true;
            if (mAdListener != null) {
                mAdListener.onAdFailedToLoad(0);
            }
        }
    }

    //countdown相关
    private LinearLayout countDownView;

    /**
     * The field still points at the removed layout. ViewGroup.removeView ignores a view that is
     * not a child, so calling this twice is harmless.
     */
    private void removeCountDownView() {
        if (countDownView != null) {
            removeView(countDownView);
        }
    }

    /**
     * The length is capped by mDuring for videos too, so with the default 5 and mCountDownSecond
     * 10 the overlay counts 5. A full-size LinearLayout with bottom-right gravity puts the small
     * counter in that corner, inset by the margin. When the countdown completes, the overlay is
     * removed and both listeners hear that the ad finished.
     */
    private void createCountDownView() {
        int during = Math.min(mDuring, mCountDownSecond);
        if (during <= 0) {
            return;
        }
        removeCountDownView();
        countDownView = new LinearLayout(getContext());
        countDownView.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        int margin = (int) getResources().getDimension(R.dimen.countdown_margin);
        params.rightMargin = margin;
        params.bottomMargin = margin;
        countDownView.setLayoutParams(params);

        Anticlockwise anticlockwise = new Anticlockwise(getContext());
        anticlockwise.setGravity(Gravity.CENTER);
        anticlockwise.setBackgroundResource(R.drawable.shape_rect_gray_solid);
        anticlockwise.setTextColor(Color.WHITE);
        int padding = (int) getResources().getDimension(R.dimen.countdown_padding);
        anticlockwise.setPadding(padding, padding / 2, padding, padding / 2);
        anticlockwise.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.countdown_textsize));
        anticlockwise.setTextFormat(getResources().getString(R.string.countdown));
        anticlockwise.initTime(during);
        anticlockwise.setGravity(Gravity.CENTER);
        anticlockwise.restart();
        anticlockwise.setOnTimeCompleteListener(new Anticlockwise.OnTimeCompleteListener() {
            @Override
            public void onTimeComplete() {
                removeCountDownView();
                if (countdownListener != null) {
                    countdownListener.onCountdownFinish();
                }
                if (mAdListener != null) {
                    mAdListener.onAdPlayComplete();
                }
            }
        });
        countDownView.addView(anticlockwise);
        addView(countDownView);
    }

    private CountdownListener countdownListener;

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    protected int adSize;
    protected AdListener mAdListener;

    public void setAdSize(int adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.mAdListener = adListener;
    }

    private void videoPlayerPause() {
        if (videoPlayer != null) {
            Log.e("AD", "视频暂停" + hashCode());
            videoPlayer.pause();
        }
    }

    private void videoPlayerResume() {
        if (videoPlayer != null) {
            Log.e("AD", "视频开始" + hashCode());
            videoPlayer.resume();
        }
    }

    /**
     * Releases the player and its view, the countdown overlay and the latest IMA loader, then
     * unregisters the lifecycle callbacks. After this, activity pause and resume no longer reach
     * the view, but attach and detach still call pause() and resume().
     */
    public void release() {
        releaseVideoPlayer();
        removeCountDownView();
        if(adsLoader != null) {
            adsLoader.release();
        }
        if (mApplication != null && activityLifecycleCallbacks != null) {
            mApplication.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
        }
    }

    private VideoPlayer videoPlayer;

    /**
     * The player is released before its view is removed. Clearing mAttachedActivityClass lets
     * setAttachedActivity bind again for the next ad.
     */
    private void releaseVideoPlayer() {
        Log.e("AD", "视频销毁" + hashCode());

        if (videoPlayer != null) {
            videoPlayer.release();
            removeView(videoPlayer.getView());
            videoPlayer = null;
            mAttachedActivityClass = null;
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mIsVisible = false;
        Log.e("ElmetraAD", "onDetachedFromWindow");
        pause();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mIsVisible = true;
        Log.e("ElmetraAD", "onAttachedToWindow");
        resume();
    }


    /**
     * The first non-null activity wins. Later calls are ignored until releaseVideoPlayer clears
     * the class.
     */
    public void setAttachedActivity(Activity activity) {
        if (activity != null && mAttachedActivityClass == null) {
            mAttachedActivityClass = activity.getClass();
        }
    }

    public void setTrackingUrlMap(Map<String, List<String>> trackingUrlMap) {
        this.trackingUrlMap = trackingUrlMap;
    }

    protected boolean isAdLoaded() {
        return mAdResponseBean != null;
    }

    /**
     * isPause is set even when no player exists, so a player that playVideo creates later stays
     * paused.
     */
    public void pause() {
        Log.e("ElmetraAD", "onPause");
        videoPlayerPause();
        isPause = true;
    }

    private boolean mAttachedActivityIsLive = true;

    /**
     * While the attached activity is paused, both the player resume and the isPause update are
     * skipped.
     */
    public void resume() {
        Log.e("ElmetraAD", "onResume mAttachedActivityIsLive=" + mAttachedActivityIsLive);
        if (mAttachedActivityIsLive) {
            videoPlayerResume();
            isPause = false;
        }
    }

    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public void setCountdownListener(CountdownListener countdownListener) {
        this.countdownListener = countdownListener;
    }

    public void setClickUrl(List<String> clickUrl) {
        this.clickUrl = clickUrl;
    }

    private CountDownMode mCountDownMode = CountDownMode.NONE;

    public void setCountDownMode(CountDownMode countDownMode) {
        this.mCountDownMode = countDownMode;
    }


    private void postClickEvent() {
        if (clickUrl == null || clickUrl.size() == 0) {
            return;
        }
        for (String url : clickUrl) {
            postEvent(url, "CLICK");
        }
    }


    /**
     * Each request gets its own subscriber. Errors and completion are ignored, and success only
     * logs the tag and URL.
     */
    private void postEvent(String url, String tag) {
        ADHttpMethods.getInstance().postEvent(url, new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String responseBody) {
                Log.d("AD", String.format("发送%s事件:%s", tag, url));
            }
        });
    }

    /**
     * The listener goes on the parent, not on this view, and replaces any click listener the
     * parent had. Called before the view has a parent, it does nothing.
     */
    public void setClickListener() {
        View view = (View) getParent();
        if (view != null) {
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    launchLandingpage();
                }
            });
        }
    }

    /**
     * Only sends the click-tracking requests. Opening the landing page is done by
     * startAdWithWebView.
     */
    public void launchLandingpage() {
        postClickEvent();
    }

    protected String getLink() {
        return mAdResponseBean.landingpage_url;
    }

    /**
     * True whenever no video player exists, such as for image and GIF ads or after release.
     */
    public boolean scalable() {
        return videoPlayer == null;
    }

    public void setDuring(int during) {
        this.mDuring = during;
    }

    public void setCountDownSecond(int second) {
        mCountDownSecond = second;
    }

    /**
     * Compares only the vertical bounds: the result is true when the visible rect's top is at
     * least 0 and its bottom is at most the height. Example: height 300 with a visible rect from
     * 100 to 300 gives true. The horizontal extent is not checked.
     */
    public static boolean isVisible(View view) {
        boolean result = false;
        Rect currentViewRect = new Rect();
        view.getLocalVisibleRect(currentViewRect);
        int percentHeight = currentViewRect.top;
        int percentBottom = currentViewRect.bottom;
        int height = view.getHeight();
        if (percentHeight >= 0 && percentBottom <= height) {
            result = true;
        }
        return result;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context. An empty landing page
     * URL launches nothing.
     */
    public void startAdWithWebView() {

        if (!TextUtils.isEmpty(mAdResponseBean.landingpage_url)) {
            Intent intent = new Intent(getContext(), WebViewActivity.class);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("key_url", mAdResponseBean.landingpage_url);
            getContext().startActivity(intent);
        }
    }

    /**
     * Builds a fresh loader, swaps in a new IMA-enabled player that shares videoListener, maps IMA
     * callbacks onto the ad listener, then adds the player view and prepares playback with
     * autoplay. playAd passes the literal "userAgent" as the application name for
     * Util.getUserAgent.
     */
    public void playGoogleImaAd(String adUrl, String userAgent) {
        adsLoader = new ImaAdsLoader(getContext(), Uri.parse(String.format("<![CDATA[%s]]", adUrl)));
        releasePreviousPlayer();
        videoPlayer = createExoVideoPlayer(true, true);
        videoPlayer.setVideoPlayerListener(videoListener);

        adsLoader.addCallback(new VideoAdPlayer.VideoAdPlayerCallback() {
            @Override
            public void onPlay() {
                Log.e("AdCallback", "onPlay");
                if(mAdListener != null) {
                    mAdListener.onAdLoaded();
                }
            }

            @Override
            public void onVolumeChanged(int i) {
                Log.e("AdCallback", "onVolumeChanged");
            }

            @Override
            public void onPause() {
                Log.e("AdCallback","onPause:"+adsLoader.getAdProgress().getDuration()+","+adsLoader.getAdProgress().getCurrentTime());

                // A pause at or past the ad's duration, with a positive current time, is treated
                // as the end. Example: duration 15.0 and current time 15.0 call onEnded, while
                // current time 0 is ignored.
                if(adsLoader.getAdProgress().getCurrentTime()>0&&adsLoader.getAdProgress().getCurrentTime()>=adsLoader.getAdProgress().getDuration()) {
                    onEnded();
                }
            }

            @Override
            public void onLoaded() {
                Log.e("AdCallback","onLoaded");
            }

            @Override
            public void onResume() {
                Log.e("AdCallback","onResume");
            }

            @Override
            public void onEnded() {
                Log.e("AdCallback","onEnded");

                if(videoListener!=null){
                    videoListener.onCompletion();
                }
            }

            @Override
            public void onError() {
                Log.e("AdCallback","onError");

                if(mAdListener != null) {
                    mAdListener.onAdFailedToLoad(0);
                }
            }

            @Override
            public void onBuffering() {
                Log.e("AdCallback","onBuffering");

            }
        });

        addView(videoPlayer.getView());
        initializeGoogleImaPlayer((ExoVideoPlayer)videoPlayer, adsLoader, userAgent);
    }

    /**
     * The loader must be given the player before prepare so it can insert ads. The ExoVideoPlayer
     * is also passed to AdsMediaSource as the ad view provider, and the IMA loader object serves
     * as the ads id.
     */
    private void initializeGoogleImaPlayer(ExoVideoPlayer player, ImaAdsLoader imaAdsLoader, String userAgent) {
        imaAdsLoader.setPlayer(player.getPlayer());

        // Create the MediaSource for the content you wish to play.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(getContext().getApplicationContext(), Util.getUserAgent(getContext().getApplicationContext(), userAgent));
        @SuppressWarnings("ConstantConditions")
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(MediaItem.fromUri(Uri.parse("")));
        // Create an AdsMediaSource with the media source and ad loader.
        AdsMediaSource adsMediaSource =
                new AdsMediaSource(mediaSource, new DataSpec(Uri.EMPTY), imaAdsLoader,
                        new ProgressiveMediaSource.Factory(dataSourceFactory), imaAdsLoader, player);
        // Prepare the content and ad to be played with the SimpleExoPlayer.
        ((SimpleExoPlayer)player.getPlayer()).prepare(adsMediaSource);
        // Set PlayWhenReady. If true, content and ads will autoplay.
        player.getPlayer().setPlayWhenReady(true);
    }

    /**
     * Returns null whenever no video player is active, for example for image or GIF ads.
     */
    public View getPlayerView() {
        if (videoPlayer != null) {
            return videoPlayer.getView();
        }
        return null;

    }

    /**
     * Affects only later playAd calls. It does not pause or resume anything by itself.
     */
    public void setPlayingPopAd(boolean playingPopAd) {
        isPlayingPopAd = playingPopAd;
    }

}
