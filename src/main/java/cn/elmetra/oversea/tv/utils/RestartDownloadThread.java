/*
 * Thread that restarts the unfinished downloads of the okserver download manager and then signals
 * that it is done. The listener must be set before start, and it runs on this worker thread after
 * the loop, even when a restart failed. Code that touches views from the listener must therefore
 * post to the main thread.
 */
package cn.elmetra.oversea.tv.utils;

import com.lzy.okserver.download.DownloadInfo;
import com.lzy.okserver.download.DownloadManager;
import com.lzy.okserver.download.DownloadService;

import java.util.ArrayList;

/**
 * Restarts the downloads that a previous run left waiting, downloading or paused, then calls the
 * listener, on this thread.
 */
public class RestartDownloadThread extends Thread {

    public interface OnRestartComplete {
        void onRestartComplete();
    }

    private OnRestartComplete onRestartComplete;

    public void setOnRestartComplete(OnRestartComplete onRestartComplete) {
        this.onRestartComplete = onRestartComplete;
    }

    @Override
    public void run() {
        try {
            DownloadManager downloadManager = DownloadService.getDownloadManager();
            // The loop walks a copy of the task list, so restarts cannot change the list it is
            // iterating.
            for (DownloadInfo info : new ArrayList<>(downloadManager.getAllTask())) {
                int state = info.getState();
                // Tasks in any other state, such as finished or failed ones, are left as they are.
                if (state == DownloadManager.WAITING || state == DownloadManager.DOWNLOADING || state == DownloadManager.PAUSE) {
                    downloadManager.restartTask(info.getTaskKey());
                }
            }
        } catch (Exception e) {
            // A failure stops the remaining restarts, but the listener below is still called.
            MLog.e("RestartDownloadThread", "restart failed: " + e);
        }
        if (onRestartComplete != null) {
            onRestartComplete.onRestartComplete();
        }
    }
}
