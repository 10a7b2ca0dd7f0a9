// Stand-in for the TUTK IOTC SDK's AVIOCTRLDEFs: the IO-control message types the app sends to
// cameras and the byte layout (little endian) of their bodies.
package com.tutk.IOTC;

public class AVIOCTRLDEFs {
    public static final int IOTYPE_USER_IPCAM_START = 0x01FF;
    public static final int IOTYPE_USER_IPCAM_STOP = 0x02FF;
    public static final int IOTYPE_USER_IPCAM_AUDIOSTART = 0x0300;
    public static final int IOTYPE_USER_IPCAM_AUDIOSTOP = 0x0301;
    public static final int IOTYPE_USER_IPCAM_GETAUDIOOUTFORMAT_REQ = 0x032A;
    public static final int IOTYPE_USER_IPCAM_SPEAKERSTART = 0x0350;
    public static final int IOTYPE_USER_IPCAM_SPEAKERSTOP = 0x0351;
    public static final int IOTYPE_USER_IPCAM_CURRENT_FLOWINFO = 0x0392;

    private static void putInt(byte[] buf, int offset, int value) {
        buf[offset] = (byte) value;
        buf[offset + 1] = (byte) (value >>> 8);
        buf[offset + 2] = (byte) (value >>> 16);
        buf[offset + 3] = (byte) (value >>> 24);
    }

    /**
     * Start or stop of a stream: the channel and 4 reserved bytes.
     */
    public static class SMsgAVIoctrlAVStream {
        public static byte[] parseContent(int channel) {
            byte[] result = new byte[8];
            putInt(result, 0, channel);
            return result;
        }
    }

    /**
     * Asks the audio format the camera sends: the channel and 4 reserved bytes.
     */
    public static class SMsgAVIoctrlGetAudioOutFormatReq {
        public static byte[] parseContent(int channel) {
            byte[] result = new byte[8];
            putInt(result, 0, channel);
            return result;
        }
    }

    /**
     * What the app received in the last interval: channel, frames, lost or incomplete frames,
     * expected and received bytes, time in ms, and 8 reserved bytes.
     */
    public static class SMsgAVIoctrlCurrentFlowInfo {
        public static byte[] parseContent(int channel, int totalFrameCount, int lostIncompleteFrameCount,
                                          int totalExpectedFrameSize, int totalActualFrameSize, int timestampMs) {
            byte[] result = new byte[32];
            putInt(result, 0, channel);
            putInt(result, 4, totalFrameCount);
            putInt(result, 8, lostIncompleteFrameCount);
            putInt(result, 12, totalExpectedFrameSize);
            putInt(result, 16, totalActualFrameSize);
            putInt(result, 20, timestampMs);
            return result;
        }
    }
}
