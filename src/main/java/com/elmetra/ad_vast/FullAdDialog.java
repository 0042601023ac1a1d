/*
 * Full-screen dialog hosting an AdView that plays one ad response with a five-second countdown.
 * The constructor sets up the view and wires an inner listener. That listener passes load, failure
 * and completion to the caller's listener and dismisses the dialog on failure or completion. The
 * constructor then starts playback. Every dismissal, whatever caused it, releases the view, runs
 * the onClosed hook for subclasses and reports onAdClosed. Enter or DPAD centre opens the landing
 * page and reports a click; any other key, Back included, goes to the default dialog handling.
 */
package com.elmetra.ad_vast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.elmetra.ad_vast.domain.AdResponseBean;
import com.elmetra.ad_vast.view.AdListener;
import com.elmetra.ad_vast.view.AdView;
import com.elmetra.ad_vast.view.CountDownMode;

/**
 * Full-screen native ad: plays the ad of a response in an AdView and closes when it has played,
 * failed, or the user leaves with Back. Enter opens the ad's click.
 */
public class FullAdDialog extends Dialog {
    private static final int COUNT_DOWN_SECOND = 5;
    protected final AdView adView;
    private final AdResponseBean bean;
    private final AdListener listener;

    public FullAdDialog(Context context, AdResponseBean bean, int warehouse, AdListener listener) {
        this(context, R.style.FullScreenDialog, bean, listener);
    }

    /**
     * Protected so a subclass can pick its own theme and then size the window itself, as the
     * pop-up dialog does.
     */
    protected FullAdDialog(Context context, int theme, AdResponseBean bean, AdListener listener) {
        super(context, theme);
        this.bean = bean;
        this.listener = listener;
        adView = new AdView(context);
        // The view gets an activity only when the dialog was built from one; an application
        // context leaves it unset.
        if (context instanceof Activity) {
            adView.setAttachedActivity((Activity) context);
        }
        adView.setTrackingUrlMap(bean.getTrackingMap());
        adView.setClickUrl(bean.click_url);
        adView.setCountDownMode(CountDownMode.WITH_END);
        adView.setCountDownSecond(COUNT_DOWN_SECOND);
        // Close and click events from the view are ignored here, because close is reported by the
        // dismiss listener and click by onKeyDown, so neither reaches the caller twice.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (FullAdDialog.this.listener != null) {
                    FullAdDialog.this.listener.onAdLoaded();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (FullAdDialog.this.listener != null) {
                    FullAdDialog.this.listener.onAdFailedToLoad(errorCode);
                }
                dismiss();
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdClicked(String url) {
            }

            @Override
            public void onAdPlayComplete() {
                if (FullAdDialog.this.listener != null) {
                    FullAdDialog.this.listener.onAdPlayComplete();
                }
                dismiss();
            }
        });
        setContentView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Dialog keeps a single dismiss listener, so a later setOnDismissListener call on this
        // dialog would replace this one and skip the release and the close callbacks.
        super.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                adView.release();
                onClosed();
                if (FullAdDialog.this.listener != null) {
                    FullAdDialog.this.listener.onAdClosed();
                }
            }
        });
        // Playback starts as soon as the dialog is built, not when it is shown.
        adView.playAd(bean, true);
    }

    /** Called once the dialog has gone. */
    protected void onClosed() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            adView.launchLandingpage();
            if (listener != null) {
                listener.onAdClicked(bean.landingpage_url);
            }
            // The key is consumed so it does not also reach the default handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
