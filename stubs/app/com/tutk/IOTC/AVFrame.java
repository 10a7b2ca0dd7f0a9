// Stand-in for the TUTK IOTC SDK's AVFrame: one received audio or video frame with its 24-byte
// frame info (little endian: codec id at 0, flags at 2 with bit 0 set for an I-frame, camera
// index at 3, online number at 4, timestamp in ms at 12).
package com.tutk.IOTC;

public class AVFrame {
    public static final int FRAMEINFO_SIZE = 24;

    private final byte frameFlag;
    private final short codecId;
    private final byte onlineNum;
    private final int timestamp;
    public byte[] frmData;
    private final int frmSize;

    public AVFrame(long frameNo, byte frameStatus, byte[] frameInfo, byte[] frameData, int frameSize) {
        this.codecId = (short) ((frameInfo[0] & 0xFF) | ((frameInfo[1] & 0xFF) << 8));
        this.frameFlag = frameInfo[2];
        this.onlineNum = frameInfo[4];
        this.timestamp = (frameInfo[12] & 0xFF) | ((frameInfo[13] & 0xFF) << 8)
                | ((frameInfo[14] & 0xFF) << 16) | ((frameInfo[15] & 0xFF) << 24);
        this.frmData = frameData;
        this.frmSize = frameSize;
    }

    public static boolean parseIfIFrame(byte[] frameInfo) {
        return (frameInfo[2] & 0x01) == 1;
    }

    public boolean isIFrame() {
        return (frameFlag & 0x01) == 1;
    }

    public short getCodecId() {
        return codecId;
    }

    public byte getOnlineNum() {
        return onlineNum;
    }

    public int getTimeStamp() {
        return timestamp;
    }

    public int getFrmSize() {
        return frmSize;
    }
}
