/*
 * Wraps one Smack XMPPConnection for the app's service. connect() opens the socket and attaches
 * the state and reconnection listeners. login(), which needs a live connection, registers the
 * packet listeners, authenticates, commits the app token, and starts roster sync, avatar loading
 * and chat database setup. Incoming presences, messages and IQs pass through inner listeners that
 * decode subscriptions, chats and robot JSON, then forward results as MessageDispatcher codes,
 * EventBus events, broadcasts or database writes. Notices collect newest-first in the shared
 * notifyMsgs list, and several outgoing helpers block on packet collectors with 4 or 10 second
 * timeouts.
 */
package com.soltavan.Backome.xmpp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.soltavan.Backome.R;
import com.soltavan.Backome.configs.BuildInfo;
import com.soltavan.Backome.configs.PresenceMapper;
import com.soltavan.Backome.configs.ServerConfig;
import com.soltavan.Backome.configs.TApplication;
import com.soltavan.Backome.database.ChatDatabaseManager;
import com.soltavan.Backome.database.DatabaseManager;
import com.soltavan.Backome.enums.NotifyMsgType;
import com.soltavan.Backome.enums.RobotNotifySubCmd;
import com.soltavan.Backome.enums.RobotResponseSubCmd;
import com.soltavan.Backome.enums.RobotToControllerMsgType;
import com.soltavan.Backome.executor.BackgroundExecutor;
import com.soltavan.Backome.executor.MessageDispatcher;
import com.soltavan.Backome.executor.SerialExecutor;
import com.soltavan.Backome.executor.SingleThreadRunner;
import com.soltavan.Backome.executor.TaskExecutor;
import com.soltavan.Backome.executor.TaskPool;
import com.soltavan.Backome.iq.QueryIQ;
import com.soltavan.Backome.model.BespokeTimeBean;
import com.soltavan.Backome.model.ChatEventBean;
import com.soltavan.Backome.model.Contact;
import com.soltavan.Backome.model.ContactAndDeviceForRobot;
import com.soltavan.Backome.model.ContactStruct;
import com.soltavan.Backome.model.DisplayNotifyMsg;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.model.Msg;
import com.soltavan.Backome.model.NotifyMessage;
import com.soltavan.Backome.model.RobotStatus;
import com.soltavan.Backome.model.RobotUpgradeCheckBean;
import com.soltavan.Backome.model.RobotVersionBean;
import com.soltavan.Backome.model.UserInfo;
import com.soltavan.Backome.service.XmppService;
import com.soltavan.Backome.smack.pep.PepManager;
import com.soltavan.Backome.utils.BitmapUtils;
import com.soltavan.Backome.utils.CommonUtils;
import com.soltavan.Backome.utils.Logger;
import com.soltavan.Backome.utils.NotificationHelper;
import com.soltavan.Backome.utils.NotifyHelper;
import com.soltavan.Backome.utils.PreferenceUtil;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.utils.SignalingManager;
import com.soltavan.Backome.utils.TimeUtils;
import com.soltavan.Backome.utils.aws.AwsCommandSender;
import com.soltavan.Backome.utils.net.RobotApi;
import com.soltavan.Backome.xmpp.chat.ChatMessage;
import com.soltavan.Backome.xmpp.chat.ChatRecord;
import com.soltavan.Backome.xmpp.chat.ChatSessionManager;
import com.soltavan.Backome.xmpp.chat.ChatSessionManagerImpl;
import com.soltavan.Backome.xmpp.chat.ChatConstants;
import com.soltavan.Backome.xmpp.ping.PingManager;
import com.soltavan.Backome.xmpp.roster.RosterAdapter;
import com.soltavan.Backome.xmpp.roster.RosterOperations;
import com.soltavan.Backome.xmpp.util.CommandExtension;
import com.soltavan.Backome.xmpp.util.NotifyExtension;
import com.soltavan.Backome.xmpp.util.PropertiesIQ;
import com.soltavan.Backome.xmpp.util.RawIQ;
import com.soltavan.Backome.xmpp.util.RobotIqFactory;
import com.soltavan.Backome.xmpp.util.RobotNotifyUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.PrivacyListManager;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.DefaultPacketExtension;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.RosterPacket;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.ChatStateManager;
import org.jivesoftware.smackx.ServiceDiscoveryManager;
import org.jivesoftware.smackx.filetransfer.FileTransferManager;
import org.jivesoftware.smackx.packet.DelayInformation;
import org.jivesoftware.smackx.packet.DiscoverInfo;
import org.jivesoftware.smackx.packet.VCard;
import org.jivesoftware.smackx.ping.PingFailedListener;
import org.jivesoftware.smackx.ping.packet.Ping;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XmppConnectionAdapter implements XmppClient {
    /**
     * Package-private so that ContactAvatarLoader can load vCards over the same connection. It is
     * assigned in the constructor.
     */
    XMPPConnection connection;
    /**
     * Set by connect() and login(), and cleared together with loggedIn when connectionClosed
     * fires. disconnect() leaves both flags as they are.
     */
    public boolean connected = false;
    public boolean loggedIn = false;

    private TApplication application;
    private final XmppService service;
    private final String account;
    private final String password;
    private RosterAdapter roster;
    private ChatSessionManager chatManager;
    private String errorMessage;
    /**
     * presenceMode and presenceStatus hold the last values passed to sendSubscription. They are
     * reused when a later call passes a null status or a mode that PresenceMapper cannot map.
     */
    private int presenceMode;
    private String presenceStatus;
    /**
     * Seeded from the "connection_priority" preference in the constructor. After that it holds the
     * clamped value of the last sendSubscription call, which sendNotification reuses.
     */
    private int connectionPriority;
    private FileTransferManager fileTransferManager;
    /**
     * disconnect() stops this LoginManager, and release() asks it to reconnect and log in when the
     * connection is down.
     */
    private final LoginManager connectionWatcher;
    /**
     * Built in the constructor but attached to the connection as a listener only when connect()
     * succeeds.
     */
    public final MyReconnectionManager reconnectionManager;
    private UserInfo userInfo;
    /**
     * Null until login() first sets it to a provisional account@family/resource form. It is then
     * replaced by the server-reported user when one is returned.
     */
    private String jid = null;
    private final PresenceListener presenceListener = new PresenceListener();
    private final IqResponder iqResponder = new IqResponder();
    private final IqResultListener iqResultListener = new IqResultListener();
    private final CommandIqListener commandIqListener = new CommandIqListener();
    private final ConnectionStateListener connectionListener = new ConnectionStateListener();
    /**
     * Holds friend-request and robot notices, newest at index 0, because every add uses index 0.
     * Listener threads write it while the UI reads it through getDisplayMsgs. A copy-on-write list
     * lets that iteration run without ConcurrentModificationException. It is emptied when a
     * reconnection succeeds.
     */
    private List<DisplayNotifyMsg> notifyMsgs = new CopyOnWriteArrayList<>();
    private SharedPreferences preferences;
    /**
     * Square edge in pixels for loadSmallImage: 40 dp converted for the device, capped at 192. For
     * example, a conversion result of 120 stays 120, while 240 is cut to 192.
     */
    private final int avatarSize;
    /**
     * Bounds that sendSubscription clamps the presence priority into.
     */
    private static final int MAX_PRIORITY = 128;
    private static final int MIN_PRIORITY = -128;
    private IncomingMessageListener messageListener = new IncomingMessageListener();
    /**
     * Lets loadSmallImage reuse decoded images from the memory and disk caches across calls.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();
    /**
     * Reset to false at each login and set to true by AvatarSaveTask once a full avatar batch has
     * been saved. If the roster yields no contacts, no batch runs and it stays false.
     */
    public boolean avatarUpdated = false;
    /**
     * Guards initChatDatabase so that the chat database open is queued at most once per adapter.
     */
    private boolean dbInitialized = false;
    /**
     * Keeps repeated login() calls from stacking extra ping-failure listeners on the same
     * PingManager.
     */
    private boolean pingListenerAdded = false;

    public XmppConnectionAdapter(ConnectionConfiguration config, String account, String password, XmppService xmppService) {
        this(new XMPPConnection(config), account, password, xmppService);
    }

    public XmppConnectionAdapter(XMPPConnection connection, String account, String password, XmppService xmppService) {
        this.connection = connection;
        // Called for its side effect of creating the privacy list manager for this connection; the
        // returned instance is not kept.
        PrivacyListManager.getInstanceFor(this.connection);
        this.reconnectionManager = new MyReconnectionManager(this.connection);

        this.connectionWatcher = new LoginManager(this);
        this.account = account;
        this.password = password;
        this.service = xmppService;
        Context app = this.service.getApplicationContext();
        // application stays null unless the service's application context is a TApplication.
        // connectionClosed, reconnectionSuccessful, login and disconnect all call
        // application.setConnected, so they rely on this cast having succeeded.
        if (app instanceof TApplication) {
            this.application = (TApplication) app;
        }
        this.preferences = this.service.getPreferences();
        try {
            // The preference is stored as a string. "5" gives 5, while a non-numeric value such as
            // "abc" falls back to 0. The value is not clamped here; clamping happens in
            // sendSubscription.
            this.connectionPriority = Integer.parseInt(preferences.getString("connection_priority", "0"));
        } catch (NumberFormatException e) {
            this.connectionPriority = 0;
        }

        avatarSize = Math.min(CommonUtils.dpToPx(TApplication.getInstance(), 40.0F), 192);
    }

    private void onDisconnected() {
    }

    /**
     * Asks the server's domain for its disco#info identities. Each identity with category "pubsub"
     * and type "pep" triggers initPep. A discovery failure is only logged, so login still
     * continues.
     */
    private void checkServerFeatures() {
        try {
            DiscoverInfo discoverInfo = ServiceDiscoveryManager.getInstanceFor(this.connection)
                    .discoverInfo(this.connection.getServiceName());
            Iterator<DiscoverInfo.Identity> identities = discoverInfo.getIdentities();
            while (identities.hasNext()) {
                DiscoverInfo.Identity next = identities.next();
                String category = next.getCategory();
                String type = next.getType();
                if ("pubsub".equals(category) && "pep".equals(type)) {
                    initPep();
                }
            }
        } catch (XMPPException e) {
            Logger.logObjectError("Unable to discover server features", e);
        }
    }

    private void resetSession() {
    }

    /**
     * Turns a roster entry into a ContactStruct keyed by bare JID, with the roster name as
     * nickname. Name, avatar path and avatar start null; syncRoster fills them from stored rows,
     * and ContactAvatarLoader fills them from vCards.
     */
    private ContactStruct toContactStruct(final RosterEntry rosterEntry) {
        ContactStruct contactStruct = new ContactStruct();
        String bareAddress = StringUtils.parseBareAddress(rosterEntry.getUser());
        contactStruct.setmUserJid(bareAddress);
        contactStruct.setmNickName(rosterEntry.getName());
        contactStruct.setmUserName(null);
        contactStruct.setmUserAvatarPath(null);
        contactStruct.setmUserAvatar(null);

        return contactStruct;
    }


    /**
     * This class responds to incoming Presences
     */

    private class PresenceListener implements PacketListener {
        public PresenceListener() {
            super();
        }

        @Override
        public void processPacket(Packet packet) {
            // The cast holds because login() registers this listener with a PacketTypeFilter for
            // Presence.
            Presence presence = (Presence) packet;
            // This is the sender address exactly as delivered, resource included if present; it is
            // stripped to bare form only where parseBareAddress is called.
            String bareAddress = packet.getFrom();
            if (presence.getType() == Presence.Type.unsubscribe) {
                // 如果对方删了自己，自动同意删除一下
                Logger.logObjectInfo("unsubscribe=" + bareAddress);

                // Answering an unsubscribe with unsubscribed acknowledges the removal; robot
                // senders also produce EventBus code 2022.
                Presence unsubscribed = new Presence(Presence.Type.unsubscribed);
                unsubscribed.setTo(bareAddress);
                connection.sendPacket(unsubscribed);
                if (RobotUtils.isRobotJid(bareAddress)) {
                    EventBus.getDefault().post(new EventBean(2022, bareAddress));
                }
            } else if (presence.getType() == Presence.Type.subscribe) {
                Logger.logObjectInfo("subscribe=" + bareAddress);
                String nickName = null;
                byte[] nickAvatar = null;
                //如果已经是朋友了，自动同意订阅；
                RosterOperations rosterOperations = getRoster();
                Contact contact = rosterOperations.getContact(bareAddress);

                Packet subsribed = null;
                // An unknown sender, or a contact whose relation is REMOVE or NONE, is treated as
                // a new request and gets a display notice. RELATION_TO gets an automatic accept in
                // the last branch. Any other relation gets no reply at all.
                if (contact == null
                        || contact.getRelationType() == Contact.RELATION_REMOVE
                        || contact.getRelationType() == Contact.RELATION_NONE) {
                    if (contact == null) {
                        // For an unknown sender, the vCard is fetched synchronously on this
                        // listener thread. loadContactInfo falls back to the JID's local part when
                        // the vCard has no nickname.
                        ContactStruct contactsForUser = loadContactInfo(StringUtils
                                .parseBareAddress(bareAddress));
                        nickName = contactsForUser.getmUserName();
                        nickAvatar = contactsForUser.getmUserAvatar();
                    } else {
                        nickName = contact.getName();
                        nickAvatar = contact.getUserAvatar();
                    }
                    DisplayNotifyMsg addFriend = new DisplayNotifyMsg();
                    addFriend.setmJid(bareAddress);
                    addFriend.setmMsgType(0);
                    addFriend.setmAvatar(nickAvatar);

                    // The nickname fills the placeholder of the localized add-family prompt.
                    addFriend.setmMsg(String.format(TApplication.getInstance().getResources().getString(
                            R.string.want_add_you_as_family_Will_you_agree), nickName));

                    addFriend.setmName(nickName);
                    addFriend.setmTime(TimeUtils.getCurrentTimeString());

                    if (RobotUtils.isRobotJid(bareAddress)) {// 机器人自动添加

                        // Robot requests are accepted at once. The adapter sends subscribed, adds
                        // a roster entry named after the JID's local part, and broadcasts the
                        // robot-add intent with the display name and the address.
                        subsribed = new Presence(Presence.Type.subscribed);
                        subsribed.setTo(bareAddress);
                        connection.sendPacket(subsribed);
                        getRoster().addEntry(bareAddress, StringUtils.parseName(bareAddress), null);
                        Intent robotAddIntent = new Intent("com_soltavan_backome_robot_add");
                        robotAddIntent.putExtra("intent_str", addFriend.getmName());
                        robotAddIntent.putExtra("intent_str2", bareAddress);
                        service.sendBroadcast(robotAddIntent);
                        Logger.logObjectInfo("robot add :" + nickName);
                    } else {
                        // Requests from people wait in notifyMsgs for the user to decide, and code
                        // 72 tells the UI that the list changed.
                        notifyMsgs.add(0, addFriend);
                        MessageDispatcher.getInstance().sendWhat(72);
                    }

                    // The system notification is raised only while the app is in the background,
                    // and for robot and person requests alike.
                    if (service != null && CommonUtils.isAppInBackground(service.getApplicationContext())) {
                        NotificationHelper.notifyAddFamily(nickName);
                    }
                } else if (contact.getRelationType() == Contact.RELATION_TO) {
                    // RELATION_TO: the subscribed reply is sent with no prompt.
                    subsribed = new Presence(Presence.Type.subscribed);
                    subsribed.setTo(bareAddress);
                    connection.sendPacket(subsribed);
                }
            } else if (presence.getType() == Presence.Type.available) {

            }
        }
    }

    /**
     * This class answers incoming GET queries with an empty result
     */
    private class IqResponder implements PacketListener {
        public IqResponder() {
            super();
        }

        @Override
        public void processPacket(Packet packet) {
            // The instanceof check guards the cast. Only GET queries get a reply, and RESULT
            // queries are ignored.
            if (!(packet instanceof QueryIQ)) return;
            QueryIQ iq = (QueryIQ) packet;
            if (iq.getType() == IQ.Type.GET) {
                QueryIQ reply = new QueryIQ();
                reply.setType(IQ.Type.RESULT);
                reply.setTo(iq.getFrom());
                // The reply reuses the request's packet ID so that the requester's ID-filtered
                // collector picks it up.
                reply.setPacketID(iq.getPacketID());
                connection.sendPacket(reply);
            } else {
                if (iq.getType() == IQ.Type.RESULT) {
                }
            }
        }
    }

    private class IqResultListener implements PacketListener {
        @Override
        public void processPacket(Packet packet) {
            // Only PropertiesIQ packets of type RESULT go further. The branches below are chosen
            // by the first attribute found in this order, so an IQ carrying several of these
            // attributes is handled only by the first match.
            if (!(packet instanceof PropertiesIQ)) return;

            PropertiesIQ iq = (PropertiesIQ) packet;
            if (iq.getType() != IQ.Type.RESULT) {
                return;
            }
            Logger.logObjectInfo("getIQ=xml:" + packet.toXML());
            if (iq.getAttribute("not_exist") != null) {
                try {
                    // The attribute holds JSON. When request_result is 1, the phone_number array
                    // is copied into a bundle and sent as code 55. A JSON error skips the dispatch
                    // without logging.
                    JSONObject content = new JSONObject(iq.getAttribute("not_exist"));
                    if (content.getInt("request_result") == 1) {
                        JSONArray phoneNumArr = content.getJSONArray("phone_number");
                        ArrayList<String> phoneNumList = new ArrayList<>();
                        for (int i = 0; i < phoneNumArr.length(); i++) {
                            phoneNumList.add((String) phoneNumArr.get(i));
                        }
                        Bundle data = new Bundle();
                        data.putStringArrayList("phone_number", phoneNumList);
                        MessageDispatcher.getInstance().sendWhatWithData(55, data);
                    }
                } catch (JSONException e) {
                }
            } else if (iq.getAttribute("send_gsm_invation") != null) {
                Logger.logObjectInfo("gsm result:" + iq.getAttribute("send_gsm_invation"));
            } else if (iq.getAttribute("getHistoryMessage") != null) {
                try {
                    JSONObject content = new JSONObject(iq.getAttribute("getHistoryMessage"));
                    if (content.getInt("request_result") == 1) {
                        JSONArray msgContentArr = content.getJSONArray("messageContent");
                        // The whole batch is parsed inside one try. One malformed entry aborts the
                        // loop, and nothing is handed on for that response.
                        ArrayList<NotifyMessage> dataList = new ArrayList<NotifyMessage>(msgContentArr.length());

                        for (int i = 0; i < msgContentArr.length(); i++) {
                            JSONObject msgContent = msgContentArr.getJSONObject(i);
                            int textType = msgContent.getInt("notifyClass");
                            long time = msgContent.getLong("messageTime");
                            String msgId = msgContent.getString("messageId");
                            String from = msgContent.getString("from");
                            // messageTime is read as seconds and stored in milliseconds; for
                            // example, 1500 becomes 1500000.
                            NotifyMessage notifyMessage = new NotifyMessage(0, time * 1000);
                            // Door-magnet entries carry a nested command JSON string. The device
                            // status parsed from it becomes the message's content type.
                            if (textType == NotifyMsgType.NOTIFY_MSG_TYPE_DOORMAGNIC_NOTIFY.ordinal()) {
                                JSONObject cmdObj = new JSONObject(msgContent.getString("command"));
                                int notifyType = RobotNotifyUtils.getCtrledDevStatus(cmdObj);
                                notifyMessage.setContentType(notifyType);
                            }

                            notifyMessage.setFrom(from);
                            notifyMessage.setTextType(textType);
                            notifyMessage.setMessageId(msgId);

                            String nickName = RobotUtils.getDisplayName(from);
                            notifyMessage.setText(RobotNotifyUtils.buildNotifyText(nickName, textType, msgContent, notifyMessage));
                            dataList.add(notifyMessage);
                        }

                        // The parsed list goes first to NotifyHelper and is then also sent to the
                        // UI as code 56.
                        NotifyHelper.handleNotifications(dataList);

                        Bundle data = new Bundle();
                        data.putParcelableArrayList("responseHistoryMessageList", dataList);
                        MessageDispatcher.getInstance().sendWhatWithData(56, data);
                    }
                } catch (JSONException e) {
                    Logger.logException(e);
                }
            } else if (iq.getAttribute("getRobotVersion") != null) {
                RobotVersionBean robotVersionBean = new RobotVersionBean();
                int result = 0;
                try {
                    // The attribute value becomes the request result. For example, "1" gives 1,
                    // and non-numeric text such as "x" gives -2. The bean is posted as EventBus
                    // code 2008.
                    result = Integer.parseInt(iq.getAttribute("getRobotVersion"));
                } catch (NumberFormatException e) {
                    result = -2;
                }
                robotVersionBean.setRequest_result(result);
                robotVersionBean.setRobotVersion(iq.getAttribute("robotVersion"));
                robotVersionBean.setRobotAccount(iq.getAttribute("robotAccount"));
                EventBus.getDefault().post(new EventBean(2008, robotVersionBean));
            } else if (iq.getAttribute("robotUpgradeCheck") != null) {
                RobotUpgradeCheckBean bean = new RobotUpgradeCheckBean();
                int result = 0;
                try {
                    // The upgrade check parses its result the same way, so non-numeric text gives
                    // -2. It is posted as code 2009.
                    result = Integer.parseInt(iq.getAttribute("robotUpgradeCheck"));
                } catch (NumberFormatException e) {
                    result = -2;
                }
                bean.setRequest_result(result);
                bean.setLatestVersion(iq.getAttribute("latestVersion"));
                bean.setRobotAccount(iq.getAttribute("robotAccount"));
                bean.setDescription(iq.getAttribute("description"));
                try {
                    // A missing fileSize makes parseInt(null) throw NumberFormatException, so a
                    // missing size and a non-numeric size both become 0.
                    bean.setFileSize(Integer.parseInt(iq.getAttribute("fileSize")));
                } catch (NumberFormatException e) {
                    bean.setFileSize(0);
                }
                EventBus.getDefault().post(new EventBean(2009, bean));
            } else if (iq.getAttribute("robotUpgradeFromApp") != null) {
                // The raw result string is posted unparsed as code 2010.
                String request_result = iq.getAttribute("robotUpgradeFromApp");
                Logger.logObjectInfo("robotUpgrade result:" + request_result);
                EventBus.getDefault().post(new EventBean(2010, request_result));
            }
            else if(iq.getAttribute("clientOnlineMonitoring") != null){
            }
            else if (iq.getAttribute("robotGetImage_v2") != null) {
                // Only the value "1" starts loading the image at imageURL for the robot account
                // named in the IQ; any other value is just logged.
                if ("1".equals(iq.getAttribute("robotGetImage_v2"))) {
                    String url = iq.getAttribute("imageURL");
                    String from = iq.getAttribute("robotAccount");
                    AwsCommandSender.loadImage(from, url);
                }
                Logger.logObjectInfo("robotGetImage result:" + iq.getAttribute("robotGetImage"));
            } else if (iq.getElementName().equals("getIdentityIdInfo")) {


            }
        }
    }

    private class CommandIqListener implements PacketListener {
        @Override
        public void processPacket(Packet packet) {
            // RawIQ bodies carry robot JSON directly. The sender is taken from the body's
            // robot_account field, not from the IQ's from address.
            if (!(packet instanceof RawIQ)) return;
            Logger.logObjectInfo("get=CommandIQ:xml " + packet.toXML());
            String body = ((RawIQ) packet).getBody();
            // Type 700 is the same type that sendMessage wraps in a command extension.
            Msg msg = new Msg(null, 700);
            msg.setBody(body);
            try {
                JSONObject json = new JSONObject(msg.getBody());
                msg.setFrom(json.getString("robot_account"));
                // replay is true on this IQ path and false on the message path. handleRobotMessage
                // forwards it as intent_robot_olv for status and urgence responses.
                handleRobotMessage(msg, true);
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    private class ConnectionStateListener implements ConnectionListener {

        @Override
        public void connectionClosed() {
            Logger.logObjectInfo("connectionClosed");
            // A normal close clears the app-wide connected flag and both of this adapter's flags.
            application.setConnected(false);
            onDisconnected();
            loggedIn = false;
            connected = false;
        }

        @Override
        public void connectionClosedOnError(Exception arg0) {
            // An error close is only logged, and connected and loggedIn keep their values.
            Logger.logObjectInfo("connectionClosedOnError");
        }

        @Override
        public void reconnectingIn(int interval) {
            // Only the interval value -100 is acted on; it becomes EventBus code 2017.
            if (interval == -100) {
                EventBus.getDefault().post(new EventBean(2017));
            }
        }

        @Override
        public void reconnectionFailed(Exception e) {
            Logger.logObjectInfo("reconnectionFailed" + e.getMessage());

        }

        @Override
        public void reconnectionSuccessful() {
            Logger.logObjectInfo("reconnectionSuccessful");
            // After a reconnect, pending notices are discarded and the app is marked connected.
            // requestTokenDelayed(1, false) then runs requestToken(0, false) on the pool, so there
            // is one token attempt with no retry, and code 2103 is posted when it ends.
            notifyMsgs.clear();
            application.setConnected(true);
            resetSession();
            requestTokenDelayed(1, false);
        }
    }


    /**
     * Routes robot JSON by comparing cmd and sub_cmd with enum ordinals, so reordering those enums
     * changes which wire values match. A missing cmd or sub_cmd throws JSONException to the
     * caller, and pairs that match no branch are ignored.
     */
    private void handleRobotMessage(Msg msg, boolean replay) throws Exception {
        JSONObject object = new JSONObject(msg.getBody());
        int cmd = object.getInt("cmd");
        int subcmd = object.getInt("sub_cmd");
        Logger.printTagged("推送消息", object.toString());
        if (cmd == RobotToControllerMsgType.ROBOT_2_CONTROLLER_RESPONSE.ordinal()
                && subcmd == RobotResponseSubCmd.ROBOT_2_CONTROLLER_SUB_CMD_RESPONSE_STATUS.ordinal()) {
            // Status responses become a RobotStatus, sent as code 50 with the sender's bare JID
            // and the replay flag.
            RobotStatus rstatus = new RobotStatus();
            rstatus.setFrom(msg.getFrom());
            RobotNotifyUtils.applyRobotStatus(rstatus, object);
            android.os.Message message = new android.os.Message();
            message.what = 50;
            Bundle data = new Bundle();
            data.putString("contactJid", StringUtils.parseBareAddress(msg.getFrom()));
            data.putBoolean("intent_robot_olv", replay);
            data.putParcelable("robotStatus", rstatus);
            message.setData(data);
            MessageDispatcher.getInstance().sendMessage(message);
        } else if (cmd == RobotToControllerMsgType.ROBOT_2_CONTROLLER_RESPONSE.ordinal()
                && subcmd == RobotResponseSubCmd.ROBOT_2_CONTROLLER_SUB_CMD_RESPONSE_CONTACTS.ordinal()) {
            ArrayList<String> userNameList = new ArrayList<>();
            try {
                // On a parse error, the JIDs read so far are still sent as code 51, so a partly
                // bad array yields a partial list.
                JSONArray friendArr = object.getJSONArray("robot_contacts");
                for (int i = 0; i < friendArr.length(); i++) {
                    JSONObject friend = friendArr.getJSONObject(i);
                    String friendName = friend.getString("friend_jid");
                    userNameList.add(friendName);
                }
            } catch (JSONException e) {
                Logger.logException(e);
            }

            android.os.Message message = new android.os.Message();
            message.what = 51;
            Bundle data = new Bundle();
            data.putString("contactJid", StringUtils.parseBareAddress(msg.getFrom()));
            data.putStringArrayList("robot_contacts", userNameList);
            message.setData(data);
            MessageDispatcher.getInstance().sendMessage(message);
        } else if (cmd == RobotToControllerMsgType.ROBOT_2_CONTROLLER_RESPONSE.ordinal()
                && subcmd == RobotResponseSubCmd.ROBOT_2_CONTROLLER_SUB_CMD_RESPONSE_ROBOT_VERSION.ordinal()) {
            // Version and device responses are only logged here.
            Logger.logObjectInfo(null);
        } else if (cmd == RobotToControllerMsgType.ROBOT_2_CONTROLLER_RESPONSE.ordinal()
                && subcmd == RobotResponseSubCmd.ROBOT_2_CONTROLLER_SUB_CMD_RESPONSE_DEVICES.ordinal()) {
            Logger.logObjectInfo(null);
        } else if (cmd == RobotToControllerMsgType.ROBOT_2_CONTROLLER_RESPONSE.ordinal()
                && subcmd == RobotResponseSubCmd.ROBOT_2_CONTROLLER_SUB_CMD_RESPONSE_DEVICES_AND_CONTACTS.ordinal()) {
            // Combined contact and device lists are parsed by RobotNotifyUtils and sent as code
            // 53.
            ArrayList<ContactAndDeviceForRobot> list = new ArrayList<>();
            RobotNotifyUtils.parseContacts(list, object);
            android.os.Message message = new android.os.Message();
            message.what = 53;
            Bundle data = new Bundle();
            data.putString("contactJid", StringUtils.parseBareAddress(msg.getFrom()));
            data.putParcelableArrayList("contactAndDev", list);
            message.setData(data);
            MessageDispatcher.getInstance().sendMessage(message);
        } else if (cmd == RobotToControllerMsgType.ROBOT_2_CONTROLLER_RESPONSE.ordinal()
                && subcmd == RobotResponseSubCmd.ROBOT_2_CONTROLLER_SUB_CMD_RESPONSE_CONTROL_DEVIDE_RESULT.ordinal()) {
            // Control results are forwarded only when they answer cmd 1, sub_cmd 27. The result
            // value defaults to 0 if absent and is posted as code 2018.
            if (object.optInt("response_for_cmd") == 1 && object.optInt("response_for_sub_cmd") == 27) {
                EventBus.getDefault().post(new EventBean(2018, object.optInt("robot_dev_ctrl_results")));
            }
        } else if (cmd == RobotToControllerMsgType.ROBOT_2_CONTROLLER_RESPONSE.ordinal()
                && subcmd == RobotResponseSubCmd.ROBOT_2_CONTROLLER_SUB_CMD_RESPONSE_CHAT_STATUS_BUSY.ordinal()) {
            // chatting_jid_bare is required; getString throws if it is absent. The busy reply is
            // sent as code 71 and the poor-network reply as code 70, and both carry the sender's
            // bare JID.
            String chattingJidBare = object.getString("chatting_jid_bare");
            android.os.Message message = new android.os.Message();
            message.what = 71;
            Bundle data = new Bundle();
            data.putString("fromJid", StringUtils.parseBareAddress(msg.getFrom()));
            data.putString("contactJid", chattingJidBare);
            message.setData(data);
            MessageDispatcher.getInstance().sendMessage(message);

        } else if (cmd == RobotToControllerMsgType.ROBOT_2_CONTROLLER_RESPONSE.ordinal()
                && subcmd == RobotResponseSubCmd.ROBOT_2_CONTROLLER_SUB_CMD_RESPONSE_CHAT_NETWORK_NOT_GOOD.ordinal()) {
            String chattingJidBare = object.getString("chatting_jid_bare");
            android.os.Message message = new android.os.Message();
            message.what = 70;
            Bundle data = new Bundle();
            data.putString("fromJid", StringUtils.parseBareAddress(msg.getFrom()));
            data.putString("contactJid", chattingJidBare);
            message.setData(data);
            MessageDispatcher.getInstance().sendMessage(message);
        } else if (cmd == RobotToControllerMsgType.ROBOT_2_CONTROLLER_RESPONSE.ordinal()
                && subcmd == RobotResponseSubCmd.ROBOT_2_CONTROLLER_SUB_CMD_RESPONSE_DOORMAGNIC_FIRENDS.ordinal()) {
            // robot_ctrled_dev_id is required. A missing friend_jid array is logged and replaced
            // by an empty one, so code 69 still goes out with an empty list.
            long devId = object.getLong("robot_ctrled_dev_id");
            ArrayList<String> userNameList = new ArrayList<>();
            JSONArray friendArr = new JSONArray();
            try {
                friendArr = object.getJSONArray("friend_jid");
            } catch (JSONException e) {
                Logger.logException(e);
            }
            for (int i = 0; i < friendArr.length(); i++) {
                userNameList.add(friendArr.getString(i));
            }

            android.os.Message message = new android.os.Message();
            message.what = 69;
            Bundle data = new Bundle();
            data.putLong("deviceId", devId);
            data.putStringArrayList("robot_contacts", userNameList);
            message.setData(data);
            MessageDispatcher.getInstance().sendMessage(message);
        } else if (cmd == RobotToControllerMsgType.ROBOT_2_CONTROLLER_RESPONSE.ordinal()
                && subcmd == RobotResponseSubCmd.ROBOT_2_CONTROLLER_SUB_CMD_RESPONSE_BESPOKE_CLEANING_TIME.ordinal()) {
            //预约时间通知
            BespokeTimeBean bespokeTimeBean = new BespokeTimeBean();
            // optInt turns each missing appointment field into 0 before the bean is posted as code
            // 2012.
            bespokeTimeBean.setRobot_appointment_D(object.optInt("robot_appointment_D"));
            bespokeTimeBean.setRobot_appointment_T0(object.optInt("robot_appointment_T0"));
            bespokeTimeBean.setRobot_appointment_T1(object.optInt("robot_appointment_T1"));
            Logger.logObjectInfo("BESPOKE_CLEANING_TIME" + bespokeTimeBean);
            EventBus.getDefault().post(new EventBean(2012, bespokeTimeBean));
        } else if (cmd == RobotToControllerMsgType.ROBOT_2_CONTROLLER_RESPONSE.ordinal()
                && subcmd == RobotResponseSubCmd.ROBOT_2_CONTROLLER_SUB_CMD_RESPONSE_MAP.ordinal()) {
            //提取机器人上传的地图信息
            try {
                // Map parse failures are caught here, so they are logged without reaching the
                // caller's handler.
                EventBus.getDefault().post(new EventBean(2019, RobotNotifyUtils.parseMapBean(object)));
                Logger.logObjectInfo("get=map ok");
            } catch (Exception e) {
                Logger.logObjectInfo("get=map:error " + e.getMessage());
            }

        } else if (cmd == RobotToControllerMsgType.ROBOT_2_CONTROLLER_RESPONSE.ordinal()
                && subcmd == RobotResponseSubCmd.ROBOT_2_CONTROLLER_SUB_CMD_RESPONSE_URGENCE.ordinal()){
            // Urgence responses go out like status responses, but as code 82.
            RobotStatus robotStatus = new RobotStatus();
            robotStatus.setFrom(msg.getFrom());
            RobotNotifyUtils.applyUrgenceStatus(robotStatus, object);
            android.os.Message message = new android.os.Message();
            message.what = 82;
            Bundle data = new Bundle();
            data.putString("contactJid", StringUtils.parseBareAddress(msg.getFrom()));
            data.putBoolean("intent_robot_olv", replay);
            data.putParcelable("robotStatus", robotStatus);
            message.setData(data);
            MessageDispatcher.getInstance().sendMessage(message);
        }
        else if (cmd == RobotToControllerMsgType.ROBOT_2_CONTROLLER_NOTIFY
                .ordinal() &&
                subcmd == RobotNotifySubCmd.ROBOT_2_CONTROLLER_SUB_CMD_NOTIFY_DOORMGANIC
                        .ordinal()) {
            //提取门磁上传的信息
            DisplayNotifyMsg addFriend = new DisplayNotifyMsg();
            Bundle bundle = new Bundle();
            // Returns the text type and fills both the notice and the bundle extras that the
            // system notification will carry.
            int textType = RobotNotifyUtils.fillDoorMagnicMsg(addFriend, msg.getFrom(), object,
                    bundle);
            addNotification(addFriend, msg.getFrom(), textType, bundle, false);
        } else if (cmd == RobotToControllerMsgType.ROBOT_2_CONTROLLER_NOTIFY
                .ordinal() &&
                subcmd == RobotNotifySubCmd.ROBOT_2_CONTROLLER_SUB_CMD_NOTIFY_ROBOT
                        .ordinal()) {
            //提取机器人上传的信息
            DisplayNotifyMsg addFriend = new DisplayNotifyMsg();
            // Clean-status notices carry no extras, so an empty bundle is passed.
            int textType = RobotNotifyUtils.fillCleanStatusMsg(addFriend, object, msg.getFrom());
            addNotification(addFriend, msg.getFrom(), textType, new Bundle(), false);
        } else if (cmd == RobotToControllerMsgType.ROBOT_2_CONTROLLER_NOTIFY
                .ordinal() &&
                subcmd == RobotNotifySubCmd.ROBOT_2_CONTROLLER_SUB_CMD_NOTIFY_ADMIN_CNAHGE
                        .ordinal()) {
            //机器人管理员变化
            DisplayNotifyMsg addFriend = new DisplayNotifyMsg();
            // Admin-change notices also carry no extras, so an empty bundle is passed.
            int textType = RobotNotifyUtils.fillAdminChangeMsg(msg.getFrom(), addFriend, object);
            addNotification(addFriend, msg.getFrom(), textType, new Bundle(), false);
        } else if (cmd == RobotToControllerMsgType.ROBOT_2_CONTROLLER_NOTIFY
                .ordinal()
                && subcmd == RobotNotifySubCmd.ROBOT_2_CONTROLLER_SUB_CMD_NOTIFY_PRESENCE_CHANGE
                .ordinal()) {
            //设备在线状态变化通知
            EventBus.getDefault().post(new EventBean(2102, msg.getFrom()));
        } else if (cmd == RobotToControllerMsgType.ROBOT_2_CONTROLLER_NOTIFY
                .ordinal()
                && subcmd == RobotNotifySubCmd.ROBOT_2_CONTROLLER_SUB_CMD_NOTIFY_ENTRY_CHANGE
                .ordinal()) {
            //机器人或门磁添加通知
            EventBus.getDefault().post(new EventBean(2103));
            // Code 2103 is posted before entryAdd is read, so a missing entryAdd throws after that
            // event is already out. A value of 1 broadcasts the robot-add intent with the sender
            // in both extras. Any other value posts code 2105.
            if (object.getInt("entryAdd") == 1) {

                Intent robotAddIntent = new Intent("com_soltavan_backome_robot_add");
                robotAddIntent.putExtra("intent_str", msg.getFrom());
                robotAddIntent.putExtra("intent_str2", msg.getFrom());
                service.sendBroadcast(robotAddIntent);
            } else {
                EventBus.getDefault().post(new EventBean(2105, msg.getFrom()));
            }
        } else if (cmd == RobotToControllerMsgType.ROBOT_2_CONTROLLER_NOTIFY
                .ordinal()
                && subcmd == RobotNotifySubCmd.ROBOT_2_CONTROLLER_SUB_CMD_NOTIFY_ERROR
                .ordinal()) {
            //机器人错误码
            DisplayNotifyMsg addFriend = new DisplayNotifyMsg();
            // Error notices are the only robot notices in this method that pass true for
            // playSound.
            int textType = RobotNotifyUtils.fillErrorMsg(msg.getFrom(), addFriend, object);
            addNotification(addFriend, msg.getFrom(), textType, new Bundle(), true);
        }
    }

    /**
     * Prepends the notice and always sends code 54. A system notification follows only while the
     * app is in the background. playSound chooses the name source: true reads a nickname from the
     * switch DAO, while false reads the contact JSON stored under the login key. Both lookups hit
     * the database, so they run on the background executor.
     */
    private void addNotification(final DisplayNotifyMsg addFriend, final String from, final int textType, final Bundle bundle, boolean playSound) {
        notifyMsgs.add(0, addFriend);
        MessageDispatcher.getInstance().sendWhat(54);
        if (service != null && CommonUtils.isAppInBackground(service.getApplicationContext())) {
            if (playSound) {
                BackgroundExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        String nickName = DatabaseManager.getInstance(TApplication.getInstance()).getSwitchDao().getNickname(from);
                        NotificationHelper.notifyClass(RobotUtils.getDisplayName(from, nickName), textType, bundle);
                    }
                });
            } else {
                BackgroundExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        String contactJson = DatabaseManager.getInstance(TApplication.getInstance()).getContactJson(TApplication.getLoginKey(),
                                StringUtils.parseBareAddress(from));
                        NotificationHelper.notifyClass(RobotUtils.getDisplayName(from, contactJson), textType, bundle);
                    }
                });
            }
        }
    }

    /**
     * Loads a small image and posts it, together with the given key, as an event
     */
    private void loadSmallImage(final String key, final String uri) {
        // Runs on SingleThreadRunner, so image loads are serialized. The image at uri is loaded
        // synchronously at avatarSize square, encoded to PNG bytes, and posted with the key as
        // code 2016. Any exception is logged and nothing is posted.
        SingleThreadRunner.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap bitmap = ImageLoader.getInstance()
                            .loadImageSync(uri, new ImageSize(avatarSize, avatarSize), displayOptions);
                    Bundle bundle = new Bundle();
                    bundle.putString("intent_str", key);
                    bundle.putByteArray("smallBytes", BitmapUtils.toPngBytes(bitmap));
                    EventBus.getDefault().post(new EventBean(2016, bundle));
                } catch (Exception e) {
                    Logger.logInfoObject("loadImage:error:" + e.getMessage());
                }
            }
        });
    }


    /**
     * This class dispatches incoming messages: signaling, robot commands and chats
     */
    private class IncomingMessageListener implements PacketListener {
        @Override
        public void processPacket(Packet packet) {
            try {
                // Checks run in a fixed order: signaling, then command, then wifiRobot, then plain
                // Message. A packet carrying both signaling and command is handled only as
                // signaling. Every cast and handler runs inside the try, so failures are logged
                // and the packet is dropped.
                if (packet.getExtension("signaling", "jabber:client") != null && ((DefaultPacketExtension) packet
                        .getExtension("signaling", "jabber:client")).getValue("signaling") != null) {
                    Message signalingMessage = (Message) packet;
                    // The packet is retyped before it is wrapped in Msg. Signaling from an empty
                    // sender is not dispatched but is still logged.
                    signalingMessage.setType(Message.Type.signaling);
                    Msg signalingMsg = new Msg(signalingMessage);
                    if (!TextUtils.isEmpty(signalingMsg.getFrom())) {
                        SignalingManager.getInstance().dispatchSignalingMsg(signalingMsg);
                    }
                    Logger.printTagged("处理音视频的结果：", packet.toXML());
                    Logger.logObjectInfo("get=signaling:xml " + packet.toXML());
                } else if (packet.getExtension("command", "jabber:client") != null && ((DefaultPacketExtension) packet
                        .getExtension("command", "jabber:client")).getValue("command") != null) {
                    Message commandMessage = (Message) packet;
                    // Command messages are retyped to command and handed to handleRobotMessage
                    // with replay false.
                    commandMessage.setType(Message.Type.command);
                    Msg msg = new Msg(commandMessage);

                    handleRobotMessage(msg, false);

                    Logger.logObjectInfo("get=command:xml " + packet.toXML());
                } else if (packet
                        .getExtension("wifiRobot", "jabber:client") != null) {
                    // For wifiRobot packets, both the body and the sender come from the extension,
                    // not from the packet's own from address.
                    CommandExtension commandExtension = ((CommandExtension) packet
                            .getExtension("wifiRobot", "jabber:client"));
                    Msg msg = new Msg("", 700);
                    msg.setBody(commandExtension.getCommand());
                    msg.setFrom(commandExtension.getFrom());
                    handleRobotMessage(msg, false);
                    Logger
                            .logObjectInfo("get=wifiRobot:xml " + packet.toXML());
                } else if (packet instanceof Message) {
                    // All remaining messages are treated as possible chats; handleChatMessage
                    // filters them further.
                    Message xmppMessage = (Message) packet;
                    handleChatMessage(xmppMessage);
                }
            } catch (Exception e) {
                Logger.logException(e);
            }
        }

    }

    private void handleChatMessage(Message xmppMessage) {
        Logger.logObjectInfo("get=message:xml " + xmppMessage.toXML());
        // store the message to db
        if (Message.Type.chat == xmppMessage.getType()
                && CommonUtils.isNotEmpty(xmppMessage.getBody())) {
            //初始化数据库
            initChatDatabase(this.jid);
            String bareAddress = StringUtils.parseBareAddress(xmppMessage.getFrom());
            String domainName = StringUtils.parseServer(xmppMessage.getFrom());
            // Messages with no bare sender, or from the "yubot" domain, are dropped.
            if (CommonUtils.isNullOrEmpty(bareAddress) || "yubot".equals(domainName)) {
                return;
            }

            Long sendTime = null;
            // The send time comes first from a urn:xmpp:delay stamp, then from the legacy
            // jabber:x:delay stamp, and otherwise from the local clock. This keeps the original
            // time for offline messages.
            if (xmppMessage.getExtension("urn:xmpp:delay") instanceof DelayInformation && ((DelayInformation)
                    xmppMessage.getExtension("urn:xmpp:delay")).getStamp() != null) {
                sendTime = ((DelayInformation) xmppMessage.getExtension("urn:xmpp:delay")).getStamp()
                        .getTime();
            } else if (xmppMessage
                    .getExtension("jabber:x:delay") instanceof DelayInformation && ((DelayInformation) xmppMessage
                    .getExtension("jabber:x:delay")).getStamp() != null) {
                sendTime = ((DelayInformation) xmppMessage.getExtension("jabber:x:delay"))
                        .getStamp().getTime();
            }
            if (sendTime == null) {
                sendTime = System.currentTimeMillis();
            }

            // Each stored chat produces a ChatMessage marked unread, plus a ChatRecord under the
            // same bare address, and both carry the resolved send time.
            final ChatMessage chatMessage = new ChatMessage();
            chatMessage.setJid(bareAddress);
            chatMessage.setFrom("1");
            chatMessage.setContent(xmppMessage.getBody());
            chatMessage.setTime(sendTime);
            chatMessage.setStatus(0);
            chatMessage.setUnread(1);
            chatMessage.setDirection(1);
            chatMessage.setType(0);
            final ChatRecord chatRecord = new ChatRecord();
            chatRecord.setJid(bareAddress);
            chatRecord.setType(0);
            chatRecord.setBody(bareAddress);
            chatRecord.setFrom(bareAddress);
            chatRecord.setThread("1");
            chatRecord.setTo(xmppMessage.getBody());
            chatRecord.setTime(sendTime);
            chatRecord.setState(0);
            chatRecord.setFlag(1);
            chatRecord.setExtra(0L);
            // The open queued by initChatDatabase uses this same serial executor, so it runs
            // before these saves. The message is saved before its chat record.
            SerialExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    ChatDatabaseManager.getInstance().saveMessage(chatMessage);
                    ChatDatabaseManager.getInstance().saveChat(chatRecord);
                }
            });
            // The event is posted at once, possibly before the queued database writes have
            // finished.
            EventBus.getDefault().post(new ChatEventBean(2201, chatMessage));
        }
    }

    private void initChatDatabase(final String jid) {
        // A null or empty jid does nothing and leaves the flag unset, so a later call with a real
        // JID can still open the database. The synchronized recheck stops two threads from both
        // queuing the open.
        if (CommonUtils.isNotEmpty(jid) && !dbInitialized) {
            synchronized (this) {
                if (!dbInitialized) {
                    dbInitialized = true;
                    SerialExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            // The database is opened for this jid, and messages left pending from
                            // a previous session are then marked failed.
                            ChatDatabaseManager.getInstance().open(service, jid);
                            ChatDatabaseManager.getInstance().markPendingMessagesFailed();
                        }
                    });
                }
            }
        }
    }

    private void initPep() {
        // Creates the PEP manager bound to this connection for the user's bare JID; the instance
        // is not kept.
        new PepManager(connection, StringUtils.parseBareAddress(this.connection.getUser()));
    }

    private void registerFeatures() {
        // Register features
        ServiceDiscoveryManager discoveryManager = ServiceDiscoveryManager
                .getInstanceFor(this.connection);
        // These features are announced through service discovery, so other entities querying
        // disco#info see avatar, nick, caps and ping support.
        discoveryManager.addFeature("http://jabber.org/protocol/disco#info");
        discoveryManager.addFeature("http://jabber.org/protocol/caps");
        discoveryManager.addFeature("urn:xmpp:avatar:metadata");
        discoveryManager.addFeature("urn:xmpp:avatar:metadata+notify");
        discoveryManager.addFeature("urn:xmpp:avatar:data");
        discoveryManager.addFeature("http://jabber.org/protocol/nick");
        discoveryManager.addFeature("http://jabber.org/protocol/nick+notify");
        discoveryManager.addFeature("urn:xmpp:ping");
        // Create chat state manager
        ChatStateManager.getInstance(connection);
    }

    /**
     * 登陆成功后保存当前用户，并获取头像、昵称等信息
     */
    private void saveContact(String jid) {
        // Runs on the background executor. It makes sure the user table exists, inserts or
        // replaces a row holding only the bare JID, and then queues a vCard fetch for the nickname
        // and avatar. A JID with no local part skips the database step but still queues the fetch.
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ContactStruct contactStruct = new ContactStruct();
                String bareAddress = StringUtils.parseBareAddress(jid);
                contactStruct.setmUserJid(bareAddress);

                String accountName = StringUtils.parseName(jid);
                if (accountName != null) {
                    DatabaseManager manager = DatabaseManager.getInstance(TApplication.getInstance());
                    manager.createUserTable(accountName);
                    ContactStruct user = manager.queryUser(accountName);
                    if (user == null) {
                        manager.saveUser(contactStruct, accountName);
                    } else {
                        manager.replaceUser(contactStruct, accountName);
                    }
                }
                fetchAndSaveVCard(contactStruct.getmUserJid());
            }
        });
    }

    private void syncRoster(final String jid) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Only mutual (both) subscriptions become contacts. Robots are appended and other
                // contacts are inserted at index 0, so people come first in reverse roster order.
                // For example, roster R1, A, R2, B gives B, A, R1, R2.
                Collection<RosterEntry> entries = connection.getRoster().getEntries();
                final ArrayList<ContactStruct> contactStructList = new ArrayList<>();
                for (RosterEntry entry : entries) {
                    if (entry.getType() == RosterPacket.ItemType.both) {
                        ContactStruct contactStruct = toContactStruct(entry);
                        if (RobotUtils.isRobotJid(contactStruct.getmUserJid())) {
                            contactStructList.add(contactStruct);
                        } else {
                            contactStructList.add(0, contactStruct);
                        }
                    } else {
                        // A robot entry whose type is neither both nor from is dropped from the
                        // roster.
                        if (RobotUtils.isRobotJid(entry.getUser()) && entry.getType() != RosterPacket.ItemType.from) {
                            final String user = entry.getUser();
                            TaskExecutor.getInstance().executePriority(new Runnable() {
                                @Override
                                public void run() {
                                    getRoster().removeEntry(user);
                                }
                            });
                        } else if (RobotUtils.isRobotJid(entry.getUser()) && entry.getType() == RosterPacket.ItemType.from) {
                            Logger.logObjectInfo("entry:" + entry.getUser() + " type:" + entry.getType());
                            final String user = entry.getUser();
                            TaskExecutor.getInstance().executePriority(new Runnable() {
                                @Override
                                public void run() {
                                    getRoster().addEntry(user, StringUtils.parseName(user), null);
                                }
                            });
                        } else {
                            Logger.logObjectInfo("entry:" + entry.getUser() + " type:" + entry.getType());
                        }
                    }
                }
                String accountName = StringUtils.parseName(jid);
                DatabaseManager manager = DatabaseManager.getInstance(TApplication.getInstance());
                manager.createContactTable(accountName);
                // Merges with stored rows. jids starts with every stored JID. A stored contact
                // still on the new list lends it its name, avatar path and avatar, and is struck
                // from jids. Whatever remains is deleted. For example, stored A and C with new
                // list A and B: A keeps its avatar, C is deleted, and B is saved with nulls.
                List<ContactStruct> contactsList = manager.queryContacts(accountName);
                List<String> jids = new ArrayList<>();

                for (ContactStruct contactStruct : contactsList) {
                    jids.add(contactStruct.getmUserJid());
                    for (int i = 0; i < contactStructList.size(); i++) {
                        ContactStruct struct = contactStructList.get(i);
                        if (contactStruct.getmUserJid().equals(struct.getmUserJid())) {
                            struct.setmUserName(contactStruct.getmUserName());
                            struct.setmUserAvatarPath(contactStruct.getmUserAvatarPath());
                            struct.setmUserAvatar(contactStruct.getmUserAvatar());
                            jids.remove(contactStruct.getmUserJid());
                            break;
                        }
                    }
                }
                manager.deleteContactsByJid(jids, accountName);
                manager.replaceContacts(contactStructList, accountName);

                // 异步更新头像
                fetchContactAvatars(contactStructList, accountName);
            }
        });
    }

    private void fetchContactAvatars(final ArrayList<ContactStruct> contactStructList, final String accountName) {
        // One ContactAvatarLoader is made per contact. All share the same counter array and list,
        // and the start time is kept for the duration log. An empty list creates no loaders, so
        // AvatarSaveTask never runs.
        final long time = System.currentTimeMillis();
        final int[] compeleteCount = {0};
        for (int i = 0; i < contactStructList.size(); i++) {
            final ContactStruct tempStruct = contactStructList.get(i);
            TaskExecutor.getInstance().executePriority(new ContactAvatarLoader(
                    this, tempStruct, compeleteCount, contactStructList, accountName, time));
        }
    }

    private void fetchAndSaveVCard(final String jid) {
        // The vCard load runs on the priority executor, and the database write is passed to the
        // background executor.
        TaskExecutor.getInstance().executePriority(new Runnable() {
            @Override
            public void run() {
                final ContactStruct contactStruct = new ContactStruct();
                contactStruct.setmUserJid(jid);
                VCard vCard = new VCard();
                try {
                    vCard.load(XmppConnectionAdapter.this.connection, jid);
                    contactStruct.setmUserName(vCard.getNickName());
                    contactStruct.setmUserAvatar(RobotUtils.getAvatarBytes(vCard));
                } catch (XMPPException | IllegalArgumentException e) {
                    // On a load failure, nothing is written, so the row keeps what saveContact
                    // stored.
                    Logger.logException(e);
                    return;
                }
                BackgroundExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        DatabaseManager.getInstance(TApplication.getInstance()).replaceUser(contactStruct, StringUtils.parseName(jid));
                    }
                });
            }
        });
    }

    public XMPPConnection getConnection() {
        return connection;
    }

    @Override
    public synchronized boolean login() {
        // Synchronized with connect(). An already authenticated connection returns true at once,
        // and an unconnected one returns false, so connect() must succeed first.
        if (this.connection.isAuthenticated())
            return true;

        if (!this.connection.isConnected())
            return false;
        try {
            // This provisional JID uses the locale tag as resource; it is kept if the server
            // reports no user after login.
            this.jid = this.account + "@family/" + BuildInfo.getLocaleTag();
            // Features and packet listeners are registered before authenticating, so packets
            // delivered right after login reach them.
            registerFeatures();
            this.connection.addPacketListener(presenceListener,
                    new PacketTypeFilter(Presence.class));
            this.connection.addPacketListener(messageListener,
                    new PacketTypeFilter(Message.class));
            this.connection.addPacketListener(iqResponder, new PacketTypeFilter(
                    QueryIQ.class));
            this.connection.addPacketListener(iqResultListener,
                    new PacketTypeFilter(PropertiesIQ.class));
            this.connection.addPacketListener(commandIqListener, new PacketTypeFilter(RawIQ.class));
            resetSession();
            this.connection.login(this.account, this.password, BuildInfo.getLocaleTag());
            String realJid = this.connection.getUser();
            if (realJid != null) {
                this.jid = realJid;
            }
            final String finalJid = jid;
            // The token is committed synchronously, with a retry count of 0 and waitForRegister
            // true. That is one attempt, which can block login for up to 4 seconds.
            requestToken(0, true);
            // get roster first
            getRoster();
            checkServerFeatures();
            this.chatManager = new ChatSessionManagerImpl(
                    this.connection.getChatManager(), this.service);
            TApplication.setSessionId(StringUtils.parseBareAddress(finalJid));
            userInfo = new UserInfo(finalJid);
            application.setConnected(true);
            avatarUpdated = false;
            saveContact(finalJid);
            syncRoster(finalJid);
            // Opens the chat database with the JID's local part. This sets dbInitialized, so the
            // later calls from handleChatMessage with the full JID do not open it again.
            initChatDatabase(StringUtils.parseName(finalJid));

            PingManager pingManager = PingManager.getInstance(connection);
            if (!pingListenerAdded) {
                pingListenerAdded = true;
                // A failed server ping is turned into a connection error on the connection itself,
                // so its error handling runs.
                pingManager.addFailedListener(new PingFailedListener() {
                    @Override
                    public void pingFailed() {
                        Logger.logObjectInfo("pingFailed");
                        connection.notifyConnectionError(new Exception("pingFailed"));
                    }
                });
            }
            loggedIn = true;
            return true;
        } catch (final XMPPException e) {
            // This exact message maps to the timeout string, and every other XMPPException maps to
            // the auth error. Non-XMPP failures map to the generic connect error. In every case
            // loggedIn stays false and the text becomes readable through getAccount.
            if ("No response from the server.".equals(e.getMessage())) {
                errorMessage = service
                        .getString(R.string.error_remote_server_timeout);
            } else {
                errorMessage = service.getString(R.string.dialog_auth_error);
            }
            return false;
        } catch (final Exception e) {
            errorMessage = service.getString(R.string.request_connect_error);
            return false;
        }
    }


    /**
     * Blocks the caller for 2000 ms and reports false; the chat message is not sent.
     */
    private boolean retryLater(ChatMessage chatMessage) {
        CommonUtils.sleepQuietly(2000L);
        return false;
    }


    public void requestTokenDelayed(final int retry, final boolean waitForRegister) {
        // Hands requestToken to the task pool so that its 4-second wait runs off the calling
        // thread. The retry count is decremented on the way: passing 1 results in requestToken(0,
        // ...).
        TaskPool.submitRunnable(new Runnable() {
            @Override
            public void run() {
                requestToken(retry - 1, waitForRegister);
            }
        });
    }

    private void requestToken(int retry, boolean waitForRegister) {
        // When no user name is set in memory, it is restored from the "app_token" preference;
        // otherwise the current one is saved there, so it survives restarts.
        if (TextUtils.isEmpty(TApplication.getUserName())) {
            String token = PreferenceUtil.getInstance().getString("app_token", null);
            TApplication.setUserName(token);
        } else {
            PreferenceUtil.getInstance().saveString("app_token", TApplication.getUserName());
        }
        if (TextUtils.isEmpty(TApplication.getUserName())) {
            // If there is still no name, a new one is generated: a 36-character UUID plus fifty
            // zeros, cut to 40 characters. That gives the UUID followed by "0000".
            TApplication.setUserName(String.format(Locale.getDefault(), "%s%050d",
                    UUID.randomUUID().toString(), 0).substring(0, 40));
        }
        if (connection.isAuthenticated()) {
            IQ tokenIq = RobotIqFactory.buildCommitTokenIQ(TApplication.getUserName(), waitForRegister);
            // The ID-filtered collector is created before sending, so a fast reply is not missed.
            // It is cancelled after the 4000 ms wait to release it.
            PacketCollector collector = connection.createPacketCollector(new PacketIDFilter(tokenIq.getPacketID()));
            Logger.logInfoObject("send token:" + tokenIq.getPacketID());
            connection.sendPacket(tokenIq);
            IQ result = (IQ) collector.nextResult(4000L);
            collector.cancel();
            if (waitForRegister) {
                // Success requires a PropertiesIQ whose commitToken is "1". Its ACCESS_TOKEN is
                // then set on RobotApi, saved as "robot_token", and code 2103 is posted.
                if (result instanceof PropertiesIQ) {
                    PropertiesIQ iq = (PropertiesIQ) result;
                    if ("1".equals(iq.getAttribute("commitToken"))) {
                        RobotApi.setToken(iq.getAttribute("ACCESS_TOKEN"));
                        PreferenceUtil.getInstance().saveString("robot_token",
                                iq.getAttribute("ACCESS_TOKEN"));
                        EventBus.getDefault().post(new EventBean(2103));
                        Logger.logInfoObject("get token:" + result.getPacketID());
                        return;
                    }
                }
                // A failure with retry above 0 schedules another attempt with retry minus 1.
                // Starting at 3 therefore gives attempts at 3, 2, 1 and 0, four in all, and the
                // last attempt schedules nothing more.
                if (retry > 0) {
                    requestTokenDelayed(retry, waitForRegister);
                    Logger.logInfoObject("get token:null:" + (result == null));
                }
            } else {
                // Without waitForRegister, code 2103 is posted whatever the reply was, once the
                // wait ends.
                EventBus.getDefault().post(new EventBean(2103));
            }
        } else {
            Logger.logInfoObject("get token:AuthenError");
        }
    }

    @Override
    public synchronized boolean connect() {
        // Synchronized with login(). An already connected socket returns true at once.
        if (connection.isConnected()) {
            return true;
        }
        try {
            this.connection.connect();
            // Listeners are attached only after connect() succeeds. Both failure kinds store the
            // server-timeout text and return false.
            this.connection.addConnectionListener(connectionListener);
            this.connection.addConnectionListener(reconnectionManager);
            connected = true;
            return true;
        } catch (final XMPPException ex) {
            Logger.logObjectInfo("connect error: XMPPException");
            errorMessage = service
                    .getString(R.string.error_remote_server_timeout);
            return false;
        } catch (final Exception ex) {
            Logger.logObjectInfo("connect error: " + "Exception");
            errorMessage = service
                    .getString(R.string.error_remote_server_timeout);
            return false;
        }
    }

    @Override
    public String getAccount() {
        // Returns errorMessage, the localized text set by the last failed connect() or login(); it
        // is null until one of them fails.
        return this.errorMessage;
    }


    @Override
    public boolean disconnect() {
        application.setConnected(false);
        if (this.connection != null) {
            if (this.connection.isConnected()) {
                // The socket is closed only if it is open. The connection is then marked
                // destroyed, its listener list is cleared, and the login watcher is stopped. The
                // method returns true in every case.
                this.connection.disconnect();
            }
            this.connection.isDestroy = true;
            this.connection.getConnectionListeners().clear();
        }
        this.connectionWatcher.setStopped(true);
        return true;
    }

    @Override
    public synchronized RosterOperations getRoster() {
        // The RosterAdapter is built lazily on first use. If Smack has no roster yet, null is
        // returned and a later call tries again.
        if (this.roster == null) {
            Roster smackRoster = this.connection.getRoster();
            if (smackRoster == null) {
                return null;
            }
            this.roster = new RosterAdapter(this.connection, smackRoster);
        }
        return this.roster;
    }

    @Override
    public void sendSubscription(int presenceMode, String presenceStatus, int connectionPriority) {
        Presence presence = new Presence(Presence.Type.available);
        // A null status reuses the last stored one. A mode that PresenceMapper cannot map reuses
        // the last stored mode.
        if (presenceStatus != null) {
            this.presenceStatus = presenceStatus;
            presence.setStatus(presenceStatus);
        } else {
            presence.setStatus(this.presenceStatus);
        }

        Presence.Mode xmppPresenceMode = PresenceMapper.toPresenceMode(presenceMode);
        if (xmppPresenceMode != null) {
            presence.setMode(xmppPresenceMode);
            this.presenceMode = presenceMode;
        } else {
            presence.setMode(PresenceMapper.toPresenceMode(this.presenceMode));
        }

        // The priority is clamped to MIN_PRIORITY..MAX_PRIORITY, so -300 gives -128, 200 gives
        // 128, and 5 stays 5. The clamped value is stored for sendNotification.
        int priority = MIN_PRIORITY;
        if (connectionPriority >= MIN_PRIORITY) {
            priority = connectionPriority;
        }
        if (connectionPriority > MAX_PRIORITY) {
            priority = MAX_PRIORITY;
        }
        this.connectionPriority = priority;
        presence.setPriority(priority);
        this.connection.sendPacket(presence);
    }

    @Override
    public void sendNotification(int smode, String status) {
        // Resends presence with the given mode and status, keeping the priority stored by the last
        // call.
        sendSubscription(smode, status, this.connectionPriority);
    }

    @Override
    public boolean isReady() {
        return this.connection.isAuthenticated();
    }

    @Override
    public void release() {
        Logger.logObjectInfo("checkConnect");
        // A live, authenticated connection is probed with a server ping, and a failed ping raises
        // a connection error through the listener added in login. Otherwise the login watcher is
        // asked to connect and log in.
        if (this.connection.isConnected() && this.connection.isAuthenticated()) {
            PingManager pingManager = PingManager.getInstance(this.connection);
            pingManager.pingServer();
        } else {
            this.connectionWatcher.connectAndLogin();
        }
    }

    @Override
    public boolean sendMessage(Msg msg) {
        try {
            JSONObject jsonObject = new JSONObject(msg.getBody());
            // A JSON body with an offline_type key has that key removed, and the stripped body is
            // sent as an IQ when the recipient is a robot. For example, {"cmd":1,"offline_type":2}
            // reaches the robot as {"cmd":1}. Other recipients get the stripped body as a message.
            if (jsonObject.remove("offline_type") != null) {
                msg.setBody(jsonObject.toString());
                if (RobotUtils.isRobotJid(msg.getTo())) {
                    return sendMsgAsIq(msg);
                }
            }
        } catch (JSONException e) {
            // A body that is not JSON is sent unchanged as a message.
            Logger.logObjectInfo("json parse error");
        }
        Message message = new Message();
        String body = msg.getBody();
        message.setTo(msg.getTo());
        message.setType(Message.Type.chat);
        // Type 700 goes out inside a "command" extension, and every other type inside a
        // "signaling" extension. These are the same extensions that IncomingMessageListener
        // checks.
        if (msg.getType() == 700) {
            NotifyExtension cmd = new NotifyExtension("command", "jabber:client");
            cmd.setParam("command", body);
            message.addExtension(cmd);
        } else {
            Logger.printTagged("开始发送消息,XmppConnectionAdapter_366", "链接设备，通话" + msg.getType());
            NotifyExtension notify = new NotifyExtension("signaling", "jabber:client");
            notify.setParam("signaling", body);
            message.addExtension(notify);
        }
        message.setFrom(this.connection.getUser());
        Logger.logObjectInfo("send=xml:" + message.toXML());
        try {
            this.connection.sendPacket(message);
            return true;
        } catch (IllegalStateException e) {
            Logger.logException(e);
            return false;
        } catch (NullPointerException e) {
            Logger.logException(e);
            return false;
        }
    }

    public boolean sendMsgAsIq(Msg msg) {
        try {
            // Wraps the body in a command IQ from RobotIqFactory, stamped with the full user JID,
            // and returns false if the send throws.
            IQ commandIq = RobotIqFactory.buildCommandIQ(msg);
            commandIq.setFrom(this.connection.getUser());
            Logger.logObjectInfo("send=xml:" + commandIq.toXML());
            this.connection.sendPacket(commandIq);
            return true;
        } catch (IllegalStateException e) {
            Logger.logException(e);
            return false;
        } catch (NullPointerException e) {
            Logger.logException(e);
            return false;
        }
    }

    public boolean sendChatMessage(ChatMessage chatMessage) {
        // Messages whose from code maps to type 1 are not sent; the caller waits about 2 seconds
        // and gets false.
        if (1 == ChatConstants.typeFromCode(chatMessage.getFrom())) {
            return retryLater(chatMessage);
        }
        Message message = new Message(chatMessage.getJid(), Message.Type.chat);
        message.setBody(chatMessage.getContent());
        message.setFrom(this.connection.getUser());
        // The result is whatever connection.chat reports for the send.
        return this.connection.chat(message);
    }

    /**
     * Send a message and wait for a response, on certain extension json key
     */
    public DefaultPacketExtension sendMessageForJsonReply(Message message, final String key) {
        message.setType(Message.Type.chat);
        message.setFrom(this.connection.getUser());
        // The collector accepts any message whose jsonBody/comm extension holds a value for key,
        // whatever its sender. It is created before sending so that an early reply is kept.
        PacketCollector collector = connection.createPacketCollector(new PacketFilter() {

            @Override
            public boolean accept(Packet packet) {
                if (packet instanceof Message) {
                    if (packet.getExtension("jsonBody", "comm") instanceof DefaultPacketExtension) {
                        if (((DefaultPacketExtension) packet.getExtension("jsonBody", "comm")).getValue(key) != null) {
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        Logger.logObjectInfo("send=message:" + message
                .toXML() + "服务器连接状态：" + this.connection.isConnected());
        this.connection.sendPacket(message);

        // Waits up to 10 seconds. It returns the matching extension, or null on timeout, and
        // cancels the collector either way.
        Packet result = collector.nextResult(10000L);
        collector.cancel();
        if (result instanceof Message) {
            if (result.getExtension("jsonBody", "comm") instanceof DefaultPacketExtension) {
                return (DefaultPacketExtension) result.getExtension("jsonBody", "comm");
            }
        }
        return null;
    }

    public void sendPing(Ping ping) {
        // The from address is the bare account at the default domain, with no resource, not the
        // connection's full user.
        ping.setFrom(account.concat("@").concat(ServerConfig.getDefaultDomain()));
        connection.sendPacket(ping);
    }

    public PropertiesIQ sendIqForResult(IQ iq) {
        // Matches the reply by packet ID and waits up to 10 seconds. It returns null on timeout or
        // when the reply is not a PropertiesIQ.
        PacketCollector collector = connection.createPacketCollector(new PacketIDFilter(iq.getPacketID()));
        Logger.logObjectInfo("send=xml:" + iq.toXML());
        connection.sendPacket(iq);
        Packet result = collector.nextResult(10000L);
        collector.cancel();
        if (result instanceof PropertiesIQ) {
            return (PropertiesIQ) result;
        }
        return null;
    }

    public boolean sendIq(IQ iq) {
        try {
            // Stamps the full user JID and sends without waiting; send failures print a stack
            // trace and return false.
            iq.setFrom(this.connection.getUser());
            Logger.logObjectInfo("sendIQ=xml:" + iq.toXML());
            this.connection.sendPacket(iq);
            return true;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return false;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return false;
        }
    }

    public void loadUserContact() {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String loginKey = TApplication.getLoginKey();
                // The stored row for the login key becomes a Contact. Any exception while building
                // it, such as a missing row, falls back to a bare Contact for loginKey@family. The
                // result is sent as code 65.
                ContactStruct contactStruct = DatabaseManager.getInstance(TApplication.getInstance()).queryUser(loginKey);
                Contact user;
                try {
                    user = new Contact(contactStruct.getmUserJid());
                    user.setmAvatarPath(contactStruct
                            .getmUserAvatarPath());
                    user.setName(contactStruct.getmUserName());
                    user.setUserAvatar(contactStruct
                            .getmUserAvatar());
                } catch (Exception e) {
                    user = new Contact(loginKey + "@family");
                }
                android.os.Message message = new android.os.Message();
                message.what = 65;
                Bundle bundle = new Bundle();
                bundle.putParcelable("responseUserData", user);
                message.setData(bundle);
                MessageDispatcher.getInstance().sendMessage(message);
            }
        });
    }


    public void requestContactList(final int what) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String loginKey = TApplication.getLoginKey();
                List<ContactStruct> contacts = DatabaseManager.getInstance(TApplication.getInstance()).queryContacts(loginKey);
                ArrayList<Contact> list = new ArrayList<Contact>();
                for (ContactStruct contactStruct : contacts) {
                    Contact contact = new Contact(contactStruct
                            .getmUserJid());
                    contact.setmNickName(contactStruct.getmNickName());
                    contact.setName(contactStruct.getmUserName());
                    contact.setmAvatarPath(contactStruct
                            .getmUserAvatarPath());
                    // Each stored contact gets its live roster presence, and the resource is
                    // parsed from that presence's sender. The list is sent under the code chosen
                    // by the caller.
                    org.jivesoftware.smack.packet.Presence status = connection.getRoster()
                            .getPresence(contactStruct.getmUserJid());

                    contact.setStatus(status);
                    contact.setmResource(org.jivesoftware.smack.util.StringUtils.parseResource(status
                            .getFrom()));
                    contact.setUserAvatar(contactStruct
                            .getmUserAvatar());
                    list.add(contact);
                }
                android.os.Message message = new android.os.Message();
                message.what = what;
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("responseContactList", list);
                message.setData(bundle);
                MessageDispatcher.getInstance().sendMessage(message);
            }
        });
    }

    public boolean updateNickname(final String newName) {
        // Loads the user's own vCard, replaces the nickname, saves it, and then sends a plain
        // available presence. It blocks the caller for these round trips and returns false on XMPP
        // or argument errors.
        VCard vCard = new VCard();
        try {
            vCard.load(connection);
            vCard.setNickName(newName);
            vCard.save(connection);
            connection.sendPacket(new Presence(Presence.Type.available));
            return true;
        } catch (XMPPException | IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean updateAvatar(byte[] bytes) {
        // Same flow as updateNickname, but it replaces the avatar bytes in the user's own vCard.
        VCard vCard = new VCard();
        try {
            vCard.load(connection);
            vCard.setAvatar(bytes);
            vCard.save(connection);
            connection.sendPacket(new Presence(Presence.Type.available));
            return true;
        } catch (XMPPException | IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    public ContactStruct loadContactInfo(final String jid) {
        ContactStruct contactStruct = new ContactStruct();
        VCard vCard = new VCard();
        try {
            // A failed load is only logged, so the code below reads whatever the empty or partial
            // vCard holds.
            vCard.load(this.connection, jid);
        } catch (XMPPException | IllegalArgumentException e1) {
            Logger.logException(e1);
        }
        // An empty or missing nickname falls back to the JID's local part; for example,
        // "user1@family" gives "user1".
        if (vCard.getNickName() != null && vCard.getNickName().length() > 0) {
            contactStruct.setmUserName(vCard.getNickName());
        } else {
            contactStruct
                    .setmUserName(StringUtils.parseName(jid));
        }
        byte[] bytes = RobotUtils.getAvatarBytes(vCard);
        contactStruct.setmUserAvatar(bytes);
        return contactStruct;
    }

    public void updateContact(final ContactStruct contactStruct) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The table is keyed by the local part of the current user. With no user, the
                // update is skipped, but code 64 is still sent.
                String loginKey = connection.getUser();
                if (loginKey != null) {
                    DatabaseManager.getInstance(TApplication.getInstance()).updateContact(contactStruct, StringUtils.parseName(loginKey));
                }
                MessageDispatcher.getInstance().sendWhat(64);
            }
        });
    }

    public void updateContactInDb(final ContactStruct contactStruct) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The table is keyed by the local part of the contact's own JID. Empty keys and
                // "-" are skipped.
                String loginKey = StringUtils.parseName(contactStruct.getmUserJid());
                if (!TextUtils.isEmpty(loginKey) && !"-".equals(loginKey))
                    DatabaseManager.getInstance(TApplication.getInstance()).replaceUser(contactStruct, loginKey);
            }
        });
    }

    public void markContact(final String userJid) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Deletes by bare JID from the current user's contact table. Code 64 is sent even
                // when there is no user.
                String name = connection.getUser();
                if (name != null) {
                    DatabaseManager.getInstance(TApplication.getInstance()).deleteContactByJid(StringUtils.parseBareAddress(userJid), StringUtils.parseName(name));
                }
                MessageDispatcher.getInstance().sendWhat(64);
            }
        });
    }

    public DisplayNotifyMsg findDisplayMsgById(long id) {
        // Linear scan that returns the first notice with a matching id, or null if none matches.
        for (int i = 0; i < notifyMsgs.size(); i++) {
            if (notifyMsgs.get(i).getmId() == id) {
                return notifyMsgs.get(i);
            }
        }
        return null;
    }


    public DisplayNotifyMsg removeDisplayMsg(long id) {
        DisplayNotifyMsg displayNotifyMsg = findDisplayMsgById(id);
        if (displayNotifyMsg != null) {
            // Removes the notice found by the id lookup and returns it, or null when the id was
            // absent.
            notifyMsgs.remove(displayNotifyMsg);
        }
        return displayNotifyMsg;
    }

    @Override
    public ChatSessionManager getChatManager() {
        // Null until a login succeeds.
        return this.chatManager;
    }


    public List<DisplayNotifyMsg> getDisplayMsgs() {
        // Returns the live shared list, not a copy, so changes made by callers are seen by the
        // listeners.
        return notifyMsgs;
    }


    public UserInfo getUserInfo() {
        // Null until a login succeeds.
        return userInfo;
    }


    @Override
    public boolean isConnected() {
        return connection.isConnected();
    }

}
