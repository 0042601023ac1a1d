// Stand-in replacement of okserver (com.lzy.net:okserver), which no registry serves; not the real library.
package com.lzy.okserver.task;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in replacement of okserver's ExecutorWithListener: a thread pool that tells its listeners, on
 * the main thread, when the last running task has ended and nothing is queued.
 */
public class ExecutorWithListener extends ThreadPoolExecutor {

    public interface OnAllTaskEndListener {
        void onAllTaskEnd();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnAllTaskEndListener> listeners = new CopyOnWriteArrayList<>();

    public ExecutorWithListener(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
                                BlockingQueue<Runnable> workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
    }

    public void addOnAllTaskEndListener(OnAllTaskEndListener listener) {
        listeners.add(listener);
    }

    public void removeOnAllTaskEndListener(OnAllTaskEndListener listener) {
        listeners.remove(listener);
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        // the ending task still counts as active here
        if (getActiveCount() == 1 && getQueue().isEmpty()) {
            mainHandler.post(() -> {
                for (OnAllTaskEndListener listener : listeners) {
                    listener.onAllTaskEnd();
                }
            });
        }
    }
}
