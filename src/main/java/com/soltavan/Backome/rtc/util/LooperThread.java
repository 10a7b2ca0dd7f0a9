package com.soltavan.Backome.rtc.util;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

public class LooperThread extends Thread implements Executor {
    private long threadId;
    private final Object lock = new Object();
    private Handler handler = null;
    private boolean running = false;

    /**
     * @return If it is the current thread
     */
    public boolean isCurrentThread() {
        return Thread.currentThread().getId() == threadId;
    }

    /**
     * Start the looper thread and wait until the thread has been successfully started.
     */
    public synchronized void startLooper() {
        if (running) return;
        running = true;
        // Cleared before start so the wait below blocks until run() installs the new handler.
        handler = null;
        // A Thread object starts only once, so each start runs run() on a new thread.
        new Thread(this).start();
        boolean interrupted = false;
        synchronized (lock) {
            // Looping on the condition guards against spurious wakeups.
            while (handler == null) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    public synchronized void stopLooper() {
        if (!running) return;
        // Quit is posted, so runnables queued before it still run first; execute drops anything
        // submitted after running is cleared.
        running = false;
        //Quit the looper from within the thread
        handler.post(new Runnable() {
            @Override
            public void run() {
                Looper looper = Looper.myLooper();
                if (looper != null) {
                    looper.quit();
                }
            }
        });
    }

    @Override
    public synchronized void execute(@NonNull Runnable runnable) {
        if (!running) return;
        // On the looper thread itself the runnable runs inline instead of queuing behind the
        // current task.
        if (Thread.currentThread().getId() == threadId) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    @Override
    public void run() {
        //Initializes the thread's looper
        Looper.prepare();
        // prepare must come first; new Handler() binds to this thread's looper.
        synchronized (lock) {
            handler = new Handler();   //Used to receive messages and execute the returned Runnable
            threadId = Thread.currentThread().getId();  //threadId同步
            lock.notify();   //唤醒的是wait()对应的锁对象上等待这把锁的线程
        }
        Looper.loop();   //Looper loops over the messages in the message queue until it must be stopped
    }
}
