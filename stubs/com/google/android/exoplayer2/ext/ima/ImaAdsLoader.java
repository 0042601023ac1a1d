package com.google.android.exoplayer2.ext.ima;

import android.content.Context;
import android.net.Uri;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.ui.AdViewProvider;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in, not ExoPlayer's IMA extension (neither it nor the IMA SDK is served by a reachable
 * registry). Without the SDK no IMA ad can be requested: when the ads media source starts it, this
 * loader reports an ad load error for all ads, so the player goes on with the content, and tells
 * its callbacks onError().
 */
public class ImaAdsLoader implements AdsLoader {
    private final Uri adTagUri;
    private final List<VideoAdPlayer.VideoAdPlayerCallback> callbacks = new ArrayList<>();
    private Player player;

    public ImaAdsLoader(Context context, Uri adTagUri) {
        this.adTagUri = adTagUri;
    }

    public void addCallback(VideoAdPlayer.VideoAdPlayerCallback callback) {
        callbacks.add(callback);
    }

    /** No ad is ever playing here. */
    public VideoProgressUpdate getAdProgress() {
        return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
    }

    @Override
    public void setPlayer(Player player) {
        this.player = player;
    }

    @Override
    public void release() {
        player = null;
        callbacks.clear();
    }

    @Override
    public void setSupportedContentTypes(int... contentTypes) {
    }

    @Override
    public void start(AdsMediaSource adsMediaSource, DataSpec adTagDataSpec, Object adsId,
                      AdViewProvider adViewProvider, EventListener eventListener) {
        eventListener.onAdPlaybackState(new AdPlaybackState(adsId));
        eventListener.onAdLoadError(AdsMediaSource.AdLoadException.createForAllAds(
                new IOException("IMA SDK not available, ad tag " + adTagUri)), adTagDataSpec);
        for (VideoAdPlayer.VideoAdPlayerCallback callback : new ArrayList<>(callbacks)) {
            callback.onError();
        }
    }

    @Override
    public void stop(AdsMediaSource adsMediaSource, EventListener eventListener) {
    }

    @Override
    public void handlePrepareComplete(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup) {
    }

    @Override
    public void handlePrepareError(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup,
                                   IOException exception) {
    }
}
