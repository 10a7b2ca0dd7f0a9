/*
 * A daemon Timer reports the elapsed recording time once a second as "mm:ss". release stops it,
 * and a later start begins again from zero.
 */
package recorder;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Times a running recording: once a second the callback gets the time recorded so far as "mm:ss".
 */
public class VideoRecorder {

    public interface RecordCallback {
        void onProgress(String time);
    }

    /**
     * volatile because the timer thread reads it while other threads may set it.
     */
    private volatile RecordCallback callback;
    private Timer timer;
    private long startTime;

    public void setCallback(RecordCallback callback) {
        this.callback = callback;
    }

    public synchronized void start() {
        // A start while already running is ignored, and counting continues from the first start.
        if (timer != null) {
            return;
        }
        startTime = System.currentTimeMillis();
        timer = new Timer("VideoRecorder", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                RecordCallback cb = callback;
                if (cb != null) {
                    long seconds = (System.currentTimeMillis() - startTime) / 1000;
                    // 75 seconds gives "01:15"; minutes are not capped, so 6000 seconds gives
                    // "100:00".
                    cb.onProgress(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
                }
            }
        }, 1000, 1000);
    }

    public synchronized void release() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
