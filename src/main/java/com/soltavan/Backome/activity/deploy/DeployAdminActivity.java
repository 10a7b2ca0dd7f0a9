/*
 * Binds a phone number's user to a robot under a chosen place, without any Wi-Fi details, and
 * opens the next deploy screen. OK runs submitPhone, then bindUser or the what-55 handler, into
 * ensureRobotVersion. That method uses a version passed in the intent_str3 extra, the static
 * CloseActivity cache, or an XMPP request whose reply arrives as event 2008. awaitingVersion ties
 * that request to its reply, so the deploy starts only for a version this page asked for.
 * startDeploy builds a deployType 3 SmarkDeployBean and opens DeployOverActivity or
 * DeploySimpleBeginActivity.
 */
package com.soltavan.Backome.activity.deploy;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.CloseActivity;
import com.soltavan.Backome.activity.login.SelectPlaceActivity;
import com.soltavan.Backome.configs.TApplication;
import com.soltavan.Backome.enums.RobotModel;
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
 * Its own TextWatcher methods keep OK enabled only while the phone field is non-empty.
 */
public class DeployAdminActivity extends CloseActivity implements View.OnClickListener, TextWatcher {
    private TextView placeText;
    private TextView placeNumText;
    private EditText phoneEdit;
    private Button okButton;
    /**
     * Starts as the current place and is replaced by any place returned from SelectPlaceActivity.
     */
    private PlaceBean place;

    private String robotJid;
    /**
     * May already be filled from the intent, which suppresses both the automatic and the on-demand
     * version requests.
     */
    private String robotVersion = null;
    private boolean firstConnect = true;//每次进入页面, 仅第一次自动尝试请求机器人版本号, 后续需要时主动触发
    /**
     * Set only when ensureRobotVersion sends the request itself, and cleared by event 2008.
     */
    private boolean awaitingVersion = false;

    @Override
    protected int getContentViewId() {
        return R.layout.a_deploy_admin;
    }

    @Override
    protected void findViews() {
        placeText = (TextView) findViewById(R.id.deploy_txt_place);
        placeNumText = (TextView) findViewById(R.id.deploy_txt_placeNum);
        phoneEdit = (EditText) findViewById(R.id.deploy_edit_phone);
        okButton = (Button) findViewById(R.id.deploy_btn_ok);
    }

    @Override
    protected void init() {
        if (getIntent() == null || getIntent().getExtras() == null) {
            finishNoAnim();
            return;
        }
        Bundle b = getIntent().getExtras();
        robotJid = b.getString("intent_str");//机器人jid
        // A missing or empty extra both count as no version, since every test uses
        // TextUtils.isEmpty.
        robotVersion = b.getString("intent_str3");//机器人固件版本

        titleView.setTitle(R.string.title_deploy);
        titleView.setBackBtn(R.string.back);

        place = PlaceUtils.getCurrentPlace(context);
        placeText.setText(place.getPlace_name());
        placeNumText.setText(place.getPlace_num());
        phoneEdit.setText(PlaceUtils.getLoginName());
        phoneEdit.setSelection(phoneEdit.getText().toString().length());//默认光标在最后
        okButton.setEnabled(isPhoneFilled());
        // Registers the what-55 handler during setup, before OK can send a check.
        checkPhoneExists();
    }

    /**
     * 校验手机号对应的用户, 然后继续配网
     */
    private void bindUser(final String phone) {
        // Skips the check with no XMPP link, or when the key matches the logged-in user's key.
        if (mXmppFacade == null || TApplication.getLoginKey().equals(phone)) {
            ensureRobotVersion();
            return;
        }
        LoadingDialogHelper.showLoadingText(context, getString(R.string.process_hand), true);
        mXmppFacade.sendPacketWithResult(RobotIqFactory.buildCheckPhoneIQ(phone), new ResultCallback<Object>() {
            @Override
            public void onResult(Boolean success, Object resultObject) {
                // A successful send continues nothing here. A failed send on an open page closes
                // the loading dialog and still goes on to the version step.
                if (success || isFinish) {
                    return;
                }
                LoadingDialogHelper.dismissLoadingDialog();
                ensureRobotVersion();
            }
        });
    }

    /**
     * 输入的手机号是否合法
     */
    private boolean isPhoneFilled() {
        return !TextUtils.isEmpty(phoneEdit.getText().toString());
    }

    /**
     * 提交手机号
     */
    private void submitPhone() {
        String phone = phoneEdit.getText().toString();
        bindUser(PlaceUtils.buildPhoneKey(phone, place));
    }

    /**
     * 根据机器人的型号, 决定是否先向机器人请求固件版本号
     */
    private void ensureRobotVersion() {
        // Unlike DeployActivity, an empty string also counts as no version here.
        if (!TextUtils.isEmpty(robotVersion)) {//已经有版本号
            startDeploy();
        } else {//如果支持版本号查询, 并且还没有拿到版本号的话, 就先要设备当前的版本号
            // Only ROBOT_HXS_C1 asks for a version. Other models deploy without one through the
            // final else.
            if (RobotUtils.isModel(robotJid, RobotModel.ROBOT_HXS_C1)) {//通过型号判断
                if (CloseActivity.titleText != null && CloseActivity.titleText.equals(robotJid)) {//已经记录过该机器人的版本号
                    robotVersion = CloseActivity.subtitleText;
                    startDeploy();
                } else {//请求机器人版本
                    // Without XMPP the version cannot be fetched, so only a toast is shown.
                    if (mXmppFacade == null) {
                        ToastUtils.showResToast(context, R.string.toast_network_not_good);
                    } else {//发出请求版本号
                        awaitingVersion = true;//标记, 收到版本号后再开始配网
                        mXmppFacade.sendPacketWithResult(RobotIqFactory.buildRobotVersionIQ(robotJid), new ResultCallback<Object>() {
                            @Override
                            public void onResult(Boolean success, Object resultObject) {
                                // A failure leaves awaitingVersion true, so a later 2008 event
                                // will still start the deploy.
                                if (success || isFinish) {//成功或不在当前页面直接返回
                                    return;
                                }
                                LoadingDialogHelper.dismissLoadingDialog();
                                ToastUtils.showResToast(context, R.string.toast_network_not_good);
                            }
                        });
                    }
                }
            } else {
                startDeploy();
            }
        }
    }

    /**
     * 开始配网
     */
    private void startDeploy() {
        Bundle b = new Bundle();
        String phone = phoneEdit.getText().toString();
        SmarkDeployBean smarkBean = new SmarkDeployBean();
        // deployType 3 marks this bind-only flow. DeployActivity uses 1.
        smarkBean.deployType = 3;
        smarkBean.robotJid = this.robotJid;
        smarkBean.userJid = PlaceUtils.buildPhoneKey(phone, this.place);
        // The config-API path builds a bind body from robot and user only. The other path passes
        // the raw phone (buildWifiInfoJson adds the place's code) and null for every Wi-Fi field.
        if (RobotUtils.usesConfigApi(this.robotJid)) {
            smarkBean.postBody = WifiConfigApi.buildAdminConfig(robotJid, PlaceUtils.buildPhoneKey(phone, place));
        } else {
            smarkBean.postBody = WifiQrUtils.buildWifiInfoJson(place, phone, null, null, null);
        }

        b.putParcelable("intent_bean", smarkBean);
        // There is no Bluetooth branch here. Direct deploy, decided from the JID and version,
        // opens DeployOverActivity, and every other case opens DeploySimpleBeginActivity.
        if (RobotUtils.supportsDirectDeploy(robotJid, robotVersion)) {
            ActivityNavigator.start(context, DeployOverActivity.class, b);
        } else {
            ActivityNavigator.start(context, DeploySimpleBeginActivity.class, b);
        }
    }


    /**
     * 检查手机号是否存在
     */
    private void checkPhoneExists() {
        MessageDispatcher msgDispatcher = MessageDispatcher.getInstance();
        msgDispatcher.prune();
        // A non-empty list shows toast_user_not_exist and stops. The isFinish checks drop messages
        // that arrive after the page closes.
        msgDispatcher.registerUi(55, this, new MessageDispatcher.UiCallback() {

            @Override
            public void onMessage(Message msg) {
                LoadingDialogHelper.dismissLoadingDialog();
                Bundle b = msg.getData();
                ArrayList<String> usernameList = b.getStringArrayList("phone_number");
                // An empty or missing list goes on to the firmware version step, as
                // DeployActivity does at this point.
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

    @Override
    public void ServiceConnected() {
        // Adds an empty-version test to DeployActivity's rule, so a version passed in the intent
        // means no request is sent.
        if (firstConnect && RobotUtils.isModel(robotJid, RobotModel.ROBOT_HXS_C1) && TextUtils.isEmpty(robotVersion)) {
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
        // Fires only for phoneEdit, including when init sets its text.
        okButton.setEnabled(isPhoneFilled());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the static CloseActivity.closePending flag whenever this page is destroyed.
        CloseActivity.closePending = false;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    public void onEventMainThread(EventBean eb) {
        if (2008 == eb.getWhat()) {
            //接收机器人版本信息广播
            LoadingDialogHelper.dismissLoadingDialog();
            RobotVersionBean robotBean = (RobotVersionBean) eb.getObj();
            // The cache lets a later ensureRobotVersion for the same JID reuse this version
            // without a new request.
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
        // Any RESULT_OK with data is read as the chosen place. No other request codes are handled
        // here.
        if (resultCode == RESULT_OK && data != null) {
            place = data.getParcelableExtra("intent_bean");
            placeText.setText(place.getPlace_name());
            placeNumText.setText(place.getPlace_num());
        }
    }

    @Override
    protected void setListener() {
        findViewById(R.id.deploy_rl_choose_place).setOnClickListener(this);
        findViewById(R.id.deploy_btn_ok).setOnClickListener(this);
        phoneEdit.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.deploy_rl_choose_place://选择家庭
                Bundle b = new Bundle();
                b.putInt("intent_type", 0);
                ActivityNavigator.startForResult(context, SelectPlaceActivity.class, b, 1000);
                break;
            case R.id.deploy_btn_ok://点击确定
                // Unlike DeployActivity there is no Bluetooth shortcut, so every OK click goes
                // through the phone check.
                submitPhone();
                break;
            default:
                break;
        }
    }
}
