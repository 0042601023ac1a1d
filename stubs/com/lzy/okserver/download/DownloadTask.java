// Stand-in replacement of okserver (com.lzy.net:okserver), which no registry serves; not the real library.
package com.lzy.okserver.download;

import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.GetRequest;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stand-in replacement of okserver's DownloadTask: downloads one record's URL into its target path on
 * the pool, continuing after the bytes already on disk (Range) when the server answers 206.
 */
class DownloadTask implements Runnable {

    private static final long PROGRESS_INTERVAL_MS = 200;

    private final DownloadManager manager;
    private final DownloadInfo info;
    private volatile boolean paused;
    private volatile boolean removed;
    private volatile Call call;

    DownloadTask(DownloadManager manager, DownloadInfo info) {
        this.manager = manager;
        this.info = info;
    }

    void pause() {
        paused = true;
        cancel();
    }

    void remove() {
        removed = true;
        cancel();
    }

    boolean isStopped() {
        return paused || removed;
    }

    private void cancel() {
        Call c = call;
        if (c != null) {
            c.cancel();
        }
    }

    @Override
    public void run() {
        if (isStopped()) {
            return;
        }
        info.setState(DownloadManager.DOWNLOADING);
        manager.save(info);
        manager.postProgress(info);
        File file = new File(info.getTargetPath());
        long start = file.isFile() ? Math.min(file.length(), info.getDownloadLength()) : 0;
        try {
            file.getParentFile().mkdirs();
            GetRequest request = info.getRequest();
            request.headers(new HttpHeaders("Range", "bytes=" + start + "-"));
            call = request.newCall();
            if (isStopped()) {
                call.cancel();
            }
            try (Response response = call.execute()) {
                if (response.code() == 200) {
                    start = 0;
                } else if (response.code() != 206) {
                    throw new IOException("HTTP " + response.code() + " " + info.getUrl());
                }
                ResponseBody body = response.body();
                long length = body.contentLength();
                info.setTotalLength(length < 0 ? 0 : start + length);
                info.setDownloadLength(start);
                info.setProgress(info.getTotalLength() > 0 ? (float) start / info.getTotalLength() : 0);
                try (RandomAccessFile out = new RandomAccessFile(file, "rw"); InputStream in = body.byteStream()) {
                    out.setLength(start);
                    out.seek(start);
                    byte[] buffer = new byte[8192];
                    long lastPost = 0;
                    int read;
                    while (!isStopped() && (read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        long done = info.getDownloadLength() + read;
                        info.setDownloadLength(done);
                        if (info.getTotalLength() > 0) {
                            info.setProgress((float) done / info.getTotalLength());
                        }
                        long now = System.currentTimeMillis();
                        if (now - lastPost >= PROGRESS_INTERVAL_MS) {
                            lastPost = now;
                            manager.postProgress(info);
                        }
                    }
                }
            }
        } catch (Exception e) {
            if (!isStopped()) {
                info.setState(DownloadManager.ERROR);
                manager.save(info);
                manager.postError(info, e);
                return;
            }
        } finally {
            call = null;
        }
        if (removed) {
            return;
        }
        if (paused) {
            info.setState(DownloadManager.PAUSE);
            manager.save(info);
            manager.postProgress(info);
            return;
        }
        info.setTotalLength(info.getDownloadLength());
        info.setProgress(1f);
        info.setState(DownloadManager.FINISH);
        manager.save(info);
        manager.postFinish(info);
    }
}
