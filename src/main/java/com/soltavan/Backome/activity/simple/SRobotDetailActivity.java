/*
 * Shows the settings screen for one robot, which arrives as a parcelable under "intent_bean" in
 * the launching intent. init derives version flags from the robot's software version, then runs a
 * fixed series of update methods that pick which rows to show from model lists, contact type and
 * those flags. Row clicks open other screens, mostly passing the same robot under "intent_bean",
 * while switch toggles build key/value maps that AwsCommandSender sends to the robot's thing name.
 * Results come back in three ways: VersionChecker calls onCheckSuccess, returning screens deliver
 * onActivityResult, and EventBus events reach onEventMainThread, where event 8109 replaces
 * robotInfo and re-runs updateFeatureViews. A DelayedTask created at the end of init is submitted
 * on resume and on every change, cancelled on pause and released on destroy.
 */
package com.soltavan.Backome.activity.simple;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.activity.CloseActivity;
import com.soltavan.Backome.activity.HtmlPageActivity;
import com.soltavan.Backome.activity.VoiceActivity;
import com.soltavan.Backome.activity.deploy.DeployAdminActivity;
import com.soltavan.Backome.activity.deploy.DeployWifiActivity;
import com.soltavan.Backome.activity.mine.ThreeActivity;
import com.soltavan.Backome.activity.mine.XmlActivity;
import com.soltavan.Backome.activity.record.RecordDetailActivity;
import com.soltavan.Backome.activity.robot.DeviceBespokeActivity;
import com.soltavan.Backome.activity.simple.gyro.TctSysSettingActivity;
import com.soltavan.Backome.activity.simple.gyro.TemperaCtrlModelActivity;
import com.soltavan.Backome.activity.simple.visual.ValueCache;
import com.soltavan.Backome.activity.socket.PowerStatisticActivity;
import com.soltavan.Backome.enums.RobotCommand;
import com.soltavan.Backome.executor.ResponseTask;
import com.soltavan.Backome.executor.TaskPool;
import com.soltavan.Backome.function.CloudApi;
import com.soltavan.Backome.function.ResponseCallback;
import com.soltavan.Backome.model.BaseResponse;
import com.soltavan.Backome.model.Contact;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.model.ResponseBean;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.model.RobotStatus;
import com.soltavan.Backome.model.lambda.CheckVersionResponse;
import com.soltavan.Backome.model.lambda.ResultCheckDeviceVersion;
import com.soltavan.Backome.model.lambda.ResultTimestamp;
import com.soltavan.Backome.model.lambda.UpVersionRequestInfo;
import com.soltavan.Backome.utils.LoadingDialogHelper;
import com.soltavan.Backome.utils.PreferenceUtil;
import com.soltavan.Backome.utils.GsonProvider;
import com.soltavan.Backome.utils.ExtendFunctionUtil;
import com.soltavan.Backome.utils.ActivityNavigator;
import com.soltavan.Backome.utils.Logger;
import com.soltavan.Backome.utils.DelayedTask;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.utils.ToastUtils;
import com.soltavan.Backome.utils.aws.AwsCommandSender;
import com.soltavan.Backome.utils.net.RobotApi;
import com.soltavan.Backome.view.QwSwitchBtn;
import com.soltavan.Backome.view.dialog.CustomDialog;
import com.soltavan.Backome.view.dialog.ConfirmDeleteDialog;
import com.soltavan.Backome.xmpp.chat.ChatActivity;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import static com.soltavan.Backome.enums.RobotModel.*;

/**
 * Serves as the click listener for every row, the checked-change listener for most switches, and
 * the VersionCheckCallback that receives the result of sendUpVersionRequest.
 */
public class SRobotDetailActivity extends BaseActivity implements View.OnClickListener, QwSwitchBtn.OnCheckedChangeListener, VersionCheckCallback {

    private TextView areaUnitText;
    private TextView idText;//ID
    private TextView noteText;//名称
    private TextView versionText;//版本号
    private TextView serialText;
    private TextView checkText;
    private TextView addDoorText;
    private TextView hintDoorText;
    private TextView thermostatModelText;

    private RelativeLayout thermostatSetLayout1;
    private RelativeLayout thermostatSetLayout2;
    private RelativeLayout voiceSwitchLayout;//声音控制
    private RelativeLayout relationHandLayout;//设备关联遥控
    private RelativeLayout deviceHandLayout;//设备关联
    private RelativeLayout bespokeLayout;//预约
    private RelativeLayout adminLayout;//权限管理
    private RelativeLayout wifiLayout;//wifi
    private RelativeLayout syncTimeLayout;//同步时间
    private RelativeLayout msgLayout;//推送
    private RelativeLayout checkLayout;//检查更新
    private RelativeLayout noteLayout;//设备别名
    private RelativeLayout overRidgeLayout; //跨门槛开关
    private RelativeLayout continueCleanLayout; // 续扫开关
    private RelativeLayout powerStatisticLayout; // 电量统计
    private RelativeLayout thirdLayout; // 语音助手
    private View groundDetectLayout;
    private View serialLayout;
    private Button deleteButton;//删除
    private ListView doorList;
    private ImageView deviceHandImage;
    private ImageView numImage;
    private CustomDialog pushLogDialog;
    private QwSwitchBtn msgSwitch;//推送开关
    private QwSwitchBtn voiceSwitch;//声音开关
    private QwSwitchBtn overRidgeSwitch;//跨门槛开关
    private QwSwitchBtn continueCleanSwitch; // 续扫开关
    private QwSwitchBtn groundDetectSwitch;
    private ConfirmDeleteDialog deleteDialog;
    private SeekBar volumeSeekBar;
    private QwSwitchBtn undisturbSwitch;

    /**
     * The robot this screen edits. It is read from the intent in init and replaced by the object
     * in event 8109 when the thing names match, so other screens launched earlier keep the old
     * object.
     */
    private RobotInfo robotInfo;
    private ResultCheckDeviceVersion deviceVersionResult;
    /**
     * The last successful version check result. It stays null until onCheckSuccess first runs,
     * which is why the 8121 handler tests it, and it is passed on to SRobotVersionActivity.
     */
    private CheckVersionResponse versionResponse;

    private View temperItemView;
    /**
     * The JID of the robot's contact, set once in init. Most model checks use it, and it is not
     * refreshed when event 8109 replaces robotInfo.
     */
    private String robotJid;//ID
    /**
     * The version text shown on screen and passed to the version screen. refreshCurrentVersion
     * sets it from local data first, then onCheckSuccess overwrites it when the server returns a
     * non-empty current version.
     */
    private String currentVersion;
    /**
     * The thermostat control mode sent to TemperaCtrlModelActivity. updateThermostatModel displays
     * it only when it is "inter", "outer" or "double".
     */
    private String controlMode;
    private String extraInfo;

    private View functionSettingView;
    private View manualCtrlView;
    private View networkInfoView;
    private View hotlineView;
    private View brandWebsiteView;
    private View altBrandWebsiteView;
    private View brandServerView;
    private View alexaButton;
    private View googleButton;
    private View tmallButton;
    private View xDuButton;
    private View xAiButton;
    private View voicePackageView; //语音包
    private View pushErrorLogView;
    private View clearMapView;
    private View uvLayout;
    private QwSwitchBtn uvSwitch;

    private View functionSwView; // 函数开关分割线
    private View upgradeHintView;
    private View onlineServiceView;
    private View mopPathLayout;
    private QwSwitchBtn ymopSwitch;

    /**
     * True when the software version is at least 1.2.3, or at least 0.2.4 for robots on the short
     * version scheme. Together with isNewProtocolRobot it gates the volume slider, the cleaning
     * record row and the voice package row.
     */
    private boolean hasAdvancedFeatures;// 是否支持高级功能
    /**
     * True when the software version is at least 1.3.0. On new-protocol robots it unlocks the
     * over-ridge switch, the continue-clean switch and the clear map row.
     */
    private boolean hasLatestFeatures; // 是否支持最新功能

    /**
     * Set in init when the proto info's mapdata_src equals "s3", ignoring case. It stays false
     * when the robot has no proto info.
     */
    private boolean mapDataFromS3 = false;

    /**
     * 下发机器
     */
    private void sendRobotCommand(HashMap<String, Object> map) {
        // The third argument is true here and false in sendClearMapCommand. A failed send only
        // shows a toast, and the switch that triggered the send is not reverted here.
        boolean isSuccess = AwsCommandSender.sendWithSubType(robotInfo.getThing_Name(), map, true);
        if (!isSuccess) {
            ToastUtils.showResToast(context, R.string.toast_hand_error);
        }
    }

    //发送获取版本请求
    private void sendUpVersionRequest() {
        // The request carries only the sub type and the thing name. The answer arrives in
        // onCheckSuccess or onCheckFailed because init builds versionPresenter with this activity
        // as its callback, so init must create versionPresenter before the first call.
        UpVersionRequestInfo upVersionRequestInfo = new UpVersionRequestInfo();
        upVersionRequestInfo.setSubType(robotInfo.getSub_type());
        upVersionRequestInfo.setThing_Name(robotInfo.getThing_Name());
        versionPresenter.checkVersion(upVersionRequestInfo);
    }

    /**
     * A scratch command map shared by the switches, the ground-detect dialog and the clear-map
     * dialog. Each user clears it before filling it, so one command never carries keys left from
     * another. The volume slider and the thermostat result build their own local maps.
     */
    private HashMap<String, Object> map = new HashMap<>();

    private void sendClearMapCommand(HashMap<String, Object> map) {
        // The loading dialog opened in showClearMapDialog is closed here whatever the outcome. On
        // success the cached value for this thing name is removed and event 8146 is posted with
        // the thing name.
        boolean isSuccess = AwsCommandSender.sendWithSubType(robotInfo.getThing_Name(), map, false);
        LoadingDialogHelper.dismissLoadingDialog();
        if (isSuccess) {
            ValueCache.getInstance().remove(robotInfo.getThing_Name());
            EventBus.getDefault().post(new EventBean(8146, robotInfo.getThing_Name()));
            ToastUtils.showResToast(context, R.string.clear_success);
        } else {
            // 发送指令失败
            ToastUtils.showResToast(context, R.string.toast_hand_error);
        }
    }

    /**
     * 初始化推送机器日志小弹框
     */
    private void createPushLogDialog() {
        // Built on the first push-error-log click and reused after that. The confirm button shows
        // an indicator loading dialog that pushChassisMessage's callback closes.
        pushLogDialog = new CustomDialog(this);
        pushLogDialog.setMessageStyled(R.string.push_log_hint, R.drawable.shape_bg_share);
        pushLogDialog.setLeftButtonWithColor(getString(R.string.cancel), 0xFF2A2A2A, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushLogDialog.dismiss();
            }
        });
        pushLogDialog.setRightButtonWithColor(getString(R.string.confirm), 0xFF2A2A2A, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushLogDialog.dismiss();
                LoadingDialogHelper.showIndicatorLoading(context);
                pushChassisMessage();
            }
        });
    }

    /**
     * 删除机器人
     */
    private void deleteRobot() {
        // The loading dialog is closed in the callback on both outcomes. On success event 2103 is
        // posted with the robot's isAwsRobot flag and the screen finishes; on failure the screen
        // stays open.
        LoadingDialogHelper.showLoading(context);
        new CloudApi().deleteUserThing(robotInfo.getThing_Name(), new ResponseCallback() {
            @Override
            public void onResponse(BaseResponse response) {
                LoadingDialogHelper.dismissLoadingDialog();
                if (response.success()) {
                    EventBus.getDefault().post(new EventBean(2103, robotInfo.getIsAwsRobot()));
                    ToastUtils.showResToast(context, R.string.toast_delete_success);
                    finish();
                } else {
                    ToastUtils.showResToast(context, R.string.request_error);
                }
            }
        });
    }

    /**
     * Like the other update methods that take a flag, false leaves the row as the layout or an
     * earlier call set it. True reveals the row and its separator, and syncs the switch from the
     * robot status when a status exists.
     */
    private void updateContinueCleanVisibility(boolean flag) {
        if (!flag) {
            return;
        }
        showViewWithFunctionSw(continueCleanLayout);
        RobotStatus robotStatus = robotInfo.getmRobotStatus();
        if (robotStatus != null) {
            continueCleanSwitch.setChecked(robotStatus.isContinue_clean());
        }
    }

    /**
     * The admin and wifi rows are always hidden here, although setListener still gives them click
     * handlers. The early return on a null robotInfo skips only the error-log check, because the
     * brand website row has already been handled.
     */
    private void updateFeatureVisibility() {

        adminLayout.setVisibility(View.GONE);
        wifiLayout.setVisibility(View.GONE);
        // 品牌官网入口
        if (RobotUtils.isModel(robotJid, ROBOT_TENDM_TH35, ROBOT_TENDM_TP11S, ROBOT_TENDM_TP12S, ROBOT_AN_A10S, ROBOT_AN_H35S)) {
            brandWebsiteView.setVisibility(View.VISIBLE);
        }

        if (RobotUtils.isModel(robotJid, ROBOT_XS_X6, ROBOT_IQLEAN_CR02, ROBOT_XS_V20S, ROBOT1_IQLEAN_CR01, ROBOT_GARLYN_600, ROBOT_ZE_ZRVISION, ROBOT_KU_PPR8781, ROBOT_RAPIDO_R6S, ROBOT_HX_T810, ROBOT_UV_SRV20, ROBOT_XS_V20, ROBOT_XS_X3, ROBOT_XS0_V20)) {
            if (robotInfo == null) {
                return;
            }
            // 推送错误日志
            if (ExtendFunctionUtil.supportsErrorLog(robotInfo.getExtend_function_flag())) {
                pushErrorLogView.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * The Y-mop state comes from robotInfo itself rather than from RobotStatus, so it needs no
     * null check on the status.
     */
    private void updateMopPathVisibility(boolean flag) {
        if (!flag) {
            return;
        }
        showViewWithFunctionSw(mopPathLayout);
        ymopSwitch.setChecked(robotInfo.isYmop_mode());
    }

    private void updateOverRidgeVisibility(boolean flag) {
        if (!flag) {
            return;
        }
        showViewWithFunctionSw(overRidgeLayout);
        RobotStatus robotStatus = robotInfo.getmRobotStatus();
        if (robotStatus != null) {
            overRidgeSwitch.setChecked(robotStatus.isOver_ridge());
        }
    }

    /**
     * Only the socket model gets the power statistics row. Every other model has it hidden
     * explicitly.
     */
    private void updatePowerStatisticVisibility() {
        if (RobotUtils.isModel(robotJid, ROBOT_SOCKET_PW)) {
            powerStatisticLayout.setVisibility(View.VISIBLE);
        } else {
            powerStatisticLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The whole block runs only for XMPP contacts that are not virtual. It runs again on event
     * 8109, and because the update methods only ever show rows, a row revealed once stays visible
     * even if a later status would not qualify.
     */
    private void updateFeatureViews() {
        if (RobotUtils.isXmppContact(robotInfo.getContact()) && (!RobotUtils.isVirtualContact(robotInfo.getContact()))) {

            // The voice switch appears for the listed models, for robots that have advanced
            // settings, or for any robot with a sub type.
            updateVoiceSwitchVisibility(
                    RobotUtils.isModel(robotJid, ROBOT_AC_PLUS, ROBOT_XS_X5, ROBOT_XS_X5BLTS, ROBOT_ALM_RV1702Y,
                            ROBOT_GYRO_R300, ROBOT_UV_SU120, ROBOT_KU_PPR2709, ROBOT_XS_G20, ROBOT_IQLEAN_GR01,
                            ROBOT_X425GWE_AQUA, ROBOT_ZE_ZRNEXT, ROBOT_KU_PPR6612, ROBOT_XS_X51, ROBOT_SUZUKA_PRO,
                            ROBOT_XS_G20S, ROBOT_XS_R31, ROBOT_TW_R15, ROBOT_RVC56_PRO, ROBOT_X420GW_AQUA, ROBOT_TY_X500PRO,
                            ROBOT_TESVOR_X500PA, ROBOT_TY_X500PRO2, ROBOT_OKAMI_U80, ROBOT_INSE_E5, ROBOT_ROPO_GLASS3,
                            ROBOT_TESVOR_M1, ROBOT_TESVOR_M1A, ROBOT_EXVAC_ST660S, ROBOT_P_CLEANBOT, ROBOT_ALFAWISE_V8S,
                            ROBOT_CONCEPT_CODE, ROBOT_TM_SAV48DS, ROBOT_NEATSVOR_X500, ROBOT_HX_X500TA) || RobotUtils.hasAdvancedSettings(robotInfo.getThing_Name())
                    || RobotUtils.hasSubType(robotInfo.getSub_type()));
            // && binds tighter than ||, so the row shows when the robot has advanced settings, or
            // when it has the latest features and uses the new protocol.
            updateOverRidgeVisibility(RobotUtils.hasAdvancedSettings(robotInfo.getThing_Name()) || hasLatestFeatures && RobotUtils.isNewProtocolRobot(robotJid));
            updateContinueCleanVisibility(RobotUtils.isModel(robotJid, ROBOT_TESVOR_T8, ROBOT_EXVAC_680S, ROBOT_HXCHIP_T800, ROBOT_TAB_TS60H,
                    ROBOT_HX_T800S, ROBOT_HX_T800T, ROBOT_HM800_ROBOT, ROBOT_EXVAC_S680S, ROBOT_PROLOGIC_T800, ROBOT_PROLOGIC_H510)
                    || (hasLatestFeatures && RobotUtils.isNewProtocolRobot(robotJid)) || RobotUtils.hasAdvancedSettings(robotInfo.getThing_Name()));
            updateUvVisibility(RobotUtils.isModel(robotJid, ROBOT_ALFAWISE_V8S));
            updateMopPathVisibility(RobotUtils.isModel(robotJid, ROBOT_KV03_LASER, ROBOT_KURUMI_KV03));

            // The voice switch row layout is revealed, but its switch is hidden, so on these
            // robots the row holds only the volume slider, which starts at the status volume.
            if (hasAdvancedFeatures && RobotUtils.isNewProtocolRobot(robotJid)) {
                showViewWithFunctionSw(volumeSeekBar);
                showViewWithFunctionSw(voiceSwitchLayout);
                voiceSwitch.setVisibility(View.GONE);
                RobotStatus robotStatus = robotInfo.getmRobotStatus();
                if (robotStatus != null) {
                    int volume = robotStatus.getVolume();
                    volumeSeekBar.setProgress(volume);
                }
            }

            // Only "on", in any case, turns the switch on. A null or any other value leaves it
            // off.
            boolean isOn = "on".equalsIgnoreCase(robotInfo.getUndisturb_mode());
            undisturbSwitch.setChecked(isOn);

            // 地检开关
            if (RobotUtils.isModel(robotJid, ROBOT_ROPO_GLASS3)) {
                // Both thresholds must pass. For example, software 3.6.9 with firmware 0263 shows
                // the row, while software 3.6.8 keeps it hidden whatever the firmware.
                boolean softwareSupported = RobotUtils.isVersionAtLeast(robotInfo.getSoltavan_software_version(), "3.6.9");
                boolean firmwareSupported = RobotUtils.isVersionAtLeast(robotInfo.getVendor_firmware_version(), "0263");
                if (softwareSupported && firmwareSupported) {
                    showViewWithFunctionSw(groundDetectLayout);
                    RobotStatus robotStatus = robotInfo.getmRobotStatus();
                    if (robotStatus != null) {
                        // The switch is checked only when groundDetect equals "enable", ignoring
                        // case. A null value shows it unchecked.
                        groundDetectSwitch.setChecked("enable".equalsIgnoreCase(robotStatus.getGroundDetect()));
                    }
                }
            }
        }
    }

    private void updateThermostatViews() {
        // For thermostats this reads getmRobotStatus() without a null check, so it expects the
        // robot to carry a status.
        boolean hasUpMacInfo = RobotUtils.hasUpMacInfo(robotInfo);

        //恒温仓
        if (RobotUtils.isThermostat(robotInfo.getThing_Name())) {
            if (hasUpMacInfo) {
                temperItemView.setVisibility(View.VISIBLE);
            }
            // This runs after updateRobotInfoViews in init, so for thermostats it overrides the
            // bespoke visibility that updateSectionVisibility set there.
            bespokeLayout.setVisibility(View.GONE);
            wifiLayout.setVisibility(View.GONE);
            controlMode = robotInfo.getmRobotStatus().getControl_mode();
            updateThermostatModel(controlMode, false);
        }
    }

    /**
     * The first matching branch wins. The S6, S7 and SIMUM_6 models appear in both the second list
     * and the hotline list, so they get the function rows and never the hotline.
     */
    private void updateModelViews() {
        if (RobotUtils.isModel(robotJid, ROBOT_ERC_284)) {
            onlineServiceView.setVisibility(View.GONE);
            thirdLayout.setVisibility(View.GONE);
        } else if (RobotUtils.isModel(robotJid, ROBOT_YG_BVLS, ROBOT_YG_BVTS, ROBOT_HX_X700, ROBOT_HX_X580,
                ROBOT_BOT_XPRO, ROBOT_HX_X580T, ROBOT_NSVOR_X600PRO, ROBOT_YG_BVTS2900, ROBOT_YG_BVTS1500,
                ROBOT_EXVAC_890, ROBOT_HX_X700T, ROBOT_HX_X580S, ROBOT_NEATSVOR_X600, ROBOT_LIBOS_LBS20, ROBOT_WEBBER_X580, ROBOT_HX_X700S,
                ROBOT_SIMUM_6, ROBOT_JQ_36U1, ROBOT_EXVAC_880S, ROBOT_EXVAC_880, ROBOT_TESVOR_S6, ROBOT_TESVOR_S7, ROBOT_S6_TURBO
                , ROBOT_NEATSVOR_S600, ROBOT_EXVAC895_XTC)) {
            // 功能开关分割线
            functionSwView.setVisibility(View.VISIBLE);
            // 功能设置
            functionSettingView.setVisibility(View.VISIBLE);
            // 手动控制
            manualCtrlView.setVisibility(View.VISIBLE);
            // 机器人信息查看
            networkInfoView.setVisibility(View.VISIBLE);
        } else if (RobotUtils.isAirDevice(robotJid)) {
            // 天猫精灵隐藏
            tmallButton.setVisibility(View.INVISIBLE);
            // Air devices keep the Tmall button's space (INVISIBLE) but drop the two buttons below
            // entirely (GONE).
            xDuButton.setVisibility(View.GONE);
            xAiButton.setVisibility(View.GONE);
            if (RobotUtils.isModel(robotJid, ROBOT_AN_A10S)) {
                //滤网寿命
                View filterLayout = findViewById(R.id.robotDetail_rl_filter);
                filterLayout.setOnClickListener(this);
                filterLayout.setVisibility(View.VISIBLE);
            }
        } else if (RobotUtils.isModel(robotJid, ROBOT_ROPO_GLASS3)) {
            altBrandWebsiteView.setVisibility(View.VISIBLE);
            brandServerView.setVisibility(View.VISIBLE);
        } else if (RobotUtils.isModel(robotJid, ROBOT_TY_X500, ROBOT_TY_X500BLTS, ROBOT_TESVOR_X500A, ROBOT_TESVOR_S6, ROBOT_TESVOR_S7, ROBOT_TESVOR_M1, ROBOT_TESVOR_M1A, ROBOT_TESVOR_T8
                , ROBOT_TY_X500PRO, ROBOT_TESVOR_X500PA, ROBOT_TY_X500PRO2, ROBOT_SIMUM_6, ROBOT_HX_X500TA, ROBOT_PROLOGIC_T800, ROBOT_PROLOGIC_H510)) {
            hotlineView.setVisibility(View.VISIBLE);
        }
    }

    private void updateUvVisibility(boolean show) {
        if (!show) {
            return;
        }
        // The UV switch is on only when uv_lamp equals "on", ignoring case.
        boolean isOn = "on".equalsIgnoreCase(robotInfo.getUv_lamp());
        showViewWithFunctionSw(uvLayout);
        uvSwitch.setChecked(isOn);
    }

    private void updateVoiceSwitchVisibility(boolean flag) {
        if (!flag) {
            return;
        }
        showViewWithFunctionSw(voiceSwitchLayout);
        RobotStatus robotStatus = robotInfo.getmRobotStatus();
        if (robotStatus != null) {
            // The switch is checked unless the status says "off", ignoring case, so a null
            // voice_switch shows as on.
            voiceSwitch.setChecked(!"off".equalsIgnoreCase(robotStatus.getVoice_switch()));
        }
    }

    /**
     * 下发底盘日志
     */
    private void pushChassisMessage() {
        // Asks the server for a timestamp before sending. If the response fails, the loading
        // dialog closes and nothing is sent, with no toast.
        new CloudApi().getTimestamp(new ResponseCallback() {
            @Override
            public void onResponse(BaseResponse response) {
                LoadingDialogHelper.dismissLoadingDialog();
                if (response.success()) {
                    // Local epoch seconds, not milliseconds. This is the fallback when the
                    // response data does not parse into a ResultTimestamp.
                    long time = System.currentTimeMillis() / 1000;
                    Logger.printTagged("系统时间：", String.valueOf(time));
                    String dataStr = GsonProvider.getGson().toJson(response.getData());
                    ResultTimestamp resultTimestamp = GsonProvider.getGson().fromJson(dataStr, ResultTimestamp.class);
                    if (resultTimestamp != null) {
                        time = resultTimestamp.getTimestamp();
                        Logger.printTagged("服务器时间：", String.valueOf(time));
                    }
                    // The log request targets only the chassis.
                    String[] targets = {"chassis"};
                    boolean isSuccess = AwsCommandSender.sendErrorLog(robotInfo.getThing_Name(), robotInfo.getSub_type(), time, targets);
                    if (isSuccess) {
                        ToastUtils.showToastByResId(context, R.string.push_success, 0);
                    } else {
                        ToastUtils.showToastByResId(context, R.string.push_fail, 0);
                    }
                }
            }
        });
    }

    private void updateRobotInfoViews() {
        // The shared flag for this row: with upgrade MAC info the version row becomes a
        // check-for-updates entry, and the numbered image shows.
        boolean hasUpMacInfo = RobotUtils.hasUpMacInfo(robotInfo);

        boolean isXmppRobot = RobotUtils.isXmppContact(robotInfo.getContact()) && (!RobotUtils.isVirtualContact(robotInfo.getContact()));

        // updateDeleteButton decides from isAwsRobot and hasUpMacInfo alone.
        updateDeleteButton(hasUpMacInfo, !RobotUtils.isSharedContact(robotInfo.getContact()));


        // When a sub type exists, the ID row shows the sub type and the serial row appears.
        // Otherwise a display ID derived from robotInfo is shown.
        if (RobotUtils.hasSubType(robotInfo.getSub_type())) {
            idText.setText(robotInfo.getSub_type());
            serialText.setText(RobotUtils.getSerialNumber(robotInfo));
            serialLayout.setVisibility(View.VISIBLE);
        } else {
            idText.setText(RobotUtils.getDisplayId(robotInfo));
        }

        noteText.setText(RobotUtils.getDisplayName(robotInfo));

        // INVISIBLE rather than GONE keeps the image's space in the row.
        numImage.setVisibility(hasUpMacInfo ? View.VISIBLE : View.INVISIBLE);
        // Time sync appears only for XMPP robots of the two listed models.
        syncTimeLayout.setVisibility(((isXmppRobot && RobotUtils.isModel(robotJid, ROBOT_WOTN_H330, ROBOT_PUREATIC_V5))) ? View.VISIBLE : View.GONE);
        checkText.setText(hasUpMacInfo ? R.string.title_check_version : R.string.robotDetail_version);
        checkLayout.setClickable(hasUpMacInfo);

        // With upgrade info, the bespoke and check rows stay enabled only for XMPP robots. The
        // bespoke row's first child is disabled with it so its look follows.
        if (hasUpMacInfo) {
            bespokeLayout.setEnabled(isXmppRobot);
            bespokeLayout.getChildAt(0).setEnabled(isXmppRobot);

            checkLayout.setEnabled(isXmppRobot);
            checkText.setEnabled(isXmppRobot);
        }

        // showCheck goes into the fourth parameter of updateSectionVisibility, which controls
        // bespokeLayout, so it decides whether the bespoke row appears.
        boolean showCheck = shouldShowCheck(hasUpMacInfo);

        // This model check uses the thing name, while most others use robotJid.
        if (RobotUtils.isModel(robotInfo.getThing_Name(), ROBOT_ERC_284)) {
            // The device-hand row, the message row and the title's right button are always hidden
            // from here. The separate upgradeHintView dot is handled in onCheckSuccess.
            updateSectionVisibility(false, false, false, showCheck, false);
        } else {
            updateSectionVisibility(hasUpMacInfo, false, false, (showCheck), false);
        }
    }

    /**
     * 循环同步机器状态
     */
    private DelayedTask taskSyncManager;

    /**
     * AWS robots always show the delete button. Other robots show it only when they have no
     * upgrade MAC info.
     */
    private void updateDeleteButton(boolean hasUpMacInfo, boolean notShared) {
        boolean isAwsRobot = robotInfo.getIsAwsRobot();
        if (isAwsRobot) {
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            deleteButton.setVisibility(hasUpMacInfo ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * A null mode is ignored and the previous mode kept. Any other value is stored, but only the
     * three known values change the label.
     */
    private void updateThermostatModel(String controlMode, boolean playAnimation) {
        if (controlMode == null) {
            return;
        }
        this.controlMode = controlMode;
        switch (controlMode) {
            case "inter":
                thermostatModelText.setText(R.string.thermostat_model_a);
                break;
            case "outer":
                thermostatModelText.setText(R.string.thermostat_model_b);
                break;
            case "double":
                thermostatModelText.setText(R.string.thermostat_model_c);
                break;
        }
    }

    /**
     * Each flag maps to VISIBLE or GONE for one row. The last flag drives the title bar's right
     * button.
     */
    private void updateSectionVisibility(boolean relationHandVisible, boolean deviceHandVisible, boolean msgVisible, boolean bespokeViewVisible,
                                         boolean upgradeHintVisible) {
        relationHandLayout.setVisibility(relationHandVisible ? View.VISIBLE : View.GONE);
        deviceHandLayout.setVisibility(deviceHandVisible ? View.VISIBLE : View.GONE);
        msgLayout.setVisibility(msgVisible ? View.VISIBLE : View.GONE);
        bespokeLayout.setVisibility(bespokeViewVisible ? View.VISIBLE : View.GONE);
        // 右上角是否显示红点
        titleView.setRightBtnVisibility(upgradeHintVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void findViews() {
        temperItemView = findViewById(R.id.temper_item_1);
        thermostatSetLayout1 = (RelativeLayout) findViewById(R.id.thermostat_set_rl1);
        thermostatModelText = (TextView) findViewById(R.id.thermostat_set_model);
        thermostatSetLayout2 = (RelativeLayout) findViewById(R.id.thermostat_set_rl2);
        noteText = (TextView) findViewById(R.id.robotDetail_txt_note);

        noteLayout = (RelativeLayout) findViewById(R.id.robotDetail_rl_note);
        relationHandLayout = (RelativeLayout) findViewById(R.id.robotDetail_rl_relation_hand);
        deviceHandLayout = (RelativeLayout) findViewById(R.id.robotDetail_rl_device_hand);
        deviceHandImage = (ImageView) findViewById(R.id.robotDetail_img_device_hand);
        doorList = (ListView) findViewById(R.id.robotDetail_list_door);
        msgSwitch = (QwSwitchBtn) findViewById(R.id.robotDetail_btn_msg);
        adminLayout = (RelativeLayout) findViewById(R.id.robotDetail_rl_admin);
        wifiLayout = (RelativeLayout) findViewById(R.id.robotDetail_rl_wifi);
        syncTimeLayout = (RelativeLayout) findViewById(R.id.robotDetail_rl_syncTime);
        msgLayout = (RelativeLayout) findViewById(R.id.robotDetail_rl_msg);
        bespokeLayout = (RelativeLayout) findViewById(R.id.robotDetail_rl_bespoke);
        checkText = (TextView) findViewById(R.id.robotDetail_txt_check);
        numImage = (ImageView) findViewById(R.id.robotDetail_img_num);
        checkLayout = (RelativeLayout) findViewById(R.id.robotDetail_rl_check);
        deleteButton = (Button) findViewById(R.id.robotDetail_txt_del);
        versionText = (TextView) findViewById(R.id.robotDetail_txt_num);
        serialLayout = findViewById(R.id.robotDetail_rl_serial);
        serialText = (TextView) findViewById(R.id.robotDetail_txt_serial);
        idText = (TextView) findViewById(R.id.robotDetail_txt_id);
        //为ListView添加footView 加号
        View footView = View.inflate(context, R.layout.item_device_hand_foot, null);
        addDoorText = (TextView) footView.findViewById(R.id.robotDetail_txt_addDoor);
        hintDoorText = (TextView) footView.findViewById(R.id.robotDetail_txt_hintDoor);
        doorList.addFooterView(footView);
        upgradeHintView = findViewById(R.id.robotDetail_hint_point);//检查更新红点。
        powerStatisticLayout = (RelativeLayout) findViewById(R.id.power_statistics);
        onlineServiceView = findViewById(R.id.robotDetail_online_service);
        thirdLayout = (RelativeLayout) findViewById(R.id.robotDetail_rl_third);

        voiceSwitchLayout = (RelativeLayout) findViewById(R.id.robotDetail_voice_switch);
        voiceSwitch = (QwSwitchBtn) findViewById(R.id.robot_voice_switch);
        continueCleanLayout = (RelativeLayout) findViewById(R.id.rl_continue_clean);
        continueCleanSwitch = (QwSwitchBtn) findViewById(R.id.sb_continue_clean);
        overRidgeLayout = (RelativeLayout) findViewById(R.id.rl_over_ridge);
        overRidgeSwitch = (QwSwitchBtn) findViewById(R.id.sb_over_ridge);

        areaUnitText = (TextView) findViewById(R.id.robotDetail_txt_area_unit);

        functionSettingView = findViewById(R.id.robot_function_setting);
        manualCtrlView = findViewById(R.id.manual_ctrl_view);
        networkInfoView = findViewById(R.id.robot_network_info);

        functionSwView = findViewById(R.id.tv_function_sw);
        alexaButton = findViewById(R.id.iv_btn_alexa);
        googleButton = findViewById(R.id.iv_btn_google);
        tmallButton = findViewById(R.id.iv_btn_tmall);
        xDuButton = findViewById(R.id.iv_btn_x_du);
        xAiButton = findViewById(R.id.iv_btn_x_ai);

        volumeSeekBar = (SeekBar) findViewById(R.id.seek_bar_progress);
        voicePackageView = findViewById(R.id.voice_package);

        undisturbSwitch = (QwSwitchBtn) findViewById(R.id.sb_un_disturb);
        undisturbSwitch.setOnCheckedChangeListener(this);

        brandWebsiteView = findViewById(R.id.brand_website);
        pushErrorLogView = findViewById(R.id.push_error_log);
        brandServerView = findViewById(R.id.brand_server);
        altBrandWebsiteView = findViewById(R.id.ropo_brand_website);

        clearMapView = findViewById(R.id.rl_clear_map);

        uvLayout = findViewById(R.id.rl_uv);
        uvSwitch = (QwSwitchBtn) findViewById(R.id.sb_uv);
        uvSwitch.setOnCheckedChangeListener(this);

        hotlineView = findViewById(R.id.customer_service_hotline);
        groundDetectLayout = findViewById(R.id.rl_ground_detect);
        groundDetectSwitch = (QwSwitchBtn) findViewById(R.id.sb_ground_detect);
        // The state change is done by the code itself: when the callback reports checked, a dialog
        // asks first and only its close button sends "disable" and unchecks; when it reports
        // unchecked, "enable" is sent at once and the switch is checked. No reply from the robot
        // is awaited.
        groundDetectSwitch.setOnCheckListener(new QwSwitchBtn.OnCheckListener() {
            @Override
            public void onCheckClick(QwSwitchBtn button, boolean isChecked) {
                if (isChecked) {
                    CustomDialog dialog = new CustomDialog(SRobotDetailActivity.this);
                    dialog.setMessageStyled(R.string.hint_ground_detect, R.drawable.shape_bg_share);
                    dialog.setLeftButton(SRobotDetailActivity.this.getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setRightButton(SRobotDetailActivity.this.getString(R.string.close), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // Uses the shared map, so it is cleared before the single cliff_detect
                            // key is put in.
                            map.clear();
                            map.put("cliff_detect", "disable");
                            sendRobotCommand(map);
                            groundDetectSwitch.setChecked(false);
                        }
                    });
                    dialog.show();

                } else {
                    map.clear();
                    map.put("cliff_detect", "enable");
                    sendRobotCommand(map);
                    groundDetectSwitch.setChecked(true);
                }
            }
        });


        mopPathLayout = findViewById(R.id.mop_path_rl);
        ymopSwitch = (QwSwitchBtn) findViewById(R.id.sb_moping_y);
        ymopSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    protected void init() {
        if (getIntent() == null || getIntent().getExtras() == null) {
            finishNoAnim();
            return;
        }
        robotInfo = getIntent().getExtras().getParcelable("intent_bean");
        if (robotInfo == null) {
            return;
        }
        // Assumes the robot always carries a contact, since no null check precedes getJID.
        robotJid = robotInfo.getContact().getJID();
        if (robotInfo.getProtoInfo() != null) {
            mapDataFromS3 = "s3".equalsIgnoreCase(robotInfo.getProtoInfo().getMapdata_src());
        }

        // For example, version 1.2.5 on the normal scheme sets hasAdvancedFeatures true and
        // hasLatestFeatures false, because 1.2.5 is below 1.3.0.
        if (RobotUtils.usesShortVersionScheme(robotJid)) {
            hasAdvancedFeatures = RobotUtils.isVersionAtLeast(robotInfo.getSoltavan_software_version(), "0.2.4");
        } else {
            hasAdvancedFeatures = RobotUtils.isVersionAtLeast(robotInfo.getSoltavan_software_version(), "1.2.3");
        }
        // 判断是否支持最新功能
        hasLatestFeatures = RobotUtils.isVersionAtLeast(robotInfo.getSoltavan_software_version(), "1.3.0");

        // Must run before sendUpVersionRequest below, which calls versionPresenter.
        versionPresenter = new VersionChecker(this);

        titleView.setTitle(R.string.title_setting);
        titleView.setBackBtn(R.string.back);

        // The order matters: updateThermostatViews runs after updateRobotInfoViews and hides
        // bespokeLayout again for thermostats, and it hides wifi a second time.
        updateFeatureVisibility();
        updateRobotInfoViews();
        // An empty string makes refreshCurrentVersion read the version from robotInfo. The server
        // check started on the next line may replace it later.
        refreshCurrentVersion("");
        sendUpVersionRequest();
        updateFeatureViews();
        updateThermostatViews();
        updatePowerStatisticVisibility();
        updateModelViews();
        if (RobotUtils.supportsAreaUnit(robotJid) && !RobotUtils.isModel(robotJid, ROBOT_PREVAC_650)) {
            // 面积单位切换
            int unitStatus = PreferenceUtil.getInstance().getAreaUnit();
            // Preference 0 follows the app language resource: "en" shows square feet and anything
            // else square meters. 1 and 2 force feet and meters. Other values keep the layout's
            // text.
            switch (unitStatus) {
                case 0:
                    String language = getResources().getString(R.string.language);
                    areaUnitText.setText(("en".equalsIgnoreCase(language)) ? R.string.square_feet : R.string.square_meters);
                    break;

                case 1:
                    areaUnitText.setText(R.string.square_feet);
                    break;

                case 2:
                    areaUnitText.setText(R.string.square_meters);
                    break;
            }

            View unitLayout = findViewById(R.id.robotDetail_ll_area_unit);
            unitLayout.setVisibility(View.VISIBLE);
            unitLayout.setOnClickListener(this);
        }

        if (hasAdvancedFeatures && RobotUtils.isNewProtocolRobot(robotJid)) {
            View recordLayout = findViewById(R.id.rl_cleaning_record);
            recordLayout.setVisibility(View.VISIBLE);
            recordLayout.setOnClickListener(this);
            voicePackageView.setVisibility(View.VISIBLE);
        }

        // 地图设置
        if (RobotUtils.isModel(robotJid, ROBOT_HX_X580T, ROBOT_NSVOR_X600PRO, ROBOT_YG_BVTS2900, ROBOT_YG_BVTS1500, ROBOT_EXVAC_890, ROBOT_HX_X700T, ROBOT_JQ_36U1, ROBOT_HX_X580S,
                ROBOT_NEATSVOR_X600, ROBOT_LIBOS_LBS20, ROBOT_WEBBER_X580, ROBOT_HX_X700S, ROBOT_SIMUM_6, ROBOT_EXVAC_880S, ROBOT_EXVAC_880, ROBOT_TESVOR_S6, ROBOT_TESVOR_S7, ROBOT_S6_TURBO, ROBOT_NEATSVOR_S600,
                ROBOT_EXVAC895_XTC)) {
            View mapLayout = findViewById(R.id.rl_map_setting);
            mapLayout.setVisibility(View.VISIBLE);
            mapLayout.setOnClickListener(this);
        }

        // showViewWithFunctionSw also reveals the switch separator, so the separator is visible
        // even if no other switch row is shown.
        if (hasLatestFeatures && RobotUtils.isNewProtocolRobot(robotJid)) {
            showViewWithFunctionSw(clearMapView);
            clearMapView.setOnClickListener(this);
        }

        // Created last with the whole robot and a task type string. onResume, which runs after
        // init in the activity lifecycle, submits it for the first time.
        taskSyncManager = new DelayedTask(DelayedTask.longDelayMs, robotInfo, "task_type_sync_state");
    }

    @Override
    protected void setListener() {
        pushErrorLogView.setOnClickListener(this);
        voicePackageView.setOnClickListener(this);

        noteLayout.setOnClickListener(this);
        relationHandLayout.setOnClickListener(this);
        deviceHandLayout.setOnClickListener(this);
        bespokeLayout.setOnClickListener(this);
        syncTimeLayout.setOnClickListener(this);
        adminLayout.setOnClickListener(this);
        wifiLayout.setOnClickListener(this);
        checkLayout.setOnClickListener(this);

        // setOnClickListener makes a view clickable, so this line restores the non-clickable state
        // for robots without upgrade MAC info.
        checkLayout.setClickable(RobotUtils.hasUpMacInfo(robotInfo));

        addDoorText.setOnClickListener(this);
        hintDoorText.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        thermostatSetLayout1.setOnClickListener(this);
        thermostatSetLayout2.setOnClickListener(this);
        powerStatisticLayout.setOnClickListener(this);
        onlineServiceView.setOnClickListener(this);
        thirdLayout.setOnClickListener(this);
        voiceSwitch.setOnCheckedChangeListener(this);
        continueCleanSwitch.setOnCheckedChangeListener(this);
        overRidgeSwitch.setOnCheckedChangeListener(this);
        // 官网
        brandWebsiteView.setOnClickListener(this);
        altBrandWebsiteView.setOnClickListener(this);
        brandServerView.setOnClickListener(this);
        // 语音助手
        alexaButton.setOnClickListener(this);
        googleButton.setOnClickListener(this);
        tmallButton.setOnClickListener(this);
        xDuButton.setOnClickListener(this);
        xAiButton.setOnClickListener(this);

        functionSettingView.setOnClickListener(this);
        manualCtrlView.setOnClickListener(this);
        networkInfoView.setOnClickListener(this);

        hotlineView.setOnClickListener(this);

        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Only the end of a drag sends a command, so a drag from 20 to 60 sends one "volume":
            // 60. The sync task is resubmitted first, with the same argument the switches use.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (taskSyncManager != null) {
                    taskSyncManager.submit(true);
                }
                int volume = seekBar.getProgress();
                HashMap<String, Object> map = new HashMap<>();
                map.put("volume", volume);
                sendRobotCommand(map);
            }
        });

    }

    @Override
    public void ServiceConnected() {
    }

    @Override
    public void ServiceDisconnected() {

    }

    @Override
    protected int getContentViewId() {
        return (R.layout.a_robot_detail);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Three request/result pairs are handled: 8113/8114 returns the thermostat mode, 8115/8116
     * returns calibration values, and 8136/8137 returns the area unit. Any other pair is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 8113 && resultCode == 8114) {
            String model = data.getStringExtra("currentModel");
            updateThermostatModel(model, true);
        } else if (requestCode == 8115 && resultCode == 8116) {
            RobotInfo tempBean = data.getParcelableExtra("intent_bean2");
            RobotStatus tempStatus = tempBean.getmRobotStatus();
            if (tempStatus != null) {
                RobotStatus robotStatus = robotInfo.getmRobotStatus();
                // The new values are copied into the existing status object, which must be
                // non-null, so later screens given robotInfo see them.
                robotStatus.setInter_sen_cal(tempStatus.getInter_sen_cal());
                robotStatus.setOuter_sen_cal(tempStatus.getOuter_sen_cal());
                robotStatus.setOuter_sen_top(tempStatus.getOuter_sen_top());
                robotStatus.setTem_cal(tempStatus.getTem_cal());
                HashMap<String, Object> map = new HashMap<>();
                // The two calibration values are sent as tenths, so 1.5 is sent as 15.0.
                // outer_sen_top is sent unscaled, and tem_cal is scaled and sent only for the four
                // listed models.
                map.put("inter_sen_cal", tempStatus.getInter_sen_cal() * 10.0);
                map.put("outer_sen_cal", tempStatus.getOuter_sen_cal() * 10.0);
                map.put("outer_sen_top", tempStatus.getOuter_sen_top());
                if (RobotUtils.isModel(tempBean.getThing_Name(), ROBOT_CK_001, ROBOT_CK_002, ROBOT_CK_002S, ROBOT_CK_005)) {
                    map.put("tem_cal", tempStatus.getTem_cal() * 10.0);
                }
                // The map has no control_mode key, so handleControlModeResult leaves controlMode
                // unchanged here.
                handleControlModeResult(map, false);
            }
        } else if (requestCode == 8136 && resultCode == 8137) {
            // A missing extra reads as 0, which no case handles, so the label keeps its current
            // text.
            int unitStatus = data.getIntExtra("intent_type", 0);
            switch (unitStatus) {
                case 1:
                    areaUnitText.setText(getResources().getString(R.string.square_feet));
                    break;

                case 2:
                    areaUnitText.setText(getResources().getString(R.string.square_meters));
                    break;
            }
        }
    }

    /**
     * controlMode changes only when the send succeeds and the map carries a control_mode string.
     */
    public void handleControlModeResult(HashMap<String, Object> params, boolean isSyncRobot) {
        boolean result = AwsCommandSender.sendWithSubType(robotInfo.getThing_Name(), params, isSyncRobot);
        if (result) {
            String controlMode = (String) params.get("control_mode");
            if (controlMode != null) {
                this.controlMode = controlMode;
            }
        }
    }

    private VersionChecker versionPresenter;

    @Override
    public void onCheckSuccess(CheckVersionResponse lambdaResponse) {
        try {
            versionResponse = lambdaResponse;
            if (!TextUtils.isEmpty(lambdaResponse.getCurrent_Version())) {
                currentVersion = versionResponse.getCurrent_Version();
                versionText.setText(currentVersion);
            }

            boolean hasUpMacInfo = RobotUtils.hasUpMacInfo(robotInfo);

            if (hasUpMacInfo) {
                if (versionResponse.isUpgrade_Flag()) {
                    upgradeHintView.setVisibility(View.VISIBLE);
                } else {
                    upgradeHintView.setVisibility(View.GONE);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A failed check changes nothing, so the locally derived version stays on screen.
     */
    @Override
    public void onCheckFailed(CheckVersionResponse lambdaResponse) {
    }

    /**
     * An empty or null argument falls back to the version stored in robotInfo. A non-empty one
     * replaces it and is shown at once.
     */
    public void refreshCurrentVersion(String newVersion) {
        if (TextUtils.isEmpty(newVersion)) {
            currentVersion = RobotUtils.getVersion(robotInfo);
        } else {
            currentVersion = newVersion;
        }
        versionText.setText(currentVersion);
    }

    /**
     * && binds tighter than ||, so the result is (supportsBespoke and hasCustomerUpgrade) or the
     * V30 model, which shows the row regardless of upgrade info.
     */
    public boolean shouldShowCheck(boolean hasCustomerUpgrade) {
        return (RobotUtils.supportsBespoke(robotJid) && hasCustomerUpgrade ||
                RobotUtils.isModel(robotJid, ROBOT_SYSPERL_V30));
    }

    /**
     * The page is chosen by the ordinal of XmlActivity.XmlPageType. The robot is added only when
     * it is non-null.
     */
    private void openXmlActivity(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("intent_type", type);
        if (robotInfo != null) {
            bundle.putParcelable("intent_bean", robotInfo);
        }
        ActivityNavigator.start(context, XmlActivity.class, bundle);
    }

    /**
     * The confirm button opens a cancelable loading dialog, sends the clear-map command through
     * the shared map, and sendClearMapCommand closes the loading dialog right after the send
     * returns.
     */
    public void showClearMapDialog() {
        final CustomDialog dialog = new CustomDialog(context).setMessageText(context.getString(R.string.hint_clear_map));

        dialog.setLeftButton(getResources().getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setRightButton(getResources().getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadingDialogHelper.showLoadingTextCancelable(context, "", true, true);
                map.clear();
                map.put("working_status", RobotCommand.ROBOT_CLEAR_MAP.value);
                sendClearMapCommand(map);
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Shown instead of the clear-map dialog while a new-protocol robot is working. It only informs
     * and sends nothing.
     */
    public void showRobotRunningDialog() {
        final CustomDialog dialog = new CustomDialog(context).setMessageText(context.getString(R.string.robot_is_running));

        dialog.setSingleButtonText(getResources().getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        Bundle bundle;
        switch (view.getId()) {

            case R.id.robotDetail_rl_note:
                bundle = new Bundle();
                bundle.putParcelable("intent_bean", robotInfo);
                ActivityNavigator.start(context, SRobotNoteActivity.class, bundle);
                break;
            case R.id.robotDetail_rl_relation_hand:
                bundle = new Bundle();
                bundle.putParcelable("intent_bean", robotInfo);
                ActivityNavigator.start(context, SRelationHandActivity.class, bundle);
                break;
            case R.id.robotDetail_rl_bespoke:
                bundle = new Bundle();
                bundle.putParcelable("intent_bean", robotInfo);
                ActivityNavigator.start(context, DeviceBespokeActivity.class, bundle);
                break;
            case R.id.robotDetail_rl_admin:
                bundle = new Bundle();
                bundle.putString("intent_str", robotJid);
                ActivityNavigator.start(context, DeployAdminActivity.class, bundle);
                // The static CloseActivity.homeActivityClass is set to this screen after the admin
                // screen is started. The wifi case does the same.
                CloseActivity.homeActivityClass = SRobotDetailActivity.class;
                break;

            case R.id.robotDetail_rl_wifi:
                bundle = new Bundle();
                bundle.putString("intent_str", robotJid);
                ActivityNavigator.start(context, DeployWifiActivity.class, bundle);
                CloseActivity.homeActivityClass = SRobotDetailActivity.class;
                break;
            case R.id.robotDetail_rl_syncTime:
                syncRobotTime();
                break;
            case R.id.robotDetail_rl_check:
                // Repeats the clickable rule, so a click that gets through without upgrade info
                // does nothing.
                if (!RobotUtils.hasUpMacInfo(robotInfo)) {
                    return;
                }
                bundle = new Bundle();
                bundle.putParcelable("intent_bean", robotInfo);
                bundle.putString("intent_str", currentVersion);
                bundle.putParcelable("intent_robot_bean", versionResponse);
                ActivityNavigator.start(context, SRobotVersionActivity.class, bundle);
                break;
            case R.id.robotDetail_txt_del:
                // The dialog is created on first use with this activity as its listener, so its
                // confirm button id comes back through this same switch.
                if (deleteDialog == null) {

                    deleteDialog = new ConfirmDeleteDialog(context, RobotUtils.getDisplayName(robotInfo), true, this);
                }
                deleteDialog.show();
                break;
            case R.id.commDel_txt_select2:
                // The confirm button of deleteDialog. The dialog is closed before the delete
                // request starts.
                deleteDialog.dismiss();
                deleteRobot();
                break;
            case R.id.robotDetail_ll_area_unit:
                // The chosen unit comes back through onActivityResult as request 8136 with result
                // 8137.
                ActivityNavigator.startForResult(this, AreaUnitActivity.class, 8136);
                break;

            case R.id.thermostat_set_rl1:
                bundle = new Bundle();
                bundle.putString("control_mode", controlMode);
                bundle.putParcelable("intent_bean", robotInfo);
                // The current controlMode goes with the robot, and the chosen mode comes back as
                // 8113/8114.
                ActivityNavigator.startForResult(this, TemperaCtrlModelActivity.class, bundle, 8113);
                break;

            case R.id.thermostat_set_rl2:
                bundle = new Bundle();
                bundle.putParcelable("intent_bean", robotInfo);
                Intent intent = new Intent(this, TctSysSettingActivity.class);
                intent.putExtras(bundle);
                // Launched with a plain Intent and request code 8115, and answered in
                // onActivityResult with 8116.
                startActivityForResult(intent, 8115);
                break;

            case R.id.power_statistics:
                Intent powerIntent = new Intent(this, PowerStatisticActivity.class);
                powerIntent.putExtra("intent_bean", robotInfo);
                startActivity(powerIntent);
                break;

            case R.id.robotDetail_online_service:
                bundle = new Bundle();
                // Opens a chat with a fixed contact rather than the robot, and sets the boolean
                // flag intent_bl to true.
                bundle.putParcelable("intent_bean", new Contact("11111111111@family"));
                bundle.putBoolean("intent_bl", true);
                ActivityNavigator.start(context, ChatActivity.class, bundle);
                break;

            case R.id.robotDetail_rl_third:
                bundle = new Bundle();
                bundle.putParcelable("intent_bean", robotInfo);
                ActivityNavigator.start(context, ThreeActivity.class, bundle);
                break;

            case R.id.brand_website:
                bundle = new Bundle();
                // The web page opened depends on the model.
                if (RobotUtils.isModel(robotJid, ROBOT_AN_A10S, ROBOT_AN_H35S)) {
                    bundle.putString("intent_str", "https://www.vendor-two.example");
                } else {
                    bundle.putString("intent_str", "https://vendor-three.example");
                }
                ActivityNavigator.start(context, HtmlPageActivity.class, bundle);
                break;

            case R.id.ropo_brand_website:
                bundle = new Bundle();
                bundle.putString("intent_str", "https://vendor-one.example");
                ActivityNavigator.start(context, HtmlPageActivity.class, bundle);
                break;

            case R.id.brand_server:
                bundle = new Bundle();
                bundle.putString("intent_str", "https://vendor-one.example/suporte");
                ActivityNavigator.start(context, HtmlPageActivity.class, bundle);
                break;

            case R.id.iv_btn_alexa:
                openXmlActivity(XmlActivity.XmlPageType.ALEXA.ordinal());
                break;

            case R.id.iv_btn_google:
                openXmlActivity(XmlActivity.XmlPageType.GOOGLE_HOME.ordinal());
                break;

            case R.id.iv_btn_tmall:
                openXmlActivity(XmlActivity.XmlPageType.TIAN_MAO.ordinal());
                break;

            case R.id.iv_btn_x_du:
                openXmlActivity(XmlActivity.XmlPageType.XIAO_DU.ordinal());
                break;

            case R.id.iv_btn_x_ai:
                openXmlActivity(XmlActivity.XmlPageType.XIAO_AI.ordinal());
                break;
            //功能设置
            case R.id.robot_function_setting:
                bundle = new Bundle();
                bundle.putParcelable("intent_bean", robotInfo);
                ActivityNavigator.start(context, RobotFunctionActivity.class, bundle);
                break;
            //手动控制
            case R.id.manual_ctrl_view:
                bundle = new Bundle();
                bundle.putParcelable("intent_bean", robotInfo);
                ActivityNavigator.start(context, ManualDirectionActivity.class, bundle);
                break;
            //机器人信息
            case R.id.robot_network_info:
                bundle = new Bundle();
                bundle.putParcelable("intent_bean", robotInfo);
                ActivityNavigator.start(context, DeviceInfoActivity.class, bundle);
                break;
            case R.id.push_error_log:
                // The dialog is built lazily; the null check after creation only guards the show
                // call.
                if (pushLogDialog == null) {
                    createPushLogDialog();
                }
                if (pushLogDialog != null) {
                    pushLogDialog.show();
                }
                break;
            case R.id.voice_package:
                bundle = new Bundle();
                bundle.putString("intent_thing_name", robotInfo.getThing_Name());
                ActivityNavigator.start(context, VoiceActivity.class, bundle);
                break;
            case R.id.rl_cleaning_record:
                bundle = new Bundle();
                bundle.putParcelable("intent_bean", robotInfo);
                ActivityNavigator.start(context, RecordDetailActivity.class, bundle);
                break;
            case R.id.customer_service_hotline:
                ActivityNavigator.start(this, ServiceHotlineActivity.class);
                break;

            case R.id.rl_clear_map:
                // Only new-protocol robots that are working get the running notice; all other
                // robots go straight to the confirmation dialog.
                if (RobotUtils.isNewProtocolRobot(robotJid) && RobotUtils.isWorking(robotInfo)) {
                    showRobotRunningDialog();
                } else {
                    showClearMapDialog();
                }
                break;

            case R.id.rl_map_setting:
                bundle = new Bundle();
                bundle.putParcelable("intent_bean", robotInfo);
                ActivityNavigator.start(context, MapSettingActivity.class, bundle);
                break;
            case R.id.robotDetail_rl_filter:
                bundle = new Bundle();
                bundle.putParcelable("intent_bean", robotInfo);
                ActivityNavigator.start(this, ResetFilterActivity.class, bundle);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released here; onPause only cancels the task, so it can be submitted again on resume.
        if (taskSyncManager != null) {
            taskSyncManager.release();
        }
    }

    /**
     * Handles three event codes. 2101 renames the robot, 8121 carries an upgrade report as JSON,
     * and 8109 carries a refreshed robot. The 8109 check is a separate if, not part of the else-if
     * chain.
     */
    public void onEventMainThread(EventBean bean) {

        if (2101 == bean.getWhat()) {
            String jid = bean.getBundle().getString("intent_str");
            String nickName = bean.getBundle().getString("intent_str2");
            // Renames apply only when the event's JID matches this robot.
            if (robotJid.equals(jid)) {
                robotInfo.getContact().setmNickName(nickName);
                noteText.setText(RobotUtils.getDisplayName(robotInfo));
            }
        } else if (8121 == bean.getWhat()) {
            String message = (String) bean.getObj();
            try {
                Logger.printTagged("SRobotDetailActivity:升级结果：", message);
                JSONObject report = new JSONObject(message);
                String thingName = report.optString("thing_name");
                // optString returns an empty string for a missing key, so a report without
                // thing_name never matches and is ignored.
                if (thingName.equals(robotInfo.getThing_Name())) {
                    String result = report.optString("upgrade_result");
                    String reportCurrentVersion = report.optString("current_version");
                    String remoteVersion = "";
                    if (versionResponse != null) {
                        remoteVersion = versionResponse.getUpgrade_Version();
                        versionResponse.getUpgrade_Type();
                    }
                    // Either a success result or a match between the offered upgrade version and
                    // the reported current version, ignoring case, counts as done. For example, an
                    // offer of 1.3.2 and a report of 1.3.2 re-checks and hides the dot even when
                    // upgrade_result says failure.
                    if (result.equalsIgnoreCase("success") || remoteVersion.equalsIgnoreCase(reportCurrentVersion)) {
                        sendUpVersionRequest();
                        upgradeHintView.setVisibility(View.GONE);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (8109 == bean.getWhat()) {
            RobotInfo received = (RobotInfo) bean.getObj();
            if (robotInfo.getThing_Name().equalsIgnoreCase(received.getThing_Name())) {
                // Only the robot object and the feature rows are refreshed. robotJid, the version
                // text and the info rows keep their earlier values.
                robotInfo = received;
                updateFeatureViews();
            }
        }
    }

    /**
     * Every switch row revealed this way also shows the shared separator above the switches.
     */
    private void showViewWithFunctionSw(View view) {
        functionSwView.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);
    }

    private void syncRobotTime() {
        // The request runs through TaskPool with a progress message. request() performs syncClock
        // for this JID, and the two callbacks only show a toast.
        TaskPool.submitTask(new ResponseTask<Boolean>(context, getString(R.string.process_hand), true) {

            @Override
            public void onFailure(ResponseBean<Boolean> responseData) {
                ToastUtils.showResToast(SRobotDetailActivity.this.context, R.string.robot_sync_time_n);
            }

            @Override
            public void onSuccess(ResponseBean<Boolean> responseData) {
                ToastUtils.showResToast(SRobotDetailActivity.this.context, R.string.robot_sync_time_y);
            }

            @Override
            public ResponseBean<Boolean> request() {
                return new RobotApi().syncClock(robotJid);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling on pause stops the sync task while the screen is hidden. onResume submits it
        // again.
        if (taskSyncManager != null) {
            taskSyncManager.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (taskSyncManager != null) {
            // Resume submits with false, while every change submits with true.
            taskSyncManager.submit(false);
        }
    }


    @Override
    public void onCheckedChanged(QwSwitchBtn view, boolean isChecked) {
        // Every toggle resubmits the sync task first. Then the matching case fills the shared map
        // with one key and sends it.
        if (taskSyncManager != null) {
            taskSyncManager.submit(true);
        }
        switch (view.getId()) {
            case R.id.sb_un_disturb:
                map.clear();
                map.put(RobotCommand.UNDISTURB_MODE.value, isChecked ? "on" : "off");
                sendRobotCommand(map);
                break;

            case R.id.robot_voice_switch:
                map.clear();
                if (isChecked) {
                    // Robots that do not support voice language, have no sub type and are not in
                    // this list get a language name instead of "on": "Chinese" when the app
                    // language resource is "zh-Hans", otherwise "English". Turning the switch off
                    // always sends "off".
                    if (!RobotUtils.supportsVoiceLanguage(robotInfo.getThing_Name()) &&
                            !RobotUtils.hasSubType(robotInfo.getSub_type()) &&
                            !RobotUtils.isModel(robotInfo.getThing_Name(), ROBOT_XS_X5, ROBOT_XS_X5BLTS,
                                    ROBOT_ALM_RV1702Y, ROBOT_GYRO_R300, ROBOT_UV_SU120,
                                    ROBOT_KU_PPR2709, ROBOT_XS_G20, ROBOT_IQLEAN_GR01,
                                    ROBOT_X425GWE_AQUA, ROBOT_KU_PPR6612, ROBOT_ZE_ZRNEXT,
                                    ROBOT_XS_G20S, ROBOT_XS_R31, ROBOT_TW_R15, ROBOT_RVC56_PRO,
                                    ROBOT_X420GW_AQUA, ROBOT_XS_X51, ROBOT_SUZUKA_PRO, ROBOT_TY_X500PRO2, ROBOT_TY_X500PRO,
                                    ROBOT_TESVOR_X500PA, ROBOT_OKAMI_U80, ROBOT_ROPO_GLASS3, ROBOT_P_CLEANBOT, ROBOT_ALFAWISE_V8S, ROBOT_TM_SAV48DS, ROBOT_HX_X500TA)) {
                        if (context.getString(R.string.language).equalsIgnoreCase("zh-Hans")) {
                            map.put("voice_switch", "Chinese");
                        } else {
                            map.put("voice_switch", "English");
                        }
                    } else {
                        map.put("voice_switch", "on");
                    }
                } else {
                    map.put("voice_switch", "off");
                }
                sendRobotCommand(map);
                break;

            case R.id.sb_uv:
                map.clear();
                map.put("uv_lamp", isChecked ? "on" : "off");
                sendRobotCommand(map);
                break;

            case R.id.sb_continue_clean:
                map.clear();
                // Continue-clean, over-ridge and Y-mop send Boolean values, while the undisturb
                // and UV switches send the strings "on" and "off".
                map.put("continue_clean", isChecked);
                sendRobotCommand(map);
                break;

            case R.id.sb_over_ridge:
                map.clear();
                map.put("over_ridge", isChecked);
                sendRobotCommand(map);
                break;

            case R.id.sb_moping_y:
                map.clear();
                map.put("ymop_mode", isChecked);
                sendRobotCommand(map);
                break;
        }
    }
}
