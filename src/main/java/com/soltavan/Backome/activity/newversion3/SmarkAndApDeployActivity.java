/*
 * Sends a robot the home network's credentials by one of two paths, chosen by the AP_WIFI_CONFIG
 * extra. In AP mode the phone joins the robot's hotspot and posts the settings to it. Otherwise
 * smart-config discovery finds the robot's address, and SmartConfigCallback posts a registration
 * there. deployStep is the stage machine, and MessageHandler advances it: setDeployStep animates
 * the bar to a stage's percentage, the end of that animation starts the stage's work, and a 100 ms
 * tick shows failure when a stage's time runs out. Success comes from a match in the cloud thing
 * list, from EventBus events, or from a broadcast naming robotJid. The result page appears once,
 * or, with backLinkFlag, is reported by event instead.
 */
package com.soltavan.Backome.activity.newversion3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.CloseActivity;
import com.soltavan.Backome.activity.MainActivity;
import com.soltavan.Backome.activity.deploy.DeploySimpleConnActivity;
import com.soltavan.Backome.adapter.BaseListAdapter;
import com.soltavan.Backome.enums.RobotModel;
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
import com.soltavan.Backome.utils.ActivityNavigator;
import com.soltavan.Backome.utils.CommonUtils;
import com.soltavan.Backome.utils.GsonProvider;
import com.soltavan.Backome.utils.Logger;
import com.soltavan.Backome.utils.PreferenceUtil;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.utils.WifiConnectUtils;
import com.soltavan.Backome.utils.WifiQrUtils;
import com.soltavan.Backome.utils.aws.AwsCommandSender;
import com.soltavan.Backome.utils.net.WifiConfigApi;
import com.soltavan.Backome.view.AutoSizeListView;
import com.soltavan.Backome.view.DeployProgressBar;
import com.soltavan.Backome.view.dialog.CustomDialog;

import de.greenrobot.event.EventBus;

import smartconfig.DeviceConnection;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
*
* smart和ap共存路由器配网
*
* */
public class SmarkAndApDeployActivity extends CloseActivity {
    private TextView stateText;
    private View state1Layout;
    private View state2Layout;
    private AutoSizeListView reasonList;
    private ImageView stateImage;
    private TextView overButton;
    private View onlineServiceView;
    private View hintLayout;
    private String reasonPoint;


    private LinearLayout progressLayout;
    private TextView cancelButton;
    private Button compatibleButton;
    /**
     * Guards MessageHandler.updateProgress so thing-list polling starts at most once; init resets
     * it to false.
     */
    boolean requestSent = false;

    private CustomDialog cancelDialog;
    private CustomDialog waitingDialog;
    private helper.ConnectHelper connectHelper;
    /**
     * Registration URLs, token and endpoint forwarded to the robot. When none is stored, init
     * fetches it and startDeploy waits for that result.
     */
    private DeviceRegisterInfo deviceRegisterInfo;
    IdentityInfo identityInfo;

/** 进度条相关 */

    TextView progressText;
    RelativeLayout.LayoutParams progressTextParams;
    DeployProgressBar progressBar;
    /**
     * Usable bar width: screen width minus 104 dp. It is set in init and used to place the percent
     * label.
     */
    int progressBarWidth;
    /**
     * Counts consecutive SmartConfigCallback failures. Retrying stops at 100, and either a success
     * or onResume resets the count.
     */
    int retryCount;

    /**
     * From the AP_WIFI_CONFIG extra: true joins the robot's hotspot, false uses smart-config
     * discovery on the home network.
     */
    boolean apMode;


/**重要Data*/
    SmarkDeployBean deployBean;
    /**
     * Whether event 2108's list already held this robot; if it did, a later 2110 list does not
     * count as success.
     */
    private boolean robotInList;
    /**
     * Robot address built by SmartConfigTask from the discovered host; SmartConfigCallback posts
     * to it.
     */
    String configUrl;
    /**
     * From the intent_bl extra. When set, success or failure is reported by event 80002 and the
     * screen finishes instead of showing the result page.
     */
    private boolean backLinkFlag = false;
    /**
     * Robot id without any resource part. It is the SSID passed when joining a hotspot, and the
     * text matched, ignoring case, in robot lists and broadcasts.
     */
    private String robotJid;

/**进度条辅助*/

    long startTime;



    /**
     * In AP mode each set of scan results re-runs checkConnectedWifi. Together with
     * MessageHandler's 200 case, which starts a new scan 1 s after a miss, this forms step 1's
     * hotspot search loop.
     */
    private BroadcastReceiver wifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.printTagged("BroadcastReceiver", "广播消息");
            String action = intent.getAction();
            if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {

                if (apMode) {
                    checkConnectedWifi(wifiManager.getScanResults());
                }

            } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                // 当网络状态发生变化时执行的操作
                Logger.logInfoObject("onReceive:CONNECTIVITY_ACTION");
            }
        }
    };

    /**
     * Assigned only in startDeploy's AP branch, so it stays null in smart-config mode.
     */
    WifiManager wifiManager;

    /**
     * Passed to the settings dialogs and matched in onActivityResult to resume the AP start-up.
     */
    private final int REQUEST_CODE_WIFI = 100;
    private final int REQUEST_CODE_LOCATION = 101;
    private final int WHAT_GET_THING_LIST = 103;

    /**
     * Deploy stage: 0 before start, 1 finding the robot, 2 sending settings, 3 registration, 4
     * waiting on the home network, 5 success, -1 after failure, -2 after onDestroy. Many methods
     * check it before acting.
     */
    int deployStep = 0;
    /**
     * Codes handled by MessageHandler's switch, which uses the same numbers as literals.
     */
    private final int WHAT_START_SCAN = 200;
    private final int WHAT_PROGRESS = 201;
    private final int WHAT_PROGRESS_ANIM = 202;
    /**
     * The AP timeline in MessageHandler adds up to 200 s: a 60 s scan fills 0–30%, a 30 s send
     * fills 30–45%, and a 110 s wait after the 90 s offset fills 45–100%.
     */
    private final int SCAN_TIMEOUT_MS = 60000;
    private final int THING_CHECK_OFFSET_MS = 90000;
    private final int TOTAL_PROGRESS_MS = 200000;
    /**
     * Length of a 202 animation in ms; MessageHandler recomputes it on every frame.
     */
    int progressDuration = 1000;
    /**
     * Cloud name the robot reports after accepting its settings; requestThingList looks for it in
     * the user's list.
     */
    String thingName = "";

    /**
     * 连接助手类
     */
    private DeviceConnection configTask;
    /**
     * Every tick, animation frame, scan retry and poll goes through this handler into
     * MessageHandler, so stopping a stage means removing its messages.
     */
    Handler handler = new Handler(new MessageHandler(this));

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Also registers the scan and connectivity receiver before the layout is set; onDestroy
     * unregisters it.
     */
    @Override
    protected int getContentViewId() {
        // 注册广播接收器
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        // On Android O and later the receiver is registered as not exported, so other apps cannot
        // send to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(wifiReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(wifiReceiver, filter);
        }

        return R.layout.a_deploy_simple_end2;
    }


    @Override
    protected void findViews() {

        progressText = findViewById(R.id.deploySimple_txt_progress);
        // Kept so the label can be moved by changing leftMargin and reapplying these params.
        progressTextParams = (RelativeLayout.LayoutParams) progressText.getLayoutParams();
        progressBar = findViewById(R.id.deploySimple_progress);
        state1Layout = findViewById(R.id.deploySimple_ll_state1);
        state2Layout = findViewById(R.id.deploySimple_ll_state2);
        stateImage = findViewById(R.id.deploySimple_img_state);
        stateText = findViewById(R.id.deploySimple_txt_state);
        overButton = findViewById(R.id.deploySimple_btn_over);
        hintLayout = findViewById(R.id.deploySimple_ll_hint);
        reasonList = findViewById(R.id.deploySimple_lv_reason);
        connectHelper = new helper.ConnectHelper(this);
        cancelButton = findViewById(R.id.deploySimple_txt_cancel);
        compatibleButton = findViewById(R.id.deploySimple_compatible_btn);

        progressLayout = findViewById(R.id.config_devices_progress);
        findDevicesText = findViewById(R.id.find_devices);
        registerDeviceText = findViewById(R.id.register_device);
        initDeviceText = findViewById(R.id.init_device);

        onlineServiceView = findViewById(R.id.connect_online_service);
        TextView onlineServiceText = findViewById(R.id.online_service_text);
        onlineServiceText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

    }


    @Override
    protected void init() {
        // Needs the intent_bean extra; without extras the screen closes before any state is set
        // up.
        if (getIntent() == null || getIntent().getExtras() == null) {
            finishNoAnim();
            return;
        }

        Bundle extras = getIntent().getExtras();
        deployBean = extras.getParcelable("intent_bean");

        robotJid = deployBean.robotJid;
        // Drops everything from the first slash: "ab12/x" becomes "ab12".
        if (robotJid.contains("/")) {
            robotJid = robotJid.substring(0, robotJid.indexOf("/"));
        }

        apMode = extras.getBoolean("AP_WIFI_CONFIG", false);
        backLinkFlag = extras.getBoolean("intent_bl", false);
        identityInfo = PreferenceUtil.getInstance().getIdentityInfo();

        requestSent = false;
        reasonPoint = getString(R.string.reason_point);
        titleView.setTitle(R.string.title_sw_config3);


        // Confirming cancels any running smart-config discovery and returns to MainActivity,
        // clearing the screens above it.
        cancelDialog = new CustomDialog(context).
                setMessageText(getString(R.string.dialog_title_connect_cancel)).
                setLeftButtonDismiss(getString(R.string.cancel), null).
                setRightButtonDismiss(getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (configTask != null) {
                            configTask.cancel();
                        }
                        startActivity(new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        CloseActivity.closePending = false;
                    }
                });
        waitingDialog = new CustomDialog(context);
        waitingDialog.setCancelable(false);

        deviceRegisterInfo = PreferenceUtil.getInstance().getDeviceRegisterInfo();
        // With no stored registration info, deployment starts only from this callback after a
        // successful fetch; a failed fetch shows failure.
        if (deviceRegisterInfo == null) {
            // As the other set-up screens do: the register address and token the robot is handed.
            AwsCommandSender.requestDeviceRegisterInfo(new com.soltavan.Backome.activity.config.ResultCallback() {
                @Override
                public void onResult(boolean success) {
                    deviceRegisterInfo = PreferenceUtil.getInstance().getDeviceRegisterInfo();
                    // As ConfigActivity does: the robot is set up once it can be handed the token.
                    if (success && !isFinish) {
                        startDeploy();
                    } else if (!isFinish) {
                        showConfigFailed();
                    }
                }
            });
        }
        // On a 1080 px wide screen at density 3, 104 dp is 312 px, leaving 768 px for the bar.
        progressBarWidth = CommonUtils.getScreenWidth(context) - CommonUtils.dpToPx(context, 104);
        progressBar.setProgress(0);
        progressTextParams.leftMargin = CommonUtils.dpToPx(context, 36) + progressBarWidth * progressBar.getProgress() / 100;
        progressText.setText(getString(R.string.percent_d, 0));
        progressText.setLayoutParams(progressTextParams);
        // The bar and label are reset to 0% above before deployment can start here.
        if (deviceRegisterInfo != null) {
            startDeploy();
        }
    }

    /**
     * AP mode hides the step labels and begins with the Wi-Fi and location checks; smart-config
     * shows the labels and starts discovery.
     */
    private void startDeploy() {
        if (apMode) {
            Logger.printTagged("开始Ap热点模式配置", "yes");
            progressLayout.setVisibility(View.GONE);

            wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            ensureWifiEnabled();
        } else {
            progressLayout.setVisibility(View.VISIBLE);
            startSmartConfigProgress();
        }
    }

    /**
     * If Wi-Fi is off, a settings dialog is shown, and onActivityResult with REQUEST_CODE_WIFI
     * resumes once Wi-Fi is on.
     */
    private void ensureWifiEnabled() {
        if (!wifiManager.isWifiEnabled()) {
            WifiConnectUtils.showWifiSettingsDialog(this, waitingDialog, REQUEST_CODE_WIFI);
        } else {
            startWifiScan();
        }
    }

    private void startWifiScan() {
        //搜不到的时候，解决办法是开启定位服务
        List<ScanResult> results = wifiManager.getScanResults();
        // From Android M, when there are no results and location is off, the user is sent to
        // location settings and a scan is started. onActivityResult then continues with
        // startWifiScanProgress.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ((results == null || results.isEmpty()) && !WifiQrUtils.isLocationEnabled(context)) {
                WifiConnectUtils.showLocationServiceDialog(this, waitingDialog, REQUEST_CODE_LOCATION);
                wifiManager.startScan();
                return;
            }
        }
        startWifiScanProgress();
    }

    private void startWifiScanProgress() {
        // Runs once: deployStep leaves 0 here, so a repeat call, such as from onActivityResult,
        // does nothing.
        if (deployStep != 0) return;
        deployStep = 1;
        startTime = System.currentTimeMillis();
        handler.removeMessages(WHAT_PROGRESS);
        // Starts step 1's 60 s tick; nothing is posted while the activity is finishing.
        if (!isFinish) handler.sendEmptyMessageDelayed(WHAT_PROGRESS, 100);
        // Checks the cached results at once instead of waiting for the next scan broadcast.
        checkConnectedWifi(wifiManager.getScanResults());
    }

    private void startSmartConfigProgress() {
        // Same once-only start as the AP path, followed by discovery instead of a hotspot search.
        if (deployStep != 0) return;
        deployStep = 1;
        startTime = System.currentTimeMillis();
        handler.removeMessages(WHAT_PROGRESS);
        if (!isFinish) handler.sendEmptyMessageDelayed(WHAT_PROGRESS, 100);
        startSmartConfig();
    }

    private void startSmartConfig() {
        // SSID, BSSID, password and a cycle count of 1, in the order doInBackground reads them.
        new SmartConfigTask().execute(deployBean.ssid, deployBean.bssid, deployBean.pas, "1");
    }


    private void checkConnectedWifi(List<ScanResult> results) {
        // Only step 1 searches, so scan results arriving later do nothing.
        if (deployStep != 1) return;
        if (RobotUtils.isConnectedToRobotAp(context)) {
            setDeployStep(2, 30);
        } else {
            // Joins the hotspot that matches robotJid in these results. Either way of being on the
            // robot's network moves to step 2, with the bar animated to 30%.
            if (WifiConnectUtils.connectHotspotBySsid(results, wifiManager, robotJid)) {
                setDeployStep(2, 30);
            } else if (!isFinish) {
                // On a miss, MessageHandler starts another scan 1 s later. Its results return here
                // through wifiReceiver until step 1 times out.
                handler.sendEmptyMessageDelayed(WHAT_START_SCAN, 1000);
            }
        }
    }


    /*
     *
     * 第二步，，发送信息。
     * */


    final void sendApConfigRequest() {
        // Runs only in step 2. The retry loop in onFailure ends once the step-2 timer shows
        // failure and sets deployStep to -1, or onDestroy sets it to -2.
        if (deployStep != 2) return;

        // Resolved on the calling thread before the task starts, and handed to postAck inside
        // request().
        Network wifiNetwork = WifiConfigApi.findWifiNetwork(context);


        TaskPool.submitTask(new ResponseTask<Boolean>() {
            @Override
            public void onFailure(ResponseBean<Boolean> result) {
                Logger.logInfoObject("onFail:" + result.getInfo());
                // Retries with no delay of its own; the 1 s sleep at the start of request() spaces
                // the attempts.
                sendApConfigRequest();
            }

            @Override
            public void onSuccess(ResponseBean<Boolean> result) {
                Logger.printTagged("数据发送成功", "进入第三部");
                // Step 3 animates to 45%; when that animation ends, MessageHandler rejoins the
                // home Wi-Fi.
                setDeployStep(3, 45);
                try {
                    JSONObject jsonObject = new JSONObject(result.getInfo());
                    String replyThingName = jsonObject.optString("Thing_Name");
                    // Keeps the previous thingName when the reply lacks Thing_Name or is not valid
                    // JSON.
                    if (!TextUtils.isEmpty(replyThingName)) {
                        thingName = replyThingName;
                        Logger.printTagged("获取到Thing_Name", thingName);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public ResponseBean<Boolean> request() {
                CommonUtils.sleepQuietly(1000);
                // Robots using station config get a nested request/station/connect-station JSON
                // with the setwifi command. All other robots get a flat map posted to a different
                // fixed address.
                if (RobotUtils.usesApStationConfig(deployBean.robotJid)) {
                    ApWifiInfo wifiInfo = new ApWifiInfo();
                    ApWifiInfo.RequestBean requestBean = new ApWifiInfo.RequestBean();
                    ApWifiInfo.RequestBean.StationBean stationBean = new ApWifiInfo.RequestBean.StationBean();
                    ApWifiInfo.RequestBean.StationBean.ConnectStationBean connectStationBean = new ApWifiInfo.RequestBean.StationBean.ConnectStationBean();
                    connectStationBean.setAdmin(deployBean.userJid);
                    connectStationBean.setPassword(deployBean.pas);
                    connectStationBean.setSsid(deployBean.ssid);
                    connectStationBean.setToken(deployBean.robotJid);
                    connectStationBean.setIdentity_Id(deployBean.userJid);
                    connectStationBean.setRegion_Info(identityInfo.getRegion());
                    String deviceType = RobotUtils.getSubType(deployBean.robotJid);
                    // Models passing isMapModel or isAltMapModel also get the phone's time-zone
                    // offset, read back from the keys that putTimezoneOffset fills.
                    if (RobotUtils.isMapModel(deviceType + "-") || RobotUtils.isAltMapModel(deviceType + "-")) {
                        Map<String, Object> map = new HashMap<>();
                        AwsCommandSender.putTimezoneOffset(map, true);
                        connectStationBean.setOffset_hours((Integer) map.get("offset_hours"));
                        connectStationBean.setOffset_minutes((Integer) map.get("offset_minutes"));
                    }

                    connectStationBean.setSub_Type(deviceType);
                    connectStationBean.setLanguage(getResources().getString(R.string.device_language));
                    connectStationBean.setUser_Account(deployBean.userJid);
                    connectStationBean.setAPP_Info("WeBack");

                    // Registration fields are added only when the info exists; otherwise only the
                    // Wi-Fi, user and region fields are sent.
                    if (deviceRegisterInfo != null) {
                        connectStationBean.setRegister_Url(deviceRegisterInfo.getEx_thing_register_url());
                        connectStationBean.setRegister_Jwt_Url(deviceRegisterInfo.getThing_register_url());
                        connectStationBean.setRegister_Token(deviceRegisterInfo.getThing_register_token());
                        connectStationBean.setEndpoint(deviceRegisterInfo.getEndpoint());
                    }

                    stationBean.setConnect_Station(connectStationBean);
                    requestBean.setStation(stationBean);
                    wifiInfo.setRequest(requestBean);
                    return new WifiConfigApi().postAck(GsonProvider.getGson().toJson(wifiInfo), "http://192.168.4.1/config?command=setwifi", wifiNetwork);


                } else {
                    HashMap<String, Object> datas = new HashMap<String, Object>();
                    datas.put("tel", deployBean.userJid);
                    datas.put("ssid", deployBean.ssid);
                    datas.put("type", deployBean.wifiType.ordinal());
                    datas.put("pwd", deployBean.pas);
                    // The identity block, including the registration fields, is added only when
                    // identity info is stored; otherwise just the four basic fields are sent.
                    if (identityInfo != null) {
                        datas.put("Version", "1.0");//身份信息版本
                        datas.put("WiFi_Name", deployBean.ssid);//将wifi名称赋值给wifi
                        datas.put("WiFi_Password", deployBean.pas);//将wifi密码赋值给Wi_Fi_Password
                        datas.put("User_Account", deployBean.userJid);//手机号，用户标示
                        datas.put("App_Type", "WeBack");//应用类型
                        datas.put("Device_Type", RobotUtils.getSubType(deployBean.robotJid));//设备类型
                        datas.put("Identity_Id", deployBean.userJid);//用户身份编号
                        datas.put("Region_Info", identityInfo.getRegion());//区域信息
                        if (deviceRegisterInfo != null) {
                            datas.put("Register_Url", deviceRegisterInfo.getEx_thing_register_url());
                            datas.put("Register_Jwt_Url", deviceRegisterInfo.getThing_register_url());
                            datas.put("Register_Token", deviceRegisterInfo.getThing_register_token());
                            datas.put("Endpoint", deviceRegisterInfo.getEndpoint());
                        }
                    }

                    //post请求
                    String data = GsonProvider.getGson().toJson(datas);
                    // Only the key names are logged.
                    Logger.printTagged("热点配置模式:简易wifi，非地图", String.valueOf(datas.keySet()));

                    return new WifiConfigApi().postAck(data, "http://192.168.99.1", wifiNetwork);
                }
            }


        });
    }

    /**
     * Rejoins the home network with a new DeployBean holding only SSID, security type and
     * password.
     */
    final void connectOwnWifi() {
        Logger.printTagged("第三步", "连回自己的wifi");
        DeployBean ownWifi = new DeployBean();
        ownWifi.ssid = deployBean.ssid;
        ownWifi.wifiType = deployBean.wifiType;
        ownWifi.pas = deployBean.pas;
        WifiConnectUtils.connectDeployedWifi(ownWifi, wifiManager);
        // Set directly rather than through setDeployStep, so no animation runs. MessageHandler
        // resets startTime right after, which starts step 4's 110 s limit.
        deployStep = 4;
    }

    /**
     * Schedules the next query 3 s later with one round fewer. requestThingList(10) therefore
     * makes at most ten queries, and the query with 1 round left schedules nothing.
     */
    private void scheduleThingQuery(int remainingRounds) {
        Message message = Message.obtain();
        message.what = WHAT_GET_THING_LIST;
        message.arg1 = remainingRounds - 1;
        // Removing any pending query first keeps a single chain running.
        handler.removeMessages(WHAT_GET_THING_LIST);
        if (message.arg1 > 0) {
            handler.sendMessageDelayed(message, 3000);
        }
    }

    /**
     * Queries the user's things from the cloud. A name match completes the deploy; otherwise
     * another round is scheduled.
     */
    final void requestThingList(int remainingRounds) {
        new CloudApi().getUserThingList(new ResponseCallback() {
            @Override
            public void onResponse(BaseResponse response) {
                if (response.success()) {
                    // Round-trips the untyped response data through Gson to get a typed
                    // ThingsList.
                    ThingsList list =
                            GsonProvider.getGson().fromJson(GsonProvider.getGson()
                                    .toJson(response.getData()), ThingsList.class);
                    handler.removeMessages(WHAT_GET_THING_LIST);
                    List<ThingBean> things = list.getThing_list();
                    if (things != null && things.size() > 0) {
                        for (int i = 0; i < things.size(); i++) {
                            String name = things.get(i).getThing_name();
                            if (!TextUtils.isEmpty(name) && name.equalsIgnoreCase(thingName)) {
                                // Dropping to step 4 first lets setDeployStep(5, 100) run even if
                                // deployStep is already 5, because setDeployStep skips equal
                                // steps.
                                deployStep = 4;
                                initDeviceText.setSelected(true);
                                initDeviceText.setTextColor(getResources()
                                        .getColor(R.color.text_titl_color));
                                setDeployStep(5, 100);
                                // Passes the new thing name to EventBus subscribers.
                                EventBus.getDefault().post(new EventBean(8129, thingName));
                                return;
                            }
                        }
                    }
                }
                // Reached on a failed response or when no name matches.
                scheduleThingQuery(remainingRounds);
            }
        });
    }


    /**
     * Ignores a repeat of the current step. Otherwise it restarts the clock, replaces any pending
     * tick or animation, and animates from the bar's current value to percent. For example, with
     * the bar at 20 and percent 30 in AP step 2, the bar climbs 20→30 over 1 s, then the step's
     * work begins.
     */
    final void setDeployStep(int step, int percent) {
        if (deployStep == step) return;
        deployStep = step;
        startTime = System.currentTimeMillis();
        handler.removeMessages(WHAT_PROGRESS);
        handler.removeMessages(WHAT_PROGRESS_ANIM);
        if (!isFinish) handler.sendMessageDelayed(
                handler.obtainMessage(WHAT_PROGRESS_ANIM, progressBar.getProgress(), percent), 60);
    }

    /**
     * Shows the success page once; with backLinkFlag it reports success by event and finishes
     * instead.
     */
    final void showConfigSuccess() {
        if (backLinkFlag) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("intent_bl", true);
            bundle.putBoolean("intent_bean2", apMode);
            EventBus.getDefault().post(new EventBean(80002, bundle));
            finish();
            return;
        }

        progressLayout.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        // A visible over button means a result page is already showing, so whichever of success or
        // failure comes first wins.
        if (overButton.getVisibility() == View.VISIBLE) return;
        resetProgressViews();
        deployStep = 5;
        stateImage.setImageResource(R.drawable.img_deploy_conn_ok);
        stateText.setText(R.string.swConfig_hint7);
    }

    /**
     * Clears every handler message, stopping ticks, animations, scan retries and polls, then
     * switches to the result layout.
     */
    private void resetProgressViews() {
        handler.removeCallbacksAndMessages(null);
        state1Layout.setVisibility(View.GONE);
        state2Layout.setVisibility(View.VISIBLE);
        overButton.setVisibility(View.VISIBLE);
        if (cancelDialog.isShowing() && !isFinish) cancelDialog.dismiss();
    }

    /**
     * 显示连接失败提示
     */
    final void showConfigFailed() {
        // With backLinkFlag, the caller gets event 80002 with intent_bl false and the mode, and
        // this screen closes.
        if (backLinkFlag) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("intent_bl", false);
            bundle.putBoolean("intent_bean2", apMode);
            EventBus.getDefault().post(new EventBean(80002, bundle));
            finish();
            return;
        }

        progressLayout.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        if (overButton.getVisibility() == View.VISIBLE) return;
        resetProgressViews();
        List<Integer> reasons;
        // Reasons depend on the stage reached, read before deployStep is overwritten below.
        // Failing in step 1 or 2 gives one AP reason or three smart-config ones; any other step
        // gives four or three.
        if (deployStep == 1 || deployStep == 2) {
            if (apMode) {
                reasons = Collections.singletonList(R.string.deploy_connect_reason5);
                reasonList.setAdapter(new ReasonAdapter(
                        context, reasons, R.layout.item_deploy_end_reason));
            } else {
                reasons = Arrays.asList(
                        R.string.deploy_connect_reason1,
                        R.string.deploy_connect_reason3,
                        R.string.deploy_connect_reason4
                );
                reasonList.setAdapter(new ReasonAdapter(
                        context, reasons, R.layout.item_deploy_end_reason));
            }
        } else {
            if (apMode) {
                reasons = Arrays.asList(R.string.deploy_connect_reason1,
                        R.string.deploy_connect_reason2,
                        R.string.deploy_connect_reason3,
                        R.string.deploy_connect_reason4);
                reasonList.setAdapter(new ReasonAdapter(
                        context, reasons, R.layout.item_deploy_end_reason));
            } else {
                reasons = Arrays.asList(R.string.deploy_connect_reason1,
                        R.string.deploy_connect_reason3,
                        R.string.deploy_connect_reason4);
                reasonList.setAdapter(new ReasonAdapter(
                        context, reasons, R.layout.item_deploy_end_reason));

            }

        }
        // -1 matches no step guard, so the checkConnectedWifi and sendApConfigRequest loops stop.
        deployStep = -1;
        stateImage.setImageResource(R.drawable.img_deploy_conn_error);
        stateText.setText(R.string.swConfig_hint8);
        hintLayout.setVisibility(View.VISIBLE);
        overButton.setText(R.string.swConfig_hint9);
        overButton.setBackgroundResource(R.drawable.def_btn_bg_select_edit2);
        overButton.setTextColor(getResources().getColor(R.color.black));
        if (RobotUtils.isModel(robotJid, RobotModel.ROBOT_TY_X500, RobotModel.ROBOT_TY_X500BLTS,
                RobotModel.ROBOT_TESVOR_X500A, RobotModel.ROBOT_TESVOR_M1A, RobotModel.ROBOT_TESVOR_M1)) {
            onlineServiceView.setVisibility(View.GONE);
        } else {
            onlineServiceView.setVisibility(View.GONE);
        }
        // The compatible-mode button appears only after a smart-config failure.
        if (!apMode) {
            compatibleButton.setVisibility(View.VISIBLE);
        }
        // Packs the same credentials and registration info into deployBean for
        // DeploySimpleConnActivity, then closes this screen.
        compatibleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                ApWifiInfo.RequestBean.StationBean.ConnectStationBean connectStationBean =
                        new ApWifiInfo.RequestBean.StationBean.ConnectStationBean();
                connectStationBean.setAdmin(deployBean.userJid);
                connectStationBean.setPassword(deployBean.pas);
                connectStationBean.setSsid(deployBean.ssid);
                connectStationBean.setToken(deployBean.robotJid);
                connectStationBean.setIdentity_Id(deployBean.userJid);
                if (deviceRegisterInfo != null) {
                    connectStationBean.setRegister_Url(deviceRegisterInfo.getEx_thing_register_url());
                    connectStationBean.setRegister_Jwt_Url(deviceRegisterInfo.getThing_register_url());
                    connectStationBean.setRegister_Token(deviceRegisterInfo.getThing_register_token());
                }
                connectStationBean.setRegion_Info(identityInfo.getRegion());
                connectStationBean.setSub_Type(RobotUtils.getSubType(deployBean.robotJid));
                connectStationBean.setUser_Account(deployBean.userJid);
                deployBean.setConnectStationBean(connectStationBean);

                bundle.putParcelable("intent_bean", deployBean);
                ActivityNavigator.start(
                        context, DeploySimpleConnActivity.class, bundle);
                finishNoAnim();

            }
        });
    }


    @Override
    protected void bindCloseButton() {
    }

    @Override
    protected void bindBackButton() {
    }

    /**
     * Turns presence sending on while this screen exists and posts event 2107; onDestroy turns
     * presence off again.
     */
    @Override
    protected void setFilterActions() {
        super.setFilterActions();
        MainActivity.sendPresenceEnabled = true;
        EventBus.getDefault().post(new EventBean(2107));
    }

    @Override
    protected void setListener() {

        overButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After success, returns to MainActivity, reusing it on top of a cleared stack.
                // After failure, posts event 2025 and closes.
                if (deployStep == 5) {
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    CloseActivity.closePending = false;
                } else {
                    EventBus.getDefault().post(new EventBean(2025));
                    finish();
                }
            }
        });
        findViewById(R.id.deploySimple_txt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelDialog.show();
            }
        });

    }


    /**
     * Resumes the AP start-up after the settings screens. It needs Wi-Fi on, or for location,
     * location on or results present; otherwise the waiting dialog stays.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_WIFI) {
            if (wifiManager.isWifiEnabled()) {
                waitingDialog.dismiss();
                startWifiScan();
            }
        } else if (requestCode == REQUEST_CODE_LOCATION) {
            List<ScanResult> results = wifiManager.getScanResults();
            if (WifiQrUtils.isLocationEnabled(context) || results != null && !results.isEmpty()) {
                waitingDialog.dismiss();
                startWifiScanProgress();
            }
        }
    }

    @Override
    public void ServiceConnected() {

    }

    @Override
    public void ServiceDisconnected() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cancelDialog != null && cancelDialog.isShowing()) cancelDialog.dismiss();
        MainActivity.sendPresenceEnabled = false;
        if (configTask != null) {
            configTask.cancel();
        }
        // Pairs with the registration in getContentViewId.
        unregisterReceiver(wifiReceiver);
        handler.removeCallbacksAndMessages(null);
        // -2 matches no step, so step-guarded callbacks that arrive late do nothing.
        deployStep = -2;
    }


    /**
     * The back key is consumed and does nothing here; other keys go to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }


    /**
     * EventBus signals on the main thread. 8100 completes the deploy, 2108 only records whether
     * the robot was already listed, and 2110 and 2109 complete it while in step 4.
     */
    public void onEventMainThread(EventBean bean) {
        if (bean.getWhat() == 8100) {//连接机器人
            // Same step-4-then-5 sequence as in requestThingList, so the final animation always
            // runs.
            deployStep = 4;
            initDeviceText.setSelected(true);
            initDeviceText.setTextColor(getResources()
                    .getColor(R.color.text_titl_color));
            Logger.printTagged("配置成功", "yes");
            setDeployStep(5, 100);
        } else if (2108 == bean.getWhat()) {
            List<String> robotList = (List<String>) bean.getObj();
            robotInList = false;//判断列表中是否有该机器人
            for (String s : robotList) {
                // Case-insensitive substring match, so an entry carrying extra text around
                // robotJid still matches.
                if (s.toUpperCase().contains(robotJid.toUpperCase())) {
                    robotInList = true;
                }
            }
            Logger.logInfoObject("deploy:isHave:" + robotInList);

            Logger.printTagged("onEventMainThread", "收到消息，判断列表中是否有该机器人" + robotInList);
        } else if (2110 == bean.getWhat()) {
            List<String> robotList = (List<String>) bean.getObj();
            Logger.printTagged("onEventMainThread", "收到消息，重新获取的列表中是否有该配置机器人" + robotList.toString());
            // A robot absent from the first list but present in the refreshed one counts as
            // success, but only while waiting in step 4.
            if (!robotInList) {
                for (String s : robotList) {
                    if (s.toUpperCase().contains(robotJid.toUpperCase())) {
                        Logger.logInfoObject("deploy:ok:2");
                        if (deployStep==4) {
                            setDeployStep(5, 100);
                        }
                    }
                }
            }
        } else if (2109 == bean.getWhat()) {
            String onlineJid = (String) bean.getObj();
            Logger.printTagged("onEventMainThread", "收到消息，列表中有该机器人，上线即可成功" + onlineJid + "robotJid" + robotJid);
            if (onlineJid.toUpperCase().contains(robotJid.toUpperCase())) {
                Logger.logInfoObject("deploy:ok:3");
                if (deployStep==4) {
                    setDeployStep(5, 100);
                }

            }
        }
    }

    @Override
    protected void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // A broadcast for an added robot whose intent_str2 contains robotJid ends the step-4 wait.
        if (intent.getAction().equals("com_soltavan_backome_robot_add")) {
            if (intent.getStringExtra("intent_str2").toUpperCase().contains(robotJid.toUpperCase())) {
                Logger.logInfoObject("deploy:ok:1");
                if (deployStep==4) {
                    setDeployStep(5, 100);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the failure count while a token refresh is under way; otherwise each return to the
        // screen restarts the smart-config retry budget.
        if (tokenIsRefreshing) return;
        retryCount = 0;
    }


    private class ReasonAdapter extends BaseListAdapter<Integer> {

        public ReasonAdapter(Context context, List<Integer> datas, int itemLayout) {
            super(context, datas, itemLayout);
        }

        @Override
        public void bindView(int position, View view, Integer item) {
            // With several reasons each is numbered: the second shows as "2" + reasonPoint + its
            // text. A single reason is shown bare.
            if (getCount() > 1) {
                setText(view, R.id.reason_txt_item,
                        String.valueOf(position + 1) + reasonPoint + getString(item));
            } else {
                setText(view, R.id.reason_txt_item, getString(item));
            }
        }
    }

    /**
     * Step labels in progressLayout, selected and recoloured as stages finish: device found,
     * registered, initialised.
     */
    private TextView initDeviceText;
    TextView registerDeviceText;
    private TextView findDevicesText;


    /**
     * Runs smart-config discovery off the main thread. On a valid host it builds configUrl and
     * moves to step 2, and after the 2 s animation MessageHandler sends the registration.
     */
    private class SmartConfigTask extends AsyncTask<String, Void, List<smartconfig.DiscoveredHost>> {
        private final Object lock = new Object();

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected List<smartconfig.DiscoveredHost> doInBackground(String... params) {
            int cycleCount;
            synchronized (lock) {
                String robotSsid = params[0];
                String robotBssid = params[1];
                String robotPassword = params[2];
                cycleCount = Integer.parseInt(params[3]);
                // Stored in the activity's field so the cancel dialog and onDestroy can cancel the
                // discovery.
                configTask = new smartconfig.WifiApConnection(robotSsid, robotBssid, robotPassword, context);

            }
            return configTask.discover(cycleCount);
        }

        @Override
        protected void onPostExecute(List<smartconfig.DiscoveredHost> hosts) {
            // With no host, or a cancelled or invalid one, deployStep stays 1 and step 1's 60 s
            // timer ends in failure.
            if (hosts == null) {
                Toast.makeText(context, "config_error", Toast.LENGTH_SHORT).show();

            } else {
                smartconfig.DiscoveredHost host = hosts.get(0);
                if (!host.isCancelled() && host.isValid()) {
                    String ip = WifiConfigApi.robotHost(host.getAddress().getHostAddress());
                    // An empty address shows a toast and leaves the step unchanged.
                    if (TextUtils.isEmpty(ip)) {
                        Toast.makeText(context, "error", Toast.LENGTH_SHORT).show();

                        return;
                    }
                    final String url = "http://" + ip + "/deviceconfig/config";
                    configUrl = url;
                    // Step 2 animates to 100 over 2 s; when it ends, MessageHandler calls
                    // sendSmartConfigRequest, which posts to configUrl.
                    setDeployStep(2, 100);
                    findDevicesText.setSelected(true);
                    findDevicesText.setTextColor(getResources()
                            .getColor(R.color.text_titl_color));
                    Logger.printTagged("SmarkConfigswifi账号密码发送成功:", url);


                }

            }
        }


    }
}
