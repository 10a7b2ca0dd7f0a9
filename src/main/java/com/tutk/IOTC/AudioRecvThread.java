/*
 * Receives audio for one AV channel through avRecvAudioData and queues each frame in the channel's
 * AudioFrameQueue. It can also pass the raw bytes to KYSDK listeners first. The thread waits on
 * the camera session lock until the session id and AV index are valid. It then flushes the native
 * and Java buffers, queues an AUDIOSTART command and polls until stopped or replaced as the
 * channel's threadRecvAudio. On exit it queues AUDIOSTOP and resets the listen state, but only if
 * no other thread has taken its place.
 */
package com.tutk.IOTC;

import com.tutk.IOTC.camera.InterfaceCtrl;
import com.tutk.kalay.utils.LogUtils;

public class AudioRecvThread extends Thread {

    private final String logTag = "IOTCamera_ThreadRecvAudio";
    private final String debugTag = "Debug_ThreadRecvAudio" + AudioRecvThread.class.getSimpleName();

    private AVChannel avChannel;
    private Camera camera;

    /**
     * Gives a 1280-byte receive buffer, passed as the maximum read size for each call.
     */
    private final int bufferSize = 40 * 32;
    /**
     * Holds the byte count of the last frame, or a negative error code.
     */
    private int readSize = 0;

    private volatile boolean running = true;
    private boolean outputEnabled = false;

    public AudioRecvThread(AVChannel avChannel, Camera camera) {
        this.avChannel = avChannel;
        this.camera = camera;
    }

    public void stopThread() {
        running = false;
    }

    @Override
    public void run() {

        LogUtils.i(logTag, "=====ThreadRecvAudio   start ===mAVChannel:" + avChannel.getChannel());

        if (camera == null) {
            LogUtils.e(logTag, "===ThreadRecvAudio   mCamera==null     exit------------------");
            return;
        }

        if (!running) {
            return;
        }
        // wait(100) rechecks the condition every 100 ms even without a notify, so stopThread can
        // end the wait.
        while (running && (camera.getSessionId() < 0 || avChannel.getAVIndex() < 0)) {
            try {
                synchronized (camera.getSessionLock()) {
                    camera.getSessionLock().wait(100);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Reset before receiving, then increased by each frame's byte count.
        avChannel.AudioBPS = 0;

        byte[] out_buf = new byte[bufferSize];
        byte[] frameInfo = new byte[AVFrame.FRAMEINFO_SIZE];
        int[] nFrameNo = new int[1];

        // The native buffer is cleaned only if the session became valid, since the wait may also
        // end through stopThread.
        if (camera.getSessionId() >= 0 && avChannel.getAVIndex() >= 0)
            AVAPIs.avClientCleanAudioBuf(avChannel.getAVIndex());


        if (avChannel == null || avChannel.AudioFrameQueue == null) {
            LogUtils.i(logTag, "mAVChannel.AudioFrameQueue==null   so===ThreadRecvAudio exit===");
            return;
        }

        // Drops frames queued by a previous session so that playback starts fresh.
        avChannel.AudioFrameQueue.clear();

        if (running && camera.getSessionId() >= 0 && avChannel.getAVIndex() >= 0 && avChannel.getIOCtrlQueue() != null) {
            avChannel.getIOCtrlQueue().enqueue(avChannel.getAVIndex(),
                    AVIOCTRLDEFs.IOTYPE_USER_IPCAM_AUDIOSTART,
                    AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(avChannel.getChannel()));

        }
        // Also ends when the channel's threadRecvAudio points to a different thread, so a
        // replacement thread takes over without both reading.
        while (running && this == avChannel.threadRecvAudio) {

            if (camera.getSessionId() < 0 || avChannel.getAVIndex() < 0) {
                continue;
            }

            readSize = AVAPIs.avRecvAudioData(avChannel.getAVIndex(), out_buf, bufferSize, frameInfo, AVFrame.FRAMEINFO_SIZE, nFrameNo);

            LogUtils.i(debugTag,"=====avRecvAudioData   nReadSize:" + readSize + ", channel = " + avChannel.getChannel() + "，  getAVIndex:" + avChannel.getAVIndex());

            if (readSize > 0) {
                avChannel.AudioBPS += readSize;

                // Copies the frame because out_buf is reused on the next read.
                byte[] outbuf = new byte[readSize];
                System.arraycopy(out_buf, 0, outbuf, 0, readSize);

                AVFrame avFrame = new AVFrame(nFrameNo[0], (byte) 0, frameInfo, outbuf, readSize);

                if (avChannel.AudioFrameQueue == null) {
                    break;
                }

                if (avFrame.frmData != null && avFrame.frmData.length > 0) {
                    // Listeners receive the shared frameInfo array, which the next read
                    // overwrites, together with the per-frame copy.
                    if (avChannel.isOutputAudioData()) {
                        for (int i = 0; i < camera.getKYSDKListeners().size() && i < camera.getKYSDKListeners().size(); i++) {
                            InterfaceCtrl.SimpleKYSDKListener observer = camera.getKYSDKListeners().get(i);
                            observer.TK_ReceiveAudioData(camera, avChannel.getChannel(), frameInfo, outbuf);
                        }
                    }
                    avChannel.AudioFrameQueue.add(avFrame);
                }
            } else if (readSize == -20014) { // AV_ER_LOSED_THIS_FRAME
                LogUtils.e(debugTag, "avRecvAudioData returns AV_ER_LOSED_THIS_FRAME");
            } else if (readSize == AVAPIs.AV_ER_DATA_NOREADY) {
                // Waits 4 ms when no data is ready, and 33 ms on other errors.
                try {
                    Thread.sleep(4);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            } else {
                try {
                    Thread.sleep(33);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                LogUtils.e(debugTag,"avRecvAudioData returns " + readSize);
            }
        }

        // The stop command is queued unless this thread was replaced by another one.
        boolean replaced = avChannel.threadRecvAudio != null && avChannel.threadRecvAudio != this;
        if (!replaced && avChannel.getIOCtrlQueue() != null) {
            avChannel.getIOCtrlQueue().enqueue(avChannel.getAVIndex(),
                    AVIOCTRLDEFs.IOTYPE_USER_IPCAM_AUDIOSTOP,
                    AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(avChannel.getChannel()));

        }

        // Skipped when the thread was replaced, so the newer thread's listen state is not
        // overwritten.
        if (!replaced) {
            camera.setListenState(0);
        }


        LogUtils.i(logTag, "===ThreadRecvAudio exit===");
    }
    public void setOutputEnabled(boolean isEnable) {
        outputEnabled = isEnable;
    }
}
