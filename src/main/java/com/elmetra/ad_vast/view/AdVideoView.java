/*
 * Adapts Android's VideoView to the VideoPlayer interface and reports playback progress as a
 * percentage. Each start rewinds to the beginning, then runs a CountDownTimer over the remaining
 * time. The timer ticks every 500 ms and turns position and duration into a 0–100 value for the
 * listener. Pausing or stopping cancels the timer. setVideoPlayerListener routes the view's
 * prepared, completion and progress events to a VideoPlayerListener, so onStart fires once the
 * media is prepared.
 */
package com.elmetra.ad_vast.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.VideoView;

import java.io.IOException;

public class AdVideoView extends VideoView implements VideoPlayer {

    /**
     * Completion arrives through MediaPlayer's callback, while progress ticks come from the
     * internal timer.
     */
    public interface  VideoViewListener extends MediaPlayer.OnCompletionListener {
        void onProgress(int progress);
    }
    public AdVideoView(Context context) {
        this(context, null);
    }

    public AdVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The view cannot take key or touch focus, so focus stays with other views.
     */
    public AdVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFocusable(false);
        setFocusableInTouchMode(false);
    }


    /**
     * Counts down the remaining playback time and reads the view's position on each tick.
     */
    private class ProgressTimerTask extends CountDownTimer {

        public ProgressTimerTask(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            long currentPosition = getCurrentPosition();
            long duration = getDuration();
            // guard against division by zero before the duration is known
            long p = currentPosition * 100 / (duration == 0 ? 1 : duration);
            // For example, position 15000 ms of 60000 ms gives 15000*100/60000 = 25; a position
            // past the duration is clamped to 100.
            int progress = Math.min((int) p, 100);
            onProgress(progress, currentPosition, duration);
        }

        @Override
        public void onFinish() {
            // When the countdown ends, progress is forced to 100 even if the last tick computed
            // less.
            cancelProgressTimer();
            onProgress(100, 0, 0);
        }
    }

    private ProgressTimerTask mProgressTimerTask;

    private void startProgressTimer() {
        Log.i("AD", "startProgressTimer:  [" + getCurrentPosition() + "] ");
        // Cancelling any earlier timer ensures that at most one countdown drives progress.
        cancelProgressTimer();
        if (getDuration() <= 0) {
            // Duration not known yet; VideoView calls start() again once the media is prepared.
            return;
        }
        // Only the time left is counted. Since start seeks to 0, a 60000 ms clip gives a 60000 ms
        // timer ticking every 500 ms.
        mProgressTimerTask = new ProgressTimerTask(getDuration() - getCurrentPosition(), 500);
        mProgressTimerTask.start();
    }

    private void cancelProgressTimer() {
        Log.e("AD", "cancelProgressTimer:  [" + getCurrentPosition() + "] ");
        if (mProgressTimerTask != null) {
            mProgressTimerTask.cancel();
        }
    }

    private VideoViewListener mListener;

    public void setListener(VideoViewListener listener) {
        mListener = listener;
        // The same object also receives VideoView completion events.
        setOnCompletionListener(listener);
    }

    private void onProgress(int progress, long currentPosition, long duration) {
        // Only the percentage is forwarded; position and duration are dropped here.
        if (mListener != null) {
            mListener.onProgress(progress);
        }
    }

    @Override
    public void setPath(String path) {
        setVideoPath(path);
    }

    @Override
    public void release() {

    }

    @Override
    public void load() throws IOException {

    }

    @Override
    public void start() {
        // Every start, including a resume after pause, replays from zero.
        seekTo(0);
        super.start();
        startProgressTimer();
    }

    @Override
    public void pause() {
        super.pause();
        // Progress ticks stop while paused, and the next start creates a fresh timer.
        cancelProgressTimer();
    }

    @Override
    public void setPlaceholder(Object placeholder) {
    }

    @Override
    public void setVideoPlayerListener(final VideoPlayerListener listener) {
        // The null checks let a null listener be passed without any callback failing.
        setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (listener != null) {
                    listener.onStart();
                }
            }
        });
        setListener(new VideoViewListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (listener != null) {
                    listener.onCompletion();
                }
            }

            @Override
            public void onProgress(int progress) {
                if (listener != null) {
                    listener.onProgress(progress);
                }
            }
        });
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public long getRemainDuring() {
        return 0;
    }

    @Override
    public void stopPlayback() {
        super.stopPlayback();
        // Cancelling the timer stops further progress ticks from reaching the listener after
        // playback stops.
        cancelProgressTimer();
    }
}
