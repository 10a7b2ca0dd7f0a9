/*
 * Runs one camera session and its AV channels on top of the IOTC and AV native APIs, with each
 * channel's work done on its own threads. The caller connects, starts a channel, and only then
 * starts video, sound or talk on it, since each of those looks the channel up and needs its AV
 * index. Receive threads fill each AVChannel's frame queues; the show, decode and play threads
 * drain them, and the show thread also feeds the one active recording. IO-control messages go out
 * through each channel's queue on a sender thread, and a receiver thread hands incoming ones to
 * the listeners. Results and state changes reach callers only through the listener lists, which
 * are copied before each dispatch.
 */
package com.tutk.IOTC;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.tutk.IOTC.camera.InterfaceCtrl;
import com.tutk.kalay.utils.LogUtils;
import com.tutk.libSLC.AcousticEchoCanceler;
import com.tutk.utils.TK_Listener;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One TUTK camera session: connects to a device by UID, starts AV channels on it, receives video
 * and audio, plays the sound, sends the phone's microphone to the camera (talk), records the
 * received video, and carries IO-control messages both ways. Events go to the registered listeners.
 */
public class Camera {
    private static final String TAG = "IOTCamera";
    private static final int MAX_CHANNELS = 16;
    /**
     * Timeout in seconds passed to both avClientStart2 and avServStart2.
     */
    private static final int CONNECT_TIMEOUT_SEC = 30;
    /** Audio codec ids of the frame info: PCM is played as it is. */
    private static final int MEDIA_CODEC_AUDIO_PCM = 0x8C;
    /** Video codec id of the frame info: MJPEG frames are JPEG pictures. */
    private static final int MEDIA_CODEC_VIDEO_MJPEG = 0x4F;
    /**
     * One rate, in Hz, for both the microphone capture in AudioSender and the playback thread
     * started for listening.
     */
    private static final int AUDIO_SAMPLE_RATE = 8000;

    private String mDevUID;
    private String account;
    private String password;
    /**
     * -1 means no session; it is set through setSessionId and read by every channel and talk
     * thread when it starts.
     */
    private volatile int sessionId = -1;
    private volatile int pendingSessionId = -1;
    /**
     * setSessionId notifies this lock after each change, so a thread waiting on it wakes when the
     * session id moves.
     */
    private final Object sessionLock = new Object();
    private final Object connectLock = new Object();
    private ConnectDevThread connectThread;

    /**
     * Synchronized lists: single calls are atomic, but iterating one needs its own lock held, as
     * getAVChannel and copy do.
     */
    private final List<AVChannel> mAVChannels = Collections.synchronizedList(new ArrayList<AVChannel>());
    private final List<InterfaceCtrl.IRegisterIOTCListener> iotcListeners =
            Collections.synchronizedList(new ArrayList<InterfaceCtrl.IRegisterIOTCListener>());
    private final List<InterfaceCtrl.SimpleIRegisterIOTCListener> simpleIOTCListeners =
            Collections.synchronizedList(new ArrayList<InterfaceCtrl.SimpleIRegisterIOTCListener>());
    private final List<InterfaceCtrl.IRegisterVideoDataListener> videoDataListeners =
            Collections.synchronizedList(new ArrayList<InterfaceCtrl.IRegisterVideoDataListener>());
    private final List<InterfaceCtrl.SimpleIRegisterVideoDataListener> simpleVideoDataListeners =
            Collections.synchronizedList(new ArrayList<InterfaceCtrl.SimpleIRegisterVideoDataListener>());
    private final List<InterfaceCtrl.SimpleKYSDKListener> kySDKListeners =
            Collections.synchronizedList(new ArrayList<InterfaceCtrl.SimpleKYSDKListener>());
    private InterfaceCtrl.OnDecoderYuvListener yuvListener;
    private InterfaceCtrl.OnFrameDataInfoListener frameInfoListener;
    private InterfaceCtrl.OnFrameDataInfoListener simpleFrameInfoListener;
    private InterfaceCtrl.OnDecodeResultListener decodeResultListener;
    private InterfaceCtrl.OnDecodeResultListener simpleDecodeResultListener;

    private volatile AudioPlayer audioPlayer;
    private volatile boolean audioTrackInitialized = false;
    private volatile AcousticEchoCanceler echoCanceler;
    private final boolean echoCancelEnabled = false;
    private volatile AudioSender audioSender;
    /**
     * 1 while received sound is being played, 0 otherwise; it follows the play flag of
     * TK_startSoundToPhone and is reset by stopSoundToPhone.
     */
    private volatile int listenState = 0;

    private volatile long videoStartTime = 0;
    private volatile int recvFrameCount = 0;
    private volatile int showFrameCount = 0;

    /**
     * Guards recordStream, recordChannel and recordEndTime together, because the show thread
     * writes frames while callers start and stop the recording.
     */
    private final Object recordLock = new Object();
    private FileOutputStream recordStream;
    /**
     * The channel being recorded, or -1 with no recording; only one recording runs at a time
     * across all channels.
     */
    private int recordChannel = -1;
    private long recordEndTime = 0;
    private String thumbnailPath;

    /**
     * Hands the SDK the licence, then sets up the IOTC and AV layers for the whole app. The
     * listener hears success or the error code (a refused licence's too).
     */
    public static void TK_initIOTC(Context context, String license, TK_Listener listener) {
        // The licence result decides the next step: IOTC is initialised only when the SDK accepts
        // the key, so a refused key reaches the listener with the licence error, not an IOTC one.
        int ret = TUTKGlobalAPIs.TUTK_SDK_Set_License_Key(license);
        if (ret >= 0) {
            ret = IOTCAPIs.IOTC_Initialize2(0);
        }
        if (ret < 0) {
            if (listener != null) {
                listener.failure(ret);
            }
            return;
        }
        // Runs only after both steps succeeded; it sizes the AV layer for MAX_CHANNELS * 2 = 32
        // channels.
        AVAPIs.avInitialize(MAX_CHANNELS * 2);
        if (listener != null) {
            listener.success();
        }
    }

    public static void TK_unInitIOTC() {
        // The reverse order of TK_initIOTC: the AV layer is torn down before IOTC.
        AVAPIs.avDeInitialize();
        IOTCAPIs.IOTC_DeInitialize();
    }

    // ---- session ----

    /**
     * Connects to the device in the background; the IOTC listeners hear the session state.
     */
    public void TK_connect(String uid, String account, String password) {
        // The credentials are stored even when a connect is already running; a later channel start
        // uses them through account and password.
        this.mDevUID = uid;
        this.account = account;
        this.password = password;
        // Only one connect thread runs at a time; a second call while it is alive starts nothing
        // new.
        if (connectThread != null && connectThread.isAlive()) {
            return;
        }
        connectThread = new ConnectDevThread(this);
        connectThread.start();
    }

    /**
     * Stops every channel and closes the session.
     */
    public void TK_disconnect() {
        // Works on a copy of the list, since stopChannel is called for each entry, and clears the
        // list once all are stopped.
        synchronized (mAVChannels) {
            for (AVChannel channel : new ArrayList<>(mAVChannels)) {
                stopChannel(channel);
            }
            mAVChannels.clear();
        }
        if (connectThread != null) {
            connectThread.stopRunning();
            connectThread = null;
        }
        // The session is closed after the channels, so each avClientStop still runs against an
        // open session.
        if (sessionId >= 0) {
            IOTCAPIs.IOTC_Session_Close(sessionId);
            sessionId = -1;
        }
    }

    public boolean TK_isSessionConnected() {
        return sessionId >= 0;
    }

    public boolean TK_isChannelConnected(int channel) {
        AVChannel avChannel = getAVChannel(channel);
        // Both checks are needed: a channel object stays in the list with index -1 while its start
        // is pending or after it failed.
        return sessionId >= 0 && avChannel != null && avChannel.getAVIndex() >= 0;
    }

    // ---- channels ----

    /**
     * Starts the AV channel in the background; the IOTC listeners hear the channel state.
     */
    public void TK_start(final int channel) {
        AVChannel existing = getAVChannel(channel);
        // A start still in flight is not repeated; an existing channel object is reused, so its
        // queues and threads stay tied to one instance.
        if (existing != null && existing.threadStartChannel != null && existing.threadStartChannel.isAlive()) {
            return;
        }
        final AVChannel avChannel = existing != null ? existing : new AVChannel(channel);
        if (existing == null) {
            mAVChannels.add(avChannel);
        }
        avChannel.threadStartChannel = new Thread("IOTCamera_ThreadStartChannel") {
            @Override
            public void run() {
                int[] serverType = new int[1];
                int[] resend = new int[1];
                // sessionId is read when the thread runs, not when TK_start was called, so the
                // session must be up by then or the call fails.
                int avIndex = AVAPIs.avClientStart2(sessionId, account, password, CONNECT_TIMEOUT_SEC,
                        serverType, channel, resend);
                LogUtils.i(TAG, "avClientStart2 channel " + channel + " result " + avIndex);
                // The debug callback gets the raw avClientStart2 result, negative error codes
                // included, before it is mapped to a state.
                for (InterfaceCtrl.IRegisterIOTCListener l : copy(iotcListeners)) {
                    l.debugChannelInfo(Camera.this, channel, avIndex);
                }
                for (InterfaceCtrl.SimpleIRegisterIOTCListener l : copy(simpleIOTCListeners)) {
                    l.debugChannelInfo(Camera.this, channel, avIndex);
                }
                int state;
                // Maps the result: any index from 0 up means connected and starts the IO-control
                // threads; the wrong-credentials error means wrong password; every other negative
                // value means connection failed.
                if (avIndex >= 0) {
                    avChannel.setAVIndex(avIndex);
                    startIOCtrlThreads(avChannel);
                    state = KYCamera.KY_STATE_CONNECTED;
                } else if (avIndex == AVAPIs.AV_ER_WRONG_VIEWACCorPWD) {
                    state = KYCamera.KY_STATE_WRONG_PASSWORD;
                } else {
                    state = KYCamera.KY_STATE_CONNECT_FAILED;
                }
                for (InterfaceCtrl.IRegisterIOTCListener l : copy(iotcListeners)) {
                    l.receiveChannelInfo(Camera.this, channel, state);
                }
                for (InterfaceCtrl.SimpleIRegisterIOTCListener l : copy(simpleIOTCListeners)) {
                    l.receiveChannelInfo(Camera.this, channel, state);
                }
            }
        };
        avChannel.threadStartChannel.start();
    }

    /**
     * Stops everything running on the channel and the channel itself.
     */
    public void TK_stop(int channel) {
        AVChannel avChannel = getAVChannel(channel);
        if (avChannel != null) {
            stopChannel(avChannel);
            mAVChannels.remove(avChannel);
        }
    }

    /**
     * Stops video, listening, talk and recording before giving up the AV index, since all of them
     * use the channel; the IO-control queue is cleared so no stale message is sent on a later
     * start.
     */
    private void stopChannel(AVChannel avChannel) {
        stopShow(avChannel);
        stopSoundToPhone(avChannel);
        TK_stopSoundToDevice(avChannel.getChannel());
        TK_stopRecording(avChannel.getChannel());
        if (avChannel.threadSendIOCtrl != null) {
            avChannel.threadSendIOCtrl.interrupt();
            avChannel.threadSendIOCtrl = null;
        }
        if (avChannel.threadRecvIOCtrl != null) {
            avChannel.threadRecvIOCtrl.interrupt();
            avChannel.threadRecvIOCtrl = null;
        }
        avChannel.getIOCtrlQueue().clear();
        // The index is reset to -1 so TK_isChannelConnected reports false and the receive
        // IO-control loop ends.
        if (avChannel.getAVIndex() >= 0) {
            AVAPIs.avClientStop(avChannel.getAVIndex());
            avChannel.setAVIndex(-1);
        }
    }

    private void startIOCtrlThreads(final AVChannel avChannel) {
        avChannel.threadSendIOCtrl = new Thread("IOTCamera_ThreadSendIOCtrl") {
            @Override
            public void run() {
                while (!isInterrupted()) {
                    try {
                        // Waits at most 1 s per round, so an interrupt is seen within about a
                        // second even when nothing is queued.
                        AVChannel.IOCtrlMessage message = avChannel.getIOCtrlQueue().dequeue(1000);
                        if (message != null) {
                            // Sends with the AV index stored in the message when it was queued,
                            // not the channel's current one.
                            int ret = AVAPIs.avSendIOCtrl(message.avIndex, message.ioCtrlType, message.data,
                                    message.data.length);
                            LogUtils.i(TAG, "avSendIOCtrl type " + message.ioCtrlType + " result " + ret);
                        }
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        };
        avChannel.threadRecvIOCtrl = new Thread("IOTCamera_ThreadRecvIOCtrl") {
            @Override
            public void run() {
                // Messages longer than 1024 bytes cannot be read into this buffer; each received
                // message is copied to an exact-size array so listeners keep their own copy while
                // the buffer is reused.
                byte[] buffer = new byte[1024];
                int[] ioType = new int[1];
                // The loop also ends when stopChannel resets the AV index to -1.
                while (!isInterrupted() && avChannel.getAVIndex() >= 0) {
                    int size = AVAPIs.avRecvIOCtrl(avChannel.getAVIndex(), ioType, buffer, buffer.length, 1000);
                    // Negative results other than the two handled below, such as a timed-out read,
                    // simply loop for another read.
                    if (size >= 0) {
                        byte[] data = new byte[size];
                        System.arraycopy(buffer, 0, data, 0, size);
                        for (InterfaceCtrl.IRegisterIOTCListener l : copy(iotcListeners)) {
                            l.receiveIOCtrlData(Camera.this, avChannel.getChannel(), ioType[0], data);
                            l.debugIOCtrlData(Camera.this, avChannel.getChannel(), ioType[0], size, data);
                        }
                        for (InterfaceCtrl.SimpleIRegisterIOTCListener l : copy(simpleIOTCListeners)) {
                            l.receiveIOCtrlData(Camera.this, avChannel.getChannel(), ioType[0], data);
                            l.debugIOCtrlData(Camera.this, avChannel.getChannel(), ioType[0], size, data);
                        }
                    } else if (size == AVAPIs.AV_ER_SESSION_CLOSE_BY_REMOTE) {
                        // the camera closed the session: the listeners hear it as disconnected (3)
                        for (InterfaceCtrl.IRegisterIOTCListener l : copy(iotcListeners)) {
                            l.receiveSessionInfo(Camera.this, KYCamera.KY_STATE_DISCONNECTED);
                        }
                        for (InterfaceCtrl.SimpleIRegisterIOTCListener l : copy(simpleIOTCListeners)) {
                            l.receiveSessionInfo(Camera.this, KYCamera.KY_STATE_DISCONNECTED);
                        }
                        return;
                    } else if (size == AVAPIs.AV_ER_INVALID_SID) {
                        return;
                    }
                }
            }
        };
        avChannel.threadSendIOCtrl.start();
        avChannel.threadRecvIOCtrl.start();
    }

    public void TK_sendIOCtrlToChannel(int channel, int ioCtrlType, byte[] data) {
        AVChannel avChannel = getAVChannel(channel);
        if (avChannel != null) {
            // The message carries the channel's AV index at this moment; one queued before the
            // channel has started carries -1.
            avChannel.getIOCtrlQueue().enqueue(avChannel.getAVIndex(), ioCtrlType, data);
        }
    }

    public List<AVChannel> getmAVChannels() {
        return mAVChannels;
    }

    public AVChannel getAVChannel(int channel) {
        // Linear search by channel number; null when that channel was never started or has been
        // stopped.
        synchronized (mAVChannels) {
            for (AVChannel avChannel : mAVChannels) {
                if (avChannel.getChannel() == channel) {
                    return avChannel;
                }
            }
        }
        return null;
    }

    // ---- video ----

    /**
     * Receives the channel's video and hands each frame on to the video data listeners (and to a
     * running recording).
     */
    public void TK_startShow(int channel, boolean clearBuffer, boolean hwDecodeOff, boolean unused) {
        final AVChannel avChannel = getAVChannel(channel);
        // Does nothing for an unknown channel or one whose video is already being received;
        // TK_stopShow must run before a restart.
        if (avChannel == null || avChannel.threadRecvVideo != null) {
            return;
        }
        // The flag is stored inverted: passing hwDecodeOff true turns hardware decoding off.
        avChannel.setHwDecode(!hwDecodeOff);
        avChannel.threadRecvVideo = new VideoRecvThread(avChannel, clearBuffer, this);
        avChannel.threadRecvVideo.start();
        avChannel.threadShowVideo = new Thread("IOTCamera_ThreadShowVideo") {
            @Override
            public void run() {
                while (!isInterrupted()) {
                    // Polls the queue and sleeps 4 ms when it is empty; an interrupt during that
                    // sleep, or seen at the loop test, ends the thread.
                    AVFrame frame = avChannel.VideoFrameQueue.removeHead();
                    if (frame == null) {
                        try {
                            Thread.sleep(4);
                        } catch (InterruptedException e) {
                            return;
                        }
                        continue;
                    }
                    // showFrameCount and VideoFPS are counters that other code reads and resets;
                    // this thread only adds to them.
                    showFrameCount++;
                    avChannel.VideoFPS++;
                    // The frame is recorded before the listeners see it, and only while a
                    // recording runs on this channel.
                    writeRecording(avChannel.getChannel(), frame);
                    if (frame.getCodecId() == MEDIA_CODEC_VIDEO_MJPEG) {
                        decodePicture(avChannel, frame);
                    }
                    for (InterfaceCtrl.SimpleIRegisterVideoDataListener l : copy(simpleVideoDataListeners)) {
                        // Every listener gets the raw frame data plus the last stored I-frame
                        // data, so a decoder can be set up from the parameter sets.
                        l.onReceiveVideoData(Camera.this, avChannel.getChannel(), frame.frmData,
                                avChannel.getParserBuffer(), frame.getTimeStamp(), frame.isIFrame());
                    }
                    for (InterfaceCtrl.IRegisterVideoDataListener l : copy(videoDataListeners)) {
                        l.onReceiveVideoData(Camera.this, avChannel.getChannel(), frame.frmData,
                                avChannel.getParserBuffer(), frame.getTimeStamp(), frame.isIFrame());
                    }
                }
            }
        };
        avChannel.threadShowVideo.start();
    }

    /**
     * As TK_startShow, for a caller that takes decoded YUV through the registered YUV listener.
     */
    public void TK_startShowWithYUV(int channel, boolean clearBuffer, boolean hwDecodeOff, boolean unused) {
        // Starts the same receive and show threads as TK_startShow.
        TK_startShow(channel, clearBuffer, hwDecodeOff, unused);
    }

    public void TK_stopShow(int channel) {
        AVChannel avChannel = getAVChannel(channel);
        if (avChannel != null) {
            stopShow(avChannel);
        }
    }

    private void stopShow(AVChannel avChannel) {
        // The receive thread is asked to stop and the show thread interrupted; queued frames stay
        // in VideoFrameQueue.
        if (avChannel.threadRecvVideo != null) {
            avChannel.threadRecvVideo.stopReceiving();
            avChannel.threadRecvVideo = null;
        }
        if (avChannel.threadShowVideo != null) {
            avChannel.threadShowVideo.interrupt();
            avChannel.threadShowVideo = null;
        }
    }

    public void TK_setOutputFrameData(int channel, boolean output) {
        AVChannel avChannel = getAVChannel(channel);
        if (avChannel != null) {
            avChannel.setOutputFrameData(output);
        }
    }

    public void TK_setOutputAudioData(int channel, boolean output) {
        AVChannel avChannel = getAVChannel(channel);
        if (avChannel != null) {
            avChannel.setOutputAudioData(output);
        }
    }

    /**
     * Decodes an MJPEG frame to the channel's picture; the channel's video size follows it.
     */
    private void decodePicture(AVChannel avChannel, AVFrame frame) {
        // BitmapFactory returns null for data it cannot decode; the old picture and video size are
        // then kept.
        Bitmap picture = BitmapFactory.decodeByteArray(frame.frmData, 0, frame.getFrmSize());
        if (picture == null) {
            LogUtils.e(TAG, "undecodable MJPEG frame on channel " + avChannel.getChannel());
            return;
        }
        // The channel's width and height follow each decoded picture, so a resolution change shows
        // up on the next frame.
        avChannel.mVideoWith = picture.getWidth();
        avChannel.mVideoHeight = picture.getHeight();
        avChannel.picture = picture;
    }

    /**
     * Saves the picture last decoded on the channel to path as PNG; false while there is none.
     */
    public boolean TK_setSnapshotByCurrentBitmap(int channel, String path, int quality) {
        AVChannel avChannel = getAVChannel(channel);
        // Reads the volatile picture once, so a new frame decoded meanwhile cannot swap it between
        // the null check and the save.
        Bitmap picture = avChannel == null ? null : avChannel.picture;
        if (picture == null) {
            LogUtils.i(TAG, "no decoded picture on channel " + channel + " to save to " + path);
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            // The picture is always written as PNG at quality 100; the result is what
            // Bitmap.compress reports.
            return picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            LogUtils.e(TAG, "can't save the snapshot to " + path + ": " + e.getMessage());
            return false;
        }
    }

    // ---- recording ----

    /**
     * Writes the channel's received video frames to the file, for at most limitMs.
     */
    public boolean TK_startRecordingForChannel(String path, boolean withAudio, int channel, long limitMs) {
        // Only a connected channel can be recorded; a second recording while one is open is
        // refused, whatever its channel.
        if (!TK_isChannelConnected(channel)) {
            return false;
        }
        synchronized (recordLock) {
            if (recordStream != null) {
                return false;
            }
            try {
                recordStream = new FileOutputStream(path);
            } catch (IOException e) {
                LogUtils.e(TAG, "can't record to " + path + ": " + e.getMessage());
                return false;
            }
            recordChannel = channel;
            // The end time is fixed now: with limitMs 60000 started at t, the first frame shown
            // after t + 60000 ms closes the file instead of being written.
            recordEndTime = System.currentTimeMillis() + limitMs;
            return true;
        }
    }

    public boolean TK_stopRecording(int channel) {
        synchronized (recordLock) {
            // A stop for a different channel than the one being recorded does nothing and returns
            // false.
            if (recordStream == null || recordChannel != channel) {
                return false;
            }
            try {
                recordStream.close();
            } catch (IOException e) {
                LogUtils.e(TAG, "closing the recording: " + e.getMessage());
            }
            recordStream = null;
            recordChannel = -1;
            return true;
        }
    }

    private void writeRecording(int channel, AVFrame frame) {
        synchronized (recordLock) {
            // Frames of other channels are skipped; the limit is checked only when a frame
            // arrives, so the file stays open while no frames come.
            if (recordStream == null || recordChannel != channel) {
                return;
            }
            if (System.currentTimeMillis() > recordEndTime) {
                // Calling TK_stopRecording here is allowed because Java monitors are reentrant and
                // this thread already holds recordLock.
                TK_stopRecording(channel);
                return;
            }
            try {
                recordStream.write(frame.frmData, 0, frame.getFrmSize());
            } catch (IOException e) {
                // A failed write closes the recording, so later frames are not tried against a
                // broken stream.
                LogUtils.e(TAG, "writing the recording: " + e.getMessage());
                TK_stopRecording(channel);
            }
        }
    }

    /**
     * Where the thumbnail of the recording at this path goes.
     */
    public void setThumbnailPath(String path, Context context) {
        this.thumbnailPath = path;
    }

    // ---- sound from the camera (listen) ----

    /**
     * Receives the channel's sound; it is played while play is true.
     */
    public void TK_startSoundToPhone(int channel, boolean play) {
        final AVChannel avChannel = getAVChannel(channel);
        if (avChannel == null) {
            return;
        }
        // The first call creates the receive, decode and play threads; later calls only switch
        // playback on or off.
        if (avChannel.threadRecvAudio == null) {
            avChannel.threadRecvAudio = new AudioRecvThread(avChannel, this);
            avChannel.threadRecvAudio.start();
            avChannel.threadDecodeAudio = new Thread("IOTCamera_ThreadDecodeAudio") {
                @Override
                public void run() {
                    while (!isInterrupted()) {
                        AVFrame frame = avChannel.AudioFrameQueue.removeHead();
                        // Reads the volatile player once per frame; while no player has been set
                        // through setAudioPlayer, the frame just taken is dropped and the thread
                        // sleeps 4 ms.
                        AudioPlayer player = audioPlayer;
                        if (frame == null || player == null) {
                            try {
                                Thread.sleep(4);
                            } catch (InterruptedException e) {
                                return;
                            }
                            continue;
                        }
                        // Only PCM frames go to the player as they are; frames in any other codec
                        // are logged and dropped.
                        if (frame.getCodecId() == MEDIA_CODEC_AUDIO_PCM) {
                            player.addFrame(new AudioPlayer.AudioFrame(frame.frmData, frame.getFrmSize()));
                        } else {
                            LogUtils.i(TAG, "audio codec " + frame.getCodecId() + " is not played");
                        }
                    }
                }
            };
            avChannel.threadDecodeAudio.start();
            avChannel.threadPlayAudio = new AudioPlayThread(this, avChannel, AUDIO_SAMPLE_RATE, 0, 1);
            avChannel.threadPlayAudio.start();
        }
        // Playback can be muted without stopping reception: the threads keep running and only the
        // play flag changes.
        avChannel.threadPlayAudio.setPlaybackEnabled(play);
        listenState = play ? 1 : 0;
    }

    public void TK_stopSoundToPhone(int channel) {
        AVChannel avChannel = getAVChannel(channel);
        if (avChannel != null) {
            stopSoundToPhone(avChannel);
        }
    }

    private void stopSoundToPhone(AVChannel avChannel) {
        // Each thread is stopped in pipeline order, receive, decode, then play, and its field
        // cleared so a later start creates fresh threads.
        if (avChannel.threadRecvAudio != null) {
            avChannel.threadRecvAudio.stopThread();
            avChannel.threadRecvAudio = null;
        }
        if (avChannel.threadDecodeAudio != null) {
            avChannel.threadDecodeAudio.interrupt();
            avChannel.threadDecodeAudio = null;
        }
        if (avChannel.threadPlayAudio != null) {
            avChannel.threadPlayAudio.stopPlayback();
            avChannel.threadPlayAudio = null;
        }
        listenState = 0;
    }

    // ---- sound to the camera (talk) ----

    /**
     * Sends the phone's microphone to the camera. The IOTC listeners hear the result through
     * retStartChannel: the speaker channel, or a negative error.
     */
    public void TK_startSoundToDevice(int channel, boolean customAudio) {
        // Only one talk sender exists per camera; a start while one runs is ignored, even for
        // another channel.
        if (audioSender != null) {
            return;
        }
        AVChannel avChannel = getAVChannel(channel);
        if (avChannel == null) {
            return;
        }
        audioSender = new AudioSender(avChannel);
        audioSender.start();
    }

    public void TK_stopSoundToDevice(int channel) {
        AudioSender sender = audioSender;
        // Stops the sender only if it belongs to this channel; the interrupt ends its read loop
        // and its finally block stops the speaker channel.
        if (sender != null && sender.avChannel.getChannel() == channel) {
            sender.interrupt();
            audioSender = null;
        }
    }

    /**
     * Reads the microphone and sends it on a speaker channel the camera is told to play.
     */
    private class AudioSender extends Thread {
        final AVChannel avChannel;

        AudioSender(AVChannel avChannel) {
            super("IOTCamera_ThreadSendAudio");
            this.avChannel = avChannel;
        }

        @Override
        public void run() {
            // Asks the session for a free channel to serve audio on; a negative value is passed on
            // as the error.
            int speakerChannel = IOTCAPIs.IOTC_Session_Get_Free_Channel(sessionId);
            int avIndex = speakerChannel;
            if (speakerChannel >= 0) {
                // The camera is told which channel to play from before the server side starts on
                // it.
                TK_sendIOCtrlToChannel(avChannel.getChannel(), AVIOCTRLDEFs.IOTYPE_USER_IPCAM_SPEAKERSTART,
                        AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(speakerChannel));
                avIndex = AVAPIs.avServStart2(sessionId, null, null, CONNECT_TIMEOUT_SEC, 0, speakerChannel);
            }
            // Success is reported as the speaker channel plus one, so channel 0 is reported as 1
            // and a negative result is always an error; for free channel 2 the listeners get 3.
            int result = avIndex >= 0 ? speakerChannel + 1 : avIndex;
            for (InterfaceCtrl.IRegisterIOTCListener l : copy(iotcListeners)) {
                l.retStartChannel(Camera.this, avChannel.getChannel(), result);
            }
            for (InterfaceCtrl.SimpleIRegisterIOTCListener l : copy(simpleIOTCListeners)) {
                l.retStartChannel(Camera.this, avChannel.getChannel(), result);
            }
            if (avIndex < 0) {
                // The field is cleared only if it still points at this thread, so a sender started
                // after a stop is not dropped.
                if (audioSender == this) {
                    audioSender = null;
                }
                return;
            }
            // 640 bytes of 16-bit mono PCM at 8000 Hz are 320 samples, 40 ms of sound per send;
            // the record buffer is at least that size.
            int bufferSize = AudioRecord.getMinBufferSize(AUDIO_SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            AudioRecord record = null;
            try {
                record = new AudioRecord(MediaRecorder.AudioSource.MIC, AUDIO_SAMPLE_RATE,
                        AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(bufferSize, 640));
                record.startRecording();
                byte[] pcm = new byte[640];
                byte[] frameInfo = new byte[AVFrame.FRAMEINFO_SIZE];
                // The frame info tells the camera the codec is PCM; its other bytes stay zero.
                frameInfo[0] = (byte) MEDIA_CODEC_AUDIO_PCM;
                while (!isInterrupted()) {
                    int read = record.read(pcm, 0, pcm.length);
                    if (read > 0) {
                        AVAPIs.avSendAudioData(avIndex, pcm, read, frameInfo, frameInfo.length);
                    }
                }
            } catch (IllegalStateException | IllegalArgumentException | SecurityException e) {
                LogUtils.e(TAG, "microphone: " + e.getMessage());
                if (audioSender == this) {
                    audioSender = null;
                }
            } finally {
                // Runs on every exit after the server start, including an interrupt: the recorder
                // is released, the server channel stopped, and the camera told to stop playing
                // that channel.
                if (record != null) {
                    record.release();
                }
                AVAPIs.avServStop(avIndex);
                TK_sendIOCtrlToChannel(avChannel.getChannel(), AVIOCTRLDEFs.IOTYPE_USER_IPCAM_SPEAKERSTOP,
                        AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(speakerChannel));
            }
        }
    }

    public Object getAudioSender() {
        return audioSender;
    }

    // ---- listeners ----

    public void TK_registerIOTCListener(InterfaceCtrl.SimpleIRegisterIOTCListener listener) {
        // A listener already in the list is not added twice, so one registration means one
        // callback per event.
        if (!simpleIOTCListeners.contains(listener)) {
            simpleIOTCListeners.add(listener);
        }
    }

    public void TK_unregisterIOTCListener(InterfaceCtrl.SimpleIRegisterIOTCListener listener) {
        simpleIOTCListeners.remove(listener);
    }

    public void TK_registerVideoDataListeners(InterfaceCtrl.SimpleIRegisterVideoDataListener listener) {
        if (!simpleVideoDataListeners.contains(listener)) {
            simpleVideoDataListeners.add(listener);
        }
    }

    public void TK_unregisterVideoDataListeners(InterfaceCtrl.SimpleIRegisterVideoDataListener listener) {
        simpleVideoDataListeners.remove(listener);
    }

    public void TK_registerKYSDKListeners(InterfaceCtrl.SimpleKYSDKListener listener) {
        if (!kySDKListeners.contains(listener)) {
            kySDKListeners.add(listener);
        }
    }

    public void TK_unregisterKYSDKListeners(InterfaceCtrl.SimpleKYSDKListener listener) {
        kySDKListeners.remove(listener);
    }

    public void TK_registerYuvListener(InterfaceCtrl.OnDecoderYuvListener listener) {
        this.yuvListener = listener;
    }

    /**
     * Returns the live synchronized list, not a copy; callers that iterate it must hold its lock.
     */
    public List<InterfaceCtrl.IRegisterIOTCListener> getIOTCListeners() {
        return iotcListeners;
    }

    public List<InterfaceCtrl.SimpleIRegisterIOTCListener> getSimpleIOTCListeners() {
        return simpleIOTCListeners;
    }

    public List<InterfaceCtrl.IRegisterVideoDataListener> getVideoDataListeners() {
        return videoDataListeners;
    }

    public List<InterfaceCtrl.SimpleIRegisterVideoDataListener> getSimpleVideoDataListeners() {
        return simpleVideoDataListeners;
    }

    public List<InterfaceCtrl.SimpleKYSDKListener> getKYSDKListeners() {
        return kySDKListeners;
    }

    public InterfaceCtrl.OnFrameDataInfoListener getFrameInfoListener() {
        return frameInfoListener;
    }

    public InterfaceCtrl.OnFrameDataInfoListener getSimpleFrameInfoListener() {
        return simpleFrameInfoListener;
    }

    public InterfaceCtrl.OnDecodeResultListener getDecodeResultListener() {
        return decodeResultListener;
    }

    public InterfaceCtrl.OnDecodeResultListener getSimpleDecodeResultListener() {
        return simpleDecodeResultListener;
    }

    /**
     * Snapshots a listener list under its lock so callbacks run without holding it, and a listener
     * may register or unregister during dispatch.
     */
    private static <T> List<T> copy(List<T> list) {
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }

    // ---- state used by the worker threads ----

    public String getmDevUID() {
        return mDevUID;
    }

    public int getSessionId() {
        return sessionId;
    }

    /**
     * The id is written before the notify, so a thread woken on sessionLock reads the new value.
     */
    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
        synchronized (sessionLock) {
            sessionLock.notifyAll();
        }
    }

    public int getPendingSessionId() {
        return pendingSessionId;
    }

    public void setPendingSessionId(int pendingSessionId) {
        this.pendingSessionId = pendingSessionId;
    }

    public Object getSessionLock() {
        return sessionLock;
    }

    public Object getConnectLock() {
        return connectLock;
    }

    public AudioPlayer getAudioPlayer() {
        return audioPlayer;
    }

    public void setAudioPlayer(AudioPlayer audioPlayer) {
        this.audioPlayer = audioPlayer;
    }

    public boolean isAudioTrackInitialized() {
        return audioTrackInitialized;
    }

    public void setAudioTrackInitialized(boolean initialized) {
        this.audioTrackInitialized = initialized;
    }

    public boolean isEchoCancelEnabled() {
        return echoCancelEnabled;
    }

    public AcousticEchoCanceler getEchoCanceler() {
        return echoCanceler;
    }

    public void setEchoCanceler(AcousticEchoCanceler echoCanceler) {
        this.echoCanceler = echoCanceler;
    }

    /**
     * 1 while listening, 0 otherwise.
     */
    public void setListenState(int listenState) {
        this.listenState = listenState;
    }

    /**
     * When the video stream was asked for, in ms since the epoch.
     */
    public void setVideoStartTime(long videoStartTime) {
        this.videoStartTime = videoStartTime;
    }

    /**
     * Video frames received and queued since the stream started.
     */
    public int getRecvFrameCount() {
        return recvFrameCount;
    }

    /**
     * Reset here by the code that starts or reports on the stream.
     */
    public void setRecvFrameCount(int recvFrameCount) {
        this.recvFrameCount = recvFrameCount;
    }

    /**
     * Video frames shown since the last flow report.
     */
    public int getShowFrameCount() {
        return showFrameCount;
    }

    /**
     * Reset after each flow report, so the count covers the time since the last one.
     */
    public void setShowFrameCount(int showFrameCount) {
        this.showFrameCount = showFrameCount;
    }
}
