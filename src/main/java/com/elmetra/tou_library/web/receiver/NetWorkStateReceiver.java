/*
 * Tracks whether an active, available network exists and reports it to an optional
 * TouNetWorkListener on each connectivity broadcast. The connected flag lives on the receiver
 * instance, so it carries over between broadcasts delivered to the same instance. The static
 * isNetworkConnected runs the same check on demand without needing a receiver.
 */
package com.elmetra.tou_library.web.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

public class NetWorkStateReceiver extends BroadcastReceiver {

    private static final String TAG = "NetWorkStateReceiver";
    Context mContext;
    boolean isNetWorkConnect;//标记网络可用与否

    private TouNetWorkListener touNetWorkListener;

    public void setTouNetWorkListener(TouNetWorkListener touNetWorkListener) {
        this.touNetWorkListener = touNetWorkListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Caches the application context, which the system service lookups below use.
        mContext = context.getApplicationContext();
        Log.d("WEB_TOU", "NetWorkStateReceiver onReceive touNetWorkListener:"+ touNetWorkListener +",mContext:"+mContext);
        String action = intent.getAction();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            ConnectivityManager conn = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = conn.getActiveNetworkInfo();
            // Counts as connected only when an active network exists and reports isAvailable; a
            // missing active network sets the flag to false.
            if (networkInfo != null && networkInfo.isAvailable()) {
                if(!isNetWorkConnect) {
                    isNetWorkConnect = true;
                }
            } else {
                isNetWorkConnect = false;
            }
            Log.d("WEB_TOU", "onReceive isNetConnected:"+ isNetWorkConnect);
            // The listener is called on every connectivity broadcast, even when the state hasn't
            // changed, and is skipped if none is set.
            if(touNetWorkListener != null) {
                touNetWorkListener.isNetConnected(isNetWorkConnect);
            }
        } else if (WifiManager.RSSI_CHANGED_ACTION.equals(action)) {
            //Wi-Fi信号强度变化：只查询网络信息，未使用结果
            ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();

        }
    }

    /**
     * Returns false for a null context, a null ConnectivityManager or no active network, and
     * otherwise returns whether the active network is available.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            Log.d("WEB_TOU", "isNetworkConnected context is null return false");
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        return (activeNetworkInfo != null && activeNetworkInfo.isAvailable());
    }


    public interface TouNetWorkListener {
        void isNetConnected(boolean isConnected);
    }

}
