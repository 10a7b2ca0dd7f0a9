/*
 * Runnable that also reports an integer task id to whoever schedules it.
 */
package com.soltavan.Backome.executor;

public interface IdRunnable extends Runnable {
    int getTaskId();
}
