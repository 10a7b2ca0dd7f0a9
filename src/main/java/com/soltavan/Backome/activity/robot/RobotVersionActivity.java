/*
 * Shows a robot's firmware version and whether an upgrade exists, and checks the robot's state
 * before starting one. init reads the RobotInfo, an optional RobotUpgradeCheckBean and the current
 * version from the intent. ServiceConnected requests the version or the upgrade check over XMPP,
 * and the answers come back as EventBus events 2008 and 2009 in onEventMainThread, which chains
 * the version into an upgrade check and then calls showUpgradeInfo. Tapping check sends a status
 * query and sets waitingForStatus. The dispatcher callback from registerStatusListener opens
 * RobotVersionStateActivity only once the status passes its checks, and a RESULT_OK from that
 * screen closes this one.
 */
package com.soltavan.Backome.activity.robot;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.enums.ChattingStatus;
import com.soltavan.Backome.enums.WorkingCleanStatus;
import com.soltavan.Backome.executor.MessageDispatcher;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.model.Msg;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.model.RobotStatus;
import com.soltavan.Backome.model.RobotUpgradeCheckBean;
import com.soltavan.Backome.model.RobotVersionBean;
import com.soltavan.Backome.rtc.RobotJsonBuilder;
import com.soltavan.Backome.utils.ActivityNavigator;
import com.soltavan.Backome.utils.CommonUtils;
import com.soltavan.Backome.utils.LoadingDialogHelper;
import com.soltavan.Backome.view.dialog.CustomDialog;
import com.soltavan.Backome.xmpp.util.RobotIqFactory;

import java.text.DecimalFormat;

import org.jivesoftware.smack.util.StringUtils;

public class RobotVersionActivity extends BaseActivity {

    private ImageView iconView;
    private TextView infoView;
    private View versionView;
    private TextView latestVersionView;
    private TextView sizeView;

    /**
     * Empty when the intent has no "intent_str" extra; ServiceConnected treats "" as not yet known
     * and asks the robot for it.
     */
    private String currentVersion;       //当前机器的版本
    private RobotInfo robotInfo;
    /**
     * Holds the last upgrade check; request_result 1 is treated as an upgrade being available.
     */
    private RobotUpgradeCheckBean upgradeCheck;
    /**
     * Set when a status query is sent and cleared when the matching reply arrives, so status
     * messages this screen did not request are ignored.
     */
    private boolean waitingForStatus = false;

    private void registerStatusListener() {
        MessageDispatcher dispatcher = MessageDispatcher.getInstance();
        dispatcher.prune();
        // Pruned and registered for what 50. Replies are matched to this robot by the "contactJid"
        // string in the message data.
        dispatcher.registerUi(50, this, new MessageDispatcher.UiCallback() {

            @Override
            public void onMessage(Message message) {
                if (!waitingForStatus || !robotInfo.getContact().getJID().equals(message.getData().getString("contactJid")))
                    return;
                LoadingDialogHelper.dismissLoadingDialog();
                waitingForStatus = false;
                RobotStatus robotStatus = message.getData().getParcelable("robotStatus");
                // Checks run in order, so only the first failing one is shown: power at or below
                // 20, not chat-available, in error, not charging. A robot at 15% power that is
                // charging gets the power dialog; the upgrade opens only for a charging, available
                // robot above 20%.
                if (robotStatus.getRobotPower() <= 20) {
                    new CustomDialog(context).setSingleButtonDismiss().setMessageText(getString(R.string.dialog_update_power)).show();
                } else if (ChattingStatus.ROBOT_CHATTING_AVAILABLE.ordinal() != robotStatus.getRobotChatStatus()) {
                    new CustomDialog(context).setSingleButtonDismiss().setMessageText(getString(R.string.dialog_update_online)).show();
                } else if (WorkingCleanStatus.ROBOT_WORKING_CLEAN_STATUS_ERROR.ordinal() == robotStatus.getRobotStatus()) {
                    new CustomDialog(context).setSingleButtonDismiss().setMessageText(getString(R.string.dialog_update_error)).show();
                } else if (WorkingCleanStatus.ROBOT_WORKING_CLEAN_STATUS_CHARING.ordinal() != robotStatus.getRobotStatus()) {
                    new CustomDialog(context).setSingleButtonDismiss().setMessageText(getString(R.string.dialog_update_charing)).show();
                } else {
                    openUpgradeActivity();
                }
            }

        });
    }

    /**
     * Does nothing unless an upgrade is available. Otherwise it reveals the version block, pushes
     * the icon down 50 dp, and shows the size in megabytes with two decimals, so 5,242,880 bytes
     * shows as 5.00M.
     */
    private void showUpgradeInfo() {
        if (upgradeCheck != null && upgradeCheck.getRequest_result() == 1) {
            versionView.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iconView.getLayoutParams();
            layoutParams.topMargin = CommonUtils.dpToPx(context, 50.0f);
            iconView.setLayoutParams(layoutParams);
            infoView.setText(getString(R.string.version_old, currentVersion));
            latestVersionView.setText(getString(R.string.version_new, upgradeCheck.getLatestVersion()));
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            sizeView.setText(getString(R.string.version_page, decimalFormat.format(upgradeCheck.getFileSize() / 1024.0f / 1024.0f) + "M"));
        }
    }

    /**
     * With no known upgrade it only shows the up-to-date dialog with the current version.
     */
    private void checkForUpgrade() {
        if (upgradeCheck != null && upgradeCheck.getRequest_result() == 1) {
            sendUpgradeRequest();
        } else {
            new CustomDialog(context).setSingleButtonDismiss().setMessageText(getString(R.string.dialog_robot_newest, currentVersion)).show();
        }
    }

    /**
     * The upgrade is not started directly: this sends a message of type 700 with a status query to
     * the robot and waits for the reply handled in registerStatusListener. Nothing is sent while
     * mXmppFacade is null.
     */
    private void sendUpgradeRequest() {
        if (mXmppFacade != null) {
            waitingForStatus = true;
            LoadingDialogHelper.showLoadingById(context, R.string.process_hand, true);
            Msg msg = new Msg(robotInfo.getContact().getJID(), 700);
            msg.setBody(RobotJsonBuilder.queryStatusCmd(false));
            mXmppFacade.sendMessage(msg);
        }
    }

    private void openUpgradeActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("intent_str", currentVersion);
        bundle.putParcelable("intent_bean", robotInfo);
        bundle.putSerializable("intent_bean2", upgradeCheck);
        // Request code 1000 is matched in onActivityResult, which finishes this screen when the
        // upgrade screen returns RESULT_OK.
        ActivityNavigator.startForResult(context, RobotVersionStateActivity.class, bundle, 1000);
    }

    @Override
    public void ServiceConnected() {
        // The version is fetched first, since the upgrade check IQ needs it; the 2008 event then
        // requests the check itself.
        if ("".equals(currentVersion)) {
            LoadingDialogHelper.showLoadingById(context, R.string.process_loading, true);
            mXmppFacade.handleIq(RobotIqFactory.buildRobotVersionIQ(StringUtils.parseName(robotInfo.getContact().getJID())));
        } else if (upgradeCheck == null) {
            LoadingDialogHelper.showLoadingById(context, R.string.process_loading, true);
            mXmppFacade.handleIq(RobotIqFactory.buildUpgradeCheckIQ(StringUtils.parseName(robotInfo.getContact().getJID()), currentVersion));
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
    protected void findViews() {
        iconView = (ImageView) findViewById(R.id.checkVersion_img_icon);
        infoView = (TextView) findViewById(R.id.checkVersion_txt_info);
        versionView = findViewById(R.id.checkVersion_view_version);
        latestVersionView = (TextView) findViewById(R.id.checkVersion_txt_version);
        sizeView = (TextView) findViewById(R.id.checkVersion_txt_size);
        // Registered here, before init runs, so the listener exists before any status query can be
        // sent.
        registerStatusListener();
    }

    @Override
    protected void init() {
        titleView.setBackBtn(R.string.back);
        titleView.setTitle(R.string.title_check_version);
        if (getIntent() != null && getIntent().getExtras() != null) {
            robotInfo = getIntent().getExtras().getParcelable("intent_bean");
            upgradeCheck = (RobotUpgradeCheckBean) getIntent().getExtras().getSerializable("intent_bean2");
            currentVersion = getIntent().getExtras().getString("intent_str", "");
            infoView.setText(getString(R.string.version_is_new, currentVersion));
            showUpgradeInfo();
        } else {
            finishNoAnim();
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.a_robot_version;
    }

    @Override
    protected void setListener() {
        findViewById(R.id.checkVersion_txt_check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkForUpgrade();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (1000 == requestCode && RESULT_OK == resultCode) {
            finish();
        }
    }

    public void onEventMainThread(EventBean msg) {
        // A version reply counts only with request_result 1, a non-null version and account, and
        // this robot's JID containing that account. It then chains an upgrade check when none is
        // held yet, otherwise it closes the loading dialog. A failed reply also closes it, but a
        // successful reply for another robot leaves it open.
        if (2008 == msg.getWhat()) {
            RobotVersionBean robotVersion = (RobotVersionBean) msg.getObj();
            if (1 == robotVersion.getRequest_result() && robotVersion.getRobotVersion() != null
                    && robotVersion.getRobotAccount() != null && robotInfo.getContact().getJID().contains(robotVersion.getRobotAccount())) {
                currentVersion = robotVersion.getRobotVersion();
                infoView.setText(getString(R.string.version_is_new, currentVersion));
                if (mXmppFacade != null && upgradeCheck == null) {
                    mXmppFacade.handleIq(RobotIqFactory.buildUpgradeCheckIQ(StringUtils.parseName(robotInfo.getContact().getJID()), currentVersion));
                } else {
                    LoadingDialogHelper.dismissLoadingDialog();
                }
            } else if (1 != robotVersion.getRequest_result()) {
                LoadingDialogHelper.dismissLoadingDialog();
            }
        } else if (2009 == msg.getWhat()) {
            RobotUpgradeCheckBean upgradeCheckBean = (RobotUpgradeCheckBean) msg.getObj();
            // Upgrade check replies are matched by the JID containing the robot account; the
            // stored bean is later passed to RobotVersionStateActivity.
            if (robotInfo.getContact().getJID().contains(upgradeCheckBean.getRobotAccount())) {
                LoadingDialogHelper.dismissLoadingDialog();
                this.upgradeCheck = upgradeCheckBean;
                showUpgradeInfo();
            }
        }
    }
}
