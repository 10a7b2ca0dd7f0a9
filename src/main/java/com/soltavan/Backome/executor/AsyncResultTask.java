package com.soltavan.Backome.executor;

/**
 * A runnable that computes long-running data tasks on the background thread and posts back the result to the main thread
 * .
 */
public abstract class AsyncResultTask<T> implements Runnable {
	@Override
	public void run() {
		// compute() runs on whichever thread executes this task. onResult() is always posted to
		// the main thread, even from the main thread, so it never runs inline.
		final T result = compute();
		MainThreadPoster.getInstance().post(new Runnable() {
			@Override
			public void run() {
				onResult(result);
			}
		});
	}

	/**
	 * Override this to computes long-running data tasks on the background thread and returns results on the main thread.
	 * 
	 * @return result object
	 */
	public abstract T compute();

	/**
	 * Callback with computed result on the main thread. Override this to handle the result.
	 * 
	 * @param result result object
	 */
	public abstract void onResult(T result);
}
