/*
 * Shows the progress and outcome of a robot firmware upgrade started from the app. The first
 * service connection sends an upgrade IQ addressed to the robot's JID node and shows a loading
 * dialog. Event-bus messages then drive the screen: event 2010 says whether the request was taken
 * ("1") or refused, and event 8100 carrying this robot's thing name marks success. The flags
 * upgradeFinished and upgradeSucceeded are shared by these handlers, the check button and
 * onDestroy. The button either closes the screen with RESULT_OK after success or resends the
 * request, and leaving during a pending upgrade posts an "updating" notification instead.
 */
package com.soltavan.Backome.activity.robot;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.model.RobotUpgradeCheckBean;
import com.soltavan.Backome.utils.LoadingDialogHelper;
import com.soltavan.Backome.utils.Logger;
import com.soltavan.Backome.utils.NotificationHelper;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.xmpp.util.RobotIqFactory;

import org.jivesoftware.smack.util.StringUtils;

public class RobotVersionStateActivity extends BaseActivity {

    /**
     * Parcelable from the "intent_bean" extra; its contact JID addresses every upgrade request and
     * filters the 8100 events.
     */
    private RobotInfo robotInfo;
    private RobotUpgradeCheckBean upgradeCheckBean;
    private String currentVersion;


    private TextView updateText;
    private LottieAnimationView loadingAnim;

    private ImageView stateImage;
    private View checkView;
    private TextView checkText;

    /**
     * Set only by showUpgradeResult; when true, the check button closes the screen with RESULT_OK
     * instead of retrying.
     */
    private boolean upgradeSucceeded = false;
    /**
     * Starts true so leaving before the robot answers posts no notification; event 2010 with "1"
     * sets it false and showUpgradeResult sets it back to true.
     */
    private boolean upgradeFinished = true;
    /**
     * Lets ServiceConnected send the upgrade request only once, even if the service connects again
     * later.
     */
    private boolean firstConnect = true;


    @Override
    protected int getContentViewId() {
        return R.layout.a_robot_version_state;
    }

    @Override
    protected void findViews() {
        updateText = (TextView) findViewById(R.id.checkVersion_txt_update);
        loadingAnim = (LottieAnimationView) findViewById(R.id.checkVersion_loading);
        stateImage = (ImageView) findViewById(R.id.checkVersion_img_state);
        checkView = findViewById(R.id.checkVersion_view_check);
        checkText = (TextView) findViewById(R.id.checkVersion_txt_check);
    }

    @Override
    protected void init() {

        titleView.setBackBtn(R.string.back);
        titleView.setTitle(R.string.title_check_version);
        // All three values come from the same extras bundle; without extras there is no robot to
        // upgrade, so the screen closes at once.
        if (getIntent() != null && getIntent().getExtras() != null) {
            robotInfo = getIntent().getExtras().getParcelable("intent_bean");
            upgradeCheckBean = (RobotUpgradeCheckBean) getIntent().getExtras().getSerializable("intent_bean2");
            currentVersion = getIntent().getExtras().getString("intent_str", "");

        } else {
            finishNoAnim();
        }

        // Upgrade notifications are switched off while this screen shows the status itself; only
        // onDestroy turns them back on, and only when an upgrade is still pending.
        NotificationHelper.notifyEnabled = false;

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending upgrade: hand progress reporting back to the notification system for this
        // robot's JID.
        if (!upgradeFinished) {
            NotificationHelper.notifyEnabled = true;
            NotificationHelper.notifyUpgradeStatus(robotInfo.getContact().getJID(), getString(R.string.version_update_ing));
        }
    }

    /**
     * 升级。
     */
    private void startUpgrade() {
        // After success the button reads "complete", so a tap just reports OK to the caller and
        // closes.
        if (upgradeSucceeded) {
            setResult(RESULT_OK);
            finish();
        } else {
            // Retry path: with no bound service the tap does nothing; otherwise it switches back
            // to the animation and resends the same IQ.
            if (mXmppFacade != null) {
                LoadingDialogHelper.showLoadingById(context, R.string.process_hand, true);
                loadingAnim.playAnimation();
                loadingAnim.setVisibility(View.VISIBLE);
                stateImage.setVisibility(View.INVISIBLE);
                checkView.setVisibility(View.INVISIBLE);
                updateText.setText(R.string.version_update_ing2);

                // StringUtils.parseName keeps only the node part of the JID, the part before "@",
                // which the IQ factory expects.
                mXmppFacade.handleIq(RobotIqFactory.buildUpgradeFromAppIQ(StringUtils.parseName(robotInfo.getContact().getJID())));

            }
        }
    }


    @Override
    public void ServiceConnected() {
        if (!firstConnect) {
            return;
        }
        firstConnect = false;
        // Automatic first attempt; the loading dialog stays up until event 2010 dismisses it.
        LoadingDialogHelper.showLoadingById(context, R.string.process_hand, true);
        mXmppFacade.handleIq(RobotIqFactory.buildUpgradeFromAppIQ(StringUtils.parseName(robotInfo.getContact().getJID())));

    }

    @Override
    public void ServiceDisconnected() {

    }

    @Override
    protected void setListener() {

        checkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startUpgrade();
            }
        });

    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    public void onEventMainThread(EventBean event) {
        // Event 2010 answers the upgrade request: "1" means it was taken, so the animation keeps
        // running and the upgrade counts as pending; any other value shows the failure state
        // without changing the flags, so a tap retries.
        if (2010 == event.getWhat()) {  //loading
            LoadingDialogHelper.dismissLoadingDialog();
            if ("1".equals(event.getObj().toString())) {
                upgradeFinished = false;
            } else {
                loadingAnim.pauseAnimation();
                loadingAnim.setVisibility(View.INVISIBLE);
                stateImage.setVisibility(View.VISIBLE);
                checkView.setVisibility(View.VISIBLE);
                checkText.setText(R.string.swConfig_hint9);
                stateImage.setImageResource(R.drawable.img_robot_sw_error);
                updateText.setText(R.string.version_update_no);
            }
        } else if (8100 == event.getWhat()) {
            // Event 8100 is only counted when its string starts with this robot's thing name, so
            // completions reported for other robots are ignored; this path only ever reports
            // success.
            String robotUuid = RobotUtils.getThingNameFromJid(robotInfo.getContact().getJID());
            String data = (String) event.getObj();
            Logger.printTagged("更新的设备：", robotUuid + "----------" + data);
            if (!TextUtils.isEmpty(data) && data.startsWith(robotUuid)) {
                showUpgradeResult(true);
            }
        }

    }

    /**
     * Ends the upgrade and switches the screen from the animation to the result icon, text and
     * button label chosen by the successful flag.
     */
    private void showUpgradeResult(boolean successful) {
        upgradeFinished = true;
        upgradeSucceeded = successful;
        loadingAnim.pauseAnimation();
        loadingAnim.setVisibility(View.INVISIBLE);
        stateImage.setVisibility(View.VISIBLE);
        checkView.setVisibility(View.VISIBLE);
        checkText.setText(upgradeSucceeded ? R.string.complete : R.string.swConfig_hint9);
        stateImage.setImageResource(upgradeSucceeded ? R.drawable.img_robot_sw_ok : R.drawable.img_robot_sw_error);
        updateText.setText(upgradeSucceeded ? R.string.version_update_yes : R.string.version_update_no);
    }
}
