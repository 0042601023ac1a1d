/*
 * Ad video view that ignores its parent's measure specs and always takes the default display's
 * full width and height.
 */
package com.elmetra.ad_vast.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowManager;

public class FullScreenAdVideoView extends AdVideoView {
    public FullScreenAdVideoView(Context context) {
        this(context, null);
    }

    public FullScreenAdVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FullScreenAdVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @SuppressWarnings("deprecation")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        WindowManager wm = (WindowManager) getContext().
                getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        // Because the specs are ignored, layout params such as wrap_content have no effect. The
        // size is read again on every measure pass.
        setMeasuredDimension(width, height);

    }
}
