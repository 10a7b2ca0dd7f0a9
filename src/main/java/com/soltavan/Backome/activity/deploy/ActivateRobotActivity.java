/*
 * Runs the activation step of robot deployment: the user ticks two checkboxes (rebooting or
 * powering the device, and confirming it entered config mode) and then picks quick config or
 * compatibility mode. Every checkbox change goes through updateButtonStates, which derives all
 * enabled and visible states from the two boxes plus the countingDown flag. Quick config opens
 * SmarkAndApDeployActivity at once. Compatibility mode starts a countdown driven by handler
 * messages that repost themselves each second and end by opening DeploySimpleConnActivity. The
 * SmarkDeployBean received in the intent is passed unchanged to whichever screen comes next.
 */
package com.soltavan.Backome.activity.deploy;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.activity.newversion3.SmarkAndApDeployActivity;
import com.soltavan.Backome.model.SmarkDeployBean;
import com.soltavan.Backome.utils.ActivityNavigator;
import com.soltavan.Backome.utils.RobotUtils;

public class ActivateRobotActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    private CheckBox rebootDeviceCheck;
    private CheckBox confirmIntoConfigCheck;
    private TextView quickConfigModeView;
    private TextView compatibilityModeView;
    private TextView rebootDeviceText;
    private TextView confirmIntoConfigText;
    private ImageView bootImage;
    private ImageView configImage;
    private TextView configText;
    private View goingToCompatibilityLayout;

    /**
     * Read from the "intent_bean" extra in init; it stays null without extras, and robotJid then
     * stays null too.
     */
    private SmarkDeployBean deployBean;
    private String robotJid;


    /**
     * Message code that marks countdown ticks, so startCountDown and the end branch can remove
     * just those pending messages.
     */
    private final int countDownMessageWhat = 10010;
    private LottieAnimationView robotAnimView;
    /**
     * Each tick shows the remaining seconds and schedules the next one a second later. From
     * startCountDown(60, false), 60 shows at once, then 59 down to 0, and the -1 message arriving
     * about 61 seconds later takes the else branch, which navigates, clears countingDown and
     * restores the buttons.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == countDownMessageWhat) {
                int seconds = msg.arg1;
                if (seconds >= 0) {
                    //继续倒数
                    compatibilityModeView.setText(String.format(getString(R.string.count_down_second), seconds));
                    startCountDown(seconds - 1, true);
                } else {
                    //倒数结束,跳转
                    compatibilityModeView.setText(getString(R.string.compatibility_mode));
                    Bundle bundle = new Bundle();

                    bundle.putParcelable("intent_bean", deployBean);
                    ActivityNavigator.start(context, DeploySimpleConnActivity.class, bundle);
                    countingDown = false;
                    handler.removeMessages(countDownMessageWhat);
                    updateButtonStates();
                }
            }
            return true;
        }
    });
    /**
     * True from startCountDown until the countdown reaches -1; while it is set, updateButtonStates
     * disables both checkboxes and both mode buttons.
     */
    private boolean countingDown = false;


    /**
     * Both boxes ticked and no countdown running; this gates both mode buttons.
     */
    private boolean isReadyToStart() {
        return confirmIntoConfigCheck.isChecked() && rebootDeviceCheck.isChecked() && !countingDown;
    }

    /**
     * False whenever ready; otherwise true when exactly one of "at least one box ticked" and
     * countingDown holds. For example, one box ticked with no countdown gives true, and no box
     * ticked with no countdown gives false.
     */
    private boolean isSelectionInvalid() {
        if (isReadyToStart()) return false;
        return (confirmIntoConfigCheck.isChecked() || rebootDeviceCheck.isChecked()) ^ countingDown;
    }

    /**
     * Recomputes the whole screen state from the checkboxes and countingDown; it is called after
     * every check change, at the end of init and when a countdown finishes.
     */
    private void updateButtonStates() {
        // Quick config also needs the robot model to support it, so for other models only
        // compatibility mode can become enabled.
        quickConfigModeView.setEnabled(isReadyToStart() && RobotUtils.supportsQuickConfig(robotJid));
        compatibilityModeView.setEnabled(isReadyToStart());

        confirmIntoConfigCheck.setEnabled(!countingDown);
        rebootDeviceCheck.setEnabled(!countingDown);

        goingToCompatibilityLayout.setVisibility(countingDown ? View.VISIBLE : View.GONE);

        rebootDeviceText.setSelected(rebootDeviceCheck.isChecked());
        confirmIntoConfigText.setSelected(confirmIntoConfigCheck.isChecked());

        // Reads the enabled state just set above, so the animation is visible exactly when quick
        // config is available.
        showRobotAnimation(robotAnimView, quickConfigModeView.isEnabled());
    }

    /**
     * Clears any pending tick before posting, so only one countdown chain runs; wait=false
     * delivers the first value immediately, wait=true a second later.
     */
    private void startCountDown(int seconds, boolean wait) {
        countingDown = true;
        handler.removeMessages(countDownMessageWhat);
        Message message = Message.obtain();
        message.what = countDownMessageWhat;
        message.arg1 = seconds;
        handler.sendMessageDelayed(message, wait ? 1000 : 0);
    }

    @Override
    public void ServiceConnected() {

    }

    @Override
    public void ServiceDisconnected() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_activate_robot;
    }

    @Override
    protected void findViews() {
        quickConfigModeView = findViewById(R.id.quick_config_mode);
        compatibilityModeView = findViewById(R.id.compatibility_mode);
        confirmIntoConfigCheck = findViewById(R.id.rb_confirm_into_config);
        confirmIntoConfigText = findViewById(R.id.tv_confirm_into_config);
        rebootDeviceCheck = findViewById(R.id.rb_reboot_device);
        rebootDeviceText = findViewById(R.id.tv_reboot_device);
        goingToCompatibilityLayout = findViewById(R.id.going_to_compatibility_mode);

        bootImage = findViewById(R.id.boot_img);
        configImage = findViewById(R.id.config_img);
        configText = findViewById(R.id.config_text);
        robotAnimView = findViewById(R.id.robot_img_anim);

    }

    @Override
    protected void init() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            deployBean = b.getParcelable("intent_bean");
        }
        titleView.setTitle(getString(R.string.activate_device));
        titleView.setBackBtn(R.string.back);

        if (deployBean != null) {
            robotJid = deployBean.robotJid;

            // These models get the reboot step pre-ticked and locked, leaving only the config-mode
            // confirmation to the user.
            if (RobotUtils.isPowerConnectModel(robotJid) || RobotUtils.skipsRebootStep(robotJid)) {
                rebootDeviceCheck.setChecked(true);
                rebootDeviceCheck.setEnabled(false);
            }
        }

        RobotUtils.showBootImage(context, robotJid, bootImage, null);
        RobotUtils.showRobotIcon(context, robotJid, configImage, configText);

        // Power-connect models relabel the first step as connecting power instead of rebooting.
        if (RobotUtils.isPowerConnectModel(robotJid)) {
            rebootDeviceText.setText(R.string.connect_power);
        }

        updateButtonStates();

    }

    @Override
    protected void setListener() {
        rebootDeviceCheck.setOnCheckedChangeListener(this);
        confirmIntoConfigCheck.setOnCheckedChangeListener(this);
        quickConfigModeView.setOnClickListener(this);
        compatibilityModeView.setOnClickListener(this);
        confirmIntoConfigText.setOnClickListener(this);
        rebootDeviceText.setOnClickListener(this);
    }

    /**
     * Fires for both checkboxes, including toggles made through the label clicks in onClick.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        updateButtonStates();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.quick_config_mode:
                //进入快速配网
                Bundle b = new Bundle();
                b.putParcelable("intent_bean", deployBean);
                ActivityNavigator.start(context, SmarkAndApDeployActivity.class, b);

                break;
            case R.id.compatibility_mode:
                // Locks all controls and hides the animation at once, before the first countdown
                // message arrives.
                quickConfigModeView.setEnabled(false);
                compatibilityModeView.setEnabled(false);
                rebootDeviceCheck.setEnabled(false);
                confirmIntoConfigCheck.setEnabled(false);
                showRobotAnimation(robotAnimView, quickConfigModeView.isEnabled());
                // Robots without quick config get startCountDown(-1, false), whose single message
                // goes straight to the navigation branch.
                if (!RobotUtils.supportsQuickConfig(robotJid)) {
                    //不会倒数
                    startCountDown(-1, false);
                } else {
                    //从60秒开始倒数
                    startCountDown(60, false);
                    // With countingDown now set, this shows the countdown layout and keeps the
                    // controls locked.
                    updateButtonStates();
                }

                break;
            case R.id.tv_confirm_into_config:
                // Tapping a label toggles its checkbox, which triggers onCheckedChanged and so
                // updateButtonStates.
                confirmIntoConfigCheck.setChecked(!confirmIntoConfigCheck.isChecked());
                break;
            case R.id.tv_reboot_device:
                rebootDeviceCheck.setChecked(!rebootDeviceCheck.isChecked());
                break;
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending countdown ticks so a destroyed screen never navigates or touches its
        // views.
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * Loads the looping "btn_data.json" animation and starts it on every call; isQuicklyAP only
     * decides whether it is visible.
     */
    public void showRobotAnimation(LottieAnimationView lottieAnimationView, boolean isQuicklyAP) {
        lottieAnimationView.setAnimation("btn_data.json");
        lottieAnimationView.loop(true);
        lottieAnimationView.setVisibility(isQuicklyAP ? View.VISIBLE : View.GONE);
        lottieAnimationView.playAnimation();
    }
}
