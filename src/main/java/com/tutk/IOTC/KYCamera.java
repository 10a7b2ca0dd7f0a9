/*
 * Wraps one device session, held in a single Camera object, and tracks per-channel wishes: whether
 * to show video, whether to decode to YUV, and which VideoMonitor to use. The connect and
 * disconnect calls update the mKYAVChannels list. Camera callbacks then read that list to start
 * channels once the session is up and to start or stop display once a channel is up. Results,
 * IOCtrl replies, audio, frames and decode info are forwarded to every registered
 * SimpleIRegisterKalaySDKListener. KY_Connect must run before other instance calls, because the
 * callbacks compare each camera's UID against mUid. Static helpers cover SDK init and uninit, LAN
 * search, push mapping and master region selection.
 */
package com.tutk.IOTC;

import android.content.Context;
import android.util.Log;

import com.tutk.IOTC.camera.InterfaceCtrl;
import com.tutk.kalay.push.KY_PushListener;
import com.tutk.kalay.push.TPNSManager;
import com.tutk.kalay.utils.LogUtils;
import com.tutk.kalay.utils.ThreadPoolProxy;
import com.tutk.utils.TK_Listener;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledFuture;

public class KYCamera extends IKalaSDK {
    private static final String TAG = "KYCamera";
    /**
     * Of these codes, only KY_STATE_CONNECTED and KY_STATE_CONNECTING are tested in this class;
     * receiveSessionInfo and receiveChannelInfo pass every other result code to listeners
     * unchanged.
     */
    public static final int KY_STATE_NONE = 0;//默认状态
    public static final int KY_STATE_CONNECTING = 1;//正在连接
    public static final int KY_STATE_CONNECTED = 2;//连接成功
    public static final int KY_STATE_DISCONNECTED = 3;//断线
    public static final int KY_STATE_UNKNOWN_DEVICE = 4;//此设备不存在
    public static final int KY_STATE_WRONG_PASSWORD = 5;//连接密码错误
    public static final int KY_STATE_TIMEOUT = 6;//连接超时
    public static final int KY_STATE_UNSUPPORTED = 7;//连接端设备版本过低，不支持此功能
    public static final int KY_STATE_CONNECT_FAILED = 8;
    public static final int KY_STATE_UNKNOWN_LICENSE = 9;//未知的license
    public static final int KY_STATE_SLEEP = 10;//设备休眠状态
    public static final int KY_STATE_DEVICE_MAX_SESSION = 11;//设备主控重复连接错误
    public static final int KY_STATE_POOR_NETWORKSIGNAL = 12;//连接弱网状态

    public static final int KYPRIVATE_KEY_ERROR_NO_VALID = -10000;//基于私有密钥加密失败
    public static final int KYPRIVATE_KEY_ERROR_EXPIRE = -10003;//超出有效期


    /**
     * Starting channel of a newly created AvChannelState.
     */
    public static final int DEFAULT_AV_CHANNEL = 0;
    /**
     * Fallback length handed to TK_startRecordingForChannel when KY_StartRecording gets a
     * recordingTime of zero or less.
     */
    private final long RECORDING_TIME = 180000; //default resording time
    private Context mContext;
    private Camera mCamera;
    private String mPassword;
    private String mUid;
    /**
     * First channel passed to startConnect, or -1 when none. Session-level results are reported
     * under this channel, and disconnecting it closes the whole session.
     */
    private int mainChannel = -1;
    /**
     * Pending display restart from KY_SetHWDecodingAbility. It is cancelled before a new one is
     * scheduled, so at most one restart stays queued.
     */
    private ScheduledFuture delayShowFuture = null;
    /***
     * Kaly SDK 对外监听回调的列表
     */
    private List<KY_InterfaceCtrl.SimpleIRegisterKalaySDKListener> mSimpleIRegisterKalaySDKListeners = new CopyOnWriteArrayList<KY_InterfaceCtrl.SimpleIRegisterKalaySDKListener>();

    /*** SDK监听回调*/
    private InterfaceCtrl.SimpleIRegisterIOTCListener mSimpleIRegisterIOTCListener;

    /*** 视频回调*/
    private InterfaceCtrl.SimpleIRegisterVideoDataListener mSimpleIRegisterVideoDataListener;

    /*** Yuv回调 */
    private InterfaceCtrl.OnDecoderYuvListener mOnDecoderYuvListener;

    /**
     * Receives decode info, raw audio and raw frame callbacks from Camera and re-emits them to the
     * external listeners.
     */
    private InterfaceCtrl.SimpleKYSDKListener mSimpleKYSDKListener;

    /**
     * Failure and success from TK_initIOTC go to the optional listener. The two version log lines
     * run right after TK_initIOTC returns, which can be before either callback fires.
     */
    public static void KY_InitIOTC(Context context, String licenseString, final KY_PushListener listener) {
        Camera.TK_initIOTC(context, licenseString, new TK_Listener() {
            @Override
            public void failure(int errorCode) {
                Log.e(TAG, "KY_InitIOTC failure   error:" + errorCode);
                if (listener != null) {
                    listener.failure(errorCode);
                }
            }

            @Override
            public void success() {
                Log.e(TAG, "KY_InitIOTC success   ");
                if (listener != null) {
                    listener.success();
                }
            }

            @Override
            public void doInBackground() {
            }
        });
        LogUtils.i(TAG, "KY_InitIOTC getIOTCAPis():" + KY_getIOTCAPis());
        LogUtils.i(TAG, "KY_InitIOTC getAVAPis():" + KY_getAVAPis());
    }

    private static String KY_getIOTCAPis() {
        byte[] version = new byte[4];
        int[] v = new int[1];
        // IOTC_Get_Version writes its result into the one-element out array.
        IOTCAPIs.IOTC_Get_Version(v);
        int vv = v[0];
        StringBuffer sb = new StringBuffer();
        version[3] = (byte) (vv);
        version[2] = (byte) (vv >>> 8);
        version[1] = (byte) (vv >>> 16);
        version[0] = (byte) (vv >>> 24);
        return sb.append(version[0] & 0xFF).append('.')
                .append(version[1] & 0xFF).append('.')
                .append(version[2] & 0xFF).append('.')
                .append(version[3] & 0xFF).toString();
    }

    /**
     * Same byte layout and formatting as KY_getIOTCAPis, but the packed value is the return of
     * avGetAVApiVer.
     */
    private static String KY_getAVAPis() {
        byte[] version = new byte[4];
        int vv = AVAPIs.avGetAVApiVer();
        StringBuffer sb = new StringBuffer();
        version[3] = (byte) (vv);
        version[2] = (byte) (vv >>> 8);
        version[1] = (byte) (vv >>> 16);
        version[0] = (byte) (vv >>> 24);
        return sb.append(version[0] & 0xFF).append('.')
                .append(version[1] & 0xFF).append('.')
                .append(version[2] & 0xFF).append('.')
                .append(version[3] & 0xFF).toString();
    }

    public static void KY_UninitIOTC() {
        Camera.TK_unInitIOTC();
    }

    /**
     * Synchronized on the class, so concurrent LAN searches run one after another. The count
     * written into arrCount is dropped, and only the returned array is passed on.
     */
    public static synchronized st_LanSearchInfo[] KY_LanSearch(int timeOut) {
        int[] arrCount = new int[1];
        return IOTCAPIs.IOTC_Lan_Search(arrCount, timeOut);
    }

    /**
     * Builds the Camera and four listener objects here. Three of them are registered only when
     * startConnect opens a new session. The YUV listener is registered each time a YUV display
     * starts.
     */
    public KYCamera(Context context) {
        mContext = context;
        mCamera = new Camera();
        mSimpleIRegisterIOTCListener = new InterfaceCtrl.SimpleIRegisterIOTCListener() {

            @Override
            public void receiveSessionInfo(Camera camera, int resultCode) {
                // Drops callbacks for any other UID; mUid must already be set by KY_Connect, or
                // this call fails.
                if (!mUid.equalsIgnoreCase(camera.getmDevUID())) {
                    return;
                }
                // When the session connects, each tracked channel that is not yet connected is
                // started, so channels requested before the session existed open now. Any other
                // session result goes to listeners tagged with mainChannel. A connected result
                // itself is not forwarded here.
                if (resultCode == KY_STATE_CONNECTED) {
                    synchronized (mKYAVChannels) {
                        for (AvChannelState state : mKYAVChannels) {
                            if (!mCamera.TK_isChannelConnected(state.channel)) {
                                mCamera.TK_start(state.channel);
                            }
                        }
                    }
                } else {
                    for (KY_InterfaceCtrl.SimpleIRegisterKalaySDKListener ll : mSimpleIRegisterKalaySDKListeners) {
                        ll.KY_DeviceStatus(mUid, mainChannel, resultCode);
                    }
                }
            }

            @Override
            public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) {
                if (!mUid.equalsIgnoreCase(camera.getmDevUID())) {
                    return;
                }
                if (resultCode == KY_STATE_CONNECTED) {
                    // When a channel connects, the audio output format is requested first. The
                    // stored show and yuv flags for that channel then decide whether display
                    // starts or stops.
                    mCamera.TK_sendIOCtrlToChannel(avChannel, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GETAUDIOOUTFORMAT_REQ, AVIOCTRLDEFs.SMsgAVIoctrlGetAudioOutFormatReq.parseContent(avChannel));
                    synchronized (mKYAVChannels) {
                        for (AvChannelState state : mKYAVChannels) {
                            if (state.channel == avChannel) {
                                if (state.show == true) {
                                    if (state.yuv == true) {
                                        // The YUV listener is registered before display starts, so
                                        // decoded frames reach outputDecodeVideoYUVData.
                                        mCamera.TK_registerYuvListener(mOnDecoderYuvListener);
                                        mCamera.TK_startShowWithYUV(avChannel, true, false, false);
                                    } else {
                                        mCamera.TK_startShow(avChannel, true, false, false);
                                    }
                                    VideoMonitor videoMonitor = state.monitor;
                                    if (videoMonitor != null) {
                                        videoMonitor.TK_attachCamera(camera, avChannel);
                                    }
                                } else {
                                    mCamera.TK_stopShow(avChannel);
                                    VideoMonitor videoMonitor = state.monitor;
                                    if (videoMonitor != null) {
                                        videoMonitor.TK_deattachCamera();
                                    }
                                }
                                break;
                            }
                        }
                    }
                }
                // CONNECTING is swallowed. Every other channel result, including CONNECTED after
                // display setup above, is forwarded with the AV channel number.
                if (resultCode == KY_STATE_CONNECTING) {
                    return;
                }
                for (KY_InterfaceCtrl.SimpleIRegisterKalaySDKListener ll : mSimpleIRegisterKalaySDKListeners) {
                    ll.KY_DeviceStatus(mUid, avChannel, resultCode);
                }
            }

            @Override
            public void receiveFrameData(Camera camera, int avChannel, int frameLength, int timestamp, boolean isIFrame) {
            }

            @Override
            public void receiveFrameInfo(Camera camera, int avChannel, long bitRate, int frameRate, int onlineNm, int frameCount, int incompleteFrameCount) {
            }

            @Override
            public void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, byte[] data) {
                for (KY_InterfaceCtrl.SimpleIRegisterKalaySDKListener ll : mSimpleIRegisterKalaySDKListeners) {
                    // The reported length is always the full array length.
                    ll.KY_DidReceiveIOCtrlWithUid(mUid, avChannel, avIOCtrlMsgType, data, data.length);
                }
            }

            @Override
            public void receiveFrameDataForMediaCodec(Camera camera, int avChannel, byte[] buf, int length, int pFrmNo, byte[] pFrmInfoBuf, boolean isIframe, int codecId) {
            }

            @Override
            public void retStartListen(Camera camera, int avChannel, Boolean result) {
                LogUtils.e(TAG, "retStartListen    监听通道  " + result);
                for (KY_InterfaceCtrl.SimpleIRegisterKalaySDKListener l : mSimpleIRegisterKalaySDKListeners) {
                    l.KY_StartListenSuccess(mUid, result);
                }
            }

            @Override
            public void retStartChannel(Camera camera, int avChannel, int result) {
                LogUtils.e(TAG, "retStartChannel   对讲通道  " + result);
                // A positive result is reported as talk success and zero or negative as failure,
                // with the raw result passed along either way.
                if (result > 0) {
                    for (KY_InterfaceCtrl.SimpleIRegisterKalaySDKListener l : mSimpleIRegisterKalaySDKListeners) {
                        l.KY_StartTalkSuccess(mUid, true, result);
                    }
                } else {
                    for (KY_InterfaceCtrl.SimpleIRegisterKalaySDKListener l : mSimpleIRegisterKalaySDKListeners) {
                        l.KY_StartTalkSuccess(mUid, false, result);
                    }
                }
            }

            @Override
            public void debugSessionInfo(Camera camera, int resultCode) {
                // The debug callbacks keep the last session id, channel index, IOCtrl type and
                // size. TK_DecodeVideoFramInfo later appends them to each decode-info report.
                mSID = resultCode;
            }

            @Override
            public void debugChannelInfo(Camera camera, int avChannel, int resultCode) {
                if (camera != mCamera)
                    return;
                // Negative results leave the previous channel index in place.
                if (resultCode >= 0) {
                    avChannelIndex = resultCode;
                }
            }

            @Override
            public void debugIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, int size, byte[] data) {
                if (camera != mCamera)
                    return;
                cmdNum = avIOCtrlMsgType;
                cmdReturn = size;
            }


        };
        // Forwards each decoded YUV buffer with its offset and byte length, tagged with mUid.
        mOnDecoderYuvListener = new InterfaceCtrl.OnDecoderYuvListener() {
            @Override
            public void outputDecodeVideoYUVData(Camera camera, byte[] yuv_data, int offset, int data_len_byte_3, long pts, int avChannel) {

                //视频的数据和回调数据
                for (KY_InterfaceCtrl.SimpleIRegisterKalaySDKListener l : mSimpleIRegisterKalaySDKListeners) {
                    l.KY_UpdateDecodedYUV(mUid, avChannel, pts, yuv_data, offset, data_len_byte_3);
                }
            }
        };
        mSimpleKYSDKListener = new InterfaceCtrl.SimpleKYSDKListener() {
            @Override
            public void TK_DecodeVideoFramInfo(String uid, int channelID, int pts, int width, int height, int type, int outBufferSize, int byteRes, int yuvWidth, int yuvHeight, int timeMs, boolean hwDecode) {
                LogUtils.d(TAG, "TK_DecodeVideoFramInfo   isHwDecode:" + hwDecode + "  videoWidth:" + width + "  videoHeight:" + height);
                for (KY_InterfaceCtrl.SimpleIRegisterKalaySDKListener l : mSimpleIRegisterKalaySDKListeners) {
                    // The four trailing values are the latest debug values stored by the IOTC
                    // listener, or -1 if none has arrived yet.
                    l.KY_DecodeVideoFramInfo(uid, channelID, pts, width, height, type, outBufferSize, byteRes, yuvWidth, yuvHeight, timeMs, hwDecode, mSID, avChannelIndex, cmdNum, cmdReturn);
                }
            }

            @Override
            public void TK_ReceiveAudioData(Camera camera, int channelID, byte[] fileInfo, byte[] pcm_data) {
                for (KY_InterfaceCtrl.SimpleIRegisterKalaySDKListener l : mSimpleIRegisterKalaySDKListeners) {
                    // Unlike most callbacks here, these two take the UID from the reporting camera
                    // instead of mUid, and pass the whole array length.
                    l.KY_ReceiveAudioData(camera.getmDevUID(), channelID, pcm_data, pcm_data.length, fileInfo);
                }
            }

            @Override
            public void TK_ReceiveFrameData(Camera camera, int channelID, byte[] fileInfo, byte[] videoClip) {
                for (KY_InterfaceCtrl.SimpleIRegisterKalaySDKListener l : mSimpleIRegisterKalaySDKListeners) {
                    l.KY_ReceiveFrameData(camera.getmDevUID(), channelID, videoClip, videoClip.length, fileInfo);
                }
            }

            @Override
            public void TK_UpdateDecodedSuccess(Camera camera, int channelID, boolean isIFrame, boolean hwDecode, boolean success) {
                LogUtils.d(TAG, "TK_UpdateDecodedSuccess   isHwDecode:" + hwDecode + "  isIFrame:" + isIFrame + "  isSuccess:" + success);
                for (KY_InterfaceCtrl.SimpleIRegisterKalaySDKListener l : mSimpleIRegisterKalaySDKListeners) {
                    l.KY_UpdateDecodedSuccess(mUid, channelID, isIFrame, hwDecode, success);
                }
            }
        };


        // Only onReceiveVideoData forwards anything: a timestamp notice with no frame bytes. The
        // other two hooks drop their data.
        mSimpleIRegisterVideoDataListener = new InterfaceCtrl.SimpleIRegisterVideoDataListener() {

            @Override
            public void onReceiveVideoData(Camera camera, int avChannel, byte[] videoInfo, byte[] sps, long timestamp, boolean isIFrame) {
                LogUtils.e("text", "onReceiveVideoData   avChannel  " + avChannel + "   timestamp:" + timestamp + "  isIFrame:" + isIFrame);
                for (KY_InterfaceCtrl.SimpleIRegisterKalaySDKListener l : mSimpleIRegisterKalaySDKListeners) {
                    l.KY_UpdateDecodedImage(mUid, avChannel, timestamp);
                }
            }

            @Override
            public void onRecvVideoFrame(Camera camera, int avChannel, int codecId, long timestamp, boolean isIFrame, byte[] buff) {

            }

            @Override
            public void onRecvAudioData(Camera camera, int avChannel, int codecId, long timestamp, byte[] audioData) {

            }
        };
    }

    /**
     * The three push helpers hand their arguments straight to TPNSManager, with the listener
     * receiving the outcome.
     */
    public static void KY_MappingWithUID(Context context, String SubscribeID, String DeviceToken, int Brand, int Region, final KY_PushListener listener) {
        TPNSManager.mapping(context, SubscribeID, DeviceToken, Brand, Region, listener);
    }

    public static void KY_UnmappingWithUID(Context context, String token, int Brand, KY_PushListener listener) {
        TPNSManager.unmapping(context, token, Brand, listener);
    }

    public static void KY_RegisterClientWithDeviceToken(Context context, String token, int Brand, KY_PushListener listener) {
        TPNSManager.register(context, token, Brand, listener);
    }

    /**
     * Maps an int onto one of four Region constants and returns what IOTC_Set_Master_Region
     * returns. Any other value returns -1 without calling the library.
     */
    public static int KY_SetMasterRegion(int Region) {
        if (Region == com.tutk.IOTC.Region.REGION_ALL.getValue()) {
            Region = IOTCAPIs.IOTC_Set_Master_Region(com.tutk.IOTC.Region.REGION_ALL);
        } else if (Region == com.tutk.IOTC.Region.REGION_CN.getValue()) {
            Region = IOTCAPIs.IOTC_Set_Master_Region(com.tutk.IOTC.Region.REGION_CN);
        } else if (Region == com.tutk.IOTC.Region.REGION_EU.getValue()) {
            Region = IOTCAPIs.IOTC_Set_Master_Region(com.tutk.IOTC.Region.REGION_EU);
        } else if (Region == com.tutk.IOTC.Region.REGION_US.getValue()) {
            Region = IOTCAPIs.IOTC_Set_Master_Region(com.tutk.IOTC.Region.REGION_US);
        } else {
            Region = -1;
        }

        return Region;
    }

    @Override
    public void KY_Connect(String UID, String Password, int channel, boolean Media, boolean isYuv) {
        mUid = UID;
        mPassword = Password;
        startConnect(channel, Media, isYuv);
    }

    @Override
    public void KY_Disconnect(int channel) {
        // Forgets the channel's state and detaches its monitor, then stops display and the
        // channel. Only disconnecting mainChannel unregisters the three listeners and closes the
        // session. For example, after connecting channels 0 and 1, disconnecting 1 keeps the
        // session. Disconnecting 0 closes it and resets mainChannel to -1, so the next
        // startConnect makes its channel the main one.
        AvChannelState avChannel = null;
        for (AvChannelState state : mKYAVChannels) {
            if (state.channel == channel) {
                avChannel = state;
                break;
            }
        }
        if (avChannel != null) {
            VideoMonitor videoMonitor = avChannel.monitor;
            if (videoMonitor != null) {
                videoMonitor.TK_deattachCamera();
            }
            mKYAVChannels.remove(avChannel);
        }
        mCamera.TK_stopShow(channel);
        mCamera.TK_stop(channel);
        if (mainChannel == channel) {
            mCamera.TK_unregisterIOTCListener(mSimpleIRegisterIOTCListener);
            mCamera.TK_unregisterKYSDKListeners(mSimpleKYSDKListener);
            mCamera.TK_unregisterVideoDataListeners(mSimpleIRegisterVideoDataListener);
            mCamera.TK_disconnect();
            mainChannel = -1;
        }
    }

    @Override
    public void KY_StartRecvFrame(int channel, boolean output) {
        mCamera.TK_setOutputFrameData(channel, output);
    }

    @Override
    public void KY_StartRecvAudio(int channel, boolean output) {
        mCamera.TK_setOutputAudioData(channel, output);
    }

    /**
     * Convenience overload that always passes customAudio as false.
     */
    public void KY_StartTalk(int channel, boolean talk) {
        KY_StartTalk(channel, false, talk);
    }

    @Override
    public boolean KY_Snapshot(int channel, String path) {
        // Saves the currently displayed bitmap of the channel to path; the trailing 0 is passed
        // through as is.
        return mCamera.TK_setSnapshotByCurrentBitmap(channel, path, 0);
    }

    /**
     * Returns true at once if the Camera's AVChannel already has the requested hardware-decode
     * setting. Otherwise the channel must be tracked, and both session and channel connected, or
     * it returns false. It then stops display, detaches the monitor and schedules a restart after
     * a delay of 1000. The restart passes !enable as the third argument, so enabling hardware
     * decoding passes false. True is returned once the restart is scheduled, before it runs.
     */
    @Override
    public boolean KY_SetHWDecodingAbility(int channel, boolean enable) {
        AvChannelState avChannel = null;
        for (AVChannel state : mCamera.getmAVChannels()) {
            if (state.getChannel() == channel) {
                if (state.isHwDecode() == enable) {
                    LogUtils.i(TAG, "KY_SetHWDecodingAbility   isHwDecode()==bEnable      bEnable:" + enable);
                    return true;
                } else {
                    break;
                }
            }
        }
        for (AvChannelState state : mKYAVChannels) {
            if (state.channel == channel) {
                avChannel = state;
                break;
            }
        }
        if (avChannel == null || !mCamera.TK_isSessionConnected() || !mCamera.TK_isChannelConnected(channel)) {
            LogUtils.i(TAG, "KY_SetHWDecodingAbility   mKYAVChannel==null || !mCamera.TK_isSessionConnected()       bEnable:" + enable);
            return false;
        }
        mCamera.TK_stopShow(channel);
        VideoMonitor videoMonitor = avChannel.monitor;
        if (videoMonitor != null) {
            videoMonitor.TK_deattachCamera();
        }
        // Copied to locals so the delayed restart uses the values at scheduling time, even if the
        // channel state changes or is removed meanwhile.
        final boolean yuv = avChannel.yuv;
        final VideoMonitor monitor = avChannel.monitor;
        // Rapid toggles cancel the earlier restart, so display restarts once, with the latest
        // setting.
        if (delayShowFuture != null) {
            delayShowFuture.cancel(true);
            delayShowFuture = null;
        }
        delayShowFuture = ThreadPoolProxy.schedule(delayShowRunnable = new Runnable() {
            @Override
            public void run() {

                if (yuv == true) {
                    mCamera.TK_startShowWithYUV(channel, true, !enable, false);
                } else {
                    mCamera.TK_startShow(channel, true, !enable, false);
                }
                if (monitor != null) {
                    LogUtils.i(TAG, "KY_SetHWDecodingAbility   VideoMonitor != null     bEnable:" + enable + "   isYuv:" + yuv);
                    monitor.TK_attachCamera(mCamera, channel);
                }
            }
        }, 1000);

        return true;
    }

    private Runnable delayShowRunnable = null;

    @Override
    public void KY_SetVideoMonitor(VideoMonitor monitor, int channel) {
        AvChannelState avChannel = null;
        for (AvChannelState state : mKYAVChannels) {
            if (state.channel == channel) {
                avChannel = state;
                avChannel.monitor = monitor;
                break;
            }
        }
        if (avChannel == null) {
            avChannel = new AvChannelState();
            avChannel.monitor = monitor;
            avChannel.channel = channel;
            mKYAVChannels.add(avChannel);
        }
        if (avChannel.monitor != null) {
            avChannel.monitor.TK_deattachCamera();
        }

        if (mCamera.TK_isSessionConnected() && mCamera.TK_isChannelConnected(channel)) {
            if (avChannel.monitor != null) {
                avChannel.monitor.TK_attachCamera(mCamera, channel);
            }
        }
    }

    @Override
    public void KY_StartListen(Context context, int channel, boolean listen) {
        // Remembered so KY_StartRecording can re-apply the current listen setting.
        isListen = listen;
        if (isListen) {
            mCamera.TK_startSoundToPhone(channel, true);
        } else {
            mCamera.TK_stopSoundToPhone(channel);
        }
    }

    @Override
    public boolean KY_StartRecording(int channel, String path, boolean start, long recordingTime) {
        if (start) {
            // Re-applies the listen flag before recording starts.
            mCamera.TK_startSoundToPhone(channel, isListen);
            if (recordingTime <= 0)
                recordingTime = RECORDING_TIME;
            if (mCamera.TK_startRecordingForChannel(path, true, channel, recordingTime)) {
                // The thumbnail path is set only when recording actually started.
                mCamera.setThumbnailPath(path, mContext.getApplicationContext());
                return true;
            }
            return false;
        } else {
            return mCamera.TK_stopRecording(channel);
        }
    }

    @Override
    public String KY_GetSDKVersion() {
        return "2.5.3.4";
    }

    /**
     * Per-channel wishes: show and yuv come from the last startConnect, and monitor from
     * KY_SetVideoMonitor. Every add to mKYAVChannels follows a lookup by channel, so each channel
     * appears at most once.
     */
    private class AvChannelState {
        int channel = DEFAULT_AV_CHANNEL;
        boolean show = false;
        boolean yuv = false;
        VideoMonitor monitor = null;
    }

    @Override
    public void KY_registerSDKListener(KY_InterfaceCtrl.SimpleIRegisterKalaySDKListener SimpleIRegisterKalaySDKListener) {
        // A listener already present is logged and not added again, so it is never called twice
        // for one event. The copy-on-write list lets callbacks iterate while listeners change.
        if (!mSimpleIRegisterKalaySDKListeners.contains(SimpleIRegisterKalaySDKListener)) {
            synchronized (mSimpleIRegisterKalaySDKListeners) {
                mSimpleIRegisterKalaySDKListeners.add(SimpleIRegisterKalaySDKListener);
            }
        } else {
            LogUtils.e(TAG, "KY_registerSDKListener error! this listener already register");
        }
    }

    @Override
    public void KY_unRegisterSDKListener(KY_InterfaceCtrl.SimpleIRegisterKalaySDKListener simpleIRegisterKalaySDKListener) {
        // Removing a listener that was never registered only logs an error.
        if (mSimpleIRegisterKalaySDKListeners.contains(simpleIRegisterKalaySDKListener)) {
            synchronized (mSimpleIRegisterKalaySDKListeners) {
                mSimpleIRegisterKalaySDKListeners.remove(simpleIRegisterKalaySDKListener);
            }
        } else {
            LogUtils.e(TAG, "KY_unRegisterSDKListener error! not found this listener");
        }
    }

    @Override
    public void KY_SendIOCtrlToChannel(int channel, int avIOCtrlMsgType, byte[] data, int length) {
        // Only channel, type and data reach the Camera; the length argument is not passed on.
        mCamera.TK_sendIOCtrlToChannel(channel, avIOCtrlMsgType, data);
    }

    //该代码必须是ipc返回连接成功才可以操作，否则没有avChannelIndex
    private volatile int avChannelIndex = -1;
    /**
     * Volatile, so values written by one callback thread are seen when another callback reads them
     * for decode-info reports.
     */
    private volatile int cmdNum = -1;
    private volatile int cmdReturn = -1;
    /**
     * Also returned by getSID; it stays -1 until debugSessionInfo fires.
     */
    private volatile int mSID = -1;

    @Override
    public void KY_StartTalk(int channel, boolean customAudio, boolean istalk) {
        // Starts or stops sending sound to the device; customAudio is passed straight to
        // TK_startSoundToDevice.
        if (istalk) {
            mCamera.TK_startSoundToDevice(channel, customAudio);
        } else {
            mCamera.TK_stopSoundToDevice(channel);
        }
    }


    /**
     * The channel's state is recorded or updated first, because the callbacks read it later. Then
     * one of three paths runs. If session and channel are both connected, display is applied now.
     * If only the session is up, the channel is started, and receiveChannelInfo applies display.
     * If there is no session, listeners are registered and a connect begins. receiveSessionInfo
     * then starts the channels, and receiveChannelInfo shows them.
     */
    private void startConnect(int channel, boolean Media, boolean isYuv) {
        // Only the first channel since the last main-channel disconnect becomes the main channel.
        if (mainChannel < 0) {
            mainChannel = channel;
        }

        AvChannelState avChannel = null;
        for (AvChannelState state : mKYAVChannels) {
            if (state.channel == channel) {
                avChannel = state;
                break;
            }
        }
        if (avChannel == null) {
            avChannel = new AvChannelState();
            avChannel.channel = channel;
            avChannel.show = Media;
            avChannel.yuv = isYuv;
            mKYAVChannels.add(avChannel);
        } else {
            avChannel.channel = channel;
            avChannel.show = Media;
            avChannel.yuv = isYuv;
        }
        if (mCamera.TK_isSessionConnected() && mCamera.TK_isChannelConnected(channel)) {
            LogUtils.d(TAG, "TK_DecodeVideoFramInfo   mCamera.TK_isSessionConnected() && mCamera.TK_isChannelConnected(channel)");
            if (Media == true) {
                if (isYuv == true) {
                    mCamera.TK_registerYuvListener(mOnDecoderYuvListener);
                    mCamera.TK_startShowWithYUV(channel, true, false, false);
                } else {
                    mCamera.TK_startShow(channel, true, false, false);
                }
                VideoMonitor videoMonitor = avChannel.monitor;
                if (videoMonitor != null) {
                    videoMonitor.TK_attachCamera(mCamera, channel);
                }
            } else {
                mCamera.TK_stopShow(channel);
                VideoMonitor videoMonitor = avChannel.monitor;
                if (videoMonitor != null) {
                    videoMonitor.TK_deattachCamera();
                }
            }
        } else if (mCamera.TK_isSessionConnected()) {
            LogUtils.d(TAG, "TK_DecodeVideoFramInfo   mCamera.TK_isSessionConnected():");
            mCamera.TK_start(channel);
        } else {
            // Listeners are registered before TK_connect so that callbacks raised by the connect
            // reach them. The account name is fixed, and the password is the one from KY_Connect.
            mCamera.TK_registerIOTCListener(mSimpleIRegisterIOTCListener);
            mCamera.TK_registerVideoDataListeners(mSimpleIRegisterVideoDataListener);
            mCamera.TK_registerKYSDKListeners(mSimpleKYSDKListener);
            mCamera.TK_connect(mUid, "admin", mPassword);
            LogUtils.d(TAG, "TK_DecodeVideoFramInfo   TK_registerKYSDKListeners:");
        }
    }

    /**
     * Listen flag set by KY_StartListen and read by KY_StartRecording.
     */
    private boolean isListen = false;

    public String getmUid() {
        return mUid;
    }

    public String getmPassword() {
        return mPassword;
    }

    public int getSID() {
        return mSID;
    }

    /**
     * Returns null both when the channel is not tracked and when it has no monitor.
     */
    public VideoMonitor getVideoMonitor(int channel) {
        for (AvChannelState state : mKYAVChannels) {
            if (state.channel == channel) {
                if (state.monitor != null) {
                    return state.monitor;
                }
                break;
            }
        }

        return null;
    }

    /**
     * AV channels manage
     * 管理改session下所有通道
     */
    private List<AvChannelState> mKYAVChannels = Collections.synchronizedList(new Vector<KYCamera.AvChannelState>());

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the default time zone and returns epoch milliseconds. Text
     * that does not match the pattern yields 0. A new formatter is built on each call, so no
     * formatter is shared between threads.
     */
    public static long getTime(String timeText) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long re_time = 0L;
        try {
            Date date = df.parse(timeText);
            re_time = date.getTime();
        } catch (ParseException p) {
        }
        LogUtils.e(TAG, "KY_InitIOTC re_time:" + re_time);
        return re_time;
    }
}
