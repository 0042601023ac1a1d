/*
 * Draws a horizontal progress bar from three image views stacked in a FrameLayout: a full-width
 * background, a fill whose width is a percentage of the inner width, and a corner piece placed at
 * the fill's end. Resources and margin are read only in the attribute constructor; the
 * one-argument constructor creates no children, so progress updates do nothing there.
 * setProgress() applies at once when the width is known, and otherwise sets a flag so onMeasure()
 * applies it later.
 */
package cn.elmetra.oversea.tv.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.elmetra.overseas.tv.vstoresubclient.R;

public class SelfProgressBar extends FrameLayout {
    private int progressBg;
    private int progress;
    private int progressCorner;
    /**
     * Horizontal inset in pixels, applied on both sides of the background and the fill.
     */
    private int progressMargin;
    private View viewProgressBg;
    private View viewProgress;
    private View viewProgressCorner;
    /**
     * Layout params for the fill; after the first update they replace the fill's own params, and
     * their margins give the inset used in the width calculation.
     */
    private LayoutParams mLayoutParams;
    private LayoutParams mCornerLayoutParams;
    /**
     * Progress as a percentage; values of 0 or less hide the fill.
     */
    private int mProgress;
    /**
     * True while a setProgress() value waits for a measured width.
     */
    private boolean isSetProgressOnLayout = false;

    public SelfProgressBar(Context context) {
        super(context);
    }

    public SelfProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // Values are read by index 0 to 3, which must follow the attribute order of the
        // AutoProgressBar styleable.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.AutoProgressBar);
        progress = a.getResourceId(0, 0);
        progressBg = a.getResourceId(1, 0);
        progressCorner = a.getResourceId(2, 0);
        progressMargin = a.getDimensionPixelSize(3, 0);
        a.recycle();
        init();
        initLayout();

    }

    private void init() {

        mLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mCornerLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        viewProgressBg = makeView(progressBg, LayoutParams.MATCH_PARENT);
        addView(viewProgressBg, 0);

        // The fill starts at width 0 and invisible until a positive progress is applied.
        viewProgress = makeView(progress, 0);
        addView(viewProgress, 1);
        viewProgress.setVisibility(View.INVISIBLE);


        // The corner is centred vertically, and its leftMargin is moved to the fill's end on each
        // update.
        viewProgressCorner = makeView(progressCorner, LayoutParams.WRAP_CONTENT);
        mCornerLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        viewProgressCorner.setLayoutParams(mCornerLayoutParams);

        addView(viewProgressCorner, 2);



    }


    /**
     * The margin goes both on the fill's current params and on mLayoutParams, because
     * forceProgressLayout() later swaps the fill over to mLayoutParams.
     */
    private void initLayout() {
        ((LayoutParams) this.viewProgressBg.getLayoutParams()).leftMargin = progressMargin;
        ((LayoutParams) this.viewProgressBg.getLayoutParams()).rightMargin = progressMargin;
        ((LayoutParams) this.viewProgress.getLayoutParams()).leftMargin = progressMargin;
        ((LayoutParams) this.viewProgress.getLayoutParams()).rightMargin = progressMargin;
        ((LayoutParams) this.mLayoutParams).leftMargin = progressMargin;
        ((LayoutParams) this.mLayoutParams).rightMargin = progressMargin;
    }

    /**
     * 根据资源创建视图
     */
    private View makeView(int resid, int width) {
        ImageView v = new ImageView(getContext());
        // When the view is added, FrameLayout converts these params to its own type, which lets
        // initLayout() cast them.
        v.setLayoutParams(new LinearLayout.LayoutParams(width, LayoutParams.MATCH_PARENT));
        v.setBackgroundResource(resid);
        return v;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Applies a deferred progress once a positive width has been measured; the flag is not
        // cleared here, so it is applied again on later measures.
        if (isSetProgressOnLayout && getMeasuredWidth() > 0) {
            forceProgressLayout(getMeasuredWidth());
        }
    }

    /**
     * Intended for 0 to 100; larger values make the fill wider than the track.
     */
    public void setProgress(int progress) {
        mProgress = progress;
        if (getWidth() > 0) {
            isSetProgressOnLayout = false;
            forceProgressLayout(getWidth());
        } else {
            isSetProgressOnLayout = true;
        }
    }

    private void forceProgressLayout(int width) {
        if (viewProgressCorner == null || viewProgress == null) {
            return;
        }

        if (mProgress > 0) {
            if (viewProgress.getVisibility() != View.VISIBLE) {
                viewProgress.setVisibility(View.VISIBLE);
            }
            int lm = this.mLayoutParams.leftMargin;
            int rm = this.mLayoutParams.rightMargin;
            // Example: width 300 with margins of 10 gives 280 * 50 / 100 = 140. Multiplying before
            // dividing keeps integer precision.
            int w = (width - lm - rm) * mProgress / 100;
            this.mLayoutParams.width = w;
            viewProgress.setLayoutParams(mLayoutParams);

            // Places the corner's left edge at the fill width so it follows the end of the bar.
            this.mCornerLayoutParams.leftMargin = w;
            viewProgressCorner.setLayoutParams(mCornerLayoutParams);
        } else {
            // For progress of 0 or below, the corner returns to the start and the fill is hidden,
            // not shrunk.
            mCornerLayoutParams.leftMargin = 0;
            viewProgressCorner.setLayoutParams(mCornerLayoutParams);
            viewProgress.setVisibility(View.INVISIBLE);
        }
        requestLayout();
    }
}
