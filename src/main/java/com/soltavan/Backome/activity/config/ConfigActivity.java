/*
 * Runs a robot provisioning progress screen for the deploy bean in the intent. init picks one of
 * three configurers (BLE if "support_ble", Wi-Fi if "AP_WIFI_CONFIG", else AP) and starts it once
 * device register info exists, while a PollTimer drives onPoll to animate the hint, step the
 * progress circle and call the matching check method. The checks lift progress to 30 or 60 at
 * states 2 and 3, hand a stalled AP search to the Wi-Fi configurer and end the screen through
 * finishWithResult at 100 percent. onConfigSuccess and EventBus events 8100, 2109 and 2110 all
 * lead to finishConfig, which acts only once a configurer reaches state 3.
 */
package com.soltavan.Backome.activity.config;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.CloseActivity;
import com.soltavan.Backome.activity.MainActivity;
import com.soltavan.Backome.bluetooth.BleProvisioner;
import com.soltavan.Backome.enums.RobotModel;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.model.SmarkDeployBean;
import com.soltavan.Backome.utils.ActivityNavigator;
import com.soltavan.Backome.utils.Logger;
import com.soltavan.Backome.utils.CommonUtils;
import com.soltavan.Backome.configs.TApplication;
import com.soltavan.Backome.utils.PreferenceUtil;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.utils.aws.AwsCommandSender;
import com.soltavan.Backome.view.CirclePercentView;
import com.soltavan.Backome.view.dialog.CustomDialog;

import de.greenrobot.event.EventBus;

import java.util.Iterator;
import java.util.List;

public class ConfigActivity extends CloseActivity implements PollListener, ConfigCallback {
    /**
     * Robot id from the deploy bean, with any "/" suffix removed in init; list events match
     * against it case-insensitively as a substring.
     */
    private String robotJid;
    /**
     * Base text of the hint line; showAnimatedHint appends the dots.
     */
    private String stepText;
    private CirclePercentView progressView;
    private TextView percentText;
    private TextView hintText;
    private ForegroundColorSpan hintSpan;
    private CustomDialog connectDialog;
    private DeviceConfigurator apConfigurer;
    private DeviceWifiConfigurator networkConfigurer;
    private SmarkDeployBean deployBean;
    private BleProvisioner bluetoothConfigurer;
    private PollTimer pollTimer;
    private boolean supportsBle;
    private boolean isWifiConfig;
    /**
     * Set when a stalled AP search is handed over to networkConfigurer, after which onPoll routes
     * ticks to checkNetworkProgress instead of checkApProgress.
     */
    private boolean retryingFind;
    /**
     * Incremented once per poll tick; its value mod 4 sets how many hint dots show.
     */
    private int animTick;
    private String tag;
    /**
     * Whether the robot appeared in the list carried by event 2108; event 2110 completes
     * configuration only when it did not.
     */
    private boolean robotInList;
    public ConfigActivity() {
        tag = getClass().getSimpleName();
        this.animTick = 0;
        // Fully transparent colour, reused on every hint update to hide dots.
        this.hintSpan = new ForegroundColorSpan(Color.parseColor("#00000000"));
        this.robotInList = false;
    }

    /**
     * Dismisses the cancel dialog if open, posts event 80002 with "intent_bl" false, the Wi-Fi
     * flag and the given flag under "intent_boolean", then finishes. The progress checks pass
     * false when progress reaches 100, checkApProgress passes true when it gives up without
     * network on Android 10 or later, and onFinish forwards a configurer's own value.
     */
    private void finishWithResult(final boolean failed) {
        if (this.connectDialog.isShowing() && !ConfigActivity.this.isFinish) {
            this.connectDialog.dismiss();
        }
        final Bundle bundle = new Bundle();
        bundle.putBoolean("intent_bl", false);
        bundle.putBoolean("intent_bean2", this.isWifiConfig);
        bundle.putBoolean("intent_boolean", failed);
        EventBus.getDefault().post(new EventBean(80002, bundle));
        this.finish();
    }

    /**
     * Maps a configurer state to the hint text and a progress floor: state 2 shows the init step
     * and lifts progress to at least 30, state 3 the register step and at least 60. Progress
     * already above the floor is kept, so 72 stays 72, and any other state changes nothing.
     */
    private void updateStepByCode(final int state) {
        switch (state) {
            case 3: {
                this.stepText = this.getResources().getString(R.string.register_devices);
                this.showAnimatedHint(this.animTick);
                if (this.progressView.getProgressPercent() < 60) {
                    this.progressView.setPercentage(60, this.percentText);
                    break;
                }
                break;
            }
            case 2: {
                this.stepText = this.getResources().getString(R.string.init_devices);
                this.showAnimatedHint(this.animTick);
                if (this.progressView.getProgressPercent() < 30) {
                    this.progressView.setPercentage(30, this.percentText);
                    break;
                }
                break;
            }
        }
    }

    // Hides part of the trailing dots with a transparent span so they appear to animate
    private void showAnimatedHint(final int tick) {
        final SpannableString text = new SpannableString(this.stepText + "...");
        // Hides the last 3 - tick % 4 dots. With tick = 4 the span covers all 3 dots, and with
        // tick = 7 it starts at the end and hides none, so the dots cycle 0, 1, 2, 3.
        text.setSpan(this.hintSpan, text.length() - (3 - tick % 4), text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        this.hintText.setText(text);
    }

    /**
     * Acts only if at least one of the three configurers has reached state 3; otherwise the call
     * returns without effect, so success events that arrive early are ignored.
     */
    private void finishConfig() {
        if (this.apConfigurer.getState() < 3 && this.networkConfigurer.getState() < 3 && this.bluetoothConfigurer.getState() < 3) {
            return;
        }
        if (this.connectDialog.isShowing() && !ConfigActivity.this.isFinish) {
            this.connectDialog.dismiss();
        }
        // The BLE flow moves on to ConfigSuccessActivity; the others report success through event
        // 80002 with "intent_bl" true and, for the listed models, flag MainActivity to reload.
        if (this.supportsBle) {
            ActivityNavigator.start(this.context, ConfigSuccessActivity.class);
        } else {
            final Bundle bundle = new Bundle();
            bundle.putBoolean("intent_bl", true);
            bundle.putBoolean("intent_bean2", this.isWifiConfig);
            EventBus.getDefault().post(new EventBean(80002, bundle));
            if (RobotUtils.isModel(this.robotJid, RobotModel.ROBOT_TY_X500, RobotModel.ROBOT_TY_X500BLTS, RobotModel.ROBOT_TESVOR_X500A,
                    RobotModel.ROBOT_TY_X500PRO, RobotModel.ROBOT_TESVOR_X500PA, RobotModel.ROBOT_TY_X500PRO2, RobotModel.ROBOT_TESVOR_M1A,
                    RobotModel.ROBOT_TESVOR_M1, RobotModel.ROBOT_HX_X500TA)) {
                MainActivity.needsReload = true;
            }
        }
        this.finish();
    }

    /**
     * At 100 percent the BLE configurer is reset and the screen ends; below that the hint and
     * progress follow its state.
     */
    private void checkBluetoothProgress() {
        final int state = this.bluetoothConfigurer.getState();
        if (this.progressView.getProgressPercent() >= 100) {
            this.bluetoothConfigurer.reset();
            this.finishWithResult(false);
        } else {
            // Runs only on a tick where the percentage equals exactly 95 and the state is not yet
            // 4, asking once more for the device list as a last check.
            if (this.progressView.getProgressPercent() == 95 && state != 4) {
                Logger.printTagged("ConfigActivity", "check robot in last");
                this.bluetoothConfigurer.pollThingList();
            }
            this.updateStepByCode(state);
        }
    }

    /**
     * advanceStep runs before the state is read, so the check sees the state after this tick's
     * step.
     */
    private void checkApProgress() {
        this.apConfigurer.advanceStep();
        final int state = this.apConfigurer.getState();
        // Past 30 percent with the AP search still below state 2, the search counts as stalled. On
        // Android 10 or later without network the screen ends with true; otherwise progress drops
        // to 0, the AP configurer resets, the Wi-Fi configurer starts and retryingFind moves later
        // ticks to checkNetworkProgress.
        if (state < 2 && this.progressView.getProgressPercent() > 30) {
            if (!CommonUtils.isNetworkConnected(TApplication.getInstance()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                this.finishWithResult(true);
                return;
            }
            this.progressView.setPercentage(0, this.percentText);
            this.apConfigurer.reset();
            this.stepText = this.getResources().getString(R.string.still_finding);
            this.showAnimatedHint(this.animTick);
            this.networkConfigurer.start();
            this.retryingFind = true;
        }
        // Right after such a restart progress is 0 here, and a state below 2 gives
        // updateStepByCode nothing to do.
        if (this.progressView.getProgressPercent() >= 100) {
            this.apConfigurer.reset();
            this.finishWithResult(false);
        } else {
            this.updateStepByCode(state);
        }
    }

    /**
     * checkState refreshes networkConfigurer before its state is read; the 100 and 95 percent
     * handling mirrors checkBluetoothProgress, using cancel and queryThingList.
     */
    private void checkNetworkProgress() {
        this.networkConfigurer.checkState();
        final int state = this.networkConfigurer.getState();
        if (this.progressView.getProgressPercent() >= 100) {
            this.networkConfigurer.cancel();
            this.finishWithResult(false);
        } else {
            if (this.progressView.getProgressPercent() == 95 && state != 4) {
                Logger.printTagged("ConfigActivity", "check robot in last");
                this.networkConfigurer.queryThingList();
            }
            this.updateStepByCode(state);
        }
    }

    @Override
    public void onConfigSuccess() {
        this.finishConfig();
    }

    @Override
    protected void findViews() {
        this.progressView = this.findViewById(R.id.view_percent);
        this.percentText = this.findViewById(R.id.tv_circle_percent);
        this.hintText = this.findViewById(R.id.tv_hint_step);
    }

    @Override
    protected void init() {
        // Without extras or without a deploy bean the screen closes before any configurer or timer
        // exists, which the null checks in onDestroy account for.
        if (this.getIntent() != null && this.getIntent().getExtras() != null) {
            final Bundle extras = this.getIntent().getExtras();
            this.deployBean = extras.getParcelable("intent_bean");
            this.isWifiConfig = extras.getBoolean("AP_WIFI_CONFIG", false);
            this.supportsBle = extras.getBoolean("support_ble", false);
            Logger.logTaggedInfo("look------", "isWifiConfig:" + this.isWifiConfig);
            if (this.deployBean == null) {
                this.finishNoAnim();
                return;
            }
            this.robotJid = this.deployBean.robotJid;
            // Keeps only the part before the first "/", so "robot/res" becomes "robot".
            if (this.robotJid.contains("/")) {
                this.robotJid = this.robotJid.substring(0, this.robotJid.indexOf("/"));
            }
            this.titleView.setTitle(R.string.title_sw_config3);
            this.stepText = this.getResources().getString(R.string.finding_device);
            this.showAnimatedHint(this.animTick);
            // Cancel confirmation: the right button resets the AP configurer and returns to
            // MainActivity with activities above it cleared; the left button has no listener.
            this.connectDialog = new CustomDialog(this.context).setMessageText(this.getString(R.string.dialog_title_connect_cancel)).setLeftButtonDismiss(this.getString(R.string.cancel), null).setRightButtonDismiss(this.getString(R.string.ok), new View.OnClickListener() {
                public void onClick(final View view) {
                    ConfigActivity.this.apConfigurer.reset();
                    // FLAG_ACTIVITY_CLEAR_TOP, so activities above MainActivity are
                    // dropped.
                    ConfigActivity.this.startActivity(new Intent(ConfigActivity.this.context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    CloseActivity.closePending = false;
                }
            });
            // All three configurers are built whatever the mode, so finishConfig and onDestroy can
            // call each of them; only one is started.
            this.apConfigurer = new DeviceConfigurator(this.context, this.deployBean, this);
            this.networkConfigurer = new DeviceWifiConfigurator(this.context, this.deployBean, this);
            this.bluetoothConfigurer = new BleProvisioner(this.context, this.deployBean, this);
            // When register info is missing it is fetched first, and the chosen configurer starts
            // only on success and while the activity is still alive; on failure nothing starts,
            // though the poll timer still runs.
            if (PreferenceUtil.getInstance().getDeviceRegisterInfo() != null) {
                if (this.supportsBle) {
                    this.bluetoothConfigurer.startScan();
                } else if (this.isWifiConfig) {
                    this.networkConfigurer.start();
                } else {
                    this.apConfigurer.start();
                }
            } else {
                AwsCommandSender.requestDeviceRegisterInfo(new ResultCallback() {
                    @Override
                    public void onResult(boolean success) {
                        if (success && !ConfigActivity.this.isFinishing() && !ConfigActivity.this.isDestroyed()) {
                            if (ConfigActivity.this.supportsBle) {
                                ConfigActivity.this.bluetoothConfigurer.startScan();
                            } else if (ConfigActivity.this.isWifiConfig) {
                                ConfigActivity.this.networkConfigurer.start();
                            } else {
                                ConfigActivity.this.apConfigurer.start();
                            }
                        }
                    }
                });
            }
            (this.pollTimer = new PollTimer(this)).start();
        } else {
            this.finishNoAnim();
        }
    }

    @Override
    protected void bindBackButton() {
    }

    @Override
    protected void bindCloseButton() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.connectDialog != null && this.connectDialog.isShowing()) {
            this.connectDialog.dismiss();
        }
        // Undoes the flag set in setFilterActions.
        MainActivity.sendPresenceEnabled = false;
        if (this.pollTimer != null) {
            this.pollTimer.stop();
        }
        // The three configurers are created together in init, so checking one covers all.
        if (this.apConfigurer != null) {
            this.apConfigurer.stop();
            this.networkConfigurer.stop();
            this.bluetoothConfigurer.stop();
        }
    }

    /**
     * 8100 finishes directly; 2108 records whether robotJid is already in the list; 2110 finishes
     * only if the robot was absent from that list and appears in the new one; 2109 finishes when
     * the online id contains robotJid. Every path still passes the state check in finishConfig.
     */
    public void onEventMainThread(final EventBean eventBean) {
        if (eventBean.getWhat() == 8100) {
            Logger.printTagged(this.tag, "get message about robot config success from topic");
            this.finishConfig();
        } else if (2108 == eventBean.getWhat()) {
            final List<String> list = (List)eventBean.getObj();
            // Reset before the scan, so a list without the robot clears an earlier match.
            this.robotInList = false;
            for (final String s : list) {
                // Case-insensitive substring test, so "ROBOT1/x" matches a robotJid of "robot1".
                if (s.toUpperCase().contains(this.robotJid.toUpperCase())) {
                    this.robotInList = true;
                }
            }
            Logger.logInfoObject("deploy:isHave:" + this.robotInList);
            Logger.printTagged("onEventMainThread", "收到消息，判断列表中是否有该机器人" + this.robotInList);
        } else if (2110 == eventBean.getWhat()) {
            final List list = (List)eventBean.getObj();
            Logger.printTagged("onEventMainThread", "收到消息，重新获取的列表中是否有该配置机器人" + list.toString());
            if (!this.robotInList) {
                final Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    if (((String)iterator.next()).toUpperCase().contains(this.robotJid.toUpperCase())) {
                        this.finishConfig();
                        break;
                    }
                }
            }
        } else if (2109 == eventBean.getWhat()) {
            final String onlineJid = (String)eventBean.getObj();
            Logger.printTagged("onEventMainThread", "收到消息，列表中有该机器人，上线即可成功" + onlineJid + "robotJid" + this.robotJid);
            if (onlineJid.toUpperCase().contains(this.robotJid.toUpperCase())) {
                this.finishConfig();
            }
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent keyEvent) {
        // BACK is consumed so that leaving goes only through the cancel dialog.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go to the Wi-Fi configurer, the only one here that receives them.
        this.networkConfigurer.onPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Enables presence sending while this screen is active, cleared again in onDestroy, and posts
     * event 2107.
     */
    @Override
    protected void setFilterActions() {
        super.setFilterActions();
        MainActivity.sendPresenceEnabled = true;
        EventBus.getDefault().post(new EventBean(2107));
    }

    @Override
    protected void setListener() {
        this.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                // The cancel button only opens the confirmation dialog; leaving happens through
                // its right button.
                ConfigActivity.this.connectDialog.show();
            }
        });
    }

    @Override
    public void ServiceConnected() {}

    @Override
    public void ServiceDisconnected() {}

    @Override
    protected int getContentViewId() {
        return R.layout.a_config;
    }

    @Override
    public void onFinish(final boolean failed) {
        // Forwards a configurer's own end signal unchanged.
        this.finishWithResult(failed);
    }

    @Override
    public void onPoll() {
        // animTick is incremented before drawing, then exactly one configurer is fed: BLE first,
        // AP while neither Wi-Fi mode nor a retry is active, otherwise Wi-Fi.
        this.showAnimatedHint(++this.animTick);
        if (this.supportsBle) {
            this.progressView.incrementProgress(this.percentText);
            this.checkBluetoothProgress();
        } else if (!this.isWifiConfig && !this.retryingFind) {
            this.progressView.incrementProgress(this.percentText);
            this.checkApProgress();
        } else if (!this.networkConfigurer.isConnectingWifi()) {
            this.progressView.incrementProgress(this.percentText);
            this.checkNetworkProgress();
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public boolean showHowWebSocketStatus() {
        return false;
    }
}
