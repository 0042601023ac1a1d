/*
 * Scrolls the text of a TextView upward on its own, with no need for focus or selection, when the
 * laid-out text is taller than the view. The first draw after attaching or a text change restarts
 * the nested Marquee handler. The handler then lowers mScroll in small steps on its looper and
 * invalidates, and onDraw translates the canvas by mScroll before drawing the layout. At the
 * bottom it pauses, then jumps back to the top and runs again. Detaching stops the handler and
 * clears the offset.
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

public class AutoScrollTextNoFocused extends TextView {

    AutoScrollTextNoFocused.Marquee mMarquee = new AutoScrollTextNoFocused.Marquee(this);
    /**
     * True means the next draw restarts the marquee. Text changes and attaching set it, and
     * startMarquee_2 clears it.
     */
    boolean flag = true;
    /**
     * Slack in pixels: start() scrolls only when the layout is more than 10 px taller than the
     * view, but ifMaybeScroll uses no slack. Text that overflows by 1 to 10 px therefore reports
     * true but does not move.
     */
    private final static int mOffset = 10;

    public AutoScrollTextNoFocused(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        flag = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        flag = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping first removes queued messages so no ticks run for a detached view, and it puts
        // mScroll back to 0.
        mMarquee.stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Starts the marquee on the first draw after attach or a text change, when layout and height
        // are known. Later draws just apply the current offset.
        startMarquee_2();
        // save and restore keep the translation from leaking into later drawing. The paint colour
        // comes from the current drawable state, so state-dependent text colours still apply.
        canvas.save();
        canvas.translate(0, mMarquee.mScroll);
        Layout layout = getLayout();
        final Paint paint = getPaint();
        paint.setColor(getTextColors().getColorForState(getDrawableState(), 0));
        layout.draw(canvas, getPath(), paint, 0);
        canvas.restore();
    }

    private void startMarquee_2() {
        if (flag) {
            flag = false;
            // stop() before start() clears pending ticks and restarts from an earlier run and
            // returns to the top, so the old and new runs do not overlap.
            mMarquee.stop();
            mMarquee.start();
        }
    }

    public Boolean ifMaybeScroll() {
        return mMarquee.ifMaybeScroll();
    }

    Path getPath() {
        // Reads the private mHighlightPath field of TextView by reflection and passes it to
        // Layout.draw as the highlight path.
        return (Path) ReflectionUtils.getFieldValue(AutoScrollTextNoFocused.this, "mHighlightPath");
    }

    /**
     * A Handler-driven state machine. start() sets STARTING and posts START after 500 ms. START
     * switches to RUNNING and ticks every 66 ms. At the bottom the handler posts RESTART after
     * 2000 ms, which calls start() again from the top.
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
         * Held weakly so queued messages do not keep the view alive; tick() stops the marquee once
         * the view is gone.
         */
        private final WeakReference<TextView> mView;

        private byte mStatus = MARQUEE_STOPPED;
        private float mScrollUnit;
        /**
         * Vertical offset in pixels. It is 0 at the top, becomes negative as the text moves up,
         * and never goes below mMaxScroll.
         */
        float mScroll;
        private float mMaxScroll;
        private int mRepeatLimit = 3;

        Marquee(TextView v) {
            final float density = v.getContext().getResources().getDisplayMetrics().density;
            // Pixels moved per tick. Example: at density 1.5, 30 × 1.5 / 66 ≈ 0.68 px, and with a
            // tick every 66 ms that is about 30 dp per second.
            mScrollUnit = (MARQUEE_PIXELS_PER_SECOND * density) / MARQUEE_RESOLUTION;
            mView = new WeakReference<TextView>(v);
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

            // Removing any queued tick first leaves a single tick chain, even when tick() is
            // reached from both START and TICK.
            removeMessages(MESSAGE_TICK);

            final TextView textView = mView.get();
            if (textView != null) {
                mScroll -= mScrollUnit;
                // Example: a 300 px layout in a 200 px text area gives mMaxScroll −200 + 100 =
                // −100. The step that passes −100 is clamped to −100, and the text holds there for
                // 2000 ms.
                if (mScroll < mMaxScroll) {
                    mScroll = mMaxScroll;
                    sendEmptyMessageDelayed(MESSAGE_RESTART, MARQUEE_RESTART_DELAY);
                } else {
                    sendEmptyMessageDelayed(MESSAGE_TICK, MARQUEE_RESOLUTION);
                }
                textView.invalidate();
            } else {
                stop();
            }
        }

        void stop() {
            mStatus = MARQUEE_STOPPED;
            removeMessages(MESSAGE_START);
            removeMessages(MESSAGE_RESTART);
            removeMessages(MESSAGE_TICK);
            resetScroll();
        }

        private void resetScroll() {
            mScroll = 0;
            final TextView textView = mView.get();
            if (textView != null) textView.invalidate();
        }

        public Boolean ifMaybeScroll() {
            final TextView textView = mView.get();
            // Compares the full layout height with the view height, padding included, with no
            // mOffset slack.
            if (textView != null && textView.getLayout() != null && textView.getLayout().getHeight() > (textView.getHeight() )) {
                return true;
            }
            return false;
        }

        void start() {
            // When the repeat count is 0, the marquee stops and returns to the top instead of
            // scrolling.
            if (mRepeatLimit == 0) {
                stop();
                return;
            }
            final TextView textView = mView.get();
            if (textView != null && textView.getLayout() != null) {
                // Example: a 120 px view with a 125 px layout gives 125 > 130, which is false.
                // Status stays as it was and nothing is scheduled.
                if (textView.getLayout().getHeight() > (textView.getHeight() + mOffset)) {
                    mStatus = MARQUEE_STARTING;
                    mScroll = 0;

                    // Compound padding is excluded so scrolling ends with the last line at the
                    // bottom of the padded text area. Example: height 120 with padding 10 + 10
                    // gives 100, and a 300 px layout gives mMaxScroll −200.
                    final int textHeight = textView.getHeight() - textView.getCompoundPaddingTop()
                            - textView.getCompoundPaddingBottom();
                    mMaxScroll = -((float) textView.getLayout().getHeight() - textHeight);

                    textView.invalidate();
                    // The text rests at the top for 500 ms before the first tick.
                    sendEmptyMessageDelayed(MESSAGE_START, MARQUEE_DELAY);
                }
            }
        }
    }

}
