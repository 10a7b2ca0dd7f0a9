/*
 * Receives video frames for one AV channel on a background thread, queues them for decoding and
 * reports throughput to listeners. run waits until the camera session id and the channel AV index
 * are both non-negative, clears old buffers, enqueues a start command on the channel's IO control
 * queue, then repeatedly calls avRecvFrameData2 into one reusable buffer. Frames that pass the
 * I-frame wait and the frame-number continuity check are copied into AVFrame objects and added to
 * the channel's VideoFrameQueue; rejected frames are reported through the decode-result listeners.
 * stopReceiving clears the running flag and wakes any wait on the shared lock, after which run
 * clears the queue and enqueues a stop command.
 */
package com.tutk.IOTC;

import com.tutk.IOTC.camera.InterfaceCtrl;
import com.tutk.kalay.utils.LogUtils;

public class VideoRecvThread extends Thread {
    private final String debugTag = "Debug_ThreadRecvVideo" + VideoRecvThread.class.getSimpleName();
    /**
     * Set to 3 MiB (1024 * 1024 * 3 = 3145728 bytes) in the constructor; run allocates its own
     * receive buffer separately.
     */
    private int bufferSize = 0;
    private AVChannel avChannel;
    private final String logTag = "IOTCamera_ThreadRecvVideo";
    /**
     * Used only for timed waits; stopReceiving notifies it so a wait ends at once instead of
     * running to its 100 ms, 3 s or 4 ms timeout.
     */
    private final Object lock = new Object();
    /**
     * Volatile so that a stopReceiving call from another thread is seen by the loop conditions in
     * run.
     */
    private volatile boolean running = true;

    private Camera camera = null;
    /**
     * When true, run calls avClientCleanVideoBuf once the session and AV index are valid, before
     * any frame is received.
     */
    private boolean clearBufferOnStart = false;
    /**
     * While false, run enqueues the start command once the session is ready.
     */
    private boolean startCommandSent = false;
    private boolean stopCommandSent = false;
    /**
     * When true, only frames whose info buffer parses as an I-frame are kept; every other
     * successfully read frame is reported as dropped and skipped.
     */
    private boolean waitForIFrame = false;
    /**
     * Set to true right after the start command is enqueued.
     */
    private boolean streamStarted = false;
    private boolean extraFlag = false;

    /**
     * The 1500-frame cap is set on the queue owned by the channel, so it also holds for any other
     * code that reads or fills that queue.
     */
    public VideoRecvThread(AVChannel channel, boolean clearBuffer, Camera camera) {
        this.avChannel = channel;
        channel.VideoFrameQueue.setMaxCount(1500);
        this.clearBufferOnStart = clearBuffer;
        this.camera = camera;
        this.bufferSize = 1024 * 1024 * 3;
    }

    /**
     * The flag is cleared before notifying, so the woken thread sees running as false when its
     * loop condition is checked again.
     */
    public void stopReceiving() {
        this.running = false;
        synchronized (this.lock) {
            this.lock.notify();
        }
    }

    @Override
    public void run() {
        // Without a camera or channel there is no session to read from, so the thread ends before
        // any command is sent.
        if (camera == null) {
            LogUtils.e(logTag, "===ThreadRecvVideo mCamera==null exit===");
            return;
        }
        if (avChannel == null) {
            LogUtils.e(logTag, "===ThreadRecvVideo mAVChannel==null exit===");
            return;
        }
        // If stopReceiving was called before the thread started, run returns without sending a
        // start or stop command.
        if (!this.running) {
            return;
        }
        LogUtils.i(logTag, "===ThreadRecvVideo start===" + " channel = "
                + avChannel.getChannel());
        try {
            System.gc();
            // Polls every 100 ms until both the session id and the AV index are valid, or until
            // stopReceiving wakes the wait and clears the flag.
            while (this.running && (camera.getSessionId() < 0 || avChannel.getAVIndex() < 0)) {
                try {
                    synchronized (lock) { //己加同步锁
                        lock.wait(100); //接收到通知前最多在该处等待100ms
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            avChannel.VideoBPS = 0;
            // Single-element arrays act as out-parameters that avRecvFrameData2 fills with the
            // buffer size, frame size and info size of each read.
            int[] outBufSize = new int[1];
            int[] outFrmSize = new int[1];
            int[] outFrmInfoBufSize = new int[1];
            // One 16384000-byte buffer is reused for every read; each kept frame is copied out of
            // it, so queued frames never share this array.
            byte[] frameBuffer = new byte[16384000];
            byte[] frameInfoBuffer = new byte[AVFrame.FRAMEINFO_SIZE];
            int[] frameNumber = new int[1];
            long lastFpsTime = System.currentTimeMillis();  //当前系统时间毫秒数
            long lastflowIfnoTime = System.currentTimeMillis(); //上次发送流量信息的时间
            camera.setRecvFrameCount(0);
            long lastCountTime = System.currentTimeMillis();

            int frameCount = 0;
            int incompleteFrameCount = 0;
            int prevCalCount = 0;
            // Since lastFrameNo + 1 is 268435456, the first non-I frame is dropped unless it
            // carries that number, so the stream is only accepted starting from an I-frame.
            long lastFrameNo = 268435455L; //帧号未知
            byte onLineNumber = 0;

            // The session may still be invalid here if the wait loop ended because of
            // stopReceiving, so the clean is only attempted with a valid session and AV index.
            if (camera.getSessionId() >= 0 && avChannel.getAVIndex() >= 0
                    && clearBufferOnStart) {
                AVAPIs.avClientCleanVideoBuf(avChannel.getAVIndex());
            }
            // Clearing the queue keeps the decoder from seeing frames left over from an earlier
            // run on this channel.
            avChannel.VideoFrameQueue.clear();

            LogUtils.i(logTag, "bIsRunning = " + running + ", channel = "
                    + avChannel.getChannel()
                    + ", sid = " + camera.getSessionId() + ", avIndex = "
                    + avChannel.getAVIndex());

            // The start command is enqueued rather than sent directly, so it goes out in order
            // with other IO control messages on this channel.
            if (running && camera.getSessionId() >= 0 && avChannel.getAVIndex() >= 0) {
                if (!startCommandSent) {
                    LogUtils.i(logTag, "Send 'IOTYPE_USER_IPCAM_START' command.");
                    camera.setVideoStartTime(System.currentTimeMillis()); //设置系统时间毫秒数
                    if (this.avChannel.getIOCtrlQueue() != null) {
                        this.avChannel.getIOCtrlQueue().enqueue(avChannel.getAVIndex(),
                                AVIOCTRLDEFs.IOTYPE_USER_IPCAM_START,
                                AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(avChannel.getChannel()));
                    }
                    LogUtils.i(logTag, "Send 'IOTYPE_USER_IPCAM_START' command.(Done)   sid = "
                            + camera.getSessionId() + ", avIndex = "
                            + avChannel.getAVIndex());
                    streamStarted = true;
                }
            }
            // Together with startRecvVideoTime, this count gives VideoAllFPS in the
            // once-per-second block.
            avChannel.videoFrmCount = 0;

            // Counters for the flow-info report; all are reset each time a report is sent.
            int frameIntervalCount = 0;
            int totalreceivedFrameSize = 0;
            int totalreceivedSize = 0;
            int frmout = 0;

            while (this.running) {
                // break receiveFrame skips straight to the 10-second statistics check, while
                // continue jumps to the next loop pass and skips that check.
                receiveFrame:
                {
                    // With no valid session or AV index no read is attempted and the loop goes on
                    // to the statistics check.
                    if (camera.getSessionId() < 0 || avChannel.getAVIndex() < 0) {
                        break receiveFrame;
                    }
                    // Runs at most once per second and publishes the rates gathered during that
                    // second.
                    if (System.currentTimeMillis() - lastFpsTime > 1000) {
                        //每秒执行一次  更新当前FPS值
                        lastFpsTime = System.currentTimeMillis();

                        // Average since the first kept frame, e.g. 120 frames over 5000 ms gives
                        // seconds = 5 and VideoAllFPS = 24; the zero check avoids dividing by zero
                        // during the first second.
                        int seconds = (int) (lastFpsTime - avChannel.startRecvVideoTime) / 1000;
                        if (seconds != 0) {
                            avChannel.VideoAllFPS = avChannel.videoFrmCount / seconds;
                        }

                        // Rates are bytes per second, so * 8 / 1024 gives kbit/s: 64000 bytes of
                        // audio and video gives 500. The size is read again on every pass because
                        // listeners may be removed while iterating.
                        for (int i = 0; i < camera.getIOTCListeners().size(); i++) {
                            if (i < camera.getIOTCListeners().size()) {
                                camera.getIOTCListeners().
                                        get(i).receiveFrameInfo(
                                        camera, avChannel.getChannel(),
                                        (avChannel.AudioBPS + avChannel.VideoBPS) * 8 / 1024, avChannel.VideoFPS,
                                        onLineNumber, frameCount, incompleteFrameCount);
                            }
                        }

                        for (int i = 0; i < camera.getSimpleIOTCListeners().size(); i++) {
                            if (i < camera.getSimpleIOTCListeners().size())
                                camera.getSimpleIOTCListeners().get(i).receiveFrameInfo(camera,
                                        avChannel.getChannel(), (avChannel.AudioBPS + avChannel.VideoBPS) * 8 / 1024,
                                        avChannel.VideoFPS, onLineNumber, frameCount, incompleteFrameCount);
                        }

                        // The session check is only made when such listeners exist; it fills
                        // stSInfo.Mode, which is passed to each of them.
                        if (camera.getKYSDKListeners().size() > 0) {
                            St_SInfo stSInfo = new St_SInfo();
                            IOTCAPIs.IOTC_Session_Check(camera.getSessionId(), stSInfo);
                            for (int i = 0; i < camera.getKYSDKListeners().size(); i++) {
                                camera.getKYSDKListeners().
                                        get(i).TK_DecodeVideoFramInfo(
                                        camera.getmDevUID(), avChannel.getChannel(),
                                        stSInfo.Mode, avChannel.mVideoWith, avChannel.mVideoHeight,
                                        avChannel.VideoFPS, avChannel.VideoBPS * 8 / 1024,
                                        avChannel.AudioBPS * 8 / 1024, onLineNumber, frameCount,
                                        incompleteFrameCount, avChannel.isHwDecode());
                            }
                        }

                        // Resetting here makes the next second's byte and frame rates count from
                        // zero.
                        avChannel.AudioBPS = 0;
                        avChannel.VideoBPS = 0;
                        avChannel.VideoFPS = 0;
                    }

                    // flowInfoInterval is in seconds, so an interval of 5 sends a report once more
                    // than 5000 ms have passed; a value of zero or less turns reporting off.
                    if (avChannel.flowInfoInterval > 0
                            && System.currentTimeMillis() - lastflowIfnoTime > avChannel.flowInfoInterval * 1000) {
                        camera.TK_sendIOCtrlToChannel(avChannel.getChannel(),
                                AVIOCTRLDEFs.IOTYPE_USER_IPCAM_CURRENT_FLOWINFO,
                                AVIOCTRLDEFs.SMsgAVIoctrlCurrentFlowInfo.parseContent(avChannel.getChannel(),
                                        frameIntervalCount, (frameIntervalCount - camera.getShowFrameCount()),
                                        totalreceivedFrameSize,
                                        totalreceivedSize, (int) (System.currentTimeMillis())));

                        // Resets the camera's shown-frame count together with the local counters
                        // so the next report covers only the next interval.
                        camera.setShowFrameCount(0);
                        frameIntervalCount = 0;
                        totalreceivedFrameSize = 0;
                        totalreceivedSize = 0;
                        lastflowIfnoTime = System.currentTimeMillis();
                    }

                    //成功时返回实读取到的帧数据大小
                    frmout = AVAPIs.avRecvFrameData2(avChannel.getAVIndex(),
                            frameBuffer, frameBuffer.length, outBufSize,
                            outFrmSize, frameInfoBuffer, frameInfoBuffer.length,
                            outFrmInfoBufSize, frameNumber);

                    // A non-negative result is the size of the frame data read into frameBuffer;
                    // negative results are error codes handled in the branches below.
                    if (frmout >= 0) {
                        LogUtils.i(debugTag, "[AVAPIs.avRecvFrameData2]-nReadSize = " + frmout + ", channel = " + avChannel.getChannel());
                    }
                    if (frmout >= 0) {
                        // These listeners get the shared info buffer itself, which the next read
                        // overwrites.
                        if (camera.getFrameInfoListener() != null) {
                            camera.getFrameInfoListener().frameDataInfo(avChannel.getChannel(), frameInfoBuffer);
                        }
                        if (camera.getSimpleFrameInfoListener() != null) {
                            camera.getSimpleFrameInfoListener().frameDataInfo(avChannel.getChannel(), frameInfoBuffer);
                        }
                        // VideoBPS counts every successfully read frame, including frames later
                        // dropped by the I-frame wait or the continuity check.
                        avChannel.VideoBPS += outBufSize[0];
                        frameCount++; //目前视频帧数

                        if (!waitForIFrame  //不等待I帧
                                || AVFrame.parseIfIFrame(frameInfoBuffer)) {  //是否才是关键帧

                            byte[] btNewBuff;
                            // If the copy cannot be allocated, the frame is skipped after a GC
                            // request and the loop reads the next frame.
                            try {
                                btNewBuff = new byte[frmout];
                            } catch (OutOfMemoryError oom) {
                                LogUtils.e(logTag, "[OutOfMemoryError]-Thread = " + getName()
                                        + ", OutOfMemoryError:" + oom);
                                System.gc();
                                continue;
                            }
                            // Only frmout bytes are copied, so the AVFrame holds exactly the frame
                            // data and not the rest of the receive buffer.
                            System.arraycopy(frameBuffer, 0, btNewBuff, 0, frmout);

                            if (avChannel.isOutputFrameData()) {
                                for (int i = 0; i < camera.getKYSDKListeners().size() && i < camera.getKYSDKListeners().size(); i++) {
                                    camera.getKYSDKListeners().get(i).TK_ReceiveFrameData(camera, avChannel.getChannel(),
                                            frameInfoBuffer, btNewBuff);
                                }
                            }
                            avChannel.videoFrmCount += 1;

                            // The first kept frame starts the clock used for VideoAllFPS.
                            if (avChannel.startRecvVideoTime == 0) {
                                avChannel.startRecvVideoTime = System
                                        .currentTimeMillis();
                            }
                            AVFrame avFrame = new AVFrame(
                                    frameNumber[0],
                                    (byte) 0,
                                    frameInfoBuffer, btNewBuff,
                                    btNewBuff.length);
                            short codecId = avFrame.getCodecId();
                            onLineNumber = avFrame.getOnlineNum();
                            avChannel.mVideoCodec = codecId;
                            // I-frames and codec 79 frames update the parser buffer of the channel
                            // the camera returns for this channel number.
                            if ((avFrame.isIFrame()
                                    || codecId == 79)
                                    && camera.getAVChannel(avChannel.getChannel()) != null) {
                                camera.getAVChannel(avChannel.getChannel())
                                        .setParserBuffer(avFrame.frmData);
                            }
                            //只有视频帧才入队
                            if (codecId == 78
                                    || codecId == 80
                                    || codecId == 76
                                    || codecId == 79
                                    || codecId == 81
                                    || codecId == 82) {
                                // A non-I frame is kept only when its number is exactly one after
                                // the last kept frame; e.g. with 41 last kept, frame 43 is
                                // dropped. lastFrameNo is not advanced on a drop, so every
                                // following non-I frame is dropped until an I-frame arrives. Codec
                                // 79 is exempt.
                                if (!avFrame.isIFrame()
                                        && frameNumber[0] != lastFrameNo + 1
                                        && codecId != 79) {
                                    // Reports the dropped frame to the decode-result listeners
                                    // with its number, timestamp and I-frame flag.
                                    if (camera.getDecodeResultListener() != null) {
                                        camera.getDecodeResultListener().onDecodeResult(
                                                camera,
                                                avChannel.getChannel(),
                                                frameNumber[0],
                                                avFrame.getTimeStamp(),
                                                false,
                                                true,
                                                avFrame.isIFrame(),
                                                true
                                        );
                                    }

                                    if (camera.getSimpleDecodeResultListener() != null) {
                                        camera.getSimpleDecodeResultListener().onDecodeResult(
                                                camera,
                                                avChannel.getChannel(),
                                                frameNumber[0],
                                                avFrame.getTimeStamp(),
                                                false,
                                                true,
                                                avFrame.isIFrame(),
                                                true
                                        );
                                    }

                                    LogUtils.i(logTag, "Incorrect frame no("
                                            + frameNumber[0] + "), prev:"
                                            + lastFrameNo + " -> drop frame"
                                            + "   isIFrame:" + avFrame.isIFrame());
                                } else {
                                    // Frames with codec ids outside the listed set are neither
                                    // queued nor counted in lastFrameNo.
                                    lastFrameNo = frameNumber[0];
                                    camera.setRecvFrameCount(camera.getRecvFrameCount() + 1);
                                    avChannel.VideoFrameQueue.add(avFrame);
                                    LogUtils.i(logTag, "ideoFrameQueue.addLast");
                                }
                            }
                            // These counters include frames dropped by the continuity check, since
                            // they were still received in full.
                            totalreceivedSize += outBufSize[0];
                            totalreceivedFrameSize += outFrmSize[0];
                            frameIntervalCount++;  //间隔检查时间段内接收的视频帧数
                        } else {
                            //等待I帧时丢弃非关键帧
                            if (camera.getDecodeResultListener() != null) {
                                // No AVFrame is built on this path, so the timestamp is read as a
                                // little-endian int at offset 12 of the info buffer.
                                camera.getDecodeResultListener()
                                        .onDecodeResult(
                                                camera,
                                                avChannel.getChannel(),
                                                frameNumber[0],
                                                Packet.byteArrayToInt_Little(
                                                        frameInfoBuffer, 12),
                                                false, true,
                                                false,
                                                true);
                            }
                            if (camera.getSimpleDecodeResultListener() != null) {
                                camera.getSimpleDecodeResultListener()
                                        .onDecodeResult(
                                                camera,
                                                avChannel.getChannel(),
                                                frameNumber[0],
                                                Packet.byteArrayToInt_Little(
                                                        frameInfoBuffer, 12),
                                                false, true,
                                                false,
                                                true);
                            }
                            // Frames skipped while waiting for an I-frame are left out of the
                            // flow-info counters.
                            continue;
                        }

                    } else if (frmout == -20016) {
                        // For result -20016 the thread waits up to 3 s before trying again, or
                        // less if stopReceiving notifies the lock.
                        try {
                            synchronized (lock) { //己加同步锁
                                lock.wait(3000); //接收到通知前最多在该处等待3s
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        continue;
                    } else if (frmout == AVAPIs.AV_ER_DATA_NOREADY) {
                        // When no data is ready the 4 ms wait keeps the loop from spinning on the
                        // receive call.
                        try {
                            synchronized (lock) { //己加同步锁
                                lock.wait(4); //接收到通知前最多在该处等待4ms
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        continue;
                    } else if (frmout == AVAPIs.AV_ER_SESSION_CLOSE_BY_REMOTE) {
                        try {
                            // Unlike the lock waits, this sleep is not ended by stopReceiving, so
                            // stopping can take up to 3 s here.
                            Thread.sleep(3000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        continue;
                    } else if (frmout == AVAPIs.AV_ER_BUFPARA_MAXSIZE_INSUFF) {
                        // The read is retried at once without counting the frame.
                        continue;
                    } else if (frmout == -20003 || frmout == -20014) {
                        // Results -20003 and -20014 count as received but incomplete frames; no
                        // data is kept.
                        frameCount++;
                        incompleteFrameCount++;
                        frameIntervalCount++;
                    } else if (frmout == -20013) {
                        //不完整帧：若帧数据大小完整则仍可入队
                        totalreceivedSize += outBufSize[0];
                        totalreceivedFrameSize += outFrmSize[0];
                        frameCount++;
                        frameIntervalCount++;
                        avChannel.VideoBPS += outBufSize[0];
                        if (outFrmInfoBufSize[0] != 0 && outFrmSize[0] == outBufSize[0]
                                && frameInfoBuffer[2] != 0) {
                            byte[] btNewBuff = new byte[outFrmSize[0]];
                            System.arraycopy(frameBuffer, 0, btNewBuff, 0, outFrmSize[0]);
                            // The codec id is read as a little-endian short at offset 0 of the
                            // info buffer.
                            short codecId = Packet.byteArrayToShort_Little(frameInfoBuffer, 0);
                            // Codecs 79 and 76 are never queued from incomplete reads.
                            if (codecId == 79 || codecId == 76) {
                                incompleteFrameCount++;
                                continue;
                            }
                            if (codecId == 78 || codecId == 80 || codecId == 81 || codecId == 82) {
                                AVFrame avFrame = new AVFrame(frameNumber[0], (byte) 0,
                                        frameInfoBuffer, btNewBuff, outFrmSize[0]);
                                // The same continuity rule as for complete frames decides whether
                                // the frame is queued.
                                if (avFrame.isIFrame() || frameNumber[0] == lastFrameNo + 1) {
                                    lastFrameNo = frameNumber[0];
                                    camera.setRecvFrameCount(camera.getRecvFrameCount() + 1);
                                    avChannel.VideoFrameQueue.add(avFrame);
                                } else {
                                    incompleteFrameCount++;
                                }
                            } else {
                                incompleteFrameCount++;
                            }
                        } else {
                            incompleteFrameCount++;
                            LogUtils.i(
                                    logTag,
                                    (frameInfoBuffer[2] == 0 ? "P" : "I")
                                            + " frame, outFrmSize("
                                            + outFrmSize[0] + ") = "
                                            + outFrmSize[0] + " > outBufSize("
                                            + outBufSize[0] + ")");
                            continue;
                        }
                    }
                }

                // Every 10 s logs the average rate of complete frames: a rise from 200 to 450 over
                // 10000 ms gives 250 * 1000 / 10000 = 25. Paths that use continue never reach this
                // check.
                if (System.currentTimeMillis() - lastCountTime > 10 * 1000) {
                    //10秒后  输出计数值
                    LogUtils.i(logTag, "Average FPS:"
                            + ((frameCount - incompleteFrameCount) - prevCalCount)
                            * 1000L / (System.currentTimeMillis() - lastCountTime)
                            + "------in this 10 seconds.");
                    LogUtils.i(logTag, "Frame count:" + frameCount
                            + ",Incomplete Frame:" + incompleteFrameCount
                            + ",(in this 10 seconds)");
                    lastCountTime = System.currentTimeMillis();
                    // Saving the complete-frame total makes the next average cover only the next
                    // period.
                    prevCalCount = frameCount - incompleteFrameCount;
                }
            } //THREAD IN RUNNING

            // Clearing the queue on exit keeps the decoder from working on frames after the stream
            // has stopped.
            this.avChannel.VideoFrameQueue.clear();
            // The stop command is only enqueued while the session and AV index are still valid.
            if (camera.getSessionId() >= 0
                    && avChannel.getAVIndex() >= 0 && !stopCommandSent) {
                if (avChannel.getIOCtrlQueue() != null)
                    avChannel.getIOCtrlQueue().enqueue(
                            avChannel.getAVIndex(),
                            AVIOCTRLDEFs.IOTYPE_USER_IPCAM_STOP,
                            AVIOCTRLDEFs.SMsgAVIoctrlAVStream
                                    .parseContent(avChannel.getChannel()));
            }

            LogUtils.i(logTag, "===ThreadRecvVideo2 exit===");
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError err) {
            LogUtils.e(logTag, "OutOfMemoryError GC");
            err.printStackTrace();
        }
    }

    /**
     * The Boolean is unboxed on assignment, so passing null throws NullPointerException; the value
     * is read on each successful frame read, so a change applies from the next frame.
     */
    public void setWaitForIFrame(Boolean waitForIFrame) {
        this.waitForIFrame = waitForIFrame;
    }

}
