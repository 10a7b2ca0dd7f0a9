package anim;

/**
 * Keeps a show/hide animation from being started again while one is running. isLocked() tells
 * whether a run is in progress and, when none is, takes the lock for the caller; the caller then
 * posts this runnable for when its animation has ended, and running it releases the lock.
 */
public class AnimationLock implements Runnable {

    private boolean locked;

    /**
     * @return true while locked (the caller must skip its animation); otherwise locks and returns
     * false
     */
    public synchronized boolean isLocked() {
        if (locked) {
            return true;
        }
        locked = true;
        return false;
    }

    @Override
    public synchronized void run() {
        locked = false;
    }
}
