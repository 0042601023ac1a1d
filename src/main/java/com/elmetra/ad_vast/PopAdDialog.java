/*
 * Variant of the full-screen ad dialog, shown as a small window in the bottom end corner. Showing
 * it sets the shared pop-ad flag and broadcasts the play state, and closing it clears them, so
 * other ad views can pause and resume.
 */
package com.elmetra.ad_vast;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.elmetra.ad_vast.ad.control.ElmetraAds;
import com.elmetra.ad_vast.domain.AdResponseBean;
import com.elmetra.ad_vast.view.AdListener;

/**
 * A pop-up native ad over a corner of the screen. While it plays, the other ad views pause
 * (broadcast com.elmetra.action.pop_ad, extra "play").
 */
public class PopAdDialog extends FullAdDialog {
    public static final String ACTION_POP_AD = "com.elmetra.action.pop_ad";

    public PopAdDialog(Context context, AdResponseBean bean, int warehouse, AdListener listener) {
        super(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar, bean, listener);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM | Gravity.END);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // One third of the screen width at 16:9; for example, a 1920-pixel-wide screen gives 640
        // by 360.
        attributes.width = context.getResources().getDisplayMetrics().widthPixels / 3;
        attributes.height = attributes.width * 9 / 16;
        window.setAttributes(attributes);
    }

    @Override
    public void show() {
        super.show();
        // Sent after super.show, so other views are told only once the window is up.
        notifyPlaying(true);
    }

    @Override
    protected void onClosed() {
        // The parent's dismiss listener calls onClosed, so every way of closing clears the flag
        // and broadcasts false.
        notifyPlaying(false);
    }

    private void notifyPlaying(boolean play) {
        ElmetraAds.setIsPlayingPopAd(play);
        getContext().getApplicationContext().sendBroadcast(new Intent(ACTION_POP_AD).putExtra("play", play));
    }
}
