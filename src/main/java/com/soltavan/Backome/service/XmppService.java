/*
 * Runs an Android service, both bound and started, that owns one XMPP connection adapter and the
 * Smack parsers that adapter depends on. onCreate registers the packet providers, the SASL
 * mechanisms, an EventBus subscription and a connectivity receiver. getConnection builds the
 * adapter lazily from ServerConfig and the stored credentials. The receiver, the event handlers
 * and onStartCommand all act on that one shared connection field. The inner providers turn
 * incoming XML into objects: the custom IQ providers flatten child elements into string attributes
 * of a PropertiesIQ or into hand-built JSON text, and the extension providers keep element text as
 * a value. onDestroy undoes the registrations and disconnects on a background thread.
 */
package com.soltavan.Backome.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.soltavan.Backome.configs.ServerConfig;
import com.soltavan.Backome.configs.TApplication;
import com.soltavan.Backome.executor.TaskExecutor;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.smack.sasl.ScramSha1Mechanism;
import com.soltavan.Backome.smack.sasl.XOauth2Mechanism;
import com.soltavan.Backome.utils.Logger;
import com.soltavan.Backome.utils.PreferenceUtil;
import com.soltavan.Backome.xmpp.XmppConnectionAdapter;
import com.soltavan.Backome.xmpp.XmppFacade;
import com.soltavan.Backome.xmpp.XmppFacadeImpl;
import com.soltavan.Backome.xmpp.util.CommandExtension;
import com.soltavan.Backome.xmpp.util.PropertiesIQ;
import com.soltavan.Backome.xmpp.util.RawIQ;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.SASLAuthentication;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.packet.DefaultPacketExtension;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.jivesoftware.smack.provider.PrivacyProvider;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smackx.packet.ChatStateExtension;
import org.jivesoftware.smackx.ping.provider.PingProvider;
import org.jivesoftware.smackx.provider.DelayInfoProvider;
import org.jivesoftware.smackx.provider.DiscoverInfoProvider;
import org.jivesoftware.smackx.provider.DiscoverItemsProvider;
import org.jivesoftware.smackx.provider.VCardProvider;
import org.jivesoftware.smackx.pubsub.provider.EventProvider;
import org.jivesoftware.smackx.pubsub.provider.ItemProvider;
import org.jivesoftware.smackx.pubsub.provider.ItemsProvider;
import org.jivesoftware.smackx.pubsub.provider.PubSubProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Clients bind through LocalBinder and get this instance directly, so every bound caller runs in
 * the app's process and shares the fields below.
 */
public class XmppService extends Service {

    /**
     * One binder instance is handed out by every onBind call.
     */
    private final LocalBinder binder = new LocalBinder();
    /**
     * The facade is created with this service during construction, before onCreate runs, so at
     * that moment preferences and notificationManager are still unset.
     */
    private final XmppFacade xmppManager = new XmppFacadeImpl(this);
    /**
     * Stays null until getConnection first builds it. onDestroy's background thread clears it
     * again. The receiver and the event handlers check it for null before use.
     */
    private XmppConnectionAdapter connection;
    /**
     * Both credentials are read only inside getConnection, at the moment the adapter is built, and
     * are not refreshed afterwards.
     */
    private String account;
    private String password;
    private NotificationManager notificationManager;
    private SharedPreferences preferences;


    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.logObjectInfo("service onCreate");
        // Registering makes onEventMainThread receive posted EventBean objects. onDestroy must
        // unregister to balance this call.
        EventBus.getDefault().register(this);
        // On Android O and later the receiver is registered as not exported, so other apps cannot
        // deliver to it, while the system connectivity broadcast still arrives.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        notificationManager = (NotificationManager) getSystemService(Service.NOTIFICATION_SERVICE);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Providers go into the process-wide ProviderManager here, before getConnection can build
        // a connection, because stanza parsing looks them up as packets arrive.
        registerProviders(ProviderManager.getInstance());
        // Manual mode leaves incoming presence subscription requests for the app to answer,
        // instead of Smack accepting or rejecting them on its own.
        Roster.setDefaultSubscriptionMode(Roster.SubscriptionMode.manual);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.logObjectInfo("service onDestroy");
        // Unregistering first stops events and broadcasts from reaching a service that is being
        // torn down. Each registration from onCreate is undone exactly once.
        EventBus.getDefault().unregister(this);
        unregisterReceiver(connectivityReceiver);
        // Disconnect does network I/O, so it runs off the main thread. The field is cleared only
        // after disconnect returns, inside that thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (connection != null) {
                    connection.disconnect();
                    connection = null;
                }
            }
        }).start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        Logger.logObjectInfo("service onStartCommand");

        // The password field is assigned only inside getConnection. This branch therefore runs
        // only after a connection has already been built with a non-empty stored password, and
        // getConnection then returns that same adapter for release to act on.
        if (!TextUtils.isEmpty(password)) {
            getConnection();
            connection.release();
        }
        // START_REDELIVER_INTENT asks the system to restart the service after it is killed and to
        // deliver the last intent again.
        return START_REDELIVER_INTENT;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returning true makes the system call onRebind when clients bind again after all of them
        // had unbound.
        return true;
    }

    // Schedules a reconnect once the network becomes available again.
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // EXTRA_NO_CONNECTIVITY defaults to false when it is absent, so such a broadcast
            // counts as connected. Before the first getConnection call the connection is null and
            // the broadcast is ignored.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())
                    && !intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false) && connection != null) {
                connection.reconnectionManager.setNetReconnection();
            }
        }
    };

    public SharedPreferences getPreferences() {
        return preferences;
    }

    /**
     * Synchronized so that concurrent first callers build only one adapter. After that, the same
     * instance is returned until onDestroy clears the field, so later changes to the server
     * settings or the stored password take effect only with a new adapter.
     */
    public synchronized XmppConnectionAdapter getConnection() {
        if (connection == null) {
            Logger.logObject("登陆时服务器地址ip "+ServerConfig.getServerHost()
                    +" port "+ServerConfig.getServerPort()
                    +" domain "+ServerConfig.getDefaultDomain());
            // This is a global Smack setting: every reply wait in the process times out after 5000
            // ms, not only waits on this connection.
            SmackConfiguration.setPacketReplyTimeout(5000);
            // parseInt throws NumberFormatException when the configured port is not a decimal
            // number, and in that case no adapter is created.
            ConnectionConfiguration cfg = new ConnectionConfiguration(ServerConfig.getServerHost(), Integer.parseInt(ServerConfig.getServerPort()), ServerConfig.getDefaultDomain());
            cfg.setDebuggerEnabled(false);
            // Smack's built-in reconnection is turned off. Reconnects go through the adapter's
            // reconnectionManager, which the connectivity receiver drives.
            cfg.setReconnectionAllowed(false);
            // The XMPP account is the app's login key, with the password stored at login.
            account = TApplication.getLoginKey();
            // An empty default means that, with no stored password, onStartCommand's branch stays
            // disabled.
            password = PreferenceUtil.getInstance().getString("password", "");
            connection = new XmppConnectionAdapter(cfg, account, password, this);
        }
        return connection;
    }

    public void cancelNotification(int id) {
        // notificationManager is assigned in onCreate, so this call needs the service to be
        // created first.
        notificationManager.cancel(id);
    }

    public XmppFacade getXmppManager() {
        return xmppManager;
    }

    /**
     * Each call maps an element name plus namespace to a parser. Smack chooses an IQ provider by
     * the IQ's child element and an extension provider by the extension's own element.
     */
    private void registerProviders(ProviderManager pm) {
        pm.addIQProvider("query", "jabber:iq:privacy", new PrivacyProvider());
        pm.addExtensionProvider("delay", "urn:xmpp:delay", new DelayInfoProvider());
        pm.addIQProvider("query", "http://jabber.org/protocol/disco#items", new DiscoverItemsProvider());
        pm.addIQProvider("query", "http://jabber.org/protocol/disco#info", new DiscoverInfoProvider());
        // One chat-state provider instance serves all five state element names below.
        ChatStateExtension.Provider chatStateExtensionProvider = new ChatStateExtension.Provider();
        pm.addExtensionProvider("active", "http://jabber.org/protocol/chatstates", chatStateExtensionProvider);
        pm.addExtensionProvider("composing", "http://jabber.org/protocol/chatstates", chatStateExtensionProvider);
        pm.addExtensionProvider("paused", "http://jabber.org/protocol/chatstates", chatStateExtensionProvider);
        pm.addExtensionProvider("inactive", "http://jabber.org/protocol/chatstates", chatStateExtensionProvider);
        pm.addExtensionProvider("gone", "http://jabber.org/protocol/chatstates", chatStateExtensionProvider);
        pm.addIQProvider("pubsub", "http://jabber.org/protocol/pubsub", new PubSubProvider());
        pm.addExtensionProvider("items", "http://jabber.org/protocol/pubsub", new ItemsProvider());
        pm.addExtensionProvider("item", "http://jabber.org/protocol/pubsub", new ItemProvider());
        pm.addIQProvider("x", "vcard-temp:x:update", new DiscoverInfoProvider());

        // Event notifications use the pubsub#event namespace rather than pubsub, so items and item
        // are registered a second time under it.
        pm.addExtensionProvider("items", "http://jabber.org/protocol/pubsub#event", new ItemsProvider());
        pm.addExtensionProvider("item", "http://jabber.org/protocol/pubsub#event", new ItemProvider());
        pm.addExtensionProvider("event", "http://jabber.org/protocol/pubsub#event", new EventProvider());
        // An element sent without its own xmlns inherits the stream's default namespace,
        // jabber:client, so these three custom elements are keyed to that namespace.
        pm.addExtensionProvider("signaling", "jabber:client", new GenericExtensionProvider());
        pm.addExtensionProvider("command", "jabber:client", new GenericExtensionProvider());
        pm.addExtensionProvider("wifiRobot", "jabber:client", new WifiRobotExtensionProvider());

        // Both AVS elements are parsed into a single extension named jsonBody in namespace comm,
        // whose value key is the original element name.
        pm.addExtensionProvider("AVSDevInfo", "yg-ai:alexa-voice-service", new JsonBodyExtensionProvider("AVSDevInfo"));
        pm.addExtensionProvider("AVSAuthInfo", "yg-ai:alexa-voice-service", new JsonBodyExtensionProvider("AVSAuthInfo"));

        // The yg-ai IQ providers below each receive the IQ's child element. Several request types
        // share ResultCodeIQProvider because their replies are read only for a result code.
        pm.addIQProvider("command", "yg-ai:command", new CommandIQProvider());

        pm.addIQProvider("clientOnlineMonitoring", "yg-ai:clientOnlineMonitoring", new ResultCodeIQProvider());

        pm.addIQProvider("send_gsm_invation", "yg-ai:send_GSM", new ResultCodeIQProvider());

        pm.addIQProvider("deleteHistoryMessage", "yg-ai:deleteHistoryMessage", new ResultCodeIQProvider());

        pm.addIQProvider("robotUpgradeFromApp", "yg-ai:robotUpgradeFromApp", new ResultCodeIQProvider());

        pm.addIQProvider("not_exist", "yg-ai:check_exist", new PhoneNumbersIQProvider());

        pm.addIQProvider("getHistoryMessage", "yg-ai:getHistoryMessage", new HistoryMessageIQProvider());

        pm.addIQProvider("getRobotVersion", "yg-ai:getRobotVersion", new RobotVersionIQProvider());

        pm.addIQProvider("robotUpgradeCheck", "yg-ai:robotUpgradeCheck", new RobotUpgradeCheckIQProvider());

        pm.addIQProvider("getLatestVersion", "yg-ai:getLatestVersion", new LatestVersionIQProvider());

        pm.addIQProvider("robotGetImage_v2", "yg-ai:robotGetImage_v2", new RobotImageIQProvider());

        pm.addIQProvider("getIdentityIdInfo", "yg-ai:getIdentityIdInfo", new IdentityIdIQProvider());

        pm.addIQProvider("commitToken", "yg-ai:commitToken", new CommitTokenIQProvider());

        pm.addIQProvider("robotAppointment", "yg-ai:robotAppointment", new AppointmentIQProvider());

        pm.addIQProvider("ping", "urn:xmpp:ping", new PingProvider());
        pm.addIQProvider("vCard", "vcard-temp", new VCardProvider());

        // registerSASLMechanism makes a mechanism class known by name, and supportSASLMechanism
        // adds it to the list the client offers. Only SCRAM-SHA-1 gets both calls here.
        SASLAuthentication.registerSASLMechanism("X-OAUTH2", XOauth2Mechanism.class);
        SASLAuthentication.registerSASLMechanism("SCRAM-SHA-1", ScramSha1Mechanism.class);
        SASLAuthentication.supportSASLMechanism("SCRAM-SHA-1");
    }

    public class LocalBinder extends Binder {
        /**
         * Returns the running service object itself, which works only for clients in the same
         * process.
         */
        public XmppService getService() {
            return XmppService.this;
        }
    }

    /**
     * Turns a wifiRobot element's children into a CommandExtension that carries the same element
     * name and namespace as the element itself.
     */
    private class WifiRobotExtensionProvider implements PacketExtensionProvider {

        @Override
        public PacketExtension parseExtension(XmlPullParser parser) throws Exception {
            CommandExtension command = new CommandExtension(parser.getName(), parser.getNamespace());
            parseWifiRobot(parser, command);
            return command;
        }

        /**
         * Starts on the element's own START_TAG, whose depth is outerDepth, and walks every event
         * up to the END_TAG at that depth, leaving the parser on it as Smack expects. Children map
         * from_jid to from, command to command, NOTIFY_CLASS to target and MESSAGE_TIME to result.
         * Other elements are skipped, but their descendants are still scanned for these names.
         */
        private void parseWifiRobot(XmlPullParser parser, CommandExtension command) throws XmlPullParserException, IOException {
            int eventType;
            String elementName;
            int outerDepth = parser.getDepth();
            eventType = parser.getEventType();
            while (!(eventType == XmlPullParser.END_TAG && parser.getDepth() == outerDepth)) {
                if (eventType == XmlPullParser.START_TAG) {
                    elementName = parser.getName();
                    if ("from_jid".equals(elementName)) {
                        // nextText consumes the child's text and stops on its END_TAG, so the
                        // parser.next at the loop's end moves past that child.
                        command.setFrom(parser.nextText());
                    } else if ("command".equals(elementName)) {
                        command.setCommand(parser.nextText());
                    } else if ("NOTIFY_CLASS".equals(elementName)) {
                        command.setTarget(parser.nextText());
                    } else if ("MESSAGE_TIME".equals(elementName)) {
                        command.setResult(parser.nextText());
                    }
                }
                eventType = parser.next();
            }
        }
    }

    /**
     * Keeps an extension's inner text as one value named after the element; for example, a command
     * element with text abc yields value abc under key command.
     */
    private class GenericExtensionProvider implements PacketExtensionProvider {

        @Override
        public PacketExtension parseExtension(XmlPullParser parser) throws Exception {
            DefaultPacketExtension ext = new DefaultPacketExtension(parser.getName(), parser.getNamespace());
            ext.setValue(parser.getName(), readText(parser));
            return ext;
        }

        /**
         * depth is the element's own depth. Events are pulled until the END_TAG at that same depth
         * and the text of each is appended, so text split over several events is joined, and the
         * parser is left on the closing tag.
         */
        private String readText(XmlPullParser parser) throws XmlPullParserException, IOException {
            StringBuilder sb = new StringBuilder();
            int depth = parser.getDepth();
            do {
                int event = parser.next();
                if (event == XmlPullParser.END_TAG && parser.getDepth() == depth) {
                    break;
                }
                sb.append(parser.getText());
            } while (true);
            return sb.toString();
        }
    }

    private class JsonBodyExtensionProvider implements PacketExtensionProvider {
        /**
         * Fixed at construction; one provider instance exists per AVS element name.
         */
        private String elementName;

        public JsonBodyExtensionProvider(String elementName) {
            this.elementName = elementName;
        }

        @Override
        public PacketExtension parseExtension(XmlPullParser parser) throws Exception {
            // The name and namespace are fixed whatever element arrived, so consumers look up one
            // extension and tell the two sources apart by the value key.
            DefaultPacketExtension ext = new DefaultPacketExtension("jsonBody", "comm");
            ext.setValue(elementName, readText(parser));
            return ext;
        }

        /**
         * Same loop as GenericExtensionProvider.readText: it joins every event's text until the
         * END_TAG at the starting depth.
         */
        private String readText(XmlPullParser parser) throws XmlPullParserException, IOException {
            StringBuilder sb = new StringBuilder();
            int depth = parser.getDepth();
            do {
                int event = parser.next();
                if (event == XmlPullParser.END_TAG && parser.getDepth() == depth) {
                    break;
                }
                sb.append(parser.getText());
            } while (true);
            return sb.toString();
        }
    }

    /**
     * Handles codes 3000 to 3002 against the existing adapter. Each branch logs the connection
     * first and returns early when none has been built. Any other code does nothing.
     */
    private void handleDebugEvent(EventBean eventBean) {
        // Code 3000 only logs the socket, connection, authentication and reconnection state; it
        // changes nothing.
        if (3000 == eventBean.getWhat()) {
            Logger.logObjectInfo("mConnection:" + connection);
            if (connection == null) return;
            Logger.logObjectInfo("isConnected:" + connection.getConnection().isConnected());
            Logger.logObjectInfo("isAuthenticated:" + connection.getConnection().isAuthenticated());
            Logger.logObjectInfo("isWasAuthenticated:" + connection.getConnection().isWasAuthenticated());
            Logger.logObjectInfo("isConnect:" + connection.connected);
            Logger.logObjectInfo("isLogin:" + connection.loggedIn);
            connection.reconnectionManager.log();
            connection.getConnection().logSocket();
        } else if (3001 == eventBean.getWhat()) {
            Logger.logObjectInfo("mConnection:" + connection);
            if (connection == null) return;
            connection.release();
        } else if (3002 == eventBean.getWhat()) {
            Logger.logObjectInfo("mConnection:" + connection);
            if (connection == null) return;
            TaskExecutor.getInstance().executePriority(new Runnable() {
                @Override
                public void run() {
                    connection.getConnection().notifyConnectionError(new Exception("pingFailed"));
                }
            });

        }
    }

    /**
     * EventBus invokes this on the main thread for every posted EventBean, because of the method
     * name and the register call in onCreate. Code 2106 requests a token through the adapter with
     * arguments 3 and true; every other code goes to handleDebugEvent.
     */
    public void onEventMainThread(EventBean eventBean) {
        if (2106 == eventBean.getWhat()) {
            if (connection != null) connection.requestTokenDelayed(3, true);
        } else {
            handleDebugEvent(eventBean);
        }
    }

    private class CommandIQProvider implements IQProvider {

        @Override
        public IQ parseIQ(XmlPullParser parser) throws Exception {
            int outerDepth = parser.getDepth();
            String jsonBody = readText(parser, outerDepth);
            return new RawIQ(jsonBody);
        }

        public String readText(XmlPullParser parser, int outerDepth) throws XmlPullParserException, IOException {
            StringBuilder sb = new StringBuilder();
            while (true) {
                int event = parser.next();
                if (event == XmlPullParser.END_TAG && parser.getDepth() == outerDepth) {
                    break;
                }
                String text = parser.getText();
                sb.append(text);
            }
            return sb.toString();
        }
    }

    /**
     * parseIQ is final so every subclass gets the same envelope. The element name and namespace
     * are read while the parser still sits on the child's start tag, before parseBody moves it.
     * Subclasses only add attributes and must stop on the matching END_TAG.
     */
    private abstract class BaseYgIQProvider implements IQProvider {
        @Override
        public final IQ parseIQ(XmlPullParser parser) throws Exception {
            String elementName = parser.getName();
            String namespace = parser.getNamespace();
            PropertiesIQ iq = new PropertiesIQ(elementName, namespace);
            parseBody(parser, iq);
            return iq;
        }

        protected abstract void parseBody(XmlPullParser parser, PropertiesIQ iq) throws XmlPullParserException, IOException;
    }

    /**
     * Stores the result code under the IQ's own element name, so a caller reads it back with the
     * same name it sent the request under.
     */
    private class ResultCodeIQProvider extends BaseYgIQProvider {
        @Override
        protected void parseBody(XmlPullParser parser, PropertiesIQ iq) throws XmlPullParserException, IOException {
            int outerDepth = parser.getDepth();
            String code = parseResultCode(parser, outerDepth);
            iq.setAttribute(iq.getElementName(), code);
        }

        // Returns -100 when no numeric request_result element is present.
        public String parseResultCode(XmlPullParser parser, int outerDepth) throws XmlPullParserException, IOException {
            int eventType;
            int result = -100;
            eventType = parser.getEventType();
            while (!(eventType == XmlPullParser.END_TAG && parser.getDepth() == outerDepth)) {
                if (eventType == XmlPullParser.START_TAG) {
                    if ("request_result".equals(parser.getName()) || "REQUEST_RESULT".equals(parser.getName())) {
                        try {
                            result = Integer.parseInt(parser.nextText());
                        } catch (NumberFormatException e) {
                        }
                    }
                }
                eventType = parser.next();
            }
            return String.valueOf(result);
        }
    }

    /**
     * Parses the reply that comes back under element not_exist for the yg-ai:check_exist
     * namespace.
     */
    private class PhoneNumbersIQProvider extends BaseYgIQProvider {
        @Override
        protected void parseBody(XmlPullParser parser, PropertiesIQ iq) throws XmlPullParserException, IOException {
            int outerDepth = parser.getDepth();
            String result = parsePhoneNumbers(parser, outerDepth);
            iq.setAttribute(iq.getElementName(), result);
        }

        // Builds a JSON object; the phone number list is only added when request_result is "1".
        public String parsePhoneNumbers(XmlPullParser parser, int outerDepth) throws XmlPullParserException, IOException {
            String result = "";
            StringBuilder sb = new StringBuilder();
            List<String> phoneNumbers = new ArrayList<String>();
            // Begins with next() to step off the not_exist start tag, so the loop condition tests
            // child events from the start.
            int eventType = parser.next();
            while (!(eventType == XmlPullParser.END_TAG && parser.getDepth() == outerDepth)) {
                if (eventType == XmlPullParser.START_TAG) {
                    String elementName = parser.getName();
                    if (elementName.equalsIgnoreCase("request_result")) {
                        sb.append("{");
                        sb.append("\"request_result\"");
                        sb.append(":");
                        result = parser.nextText();
                        sb.append(result);
                    } else if (elementName.equalsIgnoreCase("phone_number")) {
                        phoneNumbers.add(parser.nextText());
                    }
                }
                eventType = parser.next();
            }
            // The comparison is exact, so a result with surrounding whitespace does not add the
            // list.
            if (result.equals("1")) {
                sb.append(",");
                sb.append("\"phone_number\"");
                sb.append(":[");
                for (int i = 0; i < phoneNumbers.size(); i++) {
                    // Only the first element skips the leading comma, so the entries come out
                    // comma-separated.
                    if (i == 0) {
                        sb.append("\"");
                        sb.append(phoneNumbers.get(i));
                        sb.append("\"");
                    } else {
                        sb.append(",");
                        sb.append("\"");
                        sb.append(phoneNumbers.get(i));
                        sb.append("\"");
                    }
                }
                sb.append("]");
            }
            sb.append("}");
            return sb.toString();
        }
    }

    private class HistoryMessageIQProvider extends BaseYgIQProvider {

        @Override
        protected void parseBody(XmlPullParser parser, PropertiesIQ iq) throws XmlPullParserException, IOException {
            int outerDepth = parser.getDepth();
            String result = parseHistory(parser, outerDepth);
            iq.setAttribute(iq.getElementName(), result);
        }

        /**
         * messageContent text is copied raw, so the server has to send it as a JSON value. Result
         * 0 with content [{"a":1}] gives {"request_result":0,"messageContent":[{"a":1}]}. The
         * opening brace is written on request_result, so that element must come before
         * messageContent for the text to be well formed.
         */
        public String parseHistory(XmlPullParser parser, int outerDepth) throws XmlPullParserException, IOException {
            StringBuilder sb = new StringBuilder();
            int eventType = parser.next();
            while (!(eventType == XmlPullParser.END_TAG && parser.getDepth() == outerDepth)) {
                if (eventType == XmlPullParser.START_TAG) {
                    String elementName = parser.getName();
                    if (elementName.equalsIgnoreCase("request_result")) {
                        sb.append("{");
                        sb.append("\"request_result\"");
                        sb.append(":");
                        sb.append(parser.nextText());
                    } else if (elementName.equalsIgnoreCase("messageContent")) {
                        sb.append(",");
                        sb.append("\"messageContent\"");
                        sb.append(":");
                        sb.append(parser.nextText());
                    }
                }
                eventType = parser.next();
            }
            sb.append("}");
            return sb.toString();
        }
    }

    /**
     * Stores the result under the getRobotVersion element name, plus robotVersion and
     * robotAccount. Names match case-sensitively.
     */
    private class RobotVersionIQProvider extends BaseYgIQProvider {

        @Override
        protected void parseBody(XmlPullParser parser, PropertiesIQ iq) throws XmlPullParserException, IOException {
            int outerDepth = parser.getDepth();
            int eventType;
            eventType = parser.getEventType();
            while (!(eventType == XmlPullParser.END_TAG && parser.getDepth() == outerDepth)) {
                if (eventType == XmlPullParser.START_TAG) {
                    String elementName = parser.getName();
                    if ("request_result".equals(elementName)) {
                        iq.setAttribute(iq.getElementName(), parser.nextText());
                    } else if ("robotVersion".equals(elementName)) {
                        iq.setAttribute("robotVersion", parser.nextText());
                    } else if ("robotAccount".equals(elementName)) {
                        iq.setAttribute("robotAccount", parser.nextText());
                    }
                }
                eventType = parser.next();
            }

        }
    }

    /**
     * Stores the result plus latestVersion, robotAccount, description and fileSize, all kept as
     * the raw text; fileSize is not converted to a number.
     */
    private class RobotUpgradeCheckIQProvider extends BaseYgIQProvider {

        @Override
        protected void parseBody(XmlPullParser parser, PropertiesIQ iq) throws XmlPullParserException, IOException {
            int outerDepth = parser.getDepth();
            int eventType;
            eventType = parser.getEventType();
            while (!(eventType == XmlPullParser.END_TAG && parser.getDepth() == outerDepth)) {
                if (eventType == XmlPullParser.START_TAG) {
                    String elementName = parser.getName();
                    if ("request_result".equals(elementName)) {
                        iq.setAttribute(iq.getElementName(), parser.nextText());
                    } else if ("latestVersion".equals(elementName)) {
                        iq.setAttribute("latestVersion", parser.nextText());
                    } else if ("robotAccount".equals(elementName)) {
                        iq.setAttribute("robotAccount", parser.nextText());
                    } else if ("description".equals(elementName)) {
                        iq.setAttribute("description", parser.nextText());
                    } else if ("fileSize".equals(elementName)) {
                        iq.setAttribute("fileSize", parser.nextText());
                    }
                }
                eventType = parser.next();
            }

        }
    }

    /**
     * Stores the result plus latestVersion, fileName, fileSize and url as text, with
     * case-sensitive names.
     */
    private class LatestVersionIQProvider extends BaseYgIQProvider {
        @Override
        protected void parseBody(XmlPullParser parser, PropertiesIQ iq) throws XmlPullParserException, IOException {
            int outerDepth = parser.getDepth();
            int eventType;
            eventType = parser.getEventType();
            while (!(eventType == XmlPullParser.END_TAG && parser.getDepth() == outerDepth)) {
                if (eventType == XmlPullParser.START_TAG) {
                    String elementName = parser.getName();
                    if ("request_result".equals(elementName)) {
                        iq.setAttribute(iq.getElementName(), parser.nextText());
                    } else if ("latestVersion".equals(elementName)) {
                        iq.setAttribute("latestVersion", parser.nextText());
                    } else if ("fileName".equals(elementName)) {
                        iq.setAttribute("fileName", parser.nextText());
                    } else if ("fileSize".equals(elementName)) {
                        iq.setAttribute("fileSize", parser.nextText());
                    } else if ("url".equals(elementName)) {
                        iq.setAttribute("url", parser.nextText());
                    }
                }
                eventType = parser.next();
            }
        }
    }

    /**
     * Stores the result plus robotAccount and imageURL.
     */
    private class RobotImageIQProvider extends BaseYgIQProvider {
        @Override
        protected void parseBody(XmlPullParser parser, PropertiesIQ iq) throws XmlPullParserException, IOException {
            int outerDepth = parser.getDepth();
            int eventType;
            eventType = parser.getEventType();
            while (!(eventType == XmlPullParser.END_TAG && parser.getDepth() == outerDepth)) {
                if (eventType == XmlPullParser.START_TAG) {
                    String elementName = parser.getName();
                    if ("request_result".equals(elementName)) {
                        iq.setAttribute(iq.getElementName(), parser.nextText());
                    } else if ("robotAccount".equals(elementName)) {
                        iq.setAttribute("robotAccount", parser.nextText());
                    } else if ("imageURL".equals(elementName)) {
                        iq.setAttribute("imageURL", parser.nextText());
                    }
                }
                eventType = parser.next();
            }

        }
    }

    /**
     * Unlike its siblings, this provider matches names ignoring case and stores the result under
     * the literal key request_result, not the element name. Every start tag name is also logged.
     */
    private class IdentityIdIQProvider extends BaseYgIQProvider {
        @Override
        protected void parseBody(XmlPullParser parser, PropertiesIQ iq) throws XmlPullParserException, IOException {
            int outerDepth = parser.getDepth();
            int eventType;
            eventType = parser.getEventType();
            while (!(eventType == XmlPullParser.END_TAG && parser.getDepth() == outerDepth)) {
                if (eventType == XmlPullParser.START_TAG) {
                    String elementName = parser.getName();
                    Logger.printTagged("my_request_result", elementName);
                    if ("request_result".equalsIgnoreCase(elementName)) {
                        iq.setAttribute("request_result", parser.nextText());
                    } else if ("identityPoolId".equalsIgnoreCase(elementName)) {
                        iq.setAttribute("identityPoolId", parser.nextText());
                    } else if ("identityId".equalsIgnoreCase(elementName)) {
                        iq.setAttribute("identityId", parser.nextText());
                    } else if ("token".equalsIgnoreCase(elementName)) {
                        iq.setAttribute("token", parser.nextText());
                    } else if ("endPoint".equalsIgnoreCase(elementName)) {
                        iq.setAttribute("endPoint", parser.nextText());
                    } else if ("region".equalsIgnoreCase(elementName)) {
                        iq.setAttribute("region", parser.nextText());
                    } else if ("developer_provider_name".equalsIgnoreCase(elementName)) {
                        iq.setAttribute("developer_provider_name", parser.nextText());
                    }
                }
                eventType = parser.next();
            }

        }
    }

    /**
     * Accepts request_result in two spellings, while the token fields match only their uppercase
     * names. EXPIRES_IN is kept as text, not parsed.
     */
    private class CommitTokenIQProvider extends BaseYgIQProvider {
        @Override
        protected void parseBody(XmlPullParser parser, PropertiesIQ iq) throws XmlPullParserException, IOException {
            int outerDepth = parser.getDepth();
            int eventType;
            eventType = parser.getEventType();
            while (!(eventType == XmlPullParser.END_TAG && parser.getDepth() == outerDepth)) {
                if (eventType == XmlPullParser.START_TAG) {
                    String elementName = parser.getName();
                    if ("request_result".equals(parser.getName()) || "REQUEST_RESULT".equals(parser.getName())) {
                        iq.setAttribute(iq.getElementName(), parser.nextText());
                    } else if ("ACCESS_TOKEN".equals(elementName)) {
                        iq.setAttribute("ACCESS_TOKEN", parser.nextText());
                    } else if ("EXPIRES_IN".equals(elementName)) {
                        iq.setAttribute("EXPIRES_IN", parser.nextText());
                    }
                }
                eventType = parser.next();
            }
        }
    }

    /**
     * The result is stored twice, under the element name and under request_result, so either key
     * works. Only the lowercase request_result element matches.
     */
    private class AppointmentIQProvider extends BaseYgIQProvider {
        @Override
        protected void parseBody(XmlPullParser parser, PropertiesIQ iq) throws XmlPullParserException, IOException {
            int outerDepth = parser.getDepth();
            int eventType;
            eventType = parser.getEventType();
            while (!(eventType == XmlPullParser.END_TAG && parser.getDepth() == outerDepth)) {
                if (eventType == XmlPullParser.START_TAG) {
                    String elementName = parser.getName();
                    if ("request_result".equals(parser.getName())) {
                        String result = parser.nextText();
                        iq.setAttribute(iq.getElementName(), result);
                        iq.setAttribute("request_result", result);
                    } else if ("robotAccount".equals(elementName)) {
                        iq.setAttribute("robotAccount", parser.nextText());
                    } else if ("operationType".equals(elementName)) {
                        iq.setAttribute("operationType", parser.nextText());
                    } else if ("robotAppointments".equals(elementName)) {
                        iq.setAttribute("robotAppointments", parser.nextText());
                    }
                }
                eventType = parser.next();
            }
        }
    }
}
