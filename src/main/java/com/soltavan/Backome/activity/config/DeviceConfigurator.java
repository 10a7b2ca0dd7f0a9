/*
 * Walks a device through Wi-Fi setup and cloud binding as a small state machine: start() discovers
 * the device over its access point and derives its local config, info and upgrade URLs, after
 * which repeated advanceStep() calls launch each later stage once. Depending on newProtocol and
 * the reported firmware version, the device is either registered directly for a thing name or sent
 * an upgrade notice first. Reaching UPGRADED starts a poll of the user's cloud thing list, and a
 * name match posts an event and reports success to the callback. Retries share one Handler and one
 * retryCount, and stop() or reset() sets DISCONNECTED so that late callbacks return early.
 */
package com.soltavan.Backome.activity.config;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.soltavan.Backome.R;
import com.soltavan.Backome.configs.ServerUrls;
import com.soltavan.Backome.executor.ResponseTask;
import com.soltavan.Backome.executor.TaskPool;
import com.soltavan.Backome.function.CloudApi;
import com.soltavan.Backome.function.ResponseCallback;
import com.soltavan.Backome.model.BaseResponse;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.model.IdentityInfo;
import com.soltavan.Backome.model.ResponseBean;
import com.soltavan.Backome.model.SmarkDeployBean;
import com.soltavan.Backome.model.ThingBean;
import com.soltavan.Backome.model.ThingsList;
import com.soltavan.Backome.utils.GsonProvider;
import com.soltavan.Backome.utils.Logger;
import com.soltavan.Backome.utils.PreferenceUtil;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.utils.net.HttpClient;
import com.soltavan.Backome.utils.net.RobotApi;
import com.soltavan.Backome.utils.net.WifiConfigApi;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import smartconfig.DeviceConnection;
import smartconfig.DiscoveredHost;
import smartconfig.WifiApConnection;

public class DeviceConfigurator {

    /**
     * Current stage, holding one of the constants below; their increasing order lets advanceStep
     * compare state with maxStepReached. Most callbacks read it to drop results that arrive after
     * stop() or reset().
     */
    private int state = 0;
    /**
     * Highest stage advanceStep has already launched in this run; it keeps a stage from being
     * started twice.
     */
    private int maxStepReached = 0;
    /**
     * Attempt counter shared by the firmware-version fetch and the upgrade post: each attempt
     * increments it first, and retries stop once it reaches 5. Zeroed by start() and again before
     * the first upgrade post.
     */
    int retryCount = 0;
    private static final int DISCONNECTED = 0;
    private static final int CONNECTED = 1;
    private static final int CONFIGURED = 2;
    private static final int UPGRADED = 3;
    private static final int BOUND = 4;
    private String configUrl;
    private String infoUrl;
    private String upgradeUrl;
    private String thingName;
    /**
     * Active discovery connection, created under the instance lock in ConnectDeviceTask so that
     * stop() and reset() can cancel it from another thread.
     */
    private DeviceConnection connection;
    private Context context;
    private ConfigCallback listener;

    private SmarkDeployBean deployBean;

    private IdentityInfo identity;

    /**
     * Chooses direct registration over the firmware check; seeded from robotJid and overwritten
     * once the device reports its firmware version.
     */
    boolean newProtocol;

    private Runnable upgradeRetryTask = new Runnable() {
        @Override
        public void run() {
            postUpgrade();
        }
    };

    private Runnable versionRetryTask = new Runnable() {
        @Override
        public void run() {
            fetchFirmwareVersion();
        }
    };

    /**
     * Created on the constructing thread, which therefore needs a Looper, and all three retry
     * runnables run there. Each retry clears every pending message before posting, so at most one
     * retry of any kind is queued.
     */
    private Handler handler = new Handler();
    private Runnable thingRetryTask = new Runnable() {
        @Override
        public void run() {
            checkThingList();
        }
    };

    DeviceConfigurator(Context context, SmarkDeployBean smarkDeployBean, ConfigCallback listener) {
        this.context = context;
        this.deployBean = smarkDeployBean;
        this.listener = listener;
        identity = PreferenceUtil.getInstance().getIdentityInfo();
        newProtocol = !RobotUtils.isLegacyRobot(smarkDeployBean.robotJid);
    }

    /**
     * Runs after each thing-list poll: reports success once BOUND, otherwise polls again in 3
     * seconds unless the configurator was stopped.
     */
    private void scheduleThingCheck() {
        if (state == BOUND) {
            listener.onConfigSuccess();
            return;
        }
        if (state != DISCONNECTED) {
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(thingRetryTask, 3000L);
        }
    }

    /**
     * Trace: the first fetch raises retryCount to 1 and each failure reschedules while it is below
     * 5, so at most five fetches run; after the fifth failure nothing further happens.
     */
    private void retryVersionFetch() {
        if (retryCount < 5) {
            if (state != DISCONNECTED) {
                Logger.printTagged("重新获取版本", retryCount + "");
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(versionRetryTask, 1000L);
            }
        }
    }

    /**
     * Same five-attempt limit as the version fetch, but once attempts run out the flow moves on to
     * registering the device for its thing name.
     */
    private void retryUpgrade() {
        if(retryCount < 5){
            if(state != DISCONNECTED){
                Logger.printTagged("重新获取版本",retryCount+"");
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(upgradeRetryTask,1000L);
            }
        }else{
            fetchThingName();

        }
    }

    /**
     * Registers the device through its local config URL with the account region, robot subtype,
     * user and device language. Success moves state to UPGRADED, which lets advanceStep start the
     * thing-list poll.
     */
    private void fetchThingName() {
        ResponseTask<String> thingNameTask = new ResponseTask<String>() {
            @Override
            public void onFailure(ResponseBean<String> response) {
                // Failures retry at once, with no count or delay, until the configurator is
                // stopped.
                if (state != DISCONNECTED) {
                    fetchThingName();
                }
            }

            @Override
            public void onSuccess(ResponseBean<String> response) {
                if (state == DISCONNECTED) {
                    return;
                }
                state = UPGRADED;
                try {
                    String data = response.getObject();
                    JSONObject reply = new JSONObject(data);
                    thingName = reply.optString("Thing_Name");
                    // optString returns an empty string for an absent key, so the lower-case key
                    // is tried when the capitalised one is missing or empty.
                    if (TextUtils.isEmpty(thingName)) {
                        thingName = reply.optString("thing_name");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public ResponseBean<String> request() {
                String region = identity.getRegion();
                String systemLanguage = context.getResources().getString(R.string.device_language);
                return new RobotApi().registerDevice(configUrl, region, RobotUtils.getSubType(deployBean.robotJid), deployBean.userJid,systemLanguage);
            }
        };
        TaskPool.submitTask(thingNameTask);
    }

    /**
     * Clears queued retries, then sets DISCONNECTED and cancels discovery under the lock shared
     * with ConnectDeviceTask, so a task that has not yet created its connection sees the new state
     * and returns null.
     */
    protected void stop() {

        handler.removeCallbacksAndMessages(null);
        synchronized (this) {
            state = DISCONNECTED;
            if (connection != null) {
                connection.cancel();
            }
        }

    }

    private void startDeviceDiscovery() {

        state = CONNECTED;

        // Discovery runs in an AsyncTask; the last argument is the attempt count handed to
        // discover().
        new ConnectDeviceTask().execute(deployBean.ssid, deployBean.bssid, deployBean.pas, "1");

    }

    /**
     * Reads the device's info endpoint. When RobotUtils.isVersionAtLeast accepts the version
     * against 3.6.0 the device is registered directly; otherwise it gets an upgrade notice.
     */
    private void fetchFirmwareVersion() {
        retryCount++;
        ResponseTask<String> firmwareTask = new ResponseTask<String>() {
            @Override
            public void onFailure(ResponseBean<String> response) {

                Logger.printTagged("获取版本出错", response.toString());
                if (state != DISCONNECTED) {
                    retryVersionFetch();
                }
            }

            @Override
            public void onSuccess(ResponseBean<String> response) {
                if (state == DISCONNECTED) {
                    return;
                }
                try {
                    String data = response.getObject();
                    JSONObject reply = new JSONObject(data);
                    String version = reply.optString("firmware_version");
                    Logger.printTagged("配置设备版本呢", response.getObject());
                    boolean isNewVersion = RobotUtils.isVersionAtLeast(version, "3.6.0");
                    newProtocol =isNewVersion;
                    if (isNewVersion) {
                        fetchThingName();
                    } else {
                        // retryCount is zeroed so the upgrade post gets its own five attempts, and
                        // UPGRADED is set first so advanceStep can start polling the thing list
                        // while the post is still under way.
                        state = UPGRADED;
                        retryCount = 0;
                        postUpgrade();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    retryVersionFetch();
                }
            }

            @Override
            public ResponseBean<String> request() {
                return new RobotApi().requestRaw(infoUrl);
            }
        };
        TaskPool.submitTask(firmwareTask);
    }

    /**
     * Ignored unless DISCONNECTED, so a running configurator must be stopped or reset before it
     * can start again; the step and retry counters are reset for the new run.
     */
    public void start() {

        if (state != DISCONNECTED) {
            return;
        }

        handler.removeCallbacksAndMessages(null);
        maxStepReached = 0;
        retryCount = 0;
        startDeviceDiscovery();

    }

    /**
     * Same effect as stop(), except that the handler is cleared inside the lock.
     */
    public void reset() {
        synchronized (this) {
            if (connection != null) {
                connection.cancel();
            }
            handler.removeCallbacksAndMessages(null);
            state = DISCONNECTED;
        }
    }

    /**
     * Polls the user's thing list until the configured device appears in it.
     */

    private void checkThingList() {
        // The response data is turned into a ThingsList by a Gson round trip. Names match
        // case-insensitively, and a match sets BOUND and posts an event carrying the thing name,
        // which scheduleThingCheck then reports as success.
        new CloudApi().getUserThingList(new ResponseCallback() {
            @Override
            public void onResponse(BaseResponse response) {
                if (response.success()) {
                    String json = GsonProvider.getGson().toJson(response.getData());
                    ThingsList list = GsonProvider.getGson().fromJson(json, ThingsList.class);
                    List<ThingBean> thingList = list.getThing_list();
                    if (thingList != null && thingList.size() > 0) {
                        for (int i = 0; i < thingList.size(); i++) {
                            String name = thingList.get(i).getThing_name();
                            if (!TextUtils.isEmpty(name)) {
                                if (name.equalsIgnoreCase(thingName)) {
                                    state = BOUND;
                                    EventBus.getDefault().post(new EventBean(8129, thingName));
                                    break;
                                }
                            }
                        }
                    }

                }
                // Also runs after unsuccessful responses, so polling continues every 3 seconds
                // until a match is found or the configurator is stopped.
                scheduleThingCheck();
            }
        });
    }

    public int getState() {
        return state;
    }

    /**
     * Expected to be called repeatedly. maxStepReached only grows within a run, so each of the
     * CONFIGURED and UPGRADED steps is started at most once per start().
     */
    void advanceStep() {
        if (state == CONFIGURED) {
            if (maxStepReached < state) {
                maxStepReached = state;
                if(newProtocol){
                    fetchThingName();
                }else{
                    fetchFirmwareVersion();
                }
            }
        } else if (state == UPGRADED) {
            // Reached through either path to UPGRADED: the registration reply, or the version
            // check on older firmware.
            if (maxStepReached < state) {
                maxStepReached = state;
                checkThingList();
            }
        }
    }

    /**
     * Sends the upgrade notice to the device's upgrade URL. The returned bean starts as an error
     * and is marked OK only when the HTTP post returns without throwing.
     */
    void postUpgrade(){

        retryCount++;
        ResponseTask<String> task = new ResponseTask<String>() {
            @Override
            public void onFailure(ResponseBean<String> response) {
                retryUpgrade();
            }

            @Override
            public void onSuccess(ResponseBean<String> response) {

                try {
                    String data = response.getObject();
                    JSONObject reply = new JSONObject(data);
                    // optInt yields 0 when resultCode is missing, so a reply without it is retried
                    // like a failure.
                    int resultCode = reply.optInt("resultCode");
                    if(resultCode == 1){
                        Logger.printTagged("post upgrade", "success");
                    }else{
                        retryUpgrade();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public ResponseBean<String> request() {
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("Notify_Info", "device_upgrade");
                hashMap.put("Firmware_Version", "3.6.8");
                // The map is passed to ServerUrls.getRecoveryUrls with the account region before
                // it is serialized to JSON.
                ServerUrls.getRecoveryUrls(PreferenceUtil.getInstance().getIdentityInfo().getRegion(), hashMap);
                String jsonStr = GsonProvider.getGson().toJson(hashMap);
                ResponseBean<String> postResult = new ResponseBean<>();
                postResult.setStatusError();
                try {
                    //升级
                    String post = new HttpClient().post(upgradeUrl, jsonStr);
                    Logger.printTagged("升级数据发送结果", post);
                    postResult.setStatusOK();
                    postResult.setObject(post);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Logger.printTagged("升级数据结果传递", "----");
                return postResult;
            }
        };
        TaskPool.submitTask(task);
    }

    /**
     * Discovers the device on a background thread, then on the main thread turns the first
     * discovered host into the three device URLs that the later stages call.
     */
    private class ConnectDeviceTask extends AsyncTask<String, Void, List<DiscoveredHost>> {

        @Override
        protected List<DiscoveredHost> doInBackground(String... params) {
            int discoveryAttempts;
            DeviceConnection current;
            // State is read and the connection published under the same lock as stop() and
            // reset(), but discover() runs outside it so a cancel is not blocked by a long
            // discovery.
            synchronized (DeviceConfigurator.this) {
                String ssid = params[0];
                String bssid = params[1];
                String password = params[2];
                discoveryAttempts = Integer.parseInt(params[3]);
                if (state == DISCONNECTED) {
                    return null;
                }
                connection = new WifiApConnection(ssid, bssid, password, context);
                current = connection;
            }
            return current.discover(discoveryAttempts);
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(List<DiscoveredHost> discoveredHosts) {
            if (discoveredHosts == null) {
                return;
            }
            DiscoveredHost host = discoveredHosts.get(0);
            // A cancelled or invalid host leaves state at CONNECTED, so advanceStep does nothing
            // and the run waits for stop() or reset().
            if (host == null || host.isCancelled() || !host.isValid()) {
                return;
            }

            String hostAddress = WifiConfigApi.robotHost(host.getAddress().getHostAddress());
            // An empty host from WifiConfigApi.robotHost shows an error toast and also leaves
            // state at CONNECTED.
            if (TextUtils.isEmpty(hostAddress)) {
                Toast.makeText(context, "error", Toast.LENGTH_SHORT).show();
                return;
            }
            configUrl = "http://" + hostAddress + "/deviceconfig/config";
            infoUrl = "http://" + hostAddress + "/deviceinfo";
            upgradeUrl = "http://" + hostAddress + "/deviceupgrade/upgrade";
            // CONFIGURED is the state advanceStep waits for before it begins the firmware or
            // registration stage.
            state = CONFIGURED;
        }

    }
}
