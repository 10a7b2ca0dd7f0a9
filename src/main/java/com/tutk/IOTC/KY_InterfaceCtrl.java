/*
 * Declares the callbacks a Kalay camera session reports to its listeners. Every method body is
 * empty, so a registered instance of this base class ignores all events, and a subclass overrides
 * only the events it handles. Listeners are added and removed through IKalaSDK's
 * KY_registerSDKListener and KY_unRegisterSDKListener.
 */
package com.tutk.IOTC;

/**
 * The listener of a Kalay camera session ({@link KYCamera}).
 */
public class KY_InterfaceCtrl {

    /**
     * Adapter with empty methods: a listener overrides what it needs.
     */
    public static class SimpleIRegisterKalaySDKListener {

        /**
         * The connection state of the device or channel (KYCamera.KY_STATE_*).
         */
        public void KY_DeviceStatus(String uid, int channel, int state) {
        }

        /**
         * Receives IO-control messages from the device, the inbound side of
         * KY_SendIOCtrlToChannel; ioCtrlType identifies the message and dataSize gives its byte
         * count.
         */
        public void KY_DidReceiveIOCtrlWithUid(String uid, int channel, int ioCtrlType, byte[] data, int dataSize) {
        }

        public void KY_StartListenSuccess(String uid, boolean success) {
        }

        public void KY_StartTalkSuccess(String uid, boolean success, int result) {
        }

        public void KY_DecodeVideoFramInfo(String uid, int channel, int connectionMode, int width, int height,
                                           int fps, int videoBitRate, int audioBitRate, int onlineNumber,
                                           int frameCount, int incompleteFrameCount, boolean hwDecode, int sid,
                                           int avIndex, int ioCtrlType, int ioCtrlSize) {
        }

        /**
         * Receives decoded YUV frames, which KY_Connect requests through its yuv flag; offset and
         * length mark the frame's bytes within yuv.
         */
        public void KY_UpdateDecodedYUV(String uid, int channel, long pts, byte[] yuv, int offset, int length) {
        }

        public void KY_UpdateDecodedImage(String uid, int channel, long timestamp) {
        }

        public void KY_UpdateDecodedSuccess(String uid, int channel, boolean isIFrame, boolean hwDecode,
                                            boolean success) {
        }

        public void KY_ReceiveAudioData(String uid, int channel, byte[] pcm, int length, byte[] frameInfo) {
        }

        public void KY_ReceiveFrameData(String uid, int channel, byte[] frame, int length, byte[] frameInfo) {
        }
    }
}
