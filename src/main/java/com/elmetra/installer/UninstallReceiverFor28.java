/*
 * Handles the PackageInstaller status broadcast for a silent uninstall, reading the package name
 * from the "pkg" extra. A missing or non-success status starts a manual uninstall. Success posts
 * nothing here; it is left to the package-removed broadcast handled by Installer.MyBroadcast.
 */
package com.elmetra.installer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.util.Log;

import com.elmetra.installer.runnables.ManualUninstall;

/**
 * Android 9 Installer Result Receiver.
 */
public class UninstallReceiverFor28 extends BroadcastReceiver {
    private static final String TAG = "UninstallReceiverFor28";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "收到卸载反馈广播了");
        if (intent != null) {
            String packageName = intent.getExtras().getString("pkg");
            int code = intent.getIntExtra(
                    PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE);
            if (code != PackageInstaller.STATUS_SUCCESS) {//静默卸载失败，自动转手动卸载
                ManualUninstall manualUninstall = new ManualUninstall(context, packageName);
                manualUninstall.unInstall();
            }
        }
    }
}
