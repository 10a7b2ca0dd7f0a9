/*
 * Runs a one-to-one WebRTC video call with the contact passed in the intent, over either XMPP or
 * AWS signaling. init registers dispatcher handlers, reads the contact and sets up the GL view,
 * whose ready callback creates peerClient. It then starts rtcClient and the audio router. Incoming
 * signaling arrives as message lists, is parsed in handleIncomingMessages and routed through
 * CallSignalingListener to peerClient. Local SDP and ICE candidates come back through
 * PeerEventsListener and are sent out on the transport chosen by fromAws. Every callback posts to
 * the UI thread, so the shared fields are touched from one thread, and closeCall is the single
 * teardown path.
 */
package com.soltavan.Backome.rtc;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.configs.TApplication;
import com.soltavan.Backome.executor.MessageDispatcher;
import com.soltavan.Backome.model.Contact;
import com.soltavan.Backome.model.Msg;
import com.soltavan.Backome.rtc.util.SignalingMessages;
import com.soltavan.Backome.service.SoundService;
import com.soltavan.Backome.utils.GsonProvider;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.utils.SignalingManager;
import com.soltavan.Backome.utils.SystemBarUtils;
import com.soltavan.Backome.utils.Logger;
import com.soltavan.Backome.utils.aws.AwsCommandSender;
import com.soltavan.Backome.xmpp.chat.ChatSession;
import com.soltavan.Backome.xmpp.chat.ChatSessionManager;
import com.soltavan.Backome.xmpp.chat.ChatSessionStateListener;
import com.soltavan.Backome.xmpp.roster.RosterOperations;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jivesoftware.smack.util.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;
import org.webrtc.StatsReport;
import org.webrtc.VideoRenderer;
import org.webrtc.VideoRendererGui;

import signaling.RtcConfigs;

/**
 * Also acts as the SignalingManager listener: onSignalingMsg is how queued signaling for this
 * contact gets released once peerClient exists.
 */
public class ChatVideoActivity extends BaseActivity implements SignalingManager.SignalingListener {
    private static final String TAG = "ChatVideoActivity";
    /**
     * Delay handed to peerClient.setVideoEnabledDelayed after ICE connects.
     */
    private static final int VIDEO_ENABLE_DELAY = 1000;
    /**
     * Remote renderer bounds as VideoRendererGui percentages: x 0, y 0, 100 wide and 100 high, so
     * the remote video covers the whole GL view in every state.
     */
    private static final int REMOTE_X = 0;
    private static final int REMOTE_Y = 0;
    private static final int REMOTE_WIDTH = 100;
    private static final int REMOTE_HEIGHT = 100;
    /**
     * Local preview bounds after ICE connects: a 25x25 inset at x 72, y 5.
     */
    private static final int LOCAL_X_CONNECTED = 72;
    private static final int LOCAL_Y_CONNECTED = 5;
    private static final int LOCAL_WIDTH_CONNECTED = 25;
    private static final int LOCAL_HEIGHT_CONNECTED = 25;
    /**
     * Local preview bounds while connecting. They match the remote bounds, so the user's own
     * camera fills the screen until the peer appears.
     */
    private static final int LOCAL_X_CONNECTING = 0;
    private static final int LOCAL_Y_CONNECTING = 0;
    private static final int LOCAL_WIDTH_CONNECTING = 100;
    private static final int LOCAL_HEIGHT_CONNECTING = 100;
    private GLSurfaceView videoView;
    private ImageButton switchCameraButton;
    private TextView nameText;
    private TextView stateText;
    private RelativeLayout controlPanel;
    private LinearInterpolator interpolator = new LinearInterpolator();
    private ImageButton disconnectButton;
    private ImageButton handsFreeButton;
    private ImageButton muteButton;
    /**
     * Non-null from init until closeCall. Outgoing offer, answer and candidate runnables check it,
     * so its null value doubles as the "call closed" signal for sending.
     */
    private WebSocketRtcClient rtcClient;
    /**
     * Set by onConnectedToFriend. Its initiator flag decides offer versus answer in both the
     * sending and receiving paths.
     */
    private RtcConfigs.IceConfig callParams;
    private Contact contact;
    /**
     * True only between onResume and onPause. showCriticalError uses it to decide between a dialog
     * and closing at once.
     */
    private boolean resumed;
    /**
     * Latched by reportError on the first error and never cleared.
     */
    private boolean errorShown;
    private RosterOperations rosterManager;
    private ChatSessionManager chatManager;
    private ChatSession chatSession;
    /**
     * Fixed parameters given to createPeerConnectionFactory, including the VP8 video codec and the
     * opus audio codec.
     */
    private PeerConnectionClient.PeerConnectionParameters callConfig = new PeerConnectionClient.PeerConnectionParameters(true, true, true, true, false, 0, "VP8", true, 0, "opus", true);
    /**
     * Created lazily in initPeerConnection on the UI thread. A null value means remote SDP and
     * candidates are dropped and queued signaling stays queued.
     */
    private PeerConnectionClient peerClient = null;
    private AudioManager2 audioRouter = null;
    private VideoRenderer.Callbacks localRender;
    private VideoRenderer.Callbacks remoteRender;
    /**
     * Read from the intent in init and passed to rtcClient.connectToFriend.
     */
    private boolean chatInitiation = false;
    private CallSignalingListener signalingListener = new CallSignalingListener();
    /**
     * Set by onIceConnected and cleared by onIceDisconnected. It picks the local preview layout
     * and the activity result.
     */
    private boolean iceConnected = false;
    private final ChatSessionListener chatListener = new ChatSessionListener();
    private boolean audioEnabled = true;
    private boolean speakerOn = false;
    private boolean panelShown = true;
    private long callStartTime = 0;
    /**
     * Latches closeCall so teardown and the result are applied once.
     */
    private boolean finished = false;
    /**
     * Copied from contact.isFromAws in init. It selects AWS voice questions instead of XMPP
     * messages for every outgoing signaling message, bye included.
     */
    private boolean fromAws = false;

    /**
     * Marks the old session closed before replacing it, so at most one session is flagged open by
     * this screen. A RemoteException is left to the caller, the chat manager handler in
     * registerMessageHandlers.
     */
    private void switchChatSession(Contact contact) throws RemoteException {
        if (chatSession != null) {
            chatSession.setOpen(false);
        }
        chatSession = chatManager.createSession(contact);
        // Notify session the UI is open
        if (chatSession != null) {
            chatSession.setOpen(true);
            chatManager.register(chatSession);
        }
    }

    /**
     * Called from the GL view's setup callback, so peerClient is created only once the renderer's
     * EGL context exists. If onConnected arrived earlier, onConnectedToFriend kept the config in
     * callParams and returned, and it is replayed here.
     */
    private void initPeerConnection() {
        // Posting to the UI thread keeps peerClient and callParams on the same thread as the
        // signaling callbacks that read them.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The null check keeps a second setup callback from building another factory.
                if (peerClient == null) {
                    Logger.printTagged("0.1 初始化对象：", "peerConnectionClient");
                    peerClient = PeerConnectionClient.getInstance();
                    peerClient.createPeerConnectionFactory(ChatVideoActivity.this, VideoRendererGui.getEGLContext(), callConfig, new PeerEventsListener());
                    Logger.printTagged("0.4 peerConnectionClient对象创建成功", "");
                }
                if (callParams != null) {
                    Logger.logDebugObject("用户连接后，画面将会创建");
                    onConnectedToFriend(callParams);
                }
            }
        });
    }

    /**
     * Runs at most once. finished is set before any teardown, so later calls from onDestroy, the
     * hang-up button, an ICE disconnect or the error dialog return at once.
     */
    private void closeCall() {
        if (finished) {
            return;
        }
        finished = true;
        resumed = false;
        if (rtcClient != null) {
            Logger.printTagged("5.2关闭连接消息处理：", "发送话题，关闭链接");
            // Bye goes through the same transport that offers and candidates used, so the remote
            // side hears it on the channel it listens to.
            if (fromAws) {
                AwsCommandSender.sendVoiceQuestion(RobotUtils.getThingNameFromJid(contact.getJID()), contact.getJID(), buildSignalingMessage(SignalingMessages.buildByeMessage()));
            } else {
                sendSignaling(contact, SignalingMessages.buildByeMessage());
            }
            // Clearing rtcClient makes pending onLocalDescription and onIceCandidate runnables
            // return without sending anything. Bye is sent only while rtcClient is still set, so it
            // goes out once.
            rtcClient = null;
        }
        if (peerClient != null) {
            peerClient.close();
            peerClient = null;
        }
        if (audioRouter != null) {
            audioRouter.close();
            audioRouter = null;
        }
        // RESULT_OK only when ICE reached connected (iceConnected) and no error was reported
        // (errorShown). An ICE disconnect clears iceConnected first, so it always yields
        // RESULT_CANCELED.
        if (iceConnected && !errorShown) {
            setResult(Activity.RESULT_OK);
        } else {
            setResult(Activity.RESULT_CANCELED);
        }
        // Queued signaling for this contact is dropped and the listener detached, so messages
        // arriving during teardown no longer reach this screen.
        SignalingManager.getInstance().removeMsgsByJid(contact.getJID());
        SignalingManager.getInstance().setSignalingListener(null);
        // Stops the SoundService that plays the waiting ringtone started in onConnectedToFriend.
        Intent intent = new Intent(ChatVideoActivity.this, SoundService.class);
        intent.putExtra("playing", false);
        intent.putExtra("ringTone", com.soltavan.Backome.R.raw.waiting_call);
        stopService(intent);
        finishNoAnim();
    }

    private void showCriticalError(String errorMessage) {
        // resumed is true only between onResume and onPause. When the screen is not in the
        // foreground the call closes without a dialog.
        if (!resumed) {
            Logger.logDebugObject("Critical error :" + errorMessage);
            closeCall();
        } else {
            // The dialog is not cancelable, so closeCall runs only through its OK button.
            new androidx.appcompat.app.AlertDialog.Builder(ChatVideoActivity.this)
                    .setTitle(getText(com.soltavan.Backome.R.string.error_channel_title))
                    .setCancelable(false)
                    .setPositiveButton(com.soltavan.Backome.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.cancel();
                            closeCall();
                        }
                    }).create().show();
        }
    }

    @NonNull
    private HashMap<String, Object> buildSignalingMessage(String signaling) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("Notify_Info", "rtc_signaling");
        map.put("User_Account", TApplication.getLoginKey());
        map.put("Signaling", signaling);
        return map;
    }

    /**
     * Ready callback given to AudioManager2.create. It does nothing.
     */
    private void onAudioManagerReady() {

    }

    /**
     * 连接远程客户端后，进行的处理
     */
    private void onConnectedToFriend(RtcConfigs.IceConfig config) {
        // callParams is stored before the peerClient check so initPeerConnection can replay the
        // call start when peerClient is created later.
        callParams = config;
        if (peerClient == null) {
            Logger.logDebugObject("用户已连接, 但是画面未准备好.");
            return;
        }
        // Builds the peer connection with the renderers created in init and the ICE config just
        // received.
        peerClient.createPeerConnection(localRender, remoteRender, config);

        // The initiator sends the offer and plays the waiting ringtone. The finished check keeps a
        // call that is already closed from starting the ringtone again.
        if (callParams.initiator) {
            Logger.logDebugObject("创建 offer...");
            peerClient.createOffer();
            if (!finished) {
                Intent intent = new Intent(ChatVideoActivity.this, SoundService.class);
                intent.putExtra("playing", true);
                intent.putExtra("ringTone", com.soltavan.Backome.R.raw.waiting_call);
                startService(intent);
            }
        } else {
            Logger.printTagged("请求消息：", "____onConnectedToFriendInternal");
            // The answering side waits for the offer. Queued signaling for this contact is
            // released only now that peerClient exists and createPeerConnection has run.
            SignalingManager.getInstance().flushMsgsToJid(contact.getJID());
        }
    }

    /**
     * Given to WebSocketRtcClient and also called directly by handleIncomingMessages. Each
     * callback reposts to the UI thread, so remote events are applied in arrival order alongside
     * the other UI-thread work.
     */
    private class CallSignalingListener implements RtcConfigs.SignalingEvents {
        @Override
        public void onConnected(final RtcConfigs.IceConfig config) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onConnectedToFriend(config);
                }
            });
        }

        @Override
        public void onRemoteDescription(final SessionDescription sdp) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Any remote offer or answer means the other side has responded, so the
                    // waiting ringtone service is stopped here.
                    Intent intent = new Intent(ChatVideoActivity.this, SoundService.class);
                    stopService(intent);

                    Logger.printTagged("2.1/4.2处理消息——onRemoteDescription_处理offer/answer消息：", sdp.toString());
                    // Without a peer connection the description is logged and discarded rather
                    // than queued.
                    if (peerClient == null) {
                        Logger.printTagged("2.2/4.3处理消息——peerConnectionClient为null：", "Log远程连接未初始化SDP");
                        Logger.logDebugObject("Log远程连接未初始化SDP.");
                        return;
                    }
                    Logger.logTaggedVerbose("Received remote ", sdp.type.toString());
                    peerClient.setRemoteDescription(sdp);
                    Logger.printTagged("2.2/4.3处理消息：是否创建answer", "" + !callParams.initiator);
                    // The answering side replies to the offer it just applied. The initiator only
                    // applies the answer and sends nothing.
                    if (!callParams.initiator) {
                        Logger.logDebugObject("创建 answer.");
                        Logger.printTagged("2.3/4.4处理消息：", "创建answersignalingParameters.initiator = " + callParams.initiator);
                        peerClient.createAnswer();
                    }
                }
            });
        }

        @Override
        public void onRemoteIceCandidate(final IceCandidate candidate) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logger.printTagged("3.1处理 candidate 消息：", "");
                    if (peerClient == null) {
                        Logger.logDebugObject("接收到的ICE未被初始化.");
                        return;
                    }
                    // Candidates that arrive before peerClient exists are dropped by the check
                    // above.
                    peerClient.addRemoteIceCandidate(candidate);
                }
            });
        }

        @Override
        public void onRemoteHangup() {
            // Reached from a received bye message. It closes the call, which also sends a bye back
            // while rtcClient is still set.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logger.logDebugObject("对方已挂断;失去连接");
                    Logger.printTagged("5.1消息处理，关掉连接", "");
                    closeCall();
                }
            });
        }

    }

    /**
     * Skips every entry that is not type 600, comes from another bare JID or has no body. For
     * example, a message from "bob@host/phone" matches the contact "bob@host" because
     * parseBareAddress drops the resource. The body's "type" field picks the route: offer,
     * candidate, answer or bye. A missing JSON key raises JSONException, which skips only that
     * message.
     */
    private void handleIncomingMessages(List<Msg> msgList) {
        final String jid = contact.getJID();
        for (Msg msg : msgList) {
            String from = StringUtils.parseBareAddress(msg.getFrom());
            if (msg.getType() != 600 || from == null || !from.equals(jid) || msg.getBody() == null) {
                continue;
            }
            try {
                JSONObject json = new JSONObject(msg.getBody());
                String type = json.getString("type");
                // An offer is applied whatever the local role. The non-initiator side then answers
                // it in onRemoteDescription.
                if (type.equals("offer")) {
                    final SessionDescription sdp = new SessionDescription(
                            SessionDescription.Type.fromCanonicalForm(type),
                            json.getString("sdp"));
                    Logger.printTagged("2-收到消息——处理：", "STR_OFFER");
                    signalingListener.onRemoteDescription(sdp);

                } else if (type.equals("candidate")) {
                    // Fields map to the WebRTC IceCandidate constructor: id is the media stream
                    // id, label the m-line index, and candidate the SDP line.
                    IceCandidate candidate = new IceCandidate(
                            json.getString("id"),
                            json.getInt("label"),
                            json.getString("candidate"));
                    Logger.printTagged("3-收到消息——处理：", "STR_CANDIDATE");
                    signalingListener.onRemoteIceCandidate(candidate);

                } else if (type.equals("answer")) {
                    Logger.printTagged("4-收到消息——处理：", "STR_ANSWER");
                    Logger.printTagged("4.1是否处理：", "" + callParams.initiator);
                    // An answer is valid only for the side that sent the offer. Otherwise it is
                    // reported as an error, which ends the call.
                    if (callParams.initiator) {
                        SessionDescription sdp = new SessionDescription(
                                SessionDescription.Type.fromCanonicalForm(type),
                                json.getString("sdp"));
                        signalingListener.onRemoteDescription(sdp);
                    } else {
                        reportError(getResources().getString(com.soltavan.Backome.R.string.error_recevie_answer_init) + json);
                    }

                } else if (type.equals("bye")) {
                    Logger.printTagged("5收到消息——处理：", "STR_BYE");
                    signalingListener.onRemoteHangup();

                } else {
                    // Any unrecognised type is reported as an error, ending the call through the
                    // error dialog or at once.
                    reportError(getResources().getString(com.soltavan.Backome.R.string.error_message) + json);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * errorShown lets only the first error through, so one dialog appears at most. Setting
     * errorShown also forces RESULT_CANCELED in closeCall.
     */
    private void reportError(String desc) {
        final String description = desc;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!errorShown) {
                    errorShown = true;
                    showCriticalError(description);
                }
            }
        });
    }

    /**
     * Sends the signaling as an XMPP message of type 600, the same type handleIncomingMessages
     * filters on when receiving.
     */
    private void sendSignaling(Contact contact, String signaling) {
        Msg msg = new Msg(contact.getJID(), 600);
        msg.setBody(signaling);
        mXmppFacade.sendMessage(msg);
    }

    /**
     * Receives peerClient's events. Each send or state change is posted to the UI thread before it
     * reads rtcClient, contact or iceConnected.
     */
    private class PeerEventsListener implements PeerConnectionClient.PeerConnectionEvents {
        @Override
        public void onPeerError(String description) {
            // Peer errors share reportError with signaling errors, so only the first of either
            // kind is shown.
            reportError(description);
        }

        @Override
        public void onPeerStats(StatsReport[] reports) {

        }

        @Override
        public void onLocalDescription(final SessionDescription sdp) {
            Logger.logTaggedVerbose(TAG, "onLocalDescription");
            final long delta = System.currentTimeMillis() - callStartTime;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (rtcClient == null) {
                        return;
                    }
                    Logger.printTagged("0.4发送offer或者answer消息:", callParams.initiator + "");
                    Logger.logTaggedVerbose("sending", sdp.type.toString());
                    if (callParams.initiator) {
                        Logger.printTagged("0.5发送offer消息", "");
                        String messageToSend = SignalingMessages.buildSdpMessage(sdp, "offer");
                        // fromAws (contact.isFromAws) picks the transport. It is either an AWS
                        // voice question wrapping the signaling in buildSignalingMessage, or an
                        // XMPP message of type 600 through sendSignaling.
                        if (fromAws) {
                            AwsCommandSender.sendVoiceQuestion(RobotUtils.getThingNameFromJid(contact.getJID()), contact.getJID(), buildSignalingMessage(messageToSend));
                        } else {
                            sendSignaling(contact, messageToSend);
                        }
                    } else {
                        Logger.printTagged("0.6发送answer消息", "");
                        String messageToSend = SignalingMessages.buildSdpMessage(sdp, "answer");
                        if (fromAws) {
                            AwsCommandSender.sendVoiceQuestion(RobotUtils.getThingNameFromJid(contact.getJID()), contact.getJID(), buildSignalingMessage(messageToSend));
                        } else {
                            sendSignaling(contact, messageToSend);
                        }
                    }

                }
            });
        }

        @Override
        public void onIceCandidate(final IceCandidate candidate) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (rtcClient == null) {
                        return;
                    }
                    // Each local candidate is serialised on its own and sent as soon as it is
                    // gathered.
                    String candMessage = SignalingMessages.buildCandidateMessage(candidate);
                    if (fromAws) {
                        AwsCommandSender.sendVoiceQuestion(RobotUtils.getThingNameFromJid(contact.getJID()), contact.getJID(), buildSignalingMessage(candMessage));
                    } else {
                        sendSignaling(contact, candMessage);
                    }

                }
            });
        }

        @Override
        public void onIceConnected() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logger.logTaggedVerbose("ICE connected", "ICE connected");
                    // The flag is set before onConnectedInternal so updateVideoLayout chooses the
                    // small local inset.
                    iceConnected = true;
                    onConnectedInternal();
                }
            });
        }

        @Override
        public void onIceDisconnected() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logger.logDebugObject("ICE 断开");
                    // iceConnected is cleared before closeCall so the result becomes
                    // RESULT_CANCELED.
                    iceConnected = false;
                    closeCall();
                }
            });
        }

        @Override
        public void onPeerClosed() {

        }

        /**
         * Hides the connecting labels, moves the local preview into its corner and schedules video
         * enabling.
         */
        private void onConnectedInternal() {
            updateVideoLayout();
            if (peerClient != null) {
                // Video is enabled after delay VIDEO_ENABLE_DELAY (1000) rather than at once.
                peerClient.setVideoEnabledDelayed(true, VIDEO_ENABLE_DELAY);
            }
        }

        /**
         * VideoRendererGui positions are percentages of the GL view. remoteRender always fills
         * 0,0,100,100. Once ICE is connected, localRender shrinks to a 25x25 inset at x=72, y=5,
         * ending at 97% across and 30% down. Otherwise localRender also fills the view.
         */
        private void updateVideoLayout() {
            stateText.setVisibility(View.GONE);
            nameText.setVisibility(View.GONE);
            VideoRendererGui.update(
                    remoteRender,
                    REMOTE_X, REMOTE_Y, REMOTE_WIDTH, REMOTE_HEIGHT,
                    VideoRendererGui.ScalingType.SCALE_ASPECT_FILL, false);
            if (iceConnected) {
                VideoRendererGui.update(
                        localRender,
                        LOCAL_X_CONNECTED, LOCAL_Y_CONNECTED, LOCAL_WIDTH_CONNECTED, LOCAL_HEIGHT_CONNECTED,
                        VideoRendererGui.ScalingType.SCALE_ASPECT_FILL, false);
            } else {
                VideoRendererGui.update(
                        localRender,
                        LOCAL_X_CONNECTING, LOCAL_Y_CONNECTING, LOCAL_WIDTH_CONNECTING, LOCAL_HEIGHT_CONNECTING,
                        VideoRendererGui.ScalingType.SCALE_ASPECT_FILL, false);
            }
        }
    }

    @Override
    public void ServiceConnected() {
        mXmppFacade.notifyChatUpdate();
        mXmppFacade.notifyRosterUpdate();
    }

    @Override
    public void ServiceDisconnected() {
        // Detaches the session listener added when the chat manager arrived.
        chatManager.removeListener(chatListener);
    }

    @Override
    public void onSignalingMsg(Msg msg) {
        // The sender check only drives logging. Flushing below happens for any incoming message
        // once peerClient exists.
        if (contact.getJID().equals(StringUtils.parseBareAddress(msg.getFrom()))) {
            Logger.printTagged("请求消息：", "------processMsg");
        }
        // Messages stay queued in SignalingManager until peerClient exists. Before that the
        // non-initiator path in onConnectedToFriend flushes them.
        if (peerClient != null) {
            SignalingManager.getInstance().flushMsgsToJid(contact.getJID());
        } else {
            Logger.printTagged("请求消息：", "------processMsg-----暂不处理，需要等待peerConnectionClient对象创建");
        }
    }

    @Override
    protected void findViews() {
        tintManager.setStatusBarTintResource(com.soltavan.Backome.R.color.colorPrimaryDarkTrans);
        tintManager.setStatusBarTintEnabled(false);
        SystemBarUtils.SystemBarConfig systemBarConfig = tintManager.getConfig();
        View layout = findViewById(android.R.id.content);
        if (layout != null) {
            layout.setPadding(0, 0, systemBarConfig.getPixelInsetRight(), systemBarConfig.getPixelInsetBottom());
        }

        videoView = (GLSurfaceView) findViewById(com.soltavan.Backome.R.id.glview_call);
        // Hides the robot panel in this layout, leaving only the call views.
        findViewById(com.soltavan.Backome.R.id.robot_fragment).setVisibility(View.GONE);
        switchCameraButton = (ImageButton) findViewById(com.soltavan.Backome.R.id.rotate_camera_btn);
        nameText = (TextView) findViewById(com.soltavan.Backome.R.id.contact_name_call);
        stateText = (TextView) findViewById(com.soltavan.Backome.R.id.connect_state);
        // The connecting label stays visible until updateVideoLayout hides it after ICE connects.
        stateText.setText(getString(com.soltavan.Backome.R.string.connecting));
        controlPanel = (RelativeLayout) findViewById(com.soltavan.Backome.R.id.call_fragment_container);
        disconnectButton = (ImageButton) findViewById(com.soltavan.Backome.R.id.disconnect_btn);
        handsFreeButton = (ImageButton) findViewById(com.soltavan.Backome.R.id.hands_free_btn);
        muteButton = (ImageButton) findViewById(com.soltavan.Backome.R.id.mute_btn);
    }

    @Override
    protected int getContentViewId() {
        setNeedFunction(false, true, true);
        // Installs a process-wide handler for uncaught exceptions from any thread.
        Thread.setDefaultUncaughtExceptionHandler(new FatalErrorHandler(this));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        return com.soltavan.Backome.R.layout.a_chat_video;
    }

    @Override
    protected void init() {
        // The listener and dispatcher handlers are registered before the contact is read. The
        // contact must be present in the intent, since it is dereferenced right after.
        SignalingManager.getInstance().setSignalingListener(this);
        registerMessageHandlers();
        callParams = null;
        contact = getIntent().getParcelableExtra("intentContact");
        // Defaults to true, and is passed to connectToFriend as chatInitiation.
        chatInitiation = getIntent().getBooleanExtra("chatInitationFlag", true);

        fromAws = contact.isFromAws();

        nameText.setText(StringUtils.parseName(contact.getJID()));
        Logger.printTagged("0. 初始化对象：", "");
        // VideoRendererGui runs this callback once its EGL context is ready. peerClient creation
        // waits for it, since the factory needs that context.
        VideoRendererGui.setView(videoView, new Runnable() {
            @Override
            public void run() {
                initPeerConnection();
            }
        });
        VideoRendererGui.ScalingType scalingType = VideoRendererGui.ScalingType.SCALE_ASPECT_FILL;
        // Both renderers start full screen. The local preview shrinks only after ICE connects.
        remoteRender = VideoRendererGui.create(REMOTE_X, REMOTE_Y, REMOTE_WIDTH, REMOTE_HEIGHT, scalingType, false);
        localRender = VideoRendererGui.create(LOCAL_X_CONNECTING, LOCAL_Y_CONNECTING, LOCAL_WIDTH_CONNECTING, LOCAL_HEIGHT_CONNECTING, scalingType, false);
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSlidePanel();
            }
        });

        // rtcClient is created last, because startAudioManager returns early without it.
        rtcClient = new WebSocketRtcClient(signalingListener);
        startAudioManager();
    }

    /**
     * Despite its name, it also starts the signaling connection. It records callStartTime, calls
     * connectToFriend, and then creates and initialises the audio router.
     */
    private void startAudioManager() {
        if (rtcClient == null) {
            Logger.logDebugObject("客户端未分配调用");
            return;
        }
        // callStartTime marks the start of the connection attempt. onLocalDescription measures from
        // it.
        callStartTime = System.currentTimeMillis();
        rtcClient.connectToFriend(chatInitiation);
        audioRouter = AudioManager2.create(ChatVideoActivity.this, new Runnable() {
            @Override
            public void run() {
                onAudioManagerReady();
            }
        });
        Logger.logDebugObject("正在初始化音频管理器");
        audioRouter.init();
    }

    @Override
    protected void onDestroy() {
        // Teardown here covers the case where the activity is destroyed without a hang-up, for
        // example by the system.
        super.onDestroy();
        // Is a no-op if the call was already closed, because finished guards it.
        closeCall();
        // Only the facade reference is cleared, after closeCall has finished using it.
        mXmppFacade = null;
        if (chatSession != null) {
            chatSession.setOpen(false);
        }
        if (chatManager != null) {
            chatManager.removeListener(chatListener);
        }
        rosterManager = null;
    }

    /**
     * panelShown true means the panel is shown: it slides in from its own height to 0, or out from
     * 0 to its height. fillAfter keeps it at the end position.
     */
    private void toggleSlidePanel() {
        TranslateAnimation ta = null;
        panelShown = !panelShown;
        if (panelShown) {
            ta = new TranslateAnimation(0, 0, controlPanel.getHeight(), 0);
        } else {
            ta = new TranslateAnimation(0, 0, 0, controlPanel.getHeight());
        }
        ta.setInterpolator(interpolator);
        ta.setDuration(500);
        ta.setRepeatCount(0);
        ta.setFillAfter(true);
        controlPanel.startAnimation(ta);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // resumed follows foreground state for showCriticalError. The local video source is stopped
        // while paused and restarted on resume.
        videoView.onPause();
        resumed = false;
        if (peerClient != null) {
            peerClient.stopVideoSource();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        videoView.onResume();
        resumed = true;
        if (peerClient != null) {
            peerClient.startVideoSource();
        }
    }

    @Override
    protected void setListener() {
        switchCameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (peerClient != null) {
                    peerClient.switchCamera();
                }
            }
        });
        disconnectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A user hang-up goes through closeCall like every other ending, so a bye is sent
                // and the result set.
                closeCall();
            }
        });
        handsFreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // speakerOn is the speakerphone state. The button background follows it.
                if (speakerOn) {
                    speakerOn = false;
                    handsFreeButton.setBackgroundResource(com.soltavan.Backome.R.drawable.connect_btn_loudspeaking_normal);
                } else {
                    speakerOn = true;
                    handsFreeButton.setBackgroundResource(com.soltavan.Backome.R.drawable.connect_btn_loudspeaking_press);
                }
                // The router receives the new state after the flag flips. For example, from off it
                // turns the speakerphone on and shows the pressed icon.
                audioRouter.setSpeakerphoneOn(speakerOn);
            }
        });
        muteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // audioEnabled true means audio is enabled. The normal mute icon shows while
                // enabled, and the pressed icon while muted.
                if (peerClient == null) {
                    return;
                }
                audioEnabled = !audioEnabled;
                muteButton.setBackgroundResource(audioEnabled ? com.soltavan.Backome.R.drawable.connect_btn_mute_normal : com.soltavan.Backome.R.drawable.connect_btn_mute_press);
                // The flag is flipped first, and the new value is passed to setAudioEnabled.
                peerClient.setAudioEnabled(audioEnabled, true, false);
            }
        });
    }

    /**
     * Tracks the chat session for the current contact. asBinder returns null.
     */
    private class ChatSessionListener implements ChatSessionStateListener {

        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onSessionStateChanged(ChatSession session, boolean closing) {
            // Sessions that are closing are ignored. Only a session for this screen's contact
            // replaces chatSession.
            if (closing) {
                return;
            }
            String jid = contact.getJID();
            if (session.getContact().getJID().equals(jid)) {
                if (chatSession != null) {
                    chatSession.setOpen(false);
                }
                chatSession = session;
                // Notify session the UI is open
                chatSession.setOpen(true);
                chatManager.register(chatSession);
            }
        }
    }

    /**
     * Prunes the dispatcher, then registers this screen for four message codes. Code 17 delivers
     * the chat manager, 7 the roster, 32 incoming message lists and 68 a request to end the call.
     */
    private void registerMessageHandlers() {
        MessageDispatcher dispatcher = MessageDispatcher.getInstance();
        dispatcher.prune();
        dispatcher.registerUi(17,
                this, new MessageDispatcher.UiCallback() {
                    @Override
                    public void onMessage(Message msg) {
                        // The ChatSessionManager arrives in msg.obj. The session listener is
                        // attached and the session for contact opened only when it is non-null.
                        chatManager = (ChatSessionManager) msg.obj;
                        if (chatManager != null) {
                            chatManager.addListener(chatListener);
                            try {
                                switchChatSession(contact);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

        dispatcher.registerUi(7, this,
                new MessageDispatcher.UiCallback() {
                    @Override
                    public void onMessage(Message msg) {
                        // Kept only as a reference. onDestroy clears it.
                        rosterManager = (RosterOperations) msg.obj;
                    }
                });

        // Message list is updated.
        dispatcher.registerUi(32, this,
                new MessageDispatcher.UiCallback() {
                    @Override
                    public void onMessage(Message msg) {
                        // The list comes from the message bundle under "msgList" and is parsed for
                        // signaling in handleIncomingMessages.
                        ArrayList<Msg> msgList = msg.getData().getParcelableArrayList("msgList");
                        Logger.printTagged("1.接收到消息：", "消息集合数量——" + msgList.size() + "---" + GsonProvider.getGson().toJson(msgList));
                        handleIncomingMessages(msgList);
                    }
                });
        dispatcher.registerUi(68, this,
                new MessageDispatcher.UiCallback() {
                    @Override
                    public void onMessage(Message msg) {
                        // Ends the call through the usual teardown, then stops the sound service
                        // again in case it was still playing.
                        closeCall();
                        Intent intent = new Intent(ChatVideoActivity.this, SoundService.class);
                        stopService(intent);
                    }
                });
    }
}
