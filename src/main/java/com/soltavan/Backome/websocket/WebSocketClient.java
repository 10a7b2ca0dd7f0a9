/*
 * Keeps one app-wide OkHttp WebSocket to the server and turns incoming JSON notifications into
 * EventBus events keyed by number codes. connect reads the URL, token and region from stored
 * identity info and opens a socket with the singleton as listener. OkHttp's callbacks then update
 * the shared state field. A closing or failing socket queues a reconnect on the main-thread
 * handler 4 seconds later, unless close has set destroyed. sendRequest turns a map into JSON and
 * sends it, and forces a reconnect when no message has come back within 20 seconds of the first
 * unanswered send.
 */
package com.soltavan.Backome.websocket;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Nullable;

import com.soltavan.Backome.activity.simple.visual.MapData;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.model.IdentityInfo;
import com.soltavan.Backome.model.ReuseMapResult;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.model.RobotNetworkInfo;
import com.soltavan.Backome.model.UncompressedMapData;
import com.soltavan.Backome.model.awsInfo.AwsRobotStatus;
import com.soltavan.Backome.model.awsInfo.ThingHandleInfo;
import com.soltavan.Backome.utils.DeflateUtils;
import com.soltavan.Backome.utils.GsonProvider;
import com.soltavan.Backome.utils.Logger;
import com.soltavan.Backome.utils.PreferenceUtil;
import com.soltavan.Backome.utils.RobotUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import robotstore.RobotInfoManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends WebSocketListener, so this same object receives OkHttp's open, message, closing, closed
 * and failure callbacks, which OkHttp runs on its own threads.
 */
public class WebSocketClient extends WebSocketListener {

    /**
     * Built lazily by getInstance and set back to null by close, so the next getInstance creates a
     * fresh client with destroyed false.
     */
    private static WebSocketClient instance;
    private final OkHttpClient client;
    /**
     * Bound to the main looper, so reconnectTask always runs on the main thread whatever thread
     * scheduled it.
     */
    private final Handler handler;
    /**
     * Starts as Closed, so the first connect call passes its Open/Connecting check and opens a
     * socket.
     */
    private ConnectionState2 state = ConnectionState2.Closed;
    private WebSocket webSocket;
    /**
     * Set only by close; once true, connect, reconnect, scheduleReconnect and reconnectTask all
     * return without doing anything.
     */
    private boolean destroyed = false;


    /**
     * ws连接最大重试次数
     */
    private final static int RETRY_LIMIT = 4;
    /**
     * The listener from the latest connect call, reused by reconnectTask when it reconnects.
     */
    private OnConnectionListener connectionListener;
    /**
     * Time in milliseconds of the first send since the last incoming message or open; 0 means no
     * send is waiting for a reply.
     */
    private long requestStartTime = 0;


    private WebSocketClient() {

        requestStartTime = 0;
        // OkHttp pings every minute; if a pong goes missing the socket fails through onFailure,
        // which in turn schedules a reconnect.
        client = new OkHttpClient.Builder().pingInterval(1, TimeUnit.MINUTES).build();
        handler =new Handler(Looper.getMainLooper());

    }

    /**
     * Live map notification: map_data is Base64-decoded, inflated with DeflateUtils, read as UTF-8
     * and posted as event 8125 together with the thing name. Bad JSON, Base64 or compressed data
     * throws, and the exception is printed and the event dropped.
     */
    private void handleMapData(String msg) {

        try {
            JSONObject object = new JSONObject(msg);

            String thing_name = object.optString("thing_name");

            String map_data = object.optString("map_data");

            // An empty or missing map_data posts nothing.
            if (TextUtils.isEmpty(map_data)) return;

            byte[] bytes = Base64.decode(map_data, Base64.DEFAULT);

            String unZipData = new String(DeflateUtils.decompress(bytes), "UTF-8");

            UncompressedMapData mapData = new UncompressedMapData(thing_name, unZipData);

            EventBus.getDefault().post(new EventBean(8125, mapData));


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The robot's past map (the reply to req_history_map), decoded as handleMapData decodes a live
     * map: its map_data, full_map_version, ul_pos and dr_pos go out as event 8133, named by the
     * thing name.
     */
    private void handleHistoryMap(String msg) {

        try {
            JSONObject object = new JSONObject(msg);

            String map_data = object.optString("map_data");

            if (TextUtils.isEmpty(map_data)) return;

            String unZipData = new String(DeflateUtils.decompress(Base64.decode(map_data, Base64.DEFAULT)), "UTF-8");

            // The inflated text is itself JSON, read into AwsRobotStatus, whose map fields then
            // fill the MapData.
            AwsRobotStatus map = GsonProvider.getGson().fromJson(unZipData, AwsRobotStatus.class);

            MapData mapData = new MapData().populate(map.getMap_data(), map.getFull_map_version(), map.getUl_pos(), map.getDr_pos());

            mapData.setPathData(object.optString("thing_name"));

            EventBus.getDefault().post(new EventBean(8133, mapData));

        } catch (Exception e) {
            // A failure at any step, whether decoding, inflating or parsing, prints the exception
            // and no 8133 event is posted.
            e.printStackTrace();
        }

    }




    /**
     * Runs on the main thread 4 seconds after scheduleReconnect queues it.
     */
    private final Runnable reconnectTask = new Runnable() {



        @Override
        public void run() {

            log("Timer callback");
            if (destroyed) {
                return;
            }

            // If the socket reopened during the wait, the task does nothing.
            if (state != ConnectionState2.Open) {
                if (webSocket != null) {
                    // Cancels the stale socket first so it delivers nothing more once a new one is
                    // opened.
                    webSocket.cancel();
                }
                WebSocketClient.this.connect(connectionListener);
            }

        }
    };

    /**
     * Synchronized, so first calls racing on different threads still end up sharing one instance.
     */
    public static synchronized WebSocketClient getInstance() {
        if (instance == null) {
            instance = new WebSocketClient();
        }
        return instance;
    }

    /**
     * Returns null when any of URL, token or region is empty; connect and reconnect then give up
     * without touching the socket. Otherwise the token and region travel as request headers.
     */
    private Request buildRequest() {
        IdentityInfo identityInfo = PreferenceUtil.getInstance().getIdentityInfo();
        String wss_url = identityInfo.getWss_url();
        String jwt_token = identityInfo.getJwt_token();
        String region = identityInfo.getRegion();

        if (TextUtils.isEmpty(wss_url) || TextUtils.isEmpty(jwt_token) || TextUtils.isEmpty(region)) {
            log("websocket 参数异常");
            return null;
        }

        return new Request.Builder().url(wss_url)
                .addHeader("token", jwt_token)
                .addHeader("region", region)
                .build();


    }

    private void log(String str) {
        Logger.logDebug("look---websocket---" + str);
    }

    /**
     * Routes one text frame by its notify_info field, posting an EventBus event per type.
     * Malformed JSON is printed and dropped.
     */
    private void handleMessage(String text) {

        try {
            JSONObject object = new JSONObject(text);
            String notify_info = object.optString("notify_info");
            String thing_name = object.optString("thing_name");
            ThingHandleInfo handleInfo;

            // A missing notify_info reads as "", which matches no case, so the message is ignored,
            // as are unknown types.
            switch (notify_info) {
                case NotifyTypes.NOTIFY_MAP_DATA://地图数据
                    handleMapData(text);
                    break;
                case NotifyTypes.NOTIFY_HISTORY_MAP_DATA://历史地图
                    handleHistoryMap(text);
                    break;
                case NotifyTypes.NOTIFY_THING_CONFIG_ADD://添加机器人
                    handleInfo = GsonProvider.getGson().fromJson(text, ThingHandleInfo.class);
                    EventBus.getDefault().post(new EventBean(8100, handleInfo.getThing_Name()));
                    break;
                case NotifyTypes.NOTIFY_THING_SHARE_ADD://共享机器人
                    handleInfo = GsonProvider.getGson().fromJson(text, ThingHandleInfo.class);
                    EventBus.getDefault().post(new EventBean(8101, handleInfo.getThing_Name()));
                    break;
                case NotifyTypes.NOTIFY_THING_SHARE_DELETE://删除机器人
                    // The delete event carries no thing name, only the code 8102.
                    EventBus.getDefault().post(new EventBean(8102, null));
                    break;
                // Merges the thing_status object into the cached RobotInfo for this thing name,
                // saves it, then posts the same object as 8109.
                case NotifyTypes.NOTIFY_THING_STATUS_UPDATE: {
                    //解析机器人的信息状态
                    RobotInfo robotInfo = RobotInfoManager.getInstance().getRobotInfo(thing_name);
                    if (robotInfo == null) break; // not in the list (yet): the next list load carries its state
                    robotInfo.mergeThingStatus(object.optJSONObject("thing_status"));
                    RobotUtils.saveRobotInfo(robotInfo);
                    EventBus.getDefault().post(new EventBean(8109, robotInfo));
                }
                break;
                case NotifyTypes.NOTIFY_UPGRADE_RESULT://升级结果
                    // The upgrade result is passed on as the raw message text, not parsed.
                    EventBus.getDefault().post(new EventBean(8121, text));
                    break;
                case NotifyTypes.NOTIFY_SEND_NETWORK_INFO://机器人返回wifi列表和当前连接信息
                    RobotNetworkInfo wifiNetInfo = GsonProvider.getGson().fromJson(text, RobotNetworkInfo.class);
                    EventBus.getDefault().post(new EventBean(8143, wifiNetInfo));
                    break;
                case NotifyTypes.NOTIFY_REUSE_MAP_RESULT://地图复用开启结果
                    ReuseMapResult reuseMapResult = GsonProvider.getGson().fromJson(text, ReuseMapResult.class);
                    EventBus.getDefault().post(new EventBean(8155, reuseMapResult));
                    break;
                case NotifyTypes.NOTIFY_REUSE_MAP_UPDATE://地图复用百分比
                    ReuseMapResult data = GsonProvider.getGson().fromJson(text, ReuseMapResult.class);
                    EventBus.getDefault().post(new EventBean(8157, data));
                    break;
                case NotifyTypes.NOTIFY_MAP_INFO_SET_RSP://虚拟墙禁区编辑结果
                    // Logged only; no event is posted for this type.
                    Logger.printTagged("----look","虚拟墙禁区编辑结果，不做处理");
                    break;
                case NotifyTypes.NOTIFY_ZONE_CMD_RSP://禁区指令结果返回
                    EventBus.getDefault().post(new EventBean(8156, text));
                    break;
                case NotifyTypes.NOTIFY_SET_VOICE_RESULT://切换声音结果返回

                    EventBus.getDefault().post(new EventBean(8158,text));
                    break;

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Tells the listener about the disconnect, then queues exactly one reconnect attempt 4 seconds
     * out.
     */
    private void scheduleReconnect() {

        if (destroyed) {
            return;
        }

        if (handler == null) {
            return;
        }

        if (connectionListener != null) {
            connectionListener.onDisconnect();
        }

        // Removing every pending callback first means a burst of closing and failure callbacks
        // leaves only the latest reconnect queued, not several.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(reconnectTask, 4000L);
    }


    /**
     * Only records the state; the reconnect was already queued in onClosing.
     */
    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        log("onClosed");
        state = ConnectionState2.Closed;
    }

    /**
     * The peer began closing; a reconnect is queued unless close set destroyed, so a close started
     * by this app does not reconnect.
     */
    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        //主动关闭就不进行重连逻辑
        state = ConnectionState2.Closing;
        log("onClosingcode :" + code + " reson: " + reason);
        scheduleReconnect();
    }

    /**
     * State becomes Canceled, so a later connect is allowed through its state check.
     */
    @Override
    public void onFailure(WebSocket webSocket, Throwable t, @Nullable Response response) {

        state = ConnectionState2.Canceled;
        log("onFailure");
        if (destroyed) {
            return;
        }

        //token过期
        if (PreferenceUtil.getInstance().isTokenExpired()) {
            EventBus.getDefault().post(new EventBean(8159));
        }

        scheduleReconnect();


    }

    /**
     * Any incoming text counts as a reply: it clears requestStartTime so the 20-second reconnect
     * timer starts over with the next send.
     */
    @Override
    public void onMessage(@Nullable WebSocket webSocket, @Nullable String text) {
        log("thread: " + Thread.currentThread().getName());
        log("onMessage: " + text);

        requestStartTime = 0;

        handleMessage(text);

    }

    /**
     * Binary frames are logged and dropped.
     */
    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        log("onMessage: bytes...");

    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {

        log("onOpen");
        // A fresh connection starts with no unanswered send pending.
        requestStartTime = 0;
        state = ConnectionState2.Open;
        if (connectionListener != null) {
            connectionListener.onOpen();
        }

    }

    /**
     * 主动取消连接
     */
    public void cancelConnection() {
        // OkHttp's cancel drops any queued outgoing messages at once; the state field and
        // destroyed are left untouched here.
        if (webSocket != null) {
            webSocket.cancel();
        }
    }

    /**
     * Shuts the client down for good: destroyed blocks every reconnect path, pending reconnects
     * are removed, and the socket is closed with code 1000, normal closure. The finally block
     * clears the socket and the singleton even if closing throws, so a later getInstance builds a
     * new client.
     */
    public void close() {

        try {
            destroyed = true;
            requestStartTime = 0;
            handler.removeCallbacksAndMessages(null);
            if (webSocket != null) {
                webSocket.close(1000, null);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            webSocket = null;
            instance = null;
        }

    }

    /**
     * The listener is stored before the destroyed and request checks, so reconnectTask still uses
     * it even when this call opens nothing.
     */
    public void connect(OnConnectionListener connectionListener) {
        this.connectionListener = connectionListener;

        if (destroyed) {
            return;
        }

        Request request = buildRequest();

        if (request == null) {
            log("websocket connect error,request is null");
            return;
        }

        // Skipping Open and Connecting keeps repeated connect calls from opening parallel sockets.
        if (state != ConnectionState2.Open && state != ConnectionState2.Connecting) {

            try {
                state = ConnectionState2.Connecting;
                webSocket = client.newWebSocket(request, instance);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }

    /**
     * Swaps the current socket for a new one with fresh credentials, unless destroyed or already
     * Open.
     */
    public void reconnect() {

        if (destroyed) {
            return;
        }

        if (state == ConnectionState2.Open) {
            return;
        }

        // With no socket yet, nothing happens; connect has to have opened one first.
        if (webSocket != null) {
            // The request is built before cancel, so missing credentials leave the current socket
            // in place.
            Request request = buildRequest();
            if (request == null) {
                log("websocket reconnect error,request is null");
                return;
            }
            webSocket.cancel();
            webSocket = client.newWebSocket(request, this);
        }

    }


    /**
     * websocket发送请求
     *
     * @param param 指令
     * @return boolean
     */
    public boolean sendRequest(HashMap<String, Object> param) {

        // With no socket the call returns false and nothing is sent.
        if (webSocket != null) {
            String json = GsonProvider.getGson().toJson(param);

            log(" request : " + json);

            //请求超时重连逻辑
            long now = System.currentTimeMillis();


            // Timing runs from the first unanswered send. Example: a first send at T stores T; a
            // send at T+15000 leaves it as T; a send at T+25000 finds 25000 > 20000 and reconnects
            // before sending.
            if (requestStartTime == 0) {
                requestStartTime = now;
            } else if (now - requestStartTime > 20000) {
                //20s无响应，重连，发送一次请求后开启计时器
                state = ConnectionState2.Closed;
                requestStartTime = 0;
                log("重连，20s");
                reconnect();
            }

            // True only means OkHttp queued the message, on the new socket after a reconnect; it
            // does not mean the message was delivered.
            return webSocket.send(json);
        } else {
            log("websocket is null or status is not open");
        }
        return false;

    }


    /**
     * The notify_info values that handleMessage matches against.
     */
    static class NotifyTypes {
        private static final String NOTIFY_THING_SHARE_ADD = "thing_share_add";
        private static final String NOTIFY_THING_SHARE_DELETE = "thing_share_delete";
        private static final String NOTIFY_THING_CONFIG_ADD = "thing_config_add";
        private static final String NOTIFY_THING_STATUS_UPDATE = "thing_status_update";
        private static final String NOTIFY_MAP_DATA = "map_data";
        private static final String NOTIFY_HISTORY_MAP_DATA = "history_map_data";
        private static final String NOTIFY_UPGRADE_RESULT = "upgrade_result";
        private static final String NOTIFY_SEND_NETWORK_INFO = "send_network_info";
        private static final String NOTIFY_REUSE_MAP_RESULT = "reuse_map_result";
        private static final String NOTIFY_REUSE_MAP_UPDATE = "reuse_map_update";
        private static final String NOTIFY_ZONE_CMD_RSP = "zone_cmd_rsp";
        private static final String NOTIFY_MAP_INFO_SET_RSP = "map_info_set_rsp";
        private static final String NOTIFY_SET_VOICE_RESULT = "set_voice_result";


    }
}
