// Stand-in replacement of okserver (com.lzy.net:okserver), which no registry serves; not the real library.
package com.lzy.okserver.download;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.utils.HttpUtils;
import com.lzy.okserver.download.db.DownloadDBManager;
import com.lzy.okserver.listener.DownloadListener;

import java.io.File;
import java.io.Serializable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in replacement of okserver's DownloadManager (the library is not served by any registry), with
 * this tree's additions for update (6) and installed (7) records. One instance per process; its records
 * are loaded from DownloadDBManager and every change of state is written back. Downloads that were
 * waiting or running when the process ended come back paused. Listeners are called on the main thread.
 */
public class DownloadManager {

    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int DOWNLOADING = 2;
    public static final int PAUSE = 3;
    public static final int FINISH = 4;
    public static final int ERROR = 5;
    public static final int UPDATE = 6;
    public static final int INSTALLED = 7;

    private static DownloadManager instance;

    private final List<DownloadInfo> allTask = new CopyOnWriteArrayList<>();
    private final DownloadThreadPool threadPool = new DownloadThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String targetFolder;

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager(context.getApplicationContext());
        }
        return instance;
    }

    private DownloadManager(Context context) {
        File base = context.getExternalFilesDir(null);
        targetFolder = new File(base != null ? base : context.getFilesDir(), "download").getAbsolutePath();
        DownloadDBManager.INSTANCE.init(context);
        for (DownloadInfo info : DownloadDBManager.INSTANCE.getAll()) {
            if (info.getState() == WAITING || info.getState() == DOWNLOADING) {
                info.setState(PAUSE);
                save(info);
            }
            info.setRequest(OkGo.get(info.getUrl()));
            allTask.add(info);
        }
    }

    public String getTargetFolder() {
        return targetFolder;
    }

    public void setTargetFolder(String targetFolder) {
        this.targetFolder = targetFolder;
    }

    public DownloadThreadPool getThreadPool() {
        return threadPool;
    }

    /** The live list of records (safe to iterate while downloads change it). */
    public List<DownloadInfo> getAllTask() {
        return allTask;
    }

    public DownloadInfo getDownloadInfo(String taskKey) {
        if (taskKey == null) {
            return null;
        }
        for (DownloadInfo info : allTask) {
            if (taskKey.equals(info.getTaskKey())) {
                return info;
            }
        }
        return null;
    }

    /**
     * Starts downloading the request's URL for the key. A paused or failed download of the same URL
     * continues where it stopped; a finished one whose file is complete only reports onFinish again;
     * anything else (new, update, installed, other URL) downloads from the start.
     */
    public void addTask(String taskKey, Serializable data, GetRequest request, DownloadListener listener) {
        DownloadInfo info = getDownloadInfo(taskKey);
        if (info == null) {
            info = new DownloadInfo();
            info.setTaskKey(taskKey);
            allTask.add(info);
        }
        info.setData(data);
        info.setListener(listener);
        int state = info.getState();
        if (state == WAITING || state == DOWNLOADING) {
            return;
        }
        boolean sameUrl = TextUtils.equals(request.getUrl(), info.getUrl()) && info.getTargetPath() != null;
        info.setUrl(request.getUrl());
        info.setRequest(request);
        File file = sameUrl ? new File(info.getTargetPath()) : null;
        if (state == FINISH && sameUrl && info.getDownloadLength() > 0 && file.length() == info.getDownloadLength()) {
            save(info);
            postFinish(info);
            return;
        }
        if (!(sameUrl && (state == PAUSE || state == ERROR))) {
            reset(info);
        }
        start(info);
    }

    /** Downloads the record again from the first byte. */
    public void restartTask(String taskKey) {
        DownloadInfo info = getDownloadInfo(taskKey);
        if (info == null) {
            return;
        }
        stop(info);
        reset(info);
        start(info);
    }

    public void pauseTask(String taskKey) {
        DownloadInfo info = getDownloadInfo(taskKey);
        if (info == null || info.getTask() == null) {
            return;
        }
        boolean waiting = info.getState() == WAITING;
        info.getTask().pause();
        if (waiting) {
            info.setState(PAUSE);
            save(info);
            postProgress(info);
        }
    }

    /** Stops the download, deletes its file and forgets the record. */
    public void removeTask(String taskKey) {
        DownloadInfo info = getDownloadInfo(taskKey);
        if (info == null) {
            return;
        }
        DownloadTask task = info.getTask();
        if (task != null) {
            task.remove();
        }
        HttpUtils.deleteFile(info.getTargetPath());
        allTask.remove(info);
        DownloadDBManager.INSTANCE.delete(taskKey);
    }

    public void removeAllTask() {
        for (DownloadInfo info : allTask) {
            removeTask(info.getTaskKey());
        }
    }

    /** Marks the package as having an update at the request's URL (state 6); nothing is downloaded. */
    public void setUpdateTask(String taskKey, Serializable data, GetRequest request) {
        DownloadInfo info = getDownloadInfo(taskKey);
        if (info == null) {
            info = new DownloadInfo();
            info.setTaskKey(taskKey);
            allTask.add(info);
        }
        info.setData(data);
        info.setUrl(request.getUrl());
        info.setRequest(request);
        info.setState(UPDATE);
        save(info);
    }

    /** Records an installed package (state 7) unless a record of it already says otherwise. */
    public void setStartStatus(String taskKey, Serializable data, GetRequest request) {
        DownloadInfo info = getDownloadInfo(taskKey);
        if (info == null) {
            info = new DownloadInfo();
            info.setTaskKey(taskKey);
            info.setData(data);
            info.setUrl(request.getUrl());
            info.setRequest(request);
            allTask.add(info);
        } else if (info.getState() != NONE) {
            return;
        }
        info.setState(INSTALLED);
        save(info);
    }

    /** The package of the record was installed (state 7). */
    public void setInstalledTask(String taskKey) {
        DownloadInfo info = getDownloadInfo(taskKey);
        if (info == null) {
            return;
        }
        info.setState(INSTALLED);
        save(info);
        post(info, () -> info.getListener().onInstallFinish(info));
    }

    /** The install of the record failed: back to downloaded, not installed (state 4). */
    public void setDownloadFinishTask(String taskKey) {
        DownloadInfo info = getDownloadInfo(taskKey);
        if (info == null) {
            return;
        }
        info.setState(FINISH);
        save(info);
        postProgress(info);
    }

    private void stop(DownloadInfo info) {
        DownloadTask task = info.getTask();
        if (task != null) {
            task.remove();
            info.setTask(null);
        }
    }

    private void reset(DownloadInfo info) {
        HttpUtils.deleteFile(info.getTargetPath());
        String fileName = info.getUrl() == null ? null : Uri.parse(info.getUrl()).getLastPathSegment();
        if (TextUtils.isEmpty(fileName)) {
            fileName = info.getTaskKey() + ".apk";
        }
        info.setFileName(fileName);
        info.setTargetPath(new File(targetFolder, fileName).getAbsolutePath());
        info.setProgress(0);
        info.setDownloadLength(0);
        info.setTotalLength(0);
    }

    private void start(DownloadInfo info) {
        info.setState(WAITING);
        save(info);
        postProgress(info);
        DownloadTask task = new DownloadTask(this, info);
        info.setTask(task);
        threadPool.execute(task);
    }

    void save(DownloadInfo info) {
        if (getDownloadInfo(info.getTaskKey()) == info) {
            DownloadDBManager.INSTANCE.replace(info);
        }
    }

    void postProgress(DownloadInfo info) {
        post(info, () -> info.getListener().onProgress(info));
    }

    void postFinish(DownloadInfo info) {
        post(info, () -> info.getListener().onFinish(info));
    }

    void postError(DownloadInfo info, Exception e) {
        post(info, () -> info.getListener().onError(info, e.getMessage(), e));
    }

    /** Runs the call on the main thread if the record has a listener then. */
    private void post(DownloadInfo info, Runnable call) {
        mainHandler.post(() -> {
            if (info.getListener() != null) {
                call.run();
            }
        });
    }
}
