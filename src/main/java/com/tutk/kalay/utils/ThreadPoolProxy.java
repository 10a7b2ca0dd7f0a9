/*
 * Runs background work on two executors: a per-instance ThreadPoolExecutor built from the
 * constructor's sizes, and one class-wide ScheduledThreadPoolExecutor for delayed tasks. Both are
 * created lazily on first use and rebuilt whenever the current one is found shut down or
 * terminated, so calls still work after removeAll. Creation checks, locks on the class object,
 * then checks again, so concurrent first calls build one executor.
 */
package com.tutk.kalay.utils;

import androidx.annotation.NonNull;

import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolProxy {

    private ThreadPoolExecutor mThreadPoolExecutor;

    private int mCorePoolSize; //核心线程数
    private int mMaximumPoolSize; //最大线程数
    private int mKeepAliveTime; //非核心线程存活的时间
    /**
     * Static, so every instance schedules onto the same pool.
     */
    private static ScheduledThreadPoolExecutor mScheduledThreadPoolExecutor;

    public ThreadPoolProxy(int corePoolSize,int maximumPoolSize,int keepAliveTime) {
        mCorePoolSize = corePoolSize;
        mMaximumPoolSize = maximumPoolSize;
        mKeepAliveTime = keepAliveTime;
    }

    private static void initScheduledTreadPoolExecutor() {
        if(mScheduledThreadPoolExecutor == null || mScheduledThreadPoolExecutor.isShutdown()||mScheduledThreadPoolExecutor.isTerminated()) {
            synchronized (ThreadPoolProxy.class) {
                if(mScheduledThreadPoolExecutor == null || mScheduledThreadPoolExecutor.isShutdown()||mScheduledThreadPoolExecutor.isTerminated()) {
                    // Five core threads. They are daemon threads, so pending schedules do not keep
                    // the JVM alive.
                    mScheduledThreadPoolExecutor = new ScheduledThreadPoolExecutor(5, new ThreadFactory() {
                        @Override
                        public Thread newThread(@NonNull Runnable runnable) {
                            Thread t = new Thread(runnable);
                            t.setDaemon(true);
                            return t;
                        }
                    });
                }
            }
        }
    }

    public static ScheduledFuture<?> schedule(Runnable runnable, long delayTime) {
        initScheduledTreadPoolExecutor();
        // delayTime is in milliseconds, so a Runnable given 1500 runs about 1.5 s later.
        return mScheduledThreadPoolExecutor.schedule(runnable, delayTime, TimeUnit.MILLISECONDS);
    }

    public void execute(Runnable runnable) {
        initTreadPoolExecutor();
        mThreadPoolExecutor.execute(runnable);
    }

    public void initTreadPoolExecutor() {

        if(mThreadPoolExecutor == null || mThreadPoolExecutor.isShutdown() || mThreadPoolExecutor.isTerminated()) {
            synchronized (ThreadPoolProxy.class) {
                if(mThreadPoolExecutor == null || mThreadPoolExecutor.isShutdown() || mThreadPoolExecutor.isTerminated()) {
                    TimeUnit unit = TimeUnit.MILLISECONDS;
                    // The queue has no capacity limit, so tasks wait in it once the core threads
                    // are busy. ThreadPoolExecutor adds threads beyond the core count only when
                    // the queue refuses a task.
                    LinkedBlockingDeque<Runnable> workQueue = new LinkedBlockingDeque<Runnable>();
                    // Any task the executor rejects is dropped without an exception.
                    RejectedExecutionHandler handler = new ThreadPoolExecutor.DiscardPolicy();
                    mThreadPoolExecutor = new ThreadPoolExecutor(mCorePoolSize,mMaximumPoolSize,mKeepAliveTime,unit,workQueue,handler);
                }
            }
        }

    }

    public void remove(Runnable runnable) {
        // Only a task still waiting in the queue is dropped; one that has started keeps running.
        initTreadPoolExecutor();
        mThreadPoolExecutor.remove(runnable);
    }

    public void removeAll () {
        if (mThreadPoolExecutor != null) {
            // shutdownNow interrupts running tasks and discards queued ones. The next execute,
            // submit or remove builds a fresh executor.
            mThreadPoolExecutor.shutdownNow();
        }
    }

    public Future<?> submit(Runnable runnable) {
        initTreadPoolExecutor();
        // The returned Future yields null from get once the Runnable completes, or rethrows what
        // it threw.
        return mThreadPoolExecutor.submit(runnable);
    }

}
