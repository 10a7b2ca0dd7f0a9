/*
 * Shares one lazily created cached thread pool, so submitted tasks run in parallel on reused
 * threads. submit's Future is discarded, so exceptions thrown by a task are not reported.
 */
package com.soltavan.Backome.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskPool {
    private static ExecutorService pool = null;

    private TaskPool() {
    }

    public static void submitTask(ResponseTask task) {
        getPool().submit(task);
    }

    /**
     * 提交普通线程到线程池
     *
     * @param runnable
     */
    public static void submitRunnable(Runnable runnable) {
        getPool().submit(runnable);
    }

    /**
     * Synchronized so two first callers cannot each create a separate pool.
     */
    private synchronized static ExecutorService getPool() {
        if (pool == null) {
            pool = Executors.newCachedThreadPool();
        }
        return pool;
    }

    /**
     * The field keeps the shut-down pool, so later submits are rejected; if no pool exists yet,
     * one is created only to be shut down.
     */
    public static void shutdownPool() {
        getPool().shutdown();
    }
}
