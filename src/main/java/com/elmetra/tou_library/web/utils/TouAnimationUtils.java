/*
 * Static helpers animate a View's scale or horizontal offset in one of two ways. Some use view
 * animations (an AnimationSet started on the view), which transform only how the view is drawn and
 * keep the last frame through fill-after. Others use property animators (an AnimatorSet on scaleX
 * and scaleY), which change the view's real scale properties. The reset methods run the reverse
 * animation, from a given scale back to 1.0. Every method returns early on a null view, and the
 * last startAnimation can chain a single centered 1.0 to 1.1 follow-up.
 */
package com.elmetra.tou_library.web.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class TouAnimationUtils {
    /**
     * Moves the view by move pixels along x over 200 ms. Fill-after on both the animation and the
     * set keeps it drawn at the offset while its layout position stays put; for example, move 50
     * leaves it drawn 50 px to the right.
     */
    public static void startTranslateAnimation(View mySpaceImage, float move) {
        if (mySpaceImage == null)return;
        AnimationSet animationSet = new AnimationSet(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, move, 0, 0);
        translateAnimation.setDuration(200);
        translateAnimation.setFillAfter(true);
        animationSet.addAnimation(translateAnimation);
        animationSet.setFillAfter(true);
        mySpaceImage.startAnimation(animationSet);
    }


    /**
     * Scales from 1.0 to v over 300 ms, pivoting on the view's center (0.5 of its own width and
     * height), and holds the final size.
     */
    public static void startScaleAnimation(View view, float v) {
        if (view == null)return;
        AnimationSet animationSet = new AnimationSet(true);
        float scale = v * 1.0f;
        if (view != null) {
            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, scale, 1.0f, scale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(300);
            animationSet.addAnimation(scaleAnimation);
            animationSet.setFillAfter(true);
            view.startAnimation(animationSet);
        }
    }
    public static void startScaleObjectAnimation(View view, float v) {
        startScaleObjectAnimation(view,v,300,null);
    }
    /**
     * Animates scaleX and scaleY together from 1.0 to v over time ms, so unlike the view-animation
     * methods the view's actual scale properties end at v. mListener may be null; when it is set,
     * its AnimationEnd runs once the set ends.
     */
    public static void startScaleObjectAnimation(View view, float v,long time,ScaleAnimationListener mListener) {
        if (view == null)return;
        AnimatorSet animatorSet = new AnimatorSet();
        float scale = v * 1.0f;
        if (view != null) {
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, View.SCALE_X, 1.0f,scale);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, View.SCALE_Y,1.0f,scale);
            animatorSet.setDuration(time);
            //实现变换动画
            animatorSet.play(animatorX).with(animatorY);
            animatorSet.start();
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (mListener!=null)mListener.AnimationEnd();
                }
            });
        }
    }
    /**
     * Callback for the end of the animator sets started by startScaleObjectAnimation and
     * resetScaleAnimation.
     */
    public interface ScaleAnimationListener{
        void AnimationEnd();
    }

    public static void resetScaleAnimation(View view, float v) {
        resetScaleAnimation(view,v,300,null);
    }
    /**
     * Mirrors startScaleObjectAnimation by taking scaleX and scaleY from v back to 1.0. Pass the
     * same v used to enlarge the view; for example, 1.2 returns to 1.0. Using a different v makes
     * the view jump to that v first.
     */
    public static void resetScaleAnimation(View view, float v, long time,ScaleAnimationListener mListener) {
        if (view == null)return;
        AnimatorSet animatorSet = new AnimatorSet();
        float scale = v * 1.0f;
        if (view != null) {
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, View.SCALE_X, scale,1.0f);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, View.SCALE_Y, scale,1.0f);
            animatorSet.setDuration(time);
            //实现变换动画
            animatorSet.play(animatorX).with(animatorY);
            animatorSet.start();
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (mListener!=null)mListener.AnimationEnd();
                }
            });
        }
    }


    /**
     * The pivot is given as fractions of the view's own size: left 0 and top 0 grow the view from
     * its top-left corner, while 0.5 and 0.5 grow it from the center. The result is held after 300
     * ms.
     */
    public static void startAnimation(float scale, float left, float top, View view) {
        if (view == null)return;
        AnimationSet animationSet = new AnimationSet(true);
        if (view != null) {
            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, scale, 1.0f, scale, Animation.RELATIVE_TO_SELF, left, Animation.RELATIVE_TO_SELF, top);
            scaleAnimation.setDuration(300);
            animationSet.addAnimation(scaleAnimation);
            animationSet.setFillAfter(true);
            animationSet.setFillEnabled(true);
            view.startAnimation(animationSet);
        }
    }

    /**
     * Grows the view to 1.2 over 300 ms with the vertical pivot at its center. For locale country
     * EG, IR or IL the horizontal pivot sits at 0.85 of the width, so the view grows from near its
     * right edge. Otherwise it sits at 0.15 and the view grows from near its left edge.
     */
    public static void menuStartAnimation(View view, Context mContext) {
        if (view == null)return;
        AnimationSet animationSet = new AnimationSet(true);
        if (mContext.getResources().getConfiguration().locale.getCountry().equals("EG")||
                mContext.getResources().getConfiguration().locale.getCountry().equals("IR")||
                mContext.getResources().getConfiguration().locale.getCountry().equals("IL")){
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f,1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.85f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(300);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setFillAfter(true);
        view.startAnimation(animationSet);
        }else{
            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f,1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.15f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(300);
            animationSet.addAnimation(scaleAnimation);
            animationSet.setFillAfter(true);
            view.startAnimation(animationSet);
        }
    }

    /**
     * Scales from start to end over time ms with a decelerating interpolator and holds the end
     * frame. The listener is attached to the inner ScaleAnimation and fires when that animation
     * ends.
     */
    public static void startAnimation(View view,final float start, float end, float left, float top, long time, final boolean isGon) {
        if (view == null)return;
        AnimationSet animationSet = new AnimationSet(true);
        if (view != null) {
            ScaleAnimation scaleAnimation = new ScaleAnimation(start, end, start, end, Animation.RELATIVE_TO_SELF, left, Animation.RELATIVE_TO_SELF, top);
            scaleAnimation.setDuration(time);
            animationSet.addAnimation(scaleAnimation);
            animationSet.setInterpolator(new DecelerateInterpolator());
            animationSet.setFillAfter(true);
            view.startAnimation(animationSet);
            scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // follow up once with a 1.0 -> 1.1 centered scale
                    if (isGon){
                        // Passing false here means the follow-up call will not start another one,
                        // so the chain stops after one extra pulse.
                        startAnimation(view,1.0f,1.1f,0.5f,0.5f,300,false);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }


            });
        }
    }
}
