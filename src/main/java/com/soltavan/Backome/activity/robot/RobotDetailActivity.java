/*
 * Shows and edits the settings of one robot, which arrives as a RobotInfo extra. Almost every step
 * branches between AWS robots and robots reached over XMPP through mXmppFacade. init reads the
 * robot, builds one of two device-list adapters, renders the rows, starts a cloud version check
 * and registers dispatcher callbacks. Those callbacks and EventBus events then update robotInfo,
 * deviceList and roster and run refreshUi again. Commands to the robot are Msg objects of type
 * 700, and one built while the facade is null waits in pendingMsg until ServiceConnected sends it.
 */
package com.soltavan.Backome.activity.robot;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.activity.CloseActivity;
import com.soltavan.Backome.activity.MainActivity;
import com.soltavan.Backome.activity.deploy.DeployActivity;
import com.soltavan.Backome.activity.deploy.DeployAdminActivity;
import com.soltavan.Backome.activity.deploy.DeployInstructActivity;
import com.soltavan.Backome.activity.deploy.DeployWifiActivity;
import com.soltavan.Backome.activity.deploy.OldUseActivity;
import com.soltavan.Backome.activity.mine.ThreeActivity;
import com.soltavan.Backome.activity.mine.XmlActivity;
import com.soltavan.Backome.activity.simple.SRelationHandActivity;
import com.soltavan.Backome.activity.simple.SRobotVersionActivity;
import com.soltavan.Backome.activity.simple.VersionCheckCallback;
import com.soltavan.Backome.activity.simple.VersionChecker;
import com.soltavan.Backome.adapter.BaseListAdapter;
import com.soltavan.Backome.enums.RobotModel;
import com.soltavan.Backome.executor.MessageDispatcher;
import com.soltavan.Backome.executor.ResponseTask;
import com.soltavan.Backome.executor.TaskPool;
import com.soltavan.Backome.function.CloudApi;
import com.soltavan.Backome.function.ResponseCallback;
import com.soltavan.Backome.model.BaseResponse;
import com.soltavan.Backome.model.Contact;
import com.soltavan.Backome.model.ContactAndDeviceForRobot;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.model.Msg;
import com.soltavan.Backome.model.ResponseBean;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.model.RobotStatus;
import com.soltavan.Backome.model.RobotUpgradeCheckBean;
import com.soltavan.Backome.model.RobotVersionBean;
import com.soltavan.Backome.model.lambda.CheckVersionResponse;
import com.soltavan.Backome.model.lambda.ResultQureyThingDoorMagnic;
import com.soltavan.Backome.model.lambda.UpVersionRequestInfo;
import com.soltavan.Backome.rtc.RobotJsonBuilder;
import com.soltavan.Backome.utils.ActivityNavigator;
import com.soltavan.Backome.utils.LoadingDialogHelper;
import com.soltavan.Backome.utils.Logger;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.utils.ToastUtils;
import com.soltavan.Backome.utils.net.RobotApi;
import com.soltavan.Backome.view.QwSwitchBtn;
import com.soltavan.Backome.view.dialog.ConfirmDeleteDialog;
import com.soltavan.Backome.view.dialog.CustomDialog;
import com.soltavan.Backome.xmpp.chat.ChatActivity;
import com.soltavan.Backome.xmpp.roster.RosterOperations;
import com.soltavan.Backome.xmpp.util.RobotIqFactory;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.jivesoftware.smack.util.StringUtils;

public class RobotDetailActivity extends BaseActivity implements View.OnClickListener, VersionCheckCallback {

    /**
     * Version text last put into numText, by showVersion or onCheckSuccess. It is handed to
     * SRobotVersionActivity.
     */
    private String currentVersion;
    /**
     * Package-private so both adapters can read it while binding rows and building click bundles.
     * It is assigned only in init, and later callbacks change its fields.
     */
    RobotInfo robotInfo;
    private ConfirmDeleteDialog deleteDialog;
    /**
     * The robot contact's JID, read once in init. Every Msg is addressed to it, and dispatcher
     * messages and events are filtered against it.
     */
    private String contactJid;
    /**
     * setupDeviceList creates only one of these two adapters, chosen by getIsAwsRobot, so the
     * other stays null.
     */
    private BaseListAdapter<ContactAndDeviceForRobot> deviceAdapter;
    private BaseListAdapter<ResultQureyThingDoorMagnic.DoorMagnicsBean> doorMagnicAdapter;
    private Handler handler = new Handler();

    /**
     * Set only by the code-7 dispatcher callback. While it is null, deleting a robot that is not
     * an AWS robot shows the failure toast.
     */
    private RosterOperations roster;

    private RelativeLayout noteLayout, relationHandLayout, deviceHandLayout, adminLayout, wifiLayout, msgLayout, bespokeLayout, instructLayout, checkLayout, thirdLayout, syncTimeLayout;
    private View onlineServiceView, hintPoint;
    private TextView noteText, checkText, numText, idText, hintDoorText, setWifiInfoText;
    private QwSwitchBtn msgSwitch;
    private Button deleteButton;
    private ImageView numImage, deviceHandArrow;
    private ListView doorListView;
    private TextView addDoorText;

    /**
     * Rows for robots that are not AWS robots. The code-53 callback clears and refills this list,
     * and deviceAdapter shows it.
     */
    private ArrayList<ContactAndDeviceForRobot> deviceList = new ArrayList<ContactAndDeviceForRobot>();
    /**
     * AWS rows, changed only by the 1235 branch of onActivityResult and shown by
     * doorMagnicAdapter.
     */
    private List<ResultQureyThingDoorMagnic.DoorMagnicsBean> doorMagnicList = new ArrayList<ResultQureyThingDoorMagnic.DoorMagnicsBean>();
    private VersionChecker versionRequester;
    private CheckVersionResponse versionResponse;
    /**
     * Holds at most one message. A second sendAddDevice while the facade is null replaces the
     * first.
     */
    private Msg pendingMsg = null;
    /**
     * While true, the next ServiceConnected may send the devices-and-contacts query. It is cleared
     * once the query is sent and set again when a child screen returns RESULT_OK.
     */
    private boolean firstConnect = true;

    @Override
    protected int getContentViewId() {
        return R.layout.a_robot_detail;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void findViews() {
        noteText = (TextView) findViewById(R.id.robotDetail_txt_note);
        noteLayout = (RelativeLayout) findViewById(R.id.robotDetail_rl_note);
        relationHandLayout = (RelativeLayout) findViewById(R.id.robotDetail_rl_relation_hand);
        deviceHandLayout = (RelativeLayout) findViewById(R.id.robotDetail_rl_device_hand);
        deviceHandArrow = (ImageView) findViewById(R.id.robotDetail_img_device_hand);
        doorListView = (ListView) findViewById(R.id.robotDetail_list_door);
        msgSwitch = (QwSwitchBtn) findViewById(R.id.robotDetail_btn_msg);
        adminLayout = (RelativeLayout) findViewById(R.id.robotDetail_rl_admin);
        wifiLayout = (RelativeLayout) findViewById(R.id.robotDetail_rl_wifi);
        setWifiInfoText = (TextView) findViewById(R.id.set_wifi_info);
        syncTimeLayout = (RelativeLayout) findViewById(R.id.robotDetail_rl_syncTime);
        msgLayout = (RelativeLayout) findViewById(R.id.robotDetail_rl_msg);
        bespokeLayout = (RelativeLayout) findViewById(R.id.robotDetail_rl_bespoke);
        instructLayout = (RelativeLayout) findViewById(R.id.robotDetail_rl_instruct);
        checkText = (TextView) findViewById(R.id.robotDetail_txt_check);
        numImage = (ImageView) findViewById(R.id.robotDetail_img_num);
        checkLayout = (RelativeLayout) findViewById(R.id.robotDetail_rl_check);
        hintPoint = findViewById(R.id.robotDetail_hint_point);
        deleteButton = (Button) findViewById(R.id.robotDetail_txt_del);
        numText = (TextView) findViewById(R.id.robotDetail_txt_num);
        idText = (TextView) findViewById(R.id.robotDetail_txt_id);
        View footer = View.inflate(context, R.layout.item_device_hand_foot, null);
        addDoorText = (TextView) footer.findViewById(R.id.robotDetail_txt_addDoor);
        hintDoorText = (TextView) footer.findViewById(R.id.robotDetail_txt_hintDoor);
        doorListView.addFooterView(footer);
        thirdLayout = (RelativeLayout) findViewById(R.id.robotDetail_rl_third);
        onlineServiceView = findViewById(R.id.robotDetail_online_service);
    }

    @Override
    protected void init() {
        // Without extras there is no robot to show. Returning here keeps the rest of init from
        // using a null robotInfo.
        if (getIntent() == null || getIntent().getExtras() == null) {
            finishNoAnim();
            return;
        }
        robotInfo = getIntent().getExtras().getParcelable("intent_bean");
        contactJid = robotInfo.getContact().getJID();

        // The activity itself is the VersionCheckCallback, so check results arrive in
        // onCheckSuccess and onCheckFailed.
        versionRequester = new VersionChecker(this);
        titleView.setTitle(R.string.title_setting);
        titleView.setBackBtn(R.string.back);

        titleView.setRightText(getString(R.string.refresh), new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshRobot();
            }
        });

        // refreshHeader builds the list adapter before registerMessageListeners runs, so the
        // code-53 callback never finds deviceAdapter unset for a robot that is not an AWS robot.
        refreshHeader();
        refreshUi();
        // An empty argument makes showVersion fall back to RobotUtils.getVersion. The cloud check
        // started next may overwrite that text.
        showVersion("");
        requestVersionCheck();
        registerMessageListeners();
        configureVisibility();

        if (robotInfo.getIsAwsRobot()) {
            onAwsRobotReady();
        }
    }

    public void onAwsRobotReady() {
    }

    @Override
    public void ServiceConnected() {
        // AWS robots skip all of this, because only the other robots talk over the XMPP
        // connection.
        if (robotInfo == null || !robotInfo.getIsAwsRobot()) {
            // Send queued message
            if (null != pendingMsg) {
                // Flushes an add-device command that sendAddDevice queued while the facade was
                // null.
                mXmppFacade.sendMessage(pendingMsg);
                pendingMsg = null;
            }
            mXmppFacade.notifyRosterUpdate();

            // The query goes out once per connection cycle, and only for models with a device hand
            // when the user is owner or admin. The loading dialog shown here is dismissed by the
            // code-53 callback when the device list arrives.
            if (firstConnect && RobotUtils.isVersionCheckSupported(robotInfo) && RobotUtils.hasDeviceHand(contactJid)
                    && (RobotUtils.isOwner(robotInfo.getContact()) || RobotUtils.isAdmin(robotInfo.getContact()))) {
                firstConnect = false;
                Msg msg = new Msg(contactJid, 700);
                msg.setBody(RobotJsonBuilder.queryDevicesAndContactsCmd());
                mXmppFacade.sendMessage(msg);
                LoadingDialogHelper.showLoadingById(context, R.string.process_loading, true);
            }
            // Request again while no version text is shown
            if ("".equals(numText.getText().toString())) {
                mXmppFacade.handleIq(RobotIqFactory.buildRobotVersionIQ(StringUtils.parseName(contactJid)));
            }
        }
    }

    @Override
    public void ServiceDisconnected() {
    }

    @Override
    public void onCheckSuccess(CheckVersionResponse response) {
        // The dialog is dismissed before any field is read, so it closes even if reading the
        // response throws.
        LoadingDialogHelper.dismissLoadingDialog();
        try {
            // versionResponse is stored before anything is read from it, so it keeps this response
            // even when the try block fails later.
            versionResponse = response;
            // An empty current version leaves whatever showVersion already put in numText.
            if (!TextUtils.isEmpty(response.getCurrent_Version())) {
                currentVersion = versionResponse.getCurrent_Version();
                numText.setText(currentVersion);
            }
            if (RobotUtils.isVersionCheckSupported(robotInfo)) {
                // On models with version checks, the hint point follows the upgrade flag.
                hintPoint.setVisibility(versionResponse.isUpgrade_Flag() ? View.VISIBLE : View.GONE);
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, which leaves the earlier version text in
            // place.
            e.printStackTrace();
        }
    }

    @Override
    public void onCheckFailed(CheckVersionResponse response) {
        LoadingDialogHelper.dismissLoadingDialog();
    }

    /**
     * A null or empty version falls back to the robot's stored one. For example, showVersion("")
     * in init shows RobotUtils.getVersion(robotInfo), while an event carrying "1.2" shows "1.2".
     */
    public void showVersion(String version) {
        if (TextUtils.isEmpty(version)) {
            currentVersion = RobotUtils.getVersion(robotInfo);
        } else {
            currentVersion = version;
        }
        numText.setText(currentVersion);
    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        // Every view registered in setListener lands here. So does the confirm button of
        // deleteDialog, which gets this activity as its listener.
        switch (v.getId()) {
            case R.id.robotDetail_rl_note:
                bundle = new Bundle();
                bundle.putParcelable("intent_bean", robotInfo);
                ActivityNavigator.start(context, RobotNoteActivity.class, bundle);
                break;
            case R.id.robotDetail_rl_relation_hand:
                bundle = new Bundle();
                bundle.putParcelable("intent_bean", robotInfo);
                ActivityNavigator.start(context, SRelationHandActivity.class, bundle);
                break;
            case R.id.robotDetail_rl_bespoke:
                bundle = new Bundle();
                // The bespoke screen gets the version text currently displayed, not
                // currentVersion.
                bundle.putString("intent_str", numText.getText().toString());
                bundle.putParcelable("intent_bean", robotInfo);
                ActivityNavigator.start(context, DeviceBespokeActivity.class, bundle);
                break;
            case R.id.robotDetail_rl_device_hand:
                // The arrow is chosen from the visibility before the toggle on the next line, so a
                // visible list gets the right arrow as it collapses. Swapping the two lines would
                // invert the arrows.
                deviceHandArrow.setImageResource(doorListView.getVisibility() == View.VISIBLE ? R.drawable.img_arrow_right_gray : R.drawable.img_arrow_down_gray);
                doorListView.setVisibility(doorListView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.robotDetail_rl_admin:
                // Newer deploy models get the bare account name from parseName plus the displayed
                // version. Older ones open OldUseActivity with no extras.
                if (RobotUtils.isNewDeployModel(contactJid)) {
                    bundle = new Bundle();
                    bundle.putString("intent_str", StringUtils.parseName(contactJid));
                    bundle.putString("intent_str3", numText.getText().toString());
                    ActivityNavigator.start(context, DeployAdminActivity.class, bundle);
                } else {
                    ActivityNavigator.start(context, OldUseActivity.class);
                }
                // Set whichever screen was started.
                CloseActivity.homeActivityClass = RobotDetailActivity.class;
                break;
            case R.id.robotDetail_rl_wifi:
                // AWS robots go to DeployActivity with the full JID and an empty version string,
                // ahead of the deploy-model check.
                if (robotInfo.getIsAwsRobot()) {
                    bundle = new Bundle();
                    bundle.putString("intent_str", contactJid);
                    bundle.putString("intent_str3", "");
                    ActivityNavigator.start(context, DeployActivity.class, bundle);
                } else if (RobotUtils.isNewDeployModel(contactJid)) {
                    bundle = new Bundle();
                    bundle.putString("intent_str", StringUtils.parseName(contactJid));
                    bundle.putString("intent_str3", numText.getText().toString());
                    ActivityNavigator.start(context, DeployWifiActivity.class, bundle);
                } else {
                    ActivityNavigator.start(context, OldUseActivity.class);
                }
                CloseActivity.homeActivityClass = RobotDetailActivity.class;
                break;
            case R.id.robotDetail_rl_syncTime:
                syncRobotTime();
                break;
            case R.id.robotDetail_rl_check:
                // Models without version checks do nothing here. setListener and refreshUi also
                // make this row unclickable for them.
                if (!RobotUtils.isVersionCheckSupported(robotInfo)) {
                    return;
                }
                bundle = new Bundle();
                bundle.putParcelable("intent_bean", robotInfo);
                bundle.putString("intent_str", currentVersion);
                // versionResponse is still null if the cloud check has not succeeded yet.
                bundle.putParcelable("intent_robot_bean", versionResponse);
                ActivityNavigator.start(context, SRobotVersionActivity.class, bundle);
                break;
            case R.id.robotDetail_rl_instruct:
                bundle = new Bundle();
                bundle.putInt("intent_type", 2);
                ActivityNavigator.start(context, DeployInstructActivity.class, bundle);
                break;
            case R.id.robotDetail_txt_addDoor:
                ActivityNavigator.startForResult(context, RobotAddDeviceActivity.class, 1236);
                break;
            case R.id.robotDetail_rl_third:
                bundle = new Bundle();
                bundle.putParcelable("intent_bean", robotInfo);
                ActivityNavigator.start(context, ThreeActivity.class, bundle);
                break;
            case R.id.robotDetail_txt_del:
                // The owner of a version-checkable robot that is not an AWS robot, and whose
                // displayed version is not up to date, gets an update prompt instead of the delete
                // dialog. Everyone else goes straight to confirmation.
                if (RobotUtils.isOwner(robotInfo.getContact()) && RobotUtils.isVersionCheckSupported(robotInfo)
                        && !RobotUtils.isVersionUpToDate(numText.getText().toString(), contactJid)
                        && !robotInfo.getIsAwsRobot()) {
                    new CustomDialog(context).setTitleText(getString(R.string.robot_update)).setSingleButtonDismiss().show();
                } else {
                    // The dialog is built once and reused. The display name it shows is fixed when
                    // it is first created, so a later note change does not reach it.
                    if (deleteDialog == null) {
                        deleteDialog = new ConfirmDeleteDialog(context, RobotUtils.getDisplayName(robotInfo), true, this);
                    }
                    deleteDialog.show();
                }
                break;
            // The confirm button inside deleteDialog. It can only be clicked after the
            // robotDetail_txt_del branch has created that dialog.
            case R.id.commDel_txt_select2:
                deleteDialog.dismiss();
                deleteRobot();
                break;
            case R.id.robotDetail_online_service:
                bundle = new Bundle();
                bundle.putParcelable("intent_bean", new Contact("11111111111@family"));
                bundle.putBoolean("intent_bl", true);
                ActivityNavigator.start(context, ChatActivity.class, bundle);
                break;

            case R.id.iv_btn_alexa:
                // Each voice-assistant button passes its XmlPageType ordinal as intent_type.
                // Reordering that enum therefore changes the value XmlActivity receives.
                openVoiceAssistant(XmlActivity.XmlPageType.ALEXA.ordinal());
                break;
            case R.id.iv_btn_google:
                openVoiceAssistant(XmlActivity.XmlPageType.GOOGLE_HOME.ordinal());
                break;
            case R.id.iv_btn_tmall:
                openVoiceAssistant(XmlActivity.XmlPageType.TIAN_MAO.ordinal());
                break;
            case R.id.iv_btn_x_du:
                openVoiceAssistant(XmlActivity.XmlPageType.XIAO_DU.ordinal());
                break;
            case R.id.iv_btn_x_ai:
                openVoiceAssistant(XmlActivity.XmlPageType.XIAO_AI.ordinal());
                break;
            default:
                break;
        }
    }

    /**
     * greenrobot EventBus calls this on the main thread by naming convention. For 2008 and 2009,
     * the account is matched as a substring of contactJid, not by equality.
     */
    public void onEventMainThread(EventBean event) {
        if (2008 == event.getWhat()) {
            RobotVersionBean robotVersionBean = (RobotVersionBean) event.getObj();
            // A 2008 event whose account is null is ignored.
            if (robotVersionBean.getRobotAccount() != null && contactJid.contains(robotVersionBean.getRobotAccount())) {
                showVersion(robotVersionBean.getRobotVersion());
            }
        } else if (2009 == event.getWhat()) {
            RobotUpgradeCheckBean robotUpgradeCheckBean = (RobotUpgradeCheckBean) event.getObj();
            if (contactJid.contains(robotUpgradeCheckBean.getRobotAccount())) {
                // A matching 2009 event reruns the cloud check, which shows the loading dialog
                // again.
                requestVersionCheck();
            }
        } else if (2101 == event.getWhat()) {
            // This local contactJid shadows the field, so the check uses this.contactJid and exact
            // equality instead of a substring match.
            String contactJid = event.getBundle().getString("intent_str");
            String newNote = event.getBundle().getString("intent_str2");
            if (this.contactJid.equals(contactJid)) {
                // The new note is written onto the robot's contact, so getDisplayName picks it up
                // here and on later refreshes.
                robotInfo.getContact().setmNickName(newNote);
                noteText.setText(RobotUtils.getDisplayName(robotInfo));
            }
        }
    }

    @Override
    protected void setListener() {
        noteLayout.setOnClickListener(this);
        relationHandLayout.setOnClickListener(this);
        deviceHandLayout.setOnClickListener(this);
        bespokeLayout.setOnClickListener(this);
        syncTimeLayout.setOnClickListener(this);
        instructLayout.setOnClickListener(this);
        adminLayout.setOnClickListener(this);
        wifiLayout.setOnClickListener(this);
        checkLayout.setOnClickListener(this);
        // Matches the clickability that refreshUi sets from the same check.
        checkLayout.setClickable(RobotUtils.isVersionCheckSupported(robotInfo));
        addDoorText.setOnClickListener(this);
        hintDoorText.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        msgSwitch.setOnCheckedChangeListener(new QwSwitchBtn.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(QwSwitchBtn widget, boolean checked) {
                // AWS robots toggle through toggleAwsDoorMagnic and send no XMPP message.
                if (robotInfo.getIsAwsRobot()) {
                    toggleAwsDoorMagnic(checked);
                } else {
                    // Sends the notify-on or notify-off command, then asks for status 500 ms
                    // later. Each send is skipped silently if mXmppFacade is null at that moment.
                    Msg msg = new Msg(contactJid, 700);
                    if (checked) {
                        msg.setBody(RobotJsonBuilder.allNotifyOnCmd());
                    } else {
                        msg.setBody(RobotJsonBuilder.allNotifyOffCmd());
                    }
                    if (mXmppFacade != null) {
                        mXmppFacade.sendMessage(msg);
                    }
                    // The runnable reads mXmppFacade again when it runs, so the status query
                    // depends on the connection at that time, not at toggle time.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Msg msg = new Msg(contactJid, 700);
                            msg.setBody(RobotJsonBuilder.queryStatusCmd(true));
                            if (mXmppFacade != null) {
                                mXmppFacade.sendMessage(msg);
                            }
                        }
                    }, 500);
                }
            }
        });
        onlineServiceView.setOnClickListener(this);
        thirdLayout.setOnClickListener(this);
        findViewById(R.id.iv_btn_alexa).setOnClickListener(this);
        findViewById(R.id.iv_btn_google).setOnClickListener(this);
        findViewById(R.id.iv_btn_tmall).setOnClickListener(this);
        findViewById(R.id.iv_btn_x_du).setOnClickListener(this);
        findViewById(R.id.iv_btn_x_ai).setOnClickListener(this);
    }

    private void handleAwsQrResult(String decoded) {
    }

    /**
     * A null robotInfo just leaves "intent_bean" out of the bundle.
     */
    private void openVoiceAssistant(int pageType) {
        Bundle bundle = new Bundle();
        bundle.putInt("intent_type", pageType);
        if (robotInfo != null) {
            bundle.putParcelable("intent_bean", robotInfo);
        }
        ActivityNavigator.start(context, XmlActivity.class, bundle);
    }

    private void toggleAwsDoorMagnic(boolean checked) {
        LoadingDialogHelper.showLoading(this);
    }

    private void refreshHeader() {
        // Only the ROBOT_X_MAMORU model shows the instruction row. For other models its visibility
        // is left as the layout sets it.
        if (RobotUtils.isModel(contactJid, RobotModel.ROBOT_X_MAMORU)) {
            instructLayout.setVisibility(View.VISIBLE);
        }
        // The switch starts from the robot's door-magnet right.
        msgSwitch.setChecked(robotInfo.isDoorMangicRight());

        setupDeviceList();
    }

    /**
     * Exactly one adapter is built. This is why the code-53 callback checks getIsAwsRobot before
     * calling notifyDataSetChanged.
     */
    private void setupDeviceList() {
        if (robotInfo.getIsAwsRobot()) {
            doorMagnicAdapter = new DoorMagnicAdapter(this, context, doorMagnicList, R.layout.item_device_hand);
            doorListView.setAdapter(doorMagnicAdapter);
        } else {
            deviceAdapter = new DeviceHandAdapter(this, context, deviceList, R.layout.item_device_hand);
            doorListView.setAdapter(deviceAdapter);
        }
    }

    private void refreshRobot() {
        // For robots that are not AWS robots, the query needs owner or admin rights and a
        // connected facade. Its loading dialog closes when the code-53 device list arrives.
        if ((RobotUtils.isOwner(robotInfo.getContact()) || RobotUtils.isAdmin(robotInfo.getContact()))
                && mXmppFacade != null && !robotInfo.getIsAwsRobot()) {
            Msg msg = new Msg(contactJid, 700);
            msg.setBody(RobotJsonBuilder.queryDevicesAndContactsCmd());
            mXmppFacade.sendMessage(msg);
            LoadingDialogHelper.showLoadingById(context, R.string.process_loading, true);
        }
        // The two branches exclude each other on getIsAwsRobot, so a refresh sends at most one
        // kind of request.
        if (robotInfo.getIsAwsRobot()) {
            LoadingDialogHelper.showLoading(context);
            onAwsRobotReady();
        }
    }

    /**
     * Any exception here reaches the catch in onActivityResult, which shows toast_hand_error.
     */
    private void sendAddDevice(String msgBody) throws Exception {
        Msg msg = new Msg(contactJid, 700);
        msg.setBody(RobotJsonBuilder.addDoorAlarmCmd(msgBody));
        if (null != mXmppFacade) {
            mXmppFacade.sendMessage(msg);
        } else {
            // Queued until the service connects
            pendingMsg = msg;
        }
    }

    private void requestVersionCheck() {
        // onCheckSuccess and onCheckFailed both dismiss this dialog.
        LoadingDialogHelper.showLoadingById(context, R.string.process_loading, true);
        UpVersionRequestInfo upVersionRequestInfo = new UpVersionRequestInfo();
        upVersionRequestInfo.setThing_Name(robotInfo.getThing_Name());
        upVersionRequestInfo.setSubType(robotInfo.getSub_type());
        versionRequester.checkVersion(upVersionRequestInfo);
    }

    /**
     * Hides the hint first, then shows it on the first unauthorized row. For robots that are not
     * AWS robots, a row counts only when the user is admin. For example, an admin with rows authed
     * 2 and 1 sees the hint, while a non-admin with the same rows does not.
     */
    private void updateHintVisibility() {
        hintDoorText.setVisibility(View.GONE);
        if (robotInfo.getIsAwsRobot()) {
            for (ResultQureyThingDoorMagnic.DoorMagnicsBean doorMagnicsBean : doorMagnicList) {
                if (!doorMagnicsBean.isDoorMagnic_Authed()) {
                    hintDoorText.setVisibility(View.VISIBLE);
                    return;
                }
            }
        } else {
            for (ContactAndDeviceForRobot contactAndDeviceForRobot : deviceList) {
                if (contactAndDeviceForRobot.getAuthed() != 2 && RobotUtils.isAdmin(robotInfo.getContact())) {
                    hintDoorText.setVisibility(View.VISIBLE);
                    return;
                }
            }
        }
    }

    /**
     * Recomputes the rows from robotInfo. It runs from init and again after each dispatcher
     * update.
     */
    private void refreshUi() {
        boolean hasVersionInfo = RobotUtils.isVersionCheckSupported(robotInfo);
        boolean isOwner = RobotUtils.isOwner(robotInfo.getContact());

        updateDeleteVisibility(hasVersionInfo, isOwner);

        idText.setText(RobotUtils.getDisplayId(robotInfo));
        noteText.setText(RobotUtils.getDisplayName(robotInfo));
        numImage.setVisibility(hasVersionInfo ? View.VISIBLE : View.GONE);
        // The time-sync row appears only for the owner, and only on the two listed models.
        syncTimeLayout.setVisibility(isOwner && RobotUtils.isModel(contactJid, RobotModel.ROBOT_WOTN_H330, RobotModel.ROBOT_PUREATIC_V5) ? View.VISIBLE : View.GONE);
        checkText.setText(hasVersionInfo ? R.string.title_check_version : R.string.robotDetail_version);
        checkLayout.setClickable(hasVersionInfo);

        // Enabled states change only for models that require owner rights and have version info.
        // Otherwise they stay as they were.
        if (RobotUtils.requiresOwnerRights(contactJid) && hasVersionInfo) {
            relationHandLayout.setEnabled(isOwner);
            bespokeLayout.setEnabled(isOwner);
            checkLayout.setEnabled(isOwner);
            // The first child of each row is toggled too, so its look follows the row's state.
            relationHandLayout.getChildAt(0).setEnabled(isOwner);
            bespokeLayout.getChildAt(0).setEnabled(isOwner);
            checkText.setEnabled(isOwner);
        }

        boolean doorEnabled = RobotUtils.supportsBespoke(contactJid);

        // Example: on a model with a device hand, with hasVersionInfo true and doorEnabled false,
        // the relation and device-hand rows show, message and bespoke rows hide, and the title's
        // right button shows. Without a device hand, both the device-hand row and the right button
        // are always hidden. The message row is hidden in both calls.
        if (RobotUtils.hasDeviceHand(contactJid)) {
            updateLayoutVisibility(hasVersionInfo, hasVersionInfo, false,
                    hasVersionInfo && doorEnabled, hasVersionInfo);
        } else {
            updateLayoutVisibility(hasVersionInfo, false, false,
                    hasVersionInfo && doorEnabled, false);
        }
    }

    /**
     * For robots that are not AWS robots, delete is hidden only for an owner with version info on
     * a model that does not require owner rights. For example, isOwner=true, hasVersionInfo=true,
     * requiresOwnerRights=false gives GONE.
     */
    private void updateDeleteVisibility(boolean hasVersionInfo, boolean isOwner) {
        if (robotInfo.getIsAwsRobot()) {
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            deleteButton.setVisibility(isOwner && hasVersionInfo
                    && !RobotUtils.requiresOwnerRights(contactJid) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The five flags map one to one onto the relation, device-hand, message and bespoke rows and
     * the title's right button.
     */
    private void updateLayoutVisibility(boolean relation, boolean deviceHand, boolean msg,
                                        boolean bespoke, boolean settingsRight) {
        relationHandLayout.setVisibility(relation ? View.VISIBLE : View.GONE);
        deviceHandLayout.setVisibility(deviceHand ? View.VISIBLE : View.GONE);
        msgLayout.setVisibility(msg ? View.VISIBLE : View.GONE);
        bespokeLayout.setVisibility(bespoke ? View.VISIBLE : View.GONE);
        titleView.setRightBtnVisibility(settingsRight ? View.VISIBLE : View.GONE);
    }

    private void deleteRobot() {
        if (robotInfo.getIsAwsRobot()) {
            deleteAwsRobot();
        } else {
            // This needs the roster from the code-7 callback. A null roster or a false removeEntry
            // shows the failure toast and keeps the screen open.
            if (roster != null && roster.removeEntry(contactJid)) {
                mXmppFacade.deleteRosterEntry(contactJid);
                // On success the app goes to MainActivity and this screen finishes.
                startActivity(new Intent(context, MainActivity.class));
                ToastUtils.showResToast(context, R.string.toast_delete_success);
                finish();
            } else {
                ToastUtils.showResToast(context, R.string.toast_delete_failed);
            }
        }
    }

    private void deleteAwsRobot() {
        CloudApi api = new CloudApi();
        LoadingDialogHelper.showLoading(context);
        // The request is asynchronous, and its callback dismisses the loading dialog shown just
        // before.
        api.deleteUserThing(robotInfo.getThing_Name(), new ResponseCallback() {
            @Override
            public void onResponse(BaseResponse response) {
                LoadingDialogHelper.dismissLoadingDialog();
                if (response.success()) {
                    // deleteAwsRobot is only reached from the AWS branch of deleteRobot, so event
                    // 2103 always carries Boolean true.
                    EventBus.getDefault().post(new EventBean(2103, Boolean.valueOf(robotInfo.getIsAwsRobot())));
                    ToastUtils.showResToast(context, R.string.toast_delete_success);
                    finish();
                } else {
                    ToastUtils.showResToast(context, R.string.request_error);
                }
            }
        });
    }

    private void syncRobotTime() {
        // The task is created with the process_hand text. request() calls RobotApi.syncClock for
        // this JID, and the two overrides only show the matching toast.
        TaskPool.submitTask(new ResponseTask<Boolean>(context, getString(R.string.process_hand), true) {

            @Override
            public void onFailure(ResponseBean<Boolean> responseData) {
                ToastUtils.showResToast(RobotDetailActivity.this.context, R.string.robot_sync_time_n);
            }

            @Override
            public void onSuccess(ResponseBean<Boolean> responseData) {
                ToastUtils.showResToast(RobotDetailActivity.this.context, R.string.robot_sync_time_y);
            }

            @Override
            public ResponseBean<Boolean> request() {
                return new RobotApi().syncClock(contactJid);
            }
        });
    }

    private void registerMessageListeners() {
        MessageDispatcher dispatcher = MessageDispatcher.getInstance();
        dispatcher.prune();
        // Code 50: a status update for this JID only. A missing robotStatus is ignored.
        dispatcher.registerUi(50, this, new MessageDispatcher.UiCallback() {
            @Override
            public void onMessage(Message msg) {
                String contactJid = msg.getData().getString("contactJid");
                if (RobotDetailActivity.this.contactJid.equals(contactJid)) {
                    RobotStatus robotStatus = msg.getData().getParcelable("robotStatus");
                    if (robotStatus == null) {
                        return;
                    }
                    // When the "intent_robot_olv" flag is set, only the user right and door-magnet
                    // right are copied. Admins get the chat status and the full status object.
                    // Other users get all four.
                    if (msg.getData().getBoolean("intent_robot_olv")) {
                        robotInfo.setUserRight(robotStatus.getUserRight());
                        robotInfo.setDoorMangicRight(robotStatus.isRobotDLStatus());
                    } else if (RobotUtils.isAdmin(robotInfo.getContact())) {
                        robotInfo.setRobotStatu(robotStatus.getRobotChatStatus());
                        robotInfo.setmRobotStatus(robotStatus);
                    } else {
                        robotInfo.setRobotStatu(robotStatus.getRobotChatStatus());
                        robotInfo.setUserRight(robotStatus.getUserRight());
                        robotInfo.setDoorMangicRight(robotStatus.isRobotDLStatus());
                        robotInfo.setmRobotStatus(robotStatus);
                    }
                    refreshUi();
                }
            }
        });
        dispatcher.registerUi(41, this, new MessageDispatcher.UiCallback() {
            @Override
            public void onMessage(Message msg) {
                // Code 41 carries a Contact in msg.obj. Its presence fields are copied onto the
                // stored contact instead of replacing it, so the other fields survive.
                Contact contact = (Contact) msg.obj;
                Contact storedContact = robotInfo.getContact();
                if (storedContact.getJID().equals(contact.getJID())) {
                    storedContact.setStatus(contact.getStatus());
                    storedContact.setMsgState(contact.getMsgState());
                    storedContact.setmResource(contact.getmResource());
                    refreshUi();
                    // After a presence change, owners request the robot version again over IQ.
                    if (mXmppFacade != null && RobotUtils.isOwner(storedContact)) {
                        mXmppFacade.handleIq(RobotIqFactory.buildRobotVersionIQ(StringUtils.parseName(RobotDetailActivity.this.contactJid)));
                    }
                }
            }
        });
        dispatcher.registerUi(53, this, new MessageDispatcher.UiCallback() {
            @Override
            public void onMessage(Message msg) {
                // Code 53 replaces deviceList, dropping entries whose type is 1. For example,
                // types [0, 1, 2] leave two rows.
                ArrayList<ContactAndDeviceForRobot> list = msg.getData().getParcelableArrayList("contactAndDev");
                deviceList.clear();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getmType() != 1) {
                        deviceList.add(list.get(i));
                    }
                }
                // deviceAdapter exists only for robots that are not AWS robots. The loading dialog
                // is dismissed either way.
                if (!robotInfo.getIsAwsRobot()) {
                    deviceAdapter.notifyDataSetChanged();
                    updateHintVisibility();
                }
                LoadingDialogHelper.dismissLoadingDialog();
            }
        });
        dispatcher.registerUi(7, this, new MessageDispatcher.UiCallback() {
            @Override
            public void onMessage(Message msg) {
                // Code 7 hands over the roster that deleteRobot uses.
                roster = (RosterOperations) msg.obj;
            }
        });
        dispatcher.registerUi(57, this, new MessageDispatcher.UiCallback() {
            @Override
            public void onMessage(Message msg) {
                // Code 57: the first contact whose JID matches replaces robotInfo's contact, and
                // the UI is rebuilt from it.
                ArrayList<Contact> contactList = msg.getData().getParcelableArrayList("responseContactList");
                for (int i = 0; i < contactList.size(); i++) {
                    Contact contact = contactList.get(i);
                    if (contact.getJID().equals(contactJid)) {
                        robotInfo.setContact(contact);
                        refreshUi();
                        break;
                    }
                }
            }
        });
    }

    private void configureVisibility() {
        // AWS robots lose the admin row. Their wifi row is relabelled as a reset, and onClick
        // sends it to DeployActivity.
        if (robotInfo.getIsAwsRobot()) {
            adminLayout.setVisibility(View.GONE);
            setWifiInfoText.setText(R.string.reset_device);
        }
        // The ROBOT_ERC_284 model hides the online-service and third-party rows.
        if (RobotUtils.isModel(contactJid, RobotModel.ROBOT_ERC_284)) {
            onlineServiceView.setVisibility(View.GONE);
            thirdLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1236 comes from the add-door footer. Its "result" extra is Base64, decoded to text with
        // the platform default charset.
        if (1236 == requestCode && RESULT_OK == resultCode) {
            try {
                String result = data.getExtras().getString("result");
                byte[] bytes = Base64.decode(result.getBytes(), Base64.DEFAULT);
                String msgBody = new String(bytes);
                // The code carries the device key, so only its size is logged
                Logger.logInfo("qrcode decoded, length:" + msgBody.length());
                if (robotInfo.getIsAwsRobot()) {
                    LoadingDialogHelper.showLoading(context);
                    handleAwsQrResult(msgBody);
                } else if (msgBody.contains("id") && msgBody.contains("k") && msgBody.contains("t")) {
                    // Worked example: { "id":"A1", "k":"B2", } loses all whitespace to become
                    // {"id":"A1","k":"B2",}, then drops the trailing comma, then renames the keys
                    // to {"robot_ctrled_dev_id":"A1","robot_ctrled_dev_key":"B2"}. Whitespace
                    // inside values is removed as well, and every ",}" is replaced, not only the
                    // last.
                    msgBody = Pattern.compile("\\s*|\t|\r|\n").matcher(msgBody).replaceAll("");
                    if (msgBody.endsWith(",}")) {
                        msgBody = msgBody.replace(",}", "}");
                    }
                    msgBody = msgBody.replace("\"id\":", "\"robot_ctrled_dev_id\":");
                    msgBody = msgBody.replace("\"k\":", "\"robot_ctrled_dev_key\":");
                    // The command is either sent now or queued in pendingMsg. The success dialog
                    // appears in both cases.
                    sendAddDevice(msgBody);
                    String hint = getString(R.string.dialog_title_add_device_ok, RobotUtils.getDisplayName(robotInfo));
                    new CustomDialog(context).setTitleText(hint).setSingleButtonDismiss().show();
                    // The next ServiceConnected queries the device list again, so the new device
                    // can show up.
                    firstConnect = true;
                }
            } catch (Exception e) {
                // Missing extras, bad Base64 and exceptions from sendAddDevice all end in this one
                // toast.
                ToastUtils.showResToast(context, R.string.toast_hand_error);
            }
        } else if (1235 == requestCode && RESULT_OK == resultCode) {
            // Set for both kinds of robot, so the XMPP device list is queried again on the next
            // connection.
            firstConnect = true;
            if (robotInfo.getIsAwsRobot() && data != null) {
                // The entry is read under "intent_bean", whatever key the adapter used to send it.
                ResultQureyThingDoorMagnic.DoorMagnicsBean doorMagnicsBean = data.getParcelableExtra("intent_bean");
                boolean removed = data.getBooleanExtra("intent_boolean", false);
                if (doorMagnicsBean != null) {
                    for (ResultQureyThingDoorMagnic.DoorMagnicsBean item : doorMagnicList) {
                        if (item.getDoorMagnic_Id() == doorMagnicsBean.getDoorMagnic_Id()) {
                            // The loop breaks right after remove, which keeps the for-each
                            // iterator from throwing ConcurrentModificationException.
                            doorMagnicList.remove(item);
                            break;
                        }
                    }
                    // Unless the removed flag is set, the returned entry is appended, so an edited
                    // entry moves to the end. For example, [A, B, C] with B edited becomes [A, C,
                    // B].
                    if (!removed) {
                        doorMagnicList.add(doorMagnicsBean);
                    }
                    doorMagnicAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }
}
