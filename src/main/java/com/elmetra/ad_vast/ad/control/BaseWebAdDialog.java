/*
 * Full-screen dialog that hosts a WebAdView, plays one ad unit and reports its end to an
 * OnAdPlayFinishListener. The constructor wires the views, schedules a delayed reveal of the skip
 * button and an overtime check on the skip button's handler, then starts playback. Video
 * callbacks, skip clicks, Enter or centre keys, the overtime check and a 60 second CountDownTimer
 * all funnel into handleFinish. handleFinish notifies the listener at most once and then dismisses
 * after a one second delay. dismiss cancels both timers, releases the view and reports only if the
 * listener has not already been told.
 */
package com.elmetra.ad_vast.ad.control;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.elmetra.ad_vast.R;
import com.elmetra.ad_vast.ad.AdConfig;
import com.elmetra.ad_vast.view.VideoPlayerListener;
import com.elmetra.ad_vast.view.utils.LogUtils;
import com.elmetra.ad_vast.webview.OnAdPlayFinishListener;

public abstract class BaseWebAdDialog extends Dialog {
    private OnAdPlayFinishListener finishListener;
    private boolean cancelable;
    private String TAG = "BaseWebAdDialog";
    /**
     * Set by the onStart and onReady callbacks; the overtime check closes the dialog unless both
     * are true.
     */
    public boolean adVideoStarted = false;
    public boolean adVideoReady = false;

    /**
     * Counts countdown ticks; show() resets it and the progress formula subtracts it from 60.
     */
    private int currentShowTimes = 0;
    private ProgressTimerTask mProgressTimerTask;
    protected Button tvCountdown, btnSkip;
    protected WebAdView adView;
    private String mPlaceholder;
    protected boolean needMacSwitchVerify = false;
    /**
     * These defaults are replaced in the constructor by AdConfig values before any delayed task
     * uses them.
     */
    private long skipTimeMs = 12000;
    private long overtimeFsMs = 8000;
    /**
     * The last progress value, handed to the finish listener by handleFinish or by a later
     * dismiss.
     */
    private int progress;
    private String unitId;
    /**
     * When true, dismiss() skips the finish callback; only dismissWithoutNotify sets it.
     */
    private boolean dismissWithoutNotify = false;
    private com.elmetra.ad_vast.view.webview.ADDataBean ADDataBean;
    private Activity ownActivity;
    private Runnable overtimeRunnable;

    public BaseWebAdDialog(
            Context context, int theme,
            int layoutResId, String unitId,
            String placehoderImg,
            boolean cancelable,
            com.elmetra.ad_vast.view.webview.ADDataBean bean,
            boolean needMacSwitchVer,
            OnAdPlayFinishListener listener) {
        super(context, theme);
        // The layout must be set before any findViewById call below, or those calls return null.
        setContentView(layoutResId);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        this.mPlaceholder = placehoderImg;
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        findViewById(R.id.containerView);
        this.ADDataBean = bean;
        adView = findViewById(R.id.adView);
        adView.setAttachedActivity(context);
        // The activity is taken from the ad view after it is attached to the context; handleFinish
        // later checks it for finishing or destroyed.
        ownActivity = adView.getActivity();
        adView.setFullScreen(true);
        adView.setFullScreenDilaog(this);
        tvCountdown = findViewById(R.id.tv_countdown);
        btnSkip = findViewById(R.id.btn_skip);

        skipTimeMs = AdConfig.getSkipFsMs();
        overtimeFsMs = AdConfig.getOvertimeFsMs();

        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click does nothing until the unit id is non-empty and the button has been
                // revealed; the unit id field is read at click time, so its later assignment below
                // still counts.
                if (!TextUtils.isEmpty(unitId) && btnSkip.getVisibility() == View.VISIBLE) {
                    handleFinish(progress);
                }
            }
        });
        // A non-cancelable dialog reveals skip only after skipTimeMs, so the ad cannot be skipped
        // earlier. A cancelable dialog hides skip entirely, because the back key can close it.
        if (!cancelable) {
            btnSkip.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (btnSkip.getVisibility() != View.VISIBLE) {
                        LogUtils.i(TAG, "show skip btn SKIP_DELAY:" + skipTimeMs);
                        btnSkip.setVisibility(View.VISIBLE);
                    }
                }
            }, skipTimeMs);
        } else {
            btnSkip.setVisibility(View.GONE);
        }


        overtimeRunnable = new Runnable() {
            @Override
            public void run() {
                // Closes with progress 0 if either event is still missing; for example, with an
                // 8000 ms limit, a ready event at 2 s but no start event still closes the dialog
                // at 8 s.
                if (!adVideoReady || !adVideoStarted) {
                    LogUtils.i("WebAdView", "overtime no ready or start event,close ad dialog NO_RESPONSE_CLOSE_AD_TIME:" + overtimeFsMs);
                    handleFinish(0);
                }
            }
        };
        // Posted on btnSkip's handler so that btnSkip.removeCallbacks in handleFinish and dismiss
        // can cancel it.
        btnSkip.postDelayed(overtimeRunnable, overtimeFsMs);

        this.unitId = unitId;
        this.mPlaceholder = placehoderImg;

        adView.setAdUnitId(unitId);
        adView.setPlaceImage(mPlaceholder);
        adView.setAdDataBean(bean);
        adView.setNeedCheckReadyState(false);
        this.needMacSwitchVerify = needMacSwitchVer;
        adView.setNeedMacSwitchVerify(needMacSwitchVer);

        this.cancelable = cancelable;
        setCancelable(cancelable);
        this.finishListener = listener;
        adView.setVideoListener(new VideoPlayerListener() {
            @Override
            public void onMacSwitchOn(boolean macSwitchOn) {
                // The switch state is forwarded to the listener and the manager only when
                // verification was requested and a listener exists, but a switch that is off
                // always ends the ad.
                if (needMacSwitchVer) {
                    if (listener != null) {
                        listener.onMacSwitchOn(macSwitchOn);
                        WebAdManager.getInstance().onMacSwitchOn(macSwitchOn);
                    }
                }
                if (!macSwitchOn) {
                    handleFinish(0);
                }
            }

            @Override
            public void onStart() {
                adVideoStarted = true;
                if (listener != null) {
                    listener.onStart();
                }

                // Only non-cancelable dialogs run the progress timer and record the play time.
                if (!cancelable) {
                    startProgressTimer();
                    AdConfig.saveLastFullScreenADPlayMS(System.currentTimeMillis());
                }
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onReady() {
                adVideoReady = true;
                if (listener != null) {
                    listener.onReady();
                }
            }

            @Override
            public void onCompletion() {
                // In debug mode, completion and errors leave the dialog open for inspection of the
                // ad.
                if (WebAdManager.AD_DEBUG) {
                    return;
                }
                handleFinish(100);
            }

            @Override
            public void onError(int what, String msg) {
                if (WebAdManager.AD_DEBUG) {
                    return;
                }
                handleFinish(0);
            }

        });
        adView.playAd(unitId, true);
    }

    @Override
    public void show() {
        // The played count grows only on the first show of a non-cancelable dialog, not when show
        // is called on a dialog already showing.
        if (!isShowing() && !cancelable) {
            AdConfig.updatePlayedCount();
        }
        currentShowTimes = 0;
        super.show();
    }


    public void setFinishListener(OnAdPlayFinishListener listener) {
        this.finishListener = listener;
    }


    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        int keyCode = event.getKeyCode();
        LogUtils.i("WebAdView", "dispatchKeyEvent:" + keyCode);
        // For a non-cancelable dialog with a unit id, Enter and D-pad centre go straight to
        // onKeyDown instead of normal dispatch, so the skip check below applies whichever view has
        // focus.
        if (!TextUtils.isEmpty(unitId) && !cancelable && (keyCode == KeyEvent.KEYCODE_ENTER
                || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
            return onKeyDown(keyCode, event);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtils.i("WebAdView", "onKeyDown:" + keyCode);
        // These keys finish the ad only once skip is visible; the event still reaches the default
        // handling afterwards.
        if (!TextUtils.isEmpty(unitId) && btnSkip.getVisibility() == View.VISIBLE && (keyCode == KeyEvent.KEYCODE_ENTER
                || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
            handleFinish(progress);
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Shared end path; it can be reached several times, for example by skip and then completion.
     * Clearing finishListener after the first notification keeps the listener from hearing twice,
     * including from the later dismiss.
     */
    private void handleFinish(int progress) {
        this.progress = progress;
        btnSkip.removeCallbacks(overtimeRunnable);

        LogUtils.i(TAG, "handleFinish activity:" + ownActivity);
        if (ownActivity != null) {
            boolean finishing = ownActivity.isFinishing();
            boolean destroyed = ownActivity.isDestroyed();
            // If the owning activity is going away, the dialog closes silently and the listener is
            // never called.
            if (destroyed || finishing) {
                LogUtils.i(TAG, "handleFinish activity is destroying: dismissWithoutNotify and do dothing" + ownActivity);
                dismissWithoutNotify();
                return;
            }
        }

        if (finishListener != null) {
            finishListener.adPlayFinish(true, progress);
            this.finishListener = null;
        }

        // Dismissal is delayed by one second after the listener is notified.
        btnSkip.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 1000);
    }


    public void dismissWithoutNotify() {
        LogUtils.i(TAG, "dismissWithoutNotify act:" + ownActivity);
        // The flag must be set before dismiss() runs, because dismiss reads it to decide whether
        // to notify.
        dismissWithoutNotify = true;
        dismiss();
    }


    @Override
    public void dismiss() {
        LogUtils.i(TAG, "dismiss activity:" + ownActivity + ",dismissWithoutNotify:" + dismissWithoutNotify);
        cancelProgressTimer();
        btnSkip.removeCallbacks(overtimeRunnable);
        if (adView != null) {
            // Clears the global playing flag before releasing the view.
            WebAdView.IS_AD_PLAYING = false;
            adView.release();
        }
        if (finishListener != null && !dismissWithoutNotify) {
            finishListener.adPlayFinish(true, progress);
            this.finishListener = null;
        }
        super.dismiss();
    }


    private void startProgressTimer() {
        cancelProgressTimer();
        // Runs 60 seconds with a tick every second; any earlier timer is cancelled first so only
        // one runs.
        mProgressTimerTask = new ProgressTimerTask(60 * 1000, 1000);
        mProgressTimerTask.start();
    }


    private void cancelProgressTimer() {
        if (mProgressTimerTask != null) {
            mProgressTimerTask.cancel();
        }
    }


    /**
     * Counts ticks into currentShowTimes and derives progress from them; when it finishes, it ends
     * the ad with progress 100.
     */
    private class ProgressTimerTask extends CountDownTimer {

        public ProgressTimerTask(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (tvCountdown == null || btnSkip == null || adView == null) {
                return;
            }
            int totalShowTimes = 60;
            currentShowTimes++;
            LogUtils.i(TAG, String.format("currentShowTimes:%d total:%d", currentShowTimes, totalShowTimes));
            if (adVideoStarted) {
                // After the ad has started, progress is 60 minus the tick count; for example,
                // after 15 ticks progress is 45.
                int tt = (totalShowTimes - currentShowTimes) * 1;
                progress = tt;
            }
        }

        @Override
        public void onFinish() {
            // Shows zero on the countdown text, but only if that view is visible.
            if (tvCountdown != null && tvCountdown.getVisibility() == View.VISIBLE) {
                tvCountdown.setText(getContext().getResources().getString(R.string.countdown_1, 0));
            }
            if (WebAdManager.AD_DEBUG) {
                return;
            }
            handleFinish(100);
        }
    }
}
