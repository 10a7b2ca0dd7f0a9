/*
 * Process-wide holder of one single-thread executor, so tasks passed to execute run one after
 * another in submission order, never in parallel.
 */
package com.soltavan.Backome.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundExecutor {
    private static BackgroundExecutor INSTANCE = new BackgroundExecutor();
	private ExecutorService executor = Executors.newSingleThreadExecutor();

	private BackgroundExecutor() {
	}

	public static BackgroundExecutor getInstance() {
		return INSTANCE;
	}

	public void execute(Runnable runnable) {
		executor.execute(runnable);
	}
}
