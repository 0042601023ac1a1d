/*
 * A full-screen ad dialog. It supplies BaseWebAdDialog with the FullScreenDialog style and the
 * full_web_ad_dialog layout, and passes the ad address, unit id, fullscreen and debug flags, data
 * bean and finish listener on unchanged. Key handling is left entirely to the base class.
 */
package com.elmetra.ad_vast.view.webview;

import android.content.Context;
import android.view.KeyEvent;

import com.elmetra.ad_vast.R;
import com.elmetra.ad_vast.ad.control.BaseWebAdDialog;
import com.elmetra.ad_vast.webview.OnAdPlayFinishListener;

public class FullWebAdDialog extends BaseWebAdDialog {

    public FullWebAdDialog(Context context, String adUrl, String unitId,boolean fullscreen, ADDataBean addDataBean,boolean debug,OnAdPlayFinishListener onAdPlayFinishListener) {
        super(context, R.style.FullScreenDialog, R.layout.full_web_ad_dialog, adUrl, unitId,fullscreen, addDataBean,debug, onAdPlayFinishListener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode,event);
    }
}
