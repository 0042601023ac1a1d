/*
 * Puts up the loading_dialog layout in one of two ways. showDialog uses a cancelable Dialog
 * filling the window, and showLoading uses a wrap-content PopupWindow centred over a parent view.
 * Callers keep the returned object to dismiss it later.
 */
package cn.elmetra.oversea.tv.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.elmetra.overseas.tv.hikeen.orion.R;

public class CustomProgressDialog {
    public static Dialog showDialog(Activity context) {
        Dialog mDialog = null;
        // A null or finishing activity yields null and nothing is shown, so callers must check the
        // result before dismissing.
        if (context != null && !context.isFinishing()) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View v = inflater.inflate(R.layout.loading_dialog, null);
            mDialog = new Dialog(context, R.style.Transparent);
            // The back key can cancel the dialog, but touches outside it cannot.
            mDialog.setCancelable(true);
            mDialog.setContentView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.show();
        }
        return mDialog;
    }

    public static PopupWindow showLoading(Activity context, View parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The parent must already be attached to a window, since showAtLocation takes its window
        // token from the parent.
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        return popupWindow;
    }
}
