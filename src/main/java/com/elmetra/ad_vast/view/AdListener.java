/*
 * Callbacks for an ad's lifecycle: load success, load failure with a code, closing, clicks
 * carrying a URL, and playback end.
 */
package com.elmetra.ad_vast.view;

public interface AdListener {

    public abstract void onAdLoaded();

    public abstract void onAdFailedToLoad(int errorCode);

    public abstract void onAdClosed();

    public abstract void onAdClicked(String url);

    void onAdPlayComplete();
}
