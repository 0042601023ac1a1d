/*
 * A WebView that handles no touches; its four constructors simply pass their arguments on to
 * WebView.
 */
package com.elmetra.ad_vast.view.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class DisableClickWebView extends WebView {

    public DisableClickWebView(Context context) {
        super(context);
    }

    public DisableClickWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DisableClickWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DisableClickWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    //禁用所有点击
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returns false without calling super, so WebView's own touch handling never runs. The
        // event is reported as unconsumed, which turns off taps and scrolling inside the page.
        return false;
    }
}
