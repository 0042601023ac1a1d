/*
 * Lottie animation view used as a loading indicator. Each constructor calls init, which loads the
 * tou_loading.json asset, sets it to loop forever (a repeat count of -1), starts it hidden and
 * keeps it out of focus. show makes the view visible and starts the animation; hide cancels the
 * animation and removes the view from the layout with GONE.
 */
package com.elmetra.tou_library.view;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

public class LoadingView extends LottieAnimationView {

    public LoadingView(Context context) {
        super(context);
        init();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        setAnimation("tou_loading.json");
        setRepeatCount(-1);
        setVisibility(GONE);
        // Keeping the view unfocusable stops it from taking focus away from the dialog's controls
        // while it is visible.
        setFocusable(false);
        setFocusableInTouchMode(false);
    }

    public void show() {
        setVisibility(VISIBLE);
        playAnimation();
    }

    public void hide() {
        cancelAnimation();
        setVisibility(GONE);
    }
}
