package com.elmetra.ad_vast.net;

import com.liulishuo.filedownloader.FileDownloader;

/**
 * Creative downloads of the ad SDK (run by FileDownloader through download.DownloadManager).
 */
public class DownloadMgr {
    private static DownloadMgr instance;

    public static synchronized DownloadMgr getInstance() {
        if (instance == null) {
            instance = new DownloadMgr();
        }
        return instance;
    }

    /** Stops the downloads still running. */
    public void destory() {
        if (FileDownloader.getImpl().isServiceConnected()) {
            FileDownloader.getImpl().pauseAll();
        }
    }
}
