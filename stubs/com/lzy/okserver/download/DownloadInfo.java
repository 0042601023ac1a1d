// Stand-in replacement of okserver (com.lzy.net:okserver), which no registry serves; not the real library.
package com.lzy.okserver.download;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.listener.DownloadListener;

import java.io.Serializable;

/**
 * Stand-in replacement of okserver's DownloadInfo: one download record, keyed by taskKey (the package
 * name in this tree). States: 0 none/uninstalled, 1 waiting, 2 downloading, 3 paused, 4 downloaded (not
 * installed), 5 error, 6 update available, 7 installed. Progress is 0..1. The request, listener and
 * running task are not stored in the database.
 */
public class DownloadInfo {

    private String taskKey;
    private String url;
    private String fileName;
    private String targetPath;
    private volatile float progress;
    private volatile long totalLength;
    private volatile long downloadLength;
    private volatile int state;
    private Serializable data;
    private GetRequest request;
    private DownloadListener listener;
    private DownloadTask task;

    public String getTaskKey() {
        return taskKey;
    }

    public void setTaskKey(String taskKey) {
        this.taskKey = taskKey;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public void setTargetPath(String targetPath) {
        this.targetPath = targetPath;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }

    public long getDownloadLength() {
        return downloadLength;
    }

    public void setDownloadLength(long downloadLength) {
        this.downloadLength = downloadLength;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public Serializable getData() {
        return data;
    }

    public void setData(Serializable data) {
        this.data = data;
    }

    public GetRequest getRequest() {
        return request;
    }

    public void setRequest(GetRequest request) {
        this.request = request;
    }

    public DownloadListener getListener() {
        return listener;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    DownloadTask getTask() {
        return task;
    }

    void setTask(DownloadTask task) {
        this.task = task;
    }

    @Override
    public String toString() {
        return "DownloadInfo{taskKey='" + taskKey + "', state=" + state + ", " + downloadLength + "/" + totalLength
                + ", targetPath='" + targetPath + "'}";
    }
}
