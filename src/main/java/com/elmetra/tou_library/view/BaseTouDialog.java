/*
 * Full-screen dialog driven by a DialogBuilder. Construction only sets the theme; init must run
 * before the dialog is shown. init builds the content view from the builder's layout id or its
 * onCreateView, sizes it to the display, and registers this dialog as its own show, cancel and
 * dismiss listener. The show, dismiss and cancel events are then passed on to the builder hooks
 * and to an optional show-state listener. Whether the dialog can be cancelled, and whether dismiss
 * takes effect, depend on static flags in WebTouDialogBuilder.
 */
package com.elmetra.tou_library.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.elmetra.tou_library.R;
import com.elmetra.tou_library.web.WebTouDialogBuilder;
import com.elmetra.tou_library.web.utils.WidgetUtils;

public class BaseTouDialog<T extends DialogBuilder> extends Dialog implements Observer<Boolean> , DialogInterface.OnShowListener, DialogInterface.OnDismissListener, DialogInterface.OnCancelListener {

    private View view;
    /**
     * Set only by init; it stays null until then, and every builder callback below is skipped
     * while it is null.
     */
    private DialogBuilder mDialogBuilder;//创建dialog的对象
    private boolean isAttachTopWindowed;//是否挂在到window中
    private OnKeyDownListener onKeyDownListener;
    private onShowStateListener mOnShowStateListener;

    /**
     * Raw-typed shortcut for the two-argument constructor; the caller must still call init with a
     * builder.
     */
    public static BaseTouDialog with(Context context, Class clazz) {
        return new BaseTouDialog(context, clazz);
    }


    public BaseTouDialog(@NonNull Context context, Class<T> cls) {
        this(context,cls,R.style.dialog);
    }

    /**
     * The class argument is not used, and view stays null until init assigns it.
     */
    public BaseTouDialog(@NonNull Context context, Class<T> cls, int themeResId) {
        super(context, themeResId);
        this.view = null;
    }

    /**
     * Order matters. The view is created and sized first, then the window is made full screen and
     * the listeners are set. initDialogView runs last, so the builder gets a dialog that is
     * already wired. A layoutRes of 0 or less falls back to onCreateView. The cancelable value is
     * read from WebTouDialogBuilder.cancelable at this moment, so a later change to that flag does
     * not affect a dialog that is already initialised.
     */
    public void init(Context context, DialogBuilder builder) {
        mDialogBuilder = builder;
        if (mDialogBuilder == null) return;
        int layoutRes = mDialogBuilder.getLayoutRes();
        if (layoutRes > 0) {
            view = LayoutInflater.from(context).inflate(layoutRes, null);
        } else {
            view = mDialogBuilder.onCreateView(context);
        }
        // Width and height come from the display metrics that WidgetUtils.getDm returns, so the
        // content fills the screen rather than wrapping its content.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(WidgetUtils.getDm(context).widthPixels, WidgetUtils.getDm(context).heightPixels);
        setContentView(view, layoutParams);

        setFullScreen();//设置全屏
        setCanceledOnTouchOutside(false);
        Log.d("WEB_TOU", "BaseTouDialog init Cancelable:" + WebTouDialogBuilder.cancelable);
        setCancelable(WebTouDialogBuilder.cancelable);
        setOnShowListener(this);
        setOnCancelListener(this);
        setOnDismissListener(this);
        if (null != mDialogBuilder) {
            mDialogBuilder.initDialogView(this);
        }
    }

    /**
     * Adds FLAG_FULLSCREEN, then sets the window attributes to the default display's width and
     * height so the dialog covers the whole screen.
     */
    private void setFullScreen() {
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//flag FLAG_FULLSCREEN设置全屏
        Display d = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        p.height = d.getHeight();//设置高度
        p.width = d.getWidth();//设置宽度
        window.setAttributes(p);
    }


    public OnKeyDownListener getOnKeyDownListener() {
        return onKeyDownListener;
    }

    /**
     * 监听key down事件
     */
    public interface OnKeyDownListener {
        void onKeyDown(Dialog dialog, int keyCode, KeyEvent event);
    }

    public void setOnKeyDownListener(OnKeyDownListener onKeyDownListener) {
        this.onKeyDownListener = onKeyDownListener;
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 设置 dialog 背景
     */
    public void setWindowBackground(int idRes) {
        getWindow().setBackgroundDrawableResource(idRes);
    }

    public BaseTouDialog setPlayData(Object o) {
        if (mDialogBuilder != null)
            mDialogBuilder.setPlayData(o);
        return this;
    }


    public void setAnimations(int resId) {
        getWindow().setWindowAnimations(resId);
    }

    /**
     * 设置是否能够顶层显示
     */
    public void setAttachTopWindowed(boolean attach) {
        isAttachTopWindowed = attach;
    }


    /**
     * 设置是否可见
     *
     * @param visible true 显示 false 不显示
     */
    public void show(boolean visible) {
        if (visible) {
            if (!isShowing()) {
                show();
            }
        }
        if (!visible) {
            if (isShowing()) {
                dismiss();
            }
        }
    }


    /**
     * 设置显示可见切换
     *
     * @return BaseTouDialog
     */
    public BaseTouDialog toggle() {
        show(!isShowing());
        return this;
    }


    @Override
    public void show() {
        Log.d("WEB_TOU", "mDialog.show()" + " mAttachedActivityIsLive:" + WebTouDialogBuilder.mAttachedActivityIsLive);
        super.show();
    }

    @Override
    public void dismiss() {
        if (!attachedActivityDestroy()) {
            super.dismiss();
        }
    }


    /**
     * Needs a class with an accessible no-argument constructor; if reflection throws, the stack
     * trace is printed and null is returned.
     */
    public T createT(Class<T> tClass) {
        T t = null;
        try {
            t = tClass.newInstance();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * Unchecked cast of whatever builder init received; it is null before init.
     */
    public T getDialogPresenter() {
        return (T) mDialogBuilder;
    }

    /**
     * When isAttachTopWindowed is set, the window becomes an overlay window before showing:
     * TYPE_APPLICATION_OVERLAY from API 26 and TYPE_SYSTEM_ALERT below that. Otherwise this is
     * just show().
     */
    public void showType() {
        if (isAttachTopWindowed) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
        }
        show();
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (mOnShowStateListener != null) {
            mOnShowStateListener.onDialogShowSate(true);
        }
        if (mDialogBuilder != null) {
            mDialogBuilder.show(dialog);
        }
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        if (mOnShowStateListener != null) {
            mOnShowStateListener.onDialogShowSate(false);
        }
        if (mDialogBuilder != null) {
            mDialogBuilder.onDismiss(dialog);
        }
    }


    @Override
    public void onCancel(DialogInterface dialog) {
        if (mDialogBuilder != null) {
            mDialogBuilder.onCancel(dialog);
        }
    }

    /**
     * 监听dialog 显示 消失的状态
     */
    public interface onShowStateListener {
        void onDialogShowSate(boolean isShow);
    }

    public void setOnShowStateListener(onShowStateListener mOnShowStateListener) {
        this.mOnShowStateListener = mOnShowStateListener;
    }


    @Override
    public void onChanged(Boolean aBoolean) {
        show();
    }


    private boolean attachedActivityDestroy() {
        return !WebTouDialogBuilder.mAttachedActivityIsLive;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i("onKeyDown","BaseTouDialog onKeyDown keyCode:"+keyCode);
        if (onKeyDownListener != null) {
            onKeyDownListener.onKeyDown(this, keyCode, event);
        }

        return super.onKeyDown(keyCode, event);

    }
}
