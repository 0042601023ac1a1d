/*
 * Static, stateless helpers that slide, scale and fade views. Two mechanisms are mixed: the
 * AnimationSet, ScaleAnimation and TranslateAnimation helpers change only how the view is drawn,
 * keep the end state through setFillAfter, and are replaced by clearAnimation or the next view
 * animation. The ObjectAnimator helpers change the view's real translation, scale or alpha
 * properties, which stay at their end values. Most helpers return at once for a null view.
 */
package cn.elmetra.oversea.tv.utils;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimationUtils {

    /**
     * Slides v horizontally by x pixels from its drawn position over 200 ms; its layout bounds
     * stay where they were.
     */
    public static void startTranslateAnimation(View v, float x) {

        if(v==null){
            return;
        }

        AnimationSet mAnimationSet = new AnimationSet(true);


        TranslateAnimation translateAnimation = new TranslateAnimation(0, x,
                0, 0);
        translateAnimation.setDuration(200);
        translateAnimation.setFillAfter(true);
        mAnimationSet.addAnimation(translateAnimation);


        mAnimationSet.setFillAfter(true);
        v.startAnimation(mAnimationSet);
    }

    /**
     * Scales v from full size to sc around its centre over 200 ms; e.g. sc = 1.1 draws it 10%
     * larger and keeps it so.
     */
    public static void startScaleAnimation(View v, float sc) {

        if(v==null){
            return;
        }

        AnimationSet mAnimationSet = new AnimationSet(true);
        //图标的动作缩放
        float v1 = 1.0F * sc;

        if (v != null) {
            ScaleAnimation mLogoAnimationStart = new ScaleAnimation(1, v1, 1, v1,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            mLogoAnimationStart.setInterpolator(new DecelerateInterpolator());
            mLogoAnimationStart.setDuration(200);
            mAnimationSet.addAnimation(mLogoAnimationStart);
            mAnimationSet.setFillAfter(true);
            v.startAnimation(mAnimationSet);
        }
    }

    //放大或还原
    public static void startScaleObjectAnimation(View v, float zoomPercent, boolean isZoomIn){

        if(v==null){
            return;
        }

        float v1 = 1.0F * zoomPercent;

        if (v != null) {
            // isZoomIn true animates scale from 1.0 to zoomPercent, false from zoomPercent back to
            // 1.0, on both axes over 300 ms; e.g. 1.2 grows to 120% and the reverse call returns
            // to 100%. The start value is fixed, so a reverse call made mid-animation jumps to
            // zoomPercent first.
            final PropertyValuesHolder holderX = PropertyValuesHolder.ofFloat(View.SCALE_X, isZoomIn ? 1.0F : v1,isZoomIn ? v1 : 1.0F);
            final PropertyValuesHolder holderY = PropertyValuesHolder.ofFloat(View.SCALE_Y, isZoomIn ? 1.0F : v1,isZoomIn ? v1 : 1.0F);
            ObjectAnimator.ofPropertyValuesHolder(v, holderX, holderY).setDuration(300).start();
        }
    }

    /**
     * Scales from 1.0 to width on both axes; pivotX and pivotY are fractions of the view's own
     * size, so 0.5, 0.5 is the centre and 0, 0 the top-left corner.
     */
    public static void startAnimation(float width,float pivotX,float pivotY, View v) {

        if(v==null){
            return;
        }

        AnimationSet mAnimationSet = new AnimationSet(true);

        if (v != null) {
            ScaleAnimation mLogoAnimationStart = new ScaleAnimation(1.0F, width, 1.0F, width, Animation.RELATIVE_TO_SELF,pivotX , Animation.RELATIVE_TO_SELF, pivotY);
            mLogoAnimationStart.setDuration(300);
            mAnimationSet.addAnimation(mLogoAnimationStart);
            mAnimationSet.setFillAfter(true);
            mAnimationSet.setFillEnabled(true);
            v.startAnimation(mAnimationSet);
        }
    }


    public static void menuStartAnimation(View view, Context mContext) {
        if(view==null){
            return;
        }
        AnimationSet animationSet = new AnimationSet(true);

        // Country codes EG, IR and IL put the pivot at 85% of the view's width, all others at 15%.
        // For a 200 px wide view growing to 1.2 times: pivot x = 30 moves the left edge 6 px left
        // and the right edge 34 px right, while x = 170 does the mirror.
        if (mContext.getResources().getConfiguration().locale.getCountry().equals("EG")
                ||mContext.getResources().getConfiguration().locale.getCountry().equals("IR")
                ||mContext.getResources().getConfiguration().locale.getCountry().equals("IL")) {
            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f,1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.85f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(300);
            animationSet.addAnimation(scaleAnimation);
            animationSet.setFillAfter(true);
            view.startAnimation(animationSet);
        } else {
            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f,1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.15f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(300);
            animationSet.addAnimation(scaleAnimation);
            animationSet.setFillAfter(true);
            view.startAnimation(animationSet);
        }
    }

    /**
     * Scales from mStart to mEnd about the given relative pivot, decelerating. When isGon is true,
     * the end of this scale starts a second one from 1.0 to 1.1 about the centre over 300 ms with
     * isGon false, so the chain stops there; the second replaces the first's kept end state, e.g.
     * after 1.0 to 1.3 the view drops to 1.0 and grows to 1.1.
     */
    public static void startAnimation(final View view, float mStart, float mEnd,float pivotX,float pivotY, long duration, final boolean isGon) {

        if(view==null){
            return;
        }

        AnimationSet mAnimationSet = new AnimationSet(true);

        if (view != null) {
            ScaleAnimation mLogoAnimationStart = new ScaleAnimation(mStart, mEnd, mStart, mEnd, Animation.RELATIVE_TO_SELF, pivotX, Animation.RELATIVE_TO_SELF, pivotY);
            mLogoAnimationStart.setDuration(duration);
            mAnimationSet.addAnimation(mLogoAnimationStart);
            mAnimationSet.setInterpolator(new DecelerateInterpolator());
            mAnimationSet.setFillAfter(true);
            view.startAnimation(mAnimationSet);
            mLogoAnimationStart.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if(isGon){
                        startAnimation(view, 1.0f, 1.1f, 0.5f, 0.5f, 300, false);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

        }
    }

    /**
     * isZoom false calls clearAnimation, so the view snaps back to its untransformed drawing with
     * no reverse animation; true scales from 1 to sc around the centre over 350 ms.
     */
    public static void startAnimation(View v, float sc, boolean isZoom) {
        if(v==null){
            return;
        }
        if(!isZoom){
            v.clearAnimation();
            return;
        }

        AnimationSet mAnimationSet = new AnimationSet(true);

        float v1 = 1.0F * sc;

        if (v != null) {
            ScaleAnimation mLogoAnimationStart = new ScaleAnimation(1, v1, 1, v1,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            mLogoAnimationStart.setDuration(350);
            mAnimationSet.addAnimation(mLogoAnimationStart);


            mAnimationSet.setFillAfter(true);
            v.startAnimation(mAnimationSet);


        }
    }

    /**
     * The start value is the current translationX, so the animation begins where the view is
     * drawn whatever its layout left is.
     */
    public static void startAnimateByX(final View mGiftView, float mX, long duration){
        //X轴
        ObjectAnimator.ofFloat(mGiftView, "translationX", mGiftView.getTranslationX(), mX).setDuration(duration).start();

    }

    /**
     * isZoomIn true moves translationY from 0 to parentW, false from parentW back to 0, over 300
     * ms; parentW is used directly as a pixel offset.
     */
    public static void startAnimateByVertical(final View view, float parentW, final boolean isZoomIn){
        PropertyValuesHolder holderX = PropertyValuesHolder.ofFloat("translationY", isZoomIn ? 0.0F : parentW, isZoomIn ?  parentW  : 0.0F);
        ObjectAnimator.ofPropertyValuesHolder(view, holderX).setDuration(300).start();
    }

    /**
     * fadeIn true animates alpha from 1 to 0, leaving the view invisible; false animates from 0 to
     * 1. The visibility flag and layout are untouched either way.
     */
    public static void animateFade(View view, boolean fadeIn) {
        final PropertyValuesHolder fade = PropertyValuesHolder.ofFloat("alpha", fadeIn ? 1.0F : 0.0f, fadeIn ?  0.0f : 1.0f);
        ObjectAnimator.ofPropertyValuesHolder(view,fade).setDuration(300).start();
    }

    /**
     * Same as startAnimateByVertical on translationX: isZoomIn true slides from 0 to mW, false
     * from mW back to 0.
     */
    public static void startAnimateByHorizontall(final View view, float mW, boolean isZoomIn) {

        final PropertyValuesHolder crossBar1 = PropertyValuesHolder.ofFloat("translationX", isZoomIn ? 0.0f : mW, isZoomIn ?  mW  : 0.0f);
        ObjectAnimator.ofPropertyValuesHolder(view, crossBar1).setDuration(300).start();
    }

    /**
     * Scales the view about a pivot derived from the screen size, isGonTomFS true from 1.0 to
     * mZoomPercent and false back to 1.0, over 300 ms.
     */
    public static void startTotalAnimation(View view, float mZoomPercent, Context context, boolean isGonTomFS) {
        DisplayMetrics dm = WidgetUtils.getDm(context);
        //屏幕宽度
        int width = dm.widthPixels;
        //屏幕高度
        int height = dm.heightPixels;

        //按1920x1080原型基准换算轴心，原型基准点为：1820,172
        int mViewPivotX = (int) (width / 1920.0 * 1820);
        int mViewPivotY = (int) (height / 1080.0 * 172);
        // Example on a 1280×720 screen: pivotX = 1280 / 1920 × 1820 ≈ 1213.3, truncated to 1213,
        // and pivotY = 720 / 1080 × 172 ≈ 114.7, truncated to 114. These values are taken in the
        // view's own pixel coordinates.
        view.setPivotX(mViewPivotX);
        view.setPivotY(mViewPivotY);
        final PropertyValuesHolder holderX = PropertyValuesHolder.ofFloat(View.SCALE_X, isGonTomFS ? 1.0F : mZoomPercent, isGonTomFS ? mZoomPercent : 1.0F);
        final PropertyValuesHolder holderY = PropertyValuesHolder.ofFloat(View.SCALE_Y, isGonTomFS ? 1.0F : mZoomPercent, isGonTomFS ? mZoomPercent : 1.0F);
        ObjectAnimator.ofPropertyValuesHolder(view, holderX, holderY).setDuration(300).start();
    }

    /**
     * 控件沿Y轴上移18像素或复位。
     */
    public static void startTitleUpAnimation(boolean isGone, View viewById) {
        //控件不为空且为显示状态时才执行动画
        if (viewById != null && viewById.getVisibility() == View.VISIBLE) {
            // isGone true runs translationY from 0 to -18 (up), false from -18 back to 0; the
            // fixed start values mean a call made during the other direction jumps first.
            // Translation leaves layout alone, so neighbouring views don't shift.
            final PropertyValuesHolder holderY = PropertyValuesHolder.ofFloat("translationY", isGone  ?  0.0f : -18.0f , isGone  ?  -18.0f: 0.0f);
            ObjectAnimator.ofPropertyValuesHolder(viewById, holderY).setDuration(300).start();
        }

    }
}
