/*
 * Scrolls overflowing text vertically, but moves it only while the view is focused or selected.
 * The first draw after attaching calls Marquee.start(), which makes the view focusable when the
 * text overflows and posts the run. Ticks then lower mScroll and onDraw translates the canvas by
 * it. resetMarquee puts the text back at the top and rearms the next draw to start again. A text
 * change alone does not rearm it. Detaching stops the handler.
 */
package cn.elmetra.oversea.tv.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.elmetra.oversea.tv.utils.ReflectionUtils;

import java.lang.ref.WeakReference;

public class AutoScrollTextView extends TextView {

    AutoScrollTextView.Marquee mMarquee = new AutoScrollTextView.Marquee(this);
    /**
     * true until the first draw has called start(); resetMarquee and attaching set it back so the
     * next draw starts again.
     */
    boolean flag = true;
    /**
     * ifMaybeScroll needs no slack, but start() needs more than this many pixels of overflow
     * before it scrolls.
     */
    private final static int mOffset = 10;

    public AutoScrollTextView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        flag = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes every queued message before detaching and resets the offset to 0.
        mMarquee.stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        startMarquee_2();
        canvas.save();
        canvas.translate(0, mMarquee.mScroll);
        Layout layout = getLayout();
        final Paint paint = getPaint();
        // The colour follows the drawable state, so focused or selected text can be drawn in its
        // state colour while scrolling.
        paint.setColor(getTextColors().getColorForState(getDrawableState(), 0));
        layout.draw(canvas, getPath(), paint, 0);
        canvas.restore();
    }

    private void startMarquee_2() {
        if (flag) {
            flag = false;
            // Unlike the no-focus variant, no stop() comes first. A run already in progress keeps
            // its queued messages, and start() resets the offset and posts a new START.
            mMarquee.start();
        }
    }

    /**
     * Acts only after a draw has consumed flag. It returns the text to the top and rearms the next
     * draw, but leaves queued messages in place.
     */
    public void resetMarquee(){
        if (!flag){
            flag = true;
            mMarquee.resetScroll();
        }
    }

    public Boolean ifMaybeScroll(){
        return mMarquee.ifMaybeScroll();
    }

    Path getPath() {
        return (Path) ReflectionUtils.getFieldValue(AutoScrollTextView.this, "mHighlightPath");
    }

    /**
     * Same state machine as the no-focus marquee: STOPPED, then STARTING after start(), then
     * RUNNING on START. Ticks run every 66 ms, pause 2000 ms at the bottom, then restart from the
     * top.
     */
    private static final class Marquee extends Handler {
        private static final float MARQUEE_DELTA_MAX = 0.07f;
        private static final int MARQUEE_DELAY = 500;
        private static final int MARQUEE_RESTART_DELAY = 2000;
        private static final int MARQUEE_RESOLUTION = 66;
        private static final int MARQUEE_PIXELS_PER_SECOND = 30;
        private static final byte MARQUEE_STOPPED = 0x0;
        private static final byte MARQUEE_STARTING = 0x1;
        private static final byte MARQUEE_RUNNING = 0x2;

        private static final int MESSAGE_START = 0x1;
        private static final int MESSAGE_TICK = 0x2;
        private static final int MESSAGE_RESTART = 0x3;

        /**
         * Held weakly so queued messages do not keep the view alive.
         */
        private final WeakReference<TextView> mView;

        private byte mStatus = MARQUEE_STOPPED;
        private float mScrollUnit;
        /**
         * Offset in pixels, 0 at the top and negative going up, never below mMaxScroll.
         */
        float mScroll;
        private float mMaxScroll;
        private int mRepeatLimit = 3;

        Marquee(TextView v) {
            final float density = v.getContext().getResources().getDisplayMetrics().density;
            // Example: at density 2, 30 × 2 / 66 ≈ 0.91 px per 66 ms tick.
            mScrollUnit = (MARQUEE_PIXELS_PER_SECOND * density) / MARQUEE_RESOLUTION;
            mView = new WeakReference<>(v);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_TICK:
                    tick();
                    break;
                case MESSAGE_START:
                    mStatus = MARQUEE_RUNNING;
                    tick();
                    break;
                case MESSAGE_RESTART:
                    if (mStatus == MARQUEE_RUNNING) {
                        start();
                    }
                    break;
            }
        }

        void tick() {
            if (mStatus != MARQUEE_RUNNING) {
                return;
            }

            removeMessages(MESSAGE_TICK);

            final TextView textView = mView.get();
            // Without focus or selection, and also once the view is gone, the offset holds and the
            // tick reposts itself every 66 ms. The chain keeps polling until stop(), and scrolling
            // resumes as soon as focus or selection returns.
            if (null != textView && (textView.isFocused() || textView.isSelected())) {
                mScroll -= mScrollUnit;
                // Example: mMaxScroll −80 and mScroll −79.5 with a 0.91 step gives −80.41, clamped
                // to −80, and RESTART is posted for 2000 ms later.
                if (mScroll < mMaxScroll) {
                    mScroll = mMaxScroll;
                    sendEmptyMessageDelayed(MESSAGE_RESTART, MARQUEE_RESTART_DELAY);
                } else {
                    sendEmptyMessageDelayed(MESSAGE_TICK, MARQUEE_RESOLUTION);
                }
                textView.invalidate();
            } else {
                sendEmptyMessageDelayed(MESSAGE_TICK, MARQUEE_RESOLUTION);
            }
        }

        public void stop() {
            mStatus = MARQUEE_STOPPED;
            removeMessages(MESSAGE_START);
            removeMessages(MESSAGE_RESTART);
            removeMessages(MESSAGE_TICK);
            resetScroll();
        }

        void resetScroll() {
            mScroll = 0;
            final TextView textView = mView.get();
            if (textView != null) textView.invalidate();
        }

        public Boolean ifMaybeScroll() {
            final TextView textView = mView.get();
            if (textView != null && textView.getLayout() != null && textView.getLayout().getHeight() > (textView.getHeight())) {
                return true;
            }
            return false;
        }

        void start() {
            if (mRepeatLimit == 0) {
                stop();
                return;
            }
            final TextView textView = mView.get();
            if (textView != null && textView.getLayout() != null) {
                // Example: a 150 px view needs a layout taller than 160 px before anything is
                // scheduled.
                if (textView.getLayout().getHeight() > (textView.getHeight() + mOffset)) {
                    mStatus = MARQUEE_STARTING;
                    mScroll = 0;

                    final int textHeight = textView.getHeight() - textView.getCompoundPaddingTop()
                            - textView.getCompoundPaddingBottom();
                    // Example: height 150 with padding 5 + 5 gives 140, and a 400 px layout gives
                    // mMaxScroll −260.
                    mMaxScroll = -((float) textView.getLayout().getHeight() - textHeight);

                    textView.invalidate();
                    sendEmptyMessageDelayed(MESSAGE_START, MARQUEE_DELAY);
                    // The view becomes focusable only once its text qualifies to scroll, so D-pad
                    // focus can reach it and tick() will then move it.
                    textView.setFocusable(true);
                }
            }
        }
    }

}
