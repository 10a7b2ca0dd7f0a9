/*
 * Static single-thread executor that runs submitted tasks one after another in submission order,
 * never two at once.
 */
package com.soltavan.Backome.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 生命周期跟随app，线程池调用单个子线程
 */
public class SingleThreadRunner {
    private static ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
