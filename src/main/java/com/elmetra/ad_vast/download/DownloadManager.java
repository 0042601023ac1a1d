/*
 * Configures file downloads into the app's external Downloads directory with the FileDownloader
 * library. The single lazily created instance must get a context through init before download is
 * called, because download uses that context to find the folder. Each task is built with three
 * automatic retries and the given listener, then returned without being started here.
 */
package com.elmetra.ad_vast.download;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

public class DownloadManager {
    private Context mContext;
    private int mAutoRetryTimes = 3;

    private static DownloadManager mInstance;

    /**
     * 同步单例
     *
     * @return
     */
    public static DownloadManager getInstance() {
        synchronized (DownloadManager.class) {
            if (mInstance == null) {
                mInstance = new DownloadManager();
            } else {
                return mInstance;
            }
        }
        return mInstance;
    }

    private DownloadManager() {
    }

    /**
     * 建议传入Application级上下文
     *
     * @param context
     */
    public void init(Context context) {
        // The application context is cast to Application for FileDownloader's setup; a null
        // context leaves everything unset.
        if (context != null) {
            mContext = context.getApplicationContext();
            FileDownloader.setupOnApplicationOnCreate((Application) mContext);
            FileDownloader.setup(mContext);
        }

    }

    public BaseDownloadTask download(String url, FileDownloadListener downloadListener) {
        String childPath = getNameFromUrl(url);

        // The file is named after the URL's last path segment, so two URLs ending in the same name
        // share one path.
        String path = Uri.withAppendedPath(Uri.fromFile(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)), childPath).getPath();

        // false marks the path as a file rather than a directory; speed updates come at most once
        // per 400 ms.
        BaseDownloadTask baseDownloadTask = FileDownloader.getImpl().create(url).setPath(path, false)
                .setMinIntervalUpdateSpeed(400)
                .setAutoRetryTimes(mAutoRetryTimes)
                .setListener(downloadListener);
        return baseDownloadTask;
    }

    /**
     * e.g. "a/b/clip.mp4?x=1" gives "clip.mp4"; a URL with no '/' is returned whole, query
     * included.
     */
    private String getNameFromUrl(String url) {

        if (url != null) {
            String[] arr = url.split("/");

            if (arr != null && arr.length > 1) {
                url = arr[arr.length - 1];
                if (url.contains("?")) {
                    url = url.substring(0, url.indexOf("?"));
                }
            }
        }
        return url;
    }
}
