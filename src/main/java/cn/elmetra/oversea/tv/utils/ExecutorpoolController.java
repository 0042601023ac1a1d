/*
 * Holds one lazily created pool of 35 threads that runs the install tasks handed to the shared
 * instance.
 */
package cn.elmetra.oversea.tv.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 静默安装任务的线程池控制器
 */
public class ExecutorpoolController {
    private static ExecutorpoolController executorpoolController = null;
    private ExecutorService executorService = null;

    public ExecutorpoolController() {
        // At most 35 tasks run at once; further submissions wait in the pool's queue.
        executorService = Executors.newFixedThreadPool(35);
    }

    /**
     * 单例获取控制器
     */
    public static ExecutorpoolController getInstance() {
        if (executorpoolController == null) {
            executorpoolController = new ExecutorpoolController();
        }
        return executorpoolController;
    }

    /**
     * 
     * 开启一个app静默安装任务
     * */
    public void execSilentInstallApi(Runnable task) {
        // The returned Future is dropped, so an exception thrown by the task stays in that Future
        // and is never reported.
        executorService.submit(task);
    }

}
