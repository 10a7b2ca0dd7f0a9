/*
 * Provides one shared pair of thread pools: a fixed four-thread pool that orders its waiting tasks
 * by task id, and an unbounded cached pool. Callers reach both through getInstance and hand off
 * Runnables without waiting for a result.
 */
package com.soltavan.Backome.executor;

import java.util.Comparator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {
    private static TaskExecutor INSTANCE = new TaskExecutor();
    private final int poolSize = 4;
    private ExecutorService priorityExecutor;
    private ExecutorService cachedExecutor;

    private TaskExecutor() {
        // Core and maximum size are equal, so the pool stays at four threads. The queue only
        // orders tasks once all four threads are busy, because execute starts a new thread for a
        // task while fewer than four are running.
        priorityExecutor = new ThreadPoolExecutor(
                poolSize,
                poolSize,
                0,
                TimeUnit.MILLISECONDS,
                new PriorityBlockingQueue<Runnable>(2, new Comparator<Runnable>() {
                    @Override
                    public int compare(Runnable r1, Runnable r2) {
                        int id1 = 0;
                        int id2 = 0;
                        if (r1 instanceof IdRunnable) {
                            id1 = ((IdRunnable) r1).getTaskId();
                        }
                        if (r2 instanceof IdRunnable) {
                            id2 = ((IdRunnable) r2).getTaskId();
                        }
                        // Higher ids run first: ids 3 and 7 give 7 - 3 = 4, which places the id-7
                        // task ahead. A task that is not an IdRunnable counts as id 0.
                        return id2 - id1;
                    }
                })
        );

        cachedExecutor = Executors.newCachedThreadPool();
    }

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void executePriority(Runnable r) {
        priorityExecutor.execute(r);
    }

    public void executeCached(Runnable r) {
        cachedExecutor.execute(r);
    }
}
