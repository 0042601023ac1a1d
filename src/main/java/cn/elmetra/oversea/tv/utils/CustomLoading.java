/*
 * Keeps the Activity passed to its constructor and does nothing else with it.
 */
package cn.elmetra.oversea.tv.utils;

import android.app.Activity;

public class CustomLoading {
    private Activity mActivity;
    public CustomLoading(Activity activity){
        this.mActivity = activity;
    }
}
