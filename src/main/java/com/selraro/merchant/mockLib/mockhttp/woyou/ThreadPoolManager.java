/*
 * Keeps one process-wide fixed thread pool, reached through getInstance, and hands each submitted
 * Runnable to it, so tasks run on pool threads in no set order.
 */
package com.selraro.merchant.mockLib.mockhttp.woyou;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池管理类
 */

public class ThreadPoolManager {
    private static final ThreadPoolManager manager = new ThreadPoolManager();
    private ExecutorService service;

    public ThreadPoolManager() {
        // The pool holds twenty threads per available processor; for example, 4 processors give 80
        // threads.
        service = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 20);
    }

    public static ThreadPoolManager getInstance() {
        return manager;
    }

    /**
     * 向线程池中添加任务
     *
     * @param runnable
     */
    public void executeTask(Runnable runnable) {
        service.execute(runnable);
    }


}
