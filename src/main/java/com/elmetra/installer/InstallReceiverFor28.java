/*
 * Handles the PackageInstaller status broadcast for a silent install, reading the package name and
 * APK path from the "pkg" and "path" extras. Any status other than success, including a missing
 * one because the default is STATUS_FAILURE, hands the same path to a manual install. Success
 * posts a silent INSTALL_SUCCESS result through Installer.postValue, which drops it when no
 * listener is set.
 */
package com.elmetra.installer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.util.Log;

import com.elmetra.installer.runnables.AndroidManualInstall;

/**
 * Android 9 Installer Result Receiver.
 */
public class InstallReceiverFor28 extends BroadcastReceiver {
    private static final String TAG = "InstallResultReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "收到安装反馈广播了");
        if (intent != null) {
            String packageName = intent.getExtras().getString("pkg");
            String path = intent.getExtras().getString("path");
            int code = intent.getIntExtra(
                    PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE);
            if (code != PackageInstaller.STATUS_SUCCESS) {//静默安装失败，自动转手动安装
                AndroidManualInstall manualInstall = new AndroidManualInstall(context, path, packageName);
                manualInstall.install();
            } else {
                InstallResult installResult = InstallResult.instance();
                installResult.setPackageName(packageName);
                installResult.setSilence(true);
                installResult.setState(InstallResult.INSTALL_STATE_RESULT);
                installResult.setCode(InstallResult.INSTALL_SUCCESS);
                Installer.postValue(installResult);
            }
        }
    }
}
