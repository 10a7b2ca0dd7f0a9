/*
 * Runs Bluetooth Wi-Fi provisioning for one device. It scans for the config service, connects with
 * retries, raises the MTU, discovers services, subscribes to status notifications, then sends the
 * Wi-Fi and registration settings as a chunked JSON message. Each step starts the next one from
 * its success callback, and provisionState gates them: 0 idle, 2 connected, 3 config accepted with
 * a thing name, 4 registered. A device notification or pollThingList, which checks the user's
 * cloud thing list every 2 seconds, reports success to the listener. reset goes back to 0 and
 * cancels the scan, handler tasks, monitoring, polling and the connection.
 */
package com.soltavan.Backome.bluetooth;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.polidea.multiplatformbleadapter.BleAdapter;
import com.polidea.multiplatformbleadapter.Characteristic;
import com.polidea.multiplatformbleadapter.ConnectionOptions;
import com.polidea.multiplatformbleadapter.ConnectionState;
import com.polidea.multiplatformbleadapter.Device;
import com.polidea.multiplatformbleadapter.OnErrorCallback;
import com.polidea.multiplatformbleadapter.OnEventCallback;
import com.polidea.multiplatformbleadapter.OnSuccessCallback;
import com.polidea.multiplatformbleadapter.ScanResult;
import com.polidea.multiplatformbleadapter.Service;
import com.polidea.multiplatformbleadapter.errors.BleError;
import com.polidea.multiplatformbleadapter.utils.Base64Converter;
import com.soltavan.Backome.function.CloudApi;
import com.soltavan.Backome.function.ResponseCallback;
import com.soltavan.Backome.model.BaseResponse;
import com.soltavan.Backome.model.DeviceRegisterInfo;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.model.IdentityInfo;
import com.soltavan.Backome.model.SmarkDeployBean;
import com.soltavan.Backome.model.ThingBean;
import com.soltavan.Backome.model.ThingsList;
import com.soltavan.Backome.utils.GsonProvider;
import com.soltavan.Backome.utils.Logger;
import com.soltavan.Backome.utils.PreferenceUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BleProvisioner {

    /**
     * Bound to the constructing thread's Looper. It runs connection retries and thing-list polls,
     * and reset removes all of its pending tasks.
     */
    final Handler handler;
    /**
     * Read once at construction, so buildConfigMap sends the identity stored at that time.
     */
    private IdentityInfo identityInfo;
    private final DeviceRegisterInfo registerInfo;
    private SmarkDeployBean deployBean;
    private com.soltavan.Backome.activity.config.ConfigCallback listener;         //蓝牙配网的状态

    /********************配网状态**********************/
    // 未开始
    private int provisionState = 0;
    /**
     * Counter behind nextTransactionId, so each library call made here gets a fresh id.
     */
    private int transactionId = 0;
    /**
     * Character budget for one chunk's JSON; sendConfigPayload subtracts the envelope size from
     * it.
     */
    private int chunkSize = 128;
    /**
     * Set by ensureConnected and by reset, so scan results arriving after the first one cannot
     * start a second connection.
     */
    private boolean scanStopped = false;
    /**
     * Filled from the config_data notification and looked for by pollThingList.
     */
    private String thingName;
    private int resultCode = 0;
    /**
     * The device that reset disconnects; it is set before the connection is confirmed.
     */
    private String connectedDeviceId;
    /**
     * Transaction id of the notification subscription, kept so reset can cancel it.
     */
    private String monitorTransactionId;
    /**
     * Bumped by reset. A poll reschedules itself only while the value it captured still matches,
     * so polls started before a reset stop.
     */
    private int pollGeneration = 0;

    private BleAdapter bleAdapter;

    /**
     * Uses the BleManager singleton's adapter and creates a separate one only when that is null.
     * This must run on a thread with a Looper, because new Handler() binds to the current thread's
     * Looper.
     */
    public BleProvisioner(Activity activity, SmarkDeployBean deployBean, com.soltavan.Backome.activity.config.ConfigCallback listener) {
        this.listener = listener;
        this.deployBean = deployBean;
        identityInfo = PreferenceUtil.getInstance().getIdentityInfo();
        registerInfo = PreferenceUtil.getInstance().getDeviceRegisterInfo();
        handler = new Handler();
        BleManager bleManager = BleManager.getInstance(activity);
        this.bleAdapter = bleManager.getAdapter();
        if (this.bleAdapter == null) {
            bleAdapter = bleManager.createAdapter(activity);
        }
    }

    // -------------------- 内部方法 --------------------

    // 设置 MTU
    private void requestMtu(String deviceId, int mtu) {
        // The steps run only in state 2, so after a reset the chain stops here and does not touch
        // a dropped connection.
        if (provisionState != 2) {
            return;
        }
        // Both callers ask for 500. Service discovery follows on success; on error the flow stops
        // with only a log entry.
        bleAdapter.requestMTUForDevice(
                deviceId,
                mtu,
                nextTransactionId(),
                new OnSuccessCallback<Device>() {
                    @Override
                    public void onSuccess(Device device) {
                        Logger.printTagged("蓝牙 setMtu success", device.getName());
                        discoverServices(deviceId);
                    }
                }, new OnErrorCallback() {
                    @Override
                    public void onError(BleError bleError) {
                        Logger.printTagged("蓝牙 setMtu 异常", bleError.getMessage());
                    }
                }
        );
    }

    // 发送数据包 JSON + 分块
    private void writeChunk(Characteristic characteristic, int offset, String msg, int maxSize) {
        // Writes the slice msg[offset, offset+maxSize) as one Base64 JSON chunk, and calls itself
        // for the next slice only after the write succeeds, so chunks go out one at a time.
        // Example with maxSize 86 and a 200-character msg: a restart chunk at offset 0 covers
        // 0-86, a continued chunk at 86 covers 86-172, and an end chunk at 172 covers 172-200.
        HashMap<String, Object> map = new HashMap<>();

        int nextOffset = offset + maxSize;

        // 添加数据包类型
        if (offset == 0) {
            map.put("type", "restart");
        } else {
            map.put("type", "continued");
        }

        // The last slice is cut at msg.length() and its type becomes end, replacing restart or
        // continued. A msg no longer than maxSize goes out as one end chunk, and an empty msg as
        // one end chunk with empty data.
        if (nextOffset >= msg.length()) {
            nextOffset = msg.length();
            map.put("type", "end");
        }

        // data应该包含数据包
        map.put("data", msg.substring(offset, nextOffset));

        map.put("offset", offset);

        // Base64 编码数据包
        String encodedChunk = Base64Converter.encode(GsonProvider.getGson().toJson(map).getBytes());

        // Effectively final copy of nextOffset for the callback, marking where the next chunk
        // starts.
        int endOffset = nextOffset;
        bleAdapter.writeCharacteristic(characteristic.getId(), encodedChunk, false, nextTransactionId(), new OnSuccessCallback<Characteristic>() {

            @Override
            public void onSuccess(Characteristic written) {
                byte[] val = written.getValue();
                Logger.printTagged("写入数据 onSuccess：", "" + val.length);
                // Stops after the end chunk; the device answers through a notification.
                if(endOffset >= msg.length()){
                    // 最后一包（type = end）已写完
                    return;
                }
                Logger.printTagged("继续写 ", "---");
                writeChunk(characteristic, endOffset, msg, maxSize);
            }
        }, new OnErrorCallback() {

            @Override
            public void onError(BleError error) {
                Logger.printTagged("写入数据 error：",error.getMessage());
                // A failed write ends the chain and reports failure, so no later chunk is sent.
                listener.onFinish(false);
            }
        });
    }

    // 发送 JSON config_data
    private void sendConfigPayload(Service service, int mtu) {
        // The config map becomes JSON, then Base64, then is split so each chunk's JSON stays
        // within chunkSize.
        Characteristic characteristic = findCharacteristic(service, BleUuids.WRITE_CHARACTERISTIC_UUID);
        // JSON
        String payload =  GsonProvider.getGson().toJson(buildConfigMap());

        String msg = Base64Converter.encode(payload.getBytes());
        // 计算消息类型和空数据的开销
        HashMap<String,String> overhead = new HashMap<>();
        overhead.put("type", "restart/continued/end");
        overhead.put("data", "");
        // With compact Gson output, the envelope {"type":"restart/continued/end","data":""} is 42
        // characters including the longest type text, which leaves maxSize at 128 - 42 = 86 data
        // characters per chunk.
        String overheadJsonString = GsonProvider.getGson().toJson(overhead);

        // 计算最大块数据负载
        int maxSize = chunkSize - overheadJsonString.length();
        writeChunk(characteristic, 0, msg, maxSize);
    }

    // 从Service发现characteristic
    private void discoverServices(String deviceId) {
        // Same state-2 guard as requestMtu.
        if (provisionState != 2) {
            return;
        }
        bleAdapter.discoverAllServicesAndCharacteristicsForDevice(
                deviceId,
                nextTransactionId(),
                new OnSuccessCallback<Device>() {
                    @Override
                    public void onSuccess(Device device) {
                        Logger.printTagged("蓝牙 discover 成功", device.getName());

                        // Without the config service the flow stops with a log entry and no
                        // listener call.
                        Service service = findConfigService(device);
                        if (service == null) {
                            Log.e("---error---", "tag ble service can not found");
                            return;
                        }
                        // Subscribes before writing, so replies to the first chunks are not
                        // missed.
                        monitorNotifications(service);
                        // The MTU is only logged; the chunk size comes from chunkSize, not from
                        // this value.
                        Integer mtu = device.getMtu();
                        Logger.printTagged("蓝牙 mtu数据 ", "" + mtu);
                        sendConfigPayload(service, mtu);
                    }
                }, new OnErrorCallback() {
                    @Override
                    public void onError(BleError bleError) {
                        Logger.printTagged("蓝牙 discover异常", bleError.getMessage());
                    }
                }
        );
    }


    /**
     * Builds the config object. With no stored identity it returns an empty map, which still goes
     * out as a single end chunk. The register URLs, token and endpoint are added only when
     * register info exists.
     */
    private HashMap<String, Object> buildConfigMap() {
        HashMap<String, Object> map = new HashMap<>();
        if(identityInfo != null) {
            map.put("Version", "1.0");
            map.put("WiFi_Name", deployBean.ssid);
            map.put("WiFi_Password", deployBean.pas);
            map.put("User_Account", deployBean.userJid);
            map.put("App_Type", "WeBack");
            map.put("Device_Type", com.soltavan.Backome.utils.RobotUtils.getSubType(deployBean.robotJid));
            map.put("Identity_Id", deployBean.userJid);
            if(registerInfo != null ) {
                map.put("Register_Url", registerInfo.getEx_thing_register_url());
                map.put("Register_Jwt_Url", registerInfo.getThing_register_url());
                map.put("Register_Token", registerInfo.getThing_register_token());
                map.put("Endpoint", registerInfo.getEndpoint());
            }
            map.put("Region_Info", identityInfo.getRegion());
            // Seconds through integer division, for example 12,345 ms gives 12.
            map.put("timestamp_s", System.currentTimeMillis()/1000);
            com.soltavan.Backome.utils.aws.AwsCommandSender.putTimezoneOffset(map, true);
        }
        return map;
    }

    // 通过 UUID 前缀查找 characteristic
    private Characteristic findCharacteristic(Service service, String uuid) {
        // Matches by UUID string prefix, so "00001011" matches any full UUID that starts with it.
        // The loop does not break, so the last match wins; the result is null when nothing matches
        // or when listing the characteristics throws.
        Characteristic characteristic = null;
        try {
            for (Characteristic c : service.getCharacteristics()) {
                if (c.getUuid() != null && c.getUuid().toString().startsWith(uuid)) {
                    characteristic = c;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return characteristic;
    }

    // 通过 UUID 查找 config service（匹配 "00009e40-0000-1000-8000-" 前缀）
    private Service findConfigService(Device device) {
        // Same prefix rule against SERVICE_UUID_PREFIX: the last match wins, and null means none
        // was found.
        Service configService = null;
        for (Service ele : device.getServices()) {
            Logger.printTagged("蓝牙service列表：", ele.getUuid().toString());
            if (ele.getUuid() != null && ele.getUuid().toString().startsWith(BleUuids.SERVICE_UUID_PREFIX)) {
                configService = ele;
            }
        }
        return configService;
    }

    /**
     * Post-increment gives "0", "1", "2" and so on for each provisioner instance.
     */
    private String nextTransactionId(){
        return "" + transactionId++;
    }

    // 监听 通知特征
    private void monitorNotifications(Service service) {
        Characteristic characteristic = findCharacteristic(service, BleUuids.NOTIFY_CHARACTERISTIC_UUID);
        bleAdapter.monitorCharacteristic(
            characteristic.getId(),
            (monitorTransactionId = nextTransactionId()),
            new OnEventCallback<Characteristic>() {
                @Override
                public void onEvent(Characteristic characteristic) {
                    byte[] val = characteristic.getValue();
                    // The bytes are decoded with the platform default charset.
                    String notifyMsg = new String(val);
                    Logger.printTagged("监听到数据：",notifyMsg);
                    if(TextUtils.isEmpty(notifyMsg)){
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(notifyMsg);
                        // optString gives "" and optInt gives 0 for a missing key, so a message
                        // without result_code counts as code 0.
                        String thingname = jsonObject.optString("thingname");
                        int result_code = jsonObject.optInt("result_code");
                        String notify = jsonObject.optString("notify");
                        // The config counts as accepted only with code 0 and a real thing name;
                        // the literal string "null" is rejected. State 3 does not call the
                        // listener: success comes later, from a device_register notification or
                        // from pollThingList.
                        if ("config_data".equalsIgnoreCase(notify) && result_code == 0 && !TextUtils.isEmpty(thingname) && !thingname.equalsIgnoreCase("null")) {
                            //配网成功
                            thingName = thingname;
                            provisionState = 3;
                        } else if ("device_register".equalsIgnoreCase(notify) && result_code == 0 ) {
                            provisionState = 4;
                            listener.onConfigSuccess();
                        } else if(result_code == 1000 && "config_data".equalsIgnoreCase(notify)){
                                //当前数据接受中
                            Logger.printTagged("当前数据接受中","");
                        } else if (result_code != 0) { //失败
                            resultCode = result_code;
                            listener.onFinish(false);
                        }
                    } catch (JSONException e) {
                        // Notifications that cannot be parsed are dropped without a state change.
                        e.printStackTrace();
                    }
                }
            }, new OnErrorCallback() {
                @Override
                public void onError(BleError bleError) {
                    Logger.printTagged("监听 error：", bleError.getMessage());
                }
            });
    }

    // -------------------- 外部公共方法 --------------------

    /****************************************** 外部 API *************************************************/

    public void stop() {
        reset();
    }

    public void startScan() {
        // Starts only from idle; call reset before scanning again.
        if (provisionState != 0) {
            return;
        }
        scanStopped = false;
        Logger.printTagged("-------scanning ble", "");
        // Filters on the config service UUID in low-power mode and reports every matching
        // advertisement.
        bleAdapter.startDeviceScan(new String[]{BleUuids.SERVICE_UUID}, BleManager.ScanModes.lowPower, BleManager.CallbackTypes.allMatches, new OnEventCallback<ScanResult>(){

            @Override
            public void onEvent(ScanResult scanResult) {
                if(scanResult == null){
                    return;
                }
                Logger.printTagged("扫描到蓝牙名称：",scanResult.getDeviceName());
                Logger.printTagged("扫描到蓝牙id：",scanResult.getDeviceId());
                // The first result stops the scan, and scanStopped then keeps results already
                // queued from starting another connection.
                bleAdapter.stopDeviceScan();
                if(!scanStopped){
                    ensureConnected(scanResult.getDeviceId());
                }
            }
        }, new OnErrorCallback() {

            @Override
            public void onError(BleError bleError) {
                Logger.printTagged("蓝牙扫描异常：",bleError.getMessage());
            }
        });
    }

    /****************************************** 内部方法 *************************************************/

    public void reset() {
        // State returns to 0 first, so MTU or discovery callbacks still in flight hit their state
        // guards. Removing handler tasks drops pending retries and polls, and bumping
        // pollGeneration stops any poll whose response has not yet arrived.
        provisionState = 0;
        handler.removeCallbacksAndMessages(null);
        pollGeneration++;
        scanStopped = true;
        bleAdapter.stopDeviceScan();
        if (monitorTransactionId != null) {
            bleAdapter.cancelTransaction(monitorTransactionId);
            monitorTransactionId = null;
        }
        if (connectedDeviceId != null) {
            // The disconnect result is ignored, and the id is cleared at once.
            bleAdapter.cancelDeviceConnection(connectedDeviceId, new OnSuccessCallback<Device>() {
                @Override
                public void onSuccess(Device device) {
                }
            }, new OnErrorCallback() {
                @Override
                public void onError(BleError error) {
                }
            });
            connectedDeviceId = null;
        }
    }

    void ensureConnected(String deviceId) {
        // Set before the asynchronous check, so later scan results are ignored and reset knows
        // which device to drop.
        scanStopped = true;
        connectedDeviceId = deviceId;
        bleAdapter.isDeviceConnected(deviceId, new OnSuccessCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean ret) {
                Logger.printTagged("当前蓝牙是否连接：",""+ret);
                // A device that is already connected skips connecting and goes straight to the MTU
                // request.
                if(ret){
                    provisionState = 2;
                    requestMtu(deviceId, 500);
                } else {
                    connectWithRetry(deviceId, 15);
                }
            }
        }, new OnErrorCallback() {
            @Override
            public void onError(BleError error) {

            }
        });
    }

    /**
     * Each failure goes to ConnectRetryCallback, which calls this method again 2 s later with
     * retries - 1. Starting from 15 this gives 17 attempts, for retries 15 down to -1.
     */
    public void connectWithRetry(String deviceId, int retries) {
        bleAdapter.connectToDevice(deviceId, new ConnectionOptions(false, 0,null, null,0), new OnSuccessCallback<Device>(){

            @Override
            public void onSuccess(Device device) {
                // Keeps the MTU chain from running twice when the state is already 2, for example
                // when ensureConnected set it.
                if(provisionState != 2) {
                    Logger.printTagged("onSuccess 蓝牙连接状态：", deviceId + "   " + device.getId());
                    provisionState = 2;
                    requestMtu(deviceId, 500);
                }
            }
        }, new OnEventCallback<ConnectionState>() {

            @Override
            public void onEvent(ConnectionState param) {
                Logger.printTagged("onEvent 蓝牙连接状态：",deviceId+"   "+param.value);
            }
        }, new ConnectRetryCallback(this, deviceId, retries));
    }

    public int getState() {
        return provisionState;
    }

    /**
     * 启动周期性任务：每 2000ms 检查一次 ThingsList 是否包含目标 thingName，找到后上报状态并触发 onConfigSuccess。
     */
    public void pollThingList() {
        // Captured so that a reset, which bumps pollGeneration, stops this poll from rescheduling
        // when its response arrives.
        final int generation = pollGeneration;
        new CloudApi().getUserThingList(new ResponseCallback() {
            @Override
            public void onResponse(BaseResponse response) {
                try {
                    if(response.success()) {
                        // Round-trips the response data through JSON to turn the generic data
                        // object into a ThingsList.
                        ThingsList thingsList = GsonProvider.getGson().fromJson(GsonProvider.getGson().toJson(response.getData()), ThingsList.class);
                        List<ThingBean> list = thingsList.getThing_list();
                        if(list != null && list.size() > 0) {
                            for(int i = 0; i < list.size(); i++){
                                ThingBean ele = list.get(i);
                                String name = ele.getThing_name();
                                if(TextUtils.isEmpty(name)){
                                    continue;
                                }
                                // Case-insensitive match. While thingName is still null no name
                                // matches, and polling continues.
                                if(name.equalsIgnoreCase(thingName)){
                                    provisionState = 4;
                                    EventBus.getDefault().post(new EventBean(8129, thingName));
                                    break;
                                }
                            }
                        }
                        if(provisionState == 4){
                            listener.onConfigSuccess();
                        }
                    }
                    // If state 4 was reached elsewhere, for example by a device_register
                    // notification, a failed response still reports success.
                    if(provisionState == 4 && !response.success()){
                        listener.onConfigSuccess();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // Reschedules 2000 ms later unless the device registered or a reset happened since
                // this poll began; after a JsonSyntaxException, which is only logged, polling
                // still continues.
                if (provisionState != 4 && generation == pollGeneration) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pollThingList();
                        }
                    }, 2000);
                }
            }
        });
    }

}
