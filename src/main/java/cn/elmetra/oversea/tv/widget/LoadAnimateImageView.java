/*
 * Shows a frame-animation loading indicator that starts as soon as the view is constructed. The
 * animation resource is chosen by matching substrings of the app's package name. stopAnimate()
 * stops it after a short delay.
 */
package cn.elmetra.oversea.tv.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.elmetra.overseas.tv.hikeen.orion.R;

@SuppressLint("AppCompatCustomView")
public class LoadAnimateImageView extends ImageView {
    public LoadAnimateImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    public LoadAnimateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LoadAnimateImageView(Context context) {
        super(context);
        initView();
    }

    private AnimationDrawable mDraw;

    private void initView() {
        // The tests run in order and the first match wins, so a package name that matches more
        // than one group gets the earlier resource.
        if (getContext().getPackageName().contains("cultraview") || getContext().getPackageName().contains("syinix")) {
            setImageResource(R.drawable.load_data_animation_cultraview);
        } else if (getContext().getPackageName().contains("benq") || getContext().getPackageName().contains("lango.hisi350")) {
            setImageResource(R.drawable.load_data_animation_benq);
        } else {
            setImageResource(R.drawable.load_data_animation);
        }
        // The chosen resource must be an animation drawable, otherwise this cast throws.
        mDraw = (AnimationDrawable) (this.getDrawable());
        startAnimate();
    }
    public void startAnimate() {
        mDraw.start();
    }
    public void stopAnimate(){
        // Stops after 100 ms through a Handler on the calling thread's Looper, and only if the
        // animation is still running.
        new Handler().postDelayed(() ->{
            if (mDraw.isRunning()) {
                mDraw.stop();
            }
        },100);

    }
}
