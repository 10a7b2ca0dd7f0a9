// Stand-in for the TUTK IOTC SDK's AVAPIs (native libAVAPIs; runs on devices only): audio, video
// and IO-control channels over an IOTC session. Since IOTCAPIs opens no session, every channel call
// reports AV_ER_INVALID_SID and no data is received.
package com.tutk.IOTC;

public class AVAPIs {
    public static final int AV_ER_NoERROR = 0;
    public static final int AV_ER_INVALID_SID = -20010;

    /** Version 1.0.0.0 as one int, highest byte first. */
    private static final int VERSION = 0x01000000;

    public static int avGetAVApiVer() {
        return VERSION;
    }

    public static int avInitialize(int maxChannelNum) {
        return maxChannelNum;
    }

    public static int avDeInitialize() {
        return AV_ER_NoERROR;
    }

    public static int avClientStart2(int sessionId, String account, String password, int timeoutSec,
                                     int[] serverType, int channel, int[] resend) {
        return AV_ER_INVALID_SID;
    }

    public static void avClientStop(int avIndex) {
    }

    public static int avServStart2(int sessionId, String account, String password, int timeoutSec,
                                   int serverType, int channel) {
        return AV_ER_INVALID_SID;
    }

    public static void avServStop(int avIndex) {
    }

    public static int avSendIOCtrl(int avIndex, int ioType, byte[] data, int size) {
        return AV_ER_INVALID_SID;
    }

    public static int avRecvIOCtrl(int avIndex, int[] ioType, byte[] buffer, int bufferSize, int timeoutMs) {
        return AV_ER_INVALID_SID;
    }

    public static int avRecvFrameData2(int avIndex, byte[] buffer, int bufferSize, int[] outBufSize,
                                       int[] outFrameSize, byte[] frameInfo, int frameInfoSize,
                                       int[] outFrameInfoSize, int[] frameNumber) {
        return AV_ER_INVALID_SID;
    }

    public static int avRecvAudioData(int avIndex, byte[] buffer, int bufferSize, byte[] frameInfo,
                                      int frameInfoSize, int[] frameNumber) {
        return AV_ER_INVALID_SID;
    }

    public static int avSendAudioData(int avIndex, byte[] data, int size, byte[] frameInfo, int frameInfoSize) {
        return AV_ER_INVALID_SID;
    }

    public static int avClientCleanVideoBuf(int avIndex) {
        return AV_ER_NoERROR;
    }

    public static int avClientCleanAudioBuf(int avIndex) {
        return AV_ER_NoERROR;
    }
}
