/*
 * Collects a place, a phone number and the Wi-Fi network the robot should join, then packs them
 * into a SmarkDeployBean for the next deploy screen. The OK button goes straight to startDeploy
 * when Bluetooth is supported. Otherwise submitPhone leads through bindUser or the what-55 handler
 * into ensureRobotVersion, which may first ask the robot for its firmware version over XMPP. A
 * version this page requested sets awaitingVersion, and event 2008 then starts the deploy. The
 * static CloseActivity.titleText and subtitleText cache the last robot account and version, so the
 * same robot is not asked twice.
 */
package com.soltavan.Backome.activity.deploy;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.yanzhenjie.permission.AndPermission;
import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.CloseActivity;
import com.soltavan.Backome.activity.config.ConfigActivity;
import com.soltavan.Backome.activity.login.SelectPlaceActivity;
import com.soltavan.Backome.configs.TApplication;
import com.soltavan.Backome.database.DatabaseManager;
import com.soltavan.Backome.enums.RobotModel;
import com.soltavan.Backome.enums.WifiType;
import com.soltavan.Backome.executor.BackgroundExecutor;
import com.soltavan.Backome.executor.MessageDispatcher;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.model.PlaceBean;
import com.soltavan.Backome.model.RobotVersionBean;
import com.soltavan.Backome.model.SmarkDeployBean;
import com.soltavan.Backome.utils.ActivityNavigator;
import com.soltavan.Backome.utils.LoadingDialogHelper;
import com.soltavan.Backome.utils.PlaceUtils;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.utils.ToastUtils;
import com.soltavan.Backome.utils.WifiQrUtils;
import com.soltavan.Backome.utils.net.WifiConfigApi;
import com.soltavan.Backome.view.dialog.CustomDialog;
import com.soltavan.Backome.xmpp.util.RobotIqFactory;

import callback.ResultCallback;

import java.util.ArrayList;

/**
 * Serves as the TextWatcher for both edit fields, so any edit re-runs isInputValid and toggles the
 * OK button.
 */
public class DeployActivity extends CloseActivity implements View.OnClickListener, TextWatcher {
    private TextView placeText;
    private TextView placeNumText;
    private EditText phoneEdit;
    private TextView wifiText;
    private EditText passwordEdit;
    private View passwordLayout;
    private Button okButton;
    /**
     * Starts as PlaceUtils.getCurrentPlace and is replaced by the place picked in
     * SelectPlaceActivity. It goes with the phone into PlaceUtils.buildPhoneKey to form the user
     * key.
     */
    private PlaceBean place;
    /**
     * Null until Wi-Fi info is loaded. While it or wifiType is null, isInputValid keeps the OK
     * button disabled.
     */
    private String wifiSsid;
    private WifiType wifiType;
    private String robotJid;
    private String bssid;
    /**
     * Stays null unless it is read from the static cache or from event 2008. startDeploy passes
     * it, null or not, to RobotUtils.supportsDirectDeploy.
     */
    private String robotVersion = null;
    private boolean firstConnect = true;//每次进入页面, 仅第一次自动尝试请求机器人版本号, 后续需要时主动触发
    /**
     * Set only when ensureRobotVersion itself sends the version request, and cleared by event
     * 2008. A reply to the automatic request from ServiceConnected therefore stores the version
     * without starting the deploy.
     */
    private boolean awaitingVersion = false;

    /**
     * Request code for the system location settings screen, after which onActivityResult re-checks
     * GPS. wifiRequestCode does the same for the Wi-Fi settings screen.
     */
    private final int gpsRequestCode = 134;
    int wifiRequestCode = 100;
    /**
     * Read from the support_ble extra. When true, the OK button skips the phone check, and
     * startDeploy opens ConfigActivity unless direct deploy applies.
     */
    private boolean supportBle;//蓝牙配网

    @Override
    protected int getContentViewId() {
        // Records this class's simple name in DeployWriteWifiActivity's shared field each time the
        // layout id is asked for.
        DeployWriteWifiActivity.sourceActivityName = getClass().getSimpleName();
        return R.layout.a_deploy_2;
    }

    @Override
    protected void findViews() {
        placeText = (TextView) findViewById(R.id.deploy_txt_place);
        placeNumText = (TextView) findViewById(R.id.deploy_txt_placeNum);
        phoneEdit = (EditText) findViewById(R.id.deploy_edit_phone);
        wifiText = (TextView) findViewById(R.id.deploy_txt_wifi);
        passwordEdit = (EditText) findViewById(R.id.deploy_edit_pas);
        passwordLayout = findViewById(R.id.deploy_ll_pas);
        okButton = (Button) findViewById(R.id.deploy_btn_ok);
    }

    @Override
    protected void init() {
        // Without extras there is no robot JID to deploy, so the page closes at once.
        if (getIntent() == null || getIntent().getExtras() == null) {
            finishNoAnim();
            return;
        }
        Bundle b = getIntent().getExtras();
        robotJid = b.getString("intent_str");//机器人jid
        supportBle = getIntent().getExtras().getBoolean("support_ble", false);

        titleView.setTitle(R.string.title_deploy);
        titleView.setBackBtn(R.string.back);

        place = PlaceUtils.getCurrentPlace(context);
        placeText.setText(place.getPlace_name());
        placeNumText.setText(place.getPlace_num());
        phoneEdit.setText(PlaceUtils.getLoginName());
        loadWifiInfo();
        // Re-checked after loadWifiInfo so the button reflects whatever network it found.
        okButton.setEnabled(isInputValid());
        // Registers the what-55 handler during setup, before OK can send any phone check.
        checkPhoneExists();
    }

    /**
     * 校验手机号对应的用户, 然后继续配网
     */
    private void bindUser(final String phone) {
        // With no XMPP link, or a key equal to the logged-in user's own key, the check is skipped
        // and the flow goes straight to the version step.
        if (mXmppFacade == null || TApplication.getLoginKey().equals(phone)) {
            ensureRobotVersion();
            return;
        }
        LoadingDialogHelper.showLoadingText(context, getString(R.string.process_hand), true);
        mXmppFacade.sendPacketWithResult(RobotIqFactory.buildCheckPhoneIQ(phone), new ResultCallback<Object>() {
            @Override
            public void onResult(Boolean success, Object resultObject) {
                // A successful send returns here without continuing. Only a failed send on a page
                // still open closes the loading dialog, and it then moves on to the version step
                // anyway.
                if (success || isFinish) {
                    return;
                }
                LoadingDialogHelper.dismissLoadingDialog();
                ensureRobotVersion();
            }
        });
    }

    /**
     * 输入的手机号和wifi信息是否合法
     */
    private boolean isInputValid() {
        if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
            return false;
        }
        if (wifiSsid == null || wifiType == null) {
            return false;
        }
        String password = passwordEdit.getText().toString();
        // A password of at least one character is needed unless the network is open. For example,
        // WPA with an empty field gives false, while WifiType.NONE with an empty field gives true.
        if (!(wifiType == WifiType.NONE || password.length() >= 1)) {
            return false;
        }
        return true;
    }

    /**
     * 提交手机号
     */
    private void submitPhone() {
        String phone = phoneEdit.getText().toString();
        // The phone is combined with the selected place before bindUser compares it with the login
        // key.
        bindUser(PlaceUtils.buildPhoneKey(phone, place));
    }

    /**
     * 根据机器人的型号, 决定是否先向机器人请求固件版本号
     */
    private void ensureRobotVersion() {
        // Only the ROBOT_HXS_C1 model needs a version before deploying. Any other model, or a
        // version already held, deploys at once.
        if (robotVersion != null || !RobotUtils.isModel(robotJid, RobotModel.ROBOT_HXS_C1)) {//通过型号判断
            startDeploy();//已有版本号, 或者该型号不需要版本号
        } else {//如果支持版本号查询, 并且还没有拿到版本号的话, 就先要设备当前的版本号
            if (CloseActivity.titleText != null && CloseActivity.titleText.equals(robotJid)) {//已经记录过该机器人的版本号
                robotVersion = CloseActivity.subtitleText;
                startDeploy();
            } else {//请求机器人版本
                // With no XMPP link the version cannot be fetched, so the user sees a toast and
                // nothing starts.
                if (mXmppFacade == null) {
                    ToastUtils.showResToast(context, R.string.toast_network_not_good);
                } else {//发出请求版本号
                    awaitingVersion = true;//标记, 收到版本号后再开始配网
                    mXmppFacade.sendPacketWithResult(RobotIqFactory.buildRobotVersionIQ(robotJid), new ResultCallback<Object>() {
                        @Override
                        public void onResult(Boolean success, Object resultObject) {
                            // After a successful send the page waits for event 2008. A failure
                            // only toasts and leaves awaitingVersion set, so a later 2008 event
                            // still starts the deploy.
                            if (success || isFinish) {//成功或不在当前页面直接返回
                                return;
                            }
                            LoadingDialogHelper.dismissLoadingDialog();
                            ToastUtils.showResToast(context, R.string.toast_network_not_good);
                        }
                    });
                }
            }
        }
    }

    /**
     * 获取刚扫描的wifi信息
     */
    private void loadWifiInfo() {
        // Any non-null bundle from WifiQrUtils ends the method. The fields and views are filled
        // only when its intent_network_band flag is true.
        Bundle b = WifiQrUtils.getScannedWifiInfo(context);
        if (b != null) {
            if (b.getBoolean("intent_network_band", false)) {//检测是否连接wifi
                wifiSsid = b.getString("intent_str");
                bssid = b.getString("intent_bssid");
                wifiType = (WifiType) b.getSerializable("intent_type");
                wifiText.setText(wifiSsid);
                passwordLayout.setVisibility(wifiType == WifiType.NONE ? View.GONE : View.VISIBLE);
                okButton.setEnabled(isInputValid());
                //找到指定ssid上次连接时输入的密码
                RobotUtils.fillSavedPassword(wifiSsid, wifiType, passwordEdit);
            }
            return;
        }
        // A phone not on Wi-Fi gets no prompt at all. On Wi-Fi, the prompt depends on the API
        // level and the GPS provider.
        if (WifiQrUtils.isConnectedToWifi(context)) {//已经连到wifi, 但是无法读取ssid
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//读取wifi名称需定位权限, 检查gps权限
                LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                // With GPS off, the user is asked to turn it on, and onActivityResult re-reads the
                // Wi-Fi info when the settings screen returns.
                boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                if (!gps) {
                    showGpsDialog();//没开启gps功能提示打开
                } else {
                    //开启gps功能, 却不能读取ssid, 被禁止了位置权限
                    //跳转系统授权界面
                    AndPermission.defaultSettingDialog(this).setMessage(R.string.hint_location_permissions).setTitle(R.string.dialog_title_hint).show();
                }
            } else {
                //读取wifi名称不需要gps权限, 被禁止了位置权限
                //跳转系统授权界面
                AndPermission.defaultSettingDialog(this).setMessage(R.string.hint_location_permissions).setTitle(R.string.dialog_title_hint).show();
            }
        }
    }

    /**
     * 打开位置开关
     */
    private void openLocationSettings() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Uses gpsRequestCode so onActivityResult can re-check the GPS provider afterwards.
        startActivityForResult(intent, gpsRequestCode);
    }

    /**
     * 开始配网
     */
    private void startDeploy() {
        Bundle b = new Bundle();
        String phone = phoneEdit.getText().toString();
        String password = passwordEdit.getText().toString();

        SmarkDeployBean smarkBean = new SmarkDeployBean();
        // deployType 1 marks this Wi-Fi deploy. DeployAdminActivity sends 3, with no Wi-Fi fields.
        smarkBean.deployType = 1;
        smarkBean.robotJid = this.robotJid;
        // Same key that submitPhone handed to bindUser.
        smarkBean.userJid = PlaceUtils.buildPhoneKey(phone, this.place);
        smarkBean.wifiType = this.wifiType;
        smarkBean.ssid = this.wifiSsid;
        smarkBean.pas = password;
        smarkBean.bssid = this.bssid;

        // Robots served by the config API get a body from WifiConfigApi, with an empty password
        // for open networks. Others get JSON from WifiQrUtils, built from the raw phone and the
        // password as typed.
        if (RobotUtils.usesConfigApi(this.robotJid)) {
            smarkBean.postBody = WifiConfigApi.buildConnectConfig(this.wifiSsid,
                    WifiType.NONE == wifiType ? "" : password,
                    robotJid, PlaceUtils.buildPhoneKey(phone, place));
        } else {
            smarkBean.postBody = WifiQrUtils.buildWifiInfoJson(place, phone, wifiSsid, wifiType, password);
        }
        b.putParcelable("intent_bean", smarkBean);
        // Flags for the next screen: intent_bl true, AP_WIFI_CONFIG false, and the Bluetooth flag
        // this page received.
        b.putBoolean("intent_bl", true);
        b.putBoolean("AP_WIFI_CONFIG", false);
        b.putBoolean("support_ble", supportBle);

        //蓝牙配网时, 用蓝牙配网流程
        if (RobotUtils.supportsDirectDeploy(robotJid, robotVersion)) {
            // Direct deploy, decided from the JID and version, is checked before Bluetooth. A
            // supportBle robot that qualifies still opens DeployOverActivity.
            ActivityNavigator.start(context, DeployOverActivity.class, b);
        } else if (supportBle) {
            ActivityNavigator.start(context, ConfigActivity.class, b);
        } else {
            ActivityNavigator.start(context, DeploySimpleBeginActivity.class, b);
        }
        //保存密码到本地
        RobotUtils.saveWifiPassword(wifiSsid, WifiType.NONE == wifiType ? "" : password);
        // The SSID is written on BackgroundExecutor to keep the database work off the main thread.
        // Like the password save above, it runs once navigation has started, before the deploy
        // outcome is known.
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                DatabaseManager.getInstance(context).getSsidDao().recordSsid(wifiSsid);
            }
        });
    }

    /**
     * 检查手机号是否存在
     */
    private void checkPhoneExists() {
        MessageDispatcher msgDispatcher = MessageDispatcher.getInstance();
        msgDispatcher.prune();
        // An empty or missing phone_number list continues to the version step. A non-empty list
        // shows the toast_user_not_exist dialog and stops. The isFinish checks drop messages that
        // arrive after the page has closed.
        msgDispatcher.registerUi(55, this, new MessageDispatcher.UiCallback() {
            @Override
            public void onMessage(Message msg) {
                LoadingDialogHelper.dismissLoadingDialog();
                Bundle b = msg.getData();
                ArrayList<String> usernameList = b.getStringArrayList("phone_number");
                if (usernameList == null || usernameList.size() == 0) {
                    if (isFinish) {
                        return;
                    }
                    ensureRobotVersion();
                } else {
                    if (isFinish) {
                        return;
                    }
                    new CustomDialog(context).setMessage(R.string.toast_user_not_exist)
                            .setSingleButtonDismiss().show();
                }
            }
        });
    }

    /**
     * 提示需要打开gps功能
     */
    private void showGpsDialog() {
        // Cancel only dismisses. Open launches the location settings, and on return
        // onActivityResult either re-reads the Wi-Fi info or shows this dialog again.
        new CustomDialog(context).setLeftButtonDismiss(
                getResources().getString(R.string.commLogin_txt_cancel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).setRightButtonDismiss(getResources().getString(R.string.dialog_open),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openLocationSettings();
                    }
                }).setMessage(R.string.hint_open_gps).show();
    }

    /**
     * 在连接xmpp服务器第一次成功时获取机器人版本号
     */
    @Override
    public void ServiceConnected() {
        // Runs on every service connection, but sends the version request only on the first one
        // for a C1 robot. Its reply arrives as event 2008.
        if (firstConnect && RobotUtils.isModel(robotJid, RobotModel.ROBOT_HXS_C1)) {
            firstConnect = false;
            mXmppFacade.handleIq(RobotIqFactory.buildRobotVersionIQ(robotJid));
        }
    }

    @Override
    public void ServiceDisconnected() {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Fires for both phoneEdit and passwordEdit, including when code sets their text.
        okButton.setEnabled(isInputValid());
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    public void onEventMainThread(EventBean eb) {
        // What 2020 carries a newly chosen network under the same keys that loadWifiInfo reads.
        // The saved password is filled before isInputValid runs, so it counts toward enabling OK.
        if (2020 == eb.getWhat()) {
            Bundle b = eb.getBundle();
            wifiSsid = b.getString("intent_str");
            bssid = b.getString("intent_bssid");
            wifiType = (WifiType) b.getSerializable("intent_type");
            wifiText.setText(wifiSsid);
            passwordLayout.setVisibility(wifiType == WifiType.NONE ? View.GONE : View.VISIBLE);
            //找到指定ssid上次连接时输入的密码
            RobotUtils.fillSavedPassword(wifiSsid, wifiType, passwordEdit);
            okButton.setEnabled(isInputValid());
        } else if (2008 == eb.getWhat()) {
            //接收机器人版本信息广播
            LoadingDialogHelper.dismissLoadingDialog();
            // Caches the account and version in CloseActivity's static fields, which
            // ensureRobotVersion matches against robotJid on later visits.
            RobotVersionBean robotBean = (RobotVersionBean) eb.getObj();
            CloseActivity.titleText = robotBean.getRobotAccount();//记录下账号, 防止多次请求机器人版本号
            robotVersion = CloseActivity.subtitleText = robotBean.getRobotVersion();//记录机器人版本号
            if (awaitingVersion) {
                awaitingVersion = false;
                startDeploy();//版本号是本页面主动请求的, 就启动配网流程
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This branch checks no request code, so any RESULT_OK with data is read as a place from
        // SelectPlaceActivity (request 1000). Other returns are routed by request code.
        if (resultCode == RESULT_OK && data != null) {
            place = data.getParcelableExtra("intent_bean");
            placeText.setText(place.getPlace_name());
            placeNumText.setText(place.getPlace_num());
        } else if (requestCode == wifiRequestCode) {
            loadWifiInfo();
        } else if (requestCode == gpsRequestCode) {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (gps) {//gps打开后重新检测wifi信息
                loadWifiInfo();
            } else {
                showGpsDialog();//再次提示
            }
        }
    }

    @Override
    protected void setListener() {
        findViewById(R.id.deploy_rl_choose_place).setOnClickListener(this);
        findViewById(R.id.deploy_rl_choose_wifi).setOnClickListener(this);
        findViewById(R.id.deploy_btn_ok).setOnClickListener(this);
        phoneEdit.addTextChangedListener(this);
        passwordEdit.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.deploy_rl_choose_place://选择家庭
                Bundle b = new Bundle();
                b.putInt("intent_type", 0);
                ActivityNavigator.startForResult(context, SelectPlaceActivity.class, b, 1000);
                break;
            case R.id.deploy_rl_choose_wifi://选择wifi
                // Clearing the password fires afterTextChanged, which re-checks the OK button.
                // wifiSsid keeps its old value until loadWifiInfo or event 2020 replaces it.
                wifiText.setText("");
                passwordEdit.setText("");
                Intent it = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivityForResult(it, wifiRequestCode);
                break;
            case R.id.deploy_btn_ok://点击确定
                // Skips ensureRobotVersion as well, so startDeploy sees whatever robotVersion
                // holds at that moment, possibly null.
                if (supportBle) {
                    startDeploy(); // 蓝牙配网不校验手机号, 直接开始配网
                } else {
                    submitPhone();
                }
                break;
            default:
                break;
        }
    }
}
