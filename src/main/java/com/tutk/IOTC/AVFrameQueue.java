package com.tutk.IOTC;

import java.util.LinkedList;

/**
 * Received frames of one channel, oldest first, waiting to be played or shown. With a maximum
 * count set, adding to a full queue drops the oldest frame.
 */
public class AVFrameQueue {
    private final LinkedList<AVFrame> frames = new LinkedList<>();
    private int maxCount = 0;

    public synchronized void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public synchronized void add(AVFrame frame) {
        if (maxCount > 0 && frames.size() >= maxCount) {
            frames.removeFirst();
        }
        frames.addLast(frame);
    }

    /**
     * The oldest frame, taken off the queue, or null when empty.
     */
    public synchronized AVFrame removeHead() {
        return frames.isEmpty() ? null : frames.removeFirst();
    }

    public synchronized void clear() {
        frames.clear();
    }
}
