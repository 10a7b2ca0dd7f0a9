package com.tutk.IOTC;

import android.content.Context;

/**
 * The Kalay camera operations of one device session. In each method the int after the device
 * arguments is the AV channel.
 */
public abstract class IKalaSDK {

    /**
     * Connects to the device and starts the channel; show turns its video on, yuv asks for decoded
     * YUV frames.
     */
    public abstract void KY_Connect(String uid, String password, int channel, boolean show, boolean yuv);

    public abstract void KY_Disconnect(int channel);

    /**
     * Whether received video frames go to the listeners.
     */
    public abstract void KY_StartRecvFrame(int channel, boolean output);

    /**
     * Whether received audio goes to the listeners.
     */
    public abstract void KY_StartRecvAudio(int channel, boolean output);

    public abstract boolean KY_Snapshot(int channel, String path);

    public abstract boolean KY_SetHWDecodingAbility(int channel, boolean enable);

    public abstract void KY_SetVideoMonitor(VideoMonitor monitor, int channel);

    /**
     * Plays the camera's sound on the phone, or stops it.
     */
    public abstract void KY_StartListen(Context context, int channel, boolean listen);

    /**
     * Starts recording to the path for at most recordingTime ms, or stops it.
     */
    public abstract boolean KY_StartRecording(int channel, String path, boolean start, long recordingTime);

    public abstract String KY_GetSDKVersion();

    public abstract void KY_registerSDKListener(KY_InterfaceCtrl.SimpleIRegisterKalaySDKListener listener);

    public abstract void KY_unRegisterSDKListener(KY_InterfaceCtrl.SimpleIRegisterKalaySDKListener listener);

    public abstract void KY_SendIOCtrlToChannel(int channel, int ioCtrlType, byte[] data, int length);

    /**
     * Sends the phone's microphone to the camera, or stops it.
     */
    public abstract void KY_StartTalk(int channel, boolean customAudio, boolean talk);
}
