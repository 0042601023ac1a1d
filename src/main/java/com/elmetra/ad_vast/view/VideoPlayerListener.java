/*
 * Player events; ExoVideoPlayer raises only onStart, onCompletion, onProgress and onError.
 */
package com.elmetra.ad_vast.view;

public interface VideoPlayerListener {
    void onReady();
    void onStart();
    void onCompletion();
    void onProgress(int percent);
    void onError(int what,String extra);
    void onMacSwitchOn(boolean on);
}
