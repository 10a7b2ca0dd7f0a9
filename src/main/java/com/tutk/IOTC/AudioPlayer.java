package com.tutk.IOTC;

import android.media.AudioTrack;

import java.util.LinkedList;

/**
 * The AudioTrack that plays a camera's sound, with the decoded PCM frames waiting to be played.
 */
public class AudioPlayer extends AudioTrack {
    private final LinkedList<AudioFrame> frames = new LinkedList<>();
    private int bufferedBytes = 0;

    /**
     * One decoded PCM frame.
     */
    public static class AudioFrame {
        private final byte[] data;
        private final int size;

        public AudioFrame(byte[] data, int size) {
            this.data = data;
            this.size = size;
        }

        public byte[] getData() {
            return data;
        }

        public int getSize() {
            return size;
        }
    }

    public AudioPlayer(int streamType, int sampleRateInHz, int channelConfig, int audioFormat, int bufferSizeInBytes,
                       int mode) throws IllegalArgumentException {
        super(streamType, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes, mode);
    }

    public synchronized void addFrame(AudioFrame frame) {
        frames.addLast(frame);
        bufferedBytes += frame.getSize();
    }

    /**
     * The oldest frame, taken off the queue, or null when empty.
     */
    public synchronized AudioFrame removeHead() {
        if (frames.isEmpty()) {
            return null;
        }
        AudioFrame frame = frames.removeFirst();
        bufferedBytes -= frame.getSize();
        return frame;
    }

    public synchronized void clearFrames() {
        frames.clear();
        bufferedBytes = 0;
    }

    /**
     * How much audio waits to be played, in ms.
     */
    public synchronized long getAudioBuffTime() {
        int bytesPerSample = getAudioFormat() == android.media.AudioFormat.ENCODING_PCM_8BIT ? 1 : 2;
        int bytesPerSecond = getSampleRate() * getChannelCount() * bytesPerSample;
        if (bytesPerSecond <= 0) {
            return 0;
        }
        return bufferedBytes * 1000L / bytesPerSecond;
    }
}
