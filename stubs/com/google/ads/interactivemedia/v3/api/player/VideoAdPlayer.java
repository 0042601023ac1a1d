package com.google.ads.interactivemedia.v3.api.player;

/**
 * Stand-in, not the real Google IMA SDK (not served by any reachable registry): only the player
 * callback type that the ad SDK implements.
 */
public interface VideoAdPlayer {
    interface VideoAdPlayerCallback {
        void onPlay();

        void onVolumeChanged(int volumePercent);

        void onPause();

        void onLoaded();

        void onResume();

        void onEnded();

        void onError();

        void onBuffering();
    }
}
