/*
 * Counts down whole seconds on a TextView. initTime sets the count and shows it, and restart
 * schedules the tick Runnable on the view's message queue. Each tick lowers the count, redraws it
 * through textFormat, and then either reposts itself one second later or, at zero or below, calls
 * the listener and stops.
 */
package com.elmetra.ad_vast.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A countdown text: shows the seconds left in the given format, once a second, and reports when it
 * reaches 0.
 */
public class Anticlockwise extends TextView {
    private String textFormat = "%d";
    private int remainSeconds;
    private OnTimeCompleteListener onTimeCompleteListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The decrement comes before the check. Starting from 3, the texts are 2, 1 and 0, and
            // the listener fires on the third tick, three seconds after restart.
            remainSeconds--;
            updateText();
            if (remainSeconds <= 0) {
                if (onTimeCompleteListener != null) {
                    onTimeCompleteListener.onTimeComplete();
                }
            } else {
                postDelayed(this, 1000);
            }
        }
    };

    public Anticlockwise(Context context) {
        this(context, null);
    }

    public Anticlockwise(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextFormat(String textFormat) {
        this.textFormat = textFormat;
    }

    public void initTime(int seconds) {
        // Cancels a pending tick so a running count does not go on lowering the new value.
        removeCallbacks(tick);
        remainSeconds = seconds;
        updateText();
    }

    /** Starts (again) counting down from the current time. */
    public void restart() {
        removeCallbacks(tick);
        // The first tick runs a second later, so the shown value stays for a full second before it
        // drops.
        postDelayed(tick, 1000);
    }

    public void setOnTimeCompleteListener(OnTimeCompleteListener onTimeCompleteListener) {
        this.onTimeCompleteListener = onTimeCompleteListener;
    }

    private void updateText() {
        // textFormat must take one integer argument; for example, "%ds" with 5 gives "5s".
        setText(String.format(textFormat, remainSeconds));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the pending tick so it does not run on a view that has left its window.
        removeCallbacks(tick);
    }

    public interface OnTimeCompleteListener {
        void onTimeComplete();
    }
}
