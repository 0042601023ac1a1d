package cn.elmetra.oversea.tv.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class ViewZoomIn {

    /** Enlarges a focused view about its centre; it stays enlarged until clearAnimation. */
    public static void startAnimation(View view) {
        Animation scale = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(300);
        scale.setFillAfter(true);
        view.startAnimation(scale);
    }
}
