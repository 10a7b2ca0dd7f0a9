/*
 * Collects the Wi-Fi name, security type and password a robot should join, then hands a
 * SmarkDeployBean to the next deploy screen. The network comes from saved info in init, or from
 * event 2020 posted by the network pick and manual entry screens, and every change re-runs
 * isInputValid to enable the OK button. For the ROBOT_HXS_C1 model with no known version, the
 * version is first requested over XMPP; the reply arrives as event 2008, and pendingDeploy makes
 * that reply continue the deploy. The robot ID and version last received are kept in the static
 * titleText and subtitleText of CloseActivity, which submitDeploy reads as a cache.
 */
package com.soltavan.Backome.activity.deploy;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.CloseActivity;
import com.soltavan.Backome.configs.TApplication;
import com.soltavan.Backome.enums.RobotModel;
import com.soltavan.Backome.enums.WifiType;
import com.soltavan.Backome.executor.BackgroundExecutor;
import com.soltavan.Backome.database.DatabaseManager;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.model.RobotVersionBean;
import com.soltavan.Backome.model.SmarkDeployBean;
import com.soltavan.Backome.utils.ActivityNavigator;
import com.soltavan.Backome.utils.LoadingDialogHelper;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.utils.ToastUtils;
import com.soltavan.Backome.utils.WifiQrUtils;
import com.soltavan.Backome.utils.net.WifiConfigApi;
import com.soltavan.Backome.xmpp.util.RobotIqFactory;

import callback.ResultCallback;

/**
 * 配置wifi页面
 */
public class DeployWifiActivity extends CloseActivity implements View.OnClickListener, TextWatcher {

    private WifiType wifiType;//Wifi加密类型
    private TextView wifiNameText;//Wifi名称文本框
    private EditText passwordEdit;//Wifi密码输入框
    private View passwordLayout;//Wifi密码输入框所在的布局
    private Button okButton;//按钮
    private String ssid;//Wifi名称

    private String robotJid;//机器人ID
    private String robotVersion = null;// 机器人版本

    /**
     * Makes ServiceConnected ask for the version at most once; it is cleared only when that
     * request is actually sent.
     */
    private boolean firstConnect = true;
    /**
     * Set when OK was pressed while the version was still unknown, so the version event starts the
     * deploy instead of only storing the version.
     */
    private boolean pendingDeploy = false;

    @Override
    public void ServiceConnected() {
        // Only C1 robots whose version did not come in the intent are asked, so the version is
        // often known before the user presses OK.
        if (firstConnect && RobotUtils.isModel(robotJid, RobotModel.ROBOT_HXS_C1)) {
            if (TextUtils.isEmpty(robotVersion)) {
                firstConnect = false;
                mXmppFacade.handleIq(RobotIqFactory.buildRobotVersionIQ(robotJid));
            }
        }
    }

    @Override
    public void ServiceDisconnected() {
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected int getContentViewId() {
        // Tells DeployWriteWifiActivity to bring this screen back when its entry is confirmed.
        DeployWriteWifiActivity.sourceActivityName = getClass().getSimpleName();
        return R.layout.a_deploy_wifi;
    }

    @Override
    protected void findViews() {
        wifiNameText = (TextView) findViewById(R.id.deploy_txt_wifi);
        passwordEdit = (EditText) findViewById(R.id.deploy_edit_pas);
        passwordLayout = findViewById(R.id.deploy_ll_pas);
        okButton = (Button) findViewById(R.id.deploy_btn_ok);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.deploy_rl_choose_wifi).setOnClickListener(this);
        findViewById(R.id.deploy_btn_ok).setOnClickListener(this);
        passwordEdit.addTextChangedListener(this);
    }

    @Override
    protected void init() {
        if (getIntent() == null || getIntent().getExtras() == null) {
            finishNoAnim();
            return;
        }

        robotJid = getIntent().getExtras().getString("intent_str");
        robotVersion = getIntent().getExtras().getString("intent_str3");

        titleView.setTitle(R.string.title_deploy);
        titleView.setBackBtn(R.string.back);

        Bundle bundle = WifiQrUtils.getSavedWifiInfo(context);
        if (bundle != null) {
            ssid = bundle.getString("intent_str");
            wifiType = (WifiType) bundle.getSerializable("intent_type");
            wifiNameText.setText(ssid);
            // Open networks hide the password field, and any password saved for this SSID is
            // filled in.
            passwordLayout.setVisibility(wifiType == WifiType.NONE ? View.GONE : View.VISIBLE);
            RobotUtils.fillSavedPassword(ssid, wifiType, passwordEdit);
        }
        okButton.setEnabled(isInputValid());
    }


    public void onEventMainThread(EventBean event) {
        if (2020 == event.getWhat()) {
            ssid = event.getBundle().getString("intent_str");
            wifiType = (WifiType) event.getBundle().getSerializable("intent_type");
            wifiNameText.setText(ssid);
            passwordLayout.setVisibility(wifiType == WifiType.NONE ? View.GONE : View.VISIBLE);
            RobotUtils.fillSavedPassword(ssid, wifiType, passwordEdit);
            okButton.setEnabled(isInputValid());
        } else if (2008 == event.getWhat()) {
            LoadingDialogHelper.dismissLoadingDialog();
            RobotVersionBean robotVersionBean = (RobotVersionBean) event.getObj();
            // The account and version are stored statically, so a later submitDeploy for the same
            // robot can skip the request.
            CloseActivity.titleText = robotVersionBean.getRobotAccount();
            CloseActivity.subtitleText = robotVersionBean.getRobotVersion();

            // subtitleText here is the version just stored above.
            robotVersion = subtitleText;
            if (pendingDeploy) {
                pendingDeploy = false;
                startDeploy();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.deploy_rl_choose_wifi:
                ActivityNavigator.start(context, DeploySelectWifiActivity.class);
                break;
            case R.id.deploy_btn_ok:
                submitDeploy();
                break;
            default:
                break;
        }
    }

    private void submitDeploy() {
        // The version lookup is needed only for C1 robots with no version yet; every other case
        // deploys at once.
        if ((TextUtils.isEmpty(robotVersion)) && RobotUtils.isModel(robotJid, RobotModel.ROBOT_HXS_C1)) {
            // 已缓存该机器人的版本时直接部署
            if (null != titleText && titleText.equals(robotJid)) {
                robotVersion = subtitleText;
                startDeploy();
                return;
            }
            // With no XMPP connection the request cannot be sent, so the user is told the network
            // is poor and nothing is left pending.
            if (null == mXmppFacade) {
                ToastUtils.showResToast(context, R.string.toast_network_not_good);
                return;
            }
            pendingDeploy = true;
            mXmppFacade.sendIqRequest(RobotIqFactory.buildRobotVersionIQ(robotJid), new ResultCallback<com.soltavan.Backome.xmpp.util.PropertiesIQ>() {
                @Override
                public void onResult(Boolean success, com.soltavan.Backome.xmpp.util.PropertiesIQ result) {
                    // Only failure is handled in this callback; with pendingDeploy set, the deploy
                    // continues when event 2008 arrives.
                    if (!success && !isFinish) {
                        LoadingDialogHelper.dismissLoadingDialog();
                        ToastUtils.showResToast(context, R.string.toast_network_not_good);
                    }
                }
            });
        } else {
            startDeploy();
        }
    }

    private void startDeploy() {
        Bundle extras = new Bundle();
        final String password = passwordEdit.getText().toString();
        SmarkDeployBean bean = new SmarkDeployBean();
        bean.deployType = 2;
        bean.robotJid = robotJid;
        bean.userJid = TApplication.getLoginKey();
        bean.wifiType = wifiType;
        bean.ssid = ssid;
        bean.pas = password;
        // Robots that use the config API get a token configuration, with an empty password for
        // open networks. Other robots get the Wi-Fi info JSON, which receives the typed password
        // whatever the type.
        if (RobotUtils.usesConfigApi(robotJid)) {
            bean.postBody = WifiConfigApi.buildTokenConfig(ssid, WifiType.NONE == wifiType ? "" : password, robotJid);
        } else {
            bean.postBody = WifiQrUtils.buildWifiInfoJson(null, null, ssid, wifiType, password);
        }
        extras.putParcelable("intent_bean", bean);

        // Robots that support direct deploy skip the simple-begin screen and go straight to
        // DeployOverActivity.
        if (RobotUtils.supportsDirectDeploy(robotJid, robotVersion)) {
            ActivityNavigator.start(context, DeployOverActivity.class, extras);
        } else {
            ActivityNavigator.start(context, DeploySimpleBeginActivity.class, extras);
        }

        // The password is stored as empty for open networks, and the SSID is written to the
        // history table off the main thread.
        RobotUtils.saveWifiPassword(ssid, WifiType.NONE == wifiType ? "" : password);
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                DatabaseManager.getInstance(context).getSsidDao().recordSsid(ssid);
            }
        });
    }

    /**
     * Returns true only when an SSID and type are chosen and, unless the network is open, the
     * password has at least 8 characters. For example, WPA with a 7-character password gives
     * false, and NONE with an empty field gives true.
     */
    private boolean isInputValid() {
        if (null == ssid || null == wifiType) {
            return false;
        }
        final String password = passwordEdit.getText().toString();
        return (WifiType.NONE == wifiType || password.length() >= 8);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // closePending is reset after the base class has run its own destroy steps.
        closePending = false;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Re-checked on every edit, so the OK button follows the password length.
        okButton.setEnabled(isInputValid());
    }

}
