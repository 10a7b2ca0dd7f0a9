package com.tutk.IOTC;

import android.graphics.Bitmap;

import java.util.LinkedList;

/**
 * One AV channel of a camera session: its AV index once started, the received audio and video
 * frames, the IO-control messages waiting to be sent, and the channel's statistics.
 */
public class AVChannel {
    private final int channel;
    private volatile int avIndex = -1;
    private final IOCtrlQueue ioCtrlQueue = new IOCtrlQueue();
    private volatile boolean outputFrameData = false;
    private volatile boolean outputAudioData = false;
    private volatile boolean hwDecode = false;
    private byte[] parserBuffer;

    public final AVFrameQueue AudioFrameQueue = new AVFrameQueue();
    public final AVFrameQueue VideoFrameQueue = new AVFrameQueue();

    /** Bytes received in the current second. */
    public int AudioBPS;
    public int VideoBPS;
    /** Frames per second, in the last second and on average since the first frame. */
    public int VideoFPS;
    public int VideoAllFPS;
    public int videoFrmCount;
    public long startRecvVideoTime;
    /** Seconds between two flow reports to the camera; 0 sends none. */
    public int flowInfoInterval = 0;
    public int mVideoCodec;
    public int mVideoWith;
    public int mVideoHeight;
    /** The picture last decoded from the channel's video. */
    volatile Bitmap picture;

    public AudioRecvThread threadRecvAudio;
    AudioPlayThread threadPlayAudio;
    Thread threadDecodeAudio;
    VideoRecvThread threadRecvVideo;
    Thread threadShowVideo;
    Thread threadStartChannel;
    Thread threadSendIOCtrl;
    Thread threadRecvIOCtrl;

    public AVChannel(int channel) {
        this.channel = channel;
    }

    public int getChannel() {
        return channel;
    }

    public int getAVIndex() {
        return avIndex;
    }

    void setAVIndex(int avIndex) {
        this.avIndex = avIndex;
    }

    public IOCtrlQueue getIOCtrlQueue() {
        return ioCtrlQueue;
    }

    public boolean isHwDecode() {
        return hwDecode;
    }

    void setHwDecode(boolean hwDecode) {
        this.hwDecode = hwDecode;
    }

    public boolean isOutputFrameData() {
        return outputFrameData;
    }

    void setOutputFrameData(boolean outputFrameData) {
        this.outputFrameData = outputFrameData;
    }

    public boolean isOutputAudioData() {
        return outputAudioData;
    }

    void setOutputAudioData(boolean outputAudioData) {
        this.outputAudioData = outputAudioData;
    }

    /**
     * Keeps the data of the last I-frame, which carries the stream's parameter sets.
     */
    public synchronized void setParserBuffer(byte[] data) {
        this.parserBuffer = data;
    }

    synchronized byte[] getParserBuffer() {
        return parserBuffer;
    }

    /**
     * IO-control messages waiting to be sent to the camera, oldest first.
     */
    public static class IOCtrlQueue {
        private final LinkedList<IOCtrlMessage> messages = new LinkedList<>();

        public synchronized void enqueue(int avIndex, int ioCtrlType, byte[] data) {
            messages.addLast(new IOCtrlMessage(avIndex, ioCtrlType, data));
            notifyAll();
        }

        /**
         * Waits up to timeoutMs for a message; null if none came.
         */
        synchronized IOCtrlMessage dequeue(long timeoutMs) throws InterruptedException {
            if (messages.isEmpty()) {
                wait(timeoutMs);
            }
            return messages.isEmpty() ? null : messages.removeFirst();
        }

        synchronized void clear() {
            messages.clear();
        }
    }

    static class IOCtrlMessage {
        final int avIndex;
        final int ioCtrlType;
        final byte[] data;

        IOCtrlMessage(int avIndex, int ioCtrlType, byte[] data) {
            this.avIndex = avIndex;
            this.ioCtrlType = ioCtrlType;
            this.data = data;
        }
    }
}
