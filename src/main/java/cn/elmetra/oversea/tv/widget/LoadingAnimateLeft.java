/*
 * Plays a left-side loading frame animation that starts on construction; stopAnimate() halts it
 * after a 200 ms delay.
 */
package cn.elmetra.oversea.tv.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.elmetra.overseas.tv.hikeen.orion.R;

public class LoadingAnimateLeft extends ImageView {
    public LoadingAnimateLeft(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public LoadingAnimateLeft(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LoadingAnimateLeft(Context context) {
        super(context);
        initView();
    }
    private AnimationDrawable mDraw;

    private void initView() {
        setImageResource(R.drawable.load_data_left);
        // The load_data_left resource must be an animation drawable, or this cast throws during
        // construction.
        mDraw = (AnimationDrawable) (this.getDrawable());
        startAnimate();
    }
    public void startAnimate() {
        mDraw.start();
    }

    public void stopAnimate(){
        // The stop runs on the calling thread's Looper after 200 ms and is skipped if the
        // animation has already ended.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mDraw.isRunning()) {
                    mDraw.stop();
                }
            }
        },200);

    }
}
