/*
 * Playback contract for ad video views: path, lifecycle controls, placeholder image, listener and
 * remaining time in milliseconds.
 */
package com.elmetra.ad_vast.view;

import android.view.View;

import java.io.IOException;

public interface VideoPlayer {
    void load() throws IOException;
    void setPath(String filename);
    void start();
    void resume();
    void pause();
    void release();
    View getView();
    void setVideoPlayerListener(VideoPlayerListener listener);
    void setPlaceholder(Object resourceOrUri);
    long getRemainDuring();
}
