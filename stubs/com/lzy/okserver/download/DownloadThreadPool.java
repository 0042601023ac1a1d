// Stand-in replacement of okserver (com.lzy.net:okserver), which no registry serves; not the real library.
package com.lzy.okserver.download;

import com.lzy.okserver.task.ExecutorWithListener;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Stand-in replacement of okserver's DownloadThreadPool: at most three downloads at once. */
public class DownloadThreadPool {

    private static final int CORE_POOL_SIZE = 3;

    private final ExecutorWithListener executor = new ExecutorWithListener(CORE_POOL_SIZE, CORE_POOL_SIZE,
            1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());

    public ExecutorWithListener getExecutor() {
        return executor;
    }

    void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
