/*
 * Process-wide single-thread executor; tasks given to execute run strictly one at a time in order,
 * on a thread separate from BackgroundExecutor's.
 */
package com.soltavan.Backome.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SerialExecutor {
    private static SerialExecutor INSTANCE = new SerialExecutor();
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    public static SerialExecutor getInstance() {
        return INSTANCE;
    }

    private SerialExecutor(){}

    public void execute(Runnable runnable){
        executor.execute(runnable);
    }
}
