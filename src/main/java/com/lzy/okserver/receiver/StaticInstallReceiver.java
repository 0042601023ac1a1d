/*
 * Handles package added, removed and replaced broadcasts. For the affected package it looks up the
 * matching download record, then resets or marks it, tells its listener and saves it through
 * DownloadDBManager. It keeps AppInstalledMgr's installed list in step and posts a MessageEvent
 * carrying the action and package name on the default EventBus. Broadcasts about this app's own
 * package stop before any of that.
 */
package com.lzy.okserver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.lzy.okgo.utils.HttpUtils;
import com.lzy.okserver.download.DownloadInfo;
import com.lzy.okserver.download.DownloadManager;
import com.lzy.okserver.download.DownloadService;
import com.lzy.okserver.download.db.DownloadDBManager;
import com.lzy.okserver.listener.DownloadListener;
import com.lzy.okserver.message.MessageEvent;
import com.lzy.okserver.mgr.AppInstalledMgr;

import org.greenrobot.eventbus.EventBus;

public class StaticInstallReceiver extends BroadcastReceiver {
    /**
     * Fetched again from DownloadService on every broadcast rather than kept from an earlier one.
     */
    private DownloadManager downloadManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The package name comes from the data URI, e.g. "package:com.example.app" becomes
        // "com.example.app".
        String pkgName = parsePkg(intent.getData());
        this.downloadManager = DownloadService.getDownloadManager();
        // True when the add or remove is part of an update, which lets the branches below treat an
        // upgrade differently from a fresh install or an uninstall.
        boolean replacing = intent.getBooleanExtra("android.intent.extra.REPLACING", false);
        // Download records are keyed by package name; null means this package has no record in the
        // manager.
        DownloadInfo downloadInfo = this.downloadManager.getDownloadInfo(pkgName);
        if (pkgName.equals(context.getPackageName())) {
            return;
        }
        if ("android.intent.action.PACKAGE_ADDED".equals(action)) {
            // On a fresh install the downloaded file is deleted, the counters are zeroed, the
            // state is set to 7 and the listener is told. The record is then saved. During an
            // update this is skipped here and done in the PACKAGE_REPLACED branch instead.
            if (downloadInfo != null && !replacing) {
                HttpUtils.deleteFile(downloadInfo.getTargetPath());
                downloadInfo.setProgress(0.0f);
                downloadInfo.setDownloadLength(0L);
                downloadInfo.setTotalLength(0L);
                downloadInfo.setState(7);
                DownloadListener listener = downloadInfo.getListener();
                if (listener != null) {
                    listener.onInstallFinish(downloadInfo);
                }
                DownloadDBManager.INSTANCE.update(downloadInfo);
            }
            PackageInfo info = getCurApp(context, pkgName);
            // only track apps without the system flag
            if (info != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                // For an update the old entry is removed first, so the list holds one entry for
                // the package, with the new PackageInfo at the front.
                if (replacing) {
                    AppInstalledMgr.getInstance().delInstalledInfo(pkgName);
                }
                AppInstalledMgr.getInstance().addInstalledInfo(info);
            }
            Log.d("system", "系统======接收到安装完毕广播pkgName=" + pkgName);
            EventBus.getDefault().post(new MessageEvent("android.intent.action.PACKAGE_ADDED", pkgName));
        } else if ("android.intent.action.PACKAGE_REMOVED".equals(action) && !replacing) {
            if (downloadInfo != null) {
                downloadInfo.setState(0);
                DownloadListener listener = downloadInfo.getListener();
                if (listener != null) {
                    listener.onUnInstall(downloadInfo);
                }
                DownloadDBManager.INSTANCE.update(downloadInfo);
            }
            AppInstalledMgr.getInstance().delInstalledInfo(pkgName);
            Log.d("system", "系统======接收到卸载广播pkgName=" + pkgName);
            EventBus.getDefault().post(new MessageEvent("android.intent.action.PACKAGE_REMOVED", pkgName));
        } else if ("android.intent.action.PACKAGE_REPLACED".equals(action)) {
            // Applies the same reset as a fresh install, since an update also finishes a
            // downloaded install.
            if (downloadInfo != null) {
                HttpUtils.deleteFile(downloadInfo.getTargetPath());
                downloadInfo.setProgress(0.0f);
                downloadInfo.setDownloadLength(0L);
                downloadInfo.setTotalLength(0L);
                downloadInfo.setState(7);
                DownloadListener listener = downloadInfo.getListener();
                if (listener != null) {
                    listener.onInstallFinish(downloadInfo);
                }
                DownloadDBManager.INSTANCE.update(downloadInfo);
            }
            Log.d("system", "系统======接收到覆盖安装广播pkgName=" + pkgName);
            EventBus.getDefault().post(new MessageEvent("android.intent.action.PACKAGE_REPLACED", pkgName));
        }
    }

    /**
     * Every occurrence of "package:" is removed, not only the leading one.
     */
    private String parsePkg(Uri u) {
        String str = u.toString();
        return str.replace("package:", "");
    }

    /**
     * Returns null when the package is not installed instead of throwing; flags 0 asks only for
     * basic package info.
     */
    public static PackageInfo getCurApp(Context context, String packName) {
        PackageInfo packInfo;
        PackageManager packageManager = context.getPackageManager();
        try {
            packInfo = packageManager.getPackageInfo(packName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("vendor", "没有找到已安装的应用信息 error:" + e.toString());
            packInfo = null;
        }
        return packInfo;
    }
}
