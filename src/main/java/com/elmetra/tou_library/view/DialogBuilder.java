/*
 * Base for the objects that supply a BaseTouDialog's content and react to its lifecycle. A
 * subclass returns a layout id from getLayoutRes, or returns 0 or less and overrides onCreateView.
 * BaseTouDialog.init then calls initDialogView and afterwards forwards show, dismiss and cancel to
 * the empty hooks here. mData holds whatever setPlayData last stored.
 */
package com.elmetra.tou_library.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public abstract class DialogBuilder<D> {
    public BaseTouDialog mDialog;
    protected D mData;
    protected Context mContext;

    public DialogBuilder(Context context) {
        this.mContext = context;
    }
    /**
     * 添加布局文件
     */
    public abstract int getLayoutRes();


    /**
     * The default supplies no view, so a subclass whose getLayoutRes is not positive must override
     * this to give the dialog any content.
     */
    public View onCreateView(Context context) {
        return null;
    }
    /**
     * The cast requires a BaseTouDialog; any other Dialog type throws ClassCastException here.
     */
    public void initDialogView(Dialog dialog) {
        mDialog = (BaseTouDialog) dialog;
    }

    public void show(DialogInterface dialog) {

    }

    public void onDismiss(DialogInterface dialog) {

    }

    public void onCancel(DialogInterface dialog) {
    }


    public void setPlayData(D t) {
        mData = t;
    }

    public D getData() {
        return mData;
    }
}
