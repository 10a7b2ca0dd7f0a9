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

public class ChatVideoActivity extends BaseActivity implements SignalingManager.SignalingListener {
    private static final String H = "ChatVideoActivity";
    private static final int I = 1000;
    private static final int J = 0;
    private static final int K = 0;
    private static final int L = 100;
    private static final int M = 100;
    private static final int N = 72;
    private static final int O = 5;
    private static final int P = 25;
    private static final int Q = 25;
    private static final int R = 0;
    private static final int S = 0;
    private static final int T = 100;
    private static final int U = 100;
    private GLSurfaceView a;
    private ImageButton b;
    private TextView d;
    private TextView e;
    private RelativeLayout f;
    private LinearInterpolator g = new LinearInterpolator();
    private ImageButton h;
    private ImageButton i;
    private ImageButton j;
    private WebSocketRtcClient m;
    private RtcConfigs.IceConfig n;
    private Contact r;
    private boolean s;
    private boolean u;
    private RosterOperations v;
    private ChatSessionManager w;
    private ChatSession y;
    private PeerConnectionClient.PeerConnectionParameters k = new PeerConnectionClient.PeerConnectionParameters(true, true, true, true, false, R, "VP8", true, R, "opus", true);
    private PeerConnectionClient l = null;
    private AudioManager2 o = null;
    private VideoRenderer.Callbacks B;
    private VideoRenderer.Callbacks C;
    private boolean p = false;
    private CallSignalingListener q = new CallSignalingListener();
    private boolean t = false;
    private final ChatSessionListener x = new ChatSessionListener();
    private boolean z = true;
    private boolean A = false;
    private boolean D = true;
    private long E = 0;
    private boolean F = false;
    private boolean G = false;

    /**
     * Marks the previous session as not open before replacing it. Only a non-null new session is
     * opened and registered.
     */
    private void switchChatSession(Contact contact) throws RemoteException {
        if (y != null) {
            y.setOpen(false);
        }
        y = w.createSession(contact);
        // Notify session the UI is open
        if (y != null) {
            y.setOpen(true);
            w.register(y);
        }
    }

    /**
     * Called from the GL view's setup callback, so l is created only once the renderer's EGL
     * context exists. If onConnected arrived earlier, onConnectedToFriend kept the config in n and
     * returned, and it is replayed here.
     */
    private void initPeerConnection() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (l == null) {
                    Logger.printTagged("0.1 初始化对象：", "peerConnectionClient");
                    l = PeerConnectionClient.getInstance();
                    l.createPeerConnectionFactory(ChatVideoActivity.this, VideoRendererGui.getEGLContext(), k, new PeerEventsListener());
                    Logger.printTagged("0.4 peerConnectionClient对象创建成功", "");
                }
                if (n != null) {
                    Logger.logDebugObject("用户连接后，画面将会创建");
                    onConnectedToFriend(n);
                }
            }
        });
    }

    /**
     * Runs at most once. F is set before any teardown, so later calls from onDestroy, the hang-up
     * button, an ICE disconnect or the error dialog return at once.
     */
    private void closeCall() {
        if (F) {
            return;
        }
        F = true;
        s = false;
        if (m != null) {
            Logger.printTagged("5.2关闭连接消息处理：", "发送话题，关闭链接");
            if (G) {
                AwsCommandSender.sendVoiceQuestion(RobotUtils.getThingNameFromJid(r.getJID()), r.getJID(), buildSignalingMessage(SignalingMessages.buildByeMessage()));
            } else {
                sendSignaling(r, SignalingMessages.buildByeMessage());
            }
            // Clearing m makes pending onLocalDescription and onIceCandidate runnables return
            // without sending anything. Bye is sent only while m is still set, so it goes out
            // once.
            m = null;
        }
        if (l != null) {
            l.close();
            l = null;
        }
        if (o != null) {
            o.close();
            o = null;
        }
        // RESULT_OK only when ICE reached connected (t) and no error was reported (u). An ICE
        // disconnect clears t first, so it always yields RESULT_CANCELED.
        if (t && !u) {
            setResult(Activity.RESULT_OK);
        } else {
            setResult(Activity.RESULT_CANCELED);
        }
        // Drops signaling still queued for this contact and detaches the listener, so
        // onSignalingMsg stops flushing after the call ends.
        SignalingManager.getInstance().removeMsgsByJid(r.getJID());
        SignalingManager.getInstance().setSignalingListener(null);
        Intent intent = new Intent(ChatVideoActivity.this, SoundService.class);
        intent.putExtra("playing", false);
        intent.putExtra("ringTone", com.soltavan.Backome.R.raw.waiting_call);
        stopService(intent);
        finishNoAnim();
    }

    private void showCriticalError(String errorMessage) {
        // s is true only between onResume and onPause. When the screen is not in the foreground
        // the call closes without a dialog.
        if (!s) {
            Logger.logDebugObject("Critical error :" + errorMessage);
            closeCall();
        } else {
            // Not cancelable, so the call is closed only through the OK button.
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

    /**
     * Envelope for signaling sent through AwsCommandSender. The signaling JSON string is carried
     * unchanged under "Signaling".
     */
    @NonNull
    private HashMap<String, Object> buildSignalingMessage(String signaling) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("Notify_Info", "rtc_signaling");
        map.put("User_Account", TApplication.getLoginKey());
        map.put("Signaling", signaling);
        return map;
    }

    private void onAudioManagerReady() {

    }

    /**
     * 连接远程客户端后，进行的处理
     */
    private void onConnectedToFriend(RtcConfigs.IceConfig config) {
        // n is stored before the l check so initPeerConnection can replay the call start when l is
        // created later.
        n = config;
        if (l == null) {
            Logger.logDebugObject("用户已连接, 但是画面未准备好.");
            return;
        }
        l.createPeerConnection(B, C, config);

        // The initiator sends the offer and plays the waiting ringtone. The F check keeps a call
        // that is already closed from starting the ringtone again.
        if (n.initiator) {
            Logger.logDebugObject("创建 offer...");
            l.createOffer();
            if (!F) {
                Intent intent = new Intent(ChatVideoActivity.this, SoundService.class);
                intent.putExtra("playing", true);
                intent.putExtra("ringTone", com.soltavan.Backome.R.raw.waiting_call);
                startService(intent);
            }
        } else {
            Logger.printTagged("请求消息：", "____onConnectedToFriendInternal");
            // The answering side waits for the offer. Queued signaling for this contact is
            // released only now that l exists and createPeerConnection has run.
            SignalingManager.getInstance().flushMsgsToJid(r.getJID());
        }
    }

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
                    // Any remote offer or answer stops the waiting ringtone.
                    Intent intent = new Intent(ChatVideoActivity.this, SoundService.class);
                    stopService(intent);

                    Logger.printTagged("2.1/4.2处理消息——onRemoteDescription_处理offer/answer消息：", sdp.toString());
                    if (l == null) {
                        Logger.printTagged("2.2/4.3处理消息——peerConnectionClient为null：", "Log远程连接未初始化SDP");
                        Logger.logDebugObject("Log远程连接未初始化SDP.");
                        return;
                    }
                    Logger.logTaggedVerbose("Received remote ", sdp.type.toString());
                    // The remote description has to be set before createAnswer. Only the
                    // non-initiator answers, because the initiator has already sent its offer.
                    l.setRemoteDescription(sdp);
                    Logger.printTagged("2.2/4.3处理消息：是否创建answer", "" + !n.initiator);
                    if (!n.initiator) {
                        Logger.logDebugObject("创建 answer.");
                        Logger.printTagged("2.3/4.4处理消息：", "创建answersignalingParameters.initiator = " + n.initiator);
                        l.createAnswer();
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
                    if (l == null) {
                        Logger.logDebugObject("接收到的ICE未被初始化.");
                        return;
                    }
                    l.addRemoteIceCandidate(candidate);
                }
            });
        }

        @Override
        public void onRemoteHangup() {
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
     * Only type 600 messages whose bare sender address equals the contact's JID and whose body is
     * present are handled. Anything else is skipped silently.
     */
    private void handleIncomingMessages(List<Msg> msgList) {
        final String jid = r.getJID();
        for (Msg msg : msgList) {
            String from = StringUtils.parseBareAddress(msg.getFrom());
            if (msg.getType() != 600 || from == null || !from.equals(jid) || msg.getBody() == null) {
                continue;
            }
            try {
                JSONObject json = new JSONObject(msg.getBody());
                String type = json.getString("type");
                if (type.equals("offer")) {
                    final SessionDescription sdp = new SessionDescription(
                            SessionDescription.Type.fromCanonicalForm(type),
                            json.getString("sdp"));
                    Logger.printTagged("2-收到消息——处理：", "STR_OFFER");
                    q.onRemoteDescription(sdp);

                } else if (type.equals("candidate")) {
                    IceCandidate candidate = new IceCandidate(
                            json.getString("id"),
                            json.getInt("label"),
                            json.getString("candidate"));
                    Logger.printTagged("3-收到消息——处理：", "STR_CANDIDATE");
                    q.onRemoteIceCandidate(candidate);

                } else if (type.equals("answer")) {
                    Logger.printTagged("4-收到消息——处理：", "STR_ANSWER");
                    Logger.printTagged("4.1是否处理：", "" + n.initiator);
                    if (n.initiator) {
                        SessionDescription sdp = new SessionDescription(
                                SessionDescription.Type.fromCanonicalForm(type),
                                json.getString("sdp"));
                        q.onRemoteDescription(sdp);
                    } else {
                        reportError(getResources().getString(com.soltavan.Backome.R.string.error_recevie_answer_init) + json);
                    }

                } else if (type.equals("bye")) {
                    Logger.printTagged("5收到消息——处理：", "STR_BYE");
                    q.onRemoteHangup();

                } else {
                    reportError(getResources().getString(com.soltavan.Backome.R.string.error_message) + json);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * u lets only the first error through, so one dialog appears at most. Setting u also forces
     * RESULT_CANCELED in closeCall.
     */
    private void reportError(String desc) {
        final String description = desc;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!u) {
                    u = true;
                    showCriticalError(description);
                }
            }
        });
    }

    private void sendSignaling(Contact contact, String signaling) {
        Msg msg = new Msg(contact.getJID(), 600);
        msg.setBody(signaling);
        mXmppFacade.sendMessage(msg);
    }

    private class PeerEventsListener implements PeerConnectionClient.PeerConnectionEvents {
        @Override
        public void onPeerError(String description) {
            reportError(description);
        }

        @Override
        public void onPeerStats(StatsReport[] reports) {

        }

        @Override
        public void onLocalDescription(final SessionDescription sdp) {
            Logger.logTaggedVerbose(H, "onLocalDescription");
            final long delta = System.currentTimeMillis() - E;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (m == null) {
                        return;
                    }
                    Logger.printTagged("0.4发送offer或者answer消息:", n.initiator + "");
                    Logger.logTaggedVerbose("sending", sdp.type.toString());
                    if (n.initiator) {
                        Logger.printTagged("0.5发送offer消息", "");
                        String messageToSend = SignalingMessages.buildSdpMessage(sdp, "offer");
                        // G (contact.isFromAws) picks the transport. It is either an AWS voice
                        // question wrapping the signaling in buildSignalingMessage, or an XMPP
                        // message of type 600 through sendSignaling.
                        if (G) {
                            AwsCommandSender.sendVoiceQuestion(RobotUtils.getThingNameFromJid(r.getJID()), r.getJID(), buildSignalingMessage(messageToSend));
                        } else {
                            sendSignaling(r, messageToSend);
                        }
                    } else {
                        Logger.printTagged("0.6发送answer消息", "");
                        String messageToSend = SignalingMessages.buildSdpMessage(sdp, "answer");
                        if (G) {
                            AwsCommandSender.sendVoiceQuestion(RobotUtils.getThingNameFromJid(r.getJID()), r.getJID(), buildSignalingMessage(messageToSend));
                        } else {
                            sendSignaling(r, messageToSend);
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
                    if (m == null) {
                        return;
                    }
                    String candMessage = SignalingMessages.buildCandidateMessage(candidate);
                    if (G) {
                        AwsCommandSender.sendVoiceQuestion(RobotUtils.getThingNameFromJid(r.getJID()), r.getJID(), buildSignalingMessage(candMessage));
                    } else {
                        sendSignaling(r, candMessage);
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
                    t = true;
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
                    // t is cleared before closeCall so the result becomes RESULT_CANCELED.
                    t = false;
                    closeCall();
                }
            });
        }

        @Override
        public void onPeerClosed() {

        }

        private void onConnectedInternal() {
            updateVideoLayout();
            if (l != null) {
                // Video is enabled after delay I (1000) rather than at once.
                l.setVideoEnabledDelayed(true, I);
            }
        }

        /**
         * VideoRendererGui positions are percentages of the GL view. C always fills 0,0,100,100.
         * Once ICE is connected, B shrinks to a 25x25 inset at x=72, y=5, ending at 97% across and
         * 30% down. Otherwise B also fills the view.
         */
        private void updateVideoLayout() {
            e.setVisibility(View.GONE);
            d.setVisibility(View.GONE);
            VideoRendererGui.update(
                    C,
                    J, K, L, M,
                    VideoRendererGui.ScalingType.SCALE_ASPECT_FILL, false);
            if (t) {
                VideoRendererGui.update(
                        B,
                        N, O, P, Q,
                        VideoRendererGui.ScalingType.SCALE_ASPECT_FILL, false);
            } else {
                VideoRendererGui.update(
                        B,
                        R, S, T, U,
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
        w.removeListener(x);
    }

    @Override
    public void onSignalingMsg(Msg msg) {
        if (r.getJID().equals(StringUtils.parseBareAddress(msg.getFrom()))) {
            Logger.printTagged("请求消息：", "------processMsg");
        }
        // Messages stay queued in SignalingManager until l exists. Before that the non-initiator
        // path in onConnectedToFriend flushes them.
        if (l != null) {
            SignalingManager.getInstance().flushMsgsToJid(r.getJID());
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
            // Pads content for the right and bottom system bar insets only. The top stays under
            // the transparent status bar.
            layout.setPadding(0, 0, systemBarConfig.getPixelInsetRight(), systemBarConfig.getPixelInsetBottom());
        }

        a = (GLSurfaceView) findViewById(com.soltavan.Backome.R.id.glview_call);
        findViewById(com.soltavan.Backome.R.id.robot_fragment).setVisibility(View.GONE);
        b = (ImageButton) findViewById(com.soltavan.Backome.R.id.rotate_camera_btn);
        d = (TextView) findViewById(com.soltavan.Backome.R.id.contact_name_call);
        e = (TextView) findViewById(com.soltavan.Backome.R.id.connect_state);
        e.setText(getString(com.soltavan.Backome.R.string.connecting));
        f = (RelativeLayout) findViewById(com.soltavan.Backome.R.id.call_fragment_container);
        h = (ImageButton) findViewById(com.soltavan.Backome.R.id.disconnect_btn);
        i = (ImageButton) findViewById(com.soltavan.Backome.R.id.hands_free_btn);
        j = (ImageButton) findViewById(com.soltavan.Backome.R.id.mute_btn);
    }

    @Override
    protected int getContentViewId() {
        setNeedFunction(false, true, true);
        Thread.setDefaultUncaughtExceptionHandler(new FatalErrorHandler(this));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Fullscreen and lock-screen flags let an incoming call show over the keyguard and keep
        // the screen on. requestWindowFeature must run before the content view is set.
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
        // contact (r) must be present in the intent, since it is dereferenced right after.
        SignalingManager.getInstance().setSignalingListener(this);
        registerMessageHandlers();
        n = null;
        r = getIntent().getParcelableExtra("intentContact");
        // Defaults to true, and is passed to connectToFriend as p.
        p = getIntent().getBooleanExtra("chatInitationFlag", true);

        G = r.isFromAws();

        d.setText(StringUtils.parseName(r.getJID()));
        Logger.printTagged("0. 初始化对象：", "");
        // initPeerConnection runs in the callback once the GL surface is set up, not here.
        VideoRendererGui.setView(a, new Runnable() {
            @Override
            public void run() {
                initPeerConnection();
            }
        });
        VideoRendererGui.ScalingType scalingType = VideoRendererGui.ScalingType.SCALE_ASPECT_FILL;
        // Both renderers start full size. updateVideoLayout repositions them after ICE connects.
        C = VideoRendererGui.create(K, J, 100, 100, scalingType, false);
        B = VideoRendererGui.create(K, J, 100, 100, scalingType, false);
        a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSlidePanel();
            }
        });

        m = new WebSocketRtcClient(q);
        startAudioManager();
    }

    private void startAudioManager() {
        if (m == null) {
            Logger.logDebugObject("客户端未分配调用");
            return;
        }
        // E marks the start of the connection attempt. onLocalDescription measures from it.
        E = System.currentTimeMillis();
        m.connectToFriend(p);
        o = AudioManager2.create(ChatVideoActivity.this, new Runnable() {
            @Override
            public void run() {
                onAudioManagerReady();
            }
        });
        Logger.logDebugObject("正在初始化音频管理器");
        o.init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Is a no-op if the call was already closed, because F guards it.
        closeCall();
        mXmppFacade = null;
        if (y != null) {
            y.setOpen(false);
        }
        if (w != null) {
            w.removeListener(x);
        }
        v = null;
    }

    /**
     * D true means the panel is shown: it slides in from its own height to 0, or out from 0 to its
     * height. fillAfter keeps it at the end position.
     */
    private void toggleSlidePanel() {
        TranslateAnimation ta = null;
        D = !D;
        if (D) {
            ta = new TranslateAnimation(0, 0, f.getHeight(), 0);
        } else {
            ta = new TranslateAnimation(0, 0, 0, f.getHeight());
        }
        ta.setInterpolator(g);
        ta.setDuration(500);
        ta.setRepeatCount(0);
        ta.setFillAfter(true);
        f.startAnimation(ta);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back skips the default handling. The call is ended through the disconnect button, which
        // runs closeCall.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // s follows foreground state for showCriticalError. The local video source is stopped
        // while paused and restarted on resume.
        a.onPause();
        s = false;
        if (l != null) {
            l.stopVideoSource();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        a.onResume();
        s = true;
        if (l != null) {
            l.startVideoSource();
        }
    }

    @Override
    protected void setListener() {
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (l != null) {
                    l.switchCamera();
                }
            }
        });
        h.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeCall();
            }
        });
        i.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A is the speakerphone state. The button background follows it.
                if (A) {
                    A = false;
                    i.setBackgroundResource(com.soltavan.Backome.R.drawable.connect_btn_loudspeaking_normal);
                } else {
                    A = true;
                    i.setBackgroundResource(com.soltavan.Backome.R.drawable.connect_btn_loudspeaking_press);
                }
                o.setSpeakerphoneOn(A);
            }
        });
        j.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // z true means audio is enabled. The normal mute icon shows while enabled, and the
                // pressed icon while muted.
                if (l == null) {
                    return;
                }
                z = !z;
                j.setBackgroundResource(z ? com.soltavan.Backome.R.drawable.connect_btn_mute_normal : com.soltavan.Backome.R.drawable.connect_btn_mute_press);
                l.setAudioEnabled(z, true, false);
            }
        });
    }

    private class ChatSessionListener implements ChatSessionStateListener {

        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onSessionStateChanged(ChatSession session, boolean closing) {
            if (closing) {
                return;
            }
            String jid = r.getJID();
            if (session.getContact().getJID().equals(jid)) {
                if (y != null) {
                    y.setOpen(false);
                }
                y = session;
                // Notify session the UI is open
                y.setOpen(true);
                w.register(y);
            }
        }
    }

    private void registerMessageHandlers() {
        MessageDispatcher dispatcher = MessageDispatcher.getInstance();
        // Prunes the dispatcher before this activity's UI handlers are registered.
        dispatcher.prune();
        dispatcher.registerUi(17,
                this, new MessageDispatcher.UiCallback() {
                    @Override
                    public void onMessage(Message msg) {
                        // The ChatSessionManager arrives in msg.obj. The session listener is
                        // attached and the session for r opened only when it is non-null.
                        w = (ChatSessionManager) msg.obj;
                        if (w != null) {
                            w.addListener(x);
                            try {
                                switchChatSession(r);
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
                        v = (RosterOperations) msg.obj;
                    }
                });

        // Message list is updated.
        dispatcher.registerUi(32, this,
                new MessageDispatcher.UiCallback() {
                    @Override
                    public void onMessage(Message msg) {
                        ArrayList<Msg> msgList = msg.getData().getParcelableArrayList("msgList");
                        Logger.printTagged("1.接收到消息：", "消息集合数量——" + msgList.size() + "---" + GsonProvider.getGson().toJson(msgList));
                        handleIncomingMessages(msgList);
                    }
                });
        dispatcher.registerUi(68, this,
                new MessageDispatcher.UiCallback() {
                    @Override
                    public void onMessage(Message msg) {
                        // Ends the call and also stops the ringtone service.
                        closeCall();
                        Intent intent = new Intent(ChatVideoActivity.this, SoundService.class);
                        stopService(intent);
                    }
                });
    }
}
