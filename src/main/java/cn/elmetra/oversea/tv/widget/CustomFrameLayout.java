/*
 * Lets outside code steer focus inside a FrameLayout. focusSearch first asks the
 * OnFocusSearchListener for a target and falls back to the normal search when that listener is
 * unset or returns null. When an OnChildFocusListener is set, it fully decides which descendant
 * takes focus on entry, and it is told of each child focus change after the superclass records it.
 */
package cn.elmetra.oversea.tv.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class CustomFrameLayout extends FrameLayout {

    private OnFocusSearchListener mListener;

    private OnChildFocusListener mOnChildFocusListener;

    public CustomFrameLayout(Context context) {
        // The shorter constructors delegate to the three-argument one with defStyleAttr 0.
        this(context, null, 0);
    }

    public CustomFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnFocusSearchListener(OnFocusSearchListener l) {
        mListener = l;
    }

    public void setOnChildFocusListener(OnChildFocusListener l) {
        mOnChildFocusListener = l;
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        // With a listener set, the superclass is not consulted. The listener's return value alone
        // reports whether a descendant took focus.
        if (mOnChildFocusListener != null) {
            return mOnChildFocusListener.onRequestFocusInDescendants(direction, previouslyFocusedRect);
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        if (mListener != null) {
            View nextFocus = mListener.onFocusSearch(focused, direction);
            if (nextFocus != null) {
                return nextFocus;
            }
        }

        return super.focusSearch(focused, direction);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        // super runs first so the layout's focus bookkeeping is updated before the listener sees
        // the change.
        super.requestChildFocus(child, focused);
        if (mOnChildFocusListener != null) {
            mOnChildFocusListener.onRequestChildFocus(child, focused);
        }
    }

    public interface OnFocusSearchListener {
        View onFocusSearch(View focused, int direction);
    }

    public interface OnChildFocusListener {
        boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect);

        void onRequestChildFocus(View child, View focused);
    }
}
