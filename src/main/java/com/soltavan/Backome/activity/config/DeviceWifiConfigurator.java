/*
 * Drives a robot's Wi-Fi provisioning as a state machine: 0 idle, 1 scanning for the robot
 * hotspot, 2 posting the home Wi-Fi credentials to the robot, 3 polling the user's cloud thing
 * list for the robot, 4 done. start() and the permission result move it to 1, and each
 * checkState() call then triggers the scan, resends configuration every 2 seconds while in 2, and
 * starts cloud polling once in 3. Scan results from the broadcast receiver lead to joining the
 * hotspot, through WifiNetworkSpecifier on Android 10+ or WifiConnectUtils before that, and the
 * firmware then decides which payload is posted. All timed retries share one Handler, so
 * scheduling one cancels any other pending one, and stop() releases the receiver and the network
 * request.
 */
package com.soltavan.Backome.activity.config;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.google.gson.JsonSyntaxException;
import com.soltavan.Backome.R;
import com.soltavan.Backome.configs.ServerUrls;
import com.soltavan.Backome.enums.WifiType;
import com.soltavan.Backome.executor.ResponseTask;
import com.soltavan.Backome.executor.TaskPool;
import com.soltavan.Backome.function.CloudApi;
import com.soltavan.Backome.function.ResponseCallback;
import com.soltavan.Backome.model.BaseResponse;
import com.soltavan.Backome.model.DeployBean;
import com.soltavan.Backome.model.DeviceRegisterInfo;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.model.IdentityInfo;
import com.soltavan.Backome.model.ResponseBean;
import com.soltavan.Backome.model.SmarkDeployBean;
import com.soltavan.Backome.model.ThingBean;
import com.soltavan.Backome.model.ThingsList;
import com.soltavan.Backome.model.version3.ApWifiInfo;
import com.soltavan.Backome.utils.GsonProvider;
import com.soltavan.Backome.utils.Logger;
import com.soltavan.Backome.utils.PreferenceUtil;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.utils.WifiQrUtils;
import com.soltavan.Backome.utils.WifiConnectUtils;
import com.soltavan.Backome.utils.aws.AwsCommandSender;
import com.soltavan.Backome.utils.net.WifiConfigApi;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceWifiConfigurator {
 private static final int PERMISSION_REQUEST_CODE = 1000;

 private Activity activity;
 /**
  * Current step: 0 idle or cancelled, 1 scanning, 2 sending configuration, 3 polling the cloud, 4
  * finished; many callbacks check it first, so late responses after cancel() or stop() do nothing.
  */
 private int state = 0;
 /**
  * Highest state whose one-shot action in checkState has run; it only ever increases, so the scan
  * in state 1 and the first cloud query in state 3 each run at most once per instance.
  */
 private int handledState = 0;
 private SmarkDeployBean deployBean;
 private ConfigCallback listener;
 private IdentityInfo identity;
 private final DeviceRegisterInfo registerInfo;
 private ConnectivityManager connectivityManager;
 private ConnectivityManager.NetworkCallback networkCallback;
 /**
  * True while an Android 10+ network request is pending, so onScanResults ignores further scan
  * batches instead of issuing a second request; onAvailable, onLost and onUnavailable clear it.
  */
 private boolean connectInProgress = false;
 /**
  * Starts as the negation of RobotUtils.needsFirmwareCheck for the robot id, and
  * checkFirmwareVersion updates it from the reported version; sendConfig uses it to skip the
  * version probe.
  */
 boolean newFirmware = false;
 // 固件版本低于 3.6.0 时置为 true
 boolean legacyFirmware = false;
 /**
  * Name the robot returns after receiving its configuration; queryThingList compares it
  * case-insensitively with the cloud list.
  */
 private String thingName;

 private WifiManager wifiManager;
 /**
  * Registered for scan and connectivity broadcasts, but only scan results are acted on, and only
  * in state 1, so broadcasts after the hotspot is joined are ignored.
  */
 private BroadcastReceiver wifiScanReceiver = new BroadcastReceiver() {
  @Override
  public void onReceive(Context context, Intent intent) {
   if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())) {
    if (state == 1) {
     // 更新热点
     onScanResults(wifiManager.getScanResults());
    }
   }
  }
 };

 /**
  * Time of the last configuration or version request; checkState waits at least 2 seconds after it
  * before resending in state 2.
  */
 private long lastRequestTime;

 /**
  * Passes null, so each retry resolves the Wi-Fi network again.
  */
 private Runnable upgradeRetryTask = new Runnable() {
  @Override
  public void run() {
   postDeviceUpgrade(null);
  }
 };

 /**
  * One handler for both retry runnables; every scheduling call first removes all of its callbacks,
  * so at most one retry is pending at a time.
  */
 private Handler handler = new Handler();
 private Runnable thingPollTask = new Runnable() {
  @Override
  public void run() {
   queryThingList();
  }
 };

 /**
  * Set by start(); checkState runs the first scan only once more than 5 seconds have passed since
  * then.
  */
 private long scanStartTime;

 /**
  * Identity and registration info are read once here, so every payload uses the values stored at
  * construction; the receiver is registered immediately and stop() is its matching unregister.
  */
 DeviceWifiConfigurator(Activity activity, SmarkDeployBean deployBean, ConfigCallback listener) {
  this.activity = activity;
  this.listener = listener;
  this.deployBean = deployBean;
  identity = PreferenceUtil.getInstance().getIdentityInfo();
  registerInfo = PreferenceUtil.getInstance().getDeviceRegisterInfo();
  newFirmware = !RobotUtils.needsFirmwareCheck(deployBean.robotJid);
  wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(
          Context.WIFI_SERVICE);

  IntentFilter filter = new IntentFilter();
  filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
  filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
  // Android 8.0+ 以不导出的方式注册接收器
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
   activity.registerReceiver(wifiScanReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
  } else {
   activity.registerReceiver(wifiScanReceiver, filter);
  }
 }

 private void scanWifi() {
  // startScan能够触发wifi热点扫描
  boolean success = wifiManager.startScan();
  // startScan returns false when the platform refuses the scan (for example when throttled); the
  // cached results are then processed at once instead of waiting for a broadcast.
  if (!success) {
   // scan failure handling
   onScanResults(wifiManager.getScanResults());
  }
 }

 /**
  * Runs after a cloud query that did not find the robot and queries again 3 seconds later unless
  * state is 0; if state is already 4 it reports success instead.
  */
 private void retryThingPoll() {
  if (state == 4) {
   listener.onConfigSuccess();
   return;
  }
  // 失败了间隔查询
  handler.removeCallbacksAndMessages(null);
  if (state != 0) handler.postDelayed(thingPollTask, 3 * 1000);
 }

 private void sendConfigForNewFirmware(final Network network) {
  // Only acts in state 2, so resends after the flow has moved on do nothing; stamping
  // lastRequestTime first makes checkState wait 2 seconds before the next resend.
  if (state != 2) return;
  lastRequestTime = System.currentTimeMillis();
  final Network resolved = resolveNetwork(network);
  TaskPool.submitTask(
          new ResponseTask<Boolean>() {
           @Override
           public ResponseBean<Boolean> request() {
            if (RobotUtils.usesApStationConfig(deployBean.robotJid)) {
             ApWifiInfo bean = new ApWifiInfo();
             ApWifiInfo.RequestBean requestBean = new ApWifiInfo.RequestBean();
             ApWifiInfo.RequestBean.StationBean stationBean = new ApWifiInfo.RequestBean.StationBean();
             ApWifiInfo.RequestBean.StationBean.ConnectStationBean connectStationBean = new ApWifiInfo.RequestBean.StationBean.ConnectStationBean();
             connectStationBean.setAdmin(deployBean.userJid);
             connectStationBean.setPassword(deployBean.pas);
             connectStationBean.setSsid(deployBean.ssid);
             connectStationBean.setToken(deployBean.robotJid);
             connectStationBean.setIdentity_Id(deployBean.userJid);
             connectStationBean.setRegion_Info(identity.getRegion());
             String subType = RobotUtils.getSubType(deployBean.robotJid);
             Map<String, Object> params = new HashMap<>();
             // putTimezoneOffset fills offset_hours and offset_minutes into this scratch map, and
             // they are copied as ints into the bean.
             AwsCommandSender.putTimezoneOffset(params, true);
             int hour = (int) params.get("offset_hours");
             int minute = (int) params.get("offset_minutes");

             connectStationBean.setOffset_hours(hour);
             connectStationBean.setOffset_minutes(minute);
             connectStationBean.setTimestamp_s(System.currentTimeMillis() / 1000);
             connectStationBean.setSub_Type(subType);
             connectStationBean.setLanguage(activity.getResources().getString(R.string.device_language));
             connectStationBean.setUser_Account(deployBean.userJid);
             connectStationBean.setAPP_Info("WeBack");
             // Registration URLs, token and endpoint are sent only when registration info was
             // stored.
             if (registerInfo != null) {
              connectStationBean.setRegister_Url(registerInfo.getEx_thing_register_url());
              connectStationBean.setRegister_Jwt_Url(registerInfo.getThing_register_url());
              connectStationBean.setRegister_Token(registerInfo.getThing_register_token());
              connectStationBean.setEndpoint(registerInfo.getEndpoint());
             }
             stationBean.setConnect_Station(connectStationBean);
             requestBean.setStation(stationBean);
             bean.setRequest(requestBean);
             String json = GsonProvider.getGson().toJson(bean);

             return new WifiConfigApi().postAck(json, "http://192.168.4.1/config?command=setwifi", resolved);
            }


            // The short legacy keys always go out; the extended key set is added only when
            // identity info exists.
            HashMap<String, Object> map = new HashMap<>();
            map.put("tel", deployBean.userJid);
            map.put("ssid", deployBean.ssid);
            map.put("type", deployBean.wifiType.ordinal());
            map.put("pwd", deployBean.pas);
            if (identity != null) {
             map.put("Version", "1.0");
             map.put("WiFi_Name", deployBean.ssid);
             map.put("WiFi_Password", deployBean.pas);
             map.put("User_Account", deployBean.userJid);
             map.put("App_Type", "WeBack");
             map.put("Device_Type", RobotUtils.getSubType(deployBean.robotJid));
             map.put("Identity_Id", deployBean.userJid);
             map.put("Region_Info", identity.getRegion());
             map.put("timestamp_s", System.currentTimeMillis() / 1000);
             if (registerInfo != null) {
              map.put("Register_Url", registerInfo.getEx_thing_register_url());
              map.put("Register_Jwt_Url", registerInfo.getThing_register_url());
              map.put("Register_Token", registerInfo.getThing_register_token());
              map.put("Endpoint", registerInfo.getEndpoint());
             }
             AwsCommandSender.putTimezoneOffset(map, true);
            }
            String json = GsonProvider.getGson().toJson(map);

            // 只记录字段名，不输出密码和令牌
            Logger.printTagged("热点配置发送数据：", String.valueOf(map.keySet()));
            return new WifiConfigApi().postAck(json, "http://192.168.99.1", resolved);
           }

           @Override
           public void onSuccess(ResponseBean<Boolean> bean) {
            Logger.logVerbose("look------post---success");
            // The reply may name the robot as Thing_Name or thing_name; the second key is tried
            // only when the first is missing or empty.
            String info = bean.getInfo();
            try {
             JSONObject object = new JSONObject(info);
             String thingName = object.optString("Thing_Name");
             if (TextUtils.isEmpty(thingName)) thingName = object.optString("thing_name");
             if (!TextUtils.isEmpty(thingName)) {
              DeviceWifiConfigurator.this.thingName = thingName;
              Logger.printTagged("look------获取到Thing_Name", DeviceWifiConfigurator.this.thingName);
             }
            } catch (JSONException e) {
             e.printStackTrace();
            }

            // This reads the field, not the local declared inside the try, so a name kept from an
            // earlier reply also moves to state 3; with no name the state stays 2 and checkState
            // resends.
            if (!TextUtils.isEmpty(thingName)) state = 3;

            // Runs whether or not a name was found, moving the phone off the robot hotspot.
            finishWifiSetup();
           }

           // A failed post leaves state 2, so checkState resends after 2 seconds.
           @Override
           public void onFailure(ResponseBean<Boolean> body) {
           }
          });
 }

 private void scheduleUpgradeRetry() {
  // 取消之前的任务，避免多个定时任务同时执行
  handler.removeCallbacksAndMessages(null);
  // Nothing is rescheduled once cancel() or stop() has set state 0.
  if (state != 0) handler.postDelayed(upgradeRetryTask, 2 * 1000);
 }

 /**
  * 检查固件版本
  * 新固件直接post
  * 老固件 走升级流程
  */
 private void checkFirmwareVersion(final Network network) {
  // Sends only SSID and password, and the reply's firmware_version picks the path; it is guarded
  // to state 2 and throttled through lastRequestTime like sendConfigForNewFirmware.
  if (state != 2) return;
  lastRequestTime = System.currentTimeMillis();
  final Network resolved = resolveNetwork(network);
  TaskPool.submitTask(new ResponseTask<String>() {
   @Override
   public ResponseBean<String> request() {
    ApWifiInfo bean = new ApWifiInfo();
    ApWifiInfo.RequestBean requestBean = new ApWifiInfo.RequestBean();
    ApWifiInfo.RequestBean.StationBean stationBean = new ApWifiInfo.RequestBean.StationBean();
    ApWifiInfo.RequestBean.StationBean.ConnectStationBean connectStationBean = new ApWifiInfo.RequestBean.StationBean.ConnectStationBean();
    connectStationBean.setPassword(deployBean.pas);
    connectStationBean.setSsid(deployBean.ssid);

    stationBean.setConnect_Station(connectStationBean);
    requestBean.setStation(stationBean);
    bean.setRequest(requestBean);
    String json = GsonProvider.getGson().toJson(bean);

    return new WifiConfigApi().postWithNetwork(json, "http://192.168.4.1/config?command=setwifi",
            resolved);
   }

   @Override
   public void onSuccess(ResponseBean<String> bean) {
    try {
     JSONObject json = new JSONObject(bean.getObject());
     String firmware = json.optString("firmware_version");

     // An empty version leaves state 2, so checkState probes again after 2 seconds.
     if (TextUtils.isEmpty(firmware)) return;
     newFirmware = RobotUtils.isVersionAtLeast(firmware, "3.6.0");
     // Once RobotUtils.isVersionAtLeast accepts the version against 3.6.0, the full payload goes
     // out on the same network now, and later sendConfig calls skip this probe.
     if (newFirmware) {
      sendConfigForNewFirmware(resolved);
      // 使用newFirmware传递机器人是否使用新固件
     } else {
      // firmware before 3.6.0
      legacyFirmware = true;
      // State 3 makes the next checkState call start cloud polling while the upgrade notice is
      // sent.
      state = 3;
      postDeviceUpgrade(resolved);
     }
    } catch (JSONException e) {
     e.printStackTrace();
    }
   }

   // Leaves state 2, so checkState retries after 2 seconds.
   @Override
   public void onFailure(ResponseBean<String> body) {
   }
  });
 }

 /**
  * Scanning can begin only once state is 1: here, when location access is already granted or the
  * platform is below M, or else in onPermissionResult after the system dialog.
  */
 private void requestLocationPermission() {
  // 请求位置权限
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity.checkSelfPermission(
          Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
   activity.requestPermissions(
           new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_CODE);
  } else {
   // 权限已授予，继续扫描网络
   state = 1;
  }
 }

 /**
  * Every configuration attempt passes through here: from scan handling, from the Android 10+
  * network callback, and from each state 2 resend in checkState.
  */
 private void sendConfig(final Network network) {
  if (newFirmware) {
   // 如果是使用新固件的设备，走流程
   sendConfigForNewFirmware(network);
  } else {
   // 根据固件版本的新老，分发发送给设备的请求
   checkFirmwareVersion(network);
  }
 }

 /**
  * Leaves state 1 once the phone is on the robot hotspot; before Android 10 a failed connect ends
  * the flow through onFinish(true).
  */
 private void onScanResults(List<ScanResult> results) {
  if (state != 1) return;

  // 已连接设备热点时直接进入发送配置状态
  if (RobotUtils.isConnectedToRobotAp(activity)) {
   state = 2;
   sendConfig(null);
   return;
  }
  if (connectInProgress) return; // 连接过程中，不允许重复连接

  // 走到这里说明处于非连接状态
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
   // Set before the request is made, so scan broadcasts arriving meanwhile are ignored until a
   // callback answers.
   connectInProgress = true;
   connectWifiForQ(results);
  } else {
   boolean success = WifiConnectUtils.connectTargetHotspot(results, wifiManager);
   if (success) {
    state = 2;
    sendConfig(null);
   } else {
    // 未连接到设备热点
    listener.onFinish(true);
   }
  }
 }

 @RequiresApi(api = Build.VERSION_CODES.Q)
 private void connectWifiForQ(List<ScanResult> results) {
  // Runtime guard matching the annotation.
  if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return;
  Logger.logVerbose("look------connectWifiForQ--");
  String configingSsid = null;
  for (ScanResult r : results) {
   if (WifiQrUtils.getScanSecurityType(r) == WifiType.NONE && RobotUtils.isRobotHotspot(r.SSID)) {
    configingSsid = r.SSID;
    // 使用 WifiNetworkSpecifier 构建网络请求（Android 10+）
    WifiNetworkSpecifier specifier = new WifiNetworkSpecifier.Builder()
            .setSsid(configingSsid)
            .build();

    // 构建 NetworkRequest
    NetworkRequest request = new NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .setNetworkSpecifier(specifier)
            .build();

    // 发送 NetworkRequest 进行连接
    connectivityManager = (ConnectivityManager) activity.getSystemService(
            activity.CONNECTIVITY_SERVICE);
    networkCallback = new ConnectivityManager.NetworkCallback() {
     @Override
     public void onAvailable(@NonNull Network network) {
      super.onAvailable(network);
      // 当连接成功时回调
      connectInProgress = false;
      // 仅在扫描状态下处理
      if (state == 1) {
       state = 2;
       sendConfig(network);
      }
     }

     @Override
     public void onLost(@NonNull Network network) {
      super.onLost(network);
      // 连接断开时回调，无论何种状态 都强制为false
      connectInProgress = false;
      // Losing the hotspot at any step while the callback is registered unregisters it and ends
      // the flow.
      releaseNetworkCallback();
      listener.onFinish(true);
     }

     @Override
     public void onUnavailable() {
      super.onUnavailable();
      // 无论何种状态 都强制为false
      connectInProgress = false;
      // Reported as a failure only while still scanning.
      if (state == 1) {
       listener.onFinish(true);
      }
     }
    };
    if (connectivityManager != null) connectivityManager.requestNetwork(request, networkCallback);
    // Only the first matching hotspot is requested.
    break;
   }
  }
  // Also reached when the result list is empty.
  if (configingSsid == null) {
   // 网络没扫描到
   listener.onFinish(true);
  }
 }

 /**
  * On Android 10+ with a request made, unregistering its callback releases the robot network;
  * otherwise the phone disconnects and reconnects to the home network using the deployed SSID,
  * security type and password.
  */
 private void finishWifiSetup() {
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
   if (connectivityManager != null) {
    releaseNetworkCallback();
    return;
   }
  }
  DeployBean dt = new DeployBean();
  dt.ssid = deployBean.ssid;
  dt.wifiType = deployBean.wifiType;
  dt.pas = deployBean.pas;
  wifiManager.disconnect();
  WifiConnectUtils.connectDeployedWifi(dt, wifiManager);
 }

 /**
  * A null argument falls back to WifiConfigApi.findWifiNetwork, so resends from checkState, which
  * pass null, still get a network to bind to.
  */
 private Network resolveNetwork(Network network) {
  return network != null ? network : WifiConfigApi.findWifiNetwork(activity);
 }

 public boolean isConnectingWifi() {
  return connectInProgress;
 }

 /**
  * Full teardown: state 0 stops pending responses and retries from acting, then the receiver,
  * handler callbacks and network request are released; Android throws IllegalArgumentException
  * when a receiver is unregistered twice, so call this once per instance.
  */
 protected void stop() {
  state = 0;
  activity.unregisterReceiver(wifiScanReceiver);
  handler.removeCallbacksAndMessages(null);
  releaseNetworkCallback();
 }

 /**
  * Nulling the callback makes a second call a no-op; connectivityManager is kept, which is the
  * field finishWifiSetup tests.
  */
 private void releaseNetworkCallback() {
  if (connectivityManager != null && networkCallback != null) {
   connectivityManager.unregisterNetworkCallback(networkCallback);
   networkCallback = null;
  }
 }

 void onPermissionResult(int requestCode, @NonNull String[] permissions,
                         @NonNull int[] grantResults) {
  // Only the request code is checked, so any answer to the dialog moves to state 1 and checkState
  // then runs the scan.
  if (requestCode == PERMISSION_REQUEST_CODE) {
   // 继续扫描Wi-Fi网络
   state = 1;
  }
 }

 /**
  * No scan, resend or first cloud query happens unless this is called; each call acts on the
  * current state.
  */
 void checkState() {
  long now = System.currentTimeMillis();
  switch (state) {
   case 1:
    // For example, with start() at t=0 s, calls up to t=5 s do nothing, and the first call after
    // that scans once and records handledState 1.
    if ((now - scanStartTime) > 5 * 1000) {
     if (handledState < state) {
      handledState = state;
      scanWifi();
     }
    }
    break;
   case 2:
    // Resend throttle: after a request at t=10 s, calls before t=12 s skip, and the resend uses a
    // null network resolved again.
    if ((now - lastRequestTime) >= 2 * 1000) {
     sendConfig(null);
    }
    break;
   case 3:
    // Polling starts only once here; later rounds come from retryThingPoll.
    if (handledState < state) {
     handledState = state;
     queryThingList();
    }
    break;
  }
 }

 /**
  * Asks old firmware to upgrade to version 3.6.8, sending the URLs that ServerUrls.getRecoveryUrls
  * adds for the stored region.
  */
 void postDeviceUpgrade(final Network network) {
  final Network resolved = resolveNetwork(network);
  TaskPool.submitTask(new ResponseTask<String>() {
   @Override
   public ResponseBean<String> request() {
    HashMap<String, Object> map = new HashMap<>();
    map.put("Notify_Info", "device_upgrade");
    map.put("Firmware_Version", "3.6.8");
    // Identity is read from preferences again here rather than taken from the cached field.
    ServerUrls.getRecoveryUrls(PreferenceUtil.getInstance()
            .getIdentityInfo()
            .getRegion(), map);
    String json = GsonProvider.getGson().toJson(map);
    return new WifiConfigApi().postWithNetwork(json, "http://192.168.4.1/deviceupgrade/upgrade", resolved);
   }

   @Override
   public void onSuccess(ResponseBean<String> bean) {
    try {
     JSONObject json = new JSONObject(bean.getObject());
     int resultCode = json.optInt("resultCode");

     // Any other result code, including a missing one that optInt returns as 0, retries after 2
     // seconds.
     if (resultCode == 1) {
      Logger.printTagged("post upgrade", "success");
     } else {
      scheduleUpgradeRetry();
     }
    } catch (JSONException e) {
     e.printStackTrace();
    }
   }

   @Override
   public void onFailure(ResponseBean<String> body) {
    // A transport failure reposts at once with the same network, without the delay or state check
    // of scheduleUpgradeRetry.
    postDeviceUpgrade(resolved);
   }
  });
 }

 public void start() {
  // Ignored unless idle, so repeated calls do not restart the flow; clearing the handler drops
  // retries left from an earlier run.
  if (state != 0) return;
  if (wifiManager == null) return;
  scanStartTime = System.currentTimeMillis();
  handler.removeCallbacksAndMessages(null);
  if (!wifiManager.isWifiEnabled()) {
   wifiManager.setWifiEnabled(true);
  }
  requestLocationPermission();
 }

 /**
  * Unlike stop(), this keeps the receiver and any network request registered; the scan receiver
  * and onAvailable ignore events once state is 0.
  */
 public void cancel() {
  handler.removeCallbacksAndMessages(null);
  state = 0;
 }

 public int getState() {
  return state;
 }

 /**
  * Succeeds when a cloud thing's name matches thingName; while thingName is null, equalsIgnoreCase
  * never matches, so polling repeats every 3 seconds until cancel() or stop().
  */
 public void queryThingList() {
  new CloudApi().getUserThingList(new ResponseCallback() {
   @Override
   public void onResponse(BaseResponse response) {
    try {
     if (response.success()) {
      String json = GsonProvider.getGson().toJson(response.getData());

      ThingsList list = GsonProvider.getGson().fromJson(json, ThingsList.class);
      List<ThingBean> thingList = list.getThing_list();
      if (thingList != null && thingList.size() > 0) {
       for (int i = 0; i < thingList.size(); i++) {
        String name = thingList.get(i).getThing_name();
        if (!TextUtils.isEmpty(name) && name.equalsIgnoreCase(thingName)) {
         state = 4;
         // Posts the matched name on the EventBus before the success callback.
         EventBus.getDefault().post(new EventBean(8129, thingName));
         break;
        }
       }
      }
      if (state == 4) {
       listener.onConfigSuccess();
      } else {
       retryThingPoll();
      }
     } else {
      retryThingPoll();
     }
    } catch (JsonSyntaxException e) {
     e.printStackTrace();
    }
   }
  });
 }

}
