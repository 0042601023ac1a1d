/*
 * Key events pass through dispatchKeyEvent, which keeps a single timestamp, mScrollTime, of the
 * last accepted press. Centre and enter keys bypass the check entirely.
 */
package cn.elmetra.oversea.tv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.leanback.widget.VerticalGridView;

/**
 * 按键按下间隔小于200ms时丢弃（确认键除外）
 */
public class CustomVerticalGridView extends VerticalGridView {

    private long mScrollTime;

    public CustomVerticalGridView(Context context) {
        super(context);
        // Starting the clock at construction means presses in the first 200 ms after creation are
        // also dropped.
        mScrollTime = System.currentTimeMillis();
    }

    public CustomVerticalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScrollTime = System.currentTimeMillis();
    }

    public CustomVerticalGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScrollTime = System.currentTimeMillis();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            return super.dispatchKeyEvent(event);
        }
        // Only ACTION_DOWN is timed, and up events always pass. Example: with the last accepted
        // down at t=0, a down at 150 ms is consumed without updating the time, and one at 250 ms
        // is accepted.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - mScrollTime < 200) {
                return true;
            }
            mScrollTime = System.currentTimeMillis();
        }
        return super.dispatchKeyEvent(event);
    }
}
