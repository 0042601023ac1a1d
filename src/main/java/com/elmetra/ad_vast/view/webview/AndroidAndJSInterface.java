/*
 * Lets page JavaScript call onVideoEvent, which only logs the action and event strings it
 * receives.
 */
package com.elmetra.ad_vast.view.webview;

import android.util.Log;
import android.webkit.JavascriptInterface;

/**
 * android and js interface
 */
public class AndroidAndJSInterface {
    @JavascriptInterface  //一定要注意添加这个注解。
    public void onVideoEvent(String action, String event) {
        Log.i("onVideoEvent", "action:" + action + " event:" + event);
    }
}
