/*
 * Shows a robot's firmware version and lets the user check for and start an upgrade, all through
 * IQ requests sent with mXmppFacade. Replies come back as EventBus events handled in
 * onEventMainThread. Code 2008 carries the robot's version, 2009 the upgrade check and 2010 the
 * upgrade outcome. The version can come from the "intent_str" extra. When that is empty,
 * ServiceConnected queries the robot for it. checkForUpgrade refuses to run until currentVersion
 * is non-empty. Each request that shows a loading dialog relies on its matching event to dismiss
 * it.
 */
package com.soltavan.Backome.activity.zcopy;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.model.RobotUpgradeCheckBean;
import com.soltavan.Backome.model.RobotVersionBean;
import com.soltavan.Backome.utils.BitmapUtils;
import com.soltavan.Backome.utils.LoadingDialogHelper;
import com.soltavan.Backome.utils.ToastUtils;
import com.soltavan.Backome.view.dialog.CustomDialog;
import com.soltavan.Backome.xmpp.util.RobotIqFactory;

public class RobotVersionActivityCopy extends BaseActivity {
    private ImageView iconView;
    private TextView infoView;
    private RobotInfo robotInfo;
    /**
     * An empty string means the version is not known yet. It is filled from the intent or from a
     * 2008 event.
     */
    private String currentVersion;

    @Override
    protected int getContentViewId() {
        return R.layout.a_robot_version;
    }

    /**
     * Opts in to event delivery so the IQ replies reach onEventMainThread.
     */
    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void findViews() {
        iconView = (ImageView) findViewById(R.id.checkVersion_img_icon);
        infoView = (TextView) findViewById(R.id.checkVersion_txt_info);
    }

    @Override
    protected void init() {
        titleView.setBackBtn(R.string.back);
        titleView.setTitle(R.string.title_check_version);
        if (getIntent() == null || getIntent().getExtras() == null) {
            finishNoAnim();
        } else {
            robotInfo = getIntent().getExtras().getParcelable("intent_bean");
            currentVersion = getIntent().getExtras().getString("intent_str", "");
            infoView.setText(currentVersion);
            // The avatar bytes are decoded and shown as a round copy; the source bitmap is
            // recycled afterwards.
            if (robotInfo.getSmallAvatar() != null) {
                Bitmap bitmap = BitmapUtils.decodeBytes(robotInfo.getSmallAvatar());
                iconView.setImageBitmap(BitmapUtils.roundCircle(bitmap));
                bitmap.recycle();
            }
        }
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
    public void ServiceConnected() {
        // Queries the version only when the intent did not supply one. The IQ targets the name
        // part of the robot's JID as returned by Smack's parseName.
        if (robotInfo != null && mXmppFacade != null && "".equals(currentVersion)) {
            mXmppFacade.handleIq(RobotIqFactory.buildRobotVersionIQ(org.jivesoftware.smack.util.StringUtils.parseName(robotInfo.getContact().getJID())));
        }
    }

    @Override
    public void ServiceDisconnected() {
    }

    public void onEventMainThread(EventBean event) {
        if (2008 == event.getWhat()) {
            RobotVersionBean versionBean = (RobotVersionBean) event.getObj();
            // A reply is accepted only when request_result is 1, both fields are present and the
            // robot JID contains the reported account. For example, "abc" matches "abc@host/res",
            // so replies about other robots are ignored.
            if (1 == versionBean.getRequest_result() && versionBean.getRobotVersion() != null && versionBean.getRobotAccount() != null
                    && robotInfo.getContact().getJID().contains(versionBean.getRobotAccount())) {
                currentVersion = versionBean.getRobotVersion();
                infoView.setText(currentVersion);
            }
        } else if (2009 == event.getWhat()) {
            // Closes the loading dialog opened by checkForUpgrade.
            LoadingDialogHelper.dismissLoadingDialog();
            RobotUpgradeCheckBean upgradeCheckBean = (RobotUpgradeCheckBean) event.getObj();
            // Result 0 means the robot is up to date, and the dialog shows currentVersion. Result
            // 1 offers the latest version. Any other value shows the generic error toast.
            if (upgradeCheckBean.getRequest_result() == 0) {
                new CustomDialog(context).setSingleButtonDismiss().setTitleText(getString(R.string.dialog_title_hint))
                        .setMessageText(getString(R.string.dialog_robot_newest, currentVersion)).show();
            } else if (upgradeCheckBean.getRequest_result() == 1) {
                new CustomDialog(context).setMessageText(getString(R.string.dialog_robot_have_new, upgradeCheckBean.getLatestVersion())).setTitleText(getString(R.string.dialog_title_hint))
                        .setRightButtonDismiss(getString(R.string.no), null).setLeftButtonDismiss(getString(R.string.yes), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        upgradeToLatestVersion();
                    }
                }).show();
            } else {
                ToastUtils.showResToast(context, R.string.toast_hand_error);
            }
        } else if (2010 == event.getWhat()) {
            // Closes the loading dialog opened by upgradeToLatestVersion.
            LoadingDialogHelper.dismissLoadingDialog();
            // The payload's string form "1" means the upgrade succeeded; anything else is reported
            // as a failure.
            if ("1".equals(event.getObj().toString())) {
                ToastUtils.showResToast(context, R.string.toast_robot_update_success);
            } else {
                ToastUtils.showResToast(context, R.string.toast_robot_update_error);
            }

        }
    }


    /**
     * 检查是否是最新的版本
     */
    private void checkForUpgrade() {
        // Without a known version the check cannot be made, so an error toast is shown instead.
        if ("".equals(currentVersion)) {
            ToastUtils.showResToast(context, R.string.toast_hand_error);
            return;
        }
        if (robotInfo != null && mXmppFacade != null) {
            // This dialog stays until the 2009 event dismisses it. If the facade or robot info is
            // missing, neither the dialog nor the request is sent.
            LoadingDialogHelper.showLoadingById(context, R.string.process_hand, true);
            mXmppFacade.handleIq(RobotIqFactory.buildUpgradeCheckIQ(org.jivesoftware.smack.util.StringUtils.parseName(robotInfo.getContact().getJID()), currentVersion));
        }
    }

    /**
     * 从APP端更新到最新的版本
     */
    private void upgradeToLatestVersion() {
        if (robotInfo != null && mXmppFacade != null) {
            // This dialog stays until the 2010 event dismisses it.
            LoadingDialogHelper.showLoadingById(context, R.string.process_hand, true);
            mXmppFacade.handleIq(RobotIqFactory.buildUpgradeFromAppIQ(org.jivesoftware.smack.util.StringUtils.parseName(robotInfo.getContact().getJID())));
        }
    }
}
