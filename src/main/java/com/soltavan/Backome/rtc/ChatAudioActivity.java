/*
 * Runs a one-to-one WebRTC audio call whose signaling goes out as XMPP messages of type 600 to a
 * single contact. init reads the contact and the initiator flag, then starts WebSocketRtcClient
 * and the audio router. When the chat-session manager arrives through MessageDispatcher, the
 * avatar is shown, initPeerConnection builds the PeerConnectionClient factory, and beginSession
 * creates the connection. The caller then makes an offer, while the callee flushes its queued
 * messages. Incoming messages are parsed in handleSignalingMessages and routed through
 * CallSignalingHandler, and PeerEventHandler sends the local SDP and ICE candidates back through
 * sendSignaling. endCall tears everything down once, guarded by finished, and sets the activity
 * result.
 */
package com.soltavan.Backome.rtc;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.executor.MessageDispatcher;
import com.soltavan.Backome.model.Contact;
import com.soltavan.Backome.model.ContactStruct;
import com.soltavan.Backome.model.Msg;
import com.soltavan.Backome.service.SoundService;
import com.soltavan.Backome.utils.BitmapUtils;
import com.soltavan.Backome.utils.Logger;
import com.soltavan.Backome.utils.SignalingManager;
import com.soltavan.Backome.utils.SystemBarUtils;
import com.soltavan.Backome.xmpp.chat.ChatSession;
import com.soltavan.Backome.xmpp.chat.ChatSessionListener;
import com.soltavan.Backome.xmpp.chat.ChatSessionManager;
import com.soltavan.Backome.xmpp.roster.RosterOperations;
import com.soltavan.Backome.rtc.util.SignalingMessages;
import callback.ResultCallback;
import signaling.RtcConfigs;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.util.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;
import org.webrtc.StatsReport;
import org.webrtc.VideoRendererGui;

public class ChatAudioActivity extends BaseActivity implements View.OnClickListener, SignalingManager.SignalingListener {

    private static final String TAG = "ChatAudioActivity";
    /**
     * Built once per activity and passed to createPeerConnectionFactory in initPeerConnection. The
     * codec names VP8 and opus are fixed here.
     */
    private PeerConnectionClient.PeerConnectionParameters callConfig
            = new PeerConnectionClient.PeerConnectionParameters(false, false,
            true, true, false, 0, "VP8", true, 0, "opus", true);
    private final ChatSessionListener chatListener = new ChatSwitchListener();
    /**
     * Null until initPeerConnection runs, and null again after endCall. beginSession, the remote
     * SDP and candidate handlers and the mute button each check it before use.
     */
    private PeerConnectionClient peerClient = null;
    private AudioManager2 audioRouter = null;
    private RosterOperations rosterManager;
    /**
     * Set in init and cleared by endCall. PeerEventHandler sends local SDP and candidates only
     * while this is non-null.
     */
    private WebSocketRtcClient rtcClient;

    private ChatSessionManager chatManager;
    /**
     * Set by beginSession from onConnected. initPeerConnection checks it to finish a session whose
     * parameters arrived before the peer client existed. The answer handling and
     * onLocalDescription read its initiator flag.
     */
    private RtcConfigs.IceConfig callParams;
    private ChatSession chatSession;
    private Contact contact;

    private ImageView userHeadImage;
    private LinearLayout audioLayout;
    private TextView nameText;
    private Button handsFreeButton;
    private Button disconnectButton;
    private Button muteButton;

    /**
     * True between onResume and onPause. showCriticalError shows a dialog only while this is true,
     * and otherwise ends the call at once.
     */
    private boolean resumed;
    /**
     * Set by the first showError so later errors are dropped. It also makes endCall report
     * RESULT_CANCELED.
     */
    private boolean errorShown;
    /**
     * Read from the intent, and true when the extra is missing. It is passed to connectToFriend
     * and decides whether endCall reports RESULT_OK.
     */
    private boolean chatInitiation = false;
    private boolean iceConnected = false;
    /**
     * This value is passed as the first argument of setAudioEnabled. It starts
     * true, and the first mute tap turns it false and shows the pressed mute icon.
     */
    private boolean audioEnabled = true;
    private boolean speakerOn = false;
    // set once the call has been torn down
    private boolean finished = false;

    /**
     * Receives both the WebSocketRtcClient events and the messages parsed in
     * handleSignalingMessages, so both paths go through the same UI-thread handling.
     */
    private CallSignalingHandler signalingHandler = new CallSignalingHandler();

    /**
     * Handler codes. connectedWhat is posted after the chat manager arrives, and avatarLoadedWhat
     * carries a fetched ContactStruct in obj.
     */
    private final int connectedWhat = 100;
    private final int avatarLoadedWhat = 101;

    /**
     * This Handler is created during activity construction, so it uses the main looper and its
     * callback may touch views.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == connectedWhat) {
                updateHeadImage();
            } else if (msg.what == avatarLoadedWhat) {
                // If decoding or drawing the fetched avatar fails, the error is logged and the
                // current image stays.
                try {
                    ContactStruct contactStruct = (ContactStruct) msg.obj;
                    byte[] bytes = contactStruct.getmUserAvatar();
                    Bitmap bmp = BitmapUtils.decodeBytes(bytes);
                    userHeadImage.setImageBitmap(BitmapUtils.roundCircle(bmp));
                    // roundCircle reads bmp right away, before setBlurredBackground recycles it on
                    // the next pre-draw.
                    setBlurredBackground(bmp);
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
            return true;
        }
    });

    private void setBlurredBackground(final Bitmap bitmap) {
        // The blur waits for the next pre-draw so audioLayout already has its measured width and
        // height. The listener removes itself, so it runs only once.
        audioLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    audioLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                    audioLayout.buildDrawingCache();
                    audioLayout.setBackgroundDrawable(new BitmapDrawable(getResources(), BitmapUtils.blurToSize(bitmap, audioLayout.getWidth(), audioLayout.getHeight())));
                    // The source bitmap is recycled after blurring, so a caller must finish with
                    // it before the next frame.
                    bitmap.recycle();
                    return true;
                }
            });
    }

    /**
     * Closes any current session, then opens and registers a session for the given contact. If
     * createSession returns null, chatSession stays null.
     */
    private void switchChatSession(Contact newSelContact) throws RemoteException {
        // sign off current session if there is one
        if (chatSession != null) {
            chatSession.setOpen(false);
        }
        chatSession = chatManager.createSession(newSelContact);
        if (chatSession != null) {
            chatSession.setOpen(true);
            chatManager.register(chatSession);
        }
    }

    private void initPeerConnection() {
        // peerClient and callParams are read and written on the UI thread here, as in the
        // signaling callbacks, so these checks happen in order.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (peerClient == null) {
                    peerClient = PeerConnectionClient.getInstance();
                    peerClient.createPeerConnectionFactory(ChatAudioActivity.this, VideoRendererGui.getEGLContext(),
                            callConfig, new PeerEventHandler());
                }
                // If onConnected delivered the ICE parameters before the factory existed,
                // beginSession returned early then and this call completes it. Otherwise a later
                // onConnected starts the session.
                if (callParams != null) {
                    Logger.logInfo("用户连接后，画面将会创建");
                    beginSession(callParams);
                }
            }
        });
    }

    /**
     * The finished flag makes every call after the first return at once. That lets a hangup, ICE
     * loss, an error, the button, dispatcher code 68 and onDestroy all call this.
     */
    private void endCall() {
        if (finished) {
            return;
        }

        finished = true;
        // Clearing resumed means any later critical error skips the dialog and goes straight back
        // here, where finished stops it.
        resumed = false;
        if (rtcClient != null) {
            // The bye goes out before rtcClient is cleared. With rtcClient null, onLocalDescription
            // and onIceCandidate send nothing more.
            sendSignaling(contact, SignalingMessages.buildByeMessage());
            rtcClient = null;
        }

        // The peer client is closed only when one was created. Closing audio, setting the result,
        // detaching signaling and finishing happen in every case.
        if (peerClient != null) {
            peerClient.close();
            peerClient = null;
        }
        if (audioRouter != null) {
            audioRouter.close();
            audioRouter = null;
        }

        // For example, a caller (chatInitiation true) who hangs up with no error gets RESULT_OK. A
        // callee, or any call after showError, gets RESULT_CANCELED.
        if (chatInitiation && !errorShown) {
            setResult(RESULT_OK);
        } else {
            setResult(RESULT_CANCELED);
        }

        // Drops the signaling still queued from this contact and detaches the listener, so
        // onSignalingMsg no longer flushes into this finished call.
        SignalingManager.getInstance().removeMsgsByJid(contact.getJID());
        SignalingManager.getInstance().setSignalingListener(null);
        // Stops any waiting tone or ring that is still playing.
        stopService(new Intent(ChatAudioActivity.this, SoundService.class));
        finishNoAnim();

    }

    /**
     * When the activity is not in the foreground, the call ends with no dialog. Otherwise a
     * non-cancelable dialog waits for OK before ending the call.
     */
    private void showCriticalError(String errorMessage) {
        if (!resumed) {
            Logger.logInfo("Critical error :" + errorMessage);
            endCall();
        } else {
            new AlertDialog.Builder(this)
                    .setTitle(getText(R.string.error_channel_title))
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            endCall();
                        }
                    }).create().show();
        }
    }

    private void beginSession(RtcConfigs.IceConfig params) {
        // The params are stored before the null check so that initPeerConnection can call this
        // again once the peer client exists.
        callParams = params;
        if (peerClient == null) {
            Logger.logInfo("用户已连接, 但是画面未准备好.");
            return;
        }

        peerClient.createPeerConnection(null, null, callParams);
        // The caller creates the offer and starts the waiting tone, while the callee waits for the
        // remote offer.
        if (callParams.initiator) {
            Logger.logInfo("创建 offer...");
            peerClient.createOffer();
            // The tone is skipped once the call has ended, so a late onConnected does not start it
            // after teardown.
            if(!finished) {
                Intent soundIntent = new Intent(this, SoundService.class);
                soundIntent.putExtra("playing", true);
                soundIntent.putExtra("ringTone", R.raw.waiting_call);
                startService(soundIntent);
            }
        } else {
            // The callee flushes the signaling queued for this contact now that a peer connection
            // exists to take it.
            SignalingManager.getInstance().flushMsgsToJid(contact.getJID());
        }
    }

    /**
     * Keeps only type-600 messages that have a body and whose bare sender JID equals the contact's
     * JID. For example, a message from user@host/phone passes when the contact is user@host. Each
     * body is JSON with a type field.
     */
    private void handleSignalingMessages(List<Msg> msgs) {
        String remoteJid = contact.getJID();
        for (Msg msg : msgs) {
            String fromFullJid = msg.getFrom();
            String fromBareJid = StringUtils.parseBareAddress(fromFullJid);
            if (msg.getType() != 600 || (fromBareJid == null) || !fromBareJid.equals(remoteJid) || msg.getBody() == null) {
                continue;
            }

            try {
                JSONObject json = new JSONObject(msg.getBody());
                String type = json.getString("type");

                if (type.equals("offer")) {
                    SessionDescription sdp = new SessionDescription(SessionDescription.Type.fromCanonicalForm(type), json.getString("sdp"));
                    signalingHandler.onRemoteDescription(sdp);
                } else if (type.equals("candidate")) {
                    // The id, label and candidate fields become the candidate's media id, line
                    // index and SDP text.
                    IceCandidate candidate = new IceCandidate(json.getString("id"), json.getInt("label"), json.getString("candidate"));
                    signalingHandler.onRemoteIceCandidate(candidate);
                } else if (type.equals("answer")) {
                    // Only the side that sent the offer accepts an answer. A callee that receives
                    // one reports an error, which ends the call.
                    if (callParams.initiator) {
                        SessionDescription sdp = new SessionDescription(SessionDescription.Type.fromCanonicalForm(type), json.getString("sdp"));
                        signalingHandler.onRemoteDescription(sdp);
                    } else {
                        showError(getResources().getString(R.string.error_recevie_answer_init) + json);
                    }
                } else if (type.equals("bye")) {
                    signalingHandler.onRemoteHangup();
                } else {
                    showError(getResources().getString(R.string.error_message) + json);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts to the UI thread. Only the first error reaches showCriticalError, because errorShown
     * stays true afterwards.
     */
    private void showError(final String errorText) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!errorShown) {
                    errorShown = true;
                    showCriticalError(errorText);
                }
            }
        });
    }

    /**
     * Wraps the signaling text in a type-600 Msg to the contact's JID, the same type that
     * handleSignalingMessages filters on. The message is sent through the inherited mXmppFacade.
     */
    private void sendSignaling(Contact rosterEntry, String signalingMsg) {
        Msg msg = new Msg(rosterEntry.getJID(), 600);
        msg.setBody(signalingMsg);
        mXmppFacade.sendMessage(msg);
    }

    /**
     * When the contact has no avatar yet, it is fetched. A non-null result is posted to handler so
     * decoding and drawing run on the main thread.
     */
    @Override
    public void ServiceConnected() {
        mXmppFacade.notifyChatUpdate();
        mXmppFacade.notifyRosterUpdate();
        if (contact.getUserAvatar() == null) {
            mXmppFacade.fetchContact(contact.getJID(), new ResultCallback<ContactStruct>() {
                @Override
                public void onResult(Boolean isAvailable, ContactStruct content) {
                    if (content.getmUserAvatar() != null) {
                        handler.sendMessage(handler.obtainMessage(avatarLoadedWhat, content));
                    }
                }
            });
        }
    }

    @Override
    public void ServiceDisconnected() {
        // Stops chatListener from receiving session changes once the service connection is gone.
        chatManager.removeListener(chatListener);
    }

    /**
     * Registers UI callbacks for dispatcher codes 17 (chat session manager), 7 (roster
     * operations), 32 (signaling messages under msgList) and 68 (end the call). prune runs first.
     */
    private void registerTaskHandlers() {
        MessageDispatcher dispatcher = MessageDispatcher.getInstance();
        dispatcher.prune();

        dispatcher.registerUi(17, this, new MessageDispatcher.UiCallback() {

            @Override
            public void onMessage(Message msg) {
                // Receiving the manager opens a chat session with the contact. connectedWhat is
                // then posted even if the manager is null, and that message shows the avatar and
                // starts the peer connection.
                chatManager = (ChatSessionManager) msg.obj;

                if (chatManager != null) {
                    chatManager.addListener(chatListener);
                    try {
                        switchChatSession(contact);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                handler.sendEmptyMessage(connectedWhat);
            }
        });

        dispatcher.registerUi(7, this, new MessageDispatcher.UiCallback() {

            @Override
            public void onMessage(Message msg) {
                rosterManager = (RosterOperations) msg.obj;
            }
        });

        dispatcher.registerUi(32, this, new MessageDispatcher.UiCallback() {

            @Override
            public void onMessage(Message msg) {
                Bundle data = msg.getData();
                ArrayList<Msg> sigMsgs = data.getParcelableArrayList("msgList");
                handleSignalingMessages(sigMsgs);
            }
        });

        dispatcher.registerUi(68, this, new MessageDispatcher.UiCallback() {

            @Override
            public void onMessage(Message jsonMsg) {
                // If the call had already ended, endCall returns at once, but the explicit stop
                // below still silences the sound service.
                endCall();
                Intent soundIntent = new Intent(ChatAudioActivity.this, SoundService.class);
                stopService(soundIntent);
            }
        });
    }

    @Override
    protected void findViews() {
        // 有NavigationBar
        tintManager.setNavigationBarTintResource(R.color.colorPrimaryDarkTrans);
        // 无StatusBar
        tintManager.setStatusBarTintEnabled(false);
        // Pads the right and bottom edges by the system bar insets so the content stays clear of
        // the tinted navigation bar.
        SystemBarUtils.SystemBarConfig config = tintManager.getConfig();
        View content = findViewById(android.R.id.content);
        if (content != null) {
            content.setPadding(0, 0, config.getPixelInsetRight(), config.getPixelInsetBottom());
        }

        audioLayout = (LinearLayout) findViewById(R.id.audio_layout);
        userHeadImage = (ImageView) findViewById(R.id.call_user_head_image);
        nameText = (TextView) findViewById(R.id.call_name_text);
        handsFreeButton = (Button) findViewById(R.id.hands_free_btn);
        disconnectButton = (Button) findViewById(R.id.disconnect_btn);
        muteButton = (Button) findViewById(R.id.mute_btn);
    }

    @Override
    protected int getContentViewId() {
        // requestWindowFeature only takes effect before the content view is set, so window
        // features and flags are set here along with returning the layout id.
        setNeedFunction(false, true, false);
        // Sets FatalErrorHandler as the default uncaught-exception handler for every thread.
        Thread.setDefaultUncaughtExceptionHandler(new FatalErrorHandler(this));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // These flags let the call screen show over the lock screen, turn the screen on and keep
        // it on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        return R.layout.a_audio_layout;
    }

    @Override
    protected void init() {
        // Dispatcher handlers are registered before the intent is read. rtcClient is created
        // before initAudio, which returns early without it.
        SignalingManager.getInstance().setSignalingListener(this);

        registerTaskHandlers();
        final Intent intent = getIntent();
        contact = (Contact) intent.getParcelableExtra("intentContact");
        // The extra key keeps its spelling "chatInitationFlag". When it is absent, the activity
        // acts as the caller.
        chatInitiation = intent.getBooleanExtra("chatInitationFlag", true);
        rtcClient = new WebSocketRtcClient(signalingHandler);
        nameText.setText(StringUtils.parseName(contact.getJID()));

        initAudio();
    }

    @Override
    protected void setListener() {
        handsFreeButton.setOnClickListener(this);
        disconnectButton.setOnClickListener(this);
        muteButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.disconnect_btn:
                endCall();
                break;
            case R.id.hands_free_btn:
                // Each tap flips speakerOn, swaps the icon to match and routes audio to the
                // speaker or the earpiece.
                if (speakerOn) {
                    speakerOn = false;
                    handsFreeButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.connect_btn_loudspeaking_normal, 0, 0);
                } else {
                    speakerOn = true;
                    handsFreeButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.connect_btn_loudspeaking_press, 0, 0);
                }
                audioRouter.setSpeakerphoneOn(speakerOn);
                break;
            case R.id.mute_btn:
                // Mute is ignored until the peer client exists. After that, one flag drives both
                // the icon and setAudioEnabled, so the two stay in step.
                if (peerClient == null) {
                    break;
                }
                audioEnabled = !audioEnabled;
                muteButton.setCompoundDrawablesWithIntrinsicBounds(0, audioEnabled ? R.drawable.connect_btn_mute_normal : R.drawable.connect_btn_mute_press, 0, 0);
                peerClient.setAudioEnabled(audioEnabled, true, false);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The session is closed and the listener removed before endCall tears down the call.
        if (chatSession != null) {
            chatSession.setOpen(false);
        }
        if (chatManager != null) {
            chatManager.removeListener(chatListener);
        }
        // The call is ended before the facade is cleared. endCall does nothing if the call was
        // already ended.
        endCall();
        // The references are cleared after endCall, whose bye message still needs the facade.
        mXmppFacade = null;
        rosterManager = null;
        chatSession = null;
        chatManager = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // BACK is not passed to super, so the default back handling never closes the call screen.
        // The disconnect button ends the call.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // Each resume redraws the blurred background from the contact's stored avatar, if there is
        // one.
        if (contact.getUserAvatar() != null) {
            Bitmap bmp = BitmapUtils.decodeBytes(contact.getUserAvatar());
            setBlurredBackground(bmp);
        }
    }

    /**
     * Shows the contact's avatar or the default image, then always starts the peer connection
     * setup. This is the connectedWhat path.
     */
    public void updateHeadImage() {
        if (contact.getUserAvatar() != null) {
            byte[] avaBytes = contact.getUserAvatar();
            Bitmap bmp = BitmapUtils.decodeBytes(avaBytes);
            userHeadImage.setImageBitmap(BitmapUtils.roundCircle(bmp));
        } else {
            userHeadImage.setImageResource(R.drawable.img_def_person);
        }

        initPeerConnection();
    }

    private void initAudio() {
        if (rtcClient == null) {
            Logger.logInfo("客户端未分配调用");
            return;
        }

        // connectToFriend gets the initiator flag, and its events come back through the
        // signalingHandler given to the client's constructor.
        rtcClient.connectToFriend(chatInitiation);
        audioRouter = AudioManager2.create(this, new Runnable() {
            @Override
            public void run() {

            }
        });

        Logger.logInfo("正在初始化音频管理器");
        // The audio router is created and initialised only after the connect request.
        audioRouter.init();
    }

    @Override
    public void onSignalingMsg(Msg sigMsg) {
        if (contact.getJID().equals(StringUtils.parseBareAddress(sigMsg.getFrom()))) {
            SignalingManager.getInstance().flushMsgsToJid(contact.getJID());
        }
    }

    /**
     * Apart from the sound stop in onRemoteDescription, each callback moves to the UI thread
     * before it touches peerClient or endCall.
     */
    private class CallSignalingHandler implements RtcConfigs.SignalingEvents {

        @Override
        public void onConnected(final RtcConfigs.IceConfig params) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    beginSession(params);
                }
            });
        }

        @Override
        public void onRemoteIceCandidate(final IceCandidate candidate) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (peerClient == null) {
                        return;
                    }
                    peerClient.addRemoteIceCandidate(candidate);
                }
            });
        }

        @Override
        public void onRemoteDescription(final SessionDescription sdp) {
            // The waiting tone or ring stops as soon as a remote description arrives, even before
            // peerClient is checked.
            Intent soundIntent = new Intent(ChatAudioActivity.this, SoundService.class);
            stopService(soundIntent);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (peerClient == null) {
                        Logger.logInfo("Log远程连接未初始化SDP.");
                        return;
                    }
                    peerClient.setRemoteDescription(sdp);
                    // The callee creates its answer after applying the offer. For the caller, the
                    // remote SDP is the answer and nothing more is sent.
                    if (!callParams.initiator) {
                        Logger.logInfo("创建 answer.");
                        peerClient.createAnswer();
                    }
                }
            });
        }

        @Override
        public void onRemoteHangup() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logger.logInfo("对方已挂断;失去连接");
                    endCall();
                }
            });
        }
    }

    /**
     * Reacts only when a session closes. If the closed session belongs to this contact, it becomes
     * chatSession again, is reopened and is registered again.
     */
    private class ChatSwitchListener implements ChatSessionListener {

        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onSessionStateChanged(ChatSession session, boolean open) {
            if (open) {
                // ignore, we only want to know when session is closed
                return;
            }

            // session changed
            String remoteJid = contact.getJID();
            Contact remoteEntry = session.getContact();
            if (remoteEntry.getJID().equals(remoteJid)) {
                if (chatSession != null) {
                    chatSession.setOpen(false);
                }
                chatSession = session;
                chatSession.setOpen(true);
                chatManager.register(chatSession);
            }
        }
    }

    private class PeerEventHandler implements PeerConnectionClient.PeerConnectionEvents {

        @Override
        public void onLocalDescription(final SessionDescription sdp) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (rtcClient != null) {
                        // The caller sends its SDP labelled "offer" and the callee sends its SDP
                        // labelled "answer". Both go out as type-600 messages to the contact.
                        if (callParams.initiator) {
                            String msg = SignalingMessages.buildSdpMessage(sdp, "offer");
                            sendSignaling(contact, msg);
                        } else {
                            String msg = SignalingMessages.buildSdpMessage(sdp, "answer");
                            sendSignaling(contact, msg);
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
                    if (rtcClient != null) {
                        String msg = SignalingMessages.buildCandidateMessage(candidate);
                        sendSignaling(contact, msg);
                    }
                }
            });
        }

        @Override
        public void onIceConnected() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    iceConnected = true;
                    // This only enables stats events at a 1000 ms period, and onPeerStats ignores
                    // the reports.
                    enableStatsEvents();
                }

            });
        }

        @Override
        public void onIceDisconnected() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logger.logInfo("ICE 断开");
                    iceConnected = false;
                    // Losing ICE ends the call at once rather than waiting for the connection to
                    // come back.
                    endCall();
                }

            });
        }

        @Override
        public void onPeerError(String description) {
            // showError moves to the UI thread itself, so this callback needs no runOnUiThread.
            showError(description);
        }

        @Override
        public void onPeerClosed() {
        }

        @Override
        public void onPeerStats(StatsReport[] reports) {
        }

        private void enableStatsEvents() {
            if (null != peerClient) {
                peerClient.enableStatsEvents(true, 1000);
            }
        }
    }
}
