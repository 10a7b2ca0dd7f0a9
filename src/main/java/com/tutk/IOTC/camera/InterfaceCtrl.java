package com.tutk.IOTC.camera;

import com.tutk.IOTC.Camera;

/**
 * The listeners a {@link Camera} reports to. The Simple* classes are adapters with empty methods,
 * so a listener overrides only what it needs.
 */
public class InterfaceCtrl {

    /**
     * Session, channel, frame and IO-control events of a camera. Connection states: 1 connecting,
     * 2 connected, 3 disconnected, 4 unknown device, 5 wrong password, 6 timeout, 7 unsupported,
     * 8 connect failed, 9 unknown license, 10 sleeping, 11 too many sessions, 12 poor network.
     */
    public interface IRegisterIOTCListener {
        void receiveSessionInfo(Camera camera, int resultCode);

        void receiveChannelInfo(Camera camera, int avChannel, int resultCode);

        void receiveFrameData(Camera camera, int avChannel, int frameLength, int timestamp, boolean isIFrame);

        void receiveFrameInfo(Camera camera, int avChannel, long bitRate, int frameRate, int onlineNm,
                              int frameCount, int incompleteFrameCount);

        void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, byte[] data);

        void receiveFrameDataForMediaCodec(Camera camera, int avChannel, byte[] buf, int length, int pFrmNo,
                                           byte[] pFrmInfoBuf, boolean isIframe, int codecId);

        /**
         * Listening (audio from the camera) has started or not.
         */
        void retStartListen(Camera camera, int avChannel, Boolean result);

        /**
         * Result of starting talk (audio to the camera): the speaker channel, or a negative error.
         */
        void retStartChannel(Camera camera, int avChannel, int result);

        void debugSessionInfo(Camera camera, int resultCode);

        void debugChannelInfo(Camera camera, int avChannel, int resultCode);

        void debugIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, int size, byte[] data);
    }

    public static class SimpleIRegisterIOTCListener implements IRegisterIOTCListener {
        @Override
        public void receiveSessionInfo(Camera camera, int resultCode) {
        }

        @Override
        public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) {
        }

        @Override
        public void receiveFrameData(Camera camera, int avChannel, int frameLength, int timestamp, boolean isIFrame) {
        }

        @Override
        public void receiveFrameInfo(Camera camera, int avChannel, long bitRate, int frameRate, int onlineNm,
                                     int frameCount, int incompleteFrameCount) {
        }

        @Override
        public void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, byte[] data) {
        }

        @Override
        public void receiveFrameDataForMediaCodec(Camera camera, int avChannel, byte[] buf, int length, int pFrmNo,
                                                  byte[] pFrmInfoBuf, boolean isIframe, int codecId) {
        }

        @Override
        public void retStartListen(Camera camera, int avChannel, Boolean result) {
        }

        @Override
        public void retStartChannel(Camera camera, int avChannel, int result) {
        }

        @Override
        public void debugSessionInfo(Camera camera, int resultCode) {
        }

        @Override
        public void debugChannelInfo(Camera camera, int avChannel, int resultCode) {
        }

        @Override
        public void debugIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, int size, byte[] data) {
        }
    }

    /**
     * Received video, before and after the camera's own handling.
     */
    public interface IRegisterVideoDataListener {
        void onReceiveVideoData(Camera camera, int avChannel, byte[] videoInfo, byte[] sps, long timestamp,
                                boolean isIFrame);

        void onRecvVideoFrame(Camera camera, int avChannel, int frameNo, long timestamp, boolean isIFrame,
                              byte[] buff);

        void onRecvAudioData(Camera camera, int avChannel, int codecId, long timestamp, byte[] audioData);
    }

    public static class SimpleIRegisterVideoDataListener implements IRegisterVideoDataListener {
        @Override
        public void onReceiveVideoData(Camera camera, int avChannel, byte[] videoInfo, byte[] sps, long timestamp,
                                       boolean isIFrame) {
        }

        @Override
        public void onRecvVideoFrame(Camera camera, int avChannel, int frameNo, long timestamp, boolean isIFrame,
                                     byte[] buff) {
        }

        @Override
        public void onRecvAudioData(Camera camera, int avChannel, int codecId, long timestamp, byte[] audioData) {
        }
    }

    /**
     * Decoded YUV frames.
     */
    public interface OnDecoderYuvListener {
        void outputDecodeVideoYUVData(Camera camera, byte[] yuvData, int offset, int length, long pts, int avChannel);
    }

    /**
     * Raw data and decoding information of a camera.
     */
    public static class SimpleKYSDKListener {
        public void TK_DecodeVideoFramInfo(String uid, int channelID, int connectionMode, int width, int height,
                                           int fps, int videoBitRate, int audioBitRate, int onlineNumber,
                                           int frameCount, int incompleteFrameCount, boolean hwDecode) {
        }

        public void TK_ReceiveAudioData(Camera camera, int channelID, byte[] frameInfo, byte[] pcmData) {
        }

        public void TK_ReceiveFrameData(Camera camera, int channelID, byte[] frameInfo, byte[] videoClip) {
        }

        public void TK_UpdateDecodedSuccess(Camera camera, int channelID, boolean isIFrame, boolean hwDecode,
                                            boolean success) {
        }
    }

    /**
     * Events of a video monitor view.
     */
    public static class SimpleMonitorListener {
        /**
         * The view was zoomed to this scale.
         */
        public void returnScaleLevel(float level) {
        }
    }

    /**
     * The frame info of each received video frame.
     */
    public interface OnFrameDataInfoListener {
        void frameDataInfo(int avChannel, byte[] frameInfo);
    }

    /**
     * What became of a received video frame: decoded or dropped.
     */
    public interface OnDecodeResultListener {
        void onDecodeResult(Camera camera, int avChannel, int frameNo, long timestamp, boolean decoded,
                            boolean dropped, boolean isIFrame, boolean beforeDecode);
    }
}
