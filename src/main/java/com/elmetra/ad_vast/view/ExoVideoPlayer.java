/*
 * Wraps a SimpleExoPlayer in a PlayerView to implement VideoPlayer, with an optional placeholder
 * image that covers the view while it is not playing. The isGoogleIma flag is fixed at
 * construction and picks one of two lifecycles. In IMA mode the player is built once and
 * start/pause only toggle play-when-ready. Otherwise start builds a progressive source from mPath
 * and seeks to the saved position, while pause releases the player and keeps its position. A
 * Player.Listener drives the rest: READY starts a 500 ms progress timer and hides the placeholder,
 * ENDED reports completion, and renderer errors are retried before being reported.
 */
package com.elmetra.ad_vast.view;

import android.content.Context;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.squareup.picasso.Picasso;
import com.elmetra.ad_vast.R;

import java.io.IOException;

public class ExoVideoPlayer extends PlayerView implements VideoPlayer {
    /**
     * Renderer errors are retried up to this many times before onError is sent. The counter
     * errorToRetryTimes is reset only on STATE_ENDED.
     */
    private static final int MAX_ERROR_RETRY_TIMES = 3;
    private ImageView mPlaceholderView;
    private SimpleExoPlayer mPlayer;
    private String mPath;
    private VideoPlayerListener mListener;
    /**
     * Saved by releasePlayer and used as the seek target in start, so a non-IMA pause then start
     * continues from the same point. It starts at 0.
     */
    private long currentPosition;
    private ProgressTimerTask mProgressTimerTask;
    DefaultBandwidthMeter bandwidthMeter;

    public ExoVideoPlayer(Context context) {
        this(context, null);
    }

    public ExoVideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExoVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Blocks focus from reaching the player surface and placeholder children, so only this
        // view itself can take focus.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    private void hidenPlaceholder() {
        if (mPlaceholderView != null) {
            mPlaceholderView.setVisibility(GONE);
        }
    }

    private void showPlaceholder() {
        if (mPlaceholderView != null) {
            mPlaceholderView.setVisibility(VISIBLE);
        }
    }

    private boolean isGoogleIma;

    /**
     * In IMA mode the player must exist before start, because the IMA branch of start never calls
     * initPlayer and does nothing when mPlayer is null.
     */
    public ExoVideoPlayer(final Context context, Object placeholder, boolean isGoogleIma) {
        this(context, null);
        setPlaceholder(placeholder);
        this.isGoogleIma = isGoogleIma;
        if (isGoogleIma) {
            createPlayer();
        }

    }

    /**
     * Idempotent: only the first call after construction or release builds a player. The listener
     * attached here is removed again in releasePlayer.
     */
    private void createPlayer() {
        if (mPlayer == null) {
            mPlayer = new SimpleExoPlayer.Builder(getContext()).build();
            setPlayer(mPlayer);
            mPlayer.addListener(eventListener);
            setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
            mPlayer.setRepeatMode(Player.REPEAT_MODE_OFF);
            setUseController(false);
        }
    }

    /**
     * Returns false when a non-IMA player has no path, so start does nothing. In IMA mode no media
     * source is prepared here.
     */
    private boolean initPlayer() {
        if (isGoogleIma) {
            createPlayer();
            return true;
        }
        if (TextUtils.isEmpty(mPath)) {
            return false;
        }
        createPlayer();

        Uri uri = Uri.parse(mPath);
        // 创建用于加载数据的数据源
        DataSource.Factory mediaDataSourceFactory = new DefaultDataSourceFactory(getContext(),
                Util.getUserAgent(getContext(), getContext().getPackageName()), bandwidthMeter);
        // 创建一个解析多种格式视频的解析器
        ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        // 为上面的uri创建一个媒体源
        MediaSource videoSource= new ProgressiveMediaSource.Factory(mediaDataSourceFactory,
                extractorsFactory).createMediaSource(MediaItem.fromUri(uri));
        // Runs on every non-IMA start, including resume, so the source is prepared again even if
        // the player already existed.
        mPlayer.prepare(videoSource);// 使用上面创建的source作为播放器的数据源
        return true;
    }

    @Override
    public void load() throws IOException {

    }

    @Override
    public void setPath(String path) {
        this.mPath = path;
    }

    @Override
    public void start() {
        // IMA playback only unpauses an existing player and hides the placeholder; the READY
        // handler hides it again later.
        if (isGoogleIma) {
            if (mPlayer != null) {
                hidenPlaceholder();
                mPlayer.setPlayWhenReady(true);
            }
            return;
        }
        if (initPlayer()) {
            mPlayer.setPlayWhenReady(true);
            // Seeks to the position saved at the last release. On the first start this is 0.
            mPlayer.seekTo(currentPosition);
        }
    }

    @Override
    public void resume() {
        start();
    }

    @Override
    public void pause() {
        // The placeholder is shown first. Non-IMA mode then tears the player down entirely, so
        // resume rebuilds it from mPath, while IMA mode keeps the player and only pauses it.
        showPlaceholder();
        if (!isGoogleIma) {
            release();
        } else {
            if (mPlayer != null) {
                mPlayer.setPlayWhenReady(false);
            }
        }
    }

    @Override
    public void release() {
        // Also cancels the progress timer, so no further onProgress calls arrive after release.
        releasePlayer();
        cancelProgressTimer();
    }

    private void releasePlayer() {
        if (mPlayer != null) {
            // The position is captured before the player is released, because it cannot be read
            // afterwards.
            currentPosition = mPlayer.getCurrentPosition();
            mPlayer.setPlayWhenReady(false);
            mPlayer.removeListener(eventListener);
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setVideoPlayerListener(VideoPlayerListener listener) {
        this.mListener = listener;
    }

    /**
     * Null is ignored. The ImageView is created and added as a child once; an Integer is loaded as
     * a resource id, a String as a URI, and any other type loads nothing. The default ad image is
     * shown while loading and on failure.
     */
    @Override
    public void setPlaceholder(Object resourceOrUri) {
        if (resourceOrUri != null) {
            if (mPlaceholderView == null) {
                mPlaceholderView = new ImageView(getContext());
                mPlaceholderView.setScaleType(ImageView.ScaleType.FIT_XY);
                addView(mPlaceholderView);
            }
            if (resourceOrUri instanceof Integer) {
                Picasso.get()
                        .load((Integer) resourceOrUri)
                        .placeholder(R.mipmap.img_default_ad)
                        .error(R.mipmap.img_default_ad)
                        .into(mPlaceholderView);

            } else if (resourceOrUri instanceof String) {
                Picasso.get()
                        .load((String) resourceOrUri)
                        .placeholder(R.mipmap.img_default_ad)
                        .error(R.mipmap.img_default_ad)
                        .into(mPlaceholderView);
            }
        }
    }

    @Override
    public long getRemainDuring() {
        if (mPlayer != null) {
            // Uses the live playback position. Returns 0 when no player exists.
            return mPlayer.getDuration() - mPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * Detaches the view but keeps the field set, so later show/hide calls act on the detached view
     * and setPlaceholder will not add it back.
     */
    private void removePlaceholder() {
        if (mPlaceholderView != null) {
            removeView(mPlaceholderView);
        }
    }

    /**
     * Counts down the remaining play time, ticking every 500 ms as set in startProgressTimer, and
     * turns each tick into a percentage for the listener.
     */
    private class ProgressTimerTask extends CountDownTimer {

        public ProgressTimerTask(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            long position = mPlayer.getCurrentPosition();
            long duration = mPlayer.getDuration();
            // The divisor is forced to 1 to avoid dividing by zero. Example: position 3000,
            // duration 12000 gives 100*3000/12000 = 25.
            if (duration == 0) {
                duration = 1;
            }
            int percent = (int) (100 * position / duration);
            // Capped so a position past the reported duration never yields more than 100.
            percent = Math.min(percent, 100);
            onProgress(percent, position, duration);
        }

        @Override
        public void onFinish() {
            cancelProgressTimer();
            // Position and duration are passed as 0 here because onProgress forwards only the
            // percent.
            onProgress(100, 0, 0);
        }
    }

    /**
     * The timer length is the time left when it starts. Example: duration 15000 and position 5000
     * give 10000 ms, or about 20 ticks at 500 ms. Any earlier timer is cancelled first so two
     * never run at once.
     */
    private void startProgressTimer() {
        cancelProgressTimer();
        long durring = mPlayer.getDuration() - mPlayer.getCurrentPosition();
        mProgressTimerTask = new ProgressTimerTask(durring, 500);
        mProgressTimerTask.start();
    }

    private void cancelProgressTimer() {
        if (mProgressTimerTask != null) {
            mProgressTimerTask.cancel();
        }
    }

    /**
     * Only the percent reaches the listener; position and duration are dropped.
     */
    private void onProgress(int percent, long position, long duration) {
        if (mListener != null) {
            mListener.onProgress(percent);
        }
    }

    private int errorToRetryTimes;
    private Player.Listener eventListener = new Player.Listener() {
        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
        }

        @Override
        public void onTracksChanged(Tracks tracks) {
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            switch (playbackState) {
                case Player.STATE_BUFFERING:
                    break;
                case Player.STATE_READY:
                    // READY can fire more than once, for example after buffering. Each time the
                    // timer restarts and onStart is sent again after 500 ms. The null check skips
                    // the work if the player was released during the delay.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mPlayer != null) {
                                startProgressTimer();
                                hidenPlaceholder();
                                if (mListener != null) {
                                    mListener.onStart();
                                }
                            }
                        }
                    }, 500);
                    break;
                case Player.STATE_ENDED:
                    // Reset here so the next playback gets a fresh set of renderer retries.
                    errorToRetryTimes = 0;
                    removePlaceholder();
                    if (mListener != null) {
                        mListener.onCompletion();
                    }
            }
        }

        @Override
        public void onPlayerError(PlaybackException playbackException) {
            // The player reports its errors as ExoPlaybackException.
            final ExoPlaybackException error = (ExoPlaybackException) playbackException;
            final int code;
            final String msg;
            if (error != null) {
                code = error.type;
                msg = error.getMessage();
                Log.e("AD", "EXOPlayerError Type=" + error.type + ",msg" + msg);
                // There are three outcomes. Renderer errors are retried, TYPE_UNEXPECTED is
                // dropped without notifying anyone, and any other type goes straight to onError.
                if (error.type == ExoPlaybackException.TYPE_RENDERER) {
                    // 渲染错误时延迟重试，超过次数后才通知错误
                    if (errorToRetryTimes++ < MAX_ERROR_RETRY_TIMES) {
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The retry goes through start. In IMA mode it only resumes;
                                // otherwise it prepares the source from mPath again and seeks to
                                // the last saved position.
                                start();
                            }
                        }, 100);
                    } else {
                        if (mListener != null) {
                            mListener.onError(error.type, error.getMessage());
                        }
                    }

                } else if (error.type == ExoPlaybackException.TYPE_UNEXPECTED) {
                    // 忽略
                } else {
                    if (mListener != null) {
                        mListener.onError(error.type, error.getMessage());
                    }
                }

            } else {
                // With no exception object, code 0 and a fixed message are reported.
                code = 0;
                msg = "un know error";
                if (mListener != null) {
                    mListener.onError(code, msg);
                }

            }
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        }


        @Override
        public void onRepeatModeChanged(int repeatMode) {

        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

        }

    };
}
