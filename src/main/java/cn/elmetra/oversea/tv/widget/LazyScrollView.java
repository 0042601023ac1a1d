/*
 * Reports through OnScrollListener whether the content has reached the bottom, has returned to the
 * top, or sits in between, and switches the scrollbar thumb drawable when focus changes. getView()
 * must be called after the first layout, so that the first child is captured and init() installs
 * the touch listener and the Handler. A touch release, or a D-pad down press while at the bottom,
 * posts a delayed message to that Handler, which compares the child height with the scroll
 * position before calling the listener. Framework fields for the scrollbar and the bottom edge
 * glow are reached through reflection.
 */
package cn.elmetra.oversea.tv.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EdgeEffect;
import android.widget.ScrollView;

import cn.elmetra.oversea.tv.utils.ReflectionUtils;
import cn.elmetra.overseas.tv.hikeen.orion.R;

/**
 * 懒加载的ScrollView
 */
public class LazyScrollView extends ScrollView {
    private OnScrollListener onScrollListener;
    /**
     * First child, captured by getView(); the bottom check measures against its height.
     */
    private View view;
    /**
     * Created only by init(); it stays null until getView() finds a child.
     */
    private Handler handler;
    /**
     * Becomes true once onBottom has been reported, and onTop is held back until then; nothing in
     * this class sets it back to false.
     */
    private boolean isCanScroll = false;

    public LazyScrollView(Context context) {
        super(context);
    }

    public LazyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LazyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 在第一次加载视图完成后才能获取到ScrollView的第一个子View,所以在getView中调用init();
    @SuppressLint("HandlerLeak")
    private void init() {
        this.setOnTouchListener(onTouchListener);

        // The no-argument Handler binds to the Looper of the thread that calls getView(), so
        // messages are handled on that thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Message 1 comes from a touch release. Example: child 1200, view height 500,
                    // scrollY 700 gives 1200 <= 1200 with a non-zero scroll, so onBottom fires.
                    // The scrollY != 0 test stops content shorter than the view from counting as
                    // the bottom while it is at the top.
                    case 1:
                        // 滚动到底部 view.getMeasuredHeight():是ScrollView包含的布局的高度
                        if (view.getMeasuredHeight() <= getScrollY() + getHeight()
                                && getScrollY() != 0) {
                            if (onScrollListener != null) {
                                onScrollListener.onBottom();
                                isCanScroll = true;
                            }
                        } else if (getScrollY() == 0) { // 滚动到顶部
                            if (onScrollListener != null && isCanScroll) {
                                onScrollListener.onTop();
                            }
                        } else {
                            if (onScrollListener != null) {
                                onScrollListener.onScroll();
                            }
                        }
                        break;

                    // Message 5 is posted only after a D-pad down press that left the view at the
                    // bottom, so no height check is repeated here.
                    case 5:
                        // 在底部按下方向键
                        onScrollListener.onBottom();
                        isCanScroll = true;
                        break;
                }
            }
        };
    }

    /**
     * If no child exists yet, init() is skipped, no touch listener is installed, and no messages
     * are posted. Calling this again creates a new Handler.
     */
    public void getView() {
        if ((view = getChildAt(0)) != null) {
            this.init();
        }
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    /*
     * 定义接口
     */
    public interface OnScrollListener {
        void onTop();

        void onBottom();

        void onScroll();
    }

    /**
     * Returns false so ScrollView still handles the touch itself. The 200 ms delay lets the scroll
     * settle before the position is read.
     */
    View.OnTouchListener onTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int edgeAction = event.getAction();
            if (edgeAction == MotionEvent.ACTION_UP) {
                if (view != null && onScrollListener != null) {
                    handler.sendMessageDelayed(handler.obtainMessage(1), 200);
                }
            }
            return false;
        }
    };

    /**
     * 利用反射设置滚动条样式
     */
    private void setVerticalThumbDrawable(Drawable drawable) {
        // Reads View's private scroll cache, then its scroll bar, and calls the scroll bar's thumb
        // setter with the given drawable.
        Object NMScrollCache = ReflectionUtils.getFieldValue(this, "mScrollCache");
        Object NMScrollBar = ReflectionUtils.getFieldValue(NMScrollCache, "scrollBar");

        ReflectionUtils.invokeMethod(NMScrollBar, "setVerticalThumbDrawable", new Class[]{Drawable.class}, new Object[]{drawable});
    }

    /**
     * 监听焦点变化,改变滚动条样式
     */
    @Override
    protected void onFocusChanged(boolean selected, int direction, Rect previouslyFocusedRect) {
        // The focused thumb is used while focused and the normal thumb otherwise; it is applied
        // before the framework handles the focus change.
        if (selected) {
            Drawable dr = this.getResources().getDrawable(R.drawable.auto_eula_focus);
            this.setVerticalThumbDrawable(dr);
        } else {
            Drawable dr = this.getResources().getDrawable(R.drawable.auto_eula);
            this.setVerticalThumbDrawable(dr);
        }
        super.onFocusChanged(selected, direction, previouslyFocusedRect);
    }

    private boolean arriveBottom() {
        View childView = getChildAt(0);
        if (childView == null) {
            return false;
        }
        // Requires exact equality. Example: child 1200, height 500, scrollY 700 gives true, while
        // scrollY 699 gives false.
        return childView.getHeight() == getScrollY() + getHeight();
    }

    private EdgeEffect getEdgeGlowBottom() {
        return (EdgeEffect) ReflectionUtils.getFieldValue(this, "mEdgeGlowBottom");
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Checked before the key is dispatched: if the view is already at the bottom, a down press
        // cannot scroll, so the bottom glow is pulled and invalidate() draws it as feedback.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && arriveBottom()) {
            EdgeEffect edgeGlowBottom = getEdgeGlowBottom();
            edgeGlowBottom.onPull(50f);
            invalidate();
        }
        boolean doKeyDownUp = super.dispatchKeyEvent(event);
        // Checked again after dispatch, so a press that has just reached the bottom also posts
        // message 5.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && arriveBottom()) {
            if (view != null && onScrollListener != null) {
                handler.sendMessageDelayed(handler.obtainMessage(5), 200);
            }
        }
        return doKeyDownUp;
    }

}
