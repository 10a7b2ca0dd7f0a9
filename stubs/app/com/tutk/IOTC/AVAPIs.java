// Stand-in for the TUTK IOTC SDK's AVAPIs (native libAVAPIs; runs on devices only): audio, video
// and IO-control channels over an IOTC session. The channels run in-process (see IOTCSession): the
// app's client end and a device stand-in's server end (or, for talk, the other way round) hand
// IO-control messages, video frames and audio frames to each other.
package com.tutk.IOTC;

public class AVAPIs {
    public static final int AV_ER_NoERROR = 0;
    public static final int AV_ER_BUFPARA_MAXSIZE_INSUFF = -20001;
    public static final int AV_ER_EXCEED_MAX_SIZE = -20006;
    public static final int AV_ER_WRONG_VIEWACCorPWD = -20009;
    public static final int AV_ER_INVALID_SID = -20010;
    public static final int AV_ER_TIMEOUT = -20011;
    public static final int AV_ER_DATA_NOREADY = -20012;
    public static final int AV_ER_SESSION_CLOSE_BY_REMOTE = -20015;

    /** Version 1.0.0.0 as one int, highest byte first. */
    private static final int VERSION = 0x01000000;

    /**
     * This stub always returns the fixed VERSION, while the SDK returns the version of the loaded
     * native library.
     */
    public static int avGetAVApiVer() {
        return VERSION;
    }

    public static int avInitialize(int maxChannelNum) {
        return maxChannelNum;
    }

    public static int avDeInitialize() {
        return AV_ER_NoERROR;
    }

    /**
     * This stub never writes serverType and resend, while the SDK fills serverType[0] and
     * resend[0] on success; callers that read them get whatever the arrays held before.
     */
    public static int avClientStart2(int sessionId, String account, String password, int timeoutSec,
                                     int[] serverType, int channel, int[] resend) {
        IOTCSession session = IOTCSession.sessions.get(sessionId);
        if (session == null) {
            return AV_ER_INVALID_SID;
        }
        return session.join(account, password, timeoutSec, channel);
    }

    public static void avClientStop(int avIndex) {
        IOTCSession.End end = IOTCSession.ends.get(avIndex);
        if (end != null) {
            end.stop();
        }
    }

    public static int avServStart2(int sessionId, String account, String password, int timeoutSec,
                                   int serverType, int channel) {
        IOTCSession session = IOTCSession.sessions.get(sessionId);
        if (session == null) {
            return AV_ER_INVALID_SID;
        }
        return session.serve(account, password, timeoutSec, channel);
    }

    public static void avServStop(int avIndex) {
        avClientStop(avIndex);
    }

    public static int avSendIOCtrl(int avIndex, int ioType, byte[] data, int size) {
        IOTCSession.End end = IOTCSession.ends.get(avIndex);
        return end == null ? AV_ER_INVALID_SID : end.sendIOCtrl(ioType, data, size);
    }

    /**
     * Waits up to timeoutMs for a message: its size, or AV_ER_TIMEOUT.
     */
    public static int avRecvIOCtrl(int avIndex, int[] ioType, byte[] buffer, int bufferSize, int timeoutMs) {
        IOTCSession.End end = IOTCSession.ends.get(avIndex);
        return end == null ? AV_ER_INVALID_SID : end.recvIOCtrl(ioType, buffer, bufferSize, timeoutMs);
    }

    /**
     * Sends one video frame to the other end (a device sends its camera's frames).
     */
    public static int avSendFrameData(int avIndex, byte[] data, int size, byte[] frameInfo, int frameInfoSize) {
        IOTCSession.End end = IOTCSession.ends.get(avIndex);
        return end == null ? AV_ER_INVALID_SID : end.sendFrame(false, data, size, frameInfo, frameInfoSize);
    }

    public static int avRecvFrameData2(int avIndex, byte[] buffer, int bufferSize, int[] outBufSize,
                                       int[] outFrameSize, byte[] frameInfo, int frameInfoSize,
                                       int[] outFrameInfoSize, int[] frameNumber) {
        IOTCSession.End end = IOTCSession.ends.get(avIndex);
        if (end == null) {
            return AV_ER_INVALID_SID;
        }
        IOTCSession.Packet frame = end.nextFrame(false);
        if (frame == null) {
            return end.open() == null ? AV_ER_SESSION_CLOSE_BY_REMOTE : AV_ER_DATA_NOREADY;
        }
        if (frame.data.length > bufferSize) {
            return AV_ER_BUFPARA_MAXSIZE_INSUFF;
        }
        System.arraycopy(frame.data, 0, buffer, 0, frame.data.length);
        int infoSize = Math.min(frameInfoSize, frame.info.length);
        System.arraycopy(frame.info, 0, frameInfo, 0, infoSize);
        outBufSize[0] = frame.data.length;
        // Both sizes are the whole frame here, because this stub never delivers part of a frame;
        // in the SDK the expected size can exceed the received one when a frame arrives
        // incomplete.
        outFrameSize[0] = frame.data.length;
        outFrameInfoSize[0] = infoSize;
        frameNumber[0] = frame.frameNo;
        return frame.data.length;
    }

    public static int avRecvAudioData(int avIndex, byte[] buffer, int bufferSize, byte[] frameInfo,
                                      int frameInfoSize, int[] frameNumber) {
        IOTCSession.End end = IOTCSession.ends.get(avIndex);
        if (end == null) {
            return AV_ER_INVALID_SID;
        }
        IOTCSession.Packet frame = end.nextFrame(true);
        if (frame == null) {
            return end.open() == null ? AV_ER_SESSION_CLOSE_BY_REMOTE : AV_ER_DATA_NOREADY;
        }
        int size = Math.min(bufferSize, frame.data.length);
        System.arraycopy(frame.data, 0, buffer, 0, size);
        System.arraycopy(frame.info, 0, frameInfo, 0, Math.min(frameInfoSize, frame.info.length));
        frameNumber[0] = frame.frameNo;
        return size;
    }

    public static int avSendAudioData(int avIndex, byte[] data, int size, byte[] frameInfo, int frameInfoSize) {
        IOTCSession.End end = IOTCSession.ends.get(avIndex);
        return end == null ? AV_ER_INVALID_SID : end.sendFrame(true, data, size, frameInfo, frameInfoSize);
    }

    public static int avClientCleanVideoBuf(int avIndex) {
        IOTCSession.End end = IOTCSession.ends.get(avIndex);
        if (end == null) {
            return AV_ER_INVALID_SID;
        }
        end.clear(false);
        return AV_ER_NoERROR;
    }

    public static int avClientCleanAudioBuf(int avIndex) {
        IOTCSession.End end = IOTCSession.ends.get(avIndex);
        if (end == null) {
            return AV_ER_INVALID_SID;
        }
        end.clear(true);
        return AV_ER_NoERROR;
    }
}
