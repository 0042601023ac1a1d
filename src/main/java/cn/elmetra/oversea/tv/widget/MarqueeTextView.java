/*
 * A TextView whose isFocused() returns a flag set through setMarquee() instead of real focus, so
 * marquee scrolling can be turned on or off without the view holding focus.
 */
package cn.elmetra.oversea.tv.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    private boolean marquee;
    @Override
    public boolean isFocused() {
        return marquee;
    }

    public void setMarquee(boolean marquee){
        this.marquee=marquee;
    }

    /**
     * Only delegates to TextView; real focus changes do not touch the marquee flag.
     */
    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }
}
