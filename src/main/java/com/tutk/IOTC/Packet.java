package com.tutk.IOTC;

/**
 * Reads numbers from the little-endian byte layouts of camera messages and frame info.
 */
public class Packet {

    public static int byteArrayToInt_Little(byte[] data, int offset) {
        return (data[offset] & 0xFF) | ((data[offset + 1] & 0xFF) << 8)
                | ((data[offset + 2] & 0xFF) << 16) | ((data[offset + 3] & 0xFF) << 24);
    }

    public static short byteArrayToShort_Little(byte[] data, int offset) {
        return (short) ((data[offset] & 0xFF) | ((data[offset + 1] & 0xFF) << 8));
    }
}
