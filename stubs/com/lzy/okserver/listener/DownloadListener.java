// Stand-in replacement of okserver (com.lzy.net:okserver), which no registry serves; not the real library.
package com.lzy.okserver.listener;

import com.lzy.okserver.download.DownloadInfo;

/**
 * Stand-in replacement of okserver's DownloadListener (the library is not served by any registry), with
 * this tree's install callbacks. Every callback runs on the main thread; onProgress is also called on
 * each change of state (waiting, paused, finished download after a failed install).
 */
public abstract class DownloadListener {

    public abstract void onProgress(DownloadInfo downloadInfo);

    public abstract void onFinish(DownloadInfo downloadInfo);

    public abstract void onError(DownloadInfo downloadInfo, String errorMsg, Exception e);

    /** The downloaded app was installed (state 7). */
    public void onInstallFinish(DownloadInfo downloadInfo) {
    }

    /** The app was uninstalled (state 0). */
    public void onUnInstall(DownloadInfo downloadInfo) {
    }
}
